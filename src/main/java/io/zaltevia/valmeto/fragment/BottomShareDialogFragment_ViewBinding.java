/*
 * Extends the base share fragment's binding with the photo view field. The constructor binds the
 * base fields first via super, then the preview view. unbind() clears the preview field before
 * letting the base clear its own.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

import uk.co.senab.photoview.PhotoView;

public class BottomShareDialogFragment_ViewBinding extends SkeletonBaseShareFragment_ViewBinding {
  private BottomShareDialogFragment target;

  @UiThread
  public BottomShareDialogFragment_ViewBinding(BottomShareDialogFragment target, View source) {
    // The base bindings run first, so the inherited share panel fields are set before this class
    // adds its own.
    super(target, source);

    this.target = target;

    target.mRhvPhotoView = Utils.findRequiredViewAsType(source, R.id.rhv_photoview, "field 'mRhvPhotoView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    BottomShareDialogFragment target = this.target;
    // Checking its own target first makes a second unbind fail here, before the base binding is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRhvPhotoView = null;

    // The base unbind runs last, after this class's field is cleared.
    super.unbind();
  }
}
