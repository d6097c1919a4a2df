/*
 * Concrete binding for the register guide layout: the constructor maps four views into slots 1 to
 * 4. One dirty bit records that the holder changed, so the next pass re-reads it and resets the
 * agreement box listener.
 */
package io.zaltevia.app.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.login.BR;
import io.zaltevia.app.login.R;
import io.zaltevia.app.login.viewmodel.loginguide.LoginCheckBoxHolder;

public class FragmentRegisterGuideLoginBindingImpl extends FragmentRegisterGuideLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.login_register_guide_weixin, 1);
        sViewsWithIds.put(R.id.login_register_guide_login, 2);
        sViewsWithIds.put(R.id.cb_agree, 3);
        sViewsWithIds.put(R.id.actLl_login_aggreement, 4);
    }

    public FragmentRegisterGuideLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus the four views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentRegisterGuideLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base parameters come in reverse slot order, with slot 4, the agreement row, first.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // BR.holder is the only variable; a value of another type fails the cast with
        // ClassCastException.
        if (BR.holder == variableId) {
            setHolder((LoginCheckBoxHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHolder(@Nullable LoginCheckBoxHolder holder) {
        this.mHolder = holder;
        synchronized (this) {
            // OR keeps bits already set, though bit 1 is the only one used.
            mDirtyFlags |= 0x1L;
        }
        // Schedules the pass that copies the new holder's listener onto cbAgree.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** The agreement box reports its changes to the holder's listener. */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setHolder during the pass sets the bit again
            // and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // With no holder the listener is set to null, removing any earlier one.
            cbAgree.setOnCheckedChangeListener(mHolder == null ? null : mHolder.getOnCheckedChangeListener());
        }
    }

    /**
     * Overwritten by invalidateAll in the constructor; only bit 1 is read.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
