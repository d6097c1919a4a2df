/*
 * Shows a paged feed of items for one user in a RecyclerView that switches between a single-column
 * list and a two-column staggered grid, and auto-plays the inline video of the top row in
 * single-column mode. initView reads the user id from the activity intent, builds both layout
 * managers and asks InfoListPresenter for page 1. onResponseInfoList and onFailInfoList then fill
 * or roll back the adapter, and the adapter's load-more callback requests later pages through the
 * shared mPageNo counter. Item taps arrive through eventListener and go to the presenters, whose
 * like, share and follow callbacks patch rows in place. Scrolling, lifecycle, visibility, audio
 * state and connectivity changes all start or stop playback through mVideo and
 * mPlayDictionaryModel.
 */
package io.zaltevia.valmeto.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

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
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.find.BaseFindFragment;
import io.zaltevia.valmeto.find.FindShareBigPicFragment;
import io.zaltevia.valmeto.find.comment.FindCommentListActivity;
import io.zaltevia.valmeto.find.dictionary.DictionaryShareFragment;
import io.zaltevia.valmeto.find.dictionary.DictionaryVideoView;
import io.zaltevia.valmeto.find.dictionary.InsightModeActivity;
import io.zaltevia.valmeto.find.intergration.IntegrationAdapter;
import io.zaltevia.valmeto.find.intergration.IntegrationContract;
import io.zaltevia.valmeto.find.intergration.IntegrationEventPresenter;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.homepage.presenter.HomePageIdeaPresenter;
import io.zaltevia.valmeto.homepage.presenter.InfoListPresenter;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.detail.base.audio.broadcastreceiver.GlobalAudioStateReceiver;
import io.zaltevia.lib.basic.event.HomePageNumberChangeEvent;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.model.FindInfoListModel;
import io.zaltevia.lib.basic.model.FocusListModel;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.share.model.ShareControllerModel;
import io.zaltevia.lib.basic.share.model.SharePresenter;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.lib.basic.widget.popup.SharePanelPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view for both presenters and as a listener for global audio state. onCreateView must
 * run before anything else, because it binds the views, creates the presenters and registers the
 * audio listener and connectivity receiver that onDestroyView later removes.
 */
