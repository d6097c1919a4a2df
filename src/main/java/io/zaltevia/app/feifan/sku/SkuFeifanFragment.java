/*
 * Shows a paged, sortable list of feifan books inside the shared SKU base fragment. getFilterView
 * creates the presenter, so it must run before initData, loadData, the sort callbacks or the list
 * callbacks, since each of them uses mSkuBookPresenter. The page number, page size, sort type and
 * category ids are public presenter fields that both classes read and write. Results come back
 * through onRequestListSuccess and onRequestListFailed. These choose the content, empty or error
 * view and decide whether another page may load.
 */
package io.zaltevia.app.feifan.sku;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoaderConfig;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.textview.PreviewTextView;
import io.zaltevia.lib.basic.base.fragment.SkuBaseFragment;
import io.zaltevia.lib.basic.databinding.FragmentSkuBookFilterBinding;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.zaltevia.lib.basic.view.PreViewExposureTextView;
import io.zaltevia.lib.basic.view.SkuFilterView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;

/**
 * 非凡sku列表页面
 */
@Route(path = "/feifan/SkuFeifanFragment")
public class SkuFeifanFragment extends SkuBaseFragment implements SkuFeifanContract.View {
    private ExposureRecycleView mRecyclerView;
    private FragmentSkuBookFilterBinding mFilterBinding;
    private SkuFeifanPresenter mSkuBookPresenter;
    /**
     * These names are passed to setBottomView once the last page is reached.
     */
    public String mCurrentSkuName;
    public String mNextSkuName;
    /**
     * isAlwaysShowFilterView returns this value; it stays false unless initData reads it from the
     * bundle.
     */
    public boolean mAlwaysShowFilter;
    /**
     * The Autowired injector fills this from the "sku_params" argument. When it is null, initData
     * changes nothing and getCategoryId returns 0.
     */
    @Autowired(name = "sku_params")
    public Bundle mParamsBundle;


    /**
     * initRecyclerView creates this adapter, and the list callbacks assume it already exists.
     */
    private MultiQuickAdapter<FeifanBookListItemModel> mAdapter;

    @Override
    public void initExtraView() {

    }

