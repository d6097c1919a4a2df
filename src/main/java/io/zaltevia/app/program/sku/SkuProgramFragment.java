/*
 * Shows a paged, sortable list of courses for one SKU category inside the SkuBaseFragment shell.
 * Launch parameters arrive as mParamsBundle, and initData copies them onto the fragment and onto
 * the presenter. getFilterView creates the presenter, so it must run before initData, loadData and
 * any other presenter use. The presenter fetches pages and calls back onRequestListSuccess or
 * onRequestListFailed. Those callbacks advance the presenter's mPageNo, switch between content,
 * empty and error views, and show the bottom view once a short page ends the list. Sort clicks on
 * the filter bar change the presenter's view type, which reloads from page 1.
 */
package io.zaltevia.app.program.sku;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.app.program.R;
import io.zaltevia.app.program.expose.entity.KnowledgeBoughtCourseVo;
import io.zaltevia.app.program.expose.entity.KnowledgeCourseVo;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.lib.basic.base.fragment.SkuBaseFragment;
import io.zaltevia.lib.basic.databinding.FragmentSkuBookFilterBinding;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.SkuManager;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.zaltevia.lib.basic.view.SkuFilterView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;

@Route(path = "/program/SkuProgramFragment")
public class SkuProgramFragment extends SkuBaseFragment implements SkuProgramContract.View {

    private ExposureRecycleView mRecyclerView;
    private MultiQuickAdapter<KnowledgeBoughtCourseVo> mAdapter;
    private SkuProgramPresenter mSkuBookPresenter;
    private FragmentSkuBookFilterBinding mFilterBinding;
    /**
     * Passed to setBottomView once the last page has been reached.
     */
    public String mCurrentSkuName, mNextSkuName;
    public boolean mAlwaysShowFilter;
    /**
     * Set by the generated injector from the "sku_params" argument; it may be null, and the code
     * below checks for that.
     */
    @Autowired(name = "sku_params")
    public Bundle mParamsBundle;

    /**
     * The adapter calls this when the user scrolls to the end. Passing false makes the presenter
     * fetch the current mPageNo, which the last success already advanced, and append that page to
     * the list instead of clearing it.
     */
    private void loadMore(boolean isLoadMore) {
        if (isLoadMore) {
            mSkuBookPresenter.requestData(false);
        }
    }

    @Override
    public void initData() {
        // Without a bundle, every field keeps its default and the presenter's mCategoryIds stays
        // null. This method dereferences the presenter, so getFilterView must already have run.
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
    public int getCategoryId() {
        // Reads the bundle directly, so it works even before initData; it returns 0 when there are
        // no arguments.
        return mParamsBundle == null ? 0 : mParamsBundle.getInt("category_id");
    }

    @Override
    public View getFilterView() {
        // The layout is inflated with no parent; the shell decides where the returned root view
        // goes.
        mFilterBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_sku_book_filter, null, false);
        // The presenter is created here rather than in initData, so this method must run before
        // any data request.
        initPresenter();
        initFilterView(mFilterBinding);
        return mFilterBinding.getRoot();
    }

    private void initFilterView(FragmentSkuBookFilterBinding binding) {
        //非阅读sku包不展示精听|通读过滤
        binding.skuFilterView.setReadFilterVisible(false);
        binding.skuFilterView.setOnClickFilterViewListener(new SkuFilterView.OnClickFilterViewListener() {
            @Override
            public void onClickHotSort() {
                mSkuBookPresenter.onViewTypeChanged(SkuProgramPresenter.HOT_VIEW_FLAG);
                mSkuBookPresenter.onFilterPoint("按热度");
            }

            @Override
            public void onClickMultipleSort() {
                mSkuBookPresenter.onViewTypeChanged(SkuProgramPresenter.COMPLEX_VIEW_FLAG);
                mSkuBookPresenter.onFilterPoint("综合排序");
            }

            @Override
            public void onClickTimeSort(boolean isDesc) {
                // Both initial values are always overwritten, since every path through the if/else
                // assigns them.
                String flag = "";
                int sortFlag = SkuProgramPresenter.COMPLEX_VIEW_FLAG;
                if (isDesc) {
                    sortFlag = SkuProgramPresenter.TIME_DESC_FLAG;
                    flag = "按时间倒序";
                } else {
                    sortFlag = SkuProgramPresenter.TIME_ASC_FLAG;
                    flag = "按时间正序";
                }
                // The presenter reloads only when the sort actually changes, but the tracking
                // point below is sent on every click.
                mSkuBookPresenter.onViewTypeChanged(sortFlag);
                mSkuBookPresenter.onFilterPoint(flag);
            }

            @Override
            public void onClickReadFilter(int readType) {
            }
        });
    }

