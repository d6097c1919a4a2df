/*
 * Shows a program's video in a custom RelativeLayout and plays it either on the local VideoPlayer
 * or on a TV through LelinkHelper. load takes a Fragment and a VideoViewModel, builds the player
 * on a new SurfaceView, sets the three seek bars from the recorded position and may start playback
 * after a delay through onClickPlay and playVideo. Player state changes go to
 * VideoPlayerStateChangeListener, which updates the loading and play icons, keep-screen-on, a
 * once-per-second progress poll, stored positions and analytics through recordUBT. The show and
 * hide paths of the control overlay share the counter mediaControlsState, so each one cancels the
 * other's pending animation work and auto-hide task. Cast callbacks in mSlectListener act only
 * while this video's URL is the one being cast, and they hand playback back to the local player
 * when casting stops. setOnIVideoViewListener must be called before load, because isVisible needs
 * the listener; releaseView undoes what init and load registered.
 */
package io.zaltevia.app.program.view;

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

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.app.program.R;
import io.zaltevia.app.program.databinding.BaseVideoProgramLayoutBinding;
import io.zaltevia.app.program.playlist.ProgramVideoPlayListManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.ReadTypeTB;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.dao.ReadTypeDaoHelper;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.detail.base.model.VideoViewModel;
import io.zaltevia.lib.basic.detail.base.video.OnIVideoViewListener;
import io.zaltevia.lib.basic.detail.base.video.SlectListenerImpl;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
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
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.ubt.UBTRecordToDBUtils;
import io.zaltevia.lib.basic.widget.popup.VideoTVPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/**
 * This is the video detail view. It drives the local VideoPlayer, the casting callbacks and the
 * gesture state, and it receives download events.
 *
 * Video detail view with windowed and fullscreen controls, screen lock, casting to a TV through
 * LelinkHelper, speed and download buttons. It receives download events through DownloadListener.
 *
 * Video player view for a program detail page, covering inline and fullscreen controls and screen
 * casting; it also receives download callbacks.
 *
 * Video player view for a program item. It registers as a download listener and must be torn down
 * with releaseView so the static download and play-speed managers let go of it.
 *
 * Video player view for a program's content page. It handles windowed and fullscreen layouts,
 * TV casting callbacks, phone-call pauses and home-key detection, and receives download
 * events. Its Activity casts require the context to be an AppCompatActivity.
 *
 * Video player view for a program detail page. It handles local playback, casting to a TV through
 * LelinkHelper, the buffering indicator, and pausing for phone calls and the home key.
 *
 * Video playback view that reacts to player states, surface lifecycle and seek-bar drags, and
 * records play progress and analytics.
 */
