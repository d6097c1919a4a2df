/*
 * Hosts a video player on a detail page. It inflates a data-bound layout, plays through a
 * VideoPlayer drawing onto a SurfaceView it adds itself, and keeps windowed, minimized and
 * fullscreen progress bars, overlays and paired control buttons in step with either local playback
 * or a cast session run through LelinkHelper. The host sets the listener, then calls load with a
 * fragment and a VideoViewModel, drives the bind* lifecycle methods, and calls releaseView to undo
 * what the constructors and load registered. Player state changes start or stop a one-second timer
 * whose handler refreshes the bars, records the played position and logs playback events, while
 * surface gestures seek or change volume and brightness. A shared counter, mediaControlsState,
 * lets delayed hide tasks and animation ends see whether a newer show or hide has run since they
 * were scheduled.
 */
package io.zaltevia.app.feifan.detail.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.databinding.BaseVideoFeifanLayoutBinding;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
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
 * Video player view that switches between windowed and fullscreen layouts and mirrors its controls
 * into a Lelink casting panel. Most controls exist twice, as a windowed and a fullscreen copy, and
 * both copies are kept in step. It also listens for download events.
 * <p>
 * Detail-page view that hosts the video player and its windowed and full-screen overlays. It also
 * listens for download events through DownloadReceiverManager until releaseView unregisters it.
 * <p>
 * Video detail view that plays locally and also hands playback to a TV cast, switching its overlay
 * and progress bars between the two.
 * <p>
 * 播放器视图组件
 * 支持:
 * 1. 播放：网络视频、本地视频
 * 2. 调节音量、亮度（横向：半屏），快进、快退
 * 3. 切换全屏,半屏（横向）
 * 4. 投屏
 */
public class FeiFanVideoContentDetailView extends RelativeLayout implements DownloadReceiverManager.DownloadListener {

    public static final String TAG = "FeiFanDetailVideo";

    /**
     * 音视频播放状态的tag
     * 当开始播放时，该tag设置为{@link FeiFanVideoContentDetailView#STATE_PLAYING}
     * 暂停时，设置tag为空
     */
    public static final String STATE_PLAYING = "PLAYING";

    public static final int THRESHOLE = 40;

    /**
     * 获取屏幕的宽高
     */
    private int mVerticalScreenWidth;
    /**
     * Filled together with mVerticalScreenWidth the first time toggleFullScreen(false) runs while
     * the width is still zero; later portrait layouts reuse these cached values instead of
     * measuring the screen again, so the windowed size stays fixed for the life of the view.
     */
    private int mVerticalScreenHeight;

    /**
     * Holding reference to activity
     */
    private Context mContext;

    /**
     * Model for video view
     */
    private VideoViewModel mModel;

    /**
     * Player backing video view
     */
    private VideoPlayer mPlayer;

    /**
     * 视频UI控制相关
     */

    /**
     * View state
     * <p>
     * 全屏
     */
    private boolean isFullScreen;

    /**
     * Duration of media control animation
     */
    private final int MEDIA_CONTROL_ANIMATION_DURATION = 300;

    /**
     * Duration of showing media controls during playing
     */
    private final int MEDIA_CONTROL_DISPLAY_DURATION_DURING_PLAYING = 3000;

    /**
     * 记录控制控件的显示显示隐藏的记录
     */
    private final AtomicInteger mediaControlsState = new AtomicInteger();

    /**
     * Runs HideMediaControlsTimerTask three seconds after showMediaControls when playback is
     * active. cleanUp cancels it, and a cancelled java.util.Timer rejects any further schedule
     * call with IllegalStateException, so showMediaControls must not reach its scheduling step
     * after releaseView.
     */
    private Timer mediaControlTimer = new Timer();
    /**
     * 程序UI交互相关
     */
    private Timer progressMonitorTimer;

    /**
     * Captured in load from UserService; its token is sent with every play-record upload in
     * playVideo (an empty string when no token), and its uid keys the read-type lookup in
     * setReadTypeToDB.
     */
    private UserBean mUserBean;

    /**
     * Throttle window for every RxView click stream in initClick: only the first click within each
     * 500 ms window is delivered, so double taps on a button act once.
     */
    private int CLICK_TIME = 500;
    /**
     * Media length in milliseconds, set in load as the model duration times 1000 (600 becomes
     * 600000). It is the max of all three seek bars, the clamp for seeking, and the base for the
     * near-end checks in the state listener; zero disables display refresh in
     * PlayerMessageHandler.
     */
    private int totalDuration = 0;

    /**
     * Trial length. Every use multiplies it by 1000 before comparing it with millisecond
     * positions, so a value of 90 caps a trial at 90000 ms; zero means no cap is applied anywhere.
     */
    private long mTrailTime = 0;

    /**
     * Seek-bar drag position in milliseconds, or -1 when no drag is in progress. While it is zero
     * or more, updateProgressDisplays shows it instead of the player position, so the timer tick
     * does not snap the thumb back during a drag.
     */
    private int trackingProgress = -1;

    /**
     * Set by mHomeWatcherReceiver when the system dialogs close for the home or recent-apps
     * reason; bindResume resumes playback only when this is set, then clears it.
     */
    private boolean mHomeKeyDown = false;

    /**
     * While true, playVideo returns at once, so nothing can start playback; bindPause sets it,
     * bindResume and setPageIsHiding clear it.
     */
    public boolean pageIsHiding = false;

    /**
     * Millisecond position used by the next start in playVideo. initSeekBars fills it from the
     * recorder, cast-side drags set it, and playVideo resets it to 0 after a start so a later
     * replay begins from the top unless it is filled again.
     */
    private int startPlayPosition;

    /**
     * Marks a pause that playVideo made on request or that began a cast. bindResume will not
     * auto-resume while it is set, and getPauseByUser reads and clears it in one call.
     */
    public boolean mPauseByUser = false;

    /**
     * 是否处于锁屏状态
     */
    private boolean mLocked = false;

    /**
     * Cleared on every player state change and set only in state 4 when playback stopped within 5
     * s of the end; pausePlayer uses it to pick the replay icon over the start icon.
     */
    private Boolean mVideoComplented = false;

    /**
     * The target of the latest show or hide, set before the fade finishes; the surface touch
     * handler reads it to decide whether a tap hides or shows the controls.
     */
    private boolean isMediaControlVisible;

    /**
     * 当前进度
     */
    private int mCurrentPosition;

    /**
     * 焦点正在拖动的进度
     */
    private int mTrackingProgressPosition;

    /**
     * Singleton fetched in load; it stays null before load, so any path that records or reads
     * positions needs load to have run first.
     */
    private MediaPlayRecorderManager mediaPlayRecorder;

    /**
     * Window brightness read at the start of each brightness step in onBrightnessSlide; -1 until
     * the first slide.
     */
    public float mBrightnessData = -1f;

    /**
     * True from ACTION_DOWN to ACTION_UP on the video surface; the shown code only writes it.
     */
    public boolean mTouchingProgressBar = false;

    /**
     * Gesture modes chosen once per touch, on the first ACTION_MOVE that passes 40 px: at most one
     * of seeking, volume or brightness drives the rest of the gesture. All are reset on
     * ACTION_DOWN.
     */
    public boolean mChangeVolume = false;

    public boolean mChangePosition = false;

    /**
     * Set when a swipe starts too close to the right or bottom screen edge (within
     * mSeekEndOffset), or is horizontal while seeking is not allowed; in fullscreen such a gesture
     * leaves the controls alone on ACTION_UP.
     */
    public boolean mShowVKey = false;

    public boolean mBrightness = false;

    /**
     * 50 dp in pixels, set in load. Swipes that start within this distance of the right edge do
     * not seek, and those within it of the bottom edge change neither volume nor brightness.
     */
    public int mSeekEndOffset;

    /**
     * Lets the left-half brightness test run only once per gesture, so a swipe that started as
     * volume cannot turn into brightness partway through.
     */
    public boolean mFirstTouch = false;

    public float mDownX;

    /**
     * Reset to the current y after each 40 px brightness step, so each step is measured from the
     * last applied one and not from the first touch.
     */
    public float mDownY;

    public float mMoveY;

    /**
     * Set when the user picks a device or taps the TV icon with a device already chosen.
     * onConnectSuccess starts casting only when it is set, and onStatePlay uses it to seek the TV
     * once to the recorded position before clearing it.
     */
    private boolean clickPlay = false;

    /**
     * Device-picker popup, created lazily by initTvWindow; showLeboWindow calls initTvWindow first
     * so it exists before use.
     */
    private VideoTVPopupWindow mVideoTVPopupWindow;

    /**
     * Callback to the hosting page
     */
    private OnIVideoViewListener mVideoViewListener;

    /**
     * Kept so releaseView can remove exactly the instance that initPlaySpeedCallback registered.
     */
    private VideoPlaySpeedManager.PlaySpeedChangeCallback mPlaySpeedChangeCallback;

