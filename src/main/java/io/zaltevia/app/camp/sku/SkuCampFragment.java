/*
 * Shows one category's camps as a paged, sortable list inside the shared SKU page frame. The route
 * arguments arrive in mParamsBundle, and initData copies them into fields and into
 * SkuCampPresenter, which loads pages and calls back onRequestListSuccess or onRequestListFailed.
 * Sort choices in the filter bar and pull-to-refresh restart from page one, while reaching the end
 * of the list requests the next page. The presenter is created only in getFilterView, so that
 * method must run before initData, loadData or any request.
 */
package io.zaltevia.app.camp.sku;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.expose.manager.CampCompManager;
import io.zaltevia.app.camp.model.CampMainListModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.lib.basic.base.fragment.SkuBaseFragment;
import io.zaltevia.lib.basic.databinding.FragmentSkuBookFilterBinding;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.zaltevia.lib.basic.view.SkuFilterView;

import java.util.List;

@Route(path = "/camp/SkuCampFragment")
public class SkuCampFragment extends SkuBaseFragment implements SkuCampContract.View{

    /**
     * Set from the "sku_params" argument during injection. It is null when the fragment opens
     * without that argument, and getCategoryId and initData both check for that.
     */
    @Autowired(name = "sku_params")
    public Bundle mParamsBundle;

    private MultiQuickAdapter<CampMainListModel> mAdapter;
    private ExposureRecycleView mRecyclerView;
    private SkuCampPresenter mSkuBookPresenter;
    private FragmentSkuBookFilterBinding mFilterBinding;
    private String mCurrentSkuName;
    private boolean mAlwaysShowFilter;
    private String mNextSkuName;
    @Override
    public int getCategoryId() {
        if (null == mParamsBundle) {
            return  0;
        }
        return mParamsBundle.getInt("category_id");
    }

    /**
     * Adapter callback near the end of the list. Only a true flag fetches, and it passes false so
     * the success handler appends rows instead of clearing them.
     */
    private void loadMore(boolean loadMore) {
        if (loadMore) {
            mSkuBookPresenter.requestData(false);
        }
    }

