/*
 * Drives a feed screen that shows content cards either as a one-column list or as a two-column
 * staggered grid. It loads the cards page by page through a presenter, and falls back to a cached
 * list when there is no network. Presenter callbacks fill the adapter. A second presenter handles
 * follow, like, share and play-count requests and reports back through onFollowSuccess,
 * onResponseLike and onResponseShare. In one-column mode it auto-plays the video of the card
 * nearest the top when scrolling stops, when the page becomes visible or when audio state changes.
 * onCreateView must run first, because it binds the views, creates the presenters and adapter, and
 * registers both listeners.
 */
package io.zaltevia.valmeto.find.intergration;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.recycle.NoMoreData;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.find.BaseFindFragment;
import io.zaltevia.valmeto.find.FindShareBigPicFragment;
import io.zaltevia.valmeto.find.comment.FindCommentListActivity;
import io.zaltevia.valmeto.find.dictionary.DictionaryShareFragment;
import io.zaltevia.valmeto.find.dictionary.DictionaryVideoView;
import io.zaltevia.valmeto.find.dictionary.InsightModeActivity;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.detail.base.audio.broadcastreceiver.GlobalAudioStateReceiver;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.model.FindInfoListModel;
import io.zaltevia.lib.basic.model.FocusListModel;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.share.model.ShareControllerModel;
import io.zaltevia.lib.basic.share.model.SharePresenter;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.lib.basic.widget.popup.SharePanelPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the view contracts that both presenters call back into, and listens for global audio
 * state so inline video can give way to audio playback.
 */
public class IntegrationFragment extends BaseFindFragment implements IntegrationContract.IntegrationView, IntegrationContract.IntegrationEventView, GlobalAudioStateReceiver.OnAudioStateChangedListener {

