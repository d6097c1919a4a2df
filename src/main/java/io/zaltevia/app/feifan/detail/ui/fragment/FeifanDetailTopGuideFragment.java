/*
 * Shows or hides a VIP promotion tip at the top of the detail screen. updateFragment stores the
 * model and calls setTopGuideView. That method also subscribes the fragment to EventBus, so each
 * FeiFanUserUpdateEvent runs the same check again on the main thread. The subscription is removed
 * in onDestroy. The tip stays hidden for live content (type 1) and for users who are already VIP;
 * otherwise its click listener records analytics and the view is refreshed.
 */
package io.zaltevia.app.feifan.detail.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.event.FeiFanUserUpdateEvent;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.feifan.user.FeifanUserHelper;
import io.zaltevia.app.feifan.vip.VipSimpleTipView;
import io.zaltevia.app.feifan.vip.VipTipListener;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.fragment.DetailModuleBaseFragment;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.sensors.SensorDataWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 顶部会员引导
 */
public class FeifanDetailTopGuideFragment extends DetailModuleBaseFragment<FeifanDetailModel> {

    public static FeifanDetailTopGuideFragment newInstance() {
        FeifanDetailTopGuideFragment fragment = new FeifanDetailTopGuideFragment();
        return fragment;
    }

    @BindView(R.id.vst_simple_root)
    public VipSimpleTipView mSipSimpleTipView;

    private FeifanDetailModel mModel;

    @Override
    public int bindLayout() {
        return R.layout.fragment_detail_top_guide;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState, @Nullable View rootView) {

    }

    private void setTopGuideView() {
        if(isUnsafeOperate(mModel) || mSipSimpleTipView == null){
            return;
        }
        // Registers before the live and VIP checks, so later user updates still re-check the tip.
        // The isRegistered check prevents registering twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        if(mModel.getType() == 1){
            // 直播处理
            mSipSimpleTipView.setVisibility(View.GONE);
            return;
        }

        if(FeifanUserHelper.isUserVip()){
            mSipSimpleTipView.setVisibility(View.GONE);
            return;
        }

        // Both clicks only record analytics with the model's title and book id. mModel is read at
        // click time, not when the listener is set.
        mSipSimpleTipView.setVipTipListener(new VipTipListener() {
            @Override
            public void onOpenVipClick() {
                SensorDataWrapper.ffBookDetailClick("立即开通",
                        null, mModel.getTitle(), StringUtil.makeSafe(mModel.getBookId()),
                        ABTestManager.getInstance().getPlayButtonType(), ABTestManager.getInstance().getOperateModuleType(), "");
            }

            @Override
            public void onRenewClick() {
                SensorDataWrapper.ffBookDetailClick("立即续费",
                        null, mModel.getTitle(), StringUtil.makeSafe(mModel.getBookId()),
                        ABTestManager.getInstance().getPlayButtonType(), ABTestManager.getInstance().getOperateModuleType(), "");
            }
        });

        mSipSimpleTipView.setVisibility(View.VISIBLE);
        mSipSimpleTipView.refresh(getActivityContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, because setTopGuideView may have returned before it
        // registered.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onWidgetClick(View view) {
        super.onWidgetClick(view);
    }

    /**
     * Delivered on the main thread because setTopGuideView changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeiFanUserUpdateEvent(FeiFanUserUpdateEvent feiFanUserUpdateEvent){
        setTopGuideView();
    }

    @Override
    public void updateFragment(FeifanDetailModel detailModel, DetailMultiIntentModel multiIntentModel, int type) {
        mModel = detailModel;
        setTopGuideView();
    }
}
