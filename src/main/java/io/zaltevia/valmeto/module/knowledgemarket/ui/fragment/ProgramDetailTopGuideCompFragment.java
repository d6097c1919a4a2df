/*
 * Shows a subscribe prompt at the top of a program detail page and starts the album purchase flow
 * from its button. updateFragment stores the ProgramDetailModel, shows or hides the prompt through
 * setTopGuideView, then runs any pending action named by targetCode. A button tap logs an
 * analytics event, asks for login with code 2009 when needed, and otherwise goes straight to
 * popupForPurchaseAfterLogin. Code 2009 is also handled in excuteTargetCode, which reruns the
 * purchase step when an update arrives carrying it.
 */
package io.zaltevia.valmeto.module.knowledgemarket.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.InjectView;

import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.knowledgemarket.purchase.PurchaseFragment;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.valmeto.module.base.fragment.DetailModuleBaseFragment;
import io.zaltevia.valmeto.module.knowledgemarket.model.ProgramDetailModel;
import io.zaltevia.sensors.SensorDataWrapper;

public class ProgramDetailTopGuideCompFragment extends DetailModuleBaseFragment {
    @InjectView(R.id.cl_guide)
    ConstraintLayout mClGuide;
    @InjectView(R.id.iv_bg)
    AppCompatImageView mIvBg;
    @InjectView(R.id.tv_content)
    AppCompatTextView mTvContent;
    @InjectView(R.id.tv_button)
    AppCompatTextView mTvButton;
    private ProgramDetailModel mModel;


    /**
     * Only 2009 has an action; any other code, zero included, does nothing.
     */
    private void excuteTargetCode(int targetCode) {
        switch (targetCode) {
            // 登录后返回继续购买
            case 2009:
                popupForPurchaseAfterLogin();
                break;
        }
    }

    /**
     * Gives up silently when no model is loaded or the host is missing, finishing or not a
     * SkeletonBaseActivity. The analytics call comes before the login check, so a tap is recorded
     * even when it leads to login.
     */
    private void handleBtnClick() {
        Activity activity = getActivity();
        if (mModel == null || activity == null || activity.isFinishing() || !(activity instanceof SkeletonBaseActivity)) {
            return;
        }
        //神策
        SensorDataWrapper.courseSubscribeClick(mModel.getAlbumName(), StringUtil.makeSafe(mModel.getAlbumId()),
                "节目详情页", StringUtil.makeSafe(mModel.getProgramId()), StringUtil.makeSafe(mModel.getTitle()));
        // 用户没有登录对用户进行登录
        if (checkAndLaunchLogin(2009)) {
            // Login was launched; the purchase continues through excuteTargetCode when an update
            // with 2009 arrives.
            return;
        }
        popupForPurchaseAfterLogin();
    }

    public static ProgramDetailTopGuideCompFragment newInstance() {
        return new ProgramDetailTopGuideCompFragment();
    }

    /**
     * Re-checks the model and activity because it is reached from updateFragment as well as from a
     * click. An album already bought, or no network connection, ends with a toast instead of
     * opening PurchaseFragment for the album id.
     */
    private void popupForPurchaseAfterLogin() {
        if (isUnsafeOperate(mModel)) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mModel.isBuyed()) {
            ShowToast.Short(mApplicationContext, "专辑已经购买过了哦");
            return;
        }
        if (!NetWorkUtils.isNetConnect(mApplicationContext)) {
            ShowToast.Short(mApplicationContext, "网络链接失败！");
            return;
        }
        PurchaseFragment.launchWithNoRx(activity, mModel.getAlbumId(), activity.getClass().getName() + "2001");
    }

    /**
     * Hides the prompt first, so it stays hidden for a null model, a bought album or type 1. Every
     * other type shows it, with the audio hint for type 2 and the video hint otherwise. Returns
     * early when the guide view is not bound.
     */
    private void setTopGuideView() {
        if (mClGuide == null) {
            return;
        }
        mClGuide.setVisibility(View.GONE);
        if (mModel == null || mModel.isBuyed() || mModel.getType() == 1) {
            return;
        }
        mClGuide.setVisibility(View.VISIBLE);
        boolean isAudio = mModel.getType() == 2;
        String text = getResources().getString(isAudio ? R.string.audition_hint_audio : R.string.audition_hint_video);
        mTvContent.setText(text);
        mTvButton.setText(getResources().getString(R.string.now_subscribe));
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_detail_top_guide_comp;
    }

    @Override
    public void init(Bundle savedInstanceState, View view) {
        // The fragment itself is the listener; taps arrive in onWidgetClick.
        mTvButton.setOnClickListener(this);
    }

    @Override
    protected void onWidgetClick(View v) {
        super.onWidgetClick(v);
        if (v.getId() == R.id.tv_button) {
            handleBtnClick();
        }
    }

    @Override
    public void updateFragment(Object data, DetailMultiIntentModel model, int targetCode) {
        // The cast throws ClassCastException when data is not a ProgramDetailModel.
        mModel = (ProgramDetailModel) data;
        if (isUnsafeOperate(mModel)) {
            return;
        }
        // The prompt is refreshed before the pending action runs, so a resumed purchase uses the
        // same new model that decided visibility.
        setTopGuideView();
        // 执行特殊事件
        excuteTargetCode(targetCode);
    }
}