    @BindView(R.id.ptrFrame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.lf_btn)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.find_empty)
    public EmptyView mEmptyView;
    //IntegrationPresenter负责和网络交互,Adapter负责显示管理
    private IntegrationPresenter mPresenter;
    /**
     * Sends follow, like, share and play-count requests, separately from mPresenter, which only
     * loads list pages.
     */
    private IntegrationEventPresenter mEventPresenter;
    /**
     * refreshAdapter replaces this whenever the layout mode changes, so every path reads the field
     * again instead of keeping its own reference.
     */
    private IntegrationAdapter mAdapter;
    /**
     * The 1-based feed page last requested. Refresh, retry and the first load reset it to 1, and
     * load-more increments it before the request. onFailInfoList decrements it when a later page
     * fails, so a failed request for page 3 leaves it at 2 and the next load-more asks for page 3
     * again.
     */
    private long mPageNo = 1;
    /**
     * True while the placeholder "preView" cards from initPreview are on screen; the first real
     * response clears them through refreshAdapter.
     */
    private boolean isPreview;
    /**
     * True selects the two-column staggered grid, and every video autoplay path returns early in
     * that mode.
     */
    public boolean mDoubleLineMode;
    private LinearLayoutManager mSingleLineManager;
    private StaggeredGridLayoutManager mDoubleLineManager;
    /**
     * The video view inside the card chosen for playback, taken from that card's item view. It is
     * set to null when audio reports type 3 or 1.
     */
    private DictionaryVideoView mVideo;
    /**
     * The model last handed to playback or tapped. onResume and setUserVisibleHint replay it while
     * mVideo is still set.
     */
    private FindInfoListModel mPlayDictionaryModel;
    /**
     * Mirrors the last value passed to setUserVisibleHint.
     */
    public boolean mIsVisibleToUser = false;

    /**
     * Registered on the activity in registerNetWorkReceiver and unregistered in onDestroyView.
     */
    private NetworkConnectChangeReceiver mReceiver;

    /**
     * Returns the adapter position of the first visible item under the current mode's manager, or
     * 0 when that manager has not been created yet.
     */
    private int getCurrentPosition() {
        int position = 0;
        if (mDoubleLineMode) {
            if (mDoubleLineManager == null || mDoubleLineManager.findFirstCompletelyVisibleItemPositions(null) == null) {
                return position;
            }
            // Uses the entry for span 0 of the per-span array.
            position = mDoubleLineManager.findFirstVisibleItemPositions(null)[0];
        } else {

            if (mSingleLineManager == null) {
                return position;
            }
            position = mSingleLineManager.findFirstVisibleItemPosition();
        }
        return position;
    }


    /**
     * Switches layout mode while keeping the loaded cards and the scroll spot. The position is
     * read before the flag changes, because getCurrentPosition reads from the manager that matches
     * the mode still in effect. The parameter value is stored directly as mDoubleLineMode.
     */
    @Override
    public void onLinesSet(boolean singleLine) {

        int position = getCurrentPosition();
        mDoubleLineMode = singleLine;

        if (mAdapter != null) {

            // The list is captured first, because refreshAdapter either clears the current adapter
            // or swaps in a new one, and the cards would otherwise be lost.
            List<FocusListModel> tempList = mAdapter.getDataList();
            refreshAdapter();
            mAdapter.replaceAll(tempList, true);
            mRecycler.scrollToPosition(position);
            // Waits for the next layout pass so that playRecentVideo sees the views laid out at
            // the restored position. The listener removes itself first so it runs only once.
            mRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    playRecentVideo();
                }
            });

        }
    }

    @Override
    public void onFollowFailed(String msg) {
        // Uses the application context, so the toast does not depend on this fragment still being
        // attached.
        ShowToast.Short(BaseLibApplication.getApplication(), msg);
    }

    @Override
    public void onFollowSuccess(boolean focusStatus, boolean articleLikeStatus, long userId) {
        // Updates every loaded card whose publisher has userId, since one publisher can appear on
        // several cards, then redraws the whole list.
        if (mAdapter != null && mAdapter.getDataList() != null) {
            for (FocusListModel dataList : mAdapter.getDataList()) {
                if (dataList != null && dataList.getData() != null && dataList.getData().getPublisherInfo() != null) {
                    FindInfoListModel model = dataList.getData();
                    if (userId == model.getPublisherInfo().getUserId()) {
                        model.setPublisherLikeStatus(articleLikeStatus);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void scrollToTop() {
        if (mRecycler != null) {
            mRecycler.scrollToPosition(0);
        }
    }

    /**
     * On a first-page failure the load-failed view is shown for the error; on a later page only
     * the page counter is rolled back. In both cases the pull header finishes and the adapter's
     * loading-more flag is cleared.
     */
    @Override
    public void onFailInfoList(Throwable error) {
        mEmptyView.setVisibility(View.GONE);
        mPtrFrame.refreshComplete();
        if (mPageNo == 1) {
            mLoadFailedView.setSeeMoreBtnVisible(error);
        } else {
            mPageNo--;
        }

        mAdapter.setLoadingMore(false);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Updates one card after a like request returns.
     */
    @Override
    public void onResponseLike(boolean status, String contentId, int position) {
        // Drops the response unless the card now at position still has contentId, since the list
        // may have been refreshed or reordered while the request was running.
        if (mAdapter == null || mAdapter.getItem(position) == null || mAdapter.getItem(position).getData() == null || !mAdapter.getItem(position).getData().getResourceId().equals(contentId)) {
            return;
        }
        FocusListModel data = mAdapter.getItem(position);
        FindInfoListModel model = data.getData();
        // An equal status means the card already shows this result, so the count is not changed
        // twice.
        if (status == model.isLikeStatus()) {
            return;
        }
        int countLike = model.getLikeCount();
        model.setLikeStatus(status);
        // For example, count 10 with status true becomes 11 and liked; with status false it
        // becomes 9.
        model.setLikeCount(status ? countLike + 1 : countLike - 1);
        // Only a holder that is on screen is patched in place, without notifying the adapter. For
        // an off-screen card the holder is null, both instanceof checks fail, and the updated
        // model appears on the next bind.
        RecyclerView.ViewHolder holder = mRecycler.findViewHolderForAdapterPosition(position);
        if (mDoubleLineMode && mRecycler.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            if (holder instanceof BaseAdapterHelper) {
                ((BaseAdapterHelper) holder).setText(R.id.tv_count_like, TextUtils.getCountString(model.getLikeCount(), getString(R.string.find_string_like)))
                        .setImageResource(R.id.iv_like, status ? R.mipmap.icon_find_doubleline_like : R.mipmap.icon_find_doubleline_unlike);
            }
        } else if (!mDoubleLineMode && mRecycler.getLayoutManager() instanceof LinearLayoutManager) {
            // List cards keep their like views under different ids depending on the card type.
            // Types other than the four listed get no visual update, although their model has
            // already changed.
            if (holder instanceof BaseAdapterHelper) {
                String des = "";
                switch (data.getType()) {
                    case "todayCard":
                    case "wonderfulActivity":
                    case "moreContent":
                        des = getString(R.string.find_string_relate_article);
                        ((BaseAdapterHelper) holder).setText(R.id.tv_count_like, TextUtils.getCountString(model.getLikeCount(), des))
                                .setImageResource(R.id.iv_like, model.isLikeStatus() ? R.mipmap.icon_like_select : R.mipmap.dictionary_like_icon);
                        break;
                    case "dictionaryModule":
                        des = getString(R.string.find_string_relate_article);
                        ((BaseAdapterHelper) holder).setText(R.id.txt_like_num, TextUtils.getCountString(model.getLikeCount(), des))
                                .setImageResource(R.id.img_like, model.isLikeStatus() ? R.mipmap.icon_like_select : R.mipmap.dictionary_like_icon);
                        break;
                    default:
                        break;
                }


            }
        }
    }


    /**
     * Handles both presenter responses and cached data passed in by loadDataFromCache.
     */
    @Override
    public void onResponseInfoList(List<FocusListModel> resourceList) {
        // The first response after initPreview clears the placeholder cards and, if needed,
        // switches the adapter to the current mode.
        if (isPreview) {
            refreshAdapter();
            isPreview = false;
        }
        mPtrFrame.refreshComplete();
        // A null or empty page ends loading more. The empty view is shown only when the adapter
        // has no data at all.
        if (resourceList == null || resourceList.size() == 0) {

            mAdapter.setLoadingMore(false);
            if (mAdapter.getDataListSize() == 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                // Redraws only the slot at index getDataListSize, the one just after the last data
                // card, instead of the whole list.
                mAdapter.notifyItemChanged(mAdapter.getDataListSize());
            }
            int size = mAdapter.getDataCount();
            mEmptyView.setVisibility(size >= 1 ? View.GONE : View.VISIBLE);

        } else {
            // Page 1 replaces the list and later pages append, so mPageNo must already hold the
            // page that was requested.
            if (mPageNo == 1) {
                mAdapter.replaceAll(resourceList, true);
            } else {
                mAdapter.addAllRange(resourceList, true);
            }

        }
    }

    private void initPresenter() {
        mPresenter = new IntegrationPresenter(this, this);
        mEventPresenter = new IntegrationEventPresenter(this, this);
    }

    /**
     * Builds the first adapter in grid mode, with one placeholder card for each height in
     * IntegrationAdapter.heightsArray, so skeleton cards show before data arrives.
     */
    private void initPreview() {
        mAdapter = new IntegrationAdapter(getActivityContext(), true);
        mAdapter.setListener(eventListener);
        // The grid manager is set here regardless of mDoubleLineMode, matching the adapter that
        // was just built with true.
        mRecycler.setLayoutManager(mDoubleLineManager);
        // Each load-more request moves mPageNo forward first, and onFailInfoList undoes that if
        // the request fails.
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean loadMore) {
                if (loadMore) {
                    //加载更多
                    mPageNo++;
                    mPresenter.onRequestInfoList(mFirstClassifyId, mPageNo);
                }
            }
        });
        mAdapter.setNoMoreData(new NoMoreData(176, 20, R.mipmap.icon_find_list_bottom, 250));
        mRecycler.setAdapter(mAdapter);

        List<FocusListModel> template = new ArrayList<>();

        for (int height : IntegrationAdapter.heightsArray) {
            FocusListModel model = new FocusListModel();
            model.setHeight(height);
            model.setType("preView");
            template.add(model);
        }

        mAdapter.addAll(template, false);
        // Tells onResponseInfoList to replace these placeholders on the first response.
        isPreview = true;


        // 滚动停止时上报可见卡片的曝光
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    performFeedCardView(mRecycler, mDoubleLineManager, mSingleLineManager, mDoubleLineMode, mAdapter);
                }
            }
        });
    }

    /**
     * Creates both layout managers once so that mode switches reuse them, wires pull-to-refresh
     * and retry, then builds the preview and starts the first load. initPreview must run before
     * the first load, because the load's response writes into the adapter that initPreview
     * creates.
     */
    private void initView() {
        mSingleLineManager = new LinearLayoutManager(getActivity());
        mDoubleLineManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the recycler is scrolled to its top, as checked by
                // the library's default handler.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Offline, a refresh shows the cached page and ends the pull at once, since no
                // request is pending.
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    mPageNo = 1;
                    loadDataFromCache();
                    frame.refreshComplete();
                    return;
                }
                mPageNo = 1;
                mPresenter.onRequestInfoList(mFirstClassifyId, mPageNo);
                mLoadFailedView.setVisibility(View.GONE);
            }
        });
        // The retry view hides itself, then either requests page 1 or falls back to the cache.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                mLoadFailedView.setVisibility(View.GONE);
                if (NetWorkUtils.isNetConnect(getActivity())) {
                    mPageNo = 1;
                    mPresenter.onRequestInfoList(mFirstClassifyId, mPageNo);
                } else {
                    loadDataFromCache();
                }
            }
        });
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new ItemDecoration());
        // A second scroll listener, added before initPreview adds its own, picks the video to play
        // once scrolling settles.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playRecentVideo();
                }
            }
        });

        initPreview();
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            loadDataFromCache();
        } else {
            mPageNo = 1;
            mPresenter.onRequestInfoList(mFirstClassifyId, mPageNo);
            mLoadFailedView.setVisibility(View.GONE);
        }
    }

    /**
     * The cache key is "CACHE_FIND_LIST" followed by mFirstClassifyId, so each classify has its
     * own list. With no cached cards, the load-failed view is shown instead.
     */
    private void loadDataFromCache() {
        List<FocusListModel> mCacheList = CacheHelper.getCacheList("CACHE_FIND_LIST" + mFirstClassifyId, FocusListModel.class);
        if (mCacheList == null || mCacheList.isEmpty()) {
            mLoadFailedView.setSeeMoreBtnVisible(true);
            return;
        }

        // The cached cards pass through the normal response path, so they replace the list only
        // when mPageNo is 1 and are appended otherwise.
        onResponseInfoList(mCacheList);
        // A non-empty list leaves the loading-more flag as it was in onResponseInfoList, so it is
        // cleared here and the whole list is redrawn.
        mAdapter.setLoadingMore(false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are bound before initPresenter and initView, because initView reads the bound
        // views and starts the first request through mPresenter.
        View view = inflater.inflate(R.layout.fragment_find_integration, container, false);
        unbinder = ButterKnife.bind(this, view);
        initPresenter();
        initView();
        registerNetWorkReceiver();
        GlobalAudioStateReceiver.addAudioPlayerListener(this);

        return view;
    }


    /**
     * When the adapter already matches the mode, only its data is cleared, and it keeps its
     * listeners.
     */
    private void refreshAdapter() {
        //模式没变，只需要重置数据集即可
        if (mAdapter.isDoubleLine() == mDoubleLineMode) {
            mAdapter.clear();
            return;
        }
        // A new adapter gets the manager that matches its mode and fresh listeners, because
        // nothing is carried over from the old adapter.
        mAdapter = new IntegrationAdapter(getActivityContext(), mDoubleLineMode);
        if (mDoubleLineMode) {
            mRecycler.setLayoutManager(mDoubleLineManager);
        } else {
            mRecycler.setLayoutManager(mSingleLineManager);
        }

        mAdapter.setListener(eventListener);
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean loadMore) {
                if (loadMore) {
                    //加载更多
                    mPageNo++;
                    mPresenter.onRequestInfoList(mFirstClassifyId, mPageNo);
                }
            }
        });
        // Here the footer's last argument is 80, while initPreview uses 250.
        mAdapter.setNoMoreData(new NoMoreData(176, 20, R.mipmap.icon_find_list_bottom, 80));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the audio listener so that audio events no longer reach this destroyed view.
        GlobalAudioStateReceiver.removeAudioPlayerListener(this);
        if (mRecycler != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideo != null) {
            // Stops any inline video while the fragment is paused.
            mVideo.stop();
        }
    }

    /**
     * Resumes the remembered video only when AudioService state is neither 3 nor 1, the page is
     * marked visible, the list is in one-column mode, and both a video view and a model remain.
     */
    @Override
    public void onResume() {
        super.onResume();
        int mCurrentState = AudioService.mCurrentState;
        if (mCurrentState == 3 || mCurrentState == 1) {
            return;
        }
        if (!getUserVisibleHint()) {
            return;
        }
        if (mDoubleLineMode) {
            return;
        }

        if (mVideo != null && mPlayDictionaryModel != null) {
            onClickPlayVideo(mPlayDictionaryModel);
        }
    }

    /**
     * In grid mode each card gets 5dp on top and 2.5dp on each side, so two neighboring columns
     * are 5dp apart. In list mode each card gets 8dp below. The sizes are converted to pixels
     * once, when the decoration is created, through the activity context. For example, at density
     * 2.0, 2.5dp is about 5px.
     */
    public class ItemDecoration extends RecyclerView.ItemDecoration {

        private final int count8 = DensityUtil.dpToPx(getActivityContext(), 8);
        private final int count2_5 = DensityUtil.dpToPx(getActivityContext(), 2.5f);
        private final int count5 = DensityUtil.dpToPx(getActivityContext(), 5);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            if (mDoubleLineMode) {
                int position = parent.getChildAdapterPosition(view);
                // A negative position, which is what the recycler reports for a view no longer in
                // the adapter, gets no offset.
                if (position < 0 || position > mAdapter.getItemCount()) {
                    return;
                }
                outRect.top = count5;
                outRect.left = count2_5;
                outRect.right = count2_5;
            } else {
                int position = parent.getChildAdapterPosition(view);
                if (position >= 0 && position <= mAdapter.getItemCount()) {
                    outRect.bottom = count8;
                }
            }
        }
    }

    /**
     * Returns early when there is no network, when the ALLOW_4G_PLAYER_AUDIO_AND_VIDEO setting is
     * true and the network type is 2, in grid mode, or when the model is null. Otherwise it
     * remembers the model, reports a play start, and, on an allowed network, starts playback 500ms
     * later.
     */
    private void onClickPlayVideo(FindInfoListModel model) {
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            return;
        }

        if (AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false) && NetWorkUtils.getNetworkType(getActivityContext()) == 2) {
            return;
        }

        if (mDoubleLineMode) {
            return;
        }

        if (model == null) {
            return;
        }
        this.mPlayDictionaryModel = model;

        if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
            PointHelper.perFormBeforeMediaEnd();
        }

        SensorDataWrapper.controlPlayStart("发现", "视频", mPlayDictionaryModel.getInfoTitle(), StringUtil.makeSafe(mPlayDictionaryModel.getResourceId()), getmFirstClassifyId(), mPlayDictionaryModel.getClassifyId(), null, "发现:列表", null, "正式");
        // True when the setting is on or the network type is 1. Otherwise nothing is scheduled,
        // although the model has been remembered and the start event has already been sent.
        boolean networkFlag = (AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)
                || NetWorkUtils.getNetworkType(getActivityContext()) == 1);
        if (networkFlag) {
            // The Handler uses the calling thread's looper. Every condition is checked again
            // inside the runnable, because visibility, mVideo and the player state can all change
            // during the 500ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //唤起并不可见
                    if (!isVisible()) {
                        return;
                    }
                    if (mVideo == null) {
                        return;
                    }

                    // A player already in state 3 or 1 is left alone instead of being restarted.
                    if (mVideo.getPlayer() != null) {
                        if (mVideo.getPlayer().getPlayerState() == 3 || mVideo.getPlayer().getPlayerState() == 1) {
                            return;
                        }
                    }
                    // Points the shared MediaPlayerStateReceiver at this resource, with media type
                    // 2 and state 0, before play begins.
                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(2);
                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setState(0);
                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(model.getResourceId(), 0L, 2);
                    // Playback resumes from the position that MediaPlayRecorderManager recorded
                    // for this resource id under the FIND project type.
                    ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder().setResourceId(model.getResourceId()).setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND).create();
                    mVideo.play(MediaPlayRecorderManager.getInstance().getRecordedPosition(projectResourceIdModel), model.getInfoVideoMediaUrl(), new DictionaryVideoView.PlayRecorderListener() {
                        @Override
                        public void PlayRecorder(String url, int position) {
                            LogUtil.e("---->", url + "   " + position);
                        }

                        @Override
                        public void playCompleted(String path) {
                            // On completion the same model goes through this method again, so the
                            // video repeats while every gate still passes.
                            onClickPlayVideo(model);
                        }
                    });
                    mEventPresenter.onRequestPlayCount(model.getResourceId());
                }
            }, 500);
        }
    }

    /**
     * One shared instance is given to every adapter this fragment creates, so card clicks behave
     * the same after each adapter swap.
     */
    private final IntegrationAdapter.EventListener eventListener = new IntegrationAdapter.EventListener() {

        @Override
        public void onEventClickIdeaLike(BaseAdapterHelper holder, FocusListModel itemModel) {
        }

        @Override
        public void onEventClickVideoBody(BaseAdapterHelper holder, FocusListModel itemModel) {
            // Opens insight mode for the tapped video card and remembers its model.
            if (itemModel != null && itemModel.getData() != null) {
                FindInfoListModel model = itemModel.getData();
                mPlayDictionaryModel = model;
                InsightModeActivity.launch(getActivityContext(), model.getClassifyId(), model.getResourceId(), model);
            }
        }

        @Override
        public void onEventClickVideoName(BaseAdapterHelper holder, FocusListModel itemModel) {
            if (itemModel != null && itemModel.getData() != null) {
                FindInfoListModel model = itemModel.getData();
                // Keeps this card's video view, stops it when its player is in state 3 or 1, then
                // opens the detail page with auto-play.
                mVideo = holder.getView(R.id.video_view);
                mPlayDictionaryModel = model;
                if (mVideo != null && mVideo.getPlayer() != null && (mVideo.getPlayer().getPlayerState() == 3 || mVideo.getPlayer().getPlayerState() == 1)) {
                    mVideo.stop();
                }

                startActivity(new ContentDetailMultiIntent.Builder(getActivityContext()).putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND).putResourceId(model.getResourceId()).putAutoPlay(true).putSource("FROM_FIND_DICTIONARY").createIntent());
            }
        }

        @Override
        public void onFocusChange(boolean isFocus, long userId) {
            if (mEventPresenter == null) {
                return;
            }
            // The result comes back through onFollowSuccess or onFollowFailed.
            mEventPresenter.follow(isFocus, userId);
        }

        @Override
        public void onEventClickComment(BaseAdapterHelper holder, FocusListModel itemModel) {
            if (itemModel != null && itemModel.getData() != null) {
                FindInfoListModel model = itemModel.getData();
                FindCommentListActivity.launch(getActivityContext(), model.getResourceId(), model.getInfoTitle());
            }
        }

        @Override
        public void onEventClickLike(BaseAdapterHelper holder, FocusListModel itemModel) {
            if (itemModel != null && itemModel.getData() != null) {
                FindInfoListModel model = itemModel.getData();
                // Requests the opposite of the current status, passing the holder position.
                // onResponseLike later checks that position together with the resource id.
                mEventPresenter.onRequestLike(!model.isLikeStatus(), model.getResourceId(), holder.getPosition());

            }
        }

        @Override
        public void onEventClickShare(BaseAdapterHelper holder, FocusListModel itemModel) {
            if (itemModel == null || itemModel.getData() == null) {
                return;
            }

            FindInfoListModel findInfoListModel = itemModel.getData();
            // The share click is reported for every card, including view types that match none of
            // the branches below.
            SensorDataWrapper.appShareClick("发现feed卡片", findInfoListModel.getResourceId(), findInfoListModel.getInfoTitle());
            // View type 23 fetches share data first, behind a loading dialog that onResponseShare
            // or onFailShare hides. Type 21 opens DictionaryShareFragment, and type 22 opens the
            // share panel through openShare.
            if (holder.getItemViewType() == 23) {
                showLoadingDialog();
                mEventPresenter.onRequestShare(itemModel, findInfoListModel.getInfoTitle(), 2);
            } else if (holder.getItemViewType() == 21) {
                DictionaryShareFragment.launch(getActivity(), findInfoListModel.getInfoTitle(), findInfoListModel.getInfoSubTitle(), findInfoListModel.getShareImgUrl(), R.mipmap.daily_recommend_icon, findInfoListModel.getShareUrl(), findInfoListModel.getInfoTitle(), findInfoListModel.getResourceId(),"28");
            } else if (holder.getItemViewType() == 22) {
                openShare(findInfoListModel.getInfoTitle(), findInfoListModel.getInfoSubTitle(), findInfoListModel.getShareImgUrl(), R.mipmap.daily_recommend_icon, findInfoListModel.getShareUrl(), findInfoListModel);
            }
        }
    };


    /**
     * @param annotationTitle 标题
     * @param content         内容
     * @param imgUrl          图片路径
     * @param icon            icon
     * @param link            分享链接
     * @param item            分享的条目
     */
    private void openShare(final String annotationTitle, final String content, final String imgUrl, final int icon, final String link, final FindInfoListModel item) {
        // Shows the share panel anchored to the bottom of mRecycler. Choosing a platform reports
        // it, starts a web share with the given title, text, image, icon and link, and dismisses
        // the panel. The result, cancel and dismiss callbacks do nothing.
        SharePanelPopupWindow.Builder builder = new SharePanelPopupWindow.Builder(getActivityContext());

        builder.showAtLocation(mRecycler, Gravity.BOTTOM, 0, 0).setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
            @Override
            public boolean onUmengSocialShare(SharePanelPopupWindow popupWindow, SHARE_MEDIA shareMedia) {
                SensorDataWrapper.appSharePlatformClick("发现feed卡片", item.getResourceId(), item.getInfoTitle(), UmengSocialManager.convertToSharePlatformName(shareMedia), null);
                UmengSocialManager.getInstance()
                        .open(getActivity())
                        .setShareWeb(annotationTitle, content, imgUrl, icon, link, shareMedia)
                        .result(new UmengSocialManager.ShareResult() {
                            @Override
                            public void onResult(SHARE_MEDIA shareMedia) {

                            }
                        }).cancel(new UmengSocialManager.ShareCancel() {
                    @Override
                    public void onCancel(SHARE_MEDIA shareMedia) {
                    }
                }).share();
                popupWindow.dismiss();
                return true;
            }
        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        }).create().show();
    }

    /**
     * Types 2, 0, 101 and 102 try autoplay, but only while the page is marked visible. Types 3 and
     * 1 stop the video and drop mVideo, so the next autoplay has to find the view again. Any other
     * type, or a listed type while the page is hidden, does nothing.
     */
    @Override
    public void onAudioPlayerStateListener(ProjectResourceIdModel idModel, int type, String msg) {
        if ((type == 2 || type == 0 || type == 101 || type == 102) && getUserVisibleHint()) {
            playRecentVideo();
        } else if (type == 3 || type == 1) {
            if (mVideo != null) {
                mVideo.stop();
                mVideo = null;
            }
        }
    }

    /**
     * Picks the card to play, based on the first visible item and how far it has scrolled off the
     * top.
     */
    private void playRecentVideo() {
        if (mDoubleLineMode) {
            return;
        }

        //一排时显示视频
        if (mRecycler == null || mRecycler.getLayoutManager() == null || !(mRecycler.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        View view = linearLayoutManager.findViewByPosition(position);
        Activity activity = getActivity();
        if (view != null && activity != null) {
            // getTop is negative when part of the card is above the list, so its absolute value is
            // the hidden height.
            int firstViewHeight = Math.abs(view.getTop());
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            // The threshold is screenWidth times 9, then divided by 32 with integer math. For
            // example, a width of 1080 gives 9720/32 = 303px, so a first card with its top at -400
            // hands over to the next card.
            if (firstViewHeight > screenWidth * 9 / 32) {
                position += 1;
            }

            // If the chosen card is the second-to-last data card and the list has reached its very
            // end, the final card is chosen instead, because it can never become first visible.
            if (mAdapter != null && mAdapter.getDataListSize() - 2 == position && linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                position += 1;
            }

            int currentState = AudioService.mCurrentState;
            if (currentState != 3 && currentState != 1) {
                // Only a "dictionaryModule" card plays, and only when AudioService state is
                // neither 3 nor 1.
                if (mAdapter != null && mAdapter.getDataListSize() > 0 && mAdapter.getItem(position) != null && "dictionaryModule".equals(mAdapter.getItem(position).getType())) {


                    FindInfoListModel findInfoListModel = mAdapter.getItem(position).getData();
                    // A new play starts only when no video is kept, the kept one belongs to
                    // another resource, it has no player, or it is not playing. A card that is
                    // already playing is not restarted on every scroll stop.
                    if (mVideo == null || !mVideo.getResourceId().equals((findInfoListModel.getResourceId())) || mVideo.getPlayer() == null || !mVideo.getPlayer().isPlaying()) {
                        if (mVideo != null) {
                            mVideo.stop();
                        }
                        View viewPlay = linearLayoutManager.findViewByPosition(position);
                        if (viewPlay != null) {
                            // If the chosen card's view is not laid out, the stopped mVideo is
                            // kept, and onClickPlayVideo acts on it.
                            mVideo = viewPlay.findViewById(R.id.video_view);
                        }
                        onClickPlayVideo(findInfoListModel);

                    }
                }
            }

        }
    }

    /**
     * Stops the inline video on any connectivity broadcast that reports network type 2. The
     * private constructor limits creation to this fragment.
     */
    public class NetworkConnectChangeReceiver extends BroadcastReceiver {

        private NetworkConnectChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {


            if (NetWorkUtils.getNetworkType(context) == 2) {

                if (mVideo != null) {
                    mVideo.stop();
                }
            }
        }
    }

    public void registerNetWorkReceiver() {
        mReceiver = new NetworkConnectChangeReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registers on the host activity, so the fragment must be attached. onDestroyView undoes
        // this.
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Hiding the page stops the video. Showing it resumes the remembered model when one is kept;
     * otherwise it plays the first visible card if that card is a "dictionaryModule". This can run
     * before onCreateView, when mRecycler is still null, and the recycler check returns in that
     * case.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;

        if (!isVisibleToUser) {
            //不可见暂停
            if (mVideo != null) {
                mVideo.stop();
            }
        } else {
            // 正在播放不播放
            int currentState = AudioService.mCurrentState;
            if (currentState == 3 || currentState == 1) {
                return;
            }

            //双排的时候不播放
            if (mDoubleLineMode) {
                return;
            }
            if (mVideo != null && mPlayDictionaryModel != null) {
                onClickPlayVideo(mPlayDictionaryModel);
                return;
            }
            if (mRecycler == null || mRecycler.getLayoutManager() == null || !(mRecycler.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
            if (linearLayoutManager == null) {
                return;
            }
            int position = linearLayoutManager.findFirstVisibleItemPosition();
            View view = linearLayoutManager.findViewByPosition(position);
            if (view == null) {
                return;
            }
            if (mAdapter.getItem(position) == null) {
                return;
            } else {
                // mVideo is set from any non-null card, and findViewById returns null for a card
                // without video_view.
                mVideo = view.findViewById(R.id.video_view);
            }

            if (mAdapter != null && mAdapter.getDataListSize() > position && "dictionaryModule".equals(mAdapter.getItem(position).getType())) {
                onClickPlayVideo(mAdapter.getItem(position).getData());
            }
        }

    }

    @Override
    public void setCanRefreshList(boolean canRefresh) {
        // Turns pull-to-refresh on or off; before views are bound this does nothing.
        if (mPtrFrame != null)
            mPtrFrame.setEnabled(canRefresh);
    }


    @Override
    public void onResponseShare(final ShareControllerModel model, final FocusListModel focusModel, String status) {
        // Hides the dialog that the type 23 share branch showed, even when the models turn out to
        // be null.
        hideLoadingDialog();

        if (focusModel == null) {
            return;
        }
        FindInfoListModel tempModel = focusModel.getData();
        if (tempModel == null) {
            return;
        }
        final FindInfoListModel findInfoListModel = tempModel;


        // Opens the big-picture share page with the share link, image and titles returned by the
        // presenter. Each share callback sends analytics events tagged "35", and a successful
        // share is also recorded through SharePresenter.userShareInfo.
        FindShareBigPicFragment.launch(getActivity(), model.shareLink, model.shareImge, model.mainTitle, model.subHeading, model.subTitle, 2, new FindShareBigPicFragment.OnShareListener() {

            @Override
            public void onClickShare(SHARE_MEDIA shareMedia) {
                super.onClickShare(shareMedia);
                // The platform-click event uses the note id and book name, while the other events
                // use the resource id.
                SensorDataWrapper.appSharePlatformClick("发现feed卡片", findInfoListModel.getNoteId(), findInfoListModel.getBookName(), UmengSocialManager.convertToSharePlatformName(shareMedia), null);
                CustomEventSender.saveShareOpenEvent("35", "", "", "", "", UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", "", findInfoListModel.getResourceId());
            }

            @Override
            public void onShareCancel(SHARE_MEDIA shareMedia) {
                super.onShareCancel(shareMedia);
                CustomEventSender.saveShareCancelEvent("35", "", "", "", "", UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", "", "");
            }

            @Override
            public void onShareDisMiss() {
                super.onShareDisMiss();
                CustomEventSender.saveShareCloseEvent("35", "", "", "", "", "", "", "", findInfoListModel.getResourceId(), "");
            }

            @Override
            public void onShareSuccess(SHARE_MEDIA shareMedia) {
                super.onShareSuccess(shareMedia);
                SharePresenter.userShareInfo(getContext(),findInfoListModel.getResourceId());
            }
        });
    }

    /**
     * 上报当前完全可见的卡片曝光，分别处理双排和单排布局
     */
    public static void performFeedCardView(RecyclerView recyclerView, StaggeredGridLayoutManager staggerLayoutManager, LinearLayoutManager linearLayoutManager, boolean isDoubleLine, IntegrationAdapter adapter) {

        // Reports one exposure event for each card from the first to the last completely visible
        // position, clamped to data indexes. It is static and receives the recycler, managers,
        // mode and adapter as arguments. The card type picks the label, and any type not listed is
        // reported under the default label.
        if (recyclerView == null || recyclerView.getLayoutManager() == null || adapter == null) {
            return;
        }

        if (isDoubleLine) {
            if (staggerLayoutManager == null) {
                return;
            }
            int[] firstPositions = staggerLayoutManager.findFirstCompletelyVisibleItemPositions(null);
            int[] lastPositions = staggerLayoutManager.findLastCompletelyVisibleItemPositions(null);

            if (firstPositions == null || lastPositions == null || firstPositions.length == 0 || lastPositions.length == 0) {
                return;
            }

            int firstVisibleItemPosition = firstPositions[0];
            // 获取最后一个item的点位
            int lastVisibleItemPosition = lastPositions[lastPositions.length - 1];
            // Takes the smallest non-negative first position across spans, skipping -1 entries
            // from empty spans. For example, firsts [4, 3] and lasts [9, 10] give the range 3 to
            // 10.
            for (int position : firstPositions) {
                if (position >= 0 && (firstVisibleItemPosition < 0 || position < firstVisibleItemPosition)) {
                    firstVisibleItemPosition = position;
                }
            }
            for (int position : lastPositions) {
                lastVisibleItemPosition = Math.max(lastVisibleItemPosition, position);
            }

            if (firstVisibleItemPosition < 0) {
                firstVisibleItemPosition = 0;
            }

            // Positions at or past getDataListSize are cut off, so trailing non-data items are
            // never reported.
            if (lastVisibleItemPosition >= adapter.getDataListSize()) {
                lastVisibleItemPosition = adapter.getDataListSize() - 1;
            }

            if (lastVisibleItemPosition < firstVisibleItemPosition) {
                return;
            }

            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                FocusListModel integrationItemViewModel = adapter.getItem(i);
                FindInfoListModel model = integrationItemViewModel.getData();
                // A card with no data ends the whole loop, so cards after it in the range are not
                // reported.
                if (integrationItemViewModel == null || model == null) {
                    return;
                }

                switch (integrationItemViewModel.getType()) {
                    case "dictionaryModule":
                        SensorDataWrapper.appFeedCardView("视频", "双排页", model.getResourceId(), model.getInfoTitle());
                        break;
                    case "snsTopic":
                        SensorDataWrapper.appFeedCardView("话题", "双排页", StringUtil.makeSafe(model.getId()), model.getTitle());
                        break;
                    case "chosenNote":
                        SensorDataWrapper.appFeedCardView("想法", "双排页", model.getNoteId(), model.getBookName());
                        break;
                    default:
                        SensorDataWrapper.appFeedCardView("图文", "双排页", model.getResourceId(), model.getInfoTitle());
                        break;
                }
            }
        } else {
            if (linearLayoutManager == null) {
                return;
            }

            // Uses only completely visible items, so a card that is partly cut off is not counted.
            int firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();

            if (firstVisibleItemPosition < 0) {
                firstVisibleItemPosition = 0;
            }

            if (lastVisibleItemPosition >= adapter.getDataListSize()) {
                lastVisibleItemPosition = adapter.getDataListSize() - 1;
            }

            if (lastVisibleItemPosition < firstVisibleItemPosition) {
                return;
            }

            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                FocusListModel integrationItemViewModel = adapter.getItem(i);
                FindInfoListModel model = integrationItemViewModel.getData();
                if (integrationItemViewModel == null || model == null) {
                    return;
                }
                switch (integrationItemViewModel.getType()) {
                    case "dictionaryModule":
                        SensorDataWrapper.appFeedCardView("视频", "单排页", model.getResourceId(), model.getInfoTitle());
                        break;
                    case "snsTopic":
                        SensorDataWrapper.appFeedCardView("话题", "单排页", StringUtil.makeSafe(model.getId()), model.getTitle());
                        break;
                    case "chosenNote":
                        SensorDataWrapper.appFeedCardView("想法", "单排页", model.getNoteId(), model.getBookName());
                        break;
                    default:
                        SensorDataWrapper.appFeedCardView("图文", "单排页", model.getResourceId(), model.getInfoTitle());
                        break;
                }
            }
        }

    }

    @Override
    public void onFailShare(Throwable error) {
        // Hides the loading dialog shown for a type 23 share.
        hideLoadingDialog();
    }

    /**
     * Nothing changes on the card, since the like count and icon change only in onResponseLike.
     */
    @Override
    public void onFailLike(Throwable error) {
    }
}
