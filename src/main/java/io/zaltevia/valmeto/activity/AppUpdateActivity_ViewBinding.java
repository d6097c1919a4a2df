/*
 * Finds the version and notes text views and the close image in AppUpdateActivity's layout. It
 * wires the close image to onClickNotUpdate and the update button to onClickUpdate. Both clickable
 * views are kept, so unbind can remove their listeners as well as clear the fields.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class AppUpdateActivity_ViewBinding implements Unbinder {
  private AppUpdateActivity target;

  private View viewIvClose;

  private View viewBtnUpdate;

  @UiThread
  public AppUpdateActivity_ViewBinding(AppUpdateActivity target) {
    // With no root given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppUpdateActivity_ViewBinding(final AppUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'mTxtVersion'", AppCompatTextView.class);
    target.mTxtUpdateContent = Utils.findRequiredViewAsType(source, R.id.txt_update_content, "field 'mTxtUpdateContent'", AppCompatTextView.class);
    // The description text names both the field and the method, so a missing view's error message
    // points at each of them.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClickNotUpdate'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", AppCompatImageView.class);
    viewIvClose = view;
    // The debouncing listener drops a click that follows the previous one before the main thread
    // moves on, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNotUpdate();
      }
    });
    // The update button gets a listener only and no field.
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onClickUpdate'");
    viewBtnUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpdate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppUpdateActivity target = this.target;
    // A second unbind throws instead of removing the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtVersion = null;
    target.mTxtUpdateContent = null;
    target.mIvClose = null;

    // Removing the listeners stops a late click from calling into the released activity.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewBtnUpdate.setOnClickListener(null);
    viewBtnUpdate = null;
  }
}
