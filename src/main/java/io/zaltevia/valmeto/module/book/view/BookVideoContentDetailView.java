/*
 * Hosts an inline video player for a detail page. It inflates a bound layout, builds a VideoPlayer
 * drawn into a SurfaceView, and drives the windowed and fullscreen controls, seek bars, touch
 * gestures for seeking, volume and brightness, the screen lock, TV casting through LelinkHelper,
 * download badges and play-speed labels. load must run after setOnIVideoViewListener, because it
 * returns early unless that listener reports a visible fragment; it then wires the player, seek
 * bars and speed callback. Player state changes flow through VideoPlayerStateChangeListener, which
 * starts a once-a-second progress monitor that refreshes the bars and records the played position.
 * releaseView undoes the registrations made by init and load.
 */
package io.zaltevia.valmeto.module.book.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.Json;
import io.zaltevia.bean.ReadTypeTB;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.club.download.AlbumDownloadMainActivity;
import io.zaltevia.valmeto.club.history.PlayHistoryFragment;
import io.zaltevia.valmeto.databinding.BaseVideoBookLayoutBinding;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.dao.ReadTypeDaoHelper;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.detail.base.model.VideoViewModel;
import io.zaltevia.lib.basic.detail.base.video.OnIVideoViewListener;
import io.zaltevia.lib.basic.detail.base.video.SlectListenerImpl;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.lebo.LelinkHelper;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.GlobalLastPlayedMediaManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.manager.SmallTargetRecordManager;
import io.zaltevia.lib.basic.manager.VideoPlaySpeedManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.MediaPlayerWrapper;
import io.zaltevia.lib.basic.media.VideoPlayer;
import io.zaltevia.lib.basic.presenter.CommonPresenter;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.ubt.UBTRecordToDBUtils;
import io.zaltevia.lib.basic.widget.popup.VideoTVPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.zaltevia.valmeto.service.AudioService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/**
 * Implements DownloadListener so DownloadReceiverManager, registered in init, can push download
 * progress and status for any resource. Each callback filters to this view's fragment through
 * isSameFragment.
 */
public class BookVideoContentDetailView extends RelativeLayout implements DownloadReceiverManager.DownloadListener {

    /**
     * Property name passed to ObjectAnimator.ofFloat in the show and hide animations, so it must
     * match View's alpha property.
     */
    public static final String PROPERTY_ALPHA = "alpha";


    public final static String TAG = "BookVideoContent";
    //滑动判定的阈值
    public static final int THRESHOLE = 40;
    //显示控制状态的时间间隔。(播放时)
    private static final int MEDIA_CONTROL_DISPLAY_DURATION_DURING_PLAYING = 3000;
    //控制状态动画时长
    private static final int MEDIA_CONTROL_ANIMATION_DURATION = 300;
    //双击的最大时间间隔
    private static final int MIN_LONG_INTERVAL_TIME = 500;
    /**
     * Tag placed on both casting play icons while the TV is playing. A null tag means the start
     * icon is showing, and the click handlers read the tag to choose between resume and pause.
     */
    public static final String STATE_PLAYING = "PLAYING";

    //标识页面是否隐藏
    public boolean pageIsHiding = false;
    /**
     * Set by a pause through playVideo and when casting starts playing. bindResume only
     * auto-resumes while it is false, and getPauseByUser reads and clears it.
     */
    public boolean mPauseByUser = false;
    /**
     * True while the fullscreen lock is on. showMediaControls does nothing in that state, and
     * touch moves only flash the unlock icon.
     */
    private boolean mLocked = false;
    /**
     * Cast to AppCompatActivity in initTvWindow, toggleFullScreen, the disconnect callback and the
     * auto-hide task, so the view must be created with such an activity; releaseView sets it to
     * null.
     */
    private Context mContext;
    private BaseVideoBookLayoutBinding mBinding;
    //视频数据model
    private VideoViewModel mModel;
    //是否全屏
    private boolean isFullScreen;
    //当前位置
    private int mCurrentPosition;
    /**
     * Millisecond offset between the gesture seek target and mCurrentPosition. It is computed
     * during a horizontal drag and applied later by dismissProgressDialog through seekRelatively.
     */
    private int mTrackingProgressPosition;
    /**
     * Throttle window in milliseconds for every RxView click stream in initClick; only the first
     * click in each window is delivered.
     */
    private int CLICK_TIME = 500;//防抖点击的间隔时间
    //视频播放类
    private VideoPlayer mPlayer;
    /**
     * Callbacks to the hosting page, and also the source of the visibility check in isVisible, so
     * most UI work is skipped while it is null.
     */
    private OnIVideoViewListener mVideoViewListener;
    /**
     * Total length in milliseconds, set by load from the model's duration times 1000. The progress
     * bar maximums and all the seek clamps use it.
     */
    private int totalDuration = 0;
    //记录测试听的时间
    private long mTrailTime = 0L;
    //拖动中的进度，-1 表示未拖动
    private int trackingProgress = -1;
    //存储视频完成状态
    private Boolean mVideoComplented = false;
    /**
     * Set by mHomeWatcherReceiver on the home or recent-apps key and cleared at the end of
     * bindResume, so only a return from those keys triggers auto-resume.
     */
    private boolean mHomeKeyDown = false;
    /**
     * Repeating timer built by startProgressMonitor. stopProgressMonitor cancels and nulls it, so
     * at most one monitor runs at a time.
     */
    private Timer progressMonitorTimer;
    /**
     * Runs the delayed auto-hide tasks. cleanUp cancels it, and a cancelled java.util.Timer throws
     * on any further schedule call, so showMediaControls must not auto-hide after releaseView.
     */
    private Timer mediaControlTimer = new Timer();
    /**
     * Generation counter for the controls. Each show and hide increments it, and a
     * HideMediaControlsTimerTask only hides if the counter still equals the value captured when
     * the task was scheduled.
     */
    private final AtomicInteger mediaControlsState = new AtomicInteger();
    /**
     * Set by load and nulled by releaseView. Its activity supplies the window used for brightness,
     * the status-bar flags while controls show or hide, and the dimming behind the casting picker.
     */
    private Fragment mFragment;
    /**
     * Millisecond position the next fresh start uses. playVideo loads it from the recorder,
     * consumes it and resets it to 0; initSeekBars and a seek-bar release also write it.
     */
    private int startPlayPosition;

    /**
     * Whether the overlay was last shown or hidden, regardless of animation progress. Tap handling
     * and the fullscreen lock icon both read it.
     */
    private boolean isMediaControlVisible;
    /**
     * Portrait screen size, captured on the first switch to windowed mode and reused by every
     * later switch.
     */
    private int mVerticalScreenWidth;
    private int mVerticalScreenHeight;

    /**
     * User snapshot taken in load. Its token is sent with play records and its uid keys the
     * read-type table.
     */
    private UserBean mUserBean;

    /**
     * Shared recorder holding the last played position per project model. Many paths write to it,
     * including every progress monitor tick and every gesture seek preview.
     */
    private MediaPlayRecorderManager mMediaPlayRecorderManager;
    //是否点击播放乐播
    private boolean clickPlay = false;
    /**
     * Casting device picker, created lazily by initTvWindow and kept for the life of the view.
     */
    private VideoTVPopupWindow mVideoTVPopupWindow;

    /**
     * 垂直音量（亮度）控制
     */
    public AudioManager mAudioManager;
    /**
     * 距离屏幕边缘的偏移量，在此范围内不触发手势调节
     */
    public int mSeekEndOffset;
    /**
     * 记录触摸的坐标
     */
    public float mDownX;
    /**
     * 记录触摸的坐标
     */
    public float mDownY;
    /**
     * 是否改变音量
     */
    public boolean mChangeVolume;
    /**
     * 记录拖动的音量
     */
    public int mGestureDownVolume;
    /**
     * 拖动的坐标
     */
    public float mMoveY;
    /**
     * 是否在拖动进度条 true：是
     */
    public boolean mTouchingProgressBar;
    /**
     * 是否改变播放位置。用于下面显示播放进度
     */
    public boolean mChangePosition;
    /**
     * 是否显示底部进度条。默认显示。
     */
    public boolean mShowVKey = false;
    /**
     * 滑动改变亮度
     */
    public boolean mBrightness;
    /**
     * 是否为本次触摸的第一次滑动判定
     */
    public boolean mFirstTouch;
    /**
     * 亮度数据。
     */
    public float mBrightnessData = -1f;
    /**
     * 显示音量（亮度）的对话框。
     */
    public Dialog mVolumeDialog;
    /**
     * 显示音量（亮度）的对话框View。
     */
    public ProgressBar mDialogVolumeProgressBar;
    /**
     * 亮度的对话框。
     */
    public Dialog mBrightnessDialog;
    /**
     * Set when a ringing call pauses active playback. The idle call state resumes only while it is
     * still set, and any player state other than 2 or 102 clears it.
     */
    private boolean isPausedByPhoneCall;
    /**
     * Down time of the last single tap on the video surface; a second down within
     * MIN_LONG_INTERVAL_TIME counts as a double tap.
     */
    private long mLastDownTime;
    /**
     * Kept so releaseView can remove this exact callback instance from VideoPlaySpeedManager.
     */
    private VideoPlaySpeedManager.PlaySpeedChangeCallback mPlaySpeedChangeCallback;

