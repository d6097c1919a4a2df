/*
 * Builds ViewVipSimpleBinding from one mapBindings pass over the tree. The root ConstraintLayout
 * becomes clHeadBg and twelve more views are taken by id. A single flag marks pending work. No
 * variables or observable fields exist, so a rebind only clears that flag.
 */
package io.zaltevia.app.feifan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.feifan.R;

public class ViewVipSimpleBindingImpl extends ViewVipSimpleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 12 follow these ids in order; slot 0 is the root, giving the 13 slots
        // mapBindings is asked for. Adding an id means changing that count and the constructor
        // casts together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.cl_status, 2);
        sViewsWithIds.put(R.id.ivAvatarFrame, 3);
        sViewsWithIds.put(R.id.ivAvatar, 4);
        sViewsWithIds.put(R.id.ivAvatarVip, 5);
        sViewsWithIds.put(R.id.tvNick, 6);
        sViewsWithIds.put(R.id.tvVipStatus, 7);
        sViewsWithIds.put(R.id.group_renew, 8);
        sViewsWithIds.put(R.id.iv_ffTag, 9);
        sViewsWithIds.put(R.id.tv_tip_des, 10);
        sViewsWithIds.put(R.id.group_open, 11);
        sViewsWithIds.put(R.id.tvVipAction, 12);
    }

    public ViewVipSimpleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ViewVipSimpleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot numbers, not argument order: groupOpen is slot 11, groupRenew slot
        // 8, and ivBg slot 1 as a plain ImageView.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // Resets the root's tag before setRootTag attaches this binding to it.
        this.clHeadBg.setTag(null);
        setRootTag(root);
        // Lowers the flag from all bits set to 0x1 and asks for the first rebind.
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
            // Any set bit means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // True for any id; nothing is stored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields whose change would need a rebind, so this returns false for
        // any input.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets the flag under the lock hasPendingBindings uses; no view is changed.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
