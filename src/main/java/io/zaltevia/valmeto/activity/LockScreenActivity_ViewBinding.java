/*
 * Connects LockScreenActivity's view fields to views found by id under a source view, and sends
 * taps on the play, previous and next icons to the activity's click methods. Each lookup requires
 * the view to exist with the stated type. unbind reverses this once, clearing the fields and click
 * listeners, and refuses a second call.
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

import io.zaltevia.baselibrary.view.SildingFinishLayout;
import io.zaltevia.valmeto.R;

public class LockScreenActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as released.
   */
  private LockScreenActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners after the activity's fields
   * are nulled.
   */
  private View mIconPlayView;

  private View mIconProView;

  private View mIconNextView;

  @UiThread
  public LockScreenActivity_ViewBinding(LockScreenActivity target) {
    // Without an explicit source, views are searched under the window's decor view, which holds
    // the content set with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockScreenActivity_ViewBinding(final LockScreenActivity target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", AppCompatImageView.class);
    target.mSilding = Utils.findRequiredViewAsType(source, R.id.silding, "field 'mSilding'", SildingFinishLayout.class);
    target.mTimeDay = Utils.findRequiredViewAsType(source, R.id.time_day, "field 'mTimeDay'", AppCompatTextView.class);
    target.mTimeMin = Utils.findRequiredViewAsType(source, R.id.time_min, "field 'mTimeMin'", AppCompatTextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", AppCompatTextView.class);
    View view;
    // Found once as a plain View so the same instance both gets the click listener and is cast
    // into the field.
    view = Utils.findRequiredView(source, R.id.icon_play, "field 'mIconPlay' and method 'onclickPlay'");
    target.mIconPlay = Utils.castView(view, R.id.icon_play, "field 'mIconPlay'", AppCompatImageView.class);
    mIconPlayView = view;
    // The debouncing listener drops taps that come in quick succession before passing the click to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_pro, "field 'mIconPro' and method 'onclickPro'");
    target.mIconPro = Utils.castView(view, R.id.icon_pro, "field 'mIconPro'", AppCompatImageView.class);
    mIconProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickPro();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_next, "field 'mIconNext' and method 'onclickNext'");
    target.mIconNext = Utils.castView(view, R.id.icon_next, "field 'mIconNext'", AppCompatImageView.class);
    mIconNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickNext();
      }
    });
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'mBackground'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockScreenActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mSilding = null;
    target.mTimeDay = null;
    target.mTimeMin = null;
    target.mName = null;
    target.mIconPlay = null;
    target.mIconPro = null;
    target.mIconNext = null;
    target.mBackground = null;

    // Removing the listeners stops the views from holding a reference back to the activity.
    mIconPlayView.setOnClickListener(null);
    mIconPlayView = null;
    mIconProView.setOnClickListener(null);
    mIconProView = null;
    mIconNextView.setOnClickListener(null);
    mIconNextView = null;
  }
}
