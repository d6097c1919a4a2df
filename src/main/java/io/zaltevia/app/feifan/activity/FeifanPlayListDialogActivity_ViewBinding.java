/*
 * Connects the play-list dialog's views and clicks to the activity's fields and methods, and
 * disconnects them on unbind. The constructor looks up each view, failing if any is missing, and
 * wraps the close and sort clicks in debounced listeners. It keeps the two clicked views so that
 * unbind can detach their listeners.
 */
package io.zaltevia.app.feifan.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.lib.basic.R;

public class FeifanPlayListDialogActivity_ViewBinding implements Unbinder {
  private FeifanPlayListDialogActivity target;

  private View view7f0b032f;

  private View view7f0b01d4;

  @UiThread
  public FeifanPlayListDialogActivity_ViewBinding(FeifanPlayListDialogActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeifanPlayListDialogActivity_ViewBinding(final FeifanPlayListDialogActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or if the view has a different type.
    target.mTvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTvSort'", AppCompatTextView.class);
    target.mIvSort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'mIvSort'", AppCompatImageView.class);
    target.mFlAudioList = Utils.findRequiredViewAsType(source, R.id.fl_audio_list, "field 'mFlAudioList'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onClickClose'");
    target.mTvClose = Utils.castView(view, R.id.tv_close, "field 'mTvClose'", AppCompatTextView.class);
    view7f0b032f = view;
    // The debounced listener ignores a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    target.mViewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'mViewTitle'");
    // ll_sort has no field; it is looked up only to attach the sort click.
    view = Utils.findRequiredView(source, R.id.ll_sort, "method 'onClickSortAudioList'");
    view7f0b01d4 = view;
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
    FeifanPlayListDialogActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSort = null;
    target.mIvSort = null;
    target.mFlAudioList = null;
    target.mTvClose = null;
    target.mViewTitle = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    view7f0b032f.setOnClickListener(null);
    view7f0b032f = null;
    view7f0b01d4.setOnClickListener(null);
    view7f0b01d4 = null;
  }
}
