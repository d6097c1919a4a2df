/*
 * Data binding for a toolbar layout that has views but no bound variables. The static table maps
 * 15 view ids to slots of a 16-slot array that mapBindings fills, with slot 0 holding the root
 * Toolbar. The private constructor hands those slots to the base class in the order it expects.
 * Binding state is a single dirty flag: invalidateAll sets it and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reports it. onFieldChange never marks anything
 * dirty.
 */
package io.zaltevia.lib.basic.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.lib.basic.R;

public class ToolbarViewBindingImpl extends ToolbarViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers put here must match the bindings indices cast in the private
        // constructor. For example, R.id.ac_et_search_view_msg goes to slot 10 and bindings[10] is
        // cast to AppCompatEditText, so changing one side alone casts the wrong view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ac_iv_left, 1);
        sViewsWithIds.put(R.id.ac_iv_left_title, 2);
        sViewsWithIds.put(R.id.ac_iv_center, 3);
        sViewsWithIds.put(R.id.ac_tv_center_title, 4);
        sViewsWithIds.put(R.id.cl_search_layout, 5);
        sViewsWithIds.put(R.id.ac_iv_search_layout_icon, 6);
        sViewsWithIds.put(R.id.ac_tv_search_layout_txt, 7);
        sViewsWithIds.put(R.id.cl_search_input, 8);
        sViewsWithIds.put(R.id.ac_iv_search_view_icon, 9);
        sViewsWithIds.put(R.id.ac_et_search_view_msg, 10);
        sViewsWithIds.put(R.id.ac_iv_search_view_clear, 11);
        sViewsWithIds.put(R.id.ac_iv_right, 12);
        sViewsWithIds.put(R.id.ac_iv_rightmost, 13);
        sViewsWithIds.put(R.id.ac_tv_right_title, 14);
        sViewsWithIds.put(R.id.bottom_line, 15);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ToolbarViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: slot 0 for the root plus the 15 id slots from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ToolbarViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatEditText) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (android.view.View) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            );
        // The toolbar's tag is cleared and setRootTag ties this binding to root before
        // invalidateAll runs, so the first rebind sees a finished object.
        this.baseToolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes and reads of the flag lock on this binding, so a rebind request and
        // executeBindings on another thread see the same value.
        synchronized(this) {
                // Any nonzero value means bindings are pending, and 0x1L replaces the all-ones
                // starting value.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so clearing the flag is all that happens, and
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
