/*
 * Binds WXPayEntryActivity's view fields to views in a source tree by id, and connects five
 * clickable views to the activity's click methods through debounced listeners; unbind undoes both.
 * Every lookup is required, so the layout must already be set and must contain each id before
 * construction. The class keeps its own references to the clicked views so unbind can detach their
 * listeners after the activity's fields are nulled. unbind may run only once.
 */
package io.zaltevia.valmeto.wxapi;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private WXPayEntryActivity target;

  /**
   * This and the following view fields exist only so unbind can remove the click listeners it
   * attached.
   */
  private View monthBackView;

  private View contactView;

  private View myOwnView;

  /**
   * The follow-service text and its arrow icon have no activity field; both only forward clicks to
   * onClickFollowWxService.
   */
  private View followWxServiceView;

  private View wxServiceArrowView;

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window; the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is not found or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mStubStatusSuccess = Utils.findRequiredViewAsType(source, R.id.stub_status_success, "field 'mStubStatusSuccess'", AppCompatImageView.class);
    target.mTextStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'mTextStatus'", AppCompatTextView.class);
    target.mTextMonthVipExpire = Utils.findRequiredViewAsType(source, R.id.text_month_vip_expire, "field 'mTextMonthVipExpire'", AppCompatTextView.class);
    target.mTextSubscription = Utils.findRequiredViewAsType(source, R.id.text_subscription, "field 'mTextSubscription'", AppCompatTextView.class);
    // A view that needs both a field and a click method is looked up once, then cast into the
    // field and kept for unbind.
    View view = Utils.findRequiredView(source, R.id.func_month_back, "field 'mFuncMonthBack' and method 'onClickMonthBack'");
    target.mFuncMonthBack = Utils.castView(view, R.id.func_month_back, "field 'mFuncMonthBack'", AppCompatTextView.class);
    monthBackView = view;
    // The debouncing listener shares one enabled flag across all such listeners and re-enables it
    // on the next frame, so a fast double tap calls onClickMonthBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMonthBack();
      }
    });
    target.mFuncExtraActivity = Utils.findRequiredViewAsType(source, R.id.func_extra_activity, "field 'mFuncExtraActivity'", AppCompatTextView.class);
    target.mContainerMonthCard = Utils.findRequiredViewAsType(source, R.id.container_month_card, "field 'mContainerMonthCard'", ConstraintLayout.class);
    target.mTextStatusFail = Utils.findRequiredViewAsType(source, R.id.text_status_fail, "field 'mTextStatusFail'", AppCompatTextView.class);
    target.mTextOrderNumber = Utils.findRequiredViewAsType(source, R.id.text_order_number, "field 'mTextOrderNumber'", AppCompatTextView.class);
    target.mStubTextFail1 = Utils.findRequiredViewAsType(source, R.id.stub_text_fail_1, "field 'mStubTextFail1'", AppCompatTextView.class);
    target.mStubTextFail2 = Utils.findRequiredViewAsType(source, R.id.stub_text_fail_2, "field 'mStubTextFail2'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.func_contact, "field 'mFuncContact' and method 'onClickContact'");
    target.mFuncContact = Utils.castView(view, R.id.func_contact, "field 'mFuncContact'", AppCompatTextView.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContact();
      }
    });
    // No class is given here, so the field receives a plain View without a cast.
    target.mOrderResultCampContainer = Utils.findRequiredView(source, R.id.order_result_camp_container, "field 'mOrderResultCampContainer'");
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mRlWxService = Utils.findRequiredViewAsType(source, R.id.rl_wx_service, "field 'mRlWxService'", RelativeLayout.class);
    target.mTvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'mTvAccountName'", AppCompatTextView.class);
    target.mClFeifanBuySuccess = Utils.findRequiredViewAsType(source, R.id.cl_feifan_buy_success, "field 'mClFeifanBuySuccess'", ConstraintLayout.class);
    target.mTvVipTag = Utils.findRequiredViewAsType(source, R.id.tv_vip_tag, "field 'mTvVipTag'", AppCompatTextView.class);
    target.mTvFeifanDescription = Utils.findRequiredViewAsType(source, R.id.tv_feifan_description, "field 'mTvFeifanDescription'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.func_my_own, "field 'mFuncMyOwn' and method 'onClickMyOwn'");
    target.mFuncMyOwn = Utils.castView(view, R.id.func_my_own, "field 'mFuncMyOwn'", AppCompatTextView.class);
    myOwnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyOwn();
      }
    });
    target.mTextFeifanStatus = Utils.findRequiredViewAsType(source, R.id.text_feifan_status, "field 'mTextFeifanStatus'", AppCompatTextView.class);
    // Only a listener is attached, because the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_follow_wx_service, "method 'onClickFollowWxService'");
    followWxServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollowWxService();
      }
    });
    // The arrow and the text both call the same handler, so tapping either one has the same
    // effect.
    view = Utils.findRequiredView(source, R.id.iv_wx_service_arrow, "method 'onClickFollowWxService'");
    wxServiceArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollowWxService();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the activity's fields can still be cleared after this.target is
    // nulled.
    WXPayEntryActivity target = this.target;
    // A second call to unbind throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mStubStatusSuccess = null;
    target.mTextStatus = null;
    target.mTextMonthVipExpire = null;
    target.mTextSubscription = null;
    target.mFuncMonthBack = null;
    target.mFuncExtraActivity = null;
    target.mContainerMonthCard = null;
    target.mTextStatusFail = null;
    target.mTextOrderNumber = null;
    target.mStubTextFail1 = null;
    target.mStubTextFail2 = null;
    target.mFuncContact = null;
    target.mOrderResultCampContainer = null;
    target.mMainLayout = null;
    target.mRlWxService = null;
    target.mTvAccountName = null;
    target.mClFeifanBuySuccess = null;
    target.mTvVipTag = null;
    target.mTvFeifanDescription = null;
    target.mFuncMyOwn = null;
    target.mTextFeifanStatus = null;

    // The anonymous listeners capture the activity, so removing them drops the views' references
    // back to it.
    monthBackView.setOnClickListener(null);
    monthBackView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    myOwnView.setOnClickListener(null);
    myOwnView = null;
    followWxServiceView.setOnClickListener(null);
    followWxServiceView = null;
    wxServiceArrowView.setOnClickListener(null);
    wxServiceArrowView = null;
  }
}
