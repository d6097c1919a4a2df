/*
 * Shows a guide strip at the top of the detail page when open beta info is available.
 * updateFragment stores the model and rebuilds the strip. The strip is hidden first and shown
 * again with the helper's guide text and the beta button label only when the type is not 1 and
 * FeifanOpenBetaHelper returns beta info. Clicking the button only logs an analytics event, and
 * only when the host is a SkeletonBaseActivity.
 */
package io.zaltevia.valmeto.module.feifan.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.InjectView;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.feifan.FeifanOpenBetaHelper;
import io.zaltevia.valmeto.api.feifan.FeifanBetaInfoModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.valmeto.module.base.fragment.DetailModuleBaseFragment;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;
import io.zaltevia.valmeto.utils.ABTestManager;
import io.zaltevia.sensors.SensorDataWrapper;

/**
 * 详情页顶部引导条
 */
public class FeifanDetailTopGuideFragment extends DetailModuleBaseFragment {

    @InjectView(R.id.iv_bg)
    AppCompatImageView  mIvBg;
    @InjectView(R.id.tv_content)
    AppCompatTextView   mTvContent;
    @InjectView(R.id.tv_button)
    AppCompatTextView  mTvButton;
    @InjectView(R.id.cl_guide)
    ConstraintLayout mClGuide;

    private FeifanDetailModel mModel;

    public static FeifanDetailTopGuideFragment newInstance() {
        return new FeifanDetailTopGuideFragment();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_detail_top_guide_comp;
    }

    @Override
    public void init(Bundle savedInstanceState, @NonNull View mRootView) {
        // Only the button listens for clicks, and onWidgetClick routes those clicks to
        // handleBtnClick.
        mTvButton.setOnClickListener(this);
    }

    @Override
    protected void onWidgetClick(View v) {
        super.onWidgetClick(v);

        switch (v.getId()) {
            case R.id.tv_button:
                handleBtnClick();
                break;
            default:break;
        }
    }

    private void handleBtnClick() {
        if (isUnsafeOperate(mModel)) {
            return;
        }
        Activity activity = getActivity();
        if(activity == null || activity.isFinishing()){
            return;
        }

        // Other hosts, and a null model, log nothing.
        if (activity instanceof SkeletonBaseActivity) {
            if(mModel == null){
                return;
            }
            ABTestManager abTestManager = ABTestManager.getInstance();
            SensorDataWrapper.FFBookDetailClick("参与公测",null,
                    mModel.getTitle(),StringUtil.makeSafe(mModel.getBookId()),abTestManager.getPlayButtonType(),abTestManager.getOperateModuleType());
        }
    }

    @Override
    public void updateFragment(Object model, DetailMultiIntentModel intentModel, int position) {
        // The model is replaced on every update, and a model of another type makes this cast throw
        // ClassCastException.
        mModel = (FeifanDetailModel) model;
        setTopGuideView();
    }

    private void setTopGuideView() {
        if (isUnsafeOperate(mModel)) {
            return;
        }
        if(mClGuide == null){
            return;
        }
        // The strip is hidden before the checks, so every early return below leaves it hidden. For
        // example, a null betaInfo hides a strip that was shown before.
        mClGuide.setVisibility(View.GONE);

        // type 1 shows no guide
        if (mModel.getType() == 1) {
            return;
        }
        FeifanBetaInfoModel betaInfo = FeifanOpenBetaHelper.getBetaInfo();
        if (betaInfo == null) {
            return;
        }
        // The content text comes from the helper, while the button label comes from the beta info.
        String guideContent = FeifanOpenBetaHelper.getGuideContent();
        mClGuide.setVisibility(View.VISIBLE);
        mTvContent.setText(guideContent);
        mTvButton.setText(betaInfo.getButtonText());
    }
}
