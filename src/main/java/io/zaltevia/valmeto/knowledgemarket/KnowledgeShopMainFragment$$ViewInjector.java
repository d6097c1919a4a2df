/*
 * Wires the three views of KnowledgeShopMainFragment for ButterKnife: inject looks up each
 * required view by id in the source and casts it to the field's type, failing with the quoted
 * field name if it is missing or of the wrong type, and reset clears the same fields.
 */
package io.zaltevia.valmeto.knowledgemarket;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class KnowledgeShopMainFragment$$ViewInjector<T extends KnowledgeShopMainFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.mRecycleView = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recycleView, "field 'mRecycleView'"), R.id.recycleView, "field 'mRecycleView'"));
    target.mPtrFrame = ((PtrClassicFrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'"), R.id.ptr_frame, "field 'mPtrFrame'"));
    target.mLoadFailedView = ((LoadFailedView)finder.castView((View)finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'"), R.id.load_failed_view, "field 'mLoadFailedView'"));
  }
  
  @Override
  public void reset(T target)
  {
    // Reached through ButterKnife.reset in the fragment's onDestroyView, so fragment code that may
    // run after its view is gone must null-check these fields.
    target.mRecycleView = null;
    target.mPtrFrame = null;
    target.mLoadFailedView = null;
  }
}
