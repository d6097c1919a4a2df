/*
 * Concrete binding for item_my_address that fills four text views from a UserAddressModel.
 * Construction maps the layout's views into a seven-slot array, hands them to the parent
 * constructor and calls invalidateAll so a first pass runs. Setters and invalidation only set bits
 * in mDirtyFlags and request a rebind; executeBindings then snapshots and clears those bits under
 * the instance lock, reads the model once and writes text and visibility. Either bit 0x1 (model
 * set) or 0x2 (full invalidation) triggers the complete write, since every bound view depends on
 * the one variable.
 */
package io.zaltevia.lib.basic.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.lib.basic.BR;
import io.zaltevia.lib.basic.R;

public class ItemMyAddressBindingImpl extends ItemMyAddressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no expression get fixed slots 5 and 6; slots 0 to 4 go to the
        // root card and the four text views that carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.stub_func_edit, 5);
        sViewsWithIds.put(R.id.func_edit, 6);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemMyAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover indices 0 through 6, the highest being func_edit at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * The casts pick slots out of id order to match the parent's argument order, for example slot
     * 4 becomes itemAddress and slot 1 becomes itemUsername.
     */
    private ItemMyAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            );
        // The tags on the bound views and the root card are cleared once the views have been
        // captured into fields.
        this.itemAddress.setTag(null);
        this.itemMarkDefault.setTag(null);
        this.itemMobile.setTag(null);
        this.itemUsername.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2 and schedules the first pass, so the views
        // are filled even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment instead of OR is enough here: 0x2 alone passes the 0x3 test in
                // executeBindings, so earlier bits add nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including one left by setting a null model.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the varAddress id is accepted; an object of another type under that id fails the
        // cast with ClassCastException.
        if (BR.varAddress == variableId) {
            setVarAddress((io.zaltevia.app.base.expose.address.UserAddressModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVarAddress(@Nullable io.zaltevia.app.base.expose.address.UserAddressModel VarAddress) {
        // The field itself is written outside the lock; only the flag update is synchronized.
        this.mVarAddress = VarAddress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of varAddress are told first, then a rebind is requested so the views follow.
        notifyPropertyChanged(BR.varAddress);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The model is not observed field by field, so a change inside the same UserAddressModel
        // shows only after setVarAddress or invalidateAll runs again.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setter running during this
            // pass leaves fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String varAddressGetBlurContactMobile = null;
        int varAddressIsDefaultAddressViewVISIBLEViewGONE = 0;
        io.zaltevia.app.base.expose.address.UserAddressModel varAddress = mVarAddress;
        java.lang.String varAddressCombineDetailAddress = null;
        java.lang.String varAddressGetContactNameItemUsernameAndroidStringEllipsize6 = null;
        java.lang.String varAddressGetContactName = null;
        boolean varAddressIsDefaultAddress = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every local keeps its default: the three strings stay null and
                // isDefaultAddress stays false.
                if (varAddress != null) {
                    // read varAddress.blurContactMobile()
                    varAddressGetBlurContactMobile = varAddress.blurContactMobile();
                    // read varAddress.isDefaultAddress()
                    varAddressIsDefaultAddress = varAddress.isDefaultAddress();
                    // read varAddress.combineDetailAddress()
                    varAddressCombineDetailAddress = varAddress.combineDetailAddress();
                    // read varAddress.getContactName()
                    varAddressGetContactName = varAddress.getContactName();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(varAddressIsDefaultAddress) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read ViewVISIBLE:ViewGONE
                varAddressIsDefaultAddressViewVISIBLEViewGONE = ((varAddressIsDefaultAddress) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read io.zaltevia.baselibrary.utils.TextUtils.ellipsize(varAddressGetContactName, 6)
                varAddressGetContactNameItemUsernameAndroidStringEllipsize6 = io.zaltevia.baselibrary.utils.TextUtils.ellipsize(varAddressGetContactName, 6);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All four views are rewritten together on each triggered pass, because they share the
            // single variable.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemAddress, varAddressCombineDetailAddress);
            this.itemMarkDefault.setVisibility(varAddressIsDefaultAddressViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemMobile, varAddressGetBlurContactMobile);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemUsername, varAddressGetContactNameItemUsernameAndroidStringEllipsize6);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): varAddress
        flag 1 (0x2L): null
        flag 2 (0x4L): varAddress.isDefaultAddress() ? View.VISIBLE : View.GONE
        flag 3 (0x8L): varAddress.isDefaultAddress() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
