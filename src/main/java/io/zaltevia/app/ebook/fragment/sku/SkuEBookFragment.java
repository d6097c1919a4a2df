/*
 * Shows a paged, sortable list of e-books for one SKU category inside the shared SKU base
 * fragment. Route parameters arrive in an injected Bundle, and initData copies them into the
 * presenter. The presenter fetches pages and reports back through onRequestEBookListSuccess or
 * onRequestEBookListFailed. The fragment and presenter share the paging state: this fragment
 * resets the presenter's mPageNo to 1 on load and on pull-to-refresh, and advances it after each
 * page that succeeds. The filter bar changes the sort order, and tapping an item logs a click
 * event and opens the e-book detail page.
 */
package io.zaltevia.app.ebook.fragment.sku;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.ebook.app.R;
import io.zaltevia.lib.basic.base.fragment.SkuBaseFragment;
import io.zaltevia.lib.basic.databinding.FragmentSkuBookFilterBinding;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.zaltevia.lib.basic.view.SkuFilterView;

import java.util.List;

@Route(path = "/ebook/SkuEBookFragment")
public class SkuEBookFragment extends SkuBaseFragment implements SkuEBookContract.SkuEBookView {
    private ExposureRecycleView mRecyclerView;
    private FragmentSkuBookFilterBinding mFilterBinding;
    /**
     * Assigned only in initPresenter, which getFilterView calls, so initData, loadData and every
     * list callback depend on getFilterView having run first.
     */
    private SkuEBookPresenter mSkuEBookPresenter;

    private MultiQuickAdapter<SkulistBookBean> mAdapter;

    /**
     * Injected by name from the route extras; every read of it in this class checks for null
     * first.
     */
    @Autowired(name = "sku_params")
    public Bundle mParamsBundle;

    public String mCurrentSkuName;
    public String mNextSkuName;
    // 是否一直显示FilterView
    public boolean mAlwaysShowFilter;


    /**
     * mPageNo was already advanced after the previous successful page, so requesting with
     * isPullToRefresh false fetches the next page and appends it rather than clearing the list.
     */
    private void loadMoreData(boolean isLoadMore) {
        if (isLoadMore == true) {
            mSkuEBookPresenter.requestData(false);
        }
    }

    private void initFilterView(FragmentSkuBookFilterBinding binding) {
        binding.skuFilterView.setReadFilterVisible(false);
        binding.skuFilterView.setOnClickFilterViewListener(new SkuFilterView.OnClickFilterViewListener() {
            @Override
            public void onClickHotSort() {
                // The sort codes used here are 0 for multiple sort, 1 for time descending, 2 for
                // hot and 3 for time ascending; the presenter passes them to the API as the source
                // value and ignores a repeated code.
                mSkuEBookPresenter.onViewTypeChanged(2);
                mSkuEBookPresenter.onFilterPoint("按热度");
            }

            @Override
            public void onClickMultipleSort() {
                mSkuEBookPresenter.onViewTypeChanged(0);
                mSkuEBookPresenter.onFilterPoint("综合排序");
            }

            @Override
            public void onClickReadFilter(int selectType) {
                // SKU不要求阅读筛选
            }

            @Override
            public void onClickTimeSort(boolean isDesc) {
                // For example, tapping time sort with isDesc false selects code 3 and logs
                // "按时间正序".
                int newViewType;
                String filterName;
                if (isDesc == true) {
                    newViewType = 1;
                    filterName = "按时间倒序";
                } else {
                    newViewType = 3;
                    filterName = "按时间正序";
                }
                mSkuEBookPresenter.onViewTypeChanged(newViewType);
                mSkuEBookPresenter.onFilterPoint(filterName);

            }
        });
    }

    private void initPresenter() {
        // The presenter keeps only weak references to this view and the activity, and it is handed
        // to setSubscribePresenter.
        mSkuEBookPresenter = new SkuEBookPresenter(this, getActivityContext());
        setSubscribePresenter(mSkuEBookPresenter);
    }

