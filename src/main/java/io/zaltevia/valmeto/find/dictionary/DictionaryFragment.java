/*
 * Shows a paged, pull-to-refresh list of video items and handles like, comment, share and detail
 * clicks for each row. onCreateView injects the views, creates the presenter, configures the list
 * in setupViews and asks for page 1. Results come back through the View2 callbacks onDataLoaded,
 * onLoadError, onRefreshError and updateLikeState. The shared fields videoView and playingModel
 * hold the row view being driven and the item to resume; visibility changes, lifecycle callbacks,
 * scroll-idle, clicks and audio-state broadcasts all update them. playVideo adds network checks
 * and a 500 ms delay before anything starts.
 */
package io.zaltevia.valmeto.find.dictionary;

import android.animation.AnimatorSet;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.utils.DensityUtils;
import io.zaltevia.baselibrary.utils.LogUtils;
import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.common.utils.ClickGuard;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.config.AppConfig;
import io.zaltevia.valmeto.adapter.recycler.AdapterLoadMoreHelper;
import io.zaltevia.valmeto.adapter.recycler.BaseRecyclerAdapter;
import io.zaltevia.valmeto.adapter.recycler.FooterConfig;
import io.zaltevia.valmeto.adapter.recycler.RecyclerViewHolder;
import io.zaltevia.valmeto.api.DictionaryModel;
import io.zaltevia.valmeto.contentactivty.ContentDetailActivity;
import io.zaltevia.valmeto.find.BaseFindFragment;
import io.zaltevia.valmeto.find.SpaceItemDecoration;
import io.zaltevia.valmeto.find.comment.FindCommentListActivity;
import io.zaltevia.valmeto.growingIO.GrowingIOTracker;
import io.zaltevia.valmeto.media.MediaPlayerNetworkCompat;
import io.zaltevia.valmeto.service.AudioPlayerStateChangeReceiver;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.service.MediaPlayRecorder;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.utils.AnimationUtils;
import io.zaltevia.valmeto.utils.TextFormatUtils;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.valmeto.sdk.ubt.collect.UbtCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * Video list on the find page. Plays one item's video at a time and gives way to the audio service
 * whenever AudioService.mCurrentState is 3 or 1.
 */
public class DictionaryFragment extends BaseFindFragment implements DictionaryContract.View2, AudioPlayerStateChangeReceiver.AudioStateListener {

    public static final String TAG = "DictionaryFragment";

    /**
     * Package-visible rather than private so the injector can assign it. ButterKnife.inject sets
     * it in onCreateView.
     */
    @InjectView(R.id.recycler)
    RecyclerView mRecycler;
    @InjectView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;


    private BaseRecyclerAdapter<DictionaryModel> adapter;
    private DictionaryContract.Presenter presenter;
    /**
     * Backing list for the adapter, indexed like the list positions. Page 1 replaces its contents
     * and later pages are appended.
     */
    private List<DictionaryModel> models = new ArrayList<>();
    private int pageSize = 10;
    /**
     * 1-based and always names the next page to request. A refresh resets it to 1 and each
     * successful load adds one, so load-more asks for the page after the last one received.
     */
    private int pageIndex = 1;
    private String keyword = "";
    /**
     * Row video view currently being driven. Autoplay replaces it when it picks another row, and
     * onStateChanged sets it to null when audio takes over.
     */
    private DictionaryVideoView videoView;
    /**
     * Item last chosen for playback, used to resume it on show or resume. playVideo sets it even
     * when its second network check then stops playback.
     */
    private DictionaryModel playingModel;
    private NetworkChangeReceiver networkReceiver;


    /**
     * Mirrors the last setUserVisibleHint value for the delayed autoplay in onDataLoaded.
     */
    boolean visibleToUser = false;

