/*
 * Binds address rows for a list adapter that diffs submitted lists and forwards edit and row taps
 * to a single callback. Rows are matched by address id and redrawn when equals reports a change.
 * The callback must be set before rows are bound, because listeners are attached only at bind
 * time.
 */
package io.zaltevia.lib.basic.address;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.adapter.SimpleListAdapter;
import io.zaltevia.lib.basic.databinding.ItemMyAddressBinding;

import java.util.List;

public final class MyAddressAdapter extends SimpleListAdapter<UserAddressModel, ItemMyAddressBinding> {

    static private final DiffUtil.ItemCallback<UserAddressModel> CALLBACK
            = new DiffUtil.ItemCallback<UserAddressModel>() {

        @Override
        public boolean areItemsTheSame(@NonNull UserAddressModel oldItem, @NonNull UserAddressModel newItem) {
            // Identity by id lets an edited address update in place instead of being removed and
            // re-added.
            return oldItem.getAddressId() == newItem.getAddressId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull UserAddressModel oldItem,
                                          @NonNull UserAddressModel newItem) {
            return oldItem.equals(newItem);
        }
    };

    public interface OnItemClick {
        void onClickEdit(UserAddressModel item);
        void onClickItem(UserAddressModel item);
    }

    public MyAddressAdapter() {
        super(CALLBACK);
    }

    private OnItemClick mItemClick;

    @Override
    public int getLayoutId() {
        return R.layout.item_my_address;
    }

    public void setItemClick(OnItemClick itemClick) {
        mItemClick = itemClick;
    }

    @Override
    public void bindVar(@NonNull ItemMyAddressBinding viewDataBinding, UserAddressModel itemData) {
        viewDataBinding.setVarAddress(itemData);
    }

    @Override
    public void convert(ItemMyAddressBinding binding, UserAddressModel userAddressData, @NonNull List<Object> payloads) {
        // A bind that carries payloads changes nothing here; only a full bind reattaches the
        // listeners.
        if (payloads.isEmpty()) {
            convert(binding, userAddressData);
        }
    }

    @Override
    public void convert(ItemMyAddressBinding binding, UserAddressModel userAddressData) {
        // With no callback set, rows get no click listeners at all; each lambda captures the item
        // bound to that row.
        if (mItemClick != null) {
            binding.funcEdit.setOnClickListener(v -> onEditClicked(userAddressData, v));
            binding.getRoot().setOnClickListener(v -> onItemClicked(userAddressData, v));
        }
    }

    private void onEditClicked(UserAddressModel userAddressData, View v) {
        mItemClick.onClickEdit(userAddressData);
    }

    private void onItemClicked(UserAddressModel userAddressData, View v) {
        mItemClick.onClickItem(userAddressData);
    }
}
