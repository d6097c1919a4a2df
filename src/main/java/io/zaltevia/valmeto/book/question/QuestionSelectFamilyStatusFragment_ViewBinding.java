/*
 * Connects QuestionSelectFamilyStatusFragment to its inflated layout through ButterKnife. The
 * constructor finds each view by id, casts it into the fragment's fields, and routes previous,
 * next and close clicks to the fragment's methods. unbind undoes all of this and can run only
 * once.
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

public class QuestionSelectFamilyStatusFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also serves as the already-unbound marker.
   */
  private QuestionSelectFamilyStatusFragment target;

  /**
   * Kept so unbind can remove their click listeners; iv_close has no field on the fragment at all.
   */
  private View btnPreviousView;
  private View btnNextView;
  private View ivCloseView;

  @UiThread
  public QuestionSelectFamilyStatusFragment_ViewBinding(
      final QuestionSelectFamilyStatusFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and castView throws if the view
    // is of another class, so a layout mismatch fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = Utils.castView(view, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = Utils.castView(view, R.id.tv_content, "field 'mTvContent'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rv_status, "field 'mRvStatus'");
    target.mRvStatus = Utils.castView(view, R.id.rv_status, "field 'mRvStatus'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_previous, "field 'mBtnPrevious' and method 'onClickPrevious'");
    target.mBtnPrevious = Utils.castView(view, R.id.btn_previous, "field 'mBtnPrevious'", AppCompatButton.class);
    btnPreviousView = view;
    // DebouncingOnClickListener ignores a click arriving before the main thread runs the reset
    // posted after an earlier click, across every debounced view, so a double tap calls
    // onClickPrevious once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClickBtn'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", AppCompatButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.cpg_progress, "field 'mCpgProgress'");
    target.mCpgProgress = Utils.castView(view, R.id.cpg_progress, "field 'mCpgProgress'", CircleProgressBar.class);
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
    QuestionSelectFamilyStatusFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mRvStatus = null;
    target.mBtnPrevious = null;
    target.mBtnNext = null;
    target.mCpgProgress = null;

    // Removing the listeners drops the anonymous listeners' hold on the fragment.
    btnPreviousView.setOnClickListener(null);
    btnPreviousView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
