/*
 * ButterKnife binding that looks up the confirm text view and the count edit field in the
 * activity's decor view and assigns them to its public fields. unbind clears both fields and
 * throws if it is called a second time.
 */
package io.zaltevia.valmeto.find.superlike;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.lib.basic.R;

public class SuperLikeActivity_ViewBinding implements Unbinder {
  private SuperLikeActivity target;

  @UiThread
  public SuperLikeActivity_ViewBinding(SuperLikeActivity target) {
    // Uses the whole window's view tree as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperLikeActivity_ViewBinding(SuperLikeActivity target, View source) {
    this.target = target;

    target.mEdtNum = Utils.findRequiredViewAsType(source, R.id.edt_num, "field 'mEdtNum'", AppCompatEditText.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperLikeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind fails the check above.
    this.target = null;

    target.mEdtNum = null;
    target.mTvConfirm = null;
  }
}
