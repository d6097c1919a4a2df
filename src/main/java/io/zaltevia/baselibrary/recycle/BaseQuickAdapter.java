/*
 * Maps adapter positions onto the data list, shifting by one when a header is set and placing the
 * footer right after the last row; view types, binding, clicks and the load-more call all use this
 * mapping. Each change method edits the list and then calls notifyDataSetChanged, except
 * singleNotifyRemove, which expects the caller to have edited it already.
 */
package io.zaltevia.baselibrary.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list: one layout for every row, or one per view type through a
 * MultiItemTypeSupport, with an optional header view above the rows and footer view below them.
 * Subclasses fill a row in convert(); the row's tag is its adapter position, which a click hands
 * to the OnItemClickListener.
 */
public abstract class BaseQuickAdapter<T, H extends BaseAdapterHelper> extends RecyclerView.Adapter<BaseAdapterHelper>
        implements View.OnClickListener {

    /**
     * View types reserved for the header and footer; a MultiItemTypeSupport must return other
     * values, or its rows would be created from the header or footer view.
     */
    public static final int HEADER_VIEW = 0x0040;
    public static final int FOOTER_VIEW = 0x0100;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Told when the last row is bound, so that the caller can load the next page.
     */
    public interface OnMoreClickListener {
        void getMore();
    }

    protected final Context context;
    protected final int layoutResId;
    protected final List<T> data;
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;
    protected OnItemClickListener mOnItemClickListener;
    protected OnMoreClickListener mOnMoreClickListener;
    private View mHeaderView;
    private View mFooterView;

    public BaseQuickAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    /**
     * Keeps the caller's list itself, so changes made through the adapter show in that list; null
     * starts an empty one.
     */
    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        this.context = context;
        this.layoutResId = layoutResId;
    }

    public BaseQuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
        this(context, multiItemTypeSupport, null);
    }

    /**
     * Unlike the layout constructor, this one copies the given list; the layout 0 it passes goes
     * unused while a MultiItemTypeSupport is set.
     */
    public BaseQuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport, List<T> data) {
        this(context, 0, data == null ? null : new ArrayList<T>(data));
        this.mMultiItemTypeSupport = multiItemTypeSupport;
    }

    private int getHeaderCount() {
        return mHeaderView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return data.size() + getHeaderCount() + (mFooterView != null ? 1 : 0);
    }

    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public void addFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return position >= data.size() ? null : data.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return HEADER_VIEW;
        }
        // Example: with a header and three items the count is 5; position 0 is the header, 1 to 3
        // are items 0 to 2, and position 4 (3 + 1) is the footer.
        if (mFooterView != null && position == data.size() + getHeaderCount()) {
            return FOOTER_VIEW;
        }
        if (mMultiItemTypeSupport != null) {
            // Multi-type support receives the data index, not the adapter position.
            int index = position - getHeaderCount();
            return mMultiItemTypeSupport.getItemViewType(index, getItem(index));
        }
        // Falls back to RecyclerView's default type of 0 for every row.
        return super.getItemViewType(position);
    }

    @Override
    public BaseAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the views as given and get no click listener, so they
        // never reach onItemClick.
        if (viewType == HEADER_VIEW) {
            return new BaseAdapterHelper(mHeaderView);
        }
        if (viewType == FOOTER_VIEW) {
            return new BaseAdapterHelper(mFooterView);
        }
        int layoutId = mMultiItemTypeSupport != null ? mMultiItemTypeSupport.getLayoutId(viewType) : layoutResId;
        // Inflating with the parent but without attaching keeps the parent's layout params while
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        view.setOnClickListener(this);
        return new BaseAdapterHelper(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseAdapterHelper helper, int position) {
        int viewType = helper.getItemViewType();
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW) {
            return;
        }
        // The tag is the adapter position, header included, so with a header a click reports one
        // more than the data index.
        helper.itemView.setTag(position);
        convert((H) helper, getItem(position - getHeaderCount()));
        // Fires each time the last data row is bound, e.g. position 3 with a header and three
        // items, so it can fire again for the same page when that row is rebound.
        if (position == data.size() + getHeaderCount() - 1 && mOnMoreClickListener != null) {
            mOnMoreClickListener.getMore();
        }
    }

    protected abstract void convert(H helper, T item);

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null && v.getTag() instanceof Integer) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.mOnMoreClickListener = onMoreClickListener;
    }

    public List<T> getDataList() {
        return data;
    }

    public int getDataListCount() {
        return data.size();
    }

    /**
     * Tells the list that the row at this position left the data, which the caller has already
     * removed; the rows after it get their new positions.
     */
    public void singleNotifyRemove(int position) {
        notifyItemRemoved(position);
        // Rebinding the rows from this position on refreshes their tags; without it they would
        // keep their old positions and clicks would report those.
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    public boolean contains(T item) {
        return data.contains(item);
    }

    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * An item not in the list gives index -1, which List.set rejects with
     * IndexOutOfBoundsException.
     */
    public void set(T oldItem, T newItem) {
        set(data.indexOf(oldItem), newItem);
    }

    public void set(int index, T item) {
        data.set(index, item);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        data.remove(item);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Clears before copying, so passing the adapter's own list leaves it empty.
     */
    public void replaceAll(List<T> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
