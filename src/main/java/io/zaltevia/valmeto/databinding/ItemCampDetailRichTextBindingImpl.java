/*
 * Binding for the rich-text layout, which has no variables and no expressions. The constructor
 * maps the single view, clears its tag, registers the binding on root and marks it dirty.
 * executeBindings then only clears that mark, so a pass never changes the view.
 */
package io.zaltevia.valmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemCampDetailRichTextBindingImpl extends ItemCampDetailRichTextBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * null because the layout has no views tracked only by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ItemCampDetailRichTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                             @NonNull View root) {
        // A single slot, because the root view is the only view mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemCampDetailRichTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                              View root,
                                              Object[] bindings) {
        // Slot 0 is the root itself, so campRichTextContainer is the same object as root.
        super(bindingComponent, root, 0
                , (io.zaltevia.lib.basic.widget.RecyclerViewFitWebView) bindings[0]
        );
        this.campRichTextContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding has, and it stands for a full refresh.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        // Nothing to push into views; clearing the flag is all that is needed to make
        // hasPendingBindings report false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so changes never request a rebind.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
