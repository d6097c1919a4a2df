/*
 * Concrete binding for the small-target layout. It finds twelve views once and hands them to the
 * parent's fields in the parent's parameter order. It binds no data, so its only state is a dirty
 * flag. Construction maps the views, clears the root tag, records the binding on root and then
 * calls invalidateAll, which sets the flag to 1 and requests a rebind. executeBindings later
 * resets the flag to 0.
 */
package io.zaltevia.valmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.valmeto.R;

public class ViewSmallTargetActivityBindingImpl extends ViewSmallTargetActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Names slots 1 to 11. Slot 0 is the root ConstraintLayout, which makes 12 slots in all
        // for mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_ting_step1, 1);
        sViewsWithIds.put(R.id.tv_ting_step2, 2);
        sViewsWithIds.put(R.id.tv_ting_step3, 3);
        sViewsWithIds.put(R.id.progress_bar_ting, 4);
        sViewsWithIds.put(R.id.iv_ting_step1, 5);
        sViewsWithIds.put(R.id.iv_ting_step2, 6);
        sViewsWithIds.put(R.id.iv_ting_step3, 7);
        sViewsWithIds.put(R.id.tv_ting_step1_gift, 8);
        sViewsWithIds.put(R.id.tv_ting_step2_gift, 9);
        sViewsWithIds.put(R.id.tv_ting_step3_gift, 10);
        sViewsWithIds.put(R.id.tv_finish_tag, 11);
    }
    /**
     * -1 (all bits set) until invalidateAll in the constructor sets it to 1. hasPendingBindings
     * stays true until executeBindings writes 0.
     */
    private long mDirtyFlags = -1L;

    public ViewSmallTargetActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ViewSmallTargetActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are ordered by the parent's parameters, not by slot. After slot 0 come the images
        // 5, 6 and 7, the progress bar 4 and the finish tag 11, then the step and gift texts
        // paired as 1 and 8, 2 and 9, 3 and 10.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        // clTingShuProgress is bindings[0], the root, so this clears its tag before setRootTag
        // records the binding on root.
        this.clTingShuProgress.setTag(null);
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
    public void executeBindings() {
        // nothing is bound; just clear the dirty state
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
