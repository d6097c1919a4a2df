/*
 * Maps adapter positions onto an optional header row, the data rows and a load-more footer, and
 * hands the footer's creation, binding and state to an AdapterLoadMoreHelper. The data and paging
 * calls replace or extend the list, set whether another page may follow, reset the helper's
 * loading state and redraw everything; the ListLoadController calls report the end or failure of a
 * page load. Layouts come from layoutId or, with a MultiItemTypeSupport, from its per-type layout
 * ids.
 */
package io.zaltevia.valmeto.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;

/**
 * A RecyclerView adapter over a list that the caller may share: one layout for every row, or one
 * per view type through an ItemTypeSupport / ItemLayoutProvider, an optional header row above the
 * data and, once a load-more listener is set, a load-more footer below it (AdapterLoadMoreHelper).
 * Subclasses fill a row in convert() or bindItem(); getItemPosition() of the holder is the index
 * of its item in the data.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder>
        implements ListLoadController {

    /**
     * View types of the header and footer rows; a type support must not return either value, or
     * its rows would be built and bound as header or footer.
     */
    private static final int HEADER_VIEW = 0x7fff0001;
    private static final int FOOTER_VIEW = 0x7fff0002;

    protected final Context context;
    private final int layoutId;
    private MultiItemTypeSupport<T> typeSupport;
    /**
     * May be the caller's own list; addData and addItem change it in place.
     */
    private List<T> data;
    private View headerView;
    private final AdapterLoadMoreHelper loadMore = new AdapterLoadMoreHelper();
    private RecyclerListeners.OnItemCheckListener onItemCheckListener;

    public BaseRecyclerAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseRecyclerAdapter(Context context, MultiItemTypeSupport<T> typeSupport) {
        // layoutId 0 is never inflated, since onCreateViewHolder takes layouts from typeSupport
        // whenever it is set.
        this(context, 0, null);
        this.typeSupport = typeSupport;
    }

    /**
     * Subclasses override either convert or bindItem; by default convert passes the row to
     * bindItem, which does nothing.
     */
    protected void convert(RecyclerViewHolder holder, T item) {
        bindItem(holder, item);
    }

    protected void bindItem(RecyclerViewHolder holder, T item) {
    }

    private int getHeaderCount() {
        return headerView != null ? 1 : 0;
    }

    private boolean showsFooter() {
        // No footer for an empty list, so load-more starts only after a first page has been shown.
        return loadMore.hasFooter() && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + data.size() + (showsFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, 10 items and a listener there are 1 + 10 + 1 = 12 rows: position 0 is the
        // header, 1 to 10 are items 0 to 9, and 11 is the footer.
        if (position < getHeaderCount()) {
            return HEADER_VIEW;
        }
        int index = position - getHeaderCount();
        if (index >= data.size()) {
            return FOOTER_VIEW;
        }
        // Without a type support every data row has type 0.
        return typeSupport != null ? typeSupport.getItemViewType(index, data.get(index)) : 0;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            // The header holder wraps the one headerView instance given to addHeaderView.
            return new RecyclerViewHolder(headerView);
        }
        if (viewType == FOOTER_VIEW) {
            return new RecyclerViewHolder(loadMore.createFooter(parent));
        }
        int layout = typeSupport != null ? typeSupport.getLayoutId(viewType) : layoutId;
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The type comes from the holder, set when it was created, rather than from the position.
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW) {
            return;
        }
        if (viewType == FOOTER_VIEW) {
            loadMore.bindFooter(holder.itemView);
            return;
        }
        // itemPosition is set before convert so subclasses can read the data index from the
        // holder.
        holder.itemPosition = position - getHeaderCount();
        convert(holder, data.get(holder.itemPosition));
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public T getItem(int index) {
        return data.get(index);
    }

    public int getDataCount() {
        return data.size();
    }

    public int getDataSize() {
        return getDataCount();
    }

    /**
     * Shows this list, which the adapter keeps (the caller may go on changing it and refresh).
     */
    public void setData(List<T> list) {
        // Keeps the current has-more state.
        setData(list, loadMore.isEnabled());
    }

    public void setData(List<T> list, boolean hasMore) {
        data = list == null ? new ArrayList<T>() : list;
        loadMore.setEnabled(hasMore);
        // Clears loading and failed so the footer of the new list may ask for a page again.
        loadMore.finish();
        notifyDataSetChanged();
    }

    public void setItems(List<T> list) {
        setData(list);
    }

    public void replaceData(List<T> list, boolean hasMore) {
        setData(list, hasMore);
    }

    public void replaceAll(List<T> list, boolean hasMore) {
        setData(list, hasMore);
    }

    /**
     * Appends a page; hasMore tells whether another page may follow.
     */
    public void addData(List<T> list, boolean hasMore) {
        // Skips addAll when given the adapter's own list, which would otherwise duplicate every
        // item.
        if (list != null && list != data) {
            data.addAll(list);
        }
        loadMore.setEnabled(hasMore);
        loadMore.finish();
        notifyDataSetChanged();
    }

    public void appendData(List<T> list, boolean hasMore) {
        addData(list, hasMore);
    }

    public void addAll(List<T> list, boolean hasMore) {
        addData(list, hasMore);
    }

    public void addItem(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        loadMore.finish();
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Redraws the row of the item at this index with a partial-update payload.
     */
    public void updateItem(int index, Object payload) {
        // Adds the header row so the index of the data item maps to its adapter position.
        notifyItemChanged(index + getHeaderCount(), payload);
    }

    public void setOnLoadMoreListener(AdapterLoadMoreHelper.OnLoadMoreListener listener) {
        loadMore.setListener(listener);
        // A listener makes the footer row appear, so the row count changes.
        notifyDataSetChanged();
    }

    public void setLoadMoreListener(AdapterLoadMoreHelper.OnLoadMoreListener listener) {
        setOnLoadMoreListener(listener);
    }

    public void setFooterConfig(FooterConfig footerConfig) {
        loadMore.setFooterConfig(footerConfig);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        // Only records the state; the footer shows it at its next bind.
        loadMore.setEnabled(enabled);
    }

    public void setHasMore(boolean hasMore) {
        setLoadMoreEnabled(hasMore);
    }

    /**
     * The page load ended without new data: the footer shows the current state again.
     */
    @Override
    public void loadMoreComplete() {
        loadMore.finish();
        notifyDataSetChanged();
    }

    public void onLoadFinished() {
        loadMoreComplete();
    }

    public void updateFooter() {
        loadMoreComplete();
    }

    public void showNoMoreFooter() {
        loadMore.setEnabled(false);
        loadMoreComplete();
    }

    public void showLoadEnd() {
        loadMore.setEnabled(false);
        loadMoreComplete();
    }

    @Override
    public void setLoadMoreFailed() {
        // The footer then switches to its failure state, where a tap asks the listener again.
        loadMore.fail();
        notifyDataSetChanged();
    }

    public void setOnItemCheckListener(RecyclerListeners.OnItemCheckListener listener) {
        this.onItemCheckListener = listener;
    }
}
