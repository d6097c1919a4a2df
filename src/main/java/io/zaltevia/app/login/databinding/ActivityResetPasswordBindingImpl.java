/*
 * Turns an inflated activity_reset_password tree into a ready binding. mapBindings first collects
 * the views into an array whose slots are set by sViewsWithIds. The private constructor then casts
 * each slot into the parameter order the parent expects, tags the root and calls invalidateAll.
 * Pending work is tracked in a single dirty-flag word guarded by the instance lock. The layout
 * binds no variables or expressions, so executeBindings only clears that word and nothing else
 * changes on screen.
 */
package io.zaltevia.app.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.login.R;

public class ActivityResetPasswordBindingImpl extends ActivityResetPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings creates no nested bindings.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is left out because
        // mapBindings puts the root there, which is why the numbers run from 1 to 23.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.acIv_back, 1);
        sViewsWithIds.put(R.id.cl_content, 2);
        sViewsWithIds.put(R.id.acTv_title, 3);
        sViewsWithIds.put(R.id.acTv_region, 4);
        sViewsWithIds.put(R.id.view_line, 5);
        sViewsWithIds.put(R.id.acIv_clear, 6);
        sViewsWithIds.put(R.id.spEt_phone, 7);
        sViewsWithIds.put(R.id.view_one, 8);
        sViewsWithIds.put(R.id.acTv_get_code, 9);
        sViewsWithIds.put(R.id.view_line_code, 10);
        sViewsWithIds.put(R.id.acEt_code, 11);
        sViewsWithIds.put(R.id.view_two, 12);
        sViewsWithIds.put(R.id.cl_pwd, 13);
        sViewsWithIds.put(R.id.acEt_password, 14);
        sViewsWithIds.put(R.id.acCb_pwd_visible, 15);
        sViewsWithIds.put(R.id.view_three, 16);
        sViewsWithIds.put(R.id.acTv_error_hint, 17);
        sViewsWithIds.put(R.id.llVoice, 18);
        sViewsWithIds.put(R.id.acTv_voice_code, 19);
        sViewsWithIds.put(R.id.db_get_code, 20);
        sViewsWithIds.put(R.id.acTv_work_time, 21);
        sViewsWithIds.put(R.id.acTv_service_name, 22);
        sViewsWithIds.put(R.id.acTv_service_phone, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityResetPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the array length: the root at slot 0 plus the 23 mapped slots. A smaller length
        // would let the highest slot, 23, fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityResetPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is bound. Each cast takes its slot in
        // the parent's parameter order; for example, acCbPwdVisible comes first and is read from
        // slot 15, the slot given to R.id.acCb_pwd_visible above.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[15]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[11]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (io.zaltevia.lib.basic.widget.dialog.DialogButton) bindings[20]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
            , (io.zaltevia.lib.basic.widget.edittext.SeparatorPhoneEditView) bindings[7]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag held the layout marker used during mapping and is cleared here.
        // setRootTag then stores this binding on the root, so later lookups of that view return
        // this same instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that one bind pass is scheduled after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used. Setting it makes hasPendingBindings report true
                // until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock as the writes, so a flag set on another thread is seen
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and never uses the value, because the layout declares no
        // variables to store.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so a field change never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, since no view holds a bound expression to
            // refresh.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
