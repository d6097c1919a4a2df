/*
 * Paged list of speakers, loaded through a presenter. Pull-to-refresh resets to page 1, and the
 * adapter's load-more callback asks for the current page. The presenter answers through the
 * success or failure callback, and both end in parseList. parseList replaces or appends rows and
 * moves mPageNo forward only after a full page. A successful non-empty first page is cached, and a
 * failed first page falls back to that cache. onCreate triggers the first load with a short
 * delayed auto-refresh after the presenter exists.
 */
package io.zaltevia.valmeto.activity.feifan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.app.feifan.model.FeifanSpeakerListItemModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.handler.PicassoHandler;
import io.zaltevia.valmeto.helper.CacheHelper;
import io.zaltevia.valmeto.mvp.contract.SpeakerListContract;
import io.zaltevia.valmeto.mvp.presenter.SpeakerListPresenter;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

public class FeifanSpeakerListActivity extends SkeletonBaseActivity implements SpeakerListContract.IView {

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @InjectView(R.id.title_view)
    TitleView mTitleView;
    @InjectView(R.id.empty_view)
    EmptyView mEmptyView;
    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;

    private MultiQuickAdapter<FeifanSpeakerListItemModel> mAdapter;
    /**
     * The 1-based number of the next page to request. The refresh handler resets it to 1, and
     * parseList advances it only after a full page.
     */
    private int mPageNo = 1;
    /**
     * Used both as the request size and as the threshold for deciding whether another page may
     * exist.
     */
    private int mPageSize = 10;

    private SpeakerListPresenter mPresenter;

    private void initClickListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // A retry goes through autoRefresh, so it always restarts from page 1.
                autoRefresh();
            }
        });
    }

    private void initPresenter() {
        mPresenter = new SpeakerListPresenter(this, this);
    }

    private void initView() {
        mTitleView.setTitleText("非凡主讲人列表");
        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reset must come before the request so that parseList replaces the list
                // instead of appending to it.
                mPageNo = 1;
                mPresenter.onRequestSpeakerList(mPageNo, mPageSize);
            }
        });

        setAdapter();
    }

    private void parseList(List<FeifanSpeakerListItemModel> speakerList) {
        // The failed view is hidden for any result, including a cached one or an empty one.
        mLoadFailedView.setVisibility(View.GONE);

        // A null list is treated as empty.
        if (speakerList == null) {
            speakerList = new ArrayList<>();
        }

        // An empty first page shows the empty view and leaves the adapter untouched. An empty
        // later page falls through with canLoadMore false, which ends loading more.
        if (speakerList.size() == 0 && mPageNo == 1) {
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        } else {
            mEmptyView.setVisibility(View.GONE);
        }

        // With a page size of 10, receiving 10 items gives true and mPageNo goes to 2. Receiving 7
        // gives false and mPageNo stays.
        boolean canLoadMore = speakerList.size() >= mPageSize;
        if (mPageNo == 1) {
            mAdapter.replaceAll(speakerList, canLoadMore);
        } else {
            mAdapter.addAll(speakerList, canLoadMore);
        }

        if (canLoadMore) {
            mPageNo++;
        }
    }

    private void setAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mAdapter = new MultiQuickAdapter<FeifanSpeakerListItemModel>(getActivityContext(), R.layout.item_speaker_list) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final FeifanSpeakerListItemModel item) {
                if (item == null) {
                    return;
                }

                View clRoot = helper.getView(R.id.cl_root);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) clRoot.getLayoutParams();
                // Views are recycled, so the margin is set explicitly to 0 for rows after the
                // first. Without this, a recycled first-row view would keep its 18 dp gap.
                lp.topMargin = (helper.getPosition() == 0) ? DensityUtil.dpToPx(getActivityContext(), 18) : 0;
                clRoot.setLayoutParams(lp);

                helper.setText(R.id.tv_speaker_name, item.getName())
                        .setText(R.id.tv_speaker_hint, item.getSummary())
                        .setText(R.id.tv_book_count, String.format(getString(R.string.feifan_main_lecture_books_number),
                                String.valueOf(item.getBookCount())))
                        .setVisible(R.id.tv_book_count, item.isShowBookCount());

                // The placeholder color shows until the icon loads, and the image is cropped to a
                // circle.
                PicassoHandler.getInstance()
                        .load(getActivityContext(), item.getIcon(), R.color.color_F5F6F7)
                        .transform(new CircleTransform())
                        .into((AppCompatImageView) helper.getView(R.id.iv_speaker));

                // The listener is reattached on every bind so that it captures the item now shown
                // in this recycled view.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorDataWrapper.feifanHomePageContentClick("非凡主讲人列表", "列表页", item.getId(), item.getName());
                        FeifanSpeakerDetailActivity.start(getActivityContext(), item.getId());
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean removeDuplicate) {
                // The removeDuplicate flag is ignored. mPageNo already points at the next page
                // because parseList advanced it.
                mPresenter.onRequestSpeakerList(mPageNo, mPageSize);
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FeifanSpeakerListActivity.class);
        context.startActivity(intent);
    }

    public void autoRefresh() {
        // The null checks here and inside the runnable guard against the field having been cleared
        // by reset, including during the 150 ms delay.
        if (mPtrFrame == null) {
            return;
        }

        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 150);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_list);
        // Injection must precede initView, which uses the injected fields.
        ButterKnife.inject(this);
        initView();
        initClickListener();
        // The refresh handler calls mPresenter, so the presenter must exist before autoRefresh
        // triggers the first load.
        initPresenter();
        autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResponseSpeakerListFailed(Throwable throwable) {
        // The throwable's message is shown as a toast.
        ShowToast.Short(getActivityContext(), throwable.getMessage());
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }

        // After a first-page failure, the cached list is shown if one exists. Because mPageNo is
        // 1, parseList replaces the rows, and the failed view stays hidden.
        if (mPageNo == 1) {
            List<FeifanSpeakerListItemModel> localList = CacheHelper.getCacheList("CACHE_FEIFAN_SPEAKER_LIST", FeifanSpeakerListItemModel.class);
            if (localList != null) {
                parseList(localList);
                return;
            }

            if (mLoadFailedView != null) {
                // Without a cache, the throwable goes to the load-failed view, whose retry
                // restarts from page 1.
                mLoadFailedView.setSeeMoreBtnVisible(throwable);
            }
        } else {
            // A failure on a later page keeps mPageNo unchanged.
            if (mLoadFailedView != null) {
                mLoadFailedView.setSeeMoreBtnVisible(throwable);
            }
        }

    }

    @Override
    public void onResponseSpeakerListSuccess(BaseJavaResponseModel<List<FeifanSpeakerListItemModel>> listModel) {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }

        // Only a non-empty first page is cached, so an empty response never overwrites an earlier
        // cached list.
        if (mPageNo == 1 && listModel.getData() != null && listModel.getData().size() > 0) {
            CacheHelper.setCache(listModel.getData(), "CACHE_FEIFAN_SPEAKER_LIST", "TYPE_FEIFAN");
        }

        // The list is parsed whether or not it was cached. A null list is handled inside
        // parseList.
        parseList(listModel.getData());
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
