/*
 * Connects the training camp main layout to its abstract binding. It only locates views and needs
 * no model values. The static table places four views by id into slots 1 to 4 of a five-slot
 * array, with the root ConstraintLayout in slot 0. Dirty flags exist only so that
 * hasPendingBindings reports the first pass, and executeBindings just clears them.
 */
package io.zaltevia.app.camp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.app.camp.R;

public class ActivityTrainingCampMainBindingImpl extends ActivityTrainingCampMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout has no included layouts, so no include table is needed.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.training_camp_main_ptr, 2);
        sViewsWithIds.put(R.id.training_camp_main_content, 3);
        sViewsWithIds.put(R.id.load_failed_view, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityTrainingCampMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover the root at index 0 plus the four views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityTrainingCampMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so onFieldChange never gets a field id to handle.
        super(bindingComponent, root, 0
            , (io.zaltevia.lib.basic.widget.LoadFailedView) bindings[4]
            , (io.zaltevia.baselibrary.view.TitleView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (in.srain.cube.views.ptr.PtrClassicFrameLayout) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's binding tag is cleared once it has been found, and setRootTag then stores
        // this binding on the root so a later bind on that view returns this instance.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * With no variables or expressions to apply, a binding pass only resets the flags, which makes
     * hasPendingBindings return false afterwards.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
