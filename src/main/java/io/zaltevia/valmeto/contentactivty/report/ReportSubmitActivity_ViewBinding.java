/*
 * Looks up each view of ReportSubmitActivity by its id, assigns it to the matching public field,
 * and clears those fields on unbind. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches any given root. Each lookup throws, naming the field, if
 * the id is not found or the view has the wrong type.
 */
package io.zaltevia.valmeto.contentactivty.report;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class ReportSubmitActivity_ViewBinding implements Unbinder {
  private ReportSubmitActivity target;

  @UiThread
  public ReportSubmitActivity_ViewBinding(ReportSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportSubmitActivity_ViewBinding(ReportSubmitActivity target, View source) {
    this.target = target;

    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", AppCompatTextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", AppCompatTextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", AppCompatEditText.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mTvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'mTvTotalCount'", AppCompatTextView.class);
    target.mTvContentNumber = Utils.findRequiredViewAsType(source, R.id.tv_content_number, "field 'mTvContentNumber'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportSubmitActivity target = this.target;
    // Nulling target on the first call makes a second unbind throw; the fields are then cleared so
    // the activity no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mTvTitle = null;
    target.mTvCommit = null;
    target.mViewLine = null;
    target.mEtContent = null;
    target.mScrollView = null;
    target.mTvTotalCount = null;
    target.mTvContentNumber = null;
  }
}
