/*
 * A floating mini-player bar that shows the most recently played media (cover, title,
 * position/duration) and lets the user open its detail page, open the play list, close the bar or
 * toggle playback. Play state and progress arrive through two app-wide broadcast receivers, a
 * local broadcast triggers a refresh from GlobalLastPlayedMediaManager, and EventBus events show,
 * hide or refresh the bar. Playback commands reach AudioService either in a bind intent, when the
 * service is not yet bound, or as a package-restricted request broadcast. A ContentDetailPresenter
 * loads the detail model lazily; a play click made before it arrives is parked in mTargetCode and
 * replayed by the success callback. Showing and hiding slide the inner container, while the outer
 * root is switched to GONE when there is nothing to show or the user closed the bar.
 */
package io.zaltevia.lib.basic.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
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
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.event.PageScrollEvent;
import io.zaltevia.baselibrary.user.bean.UserGiftCardCountModel;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.util.ObjectsUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.utils.view.ShapeBuilder;
import io.zaltevia.lib.basic.AudioServiceMultiIntent;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.contract.ContentDetailContract;
import io.zaltevia.lib.basic.detail.base.activity.DetailBaseActivity;
import io.zaltevia.lib.basic.event.AutoPlayMediaEvent;
import io.zaltevia.lib.basic.event.ChangeFloatViewVisibleEvent;
import io.zaltevia.lib.basic.event.VideoPlayingEvent;
import io.zaltevia.lib.basic.manager.GlobalLastPlayedMediaManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.manager.SmallTargetRecordManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.model.ContentDetailModel;
import io.zaltevia.lib.basic.model.GlobalLastPlayedMediaModel;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.base.model.AggregateBookPlayListItemModel;
import io.zaltevia.lib.basic.playlist.base.ui.fragment.PlayListDialogFragment;
import io.zaltevia.lib.basic.playlist.find.FindPlayListItemModel;
import io.zaltevia.lib.basic.playlist.knowledgemarket.KMPlayListItemModel;
import io.zaltevia.lib.basic.presenter.ContentDetailPresenter;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, so the presenter's results come back through the onResult
 * callbacks below; the gift-card callbacks are part of the contract but do nothing here.
 */
public class FloatView extends FrameLayout implements ContentDetailContract.ContentDetailView {

    private static final String TAG = "FloatView:";

    /**
     * Compared against a lowercased URL in resolveMediaUrl, so these prefixes must stay lowercase.
     */
    private static final String HTTP_SCHEMA = "http://";
    private static final String HTTPS_SCHEMA = "https://";
    private static final String PPYUN_SCHEMA = "ppyun://";
    /**
     * Format template with one %s, filled with whatever follows the PPYUN_SCHEMA prefix.
     */
    private static final String M3U8_PLAY_URL = "https://player.pptvyun.com/svc/m3u8player/pl/%s.m3u8";

    /**
     * In dp; converted with DensityUtil before each slide, e.g. 71 dp on a density-3 screen is 213
     * px.
     */
    private static final int ANIMATOR_OFFSET_Y = 71;
    /**
     * Milliseconds, shared by both slide animations, the close-button layout transitions and the
     * close-button fade.
     */
    private static final long ANIMATOR_DURATION = 300;
    private static final long ANIMATOR_DURATION_CLOSE_BTN = 300L;
    /**
     * Stored in mTargetCode to mark a play click waiting for the detail request to finish.
     */
    public static final int REQUEST_CODE_CLICK_PLAY = 1000;
    /**
     * Static, so every instance writes the same value; updateProgressDisplays stores each
     * displayed position here in milliseconds, whether it came from the recorder or a progress
     * broadcast.
     */
    public static int mLastPositon;//最新音频的进度

    /**
     * Outer root; while it is GONE, hideFloatView and showFloatView both return at once, and
     * isShowing is false.
     */
    @BindView(R.id.rl_root)
    public RelativeLayout mRlRoot;
    /**
     * Inner container that is slid down and up; its visibility is what showFloatView and
     * hideFloatView check and change.
     */
    @BindView(R.id.cl_audio_root)
    public ConstraintLayout mClAudioRoot;
    @BindView(R.id.cl_audio)
    public ConstraintLayout mClAudio;
    @BindView(R.id.iv_bg)
    public AppCompatImageView mIvBg;
    @BindView(R.id.iv_img)
    public AppCompatImageView mIvImg;
    @BindView(R.id.tv_title)
    public AppCompatTextView mTvTitle;
    @BindView(R.id.tv_time)
    public AppCompatTextView mTvTime;
    @BindView(R.id.iv_list)
    public AppCompatImageView mIvList;
    @BindView(R.id.iv_play)
    public AppCompatImageView mIvPlay;
    @BindView(R.id.iv_close)
    public AppCompatImageView mIvClose;
    @BindView(R.id.ll_book_content)
    public LinearLayoutCompat mLlBookContent;

    /**
     * Cloned from mClAudio in the constructor and then edited in place, so it holds every change
     * made so far (list icon visibility, image left anchor) and each applyTo writes all of them
     * back.
     */
    private ConstraintSet mConstraintSet;

    /**
     * Used for the presenter, dialogs, starting activities and broadcasts; swapped by
     * updateActivityQuote.
     */
    private AppCompatActivity mActivity;
    private PlayProgressReceiver mPlayProgressReceiver;
    private BroadcastReceiver mPlayStateReceiver;
    /**
     * Either 0 or REQUEST_CODE_CLICK_PLAY; set when a play click must wait for the detail model,
     * cleared after the replay or after a failed request.
     */
    private int mTargetCode;
    /**
     * Only gates showFloatView; hiding works whatever its value.
     */
    private boolean mCanScroll = true;
    /**
     * Replaced on every updateView; when the manager has no model an empty one is put here, so
     * later reads do not meet null.
     */
    private GlobalLastPlayedMediaModel mGlobalLastPlayedMediaModel = new GlobalLastPlayedMediaModel();

    /**
     * Set while the hide slide runs (see hideFloatView) and blocks another hide until it ends.
     */
    private boolean mShowAnimStarted;
    /**
     * Set while the show slide runs (see showFloatView) and blocks another show until it ends.
     */
    private boolean mHideAnimStarted;

