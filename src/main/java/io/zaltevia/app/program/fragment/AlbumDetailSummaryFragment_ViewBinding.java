/*
 * Looks up nine views of the album summary fragment's layout by resource id and stores each one in
 * the matching field of the target fragment, then clears those fields on unbind. Each lookup goes
 * through findRequiredViewAsType, so a missing id or a wrong view class fails at bind time, with
 * the quoted field name in the message, instead of leaving a field null.
 */
package io.zaltevia.app.program.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.program.R;
import io.zaltevia.baselibrary.view.webview.ReboundWebView;
import io.zaltevia.lib.basic.widget.CouponEntranceView;

public class AlbumDetailSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as spent.
   */
  private AlbumDetailSummaryFragment target;

  @UiThread
  public AlbumDetailSummaryFragment_ViewBinding(AlbumDetailSummaryFragment target, View source) {
    this.target = target;

    // The source view must be the inflated layout that contains all nine ids; the quoted field
    // name appears only in the exception raised when an id is missing or has another type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", ReboundWebView.class);
    target.mAlbumTitleImageBanner = Utils.findRequiredViewAsType(source, R.id.album_title_image_banner, "field 'mAlbumTitleImageBanner'", AppCompatImageView.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.album_detail_introduction_author, "field 'mAuthor'", AppCompatTextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.album_detail_introduction_title, "field 'mTitle'", AppCompatTextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.album_detail_introduction_subtitle, "field 'mSubtitle'", AppCompatTextView.class);
    target.mBoughtNum = Utils.findRequiredViewAsType(source, R.id.album_detail_introduction_bought_num, "field 'mBoughtNum'", AppCompatTextView.class);
    target.mIntroductionIndex = Utils.findRequiredViewAsType(source, R.id.album_detail_introduction_index, "field 'mIntroductionIndex'", AppCompatTextView.class);
    target.mClHeader = Utils.findRequiredViewAsType(source, R.id.cl_header, "field 'mClHeader'", ConstraintLayout.class);
    target.mViewCouponEntrance = Utils.findRequiredViewAsType(source, R.id.view_coupon_entrance, "field 'mViewCouponEntrance'", CouponEntranceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumDetailSummaryFragment target = this.target;
    // A second unbind call throws here instead of doing nothing, and target is cleared before the
    // fields so the binding never refers to the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mAlbumTitleImageBanner = null;
    target.mAuthor = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.mBoughtNum = null;
    target.mIntroductionIndex = null;
    target.mClHeader = null;
    target.mViewCouponEntrance = null;
  }
}
