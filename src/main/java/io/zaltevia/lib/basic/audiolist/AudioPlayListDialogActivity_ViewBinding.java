/*
 * Connects an AudioPlayListDialogActivity's view fields and click handlers to views looked up
 * under a root view, and undoes that in unbind. Each clickable view is kept in its own field so
 * unbind can detach its listener later. Listeners extend DebouncingOnClickListener, which drops
 * rapid repeated clicks before calling the activity's handler. After unbind every bound field on
 * the activity is null, and a second unbind call throws.
 */
package io.zaltevia.lib.basic.audiolist;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.lib.basic.R;

public class AudioPlayListDialogActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the bindings as already cleared.
   */
  private AudioPlayListDialogActivity target;

  private View view2131427783;

  private View view2131427787;

  private View view2131427713;

  private View view2131427796;

  private View view2131428143;

  private View view2131428152;

  private View view2131428142;

  @UiThread
  public AudioPlayListDialogActivity_ViewBinding(AudioPlayListDialogActivity target) {
    // Using the window's decor view as the root lets every view in the activity's content layout
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioPlayListDialogActivity_ViewBinding(final AudioPlayListDialogActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not under the root or the view is not of the
    // given type. The description string names the field in that error.
    target.mTvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTvSort'", AppCompatTextView.class);
    target.mFlAudioList = Utils.findRequiredViewAsType(source, R.id.fl_audio_list, "field 'mFlAudioList'", FrameLayout.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", AppCompatTextView.class);
    target.mTvAddThisBook = Utils.findRequiredViewAsType(source, R.id.tv_add_this_book, "field 'mTvAddThisBook'", AppCompatTextView.class);
    target.mTvAddMoreBook = Utils.findRequiredViewAsType(source, R.id.tv_add_more_book, "field 'mTvAddMoreBook'", AppCompatTextView.class);
    // One lookup serves both the field and the click listener, so the stored view and the clicked
    // view are the same object.
    view = Utils.findRequiredView(source, R.id.ll_add_book, "field 'mLlAddBook' and method 'onClickAddBook'");
    target.mLlAddBook = Utils.castView(view, R.id.ll_add_book, "field 'mLlAddBook'", LinearLayoutCompat.class);
    view2131427783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddBook();
      }
    });
    target.mIvSort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'mIvSort'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onClickClearList'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", AppCompatImageView.class);
    view2131427713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearList();
      }
    });
    target.mViewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'mViewTitle'");
    // The overlay and the tv_cancel button further down both route to onClickCancel.
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete' and method 'onClickCancel'");
    target.mLlDelete = Utils.castView(view, R.id.ll_delete, "field 'mLlDelete'", LinearLayoutCompat.class);
    view2131427787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    // ll_sort has no field on the activity; the view is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_sort, "method 'onClickSortAudioList'");
    view2131427796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSortAudioList();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClickClose'");
    view2131428143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClickDelete'");
    view2131428152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    view2131428142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlayListDialogActivity target = this.target;
    // Calling unbind twice fails here instead of trying to clear null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSort = null;
    target.mFlAudioList = null;
    target.mLayoutEmpty = null;
    target.mTvAddThisBook = null;
    target.mTvAddMoreBook = null;
    target.mLlAddBook = null;
    target.mIvSort = null;
    target.mIvClear = null;
    target.mViewTitle = null;
    target.mLlDelete = null;

    // The anonymous listeners capture the activity, so clearing them stops the views from holding
    // on to it after unbinding.
    view2131427783.setOnClickListener(null);
    view2131427783 = null;
    view2131427787.setOnClickListener(null);
    view2131427787 = null;
    view2131427713.setOnClickListener(null);
    view2131427713 = null;
    view2131427796.setOnClickListener(null);
    view2131427796 = null;
    view2131428143.setOnClickListener(null);
    view2131428143 = null;
    view2131428152.setOnClickListener(null);
    view2131428152 = null;
    view2131428142.setOnClickListener(null);
    view2131428142 = null;
  }
}
