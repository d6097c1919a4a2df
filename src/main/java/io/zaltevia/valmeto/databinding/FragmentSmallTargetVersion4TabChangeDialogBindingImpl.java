/*
 * Feeds the tab-change dialog's mapped views into
 * FragmentSmallTargetVersion4TabChangeDialogBinding. The layout has no variables, so the binding
 * keeps only a dirty flag. mapBindings fills four slots, and the private constructor casts them
 * into the superclass, clears the root's tag and calls setRootTag. invalidateAll then schedules a
 * rebind, which executeBindings answers by clearing the flag.
 */
package io.zaltevia.valmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.valmeto.R;

public class FragmentSmallTargetVersion4TabChangeDialogBindingImpl extends FragmentSmallTargetVersion4TabChangeDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.new_tag_flow, 1);
        sViewsWithIds.put(R.id.iv_confirm, 2);
        // Slots: new_tag_flow is 1, iv_confirm is 2 and iv_close is 3, with 0 kept for the root.
        sViewsWithIds.put(R.id.iv_close, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSmallTargetVersion4TabChangeDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSmallTargetVersion4TabChangeDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced: ivClose takes bindings[3], ivConfirm takes bindings[2] and newTagFlow takes
        // bindings[1], so the arguments run through the slots in reverse.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (io.zaltevia.valmeto.view.NewTagFlowLayout) bindings[1]
            );
        // The root has no id in the listing above, so it is kept here rather than in a superclass
        // field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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

    /**
     * Accepts any variableId by returning true, and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false because no local fields are registered for observation.
     */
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
