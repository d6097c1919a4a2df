/*
 * Shows a paged book list filtered by an id from the arguments, with pull-to-refresh, load-more
 * and a failure view. onCreateView binds the views, reads the id, and sets up the refresh handler,
 * adapter and EventBus registration. It then creates the presenter and sends the first request,
 * which the presenter answers through onResponseBookListSuccess or onResponseBookListFailed.
 * mPageNo is the shared page cursor: a refresh resets it to 1, and parseList either replaces or
 * appends items and advances the cursor after a full page. With an empty id, a non-empty first
 * page is cached and read back when a request fails.
 */
package io.zaltevia.app.feifan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.R2;
import io.zaltevia.app.feifan.activity.FeifanSpeakerDetailActivity;
import io.zaltevia.app.feifan.event.FeiFanUserUpdateEvent;
import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.app.feifan.mvp.contract.FeifanBookListContract;
import io.zaltevia.app.feifan.mvp.presenter.FeifanBookListPresenter;
import io.zaltevia.app.feifan.utils.FeiFanUIHelper;
import io.zaltevia.app.feifan.utils.FeiFanUtil;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：非凡书籍列表
 */
public class FeifanBookListFragment extends SkeletonBaseFragment implements FeifanBookListContract.IView {


    /**
     * Bundle key for the list id; newInstance writes it and initData reads it.
     */
    public static final String ID = "ID";
    /**
     * 分页数
     */
    private int mPageNo = 1;
    /**
     * Page size sent with each request; a response with at least this many items is taken to mean
     * more pages exist.
     */
    private int mPageSize = 10;

    /**
     * Stays null when there are no arguments; a null or empty id also turns on the first-page
     * cache in both response callbacks.
     */
    private String mId;//通过id区分列表

    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R2.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    /**
     * Created in initPresenter, which runs before the first loadFromServer call that dereferences
     * it.
     */
    private FeifanBookListPresenter mPresenter;

