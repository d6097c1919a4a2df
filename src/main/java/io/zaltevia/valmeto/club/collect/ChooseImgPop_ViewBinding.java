/*
 * Binds three text views of a ChooseImgPop popup from a source view and clears them again; the
 * constructor must run before unbind, and unbind works only once.
 */
package io.zaltevia.valmeto.club.collect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class ChooseImgPop_ViewBinding implements Unbinder {
  private ChooseImgPop target;

  @UiThread
  public ChooseImgPop_ViewBinding(ChooseImgPop target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not an AppCompatTextView, naming the
    // quoted field in the message.
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.pop_choose_img_tv_cancel, "field 'mTvCancel'", AppCompatTextView.class);
    target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.pop_choose_img_tv_album, "field 'mTvAlbum'", AppCompatTextView.class);
    target.mTvTakeAPicture = Utils.findRequiredViewAsType(source, R.id.pop_choose_img_tv_take_a_picture, "field 'mTvTakeAPicture'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseImgPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call hit the exception above.
    this.target = null;

    target.mTvCancel = null;
    target.mTvAlbum = null;
    target.mTvTakeAPicture = null;
  }
}