    private ContentDetailPresenter mPresenter;
    /**
     * Last state taken from PlayStateReceiver, 0 until the first broadcast; onClickPlay,
     * createPlayList, fillPlayerActionIntent and the analytics methods branch on it.
     */
    private int mPlayerState;
    /**
     * Null until the presenter delivers a detail model, and reset to null by PlayStateReceiver
     * when a broadcast has no valid id or a different fragment starts playing.
     */
    private ContentDetailModel mModel;

    /**
     * Chooses, in play and onAttachedToWindow, between binding the service and talking to it by
     * broadcast.
     */
    private boolean serviceBound;

    /**
     * On connect the service is asked for its current state, so the icons match playback that
     * started elsewhere.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            serviceBound = true;
            syncWithService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    /**
     * Re-reads the last played media whenever the local update broadcast arrives.
     */
    private BroadcastReceiver mGlobalLastPlayedMediaUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateView();
        }
    };

    public FloatView(AppCompatActivity activity) {
        this(activity, null);
    }

    public FloatView(AppCompatActivity activity, @Nullable AttributeSet attrs) {
        this(activity, attrs, 0);
    }

    /**
     * Order matters: the layout must be bound before mClAudio is cloned, and the presenter must
     * exist before the detail request at the end.
     */
    public FloatView(AppCompatActivity activity, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(activity, attrs, defStyleAttr);
        mActivity = activity;
        // Inflates the layout into this view and binds both the fields and the @OnClick handlers.
        ButterKnife.bind(this, LayoutInflater.from(activity).inflate(R.layout.view_float, this));

        mConstraintSet = new ConstraintSet();
        mConstraintSet.clone(mClAudio);

        initPresenter();
        updateView();
        initReceiver();

        // After updateView this field is non-null (an empty model replaces null), so the detail
        // request is issued on every construction.
        if (mGlobalLastPlayedMediaModel != null) {
            //根据当前播放的资源id获取playUrl
            mPresenter.onRequestContentDetail(mGlobalLastPlayedMediaModel.getPrIdModel());

        }
    }

    private void initPresenter() {
        // The cast requires the activity to be a SkeletonBaseActivity, otherwise a
        // ClassCastException is thrown here and in updateActivityQuote.
        mPresenter = new ContentDetailPresenter(this, (SkeletonBaseActivity) mActivity, false, false);
    }

    /**
     * The single float view moves to the activity on screen: later requests and dialogs use it.
     */
    public void updateActivityQuote(AppCompatActivity activity) {
        mActivity = activity;
        // A new presenter is built so its callbacks and requests are tied to the new activity.
        initPresenter();
    }

    private void initReceiver() {
        // Registered on the application context so they survive activity changes; they stay until
        // unregisterReceiver is called, and not-exported means other apps cannot send to them.
        Context appContext = BaseLibApplication.getApplication().getApplicationContext();
        mPlayProgressReceiver = new PlayProgressReceiver();
        ContextCompat.registerReceiver(appContext, mPlayProgressReceiver,
                new IntentFilter("android.intent.action.audio.progress"), ContextCompat.RECEIVER_NOT_EXPORTED);
        mPlayStateReceiver = new PlayStateReceiver();
        ContextCompat.registerReceiver(appContext, mPlayStateReceiver,
                new IntentFilter("android.intent.action.audio.statuschange"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // LocalBroadcastManager is a process-wide singleton, so unregistering later through
        // getContext reaches the same instance.
        LocalBroadcastManager.getInstance(mActivity)
                .registerReceiver(mGlobalLastPlayedMediaUpdateReceiver, new IntentFilter("GLOBAL_LAST_PLAYED_MEDIA_UPDATE_ACTION"));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.e(TAG, "onAttachedToWindow");

        // Registered on every attach and removed on every detach; EventBus throws if the same
        // subscriber is registered twice, so these calls must stay paired.
        EventBus.getDefault().register(this);
        // EventBus registration happens first so visibility events still arrive while the bar is
        // hidden; only the service sync is skipped.
        if (!isShowing())
        {
            return;
        }


        if (serviceBound)//已绑定服务时直接同步播放状态
        {
            syncWithService();
        } else
        {
            Context context = mActivity.getApplicationContext();
            // BIND_AUTO_CREATE starts the service if needed; the connection callback then sets
            // serviceBound and requests the state.
            context.bindService(new Intent(context, AudioService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.e(TAG, "onDetachedFromWindow");

        // Pairs with the register call in onAttachedToWindow.
        EventBus.getDefault().unregister(this);
        if (!isShowing())
        {
            return;
        }
    }

    /**
     * Must be called when the bar is discarded, since the receivers live on the application
     * context; the fields are nulled so a second call does not unregister twice, which would
     * throw.
     */
    public void unregisterReceiver() {
        if (mPlayProgressReceiver != null) {
            BaseLibApplication.getApplication().getApplicationContext().unregisterReceiver(mPlayProgressReceiver);
            mPlayProgressReceiver = null;
        }

        if (mPlayStateReceiver != null) {
            BaseLibApplication.getApplication().getApplicationContext().unregisterReceiver(mPlayStateReceiver);
            mPlayStateReceiver = null;
        }

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mGlobalLastPlayedMediaUpdateReceiver);
    }

    /**
     * Runs on the main thread; a null event or a false flag hides the bar but never its root.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeVisibility(ChangeFloatViewVisibleEvent event) {
        boolean showFlag = false;
        if (event != null && event.isVisible()) {
            showFlag = true;
        }
        if (showFlag) {
            showFloatView();
        } else {
            hideFloatView(false);
        }
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread; scrolling down hides
     * the bar, any other scroll shows it.
     */
    @Subscribe
    public void onPageSlipEvent(PageScrollEvent event) {
        if (event.isPageScrollDown()) {
            hideFloatView(false);
        } else {
            showFloatView();
        }
    }

    /**
     * State 3 refreshes the bar and folds away the close button; any other state only matters when
     * the event is for the same resource, fragment and project type as the last played media.
     */
    @Subscribe
    public void onVideoPlayingEvent(VideoPlayingEvent event) {
        if (event.getPlayState() == 3) {
            updateView();
            if (mIvClose.isEnabled()) {
                mIvClose.setEnabled(false);
                hideCloseButton();
            }
        } else if (ObjectsUtils.isSameFragment(event.getResourceId(), mGlobalLastPlayedMediaModel.getPrIdModel()
                .resourceId, event.getFragmentId(), mGlobalLastPlayedMediaModel.getPrIdModel()
                .fragmentId, event.getProjectType(), mGlobalLastPlayedMediaModel.getPrIdModel().projectType)) {
            // The event's duration replaces the stored one so the progress text is recomputed
            // against it.
            mGlobalLastPlayedMediaModel.setPlayerDuration(event.getDuration());
            getProgressToUpdate();
            if (!mIvClose.isEnabled()) {
                mIvClose.setEnabled(true);
                showCloseButton();
            }
        }
    }

    /**
     * Leaves the root visible, so a later showFloatView can slide the bar back in.
     */
    public void hideFloatViewWithNoAnim() {
        mClAudioRoot.setVisibility(View.GONE);
    }

    /**
     * hideRoot is true only from the close button; then the root also becomes GONE, which blocks
     * showFloatView until updateView, a state broadcast or setFloatViewVisible makes it visible
     * again.
     */
    public void hideFloatView(final boolean hideRoot) {
        if (mRlRoot.getVisibility() == View.GONE) {
            return;
        } else if (mClAudioRoot.getVisibility() == View.GONE) {
            return;
        } else if (mShowAnimStarted) {
            return;
        }

        // Slides from 0 to the offset in px, downward, over ANIMATOR_DURATION with no delay.
        ObjectAnimator oa = AnimationUtils
                .translationY(mClAudioRoot, 0, DensityUtil.dpToPx(mActivity, ANIMATOR_OFFSET_Y), ANIMATOR_DURATION,
                        0);
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mShowAnimStarted = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility changes only when the slide ends, so the movement stays on screen
                // until then.
                super.onAnimationEnd(animation);
                //位移GONE
                mClAudioRoot.setVisibility(View.GONE);
                //根布局是否隐藏
                if (hideRoot) {
                    mRlRoot.setVisibility(View.GONE);
                }
                mShowAnimStarted = false;
            }
        });
        oa.start();
    }


    /**
     * Returns without animating when the root is gone, showing is switched off or the bar is
     * already visible.
     */
    public void showFloatView() {

        if (mRlRoot.getVisibility() == View.GONE)//root
        {
            return;
        } else if (!mCanScroll)//开关
        {
            return;
        } else if (mClAudioRoot.getVisibility() == View.VISIBLE)//view
        {
            return;
        }

        // For media type 1 the progress text is refreshed from the recorder before the bar
        // appears.
        if (mGlobalLastPlayedMediaModel.getMediaType() == 1) {
            getProgressToUpdate();
        }

        if (mHideAnimStarted) //显示动画结束时会设置false
        {
            return;
        }

        // Slides from the offset back to 0; the container becomes VISIBLE at animation start, so
        // it never flashes at its resting place first.
        ObjectAnimator oa = AnimationUtils
                .translationY(mClAudioRoot, DensityUtil.dpToPx(mActivity, ANIMATOR_OFFSET_Y), 0, ANIMATOR_DURATION, 0);
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mHideAnimStarted = true;
                mClAudioRoot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mHideAnimStarted = false;
            }
        });
        oa.start();
    }

    /**
     * 点击图片按钮 分辨媒体类型 打开相应的页面
     */
    @OnClick({R.id.cl_audio, R.id.iv_img})
    public void onClickAudio() {
        clickDetailSensorData();
        // Reads the context of the parent view, not mActivity, so it reflects the screen the bar
        // is actually attached to.
        if (((ViewGroup) getParent()).getContext() instanceof DetailBaseActivity) {
            // 如果处于详情
            EventBus.getDefault().post(new AutoPlayMediaEvent(mGlobalLastPlayedMediaModel.getPrIdModel(), mPlayerState));
            return;
        }

        Activity activity = mActivity;
        Intent intent = new ContentDetailMultiIntent.Builder(activity)
                .putProjectType(mGlobalLastPlayedMediaModel.getPrIdModel().projectType)
                .putBookId(mGlobalLastPlayedMediaModel.getPrIdModel().bookId)
                .putAlbumId(mGlobalLastPlayedMediaModel.getPrIdModel().albumId)
                .putProgramId(mGlobalLastPlayedMediaModel.getPrIdModel().programId)
                .putFragmentId(mGlobalLastPlayedMediaModel.getPrIdModel().fragmentId)
                .putResourceId(mGlobalLastPlayedMediaModel.getPrIdModel().resourceId)
                .putAutoPlay(true)
                .putSource("FROM_FLOAT_VIEW")
                .createIntent();
        activity.startActivity(intent);
    }

    /**
     * 解析媒体url
     */
    private String resolveMediaUrl(String url) {
        String lowerUrl = url.toLowerCase();
        if (lowerUrl.startsWith(PPYUN_SCHEMA)) {
            return String.format(M3U8_PLAY_URL, url.substring(PPYUN_SCHEMA.length()));
        } else if (lowerUrl.startsWith(HTTP_SCHEMA) || lowerUrl.startsWith(HTTPS_SCHEMA)) {
            return url;
        } else {
            return null;
        }
    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {
        hideFloatView(true);
        UBT.globalPlayControlClose();
    }

    @OnClick(R.id.iv_list)
    public void onClickList() {
        PlayListDialogFragment.launch(mActivity, "FROM_FLOAT_VIEW");
        hideFloatView(false);

    }

    /**
     * 点击播放暂停按钮
     */
    @OnClick(R.id.iv_play)
    public void onClickPlay() {
        createPlayList();

        boolean isPauseAction = mPlayerState == 3;
        if (!checkNetwork(!isPauseAction)) {
            return;
        }
        //详情数据未加载时先请求，加载成功后再播放
        if (mModel == null) {
            // The success callback sees this code and calls onClickPlay again once mModel is set.
            mTargetCode = REQUEST_CODE_CLICK_PLAY;
            mPresenter.onRequestContentDetail(mGlobalLastPlayedMediaModel.getPrIdModel());
        } else {
            String finalMediaUrl = mModel.finalMediaUrl;
            String audioName = mModel.title;
            int startPosition = MediaPlayRecorderManager.getInstance()
                    .getRecordedPosition(mGlobalLastPlayedMediaModel.getPrIdModel());
            String coverUrl = mGlobalLastPlayedMediaModel.getPlayerCoverUrl();

            // Counted as trial when the model says trial or when it is not free.
            boolean trial = mModel.trial || !mModel.free;
            long duration = mModel.duration;
            // Book content reports its book category; everything else reports its general
            // category, and no second class is ever sent.
            String oneClass = mModel.bookId > 0 ? mModel.bookCategoryName : mModel.categoryName;
            String twoClass = null;
            play(finalMediaUrl, audioName, startPosition, coverUrl, trial, duration, oneClass, twoClass);
            clickPlaySensorData();
        }
    }

    /**
     * Only acts when no state has been received yet (state 0) and the stored play-list type is 0;
     * it adds the last played media as a single entry whose list type depends on the project type.
     */
    private void createPlayList() {
        if (mPlayerState == 0) {
            if (mGlobalLastPlayedMediaModel.getPlayListResType() != 0) {
                return;
            }
            switch (mGlobalLastPlayedMediaModel.getProjectType()) {
                case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                    new PlayListCreator<KMPlayListItemModel>().addSingle(103,
                            String.valueOf(mGlobalLastPlayedMediaModel.getAlbumId()), "", mGlobalLastPlayedMediaModel,
                            KMPlayListItemModel.class);
                    break;
                case ProjectResourceHelper.ProjectTypeValue.BOOK_365: {
                    int listType = 1;
                    new PlayListCreator<AggregateBookPlayListItemModel>().addSingle(listType, "", "",
                            mGlobalLastPlayedMediaModel, AggregateBookPlayListItemModel.class);
                }
                break;
                case ProjectResourceHelper.ProjectTypeValue.FIND: {
                    int listType;
                    // 202 is used only when the detail model is loaded and its daily-recommend
                    // flag is true; otherwise 205.
                    if (mModel == null || !mModel.everyDayRecommandStatus) {
                        listType = 205;
                    } else {
                        listType = 202;
                    }
                    new PlayListCreator<FindPlayListItemModel>().addSingle(listType,
                            mGlobalLastPlayedMediaModel.getClassifyId(), "", mGlobalLastPlayedMediaModel,
                            FindPlayListItemModel.class);
                }
                break;
                case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                    new PlayListCreator<AggregateBookPlayListItemModel>().addSingle(1,
                            "", "", mGlobalLastPlayedMediaModel, AggregateBookPlayListItemModel.class);
                    break;
                default:
                    // Propagates out of onClickPlay, so a project type missing from this switch
                    // ends the click with an exception.
                    throw new IllegalStateException("Unexpected value: " + mGlobalLastPlayedMediaModel.getProjectType());
            }
        }
    }

    /**
     * When unbound, the command rides on the bind intent; when bound, it is sent as a broadcast,
     * so the service gets the same extras either way.
     */
    private void play(String audioUrl, String audioName, int startPosition, String coverUrl, boolean trial,
            long duration, String oneClass, String twoClass) {

        if (!serviceBound) {
            Context applicationContext = mActivity.getApplicationContext();

            AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder(applicationContext,
                    AudioService.class);

            fillPlayerActionIntent(builder, audioUrl, audioName, startPosition, coverUrl, trial, duration, oneClass,
                    twoClass);
            applicationContext.bindService(builder.createIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
        } else {

            AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent
                    .Builder("android.intent.action.audio.request");
            fillPlayerActionIntent(builder, audioUrl, audioName, startPosition, coverUrl, trial, duration, oneClass,
                    twoClass);
            Intent requestIntent = builder.createIntent();
            // Setting the package keeps the request broadcast inside this app.
            requestIntent.setPackage(mActivity.getPackageName());
            mActivity.sendBroadcast(requestIntent);
        }

    }

    /**
     * Adds ids and classes, then picks the service action from mPlayerState: 0, 4 and 101 start
     * playback with full media details, 2 and 102 resume, and every other state, 1 and 3 included,
     * pauses.
     */
    private void fillPlayerActionIntent(AudioServiceMultiIntent.Builder builder, String audioUrl, String audioName,
            int startPosition, String coverUrl, boolean trial, long duration, String oneClass, String twoClass) {

        builder.putProjectResourceIdModel(mGlobalLastPlayedMediaModel.getPrIdModel())
                .putOneClass(oneClass)//用于音频服务
                .putTwoClass(twoClass)
                .putParentClassifyName(mGlobalLastPlayedMediaModel.getParentClassifyName());

        String commonType;

        // Same rule as getCommonType: a non-zero album id wins, then a non-zero book id, else "3";
        // e.g. albumId 0 and bookId 7 give "1". It is sent only with resume and pause events.
        if (mGlobalLastPlayedMediaModel.getPrIdModel().albumId != 0) {
            commonType = "2";
        } else if (mGlobalLastPlayedMediaModel.getPrIdModel().bookId != 0) {
            commonType = "1";
        } else {
            commonType = "3";
        }

        switch (mPlayerState) {
            case 0: {
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                        .putAudioUrl(audioUrl)
                        .putAudioName(audioName)
                        .putStartPosition(startPosition)
                        .putPlayerCoverUrl(coverUrl)
                        .putTrial(trial)
                        .putDuration(duration);
                // Start and resume upload a play record with the book and fragment ids, while
                // pause uses the shorter overload.
                SmallTargetRecordManager.getInstance()
                        .uploadPlayRecord(mActivity, UserService.getInstance().getUserBean().getToken(), true,
                                mGlobalLastPlayedMediaModel.getPrIdModel().bookId,
                                mGlobalLastPlayedMediaModel.getPrIdModel().fragmentId);
            }
            break;
            case 2:
            case 102: {
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME);
                CustomEventSender.savePlayclickEvent(commonType,
                        String.valueOf(mGlobalLastPlayedMediaModel.getPrIdModel().bookId),
                        String.valueOf(mGlobalLastPlayedMediaModel.getPrIdModel().fragmentId),
                        String.valueOf(mGlobalLastPlayedMediaModel.getPrIdModel().programId),
                        String.valueOf(mGlobalLastPlayedMediaModel.getPrIdModel().albumId),
                        "7",
                        mGlobalLastPlayedMediaModel.getPrIdModel().resourceId);
                SmallTargetRecordManager.getInstance()
                        .uploadPlayRecord(mActivity, UserService.getInstance().getUserBean().getToken(), true,
                                mGlobalLastPlayedMediaModel.getPrIdModel().bookId,
                                mGlobalLastPlayedMediaModel.getPrIdModel().fragmentId);
            }
            break;
            case 4:
            case 101: {
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                        .putAudioUrl(audioUrl)
                        .putAudioName(audioName)
                        .putStartPosition(startPosition)
                        .putPlayerCoverUrl(coverUrl)
                        .putTrial(trial)
                        .putDuration(duration);
                SmallTargetRecordManager.getInstance()
                        .uploadPlayRecord(mActivity, UserService.getInstance().getUserBean().getToken(), true,
                                mGlobalLastPlayedMediaModel.getPrIdModel().bookId,
                                mGlobalLastPlayedMediaModel.getPrIdModel().fragmentId);
            }
            break;
            default:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
                CustomEventSender.savePauseclickEvent(commonType,
                        String.valueOf(mGlobalLastPlayedMediaModel.getPrIdModel().bookId),
                        String.valueOf(mGlobalLastPlayedMediaModel.getPrIdModel().fragmentId),
                        String.valueOf(mGlobalLastPlayedMediaModel.getPrIdModel().programId),
                        String.valueOf(mGlobalLastPlayedMediaModel.getPrIdModel().albumId),
                        "7",
                        mGlobalLastPlayedMediaModel.getPrIdModel().resourceId);
                SmallTargetRecordManager.getInstance()
                        .uploadPlayRecord(mActivity, UserService.getInstance().getUserBean().getToken());
                break;
        }


    }

    /**
     * Album first, then book: (5, 9) gives "2", (0, 9) gives "1", (0, 0) gives "3".
     */
    private String getCommonType(long albumId, long bookId) {
        return albumId != 0L ? "2" : bookId != 0L ? "1" : "3";
    }

    @Override
    public void onResultContentDetailSuccess(ContentDetailModel model) {

        mModel = model;
        // getMediaDuration's value is scaled by 1000, e.g. 300 becomes 300000 before the progress
        // text is rebuilt.
        mGlobalLastPlayedMediaModel.setPlayerDuration(getMediaDuration() * 1000L);
        getProgressToUpdate();
        // For media type 1 the method stops here, so finalMediaUrl and mTargetCode stay untouched.
        if (mGlobalLastPlayedMediaModel.getMediaType() == 1) {
            return;
        }
        //本地下载
        mModel.finalMediaUrl = DownloadManager.getInstance()
                .getLocalFilePath(UserService.getUserId(),
                        mGlobalLastPlayedMediaModel.getPrIdModel().resourceId,
                        mGlobalLastPlayedMediaModel.getPrIdModel().projectType,
                        mGlobalLastPlayedMediaModel.getPrIdModel().fragmentId);
        //依赖上面的代码
        if (mModel.finalMediaUrl == null && mModel.mediaUrls != null && !mModel.mediaUrls.isEmpty()) {
            // Only the first listed URL is tried; an unknown scheme leaves finalMediaUrl null.
            mModel.finalMediaUrl = resolveMediaUrl(mModel.mediaUrls.get(0));
        }

        // mModel is now set, so the replayed onClickPlay takes the play branch instead of
        // requesting again; the code is cleared only after that call.
        if (mTargetCode == REQUEST_CODE_CLICK_PLAY) {
            onClickPlay();
            mTargetCode = 0;
        }
    }

    @Override
    public void onResultUserGiftCardCountSuccess(UserGiftCardCountModel model) {

    }

    @Override
    public void onResultUserGiftCardCountFail(Throwable error) {

    }

    /**
     * The error message is shown only while the bar is visible.
     */
    @Override
    public void onResultContentDetailEmpty(Throwable error) {
        if (isShowing()) {
            ShowToast.Short(getContext(), error.getMessage());
        }
    }

    @Override
    public void onResultContentDetailFailed(Throwable error) {
        // Failures are reported only when a click was waiting; clearing the code stops a later
        // success from auto-playing.
        if (mTargetCode != 0) {
            if (isShowing()) {
                ShowToast.Short(getContext(), error.getMessage());
            }

            mTargetCode = 0;
        }
    }

    /**
     * 按最近播放的媒体刷新浮窗
     */
    private void updateView() {
        mGlobalLastPlayedMediaModel = GlobalLastPlayedMediaManager.getGlobalLastPlayedMediaModel();
        if (mGlobalLastPlayedMediaModel == null) {
            mGlobalLastPlayedMediaModel = new GlobalLastPlayedMediaModel();
            //设置GONE
            mRlRoot.setVisibility(View.GONE);
            return;
        } else {
            mRlRoot.setVisibility(View.VISIBLE);
        }


        // Only type 0 shows the list icon and lets the play button take clicks;
        // clickDetailSensorData relies on this clickable flag.
        if (mGlobalLastPlayedMediaModel.getMediaType() == 0) {
            mConstraintSet.setVisibility(R.id.iv_list, View.VISIBLE);
            mConstraintSet.applyTo(mClAudio);
            mIvPlay.setClickable(true);
        } else {
            mConstraintSet.setVisibility(R.id.iv_list, View.GONE);
            mConstraintSet.applyTo(mClAudio);
            mIvPlay.setClickable(false);
        }

        //加载播放信息
        if (mActivity != null && !mActivity.isDestroyed())
        {
            Context context = mActivity.getApplicationContext();
            FdImageLoader.with(context).loadModel(mGlobalLastPlayedMediaModel.getPlayerCoverUrl()).placeholder(
                    R.mipmap.icon_daily_recommend_radius_5).errorPic(R.mipmap.icon_daily_recommend_radius_5).into(mIvImg);
            FdImageLoader.with(context).loadModel(mGlobalLastPlayedMediaModel.getPlayerCoverUrl()).imageRadius(8)
                    .blurValue(100).into(mIvBg);


            // Draws a rounded background of 8 dp behind the audio row.
            ShapeBuilder.builder().type(0).solid(getResources().getColor(R.color.color_EEEEEE_80PER))
                    .radius(DensityUtil.dpToPx(mActivity, 8)).into(mClAudio);
        }

        //设置资源
        mTvTitle.setText(mGlobalLastPlayedMediaModel.getPlayerMediaName());
        getProgressToUpdate();
    }

    // 埋点

    /**
     * 通过resourceId和bookid
     * 资源来源resoucerId
     * 没有资源id  安照图书来
     */
    public void clickDetailSensorData() {

        if (mIvPlay.isClickable()) {
            return;
        }
        if (mPlayerState == 3) {
            return;
        }
        if (mModel == null) {
            return;
        }


        if (StringUtil.isNotEmpty(mGlobalLastPlayedMediaModel.getPrIdModel().resourceId)) {
            if (mPlayerState == 3) {
                SensorDataWrapper.controlPlayEnd("\u53d1\u73b0", "\u89c6\u9891", mModel.title//资源名
                        , mModel.resourceId,////id
                        mModel.firstClassifyName,//一级分类
                        mModel.secondClassifyName,//二级分类
                        null,//专栏
                        "\u60ac\u6d6e\u63a7\u4ef6",
                        "\u6b63\u5f0f");
            } else {
                SensorDataWrapper.controlPlayStart("\u53d1\u73b0", "\u89c6\u9891", mModel.title//资源名
                        , mModel.resourceId,////id
                        mModel.firstClassifyName,//一级分类
                        mModel.secondClassifyName,//二级分类
                        null,//专栏
                        "\u60ac\u6d6e\u63a7\u4ef6",
                        null,
                        "\u6b63\u5f0f");
            }

        } else if (mGlobalLastPlayedMediaModel.getPrIdModel().bookId > 0) {

            // FEIFAN projects get a different category label from other book-based projects.
            String secondCategoryName = mModel.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN ? "\u975e\u51e1" : "\u4e66\u7c4d";

            if (mPlayerState == 3) {//播放结束
                SensorDataWrapper.controlPlayEnd(secondCategoryName, "\u89c6\u9891",
                        mModel.title, //资源名
                        StringUtil.makeSafe(mModel.bookId),////id
                        mModel.bookCategoryName,//一级分类
                        null,//二级分类
                        null,//专栏
                        "\u60ac\u6d6e\u63a7\u4ef6",
                        mModel.trial ? "\u8bd5\u542c" : "\u6b63\u5f0f");
            } else {
                SensorDataWrapper.controlPlayStart(secondCategoryName, "\u89c6\u9891",
                        mModel.title, //资源名
                        StringUtil.makeSafe(mModel.bookId),////id
                        mModel.bookCategoryName,//一级分类
                        null,//二级分类
                        null,//专栏
                        "\u60ac\u6d6e\u63a7\u4ef6",
                        null,
                        mModel.trial ? "\u8bd5\u542c" : "\u6b63\u5f0f");
            }
        } else if (mGlobalLastPlayedMediaModel.getPrIdModel().programId > 0) {
            if (mPlayerState == 3) {
                SensorDataWrapper.controlPlayEnd("\u8bfe\u7a0b\u8282\u76ee",
                        "\u89c6\u9891",
                        mModel.title, //资源名
                        StringUtil.makeSafe(mModel.programId),////id
                        mModel.categoryName,//一级分类
                        null,//二级分类
                        StringUtil.makeSafe(mModel.albumId),//专栏
                        "\u60ac\u6d6e\u63a7\u4ef6",
                        "\u6b63\u5f0f");
            } else {

                SensorDataWrapper.controlPlayStart("\u8bfe\u7a0b\u8282\u76ee",
                        "\u89c6\u9891",
                        mModel.title, //资源名
                        StringUtil.makeSafe(mModel.programId),////id
                        mModel.categoryName,//一级分类
                        null,//二级分类
                        StringUtil.makeSafe(mModel.albumId),//专栏
                        "\u60ac\u6d6e\u63a7\u4ef6",
                        mModel.categoryName,
                        "\u6b63\u5f0f");
            }
        }

    }

    /**
     * 独立数据源
     */
    public void clickPlaySensorData() {
        if (StringUtil.isNotEmpty(mModel.resourceId)) {
            if (mPlayerState == 3) {
                SensorDataWrapper.controlPlayEnd("\u53d1\u73b0", "\u97f3\u9891", mModel.title//资源名
                        , mModel.resourceId,////id
                        mModel.firstClassifyName,//一级分类
                        mModel.secondClassifyName,//二级分类
                        null,//专栏
                        "\u60ac\u6d6e\u63a7\u4ef6",
                        "\u6b63\u5f0f");
            } else {
                SensorDataWrapper.controlPlayStart("\u53d1\u73b0", "\u97f3\u9891", mModel.title//资源名
                        , mModel.resourceId,////id
                        mModel.firstClassifyName,//一级分类
                        mModel.secondClassifyName,//二级分类
                        null,//专栏
                        "\u60ac\u6d6e\u63a7\u4ef6",
                        null,
                        "\u6b63\u5f0f");
            }

        } else if (mModel.bookId > 0) {

            // Same FEIFAN choice of label as in clickDetailSensorData.
            String secondCategoryName = mModel.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN ? "\u975e\u51e1" : "\u4e66\u7c4d";

            if (mPlayerState == 3) {//播放结束
                SensorDataWrapper.controlPlayEnd(secondCategoryName, "\u97f3\u9891",
                        mModel.title, //资源名
                        StringUtil.makeSafe(mModel.bookId),////id
                        mModel.bookCategoryName,//一级分类
                        null,//二级分类
                        null,//专栏
                        "\u60ac\u6d6e\u63a7\u4ef6",
                        mModel.trial ? "\u8bd5\u542c" : "\u6b63\u5f0f");
            } else {
                SensorDataWrapper.controlPlayStart(secondCategoryName, "\u97f3\u9891",
                        mModel.title, //资源名
                        StringUtil.makeSafe(mModel.bookId),////id
                        mModel.bookCategoryName,//一级分类
                        null,//二级分类
                        null,//专栏
                        "\u60ac\u6d6e\u63a7\u4ef6",
                        null,
                        mModel.trial ? "\u8bd5\u542c" : "\u6b63\u5f0f");
            }
        } else if (mModel.programId > 0) {
            if (mPlayerState == 3) {
                SensorDataWrapper
                        .controlPlayEnd("\u8bfe\u7a0b\u8282\u76ee", "\u97f3\u9891", mModel.title, //资源名
                                StringUtil.makeSafe(mModel.programId),////id
                                mModel.categoryName,//一级分类
                                null,//二级分类
                                StringUtil.makeSafe(mModel.albumId),//专栏
                                "\u60ac\u6d6e\u63a7\u4ef6",
                                "\u6b63\u5f0f");
            } else {

                SensorDataWrapper
                        .controlPlayStart("\u8bfe\u7a0b\u8282\u76ee", "\u97f3\u9891", mModel.title, //资源名
                                StringUtil.makeSafe(mModel.programId),////id
                                mModel.categoryName,//一级分类
                                null,//二级分类
                                StringUtil.makeSafe(mModel.albumId),//专栏
                                "\u60ac\u6d6e\u63a7\u4ef6",
                                mModel.bindingTitle,
                                "\u6b63\u5f0f");
            }


        }


    }




    /**
     * 读取记录的播放进度，更新进度显示
     */
    private void getProgressToUpdate() {
        int startPosition = MediaPlayRecorderManager.getInstance().getRecordedPosition(mGlobalLastPlayedMediaModel
                .getPrIdModel());
        if (startPosition < 0 || startPosition >= mGlobalLastPlayedMediaModel.getPlayerDuration()) {
            startPosition = 0;
        }
        // The long duration is cast to int for display.
        updateProgressDisplays(startPosition, (int) (mGlobalLastPlayedMediaModel.getPlayerDuration()));
    }

    public ProjectResourceIdModel getProjectResourceIdModel() {
        return mGlobalLastPlayedMediaModel.getPrIdModel();
    }

    public String getClassifyId() {
        return mGlobalLastPlayedMediaModel.getPrIdModel().classifyId;
    }

    public long getAlbumId() {
        return mGlobalLastPlayedMediaModel.getPrIdModel().albumId;
    }

    /**
     * The cast requires mRlRoot's layout params to be FrameLayout ones.
     */
    public void setBottomMargin(int bottom) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRlRoot.getLayoutParams();
        layoutParams.bottomMargin = bottom;
        mRlRoot.setLayoutParams(layoutParams);
    }

    /**
     * True only when both the root and the sliding container are visible.
     */
    public boolean isShowing() {
        return mRlRoot.getVisibility() == View.VISIBLE && mClAudioRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * Only stops showFloatView; hiding and updates still run.
     */
    public void setScrollStatus(boolean canScroll) {
        mCanScroll = canScroll;
    }

    /**
     * Both values are in milliseconds and shown as "position / duration"; the position is also
     * saved in the shared static field.
     */
    private void updateProgressDisplays(int startPosition, int duration) {
        String mediaPosition = TimeUtils.millsecondsToStr(startPosition) + " / " + TimeUtils.millsecondsToStr(duration);
        mTvTime.setText(mediaPosition);
        mLastPositon = startPosition;
    }

    /**
     * 显示播放/暂停按钮
     */
    public class PlayStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            ProjectResourceIdModel projectResourceIdModel = (ProjectResourceIdModel) intent
                    .getSerializableExtra("projectResourceIdModel");
            int state = bundle.getInt("state", 0);

            // Without a usable id the model is dropped and the method returns before mPlayerState
            // or the icons change.
            if (projectResourceIdModel == null) {
                mModel = null;
                return;
            }
            if (!projectResourceIdModel.isValidUnitId()) {
                mModel = null;
                return;
            }

            LogUtil.e(TAG, "projectResourceIdModel.fragmentId: " + projectResourceIdModel.fragmentId);
            LogUtil.e(TAG, "audioName: " + bundle.getString("audioName"));
            LogUtil.e(TAG, "mProjectResourceIdModel.fragmentId: " + projectResourceIdModel.fragmentId);
            LogUtil.e(TAG, "State:" + state);


            // Compared against the stored model before updateView replaces it, so a new fragment
            // is detected.
            boolean sameFragment = ObjectsUtils
                    .isSameFragment(projectResourceIdModel.resourceId, mGlobalLastPlayedMediaModel.getPrIdModel()
                            .resourceId, projectResourceIdModel.fragmentId, mGlobalLastPlayedMediaModel
                            .getPrIdModel().fragmentId, projectResourceIdModel.projectType,
                            mGlobalLastPlayedMediaModel.getPrIdModel().projectType);
            LogUtil.e(TAG, "sameFragment: " + sameFragment);


            // A different fragment starting to play (state 1) reloads the last played media and
            // drops the stale detail model.
            if (!sameFragment && state == 1) {

                updateView();

                mModel = null;
            }
            // Requests details without setting mTargetCode, so their arrival only updates duration
            // and URL and never starts playback.
            if (mModel == null && state == 1)
            {

                LogUtil.e(TAG, "PlayStateReceiver onRequestContentDetail");

                mPresenter.onRequestContentDetail(mGlobalLastPlayedMediaModel.getPrIdModel());
            }

            mPlayerState = state;
            switch (mPlayerState) {
                case 1:
                    mRlRoot.setVisibility(View.VISIBLE);
                    // The drawable resource must be an AnimationDrawable, otherwise the cast below
                    // throws.
                    mIvPlay.setImageResource(R.drawable.float_audio_progress_bar);

                    AnimationDrawable mAnimationDrawable = ((AnimationDrawable) mIvPlay.getDrawable());
                    mAnimationDrawable.start();
                    break;
                case 3:
                    // State 3 also makes the root visible again and folds away the close button.
                    mRlRoot.setVisibility(View.VISIBLE);
                    mIvPlay.setImageResource(R.mipmap.icon_float_play);

                    if (mIvClose.isEnabled()) {
                        mIvClose.setEnabled(false);
                        hideCloseButton();
                    }
                    break;
                // Every other state shows this icon and brings the close button back.
                default:
                    mIvPlay.setImageResource(R.mipmap.icon_float_pause);

                    if (!mIvClose.isEnabled()) {
                        mIvClose.setEnabled(true);
                        showCloseButton();
                    }
                    break;
            }
        }
    }

    /**
     * The image is pinned to the parent's left edge; the delayed transition must begin before
     * applyTo so the layout change is animated, and the close button fades out over the same 300
     * ms.
     */
    private void hideCloseButton() {
        mConstraintSet.connect(R.id.iv_img, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AutoTransition autoTransition = new AutoTransition();
            autoTransition.setDuration(ANIMATOR_DURATION);
            TransitionManager.beginDelayedTransition(mClAudio, autoTransition);
        }
        mConstraintSet.applyTo(mClAudio);
        AnimationUtils.alpha(mIvClose, 1, 0, ANIMATOR_DURATION, 0).start();
    }

    private void showCloseButton() {
        // The image is pinned back to the close button's right edge while the button fades in.
        mConstraintSet.connect(R.id.iv_img, ConstraintSet.LEFT, R.id.iv_close, ConstraintSet.RIGHT, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AutoTransition autoTransition = new AutoTransition();
            autoTransition.setDuration(ANIMATOR_DURATION);
            TransitionManager.beginDelayedTransition(mClAudio, autoTransition);
        }
        mConstraintSet.applyTo(mClAudio);
        AnimationUtils.alpha(mIvClose, 0, 1, ANIMATOR_DURATION, 0).start();
    }

    /**
     * Sends the REQUEST_STATE action to the service, limited to this app's package.
     */
    private void syncWithService() {
        Intent broadCastIntent = new Intent("android.intent.action.audio.request");
        broadCastIntent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
        broadCastIntent.setPackage(mActivity.getPackageName());
        mActivity.sendBroadcast(broadCastIntent);
    }

    /**
     * 接收播放进度，更新进度显示
     */
    public class PlayProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Missing extras default to 0.
            int startPosition = bundle.getInt("position", 0);
            int duration = bundle.getInt("duration", 0);

            updateProgressDisplays(startPosition, duration);
        }
    }

    public void setFloatViewGone() {
        mRlRoot.setVisibility(View.GONE);
    }

    /**
     * Needed after the bar was closed, since showFloatView does nothing while the root is GONE.
     */
    public void setFloatViewVisible() {
        mRlRoot.setVisibility(View.VISIBLE);
    }

    /**
     * The flag is saved first so the replayed onClickPlay passes checkNetwork.
     */
    private void allowMobileDataAndPlay(DialogInterface dialog, int which) {
        // 设置在2G/3G/4G网络时，允许播放音视频
        AppConfigManager.getInstance().setConfig("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", true);
        dialog.dismiss();

        UBT.onlinePlayTipsOKClick();
        onClickPlay();
    }

    /**
     * Blocks the click only when the network type is 2, the media is not downloaded, mobile
     * playback is not allowed and a play action is asked for; the dialog offers to allow it and
     * replay the click. It returns false even if the activity is finishing and the dialog is not
     * shown.
     */
    private boolean checkNetwork(boolean isPlay) {
        int networkType = NetWorkUtils.getNetworkType(mActivity);

        //移动数据下未下载且未开启开关时弹窗提示
        if (networkType == 2
                && !hasDownload()
                && !AppConfigManager.getInstance()
                        .getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)
                && isPlay
        )
        {
            AlertDialog alertDialog = new AlertDialog.Builder(mActivity, R.style.DialogAlert).setTitle(null)
                    .setMessage(String.format(getContext().getString(R.string.mobile_data_use_alert),
                            String.valueOf(getMediaFileSize()))).setPositiveButton((R.string.base_confirm), (dialog, which) -> {
                        allowMobileDataAndPlay(dialog, which);
                    }).setNegativeButton((R.string.base_cancel), (dialog, which) -> {
                        dialog.dismiss();
                        UBT.onlinePlayTipsCancelClick();

                    }).create();

            alertDialog.setCanceledOnTouchOutside(false);
            if (!mActivity.isFinishing()) {
                alertDialog.show();
            }
            return false;
        }


        return true;
    }

    /**
     * Same lookup as onResultContentDetailSuccess uses for its local path.
     */
    private boolean hasDownload() {
        return DownloadManager.getInstance()
                .getLocalFilePath(UserService.getUserId(), mGlobalLastPlayedMediaModel.getPrIdModel().resourceId,
                        mGlobalLastPlayedMediaModel.getPrIdModel().projectType,
                        mGlobalLastPlayedMediaModel.getPrIdModel().fragmentId) != null;
    }

    /**
     * The model's size is used when it is loaded and non-zero; otherwise the static value is used,
     * cast to int.
     */
    private int getMediaFileSize() {
        if (mModel != null && mModel.mediaFilesize != 0) {
            return mModel.mediaFilesize;
        } else {
            return (int) MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize();
        }
    }

    /**
     * Full duration when isAccessLimited ends up true, else the trial duration; 0 without a model.
     * FIND is always full, FEIFAN and KNOWLEDGE need a purchase or a free item, and types not
     * listed get the trial duration.
     */
    private long getMediaDuration() {
        if (mModel == null) {
            return 0;
        }

        boolean isAccessLimited = false;

        switch (mModel.projectType) {
            case ProjectResourceHelper.ProjectTypeValue.FIND:
                isAccessLimited = true;
                break;
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                isAccessLimited = mModel.hasBought || mModel.free;
                break;
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                isAccessLimited = mModel.isBuyed || mModel.free;
                break;
            case ProjectResourceHelper.ProjectTypeValue.BOOK_365: {
                Boolean isVIP = UserService.getInstance().getUserBean().getIs_vip();

                // A null VIP flag counts as non-VIP; for example a member-only, unbought book
                // yields the trial duration.
                if (isVIP == null || !isVIP) {
                    isAccessLimited = !mModel.memberOnly || mModel.hasBought;
                } else {
                    isAccessLimited = true;
                }
            }
            break;
        }

        return isAccessLimited ? mModel.duration : mModel.trialDuration;
    }

}
