/*
 * Binds the fragment's layout to its fields and click handlers. inject looks up the recycler,
 * price text and pay button by id and casts each into the target's field, then attaches debounced
 * click listeners to the dialog panel and the root view that call onClickDialogBg and onClickBg.
 * reset clears the three view fields; the fragment calls inject from onCreateView and reset from
 * onDestroyView.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class FeiFanBookBuySelectFragment$$ViewInjector<T extends io.zaltevia.valmeto.fragment.FeiFanBookBuySelectFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_recycler, "field 'mRvRecycler'");
    target.mRvRecycler = finder.castView(view, R.id.rv_recycler, "field 'mRvRecycler'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_button_pay, "field 'mTvButtonPay'");
    target.mTvButtonPay = finder.castView(view, R.id.tv_button_pay, "field 'mTvButtonPay'");
    // The quoted descriptions only label each lookup in the error raised when a required id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.bg_dialog, "method 'onClickDialogBg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickDialogBg();
        }
      });
    view = finder.findRequiredView(source, R.id.root_view, "method 'onClickBg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickBg();
        }
      });
  }

  @Override public void reset(T target) {
    target.mRvRecycler = null;
    target.mTvPrice = null;
    target.mTvButtonPay = null;
  }
}
