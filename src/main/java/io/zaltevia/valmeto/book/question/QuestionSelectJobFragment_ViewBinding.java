/*
 * Binds QuestionSelectJobFragment's layout with ButterKnife. The constructor assigns the title,
 * content, grid, next button and progress views to the fragment's fields, and routes next,
 * previous and close clicks to its methods. unbind clears these bindings and can run only once.
 */
package io.zaltevia.valmeto.book.question;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.progressbar.CircleProgressBar;
import io.zaltevia.valmeto.R;

public class QuestionSelectJobFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also marks the binding as cleared.
   */
  private QuestionSelectJobFragment target;

  private View btnNextView;
  /**
   * btn_previous and iv_close are bound for clicks only, with no field on the fragment; these
   * references exist so unbind can detach their listeners.
   */
  private View btnPreviousView;
  private View ivCloseView;

  @UiThread
  public QuestionSelectJobFragment_ViewBinding(final QuestionSelectJobFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing and castView when the type differs, with the
    // description string in the message.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = Utils.castView(view, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = Utils.castView(view, R.id.tv_content, "field 'mTvContent'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rv_jobs, "field 'mRvJobs'");
    target.mRvJobs = Utils.castView(view, R.id.rv_jobs, "field 'mRvJobs'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClickBtn'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", AppCompatButton.class);
    btnNextView = view;
    // DebouncingOnClickListener ignores clicks until the main thread runs the reset posted after
    // an earlier click on any debounced view, so a double tap on Next calls onClickBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.cpg_progress, "field 'mCpgProgress'");
    target.mCpgProgress = Utils.castView(view, R.id.cpg_progress, "field 'mCpgProgress'", CircleProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_previous, "method 'onClickPrevious'");
    btnPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionSelectJobFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mRvJobs = null;
    target.mBtnNext = null;
    target.mCpgProgress = null;

    // Detaching the listeners drops their references to the fragment.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnPreviousView.setOnClickListener(null);
    btnPreviousView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
