/*
 * Concrete binding for activity_region_list, built on a 7-slot array. mapBindings fills slot 0
 * with the root ConstraintLayout and slots 1 to 6 from sViewsWithIds, and the private constructor
 * casts them into the toolbar, search, list and quick side bar fields. With no variables or
 * observables, invalidateAll, hasPendingBindings and executeBindings only set, test and clear
 * mDirtyFlags under the instance lock.
 */
package io.zaltevia.app.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.app.login.R;

/**
 * 国家列表
 */
public class ActivityRegionListBindingImpl extends ActivityRegionListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Indices must stay unique and below the size 7 given to mapBindings. For example,
     * toolbar_view at 1 becomes the toolbarView argument.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar_view, 1);
        sViewsWithIds.put(R.id.cl_search, 2);
        sViewsWithIds.put(R.id.acTc_search_title, 3);
        sViewsWithIds.put(R.id.rv_region, 4);
        sViewsWithIds.put(R.id.qsbt_view, 5);
        sViewsWithIds.put(R.id.qsb_view, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityRegionListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the superclass field order, so bindings[3] for acTcSearchTitle goes first
     * and bindings[1] for the toolbar goes last.
     */
    private ActivityRegionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.bigkoo.quicksidebar.QuickSideBarView) bindings[6]
            , (com.bigkoo.quicksidebar.QuickSideBarTipsView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (io.zaltevia.lib.basic.widget.toolbar.ToolBarView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the mapping tag from the root before setRootTag records this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding pending and schedules the first binding pass, which only clears the
        // flags.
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
        // Accepts any id and value without storing either, and returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // For this layout, clearing the flags is the whole binding pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
