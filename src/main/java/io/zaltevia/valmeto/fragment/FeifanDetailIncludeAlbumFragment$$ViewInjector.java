/*
 * Binds the two views of FeifanDetailIncludeAlbumFragment on top of the base detail fragment's
 * bindings. inject looks up and casts the recycler and the container layout into their fields, and
 * reset clears those same two fields.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.module.base.fragment.DetailModuleBaseFragment$$ViewInjector;

public class FeifanDetailIncludeAlbumFragment$$ViewInjector<T extends FeifanDetailIncludeAlbumFragment> extends DetailModuleBaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Lets the superclass bind the DetailModuleBaseFragment fields first; reset likewise clears
    // them before these two.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv_recycler, "field 'mRvRecycler'");
    target.mRvRecycler = (RecyclerView) finder.castView(view, R.id.rv_recycler, "field 'mRvRecycler'");
    view = finder.findRequiredView(source, R.id.cl_layout, "field 'mClLayout'");
    target.mClLayout = (ConstraintLayout) finder.castView(view, R.id.cl_layout, "field 'mClLayout'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mRvRecycler = null;
    target.mClLayout = null;
  }
}
