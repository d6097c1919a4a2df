/*
 * Binds the club screen's layout to ClubFragment. inject looks up each required view in the given
 * source by resource id, casts it to the field's declared type and stores it on the target. It
 * also attaches debounced click listeners that forward taps to the fragment's handler methods.
 * reset undoes only the field half by nulling each stored view reference. ButterKnife.inject in
 * ClubFragment.onCreateView and ButterKnife.reset in onDestroyView call these two methods, so the
 * fields are usable only between those two points.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

/**
 * Generic on T, so the same binder serves ClubFragment and its subclasses. It assigns the fields
 * directly, so they cannot be private in the fragment.
 */
public class ClubFragment$$ViewInjector<T extends ClubFragment> implements ButterKnife.Injector<T> {
  /**
   * target is final because the anonymous click listeners below capture it. The quoted text names
   * the field or method in the error findRequiredView reports when an id is missing, so every id
   * used here must exist in the inflated layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.headerLayout = finder.castView((View) finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'"), R.id.header_layout, "field 'headerLayout'");
    // A single scratch variable is reused for each view that needs a listener, and it is
    // reassigned before each use.
    View view;
    view = (View) finder.findRequiredView(source, R.id.user_avatar, "field 'imUserAvatar' and method 'onClickUserAvatar'");
    target.imUserAvatar = finder.castView(view, R.id.user_avatar, "field 'imUserAvatar'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
    // onClickUserAvatar only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickUserAvatar();
        }
      });
    target.tvUserName = finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'tvUserName'"), R.id.user_name, "field 'tvUserName'");
    target.imIconVip = finder.castView((View) finder.findRequiredView(source, R.id.icon_vip, "field 'imIconVip'"), R.id.icon_vip, "field 'imIconVip'");
    target.imUserHeader = finder.castView((View) finder.findRequiredView(source, R.id.user_header, "field 'imUserHeader'"), R.id.user_header, "field 'imUserHeader'");
    target.imSignIcon = finder.castView((View) finder.findRequiredView(source, R.id.sign_icon, "field 'imSignIcon'"), R.id.sign_icon, "field 'imSignIcon'");
    target.tvSignText = finder.castView((View) finder.findRequiredView(source, R.id.sign_text, "field 'tvSignText'"), R.id.sign_text, "field 'tvSignText'");
    target.tvCreditsTip = finder.castView((View) finder.findRequiredView(source, R.id.credits_tip, "field 'tvCreditsTip'"), R.id.credits_tip, "field 'tvCreditsTip'");
    // credits_count is both the displayed point total and a tap target that leads to
    // onClickCredits.
    view = (View) finder.findRequiredView(source, R.id.credits_count, "field 'tvCreditsCount' and method 'onClickCredits'");
    target.tvCreditsCount = finder.castView(view, R.id.credits_count, "field 'tvCreditsCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickCredits();
        }
      });
    // creditDetailsMarker is declared as a plain View in the fragment, so it is stored without
    // castView.
    target.creditDetailsMarker = (View) finder.findRequiredView(source, R.id.credit_details_marker, "field 'creditDetailsMarker'");
    view = (View) finder.findRequiredView(source, R.id.sign_layout, "field 'signLayout' and method 'onClickSign'");
    target.signLayout = finder.castView(view, R.id.sign_layout, "field 'signLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickSign();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.promocode_layout, "field 'promoCodeLayout' and method 'onClickPromoCode'");
    target.promoCodeLayout = finder.castView(view, R.id.promocode_layout, "field 'promoCodeLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickPromoCode();
        }
      });
    target.tvOfflineEventNote = finder.castView((View) finder.findRequiredView(source, R.id.offline_event_hint, "field 'tvOfflineEventNote'"), R.id.offline_event_hint, "field 'tvOfflineEventNote'");
    target.tvCreditShopNote = finder.castView((View) finder.findRequiredView(source, R.id.credit_shop_hint, "field 'tvCreditShopNote'"), R.id.credit_shop_hint, "field 'tvCreditShopNote'");
    target.tvVipStatusHint = finder.castView((View) finder.findRequiredView(source, R.id.vip_status_hint, "field 'tvVipStatusHint'"), R.id.vip_status_hint, "field 'tvVipStatusHint'");
    // From here on, views get only a click handler and no field, so reset has nothing to clear for
    // them.
    view = (View) finder.findRequiredView(source, R.id.tv_download, "method 'onClickDownload'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickDownload();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.credit_shop_layout, "method 'onClickCreditShop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickCreditShop();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.offline_event_layout, "method 'onClickOfflineEvent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickOfflineEvent();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.note_drift_layout, "method 'onClickNoteDrift'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickNoteDrift();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.vip_layout, "method 'onClickVip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickVip();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_collect, "method 'onClickCollect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickCollect();
        }
      });
  }

  /**
   * Clears only the fields set in inject. The click listeners are left attached to the views.
   */
  @Override public void reset(T target) {
    target.headerLayout = null;
    target.imUserAvatar = null;
    target.tvUserName = null;
    target.imIconVip = null;
    target.imUserHeader = null;
    target.imSignIcon = null;
    target.tvSignText = null;
    target.tvCreditsTip = null;
    target.tvCreditsCount = null;
    target.creditDetailsMarker = null;
    target.signLayout = null;
    target.promoCodeLayout = null;
    target.tvOfflineEventNote = null;
    target.tvCreditShopNote = null;
    target.tvVipStatusHint = null;
  }
}
