/*
 * Completes FragmentSkuBookReadBinding from an inflated view tree. Unlike a layout with a separate
 * root field, here the root itself is the LinearLayoutCompat that is exposed as
 * viewSkuFilterLlRead. mapBindings fills four slots, the private constructor casts them into the
 * superclass fields, and invalidateAll marks the binding dirty. executeBindings later clears that
 * flag without changing any view.
 */
package io.zaltevia.lib.basic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.lib.basic.R;

public class FragmentSkuBookReadBindingImpl extends FragmentSkuBookReadBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * All bits set at creation means a binding is pending from the start. The field is guarded by
   * this object's lock.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_sku_filter_tv_no_limit, 1);
    sViewsWithIds.put(R.id.view_sku_filter_tv_readed, 2);
    // The three text views take slots 1 to 3, and slot 0 is always the root.
    sViewsWithIds.put(R.id.view_sku_filter_tv_unread, 3);
  }

  public FragmentSkuBookReadBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots: the root plus three ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentSkuBookReadBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0 is the root, so viewSkuFilterLlRead is the layout's root view. Slots 1 to 3 follow
    // the order set in sViewsWithIds.
    super(bindingComponent, root, 0, (LinearLayoutCompat) bindings[0], (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3]);
    // Clears the layout tag on the root through the field that now holds it. setRootTag then
    // attaches this binding to root.
    this.viewSkuFilterLlRead.setTag(null);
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
    // Reports any variable id as set while storing nothing.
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
      mDirtyFlags = 0;
    }
  }
}
