/*
 * Binds the four views that the recommend fragment uses from its layout. Each view is looked up by
 * resource id and assigned to the fragment's matching field, and reset clears those fields again.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class FeiFanRecommendFragment$$ViewInjector<T extends FeiFanRecommendFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: ButterKnife's finder fails, naming the quoted field, when the id is
   * missing from the source.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'");
    target.mLoadFailedView = finder.castView(view, R.id.load_failed_view, "field 'mLoadFailedView'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'mRlRoot'");
    target.mRlRoot = finder.castView(view, R.id.rl_root, "field 'mRlRoot'");
  }

  /**
   * After this the fragment's own null checks on mPtrFrame and mLoadFailedView see that the views
   * are gone.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mPtrFrame = null;
    target.mLoadFailedView = null;
    target.mRlRoot = null;
  }
}
