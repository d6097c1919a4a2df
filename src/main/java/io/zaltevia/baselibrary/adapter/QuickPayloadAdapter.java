/*
 * Extends QuickAdapter so that item edits send the RecyclerView fine-grained notices. Replacing an
 * item calls notifyItemChanged with an optional payload, and adds and removals announce only the
 * affected positions. Binding goes to the plain convert when no payload arrived and to the payload
 * convert otherwise, so a subclass can patch part of a row. Binding the last row also calls the
 * more listener, if one is set.
 */
package io.zaltevia.baselibrary.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.QuickAdapter;

import java.util.List;

public abstract class QuickPayloadAdapter<T> extends QuickAdapter<T> {

    public QuickPayloadAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public QuickPayloadAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    public QuickPayloadAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, multiItemTypeSupport);
    }

    public QuickPayloadAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport, List<T> data) {
        super(context, multiItemTypeSupport, data);
    }

    @Override
    public void set(int position, T item) {
        set(position, item, null);
    }

    public void set(int position, T item, @Nullable Object payload) {
        // Out-of-range positions, including -1 from a failed indexOf, are ignored without any
        // notice.
        if (indexInRange(position)) {
            data.set(position, item);
            // 仅更新此处数据
            notifyItemChanged(position, payload);
        }
    }

    /**
     * If oldItem is not in the list, indexOf gives -1 and nothing changes.
     */
    public void set(T oldItem, T item, @Nullable Object payload) {
        set(data.indexOf(oldItem), item, payload);
    }

    @Override
    public void set(T oldItem, T item) {
        set(oldItem, item, null);
    }

    @Override
    public void onBindViewHolder(BaseAdapterHelper helper, int position, @NonNull List<Object> payloads) {
        // The tag holds the position at bind time; rows that shift without being bound again keep
        // an old value.
        helper.itemView.setTag(position);
        final T item = getItem(position);
        // A null payload from set is delivered as an empty list, so it leads to a full convert.
        if (null == payloads || payloads.isEmpty()) {
            convert(helper, item);
        } else {
            convert(helper, item, payloads);
        }

        // getMore fires every time the final row is bound, including rebinds of that row.
        if (position == getItemCount() - 1) {
            BaseQuickAdapter.OnMoreClickListener listener = mOnMoreClickListener;
            if (listener != null) {
                listener.getMore();
            }
        }
    }

    public abstract void convert(BaseAdapterHelper helper, T item, @NonNull List<Object> payloads);

    @Override
    public void remove(int position){
        if (indexInRange(position)) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    public boolean indexInRange(int position) {
        return position >= 0 && position < data.size();
    }

    /**
     * 添加实体类
     * @param item item
     */
    @Override
    public void add(T item) {
        data.add(item);
        // After the add, the new item sits at size − 1, e.g. 4 items grow to 5 and index 4 is
        // announced.
        notifyItemInserted(data.size() - 1);
    }

    /**
     * 添加实体类
     * @param list list
     */
    @Override
    public void addAll(@NonNull List<T> list) {
        // An empty list returns early, so no zero-length range is announced.
        if (list.isEmpty()) return;
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * 移除实体
     * @param item item
     */
    @Override
    public void remove(T item) {
        // A missing item gives -1, which remove(int) ignores.
        int index = data.indexOf(item);
        remove(index);
    }
}
