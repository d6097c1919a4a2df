/*
 * Shows the logged-in user's followed feed in a pull-to-refresh RecyclerView. A header above the
 * feed holds the followed topics, recommended users and an empty-state block, and the feed
 * switches between a single-column LinearLayoutManager and a two-column
 * StaggeredGridLayoutManager. FocusListPresenter loads pages by mPageNo, and onResponseFocusList
 * and onFailFocusList then adjust the page number, the header sections and the adapter contents.
 * Scroll idle, audio-state callbacks, visibility changes and resume all go through playRecentVideo
 * or onClickPlayVideo, which auto-play a single video in single-column mode; mVideo and
 * mPlayDictionaryModel hold the current player view and model between these calls. When scrolling
 * settles, static helpers report exposure events for topics, recommended users and feed cards on
 * an io thread.
 */
package io.zaltevia.valmeto.find.focus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hpplay.common.utils.ScreenUtil;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.recycle.NoMoreData;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.FindMineFocusInfoModel;
import io.zaltevia.valmeto.api.MineFocusTopicModel;
import io.zaltevia.valmeto.event.FocusListPageRefreshEvent;
import io.zaltevia.valmeto.event.JumpRecEvent;
import io.zaltevia.valmeto.find.BaseFindFragment;
import io.zaltevia.valmeto.find.FindIdeaShareFragment;
import io.zaltevia.valmeto.find.FindShareBigPicFragment;
import io.zaltevia.valmeto.find.adapter.FocusTopicAdapter;
import io.zaltevia.valmeto.find.adapter.RecommendFocusAdapter;
import io.zaltevia.valmeto.find.comment.FindCommentListActivity;
import io.zaltevia.valmeto.find.dictionary.DictionaryShareFragment;
import io.zaltevia.valmeto.find.dictionary.DictionaryVideoView;
import io.zaltevia.valmeto.find.dictionary.InsightModeActivity;
import io.zaltevia.valmeto.find.intergration.IntegrationAdapter;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.homepage.presenter.FollowPresenter;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.detail.base.audio.broadcastreceiver.GlobalAudioStateReceiver;
import io.zaltevia.lib.basic.event.LoginEvent;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.model.FindInfoListModel;
import io.zaltevia.lib.basic.model.FocusListModel;
import io.zaltevia.lib.basic.model.RecommendUserModel;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.share.model.ShareControllerModel;
import io.zaltevia.lib.basic.share.model.SharePresenter;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.lib.basic.widget.popup.SharePanelPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenters report back through the overridden callbacks below, which run on the fragment's views
 * and adapters. onCreateView must run initPresenter before initView, because initView may request
 * the first page at once.
 */
