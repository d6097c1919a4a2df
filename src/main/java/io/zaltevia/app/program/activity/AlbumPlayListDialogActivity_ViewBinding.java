/*
 * Binds AlbumPlayListDialogActivity's five view fields and two click handlers for ButterKnife. The
 * tv_close view is both stored as mTvClose and wired to onClickClose, while ll_sort has no field
 * and is only wired to onClickSortAudioList. Both listeners are debouncing, so rapid repeat taps
 * collapse into one call. The two clickable views are kept in view7f0b03f0 and view7f0b0274 so
 * unbind can detach their listeners.
 */
package io.zaltevia.app.program.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.app.program.R;

public class AlbumPlayListDialogActivity_ViewBinding implements Unbinder {
  private AlbumPlayListDialogActivity target;

  private View view7f0b03f0;

  private View view7f0b0274;

  @UiThread
  public AlbumPlayListDialogActivity_ViewBinding(AlbumPlayListDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumPlayListDialogActivity_ViewBinding(final AlbumPlayListDialogActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTvSort'", AppCompatTextView.class);
    target.mIvSort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'mIvSort'", AppCompatImageView.class);
    target.mFlAudioList = Utils.findRequiredViewAsType(source, R.id.fl_audio_list, "field 'mFlAudioList'", FrameLayout.class);
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onClickClose'");
    target.mTvClose = Utils.castView(view, R.id.tv_close, "field 'mTvClose'", AppCompatTextView.class);
    view7f0b03f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    // No cast is needed because mViewTitle is declared as a plain View.
    target.mViewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'mViewTitle'");
    view = Utils.findRequiredView(source, R.id.ll_sort, "method 'onClickSortAudioList'");
    view7f0b0274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSortAudioList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumPlayListDialogActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSort = null;
    target.mIvSort = null;
    target.mFlAudioList = null;
    target.mTvClose = null;
    target.mViewTitle = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // activity reachable.
    view7f0b03f0.setOnClickListener(null);
    view7f0b03f0 = null;
    view7f0b0274.setOnClickListener(null);
    view7f0b0274 = null;
  }
}
