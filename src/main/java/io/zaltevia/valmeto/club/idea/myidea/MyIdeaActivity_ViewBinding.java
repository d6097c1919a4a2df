/*
 * Fills MyIdeaActivity's six view fields by looking up each id in a root view and casting it to
 * the field's type, and sets them back to null on unbind. The activity creates this binding
 * through ButterKnife.bind in onCreate, before initView reads these fields.
 */
package io.zaltevia.valmeto.club.idea.myidea;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class MyIdeaActivity_ViewBinding implements Unbinder {
  private MyIdeaActivity target;

  @UiThread
  public MyIdeaActivity_ViewBinding(MyIdeaActivity target) {
    // Uses the window's decor view as the lookup root, so every id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIdeaActivity_ViewBinding(MyIdeaActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has a different view type; the string
    // names the field in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIdeaActivity target = this.target;
    // A second unbind throws instead of passing silently. After unbind the view fields are null,
    // which the null checks in autoRefresh allow for.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRecycler = null;
    target.mPtrFrame = null;
    target.mLoadFailedView = null;
    target.mEmptyView = null;
    target.mClRoot = null;
  }
}
