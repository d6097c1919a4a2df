/*
 * Binds the four text views of RulesDesPopupWindow from its inflated layout and releases them on
 * unbind. The constructor resolves each id under source and throws if one is missing or has a
 * different type. unbind sets the same four fields to null and throws on a second call.
 */
package io.zaltevia.valmeto.club.task;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class RulesDesPopupWindow_ViewBinding implements Unbinder {
  private RulesDesPopupWindow target;

  @UiThread
  public RulesDesPopupWindow_ViewBinding(RulesDesPopupWindow target, View source) {
    this.target = target;

    // All four views must exist in the layout, including both body views, even though the popup
    // shows at most one of them.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.popup_window_rules_des_tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    target.mTvTaskDes = Utils.findRequiredViewAsType(source, R.id.popup_window_rules_des_tv_task_des, "field 'mTvTaskDes'", AppCompatTextView.class);
    target.mTvRulesDes = Utils.findRequiredViewAsType(source, R.id.popup_window_rules_des_tv_rules_des, "field 'mTvRulesDes'", AppCompatTextView.class);
    target.mTvClose = Utils.findRequiredViewAsType(source, R.id.popup_window_rules_des_tv_close, "field 'mTvClose'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RulesDesPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTaskDes = null;
    target.mTvRulesDes = null;
    target.mTvClose = null;
  }
}
