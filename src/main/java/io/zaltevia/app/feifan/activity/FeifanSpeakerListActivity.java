/*
 * Shows a paged list of speakers in a pull-to-refresh RecyclerView and opens the detail screen for
 * a tapped row. Requests go through SpeakerListPresenter with the shared page counter mPageNo, and
 * the results come back through the contract callbacks. Pull-to-refresh resets the counter to 1,
 * and load-more requests the page the counter now points at. Success feeds parseList, which swaps
 * between the empty view and the list and advances the counter. On failure the first page falls
 * back to a cached copy and otherwise shows the load-failed view.
 */
package io.zaltevia.app.feifan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.R2;
import io.zaltevia.app.feifan.model.FeifanSpeakerListItemModel;
import io.zaltevia.app.feifan.mvp.contract.SpeakerListContract;
import io.zaltevia.app.feifan.mvp.presenter.SpeakerListPresenter;
import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * @description： 非凡主讲人
 */
@Route(path = "/feifan/FeifanSpeakerListActivity")
public class FeifanSpeakerListActivity extends SkeletonBaseActivity implements SpeakerListContract.IView {

    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R2.id.title_view)
    public TitleView mTitleView;
    @BindView(R2.id.empty_view)
    public EmptyView mEmptyView;
    @BindView(R2.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    /**
     * One-based number of the next page to request. Refresh resets it to 1, and parseList raises
     * it only after a full page arrives.
     */
    private int mPageNo = 1;
    /**
     * Page size sent to the presenter and also the threshold for hasMore: a page with fewer items
     * than this ends paging.
     */
    private int mPageSize = 10;
    private MultiQuickAdapter<FeifanSpeakerListItemModel> mAdapter;

    private SpeakerListPresenter mPresenter;

    public static void start(Context activity) {
        Intent intent = new Intent(activity, FeifanSpeakerListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_list);
        // The returned Unbinder is kept in the inherited field. Its unbind() nulls the bound
        // views, which is why later callbacks check them for null.
        unbinder = ButterKnife.bind(this);

        initView();
        initClickListener();
        // The presenter is created after the views and the adapter, and before the first load,
        // because loadFromServer calls mPresenter and parseList uses mAdapter.
        initPresenter();
        loadFromServer(true);
    }

    private void initClickListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // 自动刷新一下
                autoRefresh();
            }
        });
    }


    private void initPresenter() {
        mPresenter = new SpeakerListPresenter(this, this);
        setSubscribePresenter(mPresenter);
    }

    private void initView() {
        mTitleView.setTitleText("非凡主讲人列表");
        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes mRecyclerView instead of content, so a pull starts a refresh only when
                // the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes parseList replace the adapter contents instead of
                // appending to them.
                mPageNo = 1;
                loadFromServer();
            }
        });
        setAdapter();
    }

    /**
     * Renders one page of results and keeps the paging state in step with what is shown.
     */
    private void parseList(List<FeifanSpeakerListItemModel> list) {
        mLoadFailedView.setVisibility(View.GONE);
        // A null page counts as empty, so a missing data field on page 1 shows the empty view.
        if (list == null) {
            list = new ArrayList<>();
        }

        //注意这里需要处理mEmptyView的状态，比如：断网，兜底，缓存
        if (list.size() == 0 && mPageNo == 1) {
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        } else {
            mEmptyView.setVisibility(View.GONE);
        }

        // Example: 10 items with mPageSize 10 give hasMore true and move mPageNo from 1 to 2.
        // Seven items give false, mPageNo stays the same, and the adapter is told there is no more
        // data.
        boolean hasMore = list.size() >= mPageSize ? true : false;
        if (mPageNo == 1) {
            mAdapter.replaceAll(list, hasMore);
        } else {
            mAdapter.addAll(list, hasMore);
        }

        if (hasMore) {
            mPageNo++;
        }
    }

    private void setAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mAdapter = new MultiQuickAdapter<FeifanSpeakerListItemModel>(getActivityContext(), R.layout.item_speaker_list) {

            @Override
            public void convert(BaseAdapterHelper helper, final FeifanSpeakerListItemModel item) {
                if (item == null) {
                    return;
                }

                final View rootView = helper.getView(R.id.cl_root);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) rootView.getLayoutParams();
                // Rows are recycled, so the margin must be set on every bind. Only row 0 gets an
                // 18 dp top margin, and every other row is reset to 0.
                lp.topMargin = helper.getPosition() == 0 ? DensityUtil.dpToPx(getActivityContext(), 18) : 0;
                rootView.setLayoutParams(lp);

                // The book count is formatted into a string resource, and its text view is shown
                // only when the item's isShowBookCount() flag allows it.
                helper.setText(R.id.tv_speaker_name, item.getName())
                        .setText(R.id.tv_speaker_hint, item.getSummary())
                        .setText(R.id.tv_book_count, String.format(FeifanSpeakerListActivity.this.getString(R.string.feifan_main_lecture_books_number), String.valueOf(item.getBookCount())))
                        .setVisible(R.id.tv_book_count, item.isShowBookCount());

                // 展示主讲人头像
                FdImageLoader.with(getActivityContext()).loadModel(item.getIcon())
                        .placeholder(R.color.color_F5F6F7)
                        .isCircle(true)
                        .into((ImageView) helper.getView(R.id.iv_speaker));
                // Each bind installs a new listener that captures the current item, so a recycled
                // row opens the speaker it now shows.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tracking event is recorded before navigation, with the speaker's id
                        // and name.
                        SensorDataWrapper.feifanHomePageContentClick("非凡主讲人列表", "列表页", item.getId(),item.getName());
                        FeifanSpeakerDetailActivity.start(getActivityContext(), item.getId());
                    }
                });
            }
        };

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean hasMoreData) {
                // Load-more requests page mPageNo, which parseList has already advanced past the
                // last full page.
                loadFromServer();
            }
        });
    }

    public void autoRefresh() {
        if (mPtrFrame == null) {
            return;
        }
        // The refresh starts 150 ms later, on the frame's own message queue. The check runs again
        // inside because the binding may have been cleared during the delay.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 150);
    }

    /**
     * 加载网络数据
     */
    @Override
    public void loadFromServer(boolean isRefresh) {
        super.loadFromServer(isRefresh);
        // Sends the current page number and size. The caller sets mPageNo beforehand, for example
        // to 1 on a pull-to-refresh.
        mPresenter.onRequestSpeakerList(mPageNo, mPageSize, isRefresh);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponseSpeakerListSuccess(BaseJavaResponseModel<List<FeifanSpeakerListItemModel>> baseJavaResponseModel) {
        // The refresh indicator is ended on both success and failure, so a pull never stays
        // spinning.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        // Only a non-empty first page is cached, so a later failure on page 1 can show the most
        // recent first page.
        if (mPageNo == 1 && baseJavaResponseModel.getData() != null && baseJavaResponseModel.getData().size() > 0) {
            CacheHelper.setCache(baseJavaResponseModel.getData(), "CACHE_FEIFAN_SPEAKER_LIST", "TYPE_FEIFAN");
        }
        parseList(baseJavaResponseModel.getData());
    }

    @Override
    public void onResponseSpeakerListFailed(Throwable throwable) {
        ShowToast.Short(getActivityContext(), throwable.getMessage());
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        // On page 1 a cached list, when present, is shown through parseList instead of the error
        // view. Later pages, and page 1 without a cache, show the load-failed view built from the
        // throwable.
        if (mPageNo == 1) {
            List<FeifanSpeakerListItemModel> feifanGuessYouLikeCourseItemModels = CacheHelper.getCacheList("CACHE_FEIFAN_SPEAKER_LIST", FeifanSpeakerListItemModel.class);
            if (feifanGuessYouLikeCourseItemModels != null) {
                parseList(feifanGuessYouLikeCourseItemModels);
            } else {
                if (mLoadFailedView != null) {
                    mLoadFailedView.setSeeMoreBtnVisible(throwable);
                }
            }
        } else {
            if (mLoadFailedView != null) {
                mLoadFailedView.setSeeMoreBtnVisible(throwable);
            }
        }
    }
}
