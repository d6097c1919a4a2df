/*
 * Looks up five required views in the activity's view tree by resource id, casts each to its
 * widget type and stores it in the matching activity field. unbind later clears those fields and
 * the stored target.
 */
package io.zaltevia.valmeto.find.note.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class PictureReviewActivity_ViewBinding implements Unbinder {
  private PictureReviewActivity target;

  @UiThread
  public PictureReviewActivity_ViewBinding(PictureReviewActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set; a missing id makes findRequiredViewAsType throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureReviewActivity_ViewBinding(PictureReviewActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTvNextStep = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'mTvNextStep'", AppCompatTextView.class);
    target.mFlBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'mFlBottom'", FrameLayout.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", AppCompatImageView.class);
    target.mTvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureReviewActivity target = this.target;
    // The target is cleared before the fields, which makes unbind one-shot: a second call fails
    // the null check and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTvNextStep = null;
    target.mFlBottom = null;
    target.mIvClose = null;
    target.mTvIndex = null;
  }
}
