/*
 * Concrete binding for the region row: three views go into slots 1 to 3 and the layout has no
 * variables, so a pass only clears the dirty flag. The row's text must be set through the public
 * fields.
 */
package io.zaltevia.app.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.login.R;

public class ItemRegionBindingImpl extends ItemRegionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.login_section_title, 1);
        sViewsWithIds.put(R.id.login_region_name, 2);
        sViewsWithIds.put(R.id.login_region_item_line, 3);
    }

    public ItemRegionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots, counting the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemRegionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The reverse order matches the base parameters: line (3), name (2), title (1). Swapping
        // the two TextView arguments would still compile but would bind the wrong views.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, since there are no variables.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Replaced by 1 once the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
