/*
 * Caches the views of the address-selector layout and records changed inputs as bits in
 * mDirtyFlags. executeBindings then pushes the address into the views' visibility and text. Bit
 * 0x1 marks a new address, 0x2 a new callback and 0x4 a full invalidation. Setters and
 * invalidateAll set bits under the object lock and call requestRebind, and executeBindings copies
 * and clears the mask under the same lock before reading any field. Clicks on the two clickable
 * views return through _internalCallbackOnClick with source id 1 or 2, which hands the current
 * address to the callback.
 */
package io.zaltevia.lib.basic.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.lib.basic.BR;
import io.zaltevia.lib.basic.R;

/**
 * Implementing the click Listener lets the two OnClickListener instances route clicks back here,
 * each tagged with its own source id.
 */
public class ViewAddressSelectorBindingImpl extends ViewAddressSelectorBinding implements io.zaltevia.lib.basic.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Only the two views that are found by id go in this map,
        // into slots 8 and 9 of the bindings array that mapBindings fills.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.stub_item_1, 8);
        sViewsWithIds.put(R.id.stub_item_empty_text, 9);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * This listener serves the add-address text and carries source id 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * This listener serves the item click area and carries source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ViewAddressSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array holds 10 entries: the ConstraintLayout root in slot 0, the bound
        // views in slots 1 to 7 and the id-only views in slots 8 and 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewAddressSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are registered, which is why onFieldChange has nothing to handle.
        // Each cast picks a slot from the layout's numbering; for example, slot 6 is the
        // add-address text and slot 1 is the click area.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        // Clears the tags that mapBindings used to find these views, once every view has been
        // assigned.
        this.funcItemAddAddress.setTag(null);
        this.funcItemClick.setTag(null);
        this.groupWithData.setTag(null);
        this.groupWithoutData.setTag(null);
        this.itemViewAddress.setTag(null);
        this.itemViewMobile.setTag(null);
        this.itemViewUsername.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links this binding to the root, so a later bind call on the same view returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback6 = new io.zaltevia.lib.basic.generated.callback.OnClickListener(this, 2);
        mCallback5 = new io.zaltevia.lib.basic.generated.callback.OnClickListener(this, 1);
        // Makes the first executeBindings attach the listeners and fill in the address-dependent
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns 0x4 rather than OR-ing it in. 0x4 alone is enough, because 0x4 &
                // 0x5 is nonzero, so the address block runs along with the listener block.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a pending full refresh, counts as bindings still to be
            // applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id leaves variableSet false, which tells the caller the variable does not
        // belong to this layout.
        if (BR.address == variableId) {
            setAddress((io.zaltevia.app.base.expose.address.UserAddressModel) variable);
        }
        else if (BR.callback == variableId) {
            setCallback((io.zaltevia.lib.basic.view.AddressSelectorView.SelectCallbackWrapper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAddress(@Nullable io.zaltevia.app.base.expose.address.UserAddressModel Address) {
        // Bit 0x1 makes the next executeBindings recompute visibility and all three texts from
        // this address.
        this.mAddress = Address;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.address);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable io.zaltevia.lib.basic.view.AddressSelectorView.SelectCallbackWrapper Callback) {
        // executeBindings tests no 0x2 branch, because the callback is read only when a click
        // happens. Storing it is therefore all that takes effect.
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so no change is ever handled here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared together under the lock. A setter that runs during
            // this pass then sets a fresh bit and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.zaltevia.app.base.expose.address.UserAddressModel address = mAddress;
        // runtime flags
        boolean address_Default2 = false;
        java.lang.String addressMustDo0 = null;
        // remainder flags
        boolean addressMustDo1 = false;
        int addressGoneZeroVisible = 0;
        int addressMustDo1VisibleGone = 0;
        java.lang.String address_ContactName = null;
        java.lang.String addressCombineDetailAddress = null;
        java.lang.String addressMustDo0Address_ContactName = null;
        java.lang.String addressBlurContactMobile = null;

        // The mask 0x5 matches either a new address (0x1) or a full refresh (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
            // variable runtime reads
            address_Default2 = (address) != (null);
            // values runtime reads
            if ((address != null)) {
                // When address is null, all three strings stay null, and setText then shows empty
                // text in those views.
                address_ContactName = address.getContactName();
                addressCombineDetailAddress = address.combineDetailAddress();
                addressBlurContactMobile = address.blurContactMobile();
            }
            // The contact name passes through only when an address exists; otherwise
            // addressMustDo0 stays null before it goes to TextUtils.ellipsize with a limit of 6.
            if (address_Default2) {
                addressMustDo0 = address_ContactName;
            }

            // remainder flags def reads
            addressMustDo1 = !(address_Default2);

                if ((dirtyFlags & 0x5L) != 0) {
                    if(address_Default2) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(addressMustDo1) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // api runtime reads
                addressMustDo0Address_ContactName = io.zaltevia.baselibrary.utils.TextUtils.ellipsize(addressMustDo0, 6);
                // flag values def
                addressGoneZeroVisible = address_Default2 ? 0 : 8;
                // 0 and 8 are View.VISIBLE and View.GONE. For example, a null address gives
                // groupWithData 8 and groupWithoutData 0, and a non-null address gives the
                // reverse.
                addressMustDo1VisibleGone = addressMustDo1 ? 0 : 8;

        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api runtime methods
            this.funcItemAddAddress.setOnClickListener(mCallback6);
            // Listeners are attached only on a full refresh (0x4). They never need replacing,
            // because they look up mAddress and mCallback at click time.
            this.funcItemClick.setOnClickListener(mCallback5);
        }
        // Visibility and all three texts are refreshed together whenever the address changed or
        // everything was invalidated.
        if ((dirtyFlags & 0x5L) != 0) {
            // api runtime methods
            this.groupWithData.setVisibility(addressGoneZeroVisible);
            this.groupWithoutData.setVisibility(addressMustDo1VisibleGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemViewAddress, addressCombineDetailAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemViewMobile, addressBlurContactMobile);
            // The username view gets the ellipsized name, while the other two show the model's
            // combineDetailAddress and blurContactMobile results unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemViewUsername, addressMustDo0Address_ContactName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 2 is the add-address text and 1 is the item area, matching the ids given to
        // the listeners in the constructor.
        if (sourceId == 2) {
            // localize variables for thread safety
            // address
            io.zaltevia.app.base.expose.address.UserAddressModel address = mAddress;
            // callback
            io.zaltevia.lib.basic.view.AddressSelectorView.SelectCallbackWrapper callback = mCallback;
            // callback != null
            boolean callbackJavaLangObjectNull = false;

            // With a null callback the click does nothing. Otherwise onClickAddAddress receives
            // the current address, which may be null.
            callbackJavaLangObjectNull = (callback) != (null);
            if (callbackJavaLangObjectNull) {
                callback.onClickAddAddress(address);
            }
        }
        else if (sourceId == 1) {
            // localize variables for thread safety
            // address
            io.zaltevia.app.base.expose.address.UserAddressModel address = mAddress;
            // callback
            io.zaltevia.lib.basic.view.AddressSelectorView.SelectCallbackWrapper callback = mCallback;
            // callback != null
            boolean callbackJavaLangObjectNull = false;

            // Same pattern for the item click: onClickItem receives the current address, possibly
            // null, and only when a callback is set.
            callbackJavaLangObjectNull = (callback) != (null);
            if (callbackJavaLangObjectNull) {
                callback.onClickItem(address);
            }
        }
    }
}
