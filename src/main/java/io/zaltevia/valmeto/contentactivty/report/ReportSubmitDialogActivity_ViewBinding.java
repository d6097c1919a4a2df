/*
 * Assigns the dialog activity's four views by id, searching the window decor view by default or a
 * given root, and clears them on unbind. Each lookup throws, naming the field, if the id is not
 * found or the view has the wrong type.
 */
package io.zaltevia.valmeto.contentactivty.report;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class ReportSubmitDialogActivity_ViewBinding implements Unbinder {
  private ReportSubmitDialogActivity target;

  @UiThread
  public ReportSubmitDialogActivity_ViewBinding(ReportSubmitDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportSubmitDialogActivity_ViewBinding(ReportSubmitDialogActivity target, View source) {
    this.target = target;

    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", AppCompatTextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", AppCompatTextView.class);
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mRvReason = Utils.findRequiredViewAsType(source, R.id.rv_reason, "field 'mRvReason'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportSubmitDialogActivity target = this.target;
    // Nulling target first makes a second unbind throw; the fields are then cleared so the
    // activity drops its view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mTvConfirm = null;
    target.mViewDivider = null;
    target.mRvReason = null;
  }
}
