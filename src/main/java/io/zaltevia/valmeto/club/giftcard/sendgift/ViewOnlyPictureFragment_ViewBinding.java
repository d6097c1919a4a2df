/*
 * Binds the fragment's mPhotoView field to the PhotoView with id photo_view inside the given root
 * view, and clears it again on unbind. If the view is missing or of another type, the lookup fails
 * with an error that names the field.
 */
package io.zaltevia.valmeto.club.giftcard.sendgift;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

import uk.co.senab.photoview.PhotoView;

public class ViewOnlyPictureFragment_ViewBinding implements Unbinder {
  private ViewOnlyPictureFragment target;

  @UiThread
  public ViewOnlyPictureFragment_ViewBinding(ViewOnlyPictureFragment target, View source) {
    this.target = target;

    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewOnlyPictureFragment target = this.target;
    // Target is nulled on the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
  }
}
