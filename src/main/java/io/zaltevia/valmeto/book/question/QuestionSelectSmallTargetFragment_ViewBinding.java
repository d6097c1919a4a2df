/*
 * Connects the fragment's annotated fields and click handlers to views in an inflated layout, and
 * undoes that wiring in unbind. The constructor looks up each required view by its ID, casts it to
 * the field's type, and attaches debouncing click listeners that forward to onClickPrevious,
 * onClickBtn and onClickClose. Each clicked view is kept in a field so unbind can detach its
 * listener. unbind clears the fragment's view fields and listeners and may run only once.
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

public class QuestionSelectSmallTargetFragment_ViewBinding implements Unbinder {

  /**
   * A null target marks the bindings as already cleared.
   */
  private QuestionSelectSmallTargetFragment target;

  private View view2131427919;
  private View view2131427941;
  private View view2131429106;

  @UiThread
  public QuestionSelectSmallTargetFragment_ViewBinding(final QuestionSelectSmallTargetFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception if the view is missing or has another type; the text
    // names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", AppCompatTextView.class);
    target.mRvStatus = Utils.findRequiredViewAsType(source, R.id.rv_status, "field 'mRvStatus'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_previous, "field 'mBtnPrevious' and method 'onClickPrevious'");
    target.mBtnPrevious = Utils.castView(view, R.id.btn_previous, "field 'mBtnPrevious'", AppCompatButton.class);
    view2131427941 = view;
    // The debouncing listener drops a rapid repeat click, so a double tap doesn't call the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onClickBtn'");
    target.mBtnFinish = Utils.castView(view, R.id.btn_finish, "field 'mBtnFinish'", AppCompatButton.class);
    view2131427919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn();
      }
    });
    target.mCpgProgress = Utils.findRequiredViewAsType(source, R.id.cpg_progress, "field 'mCpgProgress'", CircleProgressBar.class);
    // iv_close has no field, only a click method, so only its view reference is kept.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
    view2131429106 = view;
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
    QuestionSelectSmallTargetFragment target = this.target;
    // A second call to unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mRvStatus = null;
    target.mBtnPrevious = null;
    target.mBtnFinish = null;
    target.mCpgProgress = null;

    // Detaching the listeners drops the views' references to the fragment.
    view2131427941.setOnClickListener(null);
    view2131427941 = null;
    view2131427919.setOnClickListener(null);
    view2131427919 = null;
    view2131429106.setOnClickListener(null);
    view2131429106 = null;
  }
}
