/*
 * Binds a PopularizeActivity to views in its layout. The constructor looks up each view by
 * resource id, casts it to the field's type and stores it on the activity. Three of those views
 * also get debounced click listeners that call the activity's handler methods. The binding keeps
 * the activity and those three views so that unbind can later null the activity's view fields and
 * remove the listeners. Unbind can run only once.
 */
package io.zaltevia.valmeto.club.invitingfriends;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class PopularizeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which is how a second unbind is detected and rejected.
   */
  private PopularizeActivity target;

  /**
   * This field and the two below are kept only so that unbind can detach the click listeners set
   * in the constructor.
   */
  private View inviteGuideView;

  private View invitePayView;

  private View inviteRegView;

  @UiThread
  public PopularizeActivity_ViewBinding(PopularizeActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's window can
    // be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopularizeActivity_ViewBinding(final PopularizeActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent. The quoted description names the field in
    // that error message.
    target.mPopupInMask = Utils.findRequiredView(source, R.id.popup_in_mask, "field 'mPopupInMask'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.promoCodePager = Utils.findRequiredViewAsType(source, R.id.promo_code_pager, "field 'promoCodePager'", ViewPager.class);
    target.promoCodeLayout = Utils.findRequiredView(source, R.id.layout_promo_code, "field 'promoCodeLayout'");
    target.inviteBenefitHint = Utils.findRequiredViewAsType(source, R.id.invite_benefit_hint, "field 'inviteBenefitHint'", AppCompatTextView.class);
    target.btnPopularizeInviteHistory = Utils.findRequiredViewAsType(source, R.id.btn_popularize_invite_history, "field 'btnPopularizeInviteHistory'", AppCompatTextView.class);
    target.RLFragmentContainer = Utils.findRequiredViewAsType(source, R.id.RL_fragment_container, "field 'RLFragmentContainer'", RelativeLayout.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    // The message names both the field and the click handler, because a missing view breaks both
    // of them.
    view = Utils.findRequiredView(source, R.id.ll_invite_guide, "field 'mLlInviteGuide' and method 'onCLicGuide'");
    // castView checks that the view found is the field's declared type. The untyped view is also
    // kept in inviteGuideView.
    target.mLlInviteGuide = Utils.castView(view, R.id.ll_invite_guide, "field 'mLlInviteGuide'", LinearLayoutCompat.class);
    inviteGuideView = view;
    // The debouncing listener drops rapid repeat taps, so onCLicGuide does not run several times
    // for one quick burst of clicks.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLicGuide();
      }
    });
    target.mIvGuideArrow = Utils.findRequiredViewAsType(source, R.id.iv_guide_arrow, "field 'mIvGuideArrow'", AppCompatImageView.class);
    target.mLlReaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_reader_layout, "field 'mLlReaderLayout'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_invite_pay, "field 'mBtnInvitePay' and method 'onCLicInvitePay'");
    target.mBtnInvitePay = Utils.castView(view, R.id.btn_invite_pay, "field 'mBtnInvitePay'", AppCompatButton.class);
    invitePayView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLicInvitePay();
      }
    });
    target.mBgPopup = Utils.findRequiredView(source, R.id.bg_popup, "field 'mBgPopup'");
    view = Utils.findRequiredView(source, R.id.btn_invite_reg, "field 'mBtnInviteReg' and method 'onCLicInviteNow'");
    target.mBtnInviteReg = Utils.castView(view, R.id.btn_invite_reg, "field 'mBtnInviteReg'", AppCompatButton.class);
    inviteRegView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLicInviteNow();
      }
    });
    target.mIvActivitiesFloat = Utils.findRequiredViewAsType(source, R.id.iv_activities_float, "field 'mIvActivitiesFloat'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopularizeActivity target = this.target;
    // Calling unbind a second time fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding references to its views after unbinding.
    target.mPopupInMask = null;
    target.titleView = null;
    target.promoCodePager = null;
    target.promoCodeLayout = null;
    target.inviteBenefitHint = null;
    target.btnPopularizeInviteHistory = null;
    target.RLFragmentContainer = null;
    target.mLoadFailedView = null;
    target.mLlInviteGuide = null;
    target.mIvGuideArrow = null;
    target.mLlReaderLayout = null;
    target.mBtnInvitePay = null;
    target.mBgPopup = null;
    target.mBtnInviteReg = null;
    target.mIvActivitiesFloat = null;

    // Removing the listeners drops the anonymous listeners, which each hold a reference to the
    // activity.
    inviteGuideView.setOnClickListener(null);
    inviteGuideView = null;
    invitePayView.setOnClickListener(null);
    invitePayView = null;
    inviteRegView.setOnClickListener(null);
    inviteRegView = null;
  }
}
