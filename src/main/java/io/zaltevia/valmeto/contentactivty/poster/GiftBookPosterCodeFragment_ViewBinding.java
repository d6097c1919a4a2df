/*
 * ButterKnife binding for GiftBookPosterCodeFragment: the constructor looks up each of the fifteen
 * views by id in the inflated layout and assigns it to the fragment's public field, and unbind
 * nulls them all again. findRequiredViewAsType fails at bind time for a missing or wrongly typed
 * view, so the layout and these fields must stay in step.
 */
package io.zaltevia.valmeto.contentactivty.poster;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.HorizontalSharePanelView;

/**
 * ButterKnife.bind returns an instance of this class, which the fragment keeps as its Unbinder.
 */
public class GiftBookPosterCodeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this null is what marks the bindings as cleared.
   */
  private GiftBookPosterCodeFragment target;

  @UiThread
  public GiftBookPosterCodeFragment_ViewBinding(GiftBookPosterCodeFragment target, View source) {
    this.target = target;

    // The quoted description only feeds the error message raised when the view is missing or of
    // another type.
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", AppCompatImageView.class);
    target.mIvBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'mIvBookCover'", AppCompatImageView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mTvBookName'", AppCompatTextView.class);
    target.mClBook = Utils.findRequiredViewAsType(source, R.id.cl_book, "field 'mClBook'", ConstraintLayout.class);
    target.mTvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'mTvLine1'", AppCompatTextView.class);
    target.mTvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'mTvLine2'", AppCompatTextView.class);
    target.mTvLine3 = Utils.findRequiredViewAsType(source, R.id.tv_line3, "field 'mTvLine3'", AppCompatTextView.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", AppCompatImageView.class);
    target.mClBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'mClBottom'", ConstraintLayout.class);
    target.mNsContent = Utils.findRequiredViewAsType(source, R.id.ns_content, "field 'mNsContent'", NestedScrollView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayoutCompat.class);
    target.mLlPosterContent = Utils.findRequiredViewAsType(source, R.id.ll_poster_content, "field 'mLlPosterContent'", LinearLayoutCompat.class);
    target.mSharePanelView = Utils.findRequiredViewAsType(source, R.id.share_panel_view, "field 'mSharePanelView'", HorizontalSharePanelView.class);
    target.mCvCover = Utils.findRequiredViewAsType(source, R.id.cv_cover, "field 'mCvCover'", CardView.class);
    target.mTvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'mTvReadCount'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftBookPosterCodeFragment target = this.target;
    // A second unbind throws instead of being ignored; the fragment calls it once in onDestroyView
    // for each bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so a repeat call already sees
    // null and throws.
    this.target = null;

    target.mIvTitle = null;
    target.mIvBookCover = null;
    target.mTvBookName = null;
    target.mClBook = null;
    target.mTvLine1 = null;
    target.mTvLine2 = null;
    target.mTvLine3 = null;
    target.mIvQrCode = null;
    target.mClBottom = null;
    target.mNsContent = null;
    target.mLlRoot = null;
    target.mLlPosterContent = null;
    target.mSharePanelView = null;
    target.mCvCover = null;
    target.mTvReadCount = null;
  }
}
