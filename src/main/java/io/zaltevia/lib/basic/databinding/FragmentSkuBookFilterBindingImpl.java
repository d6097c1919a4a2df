/*
 * Completes FragmentSkuBookFilterBinding by resolving its views from the inflated tree and
 * tracking a dirty flag. mapBindings fills a three-slot array, with the root LinearLayoutCompat in
 * slot 0. The private constructor casts slots 1 and 2 into the superclass fields, and then
 * invalidateAll marks the binding dirty. No variables or observable fields are handled, so a
 * rebind only resets the flag.
 */
package io.zaltevia.lib.basic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.view.SkuFilterView;

public class FragmentSkuBookFilterBindingImpl extends FragmentSkuBookFilterBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayoutCompat mboundView0;

  /**
   * Every bit is set at creation, so hasPendingBindings is true until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.skuFilterLine, 1);
    // The root has no entry here because it always takes slot 0. The two ids fill slots 1 and 2.
    sViewsWithIds.put(R.id.skuFilterView, 2);
  }

  public FragmentSkuBookFilterBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: the root plus the two ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentSkuBookFilterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (View) bindings[1], (SkuFilterView) bindings[2]);
    this.mboundView0 = (LinearLayoutCompat) bindings[0];
    // Removes the layout tag from the root, and setRootTag links root back to this binding.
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id and keeps nothing.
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
      // Clearing the flag is the whole rebind, since nothing in this binding pushes values into
      // views.
      mDirtyFlags = 0;
    }
  }
}
