/*
 * Fills the five view fields of ViewPictureFragment from the inflated layout by resource id, and
 * clears them again on unbind. The fragment keeps the Unbinder that ButterKnife.bind returns and
 * calls unbind from onDestroyView.
 */
package io.zaltevia.valmeto.viewpicture;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

import uk.co.senab.photoview.PhotoView;

public class ViewPictureFragment_ViewBinding implements Unbinder {
  private ViewPictureFragment target;

  @UiThread
  public ViewPictureFragment_ViewBinding(ViewPictureFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type; the
    // quoted field name goes into the error message.
    target.mLlShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayoutCompat.class);
    target.mLlDown = Utils.findRequiredViewAsType(source, R.id.ll_down, "field 'mLlDown'", LinearLayoutCompat.class);
    target.mPvWebViewImg = Utils.findRequiredViewAsType(source, R.id.pv_webview_img, "field 'mPvWebViewImg'", PhotoView.class);
    target.mClWebViewImg = Utils.findRequiredViewAsType(source, R.id.cl_webview_img, "field 'mClWebViewImg'", ConstraintLayout.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPictureFragment target = this.target;
    // Unbinding a second time throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so this binding no longer
    // holds the fragment.
    this.target = null;

    target.mLlShare = null;
    target.mLlDown = null;
    target.mPvWebViewImg = null;
    target.mClWebViewImg = null;
    target.mTvDownload = null;
  }
}
