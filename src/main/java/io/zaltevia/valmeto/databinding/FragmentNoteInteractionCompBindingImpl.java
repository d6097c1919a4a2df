/*
 * Wires fragment_note_interaction_comp. A static table maps three view ids to slots in the array
 * that mapBindings fills, and the constructor hands those slots to the superclass fields. Slot 0
 * holds the root LinearLayout, which gets this binding as its root tag. With no variables or
 * observers, the only state is mDirtyFlags, which invalidateAll sets and executeBindings clears.
 */
package io.zaltevia.valmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.valmeto.R;

public class FragmentNoteInteractionCompBindingImpl extends FragmentNoteInteractionCompBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because mapBindings puts the tagged root at 0; for example, the view
        // with id interact_like lands in bindings[3] and becomes interactLike.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.interact_comment, 1);
        sViewsWithIds.put(R.id.interact_favorite, 2);
        sViewsWithIds.put(R.id.interact_like, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentNoteInteractionCompBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: one slot for the root plus one for each of the three ids listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentNoteInteractionCompBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (io.zaltevia.lib.basic.detail.base.view.CustomDetailInteractView) bindings[1]
            , (io.zaltevia.lib.basic.detail.base.view.CustomDetailInteractView) bindings[2]
            , (io.zaltevia.lib.basic.detail.base.view.CustomDetailInteractView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
        // Reports success for any id and stores nothing; no code here reads a variable.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