    /**
     * Receives casting picker and playback callbacks. Every callback except onSelectItem and
     * onConnectSuccess first checks isTVInvalid, so events are ignored unless this view's video
     * URL is the one being cast.
     */
    private SlectListenerImpl mSlectListener = new SlectListenerImpl() {

        @Override
        public void onConnectSuccess() {
            LogUtil.i(TAG, "onConnectSuccess");
            // clickPlay is only set when the user picks a device or taps a cast icon, so a
            // connection made any other way does not start casting.
            if (clickPlay) {
                playTVMedia();
            }
        }

        @Override
        public void onLoading() {
            LogUtil.i(TAG, "onLoading");
            if (isTVInvalid()) return;
            setLeboIcon();
            mBinding.clLetvWindow.setVisibility(View.VISIBLE);
            mBinding.clLetvFullscreen.setVisibility(View.VISIBLE);
            mBinding.tvLetvPlayStatusWindow.setText("连接中…");
            mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.default_yellow));
            mBinding.tvLetvPlayStatusFullscreen.setText("连接中…");
            mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.default_yellow));
        }

        @Override
        public void onSelectItem(LelinkServiceInfo leboInfo) {
            LogUtil.i(TAG, "onSelectItem");
            // Marks a user-started cast, so onConnectSuccess sends the video and onStatePlay seeks
            // the TV to the recorded position.
            clickPlay = true;
            if (mPlayer != null) {
                // The local player is paused before connecting so only the TV plays.
                mPlayer.pausePlayer();
            }
            //连接乐播设备的方法
            LelinkHelper.getInstance().connect(leboInfo);
        }

        @Override
        public void onStateComplete() {
            LogUtil.i(TAG, "onStateComplete");
            if (isTVInvalid()) return;
            // Clearing the playing URL makes isTVInvalid true for this view, so later casting
            // callbacks for this video are ignored.
            LelinkHelper.getInstance().setPlayingUrl(null);
            setLeboIcon();
            //记录播放的开始的位置
            mMediaPlayRecorderManager.recordPlayedPosition(0, mModel.getProjectModel());
            //隐藏乐播的界面
            mBinding.clLetvWindow.setVisibility(View.GONE);
            mBinding.clLetvFullscreen.setVisibility(View.GONE);
            // initSeekBars runs after the saved position was reset to 0, so all three bars restart
            // at 0.
            initSeekBars();
            LelinkHelper.getInstance().release();
            //图标设置为开始播放
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);
            // For a free trial with a limit, the local player is parked at the limit and the
            // finished mask is shown. Example: mTrailTime 120 gives a seek to 120000 ms.
            if (mTrailTime != 0 && mModel.isFreeTrail()) {
                int trailTime = (int) (mTrailTime * 1000);
                mPlayer.seekTo(trailTime);
                showMask();
            }
            // A finished cast always returns the page to portrait.
            toggleFullScreen(false);
        }

        @Override
        public void onStateConnectFail() {
            LogUtil.i(TAG, "onStateConnectFail");
            if (isTVInvalid()) return;
            setLeboIcon();
            mBinding.tvLetvPlayStatusWindow.setText("连接失败");
            mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.default_yellow));
            mBinding.tvLetvPlayStatusFullscreen.setText("连接失败");
            mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.default_yellow));
        }

        @Override
        public void onStateDisconnect() {
            LogUtil.i(TAG, "onStateDisconnect");
            // Stop handling touches views, so it is posted to the activity's UI thread.
            if (isTVInvalid() || mContext == null) return;
            ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onStateStop();
                }
            });
        }

        @Override
        public void onStatePause() {
            LogUtil.i(TAG, "onStatePause");
            if (isTVInvalid()) return;
            setLeboIcon();
            //设置乐播暂停UI
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);
            // Saves the TV position as held by the windowed seek bar, in milliseconds, so a later
            // local start continues there.
            mMediaPlayRecorderManager.recordPlayedPosition(mBinding.progressVideoWindowed.getProgress(), mModel.getProjectModel());
        }

        @Override
        public void onStatePlay() {
            LogUtil.i(TAG, "onStatePlay");
            if (isTVInvalid()) return;
            // The recorded position is in milliseconds; negative values mean no record and become
            // 0. The TV is sought in whole seconds, so 75400 ms becomes 75.
            int position = mMediaPlayRecorderManager.getRecordedPosition(mModel.getProjectModel());
            if (position < 0) {
                position = 0;
            }
            //显示视频控制区域
            mBinding.layoutVideoOverlay.setVisibility(View.VISIBLE);
            mBinding.layoutVideoOverlay.setAlpha(1);
            // Seeks only on the first play event after a user-started cast, then clears clickPlay,
            // so play events after a TV pause do not jump back.
            if (clickPlay) {
                LelinkHelper.getInstance().seekTo(position / 1000);
                clickPlay = false;
            }
            if (mPlayer != null) {
                mPlayer.pausePlayer();
            }
            // Counting this as a user pause keeps bindResume from restarting the local player
            // while the TV plays.
            mPauseByUser = true;
            //设置乐播播放中UI
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_pause);
            mBinding.ivLetvPlayiconWindow.setTag(STATE_PLAYING);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_pause);
            mBinding.ivLetvPlayiconFullscreen.setTag(STATE_PLAYING);
        }

        @Override
        public void onStatePlayError() {
            LogUtil.i(TAG, "onStatePlayError");
            if (isTVInvalid()) return;
            setLeboIcon();
            mBinding.tvLetvPlayStatusWindow.setText("播放无响应");
            mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.default_yellow));
            mBinding.tvLetvPlayStatusFullscreen.setText("播放无响应");
            mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.default_yellow));
        }

        @Override
        public void onStatePlaying(long duration, long position) {
            LogUtil.i(TAG, "onStatePlaying");
            if (isTVInvalid()) return;
            setLeboIcon();
            mBinding.clLetvWindow.setVisibility(View.VISIBLE);
            mBinding.clLetvFullscreen.setVisibility(View.VISIBLE);
            mBinding.tvLetvPlayStatusWindow.setText("正在播放");
            mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.white));
            mBinding.tvLetvPlayStatusFullscreen.setText("正在播放");
            mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.white));
            // TV positions arrive in seconds; multiplying by 1000 puts them on the millisecond
            // scale of the bars. Example: position 75 sets progress 75000 and the labels read 75
            // seconds.
            mBinding.progressVideoWindowed.setProgress((int) position * 1000);
            mBinding.progressVideoWindowedMinimized.setProgress((int) position * 1000);
            mBinding.progressVideoFullscreen.setProgress((int) position * 1000);

            mBinding.tvProgressWindowed.setText(TimeUtils.secondsToStr((int) position));
            mBinding.tvProgressFullscreen.setText(TimeUtils.secondsToStr((int) position));
        }

        @Override
        public void onStateStop() {
            LogUtil.i(TAG, "onStateStop");
            if (isTVInvalid()) return;
            // Ends the cast for this view: clears the URL, restores the speed and download buttons
            // that playTVMedia hid, saves the position, disconnects and releases, then plays
            // locally again.
            LelinkHelper.getInstance().setPlayingUrl(null);
            mBinding.clLetvWindow.setVisibility(View.GONE);
            mBinding.clLetvFullscreen.setVisibility(View.GONE);
            //显示速度，下载
            mBinding.funcSpeedFullscreen.setVisibility(View.VISIBLE);
            mBinding.funcSpeedWindow.setVisibility(View.VISIBLE);
            mBinding.funcFullscreenDownload.setVisibility(View.VISIBLE);
            mBinding.funcWindowedDownload.setVisibility(View.VISIBLE);

            //图标设置为开始播放
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);
            //记录播放的位置
            mMediaPlayRecorderManager.recordPlayedPosition(mBinding.progressVideoWindowed.getProgress(), mModel.getProjectModel());
            LelinkHelper.getInstance().disConnect(LelinkHelper.getInstance().getSelectedInfo());
            LelinkHelper.getInstance().release();
            setLeboIcon();
            initSeekBars();
            // playVideo(true) makes a paused local player replay from the position just recorded
            // rather than resume where it stopped.
            playVideo(true);
        }
    };
    //防止点击穿透
    private OnTouchListener interceptTouchListener = new OnTouchListener() {
        // Consumes every touch so taps on the casting panels and the minimized progress bar do not
        // reach the views underneath.
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return true;
        }
    };

    /**
     * All three constructors store the context and call init, which inflates the layout and
     * registers receivers and listeners; load must follow before anything can play.
     */
    public BookVideoContentDetailView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public BookVideoContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public BookVideoContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * The windowed and the fullscreen download buttons both pass false to onCreateDownload.
     */
    private void onWindowedDownloadClicked(Unit unit) throws Exception {
        if (mVideoViewListener != null) {
            mVideoViewListener.onCreateDownload(false);
        }
    }

    /**
     * Adds this video to the global last-played list with the player's duration (0 without a
     * player) and totalDuration. playVideo passes the listener's getOneClass value as resourceName
     * and null as packageName.
     */
    private void addUserLastPlayedVideo(String resourceName, String packageName) {
        ProjectResourceIdModel projectResourceIdModel = mModel.getProjectModel();
        GlobalLastPlayedMediaManager.addData(projectResourceIdModel, mModel.getPlayerMediaName(), 1, mModel.getParentClassifyName(), resourceName, packageName, mModel.getPlayerCoverUrl(), mPlayer == null ? 0L : mPlayer.getDuration(), totalDuration);
    }

    private void onFullscreenDownloadClicked(Unit unit) throws Exception {
        if (mVideoViewListener != null) {
            mVideoViewListener.onCreateDownload(false);
        }
    }

    /**
     * Stops the progress monitor, cancels the auto-hide timer and releases the player; releaseView
     * is its only caller.
     */
    private void cleanUp() {
        stopProgressMonitor();
        mediaControlTimer.cancel();
        if (mPlayer != null) {
            mPlayer.stopAndReleasePlayer();
        }
    }

    /**
     * The windowed speed button passes false and the fullscreen one passes true to
     * onClickPlaySpeed.
     */
    private void onWindowedSpeedClicked(Unit unit) throws Exception {
        if (mVideoViewListener != null) {
            mVideoViewListener.onClickPlaySpeed(false);
        }
    }

    private void onFullscreenSpeedClicked(Unit unit) throws Exception {
        if (mVideoViewListener != null) {
            mVideoViewListener.onClickPlaySpeed(true);
        }
    }

    /**
     * Always returns null; the bookId read here does not reach the result, so every analytics call
     * that uses it receives null for that argument.
     */
    private String getTwoClass() {
        long bookId = mModel.getProjectModel().bookId;
        return null;
    }

    /**
     * Fades the overlay out and the minimized progress bar in over 300 ms, and in fullscreen hides
     * the status bar again. Returns without a fragment, that is before load or after releaseView.
     * Incrementing mediaControlsState makes any pending auto-hide task stale.
     */
    private void hideMediaControls() {
        if (mFragment == null) {
            return;
        }
        if (isFullScreen) {
            if (mFragment.getActivity() != null) {
                Window window = mFragment.getActivity().getWindow();
                if (window != null) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        }
        isMediaControlVisible = false;
        mediaControlsState.incrementAndGet();

        //如果控制条已经不可见了，就不必再处理。
        if (mBinding.layoutVideoOverlay.getVisibility() == View.GONE && mBinding.layoutVideoOverlay.getAlpha() == 0 && mBinding.progressVideoWindowedMinimized.getVisibility() == View.VISIBLE && mBinding.progressVideoWindowedMinimized.getAlpha() == 1) {
            return;
        }

        // One listener is shared by both animators, so its end handler runs once per animator and
        // sets the overlay and the lock icon to GONE.
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mBinding.layoutVideoOverlay.setVisibility(View.GONE);
                mBinding.imgLockFullscreen.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        // Both animations start from the views' current alpha, so hiding during a running show
        // animation continues from where it is instead of jumping.
        mBinding.progressVideoWindowedMinimized.setVisibility(View.VISIBLE);
        List<ObjectAnimator> anims = new ArrayList<>();
        anims.add(ObjectAnimator.ofFloat(mBinding.layoutVideoOverlay, PROPERTY_ALPHA, mBinding.layoutVideoOverlay.getAlpha(), 0));
        anims.add(ObjectAnimator.ofFloat(mBinding.progressVideoWindowedMinimized, PROPERTY_ALPHA, mBinding.progressVideoWindowedMinimized.getAlpha(), 1));

        for (ObjectAnimator anim : anims) {
            anim.setDuration(MEDIA_CONTROL_ANIMATION_DURATION);
            anim.addListener(animatorListener);
            anim.start();
        }
    }

    /**
     * 用来判断是否显示首页的推荐位
     */
    private void homePageIsNeedRefresh(String resourceId) {
        // The cache key is SP_52 followed by the user id when logged in, else SP_52 alone; its
        // data must parse as a JSON array of resource id strings.
        Json json = JsonDaoHelper.getInstance().getDataById(UserService.getInstance().isLoggedIn() ? "SP_52" + UserService.getInstance().getUserBean().getUid() : "SP_52");
        if (json == null || json.getData() == null) {
            return;
        }
        Gson gson = new Gson();
        List<String> myResource = gson.fromJson(json.getData(), new TypeToken<List<String>>() {
        }.getType());
        if (myResource == null || myResource.size() == 0) {
            return;
        }
        for (int i = 0; i < myResource.size(); i++) {
            // A match sets SP_51 to true in the zaltevia_normal preferences and stops; no match,
            // an empty list or an empty resourceId leaves preferences unchanged.
            if (StringUtil.isNotEmpty(resourceId) && resourceId.equals(myResource.get(i))) {
                SharePreferencesUtil.getInstance().putBoolean(getContext(), "zaltevia_normal", "SP_51", true);
                return;
            }
        }
    }

    /**
     * Called by VideoPlaySpeedManager; sets the player's speed and shows the enum's display label
     * on both speed buttons. It needs mPlayer, which load creates before registering the callback.
     */
    private void applyPlaySpeed(VideoPlaySpeedManager.PlaySpeedEnum playSpeedInt, float speed) {
        mPlayer.setSpeed(speed);
        mBinding.funcSpeedWindow.setText(playSpeedInt.getDisplay());
        mBinding.funcSpeedFullscreen.setText(playSpeedInt.getDisplay());
    }

    private void init() {
        // DataBindingUtil.bind looks up the generated binding through this root tag, so the value
        // must match the layout name.
        View view = View.inflate(mContext, R.layout.base_video_book_layout, this);
        view.setTag("layout/base_video_book_layout_0");
        mBinding = DataBindingUtil.bind(view);

        // The receiver sets mHomeKeyDown when the reason extra is homekey or recentapps;
        // releaseView unregisters it.
        IntentFilter mHomeKeyEvent = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mContext.registerReceiver(mHomeWatcherReceiver, mHomeKeyEvent);
        // Click wiring and the casting popup need mBinding and mContext, which are both set above.
        initClick();
        initTvWindow();
        initTVHeader();
        monitorPhoneState();
        initReceiver();
    }

    /**
     * Every button goes through an RxView click stream throttled by CLICK_TIME, so a burst of taps
     * produces a single action.
     */
    @SuppressLint("CheckResult")
    private void initClick() {
        //防止重复点击
        RxView.clicks(mBinding.btnPlay).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                onClickPlay(true);
            }
        });
        // Locking hides the play and lock buttons, shows the unlock icon for 3 s, hides the
        // controls and logs a UBT event; showMediaControls ignores calls until onClickOpenLock
        // clears mLocked.
        RxView.clicks(mBinding.imgLockFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                mLocked = true;
                mBinding.btnPlay.setVisibility(View.GONE);
                mBinding.imgLockFullscreen.setVisibility(View.GONE);
                mBinding.imgOpenLockFullscreen.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ((mBinding.imgOpenLockFullscreen != null) && (mBinding.imgOpenLockFullscreen.getVisibility() == View.VISIBLE)) {
                            mBinding.imgOpenLockFullscreen.setVisibility(View.GONE);
                        }
                    }
                }, 3000);

                hideMediaControls();

                UBT.lockScreenClick();
            }
        });
        RxView.clicks(mBinding.ivCancelFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                toggleFullScreen(false);
            }
        });
        RxView.clicks(mBinding.imgOpenLockFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                onClickOpenLock();
            }
        });

        // Share returns to portrait first, then asks the host to share.
        RxView.clicks(mBinding.imgShare).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                toggleFullScreen(false);
                if (mVideoViewListener != null) {
                    mVideoViewListener.onSetShare();
                }
            }
        });
        // The picker opens when the first connected device is online and already playing this
        // video, or when no device has been selected; otherwise this video goes straight to the
        // selected device, with the local player paused.
        RxView.clicks(mBinding.ivTvTop).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (LelinkHelper.getInstance().getConnectInfos() != null && LelinkHelper.getInstance().getConnectInfos().size() > 0 && LelinkHelper.getInstance().getConnectInfos().get(0) != null && LelinkHelper.getInstance().getConnectInfos().get(0).isOnLine() && mModel.getVideoUrl() != null && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
                    showLeboWindow();
                } else if (LelinkHelper.getInstance().getSelectedInfo() == null) {
                    showLeboWindow();
                } else {
                    clickPlay = true;
                    if (mPlayer != null) {
                        mPlayer.pausePlayer();
                    }
                    playTVMedia();
                }
            }
        });
        // Same decision as the top cast icon, for the cast icon in the other layout.
        RxView.clicks(mBinding.ivTv).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (LelinkHelper.getInstance().getConnectInfos() != null && LelinkHelper.getInstance().getConnectInfos().size() > 0 && LelinkHelper.getInstance().getConnectInfos().get(0) != null && LelinkHelper.getInstance().getConnectInfos().get(0).isOnLine() && mModel.getVideoUrl() != null && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
                    showLeboWindow();
                } else if (LelinkHelper.getInstance().getSelectedInfo() == null) {
                    showLeboWindow();
                } else {
                    clickPlay = true;
                    if (mPlayer != null) {
                        mPlayer.pausePlayer();
                    }
                    playTVMedia();
                }
            }
        });
        RxView.clicks(mBinding.btnFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                toggleFullScreen(true);
            }
        });
        RxView.clicks(mBinding.ivBack).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                toggleFullScreen(false);
            }
        });

        // Rewind 15 s. While the casting panel is visible the TV is sought to the windowed bar's
        // seconds minus 15, floored at 0 (progress 10000 gives 10 − 15 = −5, sent as 0); otherwise
        // the local player moves back 15000 ms through seekRelatively.
        RxView.clicks(mBinding.btnPlayerRew15Fullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if ((mModel != null) && (mVideoViewListener != null)) {
                    mVideoViewListener.onSetRew15sPoint();
                }
                if (mBinding.clLetvWindow.getVisibility() == View.VISIBLE) {
                    int position = mBinding.progressVideoWindowed.getProgress() / 1000 - 15;
                    if (position < 0) {
                        position = 0;
                    }
                    LelinkHelper.getInstance().seekTo(position);
                } else {
                    seekRelatively(-1 * 15 * 1000);
                }
            }
        });
        // Forward 15 s mirrors rewind; the casting path adds 15 seconds without an upper clamp,
        // and the local path is clamped by seekRelatively.
        RxView.clicks(mBinding.btnPlayerFf15Fullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if ((mModel != null) && (mVideoViewListener != null)) {
                    mVideoViewListener.onSetFf15sPoint();
                }
                if (mBinding.clLetvWindow.getVisibility() == View.VISIBLE) {
                    int position = mBinding.progressVideoWindowed.getProgress() / 1000 + 15;
                    LelinkHelper.getInstance().seekTo(position);
                } else {
                    seekRelatively(15 * 1000);
                }
            }
        });
        RxView.clicks(mBinding.tvLetvChangeWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                showLeboWindow();
            }
        });
        RxView.clicks(mBinding.tvLetvChangeFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                showLeboWindow();
            }
        });
        // Cancel stops the TV and then runs onStateStop directly, which resumes local playback.
        // mSlectListener is null after releaseView, hence the check.
        RxView.clicks(mBinding.tvLetvCancleWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                //断开连接的方法
                LelinkHelper.getInstance().stop();
                if (mSlectListener != null) {
                    mSlectListener.onStateStop();
                }
            }
        });
        RxView.clicks(mBinding.tvLetvCancleFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                //断开连接的方法
                LelinkHelper.getInstance().stop();
                if (mSlectListener != null) {
                    mSlectListener.onStateStop();
                }
            }
        });
        RxView.clicks(mBinding.ivLetvVoiceUpWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                LelinkHelper.getInstance().voulumeUp();
            }
        });
        RxView.clicks(mBinding.ivLetvVoiceUpFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                LelinkHelper.getInstance().voulumeUp();
            }
        });
        RxView.clicks(mBinding.ivLetvVoiceDownWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                LelinkHelper.getInstance().voulumeDown();
            }
        });
        RxView.clicks(mBinding.ivLetvVoiceDownFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                LelinkHelper.getInstance().voulumeDown();
            }
        });
        //播放或者暂停的点击
        RxView.clicks(mBinding.ivLetvPlayiconWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Both icons keep the state in their tags, and the fullscreen icon's tag decides.
                // A null tag switches both to the pause image and resumes the TV; otherwise both
                // show the start image and the TV pauses.
                if (mBinding.ivLetvPlayiconFullscreen.getTag() == null) {
                    mBinding.ivLetvPlayiconWindow.setTag(STATE_PLAYING);
                    mBinding.ivLetvPlayiconFullscreen.setTag(STATE_PLAYING);
                    mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_pause);
                    mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_pause);
                    LelinkHelper.getInstance().resume();
                } else {
                    mBinding.ivLetvPlayiconWindow.setTag(null);
                    mBinding.ivLetvPlayiconFullscreen.setTag(null);
                    mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
                    mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
                    LelinkHelper.getInstance().pause();
                }

            }
        });
        //播放或者暂停的点击
        RxView.clicks(mBinding.ivLetvPlayiconFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Same toggle as the windowed icon, keyed on the same fullscreen tag so the two
                // icons stay in step.
                if (mBinding.ivLetvPlayiconFullscreen.getTag() == null) {
                    mBinding.ivLetvPlayiconWindow.setTag(STATE_PLAYING);
                    mBinding.ivLetvPlayiconFullscreen.setTag(STATE_PLAYING);
                    mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_pause);
                    mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_pause);
                    LelinkHelper.getInstance().resume();
                } else {
                    mBinding.ivLetvPlayiconWindow.setTag(null);
                    mBinding.ivLetvPlayiconFullscreen.setTag(null);
                    mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
                    mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
                    LelinkHelper.getInstance().pause();
                }
            }
        });
        //下载、调节速度的点击
        RxView.clicks(mBinding.funcWindowedDownload).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(unit -> onWindowedDownloadClicked(unit), Throwable::printStackTrace);
        RxView.clicks(mBinding.funcFullscreenDownload).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(unit -> onFullscreenDownloadClicked(unit), Throwable::printStackTrace);
        RxView.clicks(mBinding.funcSpeedWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(unit -> onWindowedSpeedClicked(unit));
        RxView.clicks(mBinding.funcSpeedFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(unit -> onFullscreenSpeedClicked(unit));
    }

    /**
     * Both download buttons show 100 when a logged-in user has a finished download matching this
     * URL and is a member or the video is not a free trial; otherwise they show -1. Example: a
     * non-member with a downloaded trial video gets -1.
     */
    private void initDownloadState() {
        int videoState;
        if (UserService.getInstance().isLoggedIn() && checkIsDownload()) {
            boolean isMember = UserService.getInstance().getUserBean().getIs_vip() != null && UserService.getInstance().getUserBean().getIs_vip();
            videoState = isMember || !mModel.isFreeTrail() ? 100 : -1;
        } else {
            videoState = -1;
        }
        mBinding.funcWindowedDownload.setProgress(videoState);
        mBinding.funcFullscreenDownload.setProgress(videoState);
    }

    /**
     * Each speed change from VideoPlaySpeedManager is applied through applyPlaySpeed.
     */
    private void initPlaySpeedCallback() {
        mPlaySpeedChangeCallback = (playSpeedInt, speed) -> applyPlaySpeed(playSpeedInt,speed);
        VideoPlaySpeedManager.getInstance().addPlaySpeedChangeCallback(mPlaySpeedChangeCallback,true);
    }

    /**
     * Registers only when a context exists, while releaseView unregisters without that check.
     */
    private void initReceiver() {
        if (mContext != null) {
            DownloadReceiverManager.registerObserver(this);
        }
    }

    /**
     * In fullscreen the title row sits below the status bar: its top margin is the status bar
     * height, with 22 dp on the left and 15 dp on the right. Nothing changes when the height is 0.
     */
    private void initTVHeader() {
        int statusBarHeight = AndroidUtil.getStatusBarHeight(mContext);
        if (statusBarHeight > 0) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mBinding.rlTitleFullscreen.getLayoutParams();
            lp.setMargins(DensityUtil.dpToPx(mContext, 22), statusBarHeight, DensityUtil.dpToPx(mContext, 15), 0);
            mBinding.rlTitleFullscreen.setLayoutParams(lp);
        }
    }

    /**
     * Creates the picker once, bound to mSlectListener. Dismissing it resets the window alpha to
     * 1, undoing the 0.5 dim set in showLeboWindow.
     */
    private void initTvWindow() {
        if (mVideoTVPopupWindow == null) {
            if (mContext == null) return;
            mVideoTVPopupWindow = new VideoTVPopupWindow((AppCompatActivity) mContext);
            mVideoTVPopupWindow.setOnSelectListener(mSlectListener);
            mVideoTVPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mContext == null) return;
                    Window window = ((AppCompatActivity) mContext).getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams params1 = window.getAttributes();
                        params1.alpha = 1f;
                        window.setAttributes(params1);
                    }
                }
            });
        }
    }

    /**
     * Compares resource id, fragment id and project type of the incoming model with this view's
     * project model through DetailHelper.
     */
    private boolean isSameFragment(ProjectResourceIdModel model) {
        return DetailHelper.isSameFragment(model.resourceId, mModel.getProjectModel().resourceId, model.fragmentId, mModel.getProjectModel().fragmentId, model.projectType, mModel.getProjectModel().projectType);
    }

    /**
     * True when casting callbacks must be ignored: no context, an empty video URL, a URL other
     * than the one being cast, or a destroyed activity.
     */
    private boolean isTVInvalid() {
        if (mContext == null) {
            return true;
        } else {
            return StringUtil.isNullOrEmpty(mModel.getVideoUrl()) || !mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl()) || mFragment.getActivity().isDestroyed();
        }
    }

    /**
     * Visible means the host listener exists and reports a visible fragment; load, initSeekBars,
     * setLeboIcon and showMediaControls all return early otherwise.
     */
    private boolean isVisible() {
        return mVideoViewListener != null && mVideoViewListener.isVisibleFragment();
    }

    /**
     * Listens for call state changes with videoPlayPhoneListener; unmonitorPhoneState stops it
     * with the same listener.
     */
    private void monitorPhoneState() {
        if (mContext == null) return;
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(videoPlayPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 滑动改变亮度。
     *
     * @param percent 滑动的百分比。
     */
    private void onBrightnessSlide(float percent) {

        // Starts from the window's current brightness: 0 or below (not set) becomes 0.5, a value
        // under 0.01 becomes 0.01. The percent is added and the result clamped to 0.01–1.0.
        // Example: unset brightness and a 200 px upward swipe on a 2000 px screen give 0.5 + 0.1 =
        // 0.6, shown as 60.
        if (mFragment != null && mFragment != null && mFragment.getActivity() != null && mFragment.getActivity().getWindow() != null && mFragment.getActivity().getWindow().getAttributes() != null) {
            mBrightnessData = mFragment.getActivity().getWindow().getAttributes().screenBrightness;
            if (mBrightnessData <= 0.00f) {
                mBrightnessData = 0.50f;
            } else if (mBrightnessData < 0.01f) {
                mBrightnessData = 0.01f;
            }
            WindowManager.LayoutParams lpa = mFragment.getActivity().getWindow().getAttributes();

            lpa.screenBrightness = mBrightnessData + percent;
            if (lpa.screenBrightness > 1.0f) {
                lpa.screenBrightness = 1.0f;
            } else if (lpa.screenBrightness < 0.01f) {
                lpa.screenBrightness = 0.01f;
            }
            int progress = (int) (lpa.screenBrightness * 100f);
            showVolumeDialog(progress, R.mipmap.video_brightness_6_white_36dp);

            mFragment.getActivity().getWindow().setAttributes(lpa);

        }
    }

    /**
     * 点击解锁后的操作
     */
    private void onClickOpenLock() {
        // Unlock restores the play and lock buttons and shows the controls with auto-hide;
        // toggleFullScreen(false) also calls it, so portrait is never left locked.
        mLocked = false;
        mBinding.btnPlay.setVisibility(View.VISIBLE);
        mBinding.imgLockFullscreen.setVisibility(View.VISIBLE);
        mBinding.imgOpenLockFullscreen.setVisibility(View.GONE);
        showMediaControls(false);
    }

    /**
     * Connects first only when no device is connected, then shows the casting panels in the
     * connecting state, hides speed and download buttons, records this URL as the one being cast
     * and starts network playback on the TV.
     */
    private void playTVMedia() {
        if (LelinkHelper.getInstance().getConnectInfos() == null || LelinkHelper.getInstance().getConnectInfos().size() == 0) {
            //连接乐播设备
            LelinkHelper.getInstance().connect(LelinkHelper.getInstance().getSelectedInfo());
        }
        mBinding.clLetvWindow.setVisibility(View.VISIBLE);
        mBinding.clLetvFullscreen.setVisibility(View.VISIBLE);
        //不显示速度，下载
        mBinding.funcSpeedFullscreen.setVisibility(View.GONE);
        mBinding.funcSpeedWindow.setVisibility(View.GONE);
        mBinding.funcFullscreenDownload.setVisibility(View.GONE);
        mBinding.funcWindowedDownload.setVisibility(View.GONE);

        mBinding.tvLetvPlayStatusWindow.setText("连接中…");
        mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.default_yellow));
        mBinding.tvLetvPlayStatusFullscreen.setText("连接中…");
        mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.default_yellow));
        //记录正在投屏的地址
        LelinkHelper.getInstance().setPlayingUrl(mModel.getVideoUrl());
        //开始播放乐播方法
        LelinkHelper.getInstance().playNetMedia(mModel.getVideoUrl(), 102, null);
    }

    /**
     * Toggles local playback by player state: fresh start, resume or pause. fromSeekTo makes a
     * paused player replay from the recorded position instead of resuming from its own position.
     */
    private void playVideo(boolean fromSeekTo) {
        if (mPlayer == null) {
            return;
        }
        // A hiding page never starts playback; bindPause sets the flag and bindResume clears it.
        if (pageIsHiding) {
            return;
        }

        if (mVideoViewListener != null) {
            mVideoViewListener.onStartVideo();
        }
        int type = NetWorkUtils.getNetworkType(mContext);
        // Mobile-data gate: with network type 2, the ALLOW_4G_PLAYER_AUDIO_AND_VIDEO config off,
        // the player not in state 3 and no matching download, the compat receiver is primed with
        // this fragment, the host is asked to check the network, and nothing plays.
        if (type == 2 && !AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)
                && mPlayer.getPlayerState() != 3 && !checkIsDownload()) {
            MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(2);
            MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setState(0);
            MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType);
            if (mVideoViewListener != null) {
                mVideoViewListener.checkVideoNetwork(mPlayer.getPlayerState() != 3);
            }
            return;
        }
        //请求音频焦点
        Intent audioIntent = new Intent("android.intent.action.audio.request");
        audioIntent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.STOP);
        mContext.sendBroadcast(audioIntent);
        LogUtil.i("BookDetailVideoComp", "播放状态：" + mPlayer.getPlayerState());
        // Without a listener the method stops here, after the audio STOP broadcast has already
        // gone out.
        if (mVideoViewListener == null)
            return;
        // States 0, 4 and 101 start playback, 2 and 102 resume it, and every other state pauses.
        switch (mPlayer.getPlayerState()) {
            case 0:
            case 4:
            case 101:
                try {

                    new CommonPresenter(getContext()).onRequestBatchAddPlayRecord();

                    //将最近播放资源添加到本地数据库
                    addUserLastPlayedVideo(mVideoViewListener.getOneClass(), null);
                    // State 4 replays from startPlayPosition as last set by a seek or
                    // initSeekBars; the other start states load the recorded position first and
                    // also update the read-type table.
                    if (mPlayer.getPlayerState() == 4) {
                        mPlayer.replay(startPlayPosition);
                    } else {
                        if (mMediaPlayRecorderManager != null) {
                            startPlayPosition = mMediaPlayRecorderManager.getRecordedPosition(mModel.getProjectModel());
                        }

                        mPlayer.play(startPlayPosition);
                        setReadTypeToDB();
                    }
                    mMediaPlayRecorderManager.onPlayingStart(mModel.getProjectModel().albumId, mModel.getProjectModel().programId, mModel.getProjectModel().fragmentId, 1, startPlayPosition);
                    // startPlayPosition is consumed once, so the next fresh start reads the
                    // recorder again unless something sets it in between.
                    startPlayPosition = 0;
                } catch (Exception e) {
                    // A failure while starting only shows a toast; the control hiding and
                    // analytics below still run.
                    ShowToast.Short(mContext, "加载视频失败，请稍后再试。");
                    e.printStackTrace();
                }
                // Windowed mode hides the controls once playback starts; fullscreen leaves them to
                // the auto-hide timer.
                if (!isFullScreen) {
                    hideMediaControls();
                }
                //埋点保存 播放点击事件
                CustomEventSender.savePlayclickEvent(mVideoViewListener.getPlayTypeByModelData(), String.valueOf(mModel.getProjectModel().bookId), String.valueOf(mModel.getProjectModel().fragmentId), String.valueOf(mModel.getProjectModel().programId), String.valueOf(mModel.getProjectModel().albumId), mVideoViewListener.getPlaySourceByModelData(), mModel.getProjectModel().resourceId);
                //上报播放记录
                SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext, mUserBean != null && mUserBean.getToken() != null ? mUserBean.getToken() : "", true, mModel.getProjectModel().bookId, mModel.getProjectModel().fragmentId);
                break;
            case 2:
            case 102:
                //将最近播放资源添加到本地数据库
                addUserLastPlayedVideo(mVideoViewListener.getOneClass(), null);
                // A seek-driven resume replays from the recorded position; a plain resume
                // continues from the player's own position.
                int currentPosition = mMediaPlayRecorderManager.getRecordedPosition(mModel.getProjectModel());
                mMediaPlayRecorderManager.onPlayingStart(mModel.getProjectModel().albumId, mModel.getProjectModel().programId, mModel.getProjectModel().fragmentId, 1, mPlayer.getCurrentPosition());

                if (fromSeekTo) {
                    mPlayer.replay(currentPosition);
                } else {
                    mPlayer.resumePlayer();
                }
                if (!isFullScreen) {
                    hideMediaControls();
                }
                //埋点保存 播放点击事件
                CustomEventSender.savePlayclickEvent(mVideoViewListener.getPlayTypeByModelData(), String.valueOf(mModel.getProjectModel().bookId), String.valueOf(mModel.getProjectModel().fragmentId), String.valueOf(mModel.getProjectModel().programId), String.valueOf(mModel.getProjectModel().albumId), mVideoViewListener.getPlaySourceByModelData(), mModel.getProjectModel().resourceId);
                //上报播放记录
                SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext, mUserBean != null && mUserBean.getToken() != null ? mUserBean.getToken() : "", true, mModel.getProjectModel().bookId, mModel.getProjectModel().fragmentId);
                break;
            default:
                // A pause here counts as a user pause, so bindResume will not auto-resume it.
                mPauseByUser = true;
                mPlayer.pausePlayer();
                //埋点保存 播放暂停事件
                CustomEventSender.savePauseclickEvent(mVideoViewListener.getPlayTypeByModelData(), String.valueOf(mModel.getProjectModel().bookId), String.valueOf(mModel.getProjectModel().fragmentId), String.valueOf(mModel.getProjectModel().programId), String.valueOf(mModel.getProjectModel().albumId), mVideoViewListener.getPlaySourceByModelData(), mModel.getProjectModel().resourceId);

                //上报播放记录
                SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext, mUserBean != null && mUserBean.getToken() != null ? mUserBean.getToken() : "");
                break;
        }
    }

    /**
     * 判断是根据宽还是根据高去拿另一个变量
     */
    private boolean ratioBasisHeight(int width, int height) {
        // True when width/height is at least 16:9 (1.777…), meaning the height limits a 16:9 box.
        return (double) width / (double) height >= 1.7777777777777777;
    }

    /**
     * Moves the local position by offsetMs, floored at 0. Past the end the player seeks to
     * totalDuration and the labels are not refreshed. Example: at 10000 ms an offset of −15000
     * gives 0 and seeks there.
     */
    private void seekRelatively(int offsetMs) {
        mCurrentPosition += offsetMs;
        if (mCurrentPosition < 0) {
            mCurrentPosition = 0;
        }
        if (mCurrentPosition > totalDuration) {
            mPlayer.seekTo(totalDuration);
            return;
        }
        if (mPlayer != null) {
            mPlayer.seekTo(mCurrentPosition);
        }
        updateProgressDisplays(mCurrentPosition);
    }

    /**
     * 乐播icon的乐播名称
     */
    private void setLeboIcon() {
        // Runs only for a visible page. Device labels use the selected device's name, and the cast
        // icons show the screening image only while this URL is the one cast to an online device.
        if (!isVisible()) return;
        if (mModel != null && !TextUtils.isEmpty(mModel.getVideoUrl())) {
            if (LelinkHelper.getInstance().getSelectedInfo() != null) {
                mBinding.tvDeviceNameWindow.setText("乐播投屏" + LelinkHelper.getInstance().getSelectedInfo().getName());
                mBinding.tvDeviceNameFullscreen.setText("乐播投屏" + LelinkHelper.getInstance().getSelectedInfo().getName());
            }
            if (LelinkHelper.getInstance().getConnectInfos() != null && LelinkHelper.getInstance().getConnectInfos().size() > 0 && LelinkHelper.getInstance().getConnectInfos().get(0).isOnLine() && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
                mBinding.ivTvTop.setImageResource(R.mipmap.icon_lebotv_screening);
                mBinding.ivTv.setImageResource(R.mipmap.icon_lebotv_screening);
            } else {
                mBinding.ivTvTop.setImageResource(R.mipmap.icon_lebotv_default);
                mBinding.ivTv.setImageResource(R.mipmap.icon_lebotv_default);
            }
        }
        // The intercepting listeners are set on every call that passes the visibility check, with
        // or without a model.
        mBinding.clLetvWindow.setOnTouchListener(interceptTouchListener);
        mBinding.clLetvFullscreen.setOnTouchListener(interceptTouchListener);
    }

    /**
     * 添加readType表记录
     */
    private void setReadTypeToDB() {
        // Only logged-in users have a read-type row; when one exists for this video and user it is
        // saved again with the current fragment id.
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        ReadTypeTB readTypeTB = ReadTypeDaoHelper.getInstance().getVideoTypeTB(mModel.getProjectModel(), String.valueOf(mUserBean.getUid()));
        if (readTypeTB != null) {
            readTypeTB.setFragmentId(mModel.getProjectModel().fragmentId);
            ReadTypeDaoHelper.getInstance().addData(readTypeTB);
        }
    }

    /**
     * 显示乐播投屏窗口
     */

    private void showLeboWindow() {
        // Ensures the popup exists, dims the activity window to 0.5 alpha (reset on dismiss), then
        // shows it on the fragment's view with a fullscreen or windowed animation style.
        initTvWindow();
        mVideoTVPopupWindow.setFullScreen(isFullScreen);
        Window window = mFragment.getActivity().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 0.5f;
            window.setAttributes(params);
        }

        if (isFullScreen) {
            mVideoTVPopupWindow.setAnimationStyle(R.style.video_letv_selector);
            mVideoTVPopupWindow.setFocusable(true);
            mVideoTVPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mVideoTVPopupWindow.showPop(mFragment.getView());
        } else {
            mVideoTVPopupWindow.setAnimationStyle(R.style.select_photo_popup_animation);
            mVideoTVPopupWindow.setFocusable(true);
            mVideoTVPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mVideoTVPopupWindow.showPop(mFragment.getView());
        }
    }

    /**
     * Trial end: when a trial limit applies and a host exists, shows the host's finished mask,
     * resets the recorded position to 0 and rebuilds the seek bars.
     */
    private void showMask() {
        if (mTrailTime != 0 && mModel.isFreeTrail()) {
            if (mVideoViewListener != null) {
                mVideoViewListener.onShowFinishedMask();
                mMediaPlayRecorderManager.recordPlayedPosition(0, mModel.getProjectModel());
                initSeekBars();
            }
        }
    }

    /**
     * 展示播放控制的视图
     *
     * @param forcibly true 时保持显示，不自动隐藏。
     */
    private void showMediaControls(boolean forcibly) {
        // Hidden pages and the locked state show nothing. In fullscreen FLAG_FULLSCREEN is cleared
        // so the status bar returns with the controls.
        if (!isVisible()) return;
        if (mLocked) {
            return;
        }
        if (isFullScreen) {
            mFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        isMediaControlVisible = true;
        // The value after the increment identifies this show; the auto-hide task compares against
        // it.
        int state = mediaControlsState.incrementAndGet();
        //如果控制条已经完全显示，就不必再展示
        if (mBinding.layoutVideoOverlay.getVisibility() != View.VISIBLE || mBinding.layoutVideoOverlay.getAlpha() != 1 || mBinding.progressVideoWindowedMinimized.getVisibility() != View.INVISIBLE || mBinding.progressVideoWindowedMinimized.getAlpha() != 0) {
            Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mBinding.progressVideoWindowedMinimized.setVisibility(View.INVISIBLE);
                    if (isFullScreen) {
                        mBinding.imgLockFullscreen.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };

            mBinding.layoutVideoOverlay.setVisibility(View.VISIBLE);
            List<ObjectAnimator> anims = new ArrayList<>();
            anims.add(ObjectAnimator.ofFloat(mBinding.layoutVideoOverlay, PROPERTY_ALPHA, mBinding.layoutVideoOverlay.getAlpha(), 1));
            anims.add(ObjectAnimator.ofFloat(mBinding.progressVideoWindowedMinimized, PROPERTY_ALPHA, mBinding.progressVideoWindowedMinimized.getAlpha(), 0));

            for (ObjectAnimator anim : anims) {
                anim.setDuration(MEDIA_CONTROL_ANIMATION_DURATION);
                anim.addListener(animatorListener);
                anim.start();
            }
        }

        // Auto-hide after 3000 ms only when not forced and the player reports playing. A forced
        // show, as during seek-bar dragging, stays until another show or hide.
        boolean autoHide = !forcibly && (mPlayer != null) && mPlayer.isPlaying();
        if (autoHide) {
            mediaControlTimer.schedule(new HideMediaControlsTimerTask(state), MEDIA_CONTROL_DISPLAY_DURATION_DURING_PLAYING);
        }
    }

    /**
     * deltaX only supplies the sign: positive shows the forward text and icon, zero or negative
     * shows back. The seek time also goes to both time labels so they follow the drag.
     */
    private void showProgressDialog(float deltaX, String seekTime, String totalTime, String deltaTime) {
        int visibility = mBinding.progressDialog.getVisibility();
        //显示手势滑动前进 后退的布局
        if (visibility == View.GONE) {
            mBinding.progressDialog.setVisibility(View.VISIBLE);
        }
        mBinding.tvProgress.setText(seekTime);
        mBinding.tvDuration.setText(totalTime);
        mBinding.txtPlayer.setText(String.format("%s%s", deltaX > 0 ? "前进" : "后退", deltaTime));
        mBinding.imgPlayerFf.setVisibility(deltaX > 0 ? View.VISIBLE : View.GONE);
        mBinding.imgPlayerRew.setVisibility(deltaX > 0 ? View.GONE : View.VISIBLE);

        mBinding.tvProgressWindowed.setText(seekTime);
        mBinding.tvProgressFullscreen.setText(seekTime);
    }

    /**
     * 首次全屏时显示引导图，5秒后消失
     */
    private void showTutAudio() {
        // Shown once: the VIDEO_TUTORIAL_VIEWED flag is set as soon as it displays. Playback
        // pauses, and the tutorial hides after 5000 ms or when layout_tut_video is tapped.
        if (AppConfigManager.getInstance().getBoolean("VIDEO_TUTORIAL_VIEWED", false)) {
            return;
        }

        // Clearing the container before inflating keeps a single copy of the tutorial inside it.
        mBinding.layoutTutorial.removeAllViews();
        mBinding.layoutTutorial.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.tut_video_fullscreen, mBinding.layoutTutorial);
        view.setVisibility(View.VISIBLE);
        mBinding.layoutTutorial.setVisibility(View.VISIBLE);
        AppConfigManager.getInstance().setConfig("VIDEO_TUTORIAL_VIEWED", true);
        pausePlayer();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mBinding.layoutTutorial != null) {
                    mBinding.layoutTutorial.setVisibility(View.GONE);
                }
            }
        }, 5000);

        if (mFragment == null) {
            return;
        }
        Activity activity = mFragment.getActivity();
        if (activity == null) {
            return;
        }
        View tutView = activity.findViewById(R.id.layout_tut_video);
        tutView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBinding.layoutTutorial != null) {
                    mBinding.layoutTutorial.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 显示音量（亮度）的对话框。
     *
     * @param progress 显示进度（0-100）
     * @param iconType 图标资源，-1 表示不设置图标。
     */
    private void showVolumeDialog(int progress, int iconType) {
        // Builds the dialog once and reuses it until a dismiss method nulls it. The icon is only
        // set while building, so the gesture that creates the dialog decides its icon; -1 keeps
        // the layout's own icon.
        if (mVolumeDialog == null) {
            // 构建Dialog
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.video_volume_dialog, null);
            if (iconType != -1) {
                AppCompatImageView iconImg = localView.findViewById(R.id.icon);
                iconImg.setImageResource(iconType);
            }

            mDialogVolumeProgressBar = localView.findViewById(R.id.volume_progressbar);
            mDialogVolumeProgressBar.setMax(100);

            mVolumeDialog = new Dialog(getContext(), R.style.video_style_dialog_progress);
            mVolumeDialog.setContentView(localView);
            Window window = mVolumeDialog.getWindow();
            if (window != null) {
                // Not focusable or touchable, so finger moves keep reaching the video surface
                // while the dialog shows.
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }
        mDialogVolumeProgressBar.setProgress(progress);
    }

    /**
     * Does nothing when no monitor runs; nulling the field lets startProgressMonitor create a
     * fresh Timer.
     */
    private void stopProgressMonitor() {
        if (progressMonitorTimer != null) {
            progressMonitorTimer.cancel();
            progressMonitorTimer = null;
        }
    }

    /**
     * Stops call-state callbacks by listening again with LISTEN_NONE. It needs mContext, so
     * releaseView calls it before nulling the context.
     */
    private void unmonitorPhoneState() {
        if (mContext == null) return;
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(videoPlayPhoneListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Position priority: an explicit seek target, then the drag position while trackingProgress is
     * 0 or more, else the player's position. Secondary progress shows the buffered position. The
     * chosen position is recorded too, so a gesture preview saves its target.
     */
    private void updateProgressDisplays(Integer seekToPosition) {
        int position = mPlayer.getCurrentPosition();

        int bor = mPlayer.getBufferingPosition();

        if (seekToPosition != null) {
            position = seekToPosition;
        } else if (trackingProgress >= 0) {
            position = trackingProgress;
        }

        mBinding.progressVideoWindowed.setMax(totalDuration);
        mBinding.progressVideoWindowed.setProgress(position);
        mBinding.progressVideoWindowed.setSecondaryProgress(bor);

        mBinding.progressVideoWindowedMinimized.setMax(totalDuration);
        mBinding.progressVideoWindowedMinimized.setProgress(position);
        mBinding.progressVideoWindowedMinimized.setSecondaryProgress(bor);

        mBinding.progressVideoFullscreen.setMax(totalDuration);
        mBinding.progressVideoFullscreen.setProgress(position);
        mBinding.progressVideoFullscreen.setSecondaryProgress(bor);

        mBinding.tvDurationWindowed.setText(TimeUtils.millsecondsToStr(totalDuration));
        mBinding.tvDurationFullscreen.setText(TimeUtils.millsecondsToStr(totalDuration));

        mBinding.tvProgressWindowed.setText(TimeUtils.millsecondsToStr(position));
        mBinding.tvProgressFullscreen.setText(TimeUtils.millsecondsToStr(position));

        mMediaPlayRecorderManager.recordPlayedPosition(position, mModel.getProjectModel());
    }

    /**
     * 绑定页面的pause信号
     */
    public void bindPause() {
        // Sets pageIsHiding so playVideo refuses to start while hidden, then pauses through
        // pausePlayer, which clears mPauseByUser when it pauses a playing player.
        if (mModel == null) {
            return;
        }
        pageIsHiding = true;
        //暂停视频
        pausePlayer();
    }

    /**
     * 绑定页面暂停，视频播放也暂停
     */
    public void bindPauseMediaPlayer() {
        // Pauses the player directly, without the icon, keep-screen-on and home-page checks that
        // pausePlayer performs.
        if (((mModel != null) && (mPlayer != null))) {
            mPlayer.pausePlayer();

        }
    }

    /**
     * 绑定页面的resume信号，
     */
    public void bindResume() {
        if (mModel == null) {
            return;
        }
        // Restores the title and reapplies the current screen mode, which also shows the controls.
        pageIsHiding = false;
        if (mBinding != null && !TextUtils.isEmpty(mModel.getTitle())) {
            mBinding.txtName.setText(mModel.getTitle());
        }

        toggleFullScreen(isFullScreen);

        //用户如果没有手动暂停，那就自动继续播放
        if (mHomeKeyDown && mFragment.getUserVisibleHint()) {
            // Auto-resume needs a home or recents press, a user-visible fragment and no user
            // pause; onResumePlayer then acts only in states 2 or 102.
            if (!mPauseByUser) {
                onResumePlayer();
            }
        }
        mHomeKeyDown = false;
    }

    /**
     * 绑定页面的resume 信号，视频播放也继续
     */
    public void bindResumeMediaPlayer() {
        if (((mModel == null) && (mPlayer == null))) {
            return;
        }
        // States 0, 2, 101 and 102 go through onClickPlay, which starts fresh or replays from the
        // recorded position; other states use onResumePlayer.
        if ((mPlayer.getPlayerState() == 0) || (mPlayer.getPlayerState() == 2) || (mPlayer.getPlayerState() == 101) || (mPlayer.getPlayerState() == 102)) {

            onClickPlay(false);
        } else {
            onResumePlayer();
        }
    }

    //判断当前视频是否已下载完成且地址一致
    public boolean checkIsDownload() {
        // A download counts only with status 3 and a URL that DetailHelper treats as the same as
        // this video's.
        if (mModel == null) return false;
        DownloadV3 download = null;
        download = DownloadV3PermissionHelper.getInstance().getDataByResourceId(UserService.getUserId(), mModel.getProjectModel(), 1);
        return download != null && download.getStatus() == 3 && DetailHelper.isSameMediaUrl(download.getUrl(), mModel.getVideoUrl());
    }

    /**
     * Dismissing nulls the dialog so a later gesture builds a new one, then shows the controls.
     */
    public void dismissBrightnessDialog() {
        if ((mBrightnessDialog != null) && (mBrightnessDialog.isShowing())) {
            mBrightnessDialog.dismiss();
            mBrightnessDialog = null;
            showMediaControls(false);
        }
    }

    //隐藏进度的视图
    public void dismissProgressDialog() {
        // Applies a pending gesture seek: the offset stored during the horizontal drag goes to
        // seekRelatively, but only while the casting panel is hidden.
        if (mBinding.progressDialog.getVisibility() == VISIBLE) {
            mBinding.progressDialog.setVisibility(View.GONE);
            if (mBinding.clLetvWindow.getVisibility() == View.GONE) {
                seekRelatively(mTrackingProgressPosition);
            }
        }
    }

    /**
     * Nulling the dialog lets the next gesture rebuild it with its own icon; the controls are
     * shown afterwards.
     */
    public void dismissVolumeDialog() {
        if ((mVolumeDialog != null) && (mVolumeDialog.isShowing())) {
            mVolumeDialog.dismiss();
            mVolumeDialog = null;
            showMediaControls(false);
        }

    }

    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel model, long totalSize, long downloadedSize) {
        if (mModel == null) return;
        if (!this.isSameFragment(model)) return;
        // The percent rounds downloaded/total, is capped at 100 and is 0 when the total is 0.
        // Example: 3,500,000 of 10,000,000 bytes gives 35.
        int percent = totalSize == 0L ? 0 : Math.min(100, (int) Math.round((double) downloadedSize * 100.0D / (double) totalSize));
        mBinding.funcWindowedDownload.setProgress(percent);
        mBinding.funcFullscreenDownload.setProgress(percent);
    }

    @Override
    public void downloadStatusChanged(ProjectResourceIdModel model, int status, String extra) {
        if (mModel == null) return;
        if (!this.isSameFragment(model)) return;
        // Status 3 forces 100 on both buttons; other statuses leave the progress as it is.
        if (status == 3) {
            mBinding.funcWindowedDownload.setProgress(100);
            mBinding.funcFullscreenDownload.setProgress(100);
        }
    }

    /**
     * 是否全屏
     */
    public boolean getIsFullscreen() {
        return isFullScreen;
    }

    /**
     * Read-and-clear: returns true once per user pause, then false until the flag is set again.
     */
    public boolean getPauseByUser() {
        if (mPauseByUser) {
            mPauseByUser = false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 0 without a player, otherwise the player's raw state number.
     */
    public int getPlayState() {
        if (mPlayer == null) {
            return 0;
        }
        return mPlayer.getPlayerState();
    }

    public int getVideoSessionId() {
        // Returns the audio session id only in state 3, and 0 otherwise.
        if (mPlayer != null && mPlayer.getPlayerState() == 3) {
            return mPlayer.getAudioSessionId();
        }

        return 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initPlayer() {
        // An empty URL shows a toast and is normalised to an empty string, but the player is still
        // created.
        if (TextUtils.isEmpty(mModel.getVideoUrl())) {
            ShowToast.Short(mContext, "视频地址不能为空！");
            mModel.setVideoUrl("");
        }
        // Each call makes a new VideoPlayer and adds another SurfaceView to flMediaView.
        mPlayer = new VideoPlayer(mModel.getVideoUrl(), mContext, 2);

        mPlayer.setStateChangeListener(new VideoPlayerStateChangeListener());

        //需要将surface view 设置
        SurfaceView surfaceView = new SurfaceView(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(layoutParams);
        // The surface callback binds and unbinds the player's display as the surface is created,
        // changed and destroyed.
        surfaceView.getHolder().addCallback(new SurfaceHolderCallbackHandler());

        surfaceView.setOnTouchListener(new VideoSurfaceTouchListener());
        mBinding.flMediaView.addView(surfaceView);
        showMediaControls(false);
    }

    @SuppressLint("CheckResult")
    public void initSeekBars() {
        // Work is posted to the activity's UI thread, since casting callbacks also call this; it
        // needs a visible page and an attached activity.
        if (!isVisible()) return;
        mFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startPlayPosition = mMediaPlayRecorderManager.getRecordedPosition(mModel.getProjectModel());
                // Out-of-range records fall back to 0. Example: a saved 700000 with totalDuration
                // 600000 starts all bars at 0.
                if (startPlayPosition < 0 || startPlayPosition >= totalDuration) {
                    startPlayPosition = 0;
                }
                //初始化半全屏的小小的进度条
                mBinding.progressVideoWindowedMinimized.setMax(totalDuration);
                mBinding.progressVideoWindowedMinimized.setProgress(startPlayPosition);
                mBinding.progressVideoWindowedMinimized.setSecondaryProgress(0);
                mBinding.progressVideoWindowedMinimized.setOnTouchListener(interceptTouchListener);

                mBinding.progressVideoWindowed.setMax(totalDuration);
                mBinding.progressVideoWindowed.setProgress(startPlayPosition);
                mBinding.progressVideoWindowed.setSecondaryProgress(0);
                // Register listener.
                mBinding.progressVideoWindowed.setOnSeekBarChangeListener(new SeekBarChangeListener(false));
                mBinding.progressVideoFullscreen.setMax(totalDuration);
                mBinding.progressVideoFullscreen.setProgress(startPlayPosition);
                mBinding.progressVideoFullscreen.setSecondaryProgress(0);
                // Each bar gets its own listener flagged with its mode, so only the bar for the
                // current mode reacts.
                mBinding.progressVideoFullscreen.setOnSeekBarChangeListener(new SeekBarChangeListener(true));
                mBinding.tvDurationWindowed.setText(TimeUtils.millsecondsToStr(totalDuration));
                mBinding.tvDurationFullscreen.setText(TimeUtils.millsecondsToStr(totalDuration));
                mBinding.tvProgressWindowed.setText(TimeUtils.millsecondsToStr(startPlayPosition));
                mBinding.tvProgressFullscreen.setText(TimeUtils.millsecondsToStr(startPlayPosition));
            }
        });
    }

    /**
     * Fragment, user and model must be set before initPlayer, and totalDuration before
     * initSeekBars clamps against it.
     */
    public void load(@NonNull Fragment fragment, VideoViewModel videoViewModel) {
        if (!this.isVisible()) {
            return;
        }
        if (videoViewModel == null) {
            return;
        }
        this.mFragment = fragment;
        mUserBean = UserService.getInstance().getUserBean();//初始化userbean
        mModel = videoViewModel;
        // The cast applies before the multiplication: a 600 second duration becomes 600000 ms.
        totalDuration = (int) mModel.getDuration() * 1000;

        mMediaPlayRecorderManager = MediaPlayRecorderManager.getInstance();
        initPlayer();
        initSeekBars();
        initPlaySpeedCallback();
        mBinding.txtName.setText(mModel.getTitle());
        //乐播是否显示的判断
        setLeboIcon();
        if (!TextUtils.isEmpty(mModel.getTitleImageUrl())) {
            Picasso.get().load(mModel.getTitleImageUrl()).into(mBinding.ivFirstFrame);
        }
        //保持屏幕常亮
        this.mFragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //播放器声音控制相关
        mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mSeekEndOffset = DensityUtil.dpToPx(getContext(), 50);

        // If this video is already being cast, the casting panels come back with a disconnected or
        // casting status and autoplay is skipped.
        if (!TextUtils.isEmpty(mModel.getVideoUrl()) && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
            mBinding.clLetvWindow.setVisibility(VISIBLE);
            mBinding.clLetvFullscreen.setVisibility(VISIBLE);
            if (LelinkHelper.getInstance().isUnConnect()) {
                mBinding.tvLetvPlayStatusWindow.setText("连接已断开");
                mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.default_yellow));
                mBinding.tvLetvPlayStatusFullscreen.setText("连接已断开");
                mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.default_yellow));
            } else {
                mBinding.tvLetvPlayStatusWindow.setText("正在投屏");
                mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.white));
                mBinding.tvLetvPlayStatusFullscreen.setText("正在投屏");
                mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.white));
            }
        } else if (mModel.isAutoPlay()) {

            // Autoplay starts 500 ms later and does nothing if the page is no longer visible by
            // then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isVisible()) return;
                    onClickPlay(false);
                }
            }, 500);

            // The SOURCE intent extra selects which entry label the play-start analytics event
            // carries; any other source sends no event here.
            String source = mFragment.getActivity().getIntent().getStringExtra("SOURCE");
            if (PlayHistoryFragment.class.getSimpleName().equals(source) && mModel.isAutoPlay()) {
                if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                    PointHelper.perFormBeforeMediaEnd();
                }
                SensorDataWrapper.controlPlayStart(
                        mVideoViewListener.getPlayControlStartType(),
                        "视频",
                        mModel.getTitle(),
                        mVideoViewListener.getPlayControlId(),
                        mVideoViewListener.getOneClass(),
                        getTwoClass(),
                        mModel.getProjectModel().albumId != 0l ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                        "播放历史",
                        null,
                        mModel.isFreeTrail() ? "试听" : "正式");
            } else if (AlbumDownloadMainActivity.class.getSimpleName().equals(source) && mModel.isAutoPlay()) {
                if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                    PointHelper.perFormBeforeMediaEnd();
                }
                SensorDataWrapper.controlPlayStart(
                        mVideoViewListener.getPlayControlStartType(),
                        "视频",
                        mModel.getTitle(),
                        mVideoViewListener.getPlayControlId(),
                        mVideoViewListener.getOneClass(),
                        getTwoClass(),
                        mModel.getProjectModel().albumId != 0l ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                        "下载",
                        null,
                        mModel.isFreeTrail() ? "试听" : "正式");
            } else if ("FROM_ALBUM_DETAIL".equals(source) && mModel.isAutoPlay()) {
                if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                    PointHelper.perFormBeforeMediaEnd();
                }
                SensorDataWrapper.controlPlayStart(
                        mVideoViewListener.getPlayControlStartType(),
                        "视频",
                        mModel.getTitle(),
                        mVideoViewListener.getPlayControlId(),
                        mVideoViewListener.getOneClass(),
                        getTwoClass(),
                        mModel.getProjectModel().albumId != 0l ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                        "列表:课程页",
                        null,
                        mModel.isFreeTrail() ? "试听" : "正式");
            }
        }
        // Download badge state is set last, once the model is in place.
        initDownloadState();
    }

    /**
     * Does nothing while this video is being cast. A user click first sends an end or start
     * analytics event depending on whether the player is in state 3, then playVideo(true) toggles
     * playback.
     */
    public void onClickPlay(boolean fromUser) {
        if (mModel != null && !TextUtils.isEmpty(mModel.getVideoUrl()) && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
            return;
        }
        if (fromUser && mPlayer != null && mModel != null) {
            if (mPlayer.getPlayerState() == 3) {
                //控制播放的埋点
                SensorDataWrapper.controlPlayEnd(
                        mVideoViewListener.getPlayControlStartType(),
                        "视频",
                        mModel.getTitle(),
                        mVideoViewListener.getPlayControlId(),
                        mVideoViewListener.getOneClass(),
                        getTwoClass(),
                        StringUtil.makeSafe(mModel.getProjectModel().albumId),
                        "详情页-控件",
                        mModel.isFreeTrail() ? "试听" : "正式");
            } else {
                if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                    PointHelper.perFormBeforeMediaEnd();
                }

                SensorDataWrapper.controlPlayStart(
                        mVideoViewListener.getPlayControlStartType(),
                        "视频",
                        mModel.getTitle(),
                        mVideoViewListener.getPlayControlId(),
                        mVideoViewListener.getOneClass(),
                        getTwoClass(),
                        mModel.getProjectModel().albumId != 0l ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                        "详情页-控件",
                        null,
                        mModel.isFreeTrail() ? "试听" : "正式");
            }
        }
        playVideo(true);
    }

    /**
     * 视频继续播放。
     */
    public void onResumePlayer() {
        // Resumes only from states 2 or 102; every other state is left alone.
        if (mPlayer != null && (mPlayer.getPlayerState() == 2 ||
                mPlayer.getPlayerState() == 102)) {
            mPlayer.resumePlayer();
        }
    }

    /**
     * 暂停视频播放。
     */
    public void pausePlayer() {
        if (mPlayer == null) {
            return;
        }
        // mPauseByUser is cleared here, so a page or tutorial pause may later auto-resume.
        if (mPlayer.isPlaying()) {
            mPlayer.pausePlayer();
            mPauseByUser = false;
        }
        // The play button shows the replay icon when the last state change marked the video
        // complete.
        if (mBinding.btnPlay != null)
            mBinding.btnPlay.setImageResource(mVideoComplented ? R.mipmap.icon_replay : R.mipmap.icon_letv_playing_start);
        if (mBinding.videoRoot != null) {
            mBinding.videoRoot.setKeepScreenOn(false);
        }
        if (mModel == null) {
            return;
        }
        // The book id goes to the home-page check as a string.
        homePageIsNeedRefresh("" + mModel.getBookId());
    }

    /**
     * Converts positions to seconds, sends sensor events chosen by eventType and returns the
     * Observable built by UBTRecordToDBUtils.addAudioPlayRecordToDB. -1 marks a missing position,
     * and no caller in this view uses the returned value.
     */
    public Observable<Integer> recordUBT(int startPosition, int endPosition, int eventType, boolean abnormalPause, boolean preempted) {
        // Positions over 1000 ms become whole seconds, 1000 or less become 0. Example: 12345
        // becomes 12 and 800 becomes 0. With no start and an end of 0 or less, null is returned.
        if (startPosition != -1) {
            if (startPosition > 1000) {
                startPosition = (int) ((double) startPosition * 0.001D);
            } else {
                startPosition = 0;
            }
        } else if (endPosition <= 0) {
            return null;
        }

        if (endPosition != -1) {
            if (endPosition > 1000) {
                endPosition = (int) ((double) endPosition * 0.001D);
            } else {
                endPosition = 0;
            }
        }

        int defaultType;
        // Record type is 2 with an album and 1 without, and 3 whenever a resource id is present,
        // which overrides both.
        if (mModel.getProjectModel().albumId > 0L) {
            defaultType = 2;
        } else {
            defaultType = 1;
        }

        int recordType = defaultType;
        if (StringUtil.isNotEmpty(mModel.getProjectModel().resourceId)) {
            recordType = 3;
        }

        // The model's duration is used as it is; only when it is 0 or less is the player's
        // duration converted from ms to seconds the same way.
        long duration = mModel.getDuration();
        if (duration <= 0L && mPlayer != null) {
            duration = mPlayer.getDuration();
            if (duration > 1000L) {
                duration = (int) ((double) duration * 0.001D);
            } else {
                duration = 0L;
            }
        }

        // eventType 0 saves the start position and system time for this fragment and marks audio
        // as playing.
        if (eventType == 0) {
            String fragmentIdStr;
            if (mModel.getProjectModel().bookId > 0L) {
                fragmentIdStr = StringUtil.makeSafe(mModel.getProjectModel().fragmentId);
            } else {
                fragmentIdStr = null;
            }

            PointHelper.saveStartTimeAndSysTime(mContext, fragmentIdStr, startPosition, TimeUtils.getSystemTime(mContext));
            PointHelper.setAudioPlaying(mContext, fragmentIdStr, true);
        } else {
            String fragmentIdStr;
            if (mModel.getProjectModel().bookId > 0L) {
                fragmentIdStr = StringUtil.makeSafe(mModel.getProjectModel().fragmentId);
            } else {
                fragmentIdStr = null;
            }

            String bookIdStr;
            long startTime;
            long startSysTime;
            String oneClass;
            if (mModel.getProjectModel().bookId > 0L) {
                bookIdStr = StringUtil.makeSafe(mModel.getProjectModel().bookId);
                oneClass = mVideoViewListener.getOneClass();
                startTime = PointHelper.getStartTime(mContext, StringUtil.makeSafe(mModel.getProjectModel().fragmentId));
                startSysTime = PointHelper.getStartSysTime(mContext, StringUtil.makeSafe(mModel.getProjectModel().fragmentId));
            } else {
                bookIdStr = null;
                oneClass = null;
                startTime = 0L;
                startSysTime = 0L;
            }

            long systemTime = TimeUtils.getSystemTime(mContext);
            // abnormalPause and preempted send fixed reasons and clear the playing mark; eventType
            // 5 reports the segment up to startPosition and saves endPosition as the new start; 6
            // only saves the stop time; any other type reports up to endPosition and clears the
            // mark.
            if (abnormalPause) {
                SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType), "异常暂停", mModel.getTitle(), bookIdStr, oneClass, null, mModel.getProjectModel().albumId > 0L ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, StringUtil.makeSafe(startTime), StringUtil.makeSafe(endPosition), false, StringUtil.makeSafe(startSysTime), StringUtil.makeSafe(systemTime), mModel.isFreeTrail() ? "试听" : "正式");
                PointHelper.setAudioPlaying(mContext, fragmentIdStr, false);
            } else if (preempted) {
                SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType), "权限被强占", mModel.getTitle(), bookIdStr, oneClass, null, mModel.getProjectModel().albumId > 0L ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, StringUtil.makeSafe(startTime), StringUtil.makeSafe(endPosition), false, StringUtil.makeSafe(startSysTime), StringUtil.makeSafe(systemTime), mModel.isFreeTrail() ? "试听" : "正式");
                PointHelper.setAudioPlaying(mContext, fragmentIdStr, false);
            } else if (5 == eventType) {
                SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType), PointHelper.getSensorEventTypeByUbt(eventType), mModel.getTitle(), bookIdStr, oneClass, null, mModel.getProjectModel().albumId > 0L ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, StringUtil.makeSafe(startTime), StringUtil.makeSafe(startPosition), false, StringUtil.makeSafe(startSysTime), StringUtil.makeSafe(systemTime), mModel.isFreeTrail() ? "试听" : "正式");
                PointHelper.saveStartTimeAndSysTime(mContext, fragmentIdStr, endPosition, TimeUtils.getSystemTime(mContext));
            } else if (6 == eventType) {
                PointHelper.saveStopTimeAndSysTime(mContext, fragmentIdStr, endPosition, systemTime);
            } else {
                SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType), PointHelper.getSensorEventTypeByUbt(eventType), mModel.getTitle(), bookIdStr, oneClass, null, mModel.getProjectModel().albumId > 0L ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, StringUtil.makeSafe(startTime), StringUtil.makeSafe(endPosition), false, StringUtil.makeSafe(startSysTime), StringUtil.makeSafe(systemTime), mModel.isFreeTrail() ? "试听" : "正式");
                PointHelper.setAudioPlaying(mContext, fragmentIdStr, false);
            }
        }

        return UBTRecordToDBUtils.addAudioPlayRecordToDB(mContext, "pvt", recordType, mModel.getProjectModel().bookId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().programId, mModel.getProjectModel().albumId, startPosition, endPosition, eventType, 2, (int) duration, mModel.getProjectModel().resourceId, mModel.getClassifyId(), mModel.getBookName(), mModel.getProjectModel().projectType);
    }

    /**
     * Undoes init and load: unregisters the home receiver, drops both listeners, stops call
     * monitoring, releases the player, nulls fragment and context, unbinds the layout, then
     * removes the download observer and the speed callback.
     */
    public void releaseView() {
        if (mHomeWatcherReceiver != null) {
            mContext.unregisterReceiver(mHomeWatcherReceiver);
        }
        if (mSlectListener != null) {
            mSlectListener = null;
        }

        if (mVideoViewListener != null) {
            mVideoViewListener = null;
        }
        unmonitorPhoneState();
        cleanUp();
        if (mFragment != null) {
            mFragment = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        if (mBinding != null) {
            mBinding.unbind();
        }
        DownloadReceiverManager.unregisterObserver(this);
        VideoPlaySpeedManager.getInstance().removePlaySpeedChangeCallback(mPlaySpeedChangeCallback);
    }


    /**
     * Must be set before load; isVisible and most host notifications go through it.
     */
    public void setOnIVideoViewListener(OnIVideoViewListener listener) {
        this.mVideoViewListener = listener;
    }

    /**
     * Direct setter for the flag that blocks playVideo; bindPause and bindResume also set it.
     */
    public void setPageIsHiding(boolean flag) {
        pageIsHiding = flag;
    }

    /**
     * Trial limit in seconds; users multiply it by 1000 to compare with millisecond positions, and
     * 0 turns the limit off.
     */
    public void setTrailTime(@NonNull long input) {
        mTrailTime = input;
    }

    /**
     * Replaces any running monitor with a Timer that fires at once and then every 1000 ms, posting
     * a message only while the player is prepared.
     */
    public void startProgressMonitor() {
        stopProgressMonitor();
        progressMonitorTimer = new Timer();
        progressMonitorTimer.schedule(new TimerTask() {

            // Created when the task is constructed, on the thread that calls startProgressMonitor,
            // so handleMessage runs on that thread's Looper instead of the timer thread.
            private Handler playerHandler = new PlayerMessageHandler();

            @Override
            public void run() {
                if (mPlayer != null) {
                    if (mPlayer.isPrepared()) {
                        playerHandler.sendEmptyMessage(0);
                    }
                }
            }
        }, 0, 1000);
    }

    /**
     * 视频全屏切换
     *
     * @param useFullScreen 是否全屏
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void toggleFullScreen(final boolean useFullScreen) {
        // The flag is set first because showMediaControls and the lock icon logic read it.
        isFullScreen = useFullScreen;
        if (useFullScreen) {
            //设置为横屏
            ((AppCompatActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            //隐藏状态栏
            Window window = ((AppCompatActivity) mContext).getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attrs);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            int width = SystemUtil.getScreenWidth(mContext);
            int height = SystemUtil.getScreenHeight(mContext);

            // Fits a 16:9 box in landscape: long side as width, short side minus 2 dp as height,
            // then shrinks the side that overflows. Example: 2340×1080 with 2 dp = 6 px gives
            // 2340×1074; 2.18 is at least 16:9, so the width becomes 1074×16/9 = 1909 by integer
            // division.
            int surfaceViewWidth = Math.max(width, height);
            int surfaceViewHeight = Math.min(width, height) - DensityUtil.dpToPx(mContext, 2);

            if (ratioBasisHeight(surfaceViewWidth, surfaceViewHeight)) {
                surfaceViewWidth = surfaceViewHeight * 16 / 9;
                LogUtil.i(TAG, "toggleFullScreen: 16 / 9");

            } else {
                surfaceViewHeight = surfaceViewWidth * 9 / 16;
                LogUtil.i(TAG, "toggleFullScreen: 9 / 16");

            }
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mBinding.videoRoot.setLayoutParams(fl);
            mBinding.videoRoot.setBackgroundColor(Color.BLACK);

            LayoutParams videoPlayerLayoutPares = new LayoutParams(surfaceViewWidth, surfaceViewHeight);
            videoPlayerLayoutPares.addRule(CENTER_HORIZONTAL);
            mBinding.layoutVideoPlayer.setLayoutParams(videoPlayerLayoutPares);
            mBinding.layoutVideoOverlayWindowed.setVisibility(View.GONE);
            mBinding.progressVideoWindowed.setVisibility(View.GONE);
            mBinding.layoutVideoOverlayFullscreen.setVisibility(View.VISIBLE);

            // Entering fullscreen may show the first-time tutorial, which pauses playback.
            showTutAudio();
            if (isMediaControlVisible) {
                mBinding.imgLockFullscreen.setVisibility(View.VISIBLE);
            }
        } else {
            ((AppCompatActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            //显示状态栏
            Window window = ((AppCompatActivity) mContext).getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attrs);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            // Leaving fullscreen always unlocks.
            onClickOpenLock();
            // Portrait size is measured once and reused. The box is the shorter side wide and 9/16
            // of that tall. Example: 1080×2340 gives 1080×607.
            if (mVerticalScreenWidth == 0) {
                mVerticalScreenWidth = SystemUtil.getScreenWidth(mContext);
                mVerticalScreenHeight = SystemUtil.getScreenHeight(mContext);
            }
            int width = mVerticalScreenWidth;
            int min = Math.min(mVerticalScreenHeight, width);
            int height = min * 9 / 16;

            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(min, height);
            mBinding.videoRoot.setLayoutParams(fl);
            mBinding.videoRoot.setBackgroundColor(Color.WHITE);

            LayoutParams videoPlayerLayoutPares = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoPlayerLayoutPares.addRule(CENTER_IN_PARENT);
            mBinding.layoutVideoPlayer.setLayoutParams(videoPlayerLayoutPares);
            mBinding.layoutVideoOverlayWindowed.setVisibility(View.VISIBLE);
            mBinding.progressVideoWindowed.setVisibility(View.VISIBLE);
            mBinding.layoutVideoOverlayFullscreen.setVisibility(View.GONE);
            mBinding.imgLockFullscreen.setVisibility(View.GONE);
        }
        // Both modes end by showing the controls and telling the host the new mode.
        showMediaControls(false);

        if (mVideoViewListener != null) {
            mVideoViewListener.onNotifyFullScreenStateChanged(useFullScreen);
        }
    }

    //利用广播监听home键
    public BroadcastReceiver mHomeWatcherReceiver = new BroadcastReceiver() {

        // Reason extra key and the two reason values that count as a home or recent-apps press.
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_HOME_LONG_KEY = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason) || TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_LONG_KEY, reason)) {
                    mHomeKeyDown = true;
                }
            }
        }
    };

    //电话监听
    private VideoPlayPhoneListener videoPlayPhoneListener = new VideoPlayPhoneListener();

    /**
     * Hides the controls on the UI thread only if no show or hide happened since scheduling.
     * Example: a show at counter 5 schedules a task holding 5; a tap that hides moves the counter
     * to 6, so the task does nothing.
     */
    public class HideMediaControlsTimerTask extends TimerTask {
        private final int mState;

        private HideMediaControlsTimerTask(int mState) {
            this.mState = mState;
        }

        @Override
        public void run() {
            if (mediaControlsState.get() != mState) {
                return;
            }
            ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideMediaControls();
                }
            });
        }
    }

    /**
     * Runs on each monitor tick: refreshes the bars when the duration is known, toggles the
     * loading animation, updates mCurrentPosition and sends periodic progress records.
     */
    public class PlayerMessageHandler extends Handler {
        private int lastNotifiedPosition;

        private PlayerMessageHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (mPlayer != null && mPlayer.isPrepared()) {
                if (totalDuration > 0) {
                    updateProgressDisplays(null);
                }
                // An unchanged position across two one-second ticks is treated as buffering:
                // loading animation on, play button hidden.
                int currentPosition = mPlayer.getCurrentPosition();
                //缓冲中显示
                if (lastNotifiedPosition == currentPosition) {
                    mBinding.ivLoading.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) mBinding.ivLoading.getDrawable()).start();
                    mBinding.btnPlay.setVisibility(View.GONE);
                } else {
                    mBinding.ivLoading.setVisibility(View.GONE);
                    ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                    mBinding.btnPlay.setVisibility(View.VISIBLE);
                }
                lastNotifiedPosition = currentPosition;
                mCurrentPosition = lastNotifiedPosition;

                // Every tick whose whole-second position is a multiple of 5, other than position
                // 0, sends an eventType 6 record. Example: 15400 ms gives 15 and qualifies; 16400
                // gives 16 and does not.
                if (mCurrentPosition != 0 && (int) ((double) mCurrentPosition * 0.001D) % 5 == 0) {
                    LogUtil.i("Reader_Play", "PlayerMessageHandler-->:" + mPlayer.getCurrentPosition() + "|id:" + mModel.getProjectModel().fragmentId);
                    recordUBT(-1, mCurrentPosition, 6, false, false);
                }
            }
        }
    }

    /**
     * Two instances exist, one per bar; mFullscreen makes each ignore events while the other mode
     * is active. Dragging sets trackingProgress, so the monitor keeps showing the finger's
     * position.
     */
    public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        private final boolean mFullscreen;
        private int startTime = 0;

        public SeekBarChangeListener(boolean fullscreen) {
            mFullscreen = fullscreen;
        }

        @Override
        public void onProgressChanged(SeekBar view, int progress, boolean fromUser) {
            //普通滑动进度条调用的方法
            if (mFullscreen != isFullScreen) {
                return;
            }
            if (fromUser) {
                trackingProgress = progress;
                // The offset is target minus current position; its sign picks forward or back in
                // the dialog and its size is shown as text.
                int offset = trackingProgress - mCurrentPosition;
                showProgressDialog(offset, TimeUtils.millsecondsToStr(trackingProgress), TimeUtils.millsecondsToStr(totalDuration), TimeUtils.millSecondsToChineseStr(Math.abs(offset)));
            } else {
                // A programmatic change while a drag value is still held clears it and closes the
                // dialog.
                if (trackingProgress >= 0) {
                    trackingProgress = -1;
                    dismissProgressDialog();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (mFullscreen != isFullScreen) {
                return;
            }
            // startTime keeps the drag's starting point for the seek record, and the controls are
            // forced to stay visible during the drag.
            startTime = seekBar.getProgress();
            trackingProgress = seekBar.getProgress();

            showMediaControls(true);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mFullscreen != isFullScreen) {
                return;
            }
            int progress = seekBar.getProgress();
            //试听的操作
            boolean freetrail = false;
            // Trial clamp: a release at or past the limit is pulled back to it. Example:
            // mTrailTime 120 and a release at 150000 give 120000 with freetrail true.
            if (mTrailTime != 0 && mModel.isFreeTrail()) {
                int trailTime = (int) (mTrailTime * 1000);
                if (trailTime <= progress) {
                    progress = trailTime;
                    freetrail = true;
                }
            }
            // Records the seek as eventType 5 from the drag start to the release point, then saves
            // that position.
            recordUBT(startTime, progress, 5, false, false);
            mMediaPlayRecorderManager.recordPlayedPosition(progress, mModel.getProjectModel());

            trackingProgress = -1;

            // In state 3 the local player seeks. Otherwise the position goes to startPlayPosition
            // and to the casting helper in seconds, and the local player seeks only for a trial
            // clamp.
            if (mPlayer != null && mPlayer.getPlayerState() == 3) {
                LogUtil.i(TAG, "正常拖动" + freetrail);
                mPlayer.seekTo(progress);
            } else {
                LogUtil.i(TAG, "投屏拖动：" + freetrail + " progress");
                if (freetrail && mPlayer != null) {
                    mPlayer.seekTo(progress);
                }
                startPlayPosition = progress;
                LelinkHelper.getInstance().seekTo(startPlayPosition / 1000);
            }

            if (mBinding.progressDialog != null && mBinding.progressDialog.getVisibility() == View.VISIBLE) {
                mBinding.progressDialog.setVisibility(View.GONE);
            }

            showMediaControls(false);
        }
    }

    /**
     * Keeps the player's display surface in step with the SurfaceView; setFixedSize pins the
     * surface buffer to the changed size.
     */
    public class SurfaceHolderCallbackHandler implements SurfaceHolder.Callback2 {

        private SurfaceHolderCallbackHandler() {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (holder == null) {
                return;
            }

            holder.setFixedSize(width, height);
            mPlayer.setVideoDisplaySurface(holder);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Exceptions while attaching the new surface are caught and dropped.
            try {
                mPlayer.setVideoDisplaySurface(holder);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Detaches the display so the player does not draw into a destroyed surface.
            if (mPlayer == null) {
                return;
            }
            if (mPlayer != null) {
                mPlayer.setVideoDisplaySurface(null);
            }
        }

        @Override
        public void surfaceRedrawNeeded(SurfaceHolder holder) {
            if (holder == null) {
                return;
            }
            mPlayer.setVideoDisplaySurface(holder);
        }

    }

    // 视频手机监听类

    public final class VideoPlayPhoneListener extends PhoneStateListener {

        private VideoPlayPhoneListener() {

        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing pauses only active playback and remembers it; idle resumes only what the
            // ring paused. Other call states change nothing.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    //视频播放被打断，暂停播放
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        isPausedByPhoneCall = true;
                        mPlayer.pausePlayer();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (isPausedByPhoneCall && null != mPlayer) {
                        isPausedByPhoneCall = false;
                        //暂停播放变为继续播放
                        mPlayer.resumePlayer();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps each player state to UI, progress records and analytics, then notifies the host and
     * shows the controls. Exceptions are caught, so a failure skips the remaining steps for that
     * event.
     */
    public final class VideoPlayerStateChangeListener implements MediaPlayerWrapper.StateChangeListener {
        private VideoPlayerStateChangeListener() {
        }

        @Override
        public void onStateChanged(int playerState) {
            LogUtil.i(TAG, "当前状态: " + playerState);
            // A phone-call pause is only remembered while the player stays in state 2 or 102.
            if (isPausedByPhoneCall && playerState != 2 && playerState != 102) {
                isPausedByPhoneCall = false;
            }

            // Completion is reset on every state change; only state 4 near the end sets it again.
            mVideoComplented = false;

            try {
                switch (playerState) {
                    // States 3 and 103 register the fragment with the compat receiver, record a
                    // start, count the album play, start the progress monitor, and show the pause
                    // icon over the video.
                    case 3:
                    case 103:
                        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType);
                        recordUBT(mPlayer.getCurrentPosition(), -1, 0, false, false);
                        UBT.albumPlayCount(mModel.getProjectModel().albumId, mModel.getProjectModel().programId, mModel.getProjectModel().fragmentId);

                        startProgressMonitor();
                        if (mBinding.ivLoading != null) {//缓存完成
                            mBinding.ivLoading.setVisibility(View.GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_pause);
                        mBinding.btnPlay.setVisibility(View.VISIBLE);
                        mBinding.ivFirstFrame.setVisibility(View.GONE);
                        break;
                    // States 2 and 102 record a stop (102 flagged as preempted), stop the monitor
                    // and save the position; state 102 then calls onResumePlayer.
                    case 2:
                    case 102:
                        recordUBT(-1, mPlayer.getCurrentPosition(), 1, false, playerState == 102);
                        LogUtil.i("Reader_Play", "VideoPlayerStateChangeListener-->STOPPED:" + mPlayer.getCurrentPosition() + "|id:" + mModel.getProjectModel().fragmentId);

                        if (mBinding.ivLoading != null) {//缓存完成
                            mBinding.ivLoading.setVisibility(View.GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }

                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                        mBinding.btnPlay.setVisibility(View.VISIBLE);
                        stopProgressMonitor();
                        if (mPlayer.isPrepared()) {
                            int mPosition = mPlayer.getCurrentPosition();
                            // More than 5000 ms left counts as unfinished. Example: total 600000
                            // and position 590000 leave 10000, so onPlayingEnd receives false.
                            if ((mPosition > 0)
                                    && (totalDuration > 0)
                                    && ((totalDuration - mPosition) > 5 * 1000)) {
                                mMediaPlayRecorderManager.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, false);
                            } else {
                                mMediaPlayRecorderManager.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, playerState == 4);
                            }
                            mMediaPlayRecorderManager.recordPlayedPosition(mPosition, mModel.getProjectModel());
                        }

                        if (playerState == 102) {
                            onResumePlayer();
                        }
                        break;
                    // State 1 shows the loading animation and the first frame and hides the play
                    // button.
                    case 1: {
                        if (mBinding.ivLoading != null) {//加载中
                            mBinding.ivLoading.setVisibility(View.VISIBLE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).start();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_pause);
                        mBinding.btnPlay.setVisibility(View.GONE);
                        mBinding.ivFirstFrame.setVisibility(View.VISIBLE);
                        break;
                    }
                    // States 0 and 101 follow 2 and 102, but 101 is flagged as an abnormal pause
                    // and the first-frame image returns.
                    case 0:
                    case 101:
                        recordUBT(-1, mPlayer.getCurrentPosition(), 1, playerState == 101, false);
                        LogUtil.i("Reader_Play", "VideoPlayerStateChangeListener-->STOPPED:" + mPlayer.getCurrentPosition() + "|id:" + mModel.getProjectModel().fragmentId);
                        if (mBinding.ivLoading != null) {//缓存完成
                            mBinding.ivLoading.setVisibility(View.GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                        mBinding.btnPlay.setVisibility(View.VISIBLE);
                        mBinding.ivFirstFrame.setVisibility(View.VISIBLE);
                        stopProgressMonitor();
                        if (mPlayer.isPrepared()) {
                            int mPosition = mPlayer.getCurrentPosition();
                            if ((mPosition > 0) && (totalDuration > 0) && (totalDuration - mPosition) > 5 * 1000) {
                                mMediaPlayRecorderManager.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, false);
                            } else {
                                mMediaPlayRecorderManager.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, playerState == 4);
                            }
                            mMediaPlayRecorderManager.recordPlayedPosition(mPosition, mModel.getProjectModel());
                        }
                        if (playerState == 0) {
                            onResumePlayer();
                        }
                        break;
                    // Under 5000 ms left counts as complete: the position is saved, the replay
                    // icon shown and onPlayingEnd told so. Example: 597000 of 600000 leaves 3000.
                    // Fullscreen then exits and the trial mask may show.
                    case 4://播放完毕
                        recordUBT(-1, mPlayer.getCurrentPosition(), 2, false, false);
                        if (mBinding.ivLoading != null) {//缓存完成
                            mBinding.ivLoading.setVisibility(View.GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        if (mBinding.progressDialog != null && mBinding.progressDialog.getVisibility() == View.VISIBLE) {
                            mBinding.progressDialog.setVisibility(View.GONE);
                        }
                        stopProgressMonitor();
                        if (mPlayer.isPrepared()) {
                            int mPosition = mPlayer.getCurrentPosition();
                            if ((mPosition > 0)
                                    && (totalDuration > 0)
                                    && ((totalDuration - mPosition) < 5 * 1000)) {
                                mMediaPlayRecorderManager.recordPlayedPosition(mPosition, mModel.getProjectModel());
                                mVideoComplented = true;
                                mBinding.btnPlay.setImageResource(R.mipmap.icon_replay);
                            } else {
                                mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                            }
                            mMediaPlayRecorderManager.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, mVideoComplented);
                        }
                        mBinding.btnPlay.setVisibility(View.VISIBLE);
                        showMediaControls(false);
                        toggleFullScreen(false);
                        //试听
                        showMask();
                        break;
                }

                if (mModel != null && mVideoViewListener != null) {
                    mVideoViewListener.onVideoPlayStateChanged(playerState, mPlayer);
                }

                // The controls are shown after every handled state change.
                showMediaControls(false);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

    }

    /**
     * 视频区域监听类
     */
    public class VideoSurfaceTouchListener implements View.OnTouchListener {

        /**
         * Down records the start point and detects double taps; move classifies the gesture once
         * and applies seek, volume or brightness; up applies the seek and toggles the controls.
         * Every event is consumed.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            // getDownTime is the same for every event of one gesture, so comparing it between
            // downs measures the gap between taps.
            long eventTime = motionEvent.getDownTime();

            int screenWidth = SystemUtil.getScreenWidth(mFragment.getContext());
            int screenHeight = SystemUtil.getScreenHeight(mFragment.getContext());

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchingProgressBar = true;
                    mDownX = x;
                    mDownY = y;
                    mMoveY = 0;
                    mChangeVolume = false;
                    mChangePosition = false;
                    mShowVKey = false;
                    //判断是否是滑动屏幕调节亮度
                    mBrightness = false;
                    mFirstTouch = true;
                    // A second down within 500 ms while unlocked toggles playback and leaves
                    // mLastDownTime unchanged.
                    if (eventTime - mLastDownTime <= MIN_LONG_INTERVAL_TIME && !mLocked) {
                        //双击的逻辑
                        UBT.videoPlayStatusClick(mPlayer != null && mPlayer.getPlayerState() == 3, mModel.getProjectModel().fragmentId);
                        onClickPlay(false);
                    } else {
                        mLastDownTime = eventTime;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);

                    // While locked, moves only show the unlock icon and schedule it to hide after
                    // 3 s.
                    if (mLocked) {
                        if (isFullScreen && mLocked) {
                            if (mBinding.imgOpenLockFullscreen.getVisibility() == View.VISIBLE) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mBinding.imgOpenLockFullscreen != null) {
                                            mBinding.imgOpenLockFullscreen.setVisibility(View.GONE);
                                        }
                                    }
                                }, 3000);
                            }
                            if (mBinding.imgOpenLockFullscreen.getVisibility() == View.GONE) {
                                mBinding.imgOpenLockFullscreen.setVisibility(View.VISIBLE);
                            }

                        }
                    } else {
                        //如果所有调整都为false，那么这里只能左右滑动和上下滑动
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            // Classification runs until a mode is set, once either axis passes 40
                            // px. Horizontal wins when X reaches 40: seek if fullscreen or playing
                            // and the down point is more than mSeekEndOffset from the right edge,
                            // otherwise mShowVKey.
                            if (absDeltaX > THRESHOLE || absDeltaY > THRESHOLE) {//大于40的阈值才能开始触摸
                                if (absDeltaX >= THRESHOLE) {// 横向滑动处理
                                    boolean seek;
                                    if (isFullScreen || mPlayer.isPlaying()) {
                                        seek = true;
                                    } else {
                                        seek = false;
                                    }
                                    //当调节进度时，不需要点击底部VKey的滑动事件,只需要控制左右滑动
                                    if (Math.abs(screenWidth - mDownX) > mSeekEndOffset && seek) {
                                        mChangePosition = true;
                                    } else {
                                        mShowVKey = true;
                                    }
                                } else {
                                    // Vertical moves need the down point more than mSeekEndOffset
                                    // above the bottom. The first check picks brightness for the
                                    // left half of the screen; otherwise volume, starting from the
                                    // current music volume.
                                    boolean noEnd = Math.abs(screenHeight - mDownY) > mSeekEndOffset;
                                    if (mFirstTouch) {
                                        mBrightness = mDownX < screenWidth * 0.5f && noEnd;
                                        mFirstTouch = false;
                                    }
                                    if (!mBrightness) {
                                        mChangeVolume = noEnd;
                                        mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                    }
                                    mShowVKey = !noEnd;
                                }
                            }
                        }
                    }

                    if (mChangePosition) {
                        // 用户手指放在屏幕上面了
                        int totalTimeDuration = totalDuration;

                        // The seek target scales the finger's X travel to the whole duration.
                        // Example: at 60000 ms, 270 px of a 1080 px width over 600000 ms adds
                        // 150000, giving 210000, clamped to 0–totalDuration; the offset waits for
                        // dismissProgressDialog.
                        int seekTo = (int) (mCurrentPosition + (deltaX * totalDuration / screenWidth));
                        if (seekTo > totalDuration) {
                            seekTo = totalDuration;
                        } else if (seekTo <= 0) {
                            seekTo = 0;
                        }
                        mTrackingProgressPosition = seekTo - mCurrentPosition;
                        String s1 = TimeUtils.millsecondsToStr(seekTo);
                        String s2 = TimeUtils.millsecondsToStr(totalTimeDuration);
                        String s3 = TimeUtils.millSecondsToChineseStr(Math.abs(mTrackingProgressPosition));
                        showProgressDialog(deltaX, s1, s2, s3);
                        try {
                            updateProgressDisplays(seekTo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!mChangePosition && mChangeVolume) {
                        //如果开始的方案中，不是移动前进后退状态，且可以改变音量，那么根据移动的deltaY，来更新 音量

                        deltaY = -deltaY;
                        // Upward moves raise the volume, three screen heights of travel spanning
                        // the full range. Example: max 15, start volume 6, 200 px up on a 2000 px
                        // screen gives 4.5, so volume 10, and the dialog shows 6×100/15 + 30 = 70.
                        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float deltaV = max * deltaY * 3 / screenHeight;
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + (int) deltaV, 0);
                        //这里对数值进行一些这样的处理 ，让Dialog显示 更好的效果
                        int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / screenHeight);
                        //dialog中显示百分比
                        showVolumeDialog(volumePercent, -1);
                    } else if (!mChangePosition && mBrightness) {
                        // Brightness steps only after 40 px and then resets mDownY, so each step
                        // adds only the new travel.
                        if (Math.abs(deltaY) > THRESHOLE) {
                            //亮度实现
                            onBrightnessSlide(-deltaY / screenHeight);
                            mDownY = y;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Trial: when the release point projected from the drag reaches the limit, a
                    // state-3 player is pulled back to the limit.
                    if (mModel.isFreeTrail()) {
                        deltaX = x - mDownX;
                        int seekToPosican = (int) (mCurrentPosition + (deltaX * totalDuration / screenWidth));
                        if (seekToPosican > totalDuration) {
                            seekToPosican = totalDuration;
                        } else if (seekToPosican <= 0) {
                            seekToPosican = 0;
                        }

                        int trailTime = (int) (mTrailTime * 1000);
                        if ((trailTime != 0 && seekToPosican >= trailTime)) {
                            if (mPlayer != null) {
                                if (mPlayer.getPlayerState() == 3) {
                                    mPlayer.seekTo(trailTime);
                                }
                            }
                        }
                    }

                    // Release ends the gesture: dismissProgressDialog applies any pending seek and
                    // both dialogs close.
                    mTouchingProgressBar = false;
                    dismissProgressDialog();
                    dismissVolumeDialog();
                    dismissBrightnessDialog();
                    // Windowed mode: a tap hides visible controls unless it ended a seek;
                    // otherwise the controls are shown.
                    if (!isFullScreen) {
                        //如果控制条已经显示，那就隐藏。不再做其它
                        if (isMediaControlVisible && !mChangePosition) {
                            hideMediaControls();
                            return true;
                        } else {
                            showMediaControls(false);
                        }
                    } else {
                        //全屏时需要操作锁定按钮，
                        if (!mShowVKey) {
                            // Fullscreen, away from the bottom edge: same hide rule; when locked,
                            // the unlock icon appears and hides after 3 s before the show call,
                            // which the lock ignores.
                            if (isMediaControlVisible && !mChangePosition) {
                                hideMediaControls();
                                return true;
                            }
                            //显示锁定屏幕的icon

                            if (mLocked) {
                                if (mBinding.imgOpenLockFullscreen.getVisibility() == View.GONE) {
                                    mBinding.imgOpenLockFullscreen.setVisibility(View.VISIBLE);
                                }
                                if (mBinding.imgOpenLockFullscreen.getVisibility() == View.VISIBLE) {
                                    new android.os.Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mBinding.imgOpenLockFullscreen != null) {
                                                mBinding.imgOpenLockFullscreen.setVisibility(View.GONE);
                                            }
                                        }
                                    }, 3000);
                                }
                            }
                            showMediaControls(false);

                        }
                    }
                    break;
            }

            return true;
        }
    }

}
