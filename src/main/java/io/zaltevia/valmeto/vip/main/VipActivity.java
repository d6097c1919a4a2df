/*
 * A routed screen that binds its title bar with ButterKnife, shows a back button and the title,
 * and hosts one TalkBookFragment in the activity_vip_fragment container. If the fragment manager
 * already holds a TalkBookFragment there, as after the activity is recreated, that fragment is
 * reused; otherwise a new one is created and added. A result that arrives with request code 7801
 * and the register-guide result code makes the fragment reload its header data and its popup.
 */
package io.zaltevia.valmeto.vip.main;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;

/**
 * description : 说书页面activity
 */
@Route(path = "/app/VipActivity")
public class VipActivity extends SkeletonUMBaseActivity {
    @BindView(R.id.activity_vip_tv_title_view)
    public TitleView mTvTitleView;

    private TalkBookFragment mTalkBookFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        // Binding must come before initTitleView, which dereferences mTvTitleView and would hit a
        // null field without it.
        unbinder = ButterKnife.bind(this);
        initTitleView();
        initFragment();
    }

    private void initFragment() {
        // Checking the container first avoids stacking a second fragment on top of the one the
        // system restored after recreation.
        if (getSupportFragmentManager().findFragmentById(R.id.activity_vip_fragment) instanceof TalkBookFragment) {
            mTalkBookFragment = (TalkBookFragment) getSupportFragmentManager().findFragmentById(R.id.activity_vip_fragment);
            return;
        }
        mTalkBookFragment = new TalkBookFragment();
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost that the transaction may not survive a later restore.
        getSupportFragmentManager().beginTransaction().add(R.id.activity_vip_fragment, mTalkBookFragment).show
                (mTalkBookFragment).commitAllowingStateLoss();
    }

    private void initTitleView() {
        mTvTitleView.showBackButton();
        mTvTitleView.setTitleText(getResources().getString(R.string.fd_vip_vip_name));
        mTvTitleView.showBottomLine(false);
    }

    /**
     * 注册引导返回后刷新头部信息和弹窗
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment reference is set only by initFragment during onCreate, so this guard covers
        // results that arrive before that has run.
        if (mTalkBookFragment == null) {
            return;
        }
        if(resultCode == LoginCompManager.getLoginDataProvider().getRegisterGuideResultCodeData() && requestCode == 7801)
        {
            mTalkBookFragment.loadHeadMsg();
            mTalkBookFragment.initPopup();
        }
    }

}
