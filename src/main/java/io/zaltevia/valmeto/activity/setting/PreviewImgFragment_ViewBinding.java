/*
 * Binds PreviewImgFragment's mPvWebviewImg to the PhotoView with id pv_webview_img under the given
 * source view, and clears it on unbind.
 */
package io.zaltevia.valmeto.activity.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

import uk.co.senab.photoview.PhotoView;

public class PreviewImgFragment_ViewBinding implements Unbinder {
  private PreviewImgFragment target;

  /**
   * Only this two-argument form exists, so the fragment must pass in the view it inflated as
   * source.
   */
  @UiThread
  public PreviewImgFragment_ViewBinding(PreviewImgFragment target, View source) {
    this.target = target;

    target.mPvWebviewImg = Utils.findRequiredViewAsType(source, R.id.pv_webview_img, "field 'mPvWebviewImg'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewImgFragment target = this.target;
    // Unbinding twice throws; PreviewImgFragment unbinds once per bound view, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPvWebviewImg = null;
  }
}
