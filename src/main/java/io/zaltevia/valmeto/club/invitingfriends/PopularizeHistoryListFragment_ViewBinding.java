/*
 * Connects the fragment's five view fields to views found by id in the inflated layout, and later
 * clears them. The constructor looks up each id and casts the view to the field's type. unbind
 * nulls the fields; this is why the fragment's late callbacks check for null.
 */
package io.zaltevia.valmeto.club.invitingfriends;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class PopularizeHistoryListFragment_ViewBinding implements Unbinder {
  private PopularizeHistoryListFragment target;

  @UiThread
  public PopularizeHistoryListFragment_ViewBinding(PopularizeHistoryListFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is absent or the view
    // has another type.
    target.btnPopularizeHistoryRecylerview = Utils.findRequiredViewAsType(source, R.id.btn_popularize_history_recylerview, "field 'btnPopularizeHistoryRecylerview'", RecyclerView.class);
    target.refreshPopularizeHistoryRecylerview = Utils.findRequiredViewAsType(source, R.id.refresh_popularize_history_recylerview, "field 'refreshPopularizeHistoryRecylerview'", PtrClassicFrameLayout.class);
    target.btnPopularizeHistoryShare = Utils.findRequiredViewAsType(source, R.id.btn_popularize_history_share, "field 'btnPopularizeHistoryShare'", AppCompatButton.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopularizeHistoryListFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPopularizeHistoryRecylerview = null;
    target.refreshPopularizeHistoryRecylerview = null;
    target.btnPopularizeHistoryShare = null;
    target.mEmptyView = null;
    target.mLoadFailedView = null;
  }
}
