/*
 * Concrete binding for activity_ebook_read. The public constructor walks the view tree once with
 * mapBindings, placing each view listed in sViewsWithIds at its index in an array, then casts
 * those entries into the superclass fields. The layout declares no variables and no observed
 * fields. The dirty flags therefore only record whether a rebind is still pending.
 */
package org.geometerplus.zlibrary.ui.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.geometerplus.zlibrary.ui.android.R;

public class ActivityEbookReadBindingImpl extends ActivityEbookReadBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Indexes 1 to 3 go to the id'd views; index 0 is the root, so the array built in the
    // constructor has 4 slots.
    sViewsWithIds.put(R.id.activity_ebook_read_tv_time, 1);
    sViewsWithIds.put(R.id.activity_ebook_read_rl_share, 2);
    sViewsWithIds.put(R.id.activity_ebook_read_tv_share, 3);
  }
  @NonNull
  private final LinearLayoutCompat mboundView0;

  public ActivityEbookReadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityEbookReadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observed fields. Arguments follow the superclass order: share layout (2),
    // share text (3), time text (1).
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[2]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[1]
        );
    this.mboundView0 = (LinearLayoutCompat) bindings[0];
    // Clears the root's layout tag after mapping; setRootTag then marks the root as belonging to
    // this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit marks everything dirty; requestRebind schedules executeBindings to run
        // later.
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
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate. Clearing the flags is all a rebind does, and
      // afterwards hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }

  private  long mDirtyFlags = 0xffffffffffffffffL;
}