    private MultiQuickAdapter<FeifanBookListItemModel> mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_refresh_list_with_loadfail, container, false);
        // Binding has to come first, because every init step below touches bound views.
        unbinder = ButterKnife.bind(this, rootView);
        // Starts again at page one when the view is recreated, since the fragment may still hold a
        // higher page number.
        mPageNo = 1;
        initData();
        initView();
        initClickListener();
        initPresenter();
        // getUserVisibleHint is forwarded as needVisibleToUser to both the base class and the
        // presenter.
        loadFromServer(getUserVisibleHint());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so events stop reaching a fragment whose bound
        // views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initData() {
        if (getArguments() != null) {
            mId = getArguments().getString(ID);
        }
    }

    private void initClickListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retry goes through the refresh frame, so onRefreshBegin resets the page to one
                // before loading.
                autoRefresh();
            }
        });
    }

    private void initPresenter() {
        // The cast expects the host activity to be a BaseActivity; any other host throws
        // ClassCastException.
        mPresenter = new FeifanBookListPresenter(this, (BaseActivity) getActivity());
        setSubscribePresenter(mPresenter);
    }

    private void initView() {
        //下拉刷新
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the list cannot scroll further up; the check uses
                // mRecyclerView instead of the content view that is passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting the page first makes parseList replace the adapter contents instead of
                // appending to them.
                mPageNo = 1;
                loadFromServer();
            }
        });
        setAdapter();
        // The guard keeps a recreated view from registering the same fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Puts the id into the arguments, where it stays across fragment recreation and is read back
     * by initData.
     */
    public static FeifanBookListFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString(ID, id);
        FeifanBookListFragment fragment = new FeifanBookListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void parseList(List<FeifanBookListItemModel> data) {
        // Hides the failure view whenever a list is delivered, including cached data after a
        // failed request.
        mLoadFailedView.setVisibility(View.GONE);
        final boolean hasMore;

        // A null list is treated as an empty page, so on page one the adapter is cleared and
        // hasMore is false.
        if (data == null) {
            data = new ArrayList<>();
        }

        // With mPageSize 10, 10 items give hasMore true and 7 give false. A last page of exactly
        // 10 items therefore leads to one more request, which returns empty.
        hasMore = data.size() >= mPageSize;

        if (mPageNo == 1) {
            // 设置
            mAdapter.replaceAll(data, hasMore);
        } else {
            // 追加
            mAdapter.addAll(data, hasMore);
        }
        // Only a full page advances the cursor; after a short page mPageNo stays unchanged.
        if (hasMore) {
            mPageNo++;
        }
    }

    private void setAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mAdapter = new MultiQuickAdapter<FeifanBookListItemModel>(getActivityContext(), R.layout.item_feifan_book_img_at_left) {
            @Override
            public void convert(BaseAdapterHelper helper, final FeifanBookListItemModel item) {
                if (item == null) return;
                View cl_root = helper.getView(R.id.cl_root);
                // The cast expects the item root to be the RecyclerView's direct child; its left
                // and right margins are zeroed in code for this list.
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) cl_root.getLayoutParams();
                lp.leftMargin = 0;
                lp.rightMargin = 0;
                cl_root.setLayoutParams(lp);

                final AppCompatTextView tvBookName = helper.getTextView(R.id.tv_book_name);
                final AppCompatTextView tvBookHint = helper.getTextView(R.id.tv_book_hint);
                tvBookName.setText(item.getBookName());
                tvBookHint.setText(item.getSummary());
                // Posted so the line count is read after the name has been laid out: a two-line
                // name leaves one line for the summary, otherwise two.
                tvBookName.post(new Runnable() {
                    @Override
                    public void run() {
                        tvBookHint.setMaxLines(tvBookName.getLineCount() == 2 ? 1 : 2);
                    }
                });
                // Combines the free, owned and single-purchase flags into one type, which is
                // passed to handleBaListPrice along with the status view and vip group.
                int feiFanBoughtType = FeiFanUtil.getFeiFanBoughtType(item.isFree(), item.isHasOwned(), item.isCanBuySingle());
                // Inserts the speaker name into the author format string resource.
                helper.setText(R.id.tv_speaker_name, String.format(getString(R.string.feifan_author_name_default), item.getSpeakerName()));
                FeiFanUIHelper.FeiFanPriceKV feiFanPriceKV = new FeiFanUIHelper.FeiFanPriceKV();
                feiFanPriceKV.setStatusView((TextView) helper.getView(R.id.tv_feifan_type));
                Group vipGroup = (Group) helper.getView(R.id.group_vip);
                FeiFanUIHelper.handleBaListPrice(feiFanPriceKV, feiFanBoughtType, vipGroup, 1);
                FdImageLoader.with(getActivityContext()).loadModel(item.getCoverIcon()).placeholder(R.color.color_F5F6F7).into((ImageView) helper.getView(R.id.iv_book));
                FdImageLoader.with(getActivityContext()).loadModel(item.getSpeakerIcon()).placeholder(R.color.color_F5F6F7).isCircle(true).into((ImageView) helper.getView(R.id.iv_speaker));
                helper
                        .setOnClickListener(R.id.cl_root, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Logs the click with the list and page labels, book id and book
                                // name before the detail screen opens.
                                SensorDataWrapper.feifanHomePageContentClick("非凡书籍列表","列表页",String.valueOf(item.getBookId()),item.getBookName());
                                // Opens content detail for the item's fragment id with the FEIFAN
                                // project type and the read flag set.
                                startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                                        .putFragmentId(item.getFragmentId())
                                        .putGoToReadType(true)
                                        .createIntent()
                                );
                            }
                        })
                        .setOnClickListener(R.id.iv_speaker, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The speaker avatar and speaker name both open the same speaker
                                // detail page.
                                FeifanSpeakerDetailActivity.start(getActivityContext(), item.getSpeakerId());
                            }
                        })
                        .setOnClickListener(R.id.tv_speaker_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FeifanSpeakerDetailActivity.start(getActivityContext(), item.getSpeakerId());
                            }
                        });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // Load-more requests whatever mPageNo holds, which parseList has already advanced;
        // hasError is ignored.
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean hasError) {
                loadFromServer();
            }
        });
    }

    public void autoRefresh() {
        // The field is null once the view has been unbound, so there is nothing to refresh.
        if (mPtrFrame == null) {
            return;
        }
        // Delayed by 150 ms and null-checked again inside, because the view may be unbound before
        // the delay ends.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null)
                    mPtrFrame.autoRefresh();
            }
        }, 150);
    }

    @Override
    public void loadFromServer(boolean needVisibleToUser) {
        super.loadFromServer(needVisibleToUser);

        // The current mPageNo decides which page is fetched; the result arrives in one of the two
        // callbacks below.
        mPresenter.onRequestBookList(mId, mPageNo, mPageSize, needVisibleToUser);
    }

    @Override
    public void onResponseBookListSuccess(BaseJavaResponseModel<List<FeifanBookListItemModel>> javaBaseResultModel) {
        // Stops the refresh header whether the request came from a pull, an auto-refresh or
        // load-more.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        // Only the unfiltered list (empty id) is cached, and only a non-empty first page, so the
        // cache never holds an empty list or a later page.
        if (StringUtil.isNullOrEmpty(mId) && mPageNo == 1 && javaBaseResultModel.getData() != null && javaBaseResultModel.getData().size() > 0) {
            CacheHelper.setCache(javaBaseResultModel.getData(), "CACHE_FEIFAN_BOOK_LIST_TAG_ALL",
                    "TYPE_FEIFAN");
        }
        // parseList also handles a null data list, treating it as an empty page.
        parseList(javaBaseResultModel.getData());
    }

    @Override
    public void onResponseBookListFailed(Throwable error) {
        // The error message is shown for every failure, even when cached data is displayed
        // afterwards.
        ShowToast.Short(getActivityContext(), error.getMessage());
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        //只有更多才有缓存
        if (StringUtil.isNullOrEmpty(mId) && mPageNo == 1) {
            // Falls back to the last cached first page of the unfiltered list.
            List<FeifanBookListItemModel> list = CacheHelper.getCacheList("CACHE_FEIFAN_BOOK_LIST_TAG_ALL", FeifanBookListItemModel.class);
            if (list != null) {
                parseList(list);
            } else if (mLoadFailedView != null) {
                // With no cache available, the error is handed to the failure view; the null check
                // covers a view that has been unbound.
                mLoadFailedView.setSeeMoreBtnVisible(error);
            }
        } else {
            // Failures on later pages or on filtered lists skip the cache; mPageNo is unchanged,
            // so a retry asks for the same page again.
            if (null != mLoadFailedView) {
                mLoadFailedView.setSeeMoreBtnVisible(error);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    /**
     * Every user update event reloads the list from page one through the delayed auto-refresh.
     */
    @Subscribe
    public void onFeiFanUserUpdateEvent(FeiFanUserUpdateEvent updateEvent) {
        autoRefresh();
    }
}
