/*
 * Concrete binding for the switch-button layout. It finds the seven views once, passes them to the
 * parent's typed fields and tracks only a dirty flag, because it binds no data. Construction runs
 * in a fixed order: map the views, clear the root tag, record the binding on root, then
 * invalidateAll. invalidateAll sets the flag to 1 and asks the library for a rebind, and
 * executeBindings later clears the flag to 0.
 */
package io.zaltevia.valmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.valmeto.R;

public class ViewReactLikeSwitchButtonBindingImpl extends ViewReactLikeSwitchButtonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Names slots 1 to 6. Slot 0 is the root ConstraintLayout, which is why mapBindings is
        // asked for 7 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_slide, 1);
        sViewsWithIds.put(R.id.space_start, 2);
        sViewsWithIds.put(R.id.center_guide, 3);
        sViewsWithIds.put(R.id.space_end, 4);
        sViewsWithIds.put(R.id.text_start, 5);
        sViewsWithIds.put(R.id.text_end, 6);
    }
    /**
     * -1 until invalidateAll sets it to 1 in the constructor. hasPendingBindings reports true for
     * any nonzero value.
     */
    private long mDirtyFlags = -1L;

    public ViewReactLikeSwitchButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewReactLikeSwitchButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order rather than slot order: slot 3 (center_guide)
        // comes first and slot 0 comes last, as viewRoot.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (Space) bindings[4]
            , (Space) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[1]
            );
        // viewRoot is bindings[0], so this clears the tag on the layout root before setRootTag
        // records this binding there.
        this.viewRoot.setTag(null);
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
