/*
 * Shows a paged, pull-to-refresh list of free books, titled by an intent extra. Page requests go
 * through the presenter, which answers via onResponseFreeBookListSuccess or
 * onResponseFreeBookListFailed. Both feed parseList, which replaces the adapter's items for page
 * 1, appends them for later pages, and advances mPageNo only after a full page. A refresh starts
 * on a pull, on autoRefresh at creation and on the load-failed retry, while the adapter's
 * load-more callback requests the next page. The flags mLoadingMore and mRefreshWaiting keep a
 * refresh that starts during a load-more from being mixed with the older response.
 */
package io.zaltevia.valmeto.activity.feifan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import io.zaltevia.valmeto.api.feifan.FeifanBookListItemModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.handler.PicassoHandler;
import io.zaltevia.valmeto.helper.CacheHelper;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.mvp.contract.FeifanFreeBookListContract;
import io.zaltevia.valmeto.mvp.presenter.FeifanFreeBookListPresenter;
import io.zaltevia.valmeto.view.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

public class FeifanFreeBookListActivity extends SkeletonBaseActivity implements FeifanFreeBookListContract.IView {

    /**
     * Intent extra key for the screen title, which is also sent as the page name in content-click
     * analytics.
     */
    public static final String TITLE="TITLE";

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @InjectView(R.id.title_view)
    TitleView mTitleView;
    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;

    private String mTitle;
    /**
     * Page to request next: reset to 1 on refresh and incremented in parseList only when the
     * received page is full.
     */
    private int mPageNo = 1;
    /**
     * A response with at least this many items is taken to mean more pages may follow.
     */
    private int mPageSize = 10;
    private MultiQuickAdapter<FeifanBookListItemModel> mAdapter;
    private FeifanFreeBookListPresenter mPresenter;
    /**
     * Set when the adapter asks for more, and cleared by skipLoadMoreResponse when the next
     * response arrives.
     */
    private boolean mLoadingMore;
    /**
     * Set when a refresh begins while a load-more is outstanding; the refresh request is then held
     * back until that load-more's response comes back.
     */
    private boolean mRefreshWaiting;

    /**
     * Returns true when the response belongs to a load-more request overtaken by a refresh; the
     * refresh request is sent then, and the response is not used.
     */
    private boolean skipLoadMoreResponse() {
        if (!mLoadingMore) {
            return false;
        }
        mLoadingMore = false;
        if (!mRefreshWaiting) {
            return false;
        }
        mRefreshWaiting = false;
        mPresenter.onRequestFreeBookList(mPageNo, mPageSize);
        return true;
    }

