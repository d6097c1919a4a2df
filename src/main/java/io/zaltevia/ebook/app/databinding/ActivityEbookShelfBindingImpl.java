/*
 * Builds the activity_ebook_shelf binding from a nineteen-slot array filled by mapBindings. Slot 0
 * is the root ConstraintLayout, kept privately, and slots 1 to 18 are handed to the parent
 * constructor in its alphabetical parameter order. With no variables or observed fields, the only
 * state is mDirtyFlags, locked on this. invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package io.zaltevia.ebook.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.ebook.app.R;

public class ActivityEbookShelfBindingImpl extends ActivityEbookShelfBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The number is the index into bindings that the constructor's casts rely on; for example,
        // rv_ebook_shelf at 14 is cast to RecyclerView, so renumbering here without updating those
        // casts breaks them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ebook_shelf_title_view, 1);
        sViewsWithIds.put(R.id.bg_clear_shelf, 2);
        sViewsWithIds.put(R.id.func_clear_shelf, 3);
        sViewsWithIds.put(R.id.func_cancel_edit, 4);
        sViewsWithIds.put(R.id.stub_text_clear_shelf, 5);
        sViewsWithIds.put(R.id.group_clear_func, 6);
        sViewsWithIds.put(R.id.rl_operator_view, 7);
        sViewsWithIds.put(R.id.func_edit, 8);
        sViewsWithIds.put(R.id.func_filter, 9);
        sViewsWithIds.put(R.id.func_filter_selection, 10);
        sViewsWithIds.put(R.id.func_clear_filter, 11);
        sViewsWithIds.put(R.id.group_filter, 12);
        sViewsWithIds.put(R.id.stub_barrier_top_func, 13);
        sViewsWithIds.put(R.id.rv_ebook_shelf, 14);
        sViewsWithIds.put(R.id.rl_operator_prompt, 15);
        sViewsWithIds.put(R.id.tv_remove_book_shelf, 16);
        sViewsWithIds.put(R.id.empty_filter_view, 17);
        sViewsWithIds.put(R.id.empty_view, 18);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityEbookShelfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen is the root at slot 0 plus the eighteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityEbookShelfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameters rather than slot numbers.
        // bindings[2], bg_clear_shelf, comes first as bgClearShelf, then bindings[1] as the title
        // view, then bindings[17] and bindings[18] as the two EmptyViews.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (io.zaltevia.baselibrary.view.TitleView) bindings[1]
            , (io.zaltevia.lib.basic.widget.EmptyView) bindings[17]
            , (io.zaltevia.lib.basic.widget.EmptyView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.google.android.flexbox.FlexboxLayout) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.constraintlayout.widget.Barrier) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x1 and schedules the first rebind.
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
            // A nonzero value, including the all-ones initial one, means a rebind is still
            // outstanding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
            // With nothing to bind, clearing the flags is all that executing does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
