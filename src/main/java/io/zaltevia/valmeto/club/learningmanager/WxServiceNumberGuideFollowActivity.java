/*
 * Guides the user to follow a service account in a messaging app so that they receive its
 * notifications. onCreate binds the views, prepares a one-time layout adjustment and the open
 * button, creates the presenter and immediately requests the guide details. The presenter answers
 * on the main thread through onResponseGuideFollowDetail or onErrorGuideFollowDetail. The loaded
 * model is kept in mModel, and the open button does nothing until mModel is set. Confirming the
 * dialog copies the account name to the clipboard and launches the app.
 */
package io.zaltevia.valmeto.club.learningmanager;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.WxServiceNumberFollowModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.util.AppCommonUtils;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

@Route(path = "/app/WxServiceNumberGuideFollowActivity")
public class WxServiceNumberGuideFollowActivity extends SkeletonBaseActivity implements WxServiceNumberGuideFollowContract.IView {
    /**
     * Intent extra read only for the page-load tracking event; if the caller omits it, null is
     * passed to that call.
     */
    private static final String SENSOR_DATA_PAGE_SOURCE = "SENSOR_DATA_PAGE_SOURCE";
    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.tv_opening_hint)
    public AppCompatTextView mTvOpeningHint;
    @BindView(R.id.tv_opening_careful)
    public AppCompatTextView mTvOpeningCareful;
    @BindView(R.id.cl_open_hint)
    public ConstraintLayout mClOpenHint;
    @BindView(R.id.scroll_view)
    public NestedScrollView mScrollView;
    @BindView(R.id.tv_open)
    public AppCompatTextView mTvOpen;
    @BindView(R.id.ll_content)
    public LinearLayoutCompat mLlContent;
    @BindView(R.id.root_layout)
    public ConstraintLayout mRootLayout;
    /**
     * Copy of root_layout's constraints, taken in initView and changed at most once, after the
     * first layout pass.
     */
    private ConstraintSet mConstraintSet;
    private WxServiceNumberGuideFollowPresenter mPresenter;
    /**
     * Stays null until a non-null detail response arrives; the open button checks it before doing
     * anything.
     */
    private WxServiceNumberFollowModel mModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_service_number_guide_follow);
        unbinder = ButterKnife.bind(this);
        // Order matters: views must be bound before initView and initClickListener use them, and
        // the presenter must exist before the request that follows.
        initView();
        initClickListener();
        initPresenter();
        mPresenter.onRequestGuideFollowDetail();
    }

    private void initPresenter() {
        // The activity serves as both the view callback and the BaseActivity whose loading dialog
        // the presenter shows and hides.
        mPresenter = new WxServiceNumberGuideFollowPresenter(this, this);
    }

    @SuppressLint("CheckResult")
    private void initClickListener() {
        RxView.clicks(mTvOpen).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // Clicks that arrive before the details load are ignored, because the confirm
                // action reads the account name from mModel.
                if (mModel == null) {
                    return;
                }
                //点击开通微信服务通知
                SensorDataWrapper.wechatPushGuidePageClick("开通微信通知");
                //弹窗曝光
                SensorDataWrapper.appPopWindowShow("开通微信服务通知页","打开微信弹框");
                // When AppCommonUtils.isWeixinAvilible fails, a toast is shown instead of the
                // dialog, so the launch intent below is never sent.
                if (!AppCommonUtils.isWeixinAvilible(getApplicationContext())) {
                    ShowToast.Short(getApplicationContext(),
                            getResources().getString(R.string.please_install_weixin_client));
                } else {
                    DialogUtils.showConfirmDialog(getActivityContext(), "", "打开微信，关注示例学堂服务号及时接收新消息",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //点击确认按钮
                                    SensorDataWrapper.appPopWindowClick("开通微信服务通知页","打开微信弹框","确认按钮");
                                    // The account name is copied before the app opens, as the
                                    // dialog text asks the user to follow that account there.
                                    ClipboardManager cmb =
                                            (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setText(mModel.getMpAccountName());
                                    ShowToast.Short(getActivityContext(), "已复制到剪贴板");
                                    // Targets the app's launcher activity by explicit component;
                                    // FLAG_ACTIVITY_NEW_TASK lets it start in its own task.
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    ComponentName cmp = new ComponentName("com.tencent.mm",
                                            "com.tencent.mm.ui.LauncherUI");
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setComponent(cmp);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            }, "打开微信",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //点击取消按钮
                                    SensorDataWrapper.appPopWindowClick("开通微信服务通知页","打开微信弹框","取消按钮");
                                    dialog.dismiss();
                                }
                            }, "取消");
                }

            }
        });
    }

    private void initView() {
        mConstraintSet = new ConstraintSet();
        // Cloning captures the constraints as inflated, so the later edit starts from the layout's
        // own values.
        mConstraintSet.clone(mRootLayout);

        mTitleView.setTitleText("开通微信服务通知");
        mTitleView.showBackButton();

        // Heights are known only after layout, so the comparison waits for the first global layout
        // of the content.
        mLlContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed right away so the change runs once; applyTo triggers another layout,
                // which would call this listener again.
                mLlContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Content shorter than the scroll area makes the scroll view wrap its content and
                // aligns the open button's bottom with it. For example, 600 px of content in a
                // 1000 px scroll view takes this branch; 1200 px of content leaves the constraints
                // unchanged.
                if (mLlContent.getHeight() < mScrollView.getHeight()) {
                    mConstraintSet.clear(mScrollView.getId(), ConstraintSet.BOTTOM);
                    mConstraintSet.constrainHeight(mScrollView.getId(),ConstraintSet.WRAP_CONTENT);
                    mConstraintSet.connect(mTvOpen.getId(), ConstraintSet.BOTTOM, mScrollView.getId(),
                            ConstraintSet.BOTTOM);
                    mConstraintSet.applyTo(mRootLayout);
                }
            }
        });
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onResponseGuideFollowDetail(WxServiceNumberFollowModel model) {
        //页面加载成功
        SensorDataWrapper.wechatPushGuidePageLoad(getIntent().getStringExtra(SENSOR_DATA_PAGE_SOURCE));
        if (model == null) {
            return;
        }
        mModel = model;
        mTvOpeningHint.setText(model.getProgress());
        mTvOpeningCareful.setText(model.getWarning());
    }

    @Override
    public void onErrorGuideFollowDetail(Throwable t) {
        ShowToast.Short(getActivityContext(), t.getMessage());
    }
}
