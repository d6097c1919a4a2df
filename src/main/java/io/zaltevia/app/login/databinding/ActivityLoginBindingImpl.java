/*
 * Concrete binding for activity_login. The public constructor has ViewDataBinding.mapBindings walk
 * the inflated tree into a 23-slot array, using sViewsWithIds to put each view that has an id at
 * its index. The private constructor then casts those slots into the typed fields of
 * ActivityLoginBinding. The layout binds no variables and observes no fields, so the binding cycle
 * only tracks a dirty flag: construction calls invalidateAll, which marks the binding dirty and
 * schedules a rebind, and executeBindings just clears the flag. mDirtyFlags is read and written
 * under the instance lock.
 */
package io.zaltevia.app.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.app.login.R;

/**
 * 登录页
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so ids use 1 to 22
     * and the size passed to mapBindings must be 23. A new view needs a new unique index here, a
     * larger size, and a matching cast in the private constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.acIv_back, 1);
        sViewsWithIds.put(R.id.acCb_change_login, 2);
        sViewsWithIds.put(R.id.cl_content, 3);
        sViewsWithIds.put(R.id.acTv_title, 4);
        sViewsWithIds.put(R.id.acTv_region, 5);
        sViewsWithIds.put(R.id.view_line, 6);
        sViewsWithIds.put(R.id.acIv_clear, 7);
        sViewsWithIds.put(R.id.acEt_phone_number, 8);
        sViewsWithIds.put(R.id.view_one, 9);
        sViewsWithIds.put(R.id.cl_pwd, 10);
        sViewsWithIds.put(R.id.acEt_pwd, 11);
        sViewsWithIds.put(R.id.acCb_pwd_visible, 12);
        sViewsWithIds.put(R.id.view_two, 13);
        sViewsWithIds.put(R.id.acTv_error_hint, 14);
        sViewsWithIds.put(R.id.btn_get_code, 15);
        sViewsWithIds.put(R.id.acTv_forget_pwd, 16);
        sViewsWithIds.put(R.id.actTv_login_aggreementDes, 17);
        sViewsWithIds.put(R.id.actLl_login_aggreement, 18);
        sViewsWithIds.put(R.id.rel_layout, 19);
        sViewsWithIds.put(R.id.acIv_login_weixin, 20);
        sViewsWithIds.put(R.id.acIv_login_qq, 21);
        sViewsWithIds.put(R.id.acIv_llogin_weibo, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // For example, the view with id cl_content lands in bindings[3] and is passed on as the
        // clContent argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Argument order follows the superclass constructor, not slot order, so bindings[2] comes
     * first because acCbChangeLogin is the first field. The 0 means no observable local fields are
     * tracked.
     */
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[12]
            , (io.zaltevia.lib.basic.widget.edittext.SeparatorPhoneEditView) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (io.zaltevia.lib.basic.widget.dialog.DialogButton) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[13]
            );
        // Slot 0 holds the layout's root ConstraintLayout, which has no entry in sViewsWithIds.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the marker tag that mapBindings read from the root, before setRootTag records
        // this binding on the root so DataBindingUtil.getBinding can find it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, because there are no variables or observables to track
                // separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true from construction until the first executeBindings, since both the
            // field initializer and invalidateAll leave the flags nonzero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both arguments and returns true for any variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields there are no cases, so every change report returns false and
        // triggers no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flags and updates no view, after which hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
