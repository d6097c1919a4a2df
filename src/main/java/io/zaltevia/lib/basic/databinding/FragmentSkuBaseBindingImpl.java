/*
 * Fills FragmentSkuBaseBinding by finding the layout's views through an id-to-slot table and
 * tracking whether a rebind is pending. The public constructor walks the root view with
 * mapBindings, and the private one casts each slot to its view type. invalidateAll then marks the
 * binding dirty and requests a rebind. No view values are set anywhere, so executeBindings only
 * clears the dirty flag.
 */
package io.zaltevia.lib.basic.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class FragmentSkuBaseBindingImpl extends FragmentSkuBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final CoordinatorLayout mboundView0;

  /**
   * Starts with every bit set, so the binding is dirty from creation. It is read and written only
   * under this object's lock.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Slot numbers index the array that mapBindings returns. Slot 0 is kept for the root view, so
    // the eight ids take slots 1 to 8.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBarLayout, 1);
    sViewsWithIds.put(R.id.flFilter, 2);
    sViewsWithIds.put(R.id.ptrFrame, 3);
    sViewsWithIds.put(R.id.rvSkuItem, 4);
    sViewsWithIds.put(R.id.emptyView, 5);
    sViewsWithIds.put(R.id.loadFailView, 6);
    sViewsWithIds.put(R.id.flMask, 7);
    sViewsWithIds.put(R.id.flRead, 8);
  }

  public FragmentSkuBaseBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Nine slots: the root plus the eight ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FragmentSkuBaseBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Views are matched by slot number, not by argument order. For example, emptyView is the
    // second view argument but sits in slot 5, and flMask comes from slot 7.
    super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (EmptyView) bindings[5], (FrameLayout) bindings[2], (View) bindings[7], (FrameLayout) bindings[8], (LoadFailedView) bindings[6], (PtrClassicFrameLayout) bindings[3], (ExposureRecycleView) bindings[4]);
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    // Clears the tag that the layout put on the root. setRootTag then stores this binding on root,
    // so later lookups of that view return it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction or the last invalidateAll until executeBindings resets the flags to
      // 0.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any variableId and returns true without storing the value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // No view is touched here; clearing the flags only ends the pending state.
      mDirtyFlags = 0;
    }
  }
}
