/*
 * Connects FindShareBigPicFragment to its inflated layout. The constructor looks up each view id
 * and assigns it to the fragment's public fields; a required view that is missing fails at that
 * point. It also attaches a debounced click listener on the root layout that calls onClickBgCard.
 * unbind reverses this by clearing every field and the listener.
 */
package io.zaltevia.valmeto.find;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;

import uk.co.senab.photoview.PhotoView;

public class FindShareBigPicFragment_ViewBinding implements Unbinder {
  private FindShareBigPicFragment target;

  /**
   * Kept only so unbind can detach the click listener from the root view.
   */
  private View clRootView;

  @UiThread
  public FindShareBigPicFragment_ViewBinding(final FindShareBigPicFragment target, View source) {
    this.target = target;

    View view;
    target.mTvShareUserLine1 = Utils.findRequiredViewAsType(source, R.id.share_user_line1, "field 'mTvShareUserLine1'", AppCompatTextView.class);
    target.mTvShareUserLine2 = Utils.findRequiredViewAsType(source, R.id.share_user_line2, "field 'mTvShareUserLine2'", AppCompatTextView.class);
    target.mTvShareUserLine3 = Utils.findRequiredViewAsType(source, R.id.share_user_line3, "field 'mTvShareUserLine3'", AppCompatTextView.class);
    target.mIvQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'mIvQr'", AppCompatImageView.class);
    target.mSharePanelView = Utils.findRequiredViewAsType(source, R.id.share_panel_view, "field 'mSharePanelView'", SharePanelView.class);
    view = Utils.findRequiredView(source, R.id.cl_root, "field 'mClRoot' and method 'onClickBgCard'");
    target.mClRoot = Utils.castView(view, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    clRootView = view;
    // The debouncing listener filters out rapid repeated clicks before calling onClickBgCard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBgCard();
      }
    });
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mBottom'", ConstraintLayout.class);
    target.mViewMargin = Utils.findRequiredView(source, R.id.view_margin, "field 'mViewMargin'");
    target.mPvImg = Utils.findRequiredViewAsType(source, R.id.pv_img, "field 'mPvImg'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindShareBigPicFragment target = this.target;
    // A second unbind finds target already null and throws, so the fragment's onDestroyView must
    // unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what lets the fragment's handler detect a destroyed view through
    // mPvImg.
    target.mTvShareUserLine1 = null;
    target.mTvShareUserLine2 = null;
    target.mTvShareUserLine3 = null;
    target.mIvQr = null;
    target.mSharePanelView = null;
    target.mClRoot = null;
    target.mBottom = null;
    target.mViewMargin = null;
    target.mPvImg = null;

    clRootView.setOnClickListener(null);
    clRootView = null;
  }
}
