/*
 * Wires SearchAssociationFragment's fields to views in the given layout and routes clicks on the
 * no-data container to onNoDataClick. The constructor binds, and unbind reverses it. unbind may
 * run only once per binding.
 */
package io.zaltevia.app.search.fragment.searchassociation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.app.search.R;

public class SearchAssociationFragment_ViewBinding implements Unbinder {
  private SearchAssociationFragment target;

  /**
   * This keeps the clicked view so that unbind can detach its listener after the fragment's field
   * has been nulled.
   */
  private View view7f090302;

  @UiThread
  public SearchAssociationFragment_ViewBinding(final SearchAssociationFragment target, View source) {
    this.target = target;

    View view;
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", AppCompatTextView.class);
    // One view lookup serves both the mClNoData field and the click target. Each findRequired call
    // throws if its id is absent from source.
    view = Utils.findRequiredView(source, R.id.cl_no_data, "field 'mClNoData' and method 'onNoDataClick'");
    target.mClNoData = Utils.castView(view, R.id.cl_no_data, "field 'mClNoData'", ConstraintLayout.class);
    view7f090302 = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps calls onNoDataClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoDataClick();
      }
    });
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAssociationFragment target = this.target;
    // A second unbind call throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNoData = null;
    target.mClNoData = null;
    target.mRecycler = null;

    // Removing the listener means the view no longer holds the anonymous listener, which captures
    // target.
    view7f090302.setOnClickListener(null);
    view7f090302 = null;
  }
}
