/*
 * Keeps the edit-address screen's views and its EditAddressViewModel in step. Values from the view
 * model's LiveData fill three text fields, the area label, four error labels and their visibility,
 * the default-address icon and the delete button's visibility. Typed text in the username, mobile
 * and address fields is written back into the current UserAddressModel. Each setter and each
 * LiveData change ORs one bit into mDirtyFlags and asks for a rebind; executeBindings later takes
 * and clears those bits under the lock and touches only the views whose inputs changed. Clicks on
 * four views reach _internalCallbackOnClick with ids 1 to 4, which forward to the view model or to
 * the activity's click wrapper as read at click time.
 */
package io.zaltevia.lib.basic.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.BR;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.address.EditAddressActivity;
import io.zaltevia.lib.basic.address.EditAddressCommitGuard;
import io.zaltevia.lib.basic.address.EditAddressViewModel;
import io.zaltevia.lib.basic.generated.callback.OnClickListener;

/**
 * Bit layout of mDirtyFlags: 0x1 to 0x400 are the observed LiveData slots 0 to 10 in the order
 * onFieldChange lists them, 0x800 is clickCallback, 0x1000 selectMode, 0x2000 viewModel and 0x4000
 * a full refresh. Bits from 0x8000 upward are set only on the local copy inside executeBindings,
 * to record which side of a condition was taken in that pass.
 */
public class ActivityEditAddressBindingImpl extends ActivityEditAddressBinding implements OnClickListener.Listener {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are located by resource id and put in bindings slots 13
        // to 26; the bound views in slots 0 to 12 are found by mapBindings through their layout
        // tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 13);
        sViewsWithIds.put(R.id.stub_divider_0, 14);
        sViewsWithIds.put(R.id.stub_text_username, 15);
        sViewsWithIds.put(R.id.barrier_username, 16);
        sViewsWithIds.put(R.id.stub_divider_1, 17);
        sViewsWithIds.put(R.id.stub_text_mobile, 18);
        sViewsWithIds.put(R.id.barrier_mobile, 19);
        sViewsWithIds.put(R.id.stub_divider_2, 20);
        sViewsWithIds.put(R.id.stub_text_area, 21);
        sViewsWithIds.put(R.id.stub_ic_more_1, 22);
        sViewsWithIds.put(R.id.stub_divider_3, 23);
        sViewsWithIds.put(R.id.stub_text_address, 24);
        sViewsWithIds.put(R.id.barrier_address, 25);
        sViewsWithIds.put(R.id.stub_divider_4, 26);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Source id 1, attached to textArea and forwarded to clickAddressSelector; mCallback2 above
     * carries id 2 for clickDefaultAddress.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Source id 4, attached to funcDelete.
     */
    @Nullable
    private final View.OnClickListener mCallback4;
    /**
     * Source id 3, attached to funcSave.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    /**
     * Runs on each text change of textAddress once setTextWatcher installs it during a full
     * refresh, and copies the text into the current model's detailed address. It calls only the
     * model's setter and never setValue on the LiveData, so bit 0x10 is not raised and
     * executeBindings does not push the text back into the field being edited.
     */
    private InverseBindingListener textAddressandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: viewModel.getAddress().data.detailed_address
            //         is: viewModel.getAddress().data.setDetailedAddress((java.lang.String) value)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(textAddress);
            // localize variables for thread safety
            EditAddressViewModel viewModel = mViewModel;
            // The view model is read once into a local, so the null checks and the write below all
            // act on the same instance.
            LiveData<UserAddressModel> viewModelAddress = null;
            UserAddressModel viewModelAddressDataData = null;