    @Override
    public View getFilterView() {
        // The layout is inflated without a parent. The presenter is built before the listeners
        // that call it are attached.
        mFilterBinding  = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.fragment_sku_book_filter, null, false);
        initPresenter();
        initFilterView(mFilterBinding);
        return mFilterBinding.getRoot();
    }

    @Override
    public void initExtraView() {

    }

    private void initFilterView(FragmentSkuBookFilterBinding binding) {
        // Only the sort controls are used here; the read filter is hidden and its click handler is
        // empty.
        binding.skuFilterView.setReadFilterVisible(false);
        binding.skuFilterView.setOnClickFilterViewListener(new SkuFilterView.OnClickFilterViewListener() {
            @Override
            public void onClickHotSort() {
                // Sort codes sent to the presenter are 2 for hot, 0 for multiple, and 1 or 3 for
                // time when checked or unchecked. Any code that differs from the current one
                // reloads from page one.
                mSkuBookPresenter.onViewTypeChanged(2);
                mSkuBookPresenter.onFilterPoint("按热度");
            }

            @Override
            public void onClickMultipleSort() {
                mSkuBookPresenter.onViewTypeChanged(0);
                mSkuBookPresenter.onFilterPoint("综合排序");
            }

            @Override
            public void onClickReadFilter(int position) {

            }

            @Override
            public void onClickTimeSort(boolean checked) {
                int data = checked ? 1 : 3;
                String point = checked ? "按时间倒序" : "按时间正序";
                mSkuBookPresenter.onViewTypeChanged(data);
                mSkuBookPresenter.onFilterPoint(point);
            }
        });
    }

    private void initPresenter() {
        setSubscribePresenter(mSkuBookPresenter = new SkuCampPresenter(this, getActivityContext()));
    }

    @Override
    public void initData() {
        // Category ids, name and id go straight into the presenter's public fields, because its
        // requests and tracking calls read them from there.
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
    public void initRecyclerView(ExposureRecycleView recyclerView) {
        mRecyclerView = recyclerView;
        mAdapter = new MultiQuickAdapter<CampMainListModel>(getContext(), R.layout.item_sku_camp) {
            @Override
            public void convert(BaseAdapterHelper helper, CampMainListModel item) {
                if (item == null) {
                    return;
                }
                // The subtitle is hidden when it is empty, and the bought marker shows only for
                // joined camps. Tapping the whole row opens the detail screen with the
                // "FROM_CAMP_MAIN" source.
                helper.setText(R.id.ptv_sku_camp_name, item.getTitle())
                        .setText(R.id.ptv_sku_camp_des, item.getSubTitle())
                        .setVisible(R.id.ptv_sku_camp_des, !TextUtils.isNullOrEmpty(item.getSubTitle()))
                        .setVisible(R.id.ptv_sku_feifan_bought, item.isJoined())
                        .getConvertView()
                        .setOnClickListener(view -> CampCompManager.getCampJumpProvider().jumpCampDetailActivity(item.getId(), "FROM_CAMP_MAIN"));
                FdImageLoader.with(getActivityContext())
                        .loadModel(item.getCoverThumbnailImg())
                        .placeholder(R.drawable.bg_eeeeee_radius_4)
                        .errorPic(R.drawable.bg_eeeeee_radius_4)
                        .imageRadius(4)
                        .into(helper.getImageView(R.id.piv_sku_camp_cover));
                // The inner container has its own listener. It records a tracking event with the
                // item's id, title and adapter position, then opens the detail screen with a null
                // source.
                helper.setOnClickListener(R.id.cl_sku_camp_item, view -> onItemClick(item, helper, view));
            }



            private void onItemClick(CampMainListModel item, BaseAdapterHelper helper, View view) {
                mSkuBookPresenter.onFilterPoint(String.valueOf(item.getId()),
                        item.getTitle(),
                        String.valueOf(helper.getAdapterPosition()),
                        "内容资源");
                mSkuBookPresenter.jump2CampDetail(item.getId());
            }
        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setmLoadingMoreListener(loadMore -> loadMore(loadMore));
    }

    @Override
    public boolean isAlwaysShowFilterView() {
        return mAlwaysShowFilter;
    }

    @Override
    public void loadData() {
        // A fresh load restarts at page one. Once the filter bar exists, the load also takes the
        // bar's default sort code instead of the last one chosen.
        mSkuBookPresenter.mPageNo = 1;
        if (null != mFilterBinding) {
             mSkuBookPresenter.mViewType = mFilterBinding.skuFilterView.getDefaultViewType();
        }
        mSkuBookPresenter.requestData(false);
    }

    @Override
    public void onReloadData() {
        // Retries the current page number without resetting it.
        mSkuBookPresenter.requestData(false);
    }

    @Override
    public void onRequestListFailed(Throwable it) {
        // An error view appears only when the first page fails with nothing on screen; failures on
        // later pages keep the list already loaded.
        if (mSkuBookPresenter.mPageNo == 1) {
            if (mAdapter.getDataListSize() == 0) {
                showErrorView(it);
            }
        }
    }

    @Override
    public void onRequestListSuccess(List<CampMainListModel> data, boolean loadMore) {
        // On page one, a null list counts as empty when the network is up and as a network error
        // when it is not.
        if (data == null) {
            if (mSkuBookPresenter.mPageNo == 1) {
                if (NetWorkUtils.isNetConnect(getActivityContext())) {
                    showEmptyView();
                } else {
                    showErrorView(new Throwable("网络异常"));
                }
            }
        } else {
            // On page one, or with a true flag (sent by sort changes and refresh), the list is
            // cleared before adding; otherwise earlier rows stay and the new page is appended.
            if (mSkuBookPresenter.mPageNo == 1 || loadMore) {
                mAdapter.clear();
                if (data.size() > 0) {
                    showContentView();
                } else {
                    if (NetWorkUtils.isNetConnect(getActivityContext())) {
                        showEmptyView();
                    } else {
                        showErrorView(new Throwable("网络异常"));
                    }
                }
            }
            // A full page means more may follow. With mPageSize 10, 10 rows keep the footer hidden
            // and allow another fetch, while 7 rows end the list and show the bottom view with the
            // current and next names.
            boolean haveMoreData = data.size() >= mSkuBookPresenter.mPageSize;
            mAdapter.addAll(data, haveMoreData);
            // The page number advances after every non-null result, so the next request asks for
            // the following page.
            mSkuBookPresenter.mPageNo++;
            if (!haveMoreData) {
                setBottomView(mAdapter, mCurrentSkuName, mNextSkuName);
            } else {
                mAdapter.setVisibleFooterView(false);
            }
        }
        // Runs whether or not data came back.
        if (mRecyclerView != null) {
            mRecyclerView.onLoadComplete();
        }
    }

    @Override
    public void onStartRefresh(PtrFrameLayout ptrFrameLayout) {
        // The pull indicator closes at once instead of after the response. The request that
        // follows reloads page one and clears the old rows.
        if (ptrFrameLayout != null) {
            ptrFrameLayout.refreshComplete();
        }
        mSkuBookPresenter.mPageNo = 1;
        mSkuBookPresenter.requestData(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The recycler is notified only when the page becomes visible and the recycler already
        // exists.
        if (isVisibleToUser) {
            if (mRecyclerView != null) {
                mRecyclerView.setUserVisibleHint();
            }
        }
    }
}
