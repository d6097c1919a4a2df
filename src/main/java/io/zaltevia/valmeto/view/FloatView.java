/*
 * Shows a mini audio player bar that restores the user's last played item, follows the playback
 * state the audio service broadcasts, and sends play, pause, previous and next requests back to
 * it. The constructor inflates and binds the layout, builds the presenter, restores the item
 * identifiers from the last-played record, and registers two broadcast receivers on the
 * application context. Attaching to a window registers with EventBus and binds AudioService, and
 * the connection then asks for the current state. A play tap either starts from cached
 * daily-recommend data or waits for the presenter's onContentLoaded, with the wait marked in
 * mPendingAction. The identifier fields are shared by every path and are overwritten by restore,
 * by PlayStateReceiver and by video events. The owner must call unregisterReceivers, because
 * nothing in this class calls it.
 */
package io.zaltevia.valmeto.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import io.zaltevia.baselibrary.event.PageScrollEvent;

import io.zaltevia.bean.DailyRecommendAudioTB;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.Json;
import io.zaltevia.bean.LastPlayedAudio;
import io.zaltevia.baselibrary.utils.LogUtils;
import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.valmeto.AudioEventTracker;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AlbumProgramListModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.ContentDetailModel;
import io.zaltevia.valmeto.api.UserGiftCardCountModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.config.AppConfig;
import io.zaltevia.valmeto.contentactivty.AudioPlayPresenter;
import io.zaltevia.valmeto.contentactivty.ContentDetailActivity;
import io.zaltevia.valmeto.contentactivty.ContentDetailContract;
import io.zaltevia.valmeto.contentactivty.ContentIdentityUtils;
import io.zaltevia.dao.DownloadDao;
import io.zaltevia.valmeto.cache.JsonCacheManager;
import io.zaltevia.valmeto.event.AudioSelectEvent;
import io.zaltevia.valmeto.event.PlayStateEvent;
import io.zaltevia.valmeto.growingIO.GrowingIOTracker;
import io.zaltevia.valmeto.helper.AppContextHolder;
import io.zaltevia.valmeto.helper.ImageLoader;
import io.zaltevia.valmeto.media.MediaPlayerNetworkCompat;
import io.zaltevia.valmeto.service.AudioListManager;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.service.UserLastPlayedAudioManager;
import io.zaltevia.valmeto.service.FinalUrlResolver;
import io.zaltevia.valmeto.service.DailyRecommendListManager;
import io.zaltevia.valmeto.service.MediaPlayRecorder;
import io.zaltevia.valmeto.service.ProgramListManager;
import io.zaltevia.valmeto.service.SmallTargetRecordManager;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.utils.AnimationUtils;
import io.zaltevia.valmeto.utils.DensityUtil;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.valmeto.sdk.ubt.collect.UbtCollector;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FloatView extends FrameLayout implements ContentDetailContract.ContentDetailView {
    private static final String LOG_TAG = "FloatView:";
    private static final String PPYUN_SCHEME = "ppyun://";
    private static final String HTTP_SCHEME = "http://";
    private static final String HTTPS_SCHEME = "https://";
    /**
     * Format string that takes the part of the URL after PPYUN_SCHEME; resolveMediaUrl uses it to
     * turn such an address into an m3u8 playlist URL.
     */
    private static final String PPTV_URL_FORMAT = "https://player.pptvyun.com/svc/m3u8player/pl/%s.m3u8";
    private static final long ANIMATION_DURATION = 300L;
    private static final long TRANSITION_DURATION = ANIMATION_DURATION;
    /**
     * Distance in dp that the audio bar slides when it is shown or hidden.
     */
    private static final int SLIDE_OFFSET_DP = 71;
    /**
     * Values for mPendingAction. PENDING_PLAY means a play tap is waiting for content details.
     * PENDING_NEXT and PENDING_PREVIOUS mark a skip, so the next state-1 broadcast is tracked with
     * its own origin code.
     */
    public static final int PENDING_PLAY = 0x3E8;
    public static final int PENDING_NEXT = 0x3E9;
    public static final int PENDING_PREVIOUS = 0x3EA;
    @InjectView(R.id.iv_img)
    ImageView mIvImg;
    @InjectView(R.id.tv_title) TextView mTvTitle;
    @InjectView(R.id.tv_time) TextView mTvTime;
    @InjectView(R.id.iv_play) ImageView mIvPlay;
    @InjectView(R.id.cl_audio) ConstraintLayout mClAudio;
    @InjectView(R.id.rl_root) RelativeLayout mRlRoot;
    @InjectView(R.id.iv_previous) ImageView mIvPrevious;
    @InjectView(R.id.iv_next) ImageView mIvNext;
    @InjectView(R.id.iv_close) ImageView mIvClose;
    @InjectView(R.id.ll_book_content) LinearLayout mLlBookContent;
    /**
     * Media kind of the current item. 0 enables the play button and list navigation, and any other
     * value disables both. Video events set it to 1, and a state-1 broadcast resets it to 0.
     */
    private int mMediaType;
    /**
     * Copy of mClAudio's constraints, taken in the constructor. showCloseButton and
     * hideCloseButton change one connection in it and reapply the whole set.
     */
    private ConstraintSet mConstraintSet;
    /**
     * True between onServiceConnected and onServiceDisconnected. It decides whether playback
     * requests go through bindService or through a broadcast.
     */
    private boolean mServiceBound;
    /**
     * Last state received from PlayStateReceiver. fillPlayIntent picks its action from this value,
     * and onClickPlay skips the mobile-data prompt when it is 3.
     */
    private int mPlaybackState;
    private AudioPlayPresenter mPlayPresenter;
    /**
     * Total length in milliseconds used in video mode; a recorded position at or beyond it is
     * shown as 0.
     */
    private int mTotalDuration;
    private BroadcastReceiver mStateReceiver;
    private PlayProgressReceiver mProgressReceiver;
    private FragmentActivity mActivity;
    /**
     * Set by a previous or next tap, so that the first state-0 broadcast afterwards leaves the
     * play icon unchanged.
     */
    private boolean mSkipStateChange;
    /**
     * Holds 0 or one of the PENDING_* codes.
     */
    private int mPendingAction;
    /**
     * When false, showControls does not slide the bar back in.
     */
    private boolean mScrollEnabled = true;
    /**
     * Identifiers of the current item; 0 or an empty string means absent. A non-empty mResourceId
     * sends the item through the daily-recommend lists; otherwise the album, program and fragment
     * ids are used with the program or audio list managers.
     */
    private Long mFragmentId = 0L;
    private Long mAlbumId = 0L;
    private Long mBookId = 0L;
    private Long mProgramId = 0L;
    private String mClassifyId = "";
    private String mResourceId = "";
    /**
     * Details from the presenter, null until onContentLoaded. onClickPlay uses them directly when
     * they are present.
     */
    private ContentDetailModel mContentDetail;
    /**
     * Cleared after the first audio onContentLoaded, so the stored position is drawn only once;
     * later time text comes from progress broadcasts.
     */
    private boolean mNeedsPositionSync = true;
    /**
     * On connect it requests the current state, so the icon and ids match the service as soon as
     * it can be reached.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mServiceBound = true;
            requestPlayState();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServiceBound = false;
        }
    };

    public FloatView(FragmentActivity activity) {
        this(activity, null);
    }

    public FloatView(FragmentActivity activity, @Nullable AttributeSet attrs) {
        this(activity, attrs, 0);
    }

    /**
     * The activity must also be a SkeletonBaseActivity, because initPresenter casts it. The views
     * must be injected before restoreLastPlayed runs, because it reads the injected fields.
     */
    public FloatView(FragmentActivity activity, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(activity, attrs, defStyleAttr);
        mActivity = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflates view_float into this FrameLayout and injects its views through the generated
        // injector.
        ButterKnife.inject(this, inflater.inflate(R.layout.view_float, this));
        initPresenter();
        restoreLastPlayed();
        registerReceivers();
        mConstraintSet = new ConstraintSet();
        mConstraintSet.clone(mClAudio);
    }

    private void initPresenter() {
        mPlayPresenter = new AudioPlayPresenter(this, (SkeletonBaseActivity) mActivity, false, false);
    }

    /**
     * Rebuilds the bar from the current user's last-played record, or hides it when there is none.
     * For audio without an album, it loads the daily-recommend list for the classify id. Unless
     * the resource is already cached there, it also rebuilds the audio list and, when there is no
     * resource id, requests fragment details. For audio with an album, it prepares the album's
     * program list and requests details. Other media types only request details and disable the
     * controls.
     */
    private void restoreLastPlayed() {
        LastPlayedAudio lastPlayed = UserLastPlayedAudioManager.getInstance().getDataByUserId();
        if (lastPlayed == null) {
            mRlRoot.setVisibility(GONE);
        } else {
            mRlRoot.setVisibility(VISIBLE);
            // Null ids become 0 or an empty string, so later comparisons need no null checks.
            mAlbumId = lastPlayed.getAlbumId() == null ? 0L : lastPlayed.getAlbumId();
            mBookId = lastPlayed.getBookId() == null ? 0L : lastPlayed.getBookId();
            mProgramId = lastPlayed.getProgramId() == null ? 0L : lastPlayed.getProgramId();
            mFragmentId = lastPlayed.getFragmentId() == null ? 0L : lastPlayed.getFragmentId();
            mClassifyId = lastPlayed.getClassifyId() == null ? "" : lastPlayed.getClassifyId();
            mResourceId = lastPlayed.getResourceId() == null ? "" : lastPlayed.getResourceId();
            mMediaType = lastPlayed.getMediaType() == null ? 0 : lastPlayed.getMediaType();
            if (mMediaType == 0) {
                if (mAlbumId == 0) {
                    int source = lastPlayed.getAudioSource();
                    if (StringUtils.isNotEmpty(mClassifyId)) {
                        DailyRecommendListManager.getInstance().setAudioType(source);
                        DailyRecommendListManager.getInstance().getDailyRecommendAudioList(mClassifyId);
                    }
                    // True when the resource is already in the daily-recommend cache. In that case
                    // the list routing and detail load are skipped, because onClickPlay can read
                    // the cached entry.
                    boolean isCatche = false;
                    if (!StringUtils.isEmpty(mResourceId)) {
                        isCatche = DailyRecommendListManager.getInstance().existed(mResourceId);
                    }
                    if (!isCatche) {
                        routeAudioSource(lastPlayed);
                        if (StringUtils.isEmpty(mResourceId)) {
                            mPlayPresenter.loadFragmentDetail(mAlbumId, mProgramId, mFragmentId);
                        }
                    }
                } else {
                    preparePlaylist(mAlbumId, lastPlayed.getAudioSource());
                    mPlayPresenter.loadFragmentDetail(mAlbumId, mProgramId, mFragmentId);
                }
                // Navigation is computed from whatever lists are loaded now; preparePlaylist
                // computes it again once a fetched album list arrives.
                updateNavigation(mResourceId, mAlbumId);
                mIvPlay.setClickable(true);
            } else {
                if (!StringUtils.isEmpty(mResourceId)) {
                    mPlayPresenter.loadResourceDetail(mResourceId);
                } else {
                    mPlayPresenter.loadFragmentDetail(mAlbumId, mProgramId, mFragmentId);
                }
                setNavigationVisible(false, false);
                mIvPlay.setClickable(false);
            }
            showTitleAndCover(lastPlayed.getTitle(), pickCoverUrl(lastPlayed.getTitleImageUrl(), lastPlayed.getBookCoverUrl()));
        }
    }

    /**
     * Returns the book cover only for a plain book item: no album, no resource id, and a non-empty
     * book cover. For example, album 0 with an empty resource id and a book cover set gives the
     * book cover, while album 5 gives the title image.
     */
    private String pickCoverUrl(String titleImageUrl, String bookCoverUrl) {
        if (mAlbumId != 0L || !StringUtils.isEmpty(mResourceId) || !StringUtils.isNotEmpty(bookCoverUrl)) {
            return titleImageUrl;
        }
        return bookCoverUrl;
    }

    /**
     * Loads the cover center-cropped at 36x36 dp with 5 dp rounded corners, and shows the default
     * icon while loading or if loading fails.
     */
    private void showTitleAndCover(String title, String coverUrl) {
        mTvTitle.setText(title);
        ImageLoader.getInstance().load(mActivity, coverUrl, R.mipmap.icon_daily_recommend_radius_5)
                .centerCrop()
                .resize(DensityUtil.dp2px(mActivity, 36), DensityUtil.dp2px(mActivity, 36))
                .transform(new RoundedCornerTransform(DensityUtil.dp2px(mActivity, 5)))
                .error(R.mipmap.icon_daily_recommend_radius_5)
                .placeholder(R.mipmap.icon_daily_recommend_radius_5)
                .into(mIvImg);
    }

    /**
     * Rebuilds AudioListManager's list for the recorded source. For source 1002 it uses downloaded
     * items: a logged-out user gets an empty list and a VIP user gets all downloads. Other users
     * get the free downloads only when the recorded fragment's book id occurs in the cached
     * downloaded-book ids, and an empty list otherwise. Any other source uses the user's own list.
     */
    private void routeAudioSource(LastPlayedAudio lastPlayed) {
        int audioSource = lastPlayed.getAudioSource();
        AudioListManager.getInstance().setAudioType(audioSource);
        switch (audioSource) {
            default:
                AudioListManager.getInstance().setAudioList(AudioListManager.getInstance().getAudioListItemsFormUser());
                break;
            case 1002:
                Long fragmentId = lastPlayed.getFragmentId();
                long bookId = 0;
                if (fragmentId != null && fragmentId > 0) {
                    DownloadV3 downloadV3 = DownloadDao.getInstance().getByFragmentId(fragmentId);
                    if (downloadV3 != null && downloadV3.getBookId() != null) {
                        bookId = downloadV3.getBookId();
                    }
                }
                String downloadBookIds = "";
                Json json = JsonCacheManager.getInstance().getJson("DATA_501");
                if (json != null && StringUtils.isNotEmpty(json.getData())) {
                    downloadBookIds = json.getData();
                }
                boolean containOfflineFragment = false;
                if (StringUtils.isNotEmpty(downloadBookIds) && downloadBookIds.contains(String.valueOf(bookId))) {
                    containOfflineFragment = true;
                }
                if (UserService.getInstance().isLoggedIn()) {
                    if (!UserService.getInstance().getUserBean().getIs_vip()) {  //非会员
                        if (!containOfflineFragment) {
                            AudioListManager.getInstance().cleanAudioList();
                        } else {
                            AudioListManager.getInstance().setAudioList(AudioListManager.getInstance().getAudioListFromDownloadByFree());
                        }
                    } else {
                        AudioListManager.getInstance().setAudioList(AudioListManager.getInstance().getAudioListFromDownload());
                    }
                } else {
                    AudioListManager.getInstance().cleanAudioList();
                }
                break;
        }
    }

    private void setAudioSource(String classifyId, int audioSource) {
        DailyRecommendListManager.getInstance().setAudioType(audioSource);
        DailyRecommendListManager.getInstance().getDailyRecommendAudioList(classifyId);
    }

    /**
     * Fills ProgramListManager only when it is empty, so an existing list is never replaced. For
     * source 1002 the list is built at once from downloads and marked as bought. Otherwise the
     * album's programs (page 1, size 1000) are fetched on the io scheduler, then stored with the
     * server's bought flag on the main thread, and navigation is refreshed. A fetch error is
     * ignored and leaves the list empty, so a later call fetches again.
     */
    private void preparePlaylist(final long albumId, final int sourceType) {
        if (ProgramListManager.getInstance().getProgramList().size() == 0) {
            if (sourceType == 1002) {
                ProgramListManager.getInstance().setProgramList(ProgramListManager.getInstance().getAlbumProgramsFormDownload(albumId), albumId, sourceType, true);
            } else {
                Observable.just(albumId)
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Function<Long, Observable<AlbumProgramListModel>>() {
                            @Override
                            public Observable<AlbumProgramListModel> apply(
                                    @NonNull Long aLong) throws Exception {
                                return AppApi.getAlbumPlayList(getContext(),
                                        UserService.getInstance().getUserBean().getToken(),
                                        aLong, 1, 1000);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<AlbumProgramListModel>() {
                            @Override
                            public void accept(
                                    @NonNull AlbumProgramListModel
                                            albumProgramList) throws Exception {
                                ProgramListManager.getInstance().setProgramList(albumProgramList.programs, albumId,
                                        sourceType, albumProgramList.isBuyed);
                                updateNavigation(mResourceId, albumId);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable)
                                    throws Exception {
                            }
                        });
            }
        }
    }

    /**
     * Both receivers are registered on the application context, so they keep receiving after the
     * activity is gone until unregisterReceivers is called.
     */
    private void registerReceivers() {
        mProgressReceiver = new PlayProgressReceiver();
        MainApplication.getInstance().getApplicationContext()
                .registerReceiver(mProgressReceiver,
                        new IntentFilter("android.intent.action.audio.progress"));

        mStateReceiver = new PlayStateReceiver();
        MainApplication.getInstance().getApplicationContext()
                .registerReceiver(mStateReceiver,
                        new IntentFilter("android.intent.action.audio.statuschange"));
    }

    /**
     * Nulls each receiver after unregistering it, so a second call does nothing instead of
     * unregistering an already removed receiver.
     */
    public void unregisterReceivers() {
        if (mProgressReceiver != null) {
            MainApplication.getInstance().getApplicationContext().unregisterReceiver(mProgressReceiver);
            mProgressReceiver = null;
        }
        if (mStateReceiver != null) {
            MainApplication.getInstance().getApplicationContext().unregisterReceiver(mStateReceiver);
            mStateReceiver = null;
        }
    }

    public void setBottomMargin(int bottomMargin) {
        // The cast to FrameLayout.LayoutParams assumes that mRlRoot's parent is a FrameLayout.
        LayoutParams params = (LayoutParams) mRlRoot.getLayoutParams();
        params.bottomMargin = bottomMargin;
        mRlRoot.setLayoutParams(params);
    }

    /**
     * Paired with onAttachedToWindow, so EventBus holds this view only while it is attached; each
     * new attach registers it again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        LogUtils.debug(LOG_TAG, "onDetachedFromWindow");
    }

    /**
     * The service is bound only while no binding exists. Later attaches reuse the binding and only
     * send the state request.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.debug(LOG_TAG, "onAttachedToWindow");
        EventBus.getDefault().register(this);
        if (mServiceBound) {
            requestPlayState();
        } else {
            Context context = mActivity.getApplicationContext();
            Intent intent = new Intent(context, AudioService.class);
            context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Sends action 7 only to this app's package. Unlike sendControlBroadcast, it carries no item
     * ids.
     */
    private void requestPlayState() {
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra("action", 7);
        intent.setPackage(mActivity.getPackageName());
        mActivity.sendBroadcast(intent);
    }

    /**
     * Slides the bar out and hides the root. Resetting mFragmentId to 0 means the next state
     * broadcast with a fragment id counts as a different item, so its ids, title and cover are
     * taken.
     */
    @OnClick(R.id.iv_close)
    public void onClickClose() {
        hideControls(true);
        mFragmentId = 0L;
        AudioEventTracker.trackFloatClose();
    }

    /**
     * Sends action 12 with the current ids. The two flags make the next state-0 broadcast leave
     * the icon alone and let the next state-1 broadcast log a play with the previous-origin code.
     */
    @OnClick(R.id.iv_previous)
    public void onClickPrevious() {
        sendControlBroadcast(mActivity, 12);
        mSkipStateChange = true;
        mPendingAction = PENDING_PREVIOUS;
        AudioEventTracker.trackFloatPrevious();
    }

    @OnClick(R.id.iv_next)
    public void onClickNext() {
        // Same as onClickPrevious, but with action 11 and PENDING_NEXT.
        sendControlBroadcast(mActivity, 11);
        mSkipStateChange = true;
        mPendingAction = PENDING_NEXT;
        AudioEventTracker.trackFloatNext();
    }

    /**
     * Packs the action together with the classify, resource, fragment and album ids, and limits
     * delivery to this app's package.
     */
    private void sendControlBroadcast(Context context, int state) {
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra("action", state);
        intent.putExtra("classifyId", mClassifyId);
        intent.putExtra("resourceId", mResourceId);
        intent.putExtra("fragmentId", mFragmentId);
        intent.putExtra("albumId", mAlbumId);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Plays or toggles the current item. After the mobile-data check, a resource found in the
     * daily-recommend cache starts straight from that cache. Otherwise, if details are missing, it
     * sets PENDING_PLAY and asks the presenter for them, and onContentLoaded calls this method
     * again once they arrive. The resource path passes the title image as the cover, while the
     * fragment path uses the album cover when an album is set.
     */
    @OnClick(R.id.iv_play)
    public void onClickPlay() {
        // The prompt is skipped when mPlaybackState is 3. While the dialog is up this returns
        // false, and the dialog's confirm button calls this method again.
        if (!confirmMobileDataPlay(mPlaybackState != 3)) {
            return;
        }
        if (StringUtils.isNotEmpty(mResourceId)) {
            boolean resourceChache = DailyRecommendListManager.getInstance().existed(mResourceId);
            if (resourceChache) {
                DailyRecommendAudioTB infoTB = DailyRecommendListManager.getInstance().getDailyRecommendAudioById(mResourceId);
                // The position comes from the recorder keyed only by the resource id, and the
                // classify icon is used for both covers.
                startPlayback(mClassifyId, mResourceId, mFragmentId,
                        infoTB.getMediaUrl(), infoTB.getInfoTitle(),
                        MediaPlayRecorder.getInstance().getRecordedPosition(0L, 0L, mResourceId, 0L), infoTB.getBigClassifyIcon(),
                        infoTB.getBigClassifyIcon(), 0, 0, 0, false, infoTB.getInfoMediaLength());
            } else {
                if (mContentDetail == null) {
                    mPendingAction = PENDING_PLAY;
                    mPlayPresenter.loadResourceDetail(mResourceId);
                } else {
                    startPlayback(mContentDetail.secondId, mContentDetail.resourceId, mContentDetail.fragmentId,
                            mContentDetail.finalMediaUrl, mContentDetail.title,
                            MediaPlayRecorder.getInstance().getRecordedPosition(mContentDetail.bookId, mContentDetail.programId, "", mContentDetail.fragmentId),
                            mContentDetail.titleImageUrl, mContentDetail.albumId == 0 ? mContentDetail.bookCoverUrl : mContentDetail.albumCoverUrl,
                            mContentDetail.albumId, mContentDetail.programId, mContentDetail.bookId, mContentDetail.trial, mContentDetail.duration);
                }
            }
        } else {
            if (mContentDetail == null) {
                mPendingAction = PENDING_PLAY;
                mPlayPresenter.loadFragmentDetail(mAlbumId, mProgramId, mFragmentId);
            } else {
                AudioEventTracker.trackFloatPlay();
                startPlayback(mContentDetail.secondId, mContentDetail.resourceId, mContentDetail.fragmentId,
                        mContentDetail.finalMediaUrl,
                        mContentDetail.title,
                        MediaPlayRecorder.getInstance().getRecordedPosition(mContentDetail.bookId, mContentDetail.programId,
                                mContentDetail.resourceId, mContentDetail.fragmentId),
                        mContentDetail.albumId == 0 ? mContentDetail.titleImageUrl : mContentDetail.albumCoverUrl,
                        mContentDetail.albumId == 0 ? mContentDetail.bookCoverUrl : mContentDetail.albumCoverUrl,
                        mContentDetail.albumId, mContentDetail.programId, mContentDetail.bookId,
                        mContentDetail.trial, mContentDetail.duration);
            }
        }
    }

    /**
     * When no binding exists, the extras go on the intent passed to bindService. When bound, they
     * are sent as a request broadcast to this package. In both cases fillPlayIntent chooses the
     * action from mPlaybackState.
     */
    private void startPlayback(String classifyId, String resourceId, long fragmentId,
                               String audioUrl, String audioName, int position,
                               String coverUrl, String bookCoverUrl, long albumId,
                               long programId, long bookId, boolean trial, long duration) {
        if (!mServiceBound) {
            Context context = mActivity.getApplicationContext();
            Intent intent = new Intent(context, AudioService.class);
            fillPlayIntent(intent, classifyId, resourceId, fragmentId, audioUrl, audioName, position, coverUrl, bookCoverUrl, albumId, programId, bookId, trial, duration);
            context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } else {
            Intent intent = new Intent("android.intent.action.audio.request");
            fillPlayIntent(intent, classifyId, resourceId, fragmentId, audioUrl, audioName, position, coverUrl, bookCoverUrl, albumId, programId, bookId, trial, duration);
            intent.setPackage(mActivity.getPackageName());
            mActivity.sendBroadcast(intent);
        }
    }

    /**
     * Returns false and shows a confirm dialog only on mobile data, when the stored permission
     * flag is off, no local copy exists and isClickResume is true. Confirming stores the flag so
     * later checks pass, then calls onClickPlay again. The dialog is not shown while the activity
     * is finishing, but the method still returns false.
     */
    private boolean confirmMobileDataPlay(boolean isClickResume) {
        int networkType = NetworkUtils.getNetworkType(mActivity);

        // 2: mobile data network
        if (networkType == 2) {
            if (!AppConfig.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO",
                    false) && !hasCachedMedia() && isClickResume) {
                AlertDialog dialog = new AlertDialog.Builder(mActivity,
                        R.style.DialogAlert)
                        .setTitle((CharSequence) null)
                        .setMessage("当前为2G/3G/4G网络," + "使用" + getMediaFileSize() + "M流量播放")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppConfig.getInstance().putBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO",
                                        true);
                                dialog.dismiss();
                                AudioEventTracker.trackMobileDataConfirm();
                                onClickPlay();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                AudioEventTracker.trackMobileDataCancel();
                            }
                        })
                        .create();
                dialog.setCanceledOnTouchOutside(false);
                if (!mActivity.isFinishing()) {
                    dialog.show();
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Size in megabytes for the dialog text: the detail's size when it is nonzero, otherwise the
     * value held by MediaPlayerStateReceiver.
     */
    private int getMediaFileSize() {
        if (mContentDetail != null && mContentDetail.mediaFilesize != 0) {
            return mContentDetail.mediaFilesize;
        }
        return (int) MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize();
    }

    /**
     * True when FinalUrlResolver returns a local URL for the current ids, which lets playback on
     * mobile data go ahead without the prompt.
     */
    private boolean hasCachedMedia() {
        String cached = FinalUrlResolver.getInstance().getLocalUrl(AppContextHolder.getContext(), mResourceId,
                mClassifyId, mAlbumId, mFragmentId);
        if (cached != null) {
            return true;
        }
        return false;
    }

    /**
     * Adds the ids, then chooses the action from mPlaybackState. State 2 sends action 3 with a
     * play event. States 0 and 4 send action 1 with the URL, name, position, covers and duration.
     * Any other state sends action 2 with a pause event. For example, state 3 on album 9 sends
     * action 2 and a pause event of type 2.
     */
    private void fillPlayIntent(Intent intent, String classifyId, String resourceId,
                                long fragmentId, String audioUrl, String audioName, int position,
                                String coverUrl, String bookCoverUrl, long albumId,
                                long programId, long bookId, boolean trial, long duration) {
        intent.putExtra("fragmentId", fragmentId);
        intent.putExtra("albumId", albumId);
        intent.putExtra("programId", programId);
        intent.putExtra("classifyId", classifyId);
        intent.putExtra("resourceId", resourceId);

        // type is 2 for an album, 1 for a book and 3 otherwise, the same mapping as getSourceCode.
        String type = "2";
        if (albumId != 0) { //专辑
            type = "2";
        } else if (bookId != 0) { //书籍
            type = "1";
        } else {
            type = "3";
        }
        switch (mPlaybackState) {

            default:
                intent.putExtra("action", 2);
                UbtCollector.trackPause(type, String.valueOf(bookId), String.valueOf(fragmentId), String.valueOf(programId), String.valueOf(albumId), "7");
                SmallTargetRecordManager.getInstance().uploadPlayRecord(mActivity, UserService.getInstance().getUserBean().getToken());
                break;
            case 2:
                intent.putExtra("action", 3);
                // This tracker event fires only for non-resource items, labelled by whether
                // mAlbumId is above 0.
                if (StringUtils.isEmpty(mResourceId)) {
                    GrowingIOTracker.track("悬浮控件",
                            "音频",
                            mAlbumId > 0 ? "专辑" : "书籍",
                            audioName,
                            mProgramId > 0 ? StringUtils.valueOf(mProgramId) : StringUtils.valueOf(bookId));
                }
                UbtCollector.trackPlay(type, String.valueOf(bookId), String.valueOf(fragmentId), String.valueOf(programId), String.valueOf(albumId), "7");
                SmallTargetRecordManager.getInstance().uploadPlayRecord(mActivity, UserService.getInstance().getUserBean().getToken(), true, bookId, fragmentId);
                break;
            case 0:
            case 4:
                intent.putExtra("action", 1);
                intent.putExtra("audioUrl", audioUrl);
                intent.putExtra("audioName", audioName);
                intent.putExtra("position", position);
                intent.putExtra("coverUrl", coverUrl);
                intent.putExtra("bookCoverUrl", bookCoverUrl);
                intent.putExtra("bookId", bookId);
                intent.putExtra("trial", trial);
                intent.putExtra("duration", duration);
                SmallTargetRecordManager.getInstance().uploadPlayRecord(mActivity, UserService.getInstance().getUserBean().getToken(), true, bookId, fragmentId);
                break;
        }
    }

    /**
     * Inside ContentDetailActivity it posts an AudioSelectEvent so that screen handles the item.
     * Anywhere else it opens ContentDetailActivity, by resource id or by album, program and
     * fragment ids, with the auto-play and from-float extras. getParent must be a ViewGroup.
     */
    @OnClick({R.id.cl_audio, R.id.iv_img})
    public void onClickAudio() {
        if (((ViewGroup) getParent()).getContext() instanceof ContentDetailActivity) {
            EventBus.getDefault().post(new AudioSelectEvent(mResourceId, mAlbumId, mProgramId, mFragmentId, mPlaybackState));
        } else {
            if (!StringUtils.isEmpty(mResourceId)) {
                ContentDetailActivity.startContent(mActivity, mResourceId, "AUTO_PLAY", "FROM_FLOAT_VIEW");
            } else {
                Intent intent = ContentDetailActivity.buildIntent(mActivity, mAlbumId, mProgramId, mFragmentId, "AUTO_PLAY", "FROM_FLOAT_VIEW");
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * State 3 switches the bar to video mode. It reloads the ids from the last-played record,
     * disables play and navigation, shows the recorded position, and hides the close button. Any
     * other state refreshes the time for the same item and brings the close button back.
     */
    @Subscribe
    public void onVideoPlayingEvent(PlayStateEvent event) {
        if (event.getState() == 3) {
            mTotalDuration = event.getDuration();
            LastPlayedAudio lastPlayed = UserLastPlayedAudioManager.getInstance().getDataByUserId();
            if (lastPlayed == null) {
                mRlRoot.setVisibility(GONE);
            } else {
                mMediaType = 1;
                mRlRoot.setVisibility(VISIBLE);
                mAlbumId = lastPlayed.getAlbumId() == null ? 0L : lastPlayed.getAlbumId();
                mBookId = lastPlayed.getBookId() == null ? 0L : lastPlayed.getBookId();
                mProgramId = lastPlayed.getProgramId() == null ? 0L : lastPlayed.getProgramId();
                mFragmentId = lastPlayed.getFragmentId() == null ? 0L : lastPlayed.getFragmentId();
                mClassifyId = lastPlayed.getClassifyId() == null ? "" : lastPlayed.getClassifyId();
                mResourceId = lastPlayed.getResourceId() == null ? "" : lastPlayed.getResourceId();

                setNavigationVisible(false, false);
                mIvPlay.setClickable(false);
                mIvPlay.setImageResource(R.mipmap.icon_audio_pause);
                showTitleAndCover(lastPlayed.getTitle(), pickCoverUrl(lastPlayed.getTitleImageUrl(), lastPlayed.getBookCoverUrl()));
                int position = MediaPlayRecorder.getInstance().getRecordedPosition(mBookId, mProgramId, mResourceId, mFragmentId);
                // A position that is negative or at least the duration is shown as 0; with a
                // duration of 0, every position is shown as 0.
                if (position < 0 || position >= mTotalDuration) {
                    position = 0;
                }
                updateTimeText(position, mTotalDuration);
                // isEnabled also records whether the close button is shown, so its animation runs
                // only when that changes.
                if (mIvClose.isEnabled()) {
                    mIvClose.setEnabled(false);
                    hideCloseButton();
                }
            }
        } else {
            if (ContentIdentityUtils.isSameContent(event.getResourceId(), mResourceId, event.getFragmentId(),
                    mFragmentId)) {
                int position = MediaPlayRecorder.getInstance().getRecordedPosition(mBookId, mProgramId, mResourceId, mFragmentId);
                if (position < 0 || position >= mTotalDuration) {
                    position = 0;
                }
                updateTimeText(position, mTotalDuration);
                if (!mIvClose.isEnabled()) {
                    mIvClose.setEnabled(true);
                    showCloseButton();
                }
            }
        }
    }

    /**
     * Scrolling down slides the bar out but keeps the root visible. Scrolling up slides it back
     * in, subject to mScrollEnabled.
     */
    @Subscribe
    public void onPageSlipEvent(PageScrollEvent pageSlipEvent) {
        if (pageSlipEvent.isPageScrollDown()) {
            hideControls(false);
        } else {
            showControls();
        }
    }

    /**
     * In video mode it first refreshes the time text. It then slides the bar up from
     * SLIDE_OFFSET_DP below, and makes it visible when the animation starts so it can be seen
     * during the slide.
     */
    public void showControls() {
        if (mMediaType == 1) {
            int position = MediaPlayRecorder.getInstance().getRecordedPosition(mBookId, mProgramId, mResourceId, mFragmentId);
            if (position < 0 || position >= mTotalDuration) {
                position = 0;
            }
            updateTimeText(position, mTotalDuration);
        }
        if (mScrollEnabled && mClAudio.getVisibility() != VISIBLE) {
            ObjectAnimator showAnimator = AnimationUtils.translationY(mClAudio,
                    DensityUtil.dp2px(mActivity, SLIDE_OFFSET_DP), 0f, ANIMATION_DURATION, 0);
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mClAudio.setVisibility(VISIBLE);
                }
            });
            showAnimator.start();
        }
    }

    /**
     * Slides the bar down and sets it GONE only when the animation ends; with hideRoot the whole
     * float is hidden too. If the bar is already GONE the method does nothing, so the root stays
     * visible even when hideRoot is true.
     */
    public void hideControls(final boolean hideRoot) {
        if (mClAudio.getVisibility() != GONE) {
            ObjectAnimator hideAnimator = AnimationUtils.translationY(mClAudio, 0f,
                    DensityUtil.dp2px(mActivity, SLIDE_OFFSET_DP), ANIMATION_DURATION,
                    0);
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mClAudio.setVisibility(GONE);
                    if (hideRoot) {
                        mRlRoot.setVisibility(GONE);
                    }
                }
            });
            hideAnimator.start();
        }
    }

    public void setScrollStatus(boolean enableScroll) {
        mScrollEnabled = enableScroll;
    }

    /**
     * Presenter callback. In video mode it sets mTotalDuration and shows the recorded position.
     * For audio it resolves a playable URL, draws the stored position once, makes sure an album's
     * program list is loaded, refreshes title, cover and navigation only on mobile data without
     * permission, and resumes a pending play.
     */
    @Override
    public void onContentLoaded(ContentDetailModel model) {
        mContentDetail = model;
        if (mMediaType == 1) {
            // getMediaDuration is multiplied by 1000 to give milliseconds, so 120 becomes 120000.
            mTotalDuration = (int) (getMediaDuration() * 1000);
            int position = MediaPlayRecorder.getInstance().getRecordedPosition(mBookId, mProgramId, mResourceId, mFragmentId);
            if (position < 0 || position >= mTotalDuration) {
                position = 0;
            }
            updateTimeText(position, mTotalDuration);
        } else {
            // A local URL takes priority, and the first remote media URL is used only when no
            // local one exists.
            mContentDetail.finalMediaUrl = FinalUrlResolver.getInstance().getLocalUrl(AppContextHolder.getContext(), mResourceId, mClassifyId,
                    mContentDetail.albumId, mContentDetail.fragmentId);
            if (mContentDetail.finalMediaUrl == null) {
                if (mContentDetail.mediaUrls != null && !mContentDetail.mediaUrls.isEmpty()) {
                    mContentDetail.finalMediaUrl = resolveMediaUrl(mContentDetail.mediaUrls.get(0));
                }
            }

            if (mNeedsPositionSync) {
                int duration = (int) (getMediaDuration() * 1000);
                int position = MediaPlayRecorder.getInstance().getRecordedPosition(mContentDetail.bookId, mContentDetail.programId,
                        mContentDetail.resourceId, mContentDetail.fragmentId);
                if (position < 0 || position >= duration) {
                    position = 0;
                }
                updateTimeText(position, duration);
                mNeedsPositionSync = false;
            }


            if (mContentDetail.albumId != 0 && ProgramListManager.getInstance().getProgramList().size() == 0) {
                preparePlaylist(mContentDetail.albumId, UserLastPlayedAudioManager.getInstance().getDataByUserId().getAudioSource());
            }
            int networkType = NetworkUtils.getNetworkType(mActivity);
            if (networkType == 2 && !AppConfig.getInstance()
                    .getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)) {
                showTitleAndCover(mContentDetail.title, mContentDetail.albumId == 0 ?
                        mContentDetail.titleImageUrl : mContentDetail.albumCoverUrl);
                updateNavigation(mContentDetail.resourceId, mContentDetail.albumId);
            }

            // Only PENDING_PLAY is acted on. The code is cleared after onClickPlay returns,
            // including when it stopped at the mobile-data dialog.
            switch (mPendingAction) {
                case PENDING_PLAY:
                    onClickPlay();
                    mPendingAction = 0;
                    break;
            }
        }
    }

    @Override
    public void onGiftCardCount(UserGiftCardCountModel model) {

    }

    @Override
    public void onGiftCardError(Throwable throwable) {

    }

    @Override
    public void onLoadError(Throwable throwable) {
        ToastUtils.show(getContext(), throwable.getMessage());
    }

    /**
     * Returns 0 without details. It returns the trial duration for member-only books when the user
     * is not VIP (a null VIP flag counts as not VIP), and for albums that are neither bought nor
     * free. Otherwise it returns the full duration.
     */
    private long getMediaDuration() {
        if (mContentDetail == null) {
            return 0;
        }
        boolean isVip = true;
        if (!(UserService.getInstance().getUserBean().getIs_vip() != null && UserService
                .getInstance().getUserBean().getIs_vip())) {
            isVip = false;
        }
        if (mContentDetail.bookId > 0 && !isVip && mContentDetail.memberOnly) {
            return mContentDetail.trialDuration;
        }
        if (mContentDetail.albumId != 0 && !mContentDetail.isBuyed && !mContentDetail.free) {
            return mContentDetail.trialDuration;
        }
        return mContentDetail.duration;
    }

    /**
     * The scheme check ignores case. For a PPYUN_SCHEME address the rest of the URL fills
     * PPTV_URL_FORMAT, http and https URLs are returned unchanged, and anything else gives null,
     * which leaves finalMediaUrl null.
     */
    private String resolveMediaUrl(String mediaUrl) {
        String lower = mediaUrl.toLowerCase();
        if (lower.startsWith(PPYUN_SCHEME)) {
            return String.format(PPTV_URL_FORMAT, mediaUrl.substring(PPYUN_SCHEME.length()));
        } else if (lower.startsWith(HTTP_SCHEME) || lower.startsWith(HTTPS_SCHEME)) {
            return mediaUrl;
        }
        return null;
    }

    /**
     * Shows the error only when a user action was waiting, then clears that action.
     */
    @Override
    public void onPlayError(Throwable throwable) {
        if (mPendingAction != 0) {
            ToastUtils.show(mActivity, throwable.getMessage());
            mPendingAction = 0;
        }
    }

    private void updateTimeText(int position, int totalDuration) {
        StringBuilder sb = new StringBuilder();
        sb.append(DensityUtil.formatTime(position))
                .append(" / ")
                .append(DensityUtil.formatTime(totalDuration));
        mTvTime.setText(sb.toString());
    }

    /**
     * Same mapping as fillPlayIntent's type: 2 when an album is set, 1 for a book, 3 otherwise.
     */
    private String getSourceCode(long albumId, long bookId) {
        if (albumId != 0) {
            return "2";
        } else if (bookId != 0) {
            return "1";
        } else {
            return "3";
        }
    }

    /**
     * Handles the service's state broadcasts. A broadcast with neither a fragment id nor a
     * resource id is ignored, and state 1 forces audio mode. In audio mode, a broadcast about a
     * different item replaces all ids, the title and the cover. The state is then stored, the icon
     * and close button follow it, and navigation is recomputed.
     */
    public class PlayStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            long fragmentId = bundle.getLong("fragmentId", 0);
            long albumId = bundle.getLong("albumId", 0);
            long programId = bundle.getLong("programId", 0);
            String resourceId = bundle.getString("resourceId");
            String classifyId = bundle.getString("classifyId");
            long bookId = bundle.getLong("bookId", 0);
            int state = bundle.getInt("state", 0);
            LogUtils.debug(LOG_TAG, "State:" + String.valueOf(state));
            if (fragmentId != 0 || !StringUtils.isEmpty(resourceId)) {
                if (state == 1) {
                    mMediaType = 0;
                    mIvPlay.setClickable(true);
                }
                if (mMediaType == 0) {
                    // Counts as the same item when the fragment id is absent or equal and the
                    // resource id is absent or equal. For example, incoming fragment 8 against
                    // current fragment 5 replaces the ids.
                    if ((fragmentId <= 0 || fragmentId == mFragmentId) && (!StringUtils.isNotEmpty(resourceId) || resourceId.equals(mResourceId))) {
                    } else {
                        mAlbumId = albumId;
                        mProgramId = programId;
                        mFragmentId = fragmentId;
                        mResourceId = resourceId;
                        mClassifyId = classifyId;
                        mBookId = bookId;
                        showTitleAndCover(bundle.getString("audioName"),
                                pickCoverUrl(bundle.getString("coverUrl"), bundle.getString("bookCoverUrl")));
                    }

                    mPlaybackState = state;
                    switch (state) {
                        default:
                            mIvPlay.setImageResource(R.mipmap.icon_audio_pause);
                            if (!mIvClose.isEnabled()) {
                                mIvClose.setEnabled(true);
                                showCloseButton();
                            }
                            break;
                        // A skip is tracked on the first state-1 broadcast after the tap, with
                        // origin code 9 for next and 8 for previous, and then cleared. The button
                        // shows and starts an animated drawable.
                        case 1:
                            if (mPendingAction == PENDING_NEXT) {
                                UbtCollector.trackPlay(getSourceCode(albumId, bookId), String.valueOf(bookId), String.valueOf(fragmentId), String.valueOf(programId), String.valueOf(albumId), "9");
                                mPendingAction = 0;
                            } else if (mPendingAction == PENDING_PREVIOUS) {
                                UbtCollector.trackPlay(getSourceCode(albumId, bookId), String.valueOf(bookId), String.valueOf(fragmentId), String.valueOf(programId), String.valueOf(albumId), "8");
                                mPendingAction = 0;
                            }
                            mRlRoot.setVisibility(VISIBLE);
                            mIvPlay.setImageResource(R.drawable.float_audio_progress_bar);
                            ((AnimationDrawable) mIvPlay.getDrawable()).start();
                            break;
                        // Shows the play icon, hides the close button and slides the bar in,
                        // unless scrolling is disabled.
                        case 3:
                            mRlRoot.setVisibility(VISIBLE);
                            mIvPlay.setImageResource(R.mipmap.icon_audio_play);
                            if (mIvClose.isEnabled()) {
                                mIvClose.setEnabled(false);
                                hideCloseButton();
                            }
                            showControls();
                            break;
                        case 0:
                            // mSkipStateChange absorbs exactly one state-0 broadcast after a skip
                            // tap.
                            if (mSkipStateChange) {
                                mSkipStateChange = false;
                            } else {
                                mIvPlay.setImageResource(R.mipmap.icon_audio_pause);
                                if (!mIvClose.isEnabled()) {
                                    mIvClose.setEnabled(true);
                                    showCloseButton();
                                }
                            }
                            break;
                    }
                    updateNavigation(mResourceId, mAlbumId);
                }
            }
        }
    }

    /**
     * Connects the image's left edge to the close button's right edge and animates the relayout on
     * API 19 and above, while fading the close button in.
     */
    private void showCloseButton() {
        mConstraintSet.connect(mIvImg.getId(), ConstraintSet.LEFT, mIvClose.getId(),
                ConstraintSet.RIGHT, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AutoTransition autoTransition = new AutoTransition();
            autoTransition.setDuration(TRANSITION_DURATION);
            TransitionManager.beginDelayedTransition(mClAudio, autoTransition);
        }
        mConstraintSet.applyTo(mClAudio);
        Animator fadeIn = AnimationUtils.alpha(mIvClose, 0f, 1f, ANIMATION_DURATION, 0);
        fadeIn.start();
    }

    private void hideCloseButton() {
        // Target id 0 is ConstraintSet.PARENT_ID, so the image moves to the parent's left edge
        // while the close button fades out.
        mConstraintSet.connect(mIvImg.getId(), ConstraintSet.LEFT, 0, ConstraintSet.LEFT, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AutoTransition autoTransition = new AutoTransition();
            autoTransition.setDuration(TRANSITION_DURATION);
            TransitionManager.beginDelayedTransition(mClAudio, autoTransition);
        }
        mConstraintSet.applyTo(mClAudio);
        Animator fadeOut = AnimationUtils.alpha(mIvClose, 1f, 0f, ANIMATION_DURATION, 0);
        fadeOut.start();
    }

    /**
     * A resource cached in the daily-recommend list uses its index in the list for mClassifyId.
     * With no album, it uses AudioListManager's neighbour lookups around mFragmentId. With an
     * album, it uses the index in ProgramListManager. For example, index 0 in a list of 3 shows
     * next only, and index 2 shows previous only.
     */
    public void updateNavigation(String resourceId, long albumId) {
        if (!StringUtils.isEmpty(resourceId) && DailyRecommendListManager.getInstance().existed(resourceId)) {
            int currentIndex = DailyRecommendListManager.getInstance().getPositionByResourceId(resourceId);
            boolean existPrevious = (currentIndex > 0);
            boolean existNext = !((DailyRecommendListManager.getInstance().getDailyRecommendAudioList(mClassifyId).size() - 1) <= currentIndex);
            setNavigationVisible(existPrevious, existNext);
        } else if (albumId == 0) {
            setNavigationVisible(AudioListManager.getInstance().getPreviousFragmentId(mFragmentId, 0) != null,
                    AudioListManager.getInstance().getNextFragmentId(mFragmentId, 0) != null);
        } else {
            int currentIndex = ProgramListManager.getInstance().getPositionByFragmentId(mFragmentId);
            boolean existPrevious = (currentIndex > 0);
            boolean existNext = !((ProgramListManager.getInstance().getProgramList().size() - 1) <= currentIndex);
            setNavigationVisible(existPrevious, existNext);
        }
    }

    public void setNavigationVisible(boolean existPrevious, boolean existNext) {
        mIvPrevious.setVisibility(existPrevious ? VISIBLE : GONE);
        mIvNext.setVisibility(existNext ? VISIBLE : GONE);
    }

    /**
     * Writes the position and duration from each progress broadcast into the time text, using 0
     * for a missing extra.
     */
    public class PlayProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            int position = bundle.getInt("position", 0);
            int duration = bundle.getInt("duration", 0);

            updateTimeText(position, duration);
        }
    }

    public void hideFloatView() {
        mRlRoot.setVisibility(GONE);
    }

    public void showFloatView() {
        mRlRoot.setVisibility(VISIBLE);
    }

    public long getAlbumId() {
        return mAlbumId;
    }

    public String getClassifyId() {
        return mClassifyId;
    }

    /**
     * True only when both the root and the bar are visible, so a bar slid out by scrolling counts
     * as not showing.
     */
    public boolean isShowing() {
        if (mRlRoot.getVisibility() == VISIBLE && mClAudio.getVisibility() == VISIBLE) {
            return true;
        }
        return false;
    }
}