public class FocusListFragment extends BaseFindFragment
    implements FocusListContract.FocusListView,
    GlobalAudioStateReceiver.OnAudioStateChangedListener,
    FollowPresenter.Follow.Response,
    FocusContract.View {


  /**
   * Pull-to-refresh container. Its handler in initView lets a pull start only when mRecycler
   * cannot scroll further up.
   */
  @BindView(R.id.ptr_frame)
  public PtrClassicFrameLayout mPtrFrame;
  /**
   * 是否是双排模式
   */
  public boolean mDoubleLineMode;
  /**
   * 关注列表
   */
  @BindView(R.id.lv_feed)
  public RecyclerView mRecycler;
  /**
   * 是否当前 fragment 被展示给用户了
   */
  public boolean mIsVisibleToUser = false;
  /**
   * Set by initPreview while the provisional adapter is attached. The first non-null response
   * swaps in a real adapter and clears this flag, so the swap happens once.
   */
  private boolean isPreview;
  /**
   * Page being requested, starting at 1. Load-more increments it, refresh and reload reset it to
   * 1, and a failed later page steps it back so the next load-more asks for the same page again.
   */
  private long mPageNo = 1;
  private IntegrationAdapter mAdapter;
  private LinearLayoutManager mSingleLineManager;
  private StaggeredGridLayoutManager mDoubleLineManager;
  /**
   * Video view currently chosen for playback, taken from a bound item view. Click handlers,
   * playRecentVideo and setUserVisibleHint set it; pause, audio states 3 or 1, a network broadcast
   * of type 2 and tab switches stop it.
   */
  private DictionaryVideoView mVideo;
  /**
   * Model last chosen for playback. onResume and setUserVisibleHint replay it into mVideo when
   * both are non-null.
   */
  private FindInfoListModel mPlayDictionaryModel;
  private NetworkConnectChangeReceiver mReceiver;
  private FocusListPresenter mPresenter;
  /**
   * User id of the latest follow toggle in the recommended-user list. Only the most recent id is
   * kept, and the two-argument onFollowSuccess reads it to update that entry.
   */
  private long mChangeUserId;
  private FollowPresenter.Follow.PresenterImpl mFollowPresenter;
  private RecyclerView mRvTopic;
  private FocusTopicAdapter mFocusTopicAdapter;
  private AppCompatTextView mTvFocuseTopic;
  private RecyclerView mRvRecommendFocus;
  private AppCompatTextView mTvFocuseUser;
  private LinearLayoutCompat mLlNoDynamic;
  private View mViewDivider;
  private RecommendFocusAdapter mRecommendFocusAdapter;
  private AppCompatTextView mTvJumpRecommend;
  /**
   * 记录y轴偏移值
   */
  private int mOnceOffsetY;
  @BindView(R.id.rl_root)
  public RelativeLayout mRlRoot;
  @BindView(R.id.tv_login)
  public AppCompatTextView mTvLogin;
  @BindView(R.id.ns_no_login)
  public NestedScrollView mNsNoLogin;
  @BindView(R.id.load_failed_view)
  public LoadFailedView mLoadFailedView;
  @BindView(R.id.ns_load_fail_container)
  public NestedScrollView mNsLoadFailContainer;
  /**
   * Inflated once in initHeadView and added as the header of every adapter this fragment builds.
   * Because of it, an adapter position is one more than the matching data index wherever
   * hasHeadView() is true.
   */
  private View mHeadView;
  /**
   * Handles the follow button inside feed cards through eventListener.onFocusChange; its result
   * arrives at the three-argument onFollowSuccess.
   */
  private FocusPresenter mFocusPresenter;

  private void onLoginClick(View view) {
    showLogin(999);
  }

  /**
   * 得到当前展示的list的position中第一个item(这个需要区分当前是单排还是双排模式)
   */
  private int getCurrentPosition() {
    // In two-column mode findFirstVisibleItemPositions(null) returns one entry per span, and the
    // first span's value is used. A missing manager yields 0, so onLinesSet then scrolls to the
    // top.
    if (mDoubleLineMode) {
      return mDoubleLineManager != null && mDoubleLineManager.findFirstVisibleItemPositions(null)
          != null ?
          mDoubleLineManager.findFirstVisibleItemPositions(null)[ 0 ] : 0;
    } else {
      return mSingleLineManager == null ? 0 : mSingleLineManager.findFirstVisibleItemPosition();
    }
  }

  private void initHeadView() {
    // Inflated with a null parent and attached later as an adapter header. This must run before
    // initPreview, which adds mHeadView, and before initView sets up the header's lists and
    // buttons.
    mHeadView = LayoutInflater.from(getContext())
        .inflate(R.layout.fragment_focus_list_head, null, false);
    mTvFocuseTopic = mHeadView.findViewById(R.id.tv_focuse_topic);
    mRvTopic = mHeadView.findViewById(R.id.rv_topic);
    mViewDivider = mHeadView.findViewById(R.id.view_divider);
    mRvRecommendFocus = mHeadView.findViewById(R.id.rv_recommend_focus);
    mTvFocuseUser = mHeadView.findViewById(R.id.tv_focuse_user);
    mLlNoDynamic = mHeadView.findViewById(R.id.ll_no_dynamic);
    mTvJumpRecommend = mHeadView.findViewById(R.id.tv_jump_recommend);
  }

  private void initPresenter() {
    // Both presenters take this fragment as context and view. They must exist before initView,
    // because refreshFocusList returns without requesting anything while mPresenter is null.
    mPresenter = new FocusListPresenter(this, this);
    mFocusPresenter = new FocusPresenter(this, this);
  }

  private void initPreview() {
    // Provisional adapter built with true regardless of mDoubleLineMode, while the layout manager
    // does follow the mode. It holds the header until onResponseFocusList replaces it with
    // refreshAdapter.
    mAdapter = new IntegrationAdapter(getActivityContext(), true);
    mAdapter.setListener(eventListener);
    mRecycler.setLayoutManager(mDoubleLineMode ? mDoubleLineManager : mSingleLineManager);
    mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
      @Override
      public void loadingMore(boolean loading) {
        if (loading) {
          // Load-more is ignored while the list is empty, so an empty first page never triggers a
          // request for page 2.
          if (mAdapter.getDataListSize() <= 0) {
            return;
          }
          mPageNo++;
          mPresenter.onRequestFocusList(mPageNo);
        }
      }
    });
    mAdapter.setNoMoreData(
        new NoMoreData(176, 20, R.mipmap.icon_find_list_bottom, 80));
    mRecycler.setAdapter(mAdapter);
    mAdapter.addHeaderView(mHeadView);
    // Marks the provisional adapter so the first list response rebuilds it.
    isPreview = true;
  }

  private void initView() {
    initHeadView();
    // Defaults to two columns when the config has no value.
    mDoubleLineMode = AppConfigManager.getInstance().getBoolean("FIND_DOUBLE_LINE_ENABLE", true);
    mSingleLineManager = new LinearLayoutManager(getActivity());
    // Two spans stacked vertically; the same instance is reused on every switch back to two-column
    // mode.
    mDoubleLineManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    mPtrFrame.setPtrHandler(new PtrHandler() {
      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets a pull begin only when mRecycler's content is already at its top, so pulling
        // mid-list scrolls instead of refreshing.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
      }

      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        // Offline, the failure view is shown with a null throwable and refreshComplete ends the
        // pull at once, so the refresh header does not stay open waiting for a response.
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
          mLoadFailedView.setSeeMoreBtnVisible(null);
          mNsLoadFailContainer.setVisibility(View.VISIBLE);
          frame.refreshComplete();
        } else {
          refreshFocusList();
        }
      }
    });
    mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
      @Override
      public void onReLoad() {
        // Retry always restarts from page 1, whichever page failed.
        if (NetWorkUtils.isNetConnect(getActivity())) {
          mPageNo = 1;
          mPresenter.onRequestFocusList(mPageNo);
        } else {
          mLoadFailedView.setSeeMoreBtnVisible(null);
          mNsLoadFailContainer.setVisibility(View.VISIBLE);
        }
      }
    });
    mRecycler.setHasFixedSize(true);
    mRecycler.addItemDecoration(new ItemDecoration());
    //先挂上预览用的适配器
    initPreview();
    //刷新列表数据
    if (!UserService.getInstance().isLoggedIn()) {
      showNoLoginPage();
    } else {
      refreshFocusList();
    }

    // onScrolled adds up dy, and each idle state first tries auto-play and then checks that total.
    // Example: on a 1920 px screen the threshold is 320, so a 200 px scroll only resets the total,
    // while a 400 px scroll reports exposures. A 400 px scroll down followed by a 400 px scroll up
    // before idling sums to 0 and reports nothing.
    mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
          case RecyclerView.SCROLL_STATE_IDLE:
            //需要处理播放逻辑
            playRecentVideo();
            int heightPixels = ScreenUtil.getScreenHeight(BaseLibApplication.getApplication());
            if (Math.abs(mOnceOffsetY) < (heightPixels / 6)) {
              mOnceOffsetY = 0;
              return;
            }
            mOnceOffsetY = 0;
            // The feed's vertical offset goes to the topic helper as its vertical offset, with
            // horizontal 0, and to the other two helpers as their single offset.
            int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
            // 执行标签页曝光埋点操作
            FocusListFragment.performFollowpageViewForTopic(getActivity(),
                0,
                computeVerticalScrollOffset,
                mRvTopic,
                mFocusTopicAdapter);

            // 执行推荐关注页曝光埋点处理操作
            FocusListFragment.performFollowpageViewForUser(getActivity(),
                computeVerticalScrollOffset,
                mRvRecommendFocus,
                mRecommendFocusAdapter);

            // 执行动态页曝光埋点处理操作
            FocusListFragment.performFeedCardView(getActivity(),
                computeVerticalScrollOffset,
                mRecycler,
                mDoubleLineManager,
                mSingleLineManager,
                mDoubleLineMode,
                mAdapter);
            break;
          default:
            break;
        }
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        mOnceOffsetY += dy;
      }
    });

    // Unlike the feed, the horizontal topic list reports exposures on every idle state without a
    // distance threshold, passing its horizontal offset and a vertical offset of 0.
    mRvTopic.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
          case RecyclerView.SCROLL_STATE_IDLE:
            int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
            // 执行标签页曝光埋点操作
            FocusListFragment.performFollowpageViewForTopic(getActivity(),
                computeHorizontalScrollOffset,
                0,
                mRvTopic,
                mFocusTopicAdapter);
            break;
          default:
            break;
        }
      }
    });

    mRvTopic.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
        false));
    // Starts with a null list; setFocusTopicInfo fills it from each response.
    mFocusTopicAdapter = new FocusTopicAdapter(getContext(), null);
    mRvTopic.setAdapter(mFocusTopicAdapter);

    // Disabled so this list inside the header does not take scroll gestures from the outer feed.
    mRvRecommendFocus.setNestedScrollingEnabled(false);
    mRvRecommendFocus.setLayoutManager(new LinearLayoutManager(getContext()));
    mRecommendFocusAdapter = new RecommendFocusAdapter(getContext(), null);
    mRvRecommendFocus.setAdapter(mRecommendFocusAdapter);
    // Toggles here go through makeFocusChange to FollowPresenter, and the result returns to the
    // two-argument onFollowSuccess.
    mRecommendFocusAdapter
        .setOnFocusChangeListener((isFocusUserAction, followUserId) -> makeFocusChange(
            isFocusUserAction, followUserId));
    mTvLogin.setOnClickListener(view -> onLoginClick(view));
    // Reports the click and posts JumpRecEvent on the default EventBus; this fragment has no
    // subscriber for that event.
    mTvJumpRecommend.setOnClickListener(view -> {
      SensorDataWrapper.appFindFunctionClick("空页面-去推荐");
      EventBus.getDefault().post(new JumpRecEvent());
    });
  }

  /**
   * Shared by the provisional and real adapters, since both initPreview and refreshAdapter install
   * this same instance.
   */
  public IntegrationAdapter.EventListener eventListener = new IntegrationAdapter.EventListener() {
    @Override
    public void onEventClickLike(BaseAdapterHelper baseAdapterHelper, FocusListModel item) {
      // 参数安全处理
      if (isUnsafeClick(item)) {
        return;
      }
      FindInfoListModel infoListModel = item.getData();
      // Data-list index, not adapter position (no header offset), and -1 if the item is no longer
      // in the list. onResultClickLikeSuccess adds the header offset back when it looks up the
      // holder.
      int adapterPosition = mAdapter.getDataList().indexOf(item);
      // Asks for the opposite of the current like status; the model stays unchanged until the
      // success callback.
      mPresenter
          .onRequestClickLike(infoListModel.getResourceId(), !infoListModel.isLikeStatus(),
              adapterPosition);
    }

    @Override
    public void onEventClickIdeaLike(BaseAdapterHelper baseAdapterHelper, FocusListModel item) {
      // Passes the holder's adapter position, header included; onResultLikeIdea subtracts the
      // header again to reach the data item.
      mPresenter
          .onRequestLikeIdea(item.getData().getNoteId(), baseAdapterHelper.getAdapterPosition());
    }

    @Override
    public void onEventClickComment(BaseAdapterHelper baseAdapterHelper, FocusListModel item) {
      if (item == null || item.getData() == null) {
        return;
      }
      FindInfoListModel data = item.getData();
      FindCommentListActivity.launch(getActivityContext(), data.getResourceId(),
          data.getInfoTitle());
    }

    @Override
    public void onEventClickShare(BaseAdapterHelper baseAdapterHelper, FocusListModel item) {
      if (item == null || item.getData() == null) {
        return;
      }
      FindInfoListModel data = item.getData();
      // The view type decides which ids are reported and which share path runs. Type 24 reports
      // note id and book name, and every other type reports resource id and title. Types 23 and 3
      // fetch share data through the presenter with 2 and 5, types 21, 22, 1, 2, 4, 5, 100 and 24
      // open a share screen directly, and any other type only sends the report.
      int itemViewType = baseAdapterHelper.getItemViewType();
      if (itemViewType != 24) {
        SensorDataWrapper
            .appShareClick("发现feed卡片", data.getResourceId(), data.getInfoTitle());
      } else {
        SensorDataWrapper
            .appShareClick("发现feed卡片", data.getNoteId(), data.getBookName());
      }

      if (itemViewType == 23) {
        showLoadingDialog();
        // The share dialog opens later from onResultUserShare, which gets back the 2 passed here.
        mPresenter.onRequestUserShare(item, data.getInfoTitle(), 2);
      } else if (itemViewType == 21) {
        DictionaryShareFragment
            .launch(getActivity(), data.getInfoTitle(), data.getInfoSubTitle(), data.getShareImgUrl(),
                R.mipmap.daily_recommend_icon, data.getShareUrl(),
                data.getInfoTitle(), data.getResourceId(), "28");
      } else if (itemViewType == 22) {
        openShare(data.getInfoTitle(), data.getInfoSubTitle(), data.getShareImgUrl(),
            R.mipmap.daily_recommend_icon, data.getShareUrl(), data);
      } else if (itemViewType == 3) {
        showLoadingDialog();
        mPresenter.onRequestUserShare(item, data.getInfoTitle(), 5);
      } else if (itemViewType == 1 || itemViewType == 2 || itemViewType == 4
          || itemViewType == 5 || itemViewType == 100) {
        openShare(data.getInfoTitle(), data.getInfoSubTitle(), data.getShareImgUrl(),
            R.mipmap.daily_recommend_icon, data.getShareUrl(), data);
      } else if (itemViewType == 24) {

        FindIdeaShareFragment
            .launch(getActivity(), data.getPublisherInfo().getUserName(),
                data.getPublisherInfo().getUserImg(), data.getContent(),
                data.getBookImg(),
                data.getBookName(), data.getBookAuthor(), data.getShareUrl(), String.valueOf(data.getBookId()), data.getNoteId(), "");
      }
    }

    @Override
    public void onEventClickVideoBody(BaseAdapterHelper baseAdapterHelper, FocusListModel item) {
      if (item == null || item.getData() == null) {
        return;
      }
      FindInfoListModel data = item.getData();
      // The tapped model and its video view are remembered so resume and visibility changes can
      // replay it.
      if (mVideo != null) {
        mVideo.stop();
      }
      // Takes the video view of the tapped holder, so a later resume plays inside this card.
      mVideo = (DictionaryVideoView) baseAdapterHelper.getView(R.id.video_view);
      mPlayDictionaryModel = data;
      //解读模式界面跳转
      InsightModeActivity
          .launch(getActivityContext(), data.getClassifyId(), data.getResourceId(), data);
    }

    @Override
    public void onEventClickVideoName(BaseAdapterHelper baseAdapterHelper, FocusListModel item) {
      if (item == null || item.getData() == null) {
        return;
      }
      FindInfoListModel data = item.getData();
      // The previous mVideo is replaced without being stopped. Only the newly chosen player is
      // stopped, and only when its state is 3 or 1, before the detail screen opens with auto-play.
      mVideo = (DictionaryVideoView) baseAdapterHelper.getView(R.id.video_view);
      mPlayDictionaryModel = data;

      if (mVideo != null && mVideo.getPlayer() != null && (
          mVideo.getPlayer().getPlayerState() == 3
              || mVideo.getPlayer().getPlayerState() == 1)) {
        mVideo.stop();
      }

      startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
          .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
          .putResourceId(data.getResourceId())
          .putSource("FROM_FIND_DICTIONARY")
          .putAutoPlay(true)
          .createIntent());
    }

    @Override
    public void onFocusChange(boolean isFocusUserAction, long followUserId) {
      // Ignored before initPresenter has run; otherwise the result arrives at the three-argument
      // onFollowSuccess.
      if (mFocusPresenter == null) {
        return;
      }
      mFocusPresenter.follow(isFocusUserAction, followUserId);
    }
  };

  /**
   * @param info 点击播放时保存的视频资源model
   */
  private void onClickPlayVideo(final FindInfoListModel info) {
    // Network gate: a connection is required, and then either the ALLOW_4G_PLAYER_AUDIO_AND_VIDEO
    // flag is false or the network type is not 2. The actual play further down needs the flag true
    // or type 1. Example: flag false on type 1 passes both checks and plays; flag true on type 2
    // stops at this first check.
    if (NetWorkUtils.isNetConnect(getActivityContext())) {
      if (!AppConfigManager.getInstance()
          .getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)
          || NetWorkUtils.getNetworkType(getActivityContext()) != 2) {
        if (info == null) {
          return;
        }
        // Two-column mode returns before mPlayDictionaryModel is updated, so the previously
        // remembered model stays.
        if (mDoubleLineMode) {
          //双排模式不播放
          return;
        }
        mPlayDictionaryModel = info;
        // When the shared receiver state is 3, PointHelper closes out the previous media report
        // before the new start event is sent.
        if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
          PointHelper.perFormBeforeMediaEnd();
        }
        SensorDataWrapper.controlPlayStart("发现", "视频", mPlayDictionaryModel.getInfoTitle(),
            StringUtil.makeSafe(mPlayDictionaryModel.getResourceId()), getmFirstClassifyId(),
            mPlayDictionaryModel.getClassifyId(),
            null, "发现:列表",
            null,
            "正式");

        boolean is2GOr3GAnd4GAllowPlay = AppConfigManager.getInstance()
            .getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)
            || NetWorkUtils.getNetworkType(getActivityContext()) == 1;
        if (is2GOr3GAnd4GAllowPlay) {
          // Play starts 500 ms later on a Handler for the calling thread's looper. The runnable
          // checks visibility, mVideo and the player state again at that moment, because any of
          // them can change during the delay.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              //这个地方需要判断一下是否是当前展示的fragment，因为如果是其他fragment，需要移除播放
              if (!isVisible()) {
                return;
              }
              if (mVideo == null) {
                return;
              }
              if (mVideo.getPlayer() != null && (
                  mVideo.getPlayer().getPlayerState() == 3
                      || mVideo.getPlayer().getPlayerState() == 1)) {
                return;
              }
              // Sets the shared static media receiver fields to this video's resource id before
              // playback, so other listeners see the new source.
              MediaPlayerNetworkCompat.MediaPlayerStateReceiver
                  .setMediaType(2);
              MediaPlayerNetworkCompat.MediaPlayerStateReceiver
                  .setState(0);
              MediaPlayerNetworkCompat.MediaPlayerStateReceiver
                  .setFragmentId(info.getResourceId(), 0,
                      2);

              // The resume position is looked up by resource id under the FIND project type, so an
              // item played before continues where it left off.
              ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                  .setResourceId(info.getResourceId())
                  .setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                  .create();

              mVideo.play(
                  MediaPlayRecorderManager
                      .getInstance()
                      .getRecordedPosition(projectResourceIdModel),
                  info.getInfoVideoMediaUrl(),
                  new DictionaryVideoView.PlayRecorderListener() {
                    @Override
                    public void PlayRecorder(String id, int position) {
                      LogUtil.e("---->", id + "   " + position);
                    }

                    @Override
                    public void playCompleted(String resourceId) {
                      // On completion the same item goes through onClickPlayVideo again, so it
                      // restarts under the same network, mode and visibility checks.
                      onClickPlayVideo(info);
                    }
                  }
              );
              // A play-count request is sent for each delayed start that reaches play.
              mPresenter.onRequestPlayCount(info.getResourceId());
            }
          }, 500);
        }
      }
    }
  }

  /**
   * @param activity        activity对象
   * @param offset          偏移量
   * @param followTopicList 标签列表
   * @param adapter         标签列表的adapter
   */
  @SuppressLint("CheckResult")
  public static void performFollowpageViewForTopic(Activity activity,
      int offset,
      int offsetY,
      RecyclerView followTopicList,
      FocusTopicAdapter adapter) {
    // Runs the body once on an io-thread scheduler and keeps no disposable. Any exception goes to
    // the empty error handler, which ends the remaining reports for this pass without a trace.
    Observable.just(1).observeOn(Schedulers.io()).subscribe(integer -> {
      if (followTopicList == null) {
        return;
      }
      if (followTopicList.getLayoutManager() == null) {
        return;
      }
      if (adapter == null) {
        return;
      }
      RecyclerView.LayoutManager layoutManager = followTopicList.getLayoutManager();
      if (!(layoutManager instanceof LinearLayoutManager)) {
        return;
      }
      LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
      List<MineFocusTopicModel> mineFocusTopicModelList = adapter
          .getDataList();
      if (mineFocusTopicModelList == null || mineFocusTopicModelList.isEmpty()) {
        return;
      }
      for (int i = 0; i < mineFocusTopicModelList.size(); i++) {
        MineFocusTopicModel mineFocusTopicModel = mineFocusTopicModelList.get(i);
        if (mineFocusTopicModel == null) {
          continue;
        }
        // The topic list has no header, so data index i is also its layout position. Items
        // scrolled off screen have no view and are skipped.
        View view = linearLayoutManager.findViewByPosition(i);
        if (view == null) {
          continue;
        }
        // Visibility is judged with both offsets. The feed passes its vertical scroll, and the
        // topic list passes its horizontal scroll.
        boolean flag = ViewUtil
            .getLocalVisibleRect(activity, view, offset, offsetY);
        if (flag) {
          SensorDataWrapper.followpageShow("话题",
              StringUtil.makeSafe(mineFocusTopicModel.getTopicId()),
              mineFocusTopicModel.getTitle());
        }
      }
    }, e -> {
      // no op
    });
  }

  /**
   * @param activity  activity 对象
   * @param offset    偏移量
   * @param recUser   推荐关注用户的列表
   * @param recUserAdapter 推荐关用户列表对应的adapter
   */
  @SuppressLint("CheckResult")
  public static void performFollowpageViewForUser(Activity activity,
      int offset,
      RecyclerView recUser,
      RecommendFocusAdapter recUserAdapter) {
    // Same io-thread pattern as the topic helper, but for recommended users, using the
    // single-offset form of the visibility check.
    Observable.just(1).observeOn(Schedulers.io()).subscribe(integer -> {
      if (recUser == null) {
        return;
      }
      if (recUser.getLayoutManager() == null) {
        return;
      }
      if (recUserAdapter == null) {
        return;
      }
      RecyclerView.LayoutManager layoutManager = recUser.getLayoutManager();
      if (!(layoutManager instanceof LinearLayoutManager)) {
        return;
      }
      LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
      List<RecommendUserModel> recommendUserModels = recUserAdapter.getDataList();
      if (recommendUserModels == null || recommendUserModels.isEmpty()) {
        return;
      }
      for (int i = 0; i < recommendUserModels.size(); i++) {
        RecommendUserModel recommendUserModel = recommendUserModels.get(i);
        if (recommendUserModel == null) {
          continue;
        }
        // The recommended-user list has no header, so index i is also its layout position.
        View childAtView = linearLayoutManager.findViewByPosition(i);
        if (childAtView == null) {
          continue;
        }
        boolean visibleRoot = ViewUtil.getLocalVisibleRect(activity, childAtView, offset);
        if (visibleRoot) {
          SensorDataWrapper.followpageShow("用户",
              StringUtil.makeSafe(recommendUserModel.getUserId()),
              recommendUserModel.getName());
        }
      }
    }, e -> {
      // no op
    });
  }

  /**
   * 动态页曝光埋点信息
   *
   * @param offset  偏移量
   * @param recUsersView view
   */
  @SuppressLint("CheckResult")
  public static void performFeedCardView(Activity activity,
      int offset,
      RecyclerView recUsersView,
      StaggeredGridLayoutManager staggeredGridLayoutManager,
      LinearLayoutManager linearLayoutManager,
      boolean isDoubleLineMode,
      IntegrationAdapter integrationAdapter) {
    // Same io-thread pattern for feed cards. Both managers must be non-null even though only the
    // one for the current mode is used for lookups.
    Observable.just(1).observeOn(Schedulers.io()).subscribe(integer -> {
      if (recUsersView == null) {
        return;
      }
      if (recUsersView.getLayoutManager() == null) {
        return;
      }
      if (integrationAdapter == null) {
        return;
      }
      List<FocusListModel> models = integrationAdapter.getDataList();
      if (models == null || models.isEmpty()) {
        return;
      }
      if (staggeredGridLayoutManager == null
          || linearLayoutManager == null) {
        return;
      }

      for (int i = 0; i < models.size(); i++) {
        View findViewByPosition;
        FocusListModel focusListModel = models.get(i);
        // Shifts past the header. Example: with a header, data index 0 is at layout position 1 and
        // index 5 at position 6.
        int layoutPosition = integrationAdapter.hasHeadView() ? i + 1 : i;
        if (isDoubleLineMode) {
          findViewByPosition = staggeredGridLayoutManager.findViewByPosition(layoutPosition);
        } else {
          findViewByPosition = linearLayoutManager.findViewByPosition(layoutPosition);
        }
        if (focusListModel == null || focusListModel.getData() == null
            || findViewByPosition == null) {
          continue;
        }
        FindInfoListModel findInfoListModel = focusListModel.getData();
        // Only cards passing the offset visibility check are reported, and each report is tagged
        // with the current column mode.
        boolean visible = ViewUtil.getLocalVisibleRect(activity, findViewByPosition, offset);
        if (visible) {
          String bottomType = "";
          if (isDoubleLineMode) {
            bottomType = "双排页";
          } else {
            bottomType = "单排页";
          }
          String type = focusListModel.getType();
          // The card type picks the report label and fields: snsTopic uses id and title,
          // dictionaryModule uses resourceId and infoTitle, chosenNote uses noteId and bookName,
          // and every other type is reported as image-text with resourceId and infoTitle.
          switch (type) {
            // “话题”卡片，取 id 和 title
            case "snsTopic": {
              SensorDataWrapper.appFeedCardView("话题", bottomType,
                  StringUtil.makeSafe(findInfoListModel.getId()), findInfoListModel.getTitle());
            }
            break;
            // “视频”卡片，取 resourceId 和 infoTitle
            case "dictionaryModule": {
              SensorDataWrapper.appFeedCardView("视频", bottomType,
                  findInfoListModel.getResourceId(), findInfoListModel.getInfoTitle());
            }
            break;
            // “想法”卡片，取 noteId 和 bookName
            case "chosenNote":
              SensorDataWrapper.appFeedCardView("想法", bottomType,
                  findInfoListModel.getNoteId(),
                  findInfoListModel.getBookName());
              break;
            // 其他类型都按“图文”上报
            default: {
              SensorDataWrapper.appFeedCardView("图文", bottomType,
                  findInfoListModel.getResourceId(), findInfoListModel.getInfoTitle());
            }
            break;
          }
        }
      }
    }, e -> {
      //
    });
  }

  /**
   * 点击分享的时候埋点
   *
   * @param title         title
   * @param summary       简要描述
   * @param thumbnail     缩略图
   * @param thumbnailResId 默认缩略图资源
   * @param shareLink     分享链接
   * @param data          cardData
   */
  private void openShare(String title, String summary, String thumbnail, int thumbnailResId,
      String shareLink,
      FindInfoListModel data) {
    // Opens a share panel anchored to the bottom of mRecycler. Picking a platform reports the
    // platform click for this card, starts a web share with the given fields and dismisses the
    // panel. The result, cancel and dismiss callbacks do nothing.
    new SharePanelPopupWindow.Builder(getActivityContext())
        .showAtLocation(mRecycler, Gravity.BOTTOM, 0, 0)
        .setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
          @Override
          public boolean onUmengSocialShare(SharePanelPopupWindow popupWindow,
              SHARE_MEDIA shareMedia) {
            //分享打点
            SensorDataWrapper
                .appSharePlatformClick("发现feed卡片", data.getResourceId(), data.getInfoTitle(),
                    UmengSocialManager.convertToSharePlatformName(shareMedia),
                    null);

            UmengSocialManager.getInstance().open(getActivity())
                .setShareWeb(title, summary, thumbnail, thumbnailResId,
                    shareLink, shareMedia)
                .result(new UmengSocialManager.ShareResult() {
                  @Override
                  public void onResult(SHARE_MEDIA share_media) {
                  }
                }).cancel(new UmengSocialManager.ShareCancel() {
              @Override
              public void onCancel(SHARE_MEDIA share_media) {
              }
            }).share();
            //关闭面板
            popupWindow.dismiss();
            return true;
          }
        })
        .setOnDismissListener(new PopupWindow.OnDismissListener() {
          @Override
          public void onDismiss() {
          }
        })
        .create()
        .show();
  }

  private void playRecentVideo() {
    // Auto-play is single-column only. The null checks cover calls that arrive before initView or
    // after the views are gone.
    if (mDoubleLineMode) {//双排不播放
      return;
    }
    if (mRecycler == null) {
      return;
    }
    if (mAdapter == null) {
      return;
    }
    if (getActivity() == null) {
      return;
    }
    if (mPresenter == null) {
      return;
    }

    RecyclerView.LayoutManager layoutManager = mRecycler.getLayoutManager();
    if (!(layoutManager instanceof LinearLayoutManager)) {
      return;
    }
    LinearLayoutManager ll = (LinearLayoutManager) layoutManager;
    // When the presenter finds no video card among the visible items, the current video is stopped
    // and forgotten. If mVideo is already null, the method carries on to the position lookup.
    if (!mPresenter.isHasVideoItem(mAdapter, ll) && mVideo != null) {//不包含视频动态，停止播放
      mVideo.stop();
      mVideo = null;
      return;
    }

    // Gives a layout position with the header included, or -1 when no video card is fully visible.
    int position = mPresenter.getFirstCompletelyVisibleVideoItemLayoutPosition(mAdapter, ll);
    if (position == -1) {
      return;
    }
    View view = ll.findViewByPosition(position);
    if (view == null) {
      return;
    }

    // Audio states 3 and 1 block auto-play, matching onAudioPlayerStateListener, which stops video
    // for those states.
    if (AudioService.mCurrentState == 3 || AudioService.mCurrentState == 1) {
      return;
    }

    //头部占用一个位置
    if (mAdapter.hasHeadView()) {
      // Converts layout position to data index. Example: layout position 3 with a header is data
      // item 2.
      position = position - 1;
    }

    // Plays only when the index is inside the data list and the item's type is dictionaryModule.
    if (position >= 0 && !mAdapter.getDataList().isEmpty()
        && position <= mAdapter.getDataListSize() - 1
        && mAdapter.getItem(position) != null && TextUtils
        .equals("dictionaryModule", mAdapter.getItem(position)
            .getType())) {
      FindInfoListModel info = mAdapter.getItem(position).getData();

      //如果同一个视频正在播放，那么不进行第二次播放
      if (mVideo != null && mVideo.getResourceId().equals(info.getResourceId())
          && mVideo.getPlayer() != null && mVideo.getPlayer().isPlaying()) {
        return;
      }

      if (mVideo != null) {
        mVideo.stop();
      }
      // Switches mVideo to the view of the newly chosen card; the earlier view was stopped just
      // above.
      mVideo = (DictionaryVideoView) view.findViewById(R.id.video_view);
      onClickPlayVideo(info);
    }
  }

  private void refreshAdapter() {
    // Builds a fresh, empty adapter for the current mode and reattaches the shared listener,
    // load-more handler, footer and header. Callers must repopulate it: onLinesSet copies the old
    // data in, and onResponseFocusList adds the next page.
    mAdapter = new IntegrationAdapter(getActivityContext(), mDoubleLineMode);
    if (mDoubleLineMode) {
      mRecycler.setLayoutManager(mDoubleLineManager);
    } else {
      mRecycler.setLayoutManager(mSingleLineManager);
    }
    mAdapter.setListener(eventListener);
    mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
      @Override
      public void loadingMore(boolean loading) {
        if (loading) {
          if (mAdapter.getDataListSize() <= 0) {
            return;
          }
          mPageNo++;
          mPresenter.onRequestFocusList(mPageNo);
        }
      }
    });
    mAdapter.setNoMoreData(
        new NoMoreData(176, 20, R.mipmap.icon_find_list_bottom, 80));
    mRecycler.setAdapter(mAdapter);
    mAdapter.addHeaderView(mHeadView);
  }

  /**
   * 处理下拉刷新功能，获取刷新数据
   */
  private void refreshFocusList() {
    // Does nothing until the presenter and views exist. A refresh always restarts at page 1 and
    // hides the failure view right away, before any response arrives.
    if (mPresenter == null || mNsLoadFailContainer == null) {
      return;
    }
    mPageNo = 1;
    mPresenter.onRequestFocusList(mPageNo);
    mNsLoadFailContainer.setVisibility(View.GONE);
  }

  private void setFocusTopicInfo(FindMineFocusInfoModel findFocusInfoModel) {
    // A null or empty topic list hides both the topic label and the topic list.
    List<MineFocusTopicModel> topicVoList = findFocusInfoModel.getTopicVos();
    mFocusTopicAdapter.replaceAll(topicVoList);
    boolean isEmpty = topicVoList == null || topicVoList.isEmpty();
    mTvFocuseTopic.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    mRvTopic.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
  }

  private void setRecommendUgcUseList(FindMineFocusInfoModel findFocusInfoModel) {
    List<RecommendUserModel> recommendUgcUserInfoList = findFocusInfoModel
        .getRecommendUgcUserInfoList();
    mRecommendFocusAdapter.replaceAll(recommendUgcUserInfoList);
    // The recommended-user list shows only when it has entries, and the divider only when both
    // topics and recommended users are present.
    boolean isHasRecommendUser =
        recommendUgcUserInfoList != null && !recommendUgcUserInfoList.isEmpty();
    mRvRecommendFocus.setVisibility(isHasRecommendUser ? View.VISIBLE : View.GONE);
    List<MineFocusTopicModel> topicVoList = findFocusInfoModel.getTopicVos();
    boolean isHasTopic = topicVoList != null && !topicVoList.isEmpty();
    mViewDivider.setVisibility(isHasRecommendUser && isHasTopic ? View.VISIBLE : View.GONE);
  }

  private void showHaveDynamicPage() {
    // A feed with items uses the grey background, while the empty state below uses white.
    mTvFocuseUser.setVisibility(View.VISIBLE);
    mLlNoDynamic.setVisibility(View.GONE);
    mRlRoot.setBackgroundColor(getResources().getColor(R.color.color_F5F6F7));

  }

  private void showNoDynamicPage() {
    // Shows the no-dynamic block, which setUserVisibleHint checks to decide whether to reload when
    // the tab becomes visible.
    mTvFocuseUser.setVisibility(View.VISIBLE);
    mLlNoDynamic.setVisibility(View.VISIBLE);
    mRlRoot.setBackgroundColor(getResources().getColor(R.color.white));
    SensorDataWrapper.appFollowNoneView();
  }

  private void showNoLoginPage() {
    // Reports the same empty-follow event as showNoDynamicPage. Only the login overlay is shown;
    // the list behind it is left as it is.
    if (mNsNoLogin == null) {
      return;
    }
    SensorDataWrapper.appFollowNoneView();
    mNsNoLogin.setVisibility(View.VISIBLE);
  }

  /**
   * 分享大图弹窗，并上报分享事件
   */
  private void showShareDialog(String title, String summary, String thumbnail, String thumbnailResId,
      String shareLink,
      String shareType, String bookId, int type, FindInfoListModel data) {
    // Opens the big-image share screen. Cancel, close, platform click and success each send a
    // share event tagged with shareType and bookId.
    FindShareBigPicFragment
        .launch(getActivity(),
            shareLink,
            thumbnailResId,
            title, summary, thumbnail, type,
            new FindShareBigPicFragment.OnShareListener() {
              @Override
              public void onShareCancel(SHARE_MEDIA httpMethod) {
                super.onShareCancel(httpMethod);
                CustomEventSender
                    .saveShareCancelEvent(shareType, "", "", "", "",
                        UmengSocialManager.convertToShareCustomEventType(httpMethod),
                        "", "", "", "", "");
              }

              @Override
              public void onShareDisMiss() {
                super.onShareDisMiss();
                CustomEventSender.saveShareCloseEvent(shareType, "", "", "", "",
                    "", "", "", bookId, "");
              }

              @Override
              public void onClickShare(SHARE_MEDIA httpMethod) {
                super.onClickShare(httpMethod);
                //分享打点
                SensorDataWrapper
                    .appSharePlatformClick("发现feed卡片", data.getResourceId(), data.getInfoTitle(),
                        UmengSocialManager.convertToSharePlatformName(httpMethod),
                        null);
                //埋点的代码
                CustomEventSender
                    .saveShareOpenEvent(shareType, "", "", "", "",
                        UmengSocialManager.convertToShareCustomEventType(httpMethod),
                        "", "", "", "", bookId);
              }

              @Override
              public void onShareSuccess(SHARE_MEDIA httpMethod) {
                super.onShareSuccess(httpMethod);

                CustomEventSender.saveShareSuccessEvent(shareType, "",
                    "", "", "",
                    UmengSocialManager.convertToShareCustomEventType(httpMethod),
                    "", "", "", bookId, "");

                // On success the share info is also sent with bookId, which onResultUserShare
                // fills from the card's resource id.
                SharePresenter.userShareInfo(getActivityContext(), bookId);

                //更新列表中的分享数
                for (int i = 0; i < mAdapter.getDataListSize(); i++) {
                  FocusListModel itemEntity = mAdapter.getItem(i);
                  // Matches by identity, so only the exact model instance that was shared is
                  // counted. Example: that instance at data index 4 with a header gets 1 added to
                  // its count and position 5 refreshed.
                  if (itemEntity != null && itemEntity.getData() == data) {
                    FindInfoListModel data = itemEntity.getData();
                    int shareCount = data.getShareCount();
                    data.setShareCount(shareCount + 1);
                    mAdapter.notifyItemChanged(mAdapter.hasHeadView() ? i + 1 : i);
                  }
                }
              }
            });
  }

  @Override
  public void onAudioPlayerStateListener(ProjectResourceIdModel projectResourceIdModel,
      int playerState,
      String errorMsg) {
    // States 2, 0, 101 and 102 retry auto-play when the fragment is user-visible; states 3 and 1
    // stop and forget the video. Any other state is ignored.
    switch (playerState) {
      case 2:
      case 0:
      case 101:
      case 102: {
        if (getUserVisibleHint()) {            //获取当前fragment是否可见
          playRecentVideo();                  //播放最近的视频
        }
      }
      break;
      case 3:
      case 1: {
        if (mVideo != null) {            //音频播放时停止视频
          mVideo.stop();
          mVideo = null;
        }
        break;
      }
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Inflated with a null parent. The steps below run in order: bind views, create presenters,
    // build views (which may start the first request), then register the network receiver, the
    // audio listener and EventBus.
    View rootView = inflater.inflate(R.layout.fragment_focus_list, null);
    unbinder = ButterKnife.bind(this, rootView);

    initPresenter();

    initView();

    registerNetWorkReceiver();

    GlobalAudioStateReceiver.addAudioPlayerListener(this);

    // Registration happens in onCreateView and unregistration in onDestroyView.
    EventBus.getDefault().register(this);

    return rootView;
  }

  @Override
  public void onDestroyView() {
    // Undoes the registrations from onCreateView. The network receiver is unregistered only while
    // mRecycler and the activity are still non-null.
    super.onDestroyView();
    GlobalAudioStateReceiver.removeAudioPlayerListener(this);
    EventBus.getDefault().unregister(this);

    if (mRecycler != null && getActivity() != null) {
      getActivity().unregisterReceiver(mReceiver);
    }

  }

  @Override
  public void onFailFocusList(Throwable throwable) {
    // The refresh header is always closed, whichever page failed. Example: if page 3 fails,
    // mPageNo goes back to 2, and the next load-more requests page 3 again.
    mPtrFrame.refreshComplete();
    // The failure view covers the list only when page 1 fails. Later pages stop the loading
    // indicator and step the page number back.
    if (mPageNo == 1) {
      mLoadFailedView.setSeeMoreBtnVisible(throwable);
      mNsLoadFailContainer.setVisibility(View.VISIBLE);
    } else {
      mPageNo--;
    }
    // Clears the loading state and redraws so the footer stops showing as loading.
    mAdapter.setLoadingMore(false);
    //请求列表失败
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void onFollowFailed(String error) {
    ShowToast.Short(BaseLibApplication.getApplication(), error);
  }

  @Override
  public void onFollowSuccess(boolean isFollowed, boolean isMutualFollow) {
    // With no recommended users, nothing is updated. Otherwise the presenter applies the result to
    // the entry for mChangeUserId, and the whole list is redrawn.
    if (mRecommendFocusAdapter != null
        && mRecommendFocusAdapter.getDataList() != null
        && !mRecommendFocusAdapter.getDataList().isEmpty()) {
      List<RecommendUserModel> recommendUserModels = mRecommendFocusAdapter.getDataList();
      mPresenter.handleFocusAndUnFocusOperateSuccessData(mChangeUserId, recommendUserModels);
      mRecommendFocusAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onLinesSet(boolean isDoubleLines) {
    // The first visible position is read before the mode flag changes, because getCurrentPosition
    // asks the manager of the current mode.
    int position = getCurrentPosition();
    mDoubleLineMode = isDoubleLines;
    if (mAdapter != null) {
      // Keeps the old adapter's list, builds a new adapter for the new mode and copies the items
      // in, so switching columns does not reload from the server.
      List<FocusListModel> focusListModels = mAdapter.getDataList();
      mAdapter.inVisibleLoadingText(false);
      refreshAdapter();
      mAdapter.replaceAll(focusListModels, true);
      if (!focusListModels.isEmpty()) {
        mRecycler.scrollToPosition(position);
        mAdapter.setLoadingLayoutShowStatus(0);
      } else {
        mAdapter.setLoadingLayoutShowStatus(2);
      }
      // One-shot listener: it removes itself on the first layout pass and only then tries
      // auto-play, once the new manager has laid out its views.
      mRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          if (mRecycler != null && mRecycler.getViewTreeObserver() != null) {
            mRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          }
          playRecentVideo();
        }
      });
    }
  }

  /**
   * 登录成功之后需要进行刷新的操作
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginEvent(LoginEvent loginEvent) {
    // Delivered on the main thread. Login hides the login overlay and reloads page 1; logout shows
    // the overlay over the existing list.
    if (loginEvent == null) {
      return;
    }
    if (loginEvent.isLogin()) {
      mNsNoLogin.setVisibility(View.GONE);
      //刷新列表
      refreshFocusList();
    } else {
      showNoLoginPage();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops playback but keeps mVideo and mPlayDictionaryModel, so onResume can replay the same
    // item.
    if (mVideo != null) {
      mVideo.stop();
    }
  }

  /**
   * 刷新依赖事件
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshPage(FocusListPageRefreshEvent focusListPageRefreshEvent) {
    // Any non-null event reloads page 1, including while the list is already showing.
    if (focusListPageRefreshEvent == null) {
      return;
    }
    refreshFocusList();
  }

  @Override
  public void onResponseFocusList(FindMineFocusInfoModel findFocusInfoModel) {
    if (findFocusInfoModel == null) {
      return;
    }
    if (mPtrFrame != null) {
      // Any non-null response closes the refresh header and hides the failure view, whichever page
      // it answers.
      mPtrFrame.refreshComplete();
    }
    //首次返回数据时替换掉预览用的适配器
    if (isPreview) {
      refreshAdapter();
      isPreview = false;
    }
    List<FocusListModel> data = findFocusInfoModel.getInfoItemVOS();
    boolean dataIsNotEmpty = data != null && !data.isEmpty();
    mNsLoadFailContainer.setVisibility(View.GONE);
    //需要处理顶部滑动列表数据 和 底部推荐用户列表数据
    setFocusTopicInfo(findFocusInfoModel);
    // When this page or the existing list has feed items, the recommended users are emptied, so
    // recommendations appear only for a user with no feed at all.
    if (dataIsNotEmpty || (mAdapter.getDataList() != null && !mAdapter.getDataList().isEmpty())) {
      // 关注动态不为空的时候，我需要将推荐用户列表赋值为空，进而影藏掉空状态页面
      findFocusInfoModel.setRecommendUgcUserInfoList(new ArrayList<>());
    }
    setRecommendUgcUseList(findFocusInfoModel);
    List<RecommendUserModel> recommendUgcUserInfoList = findFocusInfoModel
        .getRecommendUgcUserInfoList();
    boolean recommendUgcUserInfoListIsNotEmpty = recommendUgcUserInfoList != null
        && !recommendUgcUserInfoList.isEmpty();
    // 推荐用户不为空，清空动态列表并影藏无动态页面
    if (recommendUgcUserInfoListIsNotEmpty) {
      mPageNo = 1;
      mTvFocuseUser.setVisibility(View.GONE);
      mLlNoDynamic.setVisibility(View.GONE);
      mRlRoot.setBackgroundColor(getResources().getColor(R.color.color_F5F6F7));
      mAdapter.setLoadingLayoutShowStatus(2);
      mAdapter.clear();
      return;
    }
    if (!dataIsNotEmpty) {//没有数据了
      // An empty page stops load-more. On page 1 the empty state is shown and the list cleared; on
      // later pages only the footer item after the data is refreshed.
      mAdapter.setLoadingMore(false);
      if (mPageNo == 1) {//第一页没有数据，恢复到默认加载状态
        // 推荐关注用户列表为空的时候，显示无动态页面
        if (!recommendUgcUserInfoListIsNotEmpty) {
          showNoDynamicPage();
        } else {
          mTvFocuseUser.setVisibility(View.GONE);
          mLlNoDynamic.setVisibility(View.GONE);
          mRlRoot.setBackgroundColor(getResources().getColor(R.color.color_F5F6F7));
        }
        mAdapter.setLoadingLayoutShowStatus(2);
        mAdapter.clear();
      } else {
        mAdapter.setLoadingLayoutShowStatus(0);
        mAdapter.notifyItemChanged(mAdapter.getDataListSize());
      }
    } else {
      //如果有数据的话
      mAdapter.setLoadingLayoutShowStatus(0);
      showHaveDynamicPage();
      // Page 1 replaces the list and later pages append, which relies on mPageNo still matching
      // the page that was requested.
      if (mPageNo == 1) {
        mAdapter.replaceAll(data, true);
      } else {
        mAdapter.addAllRange(data, true);
      }
    }
  }

  @Override
  public void onResultClickLikeFailed(Throwable throwable) {
  }

  @Override
  public void onResultClickLikeSuccess(boolean isDoingLike, int position) {
    if (mAdapter == null) {
      return;
    }
    // position is a data index, as sent by onEventClickLike.
    FocusListModel item = mAdapter.getItem(position);
    if (item == null || item.getData() == null) {
      return;
    }
    FindInfoListModel data = item.getData();

    //点赞状态没有变化时不处理
    if (isDoingLike == data.isLikeStatus()) {
      return;
    }

    int likeCount = data.getLikeCount();
    data.setLikeStatus(isDoingLike);
    // Example: a count of 10 with isDoingLike true becomes 11; with false it becomes 9.
    data.setLikeCount(isDoingLike ? likeCount + 1 : likeCount - 1);

    // 当有header的时候，position需要加一才是我们刷新的position
    int realPosition;
    if (mAdapter.hasHeadView()) {
      realPosition = position + 1;
    } else {
      realPosition = position;
    }
    // Only a holder that is currently bound gets updated here. A card off screen keeps the changed
    // model and picks it up when it is next bound.
    RecyclerView.ViewHolder viewHolderForAdapterPosition = mRecycler
        .findViewHolderForAdapterPosition(realPosition);
    if (mDoubleLineMode && mRecycler.getLayoutManager() instanceof StaggeredGridLayoutManager) {
      if (viewHolderForAdapterPosition instanceof BaseAdapterHelper) {
        BaseAdapterHelper helper = (BaseAdapterHelper) viewHolderForAdapterPosition;
        helper.setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils
            .getCountString(data.getLikeCount(),
                getString(R.string.find_string_like)))
            .setImageResource(R.id.iv_like,
                isDoingLike ? R.mipmap.icon_find_doubleline_like
                    : R.mipmap.icon_find_doubleline_unlike);
      }
    } else if (!mDoubleLineMode && mRecycler.getLayoutManager() instanceof LinearLayoutManager) {
      if (viewHolderForAdapterPosition instanceof BaseAdapterHelper) {
        BaseAdapterHelper helper = (BaseAdapterHelper) viewHolderForAdapterPosition;
        String type = item.getType();
        // 大部分现在都是用的一样字体和图片，只有视频不一样
        switch (type) {
          case "todayCard":
          case "moreContentNote":
          case "wonderfulActivity":
          case "moreContent":
          case "knowledgeCapsule":
            helper.setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils
                .getCountString(data.getLikeCount(),
                    getString(R.string.find_string_relate_article)))
                .setImageResource(R.id.iv_like,
                    data.isLikeStatus() ? R.mipmap.icon_like_select
                        : R.mipmap.dictionary_like_icon);
            break;
          case "dictionaryModule":
            helper.setText(R.id.txt_like_num, io.zaltevia.baselibrary.utils.TextUtils
                .getCountString(data.getLikeCount(),
                    getString(R.string.find_string_relate_article)))
                .setImageResource(R.id.img_like,
                    data.isLikeStatus() ? R.mipmap.icon_like_select
                        : R.mipmap.dictionary_like_icon);
            break;
          default:
            //nothing
            break;
        }
      }
    }
  }

  @Override
  public void onResultLikeIdea(String noteId, int position) {
    if (mAdapter == null) {
      return;
    }
    // position is an adapter position with the header included, so the header is subtracted to
    // reach the data item.
    FocusListModel item = mAdapter.getItem(mAdapter.hasHeadView() ? position - 1 : position);
    if (item == null || item.getData() == null) {
      return;
    }
    FindInfoListModel status = item.getData();
    // Flips the local status instead of reading a value from the result. Example: liked with 5
    // likes becomes unliked with 4.
    boolean likeStatus = !status.isLikeStatus();
    int count = status.getLikeCount();
    status.setLikeStatus(likeStatus);
    status.setLikeCount(likeStatus ? ++count : --count);
    //局部刷新
    RecyclerView.ViewHolder viewHolderForAdapterPosition = mRecycler
        .findViewHolderForAdapterPosition(position);
    // 提供 两套点赞交互逻辑，分别对应 单排和双排状态
    if (mDoubleLineMode && mRecycler.getLayoutManager() instanceof StaggeredGridLayoutManager) {
      if (viewHolderForAdapterPosition instanceof BaseAdapterHelper) {
        BaseAdapterHelper helper = (BaseAdapterHelper) viewHolderForAdapterPosition;
        helper.setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils
            .getCountString(status.getLikeCount(),
                getString(R.string.find_string_like)))
            .setImageResource(R.id.iv_like,
                status.isLikeStatus() ? R.mipmap.icon_find_doubleline_like
                    : R.mipmap.icon_find_doubleline_unlike);
      }
    } else if (!mDoubleLineMode && mRecycler.getLayoutManager() instanceof LinearLayoutManager) {
      if (viewHolderForAdapterPosition instanceof BaseAdapterHelper) {
        BaseAdapterHelper helper = (BaseAdapterHelper) viewHolderForAdapterPosition;
        helper.setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils
            .getCountString(status.getLikeCount(),
                getString(R.string.find_string_relate_article)))
            .setImageResource(R.id.iv_like,
                status.isLikeStatus() ? R.mipmap.icon_like_select : R.mipmap.find_like);
      }
    }
  }

  @Override
  public void onResultUserShare(FocusListModel item, ShareControllerModel shareControllerModel,
      String resourceId,
      String shareType, int type) {
    FindInfoListModel data = item.getData();
    // Type 2 uses the share image from the server response; type 5 uses the card's first image URL
    // and returns when the card has no images. Any other type opens nothing.
    if (type == 2) {
      String imageUrls = shareControllerModel.shareImge;
      showShareDialog(shareControllerModel.mainTitle,
          shareControllerModel.subHeading, shareControllerModel.subTitle, imageUrls,
          shareControllerModel.shareLink,
          shareType, resourceId, type, data);
    } else if (type == 5) {//更多类型的卡片
      if (item == null || item.getData() == null
          || item.getData().getImageUrl() == null || item.getData().getImageUrl().isEmpty()) {
        return;
      }
      String imageUrl = item.getData().getImageUrl().get(0).getUrl();
      showShareDialog(shareControllerModel.mainTitle,
          shareControllerModel.subHeading, shareControllerModel.subTitle,
          imageUrl,
          shareControllerModel.shareLink,
          shareType, resourceId, type, data);
    }
  }

  @Override
  public void onFailUserShare(Throwable throwable) {

  }

  @Override
  public void onFailLikeIdea(Throwable throwable, String noteId, int position) {

  }

  @Override
  public void onResume() {
    super.onResume();
    // Audio states 3 and 1 block replay on resume.
    if (AudioService.mCurrentState == 3
        || AudioService.mCurrentState == 1) {
      return;
    }

    if (getUserVisibleHint()) {//获取当前fragment是否可见
      if (mDoubleLineMode) {//双排不播放
        return;
      }
      // Replays only a video remembered by a click or by auto-play; the delayed play checks
      // visibility and player state again.
      if (mVideo != null && mPlayDictionaryModel != null) {
        onClickPlayVideo(mPlayDictionaryModel);
      }
    }
  }

  public void registerNetWorkReceiver() {
    // Registered for connectivity broadcasts from onCreateView and unregistered in onDestroyView,
    // both through the host activity.
    mReceiver = new NetworkConnectChangeReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    getActivity().registerReceiver(mReceiver, filter);
  }

  /**
   * 回到列表顶部
   */
  @Override
  public void scrollToTop() {
    if (mRecycler == null) {
      return;
    }
    // Jumps without animation to adapter position 0, which is the header when one is attached.
    mRecycler.scrollToPosition(0);
  }

  @Override
  public void setCanRefreshList(boolean canRefresh) {
    if (mPtrFrame == null) {
      return;
    }
    // Turning this off blocks new pulls; a refresh already running is not stopped.
    mPtrFrame.setEnabled(canRefresh);
  }

  /**
   * 可见性变化时停止或恢复视频播放
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Kept in a public field as well as the base class's visibility hint.
    mIsVisibleToUser = isVisibleToUser;
    if (!isVisibleToUser) {//一旦切换其他tab，就停止所有的视频
      if (mVideo != null) {
        mVideo.stop();
      }
    } else {
      //当前展示无动态页面时重新请求列表
      if (mLlNoDynamic != null && mLlNoDynamic.getVisibility() == View.VISIBLE) {
        mPageNo = 1;
        mPresenter.onRequestFocusList(mPageNo);
        return;
      }
      if (AudioService.mCurrentState == 3
          || AudioService.mCurrentState == 1) {
        return;
      }

      if (mDoubleLineMode) {
        return;
      }

      // A remembered video and model take priority over choosing a new card.
      if (mVideo != null && mPlayDictionaryModel != null) {
        onClickPlayVideo(mPlayDictionaryModel);
        return;
      }

      if (mRecycler != null && mRecycler.getLayoutManager() instanceof LinearLayoutManager) {
        LinearLayoutManager manager = (LinearLayoutManager) mRecycler.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        // With nothing remembered, the first visible item's view is used. Its video view may be
        // null, in which case the delayed play returns without playing.
        View view = manager.findViewByPosition(first);
        if (view == null) {
          return;
        }
        mVideo = view.findViewById(R.id.video_view); //视频的控件
        // Maps the layout position to a data index. Example: first visible position 0 with a
        // header gives -1, which fails the range check, so nothing is played while the header is
        // at the top.
        int index = mAdapter != null && mAdapter.hasHeadView() ? first - 1 : first;
        if (mAdapter != null && index >= 0 && mAdapter.getDataListSize() > index
            && mAdapter.getItem(index) != null) {
          FindInfoListModel item = mAdapter.getItem(index).getData();
          onClickPlayVideo(item);
        }
      }
    }
  }

  /**
   * 适配器或点击的数据为空时视为不安全的点击
   */
  private boolean isUnsafeClick(FocusListModel item) {
    // A click counts as unsafe when the adapter is missing, its data list is null or empty, or the
    // item or its data is null.
    if (mAdapter == null) {
      return true;
    }

    if (mAdapter.getDataList() == null || mAdapter.getDataList().isEmpty()) {
      return true;
    }
    return item == null || item.getData() == null;
  }

  /**
   * 处理推荐用户列表中的关注和取消关注操作
   *
   * @param followOperate  是否是关注操作
   * @param followedUserId 需要操作的用户 id
   */
  private void makeFocusChange(boolean followOperate, long followedUserId) {
    // The id is stored before the request so the success callback can find the entry to update.
    // The presenter is created on first use and reused afterwards.
    mChangeUserId = followedUserId;
    if (mFollowPresenter == null) {
      mFollowPresenter = new FollowPresenter.Follow.PresenterImpl(this);
    }
    mFollowPresenter.follow(followOperate, followedUserId);
  }

  /**
   * 处理 item 内部 右上角的关注按钮点击事件
   */
  @Override
  public void onFollowSuccess(boolean isFollowed, boolean isLiked, long userId) {
    // A publisher can appear on several cards, so every card whose publisher id matches gets the
    // new status, followed by one full redraw.
    if (mAdapter != null && mAdapter.getDataList() != null) {
      List<FocusListModel> infoItemVOS = mAdapter.getDataList();
      for (FocusListModel item : infoItemVOS) {
        if (item == null || item.getData() == null || item.getData().getPublisherInfo() == null) {
          continue;
        }
        FindInfoListModel data = item.getData();
        if (userId == data.getPublisherInfo().getUserId()) {
          data.setPublisherLikeStatus(isLiked);
        }
      }
      mAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Receives every connectivity broadcast. A network type of 2 stops the current video but keeps
   * mVideo, and a change to any other type does not restart playback.
   */
  public class NetworkConnectChangeReceiver extends BroadcastReceiver {

    private NetworkConnectChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      if (NetWorkUtils.getNetworkType(context) == 2) {
        //停止播放视频
        if (mVideo != null) {
          mVideo.stop();
        }
      }
    }

  }

  /**
   * 列表项间距
   */
  public class ItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Pixel sizes are computed once when initView creates the decoration, using the activity
     * context.
     */
    private final int count8 = DensityUtil.dpToPx(getActivityContext(), 8);
    private final int count2_5 = DensityUtil.dpToPx(getActivityContext(), 2.5f);
    private final int count5 = DensityUtil.dpToPx(getActivityContext(), 5);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // In two-column mode, view types 64 and 128 get no spacing. Other cards get 5 dp on top and
      // 2.5 dp on each side, which leaves a 5 dp gap between the two columns.
      if (mDoubleLineMode) {
        int position = parent.getChildAdapterPosition(view);
        int itemViewType = mAdapter.getItemViewType(position);
        if (itemViewType == 64 || itemViewType == 128) {
          return;
        }
        // A view being removed reports position -1 and gets no offset.
        if (position >= 0 && position <= mAdapter.getItemCount()) {
          outRect.top = count5;
          outRect.left = outRect.right = count2_5;
        }
      } else {
        int position = parent.getChildAdapterPosition(view);
        if (position >= 0 && position <= mAdapter.getItemCount()) {
          // In single-column mode each item gets an 8 dp gap below it.
          outRect.bottom = count8;
        }
      }
    }
  }
}
