/*
 * Displays region search results in a RecyclerView, one row per RegionModel showing its name and
 * area code, and reports a tapped row to one OnItemClickListener. The adapter reads straight from
 * the list it was constructed with, so the owner edits that list directly and must call a notify
 * method afterwards.
 */
package io.zaltevia.app.login.viewmodel.regionsearch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.app.login.R;
import io.zaltevia.app.login.databinding.ItemRegionBinding;
import io.zaltevia.app.login.viewmodel.region.OnItemClickListener;
import io.zaltevia.lib.basic.model.RegionModel;

import java.util.List;

public class RegionSearchAdapter extends RecyclerView.Adapter<RegionSearchAdapter.ItemViewHolder> {

    private List<RegionModel> mList;
    private OnItemClickListener mItemClickListener;

    /**
     * Keeps the caller's list reference rather than a copy; item count and binding follow its
     * current contents.
     */
    public RegionSearchAdapter(List<RegionModel> mList) {
        this.mList = mList;

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    public void setOnItemClickListener(@NonNull OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RegionSearchAdapter.ItemViewHolder holder, int position) {

        final RegionModel model = mList.get(position);
        // The shared row layout has a section title, which is always hidden in these results.
        holder.mBinding.loginSectionTitle.setVisibility(View.GONE);
        // For example, name "Japan" with areaCode "+81" shows "Japan +81".
        holder.mBinding.loginRegionName.setText(model.name + " " + model.areaCode);
        // Only the name view is clickable; the listener is set again on each bind, so a recycled
        // holder reports the model it now shows.
        holder.mBinding.loginRegionName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set do nothing.
                if (mItemClickListener != null) {
                    mItemClickListener.onItem(model);
                }
            }
        });
    }

    @NonNull
    @Override
    public RegionSearchAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        ItemRegionBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_region, parent, false);
        RegionSearchAdapter.ItemViewHolder holder = new RegionSearchAdapter.ItemViewHolder(binding);
        return holder;
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemRegionBinding mBinding;

        public ItemViewHolder(@NonNull ItemRegionBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }
    }
}
