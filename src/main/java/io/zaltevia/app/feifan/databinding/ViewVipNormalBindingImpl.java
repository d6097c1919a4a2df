/*
 * Fills ViewVipNormalBinding's fields from a single mapBindings pass, in which the root
 * ConstraintLayout itself becomes clHeadBg. It then tracks a one-bit flag. With no variables or
 * observed fields, a rebind just clears that flag.
 */
package io.zaltevia.app.feifan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.feifan.R;

public class ViewVipNormalBindingImpl extends ViewVipNormalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 8 follow these ids in order; slot 0 is the root, so mapBindings needs 9
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vst_simple, 1);
        sViewsWithIds.put(R.id.llHeadBottom, 2);
        sViewsWithIds.put(R.id.ivRightWeek, 3);
        sViewsWithIds.put(R.id.tvRightWeek, 4);
        sViewsWithIds.put(R.id.ivRightFd, 5);
        sViewsWithIds.put(R.id.tvRightFd, 6);
        sViewsWithIds.put(R.id.ivRightAll, 7);
        sViewsWithIds.put(R.id.tvRightAll, 8);
    }

    public ViewVipNormalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewVipNormalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is cast from a fixed slot, e.g. ivRightAll from 7 and vstSimple from 1;
        // moving an id in the static map without changing these indices would cast the wrong view.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (io.zaltevia.app.feifan.vip.VipSimpleTipView) bindings[1]
            );
        // clHeadBg is the root here, so its tag is reset before setRootTag links this binding to
        // it.
        this.clHeadBg.setTag(null);
        setRootTag(root);
        // Lowers the flag from its all-bits starting value to 0x1 and requests the first rebind.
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
            // Stays true from construction until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id without keeping the value.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the only state this binding keeps; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
