/*
 * Binds four view fields of the book-list activity to views looked up by id, and clears them on
 * unbind. Either constructor fills all four fields at once. Unbind may run only once, because it
 * nulls the target reference and a second call throws.
 */
package io.zaltevia.app.feifan.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.app.feifan.R;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class FeifanFreeBookListActivity_ViewBinding implements Unbinder {
  private FeifanFreeBookListActivity target;

  @UiThread
  public FeifanFreeBookListActivity_ViewBinding(FeifanFreeBookListActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeifanFreeBookListActivity_ViewBinding(FeifanFreeBookListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeifanFreeBookListActivity target = this.target;
    // A null target marks an instance that was already unbound, so a repeated unbind fails here
    // and does not pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPtrFrame = null;
    target.mTitleView = null;
    target.mLoadFailedView = null;
  }
}
