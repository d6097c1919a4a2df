/*
 * RecyclerView view holder that keeps the data binding for its item view. create inflates a layout
 * through data binding and wraps the result, and bindTo flushes any pending binding updates.
 */
package io.zaltevia.lib.basic.base.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public final B binding;

    public ItemViewHolder(@NonNull B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public static <B extends ViewDataBinding> ItemViewHolder<B> create(@NonNull ViewGroup parent, int layout) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, layout, parent, false);
        return new ItemViewHolder(binding);
    }

    public void bindTo() {
        binding.executePendingBindings();
    }
}
