/*
 * Binds MyRewardActivity's view fields to the views in its layout, and clears them again later. A
 * constructor looks up each view by id under a root view, casts it to the field's type and stores
 * it on the activity. unbind later sets those same fields to null. Construct it on the UI thread
 * after the activity's content view is set, and call unbind no more than once.
 */
package io.zaltevia.valmeto.club.task;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class MyRewardActivity_ViewBinding implements Unbinder {
  private MyRewardActivity target;

  @UiThread
  public MyRewardActivity_ViewBinding(MyRewardActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRewardActivity_ViewBinding(MyRewardActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is absent or the view has a
    // different type.
    target.mEvEmptyView = Utils.findRequiredViewAsType(source, R.id.activity_my_reward_ev_empty_view, "field 'mEvEmptyView'", EmptyView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.activity_my_reward_lfv_load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mRvRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_my_reward_rv_recycler_view, "field 'mRvRecyclerView'", RecyclerView.class);
    target.mPcflRefresh = Utils.findRequiredViewAsType(source, R.id.activity_my_reward_pcfl_refresh, "field 'mPcflRefresh'", PtrClassicFrameLayout.class);
    target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.activity_my_reward_tv_title_view, "field 'mTvTitleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRewardActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEvEmptyView = null;
    target.mLoadFailedView = null;
    target.mRvRecyclerView = null;
    target.mPcflRefresh = null;
    target.mTvTitleView = null;
  }
}