    @Override
    public int getCategoryId() {
        if (mParamsBundle == null) {
            // Without route parameters the category falls back to 0; Bundle.getInt also yields 0
            // when the key is absent.
            return 0;
        }

        return mParamsBundle.getInt("category_id");
    }

    @Override
    public View getFilterView() {
        // The filter layout is inflated with no parent, so the base fragment decides where the
        // returned root view is placed.
        mFilterBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_sku_book_filter, null, false);
        // The presenter must exist before initFilterView, whose listeners call into it.
        initPresenter();
        initFilterView(mFilterBinding);
        return mFilterBinding.getRoot();
    }

    @Override
    public void initData() {
        // Without a bundle the presenter keeps its defaults, leaving mCategoryIds null for the
        // request.
        if (mParamsBundle != null) {
            mCurrentSkuName = mParamsBundle.getString("current_sku_name");
            mNextSkuName = mParamsBundle.getString("next_sku_name");
            mAlwaysShowFilter = mParamsBundle.getBoolean("always_show_filter");
            // The "sku_id" array becomes the skuIds sent with every list request.
            mSkuEBookPresenter.mCategoryIds = mParamsBundle.getIntArray("sku_id");
            mSkuEBookPresenter.mCategoryName = mParamsBundle.getString("category_name");
            mSkuEBookPresenter.mCategoryId = mParamsBundle.getInt("category_id");
        }
    }

    @Override
    public void initRecyclerView(ExposureRecycleView recyclerView) {
        mRecyclerView = recyclerView;
        mAdapter = new MultiQuickAdapter<SkulistBookBean>(getContext(), R.layout.item_main_ebook_list) {
            @Override
            public void convert(BaseAdapterHelper helper, SkulistBookBean item) {
                // A null item leaves the recycled row with whatever it last showed.
                if (item == null) {
                    return;
                }
                // Subtitle and author rows are hidden when empty, and the bought badge follows
                // isBought.
                helper.setText(R.id.tv_title, item.title)
                        .setText(R.id.tv_subtitle, item.intro)
                        .setVisible(R.id.tv_subtitle, !TextUtils.isNullOrEmpty(item.intro))
                        .setVisible(R.id.tv_speaker, !TextUtils.isNullOrEmpty(item.author))
                        .setVisible(R.id.ptv_sku_program_hasBuy, item.isBought)
                        .setText(R.id.tv_speaker, item.author);
                // The same grey rounded drawable serves as both the placeholder and the error
                // image for the cover.
                int drawable = R.drawable.bg_eeeeee_radius_4;
                FdImageLoader.with(SkuEBookFragment.this.getActivityContext())
                        .loadModel(item.coverUrl)
                        .placeholder(drawable)
                        .errorPic(drawable)
                        .imageRadius(4)
                        .into(helper.getImageView(R.id.iv_cover));

                // The listener captures this row's item and helper, so the logged position is read
                // at click time through getAdapterPosition.
                helper.setOnClickListener(R.id.cl_ebook_item, v -> onEbookItemClick(item, helper, v));
            }

            private void onEbookItemClick(SkulistBookBean item, BaseAdapterHelper helper, View view) {
                // Logs the book id, title and current adapter position under the "内容资源" module
                // before navigating.
                mSkuEBookPresenter.onFilterPoint(String.valueOf(item.ebookId),
                        item.title,
                        String.valueOf(helper.getAdapterPosition()),
                        "内容资源");
                mSkuEBookPresenter.jumpEbookDetail(item.ebookId);

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // Every load-more callback from the adapter is routed through loadMoreData, which requests
        // only when the flag is true.
        mAdapter.setmLoadingMoreListener(isAutoLoad -> loadMoreData(isAutoLoad));
    }

    @Override
    public boolean isAlwaysShowFilterView() {
        return mAlwaysShowFilter;
    }

    @Override
    public void loadData() {
        // Restarting at page 1 makes the success callback clear the adapter before adding results.
        mSkuEBookPresenter.mPageNo = 1;
        if (mFilterBinding != null) {
            // The sort shown by the filter view takes effect only when the filter binding exists;
            // otherwise the presenter's current mViewType is kept.
            mSkuEBookPresenter.mViewType = mFilterBinding.skuFilterView.getDefaultViewType();
        }
        mSkuEBookPresenter.requestData(false);
    }

    @Override
    public void onReloadData() {
        // Retries with the current mPageNo, without resetting it to 1.
        mSkuEBookPresenter.requestData(false);
    }

    /***********************************************
     * UI
     *********************************************/

    @Override
    public void onRequestEBookListFailed(Throwable e) {
        // An error page is shown only when the first page fails and nothing is listed; later page
        // failures leave the existing rows in place.
        if (mSkuEBookPresenter.mPageNo == 1) {
            if (mAdapter.getDataListSize() == 0) {
                showErrorView(e);
            }
        }
    }

    @Override
    public void onRequestEBookListSuccess(List<SkulistBookBean> list, boolean isPullToRefresh) {
        if (list != null) {
            // The list is replaced rather than appended for the first page or for a refresh; for
            // example, a sort change sets mPageNo to 1 and requests with isPullToRefresh true.
            if (mSkuEBookPresenter.mPageNo == 1 || isPullToRefresh == true) {
                mAdapter.clear();
                if (list.size() > 0) {
                    showContentView();
                } else {
                    // An empty first page counts as "no content" only while the network is
                    // connected; otherwise it is shown as a network error.
                    if (NetWorkUtils.isNetConnect(getActivityContext())) {
                        showEmptyView();
                    } else {
                        showErrorView(new Throwable("网络异常"));
                    }
                }
            }

            boolean hasMore = true;
            // Worked example with mPageSize 10: a first page of 10 items gives hasMore true and
            // mPageNo 2; if the next page returns 4, hasMore becomes false, the bottom view
            // appears and mPageNo becomes 3.
            if (list.size() < mSkuEBookPresenter.mPageSize) {
                hasMore = false;
            }
            mAdapter.addAll(list, hasMore);
            // Advanced only on success, so a failed page is requested again with the same number.
            mSkuEBookPresenter.mPageNo++;
            if (hasMore == false) {
                // On the last page the base fragment's bottom view is set up with the current and
                // next SKU names.
                setBottomView(mAdapter, mCurrentSkuName, mNextSkuName);
            } else {
                mAdapter.setVisibleFooterView(false);
            }
        } else {
            if (mSkuEBookPresenter.mPageNo == 1) {
                if (NetWorkUtils.isNetConnect(getActivityContext())) {
                    showEmptyView();
                } else {
                    showErrorView(new Throwable("网络异常"));
                }
            }
        }

        // Ends the recycler view's loading state after every success callback, whether or not the
        // list was null.
        if (mRecyclerView != null) {
            mRecyclerView.onLoadComplete();
        }
    }

    @Override
    public void onStartRefresh(PtrFrameLayout ptrFrameLayout) {
        if (ptrFrameLayout != null) {
            // The pull-to-refresh header is closed right away instead of waiting for the response.
            ptrFrameLayout.refreshComplete();
        }
        // Resetting to page 1 and requesting with isPullToRefresh true makes the success callback
        // clear the list.
        mSkuEBookPresenter.mPageNo = 1;
        mSkuEBookPresenter.requestData(true);
    }

    /**
     * fragment 变为可见时通知列表
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The recycler view is told only when the fragment becomes visible, and only once
        // initRecyclerView has set it.
        if (isVisibleToUser == true) {
            if (mRecyclerView != null) {
                mRecyclerView.setUserVisibleHint();
            }
        }
    }
}
