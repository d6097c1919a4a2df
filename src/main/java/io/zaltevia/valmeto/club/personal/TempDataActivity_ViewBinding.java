/*
 * Connects TempDataActivity's three view fields to views found by id under a root view, which by
 * default is the window's decor view. Every lookup is required, so a missing id or a wrong view
 * type fails at bind time. unbind nulls the fields and the stored target.
 */
package io.zaltevia.valmeto.club.personal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class TempDataActivity_ViewBinding implements Unbinder {
  private TempDataActivity target;

  @UiThread
  public TempDataActivity_ViewBinding(TempDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TempDataActivity_ViewBinding(TempDataActivity target, View source) {
    this.target = target;

    target.iv_clean = Utils.findRequiredViewAsType(source, R.id.activity_temp_data_iv_clean, "field 'iv_clean'", AppCompatImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.editTxt = Utils.findRequiredViewAsType(source, R.id.edit_txt, "field 'editTxt'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TempDataActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_clean = null;
    target.titleView = null;
    target.editTxt = null;
  }
}