    /**
     * Pauses when hidden. When shown, it resumes playingModel in the kept view if both exist, and
     * otherwise takes the first visible row's video view and plays that row's model. The null
     * checks on mRecycler and the layout manager cover calls that arrive before onCreateView has
     * built the views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (!isVisibleToUser) {
            if (videoView != null) {
                videoView.pause();
            }
        } else {
            if (AudioService.mCurrentState == 3 || AudioService.mCurrentState == 1) {
                return;
            } else if (videoView != null && playingModel != null) {
                playVideo(playingModel);
            } else if (mRecycler != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
                if (layoutManager != null) {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    View firstView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                    if (firstView != null) {
                        videoView = (DictionaryVideoView) firstView.findViewById(R.id.video_view);
                        // Plays only when the position has a loaded model.
                        if (models != null && models.size() > firstVisibleItemPosition) {
                            playVideo(models.get(firstVisibleItemPosition));
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Resumes the remembered item only when the fragment is the visible page and both videoView
     * and playingModel are still set, for example after returning from the detail or insight
     * screens opened by the row clicks.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AudioService.mCurrentState == 3 || AudioService.mCurrentState == 1) {
            return;
        }
        // Reads the hint afresh; this local shadows the visibleToUser field.
        boolean visibleToUser = getUserVisibleHint();
        if (visibleToUser && videoView != null && playingModel != null) {
            playVideo(playingModel);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the listener and receiver registrations made in onCreateView. The receiver is
        // unregistered only when mRecycler is set, which happens when onCreateView injected the
        // views and so also registered it.
        AudioPlayerStateChangeReceiver.removeListener(this);
        if (mRecycler != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
    }

    /**
     * Creates a fresh receiver on each call, so it must run once per view creation to stay paired
     * with the unregister in onDestroyView.
     */
    public void registerNetworkReceiver() {
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(networkReceiver, filter);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dictionary, container, false);
        ButterKnife.inject(this, rootView);
        presenter = new DictionaryPresenter(getActivity(),this);
        // setupViews needs both the injected views and the presenter, so it runs after both exist.
        // It also issues the first page-1 load.
        setupViews();
        registerNetworkReceiver();
        AudioPlayerStateChangeReceiver.addListener(this);
        return rootView;
    }

    /**
     * 初始化View
     */
    private void setupViews() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View headerView) {
                // Pull-down is allowed only when the recycler itself is scrolled to its top; the
                // check uses mRecycler rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, headerView);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Offline, the failed view's button is shown and the header closes at once so the
                // pull does not hang. Online, loading restarts from page 1 and the failed view is
                // hidden.
                if (!NetworkUtils.isNetworkAvailable(getAttachedContext())) {
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                    frame.refreshComplete();
                } else {
                    pageIndex = 1;
                    presenter.loadList(keyword, "", pageSize, pageIndex);
                    mLoadFailedView.setVisibility(View.GONE);
                }
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(getAttachedContext()));
        // Passes scroll deltas to loadMoreHelper, when one is set, so it can decide when to
        // request the next page.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (loadMoreHelper != null) {
                    loadMoreHelper.onScrolled(dx, dy);
                }
            }
        });

        // Binds one row: its texts and counts, like icon, click handlers and the row's video view.
        adapter = new BaseRecyclerAdapter<DictionaryModel>(getActivity(), R.layout.item_fragment_dictionary) {

            @Override
            protected void convert(final RecyclerViewHolder holder, final DictionaryModel model) {

                if (model == null)
                    return;
                // A zero comment or like count shows a fixed label in place of the number. Other
                // counts go through TextFormatUtils.formatCount.
                holder
                        .setText(R.id.txt_name, model.getInfoTitle())
                        .setText(R.id.txt_share_num, getString(R.string.find_string_share))
                        .setText(R.id.txt_comment_num, model.getCommentCount() == 0 ? "评论" : TextFormatUtils.formatCount(model.getCommentCount()))
                        .setText(R.id.txt_like_num, model.getLikeCount() == 0 ? "点赞" : TextFormatUtils.formatCount(model.getLikeCount()))
                        .setImageResource(R.id.img_like, model.isLikeStatus() ? R.mipmap.icon_like_select : R.mipmap.dictionary_like_icon)
                        .setOnClickListener(R.id.video_view, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Remembering the model lets onResume restart it after returning
                                // from InsightModeActivity, provided videoView is set.
                                playingModel = model ;
                                InsightModeActivity.start(getAttachedContext(),model.getClassifyId(), model.getResourceId(),model);
                            }
                        })
                        .setOnClickListener(R.id.txt_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UbtCollector.collect("2", "", "", "", "", model.getResourceId(), "5", model.getClassifyId(), "");
                                // The row's video view and model become the current ones. Its
                                // player is paused if in state 3 or 1 before the detail screen
                                // opens with AUTO_PLAY.
                                videoView = (DictionaryVideoView) holder.getView(R.id.video_view);
                                playingModel = model;
                                if (videoView != null && videoView.getPlayer() != null && (videoView.getPlayer().getPlayerState() == 3 || videoView.getPlayer().getPlayerState() == 1)) {
                                    videoView.pause();
                                }
                                ContentDetailActivity.startContent(getActivity(), model.getResourceId(), "AUTO_PLAY", DictionaryFragment.class.getSimpleName());
                            }
                        })
                        .setOnClickListener(R.id.lin_like, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A logged-out user is sent to login with request code 999, and
                                // the like is left unchanged.
                                if (!UserService.getInstance().isLoggedIn()) {
                                    DictionaryFragment.this.requestLogin(999);
                                    return;
                                }
                                if (ClickGuard.isAllowed(R.id.ll_like)) {
                                    // Only a new like is tracked; an unlike sends the toggle
                                    // without an event.
                                    if (!model.isLikeStatus()) {
                                        GrowingIOTracker.trackEvent("发现", StringUtils.nonNull(model.getInfoTitle()), StringUtils.nonNull(model.getResourceId()), "点赞");
                                    }
                                    // Requests the opposite of the current state for this row's
                                    // position. The click itself changes neither the count nor the
                                    // icon; updateLikeState does that.
                                    DictionaryFragment.this.presenter.toggleLike(model.getResourceId(), !model.isLikeStatus(), holder.getPosition());
                                }
                            }
                        }).setOnClickListener(R.id.lin_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ClickGuard.isAllowed, keyed by the view id, filters repeated taps before
                        // the comment list opens.
                        if (ClickGuard.isAllowed(R.id.lin_comment)) {
                            FindCommentListActivity.start(getAttachedContext(), model.getResourceId(), model.getInfoTitle());
                        }
                    }
                }).setOnClickListener(R.id.lin_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same guard keyed by lin_share. It opens the share sheet with the
                        // row's texts, image, link and id, then tracks the page.
                        if (ClickGuard.isAllowed(R.id.lin_share)) {
                            DictionaryShareFragment.share(getActivity(),
                                    model.getInfoTitle(),
                                    model.getInfoSubTitle(),
                                    model.getShareImgUrl(),
                                    R.mipmap.daily_recommend_icon,
                                    model.getShareLink(),
                                    model.getInfoTitle(),
                                    model.getResourceId());
                            GrowingIOTracker.trackPage(model.getInfoTitle(), "发现图文详情页", StringUtils.nonNull(model.getResourceId()));
                        }
                    }
                });

                // This local shadows the field. Binding sets the row's resource, cover image, play
                // count, length and title, but does not change which view is driven.
                DictionaryVideoView videoView = (DictionaryVideoView) holder.getView(R.id.video_view);

                videoView.bind(model.getResourceId(),
                        model.getImageUrl().getUrl(),
                        model.getPlayCount(),
                        model.getInfoMediaLength(),
                        model.getInfoTitle());


            }

        };
        adapter.setFooterConfig(new FooterConfig(176, 20, R.mipmap.icon_find_list_bottom, 250));
        adapter.setOnLoadMoreListener(new AdapterLoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean loadMore) {
                // When the helper reports that more may be loaded, the request uses the pageIndex
                // already advanced by onDataLoaded.
                if (loadMore)
                    presenter.loadList(keyword, "", pageSize, pageIndex);
            }
        });
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onRetryClick() {
                // Retry goes through the pull-to-refresh path, so it repeats the network check and
                // page-1 reset in onRefreshBegin.
                autoRefresh();
            }
        });
        mRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getAttachedContext(), 8)));
        // A second scroll listener: each time scrolling settles, the row chosen by
        // autoPlayVisibleItem plays.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVisibleItem();
                }
            }
        });
        mRecycler.setAdapter(adapter);

        // The same offline/online split as onRefreshBegin, but there is no header to close.
        if (!NetworkUtils.isNetworkAvailable(getAttachedContext())) {
            mLoadFailedView.setSeeMoreBtnVisible(true);
        } else {
            pageIndex = 1;
            presenter.loadList(keyword, "", pageSize, pageIndex);
            mLoadFailedView.setVisibility(View.GONE);
        }

    }

    /**
     * Trace: with the flag true and network type 2, it returns before playingModel changes. With
     * the flag false and any type other than 1, it returns after playingModel is set. With the
     * flag true and another type, or the flag false and type 1, it goes on to the delayed start.
     */
    private void playVideo(final DictionaryModel model) {
        if (!NetworkUtils.isNetworkAvailable(getAttachedContext())) {
            return;
        }
        if (AppConfig.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)) {
            if (NetworkUtils.getNetworkType(getAttachedContext()) == 2) {
                return;
            }
        }
        // Set before the second check, so a call blocked there still leaves this model to resume
        // later.
        playingModel = model;
        if (!AppConfig.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false) && NetworkUtils.getNetworkType(getAttachedContext()) != 1) {
            return;
        }
        // The delayed run reads the videoView field when it runs, so a view picked after this call
        // is the one that plays. It skips if the fragment is no longer visible or that view's
        // player is already in state 3 or 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVisible() && videoView != null
                        && !(videoView.getPlayer() != null && (videoView.getPlayer().getPlayerState() == 3 || videoView.getPlayer().getPlayerState() == 1))) {

                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(2);
                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setState(0);
                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setPlayInfo(keyword, model.getResourceId(), 0L, 0L);

                    // Starts from the position MediaPlayRecorder stored for this resource. A retry
                    // from the view re-enters playVideo with the same model and repeats every
                    // check.
                    videoView.play(MediaPlayRecorder.getInstance().getRecordedPosition(0, 0, model.getResourceId(), 0), model.getInfoVideoMediaUrl(), new DictionaryVideoView.VideoStateListener() {

                        @Override
                        public void onRetry(String source) {
                            playVideo(model);
                        }

                        @Override
                        public void onError(String url, int errorCode) {
                            LogUtils.d("---->", url + "   " + errorCode);
                        }
                    });
                    // The play is recorded with the presenter only when playback was started here.
                    presenter.recordPlay(model.getResourceId());

                }
            }
        }, 500);
    }

    /**
     * 设置搜索关键字并刷新列表
     */
    @Override
    protected void setSearchKeyword(String keyword) {
        // The keyword is kept for every later page request and passed to the player's play info.
        this.keyword = keyword;
        autoRefresh();
    }

    @Override
    protected void setRefreshEnabled(boolean enable) {
        if (mPtrFrame != null) {
            mPtrFrame.setEnabled(enable);
        }
    }

    /**
     * Chooses which row should play once scrolling stops and switches playback to it.
     */
    private void autoPlayVisibleItem() {


        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        View firstView = layoutManager.findViewByPosition(firstVisibleItemPosition);
        if (firstView == null) {
            return;
        }

        // If the first visible row's top is more than widthPixels*9/32 off screen, the next row is
        // chosen. For example, a width of 1080 px gives 9720/32 = 303 px, so a row scrolled up 400
        // px gives way to the row below.
        if (Math.abs(firstView.getTop()) > getActivity().getResources().getDisplayMetrics().widthPixels * 9 / 32) {
            firstVisibleItemPosition += 1;
        }
        //如果是最后两个item展示一个,就是最后一个
        if (models != null && models.size() - 2 == firstVisibleItemPosition) {
            // For example, with 10 models the candidate 8 becomes 9 when the last completely
            // visible position equals getItemCount() - 1.
            int lastItemPositon = layoutManager.findLastCompletelyVisibleItemPosition();
            Log.e(TAG, "lastCompletelyVisibleItemPosition: " + lastItemPositon);
            if (lastItemPositon == layoutManager.getItemCount() - 1)
                firstVisibleItemPosition += 1;
        }

        // The position is worked out before this check, but nothing changes while the audio state
        // is 3 or 1.
        if (AudioService.mCurrentState == 3 || AudioService.mCurrentState == 1) {
            return;
        }

        if (models == null || models.size() <= 0) {
            return;
        }

        DictionaryModel model = models.get(firstVisibleItemPosition);
        // The switch happens unless the current view already shows this resource and its player is
        // playing. The old view is paused first so its row stops before the new one starts.
        if (videoView == null || !videoView.getResourceId().equals(model.getResourceId())
                || videoView.getPlayer() == null || !videoView.getPlayer().isPlaying()) {
            if (videoView != null) {
                videoView.pause();
            }
            // The new view comes from the chosen row, which may be one or two past the first
            // visible row.
            videoView = (DictionaryVideoView) layoutManager.findViewByPosition(firstVisibleItemPosition).findViewById(R.id.video_view);
            playVideo(model);

        }
    }

    /**
     * 滚动到列表顶部
     */
    @Override
    protected void scrollToTop() {
        mRecycler.scrollToPosition(0);
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // The 150 ms post delays the header refresh, and mPtrFrame is checked again when the
        // runnable runs.
        if (mPtrFrame != null) {
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPtrFrame != null) {
                        mPtrFrame.autoRefresh();
                    }
                }
            }, 150);
        }
    }

    @Override
    public void onStateChanged(long lastPosition, long duration, String resourceId, int state, String url) {
        // Audio states 2 or 0 hand playback back to the list, but only while this page is visible.
        // States 3 or 1 pause the current row and drop the reference, so the next autoplay looks
        // the view up again.
        if ((state == 2 || state == 0) && getUserVisibleHint()) {
            autoPlayVisibleItem();
        } else if ((state == 3 || state == 1)
                && videoView != null) {
            videoView.pause();
            videoView = null;
        }
    }

    @Override
    public void onDataLoaded(List<DictionaryModel> list) {
        // Page 1 replaces models and later pages append to it; after that the page counter
        // advances.
        if (pageIndex == 1) {
            models.clear();
        }
        models.addAll(list);
        //返回条数不少于请求数且列表非空时，还可以加载下一页
        boolean next = list.size() >= pageSize && models.size() > 0;
        // For example, with pageSize 10 a full page of 10 enables load-more, while 7 items marks
        // the end.
        adapter.setData(models, next);
        mPtrFrame.refreshComplete();
        pageIndex++;
        // After one second, if the page is still visible, models are loaded and the audio state is
        // not 3 or 1, the first visible row's view and model start playing, as in
        // setUserVisibleHint.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AudioService.mCurrentState == 3 || AudioService.mCurrentState == 1) {
                    return;
                }
                if (visibleToUser && models.size() > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    View firstView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                    videoView = (DictionaryVideoView) firstView.findViewById(R.id.video_view);
                    playVideo(models.get(firstVisibleItemPosition));
                }
            }
        }, 1000);

    }

    @Override
    public void updateLikeState(boolean like, int position) {
        if (adapter == null || adapter.getDataSize() == 0) {
            return;
        }
        View holderView = ((LinearLayoutManager) mRecycler.getLayoutManager()).findViewByPosition(position);
        DictionaryModel model = models.get(position);
        if (like) {
            model.setLikeCount(model.getLikeCount() + 1);

        } else {
            model.setLikeCount(model.getLikeCount() - 1);
        }
        model.setLikeStatus(like);
        // If the row is off-screen, only the model is changed here; the row picks it up when bound.
        if (holderView != null) {
            ImageView likeView = (ImageView) holderView.findViewById(R.id.img_like);
            TextView txtLike = (TextView) holderView.findViewById(R.id.txt_like_num);
            if (like) {
                likeView.setImageResource(R.mipmap.icon_like_select);
                AnimatorSet animatorSet = new AnimatorSet();
                // Scales the icon up to 1.5 and back to 1.0 on both axes.
                animatorSet.play(AnimationUtils.createAnimator(likeView, "scaleX", 1.0f, 1.5f, 200, 0))
                        .with(AnimationUtils.createAnimator(likeView, "scaleY", 1.0f, 1.5f, 200, 0))
                        .with(AnimationUtils.createAnimator(likeView, "scaleX", 1.5f, 1.0f, 200, 200))
                        .with(AnimationUtils.createAnimator(likeView, "scaleY", 1.5f, 1.0f, 200, 200));
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.start();
            }
            likeView.setImageResource(like ? R.mipmap.icon_like_select : R.mipmap.dictionary_like_icon);
            // The like text is rebuilt from the updated count together with the like string.
            txtLike.setText(TextFormatUtils.formatCount(model.getLikeCount(), getString(R.string.find_string_like)));
        }
    }

    @Override
    public void onLoadError(Throwable e) {
        // A load-more failure only marks the footer as failed; rows already loaded stay in the
        // list.
        adapter.setLoadMoreFailed();
    }

    @Override
    public void onRefreshError(Throwable e) {
        // Shows the error message and closes the refresh header.
        ToastUtils.show(getActivity(), e.getMessage());
        mPtrFrame.refreshComplete();
    }


    /**
     * Pauses the current row when connectivity changes to network type 2. Other types do not
     * restart playback here.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //网络状态变化时的回调
            if (NetworkUtils.getNetworkType(context) == 2) {
                if (videoView != null) {
                    videoView.pause();
                }
            }
        }
    }

}
