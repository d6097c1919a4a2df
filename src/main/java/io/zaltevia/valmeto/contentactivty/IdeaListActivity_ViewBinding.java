/*
 * Binds the views of an IdeaListActivity under a root view into its fields. It also wires the
 * add-idea row to onClickAddIdea through a debouncing click listener. The row is kept in a field
 * of its own, so unbind can remove the listener after it clears all six activity fields.
 */
package io.zaltevia.valmeto.contentactivty;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;

public class IdeaListActivity_ViewBinding implements Unbinder {
  private IdeaListActivity target;

  /**
   * Kept here, apart from the activity's field, because unbind nulls the activity's fields before
   * it removes the listener.
   */
  private View rlAddIdeaView;

  @UiThread
  public IdeaListActivity_ViewBinding(IdeaListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdeaListActivity_ViewBinding(final IdeaListActivity target, View source) {
    this.target = target;

    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    View view;
    // The message names both the field and the click method, so a missing id reports both of them.
    view = Utils.findRequiredView(source, R.id.rl_add_idea, "field 'mRlAddIdea' and method 'onClickAddIdea'");
    // castView checks that the view already found is a RelativeLayout before it is stored.
    target.mRlAddIdea = Utils.castView(view, R.id.rl_add_idea, "field 'mRlAddIdea'", RelativeLayout.class);
    rlAddIdeaView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap calls
    // onClickAddIdea only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddIdea();
      }
    });
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdeaListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mRecyclerView = null;
    target.mPtrFrame = null;
    target.mTitleView = null;
    target.mRlAddIdea = null;
    target.mRlRoot = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    rlAddIdeaView.setOnClickListener(null);
    rlAddIdeaView = null;
  }
}
