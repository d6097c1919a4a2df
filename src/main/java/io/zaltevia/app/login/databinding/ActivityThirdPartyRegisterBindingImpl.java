/*
 * Builds the third-party-register binding from an inflated tree. mapBindings places views into
 * slots numbered by sViewsWithIds, and the private constructor casts them into the parent's
 * parameter order, tags the root and requests a first bind. One dirty-flag word, read and written
 * under the instance lock, records whether a bind is pending. With no variables or expressions in
 * the layout, executeBindings only resets that word.
 */
package io.zaltevia.app.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.login.R;

public class ActivityThirdPartyRegisterBindingImpl extends ActivityThirdPartyRegisterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot from 1 to 14; slot 0 is kept for the root that mapBindings stores
        // there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.acIv_back, 1);
        sViewsWithIds.put(R.id.cl_content, 2);
        sViewsWithIds.put(R.id.acTv_title, 3);
        sViewsWithIds.put(R.id.acTv_region, 4);
        sViewsWithIds.put(R.id.view_line, 5);
        sViewsWithIds.put(R.id.acIv_clear, 6);
        sViewsWithIds.put(R.id.spEv_phone_number, 7);
        sViewsWithIds.put(R.id.view_one, 8);
        sViewsWithIds.put(R.id.acTv_error_hint, 9);
        sViewsWithIds.put(R.id.btn_get_code, 10);
        sViewsWithIds.put(R.id.acTv_service, 11);
        sViewsWithIds.put(R.id.acTv_work_time, 12);
        sViewsWithIds.put(R.id.acTv_service_name, 13);
        sViewsWithIds.put(R.id.acTv_service_phone, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityThirdPartyRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots are needed: the root plus 14 mapped views. The length must exceed the highest
        // slot, 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityThirdPartyRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields, hence 0. Arguments follow the parent's order; for example,
        // btnGetCode is tenth and reads slot 10, the slot given to R.id.btn_get_code.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (io.zaltevia.lib.basic.widget.dialog.DialogButton) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (io.zaltevia.lib.basic.widget.edittext.SeparatorPhoneEditView) bindings[7]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout marker from the root's tag, then setRootTag records this binding there
        // so the view resolves back to this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces one bind pass to be scheduled right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; once set, it keeps hasPendingBindings true until the next
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock so that flags written on other threads are visible.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as accepted and the value is discarded, since the layout has no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always answers that no rebind is needed.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the flag is all a bind pass does here, since no view is driven by
            // expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