            // If the view model, its address LiveData or that LiveData's value is null, the typed
            // text is dropped and nothing is stored.
            if (viewModel != null) {
                viewModelAddress = viewModel.getAddress();
                if (viewModelAddress != null) {
                    viewModelAddressDataData = viewModelAddress.getValue();
                    if (viewModelAddressDataData != null) {
                        viewModelAddressDataData.setDetailedAddress(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Same path as the address listener, for textMobile and the contact mobile; typed text is kept
     * only while a UserAddressModel is present in the LiveData.
     */
    private InverseBindingListener textMobileandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: viewModel.getAddress().data.contact_mobile
            //         is: viewModel.getAddress().data.setContactMobile((java.lang.String) value)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(textMobile);
            // localize variables for thread safety
            EditAddressViewModel viewModel = mViewModel;
            LiveData<UserAddressModel> viewModelAddress = null;
            UserAddressModel viewModelAddressDataData = null;

            // A missing view model, LiveData or model value ends the chain without storing
            // anything.
            if (viewModel != null) {
                viewModelAddress = viewModel.getAddress();
                if (viewModelAddress != null) {
                    viewModelAddressDataData = viewModelAddress.getValue();
                    if (viewModelAddressDataData != null) {
                        viewModelAddressDataData.setContactMobile(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Same path again for textUsername and the contact name, called on every keystroke in that
     * field.
     */
    private InverseBindingListener textUsernameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: viewModel.getAddress().data.contact_name
            //         is: viewModel.getAddress().data.setContactName((java.lang.String) value)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(textUsername);
            // localize variables for thread safety
            EditAddressViewModel viewModel = mViewModel;
            LiveData<UserAddressModel> viewModelAddress = null;
            UserAddressModel viewModelAddressDataData = null;

            // With no model present the name typed so far exists only in the view and is lost on
            // the next rebind of the text fields.
            if (viewModel != null) {
                viewModelAddress = viewModel.getAddress();
                if (viewModelAddress != null) {
                    viewModelAddressDataData = viewModelAddress.getValue();
                    if (viewModelAddressDataData != null) {
                        viewModelAddressDataData.setContactName(callbackArg_0);
                    }
                }
            }
        }
    };

    /**
     * Starts with every bit set, so hasPendingBindings is true from construction; invalidateAll in
     * the constructor then replaces it with the single full-refresh bit 0x4000.
     */
    private long mDirtyFlags = -1L;

    public ActivityEditAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the size of the bindings array, slots 0 to 26 as used by the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityEditAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of LiveData slots this binding observes, localFieldIds 0 to 10. The
        // casts must follow the superclass constructor's parameter order, so changing a slot
        // number here ties a field to a different view.
        super(bindingComponent, root, 11
            , (Barrier) bindings[25]
            , (Barrier) bindings[19]
            , (Barrier) bindings[16]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[12]
            , (AppCompatTextView) bindings[11]
            , (AppCompatImageView) bindings[10]
            , (View) bindings[14]
            , (View) bindings[17]
            , (View) bindings[20]
            , (View) bindings[23]
            , (View) bindings[26]
            , (AppCompatImageView) bindings[22]
            , (AppCompatTextView) bindings[24]
            , (AppCompatTextView) bindings[21]
            , (AppCompatTextView) bindings[18]
            , (AppCompatTextView) bindings[15]
            , (AppCompatEditText) bindings[7]
            , (AppCompatTextView) bindings[5]
            , (AppCompatEditText) bindings[3]
            , (AppCompatEditText) bindings[1]
            , (TitleView) bindings[13]
            );
        // The layout tags of the bound views have served mapBindings and are cleared on each of
        // them.
        this.clickDefaultAddress.setTag(null);
        this.errorTextAddress.setTag(null);
        this.errorTextArea.setTag(null);
        this.errorTextMobile.setTag(null);
        this.errorTextUsername.setTag(null);
        this.funcDelete.setTag(null);
        this.funcSave.setTag(null);
        this.icDefaultAddress.setTag(null);
        // Slot 0 is the root ConstraintLayout, which has no field in the superclass and so is kept
        // here.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textAddress.setTag(null);
        this.textArea.setTag(null);
        this.textMobile.setTag(null);
        this.textUsername.setTag(null);
        // Tags the root view with this binding so the binding can be looked up from it.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        mCallback4 = new OnClickListener(this, 4);
        mCallback3 = new OnClickListener(this, 3);
        // Requests the first binding pass, which is also where the text watchers and click
        // listeners get attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs because 0x4000 is in every top-level mask of executeBindings, so
        // this one bit already makes every view update and any earlier bits add nothing.
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        // Asks for a binding pass; the bit above tells it to redo everything.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is still set, including the -1 start value before the
            // constructor finishes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so a caller can tell the variable
        // was not taken.
        boolean variableSet = true;
        if (BR.clickCallback == variableId) {
            setClickCallback((EditAddressActivity.OnClickWrapper) variable);
        }
        else if (BR.selectMode == variableId) {
            // selectMode is a primitive, so passing null here fails on unboxing with a
            // NullPointerException.
            setSelectMode((boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((EditAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickCallback(@Nullable EditAddressActivity.OnClickWrapper ClickCallback) {
        // Bit 0x800 is outside the 0x77ff mask, so a new click wrapper changes no view in
        // executeBindings; _internalCallbackOnClick reads mClickCallback on each click instead.
        this.mClickCallback = ClickCallback;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.clickCallback);
        super.requestRebind();
    }
    @Override
    public void setSelectMode(boolean SelectMode) {
        // Bit 0x1000 only feeds the delete-button visibility through the 0x7400 mask.
        this.mSelectMode = SelectMode;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.selectMode);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable EditAddressViewModel ViewModel) {
        // Bit 0x2000 is in every view-model mask, so the next pass reads and registers all
        // LiveData again from the new instance, or from none when it is null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match those passed to updateLiveDataRegistration in executeBindings; an unknown
        // slot returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCommitGuardGuardMobileString((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelCommitGuardGuardUsernameVisible((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelCommitGuardGuardAddressVisible((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelDefaultAddressCancelable((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelAddress((MutableLiveData<UserAddressModel>) object, fieldId);
            case 5 :
                return onChangeViewModelCommitGuardGuardAreaVisible((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelCommitGuardGuardAddressString((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onChangeViewModelCommitGuardGuardUsernameString((MutableLiveData<String>) object, fieldId);
            case 8 :
                return onChangeViewModelCommitGuardGuardAreaString((MutableLiveData<String>) object, fieldId);
            case 9 :
                return onChangeViewModelCommitGuardGuardMobileVisible((MutableLiveData<Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelEditMode((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCommitGuardGuardMobileString(MutableLiveData<String> ViewModelCommitGuardGuardMobileString, int fieldId) {
        // Only a whole-object change (BR._all), which is how a LiveData change is reported, marks
        // bit 0x1 and returns true so a rebind follows; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2: username error visibility.
     */
    private boolean onChangeViewModelCommitGuardGuardUsernameVisible(MutableLiveData<Boolean> ViewModelCommitGuardGuardUsernameVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4: address error visibility.
     */
    private boolean onChangeViewModelCommitGuardGuardAddressVisible(MutableLiveData<Boolean> ViewModelCommitGuardGuardAddressVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8: the cancelable flag, which only affects the default-address icon.
     */
    private boolean onChangeViewModelDefaultAddressCancelable(MutableLiveData<Boolean> ViewModelDefaultAddressCancelable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10: the address LiveData, which drives all four text fields and the icon.
     */
    private boolean onChangeViewModelAddress(MutableLiveData<UserAddressModel> ViewModelAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20: area error visibility.
     */
    private boolean onChangeViewModelCommitGuardGuardAreaVisible(MutableLiveData<Boolean> ViewModelCommitGuardGuardAreaVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40: address error text.
     */
    private boolean onChangeViewModelCommitGuardGuardAddressString(MutableLiveData<String> ViewModelCommitGuardGuardAddressString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80: username error text.
     */
    private boolean onChangeViewModelCommitGuardGuardUsernameString(MutableLiveData<String> ViewModelCommitGuardGuardUsernameString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100: area error text.
     */
    private boolean onChangeViewModelCommitGuardGuardAreaString(MutableLiveData<String> ViewModelCommitGuardGuardAreaString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200: mobile error visibility.
     */
    private boolean onChangeViewModelCommitGuardGuardMobileVisible(MutableLiveData<Boolean> ViewModelCommitGuardGuardMobileVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, bit 0x400: edit mode, which decides the delete button.
     */
    private boolean onChangeViewModelEditMode(MutableLiveData<Boolean> ViewModelEditMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits in one locked step means a change arriving during this pass
        // sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once, so the whole pass works from one view model and one
        // selectMode even if a setter runs meanwhile.
        boolean selectMode = mSelectMode;
        EditAddressViewModel viewModel = mViewModel;
        // These defaults stand when a branch is skipped; each value is written to a view only
        // under the same mask that computes it.
        boolean viewModelAddressIsDefaultAddress = false;
        String viewModelAddressContactMobile = null;
        String viewModelAddressCombineProvinceToStreet = null;
        String viewModelAddressDetailedAddress = null;
        String viewModelAddressContactName = null;
        String viewModelCommitGuardGuardMobileStringGetValue = null;
        String viewModelCommitGuardGuardUsernameStringGetValue = null;
        String viewModelCommitGuardGuardAddressStringGetValue = null;
        String viewModelCommitGuardGuardAreaStringGetValue = null;
        int viewModelCommitGuardGuardUsernameVisibilityViewGONEViewVISIBLE = 0;
        int viewModelCommitGuardGuardAddressVisibilityViewGONEViewVISIBLE = 0;
        int viewModelCommitGuardGuardAreaVisibilityViewGONEViewVISIBLE = 0;
        int viewModelCommitGuardGuardMobileVisibilityViewGONEViewVISIBLE = 0;
        boolean viewModelEditModeSafeUnboxViewModelEditModeGetValue = false;
        boolean defaultAddressNotCancelable = false;
        boolean notSelectMode = false;
        Drawable viewModelAddressIsDefaultAddressViewDrawable = null;
        int funcDeleteVisibility = 0;

        // 0x77ff covers every input except the click wrapper bit 0x800.
        if ((dirtyFlags & 0x77ffL) != 0) {

                // 0x6018 is full refresh, new view model, address change or cancelable change; the
                // address is read even for a cancelable change because the icon depends on both.
                if ((dirtyFlags & 0x6018L) != 0) {
                    LiveData<UserAddressModel> viewModelAddress = null;
                    UserAddressModel viewModelAddressData = null;
                    if (viewModel != null) {
                        // read viewModel.getAddress()
                        viewModelAddress = viewModel.getAddress();
                    }
                    // Re-registers slot 4 on the LiveData now returned, so later changes from it,
                    // and not from an earlier instance, arrive as onFieldChange(4).
                    updateLiveDataRegistration(4, viewModelAddress);

                    if (viewModelAddress != null) {
                        // read viewModel.getAddress().getValue()
                        viewModelAddressData = viewModelAddress.getValue();
                    }

                    // The text fields depend only on the address, so a cancelable-only change
                    // (0x8) skips them and leaves what the user typed in place.
                    if ((dirtyFlags & 0x6010L) != 0) {
                            if (viewModelAddressData != null) {
                                // read viewModel.getAddress().getValue().contact_mobile
                                viewModelAddressContactMobile = viewModelAddressData.getContactMobile();
                                // read viewModel.getAddress().getValue().combineProvinceToStreet()
                                viewModelAddressCombineProvinceToStreet = viewModelAddressData.combineProvinceToStreet();
                                // read viewModel.getAddress().getValue().detailed_address
                                viewModelAddressDetailedAddress = viewModelAddressData.getDetailedAddress();
                                // read viewModel.getAddress().getValue().contact_name
                                viewModelAddressContactName = viewModelAddressData.getContactName();
                            }
                    }

                    if (viewModelAddressData != null) {
                        // read viewModel.getAddress().getValue().isDefaultAddress()
                        viewModelAddressIsDefaultAddress = viewModelAddressData.isDefaultAddress();
                    }

                    // 0x20000 marks a non-default address, the only case in which the cancelable
                    // flag is read further down.
                    if (viewModelAddressIsDefaultAddress) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                // 0x63e7 gathers the eight commit-guard slots plus full refresh and new view
                // model.
                if ((dirtyFlags & 0x63e7L) != 0) {
                        // The guard is fetched on each pass, so every sub-block below reads the
                        // LiveData of the current guard.
                        EditAddressCommitGuard commitGuard = null;
                        if (viewModel != null) {
                            // read viewModel.getCommitGuard()
                            commitGuard = viewModel.getCommitGuard();
                        }

                        if ((dirtyFlags & 0x6001L) != 0) {
                                LiveData<String> viewModelCommitGuardGuardMobileString = null;
                                if (commitGuard != null) {
                                    // read viewModel.commitGuard.getGuardMobileString()
                                    viewModelCommitGuardGuardMobileString = commitGuard.getGuardMobileString();
                                }
                                // Ties slot 0 to the current guard's mobile error LiveData, or to
                                // nothing when the guard or the LiveData is null.
                                updateLiveDataRegistration(0, viewModelCommitGuardGuardMobileString);

                                // A null LiveData leaves the error text null, and errorTextMobile
                                // then receives that null.
                                if (viewModelCommitGuardGuardMobileString != null) {
                                    // read viewModel.commitGuard.getGuardMobileString().getValue()
                                    viewModelCommitGuardGuardMobileStringGetValue = viewModelCommitGuardGuardMobileString.getValue();
                                }
                        }

                        if ((dirtyFlags & 0x6002L) != 0) {
                                LiveData<Boolean> viewModelCommitGuardGuardUsernameVisible = null;
                                if (commitGuard != null) {
                                    // read viewModel.commitGuard.getGuardUsernameVisible()
                                    viewModelCommitGuardGuardUsernameVisible = commitGuard.getGuardUsernameVisible();
                                }
                                updateLiveDataRegistration(1, viewModelCommitGuardGuardUsernameVisible);

                                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.commitGuard.getGuardUsernameVisible().getValue())
                                boolean viewModelCommitGuardGuardUsernameVisibleSafeUnbox = ViewDataBinding.safeUnbox(viewModelCommitGuardGuardUsernameVisible != null ? viewModelCommitGuardGuardUsernameVisible.getValue() : null);
                                // safeUnbox turns a null LiveData or a null value into false; for
                                // example, a guard with no value yet keeps errorTextUsername GONE.
                                if (viewModelCommitGuardGuardUsernameVisibleSafeUnbox) {
                                        dirtyFlags |= 0x100000L;
                                }
                                else {
                                        dirtyFlags |= 0x80000L;
                                }

                                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.commitGuard.getGuardUsernameVisible().getValue()) ? View.VISIBLE : View.GONE
                                viewModelCommitGuardGuardUsernameVisibilityViewGONEViewVISIBLE = ((viewModelCommitGuardGuardUsernameVisibleSafeUnbox) ? (View.VISIBLE) : (View.GONE));
                        }

                        if ((dirtyFlags & 0x6004L) != 0) {
                                LiveData<Boolean> viewModelCommitGuardGuardAddressVisible = null;
                                if (commitGuard != null) {
                                    // read viewModel.commitGuard.getGuardAddressVisible()
                                    viewModelCommitGuardGuardAddressVisible = commitGuard.getGuardAddressVisible();
                                }
                                updateLiveDataRegistration(2, viewModelCommitGuardGuardAddressVisible);

                                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.commitGuard.getGuardAddressVisible().getValue())
                                boolean viewModelCommitGuardGuardAddressVisibleSafeUnbox = ViewDataBinding.safeUnbox(viewModelCommitGuardGuardAddressVisible != null ? viewModelCommitGuardGuardAddressVisible.getValue() : null);
                                // Same rule for the address error: true gives VISIBLE, false or
                                // null gives GONE.
                                if (viewModelCommitGuardGuardAddressVisibleSafeUnbox) {
                                        dirtyFlags |= 0x400000L;
                                }
                                else {
                                        dirtyFlags |= 0x200000L;
                                }

                                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.commitGuard.getGuardAddressVisible().getValue()) ? View.VISIBLE : View.GONE
                                viewModelCommitGuardGuardAddressVisibilityViewGONEViewVISIBLE = ((viewModelCommitGuardGuardAddressVisibleSafeUnbox) ? (View.VISIBLE) : (View.GONE));
                        }

                        if ((dirtyFlags & 0x6020L) != 0) {
                                LiveData<Boolean> viewModelCommitGuardGuardAreaVisible = null;
                                if (commitGuard != null) {
                                    // read viewModel.commitGuard.getGuardAreaVisible()
                                    viewModelCommitGuardGuardAreaVisible = commitGuard.getGuardAreaVisible();
                                }
                                updateLiveDataRegistration(5, viewModelCommitGuardGuardAreaVisible);

                                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.commitGuard.getGuardAreaVisible().getValue())
                                boolean viewModelCommitGuardGuardAreaVisibleSafeUnbox = ViewDataBinding.safeUnbox(viewModelCommitGuardGuardAreaVisible != null ? viewModelCommitGuardGuardAreaVisible.getValue() : null);
                                // Same rule for the area error label.
                                if (viewModelCommitGuardGuardAreaVisibleSafeUnbox) {
                                        dirtyFlags |= 0x10000L;
                                }
                                else {
                                        dirtyFlags |= 0x8000L;
                                }

                                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.commitGuard.getGuardAreaVisible().getValue()) ? View.VISIBLE : View.GONE
                                viewModelCommitGuardGuardAreaVisibilityViewGONEViewVISIBLE = ((viewModelCommitGuardGuardAreaVisibleSafeUnbox) ? (View.VISIBLE) : (View.GONE));
                        }

                        if ((dirtyFlags & 0x6040L) != 0) {
                                LiveData<String> viewModelCommitGuardGuardAddressString = null;
                                if (commitGuard != null) {
                                    // read viewModel.commitGuard.getGuardAddressString()
                                    viewModelCommitGuardGuardAddressString = commitGuard.getGuardAddressString();
                                }
                                updateLiveDataRegistration(6, viewModelCommitGuardGuardAddressString);

                                // A null LiveData leaves the address error text null.
                                if (viewModelCommitGuardGuardAddressString != null) {
                                    // read viewModel.commitGuard.getGuardAddressString().getValue()
                                    viewModelCommitGuardGuardAddressStringGetValue = viewModelCommitGuardGuardAddressString.getValue();
                                }
                        }

                        if ((dirtyFlags & 0x6080L) != 0) {
                                LiveData<String> viewModelCommitGuardGuardUsernameString = null;
                                if (commitGuard != null) {
                                    // read viewModel.commitGuard.getGuardUsernameString()
                                    viewModelCommitGuardGuardUsernameString = commitGuard.getGuardUsernameString();
                                }
                                updateLiveDataRegistration(7, viewModelCommitGuardGuardUsernameString);

                                // A null LiveData leaves the username error text null.
                                if (viewModelCommitGuardGuardUsernameString != null) {
                                    // read viewModel.commitGuard.getGuardUsernameString().getValue()
                                    viewModelCommitGuardGuardUsernameStringGetValue = viewModelCommitGuardGuardUsernameString.getValue();
                                }
                        }

                        if ((dirtyFlags & 0x6100L) != 0) {
                                LiveData<String> viewModelCommitGuardGuardAreaString = null;
                                if (commitGuard != null) {
                                    // read viewModel.commitGuard.getGuardAreaString()
                                    viewModelCommitGuardGuardAreaString = commitGuard.getGuardAreaString();
                                }
                                updateLiveDataRegistration(8, viewModelCommitGuardGuardAreaString);

                                // A null LiveData leaves the area error text null.
                                if (viewModelCommitGuardGuardAreaString != null) {
                                    // read viewModel.commitGuard.getGuardAreaString().getValue()
                                    viewModelCommitGuardGuardAreaStringGetValue = viewModelCommitGuardGuardAreaString.getValue();
                                }
                        }

                        if ((dirtyFlags & 0x6200L) != 0) {
                                LiveData<Boolean> viewModelCommitGuardGuardMobileVisible = null;
                                if (commitGuard != null) {
                                    // read viewModel.commitGuard.getGuardMobileVisible()
                                    viewModelCommitGuardGuardMobileVisible = commitGuard.getGuardMobileVisible();
                                }
                                updateLiveDataRegistration(9, viewModelCommitGuardGuardMobileVisible);

                                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.commitGuard.getGuardMobileVisible().getValue())
                                boolean viewModelCommitGuardGuardMobileVisibleSafeUnbox = ViewDataBinding.safeUnbox(viewModelCommitGuardGuardMobileVisible != null ? viewModelCommitGuardGuardMobileVisible.getValue() : null);
                                // Same rule for the mobile error label.
                                if (viewModelCommitGuardGuardMobileVisibleSafeUnbox) {
                                        dirtyFlags |= 0x10000000L;
                                }
                                else {
                                        dirtyFlags |= 0x8000000L;
                                }

                                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.commitGuard.getGuardMobileVisible().getValue()) ? View.VISIBLE : View.GONE
                                viewModelCommitGuardGuardMobileVisibilityViewGONEViewVISIBLE = ((viewModelCommitGuardGuardMobileVisibleSafeUnbox) ? (View.VISIBLE) : (View.GONE));
                        }
                }

                // 0x7400 is edit mode, selectMode, new view model or full refresh, the inputs of
                // the delete button.
                if ((dirtyFlags & 0x7400L) != 0) {
                        LiveData<Boolean> viewModelEditMode = null;
                        if (viewModel != null) {
                            // read viewModel.getEditMode()
                            viewModelEditMode = viewModel.getEditMode();
                        }
                        updateLiveDataRegistration(10, viewModelEditMode);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getEditMode().getValue())
                        viewModelEditModeSafeUnboxViewModelEditModeGetValue = ViewDataBinding.safeUnbox(viewModelEditMode != null ? viewModelEditMode.getValue() : null);
                        // 0x1000000 marks edit mode on, the only case in which !selectMode is
                        // needed below.
                        if (viewModelEditModeSafeUnboxViewModelEditModeGetValue) {
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                        }
                }
        }

        // Reached only for a non-default address; with a default address the icon is selected
        // whatever the flag says, so its LiveData is neither read nor re-registered in that pass.
        if ((dirtyFlags & 0x20000L) != 0) {
                LiveData<Boolean> viewModelDefaultAddressCancelable = null;
                if (viewModel != null) {
                    // read viewModel.getDefaultAddressCancelable()
                    viewModelDefaultAddressCancelable = viewModel.getDefaultAddressCancelable();
                }
                updateLiveDataRegistration(3, viewModelDefaultAddressCancelable);

                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getDefaultAddressCancelable().getValue())
                defaultAddressNotCancelable = !ViewDataBinding.safeUnbox(viewModelDefaultAddressCancelable != null ? viewModelDefaultAddressCancelable.getValue() : null);
        }

        if ((dirtyFlags & 0x1000000L) != 0) {
                // read !selectMode
                notSelectMode = !selectMode;
        }

        // The icon is selected when the address is default or when the cancelable value is false
        // or null. Example: isDefaultAddress false and cancelable null give safeUnbox false, so
        // defaultAddressNotCancelable is true and icon_select is shown.
        if ((dirtyFlags & 0x6018L) != 0) {
                // read viewModel.getAddress().getValue().isDefaultAddress() ? true : !viewModel.getDefaultAddressCancelable().getValue()
                boolean defaultAddressSelected = ((viewModelAddressIsDefaultAddress) ? (true) : (defaultAddressNotCancelable));
                if (defaultAddressSelected) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }

                viewModelAddressIsDefaultAddressViewDrawable = ViewDataBinding.getDrawableFromResource(icDefaultAddress, defaultAddressSelected ? R.drawable.icon_select : R.drawable.ic_unselected);
        }

        // Example: editMode true and selectMode false give showDelete true and VISIBLE; editMode
        // null counts as false and gives GONE whatever selectMode holds.
        if ((dirtyFlags & 0x7400L) != 0) {
                // read viewModel.getEditMode().getValue() ? !selectMode : false
                boolean showDelete = ((viewModelEditModeSafeUnboxViewModelEditModeGetValue) ? (notSelectMode) : (false));
                if (showDelete) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }

                // read (viewModel.getEditMode().getValue() ? !selectMode : false) ? View.VISIBLE : View.GONE
                funcDeleteVisibility = ((showDelete) ? (View.VISIBLE) : (View.GONE));
        }
        // Listeners and text watchers are attached only on a full refresh, never on ordinary
        // changes, so invalidateAll is what attaches them again.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.clickDefaultAddress.setOnClickListener(mCallback2);
            this.funcDelete.setOnClickListener(mCallback4);
            this.funcSave.setOnClickListener(mCallback3);
            // Only the inverse listener is passed, so each text change is written back into the
            // model and no other callback runs.
            TextViewBindingAdapter.setTextWatcher(this.textAddress, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textAddressandroidTextAttrChanged);
            this.textArea.setOnClickListener(mCallback1);
            TextViewBindingAdapter.setTextWatcher(this.textMobile, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textMobileandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.textUsername, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textUsernameandroidTextAttrChanged);
        }
        // Error text and error visibility use separate masks, so a change to one does not redo the
        // other.
        if ((dirtyFlags & 0x6040L) != 0) {
            TextViewBindingAdapter.setText(this.errorTextAddress, viewModelCommitGuardGuardAddressStringGetValue);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            this.errorTextAddress.setVisibility(viewModelCommitGuardGuardAddressVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            TextViewBindingAdapter.setText(this.errorTextArea, viewModelCommitGuardGuardAreaStringGetValue);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            this.errorTextArea.setVisibility(viewModelCommitGuardGuardAreaVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            TextViewBindingAdapter.setText(this.errorTextMobile, viewModelCommitGuardGuardMobileStringGetValue);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            this.errorTextMobile.setVisibility(viewModelCommitGuardGuardMobileVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            TextViewBindingAdapter.setText(this.errorTextUsername, viewModelCommitGuardGuardUsernameStringGetValue);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            this.errorTextUsername.setVisibility(viewModelCommitGuardGuardUsernameVisibilityViewGONEViewVISIBLE);
        }
        // The delete button is never touched by an address or guard change.
        if ((dirtyFlags & 0x7400L) != 0) {
            this.funcDelete.setVisibility(funcDeleteVisibility);
        }
        // The icon is applied under the same mask that resolved its drawable.
        if ((dirtyFlags & 0x6018L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.icDefaultAddress, viewModelAddressIsDefaultAddressViewDrawable);
        }
        // The text fields are written on an address change, a new view model or a full refresh,
        // replacing whatever the user typed with the model's current values.
        if ((dirtyFlags & 0x6010L) != 0) {
            TextViewBindingAdapter.setText(this.textAddress, viewModelAddressDetailedAddress);
            TextViewBindingAdapter.setText(this.textArea, viewModelAddressCombineProvinceToStreet);
            TextViewBindingAdapter.setText(this.textMobile, viewModelAddressContactMobile);
            TextViewBindingAdapter.setText(this.textUsername, viewModelAddressContactName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        EditAddressViewModel viewModel = mViewModel;
        // Both are read once, so each null check and the call that follows act on the same objects
        // even if a setter runs on another thread.
        EditAddressActivity.OnClickWrapper clickCallback = mClickCallback;

        switch(sourceId) {
            // Id 2 comes from clickDefaultAddress and needs only the view model, not the click
            // wrapper.
            case 2: {
                // viewModel.onToggleDefaultAddress()
                if (viewModel != null) {
                    viewModel.onToggleDefaultAddress();
                }
                break;
            }
            // Id 1 is textArea, which has no typed input bound; its click is forwarded to
            // clickAddressSelector when a wrapper is set.
            case 1: {
                // clickCallback.clickAddressSelector()
                if (clickCallback != null) {
                    clickCallback.clickAddressSelector();
                }
                break;
            }
            // Id 4 is funcDelete; it fires only when the wrapper, the view model and its edit-mode
            // LiveData are all present, and passes the current edit-mode value, which can be null.
            case 4: {
                // clickCallback.clickDelete(viewModel.getEditMode().getValue())
                if (clickCallback != null && viewModel != null) {
                    LiveData<Boolean> viewModelEditMode = viewModel.getEditMode();
                    if (viewModelEditMode != null) {
                        clickCallback.clickDelete(viewModelEditMode.getValue());
                    }
                }
                break;
            }
            // Id 3 is funcSave and needs only the wrapper; an id outside 1 to 4 does nothing.
            case 3: {
                // clickCallback.clickSave()
                if (clickCallback != null) {
                    clickCallback.clickSave();
                }
                break;
            }
        }
    }
}
