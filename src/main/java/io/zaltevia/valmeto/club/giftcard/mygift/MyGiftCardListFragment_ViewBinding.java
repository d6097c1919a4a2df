/*
 * Looks up the fragment's three bound views and the txt_ok button in the inflated root and wires
 * the button's clicks to onClickTxtOk; a missing id or a view of the wrong type fails with an
 * error naming the field. unbind nulls those fields and detaches the listener, and a second unbind
 * throws.
 */
package io.zaltevia.valmeto.club.giftcard.mygift;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.business.GiftCardUnitSelectorView;

public class MyGiftCardListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MyGiftCardListFragment target;

  /**
   * Kept so unbind can remove its click listener.
   */
  private View txtOkView;

  @UiThread
  public MyGiftCardListFragment_ViewBinding(final MyGiftCardListFragment target, View source) {
    this.target = target;

    target.mViewContainer = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'mViewContainer'", FrameLayout.class);
    target.mViewSelector = Utils.findRequiredViewAsType(source, R.id.view_selector, "field 'mViewSelector'", GiftCardUnitSelectorView.class);
    target.mClEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'mClEmpty'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_ok, "method 'onClickTxtOk'");
    txtOkView = view;
    // The debouncing listener collapses rapid repeated taps into one call, so login is not
    // requested twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGiftCardListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewContainer = null;
    target.mViewSelector = null;
    target.mClEmpty = null;

    txtOkView.setOnClickListener(null);
    txtOkView = null;
  }
}
