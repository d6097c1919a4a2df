package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.baselibrary.recycle.OnRecyclerViewListener;
import io.zaltevia.baselibrary.recycle.RecyclerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * An expandable list on a RecyclerView: an optional header row, then each group's row followed by
 * its child rows while the group is expanded. Tapping a group row expands or collapses it; binding
 * the last row asks the loading-more listener for the next page once per data set.
 *
 * @param <T>  group data
 * @param <S>  child data
 * @param <VH> the view holder that the subclass creates for every row
 */
public abstract class BaseRecyclerViewAdapter<T, S, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_CHILD = 3;

    protected Context ctx;
    private List<RecyclerViewData> allDatas;
    private View mHeaderView;
    private LoadingMoreListener mLoadingMoreListener;
    private boolean mHasMore;
    private boolean mLoadingRequested;
    private OnRecyclerViewListener.OnItemClickListener mItemClickListener;

    public interface LoadingMoreListener {
        void loadingMore(boolean hasNext);
    }

    public BaseRecyclerViewAdapter(Context ctx, List<RecyclerViewData> datas) {
        this.ctx = ctx;
        this.allDatas = datas == null ? new ArrayList<RecyclerViewData>() : datas;
    }

    /**
     * @return true if several groups may be expanded at once; false makes expanding one group
     * collapse the others
     */
    public abstract boolean canExpandAll();

    public abstract VH createRealViewHolder(Context ctx, View view, int viewType);

    public abstract View getGroupView(ViewGroup parent);

    public abstract View getChildView(ViewGroup parent);

    public abstract void onBindGroupHolder(VH holder, int groupPos, int type, T groupData, boolean isExpand);

    public abstract void onBindChildpHolder(VH holder, int childPos, int groupPos, int type, S childData);

    public void setAllDatas(List<RecyclerViewData> datas) {
        allDatas = datas == null ? new ArrayList<RecyclerViewData>() : datas;
        mLoadingRequested = false;
    }

    /**
     * Empties the list (the header stays) and redraws it.
     */
    public void clear() {
        allDatas.clear();
        mLoadingRequested = false;
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        mHeaderView = view;
        notifyDataSetChanged();
    }

    public void setmLoadingMoreListener(LoadingMoreListener listener) {
        mLoadingMoreListener = listener;
    }

    /**
     * Whether the server has a next page; handed to the loading-more listener when the last row
     * is bound.
     */
    public void setLoadingMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    public void setOnItemClickListener(OnRecyclerViewListener.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    private static int visibleChildCount(RecyclerViewData data) {
        if (!data.getGroupItem().isExpand() || data.getGroupItem().getChildDatas() == null) {
            return 0;
        }
        return data.getGroupItem().getChildDatas().size();
    }

    @Override
    public int getItemCount() {
        int count = headerCount();
        for (RecyclerViewData data : allDatas) {
            count += 1 + visibleChildCount(data);
        }
        return count;
    }

    /**
     * @return {groupPosition, childPosition} of a row; childPosition is -1 for a group row and
     * both are -1 for the header
     */
    private int[] locate(int position) {
        int flat = position - headerCount();
        if (flat < 0) {
            return new int[]{-1, -1};
        }
        for (int group = 0; group < allDatas.size(); group++) {
            if (flat == 0) {
                return new int[]{group, -1};
            }
            flat--;
            int children = visibleChildCount(allDatas.get(group));
            if (flat < children) {
                return new int[]{group, flat};
            }
            flat -= children;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        if (at[0] < 0) {
            return TYPE_HEADER;
        }
        return at[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = mHeaderView;
        } else if (viewType == TYPE_GROUP) {
            view = getGroupView(parent);
        } else {
            view = getChildView(parent);
        }
        return createRealViewHolder(ctx, view, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final VH holder, int position) {
        final int[] at = locate(position);
        final int viewType = getItemViewType(position);
        if (viewType == TYPE_GROUP) {
            final RecyclerViewData data = allDatas.get(at[0]);
            onBindGroupHolder(holder, at[0], viewType, (T) data.getGroupData(), data.getGroupItem().isExpand());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int groupPos = allDatas.indexOf(data);
                    boolean isExpand = data.getGroupItem().isExpand();
                    if (mItemClickListener != null) {
                        mItemClickListener.onGroupItemClick(groupPos, holder.getAdapterPosition(), v, isExpand, data.getGroupData());
                    }
                    if (!isExpand && !canExpandAll()) {
                        for (RecyclerViewData other : allDatas) {
                            other.getGroupItem().setExpand(false);
                        }
                    }
                    data.getGroupItem().setExpand(!isExpand);
                    notifyDataSetChanged();
                }
            });
        } else if (viewType == TYPE_CHILD) {
            RecyclerViewData data = allDatas.get(at[0]);
            onBindChildpHolder(holder, at[1], at[0], viewType, (S) data.getChild(at[1]));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onChildItemClick(at[0], at[1], holder.getAdapterPosition(), v);
                    }
                }
            });
        }
        if (position == getItemCount() - 1 && mLoadingMoreListener != null && !mLoadingRequested) {
            mLoadingRequested = true;
            mLoadingMoreListener.loadingMore(mHasMore);
        }
    }
}
