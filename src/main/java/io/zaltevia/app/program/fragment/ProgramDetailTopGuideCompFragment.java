/*
 * Shows a subscribe guide bar at the top of a program detail page for content that has not been
 * bought, and starts the purchase flow from its button. The host calls updateFragment with a model
 * and a target code. That call stores the model, rebuilds the bar through setTopGuideView and then
 * runs excuteTargetCode. A button click goes through onWidgetClick to handleBtnClick, which
 * records the click, may start login with code 2009, and otherwise opens the album purchase flow
 * through popupForPurchaseAfterLogin. The click path does nothing until a model has been set.
 */
package io.zaltevia.app.program.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import io.zaltevia.app.program.R;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.fragment.DetailModuleBaseFragment;
import io.zaltevia.lib.basic.util.CouponUtils;
import io.zaltevia.sensors.SensorDataWrapper;

/**
* 节目详情：顶部“引导”组件
*/
public class ProgramDetailTopGuideCompFragment extends DetailModuleBaseFragment<ProgramDetailModel> {

    @BindView(R.id.iv_bg)
    public AppCompatImageView mIvBg;

    @BindView(R.id.tv_content)
    public AppCompatTextView mTvContent;

    @BindView(R.id.tv_button)
    public AppCompatTextView mTvButton;

    @BindView(R.id.cl_guide)
    public ConstraintLayout mClGuide;

    /**
     * Latest model from updateFragment. It is stored even when isUnsafeOperate rejects it, so
     * later clicks still read this value.
     */
    private ProgramDetailModel mModel;


    /**
     * Only 2009 does anything here, which is the same code handleBtnClick passes to
     * checkAndLaunchLogin. Any other target is ignored.
     */
    private void excuteTargetCode(int target) {
        // 登录后继续购买
        if (target == 2009) {
            popupForPurchaseAfterLogin();
        }
    }

    private void handleBtnClick() {
        Activity activity = getActivity();
        // Gives up if no model has arrived yet, or if the host activity is gone, finishing or not
        // a SkeletonBaseActivity.
        if (mModel == null || activity == null || activity.isFinishing() || !(activity instanceof SkeletonBaseActivity)) {
            return;
        }
        // The click is recorded before the login check, so it is counted even when login
        // interrupts the purchase.
        SensorDataWrapper.courseSubscribeClick(mModel.getAlbumName(), StringUtil.makeSafe(mModel.getAlbumId()), "节目详情页", StringUtil.makeSafe(mModel.getProgramId()), StringUtil.makeSafe(mModel.getTitle()));
        // When this returns true the purchase stops here; otherwise it goes straight on to the
        // popup.
        if (checkAndLaunchLogin(2009)) {
            return;
        }
        popupForPurchaseAfterLogin();
    }

    public static ProgramDetailTopGuideCompFragment newInstance() {
        return new ProgramDetailTopGuideCompFragment();
    }

    private void popupForPurchaseAfterLogin() {
        if (isUnsafeOperate(mModel)) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The checks run in this order: an already bought album shows a toast and stops before the
        // network is even checked.
        if (mModel.isBuyed()) {
            ShowToast.Short(mApplicationContext, "专辑已经购买过了哦");
            return;
        }
        if (!NetWorkUtils.isNetConnect(mApplicationContext)) {
            ShowToast.Short(mApplicationContext, "网络连接失败！");
            return;
        }
        // The activity context is cast to BaseActivity, so the host must be one.
        CouponUtils.getAlbumDataAndPay((BaseActivity) getActivityContext(), mModel.getAlbumId());
    }

    private void setTopGuideView() {
        if (mClGuide == null) {
            return;
        }
        // Hidden first so that a re-update with a bought or type 1 model does not leave an earlier
        // bar visible.
        mClGuide.setVisibility(View.GONE);
        // 1、判断是否购买，如果已购买，则返回
        if (mModel == null || mModel.isBuyed() || mModel.getType() == 1) {
            return;
        }
        // 2、显示
        mClGuide.setVisibility(View.VISIBLE);
        // 3、设置Content内容
        boolean isAudio = mModel.getType() == 2;
        // Type 2 picks the audio hint; every other type that reaches this line gets the video
        // hint.
        String content = getResources().getString(isAudio ? R.string.audition_hint_audio : R.string.audition_hint_video);
        mTvContent.setText(content);
        // 4、设置Btn内容
        mTvButton.setText(getResources().getString(R.string.now_subscribe));
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_detail_top_guide_comp;
    }

    @Override
    public void init(Bundle bundle, View rootView) {
        // Only the button is routed to onWidgetClick; the background and container get no click
        // handling.
        mTvButton.setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View view) {
        super.onWidgetClick(view);
        if (view.getId() == R.id.tv_button) {
            handleBtnClick();
        }
    }

    @Override
    public void updateFragment(ProgramDetailModel model, DetailMultiIntentModel detailMultiIntentModel, int targetRes) {
        this.mModel = model;

        if (isUnsafeOperate(model)) {
            return;
        }

        setTopGuideView();

        excuteTargetCode(targetRes);
    }
}
