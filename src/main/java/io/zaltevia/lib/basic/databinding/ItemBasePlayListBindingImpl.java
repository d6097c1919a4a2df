/*
 * Completes ItemBasePlayListBinding by locating its eleven views and tracking whether a rebind is
 * pending. mapBindings fills an array whose slot 0 is the root ConstraintLayout and whose slots 1
 * to 10 follow sViewsWithIds. The private constructor casts each slot into the matching superclass
 * field. invalidateAll then marks the binding dirty and requests a rebind. executeBindings sets no
 * view values and only resets the flag.
 */
package io.zaltevia.lib.basic.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.lib.basic.R;

public class ItemBasePlayListBindingImpl extends ItemBasePlayListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Every bit is set initially, so hasPendingBindings is true until the first executeBindings
   * runs.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.space_left, 1);
    sViewsWithIds.put(R.id.iv_select, 2);
    sViewsWithIds.put(R.id.iv_play, 3);
    sViewsWithIds.put(R.id.pb_loading, 4);
    sViewsWithIds.put(R.id.tv_media_name, 5);
    sViewsWithIds.put(R.id.tv_media_hint, 6);
    sViewsWithIds.put(R.id.down_root, 7);
    sViewsWithIds.put(R.id.iv_down, 8);
    sViewsWithIds.put(R.id.tv_download_progress, 9);
    // Ten ids fill slots 1 to 10. The root takes slot 0 and needs no entry.
    sViewsWithIds.put(R.id.view_foot, 10);
  }

  public ItemBasePlayListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eleven slots: the root plus the ten ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ItemBasePlayListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order. For example, ivDown comes
    // third from slot 8, spaceLeft comes from slot 1, and clRoot is the root in slot 0.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (FrameLayout) bindings[7], (AppCompatImageView) bindings[8], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[2], (ProgressBar) bindings[4], (Space) bindings[1], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[5], (View) bindings[10]);
    // Clears the layout tag on the root, and setRootTag records this binding on root for later
    // lookups.
    this.clRoot.setTag(null);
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
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, because no observable fields are registered and the local field count passed
    // to the superclass is 0.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Resetting to 0 ends the pending state that invalidateAll set.
      mDirtyFlags = 0;
    }
  }
}
