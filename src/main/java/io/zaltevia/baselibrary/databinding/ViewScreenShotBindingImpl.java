/*
 * Concrete binding for view_screen_shot that finds the views once and holds no variables or
 * observed fields. A static table maps each child view id to a slot from 1 to 10 in the array that
 * mapBindings fills; slot 0 holds the root ConstraintLayout. The private constructor casts those
 * slots into the parent's fields. A single dirty flag tracks pending work: construction and
 * invalidateAll set it, and executeBindings only clears it because nothing is bound.
 */
package io.zaltevia.baselibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.baselibrary.R;

public class ViewScreenShotBindingImpl extends ViewScreenShotBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers must match the indices the private constructor reads; for example,
        // R.id.ic_share goes to slot 9, which becomes icShare.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.bg_view, 1);
        sViewsWithIds.put(R.id.stub_space_top, 2);
        sViewsWithIds.put(R.id.screen_shot_view, 3);
        sViewsWithIds.put(R.id.func_feedback, 4);
        sViewsWithIds.put(R.id.ic_feedback, 5);
        sViewsWithIds.put(R.id.text_feedback, 6);
        sViewsWithIds.put(R.id.stub_divider, 7);
        sViewsWithIds.put(R.id.func_share, 8);
        sViewsWithIds.put(R.id.ic_share, 9);
        sViewsWithIds.put(R.id.text_share, 10);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    public ViewScreenShotBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 11 is the array size: the root in slot 0 plus the ten mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ViewScreenShotBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[8]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (android.view.View) bindings[7]
                , (android.widget.Space) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);


        // setRootTag stores this binding on the root view, so a later bind on that view finds this
        // binding instead of mapping the views again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One flag bit is enough because there is no variable to track separately;
            // requestRebind then schedules executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction or invalidateAll until executeBindings resets the
            // flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is reported as set, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no change ever
        // triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
