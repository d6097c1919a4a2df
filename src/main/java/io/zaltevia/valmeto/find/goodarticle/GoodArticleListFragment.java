/*
 * Shows a pull-to-refresh, paged list of articles and opens a detail screen on tap. A presenter
 * fetches pages of pageSize items for pageIndex and reports back through
 * onLoadGoodArticleListSuccess or onLoadGoodArticleListFailure; page 1 replaces the adapter's data
 * and later pages are appended. Refresh resets the page to 1, load-more advances it, and the
 * failure view retries the current page. On view teardown the cached images for the listed items
 * are invalidated before the injected views are cleared.
 */
package io.zaltevia.valmeto.find.goodarticle;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.utils.DensityUtils;
import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.recycler.BaseRecyclerAdapter;
import io.zaltevia.valmeto.adapter.recycler.ListLoadController;
import io.zaltevia.valmeto.adapter.recycler.RecyclerViewHolder;
import io.zaltevia.valmeto.api.GoodArticleListModel;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.valmeto.find.BaseFindFragment;
import io.zaltevia.valmeto.find.SpaceItemDecoration;
import io.zaltevia.common.util.DimenUtils;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.valmeto.sdk.ubt.collect.UbtCollector;
import io.valmeto.sdk.ubt.log.UbtLogger;

import java.util.List;

/**
 * 说明：干货列表
 */

public class GoodArticleListFragment extends BaseFindFragment implements GoodArticleContract.GoodArticleDetailView {
    /**
     * Package-private because the generated injector assigns these fields directly.
     */
    @InjectView(R.id.recycler) RecyclerView mRecycler;
    @InjectView(R.id.ptr_frame) PtrClassicFrameLayout mPtrFrame;
    @InjectView(R.id.load_failed_view) LoadFailedView mLoadFailedView;
    private BaseRecyclerAdapter<GoodArticleListModel> adapter;
    GoodArticleContract.Presenter presenter;
    /**
     * A 1-based page counter shared by refresh, retry and load-more; onLoadGoodArticleListSuccess
     * reads it to choose between replacing and appending.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private Picasso picasso;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_goodarticle_list, null);
        ButterKnife.inject(this, rootView);
        // picasso and presenter must be set before initViews, which binds items with picasso and
        // ends by requesting the first page.
        picasso = PicassoHandler.getParamInstance();
        initPresenter();
        initViews();
        return rootView;
    }

    private void initViews() {
        adapter = new BaseRecyclerAdapter<GoodArticleListModel>(getActivityContext(), R.layout.item_goodarticle_list) {

            @Override
            protected void bindItem(final RecyclerViewHolder holder,
                                           final GoodArticleListModel model) {
                // Both branches set the margin because recycled holders keep the last value: the
                // first row gets 51dp when hasTag is true, and every other row gets 15dp.
                if (holder.getItemPosition() == 0 && hasTag()) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
                    params.topMargin = DimenUtils.dpToPx(getActivityContext(), 51);
                    holder.getConvertView().setLayoutParams(params);
                } else {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
                    params.topMargin = DimenUtils.dpToPx(getActivityContext(), 15);
                    holder.getConvertView().setLayoutParams(params);
                }
                if (StringUtils.isNotEmpty(model.themeImgUrl)) {
                    // The same fixed suffix is appended again in onDestroyView to invalidate these
                    // exact URLs, so the two strings must match.
                    String imgUrl = model.themeImgUrl + "?imageMogr2/crop/!750x375a0a167";
                    picasso.load(imgUrl)
                            .config(Bitmap.Config.RGB_565)
                            .into(holder.getImageView(R.id.iv_bg_image));
                }
                if (StringUtils.isNotEmpty(model.themeTitle)) {
                    holder.setText(R.id.tv_title, model.themeTitle);
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UbtCollector.trackEvent("2", "", "",
                                        "", "", model.resourceId, "9", "-2", "");
                        GoodArticleDetailActivity.start(getActivity(), model.resourceId);
                    }
                });
            }
        };
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        // Adds a 15dp gap between rows through SpaceItemDecoration.
        final int divide = DensityUtils.dpToPx(getActivityContext(), 15);
        SpaceItemDecoration space = new SpaceItemDecoration(divide);
        mRecycler.addItemDecoration(space);
        mRecycler.setAdapter(adapter);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll deltas are forwarded only when a scrollListener has been set.
                if (scrollListener != null) {
                    scrollListener.onScrolled(dx, dy);
                }
            }
        });
        if (hasTag()) {
            mPtrFrame.setHeader(R.layout.cube_ptr_classic_default_header_find_hastag);
        }
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the list can't scroll any further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes the next success replace the list; when offline, no request
                // is made and the failure view shows its see-more button instead.
                pageIndex = 1;
                if (!NetworkUtils.isConnected(getActivityContext())) {
                    mPtrFrame.refreshComplete();
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                } else {
                    mLoadFailedView.setVisibility(View.GONE);
                    presenter.loadGoodArticleList(pageSize, pageIndex, queryParam, subQueryParam);
                }
            }
        });
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onLoadFailedClick() {
                mLoadFailedView.setVisibility(View.GONE);
                // Retries with the unchanged pageIndex, so a failed later page is requested again
                // rather than page 1.
                presenter.loadGoodArticleList(pageSize, pageIndex, queryParam, subQueryParam);
            }
        });
        adapter.setOnLoadMoreListener(new ListLoadController.OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReloading) {
                // pageIndex advances only when the controller passes isReloading as true;
                // otherwise nothing is requested.
                if (isReloading) {
                    pageIndex++;
                    presenter.loadGoodArticleList(pageSize, pageIndex, queryParam, subQueryParam);
                }
            }
        });
        presenter.loadGoodArticleList(pageSize, pageIndex, queryParam, subQueryParam);
    }

    private void initPresenter() {
        presenter = new GoodArticlePresenter2(this, this);
    }

    @Override
    public void onLoadGoodArticleListSuccess(List<GoodArticleListModel> goodArticleListModels) {
        // Ends the refresh indicator whichever page was loaded.
        mPtrFrame.refreshComplete();
        // A null or empty page ends paging and leaves the data already shown in place.
        if ((null == goodArticleListModels || goodArticleListModels.size() == 0)) {
            adapter.setHasMore(false);
            adapter.onLoadFinished();
        } else {
            // A full page signals that more may follow: with pageSize 10, a page of 10 keeps
            // load-more on and a page of 7 turns it off.
            boolean hasMore = goodArticleListModels.size() >= pageSize;
            if (pageIndex == 1) {
                adapter.replaceData(goodArticleListModels, hasMore);
            } else {
                adapter.addData(goodArticleListModels, hasMore);
            }
        }
    }

    @Override
    public void onLoadGoodArticleListFailure(Throwable e) {
        mPtrFrame.refreshComplete();
        // Stops the refresh indicator and passes the error to the failure view.
        mLoadFailedView.setSeeMoreBtnVisible(e);
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // Drops from picasso's cache each URL built the same way as in bindItem, for every
            // item the adapter holds.
            for (int i = 0; i < adapter.getDataCount(); i++) {
                GoodArticleListModel model = adapter.getItem(i);
                if (model != null) {
                    String item = model.themeImgUrl + "?imageMogr2/crop/!750x375a0a167";
                    if (StringUtils.isNotEmpty(item)) {
                        picasso.invalidate(item);
                    }
                }
            }
        }
        System.gc();
        UbtLogger.log("Test-Destory", "-__- Deatory:GoodArticleListFragment");
        // ButterKnife.reset runs after super, so the injected view fields are nulled last.
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
