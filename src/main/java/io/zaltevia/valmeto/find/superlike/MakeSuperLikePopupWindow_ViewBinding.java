/*
 * Looks up the popup's three required views by id in the given source view and stores them in the
 * popup's fields. unbind clears those fields and throws if called twice, which is why the popup
 * drops its Unbinder after the first call.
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

public class MakeSuperLikePopupWindow_ViewBinding implements Unbinder {
  private MakeSuperLikePopupWindow target;

  @UiThread
  public MakeSuperLikePopupWindow_ViewBinding(MakeSuperLikePopupWindow target, View source) {
    this.target = target;

    target.mViewTop = Utils.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    target.mEdtNum = Utils.findRequiredViewAsType(source, R.id.edt_num, "field 'mEdtNum'", AppCompatEditText.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeSuperLikePopupWindow target = this.target;
    // target is null only after a previous unbind.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mViewTop = null;
    target.mEdtNum = null;
    target.mTvConfirm = null;
  }
}
