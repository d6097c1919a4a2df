/*
 * Binds the five image views of ReceiveSevenVipDayFragment from its inflated layout and wires the
 * close, claim and study views to the fragment's click methods. The constructor fills the
 * fragment's fields; unbind nulls them and removes the listeners.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class ReceiveSevenVipDayFragment_ViewBinding implements Unbinder {
  private ReceiveSevenVipDayFragment target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View btnCloseView;

  private View ivReceiveNowView;

  private View ivStudyNowView;

  @UiThread
  public ReceiveSevenVipDayFragment_ViewBinding(final ReceiveSevenVipDayFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, using the description text in
    // its message.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClickClose'");
    target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", AppCompatImageView.class);
    btnCloseView = view;
    // DebouncingOnClickListener suppresses repeated clicks fired in quick succession, so a double
    // tap calls onClickClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivReceiveNow, "field 'ivReceiveNow' and method 'onClickivReceiveNow'");
    target.ivReceiveNow = Utils.castView(view, R.id.ivReceiveNow, "field 'ivReceiveNow'", AppCompatImageView.class);
    ivReceiveNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickivReceiveNow();
      }
    });
    // ivImage and ivReceiveSuccess have no click handler, so they are only found and cast.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ivStudyNow, "field 'ivStudyNow' and method 'onClickStudyNow'");
    target.ivStudyNow = Utils.castView(view, R.id.ivStudyNow, "field 'ivStudyNow'", AppCompatImageView.class);
    ivStudyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStudyNow();
      }
    });
    target.ivReceiveSuccess = Utils.findRequiredViewAsType(source, R.id.ivReceiveSuccess, "field 'ivReceiveSuccess'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveSevenVipDayFragment target = this.target;
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_close = null;
    target.ivReceiveNow = null;
    target.ivImage = null;
    target.ivStudyNow = null;
    target.ivReceiveSuccess = null;

    // Clearing the listeners drops their references to the fragment.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    ivReceiveNowView.setOnClickListener(null);
    ivReceiveNowView = null;
    ivStudyNowView.setOnClickListener(null);
    ivStudyNowView = null;
  }
}
