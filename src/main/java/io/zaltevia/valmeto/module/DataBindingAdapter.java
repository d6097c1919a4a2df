/*
 * Backs a RecyclerView with one list of items and uses each item's layout resource id as its view
 * type, so holders are created by inflating that data-binding layout and subclasses fill them
 * through the two convert methods. Every mutator edits the list and then sends the matching
 * fine-grained change notification. Binding the last row while a load-more handler is set and
 * loadComplete is false calls onLoadMore. loadReset arms that trigger and loadComplete disarms it.
 */
package io.zaltevia.valmeto.module;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class DataBindingAdapter extends RecyclerView.Adapter<DataBindingAdapter.ItemViewHolder<? extends ViewDataBinding>> {

    public interface IItem {
        int getLayout();
    }

    public interface LoadMoreHandler {
        void onLoadMore();
    }

    /**
     * Sole backing store for the adapter; positions passed to notifications are indexes into this
     * list.
     */
    private List<IItem> items = new ArrayList<>();

    public void addItem(IItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void addItem(IItem item, int position) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void addItems(List<? extends IItem> items) {
        this.items.addAll(items);
        // The start of the inserted block is the new size minus the added count, e.g. 5 existing
        // plus 3 added gives size 8 and a range starting at 5 of length 3.
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
    }

    public void addItems(List<? extends IItem> items, int position) {
        this.items.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
    }


    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id returned here arrives as viewType in onCreateViewHolder and is inflated
        // directly, so getLayout must return a data-binding layout.
        return items.get(position).getLayout();
    }

    public List<? extends IItem> getItems() {
        // Returns the backing list itself, so edits made through it skip the change notifications.
        return items;
    }

    public int indexOf(IItem item) {
        return items.indexOf(item);
    }

    public void removeItem(IItem item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            // remove(Object) drops the first equal element, which is the one whose index was just
            // found and notified.
            items.remove(item);
            notifyItemRemoved(index);
        }
    }

    public void setItem(int position, IItem item) {
        setItem(position, item, null);
    }

    public void setItem(int position, IItem item, @Nullable Object payload) {
        items.set(position, item);
        // A null payload requests a full rebind; a non-null one reaches the payload overload of
        // onBindViewHolder and then convert with payloads.
        if (payload == null) {
            notifyItemChanged(position);
        }
        else {
            notifyItemChanged(position, payload);
        }
    }

    public void setItem(IItem old, IItem item) {
        // If old is not in the list, indexOf yields -1 and items.set throws
        // IndexOutOfBoundsException.
        setItem(items.indexOf(old), item);
    }

    public void setItems(List<? extends IItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder<? extends ViewDataBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ItemViewHolder.create(parent, viewType);
    }

    public abstract void convert(ViewDataBinding binding, IItem item);

    public abstract void convert(ViewDataBinding binding, IItem item, @NonNull List<Object> payloads);

    @Override
    public void onBindViewHolder(ItemViewHolder<? extends ViewDataBinding> holder, int position) {
        IItem item = items.get(position);
        holder.bindTo(item);
        // The subclass fills the binding after any pending bindings have been flushed.
        convert(holder.binding, item);

        // With 20 items, binding position 19 fires onLoadMore; loadComplete is not changed here,
        // so each rebind of the last row fires it again until loadComplete() is called.
        if (position == items.size() - 1 && loadMoreHandler != null && !loadComplete) {
            loadMoreHandler.onLoadMore();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<? extends ViewDataBinding> holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list falls back to the full bind, which also runs the load-more check;
        // the payload path skips that check.
        if (!payloads.isEmpty()) {
            IItem item = items.get(position);
            holder.bindTo(item);
            convert(holder.binding, item, payloads);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    public static class ItemViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

        private final T binding;

        public ItemViewHolder(T binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        public void bindTo(IItem item) {
            // The item argument is not used; only pending bindings are flushed.
            binding.executePendingBindings();
        }

        public static <T extends ViewDataBinding> ItemViewHolder<T> create(ViewGroup parent, int viewType) {
            // viewType is passed as the layout resource id; attachToParent is false because
            // RecyclerView attaches the row itself.
            T binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);

            return new ItemViewHolder<>(binding);
        }
    }

    private LoadMoreHandler loadMoreHandler;

    public void setLoadMoreHandler(LoadMoreHandler loadMoreHandler) {
        this.loadMoreHandler = loadMoreHandler;
    }

    /**
     * Starts true, so no load-more fires until loadReset() is called.
     */
    public boolean loadComplete = true;

    public void loadComplete() {
        loadComplete = true;
        // Rebinds the last row after disarming the trigger; with an empty list the position passed
        // is -1.
        notifyItemChanged(items.size() - 1);
    }

    public void loadReset() {
        this.loadComplete = false;
    }
}