    /**
     * Receives device-selection and cast state callbacks from the picker. Apart from onSelectItem
     * and onConnectSuccess, each handler first checks isTVInvalid, so callbacks for a URL other
     * than this view's video, or arriving after releaseView or activity destruction, leave the UI
     * alone. Both window and fullscreen copies of every cast label and icon are updated together.
     */
    private SlectListenerImpl mSlectListener = new SlectListenerImpl() {

        @Override
        public void onSelectItem(LelinkServiceInfo selectedItem) {
            // Set before connect so the later onConnectSuccess knows this connection came from a
            // user choice and should start the cast.
            clickPlay = true;
            if (mPlayer != null) {
                // Local playback is paused so the device and the TV do not play at once.
                mPlayer.pausePlayer();
            }
            LelinkHelper.getInstance().connect(selectedItem);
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
        public void onConnectSuccess() {
            if (clickPlay) {
                playTVMedia();
            }
        }

        @Override
        public void onStateDisconnect() {
            // mContext is checked first because releaseView nulls it; the cast to
            // AppCompatActivity would otherwise fail.
            if (!isTVInvalid() && mContext != null) {
                // 断开后按停止投屏处理，需回到主线程
                ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onStateStop();
                    }
                });
            }
        }

        @Override
        public void onStatePause() {
            if (isTVInvalid()) {
                return;
            }
            // A null tag on both cast play icons means the TV is not playing; the icon click
            // handlers read the fullscreen tag to decide between resume and pause.
            setLeboIcon();
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);

            //记录已经播放位置
            mediaPlayRecorder.recordPlayedPosition(mBinding.progressVideoWindowed.getProgress(), mModel.getProjectModel());
        }

        @Override
        public void onStateStop() {
            LogUtil.i(TAG, "onStateStop");
            if (isTVInvalid()) {
                return;
            }

            // Clearing the playing URL first makes isTVInvalid true for any later cast callback,
            // makes setLeboIcon show the idle icon, and lets onClickPlay through again.
            LelinkHelper.getInstance().setPlayingUrl(null);

            mBinding.clLetvWindow.setVisibility(GONE);
            mBinding.clLetvFullscreen.setVisibility(GONE);
            mBinding.funcSpeedFullscreen.setVisibility(VISIBLE);
            mBinding.funcSpeedWindow.setVisibility(VISIBLE);
            mBinding.funcFullscreenDownload.setVisibility(VISIBLE);
            mBinding.funcWindowedDownload.setVisibility(VISIBLE);
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);
            //记录已经播放位置
            mediaPlayRecorder.recordPlayedPosition(mBinding.progressVideoWindowed.getProgress(), mModel.getProjectModel());
            // The TV position was just recorded, so after disconnecting, initSeekBars reads it
            // back into startPlayPosition and playVideo(true) continues locally from the same
            // spot; reordering these steps would restart from an older position.
            LelinkHelper.getInstance().disConnect(LelinkHelper.getInstance().getSelectedInfo());
            LelinkHelper.getInstance().release();
            setLeboIcon();
            initSeekBars();
            playVideo(true);
        }

        @Override
        public void onStatePlaying(long duration, long position) {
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
            // The cast reports position in seconds; the bars work in milliseconds, so 75 becomes
            // 75000, while the text labels use the seconds formatter directly.
            int positionSeconds = (int) position;
            int positionMillis = positionSeconds * 1000;
            mBinding.progressVideoWindowed.setProgress(positionMillis);
            mBinding.progressVideoWindowedMinimized.setProgress(positionMillis);
            mBinding.progressVideoFullscreen.setProgress(positionMillis);
            mBinding.tvProgressWindowed.setText(TimeUtils.secondsToStr((long) positionSeconds));
            mBinding.tvProgressFullscreen.setText(TimeUtils.secondsToStr((long) positionSeconds));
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
        public void onStatePlay() {
            if (isTVInvalid()) {
                return;
            }

            // A missing record arrives as a negative value and is treated as the start.
            int recordedPosition = mediaPlayRecorder.getRecordedPosition(mModel.getProjectModel());
            if (recordedPosition < 0) {
                recordedPosition = 0;
            }
            // The overlay is forced visible and opaque so the cast panel stays on screen while the
            // TV plays.
            mBinding.layoutVideoOverlay.setVisibility(VISIBLE);
            mBinding.layoutVideoOverlay.setAlpha(1.0f);
            if (clickPlay) {
                // Only the first play after a user-started cast seeks; the recorded milliseconds
                // become seconds, so 125400 seeks the TV to 125.
                LelinkHelper.getInstance().seekTo(recordedPosition / 1000);
                clickPlay = false;
            }
            if (mPlayer != null) {
                mPlayer.pausePlayer();
            }
            // Marked as a user pause so bindResume does not restart local playback while the TV is
            // playing.
            mPauseByUser = true;
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_pause);
            mBinding.ivLetvPlayiconWindow.setTag(STATE_PLAYING);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_pause);
            mBinding.ivLetvPlayiconFullscreen.setTag(STATE_PLAYING);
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
        public void onStateComplete() {
            LogUtil.i(TAG, "onStateComplete");

            if (isTVInvalid()) {
                return;
            }

            //投屏播放完成
            LelinkHelper.getInstance().setPlayingUrl(null);
            setLeboIcon();
            // A finished cast resets the saved position to 0, so the next local play starts from
            // the beginning.
            mediaPlayRecorder.recordPlayedPosition(0, mModel.getProjectModel());
            mBinding.clLetvWindow.setVisibility(GONE);
            mBinding.clLetvFullscreen.setVisibility(GONE);
            initSeekBars();
            LelinkHelper.getInstance().release();
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);

            // For a trial, the local player is moved to the trial end (a value of 120 seeks to
            // 120000 ms) and showMask shows the host's finished mask and resets the bars.
            if (mTrailTime != 0 && mModel.isFreeTrail() && mPlayer != null) {
                int trailTimeMillis = (int) (mTrailTime * 1000L);
                LogUtil.i(TAG, "投屏完毕,走完播流程。。");
                mPlayer.seekTo(trailTimeMillis);
                showMask();
            }
            toggleFullScreen(false);
        }
    };

    /**
     * Binding
     */
    private BaseVideoFeifanLayoutBinding mBinding;
    private Fragment mFragment;

    public AudioManager mAudioManager;

    public Dialog mVolumeDialog;
    public ProgressBar mDialogVolumeProgressBar;
    public int mGestureDownVolume;

    public Dialog mBrightnessDialog;

    /**
     * Registered in init and unregistered in releaseView. A close-system-dialogs broadcast whose
     * reason is the home key or recent apps marks mHomeKeyDown; other reasons are ignored.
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
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)) {
                    mHomeKeyDown = true;
                } else if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_LONG_KEY, reason)) {
                    mHomeKeyDown = true;
                }
            }
        }
    };

    /**
     * Listens for call state from init (monitorPhoneState) until releaseView calls
     * unmonitorPhoneState.
     */
    private VideoPlayPhoneListener videoPlayPhoneListener = new VideoPlayPhoneListener();
    /**
     * Set only when a ringing call paused a player that was playing. The state listener clears it
     * on any state other than 2 or 102, so the idle state resumes playback only if the player
     * stayed in that pause.
     */
    private boolean isPausedByPhoneCall;
    /**
     * Down time of the last tap that did not count as a double tap; a new down within 500 ms of it
     * toggles playback.
     */
    private long mLastDownTime;
    private static final int MIN_LONG_INTERVAL_TIME = 500;

    /**
     * Consumes every touch; setLeboIcon attaches it to both cast panels so taps on them never
     * reach the video surface gestures below.
     */
    private View.OnTouchListener interceptTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    /**
     * 通知外层下载逻辑
     */
    private void notifyCreateDownloadAgain(Unit it) throws Exception {
        // Both download buttons end here or in notifyCreateDownload and report the same false flag
        // to the host.
        if (null != mVideoViewListener) {
            mVideoViewListener.onCreateDownload(false);
        }
    }

    private void notifyCreateDownload(Unit it) throws Exception {
        if (null != mVideoViewListener) {
            mVideoViewListener.onCreateDownload(false);
        }
    }

    /**
     * Stops the progress timer, cancels the control-hide timer and releases the player. After it,
     * showMediaControls must not reach its scheduling step, since the cancelled timer refuses new
     * tasks.
     */
    private void cleanUp() {
        stopProgressMonitor();
        mediaControlTimer.cancel();
        if (mPlayer != null) {
            mPlayer.stopAndReleasePlayer();
        }
    }

    /**
     * The windowed speed button reports false and the fullscreen one reports true through
     * notifyPlaySpeedShown, letting the host tell which mode opened the speed choice.
     */
    private void notifyPlaySpeedDismissed(Unit it) throws Exception {
        if (null != mVideoViewListener) {
            mVideoViewListener.onClickPlaySpeed(false);
        }
    }

    private void notifyPlaySpeedShown(Unit it) throws Exception {
        if (null != mVideoViewListener) {
            mVideoViewListener.onClickPlaySpeed(true);
        }
    }

    private void addUserLastPlayedVideo(String isFreeTrail, String eventSource) {
        // Player duration falls back to 0 when no player exists; totalDuration is passed alongside
        // it in milliseconds.
        GlobalLastPlayedMediaManager.addData(mModel.getProjectModel(), mModel.getPlayerMediaName(), 1, mModel.getParentClassifyName(), isFreeTrail, eventSource, mModel.getPlayerCoverUrl(), mPlayer == null ? 0L : mPlayer.getDuration(), totalDuration);
    }

    /**
     * All three constructors keep the context and call init, so merely constructing the view
     * registers the home receiver, phone listener and download observer that releaseView must
     * undo.
     */
    public FeiFanVideoContentDetailView(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Pauses playback when a call rings and resumes it when the phone returns to idle.
     */
    public final class VideoPlayPhoneListener extends PhoneStateListener {

        private VideoPlayPhoneListener() {
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing pauses only a player that is playing; idle resumes only a pause made here;
            // off-hook does nothing, so an answered call keeps playback paused until the call
            // ends.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (isPausedByPhoneCall && mPlayer != null) {
                        isPausedByPhoneCall = false;
                        mPlayer.resumePlayer();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        isPausedByPhoneCall = true;
                        mPlayer.pausePlayer();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
            }
        }
    }

    /**
     * 获取当前试听状态
     *
     * @return "正式" 或 "试听"，无数据时为空串
     */
    private String getSourceType() {
        // A free-trial item that has been bought counts as formal; only an unbought trial counts
        // as a trial.
        if (mModel == null) {
            return "";
        }
        return mModel.isFreeTrail() && !mModel.isHasBought() ? "试听" : "正式";
    }

    private String getTwoClass() {
        long bookId = mModel.getProjectModel().bookId;
        return null;
    }

    private void hideMediaControls() {
        // In fullscreen, the flag cleared by showMediaControls is set again so the status bar
        // hides together with the controls; this needs mFragment from load.
        if (isFullScreen && mFragment.getActivity() != null) {
            Window systemWindow = mFragment.getActivity().getWindow();
            if (systemWindow != null) {
                systemWindow.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        isMediaControlVisible = false;
        // Every hide or show bumps the counter, which invalidates pending auto-hide tasks and
        // older animation listeners even when no animation runs.
        final int state = mediaControlsState.incrementAndGet();
        // If media controls really are visible, hide them; otherwise, skip the
        // animation
        if (mBinding.layoutVideoOverlay.getVisibility() == GONE &&
                mBinding.layoutVideoOverlay.getAlpha() == 0 &&
                mBinding.progressVideoWindowedMinimized.getVisibility() == VISIBLE &&
                mBinding.progressVideoWindowedMinimized.getAlpha() == 1) {
            // Already hidden: no animation is needed, but the counter bump above still cancels
            // pending hide tasks.
            return;
        }

        AnimatorListenerAdapter adapter = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A newer show or hide started after this fade began; acting here would hide
                // controls that were just shown again.
                if (mediaControlsState.get() != state) {
                    return;
                }
                mBinding.layoutVideoOverlay.setVisibility(GONE);
                mBinding.imgLockFullscreen.setVisibility(View.GONE);
            }
        };

        // The minimized bar must be visible before its fade-in, or the alpha change would not be
        // seen.
        mBinding.progressVideoWindowedMinimized.setVisibility(VISIBLE);

        List<Animator> animators = new ArrayList<>();
        // Each fade starts from the view's current alpha, so a hide that interrupts a
        // half-finished show continues smoothly. Both animators share one listener, so its end
        // code runs twice, which only repeats the same visibility changes.
        animators.add(ObjectAnimator.ofFloat(mBinding.layoutVideoOverlay, View.ALPHA, mBinding.layoutVideoOverlay.getAlpha(), 0));
        animators.add(ObjectAnimator.ofFloat(mBinding.progressVideoWindowedMinimized, View.ALPHA, mBinding.progressVideoWindowedMinimized.getAlpha(), 1));

        for (Animator anim : animators) {
            anim.setDuration(300);
            anim.addListener(adapter);
            anim.start();
        }
    }

    /**
     * 应用速度
     */
    private void applyPlaySpeed(VideoPlaySpeedManager.PlaySpeedEnum speedEnum, float speedNum) {
        // Applied to the player and mirrored into both speed labels; the player must exist, which
        // holds because load registers this callback after initPlayer.
        mPlayer.setSpeed(speedNum);
        mBinding.funcSpeedWindow.setText(speedEnum.getDisplay());
        mBinding.funcSpeedFullscreen.setText(speedEnum.getDisplay());
    }

    /**
     * 初始化
     */
    private void init() {
        // The tag has the form data binding expects on a bound layout root, so
        // DataBindingUtil.bind can map this inflated view to BaseVideoFeifanLayoutBinding.
        View view = RelativeLayout.inflate(mContext, R.layout.base_video_feifan_layout, this);
        view.setTag("layout/base_video_feifan_layout_0");
        mBinding = DataBindingUtil.bind(view);
        IntentFilter mHomeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // This registration has to be matched by the unregisterReceiver call in releaseView.
        mContext.registerReceiver(mHomeWatcherReceiver, mHomeFilter);
        // The binding must exist before any of these steps run, and initTvWindow casts the context
        // to AppCompatActivity, so the view must be created with such an activity.
        initClick();
        initTvWindow();
        initTVHeader();
        monitorPhoneState();
        initReceiver();
    }

    /**
     * 初始化按钮点击
     */
    @SuppressLint("CheckResult")
    private void initClick() {
        /**
         * 播放暂停
         */
        RxView.clicks(mBinding.btnPlay).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Passing true makes onClickPlay log a play start or end event before toggling
                // playback.
                onClickPlay(true);
            }
        });
        //锁屏
        RxView.clicks(mBinding.imgLockFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Locking hides the play and lock buttons and shows the unlock button; while
                // mLocked is set, showMediaControls returns early and the surface ignores seek,
                // volume and brightness gestures.
                mLocked = true;
                mBinding.btnPlay.setVisibility(View.GONE);
                mBinding.imgLockFullscreen.setVisibility(View.GONE);
                mBinding.imgOpenLockFullscreen.setVisibility(View.VISIBLE);
                // The unlock button hides itself after 3 s if still visible; a later touch on the
                // surface in fullscreen shows it again.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mBinding.imgOpenLockFullscreen != null && mBinding.imgOpenLockFullscreen.getVisibility() == View.VISIBLE) {
                            mBinding.imgOpenLockFullscreen.setVisibility(View.GONE);
                        }
                    }
                }, 3000);
                hideMediaControls();
                UBT.lockScreenClick();
            }
        });
        //关闭全屏
        RxView.clicks(mBinding.ivCancelFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                toggleFullScreen(false);
            }
        });
        //打开锁屏
        RxView.clicks(mBinding.imgOpenLockFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Unlocking restores the buttons and shows the controls with the usual auto-hide.
                mLocked = false;
                mBinding.btnPlay.setVisibility(View.VISIBLE);
                mBinding.imgLockFullscreen.setVisibility(View.VISIBLE);
                mBinding.imgOpenLockFullscreen.setVisibility(View.GONE);
                showMediaControls(false);
            }
        });
        //分享
        RxView.clicks(mBinding.imgShare).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Sharing leaves fullscreen first so the host's share UI opens in portrait.
                toggleFullScreen(false);
                if (mVideoViewListener != null) {
                    mVideoViewListener.onSetShare();
                }
            }
        });

        RxView.clicks(mBinding.ivTvTop).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // If the first connected device is online and already casting this video, the
                // picker opens so the user can switch devices; with no device chosen it also
                // opens; otherwise the local player pauses and the video is cast to the chosen
                // device at once.
                if (LelinkHelper.getInstance().getConnectInfos() != null && LelinkHelper.getInstance().getConnectInfos().size() > 0 && LelinkHelper.getInstance().getConnectInfos().get(0) != null && LelinkHelper.getInstance().getConnectInfos().get(0).isOnLine() && mModel.getVideoUrl() != null && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
                    showLeboWindow();
                } else {
                    if (LelinkHelper.getInstance().getSelectedInfo() == null) {
                        showLeboWindow();
                    } else {
                        clickPlay = true;
                        if (mPlayer != null) {
                            mPlayer.pausePlayer();
                        }
                        playTVMedia();
                    }
                }
            }
        });
        RxView.clicks(mBinding.ivTv).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Same decision as the title-bar TV icon, for the icon in the controls.
                if (LelinkHelper.getInstance().getConnectInfos() != null && LelinkHelper.getInstance().getConnectInfos().size() > 0 && LelinkHelper.getInstance().getConnectInfos().get(0) != null && LelinkHelper.getInstance().getConnectInfos().get(0).isOnLine() && mModel.getVideoUrl() != null && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
                    showLeboWindow();
                } else {
                    if (LelinkHelper.getInstance().getSelectedInfo() == null) {
                        showLeboWindow();
                    } else {
                        clickPlay = true;
                        if (mPlayer != null) {
                            mPlayer.pausePlayer();
                        }
                        playTVMedia();
                    }
                }
            }
        });

        //点击全屏
        RxView.clicks(mBinding.btnFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                toggleFullScreen(true);
            }
        });
        //点击返回全屏 窗口
        RxView.clicks(mBinding.ivBack).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                toggleFullScreen(false);
            }
        });
        //快退15秒
        RxView.clicks(mBinding.btnPlayerRew15Fullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (mModel != null && mVideoViewListener != null) {
                    mVideoViewListener.onSetRew15sPoint();
                }
                // While the cast panel is showing, the TV is sought in seconds from the windowed
                // bar: 40000 ms gives 40 - 15 = 25, clamped at 0. Otherwise the local player moves
                // back 15000 ms through seekRelatively.
                if (mBinding.clLetvWindow.getVisibility() == View.VISIBLE) {
                    int value = mBinding.progressVideoWindowed.getProgress() / 1000 - 15;
                    LelinkHelper.getInstance().seekTo(value < 0 ? 0 : value);
                } else {
                    seekRelatively(-15 * 1000);
                }

            }
        });
        //快进15秒
        RxView.clicks(mBinding.btnPlayerFf15Fullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (mModel != null && mVideoViewListener != null) {
                    mVideoViewListener.onSetFf15sPoint();
                }
                if (mBinding.clLetvWindow.getVisibility() == View.VISIBLE) {
                    // The TV target here is not capped at the duration; the local branch is capped
                    // by seekRelatively at totalDuration.
                    int value = mBinding.progressVideoWindowed.getProgress() / 1000 + 15;
                    LelinkHelper.getInstance().seekTo(value);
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
        RxView.clicks(mBinding.tvLetvCancleWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Stops the cast, then runs onStateStop directly so local playback takes over;
                // onStateStop returns early if the cast URL no longer matches.
                LelinkHelper.getInstance().stop();
                if (mSlectListener != null) {
                    mSlectListener.onStateStop();
                }
            }
        });
        RxView.clicks(mBinding.tvLetvCancleFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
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
        RxView.clicks(mBinding.ivLetvPlayiconWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Both cast play icons always carry the same tag, so the fullscreen one decides
                // for both; a null tag resumes the TV and switches both icons to pause.
                if (mBinding.ivLetvPlayiconFullscreen.getTag() == null) {
                    mBinding.ivLetvPlayiconWindow.setTag("PLAYING");
                    mBinding.ivLetvPlayiconFullscreen.setTag("PLAYING");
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
        RxView.clicks(mBinding.ivLetvPlayiconFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Same toggle as the windowed cast play icon, driven by the shared tag.
                if (mBinding.ivLetvPlayiconFullscreen.getTag() == null) {
                    mBinding.ivLetvPlayiconWindow.setTag("PLAYING");
                    mBinding.ivLetvPlayiconFullscreen.setTag("PLAYING");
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
        // The error consumer prints failures from the notifier instead of passing them to RxJava's
        // global error handler.
        RxView.clicks(mBinding.funcWindowedDownload).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                notifyCreateDownload(unit);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
        RxView.clicks(mBinding.funcFullscreenDownload).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                notifyCreateDownloadAgain(unit);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
        RxView.clicks(mBinding.funcSpeedWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                notifyPlaySpeedDismissed(unit);
            }
        });
        RxView.clicks(mBinding.funcSpeedFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                notifyPlaySpeedShown(unit);
            }
        });
    }

    private void initDownloadState() {
        // The download buttons show full only when the user is logged in, a finished download
        // matches this video's URL, and the item is not an unbought trial; every other case shows
        // -1.
        if (UserService.getInstance().isLoggedIn() && checkIsDownload()) {
            boolean downloadState = !mModel.isFreeTrail() || mModel.isHasBought();
            if (downloadState) {
                mBinding.funcWindowedDownload.setProgress(100f);
                mBinding.funcFullscreenDownload.setProgress(100f);
            } else {
                mBinding.funcWindowedDownload.setProgress(-1f);
                mBinding.funcFullscreenDownload.setProgress(-1f);
            }
        } else {
            mBinding.funcWindowedDownload.setProgress(-1f);
            mBinding.funcFullscreenDownload.setProgress(-1f);
        }
    }

    /**
     * 初始化播放速度
     */
    private void initPlaySpeedCallback() {
        // Registered with the shared speed manager so speed changes from elsewhere reach this
        // player; releaseView removes the same instance.
        mPlaySpeedChangeCallback = (playSpeed, speedNum) -> applyPlaySpeed(playSpeed, speedNum);
        VideoPlaySpeedManager.getInstance().addPlaySpeedChangeCallback(mPlaySpeedChangeCallback, true);
    }

    /**
     * 初始化广播
     */
    private void initReceiver() {
        // From here on, downloadStatusChanged and downloadProgressUpdated receive events until
        // releaseView unregisters this view.
        if (mContext != null) {
            DownloadReceiverManager.registerObserver(this);
        }
    }

    /**
     * 初始化电视断topView
     */
    private void initTVHeader() {
        // Pushes the fullscreen title below the status bar with 22 dp left and 15 dp right
        // margins; when the status bar height is unknown (0) the layout margins are left as they
        // are.
        int statusBarHeight = AndroidUtil.getStatusBarHeight(mContext);
        if (statusBarHeight > 0) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) mBinding.rlTitleFullscreen.getLayoutParams();
            margin.setMargins(DensityUtil.dpToPx(mContext, 22), statusBarHeight, DensityUtil.dpToPx(mContext, 15), 0);
            mBinding.rlTitleFullscreen.setLayoutParams(margin);
        }
    }

    /**
     * Hides the controls after a delay unless a newer show or hide happened first; it runs on the
     * Timer thread and posts the hide to the UI thread.
     */
    public class HideMediaControlsTimerTask extends TimerTask {
        private final int mState;

        @Override
        public void run() {
            // The token is compared before posting: show at token 7 schedules task(7), a tap that
            // hides bumps the counter to 8, and the task then finds 8 and does nothing.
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

        private HideMediaControlsTimerTask(int state) {
            this.mState = state;
        }
    }

    private void initTvWindow() {
        // Created once per view; its dismiss listener restores the window alpha that
        // showLeboWindow dims to 0.5.
        if (mVideoTVPopupWindow == null && mContext != null) {
            mVideoTVPopupWindow = new VideoTVPopupWindow((AppCompatActivity) mContext);
            mVideoTVPopupWindow.setOnSelectListener(mSlectListener);
            mVideoTVPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mContext == null) {
                        return;
                    }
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

    private boolean isSameFragment(ProjectResourceIdModel model) {
        // Download events match this view only when resource id, fragment id and project type all
        // agree with the model's project data.
        return DetailHelper.isSameFragment(model.resourceId, mModel.getProjectModel().resourceId,
                model.fragmentId, mModel.getProjectModel().fragmentId,
                model.projectType, mModel.getProjectModel().projectType);
    }

    /**
     * True after releaseView (no context), for an empty video URL, when the cast is playing a
     * different URL, or once the activity is destroyed; cast handlers use it to ignore callbacks
     * that are not for this view.
     */
    private boolean isTVInvalid() {
        if (mContext == null) {
            return true;
        }
        return StringUtil.isNullOrEmpty(mModel.getVideoUrl()) || !mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl()) || ((AppCompatActivity) mContext).isDestroyed();
    }

    /**
     * Both load and setLeboIcon depend on this, so the listener must be set and report a visible
     * fragment before load does anything.
     */
    private boolean isVisible() {
        return mVideoViewListener != null && mVideoViewListener.isVisibleFragment();
    }

    private void monitorPhoneState() {
        if (mContext == null) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(videoPlayPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Starts from the window's current brightness, where 0 or below (including the default -1)
     * becomes 0.5, adds the step and clamps to 0.01..1.0. For example 0.5 with a step of 0.1 gives
     * 0.6, shown as 60 in the dialog.
     */
    private void onBrightnessSlide(float percent) {
        if (mFragment == null) {
            return;
        }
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
            // The volume dialog doubles as the brightness indicator; its icon is only set when the
            // dialog is created, which happens once per gesture because dismissVolumeDialog nulls
            // it on ACTION_UP.
            showVolumeDialog((int) (lpa.screenBrightness * 100), R.mipmap.video_brightness_6_white_36dp);
            mFragment.getActivity().getWindow().setAttributes(lpa);
        }
    }

    /**
     * Called when leaving fullscreen so a lock set in fullscreen never carries over into the
     * windowed layout.
     */
    private void onClickOpenLock() {
        mLocked = false;
        mBinding.btnPlay.setVisibility(VISIBLE);
        mBinding.imgLockFullscreen.setVisibility(VISIBLE);
        mBinding.imgOpenLockFullscreen.setVisibility(GONE);
        showMediaControls(false);
    }

    private void playTVMedia() {
        // Connects to the chosen device when no connection exists yet, shows both cast panels and
        // hides the speed and download controls, which only apply to local playback.
        if (LelinkHelper.getInstance().getConnectInfos() == null || LelinkHelper.getInstance().getConnectInfos().size() == 0) {
            LelinkHelper.getInstance().connect(LelinkHelper.getInstance().getSelectedInfo());
        }
        mBinding.clLetvWindow.setVisibility(View.VISIBLE);
        mBinding.clLetvFullscreen.setVisibility(View.VISIBLE);
        mBinding.funcSpeedFullscreen.setVisibility(View.GONE);
        mBinding.funcSpeedWindow.setVisibility(View.GONE);
        mBinding.funcFullscreenDownload.setVisibility(View.GONE);
        mBinding.funcWindowedDownload.setVisibility(View.GONE);

        mBinding.tvLetvPlayStatusWindow.setText("连接中…");
        mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.default_yellow));
        mBinding.tvLetvPlayStatusFullscreen.setText("连接中…");
        mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.default_yellow));

        // The playing URL is set before the cast starts so isTVInvalid accepts the callbacks that
        // follow.
        LelinkHelper.getInstance().setPlayingUrl(mModel.getVideoUrl());
        LelinkHelper.getInstance().playNetMedia(mModel.getVideoUrl(), 102, null);
    }

    private void playVideo(boolean resetPlayer) {
        // Acts as a play/pause toggle. Nothing happens without a player or while the page is
        // hiding; the host is told before any other step.
        if (mPlayer != null && !pageIsHiding) {
            if (mVideoViewListener != null) {
                mVideoViewListener.onStartVideo();
            }
            // 移动网络下，播放前提示用户
            if (NetWorkUtils.getNetworkType(mContext) == 2 &&
                    !AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false) &&
                    mPlayer.getPlayerState() != 3 && !checkIsDownload()) {
                // On network type 2, unless the config allows it, the player is not in state 3 and
                // no matching download exists, the receiver is primed with this media and the host
                // decides through checkVideoNetwork; playback does not start here.
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(2);
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setState(0);

                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType);
                if (mVideoViewListener != null) {
                    mVideoViewListener.checkVideoNetwork(mPlayer.getPlayerState() != 3);
                }
                return;
            }

            // Asks the audio service to stop so audio and video do not play together.
            Intent intentAudioRequest = new Intent("android.intent.action.audio.request");
            intentAudioRequest.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.STOP);
            mContext.sendBroadcast(intentAudioRequest);

            // Without a host listener the view stops here, after the audio stop has been sent.
            if (mVideoViewListener == null) {
                return;
            }

            // States 0, 4 and 101 start from a position, 2 and 102 continue, and any other state
            // pauses.
            switch (mPlayer.getPlayerState()) {
                case 0:
                case 4:
                case 101:
                    try {
                        // 添加上一次播放视频数据
                        CommonPresenter commonPresenter = new CommonPresenter(getContext());
                        commonPresenter.onRequestBatchAddPlayRecord();
                        addUserLastPlayedVideo(mVideoViewListener.getOneClass(), null);

                        // State 4 replays from startPlayPosition, which initSeekBars may have
                        // filled; other states read the recorded position first, so a record of
                        // 30000 starts playback at 30 s, and store the read type for the logged-in
                        // user.
                        if (mPlayer.getPlayerState() == 4) {
                            mPlayer.replay(startPlayPosition);
                        } else {
                            if (mediaPlayRecorder != null) {
                                startPlayPosition = mediaPlayRecorder.getRecordedPosition(mModel.getProjectModel());
                            }
                            mPlayer.play(startPlayPosition);
                            setReadTypeToDB();
                        }
                        mediaPlayRecorder.onPlayingStart(mModel.getProjectModel().albumId, mModel.getProjectModel().programId,
                                mModel.getProjectModel().fragmentId, 1, startPlayPosition);
                        // Consumed, so a later replay starts from 0 unless something fills it
                        // again.
                        startPlayPosition = 0;
                    } catch (Exception e) {
                        ShowToast.Short(mContext, "加载视频失败，请稍后再试。");
                        e.printStackTrace();
                    }
                    break;
                case 2:
                case 102:
                    // 添加上一次播放视频数据
                    addUserLastPlayedVideo(mVideoViewListener.getOneClass(), null);
                    // With resetPlayer the player replays from the recorded position, as after a
                    // cast ends; without it the paused player simply resumes.
                    int lastPlayPosition = mediaPlayRecorder.getRecordedPosition(mModel.getProjectModel());
                    mediaPlayRecorder.onPlayingStart(mModel.getProjectModel().albumId, mModel.getProjectModel().programId,
                            mModel.getProjectModel().fragmentId, 1, mPlayer.getCurrentPosition());
                    if (resetPlayer) {
                        mPlayer.replay(lastPlayPosition);
                    } else {
                        mPlayer.resumePlayer();
                    }
                    break;
                default:
                    // The default branch is the pause half of the toggle; it marks the pause as
                    // requested, logs it and returns before the play logging below.
                    mPauseByUser = true;
                    mPlayer.pausePlayer();
                    CustomEventSender.savePauseclickEvent(mVideoViewListener.getPlayTypeByModelData(),
                            String.valueOf(mModel.getProjectModel().bookId), String.valueOf(mModel.getProjectModel().fragmentId),
                            String.valueOf(mModel.getProjectModel().programId), String.valueOf(mModel.getProjectModel().albumId),
                            mVideoViewListener.getPlaySourceByModelData(), mModel.getProjectModel().resourceId);
                    SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext, mUserBean != null && mUserBean.getToken() != null ? mUserBean.getToken() : "");
                    return;
            }
            // 如果视频未打开全屏, 在开始播放时隐藏 mediaControls
            if (!isFullScreen) {
                // In windowed mode the controls fade out as soon as playback starts; in fullscreen
                // they stay for the auto-hide timer.
                hideMediaControls();
            }
            CustomEventSender.savePlayclickEvent(mVideoViewListener.getPlayTypeByModelData(),
                    String.valueOf(mModel.getProjectModel().bookId), String.valueOf(mModel.getProjectModel().fragmentId),
                    String.valueOf(mModel.getProjectModel().programId), String.valueOf(mModel.getProjectModel().albumId),
                    mVideoViewListener.getPlaySourceByModelData(), mModel.getProjectModel().resourceId);
            SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext, mUserBean != null && mUserBean.getToken() != null ? mUserBean.getToken() : "", true, mModel.getProjectModel().bookId, mModel.getProjectModel().fragmentId);
        }
    }

    private boolean ratioBasisHeight(int width, int height) {
        // True when width/height is at least 16/9: 2340x1080 gives about 2.17 and passes, 1280x960
        // gives 1.33 and fails.
        return (width * 1.0) / height >= 16.0 / 9;
    }

    private void seekRelatively(int delta) {
        // Moves relative to mCurrentPosition, which the progress handler refreshes every second,
        // and clamps to 0..totalDuration: at 10000 a -15000 step gives 0. Display errors are
        // swallowed so a failed refresh does not stop the seek.
        mCurrentPosition += delta;
        // Past the end, the position is clamped to totalDuration.
        if (mCurrentPosition > totalDuration) {
            mCurrentPosition = totalDuration;
        }
        if (0 > mCurrentPosition) {
            mCurrentPosition = 0;
        }
        if (mPlayer != null)
            mPlayer.seekTo(mCurrentPosition);

        try {
            updateProgressDisplays(mCurrentPosition);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing while the host is not visible. Device name labels and the TV icons reflect the
     * chosen device and whether it is casting this video; the touch interceptors are attached
     * whenever the model check passes or not.
     */
    private void setLeboIcon() {
        if (!isVisible()) {
            return;
        }
        if (mModel != null && !TextUtils.isEmpty(mModel.getVideoUrl()) && !TextUtils.isEmpty(mModel.getVideoUrl())) {
            if (LelinkHelper.getInstance().getSelectedInfo() != null) {
                mBinding.tvDeviceNameWindow.setText("乐播投屏" + LelinkHelper.getInstance().getSelectedInfo().getName());
                mBinding.tvDeviceNameFullscreen.setText("乐播投屏" + LelinkHelper.getInstance().getSelectedInfo().getName());
            }
            if (LelinkHelper.getInstance().getConnectInfos() != null
                    && LelinkHelper.getInstance().getConnectInfos().size() > 0
                    && LelinkHelper.getInstance().getConnectInfos().get(0).isOnLine()
                    && mModel.getVideoUrl() != null && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
                mBinding.ivTvTop.setImageResource(R.mipmap.icon_lebotv_screening);
                mBinding.ivTv.setImageResource(R.mipmap.icon_lebotv_screening);
            } else {
                mBinding.ivTvTop.setImageResource(R.mipmap.icon_lebotv_default);
                mBinding.ivTv.setImageResource(R.mipmap.icon_lebotv_default);
            }
        }
        // Keeps taps on the cast panels from reaching the surface gestures beneath them.
        mBinding.clLetvWindow.setOnTouchListener(interceptTouchListener);
        mBinding.clLetvFullscreen.setOnTouchListener(interceptTouchListener);
    }

    private void setReadTypeToDB() {
        // Only updates an existing read-type record for this user, moving it to the current
        // fragment; no record means nothing is stored.
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        ReadTypeTB funcTB = ReadTypeDaoHelper.getInstance().getVideoTypeTB(mModel.getProjectModel(), String.valueOf(mUserBean.getUid()));
        if (funcTB != null) {
            funcTB.setFragmentId(mModel.getProjectModel().fragmentId);
            ReadTypeDaoHelper.getInstance().addData(funcTB);
        }
    }

    /**
     * Needs mFragment from load for the window and anchor view. The window is dimmed to 0.5 until
     * the popup's dismiss listener restores it; fullscreen and windowed modes differ only in
     * animation style.
     */
    private void showLeboWindow() {
        initTvWindow();
        mVideoTVPopupWindow.setFullScreen(isFullScreen);
        Window window = mFragment.getActivity().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 0.5f;
            window.setAttributes(lp);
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
     * Runs only with a trial length set on a free-trial item and a host listener: the host shows
     * its mask, the saved position goes back to 0 and the bars are reset to the start.
     */
    private void showMask() {
        if (mTrailTime != 0 && mModel.isFreeTrail() && null != mVideoViewListener) {
            mVideoViewListener.onShowFinishedMask();
            mediaPlayRecorder.recordPlayedPosition(0, mModel.getProjectModel());
            initSeekBars();
        }
    }

    /**
     * No-op while the host is not visible or the screen is locked. In fullscreen it clears the
     * fullscreen flag so the status bar shows with the controls, bumps the token, fades the
     * overlay in unless it is already fully shown, and schedules an auto-hide after 3 s when not
     * permanent and playing.
     */
    private void showMediaControls(final boolean permenant) {
        if (!isVisible()) {
            return;
        }
        if (mLocked) {
            return;
        }

        if (isFullScreen) {
            mFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        isMediaControlVisible = true;
        final int currentState = mediaControlsState.incrementAndGet();
        // Fully shown already; only the token bump and the auto-hide scheduling below still apply.
        if (mBinding.layoutVideoOverlay.getVisibility() == VISIBLE && mBinding.layoutVideoOverlay.getAlpha() == 1.0F && mBinding.progressVideoWindowedMinimized.getVisibility() == INVISIBLE && mBinding.progressVideoWindowedMinimized.getAlpha() == 0.0F) {
            // 已经在显示
        } else {
            Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The minimized bar becomes INVISIBLE rather than GONE, so it keeps its place
                    // in the layout.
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
            List<ObjectAnimator> animations = new ArrayList<ObjectAnimator>();
            animations.add(ObjectAnimator.ofFloat(mBinding.layoutVideoOverlay, "alpha",
                    mBinding.layoutVideoOverlay.getAlpha(), 1));
            animations.add(ObjectAnimator.ofFloat(mBinding.progressVideoWindowedMinimized, "alpha",
                    mBinding.progressVideoWindowedMinimized.getAlpha(), 0));
            for (ObjectAnimator animator : animations) {
                animator.setDuration(300);
                animator.addListener(animatorListener);
                animator.start();
            }
        }

        // Seek-bar drags pass true so the controls stay up during the drag; paused playback also
        // keeps them up.
        if (!permenant && mPlayer != null && mPlayer.isPlaying()) {
            // 延迟3秒自动隐藏播放控件
            mediaControlTimer.schedule(new HideMediaControlsTimerTask(currentState), 3000L);
        }
    }

    /**
     * 绑定播放器
     */
    public void bindPauseMediaPlayer() {
        // Pauses without touching pageIsHiding or the play icon.
        if (mModel == null || mPlayer == null) {
            return;
        }
        mPlayer.pausePlayer();
    }

    /**
     * 绑定播放器
     */
    public void bindResumeMediaPlayer() {
        // Players in states 0, 2, 101 and 102 go through onClickPlay(false), which starts or
        // continues through playVideo without logging a play event.
        if (mModel == null && mPlayer == null) {
            return;
        }
        if (mPlayer.getPlayerState() != 0
                && mPlayer.getPlayerState() != 2
                && mPlayer.getPlayerState() != 101
                && mPlayer.getPlayerState() != 102) {
            onResumePlayer();
        } else {
            onClickPlay(false);
        }
    }

    /**
     * 绑定暂停
     */
    public void bindPause() {
        if (mModel == null) {
            return;
        }
        // pageIsHiding blocks playVideo until bindResume clears it; pausePlayer does not count
        // this as a user pause.
        pageIsHiding = true;
        pausePlayer();
    }

    /**
     * 绑定恢复
     */
    public void bindResume() {
        if (mModel == null) {
            return;
        }
        // Refreshes the title and reapplies the current mode's orientation, window flags and
        // layout, then resumes only when the user left through home or recent apps, the fragment
        // is visible and the pause was not requested.
        pageIsHiding = false;
        if (mBinding != null && !TextUtils.isEmpty(mModel.getTitle())) {
            mBinding.txtName.setText(mModel.getTitle());
        }
        toggleFullScreen(isFullScreen);
        if (mHomeKeyDown && mFragment.getUserVisibleHint() && !mPauseByUser) {
            onResumePlayer();
        }
        mHomeKeyDown = false;
    }

    /**
     * 配置播放器
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initPlayer() {
        // An empty URL shows a toast and the player is still created with an empty URL. mModel
        // must be set first, and each call adds a new SurfaceView, so load calls it once.
        if (TextUtils.isEmpty(mModel.getVideoUrl())) {
            ShowToast.Short(mContext, "视频地址不能为空！");
            mModel.setVideoUrl("");
        }
        //配置播放器
        mPlayer = new VideoPlayer(mModel.getVideoUrl(), mContext, 2);
        // The state listener is attached before the surface exists so no state change is missed.
        mPlayer.setStateChangeListener(new VideoPlayerStateChangeListener());
        //配置播放器SurfaceView
        SurfaceView surface = new SurfaceView(mContext);
        surface.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The surface fills flMediaView; the holder callback hands it to the player once it is
        // created.
        mBinding.flMediaView.addView(surface);
        SurfaceHolder holder = surface.getHolder();
        //配置事件监听器
        holder.addCallback(new SurfaceHolderCallbackHandler());
        surface.setOnTouchListener(new VideoSurfaceTouchListener());
        //设置不需要显示多功能操作面板
        showMediaControls(false);
    }

    /**
     * Cancelling and nulling the timer lets startProgressMonitor be called again without leaving
     * an older timer running.
     */
    private void stopProgressMonitor() {
        if (progressMonitorTimer != null) {
            progressMonitorTimer.cancel();
            progressMonitorTimer = null;
        }
    }

    /**
     * 绑定进度条
     */
    @SuppressLint("CheckResult")
    public void initSeekBars() {
        // Posted to the activity's UI thread so callers on other threads may use it. A recorded
        // position outside [0, totalDuration) becomes 0: with a total of 600000, a record of
        // 600000 restarts from the top. The value also lands in startPlayPosition for playVideo.
        if (!isVisible()) {
            return;
        }
        mFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startPlayPosition = mediaPlayRecorder.getRecordedPosition(mModel.getProjectModel());
                if (startPlayPosition < 0 || startPlayPosition >= totalDuration) {
                    startPlayPosition = 0;
                }
                //配置最小化进度条
                mBinding.progressVideoWindowedMinimized.setMax(totalDuration);
                mBinding.progressVideoWindowedMinimized.setProgress(startPlayPosition);
                mBinding.progressVideoWindowedMinimized.setSecondaryProgress(0);
                //禁用最小化进度条触摸用户事件
                mBinding.progressVideoWindowedMinimized.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The minimized bar only displays progress; consuming its touches keeps it
                        // from being dragged.
                        return true;
                    }
                });
                //配置半屏模式下进度条
                mBinding.progressVideoWindowed.setMax(totalDuration);
                mBinding.progressVideoWindowed.setProgress(startPlayPosition);
                mBinding.progressVideoWindowed.setSecondaryProgress(0);
                // Each bar's listener knows its mode and ignores events while the other mode is
                // active, so only the visible bar drives seeking.
                mBinding.progressVideoWindowed.setOnSeekBarChangeListener(new SeekBarChangeListener(false));
                //配置全屏模式下进度条
                mBinding.progressVideoFullscreen.setMax(totalDuration);
                mBinding.progressVideoFullscreen.setProgress(startPlayPosition);
                mBinding.progressVideoFullscreen.setSecondaryProgress(0);
                mBinding.progressVideoFullscreen.setOnSeekBarChangeListener(new SeekBarChangeListener(true));

                //刷新UI文本
                mBinding.tvDurationWindowed.setText(TimeUtils.millsecondsToStr(totalDuration));
                mBinding.tvDurationFullscreen.setText(TimeUtils.millsecondsToStr(totalDuration));
                mBinding.tvProgressWindowed.setText(TimeUtils.millsecondsToStr(startPlayPosition));
                mBinding.tvProgressFullscreen.setText(TimeUtils.millsecondsToStr(startPlayPosition));

            }
        });
    }

    /**
     * Stops call-state updates registered by monitorPhoneState; after releaseView nulls the
     * context this does nothing.
     */
    private void unmonitorPhoneState() {
        if (mContext == null) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(videoPlayPhoneListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * @param fragment  容纳视频组件的Fragment
     * @param viewModel 展示视频模型
     */
    public void load(@NonNull Fragment fragment, VideoViewModel viewModel) {
        // The whole load is skipped silently unless the host listener is set and reports a visible
        // fragment; a null model is skipped too. mModel and totalDuration must be set before
        // initPlayer and initSeekBars run.
        if (!isVisible()) {
            return;
        }
        if (viewModel == null) {
            return;
        }
        mFragment = fragment;
        mUserBean = UserService.getInstance().getUserBean();
        mModel = viewModel;
        // The cast to int applies to the model duration before the multiply, so 754 s becomes
        // 754000 ms in int arithmetic.
        totalDuration = (int) mModel.getDuration() * 1000;
        mediaPlayRecorder = MediaPlayRecorderManager.getInstance();
        initPlayer();
        initSeekBars();
        initPlaySpeedCallback();
        mBinding.txtName.setText(mModel.getTitle());
        setLeboIcon();
        if (!TextUtils.isEmpty(mModel.getTitleImageUrl())) {
            Picasso.get().load(mModel.getTitleImageUrl()).into(mBinding.ivFirstFrame);
        }
        // Keeps the screen on while this view is loaded; the state listener clears the flag when
        // playback stops or pauses.
        mFragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Edge margin for gestures: swipes starting within 50 dp of the right or bottom screen
        // edge do not seek or change volume.
        mSeekEndOffset = DensityUtil.dpToPx(getContext(), 50);
        // When this video is already being cast, the cast panels are shown with a disconnected or
        // casting label and autoplay is skipped.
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
        } else {
            //如果当前视图的模型数据需要开始播放
            if (mModel.isAutoPlay()) {
                // Autoplay waits 500 ms and checks visibility again, so a page hidden in the
                // meantime does not start playing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isVisible()) {
                            return;
                        }
                        onClickPlay(false);
                    }
                }, 500);
                // The SOURCE extra picks the entry label for the play-start event: play history,
                // download or course list; other sources log nothing. Each branch first ends
                // another tracked media play when the receiver reports state 3.
                String source = mFragment.getActivity().getIntent().getStringExtra("SOURCE");
                if (AppProviderManager.getAppDatadProvider().getPlayHistoryFragmentClassData().getSimpleName().equals(source) && mModel.isAutoPlay()) {
                    //播放历史
                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3)
                        PointHelper.perFormBeforeMediaEnd();
                    SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(), mVideoViewListener.getOneClass(), getTwoClass(), mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, "播放历史", null, getSourceType());
                } else if (AppProviderManager.getAppDatadProvider().getAlbumDownloadMainActivityData().getSimpleName().equals(source) && mModel.isAutoPlay()) {
                    //下载
                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3)
                        PointHelper.perFormBeforeMediaEnd();
                    SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(), mVideoViewListener.getOneClass(), getTwoClass(), mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, "下载", null, getSourceType());
                } else if ("FROM_ALBUM_DETAIL".equals(source) && mModel.isAutoPlay()) {
                    //课程
                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3)
                        PointHelper.perFormBeforeMediaEnd();
                    SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(), mVideoViewListener.getOneClass(), getTwoClass(), mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, "列表:课程页", null, getSourceType());
                }
            }

        }
        // Runs last because it needs mModel and the download data for this video.
        initDownloadState();
    }

    /**
     * 显示全屏视频操作引导
     */
    private void showTutAudio() {
        // Shown once per install: the flag is saved before display, so an interrupted tutorial is
        // not shown again. Playback pauses while it shows, and it hides after 5 s or on a tap.
        if (AppConfigManager.getInstance().getBoolean("VIDEO_TUTORIAL_VIEWED", false)) {
            return;
        }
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
                if (null != mBinding.layoutTutorial) {
                    mBinding.layoutTutorial.setVisibility(View.GONE);
                }
            }
        }, 5 * 1000);
        if (null == mFragment) {
            return;
        }
        Activity activity = mFragment.getActivity();
        if (null != activity) {
            // The tap target comes from the tutorial layout just inflated into layoutTutorial,
            // found through the activity.
            activity.findViewById(R.id.layout_tut_video)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mBinding.layoutTutorial != null) {
                                mBinding.layoutTutorial.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * Created lazily and not focusable or touchable, so the finger that opened it keeps sending
     * moves to the surface. An icon of -1 keeps the layout's default; volume is a 0..100
     * percentage and values past 100 show as full.
     */
    private void showVolumeDialog(int volume, int icon) {
        if (mVolumeDialog == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.video_volume_dialog, null);
            if (icon != -1) {
                AppCompatImageView imageView = (AppCompatImageView) view.findViewById(R.id.icon);
                (imageView).setImageResource(icon);
            }
            mDialogVolumeProgressBar = (ProgressBar) view.findViewById(R.id.volume_progressbar);
            mDialogVolumeProgressBar.setMax(100);
            mVolumeDialog = new Dialog(getContext(), R.style.video_style_dialog_progress);
            mVolumeDialog.setContentView(view);
            Window window = mVolumeDialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }
        mDialogVolumeProgressBar.setProgress(volume);
    }

    /**
     * 关闭音量dialog
     */
    public void dismissVolumeDialog() {
        // Nulling the dialog makes the next gesture build a fresh one with its own icon; the
        // controls are shown again afterwards.
        if (mVolumeDialog != null && mVolumeDialog.isShowing()) {
            mVolumeDialog.dismiss();
            mVolumeDialog = null;
            showMediaControls(false);
        }
    }

    /**
     * 关闭亮度dialog
     */
    public void dismissBrightnessDialog() {
        if (mBrightnessDialog != null && mBrightnessDialog.isShowing()) {
            mBrightnessDialog.dismiss();
            mBrightnessDialog = null;
            showMediaControls(false);
        }
    }

    /**
     * 关闭进度dialog
     */
    public void dismissProgressDialog() {
        // Applies the swipe's delta with seekRelatively only when the cast panel is gone; while
        // casting, the dialog closes without moving local playback.
        if (mBinding.progressDialog.getVisibility() == VISIBLE) {
            mBinding.progressDialog.setVisibility(GONE);
            //投屏时不跳转本地播放进度
            if (mBinding.clLetvWindow.getVisibility() == GONE) {
                seekRelatively(mTrackingProgressPosition);
            }
        }
    }

    /**
     * A positive deltaX shows the forward icon and label; zero or negative shows rewind. The seek
     * time also goes into both progress labels while dragging.
     */
    private void showProgressDialog(float deltaX, String seekTime, String seekTotalTime, String seekTimePercentage) {
        if (mBinding.progressDialog.getVisibility() == GONE) {
            mBinding.progressDialog.setVisibility(VISIBLE);
        }
        mBinding.tvProgress.setText(seekTime);
        mBinding.tvDuration.setText(seekTotalTime);
        mBinding.txtPlayer.setText((deltaX > 0 ? "前进" : "后退") + seekTimePercentage);
        mBinding.imgPlayerFf.setVisibility(deltaX > 0 ? VISIBLE : GONE);
        mBinding.imgPlayerRew.setVisibility(deltaX > 0 ? GONE : VISIBLE);
        mBinding.tvProgressWindowed.setText(seekTime);
        mBinding.tvProgressFullscreen.setText(seekTime);
    }

    /**
     * Position precedence: an explicit progress, then a drag in progress (trackingProgress of 0 or
     * more), then the player's position; buffering goes into every bar's secondary progress.
     * mPlayer must exist, and callers catch what this throws.
     */
    private void updateProgressDisplays(Integer progress) throws Exception {

        int position = mPlayer.getCurrentPosition();
        int secondaryProgress = mPlayer.getBufferingPosition();
        if (progress != null) {
            position = progress;
        } else if (trackingProgress >= 0) {
            position = trackingProgress;
        }
        mBinding.progressVideoWindowed.setMax(totalDuration);
        mBinding.progressVideoWindowed.setProgress(position);
        mBinding.progressVideoWindowed.setSecondaryProgress(secondaryProgress);
        mBinding.progressVideoWindowedMinimized.setMax(totalDuration);
        mBinding.progressVideoWindowedMinimized.setProgress(position);
        mBinding.progressVideoWindowedMinimized.setSecondaryProgress(secondaryProgress);
        mBinding.progressVideoFullscreen.setMax(totalDuration);
        mBinding.progressVideoFullscreen.setProgress(position);
        mBinding.progressVideoFullscreen.setSecondaryProgress(secondaryProgress);
        mBinding.tvDurationWindowed.setText(TimeUtils.millsecondsToStr(totalDuration));
        mBinding.tvDurationFullscreen.setText(TimeUtils.millsecondsToStr(totalDuration));
        mBinding.tvProgressWindowed.setText(TimeUtils.millsecondsToStr(position));
        mBinding.tvProgressFullscreen.setText(TimeUtils.millsecondsToStr(position));
        // Every refresh saves the shown position, so the recorder follows each tick and each drag
        // preview.
        mediaPlayRecorder.recordPlayedPosition(position, mModel.getProjectModel());
    }

    /**
     * 当前视频是否已下载完成且与下载地址一致
     */
    public boolean checkIsDownload() {
        // A download counts only when it has status 3 and its URL matches this video's URL through
        // DetailHelper.
        if (mModel == null) {
            return false;
        }
        DownloadV3 download = DownloadV3PermissionHelper.getInstance()
                .getDataByResourceId(UserService.getUserId(), mModel.getProjectModel(), 1);
        return download != null && download.getStatus() == 3
                && DetailHelper.isSameMediaUrl(download.getUrl(), mModel.getVideoUrl());
    }

    /**
     * 获取播放状态，播放器未初始化时返回0
     */
    public int getPlayState() {
        if (mPlayer == null) {
            return 0;
        }
        return mPlayer.getPlayerState();
    }


    /**
     * 是否全屏
     */
    public boolean getIsFullscreen() {
        return isFullScreen;
    }

    /**
     * Reads and clears the flag in one call, so only the first caller after a requested pause sees
     * true.
     */
    public boolean getPauseByUser() {
        if (mPauseByUser) {
            mPauseByUser = false;
            return true;
        }
        return false;
    }

    /**
     * Returns the player's audio session only in state 3, otherwise 0.
     */
    public int getVideoSessionId() {
        if (mPlayer != null && mPlayer.getPlayerState() == 3) {
            return mPlayer.getAudioSessionId();
        }
        return 0;
    }

    @Override
    public void downloadStatusChanged(ProjectResourceIdModel id, int status, String msg) {
        if (mModel == null) {
            return;
        }
        if (!isSameFragment(id)) {
            return;
        }
        if (status == 3) {
            mBinding.funcWindowedDownload.setProgress(100);
            mBinding.funcFullscreenDownload.setProgress(100);
        }
    }

    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel id, long fileSize, long downloadSoFar) {
        if (mModel == null) {
            return;
        }
        if (!isSameFragment(id)) {
            return;
        }
        // Percent of bytes done, rounded and capped at 100; an empty file size gives 0. For
        // example 3500000 of 10000000 gives 35.
        int progress = fileSize == 0 ? 0 : Math.min(100, (int) Math.round(downloadSoFar * 100d / fileSize));
        mBinding.funcWindowedDownload.setProgress(progress);
        mBinding.funcFullscreenDownload.setProgress(progress);
    }


    /**
     * Ignored while this video is being cast. With logging on, state 3 logs a play end and any
     * other state logs a play start; then playVideo(true) performs the toggle.
     */
    public void onClickPlay(boolean isRecordReport) {
        if (null != mModel && !TextUtils.isEmpty(mModel.getVideoUrl()) && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
            return;
        }
        if (isRecordReport) {
            if (null != mPlayer && null != mModel) {
                if (mPlayer.getPlayerState() == 3) {
                    SensorDataWrapper.controlPlayEnd(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(),
                            mVideoViewListener.getPlayControlId(),
                            mVideoViewListener.getOneClass(), getTwoClass(), StringUtil.makeSafe(mModel.getProjectModel().albumId), "详情页-控件", getSourceType());
                } else {
                    // 播放控制开始
                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                        // 正在播放其他媒体时先触发其结束事件
                        PointHelper.perFormBeforeMediaEnd();
                    }
                    SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(),
                            mVideoViewListener.getOneClass(), getTwoClass(), mModel.getProjectModel().albumId == 0 ? null : StringUtil.makeSafe(mModel.getProjectModel().albumId), "详情页-控件", null, getSourceType());
                }
            }
        }
        playVideo(true);
    }

    /**
     * Resumes only from state 2 or 102; any other state is left alone.
     */
    public void onResumePlayer() {
        if (null != mPlayer &&
                (mPlayer.getPlayerState() == 2 ||
                        mPlayer.getPlayerState() == 102)) {
            mPlayer.resumePlayer();
        }
    }

    /**
     * 释放此View
     */
    public void releaseView() {
        // Call once: mContext is nulled here and unregisterReceiver needs it. Nulling the context
        // also makes isTVInvalid true, so cast callbacks that still arrive leave the view alone.
        if (mHomeWatcherReceiver != null) {
            mContext.unregisterReceiver(mHomeWatcherReceiver);
        }
        if (null != mSlectListener) {
            mSlectListener = null;
        }
        if (null != mVideoViewListener) {
            mVideoViewListener = null;
        }
        unmonitorPhoneState();
        cleanUp();
        if (null != mFragment) {
            mFragment = null;
        }
        if (null != mContext) {
            mContext = null;
        }
        if (null != mBinding) {
            mBinding.unbind();
        }
        DownloadReceiverManager.unregisterObserver(this);

        // Removes the same callback instance that initPlaySpeedCallback registered.
        VideoPlaySpeedManager.getInstance().removePlaySpeedChangeCallback(mPlaySpeedChangeCallback);
    }

    public void setOnIVideoViewListener(OnIVideoViewListener mVideoViewListener) {
        this.mVideoViewListener = mVideoViewListener;
    }

    /**
     * A pause not requested by the user: mPauseByUser is cleared, the play button shows replay
     * after a finished video or start otherwise, and keep-screen-on is cleared on the video root.
     */
    public void pausePlayer() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pausePlayer();
            mPauseByUser = false;
        }
        if (null != mBinding.btnPlay) {
            mBinding.btnPlay.setImageResource(mVideoComplented ? R.mipmap.icon_replay : R.mipmap.icon_letv_playing_start);
        }
        if (null != mBinding.videoRoot) {
            mBinding.videoRoot.setKeepScreenOn(false);
        }
    }

    public void setPageIsHiding(boolean pageIsHiding) {
        this.pageIsHiding = pageIsHiding;
    }

    /**
     * 设置播放的开始时间
     *
     * @param trailTime 开始时间，单位毫秒
     */
    public void setTrailTime(@NonNull long trailTime) {
        // Stored as given; every use multiplies it by 1000 before comparing with millisecond
        // positions.
        mTrailTime = trailTime;
    }

    /**
     * @param position 开始时间，单位毫秒
     * @param stopTime 结束时间，单位毫秒
     * @param type     播放类型
     */
    public Observable<Integer> recordUBT(int position, int stopTime, int type,
                                         boolean isTimingStop, boolean isDeny) {
        // Converts millisecond arguments to seconds: values above 1000 are scaled, with the
        // compound assignment truncating (65432 gives 65), and 1000 or less becomes 0. A position
        // of -1 means none was given; then a stop time of 0 or less returns null without logging.
        String fragmentId = null;
        //传过来的参数是毫秒，提交给服务器的应该是秒
        if (position != -1) {
            if (position > 1000) {
                position *= 0.001;
            } else {
                position = 0;
            }
        } else {
            if (stopTime <= 0) {
                return null;
            }
        }
        if (stopTime != -1) {
            if (stopTime > 1000) {
                stopTime *= 0.001;
            } else {
                stopTime = 0;
            }
        }
        // Source type starts at 1, becomes 2 with an album and 3 whenever a resource id is
        // present, which overrides the album case.
        int sourceType = mModel.getProjectModel().albumId > 0 ?
                2 : 1;
        sourceType = StringUtil.isNotEmpty(mModel.getProjectModel().resourceId) ?
                3 : sourceType;
        // When the model has no duration, the player's milliseconds are scaled to seconds the same
        // way as the positions.
        long duration = mModel.getDuration();
        // 只传递视频的时候，这个时长是得不到的
        if (duration <= 0 && null != mPlayer) {
            duration = mPlayer.getDuration();
            if (duration > 1000) {
                duration *= 0.001;
            } else {
                duration = 0;
            }
        }
        // Type 0 opens a segment by saving the start position and system time. Other types close
        // or checkpoint a segment, reading the saved start back only for items with a book id.
        if (0 == type) {
            if (mModel.getProjectModel().bookId > 0) {
                fragmentId = StringUtil.makeSafe(mModel.getProjectModel().fragmentId);
            }
            PointHelper.saveStartTimeAndSysTime(mContext, fragmentId, position, TimeUtils.getSystemTime(mContext));
            PointHelper.setAudioPlaying(mContext, fragmentId, true);
        } else {
            if (mModel.getProjectModel().bookId > 0) {
                fragmentId = StringUtil.makeSafe(mModel.getProjectModel().fragmentId);
            }
            String bookId = null;
            String categoryId = null;
            long startTime = 0;
            long startSysTime = 0;
            if (mModel.getProjectModel().bookId > 0) {
                bookId = StringUtil.makeSafe(mModel.getProjectModel().bookId);
                categoryId = mVideoViewListener.getOneClass();
                startTime = PointHelper.getStartTime(mContext, StringUtil.makeSafe(mModel.getProjectModel().fragmentId));
                startSysTime = PointHelper.getStartSysTime(mContext, StringUtil.makeSafe(mModel.getProjectModel().fragmentId));
            }
            long sysTime = TimeUtils.getSystemTime(mContext);
            if (isTimingStop) {
                // 异常暂停
                SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType), "异常暂停", mModel.getTitle(), bookId, categoryId, null, mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, StringUtil.makeSafe(startTime), StringUtil.makeSafe(stopTime), false, StringUtil.makeSafe(startSysTime), StringUtil.makeSafe(sysTime), getSourceType());
                PointHelper.setAudioPlaying(mContext, fragmentId, false);
            } else if (isDeny) {
                // 权限被强占
                SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType), "权限被强占", mModel.getTitle(), bookId, categoryId, null, mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, StringUtil.makeSafe(startTime), StringUtil.makeSafe(stopTime), false, StringUtil.makeSafe(startSysTime), StringUtil.makeSafe(sysTime), getSourceType());
                PointHelper.setAudioPlaying(mContext, fragmentId, false);
            } else if (5 == type) {
                // Type 5 logs the segment ending at position and opens a new one at stopTime,
                // matching a drag: a drag from 30000 to 90000 closes at 30 s and restarts at 90 s.
                SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType), PointHelper.getSensorEventTypeByUbt(type), mModel.getTitle(), bookId, categoryId, null, mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, StringUtil.makeSafe(startTime), StringUtil.makeSafe(position), false, StringUtil.makeSafe(startSysTime), StringUtil.makeSafe(sysTime), getSourceType());
                PointHelper.saveStartTimeAndSysTime(mContext, fragmentId, stopTime, TimeUtils.getSystemTime(mContext));
            } else if (6 == type) {
                // Type 6 only saves the stop point; the progress handler calls it periodically so
                // a play can be closed from the last checkpoint.
                PointHelper.saveStopTimeAndSysTime(mContext, fragmentId, stopTime, sysTime);
            } else {
                SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType), PointHelper.getSensorEventTypeByUbt(type), mModel.getTitle(), bookId, categoryId, null, mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, StringUtil.makeSafe(startTime), StringUtil.makeSafe(stopTime), false, StringUtil.makeSafe(startSysTime), StringUtil.makeSafe(sysTime), getSourceType());
                PointHelper.setAudioPlaying(mContext, fragmentId, false);
            }
        }
        // Returns the database insert stream; the callers shown ignore the result.
        return UBTRecordToDBUtils.addAudioPlayRecordToDB(mContext,//cxt
                "pvt",//eventId
                sourceType,//sourceType
                mModel.getProjectModel().bookId,//bookId
                mModel.getProjectModel().fragmentId,//fragmentId
                mModel.getProjectModel().programId,//programId
                mModel.getProjectModel().albumId,//albumId
                position,//start
                stopTime,//stop
                type,//recordType
                2,//1表示对象为所有资源，2表示为精品课/单行本，3表示为听课
                (int) duration,// duration,
                mModel.getProjectModel().resourceId,
                mModel.getClassifyId(),
                mModel.getBookName(),
                mModel.getProjectModel().projectType);
    }

    /**
     * Restarts the one-second tick. The handler is created when the anonymous task is constructed
     * on the calling thread, so this must be called from a thread with a Looper, such as the main
     * thread, where the handler then runs.
     */
    public void startProgressMonitor() {
        stopProgressMonitor();
        progressMonitorTimer = new Timer();
        progressMonitorTimer.schedule(new TimerTask() {
            private final Handler playerHandler = new PlayerMessageHandler();

            @Override
            public void run() {
                if (null != mPlayer && mPlayer.isPrepared()) {
                    playerHandler.sendEmptyMessage(0);
                }
            }
        }, 0L, 1000L);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void toggleFullScreen(boolean isFullScreen) {
        // Stored first because showMediaControls and the touch and seek-bar code read it during
        // and after the switch.
        this.isFullScreen = isFullScreen;
        if (isFullScreen) {
            ((AppCompatActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Window window = ((AppCompatActivity) mContext).getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attrs);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // Sizes are normalised so w is the short side, minus 2 dp. For 1080x2340 at density 3:
            // w = 1074, minMax = 1074, 2340/1074 is about 2.18, at least 16/9, so height 1074 and
            // width 1909; a narrower screen uses the full long side and derives height as 9/16 of
            // it.
            int w = SystemUtil.getScreenWidth(mContext);
            int h = SystemUtil.getScreenHeight(mContext);
            if (w > h) {
                int tempMax = w;
                w = h;
                h = tempMax;
            }
            w = w - DensityUtil.dpToPx(mContext, 2);
            int minMax = Math.min(w, h);
            int width = 0, height = 0;
            if (ratioBasisHeight(h, minMax)) {
                height = minMax;
                width = (height * 16) / 9;
            } else {
                width = h;
                height = (width * 9) / 16;
            }
            // 全屏播放时
            FrameLayout.LayoutParams lay = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mBinding.videoRoot.setLayoutParams(lay);
            mBinding.videoRoot.setBackgroundColor(Color.BLACK);
            LayoutParams layF = new LayoutParams(width, height);
            layF.addRule(CENTER_HORIZONTAL);
            mBinding.layoutVideoPlayer.setLayoutParams(layF);

            mBinding.layoutVideoOverlayWindowed.setVisibility(View.GONE);
            mBinding.progressVideoWindowed.setVisibility(GONE);
            mBinding.layoutVideoOverlayFullscreen.setVisibility(View.VISIBLE);

            // Entering fullscreen shows the one-time gesture tutorial, which pauses playback while
            // it is up.
            this.showTutAudio();
            if (isMediaControlVisible) {
                mBinding.imgLockFullscreen.setVisibility(View.VISIBLE);
            }

        } else {
            ((AppCompatActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Window window = ((AppCompatActivity) mContext).getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(attrs);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            // Leaving fullscreen always unlocks, so a locked state cannot survive into the
            // windowed layout.
            this.onClickOpenLock();
            if (mVerticalScreenWidth == 0) {
                mVerticalScreenWidth = SystemUtil.getScreenWidth(mContext);
                mVerticalScreenHeight = SystemUtil.getScreenHeight(mContext);
            }
            int width = mVerticalScreenWidth;
            // The windowed root is a square side wide and 9/16 of it tall: a 1080-wide portrait
            // screen gives 1080x607.
            int height = Math.min(mVerticalScreenHeight, width);
            int t = (height * 9) / 16;
            // 普通展示时
            FrameLayout.LayoutParams lay = new FrameLayout.LayoutParams(height, t);
            mBinding.videoRoot.setLayoutParams(lay);
            mBinding.videoRoot.setBackgroundColor(Color.WHITE);
            LayoutParams layF = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layF.addRule(CENTER_IN_PARENT);
            mBinding.layoutVideoPlayer.setLayoutParams(layF);

            mBinding.layoutVideoOverlayWindowed.setVisibility(View.VISIBLE);
            mBinding.progressVideoWindowed.setVisibility(View.VISIBLE);
            mBinding.layoutVideoOverlayFullscreen.setVisibility(View.GONE);

            mBinding.imgLockFullscreen.setVisibility(View.GONE);

        }
        // Controls are shown after every switch so the new mode's buttons appear, then the host
        // learns the new mode.
        this.showMediaControls(false);
        if (null != mVideoViewListener) {
            mVideoViewListener.onNotifyFullScreenStateChanged(isFullScreen);
        }
    }

    /**
     * Same setup as the one-argument constructor, with XML attributes.
     */
    public FeiFanVideoContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        init();
    }

    /**
     * Same setup, with a default style attribute.
     */
    public FeiFanVideoContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * Runs each one-second tick on the thread that created it, refreshing the bars and using
     * position changes to show or hide the loading spinner.
     */
    public class PlayerMessageHandler extends Handler {

        private int lastNotifiedPosition;

        private PlayerMessageHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == mPlayer) {
                return;
            }
            if (!mPlayer.isPrepared()) {
                return;
            }

            // The bars are refreshed only once a duration is known; errors are printed so one
            // failed refresh does not end the tick.
            if (totalDuration > 0) {
                try {
                    updateProgressDisplays(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            int currentPosition = mPlayer.getCurrentPosition();
            // An unchanged position since the previous tick is treated as a stall: the spinner
            // shows and the play button hides until the position moves again.
            if (lastNotifiedPosition == currentPosition) {
                mBinding.ivLoading.setVisibility(View.VISIBLE);
                ((AnimationDrawable) (mBinding.ivLoading.getDrawable())).start();
                mBinding.btnPlay.setVisibility(GONE);
            } else {
                mBinding.ivLoading.setVisibility(View.GONE);
                ((AnimationDrawable) (mBinding.ivLoading.getDrawable())).stop();
                mBinding.btnPlay.setVisibility(View.VISIBLE);
            }

            lastNotifiedPosition = currentPosition;
            mCurrentPosition = currentPosition;

            // A checkpoint is logged when the whole-second part of the position is a nonzero
            // multiple of 5: 10400 gives 10 and logs, 11000 does not. Ticks are not aligned to
            // seconds, so a multiple may be logged twice or skipped.
            if (mCurrentPosition != 0 && (int) (0.001 * mCurrentPosition) % 5 == 0) {
                LogUtil.i("FanDeng_Play", "PlayerMessageHandler-->:" + mPlayer.getCurrentPosition() + "|id:" + mModel.getProjectModel().fragmentId);
                recordUBT(-1, currentPosition, 6, false, false);
            }
        }
    }

    // Touch handling for the video surface: horizontal swipes seek, vertical swipes change
    // volume (right half) or brightness (left half), a quick second tap toggles playback.
    public class VideoSurfaceTouchListener implements OnTouchListener {

        /**
         * Every event is consumed so the surface receives the whole gesture, from down through
         * move to up.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final float x = event.getX();
            final float y = event.getY();
            long newDownTime = event.getDownTime();

            final int width = SystemUtil.getScreenWidth(getContext());
            final int height = SystemUtil.getScreenHeight(getContext());

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mTouchingProgressBar = true;
                    mDownX = x;
                    mDownY = y;
                    mMoveY = 0;
                    mChangeVolume = false;
                    mChangePosition = false;
                    mShowVKey = false;
                    mBrightness = false;
                    mFirstTouch = true;
                    // A down within 500 ms of the last recorded down toggles playback unless
                    // locked; the second tap does not update mLastDownTime, so a third quick tap
                    // is still measured against the first.
                    if (newDownTime - mLastDownTime <= 500 && !mLocked) {
                        UBT.videoPlayStatusClick(mPlayer != null && mPlayer.getPlayerState() == 3, mModel.getProjectModel().fragmentId);
                        onClickPlay(false);
                    } else {
                        mLastDownTime = newDownTime;
                    }
                    return true;
                }
                case MotionEvent.ACTION_MOVE: {
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    if (!mLocked) {
                        // The mode is chosen once per gesture. A horizontal move of at least 40 px
                        // seeks when in fullscreen or playing and not started near the right edge;
                        // a vertical move changes brightness on the left half and volume on the
                        // right, unless started near the bottom edge.
                        if (!mChangePosition && !mChangeVolume && !mBrightness &&
                                (absDeltaX > 40 || absDeltaY > 40)) {
                            if (absDeltaX >= 40) {
                                boolean canSeek = isFullScreen || mPlayer.isPlaying();
                                boolean bFalg = Math.abs(width - mDownX) > mSeekEndOffset;
                                if (bFalg && canSeek) {
                                    mChangePosition = true;
                                } else {
                                    mShowVKey = true;
                                }
                            } else {
                                boolean bf = Math.abs(height - mDownY) > mSeekEndOffset;
                                if (mFirstTouch) {
                                    mBrightness = mDownX < width * 0.5f && bf;
                                    mFirstTouch = false;
                                }
                                if (!mBrightness) {
                                    mChangeVolume = bf;
                                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                }
                                mShowVKey = !bf;
                            }
                        }
                    } else if (isFullScreen && mLocked) {
                        if (mBinding.imgOpenLockFullscreen.getVisibility() == View.VISIBLE) {
                            new Handler().postDelayed(new Runnable() {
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
                    if (mChangePosition) {
                        int totalSeekDuration = totalDuration;
                        // The full screen width maps to the full duration: width 1080, total
                        // 600000 and deltaX 108 give +60000 ms. The result is clamped, and the
                        // delta is kept in mTrackingProgressPosition for dismissProgressDialog to
                        // apply on ACTION_UP.
                        int tempProgress = (int) (mCurrentPosition + deltaX * totalSeekDuration / width);
                        if (tempProgress > totalSeekDuration) {
                            tempProgress = totalSeekDuration;
                        }
                        if (tempProgress <= 0) {
                            tempProgress = 0;
                        }
                        mTrackingProgressPosition = tempProgress - mCurrentPosition;
                        String currentTime = TimeUtils.millsecondsToStr(tempProgress);
                        String totalTime = TimeUtils.millsecondsToStr(totalDuration);
                        String deltaTime = TimeUtils.millSecondsToChineseStr(Math.abs(mTrackingProgressPosition));
                        showProgressDialog(deltaX, currentTime, totalTime, deltaTime);
                        try {
                            updateProgressDisplays(tempProgress);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (!mChangePosition && mChangeVolume) {
                        // Upward swipes are positive; a third of the screen height spans the full
                        // range, so max 15, height 1080 and a 360 px rise give +15 steps from the
                        // volume at the first move.
                        deltaY = -deltaY;
                        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int deltaV = (int) (max * deltaY * 3 / height);
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
                        // The base percent uses integer division: 5 of 15 gives 33, and the rise
                        // adds 100, giving 133, which the dialog's 0..100 bar shows as full.
                        int volumePercent = (int) (100 * mGestureDownVolume / max + deltaY * 3 * 100 / height);
                        showVolumeDialog(volumePercent, -1);
                    } else if (!mChangePosition && mBrightness) {
                        // Brightness changes in steps of more than 40 px, each relative to the
                        // last applied one because mDownY is reset; a 54 px rise on a 1080 px
                        // screen adds 0.05.
                        if (Math.abs(deltaY) > 40) {
                            onBrightnessSlide(-deltaY / height);
                            mDownY = y;
                        }
                    }

                    break;
                }


                case MotionEvent.ACTION_UP:


                    // On release, a projected position at or past the trial end on a player in
                    // state 3 seeks to the trial end; a trial of 120 caps at 120000 ms.
                    if (mModel.isFreeTrail()) {
                        float deltaX = x - mDownX;
                        int tempProgress = (int) (mCurrentPosition + deltaX * totalDuration / width);
                        if (tempProgress > totalDuration) {
                            tempProgress = totalDuration;
                        } else if (tempProgress <= 0) {
                            tempProgress = 0;
                        }
                        int trailProgress = (int) (mTrailTime * 1000);
                        if (trailProgress != 0 && tempProgress >= trailProgress) {
                            if (mPlayer != null && mPlayer.getPlayerState() == 3) {
                                mPlayer.seekTo(trailProgress);
                            }
                        }
                    }


                    mTouchingProgressBar = false;
                    // This also applies a pending swipe seek through seekRelatively, unless the
                    // cast panel is showing.
                    dismissProgressDialog();
                    dismissVolumeDialog();
                    dismissBrightnessDialog();

                    // In windowed mode a plain tap toggles the controls, while a finished seek
                    // swipe always leaves them shown.
                    if (!isFullScreen) {
                        if (isMediaControlVisible && !mChangePosition) {
                            hideMediaControls();
                        } else {
                            showMediaControls(false);
                        }
                    } else {
                        // In fullscreen, gestures flagged by mShowVKey leave the controls as they
                        // are; while locked, the unlock button appears for 3 s instead, since
                        // showMediaControls returns early when locked.
                        if (!mShowVKey) {
                            if (isMediaControlVisible && !mChangePosition) {
                                hideMediaControls();
                            } else {
                                if (mLocked) {
                                    if (mBinding.imgOpenLockFullscreen.getVisibility() == View.GONE) {
                                        mBinding.imgOpenLockFullscreen.setVisibility(View.VISIBLE);
                                    }
                                    if (mBinding.imgOpenLockFullscreen.getVisibility() == View.VISIBLE) {
                                        new Handler().postDelayed(new Runnable() {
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

                    break;
            }
            return true;
        }
    }

    public final class VideoPlayerStateChangeListener implements MediaPlayerWrapper.StateChangeListener {
        private VideoPlayerStateChangeListener() {
        }

        @Override
        public void onStateChanged(int state) {
            LogUtil.i("FeiFanDetailVideo", "当前状态: " + state);
            // A call-triggered pause is only remembered while the player stays in state 2 or 102.
            if (isPausedByPhoneCall && state != 2
                    && state != 102) {
                isPausedByPhoneCall = false;
            }
            // Reset on every state so the replay icon only follows a completion detected in this
            // same call.
            mVideoComplented = false;
            try {
                switch (state) {
                    case 1:
                        // State 1 shows the loading spinner and the first frame, and hides the
                        // play button.
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(
                                    VISIBLE);
                            AnimationDrawable drawable =
                                    (AnimationDrawable) mBinding.ivLoading.getDrawable();
                            drawable.start();
                        }

                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_pause);
                        mBinding.btnPlay.setVisibility(GONE);
                        mBinding.ivFirstFrame
                                .setVisibility(VISIBLE);
                        break;
                    case 3:
                    case 103:
                        // States 3 and 103 keep the screen on, register this media with the
                        // network receiver, open a play segment, count the album play and start
                        // the progress tick.
                        if (mFragment != null && mFragment.getActivity() != null) {
                            mFragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        MediaPlayerNetworkCompat.MediaPlayerStateReceiver
                                .setFragmentId(mModel.getProjectModel().resourceId, mModel
                                        .getProjectModel().fragmentId, mModel.getProjectModel()
                                        .projectType);
                        recordUBT(mPlayer.getCurrentPosition(), -1, 0, false, false);
                        UBT.albumPlayCount(mModel.getProjectModel().albumId, mModel
                                .getProjectModel()
                                .programId, mModel.getProjectModel().fragmentId);
                        startProgressMonitor();
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_pause);
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        mBinding.ivFirstFrame
                                .setVisibility(GONE);
                        break;
                    case 4:
                        // State 4 closes the segment and stops the tick. Stopping within 5 s of
                        // the end counts as completed: duration 600000 at 597000 leaves 3000, so
                        // the position is saved and the replay icon shows. The view then returns
                        // to windowed mode and may show the trial mask.
                        if (mFragment != null && mFragment.getActivity() != null) {
                            mFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        recordUBT(-1, mPlayer.getCurrentPosition(), 2, false, false);
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        if (mBinding.progressDialog != null && mBinding.progressDialog.getVisibility() ==
                                VISIBLE) {
                            mBinding.progressDialog.setVisibility(GONE);
                        }
                        stopProgressMonitor();
                        if (mPlayer.isPrepared()) {
                            int curPos = mPlayer.getCurrentPosition();
                            // Close to the end counts as a finished video
                            if (curPos > 0 && mPlayer.getDuration() > 0 && mPlayer
                                    .getDuration() - curPos < 5 * 1000) {
                                mediaPlayRecorder.recordPlayedPosition(curPos, mModel
                                        .getProjectModel());
                                mVideoComplented = true;
                                mBinding.btnPlay.setImageResource(R.mipmap.icon_replay);
                            } else {
                                mBinding
                                        .btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                            }
                            mediaPlayRecorder.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer
                                    .getCurrentPosition(), totalDuration, mVideoComplented);
                        }
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        showMediaControls(false);
                        // FIND items always restart from the beginning next time.
                        if (mModel.getProjectModel().projectType == ProjectResourceHelper.ProjectTypeValue.FIND) {
                            mediaPlayRecorder.recordPlayedPosition(0, mModel.getProjectModel());
                        }
                        toggleFullScreen(false);
                        showMask();
                        break;
                    case 0:
                    case 101:
                        // States 0 and 101 close the segment, with 101 logged as an abnormal stop;
                        // more than 5 s left records the play as unfinished, and the position is
                        // saved for the next start.
                        if (mFragment != null && mFragment.getActivity() != null) {
                            mFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        recordUBT(-1, mPlayer.getCurrentPosition(), 1, state == 101, false);
                        LogUtil.i("FanDeng_Play", "VideoPlayerStateChangeListener-->STOPPED:" + mPlayer
                                .getCurrentPosition() + "|id:" + mModel
                                .getProjectModel().fragmentId);
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        mBinding.ivFirstFrame
                                .setVisibility(VISIBLE);
                        stopProgressMonitor();
                        if (mPlayer.isPrepared()) {
                            int curPos = mPlayer.getCurrentPosition();
                            if (curPos > 0 && totalDuration > 0 && (totalDuration - curPos) > 5 *
                                    1000) {
                                mediaPlayRecorder.onPlayingEnd(mModel.getProjectModel().fragmentId,
                                        mPlayer.getCurrentPosition()
                                        , totalDuration, false);
                            } else {
                                mediaPlayRecorder.onPlayingEnd(mModel.getProjectModel().fragmentId,
                                        mPlayer.getCurrentPosition()
                                        , totalDuration, state == 4);
                            }
                            mediaPlayRecorder.recordPlayedPosition(curPos, mModel.getProjectModel());
                        }
                        if (state == 0) {
                            onResumePlayer();
                        }
                        break;
                    case 2:
                    case 102:
                        // States 2 and 102 close the segment, with 102 logged as having lost
                        // playback permission; the position is saved and 102 tries to resume
                        // through onResumePlayer.
                        if (mFragment != null && mFragment.getActivity() != null) {
                            mFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        recordUBT(-1, mPlayer.getCurrentPosition(), 1, false, state == 102);
                        LogUtil.i("FanDeng_Play", "VideoPlayerStateChangeListener-->STOPPED:" +
                                mPlayer
                                        .getCurrentPosition() + "|id:" + mModel
                                        .getProjectModel().fragmentId);
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        stopProgressMonitor();
                        if (mPlayer.isPrepared()) {
                            int curPos = mPlayer.getCurrentPosition();
                            if (curPos > 0 && totalDuration > 0 && (totalDuration - curPos) > 5 *
                                    1000) {
                                mediaPlayRecorder.onPlayingEnd(mModel.getProjectModel().fragmentId,
                                        mPlayer.getCurrentPosition()
                                        , totalDuration, false);
                            } else {
                                mediaPlayRecorder.onPlayingEnd(mModel.getProjectModel().fragmentId,
                                        mPlayer.getCurrentPosition()
                                        , totalDuration, state == 4);
                            }
                            mediaPlayRecorder.recordPlayedPosition(curPos, mModel.getProjectModel());
                        }
                        if (102 == state) {
                            onResumePlayer();
                        }
                        break;
                    default:
                        break;
                }

                // The host hears of every state after this view has handled it, and the controls
                // are shown again; errors are printed so no exception leaves the player callback.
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
     * One instance per bar; each ignores events while the other display mode is active, so the
     * hidden bar's programmatic updates never seek.
     */
    public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        private final boolean mFullscreen;
        private int startTime = 0;

        public SeekBarChangeListener(boolean fullscreen) {
            this.mFullscreen = fullscreen;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mFullscreen != isFullScreen) {
                return;
            }
            if (fromUser) {
                // A user drag previews the target and its distance from the current position in
                // the progress dialog without seeking; a programmatic update during a drag ends it
                // and closes the dialog.
                trackingProgress = progress;
                int interval = trackingProgress - mCurrentPosition;
                showProgressDialog(interval
                        , TimeUtils.millsecondsToStr(trackingProgress), TimeUtils
                        .millsecondsToStr(totalDuration), TimeUtils
                        .millSecondsToChineseStr(Math.abs(interval)));
            } else {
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
            // The drag's start position is kept for the segment log, and the controls stay up
            // while dragging.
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
            int playLengthForFreeTrail = 0;
            boolean isExceededPlayLengthForFreeTrail = false;
            // 这里需要判断是否超过试听的时间长度
            if (mTrailTime != 0 && mModel.isFreeTrail() && (int) (mTrailTime * 1000L) <= progress) {
                playLengthForFreeTrail = (int) (mTrailTime * 1000L);
                isExceededPlayLengthForFreeTrail = true;
            } else {
                playLengthForFreeTrail = progress;
            }
            // Logs the drag as a segment from start to target and saves the target as the played
            // position.
            recordUBT(startTime, playLengthForFreeTrail, 5, false, false);
            mediaPlayRecorder.recordPlayedPosition(playLengthForFreeTrail, mModel.getProjectModel());
            trackingProgress = -1;
            // 非投屏播放
            if (mPlayer != null && mPlayer.getPlayerState() == 3) {
                LogUtil.i("FeiFanDetailVideo", "正常播放 拖动");
                mPlayer.seekTo(playLengthForFreeTrail);
            } else {
                LogUtil.i("FeiFanDetailVideo", "投屏播放 拖动");
                // 完成试听
                if (isExceededPlayLengthForFreeTrail && mPlayer != null) {
                    LogUtil.i("FeiFanDetailVideo", "走正常完播");
                    mPlayer.seekTo(playLengthForFreeTrail);
                }
                startPlayPosition = playLengthForFreeTrail;
                LelinkHelper.getInstance().seekTo(startPlayPosition / 1000);
            }
            if (mBinding.progressDialog != null && mBinding.progressDialog.getVisibility() ==
                    VISIBLE) {
                mBinding.progressDialog.setVisibility(GONE);
            }
            showMediaControls(false);

        }
    }



    /**
     * Connects the player to the surface's lifecycle: it gets the holder when the surface is
     * created, changed or needs redrawing, and loses it when the surface is destroyed.
     */
    public class SurfaceHolderCallbackHandler implements SurfaceHolder.Callback2 {

        private SurfaceHolderCallbackHandler() {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // Failures while attaching the surface are ignored; later change or redraw
                // callbacks attach it again.
                mPlayer.setVideoDisplaySurface(holder);
            } catch (Exception e) {

            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (holder == null)
                return;

            // The buffer is fixed to the reported size before the player gets the holder again.
            holder.setFixedSize(width, height);

            mPlayer.setVideoDisplaySurface(holder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mPlayer == null || mPlayer == null) {
                return;
            }
            mPlayer.setVideoDisplaySurface(null);
        }

        @Override
        public void surfaceRedrawNeeded(SurfaceHolder holder) {
            if (holder == null) {
                return;
            }
            mPlayer.setVideoDisplaySurface(holder);
        }
    }
}
