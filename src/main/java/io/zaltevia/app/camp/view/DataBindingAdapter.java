/*
 * Holds a list of items that each name their own data-binding layout, and shows them in a
 * RecyclerView. Each add, set, remove or clear changes the backing list first and then sends the
 * matching notify call, so adapter positions stay in step with the list. Binding a row sets the
 * item as the layout's item variable, then hands the binding to the subclass's convert overloads.
 * A LoadMoreHandler is called when the last row is bound, but only after loadReset() has cleared
 * loadComplete.
 */
package io.zaltevia.app.camp.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.app.camp.BR;

import java.util.ArrayList;
import java.util.List;

public abstract class DataBindingAdapter
        extends RecyclerView.Adapter<DataBindingAdapter.ItemViewHolder<? extends ViewDataBinding>> {

    /**
     * Backing list for every adapter position; all public mutators go through it before notifying
     * RecyclerView.
     */
    private List<IItem> items = new ArrayList<>();
    private LoadMoreHandler loadMoreHandler;
    /**
     * Starts true, so onLoadMore is never fired until loadReset() sets it false; loadComplete()
     * turns it back on.
     */
    public boolean loadComplete = true;

    public void addItem(IItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void addItem(IItem item, int index) {
        items.add(index, item);
        notifyItemInserted(index);
    }

    public void addItems(List<? extends IItem> items) {
        this.items.addAll(items);
        // The inserted range starts at the new size minus the added count: with 3 items, adding 2
        // gives size 5, so the range starts at 3 and covers 2.
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
    }

    public void addItems(List<? extends IItem> items, int index) {
        this.items.addAll(index, items);
        notifyItemRangeInserted(index, items.size());
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, and onCreateViewHolder inflates that id
        // directly, so items that share a layout share recycled holders.
        return items.get(position).getLayout();
    }

    public List<? extends IItem> getItems() {
        // Returns the backing list itself, so changing it directly skips the notify calls.
        return items;
    }

    public int indexOf(IItem item) {
        return items.indexOf(item);
    }

    public void loadComplete() {
        loadComplete = true;
        // Rebinds the last row so it is drawn again with loading marked complete.
        notifyItemChanged(items.size() - 1);
    }

    public void loadReset() {
        loadComplete = false;
    }

    @Override
    @NonNull
    public ItemViewHolder<? extends ViewDataBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ItemViewHolder.create(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<? extends ViewDataBinding> holder, int position) {
        IItem item = items.get(position);
        // bindTo runs before convert, so the item variable is already applied when the subclass
        // adds its own view work.
        holder.bindTo(item);
        convert(holder.binding, item);

        // Only the full bind reaches this check, so each rebind of the last row while loading is
        // incomplete can call onLoadMore again.
        if (position == items.size() - 1 && loadMoreHandler != null && !loadComplete) {
            loadMoreHandler.onLoadMore();
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<? extends ViewDataBinding> holder,
                                 int position, @NonNull List<Object> payloads) {
        // Non-empty payloads take the partial path, which skips the load-more check; empty
        // payloads fall back to the full bind above.
        if (!payloads.isEmpty()) {
            IItem item = items.get(position);
            holder.bindTo(item);
            convert(holder.binding, item, payloads);
        }else {
            onBindViewHolder(holder,position);
        }

    }

    public void removeItem(IItem item) {
        int position = items.indexOf(item);
        // Items not in the list are ignored; indexOf and remove both match the first equal
        // element, so the notified position is the one removed.
        if (position >= 0) {
            items.remove(item);
            notifyItemRemoved(position);
        }
    }

    public void setItem(int index, IItem item) {
        setItem(index, item, null);
    }

    public void setItem(int index, IItem item,@Nullable Object payload) {
        items.set(index, item);
        // A null payload asks for a full rebind; a non-null one reaches the payload overload of
        // onBindViewHolder.
        if(null == payload){
            notifyItemChanged(index);
        }else{
            notifyItemChanged(index,payload);
        }

    }

    public void setItem(IItem oldItem, IItem item) {
        // oldItem must be in the list: an index of -1 makes items.set throw
        // IndexOutOfBoundsException.
        setItem(items.indexOf(oldItem), item);
    }

    public void setItems(List<? extends IItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setLoadMoreHandler(LoadMoreHandler loadMoreHandler) {
        this.loadMoreHandler = loadMoreHandler;
    }

    public abstract void convert(ViewDataBinding binding, IItem item);

    public abstract void convert(ViewDataBinding binding, IItem item,@NonNull List<Object> payloads);

    public static class ItemViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

        private final T binding;

        public ItemViewHolder(T binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static <T extends ViewDataBinding> ItemViewHolder<T> create(ViewGroup parent, int layoutId) {
            // attachToParent is false because RecyclerView adds the inflated row to its parent
            // itself.
            T binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
            return new ItemViewHolder<>(binding);
        }

        public void bindTo(IItem item) {
            // BR.item is the data-binding id of a layout variable named item;
            // executePendingBindings applies it now rather than on the next frame.
            binding.setVariable(BR.item, item);
            binding.executePendingBindings();
        }

    }

    public interface IItem {

        int getLayout();

    }

    public interface LoadMoreHandler {
        void onLoadMore();
    }

}
