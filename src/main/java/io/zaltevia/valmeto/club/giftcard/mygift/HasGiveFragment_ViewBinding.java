/*
 * Connects the fragment's three annotated view fields to views found by id in the inflated layout,
 * and clears them again on unbind. The constructor does all lookups at once, and unbind must
 * follow it exactly once.
 */
package io.zaltevia.valmeto.club.giftcard.mygift;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;

public class HasGiveFragment_ViewBinding implements Unbinder {
  private HasGiveFragment target;

  @UiThread
  public HasGiveFragment_ViewBinding(HasGiveFragment target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes the lookup fail, and the quoted field name
    // is used in that error message.
    target.mFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mFrame'", PtrClassicFrameLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HasGiveFragment target = this.target;
    // A second unbind without a new bind throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields makes null checks such as the one in autoRefresh see that the view is
    // gone.
    target.mFrame = null;
    target.mRecycler = null;
    target.mEmptyView = null;
  }
}
