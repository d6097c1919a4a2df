/*
 * Looks up the four views HotRecommendListActivity declares with @BindView in a root view and
 * assigns them to its fields; unbind sets them back to null so the activity no longer holds them.
 */
package io.zaltevia.app.ebook.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.ebook.app.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class HotRecommendListActivity_ViewBinding implements Unbinder {
  private HotRecommendListActivity target;

  @UiThread
  public HotRecommendListActivity_ViewBinding(HotRecommendListActivity target) {
    // Without an explicit root the window's decor view is searched, which contains the layout set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotRecommendListActivity_ViewBinding(HotRecommendListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.activity_hot_recommend_list_load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.activity_hot_recommend_list_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.activity_hot_recommend_list_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.activity_hot_recommend_list_tv_title_view, "field 'mTvTitleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotRecommendListActivity target = this.target;
    // A second unbind is rejected because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadFailedView = null;
    target.mRecycler = null;
    target.mPtrFrame = null;
    target.mTvTitleView = null;
  }
}
