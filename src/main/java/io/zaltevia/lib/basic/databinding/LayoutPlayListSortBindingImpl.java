/*
 * Concrete binding for the sort layout. The constructor maps the views by id, fills the parent's
 * three fields and tags the root with this binding. Because the layout defines no variables or
 * expressions, invalidateAll, hasPendingBindings and executeBindings only move a dirty flag
 * between set and cleared.
 */
package io.zaltevia.lib.basic.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.lib.basic.R;

public class LayoutPlayListSortBindingImpl extends LayoutPlayListSortBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the two child ids are listed; the root LinearLayout takes slot 0, which is why
        // llSortRoot comes from bindings[0].
        sViewsWithIds.put(R.id.iv_sort, 1);
        sViewsWithIds.put(R.id.tv_sort, 2);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutPlayListSortBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size: the root plus the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutPlayListSortBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // The root here is llSortRoot itself, so its tag is cleared through the inherited field
        // rather than a separate root field.
        this.llSortRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, since no variables exist; this replaces the all-ones
                // initial value.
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
        // Returns true for any id although nothing is stored, so setting a variable reports
        // success without effect.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a rebind does here; hasPendingBindings then returns false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
