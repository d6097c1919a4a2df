/*
 * Shows a banner at the top of a book detail page, asking logged-out users to log in or showing a
 * first-order offer to logged-in users. updateFragment stores the book model and a pending target
 * code, then asks the presenter for the offer hint. The success or failure callback stores the
 * result, with null on failure, rebuilds the banner, and then runs the pending target code once. A
 * tap on the banner button opens either a login entry or the VIP pay page, then sends tracking
 * events built from the model and the button text.
 */
package io.zaltevia.valmeto.module.book.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.contentactivty.send.FirstOrderFavorModel;
import io.zaltevia.valmeto.fragment.ReceiveSevenVipDayFragment;
import io.zaltevia.valmeto.module.book.contract.BookDetailGuideCompContract;
import io.zaltevia.valmeto.module.book.presenter.BookDetailGuideCompPresenter;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.fragment.DetailModuleBaseFragment;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

public class BookDetailTopGuideCompFragment extends DetailModuleBaseFragment<BookDetailModel> implements BookDetailGuideCompContract.BookDetailGuideView {
    @BindView(R.id.iv_bg)
    public AppCompatImageView mIvBg;
    @BindView(R.id.tv_content)
    public AppCompatTextView mTvContent;
    @BindView(R.id.tv_button)
    public AppCompatTextView mTvButton;
    @BindView(R.id.cl_guide)
    public ConstraintLayout mClGuide;

    private BookDetailGuideCompPresenter mBookDetailGuideCompPresenter;

    private FirstOrderFavorModel mFirstOrderFavorModel;
    private BookDetailModel mModel;

    /**
     * Pending action code set by updateFragment, run only after the hint response arrives, then
     * reset to 0 so it runs once.
     */
    private int mTargetCode;
    public static BookDetailTopGuideCompFragment newInstance() {
        return new BookDetailTopGuideCompFragment();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_detail_top_guide_comp;
    }

    @Override
    public void init(Bundle savedInstanceState, View rootView) {
        // updateFragment calls this presenter without a null check, so init must run before the
        // first updateFragment.
        mBookDetailGuideCompPresenter = new BookDetailGuideCompPresenter(this, this);
    }

    @Override
    public void onResponseFirstOrderFavorSuccess(FirstOrderFavorModel firstOrderFavorModel) {
        mFirstOrderFavorModel = firstOrderFavorModel;
        setTopGuideView();
        executeTargetCode(mTargetCode);
    }

    @Override
    public void onResponseFirstOrderFavorFailure(Throwable e) {
        // Clearing the earlier offer means a logged-in user sees no banner instead of stale offer
        // text.
        mFirstOrderFavorModel = null;
        setTopGuideView();
        executeTargetCode(mTargetCode);
    }

    /**
     * Code 2014 simulates a tap on the button, so it fires whichever listener setTopGuideView just
     * installed. For example, updateFragment(model, intent, 2014) for a logged-out user ends,
     * after the response, in the login flow. All other codes do nothing but the reset.
     */
    public void executeTargetCode(int targetCode) {
        switch (targetCode) {
            case 2014:
                if (mTvButton != null) {
                    mTvButton.callOnClick();
                }
                break;
        }
        mTargetCode = 0;
    }

    private void onLoginButtonClick(View v) {
        onSkipToLoginPage();
    }

    private void onOpenVipButtonClick(View v) {
        onSkipToOpenVipPage();
    }

    private void onSkipToLoginPage() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Users with the NO_ADMISSION role get the seven-day VIP fragment instead of the login
        // check.
        if (UserService.getInstance().getUserRole() == HDUserManager.UserRoleEnum.NO_ADMISSION) {
            ReceiveSevenVipDayFragment.launch(activity, activity.getClass().getSimpleName());
        } else {
            checkAndLaunchLogin(2010);
        }

        // Navigation has already started, so a missing model or button only skips the tracking
        // below.
        if (mModel == null || mTvButton == null) {
            return;
        }
        CustomEventSender.saveContenttrialLoginEvent(StringUtil.makeSafe(mModel.getFragmentId()), StringUtil.makeSafe(mModel.getType() - 1), "1");
        String buttonTitle = mTvButton.getText().toString();
        ABTestManager abManager = ABTestManager.getInstance();
        SensorDataWrapper.bookDetailClick(buttonTitle, null, mModel.getTitle(), StringUtil.makeSafe(mModel.getBookId()), abManager.getPlayButtonType(), abManager.getOperateModuleType(), null, null);
    }

    private void onSkipToOpenVipPage() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String activityClassName = activity.getClass().getName();
        // The pay page opens before the model check, so tracking data that is not ready never
        // blocks navigation.
        VipPagerHelper.launchVipPayPage(getActivityContext(), activityClassName, activityClassName, "bookDetailHeadBanner", 2011);
        if (mModel == null || mTvButton == null) {
            return;
        }
        CustomEventSender.saveClickVipEvent("2",
                StringUtil.makeSafe(mModel.getBookId()),
                StringUtil.makeSafe(mModel.getFragmentId()), "", "");
        String buttonTitle = mTvButton.getText().toString();
        ABTestManager abManager = ABTestManager.getInstance();
        SensorDataWrapper.bookDetailClick(buttonTitle, null, mModel.getTitle(), StringUtil.makeSafe(mModel.getBookId()), abManager.getPlayButtonType(), abManager.getOperateModuleType(), null, null);
    }

    private void setTopGuideView() {
        if (isUnsafeOperate(mModel) || mClGuide == null) {
            return;
        }
        // Hiding first means every early return below leaves the banner hidden. For example, a
        // bookId of 0 hides it.
        mClGuide.setVisibility(View.GONE);
        // Type 1 gets no top guide
        if (mModel.getBookId() <= 0 || mModel.getType() == 1) {
            return;
        }
        // Login state is checked before the offer, so a logged-out user sees the login prompt even
        // when an offer hint exists.
        if (!UserService.getInstance().isLoggedIn()) {
            mClGuide.setVisibility(View.VISIBLE);
            mTvContent.setText(getResources().getString(R.string.login_get_vip_free));
            mTvButton.setText(getResources().getString(R.string.now_login));
            mTvButton.setOnClickListener(v -> onLoginButtonClick(v));
            return;
        }

        // Only descTip must be non-empty; buttonTip is set as it is.
        if (mFirstOrderFavorModel == null || !StringUtil.isNotEmpty(mFirstOrderFavorModel.descTip)) {
            return;
        }
        mClGuide.setVisibility(View.VISIBLE);
        mTvContent.setText(mFirstOrderFavorModel.descTip);
        mTvButton.setText(mFirstOrderFavorModel.buttonTip);
        mTvButton.setOnClickListener(v -> onOpenVipButtonClick(v));
    }

    @Override
    public void updateFragment(BookDetailModel model, DetailMultiIntentModel intentModel, int targetCode) {
        // Each call requests the hint again, and the banner only changes when that response
        // arrives.
        mModel = model;
        mTargetCode = targetCode;
        mBookDetailGuideCompPresenter.onRequestFirstOrderFavorHint();
    }
}