public class InfoListFragment extends BaseFindFragment implements
		IntegrationContract.IntegrationEventView,
		InfoListContract.InfoListView,
		HomePageIdeaPresenter.Like.Response,
		GlobalAudioStateReceiver.OnAudioStateChangedListener {

	/**
	 *
	 * adapter的回调
	 */
	public IntegrationAdapter.EventListener eventListener = new IntegrationAdapter. EventListener () {

		// Opens the comment list for the tapped item by its resource id and title. Items without
		// data are ignored, as in every handler here.
		@Override
		public void onEventClickComment(BaseAdapterHelper helper, FocusListModel item) {
			// 点击了评论
			if(item != null && item.getData() != null) {
				FindInfoListModel infoListModel = item.getData();
				FindCommentListActivity.launch(getActivityContext(), infoListModel.getResourceId(), infoListModel.getInfoTitle());
			}
		}
		
		// Requests the opposite of the item's current like state and passes the holder's layout
		// position. onResponseLike later uses that position to find the row again and checks the
		// resource id before it changes anything.
		@Override
		public void onEventClickLike(BaseAdapterHelper helper, FocusListModel item) {
			// 点击了 点赞
			if(item != null && item.getData() != null) {
				FindInfoListModel infoListModel = item.getData();
				mEventPresenter.onRequestLike(!infoListModel.isLikeStatus(), infoListModel.getResourceId(), helper.getLayoutPosition());
			}
		}
		
		// Chooses a share route by the holder's view type. Types 23 and 3 ask the presenter for
		// share data, and only 23 shows a loading dialog. Type 21 opens the dictionary share
		// screen. Types 22, 1, 2, 4, 5 and 100 open the local share panel. Any other type does
		// nothing.
		@Override
		public void onEventClickShare(BaseAdapterHelper helper, FocusListModel item) {
			// 点击了 分享
			if(item != null && item.getData() != null) {
				FindInfoListModel infoListModel = item.getData();
				int itemType = helper.getItemViewType();
				if(itemType == 23) {
					showLoadingDialog();
					// The dialog shown here is hidden again by onResponseShare or onFailShare.
					// onResponseShare then picks the share screen from the item's type string, not
					// from this view type.
					mEventPresenter.onRequestShare(item, infoListModel.getInfoTitle(), 2);
				} else if(itemType == 21) {
					// 分享词条
					DictionaryShareFragment.launch(
							getActivity(),
							infoListModel.getInfoTitle(),
							infoListModel.getInfoSubTitle(),
							infoListModel.getShareImgUrl(),
							R.mipmap.daily_recommend_icon,
							infoListModel.getShareUrl(),
							infoListModel.getInfoTitle(),
							infoListModel.getResourceId(),
							null);
				} else if(itemType == 22) {
					openShare(infoListModel.getInfoTitle(), infoListModel.getInfoSubTitle(), infoListModel.getShareImgUrl(), R.mipmap.daily_recommend_icon, infoListModel.getShareUrl());
				} else if(itemType == 3) {
                    mEventPresenter.onRequestShare(item, infoListModel.getInfoTitle(), 1);
                } else if (itemType == 1 ||
						itemType == 2 ||
						itemType == 4 ||
						itemType == 5 ||
						itemType == 100) {
                    openShare(infoListModel.getInfoTitle(), infoListModel.getInfoSubTitle(), infoListModel.getShareImgUrl(), R.mipmap.daily_recommend_icon, infoListModel.getShareUrl());
                }
			}
		}
		
		// Remembers the tapped item as the most recently played entry before opening the insight
		// screen. When the fragment comes back and mVideo is still set, onResume or
		// setUserVisibleHint can restart this entry.
		@Override
		public void onEventClickVideoBody(BaseAdapterHelper helper, FocusListModel item) {
			// 点击了 整个视频区域
			if(item == null || item.getData() == null) {
				return;
			}
			FindInfoListModel infoListModel = item.getData();
			mPlayDictionaryModel = infoListModel;
			InsightModeActivity.launch(getActivityContext(), infoListModel.getClassifyId(), infoListModel.getResourceId(), infoListModel);
		}
		
		// Takes the video view from this row and stops it if its player is in state 3 or 1, so the
		// inline player doesn't keep running behind the detail screen. The detail screen is opened
		// with auto play and the FIND project type.
		@Override
		public void onEventClickVideoName(BaseAdapterHelper helper, FocusListModel item) {
			// 点击了 视频的标题
			if(item == null || item.getData() == null) {
				return;
			}
			FindInfoListModel infoListModel = item.getData();
			mVideo = (DictionaryVideoView) helper.getView(R.id.video_view);
			mPlayDictionaryModel = infoListModel;

			if ((mVideo != null && mVideo.getPlayer() != null &&(mVideo.getPlayer().getPlayerState() == 3 ||
					mVideo.getPlayer().getPlayerState() == 1)) ){
				mVideo.stop();
			}
			// 统一走视频详情页
			startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
					.putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
					.putResourceId(infoListModel.getResourceId())
					.putSource("FROM_FIND_DICTIONARY")
					.putAutoPlay(true)
					.createIntent());
		}
		
		// Idea likes go to HomePageIdeaPresenter with the whole item. The result arrives in
		// onLikeSuccess, which finds the row by object reference rather than by position.
		@Override
		public void onEventClickIdeaLike(BaseAdapterHelper helper, FocusListModel item) {
            // 点击了 点赞 想法点赞
            if(item != null && item.getData() != null) {
                mIdeaLikePresenter.like(item, !item.getData().isLikeStatus());
            }
		}
		
		// Following is skipped until initPresenter has run. On success, onFollowSuccess updates
		// every row from the same publisher.
		@Override
		public void onFocusChange(boolean isFocus, long userId) {
			// 点击了关注 用户userId 是否关注 isFocus
			if(mEventPresenter == null) return;
			mEventPresenter.follow(isFocus, userId);
		}
    };

    /**
     * Handles like, share, follow and play-count requests for list items; created in
     * initPresenter.
     */
    private IntegrationEventPresenter mEventPresenter;
    private HomePageIdeaPresenter.Like.Impl mIdeaLikePresenter;
    /**
     * Loads pages of the list. Results come back in onResponseInfoList, failures in
     * onFailInfoList.
     */
    private InfoListPresenter mPresenter;
    /**
     * Registered on the hosting activity in registerNetWorkReceiver and unregistered in
     * onDestroyView.
     */
    private NetworkConnectChangeReceiver mReceiver;

    /**
     * One-based page number of the latest request. The load-more callback increments it before it
     * asks for data, onFailInfoList steps it back when a later page fails, and the reload button
     * resets it to 1.
     */
    private long mPageNo = 1;
    /**
     * Read from the activity intent's KEY_USER_ID extra; stays -1 when the extra is absent.
     */
    private long mUserId = -1;

    /**
     * Video view of the row chosen for inline play. It is stopped on pause, on hiding, on network
     * type 2 and when another row is picked; only audio states 3 and 1 set it to null.
     */
    private DictionaryVideoView mVideo;

    /**
     * Rebuilt by refreshAdapter only when the column mode changes; otherwise the same adapter is
     * cleared and reused.
     */
    private IntegrationAdapter mAdapter;

    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    /**
     * Scroll container around the load failed view. The reload handler shows it again when there
     * is still no network.
     */
    @BindView(2131429657)
    public NestedScrollView mNsLoadFailContainer;

    @BindView(R.id.ll_no_data)
    public LinearLayout mLlNoData;

    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    /**
     * True for the two-column staggered grid. It starts from the FIND_DOUBLE_LINE_ENABLE config
     * flag and is changed by onLinesSet. Every auto-play path returns early while it is true.
     */
    public boolean mDoubleLineMode;
    /**
     * Both managers are kept for the fragment's lifetime, so switching modes swaps between them
     * instead of creating new ones.
     */
    private StaggeredGridLayoutManager mDoubleLineManager;
    private LinearLayoutManager mSingleLineManager;

    private FindInfoListModel mPlayDictionaryModel; // 最近一个播放的词条。


    /**
     * Returns the first visible adapter position in the active mode, or 0 when that manager isn't
     * set. In the grid it takes the value for span 0. Example: if span 0 shows position 6 first
     * and span 1 shows position 7, it returns 6.
     */
    private int getCurrentPosition() {
        if (mDoubleLineMode) {
            if (mDoubleLineManager != null && mDoubleLineManager.findFirstVisibleItemPositions(null) != null) {
                return mDoubleLineManager.findFirstVisibleItemPositions(null)[0];
            }
        } else {
            if (mSingleLineManager != null) {
                return mSingleLineManager.findFirstVisibleItemPosition();
            }
        }
        return 0;
    }

    /**
     * Each presenter gets this fragment as its callback. This must run before initView, which
     * calls mPresenter straight away.
     */
    private void initPresenter() {
        mPresenter = new InfoListPresenter(this, this);
        mEventPresenter = new IntegrationEventPresenter(this, this);
        mIdeaLikePresenter = new HomePageIdeaPresenter.Like.Impl(this);
    }

    /**
     * Reads the user id, builds both managers and sets up the adapter before the page 1 request at
     * the end. This order means the first response always finds an adapter and a layout manager.
     */
    private void initView() {
        mUserId = getActivityContext().getIntent().getLongExtra("KEY_USER_ID", -1);

        mSingleLineManager = new LinearLayoutManager(getActivity());
        mDoubleLineManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecycler.setHasFixedSize(true);
        //加载失败View回调
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Without a network, the reload only shows the failure container again. With a
                // network, it restarts from page 1 and hides both failure views before the
                // response arrives.
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    mLoadFailedView.setSeeMoreBtnVisible(null);
                    mNsLoadFailContainer.setVisibility(View.VISIBLE);
                } else {
                    mPageNo = 1;
                    mPresenter.onRequestInfoList(mUserId, mPageNo);
                    mLoadFailedView.setVisibility(View.GONE);
                    mNsLoadFailContainer.setVisibility(View.GONE);
                }
            }
        });
        // The starting mode must be known before refreshAdapter, which picks the layout manager
        // and adapter type from it.
        mDoubleLineMode = AppConfigManager.getInstance().getBoolean("FIND_DOUBLE_LINE_ENABLE", false);
        refreshAdapter();

        // Auto play is only tried once scrolling settles, so rows that pass by during a fling
        // don't start videos.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 当不滚动时
                    playRecentVideo();
                }
            }

        });

        // The decoration reads mDoubleLineMode on every layout, so one instance serves both modes.
        mRecycler.addItemDecoration(new ItemDecoration());
        mPresenter.onRequestInfoList(mUserId, mPageNo);
    }

    /**
     * Starts inline play of an item after 500 ms. It only does this when there is a network, when
     * the network is not type 2 unless ALLOW_4G_PLAYER_AUDIO_AND_VIDEO is set, and when the list
     * is single-column. The item is recorded as the most recently played entry, and a play-start
     * event is logged, before the delay starts.
     */
    private void onClickPlayVideo(FindInfoListModel findInfoListModel) {
        boolean isNetConnect = NetWorkUtils.isNetConnect(getActivityContext());
        if (!isNetConnect || (!AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false) && NetWorkUtils.getNetworkType(getActivityContext()) == 2)) {
            return;
        }
        if (findInfoListModel == null) {
            return;
        }

        if (mDoubleLineMode) {
            return;
        }


        // Recorded before the delay, so onResume and setUserVisibleHint can replay this item even
        // if the delayed start later bails out.
        mPlayDictionaryModel = findInfoListModel;
        // 打点
        if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
            PointHelper.perFormBeforeMediaEnd();
        }
        SensorDataWrapper.controlPlayStart("\u53d1\u73b0",
                "\u89c6\u9891", mPlayDictionaryModel.getInfoTitle(), StringUtil.makeSafe(mPlayDictionaryModel.getResourceId()),
                getmFirstClassifyId(), mPlayDictionaryModel.getClassifyId(),
                null, "\u53d1\u73b0:\u5217\u8868", null, "\u6b63\u5f0f");

        //只在允许4G播放或wifi下执行
        if (AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false) || NetWorkUtils.getNetworkType(getActivityContext()) == 1) {
            //添加一个延时，快速滚动不播放
            new Handler().postDelayed(new Runnable() {
                // The delayed task re-checks visibility, mVideo and the player state, because the
                // user may scroll, leave or start other media during the 500 ms. It does nothing
                // if the player is already in state 3 or 1.
                @Override
                public void run() {
                    if (!isVisible()) {
                        return;
                    }
                    if (mVideo == null) {
                        return;
                    }
                    if (mVideo.getPlayer() != null && (mVideo.getPlayer().getPlayerState() == 3 ||
                            mVideo.getPlayer().getPlayerState() == 1)) {
                        return;
                    }
                    // Publishes the media type, a reset state and this item's resource to the
                    // static media state receiver before play begins.
                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(2);
                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setState(0);
                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(findInfoListModel.getResourceId(), 0L, 2);
                    // Looks up the saved position for this FIND resource, so play continues from
                    // where MediaPlayRecorderManager last recorded it.
                    ProjectResourceIdModel recorderModel = new ProjectResourceIdModel.Builder()
                            .setResourceId(findInfoListModel.getResourceId())
                            .setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                            .create();
                    // When play completes, onClickPlayVideo runs again for the same item. That
                    // re-checks the network and mode and schedules another start 500 ms later.
                    mVideo.play(MediaPlayRecorderManager.getInstance().getRecordedPosition(recorderModel), findInfoListModel.getInfoVideoMediaUrl(), new DictionaryVideoView.PlayRecorderListener() {
                        @Override
                        public void PlayRecorder(String resourceId, int second) {

                            LogUtil.e("---->", resourceId + "   " + second);

                        }

                        @Override
                        public void playCompleted(String resultId) {
                            onClickPlayVideo(findInfoListModel);
                        }
                    });
                    // 视频播放次数
                    mEventPresenter.onRequestPlayCount(findInfoListModel.getResourceId());
                }
            }, 500);

        }
    }

    /**
     * 打开一个分享的窗口
     */
    private void openShare(final String shareTitle,
                           final String shareDescription,
                           final String shareIconUrl,
                           int shareIcon,
                           final String contentUrl) {
        // Shows the share panel at the bottom of the list. Choosing a platform shares the item as
        // a web page through the Umeng social manager, dismisses the panel and returns true. The
        // result, cancel and dismiss callbacks are empty, so share counts don't change on this
        // route.
        new SharePanelPopupWindow.Builder(getActivityContext())
                .showAtLocation(mRecycler, Gravity.BOTTOM, 0, 0)
                .setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
                    @Override
                    public boolean onUmengSocialShare(SharePanelPopupWindow popupWindow, SHARE_MEDIA shareMedia) {
                        UmengSocialManager.getInstance().open(getActivity())
                                .setShareWeb(shareTitle, shareDescription, shareIconUrl, shareIcon, contentUrl, shareMedia)
                                .result(new UmengSocialManager.ShareResult() {

                                    @Override
                                    public void onResult(SHARE_MEDIA media) {
                                    }
                                })
                                .cancel(new UmengSocialManager.ShareCancel() {
                                    @Override
                                    public void onCancel(SHARE_MEDIA media) {
                                    }
                                })
                                .share();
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

    /**
     * 播放最近的视频
     */
    private void playRecentVideo() {
        // Inline video is played only in single-column mode; the grid has no row chosen for play.
        if (mDoubleLineMode) {
            return;
        }
        if (mRecycler == null || mRecycler == null ||
                !(mRecycler.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) mRecycler.getLayoutManager();
        // Starts from the first visible row and moves to the next one when more than half of a
        // 16:9 media area, width * 9 / 32 pixels, has scrolled above the top. Example: a screen
        // width of 1080 gives 303 pixels, so a first row whose top is at -320 makes the next row
        // the pick.
        int index = manager.findFirstVisibleItemPosition();
        View v = manager.findViewByPosition(index);
        if (v == null || getActivity() == null) {
            return;
        }
        //这个词条的图片高度，是整个屏幕宽度的 9/16
        if (Math.abs(v.getTop()) > getActivity().getResources().getDisplayMetrics().widthPixels * 9 / 32) {
            index++;
        }
        //当最后一个 item 显示时，第一个出现不一致
        //解决办法是：当adapter的持有条目 - 2 = 索引值，且最后一项完全可见，在index的基础上+1

        if (mAdapter != null && mAdapter.getDataListSize() - 2 == index
                && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            // Example: with 10 data rows and the last row fully visible, an index of 8 becomes 9,
            // so the last row is chosen even though the first visible row sits higher.
            index++;
        }

        // Inline video gives way while AudioService is in state 3 or 1; onResume and
        // setUserVisibleHint make the same check.
        int currentVideoState = AudioService.mCurrentState;
        if (currentVideoState == 3 || currentVideoState == 1) {
            return;
        }

        if (mAdapter == null || mAdapter.getDataListSize() <= 0 ||
                mAdapter.getItem(index) == null) {
            return;
        }

        FindInfoListModel findInfoListModel = mAdapter.getItem(index).getData();

        // Leaves the player alone when the pick hasn't changed and it is still playing, so
        // repeated idle scroll events don't restart it. Otherwise the old view is stopped before
        // the switch.
        if (mVideo != null && mVideo.getResourceId().equals(findInfoListModel.getResourceId())) {
            if (mVideo.getPlayer() != null && mVideo.getPlayer().isPlaying()) {
                return;
            }
        }
        if (mVideo != null) {
            mVideo.stop();
        }

        // If the picked row has no view, mVideo keeps the view that was just stopped.
        if (manager.findViewByPosition(index) != null) {
            mVideo = manager.findViewByPosition(index).findViewById(R.id.video_view);
        }
        onClickPlayVideo(findInfoListModel);
    }

    @Override
    public void scrollToTop() {
    }

    @Override
    public void setCanRefreshList(boolean canRefreshList) {


    }

    /**
     * 列表的优化，避免频繁重建 adapter
     */
    private void refreshAdapter() {
        // Keeps the adapter and only clears it when the column mode hasn't changed. Otherwise it
        // builds a new adapter for the mode, sets the matching layout manager, and connects
        // load-more, item events and the end-of-list footer before attaching it.
        if (mAdapter != null && mAdapter.isDoubleLine() == mDoubleLineMode) {
            //如果是同一种模式，则只进行复位的操作
            mAdapter.clear();

        } else {
            //只有在切换状态 双列 单列 切换时 重建 adapter
            mAdapter = new IntegrationAdapter(getActivityContext(), mDoubleLineMode);
            if (mDoubleLineMode) {
                mRecycler.setLayoutManager(mDoubleLineManager);
            } else {
                mRecycler.setLayoutManager(mSingleLineManager);
            }
            // Each load-more signal increments mPageNo before it asks for data, so onFailInfoList
            // has to undo the increment if that page fails.
            mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
                @Override
                public void loadingMore(boolean isLoadingMore) {
                    if (isLoadingMore) {
                        mPageNo++;
                        mPresenter.onRequestInfoList(mUserId, mPageNo);
                    }
                }
            });
            mAdapter.setListener(eventListener);
            mAdapter.setNoMoreData(new NoMoreData(176, 20,
                    R.mipmap.icon_find_list_bottom, 250));
            mRecycler.setAdapter(mAdapter);
        }
    }

    /**
     * States 2, 0, 101 and 102 let video resume when the fragment is visible to the user. States 3
     * and 1 stop the inline video and drop it. All other states are ignored.
     */
    @Override
    public void onAudioPlayerStateListener(ProjectResourceIdModel projectResourceIdModel, int audioPlayerState, String message) {

        if (audioPlayerState == 2 ||
                audioPlayerState == 0 ||
                audioPlayerState == 101 ||
                audioPlayerState == 102) {

            if (getUserVisibleHint()) {
                playRecentVideo();
            }
        } else if (audioPlayerState == 3 ||
                audioPlayerState == 1) {
            if (mVideo != null) {
                mVideo.stop();
                // Setting mVideo to null stops onResume and setUserVisibleHint from replaying
                // through this view. playRecentVideo picks a new one after the next scroll or
                // audio stop.
                mVideo = null;
            }
        }
    }

    /**
     * Binds views first, because initView uses them. Then it creates the presenters, starts the
     * first load, and registers the connectivity receiver and the audio listener that
     * onDestroyView removes.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflating with a null parent means the container's layout params are not applied to the
        // root.
        View root=inflater.inflate(R.layout.fragment_homepage_list, null);
        // The binder is stored in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, root);

        initPresenter();
        initView();


        /*
            网络切换监听
         */
        registerNetWorkReceiver();

        GlobalAudioStateReceiver.addAudioPlayerListener(this);

        return root;
    }

    /**
     * Removes the audio listener and unregisters the connectivity receiver from the activity. The
     * receiver is only unregistered while mRecycler is still bound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GlobalAudioStateReceiver.removeAudioPlayerListener(this);
        if (mRecycler != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onFailInfoList(Throwable e) {
        // Returns early once the views are unbound, so a late failure doesn't touch them.
        if(mLlNoData == null) {
            return;
        }
        // Only a failed first page shows the empty view. Later pages step the page number back and
        // stop the loading footer.
        if (mPageNo == 1) {
            // 请求第一页数据失败
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            // Example: a failed request for page 3 sets mPageNo back to 2, so the next load-more
            // asks for page 3 again.
            mPageNo--;
        }
        mAdapter.setLoadingMore(false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailLike(Throwable e) {
    }

    /**
     * Hides the dialog shown for view type 23 shares, then shows the error message in a toast if
     * there is one.
     */
    @Override
    public void onFailShare(Throwable e) {
        hideLoadingDialog();
        if (e != null && e.getMessage() != null) {
            ShowToast.Short(BaseLibApplication.getApplication(), e.getMessage());
        }
    }

    @Override
    public void onFollowFailed(String errorMsg) {
        ShowToast.Short(BaseLibApplication.getApplication(),errorMsg);
    }

    /**
     * Walks every row and sets the publisher like status on each item by this user, since one
     * publisher can own several rows. Then it redraws the whole list. Only isLike is written to
     * the rows.
     */
    @Override
    public void onFollowSuccess(boolean isFollow, boolean isLike, long userId) {
        if (mAdapter != null && mAdapter.getDataList() != null) {

            for (FocusListModel model : mAdapter.getDataList()) {
                if (model != null && model.getData() != null &&
                        model.getData().getPublisherInfo() != null) {
                    FindInfoListModel findInfoListModel = model.getData();
                    if (userId == findInfoListModel.getPublisherInfo().getUserId()) {
                        findInfoListModel.setPublisherLikeStatus(isLike);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onLikeFailed(FocusListModel likeItem, String errorMsg) {
    }

    /**
     * Finds the row by object identity, keeping the last match, and then applies the same count
     * update as onResponseLike. Example: liking an item with 4 likes sets its status to true and
     * its count to 5, and posts a change count of +1 with change type 2.
     */
    @Override
    public void onLikeSuccess(FocusListModel likeItem, boolean isLike) {
        if (mAdapter == null) {
            return;
        }

        int likePosition = -1;
        for (int i = 0; i < mAdapter.getDataListSize(); i++) {
            if (likeItem == mAdapter.getItem(i)) {
                likePosition = i;
            }
        }


        if (mAdapter.getItem(likePosition) == null || mAdapter.getItem(likePosition)
                .getData() == null) {
            return;
        }
        FocusListModel itemEntity = mAdapter.getItem(likePosition);
        FindInfoListModel findInfoListModel = itemEntity.getData();

        if (isLike == findInfoListModel.isLikeStatus()) {
            // 点赞状态未发生改变（本界面的 点赞 和 列表的点赞，会公用一个方法）
            return;
        }

        int likeNumber = findInfoListModel.getLikeCount();

        findInfoListModel.setLikeStatus(isLike);
        findInfoListModel.setLikeCount(isLike? likeNumber + 1: likeNumber - 1);
        HomePageNumberChangeEvent numberChangeEvent = new HomePageNumberChangeEvent();
        numberChangeEvent.setChangeType(2);
        numberChangeEvent.setChangeCount(isLike ? 1 : -1);
        EventBus.getDefault().post(numberChangeEvent);//如果两个展示点赞的Fragment存在，通过eventBus同步

        // Only the holder currently on screen is redrawn; the adapter is not notified. A row
        // without a holder keeps the updated model but gets no view change here.
        RecyclerView.ViewHolder viewHolder = mRecycler.findViewHolderForAdapterPosition(likePosition);
        if(mDoubleLineMode && mRecycler.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // 双列状态的刷新
            if (viewHolder instanceof BaseAdapterHelper) {
                ((BaseAdapterHelper) viewHolder)
                        .setText(R.id.tv_count_like, TextUtils.getCountString(
                                findInfoListModel.getLikeCount(), getString(R.string.find_string_like)))
                        .setImageResource(R.id.iv_like, isLike ?
                                R.mipmap.icon_find_doubleline_like : R.mipmap.icon_find_doubleline_unlike);
            }
        } else if(!mDoubleLineMode && mRecycler.getLayoutManager() instanceof LinearLayoutManager) {
            // 单行显示
            if (viewHolder instanceof BaseAdapterHelper) {

                BaseAdapterHelper helper = (BaseAdapterHelper) viewHolder;
                // In single-column mode the view ids depend on the row type. dictionaryModule rows
                // use txt_like_num and img_like, the three card types use tv_count_like and
                // iv_like, and other types get no view update.
                switch (itemEntity.getType()) {
                    case "todayCard":
                    case "wonderfulActivity":
                    case "moreContent":
                        helper.setText(R.id.tv_count_like, TextUtils.getCountString(
                                findInfoListModel.getLikeCount(), getString(R.string.find_string_relate_article)))
                                .setImageResource(R.id.iv_like, findInfoListModel.isLikeStatus() ?
                                        R.mipmap.icon_like_select : R.mipmap.dictionary_like_icon);
                        break;
                    case "dictionaryModule":
                        // 词条点赞
                        helper.setText(R.id.txt_like_num, TextUtils.getCountString(
                                findInfoListModel.getLikeCount(), getString(R.string.find_string_relate_article)))
                                .setImageResource(R.id.img_like, findInfoListModel.isLikeStatus() ?
                                        R.mipmap.icon_like_select : R.mipmap.dictionary_like_icon);
                        break;
                }
            }
        }

    }

    /**
     * Saves the first visible position, switches mode, rebuilds or clears the adapter, refills it
     * with the earlier data list and scrolls back. The argument is stored directly as
     * mDoubleLineMode, so true selects the two-column grid.
     */
    @Override
    public void onLinesSet(boolean isOneLineModel) {

        // 查找当前的position，切换后跳转到该position
        int currentPosition = getCurrentPosition();

        mDoubleLineMode = isOneLineModel;
        if (mAdapter != null) {
            // The data list is taken from the current adapter before refreshAdapter runs.
            List<FocusListModel> dataList = mAdapter.getDataList();
            // 刷新 adapter
            refreshAdapter();
            mAdapter.replaceAll(dataList, true);
            mRecycler.scrollToPosition(currentPosition);

            // Auto play waits for the next layout pass, because the new rows have no views until
            // then.
            mRecycler.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself so it runs only once per mode switch.
                            mRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            playRecentVideo();
                        }
                    });
        }
    }

    /**
     * Stops inline video when the fragment pauses; onResume may restart the last played entry.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mVideo != null) {
            mVideo.stop();
        }
    }

    /**
     * Page 1 replaces the list, and later pages are appended. A null or empty page stops the
     * loading footer, and on page 1 it also shows the no-data view. Example: an empty response for
     * page 3 keeps the existing rows and refreshes only the position just after them.
     */
    @Override
    public void onResponseInfoList(List<FocusListModel> focusListModels) {
        if(mAdapter == null) {
            return;
        }
        if (focusListModels == null || focusListModels.size() == 0) {
            // 没有更多数据
            mAdapter.setLoadingMore(false);
            if(mAdapter.getDataListSize() == 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemChanged(mAdapter.getDataListSize());
            }
            if (mPageNo == 1) { // 第一页没有数据
                mLlNoData.setVisibility(View.VISIBLE);
            }
            return;
        }
        mLlNoData.setVisibility(View.GONE);
        if (mPageNo == 1) {
            mAdapter.replaceAll(focusListModels, true);
        } else {
            mAdapter.addAllRange(focusListModels, true);
        }
    }

    /**
     * Applies a like result only if the row at the stored position still has the same resource id,
     * so a list that was reloaded since the tap isn't changed at the wrong row. Returning when the
     * status already matches keeps the count from moving twice.
     */
    @Override
    public void onResponseLike(boolean isLike, String resourceId, int position) {

        if (mAdapter != null && mAdapter.getItem(position) != null
                && mAdapter.getItem(position).getData() != null && mAdapter.getItem(position).getData()
                .getResourceId().equals(resourceId)) {
            FocusListModel itemEntity = mAdapter.getItem(position);

            // 正常的赞处理
            FindInfoListModel findInfoListModel = itemEntity.getData();
            if (isLike == findInfoListModel.isLikeStatus()) {
                // 点赞状态未发生改变（本界面的 点赞 和 列表的点赞，会公用一个方法）
                return;
            }

            int likeNumber = findInfoListModel.getLikeCount();
            findInfoListModel.setLikeStatus(isLike);
            findInfoListModel.setLikeCount(isLike? likeNumber + 1: likeNumber - 1);

            HomePageNumberChangeEvent numberChangeEvent = new HomePageNumberChangeEvent();
            numberChangeEvent.setChangeType(2);
            numberChangeEvent.setChangeCount(isLike ? 1 : -1);
            EventBus.getDefault().post(numberChangeEvent);//如果两个展示点赞的Fragment存在，通过eventBus同步

            RecyclerView.ViewHolder viewHolder = mRecycler.findViewHolderForAdapterPosition(position);
            if(mDoubleLineMode && mRecycler.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                // 双列状态的刷新
                if (viewHolder instanceof BaseAdapterHelper) {
                    ((BaseAdapterHelper) viewHolder)
                            .setText(R.id.tv_count_like, TextUtils.getCountString(
                                    findInfoListModel.getLikeCount(), getString(R.string.find_string_like)))
                            .setImageResource(R.id.iv_like, isLike ?
                                    R.mipmap.icon_find_doubleline_like : R.mipmap.icon_find_doubleline_unlike);
                }
            } else if(!mDoubleLineMode && mRecycler.getLayoutManager() instanceof LinearLayoutManager) {
                // 单行显示
                if (viewHolder instanceof BaseAdapterHelper) {

                    BaseAdapterHelper helper = (BaseAdapterHelper) viewHolder;
                    // Here moreContentNote is grouped with todayCard. The wonderfulActivity and
                    // moreContent case picks its icon from isLike, while the other cases read the
                    // model status, which was just set to the same value.
                    switch (itemEntity.getType()) {
                        case "todayCard":
                        case "moreContentNote":
                            helper.setText(R.id.tv_count_like, TextUtils.getCountString(
                                    findInfoListModel.getLikeCount(), getString(R.string.find_string_relate_article)))
                                    .setImageResource(R.id.iv_like, findInfoListModel.isLikeStatus() ?
                                            R.mipmap.icon_like_select : R.mipmap.dictionary_like_icon);
                            break;
                        case "wonderfulActivity":
                        case "moreContent":
                            helper.setText(R.id.tv_count_like, TextUtils.getCountString(
                                    findInfoListModel.getLikeCount(), getString(R.string.find_string_relate_article)))
                                    .setImageResource(R.id.iv_like, isLike  ?
                                            R.mipmap.icon_like_select : R.mipmap.dictionary_like_icon);
                            break;
                        case "dictionaryModule":
                            // 词条点赞
                            helper.setText(R.id.txt_like_num, TextUtils.getCountString(
                                    findInfoListModel.getLikeCount(), getString(R.string.find_string_relate_article)))
                                    .setImageResource(R.id.img_like, findInfoListModel.isLikeStatus() ?
                                            R.mipmap.icon_like_select : R.mipmap.dictionary_like_icon);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Hides the loading dialog, then opens the big-picture share screen. todayCard and
     * knowledgeCapsule items use the server share image with mode 2. moreContent items use their
     * first image URL with mode 5. Any other type, or a moreContent item without images, opens
     * nothing.
     */
    @Override
    public void onResponseShare(ShareControllerModel shareControllerModel, FocusListModel selectedItem,
                                String pointPageKey) {

        hideLoadingDialog();

        if (selectedItem.getType().equals("todayCard")
                || selectedItem.getType().equals("knowledgeCapsule")) {
            String sharePicUrl = shareControllerModel.shareImge;
            FindShareBigPicFragment.launch(getActivity(),
                    shareControllerModel.shareLink,
                    sharePicUrl, shareControllerModel.mainTitle, shareControllerModel.subHeading,
                    shareControllerModel.subTitle, 2, new FindShareBigPicFragment.OnShareListener() {
                        @Override
                        public void onShareSuccess(SHARE_MEDIA shareMedia) {
                            super.onShareSuccess(shareMedia);
                            // On success, the matching row is found by reference, the share is
                            // reported and the item's share count goes up by one. The on-screen
                            // count is not redrawn here.
                            for (int i = 0; i < mAdapter.getDataListSize(); i++) {
                                FocusListModel itemEntity = mAdapter.getItem(i);
                                if (selectedItem == itemEntity) {
                                    //  更新分享数据
                                    FindInfoListModel entity = selectedItem.getData();
                                    SharePresenter.userShareInfo(getActivityContext(), entity.getResourceId());
                                    entity.setShareCount(entity.getShareCount() + 1);
                                }
                            }

                        }

                        @Override
                        public void onShareCancel(SHARE_MEDIA shareMedia) {
                            super.onShareCancel(shareMedia);
                        }
                    });
        } else {
            if (selectedItem.getType().equals("moreContent") && selectedItem != null
                    && selectedItem.getData() != null && selectedItem.getData().getImageUrl() != null && !selectedItem.getData().getImageUrl().isEmpty()) {
                String shareImage = selectedItem.getData().getImageUrl().get(0).getUrl();

                FindShareBigPicFragment.launch(getActivity(),
                        shareControllerModel.shareLink,
                        shareImage, shareControllerModel.mainTitle,
                        shareControllerModel.subHeading,
                        shareControllerModel.subTitle,
                        5, new FindShareBigPicFragment.OnShareListener() {
                            @Override
                            public void onShareSuccess(SHARE_MEDIA temp) {
                                super.onShareSuccess(temp);
                                // Same update as the todayCard branch: the row is matched by
                                // reference, the share is reported and the share count goes up by
                                // one.
                                for (int i = 0; i < mAdapter.getDataListSize(); i++) {
                                    FocusListModel itemEntity = mAdapter.getItem(i);
                                    if (selectedItem == itemEntity) {
                                        FindInfoListModel entity = selectedItem.getData();
                                        // 同步分享数据
                                        SharePresenter.userShareInfo(getActivityContext(), entity.getResourceId());
                                        entity.setShareCount(entity.getShareCount() + 1);
                                    }
                                }
                            }

                            @Override
                            public void onShareCancel(SHARE_MEDIA shareMedia) {
                                super.onShareCancel(shareMedia);
                            }

                            @Override
                            public void onShareDisMiss() {
                                super.onShareDisMiss();
                            }

                            @Override
                            public void onClickShare(SHARE_MEDIA shareMedia) {
                                super.onClickShare(shareMedia);
                            }
                        });
            }
        }
    }

    /**
     * Restarts the last played entry only when audio is not in state 3 or 1, the fragment is
     * visible to the user, the list is single-column, and both mVideo and mPlayDictionaryModel are
     * set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AudioService.mCurrentState != 3 &&
                AudioService.mCurrentState != 1 && getUserVisibleHint()) {
            if (mDoubleLineMode) {
                return;
            }

            if (mVideo != null && mPlayDictionaryModel != null) {
                // 恢复最近播放的词条视频
                onClickPlayVideo(mPlayDictionaryModel);
            }
        }
    }

    /*
         网络切换监听
     */
    public void registerNetWorkReceiver() {
        // Listens for CONNECTIVITY_ACTION broadcasts on the hosting activity. Each call replaces
        // mReceiver, so every call needs the matching unregister in onDestroyView.
        mReceiver = new NetworkConnectChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(mReceiver, filter);
    }

    /**
     * Hiding stops the inline video. Showing first tries to resume the last played entry. If none
     * is remembered, it plays the first visible row when that row is a dictionaryModule item.
     * Audio in state 3 or 1, or the two-column mode, blocks both paths.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


        if (!isVisibleToUser) {
            if (mVideo != null) {
                mVideo.stop();
            }
        } else { // 对用户可见。

            // 音频正在播放或准备中时，不播放视频。
            if(AudioService.mCurrentState == 3 ||
                    AudioService.mCurrentState == 1) {
                return;
            }

            if (mDoubleLineMode) {
                return;
            }

            if (mVideo != null && mPlayDictionaryModel != null) {
                // 恢复最近播放的词条视频
                onClickPlayVideo(mPlayDictionaryModel);
                return;
            }

            if(mRecycler == null ||
                    !(mRecycler.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
            if(layoutManager == null) {
                return;
            }
            int index = layoutManager.findFirstVisibleItemPosition();
            View v = layoutManager.findViewByPosition(index);
            if(v == null) {
                return;
            }
            if(mAdapter.getItem(index) == null) {
                return;
            }

            // mVideo is taken from the first visible row even when that row isn't a dictionary
            // item, but play only starts for dictionaryModule rows.
            mVideo = v.findViewById(R.id.video_view);
            // 解析第一个索引，如果是 词条，则播放。
            if (mAdapter != null && mAdapter.getDataListSize() > index) {
                if ("dictionaryModule".equals(mAdapter.getItem(index).getType())) {
                    // 是词条项
                    onClickPlayVideo(mAdapter.getItem(index).getData());
                }
            }
        }
    }

    /**
     * Adds spacing chosen from mDoubleLineMode on every layout pass, so switching modes changes
     * the spacing without replacing the decoration. The dp sizes are converted to pixels once, in
     * the constructor.
     */
    public class ItemDecoration extends RecyclerView.ItemDecoration {


        private int count8 = -1;
        private int count2_5 = -1;
        private int count5 = -1;

        public ItemDecoration() {
            count8 = DensityUtil.dpToPx(getActivityContext(), 8);
            count2_5 = DensityUtil.dpToPx(getActivityContext(), 2.5f);
            count5 = DensityUtil.dpToPx(getActivityContext(), 5);
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Grid items get 5 dp above and 2.5 dp on each side. List items get 8 dp below. A view
            // without an adapter position, reported as a negative value, gets no offset.
            if(mDoubleLineMode) {
                int pos = parent.getChildAdapterPosition(view);

                if (pos < 0 || pos > mAdapter.getItemCount()) {
                    return;
                }

                outRect.top = count5;
                outRect.left = count2_5;
                outRect.right = outRect.left;
            } else {
                int pos = parent.getChildAdapterPosition(view);

                if (pos < 0 || pos > mAdapter.getItemCount()) {
                    return;
                }
                outRect.bottom = count8;
            }
        }
    }

    /**
     * Stops inline video when the connection changes to network type 2. No change of network
     * starts play. The private constructor limits creation to the outer fragment.
     */
    public class NetworkConnectChangeReceiver extends BroadcastReceiver {

        private NetworkConnectChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            int netWorkType = NetWorkUtils.getNetworkType(context);

            // 切换到移动网络时停止视频
            if (netWorkType == 2) {
                if (mVideo != null) {
                    mVideo.stop();
                }
            }
        }
    }
}
