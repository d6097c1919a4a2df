/*
 * Shows a paged list of free books under a title passed in the intent. Pages of mPageSize items
 * are requested through FeifanFreeBookListPresenter and come back through the two response
 * callbacks. Pull-to-refresh resets to page 1, and scrolling to the end triggers a load-more for
 * the next page. Both share mPageNo, so mLoadingMore and mRefreshWaiting keep a refresh that
 * starts during a load-more from mixing their results. Page 1 is cached on success and read back
 * when a page-1 request fails.
 */
package io.zaltevia.app.feifan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.app.feifan.mvp.contract.FeifanFreeBookListContract;
import io.zaltevia.app.feifan.mvp.presenter.FeifanFreeBookListPresenter;
import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/feifan/FeifanFreeBookListActivity")
public class FeifanFreeBookListActivity extends SkeletonBaseActivity implements FeifanFreeBookListContract.IView{

    public static final String TITLE = "TITLE";
    /**
     * The next page to request. It starts at 1, is reset to 1 by a refresh, and is advanced by
     * parseList only when a full page arrived.
     */
    private int mPageNo = 1;
    /**
     * A reply with at least this many items is taken to mean more pages exist.
     */
    private int mPageSize = 10;
    private String mTitle;
    private MultiQuickAdapter<FeifanBookListItemModel> mAdapter;
    @BindView(R.id.ptr_frame_layout)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.title_view)
    public TitleView mTitleView;
    private FeifanFreeBookListPresenter mPresenter;
    /**
     * Set by the adapter's load-more callback and cleared when that request's response arrives.
     */
    private boolean mLoadingMore;
    /**
     * Set when a refresh begins while a load-more is still in flight; the refresh request is then
     * sent only after the load-more response arrives.
     */
    private boolean mRefreshWaiting;

    /**
     * Returns true when the response belongs to a load-more request overtaken by a refresh; the
     * refresh request is sent then, and the response is not used.
     */
    private boolean skipLoadMoreResponse() {
        // With no load-more pending, the response belongs to a refresh or to the first load and is
        // used.
        if (!mLoadingMore) {
            return false;
        }
        mLoadingMore = false;
        if (!mRefreshWaiting) {
            return false;
        }
        mRefreshWaiting = false;
        // The refresh had already set mPageNo to 1, so without this skip, replaceAll would put the
        // next page's items in place of the first page.
        loadFromServer();
        return true;
    }

    /**
     * Retry runs a visible pull-to-refresh, which resets to page 1 instead of repeating the failed
     * page.
     */
    private void initClickListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                autoRefresh();
            }
        });
    }

    private void initData() {
        // The TITLE extra set by start; it is used for the title bar and the analytics events in
        // the list.
        mTitle = getIntent().getStringExtra(TITLE);
    }

    private void initPresenter() {
        mPresenter = new FeifanFreeBookListPresenter(FeifanFreeBookListActivity.this, FeifanFreeBookListActivity.this);
        setSubscribePresenter(mPresenter);
    }

    /**
     * initData must run first, because the title is read here. The refresh handler reads
     * mPresenter only when a refresh begins, which is after initPresenter.
     */
    private void initView() {
        mTitleView.setTitleText(mTitle);
        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the RecyclerView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageNo = 1;
                // While a load-more is in flight, the refresh is only marked as waiting;
                // skipLoadMoreResponse sends it when the load-more reply comes back.
                if (mLoadingMore) {
                    mRefreshWaiting = true;
                    return;
                }
                loadFromServer();
            }
        });
        setAdapter();
    }

    /**
     * A null reply is treated as an empty page, so the adapter is still told there is no more
     * data.
     */
    private void parseList(List<FeifanBookListItemModel> response) {
        mLoadFailedView.setVisibility(View.GONE);

        if (null == response) {
            response = new ArrayList<>();
        }
        // Example: page 1 returns 10 items, so the list is replaced, more is allowed, and mPageNo
        // becomes 2. Page 2 then returns 4 items, so they are appended, more is ended, and mPageNo
        // stays 2.
        boolean hasMore = response.size() >= mPageSize;

        if (mPageNo == 1) {
            // Page 1 replaces the list, covering both the first load and a refresh. Later pages
            // are appended.
            mAdapter.replaceAll(response, hasMore);
        } else {
            mAdapter.addAll(response, hasMore);
        }

        if (hasMore) {
            mPageNo++;
        }
    }

    private void setAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mAdapter = new MultiQuickAdapter<FeifanBookListItemModel>(getActivityContext(), R.layout.item_feifan_book_img_at_right) {
            @Override
            public void convert(BaseAdapterHelper baseAdapterHelper, FeifanBookListItemModel item) {
                if (null == item) {
                    return;
                }
                // The row's own horizontal margins and the speaker name's right margin are reset
                // on each bind, because the item layout is shared.
                View rootView = baseAdapterHelper.getView(R.id.cl_root);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                rootView.setLayoutParams(layoutParams);

                TextView tvSpeakerName = baseAdapterHelper.getTextView(R.id.tv_speaker_name);
                ConstraintLayout.LayoutParams tvSpeakerNameParam = (ConstraintLayout.LayoutParams) tvSpeakerName.getLayoutParams();
                tvSpeakerNameParam.rightMargin = DensityUtil.dpToPx(getActivityContext(), 45);
                tvSpeakerName.setLayoutParams(tvSpeakerNameParam);

                AppCompatTextView tvBookName = baseAdapterHelper.getTextView(R.id.tv_book_name);
                AppCompatTextView tvBookHint = baseAdapterHelper.getTextView(R.id.tv_book_hint);
                tvBookName.setText(item.getBookName());
                tvBookHint.setText(item.getSummary());
                // The line count of the book name is only known after layout, so the summary's max
                // lines are set in a posted runnable.
                tvBookName.post(new Runnable() {
                    @Override
                    public void run() {
                        // 简介maxLines,在书名是2行的时候，最多显示1行，在书名是1行的时候，最多显示两行
                        tvBookHint.setMaxLines(tvBookName.getLineCount() == 2 ? 1 : 2);
                    }
                });
                baseAdapterHelper.setText(R.id.tv_speaker_name, String.format(getString(R.string.feifan_author_name_default), item.getSpeakerName()));

                FdImageLoader.with(FeifanFreeBookListActivity.this.getActivityContext())
                        .loadModel(item.getCoverIcon())
                        .placeholder(R.color.color_F5F6F7)
                        .into((ImageView) baseAdapterHelper.getView(R.id.iv_book));

                FdImageLoader.with(FeifanFreeBookListActivity.this.getActivityContext())
                        .loadModel(item.getSpeakerIcon())
                        .placeholder(R.color.color_F5F6F7)
                        .isCircle(true)
                        .into((ImageView) baseAdapterHelper.getView(R.id.iv_speaker));

                // A tap on the row opens the content detail for the item's fragment id and records
                // the list title, book id and name. A tap on the speaker's avatar or name opens
                // that speaker's detail page.
                baseAdapterHelper.setOnClickListener(R.id.cl_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorDataWrapper.feifanHomePageContentClick(mTitle, "列表页", String.valueOf(item.getBookId()), item.getBookName());
                        startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                                .putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                                .putFragmentId(item.getFragmentId())
                                .putGoToReadType(true)
                                .createIntent());
                    }
                }).setOnClickListener(R.id.iv_speaker, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FeifanSpeakerDetailActivity.start(FeifanFreeBookListActivity.this.getActivityContext(), item.getSpeakerId());
                    }
                }).setOnClickListener(R.id.tv_speaker_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FeifanSpeakerDetailActivity.start(FeifanFreeBookListActivity.this.getActivityContext(), item.getSpeakerId());
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        // Entered when the adapter asks for more. mPageNo already points at the next page, because
        // parseList advanced it after the last full page.
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isEnd) {
                mLoadingMore = true;
                loadFromServer();
            }
        });
    }

    /**
     * Entry point for callers; the title travels as the TITLE extra read by initData.
     */
    public static void start(Context context, String feifanFreeTitle) {
        Intent intent = new Intent(context, FeifanFreeBookListActivity.class);
        intent.putExtra(TITLE, feifanFreeTitle);
        context.startActivity(intent);
    }

    public void autoRefresh() {
        if (mPtrFrame == null) {
            return;
        }
        // Delays the pull-to-refresh by 150 ms and rechecks mPtrFrame in the runnable, because the
        // view may be cleared by the time it runs.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mPtrFrame) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 150);
    }

    @Override
    public void loadFromServer(boolean showLoading) {
        super.loadFromServer(showLoading);
        // The page number is read when the request is sent, so a refresh that sets mPageNo to 1
        // before calling here requests the first page.
        mPresenter.onRequestFreeBookList(mPageNo, mPageSize,showLoading);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_list_with_title);
        unbinder = ButterKnife.bind(this);
        initData();
        initView();
        initClickListener();
        // The presenter must exist before loadFromServer(true), which calls it right away.
        initPresenter();
        loadFromServer(true);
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
    public void onResponseFreeBookListFailed(Throwable throwable) {
        // A load-more reply that a refresh has overtaken is dropped without a toast or cache
        // fallback, and the refresh is sent instead.
        if (skipLoadMoreResponse()) {
            return;
        }
        ShowToast.Short(getActivityContext(), throwable.getMessage());
        if (null != mPtrFrame) {
            mPtrFrame.refreshComplete();
        }

        // Only a first-page failure falls back to the cached first page. A failed later page, or a
        // missing cache, passes the throwable to the failure view.
        if (mPageNo == 1) {
            ArrayList<FeifanBookListItemModel> bookListItemModels = CacheHelper.getCacheList("CACHE_FEIFAN_FREE_BOOK_LIST", FeifanBookListItemModel.class);
            if (bookListItemModels != null) {
                parseList(bookListItemModels);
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

    @Override
    public void onResponseFreeBookListSuccess(BaseJavaResponseModel<List<FeifanBookListItemModel>> data) {
        // A load-more reply that was overtaken is discarded here too, and refreshComplete is left
        // to the refresh request's own reply.
        if (skipLoadMoreResponse()) {
            return;
        }
        if (null != mPtrFrame) {
            mPtrFrame.refreshComplete();
        }

        // Only a non-empty first page is cached, which is the only page the failure path reads
        // back.
        if (mPageNo == 1 && data.getData() != null && data.getData().size() > 0) {
            CacheHelper.setCache(data.getData(), "CACHE_FEIFAN_FREE_BOOK_LIST", "TYPE_FEIFAN");
        }
        parseList(data.getData());
    }

}
