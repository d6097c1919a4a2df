/*
 * Connects ClubFragment to its inflated layout. The constructor looks up each view by id, stores
 * 24 of them in the fragment's fields and attaches debounced click listeners to fifteen. Every
 * listener calls onClickHomePage with the clicked view. Eight of the clicked rows have no fragment
 * field and are reachable only through this object's own fields, which unbind uses to detach all
 * fifteen listeners after clearing the fragment's fields. A binding serves one layout; calling
 * unbind again throws IllegalStateException.
 */
package io.zaltevia.valmeto.club;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.MyBanner;
import io.zaltevia.baselibrary.view.imageview.GifView;
import io.zaltevia.baselibrary.view.scrollview.ObservableScrollView;

import io.zaltevia.valmeto.R;

/**
 * Binds ClubFragment's views and click handlers by id; findRequired* throws if the layout lacks an id
 * or gives it another type.
 */
public class ClubFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, and a null here is what makes a second unbind
   * throw.
   */
  private ClubFragment target;

  /**
   * Each view that gets a listener is kept here too, since unbind nulls the fragment's fields
   * before it detaches listeners and needs its own reference for that step.
   */
  private View clVipLayoutView;

  private View ivUserAvatarView;

  private View tvUserNameView;

  private View tvEditorInfoView;

  private View ivEditorView;

  private View fragmentNewClubLlSignView;

  private View fragmentNewClubTvSignedView;

  /**
   * From here to rlCouponView, the eight row views have only a listener and no fragment field, so
   * these fields are their only references.
   */
  private View rlPurchasedView;

  private View rlHistoryView;

  private View rlCollectionView;

  private View rlDownloadView;

  private View rlAccountView;

  private View rlIntegralView;

  private View rlGiftCardView;

  private View rlCouponView;

  /**
   * Order matters within each clickable view: the lookup and cast must succeed before the listener
   * is attached, and any missing id or wrong type throws before the fragment is half used.
   */
  @UiThread
  public ClubFragment_ViewBinding(final ClubFragment target, View source) {
    this.target = target;

    View view;
    // The cast to ObservableScrollView throws if the layout gives this id another view type.
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", ObservableScrollView.class);
    // The quoted text names the field and method that need this id and is used only in the
    // exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.cl_vip_layout, "field 'mCLVipLayout' and method 'onClickHomePage'");
    target.mCLVipLayout = Utils.castView(view, R.id.cl_vip_layout, "field 'mCLVipLayout'", ConstraintLayout.class);
    clVipLayoutView = view;
    // The debouncing listener ignores a click that arrives before the previous one is re-enabled
    // on the next frame, so a double tap opens the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is passed on because all fifteen listeners share onClickHomePage,
        // which must tell the sources apart by the view it receives.
        target.onClickHomePage(p0);
      }
    });
    // The field name and the id differ here (mBgUserAvatar from cl_bg_view); only the id decides
    // which view is bound.
    target.mBgUserAvatar = Utils.findRequiredViewAsType(source, R.id.cl_bg_view, "field 'mBgUserAvatar'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'mIvUserAvatar' and method 'onClickHomePage'");
    target.mIvUserAvatar = Utils.castView(view, R.id.iv_user_avatar, "field 'mIvUserAvatar'", AppCompatImageView.class);
    ivUserAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHomePage(p0);
      }
    });
    target.mIvIconVip = Utils.findRequiredViewAsType(source, R.id.iv_icon_vip, "field 'mIvIconVip'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'onClickHomePage'");
    target.mTvUserName = Utils.castView(view, R.id.tv_user_name, "field 'mTvUserName'", AppCompatTextView.class);
    tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHomePage(p0);
      }
    });
    target.mTvVipPrompt = Utils.findRequiredViewAsType(source, R.id.tv_vip_prompt, "field 'mTvVipPrompt'", AppCompatTextView.class);
    target.mTvVipDocuments = Utils.findRequiredViewAsType(source, R.id.tv_vip_documents, "field 'mTvVipDocuments'", AppCompatTextView.class);
    target.mTvOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'mTvOpenVip'", AppCompatTextView.class);
    // The red dots are plain Views, bound without a type check; the fragment only needs to show or
    // hide them.
    target.mViewPurchasedRedDot = Utils.findRequiredView(source, R.id.view_purchased_red_dot, "field 'mViewPurchasedRedDot'");
    target.mTvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tv_account_number, "field 'mTvAccountNumber'", AppCompatTextView.class);
    target.mTvIntegralNumber = Utils.findRequiredViewAsType(source, R.id.tv_integral_number, "field 'mTvIntegralNumber'", AppCompatTextView.class);
    target.mIvArrowRightBlack = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right_black, "field 'mIvArrowRightBlack'", AppCompatImageView.class);
    // The editor text and the editor icon beside it both get a field and the shared click handler.
    view = Utils.findRequiredView(source, R.id.tv_editor_info, "field 'mTvEditorInfo' and method 'onClickHomePage'");
    target.mTvEditorInfo = Utils.castView(view, R.id.tv_editor_info, "field 'mTvEditorInfo'", AppCompatTextView.class);
    tvEditorInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHomePage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_editor, "field 'mIvEditor' and method 'onClickHomePage'");
    target.mIvEditor = Utils.castView(view, R.id.iv_editor, "field 'mIvEditor'", AppCompatImageView.class);
    ivEditorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHomePage(p0);
      }
    });
    target.mTvGiftCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_gift_card_number, "field 'mTvGiftCardNumber'", AppCompatTextView.class);
    target.mViewGiftCardRedDot = Utils.findRequiredView(source, R.id.view_gift_card_red_dot, "field 'mViewGiftCardRedDot'");
    // The dynamic layout, banner, coupon views and year report gif get fields but no listeners, so
    // unbind only nulls them.
    target.flClubDynamicLayout = Utils.findRequiredViewAsType(source, R.id.fl_club_dynamic_layout, "field 'flClubDynamicLayout'", FrameLayout.class);
    target.mBannerDisplay = Utils.findRequiredViewAsType(source, R.id.mBannerDisplay, "field 'mBannerDisplay'", MyBanner.class);
    target.mTvCouponNumber = Utils.findRequiredViewAsType(source, R.id.tv_coupon_number, "field 'mTvCouponNumber'", AppCompatTextView.class);
    target.mViewCouponRedDot = Utils.findRequiredView(source, R.id.view_coupon_red_dot, "field 'mViewCouponRedDot'");
    target.mGifYearReport = Utils.findRequiredViewAsType(source, R.id.gif_year_report, "field 'mGifYearReport'", GifView.class);
    // The sign row and the signed text each get a field and the shared handler, so the fragment
    // can switch between them while both stay clickable.
    view = Utils.findRequiredView(source, R.id.fragment_new_club_ll_sign, "field 'mLlSign' and method 'onClickHomePage'");
    target.mLlSign = Utils.castView(view, R.id.fragment_new_club_ll_sign, "field 'mLlSign'", LinearLayoutCompat.class);
    fragmentNewClubLlSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHomePage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_new_club_tv_signed, "field 'mTvSigned' and method 'onClickHomePage'");
    target.mTvSigned = Utils.castView(view, R.id.fragment_new_club_tv_signed, "field 'mTvSigned'", AppCompatTextView.class);
    fragmentNewClubTvSignedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHomePage(p0);
      }
    });
    // From here on, each row is found only to attach a listener; the description names just the
    // method because no field takes the view.
    view = Utils.findRequiredView(source, R.id.rl_purchased, "method 'onClickHomePage'");
    rlPurchasedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHomePage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history, "method 'onClickHomePage'");
    rlHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHomePage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collection, "method 'onClickHomePage'");
    rlCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHomePage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_download, "method 'onClickHomePage'");
    rlDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHomePage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account, "method 'onClickHomePage'");
    rlAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHomePage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_integral, "method 'onClickHomePage'");
    rlIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHomePage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gift_card, "method 'onClickHomePage'");
    rlGiftCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHomePage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coupon, "method 'onClickHomePage'");
    rlCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHomePage(p0);
      }
    });
  }

  /**
   * Clears the fragment's 24 view fields first, then removes all fifteen listeners and drops this
   * object's references; it must run once, after the views are no longer needed.
   */
  @Override
  @CallSuper
  public void unbind() {
    ClubFragment target = this.target;
    // Unbinding twice fails here with a clear message instead of on the null references further
    // down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the fragment holds none of these views once unbind returns.
    target.scrollLayout = null;
    target.mCLVipLayout = null;
    target.mBgUserAvatar = null;
    target.mIvUserAvatar = null;
    target.mIvIconVip = null;
    target.mTvUserName = null;
    target.mTvVipPrompt = null;
    target.mTvVipDocuments = null;
    target.mTvOpenVip = null;
    target.mViewPurchasedRedDot = null;
    target.mTvAccountNumber = null;
    target.mTvIntegralNumber = null;
    target.mIvArrowRightBlack = null;
    target.mTvEditorInfo = null;
    target.mIvEditor = null;
    target.mTvGiftCardNumber = null;
    target.mViewGiftCardRedDot = null;
    target.flClubDynamicLayout = null;
    target.mBannerDisplay = null;
    target.mTvCouponNumber = null;
    target.mViewCouponRedDot = null;
    target.mGifYearReport = null;
    target.mLlSign = null;
    target.mTvSigned = null;

    // Every anonymous listener captures target, so detaching it stops the layout's views from
    // keeping the fragment reachable.
    clVipLayoutView.setOnClickListener(null);
    clVipLayoutView = null;
    ivUserAvatarView.setOnClickListener(null);
    ivUserAvatarView = null;
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    tvEditorInfoView.setOnClickListener(null);
    tvEditorInfoView = null;
    ivEditorView.setOnClickListener(null);
    ivEditorView = null;
    fragmentNewClubLlSignView.setOnClickListener(null);
    fragmentNewClubLlSignView = null;
    fragmentNewClubTvSignedView.setOnClickListener(null);
    fragmentNewClubTvSignedView = null;
    // The eight rows without a fragment field are detached through the references this binding
    // saved, the only way left to reach them.
    rlPurchasedView.setOnClickListener(null);
    rlPurchasedView = null;
    rlHistoryView.setOnClickListener(null);
    rlHistoryView = null;
    rlCollectionView.setOnClickListener(null);
    rlCollectionView = null;
    rlDownloadView.setOnClickListener(null);
    rlDownloadView = null;
    rlAccountView.setOnClickListener(null);
    rlAccountView = null;
    rlIntegralView.setOnClickListener(null);
    rlIntegralView = null;
    rlGiftCardView.setOnClickListener(null);
    rlGiftCardView = null;
    rlCouponView.setOnClickListener(null);
    rlCouponView = null;
  }
}
