/*
 * Concrete binding for fragment_base_play_list. Its constructor maps the inflated tree into a
 * thirteen-slot array, with the root in slot 0 and twelve id-bearing views in slots 1 to 12. It
 * passes them to the parent in that class's parameter order, then schedules a rebind. No variables
 * or observable fields are bound, so the dirty flag only records a pending rebind.
 */
package io.zaltevia.lib.basic.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.lib.basic.R;

public class FragmentBasePlayListBindingImpl extends FragmentBasePlayListBinding  {

    /**
     * sViewsWithIds assigns each view id its array slot. sIncludes stays null, so mapBindings
     * handles no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the indexes the constructor reads. For example, iv_delete
        // is put at 5, and the constructor reads bindings[5] as ivDelete.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_play_list_name, 1);
        sViewsWithIds.put(R.id.tv_play_list_source_name, 2);
        sViewsWithIds.put(R.id.sort_view, 3);
        sViewsWithIds.put(R.id.multi_select_view, 4);
        sViewsWithIds.put(R.id.iv_delete, 5);
        sViewsWithIds.put(R.id.view_line, 6);
        sViewsWithIds.put(R.id.tv_collect, 7);
        sViewsWithIds.put(R.id.iv_collect, 8);
        sViewsWithIds.put(R.id.view_line_header, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
        sViewsWithIds.put(R.id.view_line_footer, 11);
        sViewsWithIds.put(R.id.tv_close, 12);
    }

    public FragmentBasePlayListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are thirteen slots: one for the root plus the twelve ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentBasePlayListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is cast to ChildClickableConstraintLayout and becomes clRoot, so this
        // class keeps no separate root field.
        super(bindingComponent, root, 0
            , (io.zaltevia.baselibrary.view.ChildClickableConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (io.zaltevia.lib.basic.playlist.base.ui.view.PlayListMultiSelectView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (io.zaltevia.lib.basic.playlist.base.ui.view.PlayListSortView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[9]
            );
        // This clears the root's tag, then setRootTag stores this binding on root so bind can find
        // it later.
        this.clRoot.setTag(null);
        setRootTag(root);
        // This sets the dirty flag and requests a rebind, so executeBindings runs after
        // construction.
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
        // Always false, because no observable local fields were registered and so no field change
        // can require a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so clearing the flags is the whole rebind.
            // The field starts with all bits set, and the constructor's invalidateAll narrows it
            // to 0x1.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
