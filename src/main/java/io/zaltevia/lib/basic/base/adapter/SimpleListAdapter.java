/*
 * Base ListAdapter that shows every item with one data-bound layout. Subclasses give the layout id
 * and the two convert methods, and may override bindVar to set binding variables. Each bind runs
 * bindVar, then flushes pending bindings, then convert. Because of that order, convert works on
 * views that already show the item's bound values, and its own changes are not overwritten by a
 * later binding pass.
 */
package io.zaltevia.lib.basic.base.adapter;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import java.util.List;

public abstract class SimpleListAdapter<T, B extends ViewDataBinding> extends ListAdapter<T, ItemViewHolder<B>> {

    public SimpleListAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    public SimpleListAdapter(@NonNull AsyncDifferConfig<T> config) {
        super(config);
    }

    @LayoutRes
    public abstract int getLayoutId();

    @NonNull
    @Override
    public ItemViewHolder<B> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ItemViewHolder.create(parent, getLayoutId());
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<B> holder, int position) {
        // Reads from the differ's current list, so position must be below that list's size.
        T item = getCurrentList().get(position);
        bindVar(holder.binding, item);
        holder.bindTo();
        convert(holder.binding, item);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<B> holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, so it takes the two-argument path. Otherwise
        // convert also receives the payloads for a partial update.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            T item = getCurrentList().get(position);
            bindVar(holder.binding, item);
            holder.bindTo();
            convert(holder.binding, item, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return getCurrentList().size();
    }

    public void bindVar(@NonNull B binding, T item) {
    }

    public abstract void convert(B binding, T item);

    public abstract void convert(B binding, T item, @NonNull List<Object> payloads);
}
