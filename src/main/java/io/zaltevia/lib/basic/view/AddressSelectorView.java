/*
 * Shows a user address through a data-binding layout inflated into this ConstraintLayout, and lets
 * callers read and write the bound address. Clicks go through SelectCallbackWrapper, which uses
 * the address passed to it to decide whether the caller's SelectCallback hears an add-address
 * click or an item click. The static needBlock lets a caller decide, without an instance, whether
 * a missing address must block the chosen delivery type.
 */
package io.zaltevia.lib.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.databinding.ViewAddressSelectorBinding;

/**
 * 地址选择器
 */
public final class AddressSelectorView extends ConstraintLayout {

    /**
     * Assigned in the constructor, so every public method relies on it being non-null once
     * construction is done.
     */
    private ViewAddressSelectorBinding mBinding;

    public AddressSelectorView(Context context) {
        this(context, null);
    }

    public AddressSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated views become children of this view.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.view_address_selector, this, true);
    }

    @Nullable
    public UserAddressModel getAddress() {
        return mBinding.getAddress();
    }

    public int getAddressId() {
        // Falls back to 0 when no address is bound.
        return mBinding.getAddress() != null ? mBinding.getAddress().getAddressId() : 0;
    }

    public void setAddress(@Nullable UserAddressModel address) {
        mBinding.setAddress(address);
    }

    public void setSelectCallback(@NonNull SelectCallback callback) {
        // The binding holds a wrapper, not the callback itself, so the layout's click handlers
        // reach the callback only through the wrapper's address checks.
        mBinding.setCallback(new SelectCallbackWrapper(callback));
    }

    /**
     * True only when an address is required, none is given and deliveryType is 1. For example,
     * (true, null, 1) gives true, while (true, null, 2) and (false, null, 1) give false.
     */
    public static boolean needBlock(boolean needAddress, UserAddressModel addressModel, int deliveryType) {
        boolean blocked = false;
        do {
            if (!needAddress || addressModel != null) {
                break;
            }
            // 需要地址的方式.
            if (deliveryType == 1) {
                blocked = true;
                break;
            }
        } while (false);
        return blocked;
    }

    public static class SelectCallbackWrapper {
        private final SelectCallback mCallback;

        public SelectCallbackWrapper(SelectCallback callback) {
            mCallback = callback;
        }

        /**
         * Forwards only when the address is null, so a click made while an address is present is
         * dropped.
         */
        public void onClickAddAddress(UserAddressModel address) {
            do {
                if (address != null) {
                    break;
                }
                if (mCallback != null) {
                    mCallback.onClickAddAddress();
                }
            } while (false);
        }

        /**
         * The mirror of onClickAddAddress: it forwards only when an address is present.
         */
        public void onClickItem(UserAddressModel address) {
            do {
                if (address == null) {
                    break;
                }
                if (mCallback != null) {
                    mCallback.onClickItem();
                }
            } while (false);
        }
    }

    public interface SelectCallback {
        void onClickAddAddress();

        void onClickItem();
    }
}
