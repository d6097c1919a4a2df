/*
 * Binds the mixed list of header and region wrappers to one row layout, switching views per row: a
 * wrapper with a model is a clickable region row, one without is a section header. A tap on a
 * region row passes that row's RegionModel to the listener set with setOnItemClickListener.
 */
package io.zaltevia.app.login.viewmodel.region;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.app.login.R;
import io.zaltevia.app.login.databinding.ItemRegionBinding;

import java.util.List;

/**
 * 国别列表适配
 */
public class RegionListAdapter extends RecyclerView.Adapter<RegionListAdapter.ItemViewHolder> {
    /**
     * Held by reference rather than copied, so getItemCount follows the owner's list; a null list
     * makes getItemCount throw NullPointerException.
     */
    private List<RegionModelWrapper> mList;
    private OnItemClickListener mItemClickListener;

    public RegionListAdapter(List<RegionModelWrapper> list) {
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(@NonNull OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        RegionModelWrapper item = mList.get(position);
        // Both branches set every view's visibility and the name's click listener because holders
        // are reused, and a recycled holder may still carry the other row kind's state.
        if (item.getModel() != null) {
            holder.mBinding.loginSectionTitle.setVisibility(View.GONE);
            holder.mBinding.loginRegionName.setVisibility(View.VISIBLE);
            // Row text is the display name, a space, then the area code; for example name X with
            // code +1 gives X +1.
            holder.mBinding.loginRegionName.setText(item.getDisplayName() + " " + item.getModel().areaCode);
            holder.mBinding.loginRegionItemLine.setVisibility(View.VISIBLE);
            holder.mBinding.loginRegionName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check covers taps that happen before any listener is set; the item
                    // captured is the wrapper bound at this position, and a later bind replaces
                    // this listener.
                    if (mItemClickListener != null) {
                        mItemClickListener.onItem(item.getModel());
                    }
                }
            });
        } else {
            holder.mBinding.loginSectionTitle.setVisibility(View.VISIBLE);
            holder.mBinding.loginRegionName.setVisibility(View.GONE);
            holder.mBinding.loginRegionName.setOnClickListener(null);
            holder.mBinding.loginRegionItemLine.setVisibility(View.GONE);
        }

        // Set for both row kinds, though the title is visible only on header rows.
        holder.mBinding.loginSectionTitle.setText(item.getDisplayName());
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        ItemRegionBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_region, parent, false);
        return new ItemViewHolder(binding);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemRegionBinding mBinding;

        public ItemViewHolder(@NonNull ItemRegionBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }
    }
}