    @Override
    public void initRecyclerView(ExposureRecycleView recyclerView) {
        mRecyclerView = recyclerView;
        mAdapter = new MultiQuickAdapter<FeifanBookListItemModel>(getContext(), R.layout.item_sku_feifan) {
            @Override
            public void convert(BaseAdapterHelper helper, FeifanBookListItemModel model) {
                // A null model returns early, so a recycled row keeps whatever it showed before.
                if (model == null) {
                    return;
                }
                PreViewExposureTextView mPreViewExposureTextView = helper.getView(R.id.ptv_sku_feifan_name);
                PreviewTextView mPreviewTextView = helper.getView(R.id.ptv_sku_feifan_des);

                mPreViewExposureTextView.setText(model.getBookName());
                mPreviewTextView.setText(model.getIntro());

                // A null or empty intro hides the description. The publish time is formatted as
                // year.month.day plus a fixed suffix. The read count goes through formatReadText
                // into the playTotal_format string.
                helper.setVisible(R.id.ptv_sku_feifan_des, !TextUtils.isNullOrEmpty(model.getIntro()))
                        .setVisible(R.id.ptv_sku_feifan_bought, model.isHasOwned())
                        .setText(R.id.ptv_sku_feifan_publish, CalendarUtils.getFormatTime(model.getPublishTime(), "yyyy.MM.dd") + " 上新")
                        .setText(R.id.ptv_sku_feifan_sccount, String.format(getString(R.string.playTotal_format), TextUtils.formatReadText(model.getReadCount())));
                // The post waits for layout so the title's line count is known. A title on 2 lines
                // limits the description to 1 line; any other count allows 2 lines.
                mPreViewExposureTextView.post(() -> mPreviewTextView.setMaxLines(mPreViewExposureTextView.getLineCount() == 2 ? 1 : 2));
                helper.setOnClickListener(R.id.cl_sku_feifan_item, v -> {
                    onItemClick(model, helper, v);
                });
                FdImageLoaderConfig.Builder builder = FdImageLoader.with(getActivityContext()).loadModel(model.getCoverIcon());
                int bg_eeeeee_radius_4 = R.drawable.bg_eeeeee_radius_4;
                // The same rounded placeholder serves as both the loading image and the error
                // image, with the cover corners rounded to 4.
                builder.placeholder(bg_eeeeee_radius_4).errorPic(bg_eeeeee_radius_4).
                        imageRadius(4).into(helper.getImageView(R.id.piv_sku_feifan_cover));
            }

            private void onItemClick(FeifanBookListItemModel model, BaseAdapterHelper helper, View v) {
                // A click sends two tracking events, with the row's adapter position as the
                // position. It then opens the detail screen by fragment id, not by book id.
                mSkuBookPresenter.onFilterPoint(String.valueOf(model.getBookId()), model.getBookName(), String.valueOf(helper.getAdapterPosition()), "内容资源");
                SensorDataWrapper.feifanHomePageContentClick("非凡书籍列表", "列表页",String.valueOf(model.getBookId()),model.getBookName());
                mSkuBookPresenter.jump2FeifanDetail(getActivityContext(), model.getFragmentId());
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Only a true flag asks for another page. The previous successful load has already moved
        // mPageNo forward.
        mAdapter.setmLoadingMoreListener(isLoadMore -> loadMore(isLoadMore));
    }

    private void loadMore(boolean isLoadMore) {
        if (isLoadMore) {
            mSkuBookPresenter.requestData(false);
        }
    }

    @Override
    public void initData() {
        // Without a bundle the presenter keeps null category ids and a null name with category id
        // 0, and the bottom view gets null names.
        if (mParamsBundle != null) {
            mCurrentSkuName = mParamsBundle.getString("current_sku_name");
            mNextSkuName = mParamsBundle.getString("next_sku_name");
            mAlwaysShowFilter = mParamsBundle.getBoolean("always_show_filter");
            mSkuBookPresenter.mCategoryIds = mParamsBundle.getIntArray("sku_id");
            mSkuBookPresenter.mCategoryName = mParamsBundle.getString("category_name");
            mSkuBookPresenter.mCategoryId = mParamsBundle.getInt("category_id");

        }
    }

    @Override
    public View getFilterView() {
        // Inflating with a null parent and attach set to false returns an unattached root.
        mFilterBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_sku_book_filter, null, false);
        initPresenter();
        initFilterView(mFilterBinding);
        return mFilterBinding.getRoot();
    }

    private void initFilterView(FragmentSkuBookFilterBinding binding) {
        // The read filter is hidden, and onClickReadFilter below is empty to match.
        binding.skuFilterView.setReadFilterVisible(false);
        binding.skuFilterView.setOnClickFilterViewListener(new SkuFilterView.OnClickFilterViewListener() {
            @Override
            public void onClickMultipleSort() {
                // The sort types sent to the presenter are 0 combined, 1 time descending, 3 time
                // ascending and 2 hot. The presenter reloads only when the type really changes,
                // but the tracking event is sent on every click.
                mSkuBookPresenter.onViewTypeChanged(0);
                mSkuBookPresenter.onFilterPoint("综合排序");
            }

            @Override
            public void onClickTimeSort(boolean isDesc) {
                int viewType;
                String timeSort;
                if (isDesc) {
                    viewType = 1;
                    timeSort = "按时间倒序";
                } else {
                    viewType = 3;
                    timeSort = "按时间正序";
                }
                mSkuBookPresenter.onViewTypeChanged(viewType);
                mSkuBookPresenter.onFilterPoint(timeSort);
            }

            @Override
            public void onClickHotSort() {
                mSkuBookPresenter.onViewTypeChanged(2);
                mSkuBookPresenter.onFilterPoint("按热度");
            }

            @Override
            public void onClickReadFilter(int position) {
            }
        });
    }

    @Override
    public boolean isAlwaysShowFilterView() {
        return mAlwaysShowFilter;
    }

    @Override
    public int getCategoryId() {
        // This reads the bundle directly, not the presenter field, so it works before initData and
        // returns 0 when there is no bundle.
        return mParamsBundle == null ? 0 : mParamsBundle.getInt("category_id");
    }


    @Override
    public void loadData() {
        // A full load starts from page 1. When the filter view exists, the sort type is reset to
        // the filter's default before the request.
        mSkuBookPresenter.mPageNo = 1;
        if (mFilterBinding != null) {
            mSkuBookPresenter.mViewType = mFilterBinding.skuFilterView.getDefaultViewType();
        }
        mSkuBookPresenter.requestData(false);
    }

    @Override
    public void onReloadData() {
        // A reload asks again for the current page and does not reset the page number.
        mSkuBookPresenter.requestData(false);
    }

    @Override
    public void onRequestListSuccess(List<FeifanBookListItemModel> list, boolean isLoadMore) {
        if (list != null) {
            // Page 1 clears the old rows first. An empty first page shows the empty view when the
            // network is connected and an error view when it is not.
            if (mSkuBookPresenter.mPageNo == 1) {
                mAdapter.clear();
                if (list.size() > 0) {
                    showContentView();
                } else {
                    if (NetWorkUtils.isNetConnect(getActivityContext())) {
                        showEmptyView();
                    } else {
                        showErrorView(new Throwable("网络异常"));
                    }
                }
            }
            // A full page means more may follow. With page size 10, a result of 10 items keeps
            // loading open. A result of 7 closes it and shows the bottom view. If the last page
            // holds exactly 10, one more request returns fewer items.
            boolean hasMore = list.size() >= mSkuBookPresenter.mPageSize;
            mAdapter.addAll(list, hasMore);
            // The page number moves forward only on success, so after a failure the same page is
            // requested again.
            mSkuBookPresenter.mPageNo++;
            if (!hasMore) {
                setBottomView(mAdapter, mCurrentSkuName, mNextSkuName);
            } else {
                mAdapter.setVisibleFooterView(false);
            }
        } else {
            // A null list on page 1 gets the same empty-or-offline choice; on later pages it only
            // ends the loading state.
            if (mSkuBookPresenter.mPageNo == 1) {
                if (NetWorkUtils.isNetConnect(getActivityContext())) {
                    showEmptyView();
                } else {
                    showErrorView(new Throwable("网络异常"));
                }
            }
        }
        // Every success call ends the recycler's loading state, whether or not any rows were
        // added.
        if (mRecyclerView != null) {
            mRecyclerView.onLoadComplete();
        }
    }

    @Override
    public void onRequestListFailed(Throwable error) {
        // The error view replaces the list only when page 1 has no rows. A failure on a later page
        // leaves the loaded rows in place.
        if (mSkuBookPresenter.mPageNo == 1 && mAdapter.getDataListSize() == 0) {
            showErrorView(error);
        }
    }

    private void initPresenter() {
        mSkuBookPresenter = new SkuFeifanPresenter(this, getActivityContext());
        setSubscribePresenter(mSkuBookPresenter);
    }

    @Override
    public void onStartRefresh(PtrFrameLayout frame) {
        if (frame != null) {
            // The pull-to-refresh indicator closes at once, not when the response arrives. The
            // list then restarts from page 1.
            frame.refreshComplete();
        }
        mSkuBookPresenter.mPageNo = 1;
        mSkuBookPresenter.requestData(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The recycler is told only when the page becomes visible, and only after initRecyclerView
        // has set it.
        if (isVisibleToUser && mRecyclerView != null) {
            mRecyclerView.setUserVisibleHint();
        }
    }
}
