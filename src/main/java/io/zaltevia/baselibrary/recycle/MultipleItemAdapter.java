/*
 * A RecyclerView adapter base that lays out an optional header row, the data rows, an optional
 * footer row and a trailing loading row, in that order, and hands each data row to a subclass
 * through convert. getItemCount and getItemViewType must agree on this order: with a header, three
 * items, a footer and the loading row shown, positions are 0 header, 1 to 3 data, 4 footer and 5
 * loading, six in all. onCreateViewHolder builds a holder for each view type, and onBindViewHolder
 * fills it; the loading row reads the shared flags loading, mShowLoadingLayout, mIsShowLoadingText
 * and mNoMoreData. The mutators change the list or the flags, and most of them call
 * notifyDataSetChanged so the rows are rebound.
 */
package io.zaltevia.baselibrary.recycle;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import io.zaltevia.baselibrary.R;
import io.zaltevia.baselibrary.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class MultipleItemAdapter<T, H extends BaseAdapterHelper> extends RecyclerView.Adapter<BaseAdapterHelper> implements View.OnClickListener {
    /**
     * Reserved view types for the extra rows. getItemViewType and onCreateViewHolder test them
     * before asking the MultiItemTypeSupport, so a layout type with one of these values would be
     * built as that extra row instead.
     */
    public static final int HEADER_VIEW = 0x0040;
    public static final int LOADING_VIEW = 0x0080;
    public static final int FOOTER_VIEW = 0x0100;

    /**
     * Receives the clicked view and the position read from its tag, which counts the header row
     * too.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int datas);
    }

    /**
     * Called with true from the loading row bind when the loading flag is set, just before the
     * spinner starts.
     */
    public interface LoadingMoreListener {
        void loadingMore(boolean isShowLoading);
    }

    /**
     * 显示加载布局
     */
    public static final int SHOWING_DEFAULT = 0;

    /**
     * 加载布局隐藏
     */
    public static final int SHOWING_INVISIBLE = 1;
    /**
     * 加载布局移除
     */
    public static final int SHOWING_GONE = 2;


    private OnItemClickListener mOnItemClickListener = null;
    private LoadingMoreListener mLoadingMoreListener = null;
    public Context context;
    /**
     * Set by the add methods and setLoadingMore. When true and a listener is set, the loading row
     * shows the spinner; otherwise it shows the end-of-list state.
     */
    private boolean loading = false;
    /**
     * One of SHOWING_DEFAULT, SHOWING_INVISIBLE or SHOWING_GONE. Any other value leaves the
     * loading row as the inflated layout left it, since the switch has no default.
     */
    private int mShowLoadingLayout = SHOWING_DEFAULT;
    private boolean mIsShowLoadingText = true;
    /**
     * Decides whether getItemCount adds the trailing loading row at all.
     */
    private boolean mShowLoadingView = true;
    /**
     * Only hides the footer row's view; the row still counts in getItemCount.
     */
    private boolean mIsShowFooterView = true;
    private NoMoreData mNoMoreData;

    public List<T> data;
    public int layoutResId;
    public MultiItemTypeSupport<T> mMultiItemTypeSupport;
    private View mHeaderView;
    private View mFooterView;

    /**
     * Returns a count of 0 or 1, used as the offset between adapter positions and data indexes.
     */
    private int getHeaderView() {
        return mHeaderView != null ? 1 : 0;
    }

    private int getFooterView() {
        return mFooterView != null ? 1 : 0;
    }

    public MultipleItemAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public MultipleItemAdapter(Context context, MultiItemTypeSupport<T> mMultiItemTypeSupport) {
        this(context, mMultiItemTypeSupport, null);
    }

    /**
     * Copies the given list, so later changes to the caller's list are not seen; null starts an
     * empty list.
     */
    public MultipleItemAdapter(Context context, MultiItemTypeSupport<T> mMultiItemTypeSupport, List<T> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        this.mMultiItemTypeSupport = mMultiItemTypeSupport;
    }

    /**
     * Unlike the other list constructor, keeps the caller's list itself, so changes made through
     * either side are shared.
     */
    public MultipleItemAdapter(Context context, int layoutResId, List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public BaseAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer reuse the single view passed in rather than inflating a new one.
        if (viewType == HEADER_VIEW) {
            return new BaseAdapterHelper(mHeaderView);
        }
        if (viewType == LOADING_VIEW) {
            return new BaseAdapterHelper(getItemView(R.layout.def_loading, parent));
        }
        if (viewType == FOOTER_VIEW) {
            return new BaseAdapterHelper(mFooterView);
        }
        // Data rows inflate the layout that MultiItemTypeSupport gives for the view type, or else
        // the single layoutResId.
        if (mMultiItemTypeSupport != null) {
            return new BaseAdapterHelper(getItemView(mMultiItemTypeSupport.getLayoutId(viewType), parent));
        }
        return new BaseAdapterHelper(getItemView(layoutResId, parent));
    }


    @Override
    public void onBindViewHolder(BaseAdapterHelper viewHolder, int position) {
        int itemType = viewHolder.getItemViewType();
        if (itemType == HEADER_VIEW) {
            //设置 StaggeredGridLayoutManager 展示 Header 和 Footer 占满整行
            try {
                // New StaggeredGridLayoutManager params with full span make the header fill the
                // whole row in a staggered grid. Any exception here is printed and the bind still
                // returns.
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setFullSpan(true);
                viewHolder.itemView.setLayoutParams(params);
                viewHolder.itemView.setTag(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (itemType == LOADING_VIEW) {
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            //设置 StaggeredGridLayoutManager 展示 Header 和 Footer 占满整行
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                params.setFullSpan(true);
                viewHolder.itemView.setLayoutParams(params);
            }
            viewHolder.itemView.setTag(position);
            switch (mShowLoadingLayout) {
                case SHOWING_DEFAULT:
                    viewHolder.itemView.setVisibility(View.VISIBLE);
                    // Spinner state: hides the no-more image, clears the text, shows the animated
                    // image at a 45 dp row height and starts its animation. This requires
                    // loading_img to hold an AnimationDrawable.
                    if (mLoadingMoreListener != null && loading) {
                        mLoadingMoreListener.loadingMore(true);
                        ImageView loadingImg = viewHolder.getImageView(R.id.loading_img);
                        viewHolder.setVisible(R.id.iv_no_more, false)
                                .setText(R.id.loading_text, "").getView(R.id.loading_img)
                                .setVisibility(View.VISIBLE);
                        ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
                        mParams.height = DensityUtil.dpToPx(context, 45);
                        viewHolder.itemView.setLayoutParams(mParams);
                        ((AnimationDrawable) loadingImg.getDrawable()).start();
                    } else {
                        // End-of-list state without the spinner; mIsShowLoadingText picks between
                        // the no-more string and empty text.
                        if (mIsShowLoadingText) {
                            viewHolder.setText(R.id.loading_text, context.getResources().getString(R.string.cube_views_load_more_loaded_no_more)).getView(R.id.loading_img).setVisibility(View.GONE);
                        } else {
                            viewHolder.setText(R.id.loading_text, "").getView(R.id.loading_img).setVisibility(View.GONE);
                        }
                        // With NoMoreData, the image and the whole row are sized from its dp
                        // values. Type 1 shows the resource image, type 2 the bitmap, and any
                        // other type, such as TYPE_NOPIC, falls back to the text.
                        if (mNoMoreData != null) {
                            AppCompatImageView imageView = viewHolder.getImageView(R.id.iv_no_more);
                            ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                            mParams.width = DensityUtil.dpToPx(context, mNoMoreData.getDpWidth());
                            mParams.height = DensityUtil.dpToPx(context, mNoMoreData.getDpHeight());
                            imageView.setLayoutParams(mParams);
                            mParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
                            mParams.height = DensityUtil.dpToPx(context, mNoMoreData.getItemDpHeight());
                            viewHolder.itemView.setLayoutParams(mParams);
                            if (mNoMoreData.getType() == 1) {
                                viewHolder.setVisible(R.id.loading_text,false).setVisible(R.id.loading_img,false).setVisible(R.id.iv_no_more,true);
                                imageView.setImageResource(mNoMoreData.getResId());
                            } else if (mNoMoreData.getType() == 2) {
                                viewHolder.setVisible(R.id.loading_text,false).setVisible(R.id.loading_img,false).setVisible(R.id.iv_no_more,true);
                                imageView.setImageBitmap(mNoMoreData.getBitmap());
                            } else {
                                if (mIsShowLoadingText) {
                                    viewHolder.setVisible(R.id.iv_no_more, false)
                                            .setText(R.id.loading_text, context.getResources().getString(R.string.cube_views_load_more_loaded_no_more)).getView(R.id.loading_img).setVisibility(View.GONE);
                                } else {
                                    viewHolder.setText(R.id.loading_text, "").getView(R.id.loading_img).setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // Without NoMoreData the row keeps the fixed 45 dp height.
                            ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
                            mParams.height = DensityUtil.dpToPx(context, 45);
                            viewHolder.itemView.setLayoutParams(mParams);
                            if (mIsShowLoadingText) {
                                viewHolder.setVisible(R.id.iv_no_more, false)
                                        .setText(R.id.loading_text, context.getResources().getString(R.string.cube_views_load_more_loaded_no_more)).getView(R.id.loading_img).setVisibility(View.GONE);
                            } else {
                                viewHolder.setText(R.id.loading_text, "").getView(R.id.loading_img).setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                // Keeps a blank 45 dp row, with the text cleared and the spinner hidden.
                case SHOWING_INVISIBLE:
                    viewHolder.itemView.setVisibility(View.VISIBLE);
                    viewHolder.setText(R.id.loading_text, "").getView(R.id.loading_img).setVisibility(View.GONE);
                    ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
                    mParams.height = DensityUtil.dpToPx(context, 45);
                    viewHolder.itemView.setLayoutParams(mParams);
                    break;
                // Collapses the row to 0 px height instead of removing it, so positions and
                // getItemCount stay unchanged.
                case SHOWING_GONE:
                    mParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
                    mParams.height = DensityUtil.dpToPx(context, 0);
                    viewHolder.itemView.setLayoutParams(mParams);
                    break;
            }
            return;
        } else if (itemType == FOOTER_VIEW) {
            try {
                //设置 StaggeredGridLayoutManager 展示 Header 和 Footer 占满整行
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setFullSpan(true);
                viewHolder.itemView.setLayoutParams(params);
                viewHolder.itemView.setTag(position);
                // Visibility is set on every bind because holders are reused, so a footer hidden
                // earlier would otherwise stay hidden.
                if (mIsShowFooterView) {
                    viewHolder.itemView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.itemView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // The tag holds the adapter position, while the index passed to convert subtracts the
        // header row; for example, position 3 with a header gives item 2.
        viewHolder.itemView.setTag(position);
        convert((H) viewHolder, getItem(position - getHeaderView()));
    }


    /**
     * Called when a view created by this viewHolder has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the Integer set in onBindViewHolder; a view bound without a tag would
            // throw on unboxing.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }


    /**
     * Subclasses fill one data row here. Every holder is created as BaseAdapterHelper and is cast
     * to H unchecked when bound.
     */
    protected abstract void convert(H viewHolder, T data);

    public View getItemView(int layoutResId, ViewGroup parent) {
        // attachToRoot false lets the parent's layout params apply, while RecyclerView attaches
        // the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // Without a footer, the position right after the data is the loading row; with a footer,
        // the footer takes that position and the loading row comes one later.
        if (mHeaderView != null && position == 0) {
            return HEADER_VIEW;
        }
        if (position == data.size() + getHeaderView() && mFooterView != null) {
            return FOOTER_VIEW;
        }
        if (position == data.size() + getHeaderView() + getFooterView()) {
            return LOADING_VIEW;
        }
        if (mMultiItemTypeSupport != null) {
            return mMultiItemTypeSupport.getItemViewType(position - getHeaderView(), getItem(position - getHeaderView()));
        }
        // Without MultiItemTypeSupport, RecyclerView's default type 0 is returned, so all data
        // rows share layoutResId.
        return super.getItemViewType(position - getHeaderView());
    }


    @Override
    public int getItemCount() {
        // The constructors never leave data null, so this only matters if the public field is set
        // to null.
        if (data == null) return 0;
        int count = data.size() + getHeaderView() + getFooterView();
        // Example: 10 items with a header and no footer give 11, or 12 with the loading row.
        return mShowLoadingView ? count + 1 : count;
    }

    public boolean contains(T item) {
        return data.contains(item);
    }


    /**
     * Gives the same result as getDataCount; both return 0 for a null list instead of throwing.
     */
    public int getDataListSize() {
        return data != null ? data.size() : 0;
    }


    public int getDataCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Returns the live list, so changes made through it are not shown until a notify call.
     */
    public List<T> getDataList() {
        return data;
    }


    /**
     * 清空所有数据
     */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Takes a data index, not an adapter position. Indexes at or past the end give null, while
     * negative ones throw from the list.
     */
    public T getItem(int position) {
        if (position >= data.size()) {
            return null;
        }
        return data.get(position);
    }


    /**
     * 添加数组
     */
    public void addAll(List<T> newData, boolean noMoreData) {
        // The flag is stored as the loading state, and every row is rebound.
        data.addAll(newData);
        this.loading = noMoreData;
        notifyDataSetChanged();
    }

    /**
     * 添加数组
     *
     * @param newData    ：数据
     * @param noMoreData ：是否继续加载更多
     */
    public void addAllRange(List<T> newData, boolean noMoreData) {
        // Positions are shifted by the header and footer. With 10 items, no header or footer and 5
        // added, rows 10-14 are inserted and row 15 is rebound to pick up the new flag.
        int start = data.size();
        data.addAll(newData);
        this.loading = noMoreData;
        int size = newData == null ? 0 : newData.size();
        notifyItemRangeInserted(start + getHeaderView(), size);
        notifyItemChanged(start + size + getHeaderView() + getFooterView());
    }


    /**
     * Replaces any earlier header; null is refused with a RuntimeException.
     */
    public void addHeaderView(View headerView) {
        if (headerView == null) {
            throw new RuntimeException("header is null");
        }
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    /**
     * Also turns footer visibility back on, undoing an earlier setVisibleFooterView(false).
     */
    public void addFooterView(View footerView) {
        if (footerView == null) {
            throw new RuntimeException("footer is null");
        }
        mIsShowFooterView = true;
        mFooterView = footerView;
        notifyDataSetChanged();
    }


    /**
     * Silently ignores a null list or a position outside 0 to size minus 1, so this overload
     * cannot append at the end.
     */
    public void add(T data, boolean noMoreData, int position) {
        if (this.data == null) {
            return;
        }
        if (position < 0 || position >= this.data.size()) {
            return;
        }
        this.data.add(position, data);
        this.loading = noMoreData;
        notifyDataSetChanged();
    }

    /**
     * Has no range check; the list throws for a position past its size.
     */
    public void add(T data, int position) {
        this.data.add(position, data);
        notifyDataSetChanged();
    }

    /**
     * Clears before adding, so passing the adapter's own list from getDataList would leave it
     * empty.
     */
    public void replaceAll(List<T> datas, boolean isLoadingMore){
        this.data.clear();
        this.data.addAll(datas);
        this.loading =isLoadingMore;
        notifyDataSetChanged();
    }


    /**
     * 添加对象
     */
    public void add(T data, boolean noMoreData) {
        this.data.add(data);
        this.loading = noMoreData;
        notifyDataSetChanged();
    }

    /**
     * Matches the first element equal to oldData. indexOf gives -1 when oldData is absent, and
     * set(-1, ...) then throws.
     */
    public void set(T oldData, T newData) {
        set(data.indexOf(oldData), newData);
    }


    public void set(int index, T data) {
        this.data.set(index, data);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        this.data.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to object. When the item type is Integer, a plain int
     * argument picks remove(int index) instead.
     */
    public void remove(T object) {
        this.data.remove(object);
        notifyDataSetChanged();
    }



    public void setLoadingMoreWithNotify(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    /**
     * True shows the no-more text and false leaves it empty; all rows are rebound.
     */
    public void inVisibleLoadingText(boolean showLoading) {
        mIsShowLoadingText = showLoading;
        notifyDataSetChanged();
    }


    /**
     * Unlike setLoadingMoreWithNotify, this changes nothing on screen until the next rebind or
     * notify call.
     */
    public void setLoadingMore(boolean loading) {
        this.loading = loading;
    }

    /**
     * 设置是否展示底部的view
     */
    public void setVisibleFooterView(boolean showFooter) {
        // Makes no notify call, so the footer changes only when it is next bound.
        this.mIsShowFooterView = showFooter;
    }

    /**
     * @param visibleLoadingText,设置是否展示底部文字
     */
    public void setVisibleLoadingText(boolean visibleLoadingText) {
        // Makes no notify call, so it takes effect on the next bind of the loading row.
        this.mIsShowLoadingText = visibleLoadingText;
    }


    /**
     * 设置底部布局展示状态
     */
    public void setLoadingLayoutShowStatus(int showStatus) {
        this.mShowLoadingLayout = showStatus;
        notifyDataSetChanged();
    }

    /**
     * Adds the trailing loading row to getItemCount or drops it.
     */
    public void showLoadingView(boolean canShowLoadingView) {
        mShowLoadingView = canShowLoadingView;
        notifyDataSetChanged();
    }

    public void setmLoadingMoreListener(LoadingMoreListener mLoadingMoreListener) {
        this.mLoadingMoreListener = mLoadingMoreListener;
    }

    public boolean hasHeadView() {
        return mHeaderView != null;
    }

    /**
     * Makes no notify call; it affects only later view creation and type lookups.
     */
    public void setMultiItemTypeSupport(MultiItemTypeSupport multiItemTypeSupport) {
        this.mMultiItemTypeSupport = multiItemTypeSupport;
    }

    /**
     * Read only when the loading row is bound; there is no notify call here.
     */
    public void setNoMoreData(NoMoreData noMoreData) {
        mNoMoreData = noMoreData;
    }
}
