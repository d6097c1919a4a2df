/*
 * Connects NotePictureSelectActivity's view fields to views in its layout by id and later clears
 * them. The one-argument constructor uses the activity window's decor view as the root and
 * delegates to the two-argument one. That constructor looks up each id with
 * findRequiredViewAsType, so a missing view, or one of another type, fails at bind time instead of
 * leaving a null field. unbind sets every field and the stored target to null.
 */
package io.zaltevia.valmeto.find.note.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;

public class NotePictureSelectActivity_ViewBinding implements Unbinder {
  private NotePictureSelectActivity target;

  @UiThread
  public NotePictureSelectActivity_ViewBinding(NotePictureSelectActivity target) {
    // The activity's content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotePictureSelectActivity_ViewBinding(NotePictureSelectActivity target, View source) {
    this.target = target;

    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", AppCompatImageView.class);
    target.mTvFolder = Utils.findRequiredViewAsType(source, R.id.tv_folder, "field 'mTvFolder'", AppCompatTextView.class);
    target.mIvCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'mIvCamera'", AppCompatImageView.class);
    target.mRvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'mRvPicture'", RecyclerView.class);
    target.mFlBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'mFlBottom'", FrameLayout.class);
    target.mTvNextStep = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'mTvNextStep'", AppCompatTextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotePictureSelectActivity target = this.target;
    // A null target doubles as the already-unbound flag, so unbind can succeed only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTvFolder = null;
    target.mIvCamera = null;
    target.mRvPicture = null;
    target.mFlBottom = null;
    target.mTvNextStep = null;
    target.mEmptyView = null;
    target.mIvArrow = null;
  }
}