    private void initClickListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                autoRefresh();
            }
        });
    }

    private void initData() {
        // Read before initView, which puts it in the title bar.
        mTitle = getIntent().getStringExtra(TITLE);
    }
    
    private void initPresenter() {
        mPresenter = new FeifanFreeBookListPresenter(this, this);
    }

    private void initView() {
        mTitleView.setTitleText(mTitle);
        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View
                    content, View header) {
                // Pull-down is allowed only when the recycler view is at its top, checked against
                // mRecyclerView rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Page 1 is set before the check, so the held-back request later sent by
                // skipLoadMoreResponse also asks for page 1.
                mPageNo = 1;
                // Example: page 2 is loading when the user pulls. mPageNo becomes 1 and
                // mRefreshWaiting is set, then the page-2 response is dropped and replaced by a
                // page-1 request.
                if (mLoadingMore) {
                    mRefreshWaiting = true;
                    return;
                }
                // mPresenter is created after initView in onCreate; the first refresh comes from
                // autoRefresh's delayed task, by which time the presenter exists.
                mPresenter.onRequestFreeBookList(mPageNo,mPageSize);
            }
        });

        setAdapter();
    }

    private void setAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mAdapter = new MultiQuickAdapter<FeifanBookListItemModel>(getActivityContext(), R.layout.item_feifan_book_img_at_right) {
            @Override
            protected void convert(BaseAdapterHelper helper, final FeifanBookListItemModel item) {
                if (item == null) {
                    return;
                }

                final View clRoot = helper.getView(R.id.cl_root);
                RecyclerView.LayoutParams rootLayoutParams = (RecyclerView.LayoutParams) clRoot.getLayoutParams();
                // The row's horizontal margins are zeroed on every bind, overriding whatever the
                // item layout sets.
                rootLayoutParams.leftMargin = 0;
                rootLayoutParams.rightMargin = 0;
                clRoot.setLayoutParams(rootLayoutParams);

                TextView tvSpeakerName = helper.getTextView(R.id.tv_speaker_name);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvSpeakerName.getLayoutParams();
                // Sets a 45 dp right margin on the speaker name, converted to pixels for this
                // device.
                layoutParams.rightMargin = DensityUtil.dpToPx(getActivityContext(), 45);
                tvSpeakerName.setLayoutParams(layoutParams);

                final AppCompatTextView tvName = helper.getTextView(R.id.tv_book_name);
                final AppCompatTextView tv_book_hint = helper.getTextView(R.id.tv_book_hint);

                tvName.setText(item.getBookName());
                tv_book_hint.setText(item.getSummary());

                // The line count is read in a posted task because it is known only after the title
                // text is laid out. A two-line title limits the summary to one line; any other
                // count gives it two.
                tvName.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_book_hint.setMaxLines(tvName.getLineCount() == 2 ? 1 : 2);
                    }
                });

                // The speaker name is inserted into the format string resource
                // feifan_author_name_default.
                helper.setText(R.id.tv_speaker_name, String.format(getString(R.string.feifan_author_name_default), item.getSpeakerName()));

                //加载图书封面
                PicassoHandler.getInstance()
                        .load(getActivityContext(), item.getCoverIcon(), R.color.color_F5F6F7)
                        .into(helper.<AppCompatImageView>getView(R.id.iv_book));

                //加载头像
                PicassoHandler.getInstance()
                        .load(getActivityContext(), item.getSpeakerIcon(), R.color.color_F5F6F7)
                        .transform(new CircleTransform())
                        .into(helper.<AppCompatImageView>getView(R.id.iv_speaker));

                helper.setOnClickListener(R.id.cl_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SensorDataWrapper.feifanHomePageContentClick(mTitle,
                                "列表页",
                                String.valueOf(item.getBookId()),
                                item.getBookName());
                        
                        // Opens the content detail for the item's fragment id as the FEIFAN
                        // project type with putGoToReadType(true), after recording the click with
                        // the screen title.
                        startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                                .putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                                .putFragmentId(item.getFragmentId())
                                .putGoToReadType(true)
                                .createIntent());
                    }
                });

                // The speaker avatar and the speaker name both open the same speaker detail
                // screen.
                helper.setOnClickListener(R.id.iv_speaker, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FeifanSpeakerDetailActivity.start(getActivityContext(), item.getSpeakerId());
                    }
                });

                helper.setOnClickListener(R.id.tv_speaker_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FeifanSpeakerDetailActivity.start(getActivityContext(), item.getSpeakerId());
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        // Load-more requests mPageNo, which parseList already advanced after the last full page;
        // the isReloadData argument is not used.
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isReloadData) {
                mLoadingMore = true;
                // Example: with a page size of 10, a first page of 10 items moved mPageNo to 2, so
                // this call asks for page 2.
                mPresenter.onRequestFreeBookList(mPageNo, mPageSize);
            }
        });
    }

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, FeifanFreeBookListActivity.class);
        intent.putExtra(TITLE,title);
        context.startActivity(intent);
    }

    /**
     * Does nothing when the views are not bound; otherwise it starts the frame's refresh 150 ms
     * later, which runs onRefreshBegin.
     */
    public void autoRefresh() {
        if(mPtrFrame==null){
            return;
        }

        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again because the view injector's reset can clear the field before the
                // delayed task runs.
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 150);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_list_with_title);
        ButterKnife.inject(this);

        // The title must be read before initView uses it. The presenter is created last, which
        // works because autoRefresh fires only after its delay.
        initData();
        initView();
        initClickListener();
        initPresenter();

        autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponseFreeBookListFailed(final Throwable throwable) {
        // A load-more response overtaken by a refresh is dropped here without a toast or
        // refreshComplete; the pending page-1 request finishes the refresh.
        if (skipLoadMoreResponse()) {
            return;
        }
        ShowToast.Short(getActivityContext(), throwable.getMessage());

        if (mPtrFrame != null) {
            // Called for refresh and load-more responses alike, since either can reach this point.
            mPtrFrame.refreshComplete();
        }

        // Only a failed first page falls back to the list cached by the last non-empty first-page
        // success; a failed later page just shows the error.
        if (mPageNo == 1) {
            ArrayList cacheData = CacheHelper.getCacheList("CACHE_FEIFAN_FREE_BOOK_LIST", FeifanBookListItemModel.class);

            if (cacheData != null) {
                // Cached items go through parseList with mPageNo still 1, so they replace the rows
                // and, if they fill a page, move mPageNo to 2.
                parseList(cacheData);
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
    public void onResponseFreeBookListSuccess(BaseJavaResponseModel<List<FeifanBookListItemModel>> list) {
        if (skipLoadMoreResponse()) {
            return;
        }
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        // Only a non-empty first page is cached, so an empty refresh keeps the older cache for the
        // failure fallback.
        if (mPageNo == 1) {
            if (list.getData() != null && list.getData().size() > 0) {
                CacheHelper.setCache(list.getData(), "CACHE_FEIFAN_FREE_BOOK_LIST", "TYPE_FEIFAN");
            }
        }
        parseList(list.getData());
    }

    private void parseList(List<FeifanBookListItemModel> feifanBookListItemModels) {
        // 隐藏LoadFailedView
        mLoadFailedView.setVisibility(View.GONE);
        // Example with mPageSize 10: 10 items make more true, so the adapter is told more can load
        // and mPageNo advances. Seven items, or a null list treated as empty, make more false and
        // the page number stays.
        boolean more = false;
        List<FeifanBookListItemModel> list;
        if (feifanBookListItemModels == null) {
            list = new ArrayList<>();
        } else {
            list = feifanBookListItemModels;
        }

        if (list.size() >= mPageSize) {
            more = true;
        }
        // Page 1 replaces every row, so a refresh drops earlier pages; later pages append to the
        // list.
        if (mPageNo ==
                1) {
            mAdapter.replaceAll(list, more);
        } else {
            mAdapter.addAll(list, more);
        }
        if (more) {
            mPageNo++;
        }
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