public class ProgramVideoContentDetailView extends RelativeLayout implements
        DownloadReceiverManager.DownloadListener {

    public static final String TAG = "VideoContentDetailViews";

    /**
     * Data-binding handle for the inflated layout. Every view access goes through it, and
     * releaseView unbinds it as part of the tear-down.
     */
    private BaseVideoProgramLayoutBinding mBinding;

    // 全局播放器
    private VideoPlayer mPlayer; //播放器

    /**
     * Set only in load. Methods such as checkIsDownload, bindResume, bindPause and the download
     * callbacks return early while it is still null.
     */
    private VideoViewModel mModel; //数据源

    /**
     * Set by each constructor and set to null by releaseView. The receiver, phone-state and popup
     * paths test it before use.
     */
    private Context mContext; //上下文

    /**
     * isVisible depends on this listener. While it is null, load, showMediaControls, initSeekBars
     * and setLeboIcon return early, and playVideo stops before it reaches any play branch.
     */
    private OnIVideoViewListener mVideoViewListener; //当前视图的VideoViewListener
    /** 当前时间，毫秒为单位 */
    /**
     * Reference point for the drag offset shown in the progress dialog.
     */
    // 当前播放的时间位置
    private int mCurrentPosition = 0;    //维护当前播放的进度值

    /**
     * One Timer is shared by every auto-hide task that showMediaControls schedules. cleanUp
     * cancels it together with the progress poll.
     */
    private Timer mediaControlTimer = new Timer();

    /**
     * Captured in load from UserService. Its token goes to the small-target play upload, and an
     * empty string is passed when there is no user or no token.
     */
    private UserBean mUserBean;
    /** 总时间，毫秒为单位 */
    /**
     * Milliseconds, as shown by the 5 * 1000 thresholds and the millisecond formatters.
     */
    // 总时长
    private int totalDuration = 0;   //初始播放的视频总时长

    /**
     * Set to -1 when no drag is in progress.
     */
    // 记录随意滑动进度条临时进度
    private int trackingProgress = -1;

    // playing
    private MediaPlayRecorderManager mMediaPlayRecorderManager;
    /**
     * Milliseconds; divided by 1000 before being passed to Lelink.
     */
    // 乐播下开始播放时位置
    private int startPlayPosition;
    /**
     * Set by mHomeWatcherReceiver when the home or recents key closes the system dialogs.
     * bindResume reads it to decide whether to resume, then clears it.
     */
    private boolean mHomeKeyDown = false;
    /**
     * True between bindPause and bindResume, or as set through setPageIsHiding. playVideo returns
     * at once while it is true.
     */
    public boolean pageIsHiding = false;
    /** 用户手动暂停 */
    public boolean mPauseByUser = false;
    /**
     * Screen lock for fullscreen. While it is true, showMediaControls returns early, a double tap
     * does not toggle playback and drag gestures only bring back the unlock icon.
     */
    private boolean mLocked = false;
    /**
     * The state listener resets it to false on every state change. Only state 4 with less than
     * five seconds left sets it to true, and pausePlayer picks the replay icon from it.
     */
    private Boolean mVideoComplented = false;

    /*控制条***************************************/
    private final int MEDIA_CONTROL_ANIMATION_DURATION = 300;
    private final int MEDIA_CONTROL_DISPLAY_DURATION_DURING_PLAYING = 3000;

    /**
     * Device picker for casting. initTvWindow creates it once, and showLeboWindow reuses it each
     * time it is opened.
     */
    private VideoTVPopupWindow mVideoTVPopupWindow;
    /** 是否已经显示媒体控制层 */
    private boolean isMediaControlVisible;
    /** 是否已经全屏显示 */
    // 记录是否全屏播放
    private boolean isFullScreen;
    /**
     * Kept in a field so releaseView can remove this exact callback instance from the
     * VideoPlaySpeedManager singleton.
     */
    private VideoPlaySpeedManager.PlaySpeedChangeCallback mPlaySpeedChangeCallback;

    //点击屏幕一次时间间隔
    private int CLICK_TIME = 500;
    /**
     * Offset in milliseconds from mCurrentPosition to the drag-preview target. The surface gesture
     * sets it, and dismissProgressDialog applies it through seekRelatively when the finger lifts.
     */
    private int mTrackingProgressPosition;
    // 是否因来电暂停
    private boolean isPausedByPhoneCall;
    /**
     * Screen size taken the first time windowed mode is laid out and reused afterwards, so later
     * windowed layouts keep that first measurement even after rotation.
     */
    private int mVerticalScreenHeight;
    private int mVerticalScreenWidth;
    // 触摸的X,Y坐标
    public float mDownX;
    public float mDownY;
    public float mMoveY;
    //音量控制
    public AudioManager mAudioManager;
    /**
     * 50 dp in pixels, set in load. Horizontal drags that start within this distance of the right
     * screen edge do not seek. Vertical drags that start within it of the bottom edge change
     * neither volume nor brightness.
     */
    public int mSeekEndOffset;
    // 标志
    public static final String STATE_PLAYING = "PLAYING";
    public static final int THRESHOLE = 40;
    // 调节音量的进度
    public int mGestureDownVolume;
    // brightness
    // 调节屏幕亮度的进度
    public float mBrightnessData = -1f;
    // 控制touch为seekbar还是音量变化
    public boolean mTouchingProgressBar = false;
    // 是否改变音量
    public boolean mChangeVolume = false;
    // 是否改变播放位置
    public boolean mChangePosition = false;
    // 显示虚拟按键
    public boolean mShowVKey = false;
    // 是否改变亮度
    public boolean mBrightness = false;
    // 是否首次触摸
    public boolean mFirstTouch = false;
    /**
     * Built on demand by showVolumeDialog for both volume and brightness feedback. Dismissing sets
     * it back to null, so the next gesture builds it again with its own icon.
     */
    public Dialog mVolumeDialog;
    public ProgressBar mDialogVolumeProgressBar;
    public Dialog mBrightnessDialog;
    /**
     * Down time of the last touch that did not count as a double tap. A new down within 500 ms of
     * it toggles playback.
     */
    private long mLastDownTime;
    /**
     * Registered with TelephonyManager by monitorPhoneState during init and removed by
     * unmonitorPhoneState in releaseView.
     */
    private VideoPlayPhoneListener videoPlayPhoneListener = new VideoPlayPhoneListener();

    /*播放器内置状态机***************************************/
    private final AtomicInteger mediaControlsState = new AtomicInteger();

    /**
     * Non-null only while the per-second progress poll runs. startProgressMonitor replaces it, and
     * stopProgressMonitor cancels it and sets it to null.
     */
    private Timer progressMonitorTimer;

    /**
     * Marks a cast the user started, either by picking a device or by tapping a TV icon with a
     * device chosen. onConnectSuccess starts the cast only when it is set, and onStatePlay uses it
     * once to seek the TV to the recorded position.
     */
    private boolean clickPlay = false;

    /**
     * Host fragment from load. Its activity window receives the fullscreen, dimming and
     * keep-screen-on flags, and its view anchors the device picker.
     */
    private Fragment mFragment;

    private static final int MIN_LONG_INTERVAL_TIME = 500;

    /**
     * Callbacks from the device picker and the cast session. Most return at once through
     * isTVInvalid unless this video's URL is the one LelinkHelper is playing and the activity is
     * alive, so a view showing a different video ignores them.
     */
    private SlectListenerImpl mSlectListener = new SlectListenerImpl() {
        @Override
        public void onSelectItem(LelinkServiceInfo lelinkServiceInfo) {
            // Marks the cast as user-started so the connect callback goes on to playTVMedia. Local
            // playback pauses before the connection starts, and onStatePlay pauses it again once
            // the TV plays.
            clickPlay = true;
            if (null != mPlayer) {
                mPlayer.pausePlayer();
            }
            LelinkHelper.getInstance().connect(lelinkServiceInfo);
        }

        @Override
        public void onStateStop() {
            if (isTVInvalid()) {
                return;
            }
            // Clearing the playing URL makes isTVInvalid return true for later callbacks, so this
            // stop handling runs once per cast session even if more stop events follow.
            LelinkHelper.getInstance().setPlayingUrl(null);
            mBinding.clLetvWindow.setVisibility(GONE);
            mBinding.clLetvFullscreen.setVisibility(GONE);

            // playTVMedia hid the speed and download buttons for the cast, so they come back here
            // in both modes.
            mBinding.funcSpeedFullscreen.setVisibility(VISIBLE);
            mBinding.funcSpeedWindow.setVisibility(VISIBLE);
            mBinding.funcFullscreenDownload.setVisibility(VISIBLE);
            mBinding.funcWindowedDownload.setVisibility(VISIBLE);

            //根据播放状态修改控制区域
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            // A null tag marks the cast play icons as paused. The two cast play-icon click
            // handlers read this tag to choose between resume and pause.
            mBinding.ivLetvPlayiconWindow.setTag(null);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);
            // The windowed bar holds the TV position in milliseconds, as set by onStatePlaying.
            // Storing it as the recorded position lets local playback continue near where the TV
            // stopped.
            mMediaPlayRecorderManager.recordPlayedPosition(mBinding.progressVideoWindowed.getProgress(), mModel.getProjectModel());
            LelinkHelper.getInstance().disConnect(LelinkHelper.getInstance().getSelectedInfo());
            LelinkHelper.getInstance().release();
            setLeboIcon();
            // initSeekBars reads that recorded position back into the bars and startPlayPosition,
            // then playVideo(true) restarts local playback from it.
            initSeekBars();
            playVideo(true);
        }

        @Override
        public void onStatePause() {
            if (isTVInvalid()) {
                return;
            }
            setLeboIcon();
            //根据播放状态修改控制区域
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);
            // A paused cast also stores the bar position, so a later local play or cast resumes
            // from there.
            mMediaPlayRecorderManager.recordPlayedPosition(mBinding.progressVideoWindowed.getProgress(), mModel.getProjectModel());
        }

        @Override
        public void onStatePlay() {
            if (isTVInvalid()) {
                return;
            }
            // The recorded position is in milliseconds, and negative values are treated as 0.
            int recordedPosition = mMediaPlayRecorderManager.getRecordedPosition(mModel.getProjectModel());
            if (recordedPosition < 0) {
                recordedPosition = 0;
            }
            mBinding.layoutVideoOverlay.setVisibility(VISIBLE);
            mBinding.layoutVideoOverlay.setAlpha(1.0f);
            // Only a user-started cast seeks, and it does so once before clickPlay is cleared. For
            // example, a recorded 125400 ms becomes seekTo(125).
            if (clickPlay) {
                // 从记录的位置开始投屏播放，单位为秒
                LelinkHelper.getInstance().seekTo(recordedPosition / 1000);
                clickPlay = false;
            }
            if (null != mPlayer) {
                mPlayer.pausePlayer();
            }
            // Marking the pause as the user's keeps bindResume from resuming the local player
            // while the TV is playing.
            mPauseByUser = true;
            //根据播放状态修改控制区域
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_pause);
            mBinding.ivLetvPlayiconWindow.setTag("PLAYING");
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_pause);
            mBinding.ivLetvPlayiconFullscreen.setTag("PLAYING");
        }

        @Override
        public void onStatePlaying(long totalDuration, long currentTime) {
            if (isTVInvalid()) {
                return;
            }
            setLeboIcon();
            mBinding.clLetvWindow.setVisibility(VISIBLE);
            mBinding.clLetvFullscreen.setVisibility(VISIBLE);
            mBinding.tvLetvPlayStatusWindow.setText("正在播放");
            mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.white));
            mBinding.tvLetvPlayStatusFullscreen.setText("正在播放");
            mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.white));
            //秒转为ms设置
            int currentSeconds = (int) currentTime;
            // Lelink reports seconds while the bars hold milliseconds. A currentTime of 42 gives a
            // progress of 42000 on all three bars and time labels built from 42 seconds.
            int currentMillis = currentSeconds * 1000;
            mBinding.progressVideoWindowed.setProgress(currentMillis);
            mBinding.progressVideoWindowedMinimized.setProgress(currentMillis);
            mBinding.progressVideoFullscreen.setProgress(currentMillis);
            mBinding.tvProgressWindowed.setText(TimeUtils.secondsToStr((long) currentSeconds));
            mBinding.tvProgressFullscreen.setText(TimeUtils.secondsToStr((long) currentSeconds));
        }

        @Override
        public void onStateComplete() {
            if (isTVInvalid()) {
                return;
            }
            LelinkHelper.getInstance().setPlayingUrl(null);
            setLeboIcon();
            // The finished cast resets the recorded position to 0, so the next play starts from
            // the beginning. The cast panels close and the bars are reset.
            mMediaPlayRecorderManager.recordPlayedPosition(0, mModel.getProjectModel());
            mBinding.clLetvWindow.setVisibility(GONE);
            mBinding.clLetvFullscreen.setVisibility(GONE);
            initSeekBars();
            LelinkHelper.getInstance().release();
            //根据播放状态修改控制区域
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);
        }

        @Override
        public void onStatePlayError() {
            if (isTVInvalid()) {
                return;
            }
            setLeboIcon();
            mBinding.tvLetvPlayStatusWindow.setText("播放无响应");
            mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.default_yellow));
            mBinding.tvLetvPlayStatusFullscreen.setText("播放无响应");
            mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.default_yellow));

        }

        @Override
        public void onStateConnectFail() {
            if (isTVInvalid()) {
                return;
            }
            setLeboIcon();
            mBinding.tvLetvPlayStatusWindow.setText("连接失败");
            mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.default_yellow));
            mBinding.tvLetvPlayStatusFullscreen.setText("连接失败");
            mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.default_yellow));
        }

        @Override
        public void onConnectSuccess() {
            // A connection made without a user pick, with clickPlay false, does not start casting
            // on its own.
            if (clickPlay) {
                playTVMedia();
            }
        }

        @Override
        public void onLoading() {

            if (isTVInvalid()) {
                return;
            }
            setLeboIcon();
            mBinding.clLetvWindow.setVisibility(VISIBLE);
            mBinding.clLetvFullscreen.setVisibility(VISIBLE);
            mBinding.tvLetvPlayStatusWindow.setText("连接中…");
            mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.default_yellow));
            mBinding.tvLetvPlayStatusFullscreen.setText("连接中…");
            mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.default_yellow));
        }

        @Override
        public void onStateDisconnect() {
            if (isTVInvalid()) {
                return;
            }

            // The stop handling changes views, so it is posted to the activity's UI thread rather
            // than run in place. The cast to AppCompatActivity requires that kind of context.
            if (null != mContext) {
                ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onStateStop();
                    }
                });
            }
        }
    };

    /**
     * Registered in init for ACTION_CLOSE_SYSTEM_DIALOGS and unregistered in releaseView. Only the
     * two listed reasons set mHomeKeyDown, and other closes of the system dialogs are ignored.
     */
    public BroadcastReceiver mHomeWatcherReceiver = new BroadcastReceiver() {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_HOME_LONG_KEY = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_HOME_KEY) || TextUtils.equals(reason, SYSTEM_DIALOG_REASON_HOME_LONG_KEY)) {
                    // 表示按了home键,程序到了后台
                    mHomeKeyDown = true;
                }
            }
        }
    };

    /**
     * Pauses on ringing only while the player is playing, and resumes on idle only after a pause
     * it made itself. CALL_STATE_OFFHOOK is not handled, so an answered call keeps the pause until
     * the idle state arrives.
     */
    public final class VideoPlayPhoneListener extends PhoneStateListener {

        private VideoPlayPhoneListener() {
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: //没有接打电话
                    if (isPausedByPhoneCall) {
                        if (mPlayer != null) {
                            // The flag is cleared before resuming, so a second idle event does not
                            // resume again.
                            isPausedByPhoneCall = false;
                            mPlayer.resumePlayer();
                        }
                    }
                    break;

                case TelephonyManager.CALL_STATE_RINGING: //响铃
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        isPausedByPhoneCall = true;
                        mPlayer.pausePlayer();
                    }
                    break;
            }
        }
    }

    // Consumes every touch event it receives
    private View.OnTouchListener interceptTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    /**
     * Each constructor stores the context and runs init. init registers a receiver, a phone
     * listener and a download observer, and releaseView must undo them.
     */
    public ProgramVideoContentDetailView(@NonNull Context mContext) {
        super(mContext);
        this.mContext = mContext;
        init();
    }

    public ProgramVideoContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
        init();
    }

    public ProgramVideoContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * Fades the control overlay out and the minimized progress bar in over 300 ms. Bumping
     * mediaControlsState cancels any pending auto-hide task, and it lets this hide's end handler
     * see when a later show or hide has happened so it does not undo that call.
     */
    private void hideMediaControls() {
        // In fullscreen, hiding the controls also hides the status bar again; showMediaControls
        // clears the same flag when the controls come back.
        if (isFullScreen) {
            if (null != mFragment.getActivity()) {
                Window window = mFragment.getActivity().getWindow();
                if (null != window) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        }
        isMediaControlVisible = false;
        final int state = mediaControlsState.incrementAndGet();
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mediaControlsState.get() != state) {
                    return;
                }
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
        // The overlay is already hidden and the minimized bar fully shown, so no animation starts.
        // The counter has already moved, so older pending hides are still cancelled.
        if (mBinding.layoutVideoOverlay.getVisibility() == View.GONE &&
                mBinding.layoutVideoOverlay.getAlpha() == 0 &&
                mBinding.progressVideoWindowedMinimized.getVisibility() == View.VISIBLE &&
                mBinding.progressVideoWindowedMinimized.getAlpha() == 1) {
            return;
        }
        // The minimized bar must be visible before its alpha animates up toward 1.
        mBinding.progressVideoWindowedMinimized.setVisibility(View.VISIBLE);
        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(ObjectAnimator.ofFloat(mBinding.layoutVideoOverlay, "alpha", mBinding.layoutVideoOverlay.getAlpha(), 0f));
        animatorList.add(ObjectAnimator.ofFloat(mBinding.progressVideoWindowedMinimized, "alpha", mBinding.progressVideoWindowedMinimized.getAlpha(), 1f));
        for (ObjectAnimator animator : animatorList) {
            animator.setDuration(300);
            // One listener is attached to both animators, so its end work runs twice. Each run
            // checks the counter before hiding the overlay and the lock button.
            animator.addListener(animatorListener);
            animator.start();
        }
    }

    /**
     * Applies the speed to the player and writes the enum's display label on both speed buttons.
     * It runs from the VideoPlaySpeedManager callback, which load registers only after initPlayer
     * has created mPlayer.
     */
    private void setPlaySpeed(VideoPlaySpeedManager.PlaySpeedEnum playSpeedEnum, float speed) {
        mPlayer.setSpeed(speed);
        mBinding.funcSpeedWindow.setText(playSpeedEnum.getDisplay());
        mBinding.funcSpeedFullscreen.setText(playSpeedEnum.getDisplay());
    }

    /**
     * The binding must exist before initClick, initTvWindow and initTVHeader reach views through
     * it. The home receiver, phone listener and download observer registered here stay active
     * until releaseView.
     */
    private void init() {
        View view = inflate(mContext, R.layout.base_video_program_layout, this);
        // Data binding expects this tag on the root of a manually inflated layout, so
        // DataBindingUtil.bind can match the view to its generated binding class.
        view.setTag("layout/base_video_program_layout_0");
        mBinding = DataBindingUtil.bind(view);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mContext.registerReceiver(mHomeWatcherReceiver, homeFilter);
        initClick();
        initTvWindow();
        initTVHeader();
        monitorPhoneState();
        initReceiver();
    }

    /**
     * Every control is throttled with throttleFirst over CLICK_TIME, 500 ms, so repeated taps
     * inside that window are dropped. Each windowed control and its fullscreen twin are wired to
     * the same behaviour.
     */
    @SuppressLint("CheckResult")
    private void initClick() {
        RxView.clicks(mBinding.btnPlay)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onClickPlay(true);
                    }
                });
        RxView.clicks(mBinding.imgLockFullscreen)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Locking hides the play and lock buttons and shows the unlock icon. It
                        // then hides the controls, and while mLocked is set they cannot be shown
                        // again.
                        mLocked = true;
                        mBinding.btnPlay.setVisibility(View.GONE);
                        mBinding.imgLockFullscreen.setVisibility(View.GONE);
                        mBinding.imgOpenLockFullscreen.setVisibility(View.VISIBLE);
                        // The unlock icon hides itself after 3000 ms if it is still visible.
                        // Touches on the video surface bring it back while the lock holds.
                        android.os.Handler handler = new android.os.Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mBinding.imgOpenLockFullscreen != null &&
                                        mBinding.imgOpenLockFullscreen.getVisibility() == View.VISIBLE
                                ){
                                    mBinding.imgOpenLockFullscreen.setVisibility(View.GONE);
                                }

                            }
                        }, 3000);
                        hideMediaControls();
                        UBT.lockScreenClick();
                    }
                });
        RxView.clicks(mBinding.ivCancelFullscreen)
            .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    toggleFullScreen(false);
                }
            });
        RxView.clicks(mBinding.imgOpenLockFullscreen)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mLocked = false;
                        mBinding.btnPlay.setVisibility(View.VISIBLE);
                        mBinding.imgLockFullscreen.setVisibility(View.VISIBLE);
                        mBinding.imgOpenLockFullscreen.setVisibility(View.GONE);
                        showMediaControls(false);
                    }
                });
        // Leaves fullscreen first, then asks the listener to open sharing.
        RxView.clicks(mBinding.imgShare)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toggleFullScreen(false);
                        if (mVideoViewListener != null) {
                            mVideoViewListener.onSetShare();
                        }
                    }
                });
        // Three cases. If this video is already playing on an online device, the picker opens. If
        // no device has been chosen, the picker opens. Otherwise local playback pauses and the
        // video is cast straight to the chosen device.
        RxView.clicks(mBinding.ivTvTop)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (LelinkHelper.getInstance().getConnectInfos() != null
                                && LelinkHelper.getInstance().getConnectInfos().size() > 0
                                && LelinkHelper.getInstance().getConnectInfos().get(0) != null
                                && LelinkHelper.getInstance().getConnectInfos().get(0).isOnLine()
                                && mModel.getVideoUrl() != null
                                && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())){
                            showLeboWindow();
                        }else if (LelinkHelper.getInstance().getSelectedInfo() == null){
                            showLeboWindow();
                        }else {
                            clickPlay = true;
                            if (mPlayer != null)
                            mPlayer.pausePlayer();
                            playTVMedia();
                        }
                    }
                });
        // Same three-way decision as the top TV icon, for the other TV button.
        RxView.clicks(mBinding.ivTv)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (LelinkHelper.getInstance().getConnectInfos() != null
                                && LelinkHelper.getInstance().getConnectInfos().size() > 0
                                && LelinkHelper.getInstance().getConnectInfos().get(0) != null
                                && LelinkHelper.getInstance().getConnectInfos().get(0).isOnLine()
                                && mModel.getVideoUrl() != null
                                && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())){
                            showLeboWindow();
                        }else if (LelinkHelper.getInstance().getSelectedInfo() == null){
                            showLeboWindow();
                        }else {
                            clickPlay = true;
                            if (mPlayer != null)
                            mPlayer.pausePlayer();
                            playTVMedia();
                        }
                    }
                });
        RxView.clicks(mBinding.btnFullscreen)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toggleFullScreen(true);
                    }
                });
        RxView.clicks(mBinding.ivBack)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toggleFullScreen(false);
                    }
                });
        // While the cast panel is visible, the seek goes to the TV in seconds, clamped at 0. A bar
        // at 10000 ms gives 10 - 15 = -5, so 0 is sent. Otherwise the local player moves back
        // 15000 ms through seekRelatively.
        RxView.clicks(mBinding.btnPlayerRew15Fullscreen)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mModel != null && mVideoViewListener != null){
                            mVideoViewListener.onSetRew15sPoint();
                        }
                        if (mBinding.clLetvWindow.getVisibility() == View.VISIBLE){
                            int progress = mBinding.progressVideoWindowed.getProgress()/1000 -15;
                            LelinkHelper.getInstance().seekTo(progress<0?0:progress);
                        }else {
                            seekRelatively(-15 * 1000);
                        }
                    }
                });
        // The cast seek is the bar's seconds plus 15, so 60000 ms gives 75. The local branch uses
        // seekRelatively, which stops at totalDuration.
        RxView.clicks(mBinding.btnPlayerFf15Fullscreen)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mModel != null && mVideoViewListener != null){
                            mVideoViewListener.onSetFf15sPoint();
                        }
                        if (mBinding.clLetvWindow.getVisibility() == View.VISIBLE) {
                            int progress = mBinding.progressVideoWindowed.getProgress() / 1000 + 15;
                            LelinkHelper.getInstance().seekTo(progress);
                        } else {
                            seekRelatively(15 * 1000);
                        }
                    }
                });
        RxView.clicks(mBinding.tvLetvChangeWindow)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showLeboWindow();
                    }
                });
        RxView.clicks(mBinding.tvLetvChangeFullscreen)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showLeboWindow();
                    }
                });
        // Stops the TV session and then runs onStateStop directly. That restores the local
        // controls, stores the position and restarts local playback.
        RxView.clicks(mBinding.tvLetvCancleWindow)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        LelinkHelper.getInstance().stop();
                        if (mSlectListener != null){
                            mSlectListener.onStateStop();
                        }

                    }
                });
        RxView.clicks(mBinding.tvLetvCancleFullscreen)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        LelinkHelper.getInstance().stop();
                        if (mSlectListener != null){
                            mSlectListener.onStateStop();
                        }
                    }
                });
        RxView.clicks(mBinding.ivLetvVoiceUpWindow)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        LelinkHelper.getInstance().voulumeUp();
                    }
                });
        RxView.clicks(mBinding.ivLetvVoiceUpFullscreen)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        LelinkHelper.getInstance().voulumeUp();
                    }
                });
        RxView.clicks(mBinding.ivLetvVoiceDownWindow)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        LelinkHelper.getInstance().voulumeDown();
                    }
                });
        RxView.clicks(mBinding.ivLetvVoiceDownFullscreen)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        LelinkHelper.getInstance().voulumeDown();
                    }
                });
        // Both cast play icons share one state. The fullscreen icon's tag, null meaning paused,
        // decides whether to resume or pause the TV, and both icons are updated together.
        RxView.clicks(mBinding.ivLetvPlayiconWindow)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mBinding.ivLetvPlayiconFullscreen.getTag() == null) {
                            mBinding.ivLetvPlayiconWindow.setTag("PLAYING");
                            mBinding.ivLetvPlayiconFullscreen.setTag("PLAYING");
                            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_pause);
                            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_pause);
                            LelinkHelper.getInstance().resume();
                        }else {
                            mBinding.ivLetvPlayiconWindow.setTag(null);
                            mBinding.ivLetvPlayiconFullscreen.setTag(null);
                            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
                            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
                            LelinkHelper.getInstance().pause();
                        }
                    }
                });
        RxView.clicks(mBinding.ivLetvPlayiconFullscreen)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mBinding.ivLetvPlayiconFullscreen.getTag() == null) {
                            mBinding.ivLetvPlayiconWindow.setTag("PLAYING");
                            mBinding.ivLetvPlayiconFullscreen.setTag("PLAYING");
                            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_pause);
                            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_pause);
                            LelinkHelper.getInstance().resume();
                        }else {
                            mBinding.ivLetvPlayiconWindow.setTag(null);
                            mBinding.ivLetvPlayiconFullscreen.setTag(null);
                            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
                            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
                            LelinkHelper.getInstance().pause();
                        }
                    }
                });
        // Both download buttons ask the listener for a download with the same argument.
        // Subscription errors go to printStackTrace instead of the default RxJava error handler.
        RxView.clicks(mBinding.funcWindowedDownload)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe((Unit unit) -> {
                    onDownloadClicked(unit);
                }, (Throwable throwable) -> {
                    throwable.printStackTrace();
                });
        RxView.clicks(mBinding.funcFullscreenDownload)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe((Unit unit) -> {
                    onDownloadIconClicked(unit);
                }, (Throwable throwable) -> {
                    throwable.printStackTrace();
                });
        // The speed buttons tell the listener which mode was used: false for windowed here, true
        // for the fullscreen button.
        RxView.clicks(mBinding.funcSpeedWindow)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe((Unit unit) -> {
                    onPlaySpeedClicked(unit);
                });
        RxView.clicks(mBinding.funcSpeedFullscreen)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe((Unit unit) -> {
                    onFullscreenPlaySpeedClicked(unit);
                });
    }

    /**
     * Shows the download as complete, progress 100, only for a logged-in user who has a matching
     * finished download and who is VIP or whose video is not a free trial. Every other case sets
     * -1.
     */
    private void initDownloadState() {
        if (UserService.getInstance().isLoggedIn()
            && checkIsDownload()){
            Boolean isVip = UserService.getInstance().getUserBean().getIs_vip();
            boolean isPlayable = ((isVip != null) && isVip) || !mModel.isFreeTrail();
            if (isPlayable){
                mBinding.funcWindowedDownload.setProgress(100);
                mBinding.funcFullscreenDownload.setProgress(100);
            }else {
                mBinding.funcWindowedDownload.setProgress(-1);
                mBinding.funcFullscreenDownload.setProgress(-1);
            }
        }else {
            mBinding.funcWindowedDownload.setProgress(-1);
            mBinding.funcFullscreenDownload.setProgress(-1);
        }
    }

    /**
     * The lambda is kept in a field so releaseView can remove the same instance it registered.
     */
    private void initPlaySpeedCallback() {
        mPlaySpeedChangeCallback = (playSpeedEnum, speed) -> setPlaySpeed(playSpeedEnum, speed);
        VideoPlaySpeedManager.getInstance().addPlaySpeedChangeCallback(mPlaySpeedChangeCallback, true);
    }

    /**
     * Subscribes this view to DownloadReceiverManager's progress and status callbacks; releaseView
     * unregisters it.
     */
    private void initReceiver() {
        if (mContext != null) {
            DownloadReceiverManager.registerObserver(this);
        }
    }

	/**
	 * Dims the host activity's window to half alpha and opens the device picker anchored to the
	 * fragment's view. The dismiss listener set in initTvWindow restores full alpha. The two
	 * branches differ only in their animation style.
	 */
	private void showLeboWindow() {
		initTvWindow();
		// The picker is told the current mode before it is shown.
		mVideoTVPopupWindow.setFullScreen(isFullScreen);
		Window window = mFragment.getActivity().getWindow(); //得到当前界面的窗口对象
		if (window != null) {
			WindowManager.LayoutParams layoutParams = window.getAttributes();//得到当前的参数对象
			layoutParams.alpha = 0.5f;
			window.setAttributes(layoutParams);//把参数设置给当前界面
		}

		if (isFullScreen) {
			//全屏显示
			mVideoTVPopupWindow.setAnimationStyle(R.style.video_letv_selector);
			mVideoTVPopupWindow.setFocusable(true);
			mVideoTVPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mVideoTVPopupWindow.showPop(mFragment.getView());
		} else {
			//非全屏
			mVideoTVPopupWindow.setAnimationStyle(R.style.select_photo_popup_animation);
			mVideoTVPopupWindow.setFocusable(true);
			mVideoTVPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mVideoTVPopupWindow.showPop(mFragment.getView());
		}

	}

	/**
	 * Pushes the fullscreen title bar below the status bar, with left 22 dp, top the status bar
	 * height and right 15 dp. A status bar height of 0 leaves the layout untouched.
	 */
	private void initTVHeader() {
		//获取状态栏高度
		int statusBarHeight = AndroidUtil.getStatusBarHeight(mContext);
		if (statusBarHeight > 0) {
			ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) mBinding.rlTitleFullscreen.getLayoutParams();
			layoutParams.setMargins(DensityUtil.dpToPx(mContext, 22), statusBarHeight, DensityUtil.dpToPx(mContext,15), 0);
			mBinding.rlTitleFullscreen.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Starts casting this video. It connects to the selected device when there are no connection
	 * infos yet, shows both cast panels and hides the speed and download buttons. The status
	 * labels show a connecting text until cast callbacks arrive.
	 */
	private void playTVMedia() {
		if (LelinkHelper.getInstance().getConnectInfos() == null || LelinkHelper.getInstance().getConnectInfos().size() == 0) {
			LelinkHelper.getInstance().connect(LelinkHelper.getInstance().getSelectedInfo());
		}
		mBinding.clLetvWindow.setVisibility(VISIBLE);
		mBinding.clLetvFullscreen.setVisibility(VISIBLE);
		mBinding.funcSpeedFullscreen.setVisibility(GONE);
		mBinding.funcSpeedWindow.setVisibility(GONE);
		mBinding.funcFullscreenDownload.setVisibility(GONE);
		mBinding.funcWindowedDownload.setVisibility(GONE);

		mBinding.tvLetvPlayStatusWindow.setText("\u8fde\u63a5\u4e2d\u2026");
		mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.default_yellow));

		mBinding.tvLetvPlayStatusFullscreen.setText("\u8fde\u63a5\u4e2d\u2026");
		mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.default_yellow));

		// The playing URL is set before playNetMedia, and isTVInvalid compares against it, so the
		// cast callbacks that follow are accepted for this view.
		LelinkHelper.getInstance().setPlayingUrl(mModel.getVideoUrl());
		LelinkHelper.getInstance().playNetMedia(mModel.getVideoUrl(), 102, null);
	}

	/**
	 * Creates the picker only once, and later calls do nothing. Its dismiss handler restores the
	 * window alpha that showLeboWindow lowered, and it returns early after releaseView has cleared
	 * mContext.
	 */
	private void initTvWindow() {
		if (mVideoTVPopupWindow == null && mContext != null) {
			mVideoTVPopupWindow = new VideoTVPopupWindow((AppCompatActivity) mContext);
			mVideoTVPopupWindow.setOnSelectListener(mSlectListener);
			//监听窗口关闭事件
			mVideoTVPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {

					if (mContext == null) return;
					Window window = ((AppCompatActivity) mContext).getWindow();
					if (window != null) {
						WindowManager.LayoutParams lp = window.getAttributes();
						lp.alpha = 1.0f;
						window.setAttributes(lp);
					}
				}
			});
		}
	}

	/**
	 * Decides what a play request means from the player state. States 0, 4 and 101 start playback,
	 * 2 and 102 resume or replay, and any other state pauses, so the same call works as a toggle.
	 * It returns early with no player, while the page is hiding, or when the network check blocks
	 * playback.
	 */
	private void playVideo(boolean isReplay) {
		if (mPlayer == null || pageIsHiding) return;
		if (mVideoViewListener != null) mVideoViewListener.onStartVideo();

		// On network type 2, playback stops here unless the config flag allows it, the player is
		// in state 3 or the video is downloaded. The shared receiver is primed with this fragment,
		// and the listener decides what to show.
		if (NetWorkUtils.getNetworkType(mContext) == 2){
			boolean isAllow4GPlayer = AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false);
			if (!isAllow4GPlayer && mPlayer.getPlayerState() != 3 && !checkIsDownload()){
				//弹框显示可以在4G上使用流量观看
				MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(2);
				MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setState(0);
				MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType);
				if (mVideoViewListener != null) {
					mVideoViewListener.checkVideoNetwork(mPlayer.getPlayerState() != 3);
				}
				return;
			}
		}

		// 通知音频播放停止
		Intent intentCanNotPlay = new Intent("android.intent.action.audio.request");
		// Broadcasts a stop request to AudioService before any video branch runs.
		intentCanNotPlay.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.STOP);
		mContext.sendBroadcast(intentCanNotPlay);
		// With no listener nothing further happens, because every branch below reads the listener
		// for analytics.
		if (mVideoViewListener == null) return;
		switch (mPlayer.getPlayerState()) {
			case 0:
			case 4:
			case 101:
				try {
					//发缓存阅读记录请求
					new CommonPresenter(getContext()).onRequestBatchAddPlayRecord();
					addUserLastPlayedVideo(mVideoViewListener.getOneClass(), null);
					// State 4 replays from startPlayPosition, which initSeekBars set from the
					// recorded position or to 0 near the end. The other start states read the
					// recorded position now, play from it and save the read type.
					if (mPlayer.getPlayerState() == 4) {
						mPlayer.replay(startPlayPosition);
					} else {
						if (mMediaPlayRecorderManager != null) {
							startPlayPosition = mMediaPlayRecorderManager.getRecordedPosition(mModel.getProjectModel());
						}
						mPlayer.play(startPlayPosition);
						setReadTypeToDB();
					}

					//视频播放记录
					mMediaPlayRecorderManager.onPlayingStart(mModel.getProjectModel().albumId, mModel.getProjectModel().programId, mModel.getProjectModel().fragmentId, 1, startPlayPosition);
					// startPlayPosition is cleared after use, so a later start reads the recorded
					// position again instead of reusing this offset.
					startPlayPosition = 0;
				} catch (Exception e) {
					ShowToast.Short(mContext, "\u52a0\u8f7d\u89c6\u9891\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002");
					e.printStackTrace();
				}
				// In windowed mode the controls fade out when playback starts. In fullscreen they
				// stay until the next hide.
				if (!isFullScreen){
					hideMediaControls();
				}
				CustomEventSender.savePlayclickEvent(mVideoViewListener.getPlayTypeByModelData(), String.valueOf(mModel.getProjectModel().bookId), String.valueOf(mModel.getProjectModel().fragmentId), String.valueOf(mModel.getProjectModel().programId), String.valueOf(mModel.getProjectModel().albumId), mVideoViewListener.getPlaySourceByModelData(), mModel.getProjectModel().resourceId);
				SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext, mUserBean != null && mUserBean.getToken() != null ? mUserBean.getToken() : "", true, mModel.getProjectModel().bookId, mModel.getProjectModel().fragmentId);
				break;
			case 2:
			case 102:
				addUserLastPlayedVideo(mVideoViewListener.getOneClass(), null);
				// isReplay true restarts the player from the recorded position. False resumes
				// where the player paused.
				int playPosition = mMediaPlayRecorderManager.getRecordedPosition(mModel.getProjectModel());
				//视频播放记录
				mMediaPlayRecorderManager.onPlayingStart(mModel.getProjectModel().albumId, mModel.getProjectModel().programId, mModel.getProjectModel().fragmentId, 1, mPlayer.getCurrentPosition());
				if (isReplay){
					mPlayer.replay(playPosition);
				}else {
					mPlayer.resumePlayer();
				}
				if (!isFullScreen){
					hideMediaControls();
				}
				CustomEventSender.savePlayclickEvent(mVideoViewListener.getPlayTypeByModelData(), String.valueOf(mModel.getProjectModel().bookId), String.valueOf(mModel.getProjectModel().fragmentId), String.valueOf(mModel.getProjectModel().programId), String.valueOf(mModel.getProjectModel().albumId), mVideoViewListener.getPlaySourceByModelData(), mModel.getProjectModel().resourceId);
				SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext, mUserBean != null && mUserBean.getToken() != null ? mUserBean.getToken() : "", true, mModel.getProjectModel().bookId, mModel.getProjectModel().fragmentId);
				break;
			default:
				// Pausing through this path counts as a user pause, so bindResume will not resume
				// on its own afterwards.
				mPauseByUser = true;
				mPlayer.pausePlayer();

				CustomEventSender.savePauseclickEvent(mVideoViewListener.getPlayTypeByModelData(), String.valueOf(mModel.getProjectModel().bookId), String.valueOf(mModel.getProjectModel().fragmentId), String.valueOf(mModel.getProjectModel().programId), String.valueOf(mModel.getProjectModel().albumId), mVideoViewListener.getPlaySourceByModelData(), mModel.getProjectModel().resourceId);
				SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext, mUserBean != null && mUserBean.getToken() != null ? mUserBean.getToken() : "");
				break;
		}
	}

	/**
	 * 监听电话状态
	 */
	private void monitorPhoneState() {
		// Registers videoPlayPhoneListener for call-state changes; unmonitorPhoneState passes
		// LISTEN_NONE with the same listener to remove it.
		if (mContext == null) return;
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(videoPlayPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * For a logged-in user, updates this project's stored read-type row with the current fragment
	 * id. Nothing is written when no row exists.
	 */
	private void setReadTypeToDB() {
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
	 * Clears the screen lock the same way the unlock icon does. toggleFullScreen calls it on every
	 * switch to windowed mode, so that mode is never left locked.
	 */
	private void onClickOpenLock() {
		mLocked = false;
		mBinding.btnPlay.setVisibility(View.VISIBLE);
		mBinding.imgLockFullscreen.setVisibility(View.VISIBLE);
		mBinding.imgOpenLockFullscreen.setVisibility(View.GONE);
		showMediaControls(false);
	}

	/**
	 * Called when playback reaches state 4, so the listener can show its finished overlay.
	 */
	private void showMask() {
		if (mVideoViewListener != null) mVideoViewListener.onShowFinishedMask();
	}

	/**
	 * Adjusts the host window's brightness by percent, a fraction of full scale. A current
	 * brightness of 0 or less, such as the default -1, starts from 0.5. The result is clamped to
	 * 0.01–1 and shown as a whole percentage, so 0.5 plus 0.1 shows 60.
	 */
	private void onBrightnessSlide(float percent) {
		if (mFragment == null) return;
		if (mFragment != null && mFragment.getActivity() != null && mFragment.getActivity().getWindow() != null && mFragment.getActivity().getWindow().getAttributes() != null) {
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
			showVolumeDialog((int) (lpa.screenBrightness * 100), R.mipmap.video_brightness_6_white_36dp);
			mFragment.getActivity().getWindow().setAttributes(lpa);
		}

	}

	/**
	 * Offsets are in milliseconds. A step past totalDuration seeks to the end.
	 */
	private void seekRelatively(int duration) {
		// Relative seek in milliseconds on mCurrentPosition. For example, at 10000 ms a step of
		// -15000 gives -5000, which is clamped to 0.
		mCurrentPosition += duration;
		if (mCurrentPosition < 0) {
			mCurrentPosition = 0;
		}
		if (mCurrentPosition > totalDuration) {
			mCurrentPosition = totalDuration;
		}
		if (mPlayer != null) {
			mPlayer.seekTo(mCurrentPosition);
		}
		// The display update reads the player, so a failure there is ignored. The seek has already
		// been sent by then.
		try {
			updateProgressDisplays(mCurrentPosition);
		} catch (Exception e) {
			// 更新异常
		}

	}

	/**
	 * 显示视频封面，没有视频封面时用书籍封面
	 */
	private void setMediaImage() {
		// Uses the video cover when set, otherwise the book cover, and loads nothing when both are
		// empty.
		if (mModel == null) return;

		if (mBinding == null || mBinding.ivFirstFrame == null) return;

		String url = StringUtil.isNotEmpty(mModel.getVideoCoverUrl()) ? mModel.getVideoCoverUrl() : mModel.getBookCoverUrl();
		if (StringUtil.isNullOrEmpty(url)) return;
		Picasso.get().load(url).into(mBinding.ivFirstFrame);
	}

	/**
	 * Refreshes cast labels and icons only while the view is visible and has a video URL. The
	 * device name comes from the selected device, and the screening icon shows when the first
	 * connection is online and playing this URL.
	 */
	private void setLeboIcon() {
		if (!isVisible()) return;
		if (mModel != null && !TextUtils.isEmpty(mModel.getVideoUrl())) {

			if (LelinkHelper.getInstance().getSelectedInfo() != null) {
				mBinding.tvDeviceNameWindow.setText("\u4e50\u64ad\u6295\u5c4f" + LelinkHelper.getInstance().getSelectedInfo().getName());
				mBinding.tvDeviceNameFullscreen.setText("\u4e50\u64ad\u6295\u5c4f" + LelinkHelper.getInstance().getSelectedInfo().getName());
			}

			if (LelinkHelper.getInstance().getConnectInfos() != null && LelinkHelper.getInstance().getConnectInfos().size() > 0 && LelinkHelper.getInstance().getConnectInfos().get(0).isOnLine() && mModel.getVideoUrl() != null && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
				mBinding.ivTvTop.setImageResource(R.mipmap.icon_lebotv_screening);
				mBinding.ivTv.setImageResource(R.mipmap.icon_lebotv_screening);
			} else {
				mBinding.ivTvTop.setImageResource(R.mipmap.icon_lebotv_default);
				mBinding.ivTv.setImageResource(R.mipmap.icon_lebotv_default);
			}
		}
		// Both cast panels consume every touch, so taps on them never reach the video surface or
		// the seek bars beneath.
		mBinding.clLetvWindow.setOnTouchListener(interceptTouchListener);
		mBinding.clLetvFullscreen.setOnTouchListener(interceptTouchListener);
	}

	/**
	 * 是否是同一个模块
	 */
	private boolean isSameFragment(ProjectResourceIdModel model) {
		// Two resources match when resourceId, fragmentId and projectType all agree according to
		// DetailHelper.
		return DetailHelper.isSameFragment(model.resourceId, mModel.getProjectModel().resourceId,
			model.fragmentId, mModel.getProjectModel().fragmentId,
			model.projectType, mModel.getProjectModel().projectType);
	}

	/**
	 * Returns false only when this video's URL is non-empty, equals LelinkHelper's playing URL and
	 * the activity is not destroyed. The cast callbacks apply their UI changes only in that case.
	 */
	private boolean isTVInvalid() {
		if (mContext == null) return true;
		if (!StringUtil.isNullOrEmpty(mModel.getVideoUrl()) && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl()) && !((AppCompatActivity) mContext).isDestroyed()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * True when the area is at least as wide as 16:9. For example, 2340x1074 gives 2.18 ≥ 1.78, so
	 * toggleFullScreen fits the width to the height.
	 */
	private boolean ratioBasisHeight(int width, int height) {
		return width / (double) height >= 16 / (double) 9;
	}

	/**
	 * Visibility comes from the listener's fragment, not from this view's own state, and with no
	 * listener the view counts as hidden.
	 */
	private boolean isVisible() {
		if (mVideoViewListener == null) {
			return false;
		} else {
			return mVideoViewListener.isVisibleFragment();
		}
	}

    /**
     * Shows the overlay and hides the minimized bar unless the view is hidden or locked. hide=true
     * keeps the controls up with no auto-hide, as during seek-bar drags. Each call bumps
     * mediaControlsState, so a hide scheduled here runs only if no later show or hide has
     * happened.
     */
    private void showMediaControls(boolean hide) {

        if (!isVisible())
            return;
        if (mLocked) {
            return;
        }

        if (isFullScreen) {
            // In fullscreen the status bar comes back together with the controls.
            mFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除全屏
        }

        boolean transitionNecessary;
        isMediaControlVisible = true;
        int state = mediaControlsState.incrementAndGet();
        // The animation is skipped when the overlay is already fully shown and the minimized bar
        // fully hidden, but the counter bump above still cancels older hides.
        transitionNecessary = mBinding.layoutVideoOverlay.getVisibility() != View.VISIBLE ||
                mBinding.layoutVideoOverlay.getAlpha() != 1.0f ||
                mBinding.progressVideoWindowedMinimized.getVisibility() != View.INVISIBLE ||
                mBinding.progressVideoWindowedMinimized.getAlpha() != 0.0f;

        if (transitionNecessary) {
            Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mBinding.progressVideoWindowedMinimized.setVisibility(INVISIBLE);
                    if (isFullScreen) {
                        mBinding.imgLockFullscreen.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };

            mBinding.layoutVideoOverlay.setVisibility(VISIBLE);
            List<ObjectAnimator> objectAnimators = new ArrayList<>();
            objectAnimators.add(ObjectAnimator.ofFloat(mBinding.layoutVideoOverlay, "alpha", mBinding.layoutVideoOverlay.getAlpha(), 1));
            objectAnimators.add(ObjectAnimator.ofFloat(mBinding.progressVideoWindowedMinimized, "alpha", mBinding.progressVideoWindowedMinimized.getAlpha(), 0));

            for (ObjectAnimator animator : objectAnimators) {
                animator.setDuration(300);
                animator.addListener(animatorListener);
                animator.start();
            }
        }

        // Auto-hide the controls after a delay only while playing and when not asked to keep them shown
        boolean shouldHide = !hide && (mPlayer != null && mPlayer.isPlaying());
        // The auto-hide runs after 3000 ms and carries this call's counter value, so it hides
        // nothing if another show or hide has happened in the meantime.
        if (shouldHide)
            mediaControlTimer.schedule(new HideMediaControlsTimerTask(state), 3000);
    }

    /**
     * Shows a level from 0 to 100 in a shared dialog. The window flags make it non-focusable and
     * non-touchable, so the ongoing gesture keeps reaching the video. An ic_video of -1 keeps the
     * layout's own icon, and the icon is applied only when the dialog is built.
     */
    private void showVolumeDialog(int mGestureDownVolume, int ic_video) {
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.video_volume_dialog, null);
            if (ic_video != -1)
                ((AppCompatImageView) localView.findViewById(R.id.icon)).setImageResource(ic_video);
            mDialogVolumeProgressBar = (ProgressBar) localView.findViewById(R.id.volume_progressbar);
            mDialogVolumeProgressBar.setMax(100);
            mVolumeDialog = new Dialog(getContext(), R.style.video_style_dialog_progress);
            mVolumeDialog.setContentView(localView);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mVolumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (!mVolumeDialog.isShowing())
            mVolumeDialog.show();

        mDialogVolumeProgressBar.setProgress(mGestureDownVolume);
    }

    /**
     * Returns the audio session id only while the player is in state 3, and 0 otherwise or without
     * a player.
     */
    public int getVideoSessionId() {
        if (mPlayer != null && mPlayer.getPlayerState() == 3)
            return mPlayer.getAudioSessionId();
        return 0;
    }

    /**
     * Returns 0 when no player has been created yet.
     */
    public int getPlayState() {
        return mPlayer == null ? 0 : mPlayer.getPlayerState();
    }

    /**
     * Read-and-clear: returns true once after a user pause and resets the flag, so a second call
     * returns false.
     */
    public boolean getPauseByUser() {
        if (mPauseByUser) {
            mPauseByUser = false;
            return true;
        }
        return false;
    }

    /**
     * Drag preview. It shows the target and total time, and a forward or backward label and arrow
     * chosen from the sign of delta, where 0 counts as backward. It also writes the target into
     * both progress labels.
     */
    private void showProgressDialog(float delta, String cur_gesture_progress_time, String total_gesture_progress_time, String delta_str) {
        int visibility = mBinding.progressDialog.getVisibility();
        if (visibility == GONE) {
            mBinding.progressDialog.setVisibility(VISIBLE);
        }
        mBinding.tvProgress.setText(cur_gesture_progress_time);
        mBinding.tvDuration.setText(total_gesture_progress_time);

        mBinding.txtPlayer.setText((delta > 0 ? "前进" : "后退") + delta_str);
        mBinding.imgPlayerFf.setVisibility(delta > 0 ? VISIBLE : GONE);
        mBinding.imgPlayerRew.setVisibility(delta > 0 ? GONE : VISIBLE);

        mBinding.tvProgressWindowed.setText(cur_gesture_progress_time);
        mBinding.tvProgressFullscreen.setText(cur_gesture_progress_time);
    }

    /**
     * Shows the fullscreen tutorial once. The config flag is saved before the overlay closes, so
     * the tutorial does not appear again even if the user leaves at once. Playback pauses, and the
     * overlay hides after 5000 ms or on a tap.
     */
    private void showTutAudio() {
        if (AppConfigManager.getInstance().getBoolean("VIDEO_TUTORIAL_VIEWED", false /*默认值*/)) {

            return;
        }
        mBinding.layoutTutorial.removeAllViews();
        mBinding.layoutTutorial.setVisibility(VISIBLE);
        LayoutInflater.from(mContext).inflate(R.layout.tut_video_fullscreen, mBinding.layoutTutorial).setVisibility(View.VISIBLE);
        mBinding.layoutTutorial.setVisibility(VISIBLE);
        AppConfigManager.getInstance().setConfig("VIDEO_TUTORIAL_VIEWED", true);
        pausePlayer();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mBinding.layoutTutorial != null)
                    mBinding.layoutTutorial.setVisibility(View.GONE);
            }
        }, 5000);

        if (mFragment == null || mFragment == null)
            return;
        Activity activity = mFragment.getActivity();
        if (activity == null)
            return;
        // The tap target is looked up through the host activity, after the tutorial layout has
        // been inflated into layoutTutorial.
        activity.findViewById(R.id.layout_tut_video).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBinding.layoutTutorial != null)
                    mBinding.layoutTutorial.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Writes one position to all three bars and both labels, and stores it as the recorded
     * position. The forced position wins, then an active drag (trackingProgress ≥ 0), then the
     * player's own position. Buffering always comes from the player, and the method throws when
     * mPlayer is null, which every caller catches.
     */
    private void updateProgressDisplays(Integer forcedPosition) throws Exception {
        int currentPosition = mPlayer.getCurrentPosition();
        int bufferingPosition = mPlayer.getBufferingPosition();

        if (forcedPosition != null) {
            currentPosition = forcedPosition;
        } else if (trackingProgress >= 0) {
            currentPosition = trackingProgress;
        }
        mBinding.progressVideoWindowed.setMax(totalDuration);
        mBinding.progressVideoWindowed.setProgress(currentPosition);
        mBinding.progressVideoWindowed.setSecondaryProgress(bufferingPosition);
        mBinding.progressVideoWindowedMinimized.setMax(totalDuration);
        mBinding.progressVideoWindowedMinimized.setProgress(currentPosition);
        mBinding.progressVideoWindowedMinimized.setSecondaryProgress(bufferingPosition);

        mBinding.progressVideoFullscreen.setMax(totalDuration);
        mBinding.progressVideoFullscreen.setProgress(currentPosition);
        mBinding.progressVideoFullscreen.setSecondaryProgress(bufferingPosition);

        mBinding.tvDurationWindowed.setText(TimeUtils.millsecondsToStr(totalDuration));
        mBinding.tvDurationFullscreen.setText(TimeUtils.millsecondsToStr(totalDuration));
        mBinding.tvProgressWindowed.setText(TimeUtils.millsecondsToStr(currentPosition));
        mBinding.tvProgressFullscreen.setText(TimeUtils.millsecondsToStr(currentPosition));
        mMediaPlayRecorderManager.recordPlayedPosition(currentPosition, mModel.getProjectModel());
    }

    public boolean getIsFullscreen() {
        return isFullScreen;
    }

    /**
     * True only for a download record of this user and project with status 3 whose URL matches the
     * video URL according to DetailHelper. Returns false without a model.
     */
    public boolean checkIsDownload() {
        if (mModel == null) {
            return false;
        }
        DownloadV3 downloadV3 = DownloadV3PermissionHelper.getInstance().getDataByResourceId(UserService.getUserId(), mModel.getProjectModel(), 1);
        return downloadV3 != null && downloadV3.getStatus() == 3 && DetailHelper.isSameMediaUrl(downloadV3.getUrl(), mModel.getVideoUrl());
    }

    /**
     * Cancels and drops the poll timer, and does nothing when none is running.
     */
    private void stopProgressMonitor() {
        if (progressMonitorTimer != null) {
            progressMonitorTimer.cancel();
            progressMonitorTimer = null;
        }
    }

    private void unmonitorPhoneState() {
        if (mContext == null) return;
        ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).listen(videoPlayPhoneListener, PhoneStateListener.LISTEN_NONE);

    }

    /**
     * Ends a gesture seek. If the preview was showing and the cast panel is hidden, the stored
     * offset is applied to the local player, so an offset of 60000 at 120000 seeks to 180000.
     */
    public void dismissProgressDialog() {
        if (mBinding.progressDialog.getVisibility() == VISIBLE) {
            mBinding.progressDialog.setVisibility(GONE);
            if (mBinding.clLetvWindow.getVisibility() == GONE) {
                seekRelatively(mTrackingProgressPosition);
            }
        }
    }

    /**
     * Dismisses and drops the dialog so the next gesture builds it again, then shows the controls
     * with auto-hide.
     */
    public void dismissVolumeDialog() {
        if (mVolumeDialog != null && mVolumeDialog.isShowing()) {
            mVolumeDialog.dismiss();
            mVolumeDialog = null;
            showMediaControls(false);
        }
    }

    public void dismissBrightnessDialog() {
        if (mBrightnessDialog != null && mBrightnessDialog.isShowing()) {
            mBrightnessDialog.dismiss();
            mBrightnessDialog = null;
            showMediaControls(false);
        }
    }

    /**
     * Builds the player for the model's URL, adds a new full-size SurfaceView to flMediaView and
     * wires state, surface and touch handling. The surface callback hands its holder to the
     * player. An empty URL only raises a toast, and the player is still built.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initPlayer() {
        if (TextUtils.isEmpty(mModel.getVideoUrl())) {
            ShowToast.Short(mContext, "视频地址不能为空！");
            mModel.setVideoUrl("");
        }

        mPlayer = new VideoPlayer(mModel.getVideoUrl(), mContext, 2);
        mPlayer.setStateChangeListener(new VideoPlayerStateChangeListener());
        SurfaceView surfaceView = new SurfaceView(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(layoutParams);
        mBinding.flMediaView.addView(surfaceView);
        surfaceView.getHolder().addCallback(new SurfaceHolderCallbackHandler());
        surfaceView.setOnTouchListener(new VideoSurfaceTouchListener());

        showMediaControls(false);
    }

    /**
     * Resets the three bars and their labels to the recorded start on the UI thread. A negative
     * position or one within five seconds of the end restarts from 0; with totalDuration 600000, a
     * recorded 597000 gives 602000 ≥ 600000, so 0. The value stays in startPlayPosition for
     * playVideo's state-4 replay.
     */
    @SuppressLint("CheckResult")
    public void initSeekBars() {
        if (!isVisible()) return;
        mFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startPlayPosition = mMediaPlayRecorderManager.getRecordedPosition(mModel.getProjectModel());
                if (startPlayPosition < 0 || startPlayPosition + 5000 >= totalDuration) {
                    startPlayPosition = 0;
                }
                mBinding.progressVideoWindowedMinimized.setMax(totalDuration);
                mBinding.progressVideoWindowedMinimized.setProgress(startPlayPosition);
                mBinding.progressVideoWindowedMinimized.setSecondaryProgress(0);
                // The minimized bar only displays progress and swallows every touch.
                mBinding.progressVideoWindowedMinimized.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });

                mBinding.progressVideoWindowed.setMax(totalDuration);
                mBinding.progressVideoWindowed.setProgress(startPlayPosition);
                mBinding.progressVideoWindowed.setSecondaryProgress(0);
                // Each interactive bar gets a listener tagged with its mode, and that listener
                // ignores events unless its mode is the current one.
                mBinding.progressVideoWindowed.setOnSeekBarChangeListener(new SeekBarChangeListener(false));

                mBinding.progressVideoFullscreen.setMax(totalDuration);
                mBinding.progressVideoFullscreen.setProgress(startPlayPosition);
                mBinding.progressVideoFullscreen.setSecondaryProgress(0);
                mBinding.progressVideoFullscreen.setOnSeekBarChangeListener(new SeekBarChangeListener(true));

                mBinding.tvDurationWindowed.setText(TimeUtils.millsecondsToStr(totalDuration));
                mBinding.tvDurationFullscreen.setText(TimeUtils.millsecondsToStr(totalDuration));

                mBinding.tvProgressWindowed.setText(TimeUtils.millsecondsToStr(startPlayPosition));
                mBinding.tvProgressFullscreen.setText(TimeUtils.millsecondsToStr(startPlayPosition));
            }
        });
    }

    /**
     * States 0, 2, 101 and 102 go through onClickPlay without analytics end data, which returns
     * early while this video is being cast. Other states go to onResumePlayer, which only resumes
     * from states 2 and 102.
     */
    public void bindResumeMediaPlayer() {
        if (mModel == null || mPlayer == null) return;
        if (mPlayer.getPlayerState() == 0 || mPlayer.getPlayerState() == 2 || mPlayer.getPlayerState() == 101 || mPlayer.getPlayerState() == 102) {
            onClickPlay(false);
        } else {
            onResumePlayer();
        }
    }

    /**
     * Called when the page returns. It clears pageIsHiding, refreshes the title and reapplies the
     * current mode's layout and orientation. Playback resumes only after a home or recents key
     * while the fragment is user-visible and the last pause was not the user's; mHomeKeyDown is
     * cleared either way.
     */
    public void bindResume() {

        if (mModel == null)
            return;
        pageIsHiding = false;
        if (mBinding != null && !TextUtils.isEmpty(mModel.getTitle()))
            mBinding.txtName.setText(mModel.getTitle());
        toggleFullScreen(isFullScreen);

        LogUtil.i("VideoContentDetailViews", "bindResume 1");
        if (mHomeKeyDown && mFragment.getUserVisibleHint() && !mPauseByUser) {
            LogUtil.i("VideoContentDetailViews", "bindResume 2");

            onResumePlayer();

        }
        mHomeKeyDown = false;
    }

    /**
     * Pauses without touching mPauseByUser, the play button or keep-screen-on.
     */
    public void bindPauseMediaPlayer() {
        if (mModel == null || mPlayer == null) return;
        mPlayer.pausePlayer();
    }

    /**
     * Sets pageIsHiding, which blocks playVideo, and then pauses through pausePlayer, which clears
     * mPauseByUser.
     */
    public void bindPause() {
        if (mModel == null) return;
        pageIsHiding = true;
        pausePlayer();

    }

    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel model, long progress, long max) {
        // Events for other fragments are ignored. The shown percentage is capped at 100 and stays
        // 0 while progress is 0, which also avoids dividing by zero.
        if (mModel == null || !isSameFragment(model))
            return;
        int progressPercentage = 0;
        if (progress != 0) {
            progressPercentage = Math.min(100, (int) Math.round(1d * max * 100 / progress));
        }
        mBinding.funcWindowedDownload.setProgress(progressPercentage);
        mBinding.funcFullscreenDownload.setProgress(progressPercentage);

    }

    @Override
    public void downloadStatusChanged(ProjectResourceIdModel model, int status, String errorMessage) {
        if (mModel == null || !isSameFragment(model))
            return;
        // Any other status leaves the buttons as they are.
        if (status == 3) {
            mBinding.funcWindowedDownload.setProgress(100);
            mBinding.funcFullscreenDownload.setProgress(100);
        }
    }

    /**
     * Binds the view to a fragment and model, and must follow setOnIVideoViewListener because the
     * visibility check needs it. A null model or a hidden page leaves the view unbound.
     */
    public void load(@NonNull Fragment fragment, final VideoViewModel model) {
        if(!isVisible()) {
            return;
        }
        if (model == null) {
            return;
        }
        mFragment = fragment;
        mUserBean = UserService.getInstance().getUserBean();
        mModel = model;
        // The model's duration is in seconds and the view works in milliseconds, so 300 becomes
        // 300000.
        totalDuration = (int) mModel.getDuration() * 1000;

        initPlayer();
        // The recorder manager is assigned before initSeekBars, whose runnable reads the recorded
        // position from it.
        mMediaPlayRecorderManager = MediaPlayRecorderManager.getInstance();
        initSeekBars();
        initPlaySpeedCallback();
        mBinding.txtName.setText(mModel.getTitle());
        setLeboIcon();
        setMediaImage();
        // Starts in whichever mode the model asks for, which also applies orientation and window
        // flags.
        this.toggleFullScreen(model.isFullScreen());
        // Adds keep-screen-on to the whole activity window, so the fragment must be attached to an
        // activity. The state listener clears it when playback pauses, stops or ends.
        mFragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mSeekEndOffset = DensityUtil.dpToPx(getContext(), 50);

        //当前视频正在投屏时, 显示投屏状态控件
        if (!TextUtils.isEmpty(mModel.getVideoUrl()) && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
            // When this video is already being cast, the cast panels show a disconnected or
            // casting status, and autoplay is skipped.
            mBinding.clLetvWindow.setVisibility(View.VISIBLE);
            mBinding.clLetvFullscreen.setVisibility(View.VISIBLE);
            if (LelinkHelper.getInstance().isUnConnect()) {//设备是否断开连接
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
        } else {
            if (mModel.isAutoPlay()) {
                // Autoplay waits 500 ms and checks visibility again before playing, so leaving the
                // page within that delay cancels it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isVisible()) {
                            return;
                        }
                        onClickPlay(false);
                    }
                }, 500);
                // The SOURCE extra of the host activity's intent decides which start event, if
                // any, is sent. Play history, album downloads and album detail each have their own
                // source label, and any other source sends none.
                String fromClassName = mFragment.getActivity().getIntent().getStringExtra("SOURCE");
                if ((AppProviderManager.getAppDatadProvider().getPlayHistoryFragmentClassData().getSimpleName()).equals(fromClassName) && mModel.isAutoPlay()) {
                    // When the shared receiver is in state 3, PointHelper.perFormBeforeMediaEnd
                    // runs before the new start event.
                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                        PointHelper.perFormBeforeMediaEnd();
                    }
                    //点击列表播放
                    SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(),
                            "视频",
                            mModel.getTitle(),
                            mVideoViewListener.getPlayControlId(),
                            mVideoViewListener.getOneClass(),
                            getTwoClass(),
                            mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                            "播放历史",
                            mModel.getAlbumName(),
                            "正式");
                } else if ((AppProviderManager.getAppDatadProvider().getAlbumDownloadMainActivityClassData().getSimpleName()).equals(fromClassName) && mModel.isAutoPlay()) {
                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                        PointHelper.perFormBeforeMediaEnd();
                    }
                    //点击列表播放
                    SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(),
                            "视频",
                            mModel.getTitle(),
                            mVideoViewListener.getPlayControlId(),
                            mVideoViewListener.getOneClass(),
                            getTwoClass(),
                            mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                            "下载",
                            mModel.getAlbumName(),
                            "正式");
                } else if ("FROM_ALBUM_DETAIL".equals(fromClassName) && mModel.isAutoPlay()) {
                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                        PointHelper.perFormBeforeMediaEnd();
                    }
                    //点击列表播放
                    SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(),
                            "视频",
                            mModel.getTitle(),
                            mVideoViewListener.getPlayControlId(),
                            mVideoViewListener.getOneClass(),
                            getTwoClass(),
                            mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                            "列表:课程页",
                            mModel.getAlbumName(),
                            "正式");
                }
            }
        }
        // The download buttons are set last, from the current login, download and membership
        // state.
        initDownloadState();
    }

    /**
     * Play/pause entry for taps. Nothing happens while this video is being cast. With
     * isAddEndData, an end event is sent in state 3, where playVideo will pause, and a start event
     * otherwise; then playVideo toggles.
     */
    public void onClickPlay(boolean isAddEndData) {
        if (mModel != null && !TextUtils.isEmpty(mModel.getVideoUrl()) && (mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl()))) {
            return;
        }
        if (isAddEndData && mPlayer != null && mModel != null) {
            if (mPlayer.getPlayerState() == 3) {
                SensorDataWrapper.controlPlayEnd(mVideoViewListener.getPlayControlStartType(),
                        "视频",
                        mModel.getTitle(),
                        mVideoViewListener.getPlayControlId(),
                        mVideoViewListener.getOneClass(),
                        getTwoClass(),
                        StringUtil.makeSafe(mModel.getProjectModel().albumId),
                        "详情页-控件",
                        "正式"
                );
            } else {
                if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                    PointHelper.perFormBeforeMediaEnd();
                }
                SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(),
                        "视频",
                        mModel.getTitle(),
                        mVideoViewListener.getPlayControlId(),
                        mVideoViewListener.getOneClass(),
                        getTwoClass(),
                        mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                        "详情页-控件",
                        mModel.getAlbumName(),
                        "正式"
                );
            }
        }
        playVideo(true);
    }

    /**
     * Resumes only from states 2 and 102 and leaves every other state alone.
     */
    public void onResumePlayer() {
        if (mPlayer != null && (mPlayer.getPlayerState() == 2 || mPlayer.getPlayerState() == 102)) {
            mPlayer.resumePlayer();
        }
    }

    /**
     * Pauses if playing and clears mPauseByUser, so this pause is not taken as the user's. The
     * button shows replay after completion and the play icon otherwise, and videoRoot stops
     * keeping the screen on.
     */
    public void pausePlayer() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()){
            mPlayer.pausePlayer();
            mPauseByUser = false;
        }

        if (mBinding.btnPlay != null) {
            mBinding.btnPlay.setImageResource(mVideoComplented ? R.mipmap.icon_replay : R.mipmap.icon_letv_playing_start);
        }
        if (mBinding.videoRoot != null) {
            mBinding.videoRoot.setKeepScreenOn(false);
        }
    }

    /**
     * Converts positions from ms to whole seconds, and values of 1000 or less become 0: start
     * 12345 gives 12, 800 gives 0, and -1 passes through. With start -1, a non-positive end
     * returns null and records nothing. resourceType is 2 with an album, otherwise 1, and 3
     * whenever resourceId is set.
     */
    public Observable<Integer> recordUBT(int start, final int end, int playStatus, boolean abnormal, boolean isMutually) {
        String projectId = null;
        if (start != -1) {
            if (start > 1000) {
                start = (int) (start * 0.001);
            } else {
                start = 0;
            }
        } else {
            if (end <= 0) {
                return null;
            }

        }
        // The end position uses the same rule: 5600 gives 5, and -1 stays -1.
        final int newEnd = end != -1 ? (int) (end > 1000 ? end * 0.001 : 0) : end;
        int resourceType = mModel.getProjectModel().albumId > 0 ? 2 : 1;
        resourceType = StringUtil.isNotEmpty(mModel.getProjectModel().resourceId) ? 3 : resourceType;

        // The model's duration is already in seconds. When it is not positive, the player's
        // millisecond duration is converted with the same rule.
        long duration = mModel.getDuration();
        if (duration <= 0 && mPlayer != null) {
            duration = mPlayer.getDuration();
            duration = (int) (duration > 1000 ? duration * 0.001 : 0);
        }

        // Status 0 saves the start time and the system time and marks the item as playing; every
        // other status goes to the reporting branch.
        if (playStatus == 0) {
            if (mModel.getProjectModel().programId > 0) {
                projectId = StringUtil.makeSafe(mModel.getProjectModel().programId);
            }
            PointHelper.saveStartTimeAndSysTime(mContext, projectId, start, TimeUtils.getSystemTime(mContext));
            PointHelper.setAudioPlaying(mContext, projectId, true);
        } else {
            if (mModel.getProjectModel().programId > 0) {
                projectId = StringUtil.makeSafe(mModel.getProjectModel().programId);
            }
            String gradeId = null;
            String gradeName = null;
            long starTimeFlag = 0;
            long starSysTimeFlag = 0;
            if (mModel.getProjectModel().programId > 0) {
                gradeId = mVideoViewListener.getOneClass();
                gradeName = StringUtil.makeSafe(mModel.getProjectModel().programId);
                starTimeFlag = PointHelper.getStartTime(mContext, StringUtil.makeSafe(mModel.getProjectModel().programId));
                starSysTimeFlag = PointHelper.getStartSysTime(mContext, StringUtil.makeSafe(mModel.getProjectModel().programId));
            }
            long sysTime = TimeUtils.getSystemTime(mContext);

            // abnormal and isMutually take precedence over playStatus. Each sends a play-time
            // event with its own fixed reason and marks playing false.
            if (abnormal) {
                SensorDataWrapper.mediaPlayTime(
                        PointHelper.getSensorMediaTypeByUbt("pvt"),
                        PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType),
                        "异常暂停",
                        mModel.getTitle(),
                        gradeName,
                        gradeId,
                        null,
                        mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                        StringUtil.makeSafe(starTimeFlag), StringUtil.makeSafe(newEnd), false, StringUtil.makeSafe(starSysTimeFlag), StringUtil.makeSafe(sysTime)
                        ,
                        "正式"
                );
                PointHelper.setAudioPlaying(mContext, projectId, false);
            } else if (isMutually) {
                SensorDataWrapper.mediaPlayTime(
                        PointHelper.getSensorMediaTypeByUbt("pvt"),
                        PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType),
                        "权限被强占",
                        mModel.getTitle(),
                        gradeName,
                        gradeId,
                        null,
                        mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                        StringUtil.makeSafe(starTimeFlag),
                        StringUtil.makeSafe(newEnd),
                        false,
                        StringUtil.makeSafe(starSysTimeFlag),
                        StringUtil.makeSafe(sysTime),
                        "正式"
                );
                PointHelper.setAudioPlaying(mContext, projectId, false);
            } else {
                // Status 5, sent after a seek-bar drag, reports the span up to the drag origin and
                // then saves newEnd as a new start. Time before and after the seek is measured
                // separately.
                if (5 == playStatus) {
                    SensorDataWrapper.mediaPlayTime(
                            PointHelper.getSensorMediaTypeByUbt("pvt"),
                            PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType),
                            PointHelper.getSensorEventTypeByUbt(playStatus),
                            mModel.getTitle(),
                            gradeName,
                            gradeId,
                            null,
                            mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                            StringUtil.makeSafe(starTimeFlag), StringUtil.makeSafe(start), false, StringUtil.makeSafe(starSysTimeFlag), StringUtil.makeSafe(sysTime)
                            , "正式"
                    );
                    PointHelper.saveStartTimeAndSysTime(mContext, projectId, newEnd, TimeUtils.getSystemTime(mContext));
                } else if (6 == playStatus) {
                    // Status 6, sent by the per-second handler, only saves the stop time and sends
                    // no event.
                    PointHelper.saveStopTimeAndSysTime(mContext, projectId, newEnd, sysTime);
                } else {
                    SensorDataWrapper.mediaPlayTime(
                            PointHelper.getSensorMediaTypeByUbt("pvt"),
                            PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType),
                            PointHelper.getSensorEventTypeByUbt(playStatus),
                            mModel.getTitle(),
                            gradeName,
                            gradeId,
                            null,
                            mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                            StringUtil.makeSafe(starTimeFlag), StringUtil.makeSafe(newEnd), false, StringUtil.makeSafe(starSysTimeFlag), StringUtil.makeSafe(sysTime)
                            , "正式"
                    );
                    PointHelper.setAudioPlaying(mContext, projectId, false);
                }

            }
        }

        // Every path that gets this far adds a play record to the database, and the Observable
        // from that call is returned.
        return UBTRecordToDBUtils.addAudioPlayRecordToDB(mContext, "pvt"
                , resourceType, mModel.getProjectModel().bookId, mModel.getProjectModel().fragmentId
                , mModel.getProjectModel().programId,
                mModel.getProjectModel().albumId, start, newEnd, playStatus, 2, (int) (duration), mModel.getProjectModel().resourceId, mModel.getClassifyId(), mModel.getTitle()
                , mModel.getProjectModel().projectType);
    }

    /**
     * Undoes init and load. It unregisters the home receiver and phone listener, stops the timers
     * and releases the player, drops references, unbinds views, and removes this view from the
     * static download and speed managers.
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
        // cleanUp runs while mContext is still set; the references are cleared only after it.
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
     * Must be set before load, since isVisible and most UI paths depend on it.
     */
    public void setOnIVideoViewListener(OnIVideoViewListener videoViewListener) {
        mVideoViewListener = videoViewListener;
    }

    /**
     * Lets the host block playVideo without pausing the player.
     */
    public void setPageIsHiding(boolean pageIsHiding) {
        this.pageIsHiding = pageIsHiding;
    }

    /**
     * 准备开启计时器
     */
    public void startProgressMonitor() {
        // Restarts the once-per-second poll with no initial delay. The Handler is created when the
        // task is built, on the thread calling this method, which needs a Looper. The timer thread
        // only sends it an empty message when the player is prepared.
        stopProgressMonitor();
        progressMonitorTimer = new Timer();
        progressMonitorTimer.schedule(new TimerTask() {
            final Handler playerHandler = new PlayerMessageHandler();

            @Override
            public void run() {
                if (mPlayer != null && mPlayer.isPrepared()) {
                    playerHandler.sendEmptyMessage(0);
                }
            }
        }, 0, 1000);
    }

    /**
     * Switches between fullscreen and windowed layouts, orientations and window flags. It ends by
     * showing the controls and telling the listener the new mode, and bindResume also calls it to
     * reapply the current mode.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void toggleFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;

        if (isFullScreen) {
            ((AppCompatActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Window window = ((AppCompatActivity) mContext).getWindow();

            WindowManager.LayoutParams attrs = window.getAttributes();
            // Fullscreen requests landscape, sets the full-screen flag and lets the window extend
            // past the screen decorations.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attrs);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            // The player box is 16:9 inside the landscape screen minus 2 dp. On 2340x1080 px at 3x
            // density the height is 1074, the ratio passes ratioBasisHeight, and the width becomes
            // 1074*16/9 = 1909, centred horizontally.
            int screenWidth = SystemUtil.getScreenWidth(mContext);
            int screenHeight = SystemUtil.getScreenHeight(mContext);

            int videoPlayerWidth;

            if (screenWidth > screenHeight) {
                videoPlayerWidth = screenWidth;
            } else {
                videoPlayerWidth = screenHeight;
            }

            int videoPlayerHeight = Math.min(screenWidth, screenHeight) - DensityUtil.dpToPx(mContext, 2);

            if (ratioBasisHeight(videoPlayerWidth, videoPlayerHeight)) {
                videoPlayerWidth = videoPlayerHeight * 16 / 9;
            } else {
                videoPlayerHeight = videoPlayerWidth * 9 / 16;
            }

            FrameLayout.LayoutParams videoRootLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            mBinding.videoRoot.setLayoutParams(videoRootLayoutParams);
            mBinding.videoRoot.setBackgroundColor(Color.BLACK);

            LayoutParams playerLayoutParams = new LayoutParams(videoPlayerWidth, videoPlayerHeight);
            playerLayoutParams.addRule(CENTER_HORIZONTAL);

            mBinding.layoutVideoPlayer.setLayoutParams(playerLayoutParams);

            // Only the fullscreen overlay is shown; the windowed overlay and the windowed bar are
            // hidden.
            mBinding.layoutVideoOverlayWindowed.setVisibility(GONE);
            mBinding.progressVideoWindowed.setVisibility(GONE);
            mBinding.layoutVideoOverlayFullscreen.setVisibility(View.VISIBLE);

            // May show the one-time tutorial, which pauses playback.
            showTutAudio();

            // The lock button appears at once only if the controls are already showing. Otherwise
            // the show animation reveals it.
            if (isMediaControlVisible) {
                mBinding.imgLockFullscreen.setVisibility(VISIBLE);
            }
        } else {
            ((AppCompatActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Window window = ((AppCompatActivity) mContext).getWindow();

            WindowManager.LayoutParams attrs = window.getAttributes();
            // Windowed mode clears the full-screen flags and any lock after switching back to
            // portrait.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(attrs);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            onClickOpenLock();

            // The screen size is read only the first time. A width of 1080 gives a 1080x607 box,
            // since 1080*9/16 is rounded down.
            if (mVerticalScreenWidth == 0) {
                mVerticalScreenWidth = SystemUtil.getScreenWidth(mContext);
                mVerticalScreenHeight = SystemUtil.getScreenHeight(mContext);
            }

            int videoPlayerWidth = Math.min(mVerticalScreenHeight, mVerticalScreenWidth);
            int videoPlayerHeight = videoPlayerWidth*9/16;

            FrameLayout.LayoutParams videoRootLayoutParams = new FrameLayout.LayoutParams(videoPlayerWidth, videoPlayerHeight);

            mBinding.videoRoot.setLayoutParams(videoRootLayoutParams);
            mBinding.videoRoot.setBackgroundColor(Color.WHITE);

            LayoutParams playerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            playerLayoutParams.addRule(CENTER_IN_PARENT);

            mBinding.layoutVideoPlayer.setLayoutParams(playerLayoutParams);
            mBinding.layoutVideoOverlayWindowed.setVisibility(VISIBLE);
            mBinding.progressVideoWindowed.setVisibility(VISIBLE);
            mBinding.layoutVideoOverlayFullscreen.setVisibility(View.GONE);
            mBinding.imgLockFullscreen.setVisibility(GONE);
        }

        // Both modes end here, showing the controls with auto-hide and notifying the listener.
        showMediaControls(false);

        if (mVideoViewListener != null)
            mVideoViewListener.onNotifyFullScreenStateChanged(isFullScreen);
    }

    private void onDownloadClicked(Unit unit) throws Exception {
        if (mVideoViewListener != null) {
            mVideoViewListener.onCreateDownload(false);
        }
    }

    /**
     * Stores this video as the user's last played item, with the player's duration (0 without a
     * player) alongside totalDuration.
     */
    private void addUserLastPlayedVideo(String classifyName, String subClassifyName) {
        ProjectResourceIdModel projectModel = mModel.getProjectModel();
        String playerMediaName = mModel.getPlayerMediaName();
        String parentClassifyName = mModel.getParentClassifyName();
        String playerCoverUrl = mModel.getPlayerCoverUrl();
        GlobalLastPlayedMediaManager.addData(projectModel, playerMediaName, 1, parentClassifyName, classifyName, subClassifyName,
                playerCoverUrl, mPlayer == null ? 0L : mPlayer.getDuration(), totalDuration);
    }

    private void onDownloadIconClicked(Unit unit) throws Exception {
        if (mVideoViewListener != null) {
            mVideoViewListener.onCreateDownload(false);
        }
    }

    /**
     * Stops both timers and releases the player, and is called from releaseView.
     */
    private void cleanUp() {
        stopProgressMonitor();
        mediaControlTimer.cancel();
        if (mPlayer != null) {
            mPlayer.stopAndReleasePlayer();
        }
    }

    private void onPlaySpeedClicked(Unit unit) throws Exception {
        if (mVideoViewListener != null) {
            mVideoViewListener.onClickPlaySpeed(false);
        }
    }

    private void onFullscreenPlaySpeedClicked(Unit unit) throws Exception {
        if (mVideoViewListener != null) {
            mVideoViewListener.onClickPlaySpeed(true);
        }
    }

    /**
     * Returns null in every case, so the analytics calls receive null for this argument.
     */
    private String getTwoClass() {
        long programId = mModel.getProjectModel().programId;
        int comparison = programId < 0L ? -1 : programId == 0L ? 0 : 1;
        return null;
    }

    /**
     * Runs on the shared Timer thread. It posts hideMediaControls to the UI thread only if
     * mediaControlsState still holds the value from when it was scheduled, so any show or hide in
     * between cancels it.
     */
    public class HideMediaControlsTimerTask extends TimerTask {
        private final int mState;

        @Override
        public void run() {
            if (mediaControlsState.get() != mState)
                return;
            ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideMediaControls();
                }
            });
        }

        private HideMediaControlsTimerTask(int state) {
            mState = state;
        }
    }

    /**
     * Handles the per-second tick on the Looper it was created on. It refreshes the displays once
     * totalDuration is known, takes an unchanged position since the last tick as buffering, and
     * records play progress about every five seconds.
     */
    public class PlayerMessageHandler extends Handler {
        private int lastNotifiedPosition;

        private PlayerMessageHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (mPlayer == null || !mPlayer.isPrepared())
                return;

            if (totalDuration > 0) {
                try {
                    updateProgressDisplays(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            int currentPosition = mPlayer.getCurrentPosition();

            //缓冲的时候
            if (lastNotifiedPosition == currentPosition) {
                // The same position as the last tick shows the loading animation and hides the
                // play button. The first tick compares against 0, the initial field value.
                mBinding.ivLoading.setVisibility(VISIBLE);
                ((AnimationDrawable) mBinding.ivLoading.getDrawable()).start();
                mBinding.btnPlay.setVisibility(GONE);
            } else {
                mBinding.ivLoading.setVisibility(GONE);
                ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                mBinding.btnPlay.setVisibility(VISIBLE);
            }
            lastNotifiedPosition = currentPosition;
            mCurrentPosition = currentPosition;
            // A truncated second divisible by 5 triggers a status-6 record: 10400 ms gives 10 and
            // is recorded, while 11400 gives 11 and is skipped. A position stuck in such a second
            // records again on each tick.
            if (mCurrentPosition != 0 && (int) (mCurrentPosition * 0.001) % 5 == 0) {
                LogUtil.i("FanDeng_Play", "PlayerMessageHandler-->:" + mPlayer.getCurrentPosition() + "|id:" + mModel.getProjectModel().fragmentId);
                recordUBT(-1, mCurrentPosition, 6, false, false);
            }
        }
    }
    /**
     * 滑动改变播放进度
     */
    public class VideoSurfaceTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            // Gestures are scaled by the screen's size, not this view's.
            int width = SystemUtil.getScreenWidth(getContext());
            int height = SystemUtil.getScreenHeight(getContext());

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Each down resets the gesture mode flags. The mode is picked on the first
                    // move past 40 px.
                    mTouchingProgressBar = true;
                    mDownX = x;
                    mDownY = y;
                    mMoveY = 0;
                    mChangeVolume = false;
                    mChangePosition = false;
                    mShowVKey = false;
                    mBrightness = false;
                    mFirstTouch = true;
                    // A second down within 500 ms of the stored one, while unlocked, toggles
                    // playback. Otherwise this down becomes the new reference time.
                    if (event.getDownTime() - mLastDownTime <= 500 && !mLocked) {
                        UBT.videoPlayStatusClick(mPlayer != null && mPlayer.getPlayerState() == 3 ? true : false,mModel.getProjectModel().fragmentId);
                        onClickPlay(false);
                    } else {
                        mLastDownTime = event.getDownTime();
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {

                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    // While locked, a move only shows the unlock icon and schedules it to hide
                    // after 3000 ms.
                    if (mLocked) {
                        if (isFullScreen && mLocked) {
                            if (mBinding.imgOpenLockFullscreen.getVisibility() == VISIBLE) {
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
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            // The mode is chosen once per gesture, when either axis first passes
                            // 40 px, and the horizontal axis wins when both do.
                            if (absDeltaX > 40 || absDeltaY > 40) {
                                if (absDeltaX >= 40) {
                                    // Horizontal drags seek in fullscreen or while playing, unless
                                    // they start within mSeekEndOffset of the right edge; then
                                    // they only set mShowVKey.
                                    boolean seekEnable = (!isFullScreen && !mPlayer.isPlaying()) ? false : true;
                                    // 防止全屏虚拟按键
                                    if (Math.abs(width - mDownX) > mSeekEndOffset && seekEnable) {
                                        mChangePosition = true;
                                    } else {
                                        mShowVKey = true;
                                    }
                                } else {
                                    // Vertical drags starting in the left half change brightness,
                                    // and those elsewhere change volume. Both need a start farther
                                    // than mSeekEndOffset from the bottom, and the starting volume
                                    // is read here for the volume math.
                                    boolean noEnd = Math.abs(height - mDownY) > mSeekEndOffset;
                                    if (mFirstTouch) {
                                        mBrightness = (mDownX < width * 0.5f) && noEnd;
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
                        int totalTimeDuration = totalDuration;
                        // The preview target is mCurrentPosition + totalDuration * deltaX / width,
                        // clamped to the video. With 600000 ms over 1080 px, a deltaX of 108 adds
                        // 60000. The offset is kept for dismissProgressDialog to apply on release.
                        int currentTime = (int) (mCurrentPosition + (totalTimeDuration * deltaX / width));
                        if (currentTime > totalTimeDuration) currentTime = totalTimeDuration;
                        if (currentTime < 0) currentTime = 0;
                        mTrackingProgressPosition = currentTime - mCurrentPosition;
                        String current = TimeUtils.millsecondsToStr(currentTime);
                        String total = TimeUtils.millsecondsToStr(totalTimeDuration);
                        String offSetTime = TimeUtils.millSecondsToChineseStr(Math.abs(mTrackingProgressPosition));
                        showProgressDialog(deltaX, current, total, offSetTime);
                    } else if (mChangeVolume) {
                        // Volume follows an upward drag at three times the screen height. With max
                        // 15, a 200 px drag up and a height of 2000, 15*200*3/2000 = 4.5 truncates
                        // to 4 steps, and from volume 6 the dialog shows 40 + 30 = 70.
                        deltaY = -deltaY;
                        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int deltaVolume = (int) (max * deltaY * 3 / height);
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaVolume, 0);
                        int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / height);
                        showVolumeDialog(volumePercent, -1);
                    } else if (mBrightness) {
                        // Brightness moves in steps: each 40 px passed applies -deltaY/height and
                        // resets mDownY, so the steps add up. A 50 px upward step on a 2000 px
                        // screen adds 0.025.
                        if (Math.abs(deltaY) > 40) {
                            onBrightnessSlide(-deltaY / height);
                            mDownY = y;
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // On release the pending seek is applied and the dialogs close. Windowed mode
                    // then shows the controls if they were hidden or after a seek, and hides them
                    // otherwise.
                    mTouchingProgressBar = false;
                    // 隐藏
                    dismissProgressDialog();
                    dismissVolumeDialog();
                    dismissBrightnessDialog();
                    if (!isFullScreen) {
                        if (!isMediaControlVisible || mChangePosition) {
                            showMediaControls(false);
                        } else {
                            hideMediaControls();
                        }
                    } else {
                        // In fullscreen, an edge drag (mShowVKey) leaves the controls as they are.
                        // When locked, the unlock icon is shown and showMediaControls returns
                        // early because of the lock.
                        if (!mShowVKey) {
                            if (isMediaControlVisible && !mChangePosition) {
                                hideMediaControls();
                                // Returns here so the showMediaControls call below does not bring
                                // the controls straight back.
                                return true;
                            }
                            if (mLocked) {
                                if (mBinding.imgOpenLockFullscreen.getVisibility() == View.GONE) {
                                    mBinding.imgOpenLockFullscreen.setVisibility(View.VISIBLE);
                                }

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
                            }
                            showMediaControls(false);
                        }
                    }
                }
            }
            return true;
        }
    }

    /**
     * Maps player states to UI, screen-on flags, the progress poll, stored positions and
     * analytics. The listener is notified and the controls are shown after each state, and any
     * exception during handling is printed and dropped.
     */
    public final class VideoPlayerStateChangeListener implements
            MediaPlayerWrapper.StateChangeListener
    {

        private VideoPlayerStateChangeListener() {
        }

        @Override
        public void onStateChanged(int state) {
            LogUtil.i("VideoContentDetailViews", "当前状态: " + state);
            // States other than 2 and 102 end the phone-call pause, so the idle callback will not
            // resume playback that has since changed.
            if (isPausedByPhoneCall && state != 2 && state != 102) {
                isPausedByPhoneCall = false;
            }

            // Completion is worked out again on each event, and only state 4 can set it.
            mVideoComplented = false;

            try {

                switch (state) {
                    case 0:
                    case 101:
                        // States 0 and 101 let the screen sleep, record a stop (abnormal when the
                        // state is 101), show the play button and first frame and stop the poll.
                        if (mFragment != null && mFragment.getActivity() != null) {
                            mFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        recordUBT(-1, mPlayer.getCurrentPosition(), 1, state == 101, false);
                        LogUtil.i("FanDeng_Play", "VideoPlayerStateChangeListener-->STOPPED:" + mPlayer.getCurrentPosition() + "|id:" + mModel.getProjectModel().fragmentId);
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        mBinding.ivFirstFrame.setVisibility(VISIBLE);
                        stopProgressMonitor();
                        if (mPlayer.isPrepared()) {
                            int currentPos = mPlayer.getCurrentPosition();
                            // With more than five seconds left, the play session ends as not
                            // finished; 120000 of 600000 is one such case.
                            if (currentPos > 0 && totalDuration > 0 && (totalDuration - currentPos) > 5 * 1000) {
                                mMediaPlayRecorderManager.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, false);
                            } else {
                                mMediaPlayRecorderManager.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, state == 4);
                            }
                            mMediaPlayRecorderManager.recordPlayedPosition(currentPos, mModel.getProjectModel());
                        }

                        if (state == 0) {
                            onResumePlayer();
                        }
                        break;
                    case 1:      // 加载中
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(VISIBLE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).start();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_pause);
                        mBinding.btnPlay.setVisibility(GONE);
                        mBinding.ivFirstFrame.setVisibility(VISIBLE);
                        break;
                    case 2:
                    case 102:
                        // States 2 and 102 do the same as the stop branch but leave the first
                        // frame alone. 102 is reported with isMutually set and then resumed
                        // through onResumePlayer.
                        if (mFragment != null && mFragment.getActivity() != null) {
                            mFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }

                        recordUBT(-1, mPlayer.getCurrentPosition(), 1, false, state == 102);
                        LogUtil.i("FanDeng_Play", "VideoPlayerStateChangeListener-->STOPPED:" + mPlayer.getCurrentPosition() + "|id:" + mModel.getProjectModel().fragmentId);
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        stopProgressMonitor();
                        if (mPlayer.isPrepared()) {
                            int currentPos = mPlayer.getCurrentPosition();
                            if (currentPos > 0 && totalDuration > 0 && (totalDuration - currentPos) > 5 * 1000) {
                                mMediaPlayRecorderManager.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, false);
                            } else {
                                mMediaPlayRecorderManager.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, state == 4);
                            }
                            mMediaPlayRecorderManager.recordPlayedPosition(currentPos, mModel.getProjectModel());
                        }

                        if (102 == state) {
                            onResumePlayer();
                        }
                        break;
                    case 3:
                        // State 3 loads the play list and then falls through into 103's handling.
                        ProgramVideoPlayListManager.getInstance().loadPlayList(mContext, mModel.getProjectModel(), false);
                        // 加载播放列表后按开始播放处理
                    case 103:
                        // Both playing states keep the screen on and register this fragment with
                        // the network receiver. They record a start at the current position, count
                        // an album play and start the per-second poll.
                        if (mFragment != null && mFragment.getActivity() != null) {
                            mFragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType);
                        recordUBT(mPlayer.getCurrentPosition(), -1, 0, false, false);
                        UBT.albumPlayCount(mModel.getProjectModel().albumId, mModel.getProjectModel().programId, mModel.getProjectModel().fragmentId);
                        startProgressMonitor();
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_pause);
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        mBinding.ivFirstFrame.setVisibility(GONE);

                        break;
                    case 4:
                        // The end state lets the screen sleep, sends an end record (status 2),
                        // hides any drag preview and stops the poll.
                        if (mFragment != null && mFragment.getActivity() != null) {
                            mFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        recordUBT(-1, mPlayer.getCurrentPosition(), 2, false, false);
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        if (mBinding.progressDialog != null && mBinding.progressDialog.getVisibility() == VISIBLE) {
                            mBinding.progressDialog.setVisibility(GONE);
                        }
                        stopProgressMonitor();
                        if (mPlayer.isPrepared()) {
                            int currentPos = mPlayer.getCurrentPosition();
                            // 距结尾不足5秒视为播放完成
                            if (currentPos > 0 && mPlayer.getDuration() > 0 && (mPlayer.getDuration() - currentPos) < 5 * 1000) {
                                // The player's own duration decides completion: 600000 with
                                // position 596500 leaves 3500 < 5000, so the video counts as
                                // finished and the button shows replay.
                                mMediaPlayRecorderManager.recordPlayedPosition(currentPos, mModel.getProjectModel());
                                mVideoComplented = true;
                                mBinding.btnPlay.setImageResource(R.mipmap.icon_replay);
                            } else {
                                mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                            }
                            mMediaPlayRecorderManager.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, mVideoComplented);
                        }
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        showMediaControls(false);
                        mBinding.ivFirstFrame.setVisibility(VISIBLE);
                        // The bars are reset, so a position within five seconds of the end
                        // restarts from 0 on the next play.
                        initSeekBars();
                        // For FIND projects the recorded position is reset, so the next play
                        // always starts at 0.
                        if (mModel.getProjectModel().projectType == ProjectResourceHelper.ProjectTypeValue.FIND) {
                            mMediaPlayRecorderManager.recordPlayedPosition(0, mModel.getProjectModel());
                        }
                        showMask();
                        break;
                }

                // The listener hears every state, after the local handling.
                if (mModel != null && mVideoViewListener != null) {
                    mVideoViewListener.onVideoPlayStateChanged(state, mPlayer);
                }

                showMediaControls(false);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Keeps the player's display surface in step with the SurfaceView's holder: it is set on
     * create, change and redraw, and cleared on destroy.
     */
    public class SurfaceHolderCallbackHandler implements SurfaceHolder.Callback2 {

        private SurfaceHolderCallbackHandler() {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // Failures while attaching the surface are ignored.
                mPlayer.setVideoDisplaySurface(holder);
            } catch (Exception e) {
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder,
                                   int format, int width, int height) {
            if (holder == null) return;
            // Fixes the buffer to the reported size before attaching the holder again.
            holder.setFixedSize(width, height);
            mPlayer.setVideoDisplaySurface(holder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

            if (mPlayer != null && mPlayer != null) {
                mPlayer.setVideoDisplaySurface(null);
            }

        }

        @Override
        public void surfaceRedrawNeeded(SurfaceHolder holder) {
            if (holder == null) return;
            mPlayer.setVideoDisplaySurface(holder);
        }

    }

    /**
     * One instance per interactive bar, and only the bar of the current mode acts. A drag stores
     * trackingProgress so the per-second refresh does not move the thumb, then release seeks the
     * local player in state 3 or the TV otherwise.
     */
    public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        private final boolean mFullscreen;

        public SeekBarChangeListener(boolean fullscreen) {
            mFullscreen = fullscreen;
        }

        /**
         * Position at drag start, passed to recordUBT as the seek origin.
         */
        private int startTime = 0;

        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            if (mFullscreen != isFullScreen) return;

            if (fromUser) {
                trackingProgress = progress;
                int offset = trackingProgress - mCurrentPosition;
                showProgressDialog(offset, TimeUtils.millsecondsToStr(trackingProgress), TimeUtils.millsecondsToStr(totalDuration), TimeUtils.millSecondsToChineseStr(Math.abs(offset)));
            }else if(trackingProgress>=0){
                trackingProgress=-1;
                dismissProgressDialog();
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            if (mFullscreen != isFullScreen) return;
            startTime = seekBar.getProgress();
            trackingProgress = seekBar.getProgress();
            // hide=true keeps the controls up during the drag without starting an auto-hide.
            showMediaControls(true);
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mFullscreen != isFullScreen) return;
            // Reported as status 5, from the drag origin to the release position, and the release
            // position is stored as the recorded one.
            recordUBT(startTime, seekBar.getProgress(), 5, false, false);
            mMediaPlayRecorderManager.recordPlayedPosition(seekBar.getProgress(), mModel.getProjectModel());
            trackingProgress = -1;
            if (mPlayer != null && mPlayer.getPlayerState() == 3) {
                mPlayer.seekTo(seekBar.getProgress());
            }else {
                // 乐播
                startPlayPosition = seekBar.getProgress();
                // A release at 90000 ms casts seekTo(90), while startPlayPosition keeps the
                // millisecond value.
                LelinkHelper.getInstance().seekTo(startPlayPosition/1000);
            }
            // The preview is hidden directly rather than through dismissProgressDialog, which
            // would also apply the gesture offset.
            if (mBinding.progressDialog != null) {
                if (mBinding.progressDialog.getVisibility() == VISIBLE) {
                    mBinding.progressDialog.setVisibility(GONE);
                }
            }
            showMediaControls(false);
        }
    }
}
