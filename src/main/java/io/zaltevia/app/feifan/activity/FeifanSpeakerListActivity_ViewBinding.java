/*
 * Connects the speaker list activity to its five views: the list, the pull-to-refresh frame, the
 * title bar, the empty view and the load-failed view. Lookups use ids from the basic library's R
 * class under the given root, and unbind() nulls every field once.
 */
package io.zaltevia.app.feifan.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class FeifanSpeakerListActivity_ViewBinding implements Unbinder {
  private FeifanSpeakerListActivity target;

  @UiThread
  public FeifanSpeakerListActivity_ViewBinding(FeifanSpeakerListActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeifanSpeakerListActivity_ViewBinding(FeifanSpeakerListActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the requested class, so
    // onCreate fails at binding time rather than later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeifanSpeakerListActivity target = this.target;
    // Calling unbind() a second time throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once nulled, the activity's own checks on mPtrFrame and mLoadFailedView make late callbacks
    // do nothing.
    target.mRecyclerView = null;
    target.mPtrFrame = null;
    target.mTitleView = null;
    target.mEmptyView = null;
    target.mLoadFailedView = null;
  }
}
