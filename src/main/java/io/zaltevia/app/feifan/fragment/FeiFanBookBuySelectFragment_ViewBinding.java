/*
 * Connects FeiFanBookBuySelectFragment to its inflated view. The constructor looks up three
 * required views by id, stores them in the fragment's fields, and attaches debounced click
 * listeners on bg_dialog and root_view that forward to onClickDialogBg and onClickBg. unbind
 * reverses this by nulling those fields and removing both listeners.
 */
package io.zaltevia.app.feifan.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.app.feifan.R;

public class FeiFanBookBuySelectFragment_ViewBinding implements Unbinder {
  private FeiFanBookBuySelectFragment target;

  private View bgDialogView;

  private View rootView;

  @UiThread
  public FeiFanBookBuySelectFragment_ViewBinding(final FeiFanBookBuySelectFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or of another class; the quoted text
    // names the field in that error.
    target.mRvRecycler = Utils.findRequiredViewAsType(source, R.id.rv_recycler, "field 'mRvRecycler'", RecyclerView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvButtonPay = Utils.findRequiredViewAsType(source, R.id.tv_button_pay, "field 'mTvButtonPay'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bg_dialog, "method 'onClickDialogBg'");
    bgDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDialogBg();
      }
    });
    view = Utils.findRequiredView(source, R.id.root_view, "method 'onClickBg'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeiFanBookBuySelectFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRecycler = null;
    target.mTvPrice = null;
    target.mTvButtonPay = null;

    bgDialogView.setOnClickListener(null);
    bgDialogView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