    @Override
    public void initRecyclerView(ExposureRecycleView recyclerView) {
        this.mRecyclerView = recyclerView;
        mAdapter = new MultiQuickAdapter<KnowledgeBoughtCourseVo>(getContext(), R.layout.item_sku_program) {

            @Override
            public void convert(BaseAdapterHelper helper, KnowledgeBoughtCourseVo bookVo) {

                // Null items are left unbound.
                if (bookVo == null) {
                    return;
                }

                // The description and speaker rows are hidden when their text is null or empty.
                // The bought badge shows only when hasBuy equals 1.
                helper.setText(R.id.ptv_sku_program_name, bookVo.getTitle())
                        .setText(R.id.ptv_sku_program_des, bookVo.getIntroduct())
                        .setVisible(R.id.ptv_sku_program_des, !TextUtils.isNullOrEmpty(bookVo.getIntroduct()))
                        .setVisible(R.id.ptv_sku_program_bought, bookVo.getHasBuy() == 1)
                        .setText(R.id.ptv_sku_program_account, String.format(SkuProgramFragment.this.getString(R.string.playTotal_format), TextUtils.formatReadText(bookVo.getPlayCount())))
                        .setText(R.id.ptv_sku_program_speaker, String.format(SkuProgramFragment.this.getString(R.string.speaker_format), bookVo.getAuthor()))
                        .setVisible(R.id.ptv_sku_program_speaker, !TextUtils.isNullOrEmpty(bookVo.getAuthor()))
                        .setText(R.id.ptv_sku_program_total, String.format(SkuProgramFragment.this.getString(R.string.course_count), bookVo.getTotalPublishNo()))
                        .getConvertView().setOnClickListener(v -> {

                    // The position is read when the click happens. getAdapterPosition returns -1
                    // if the item is no longer bound to a position.
                    mSkuBookPresenter.onFilterPoint(String.valueOf(bookVo.getId()), bookVo.getTitle(), String.valueOf(helper.getAdapterPosition()), "内容资源");

                    knowledgeCourseClick(bookVo);
                });

                FdImageLoader.with(getActivityContext())
                        .loadModel(bookVo.getPicUrl())
                        .placeholder(R.drawable.bg_eeeeee_radius_4)
                        .errorPic(R.drawable.bg_eeeeee_radius_4)
                        .imageRadius(4)
                        .into(helper.getImageView(R.id.piv_sku_program_cover));
            }
        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        // A method reference to loadMore, so only a true flag from the adapter triggers a request.
        mAdapter.setmLoadingMoreListener(this::loadMore);
    }

    private void knowledgeCourseClick(KnowledgeCourseVo knowledgeCourseVo) {
        // The jump happens only while the fragment is attached to an activity and visible.
        if (getActivity() != null && isVisible()) {
            mSkuBookPresenter.jump2ProgramDetail(getActivityContext(), knowledgeCourseVo.getId());
        }
    }

    @Override
    public void initExtraView() {

    }

    @Override
    public boolean isAlwaysShowFilterView() {
        return mAlwaysShowFilter;
    }

    private void initPresenter() {
        // The presenter keeps only weak references to this view and the activity.
        mSkuBookPresenter = new SkuProgramPresenter(this, getActivityContext());
        setSubscribePresenter(mSkuBookPresenter);
    }

    @Override
    public void loadData() {
        // Resets to page 1 and to the filter view's default sort. The sort is assigned directly
        // rather than through onViewTypeChanged, so it causes no extra request. The request passes
        // false, so only mPageNo == 1 makes the success callback clear the list.
        mSkuBookPresenter.mPageNo = 1;
        if (mFilterBinding != null) {
            mSkuBookPresenter.mViewType = mFilterBinding.skuFilterView.getDefaultViewType();
        }
        mSkuBookPresenter.requestData(false);
    }

    @Override
    public void onReloadData() {
        // Retries with whatever mPageNo currently holds, not necessarily page 1.
        mSkuBookPresenter.requestData(false);
    }

    @Override
    public void onRequestListFailed(Throwable e) {
        // The error view appears only when the first page fails on an empty list. Later page
        // failures leave the existing items on screen.
        if (mSkuBookPresenter.mPageNo == 1 && mAdapter.getDataListSize() == 0) {
            showErrorView(e);
        }
    }

    @Override
    public void onRequestListSuccess(List<KnowledgeBoughtCourseVo> result, boolean isLoadMore) {
        if (result != null) {
            // The list is replaced on page 1, or when the flag is true. Refreshes and sort changes
            // set the flag to true.
            if (mSkuBookPresenter.mPageNo == 1 || isLoadMore) {
                mAdapter.clear();
                if (result.size() > 0) {
                    showContentView();
                } else {
                    if (NetWorkUtils.isNetConnect(getActivityContext())) {
                        showEmptyView();
                    } else {
                        showErrorView(new Throwable("网络异常"));
                    }
                }
            }
            // A full page means there may be more. With mPageSize 10, a 10-item page keeps loading
            // enabled, while a 7-item page ends the list and shows the bottom view.
            boolean hasMore = result.size() >= mSkuBookPresenter.mPageSize;
            mAdapter.addAll(result, hasMore);
            // Every non-null result advances the page, so the next loadMore asks for the following
            // page.
            mSkuBookPresenter.mPageNo++;
            if (!hasMore) {
                setBottomView(mAdapter, mCurrentSkuName, mNextSkuName);
            } else {
                mAdapter.setVisibleFooterView(false);
            }
        } else if (mSkuBookPresenter.mPageNo == 1) {
            if (NetWorkUtils.isNetConnect(getActivityContext())) {
                showEmptyView();
            } else {
                showErrorView(new Throwable("网络异常"));
            }
        }
        if (mRecyclerView != null) {
            //底部加载状态
            mRecyclerView.onLoadComplete();
        }
        // The category-load tracking event is sent on every success callback, including load-more
        // pages.
        SensorDataWrapper.mainHomepageCategoryLoad(mSkuBookPresenter.mCategoryName,
                SkuManager.getGroupId(mSkuBookPresenter.mCategoryId),
                UserService.getInstance().getUserStatus());
    }

    @Override
    public void onStartRefresh(PtrFrameLayout frame) {
        // The pull-to-refresh indicator is closed at once, before the reload's data arrives.
        if (frame != null) {
            frame.refreshComplete();
        }
        mSkuBookPresenter.mPageNo = 1;
        // mPageNo is reset before requesting, and true makes the success callback clear the old
        // items.
        mSkuBookPresenter.requestData(true);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Exposure tracking is re-triggered each time the fragment becomes visible, but only after
        // initRecyclerView has stored the list.
        if (isVisibleToUser) {
            //曝光
            if (mRecyclerView != null) {
                mRecyclerView.setUserVisibleHint();
            }
        }
    }

}
