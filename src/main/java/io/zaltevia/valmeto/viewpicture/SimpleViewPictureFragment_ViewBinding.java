/*
 * Assigns the fragment's five view fields from the inflated layout and clears them again. The
 * constructor looks up each id and casts the view to the field's type. unbind sets the fields to
 * null and can run only once.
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

public class SimpleViewPictureFragment_ViewBinding implements Unbinder {
  private SimpleViewPictureFragment target;

  @UiThread
  public SimpleViewPictureFragment_ViewBinding(SimpleViewPictureFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.mLlShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayoutCompat.class);
    target.mLlDown = Utils.findRequiredViewAsType(source, R.id.ll_down, "field 'mLlDown'", LinearLayoutCompat.class);
    target.mPvWebViewImg = Utils.findRequiredViewAsType(source, R.id.pv_webview_img, "field 'mPvWebViewImg'", PhotoView.class);
    target.mClWebViewImg = Utils.findRequiredViewAsType(source, R.id.cl_webview_img, "field 'mClWebViewImg'", ConstraintLayout.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleViewPictureFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlShare = null;
    target.mLlDown = null;
    target.mPvWebViewImg = null;
    target.mClWebViewImg = null;
    target.mTvDownload = null;
  }
}
