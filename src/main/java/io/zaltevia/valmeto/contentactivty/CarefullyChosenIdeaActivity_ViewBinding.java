/*
 * Connects the five annotated view fields of CarefullyChosenIdeaActivity to views looked up by id,
 * and clears them again on unbind. The one-argument constructor searches the activity's decor
 * view, and unbind may be called only once.
 */
package io.zaltevia.valmeto.contentactivty;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;

public class CarefullyChosenIdeaActivity_ViewBinding implements Unbinder {
  private CarefullyChosenIdeaActivity target;

  @UiThread
  public CarefullyChosenIdeaActivity_ViewBinding(CarefullyChosenIdeaActivity target) {
    // Delegates with the whole window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarefullyChosenIdeaActivity_ViewBinding(CarefullyChosenIdeaActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or its view has
    // another type.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarefullyChosenIdeaActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.mEmptyView = null;
    target.mRecyclerView = null;
    target.mPtrFrame = null;
    target.mTitleView = null;
    target.mRlRoot = null;
  }
}
