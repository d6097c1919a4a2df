/*
 * Plays one video from a VideoViewModel inside a RelativeLayout, and can cast the same video to a
 * TV through LelinkHelper. The host sets the listener and then calls load(fragment, model), which
 * builds the VideoPlayer and its SurfaceView, fills three seek bars from the recorded position and
 * may auto-start playback. After that the host drives the view through bindResume, bindPause and
 * releaseView. VideoPlayerStateChangeListener turns each raw player state into UI, keep-screen-on
 * changes, saved positions and recordUBT events, while a one-second Timer posts to
 * PlayerMessageHandler to refresh progress. Surface gestures seek or change volume and brightness,
 * the overlay fades under a shared generation counter, and cast callbacks take over the overlay
 * whenever the model's URL equals LelinkHelper's playing URL.
 */
package io.zaltevia.valmeto.module.knowledgemarket.view;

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

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.ReadTypeTB;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.valmeto.club.download.AlbumDownloadMainActivity;
import io.zaltevia.valmeto.club.history.PlayHistoryFragment;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.lib.basic.dao.ReadTypeDaoHelper;
import io.zaltevia.app.program.databinding.BaseVideoProgramLayoutBinding;
import io.zaltevia.valmeto.helper.PointHelper;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.media.MediaPlayerNetworkCompat;
import io.zaltevia.valmeto.media.MediaPlayerWrapper;
import io.zaltevia.valmeto.media.VideoPlayer;
import io.zaltevia.valmeto.module.base.model.VideoViewModel;
import io.zaltevia.valmeto.module.base.video.OnIVideoViewListener;
import io.zaltevia.valmeto.module.base.video.SlectListenerImpl;
import io.zaltevia.valmeto.mvp.presenter.CommonPresenter;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.service.MediaPlayRecorder;
import io.zaltevia.valmeto.service.SmallTargetRecordManager;
import io.zaltevia.valmeto.service.UserLastPlayedAudioManager;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.valmeto.ubt.UBTRecordToDBUtils;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.lib.basic.lebo.LelinkHelper;
import io.zaltevia.valmeto.view.business.popupwindow.VideoTVPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/**
 * All three constructors store the context and call init(), so a broadcast receiver and a
 * call-state listener are registered as soon as the view exists; releaseView removes both. The
 * context is cast to AppCompatActivity in several methods, so the view has to be created with such
 * an activity as its context.
 */
public class ProgramVideoContentDetailView extends RelativeLayout {

    public static final String TAG = "VideoContentDetailViews";
    private Context mContext;
    //媒体控制组件显示状态
    private boolean isMediaControlVisible;
    private BaseVideoProgramLayoutBinding mBinding;
    /**
     * Length in milliseconds of every fade of the overlay and of the minimized progress bar, in
     * both showMediaControls and hideMediaControls.
     */
    private final int MEDIA_CONTROL_ANIMATION_DURATION = 300;
    /**
     * Delay in milliseconds before HideMediaControlsTimerTask runs. showMediaControls schedules it
     * only while the player reports isPlaying and the caller did not force the controls to stay.
     */
    private final int MEDIA_CONTROL_DISPLAY_DURATION_DURING_PLAYING = 3000;
    /**
     * Throttle window used by every RxView click stream in initClick: throttleFirst passes the
     * first click and drops further clicks on the same view for the next 500 ms.
     */
    private int CLICK_TIME = 500;
    /**
     * Changed only by toggleFullScreen. It decides which seek bar listener reacts, which overlay
     * is laid out, whether hiding the controls sets the window fullscreen flag and whether the
     * lock button can appear.
     */
    private boolean isFullScreen;
    private VideoPlayer mPlayer;
    /**
     * Video length in milliseconds, set in load as the model duration in seconds times 1000. Zero
     * means unknown: seekRelatively then skips its upper clamp and the tick handler skips the
     * progress refresh.
     */
    private int totalDuration = 0;
    private VideoViewModel mModel;
    /**
     * Last known playback position in milliseconds. PlayerMessageHandler copies the player
     * position into it every tick, seekRelatively moves it, and gesture and seek bar previews
     * measure their distance from it.
     */
    private int mCurrentPosition;
    /**
     * 即将到达的位置
     */
    private int mTrackingProgressPosition;
    /**
     * Seek bar position in milliseconds while the user drags a bar, or -1 when no drag is under
     * way. updateProgressDisplays shows it instead of the player position, so the periodic refresh
     * does not pull the thumb away from the finger.
     */
    private int trackingProgress = -1;
    /**
     * Host callbacks. isVisible treats a missing listener as not visible, which makes load,
     * initSeekBars, setLeboIcon and showMediaControls return without doing anything.
     */
    private OnIVideoViewListener mVideoViewListener;

    /**
     * 滑动距离超过该阈值才处理手势
     */
    public static final int THRESHOLE = 40;
    /**
     * Down time of the last touch that did not toggle playback. A later down within 500 ms of it
     * counts as a double tap.
     */
    private long mLastDownTime;
    /**
     * Set by mHomeWatcherReceiver on a home or recent-apps press and cleared at the end of every
     * bindResume call; bindResume resumes playback only while it is true.
     */
    private boolean mHomeKeyDown = false;
    /**
     * Assigned in load after initPlayer and before initSeekBars, which reads the recorded position
     * from it.
     */
    private MediaPlayRecorder mediaPlayRecorder;
    //提示是否离开页面的标志 这个值控制了当前Video声音播放状态
    boolean pageIsHiding = false;
    /**
     * Marks a pause the user asked for, so bindResume does not restart playback. playVideo's pause
     * branch and the cast onStatePlay set it, pausePlayer clears it, and getPauseByUser reads and
     * clears it in one call.
     */
    public boolean mPauseByUser = false;
    // 按下时的X坐标
    protected float mDownX;
    // 按下时的Y坐标
    protected float mDownY;
    protected float mMoveY;
    //最大偏移量
    protected int mSeekEndOffset;
    //按下时的音量
    protected int mGestureDownVolume;
    //在MOVE中判断是否变更了音量
    protected boolean mChangeVolume;
    //在MOVE中判断是否变更了位置
    protected boolean mChangePosition;
    //是否显示了虚拟按键。
    protected boolean mShowVKey;
    //是否变更了亮度
    protected boolean mBrightness;
    //记录第一次触摸事件，用于滑动事件判断
    protected boolean mFirstTouch;
    /**
     * 播放进入时候的位置
     */
    private int startPlayPosition;
    /**
     * Host fragment passed to load. Its activity window receives the fullscreen, keep-screen-on,
     * dimming and brightness changes, and several methods use it directly, so they rely on load
     * having run.
     */
    private Fragment mFragment;
    /**
     * True while the fullscreen lock is on. Touches then only bring back the unlock button, a
     * double tap does not toggle playback, and showMediaControls returns early.
     */
    private boolean mLocked = false;
    /**
     * One shared Timer for every auto-hide task. cleanUp cancels it, and java.util.Timer rejects
     * new tasks once cancelled, so the view cannot schedule hides again after releaseView.
     */
    private Timer mediaControlTimer = new Timer();
    /**
     * Window brightness read at each slide step; 0.5 stands in when the window reports zero or a
     * negative value, which is how a window with no own brightness override reports.
     */
    protected float mBrightnessData = -1;
    /**
     * Non-null only while the progress ticker runs: startProgressMonitor replaces it and
     * stopProgressMonitor cancels it and sets it to null.
     */
    private Timer progressMonitorTimer;
    /**
     * Cleared on every player state change and set only in state 4 when the position is within 5 s
     * of the duration; pausePlayer then shows the replay icon instead of the start icon.
     */
    private Boolean mVideoComplented = false;
    protected boolean mTouchingProgressBar = false;
    /**
     * Fetched once in load. Its token goes to the play-record uploads in playVideo, falling back
     * to an empty token, and its uid keys setReadTypeToDB.
     */
    private UserBean mUserBean;
    /**
     * Set when a ringing call pauses a playing video, so the idle callback resumes only a pause
     * this listener caused. Any player state other than 2 or 102 clears it again.
     */
    private boolean isPausedByPhoneCall;
    /**
     * 亮度dialog
     */
    protected Dialog mBrightnessDialog;
    /**
     * Device picker for casting, created once by initTvWindow and reused; its selection callbacks
     * go to mSlectListener.
     */
    private VideoTVPopupWindow mVideoTVPopupWindow;
    /**
     * Shared by the volume and brightness gestures. showVolumeDialog builds it on first use and
     * dismissVolumeDialog drops it, so the icon chosen when it was built stays until the dialog is
     * dismissed.
     */
    protected Dialog mVolumeDialog;
    protected ProgressBar mDialogVolumeProgressBar;
    /**
     * Obtained in load from the application context; the volume gesture reads and sets the music
     * stream through it.
     */
    protected AudioManager mAudioManager;
    /**
     * 是否由用户点击触发投屏播放
     */
    private boolean clickPlay = false;
    /**
     * Generation counter for the overlay. Each show or hide increments it and keeps the new value;
     * a hide fade's end handler and a timed hide act only if no show or hide has happened since,
     * so quick toggles do not undo each other.
     */
    private final AtomicInteger mediaControlsState = new AtomicInteger();

//=============================TV的popupWindow========================================

    /**
     * 乐播投屏popwindow选择
     */
    private SlectListenerImpl mSlectListener = new SlectListenerImpl() {

        @Override
        public void onConnectSuccess() {
            // Only a connection the user started from this view (clickPlay) starts casting here;
            // any other successful connection is left alone.
            if (clickPlay) {
                playTVMedia();
            }
        }

        @Override
        public void onLoading() {
            // Shows both cast panels with the connecting status in yellow while the device loads.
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

        /**
         * 选中事件
         */
        @Override
        public void onSelectItem(LelinkServiceInfo info) {
            // Choosing a device marks the cast as user-started, pauses local playback and
            // connects; onConnectSuccess then calls playTVMedia, and onStatePlay seeks the TV to
            // the saved position.
            clickPlay = true;
            if (mPlayer != null) {
                mPlayer.pausePlayer();
            }
            LelinkHelper.getInstance().connect(info);
        }

        @Override
        public void onStateComplete() {
            if (isTVInvalid()) {
                return;
            }
            // Clearing the playing URL first makes isTVInvalid true for every later cast callback,
            // so this view stops reacting to the finished session.
            LelinkHelper.getInstance().setPlayingUrl(null);
            setLeboIcon();
            // The cast finished, so the saved position is reset to 0; initSeekBars below reads it
            // back and the next local play starts from the beginning.
            mediaPlayRecorder.recordPlayedPosition(0, mModel.getProjectModel());
            mBinding.clLetvWindow.setVisibility(GONE);
            mBinding.clLetvFullscreen.setVisibility(GONE);
            initSeekBars();
            LelinkHelper.getInstance().release();

            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            //全屏
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);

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
        public void onStateDisconnect() {
            if (isTVInvalid()) {
                return;
            }
            // runOnUiThread runs onStateStop on the UI thread, at once if already there, and
            // onStateStop repeats the isTVInvalid check itself.
            if (mContext != null) {
                ((AppCompatActivity) mContext).runOnUiThread(this::onStateStop);
            }
        }

        @Override
        public void onStatePause() {
            if (isTVInvalid()) {
                return;
            }
            setLeboIcon();
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            //全屏
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);
            // Saves the windowed bar's progress, which onStatePlaying keeps in milliseconds, as
            // the local resume point.
            mediaPlayRecorder.recordPlayedPosition(mBinding.progressVideoWindowed.getProgress(), mModel.getProjectModel());
        }

        @Override
        public void onStatePlay() {
            if (isTVInvalid()) {
                return;
            }
            // Reads the recorded local position in milliseconds, with negatives treated as 0, and
            // for a user-started cast only seeks the TV to it in whole seconds, e.g. 95400 ms
            // becomes 95 s. clickPlay is cleared right after, so later play events do not seek
            // again.
            int position = mediaPlayRecorder.getRecordedPosition(mModel.getProjectModel());
            position = position < 0 ? 0 : position;
            mBinding.layoutVideoOverlay.setVisibility(VISIBLE);
            mBinding.layoutVideoOverlay.setAlpha(1f);
            if (clickPlay) {
                LelinkHelper.getInstance().seekTo(position / 1000);
                clickPlay = false;
            }
            // Local playback is paused and mPauseByUser set, so bindResume does not restart the
            // local player while the TV plays.
            if (mPlayer != null) {
                mPlayer.pausePlayer();
            }
            mPauseByUser = true;
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_pause);
            // The STATE_PLAYING tag on both icons tells the cast play-icon click handlers that the
            // TV is playing.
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

            // The cast reports seconds while the seek bars count milliseconds, so the position is
            // scaled by 1000, e.g. 42 s becomes 42000.
            mBinding.progressVideoWindowed.setProgress((int) position * 1000);
            mBinding.progressVideoWindowedMinimized.setProgress((int) position * 1000);
            mBinding.progressVideoFullscreen.setProgress((int) position * 1000);

            // secondsToStr is used here because this value is in seconds, unlike the millisecond
            // labels elsewhere.
            mBinding.tvProgressWindowed.setText(TimeUtils.secondsToStr((int) position));
            mBinding.tvProgressFullscreen.setText(TimeUtils.secondsToStr((int) position));

        }

        @Override
        public void onStateStop() {
            if (isTVInvalid()) {
                return;
            }
            // Ends the cast: the playing URL is cleared first so later callbacks are ignored, the
            // panels close, the position is saved, the device is disconnected and released, and
            // local playback resumes.
            LelinkHelper.getInstance().setPlayingUrl(null);
            mBinding.clLetvWindow.setVisibility(GONE);
            mBinding.clLetvFullscreen.setVisibility(GONE);
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);
            // Saved before playVideo(true), because in states 2 and 102 that call replays from the
            // recorded position, so the video continues where the TV stopped.
            mediaPlayRecorder.recordPlayedPosition(mBinding.progressVideoWindowed.getProgress(), mModel.getProjectModel());
            LelinkHelper.getInstance().disConnect(LelinkHelper.getInstance().getSelectedInfo());
            LelinkHelper.getInstance().release();
            setLeboIcon();
            initSeekBars();
            playVideo(true);
        }


    };

    /**
     * Pauses on ringing and resumes on idle only if this listener caused the pause. Other call
     * states, such as off-hook, leave the video paused until idle arrives.
     */
    private final class VideoPlayPhoneListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        isPausedByPhoneCall = true;
                        mPlayer.pausePlayer();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (isPausedByPhoneCall && null != mPlayer) {
                        isPausedByPhoneCall = false;
                        mPlayer.resumePlayer();
                    }
                    break;
            }
        }
    }

    /**
     * Registered in monitorPhoneState during init and removed in unmonitorPhoneState during
     * releaseView.
     */
    private VideoPlayPhoneListener videoPlayPhoneListener = new VideoPlayPhoneListener();

    // 拦截投屏控制区域的触摸事件
    private View.OnTouchListener interceptTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    private static final int MIN_LONG_INTERVAL_TIME = 500;
    /**
     * Tag value on both cast play icons meaning the TV is playing; a null tag means paused or
     * stopped, and the icon click handlers toggle on it.
     */
    public static final String STATE_PLAYING = "PLAYING";
    /**
     * Listens for system-dialog close broadcasts and sets mHomeKeyDown when the reason extra is a
     * home press or a recent-apps press; bindResume uses the flag to resume playback after the
     * user comes back.
     */
    public BroadcastReceiver mHomeWatcherReceiver = new BroadcastReceiver() {
        //唯一标示
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        //长按
        private static final String SYSTEM_DIALOG_REASON_HOME_LONG_KEY = "recentapps";
        //短按 home 健
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the close-system-dialogs action carries the reason extra checked below;
            // anything else is ignored.
            if (!TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                return;
            }
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            if ((TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)) ||
                    (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_LONG_KEY, reason))) {
                mHomeKeyDown = true;
            }
        }
    };

    public ProgramVideoContentDetailView(@NonNull Context context) {
        super(context);
        this.mContext = context;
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
     * Stores this video as the user's most recently played item, using the model's project, title,
     * images and album name plus the fixed values passed as they stand. Callers pass the host's
     * first-level class and null.
     */
    private void addUserLastPlayedVideo(String oneClass, String twoClass) {
        UserLastPlayedAudioManager.getInstance().addData(
                mModel.getProjectModel(),
                mModel.getTitle(),
                mModel.getTitleImageUrl(),
                mModel.getBookCoverUrl(), 1001, 1,
                oneClass, twoClass, 0, mModel.getAlbumName());
    }

    /**
     * Stops the progress ticker, cancels the auto-hide Timer and releases the player; releaseView
     * calls it after the receiver and call-state listener have been removed.
     */
    private void cleanUp() {
        stopProgressMonitor();
        mediaControlTimer.cancel();
        if (this.mPlayer != null) {
            this.mPlayer.stopAndReleasePlayer();
        }
    }

    /**
     * 二级分类
     */

    private String getTwoClass() {
        // Every call returns null, so the second-level class sent with the play-control events is
        // null.
        long programId = mModel.getProjectModel().programId;
        int programKind = programId < 0 ? -1 : programId == 0 ? 0 : 1;
        return null;

    }

    /**
     * 隐藏播放控制器
     */
    private void hideMediaControls() {
        // In fullscreen, hiding the controls sets the window fullscreen flag again, since
        // showMediaControls clears it. The overlay then fades out while the thin minimized
        // progress bar fades in over 300 ms.
        if (isFullScreen && mFragment.getActivity() != null) {
            Window window = mFragment.getActivity().getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

        }
        isMediaControlVisible = false;

        // 保存状态变更
        final int state = mediaControlsState.incrementAndGet();

        //是否已经处在消失中
        if (mBinding.layoutVideoOverlay.getVisibility() == View.GONE
                && mBinding.layoutVideoOverlay.getAlpha() == 0
                && mBinding.progressVideoWindowedMinimized.getVisibility() == View.VISIBLE
                && mBinding.progressVideoWindowedMinimized.getAlpha() == 1) {
            return;
        }
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // A show or hide that started after this fade makes the saved state stale, and the
                // overlay must stay as the newer call left it.
                if (mediaControlsState.get() != state) {
                    return;
                }
                // The overlay becomes GONE only at the end so the fade can be seen; the lock
                // button leaves with it.
                mBinding.layoutVideoOverlay.setVisibility(GONE);
                mBinding.imgLockFullscreen.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        };
        // The minimized bar is made visible before its alpha animates up, otherwise the fade-in
        // would not show.
        mBinding.progressVideoWindowedMinimized.setVisibility(VISIBLE);
        List<Animator> animators = new ArrayList<>();
        // Fades from the current alpha rather than from 1, so a hide that interrupts a
        // half-finished show carries on from where it is.
        animators.add(
                ObjectAnimator.ofFloat(
                        mBinding.layoutVideoOverlay,
                        "alpha",
                        mBinding.layoutVideoOverlay.getAlpha(),
                        0));
        animators.add(
                ObjectAnimator.ofFloat(
                        mBinding.progressVideoWindowedMinimized,
                        "alpha",
                        mBinding.progressVideoWindowedMinimized.getAlpha(),
                        1));

        for (Animator animator : animators) {
            animator.setDuration(MEDIA_CONTROL_ANIMATION_DURATION);
            // Both animators share one listener, so onAnimationEnd runs twice; both runs do the
            // same work.
            animator.addListener(animatorListener);
            animator.start();
        }
    }

    private void init() {
        // Inflates the layout into this view and binds it; the tag is set before bind because
        // generated data binding checks the root tag to choose the binding for this layout.
        View inflate = RelativeLayout.inflate(mContext, R.layout.base_video_program_layout, this);
        inflate.setTag("layout/base_video_program_layout_0");
        mBinding = DataBindingUtil.bind(inflate);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered on the constructor's context and unregistered in releaseView.
        mContext.registerReceiver(mHomeWatcherReceiver, homeFilter);
        initClick();
        initTvWindow();
        initTVHeader();
        monitorPhoneState();
    }

    /**
     * 注册各控件的点击事件（防止连续点击）
     */
    @SuppressLint("CheckResult")
    private void initClick() {
        // The play button toggles play or pause through onClickPlay(true), which also logs a
        // control event.
        RxView.clicks(mBinding.btnPlay).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                onClickPlay(true);
            }
        });
        // Locking hides the play and lock buttons, shows the unlock button for 3 s and hides the
        // overlay; while locked, touches only bring the unlock button back.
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
                        if (mBinding.imgOpenLockFullscreen != null && mBinding.imgOpenLockFullscreen.getVisibility() == View.VISIBLE) {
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
        // Share leaves fullscreen first, then asks the host to share.
        RxView.clicks(mBinding.imgShare).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                toggleFullScreen(false);
                OnIVideoViewListener onIVideoViewListener = mVideoViewListener;
                if (onIVideoViewListener != null) {
                    onIVideoViewListener.onSetShare();
                }
            }
        });
        // Opens the device picker when nothing is selected yet, or when this exact video is
        // already playing on an online first device. Otherwise it casts again to the selected
        // device at once, marking the cast as user-started so onStatePlay seeks the TV to the
        // saved position.
        RxView.clicks(mBinding.ivTvTop).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                //判断当前播放url
                if (LelinkHelper.getInstance().getConnectInfos() == null || LelinkHelper.getInstance().getConnectInfos().size() <= 0 ||
                        LelinkHelper.getInstance().getConnectInfos().get(0) == null || !LelinkHelper.getInstance().getConnectInfos().get(0).isOnLine() ||
                        mModel.getVideoUrl() == null || !mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
                    if (LelinkHelper.getInstance().getSelectedInfo() == null) {
                        showLeboWindow();
                    } else {
                        clickPlay = true;
                        if (mPlayer != null) {
                            mPlayer.pausePlayer();
                        }
                        playTVMedia();
                    }

                } else {
                    showLeboWindow();
                }
            }
        });
        // Same decision as the top cast icon, for the second cast icon.
        RxView.clicks(mBinding.ivTv).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                //判断当前播放url
                if (LelinkHelper.getInstance().getConnectInfos() == null || LelinkHelper.getInstance().getConnectInfos().size() <= 0 ||
                        LelinkHelper.getInstance().getConnectInfos().get(0) == null || !LelinkHelper.getInstance().getConnectInfos().get(0).isOnLine() ||
                        mModel.getVideoUrl() == null || !mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
                    if (LelinkHelper.getInstance().getSelectedInfo() == null) {
                        showLeboWindow();
                    } else {
                        clickPlay = true;
                        if (mPlayer != null) {
                            mPlayer.pausePlayer();
                        }
                        playTVMedia();
                    }

                } else {
                    showLeboWindow();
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
        RxView.clicks(mBinding.btnPlayerRew15Fullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Tells the host about the 15 s rewind before acting, whether casting or not.
                if (mModel != null &&
                        mVideoViewListener != null) {
                    mVideoViewListener.onSetRew15sPoint();
                }
                // A visible cast panel means casting: the TV seeks to the windowed bar's seconds
                // minus 15, clamped at 0, e.g. 10400 ms gives 10 - 15 = -5, then 0. Otherwise the
                // local player moves by -15000 ms.
                if (mBinding.clLetvWindow.getVisibility() == VISIBLE) {
                    int time = mBinding.progressVideoWindowed.getProgress() / 1000 - 15;
                    time = time < 0 ? 0 : time;
                    LelinkHelper.getInstance().seekTo(time);
                } else {
                    seekRelatively(-15000);
                }
            }
        });
        RxView.clicks(mBinding.btnPlayerFf15Fullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (mModel != null &&
                        mVideoViewListener != null) {
                    mVideoViewListener.onSetFf15sPoint();
                }
                // While casting the TV seeks to the windowed bar's seconds plus 15, e.g. 60000 ms
                // gives 75 s; locally seekRelatively moves by 15000 ms and clamps to totalDuration
                // when it is known.
                if (mBinding.clLetvWindow.getVisibility() == VISIBLE) {
                    int time = mBinding.progressVideoWindowed.getProgress() / 1000 + 15;
                    LelinkHelper.getInstance().seekTo(time);
                } else {
                    seekRelatively(15000);
                }
            }
        });
        //切换设备
        RxView.clicks(mBinding.tvLetvChangeWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                showLeboWindow();
            }
        });

        //切换设备
        RxView.clicks(mBinding.tvLetvChangeFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                showLeboWindow();
            }
        });
        //断开
        RxView.clicks(mBinding.tvLetvCancleWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Stops the cast through LelinkHelper; this handler changes no view state itself.
                LelinkHelper.getInstance().stop();
            }
        });
        //断开
        RxView.clicks(mBinding.tvLetvCancleFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                LelinkHelper.getInstance().stop();
            }
        });

        RxView.clicks(mBinding.ivLetvVoiceUpWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Cast panel volume buttons step the TV's volume through LelinkHelper; the phone's
                // stream volume is not touched here.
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

        //播放暂停
        RxView.clicks(mBinding.ivLetvPlayiconWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // The fullscreen icon's tag decides for both icons: null means paused, so a tap
                // resumes the TV and marks both icons playing; otherwise it pauses the TV and
                // clears both tags.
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
        //播放暂停
        RxView.clicks(mBinding.ivLetvPlayiconFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Same toggle as the windowed icon, reading the same fullscreen tag, so both icons
                // stay in step whichever one is tapped.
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

    }


    private void initTVHeader() {
        // Pushes the fullscreen title bar below the status bar: the top margin is the status bar
        // height, with fixed 22 dp and 15 dp side margins. When the height comes back as 0 the
        // layout is left as inflated.
        int statusBarHeight = AndroidUtil.getStatusBarHeight(mContext);
        if (statusBarHeight > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBinding.rlTitleFullscreen.getLayoutParams();
            params.setMargins(DensityUtil.dpToPx(mContext, 22), statusBarHeight, DensityUtil.dpToPx(mContext, 15), 0);
            mBinding.rlTitleFullscreen.setLayoutParams(params);
        }
    }

    /**
     * 初始化tv的window
     */
    private void initTvWindow() {
        // Creates the picker once; later calls do nothing. Closing it restores the activity
        // window's alpha to 1, undoing the 0.5 dimming that showLeboWindow applies.
        if (mVideoTVPopupWindow == null) {
            if (mContext != null) {
                mVideoTVPopupWindow = new VideoTVPopupWindow((AppCompatActivity) mContext);
                mVideoTVPopupWindow.setOnSelectListener(mSlectListener);

                mVideoTVPopupWindow.setOnDismissListener(() -> {
                    Window window = ((AppCompatActivity) mContext).getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.alpha = 1f;
                        window.setAttributes(lp);
                    }
                });
            }
        }


    }

    private boolean isTVInvalid() {
        // The context check comes first because the last condition casts the context to
        // AppCompatActivity; after releaseView the context is null and every cast callback is
        // ignored.
        if (mContext == null) {
            return true;
        }
        //当前播放url
        return StringUtil.isNullOrEmpty(mModel.getVideoUrl()) ||
                !mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl()) ||
                ((AppCompatActivity) mContext).isDestroyed();
    }

    private boolean isVisible() {
        // Gate for most UI work: false when no host listener is set or the host reports its
        // fragment as not visible.
        return mVideoViewListener != null && mVideoViewListener.isVisibleFragment();
    }

    /**
     * 开启手机通话监听
     */
    private void monitorPhoneState() {
        if (null == mContext) {
            return;
        }
        // Subscribes to call-state changes; releaseView removes the subscription through
        // unmonitorPhoneState.
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(videoPlayPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 滑动改变亮度
     */
    private void onBrightnessSlide(float percent) {

        // Adds percent to the window's brightness and clamps to 0.01..1.0, e.g. 0.6 plus 0.25
        // gives 0.85, shown as 85. A window reporting zero or less starts from 0.5, so the first
        // slide step moves from the middle.
        if (mFragment != null) {
            if (mFragment != null &&
                    mFragment.getActivity() != null &&
                    mFragment.getActivity().getWindow() != null &&
                    mFragment.getActivity().getWindow().getAttributes() != null) {
                mBrightnessData = mFragment.getActivity().getWindow().getAttributes().screenBrightness;
                if (mBrightnessData <= 0.0f) {
                    mBrightnessData = 0.5f;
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
                // Reuses the volume dialog with a brightness icon; the icon applies only if this
                // call is the one that creates the dialog.
                showVolumeDialog((int) (lpa.screenBrightness * 100), R.mipmap.video_brightness_6_white_36dp);
                mFragment.getActivity().getWindow().setAttributes(lpa);
            }

        }
    }

    /**
     * 解锁屏幕
     */

    private void onClickOpenLock() {
        // Clears the lock and restores the play and lock buttons, then shows the controls with
        // auto-hide. toggleFullScreen(false) also calls it, so portrait mode never stays locked.
        mLocked = false;
        mBinding.btnPlay.setVisibility(View.VISIBLE);
        mBinding.imgLockFullscreen.setVisibility(View.VISIBLE);
        mBinding.imgOpenLockFullscreen.setVisibility(View.GONE);
        showMediaControls(false);
    }

    /**
     * 播放tv的视频
     */

    private void playTVMedia() {

        // Connects to the selected device only when LelinkHelper has no connections yet, then
        // shows the connecting status on both panels.
        if (LelinkHelper.getInstance().getConnectInfos() == null ||
                LelinkHelper.getInstance().getConnectInfos().size() == 0) {
            LelinkHelper.getInstance().connect(LelinkHelper.getInstance().getSelectedInfo());
        }
        mBinding.clLetvWindow.setVisibility(VISIBLE);
        mBinding.clLetvFullscreen.setVisibility(VISIBLE);
        mBinding.tvLetvPlayStatusWindow.setText("连接中…");
        mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.default_yellow));
        mBinding.tvLetvPlayStatusFullscreen.setText("连接中…");
        mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.default_yellow));
        // The playing URL is recorded before playback starts, which makes isTVInvalid false for
        // this view, so the cast callbacks that follow are handled here.
        LelinkHelper.getInstance().setPlayingUrl(mModel.getVideoUrl());
        LelinkHelper.getInstance().playNetMedia(mModel.getVideoUrl(), 102, null);

    }


    /**
     * 播放或暂停视频；移动网络下未允许播放时交由外部检查网络
     *
     * @param isStartVideo 暂停状态下是否从记录位置重新播放
     */
    private void playVideo(boolean isStartVideo) {
        // Does nothing without a player or while the page is hidden, so a hidden page cannot start
        // playback.
        if (mPlayer != null && !pageIsHiding) {

            if (mVideoViewListener != null) {
                mVideoViewListener.onStartVideo();
            }
            int networkType = NetWorkUtils.getNetworkType(mContext);
            // Under network type 2 with the config flag off and the player not in state 3, the
            // shared receiver is given this video's ids and the host runs its network check;
            // nothing plays or pauses here.
            if (networkType == 2 &&
                    !AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)
                    && mPlayer.getPlayerState() != 3) {
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(2);
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setState(0);
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId,
                        mModel.getProjectModel().fragmentId,
                        mModel.getProjectModel().projectType);
                if (mVideoViewListener != null) {
                    mVideoViewListener.checkVideoNetwork(mPlayer.getPlayerState() != 3);

                }
                return;
            } else {
                int programKind = 0;
                if (mModel.getProjectModel().programId < 0) {
                    programKind = -1;
                } else if (mModel.getProjectModel().programId == 0) {
                    programKind = 0;
                } else {
                    programKind = 1;
                }

            }

            // Asks the audio service to stop; this is sent on every path past the network check,
            // including the pause branch below.
            Intent audioIntent = new Intent("android.intent.action.audio.request");
            audioIntent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.STOP);
            mContext.sendBroadcast(audioIntent);
            if (mVideoViewListener != null) {
                String userToken = "";
                // States 0, 4 and 101 start playback, 2 and 102 resume, and every other state is
                // treated as running and is paused.
                switch (mPlayer.getPlayerState()) {
                    case 0:
                    case 4:
                    case 101:
                        try {
                            new CommonPresenter(getContext()).onRequestBatchAddPlayRecord();
                            addUserLastPlayedVideo(mVideoViewListener.getOneClass(), null);
                            // From state 4 the player replays from startPlayPosition; otherwise it
                            // plays from the recorded position, e.g. a saved 120000 ms starts two
                            // minutes in, and the read-type row is updated.
                            if (mPlayer.getPlayerState() == 4) {
                                mPlayer.replay(startPlayPosition);
                            } else {
                                if (mediaPlayRecorder != null) {

                                    startPlayPosition = mediaPlayRecorder.getRecordedPosition(mModel.getProjectModel());
                                }
                                mPlayer.play(startPlayPosition);
                                setReadTypeToDB();


                            }
                            mediaPlayRecorder.onPlayingStart(mModel.getProjectModel().albumId,
                                    mModel.getProjectModel().programId, mModel.getProjectModel().fragmentId,
                                    1, startPlayPosition);
                            // Reset so a later replay from state 4 starts at 0 unless initSeekBars
                            // or a seek bar drag sets it again.
                            startPlayPosition = 0;

                        } catch (Exception e) {
                            // A failure only shows a toast; hiding controls, the play-click event
                            // and the upload below still run.
                            ShowToast.Short(mContext, "加载视频失败，请稍后再试。");
                            e.printStackTrace();
                        }
                        // In windowed mode starting playback hides the controls at once; in
                        // fullscreen they stay until the timer or a tap hides them.
                        if (!isFullScreen) {
                            hideMediaControls();
                        }
                        CustomEventSender.savePlayclickEvent(mVideoViewListener.getPlayTypeByModelData(),
                                String.valueOf(mModel.getProjectModel().bookId), String.valueOf(mModel.getProjectModel().fragmentId), String.valueOf(mModel.getProjectModel().programId),
                                String.valueOf(mModel.getProjectModel().albumId), mVideoViewListener.getPlaySourceByModelData(), mModel.getProjectModel().resourceId);
                        SmallTargetRecordManager.getInstance()
                                .uploadPlayRecord(mContext, mUserBean != null && mUserBean.getToken() != null ? mUserBean.getToken() : userToken,
                                        true, mModel.getProjectModel().bookId, mModel.getProjectModel().fragmentId);
                        break;
                    case 2:
                    case 102:
                        addUserLastPlayedVideo(mVideoViewListener.getOneClass(), null);
                        // With isStartVideo the video restarts from the recorded position through
                        // replay; without it the player resumes where it is. The start record gets
                        // the player's current position either way.
                        int position = mediaPlayRecorder.getRecordedPosition(mModel.getProjectModel());
                        mediaPlayRecorder.onPlayingStart(mModel.getProjectModel().albumId,
                                mModel.getProjectModel().programId, mModel.getProjectModel().fragmentId,
                                1, mPlayer.getCurrentPosition());
                        if (isStartVideo) {
                            mPlayer.replay(position);
                        } else {
                            mPlayer.resumePlayer();
                        }
                        if (!isFullScreen) {
                            hideMediaControls();
                        }
                        CustomEventSender.savePlayclickEvent(mVideoViewListener.getPlayTypeByModelData(),
                                String.valueOf(mModel.getProjectModel().bookId), String.valueOf(mModel.getProjectModel().fragmentId), String.valueOf(mModel.getProjectModel().programId),
                                String.valueOf(mModel.getProjectModel().albumId), mVideoViewListener.getPlaySourceByModelData(), mModel.getProjectModel().resourceId);
                        SmallTargetRecordManager.getInstance()
                                .uploadPlayRecord(mContext, mUserBean != null && mUserBean.getToken() != null ? mUserBean.getToken() : userToken,
                                        true, mModel.getProjectModel().bookId, mModel.getProjectModel().fragmentId);
                        break;
                    default:
                        // Pause path: mPauseByUser keeps bindResume from restarting the video, and
                        // the pause event and upload are sent.
                        mPauseByUser = true;
                        mPlayer.pausePlayer();
                        CustomEventSender.savePauseclickEvent(mVideoViewListener.getPlayTypeByModelData(), String.valueOf(mModel.getProjectModel().bookId), String.valueOf(mModel.getProjectModel().fragmentId),
                                String.valueOf(mModel.getProjectModel().programId), String.valueOf(mModel.getProjectModel().albumId), mVideoViewListener.getPlaySourceByModelData(), mModel.getProjectModel().resourceId);
                        SmallTargetRecordManager.getInstance()
                                .uploadPlayRecord(mContext, mUserBean != null && mUserBean.getToken() != null ? mUserBean.getToken() : userToken);
                        break;
                }
            }
        }
    }


    /**
     * 按比例定尺寸 16:9
     *
     * @param width  宽度
     * @param height 高度
     * @return true：以高度为基准
     */
    private boolean ratioBasisHeight(int width, int height) {
        // True when width/height is at least 16:9 (about 1.78), e.g. 2000x1000 gives 2.0, true,
        // and 1600x1000 gives 1.6, false.
        double scale = width / (double) height;
        return scale >= (16d / 9d);
    }

    /**
     * Seeks to a position within the video and updates the display.
     *
     * @param delta the number of milliseconds to seek (positive or negative)
     */
    private void seekRelatively(final int delta) {
        // Moves from mCurrentPosition rather than the player's live position, so it builds on the
        // value the last tick stored. The result is clamped to 0 and, when known, to
        // totalDuration, e.g. at 8000 ms a -15000 step gives 0.
        mCurrentPosition += delta;
        if (mCurrentPosition < 0) {
            mCurrentPosition = 0;
        }
        if (totalDuration > 0 && mCurrentPosition > totalDuration) {
            mCurrentPosition = totalDuration;
        }
        if (mPlayer != null) {
            mPlayer.seekTo(mCurrentPosition);
        }
        try {
            // Passing the target makes the bars show it at once instead of the player position,
            // which may not have moved yet.
            updateProgressDisplays(mCurrentPosition);
        } catch (Exception e) {

        }
    }

    private void setLeboIcon() {
        // Does nothing unless the host is visible, so the touch interceptors below are set only on
        // calls that pass this check.
        if (!isVisible()) {
            return;
        }
        if (mModel != null && !TextUtils.isEmpty(mModel.getVideoUrl())) {
            if (!TextUtils.isEmpty(mModel.getVideoUrl())) {

                //乐播信息可能为空

                if (LelinkHelper.getInstance().getSelectedInfo() != null) {
                    mBinding.tvDeviceNameWindow.setText("乐播投屏" + LelinkHelper.getInstance().getSelectedInfo().getName());
                    mBinding.tvDeviceNameFullscreen.setText("乐播投屏" + LelinkHelper.getInstance().getSelectedInfo().getName());
                }
                //判断当前播放url
                if (LelinkHelper.getInstance().getConnectInfos() != null && LelinkHelper.getInstance().getConnectInfos().size() > 0 &&
                        LelinkHelper.getInstance().getConnectInfos().get(0).isOnLine() &&
                        mModel.getVideoUrl() != null && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())
                ) {
                    //图片替换
                    mBinding.ivTvTop.setImageResource(R.mipmap.icon_lebotv_screening);
                    mBinding.ivTv.setImageResource(R.mipmap.icon_lebotv_screening);
                } else {
                    mBinding.ivTvTop.setImageResource(R.mipmap.icon_lebotv_default);
                    mBinding.ivTv.setImageResource(R.mipmap.icon_lebotv_default);
                }
            }


        }
        //屏蔽点击事件
        mBinding.clLetvWindow.setOnTouchListener(interceptTouchListener);
        mBinding.clLetvFullscreen.setOnTouchListener(interceptTouchListener);
    }

    private void setReadTypeToDB() {
        // Only for a logged-in user: updates the stored read-type row for this project and user
        // with the current fragment id and saves it; nothing is written when no row exists. The
        // uid comes from mUserBean set in load.
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        ReadTypeTB videoTypeTB = ReadTypeDaoHelper.getInstance()
                .getVideoTypeTB(mModel.getProjectModel(), String.valueOf(mUserBean.getUid()));
        if (videoTypeTB != null) {
            videoTypeTB.setFragmentId(mModel.getProjectModel().fragmentId);
            ReadTypeDaoHelper.getInstance().addData(videoTypeTB);
        }
    }

    /**
     * 乐播弹窗
     */
    private void showLeboWindow() {
        // Makes sure the picker exists, tells it the orientation, dims the activity window to half
        // alpha, which the picker's dismiss listener restores, and shows it over the fragment's
        // view with the landscape or portrait animation.
        initTvWindow();
        //投屏界面可能是竖屏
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
     * 显示播放控制器
     *
     * @param forceDisplay 为true时播放中也不自动隐藏
     */
    private void showMediaControls(boolean forceDisplay) {
        // Returns early when the host is not visible or the screen is locked, so neither the fade
        // nor the auto-hide happens then.
        if (!isVisible()) {
            return;
        }
        if (mLocked) {
            return;
        }

        if (isFullScreen) {
            // In fullscreen the window's fullscreen flag is cleared so the status bar shows with
            // the controls; hideMediaControls sets it back.
            mFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        isMediaControlVisible = true;


        // 保存状态变更
        int savedState = mediaControlsState.incrementAndGet();

        // 是否已经处在展现中..
        if (mBinding.layoutVideoOverlay.getVisibility() != View.VISIBLE
                || mBinding.layoutVideoOverlay.getAlpha() != 1 || mBinding.progressVideoWindowedMinimized.getVisibility() != View.INVISIBLE
                || mBinding.progressVideoWindowedMinimized.getAlpha() != 0) {
            Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The minimized bar ends INVISIBLE rather than GONE, which is exactly the
                    // value the already-shown check above expects.
                    mBinding.progressVideoWindowedMinimized.setVisibility(View.INVISIBLE);
                    if (isFullScreen) {
                        mBinding.imgLockFullscreen.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            };
            mBinding.layoutVideoOverlay.setVisibility(VISIBLE);
            List<Animator> animators = new ArrayList<>();
            animators.add(ObjectAnimator.ofFloat(mBinding.layoutVideoOverlay,
                    "alpha", mBinding.layoutVideoOverlay.getAlpha(), 1));
            animators.add(ObjectAnimator.ofFloat(mBinding.progressVideoWindowedMinimized,
                    "alpha", mBinding.progressVideoWindowedMinimized.getAlpha(), 0));
            for (Animator animator : animators) {
                animator.setDuration(MEDIA_CONTROL_ANIMATION_DURATION);
                animator.addListener(animatorListener);
                animator.start();
            }
        }

        // Auto-hide is scheduled only while the player is playing, so a paused video keeps its
        // controls; forceDisplay, used while dragging a seek bar, skips it.
        if (!forceDisplay
                && mPlayer != null
                && mPlayer.isPlaying()) {
            mediaControlTimer.schedule(new HideMediaControlsTimerTask(savedState), MEDIA_CONTROL_DISPLAY_DURATION_DURING_PLAYING);
        }
    }

    private void stopProgressMonitor() {
        if (progressMonitorTimer != null) {
            progressMonitorTimer.cancel();
            progressMonitorTimer = null;
        }
    }

    public void bindPause() {
        // Host pause hook: marks the page hidden so playVideo refuses to start, then pauses. Does
        // nothing before load has set the model.
        if (mModel == null) {
            return;
        }
        pageIsHiding = true;
        pausePlayer();
    }

    public void bindPauseMediaPlayer() {
        // Pauses the player only, leaving pageIsHiding, mPauseByUser and the play button as they
        // are.
        if (mModel != null) {
            if (mPlayer != null) {
                mPlayer.pausePlayer();
            }
        }
    }

    public void bindResume() {
        // Host resume hook. It clears the hidden flag, refreshes the title, reapplies the current
        // orientation layout, and resumes only after a home or recent-apps press with the fragment
        // shown and no user pause.
        if (mModel == null) {
            return;
        }
        pageIsHiding = false;
        if (mBinding != null && !TextUtils.isEmpty(mModel.getTitle())) {
            mBinding.txtName.setText(mModel.getTitle());
        }
        toggleFullScreen(isFullScreen);
        LogUtil.i(TAG, "bindResume 1");
        if (mHomeKeyDown && !mFragment.isHidden() && !mPauseByUser) {
            LogUtil.i(TAG, "bindResume 2");
            onResumePlayer();
        }
        // Cleared on every call, so an ordinary resume that was not preceded by a home or
        // recent-apps press never restarts playback.
        mHomeKeyDown = false;
    }

    public void bindResumeMediaPlayer() {
        if (mModel == null && mPlayer == null) {
            return;
        }
        // States 0, 2, 101 and 102 go through onClickPlay(false), which reaches playVideo and
        // starts or restarts playback; any other state goes to onResumePlayer.
        if (mPlayer.getPlayerState() != 0 && mPlayer.getPlayerState() != 2
                && mPlayer.getPlayerState() != 101 && mPlayer.getPlayerState() != 102) {
            onResumePlayer();
        } else {
            onClickPlay(false);
        }
    }

    protected void dismissBrightnessDialog() {
        // Closes the brightness dialog if shown, drops it and shows the controls with auto-hide.
        if (mBrightnessDialog != null && mBrightnessDialog.isShowing()) {
            mBrightnessDialog.dismiss();
            mBrightnessDialog = null;
            showMediaControls(false);
        }
    }

    /**
     * 隐藏前进后退的对话框
     */
    protected void dismissProgressDialog() {
        // Closes the drag-preview dialog and, when not casting, applies the gesture's pending
        // offset through seekRelatively, e.g. 30000 + 12000 = 42000 ms.
        if (mBinding.progressDialog.getVisibility() == VISIBLE) {
            mBinding.progressDialog.setVisibility(GONE);
            //非投屏时拖动结束需要更新位置
            if (mBinding.clLetvWindow.getVisibility() == GONE) {
                seekRelatively(mTrackingProgressPosition);
            }

        }
    }

    protected void dismissVolumeDialog() {
        // Dropping the reference makes the next gesture build a fresh dialog, so it can pick the
        // volume or the brightness icon again.
        if (mVolumeDialog != null && mVolumeDialog.isShowing()) {
            mVolumeDialog.dismiss();
            mVolumeDialog = null;
            showMediaControls(false);
        }
    }

    public boolean getIsFullscreen() {
        return isFullScreen;
    }

    public boolean getPauseByUser() {
        // Read-once: returns the flag and clears it, so a second call returns false until
        // something sets it again.
        if (mPauseByUser) {
            mPauseByUser = false;
            return true;
        } else {
            return false;
        }
    }

    public int getPlayState() {
        // 0 when no player exists yet, otherwise the player's raw state.
        if (mPlayer == null) {
            return 0;

        } else {
            return mPlayer.getPlayerState();
        }
    }

    public int getVideoSessionId() {
        // Returns the player's audio session id only in state 3, and 0 in every other case.
        if (mPlayer != null) {
            if (mPlayer.getPlayerState() == 3) {
                return mPlayer.getAudioSessionId();
            }
        }
        return 0;
    }

    /**
     * 初始化player
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initPlayer() {
        // A missing URL shows a toast and is replaced by an empty string; the player is still
        // created.
        if (TextUtils.isEmpty(mModel.getVideoUrl())) {
            ShowToast.Short(mContext, "视频地址不能为空！");
            mModel.setVideoUrl("");
        }
        mPlayer = new VideoPlayer(mModel.getVideoUrl(), mContext, 2);
        // The state listener and the surface callbacks connect the player to this view; the
        // SurfaceView fills flMediaView and its holder is handed to the player once created.
        mPlayer.setStateChangeListener(new VideoPlayerStateChangeListener());
        SurfaceView surface = new SurfaceView(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surface.setLayoutParams(params);
        mBinding.flMediaView.addView(surface);
        surface.getHolder().addCallback(new SurfaceHolderCallbackHandler());
        surface.setOnTouchListener(new VideoSurfaceTouchListener());
        showMediaControls(false);

    }

    /**
     * 初始化Seekbars
     */
    @SuppressLint("CheckResult")
    public void initSeekBars() {
        // Returns when the host is not visible. The work runs through the activity's
        // runOnUiThread, so cast callbacks can call it from any thread.
        if (!isVisible()) {
            return;
        }
        mFragment.getActivity().runOnUiThread(() -> {
            //读取播放记录
            startPlayPosition = mediaPlayRecorder.getRecordedPosition(mModel.getProjectModel());
            // A recorded position is kept only inside 0..totalDuration-1, e.g. 5000 with a 3000
            // duration falls back to 0; with totalDuration 0 every record becomes 0.
            if (startPlayPosition >= 0 && startPlayPosition < totalDuration) {

            } else {
                startPlayPosition = 0;
            }

            mBinding.progressVideoWindowedMinimized.setMax(totalDuration);
            mBinding.progressVideoWindowedMinimized.setProgress(startPlayPosition);
            mBinding.progressVideoWindowedMinimized.setSecondaryProgress(0);
            //防止最小化时的弹起触摸
            mBinding.progressVideoWindowedMinimized.setOnTouchListener((v, event) -> true);
            mBinding.progressVideoWindowed.setMax(totalDuration);
            mBinding.progressVideoWindowed.setProgress(startPlayPosition);
            mBinding.progressVideoWindowed.setSecondaryProgress(0);
            // The windowed and fullscreen bars get separate listeners, each acting only in its own
            // mode.
            mBinding.progressVideoWindowed.setOnSeekBarChangeListener(new SeekBarChangeListener(false));

            mBinding.progressVideoFullscreen.setMax(totalDuration);
            mBinding.progressVideoFullscreen.setProgress(startPlayPosition);
            mBinding.progressVideoFullscreen.setSecondaryProgress(0);
            mBinding.progressVideoFullscreen.setOnSeekBarChangeListener(new SeekBarChangeListener(true));
            mBinding.tvDurationWindowed.setText(TimeUtils.millsecondsToStr(totalDuration));
            mBinding.tvDurationFullscreen.setText(TimeUtils.millsecondsToStr(totalDuration));
            mBinding.tvProgressWindowed.setText(TimeUtils.millsecondsToStr(startPlayPosition));
            mBinding.tvProgressFullscreen.setText(TimeUtils.millsecondsToStr(startPlayPosition));
        });


    }

    /**
     * 加载
     *
     * @param fragment  video控件所在的界面
     * @param baseModel 视频数据
     */
    public void load(@NonNull Fragment fragment, VideoViewModel baseModel) {
        // Returns without doing anything when the host is not visible, so setOnIVideoViewListener
        // must be called before load.
        if (!isVisible()) {
            return;
        }
        if (baseModel == null) {
            return;
        }
        mFragment = fragment;
        mUserBean = UserService.getInstance().getUserBean();
        mModel = baseModel;
        // The duration in seconds becomes milliseconds, e.g. 600 s gives 600000.
        totalDuration = (int) mModel.getDuration() * 1000;
        initPlayer();
        mediaPlayRecorder = MediaPlayRecorder.getInstance();
        initSeekBars();
        //对应课程的标题
        mBinding.txtName.setText(mModel.getTitle());
        //是否投屏
        setLeboIcon();
        //对应视频的封面
        if (!TextUtils.isEmpty(mModel.getTitleImageUrl())) {

            Picasso.get().load(mModel.getTitleImageUrl()).into(mBinding.ivFirstFrame);
        }

        // The screen stays on from load; later player states clear or add this flag again.
        mFragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 注意有的时候可能会报错 不能直接使用 (AudioManager) getSystemService  可以使用 （AudioManager）getContext().getSystemService
        mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mSeekEndOffset = DensityUtil.dpToPx(getContext(), 50);
        //当前视频未在投屏
        if (TextUtils.isEmpty(mModel.getVideoUrl()) ||
                !mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
            if (mModel.isAutoPlay()) {
                // Auto-play waits 500 ms and checks visibility again before onClickPlay(false),
                // which logs no control event; the SOURCE extra then picks the origin label sent
                // with the play-start event.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isVisible()) {
                            return;
                        }
                        onClickPlay(false);
                    }
                }, 500);
                String source = mFragment.getActivity().getIntent().getStringExtra("SOURCE");

                if (PlayHistoryFragment.class.getSimpleName().equals(source) && mModel.isAutoPlay()) {
                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                        PointHelper.perFormBeforeMediaEnd();
                    }
                    SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(), mVideoViewListener.getOneClass(),
                            getTwoClass(), mModel.getProjectModel().albumId == 0 ? null : StringUtil.makeSafe(mModel.getProjectModel().albumId), "播放历史", mModel.getAlbumName());
                } else if (AlbumDownloadMainActivity.class.getSimpleName().equals(source) && mModel.isAutoPlay()) {
                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                        PointHelper.perFormBeforeMediaEnd();
                    }
                    SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(), mVideoViewListener.getOneClass(),
                            getTwoClass(), mModel.getProjectModel().albumId == 0 ? null : StringUtil.makeSafe(mModel.getProjectModel().albumId), "下载", mModel.getAlbumName());

                } else if ("FROM_ALBUM_DETAIL".equals(source) && mModel.isAutoPlay()) {
                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                        PointHelper.perFormBeforeMediaEnd();
                    }
                    SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(), mVideoViewListener.getOneClass(),
                            getTwoClass(), mModel.getProjectModel().albumId == 0 ? null : StringUtil.makeSafe(mModel.getProjectModel().albumId), "列表:课程页", mModel.getAlbumName());
                }
            }
        } else {
            mBinding.clLetvWindow.setVisibility(View.VISIBLE);
            mBinding.clLetvFullscreen.setVisibility(View.VISIBLE);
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
        }


    }

    /**
     * 点击播放
     *
     * @param isClickPlayer 是否由播放按钮点击触发
     */
    public void onClickPlay(boolean isClickPlayer) {
        // Ignored while this video is being cast, so a tap cannot start local playback alongside
        // the TV.
        if (mModel != null && !TextUtils.isEmpty(mModel.getVideoUrl()) && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
            return;
        }
        // A button click logs a control-end event when the player is in state 3 and a
        // control-start event otherwise; playVideo(true) then does the actual toggle.
        if (isClickPlayer && mPlayer != null && mModel != null) {
            if (mPlayer.getPlayerState() == 3) {
                SensorDataWrapper.controlPlayEnd(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(), mVideoViewListener.getOneClass(),
                        getTwoClass(), StringUtil.makeSafe(mModel.getProjectModel().albumId), "详情页-控件");
            } else {
                if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                    PointHelper.perFormBeforeMediaEnd();
                }

                SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(), mVideoViewListener.getOneClass(),
                        getTwoClass(), mModel.getProjectModel().albumId == 0 ? null : StringUtil.makeSafe(mModel.getProjectModel().albumId), "详情页-控件", mModel.getAlbumName());
            }
        }
        playVideo(true);


    }

    public void onResumePlayer() {
        // Resumes only from states 2 or 102; any other state is left as it is.
        if (mPlayer != null &&
                (mPlayer.getPlayerState() == 2
                        || mPlayer.getPlayerState() == 102)) {
            mPlayer.resumePlayer();
        }

    }

    /**
     * Pause the video.
     */

    public void pausePlayer() {
        // Pauses only if playing and clears mPauseByUser, because this pause comes from the page.
        // The button then shows replay after completion or start otherwise, and keep-screen-on is
        // turned off.
        if (null == mPlayer) {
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

    /**
     * 记录播放埋点
     */

    public Observable<Integer> recordUBT(int lastPlayPosition, int playPosition, int eventType, boolean isException, boolean isOtherApp) {
        // Converts millisecond positions to seconds and stores a play-time record through
        // UBTRecordToDBUtils, returning its Observable. -1 marks an absent position, and values up
        // to 1000 ms count as 0 s, e.g. 45600 gives 45.6 and 800 gives 0.
        double tempLastPlayTime = lastPlayPosition;
        double tempPlayTime = playPosition;
        if (lastPlayPosition != -1) {
            tempLastPlayTime = lastPlayPosition > 1000 ? (double) lastPlayPosition * 0.001 : 0;
        } else {
            // With no last position and a play position of 0 or less nothing is recorded and null
            // is returned, so callers must allow a null result.
            if (playPosition <= 0) {
                return null;
            }
        }
        if (playPosition != -1) {
            tempPlayTime = playPosition > 1000 ? (double) playPosition * 0.001 : 0;
        }
        // Resource kind: 2 for an album item, 1 otherwise, and 3 whenever a resourceId is present.
        int eventResouseId = mModel.getProjectModel().albumId > 0 ? 2 : 1;
        if (StringUtil.isNotEmpty(mModel.getProjectModel().resourceId)) {
            eventResouseId = 3;
        }
        long startSysTime = 0;
        String resourceId = null;
        long duration = mModel.getDuration();
        // Falls back to the player's duration in milliseconds turned into whole seconds, e.g.
        // 125900 becomes 125.
        if (duration <= 0 && mPlayer != null) {
            duration = mPlayer.getDuration();
            duration = duration > 1000 ? (long) ((double) duration * 0.001) : 0;
        }

        // Event 0, sent when the player enters state 3 or 103, saves the start offset and system
        // time for this program so later events can report the span.
        if (eventType == 0) {

            if (mModel.getProjectModel().programId > 0) {
                resourceId = StringUtil.makeSafe(mModel.getProjectModel().programId);
            }
            PointHelper.saveStartTimeAndSysTime(mContext, resourceId, (int) tempLastPlayTime, TimeUtils.getSystemTime(mContext));
            PointHelper.setAudioPlaying(mContext, resourceId, true);
        } else {
            // Other events read the saved start offset and time for this program; without a
            // positive programId those stay 0 and the ids stay null.
            long startTime = 0;
            String eventId = null;
            if (mModel.getProjectModel().programId > 0) {
                eventId = StringUtil.makeSafe(mModel.getProjectModel().programId);
                startTime = PointHelper.getStartTime(mContext, StringUtil.makeSafe(mModel.getProjectModel().programId));
                startSysTime = PointHelper.getStartSysTime(mContext, StringUtil.makeSafe(mModel.getProjectModel().programId));
            }
            String areaFirst = null;
            if (mModel.getProjectModel().programId > 0) {
                areaFirst = mVideoViewListener.getOneClass();
                resourceId = StringUtil.makeSafe(mModel.getProjectModel().programId);
            }

            long endSysTime = TimeUtils.getSystemTime(mContext);
            // isException is true for state 101 and isOtherApp for state 102; both report with a
            // fixed label instead of the event type and mark audio as stopped.
            if (isException) {
                SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"),
                        PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType),
                        "异常暂停", mModel.getTitle(), resourceId, areaFirst, null, mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, StringUtil.makeSafe(startTime),
                        StringUtil.makeSafe((int) tempPlayTime), false, StringUtil.makeSafe(startSysTime), StringUtil.makeSafe(endSysTime));
                PointHelper.setAudioPlaying(mContext, eventId, false);
            } else if (isOtherApp) {
                SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"),
                        PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType),
                        "权限被强占", mModel.getTitle(), resourceId, areaFirst, null, mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, StringUtil.makeSafe(startTime),
                        StringUtil.makeSafe((int) tempPlayTime), false, StringUtil.makeSafe(startSysTime), StringUtil.makeSafe(endSysTime));
                PointHelper.setAudioPlaying(mContext, eventId, false);
            } else if (5 == eventType) {
                // 拖动进度：上报拖动前的位置，并以拖动后的位置重新计时
                SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"),
                        PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType),
                        PointHelper.getSensorEventTypeByUbt(eventType), mModel.getTitle(), resourceId, areaFirst, null, mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                        StringUtil.makeSafe(startTime), StringUtil.makeSafe((int) tempLastPlayTime), false,
                        StringUtil.makeSafe(startSysTime), StringUtil.makeSafe(endSysTime));
                // The seek target becomes the new start, so the next event measures from after the
                // jump.
                PointHelper.saveStartTimeAndSysTime(mContext, eventId, (int) tempPlayTime, TimeUtils.getSystemTime(mContext));
            } else if (6 == eventType) {
                // Event 6, the tick checkpoint, only saves the stop offset and time and reports
                // nothing.
                PointHelper.saveStopTimeAndSysTime(mContext, eventId, (int) tempPlayTime, endSysTime);
            } else {
                SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"),
                        PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType),
                        PointHelper.getSensorEventTypeByUbt(eventType), mModel.getTitle(), resourceId, areaFirst, null, mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                        StringUtil.makeSafe(startTime), StringUtil.makeSafe((int) tempPlayTime), false, StringUtil.makeSafe(startSysTime), StringUtil.makeSafe(endSysTime));
                PointHelper.setAudioPlaying(mContext, eventId, false);
            }
        }
        return UBTRecordToDBUtils.addAudioPlayRecordToDB(mContext, "pvt",
                eventResouseId,
                mModel.getProjectModel().bookId,
                mModel.getProjectModel().fragmentId,
                mModel.getProjectModel().programId,
                mModel.getProjectModel().albumId,
                (int) tempLastPlayTime,
                (int) tempPlayTime,
                eventType,
                2,
                (int) duration,
                mModel.getProjectModel().resourceId,
                mModel.getClassifyId(),
                mModel.getTitle(),
                mModel.getProjectModel().projectType);
    }

    /**
     * 释放视频
     */
    public void releaseView() {
        // Tears down in a fixed order: receiver, callback references, call-state listener, player
        // and timers, then fragment and context, then the binding. After this, cast callbacks see
        // a null context in isTVInvalid and return.
        if (mHomeWatcherReceiver != null) {
            mContext.unregisterReceiver(mHomeWatcherReceiver);
        }
        if (mSlectListener != null) {
            mSlectListener = null;
        }
        if (mVideoViewListener != null) {
            mVideoViewListener = null;
        }
        // Runs before mContext is cleared below, because unmonitorPhoneState returns early without
        // a context.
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

    }

    public void setOnIVideoViewListener(OnIVideoViewListener ivideoViewListener) {
        // Must be called before load, because load returns early when isVisible finds no listener.
        mVideoViewListener = ivideoViewListener;
    }

    public void setPageIsHiding(boolean isHiding) {
        // Same flag that bindPause sets and bindResume clears; while true playVideo does nothing.
        this.pageIsHiding = isHiding;
    }

    /**
     * 视频触摸事件
     */
    public class VideoSurfaceTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Gestures are scaled by the screen size rather than the view size, in both modes.
            float eventX = event.getX();
            float eventY = event.getY();
            long eventDownTimestamp = event.getDownTime();
            int playerWidth = SystemUtil.getScreenWidth(getContext());
            int playerHeight = SystemUtil.getScreenHeight(getContext());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 手指移动的时候，遮罩窗口是不需要消失的
                    mTouchingProgressBar = true;
                    // 保存鼠标按下的坐标
                    mDownX = eventX;
                    mDownY = eventY;
                    mMoveY = 0;
                    mChangeVolume = false;
                    mChangePosition = false;
                    mShowVKey = false;
                    mBrightness = false;
                    mFirstTouch = true;
                    // A down within 500 ms of the last recorded down toggles playback unless
                    // locked. The toggling down does not update mLastDownTime, so a third quick
                    // tap measured from the first one can toggle again.
                    if (eventDownTimestamp - mLastDownTime <= 500 && !mLocked) {
                        UBT.videoPlayStatusClick(mPlayer != null && mPlayer.getPlayerState() == 3, mModel.getProjectModel().fragmentId);
                        onClickPlay(false);
                    } else {
                        mLastDownTime = eventDownTimestamp;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float distanceX = eventX - mDownX;
                    float distanceY = eventY - mDownY;
                    float absDistanceX = Math.abs(distanceX);
                    float absDistanceY = Math.abs(distanceY);
                    float mThresholdFor100Progress = totalDuration;
                    float mGestureFullVolumeDistance = playerHeight;
                    float mGestureFullBrightnessDistance = playerHeight;
                    //没有上锁
                    if (!mLocked) {
                        // The gesture kind is fixed on the first move beyond 40 px. A horizontal
                        // distance of 40 px or more means seek even if the vertical one is larger;
                        // otherwise it is brightness on the left half, decided once, or volume.
                        // Starting within mSeekEndOffset of the right or bottom edge sets
                        // mShowVKey instead.
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            if (absDistanceX > THRESHOLE || absDistanceY > THRESHOLE) {
                                if (absDistanceX >= THRESHOLE) {
                                    // Seeking is allowed in fullscreen at any time, in windowed
                                    // mode only while the player is playing.
                                    boolean canSeek = isFullScreen || mPlayer.isPlaying();
                                    if ((Math.abs(playerWidth - mDownX) > mSeekEndOffset) && canSeek) {
                                        mChangePosition = true;
                                    } else {
                                        mShowVKey = true;
                                    }
                                } else {
                                    boolean showVolume = (Math.abs(playerHeight - mDownY) > mSeekEndOffset);
                                    if (mFirstTouch) {
                                        mBrightness = mDownX < playerWidth * 0.5f && showVolume;
                                        mFirstTouch = false;
                                    }
                                    if (!mBrightness) {
                                        mChangeVolume = showVolume;
                                        mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                    }
                                    mShowVKey = !showVolume;
                                }
                            }
                        }

                        if (mChangePosition) {
                            // 前进后退功能
                            mTrackingProgressPosition = (int) (mCurrentPosition + mThresholdFor100Progress * distanceX / playerWidth);
                            if (mTrackingProgressPosition > mThresholdFor100Progress) {
                                mTrackingProgressPosition = (int) mThresholdFor100Progress;
                            } else if (mTrackingProgressPosition <= 0) {
                                mTrackingProgressPosition = 0;
                            }

                            mTrackingProgressPosition = mTrackingProgressPosition - mCurrentPosition;
                            int startTime = mCurrentPosition + mTrackingProgressPosition;
                            showProgressDialog(distanceX, TimeUtils.millsecondsToStr(startTime),
                                    TimeUtils.millsecondsToStr((int) mThresholdFor100Progress),
                                    TimeUtils.millSecondsToChineseStr(Math.abs(mTrackingProgressPosition)));
                        } else if (!mChangePosition && mChangeVolume) {
                            // Upward drag is positive. Change equals max volume times 3 times drag
                            // over screen height, so a third of the height spans the whole range:
                            // max 15, height 1800, drag -300 gives 13500/1800 = 7 steps.
                            float mGestureTotalVolume = -distanceY;
                            int Max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                            mGestureTotalVolume = Max * mGestureTotalVolume * 3 / mGestureFullVolumeDistance;
                            int resultVolume = mGestureDownVolume + (int) mGestureTotalVolume;
                            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, resultVolume, 0);
                            // The dialog shows the start volume percent plus the drag percent; the
                            // ProgressBar caps the display at its max of 100.
                            showVolumeDialog((int) (mGestureDownVolume * 100 / Max + -distanceY * 3 * 100 / mGestureFullVolumeDistance), -1);
                        } else if (!mChangePosition && mBrightness) {
                            // Brightness steps only after more than 40 px, then mDownY is moved so
                            // each step adds just the new distance: 180 px up on an 1800 px screen
                            // adds 0.1.
                            if (Math.abs(distanceY) > THRESHOLE) {
                                onBrightnessSlide(-distanceY / mGestureFullBrightnessDistance);
                                mDownY = eventY;
                            }
                        }
                    } else {
                        // While locked, a move shows the unlock button and schedules hiding it
                        // after 3 s.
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
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // 手指松开后，恢复遮罩窗口的消失
                    mTouchingProgressBar = false;
                    dismissProgressDialog();
                    dismissVolumeDialog();
                    dismissBrightnessDialog();
                    if (!isFullScreen) {
                        if (isMediaControlVisible && !mChangePosition) {
                            hideMediaControls();
                        } else {
                            showMediaControls(false);
                        }
                    } else if (!mShowVKey) {
                        if (isMediaControlVisible && !mChangePosition) {
                            hideMediaControls();
                        } else {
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
            // Consumes every event, so the surface keeps receiving the move and up events of each
            // gesture.
            return true;
        }
    }

    // 显示拖动进度的对话框
    private void showProgressDialog(float deltaX, String newPosition, String duration, String deltaTime) {
        // deltaX only sets the direction: positive shows the forward text and icon, anything else
        // the backward ones. The new position also goes to both elapsed-time labels so they follow
        // the drag.
        if ((mBinding.progressDialog.getVisibility() == View.GONE)) {
            mBinding.progressDialog.setVisibility(View.VISIBLE);
        }
        mBinding.tvProgress.setText(newPosition);
        mBinding.tvDuration.setText(duration);
        mBinding.txtPlayer.setText(String.format("%s%s", (deltaX > 0 ? "前进" : "后退"), deltaTime));
        mBinding.imgPlayerFf.setVisibility(deltaX > 0 ? View.VISIBLE : View.GONE);
        mBinding.imgPlayerRew.setVisibility(deltaX > 0 ? View.GONE : View.VISIBLE);
        //全屏

        mBinding.tvProgressWindowed.setText(newPosition);
        mBinding.tvProgressFullscreen.setText(newPosition);
    }

    /**
     * 显示全屏教程
     */
    private void showTutAudio() {
        // Shows the fullscreen tutorial once: the config flag is set as soon as it is shown, so
        // later fullscreen entries skip it. It pauses playback and hides after 5 s or on a tap.
        Boolean isHide = AppConfigManager.getInstance().getBoolean("VIDEO_TUTORIAL_VIEWED", false);
        if (isHide) {
            return;
        }
        mBinding.layoutTutorial.removeAllViews();
        mBinding.layoutTutorial.setVisibility(View.VISIBLE);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.tut_video_fullscreen, mBinding.layoutTutorial);
        inflate.setVisibility(View.VISIBLE);
        mBinding.layoutTutorial.setVisibility(View.VISIBLE);
        AppConfigManager.getInstance().setConfig("VIDEO_TUTORIAL_VIEWED", true);
        //暂停播放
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
        if (null == activity) {
            return;
        }
        activity.findViewById(R.id.layout_tut_video).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBinding.layoutTutorial != null) {
                    mBinding.layoutTutorial.setVisibility(View.GONE);
                }
            }
        });

    }

    private void showVolumeDialog(int newValue, int drawableLevel) {
        // Built once with a custom icon unless drawableLevel is -1. The window flags make it
        // non-focusable and non-touchable, so touches keep reaching the video surface while it
        // shows; newValue is a 0..100 percent.
        if (mVolumeDialog == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.video_volume_dialog, null);
            if (drawableLevel != -1) {
                ((AppCompatImageView) view.findViewById(R.id.icon)).setImageResource(
                        drawableLevel);
            }
            mDialogVolumeProgressBar = view.findViewById(R.id.volume_progressbar);
            mDialogVolumeProgressBar.setMax(100);

            mVolumeDialog = new Dialog(getContext(), R.style.video_style_dialog_progress);
            mVolumeDialog.setContentView(view);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mVolumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }
        mDialogVolumeProgressBar.setProgress(newValue);
    }

    public void startProgressMonitor() {
        // Cancels any previous ticker first, so only one runs, then ticks every 1000 ms from now.
        stopProgressMonitor();
        progressMonitorTimer = new Timer();
        progressMonitorTimer.schedule(new TimerTask() {

            // Built when the task is created, so it binds to the calling thread's looper; the
            // Timer thread only sends it an empty message and the view work runs on that looper.
            private final Handler playerHandler = new PlayerMessageHandler();

            @Override
            public void run() {
                if (mPlayer != null &&
                        mPlayer.isPrepared()) {
                    this.playerHandler.sendEmptyMessage(0);
                }
            }
        }, 0, 1000);
    }

    /**
     * 是否全屏
     *
     * @param isFullScreen
     */

    @SuppressLint("SourceLockedOrientationActivity")
    public void toggleFullScreen(boolean isFullScreen) {
        // Sets orientation, window flags and layout for the mode, shows the controls and tells the
        // host; bindResume also calls it with the current value to reapply the layout.
        this.isFullScreen = isFullScreen;
        if (isFullScreen) {
            ((AppCompatActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Window window = ((AppCompatActivity) mContext).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            int windowWidth = SystemUtil.getScreenWidth(mContext);
            int windowHeight = SystemUtil.getScreenHeight(mContext);
            // Landscape size: the short side minus 2 dp. Screens of at least 16:9 fit to height,
            // others to width: 2400x1080 with 2 dp = 6 px gives 1074 high and 1909 wide; 1600x1200
            // gives 1600 wide and 900 high.
            int longCorner = windowWidth > windowHeight ? windowWidth : windowHeight;
            int shortCorner = windowWidth > windowHeight ? windowHeight : windowWidth;
            shortCorner = shortCorner - DensityUtil.dpToPx(mContext, 2);
            int width = 0;
            int height = 0;
            // 屏幕比例不小于 16:9 时以高度为基准
            if (ratioBasisHeight(longCorner, shortCorner)) {
                width = shortCorner * 16 / 9;
                height = shortCorner;
            } else {
                width = longCorner;
                height = width * 9 / 16;
            }
            FrameLayout.LayoutParams videoRootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mBinding.videoRoot.setLayoutParams(videoRootParams);
            mBinding.videoRoot.setBackgroundColor(Color.BLACK);
            RelativeLayout.LayoutParams videoRoot2Params = new RelativeLayout.LayoutParams(width, height);
            videoRoot2Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mBinding.layoutVideoPlayer.setLayoutParams(videoRoot2Params);
            mBinding.layoutVideoOverlayWindowed.setVisibility(View.GONE);
            mBinding.progressVideoWindowed.setVisibility(View.GONE);
            mBinding.layoutVideoOverlayFullscreen.setVisibility(View.VISIBLE);
            // The tutorial check runs on every fullscreen entry, and when it shows it pauses
            // playback.
            showTutAudio();


            if (isMediaControlVisible) {
                mBinding.imgLockFullscreen.setVisibility(View.VISIBLE);
            }
        } else {
            ((AppCompatActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Window window = ((AppCompatActivity) mContext).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(lp);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // 竖屏不能上锁
            onClickOpenLock();
            int windowWidth = SystemUtil.getScreenWidth(mContext);
            //竖屏时宽度应该是最小宽度
            int windowHeight = SystemUtil.getScreenHeight(mContext);
            // Portrait video takes the short side as its width at 16:9, e.g. 1080 wide gives 607
            // high.
            int shortCorner = Math.min(windowHeight, windowWidth);
            int width = shortCorner;
            int height = width * 9 / 16;
            FrameLayout.LayoutParams videoRootParams = new FrameLayout.LayoutParams(width, height);
            mBinding.videoRoot.setLayoutParams(videoRootParams);
            mBinding.videoRoot.setBackgroundColor(Color.WHITE);
            RelativeLayout.LayoutParams videoRoot2Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoRoot2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mBinding.layoutVideoPlayer.setLayoutParams(videoRoot2Params);
            mBinding.layoutVideoOverlayWindowed.setVisibility(View.VISIBLE);
            mBinding.progressVideoWindowed.setVisibility(View.VISIBLE);
            mBinding.layoutVideoOverlayFullscreen.setVisibility(View.GONE);

            mBinding.imgLockFullscreen.setVisibility(View.GONE);
        }
        showMediaControls(false);
        if (mVideoViewListener != null) {
            mVideoViewListener.onNotifyFullScreenStateChanged(isFullScreen);
        }

    }

    //*********************************播放器状态监听**********************************

    private final class VideoPlayerStateChangeListener implements MediaPlayerWrapper.StateChangeListener {
        @Override
        public void onStateChanged(int state) {
            // Turns each raw player state into UI, keep-screen-on, saved positions and play-time
            // events, then tells the host and shows the controls. The whole body is inside one
            // try, so an exception in a branch also skips the host notification.
            LogUtil.i(TAG, "当前状态: " + state);
            // Moving to any state other than 2 or 102 drops the phone-call pause mark, so the idle
            // callback will not resume a video that changed state on its own.
            if (isPausedByPhoneCall && state != 2 && state != 102) {
                isPausedByPhoneCall = false;
            }
            mVideoComplented = false;
            try {
                switch (state) {
                    // States 0 and 101 clear keep-screen-on, log event 1 with 101 as an exception,
                    // show the start icon and first frame, stop the ticker and save the end point
                    // and position. State 0 then calls onResumePlayer.
                    case 0:
                    case 101:
                        if (mFragment != null && mFragment.getActivity() != null) {
                            mFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        recordUBT(-1, mPlayer.getCurrentPosition(), 1, state == 101, false);
                        LogUtil.i("FanDeng_Play", "VideoPlayerStateChangeListener-->STOPPED:" + mPlayer
                                .getCurrentPosition() + "|id:" + mModel.getProjectModel().fragmentId);
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        mBinding.ivFirstFrame.setVisibility(View.VISIBLE);
                        stopProgressMonitor();
                        if (mPlayer.isPrepared()) {
                            int currentPosition = mPlayer.getCurrentPosition();
                            if (currentPosition > 0 && totalDuration > 0
                                    && totalDuration - currentPosition > 5000) {
                                mediaPlayRecorder.onPlayingEnd(mModel.getProjectModel().fragmentId,
                                        mPlayer.getCurrentPosition(),
                                        totalDuration, false);
                            } else {
                                mediaPlayRecorder.onPlayingEnd(mModel.getProjectModel().fragmentId,
                                        mPlayer.getCurrentPosition(), totalDuration, state == 4);
                            }
                            mediaPlayRecorder.recordPlayedPosition(currentPosition, mModel.getProjectModel());
                        }
                        if (0 == state) {
                            onResumePlayer();
                        }
                        break;
                    // States 3 and 103 keep the screen on, publish ids to the network receiver,
                    // log event 0 as the start, count the play, start the 1 s ticker and hide the
                    // first frame.
                    case 3:
                    case 103:
                        if (mFragment != null && mFragment.getActivity() != null) {
                            mFragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId,
                                mModel.getProjectModel().fragmentId,
                                mModel.getProjectModel().projectType);
                        recordUBT(mPlayer.getCurrentPosition(), -1, 0, false, false);
                        UBT.albumPlayCount(mModel.getProjectModel().albumId, mModel.getProjectModel().programId, mModel.getProjectModel().fragmentId);
                        startProgressMonitor();
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }

                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_pause);
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        mBinding.ivFirstFrame.setVisibility(View.GONE);
                        break;
                    // States 2 and 102 do the same work as the stopped case but leave the first
                    // frame hidden; 102 is logged as taken by another app and then onResumePlayer
                    // tries to resume.
                    case 2:
                    case 102:
                        if (mFragment != null && mFragment.getActivity() != null) {
                            mFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        recordUBT(-1, mPlayer.getCurrentPosition(), 1, false, state == 102);
                        LogUtil.i("FanDeng_Play", "VideoPlayerStateChangeListener-->STOPPED:" + mPlayer
                                .getCurrentPosition() + "|id:" + mModel.getProjectModel().fragmentId);
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        stopProgressMonitor();
                        if (mPlayer.isPrepared()) {
                            int newPosition = mPlayer.getCurrentPosition();
                            if (newPosition > 0 && totalDuration > 0
                                    && totalDuration - newPosition > 5000) {
                                mediaPlayRecorder.onPlayingEnd(mModel.getProjectModel().fragmentId,
                                        mPlayer.getCurrentPosition(),
                                        totalDuration, false);
                            } else {
                                mediaPlayRecorder.onPlayingEnd(mModel.getProjectModel().fragmentId,
                                        mPlayer.getCurrentPosition(), totalDuration, state == 4);
                            }
                            mediaPlayRecorder.recordPlayedPosition(newPosition, mModel.getProjectModel());
                        }

                        if (102 == state) {
                            onResumePlayer();
                        }
                        break;
                    // State 4 logs event 2 and closes the drag preview. Within 5 s of the player's
                    // duration the position is saved, the video marked complete and the replay
                    // icon shown, e.g. 598000 of 600000 ms.
                    case 4:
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
                            int newPosition = mPlayer.getCurrentPosition();
                            if ((newPosition) > 0 && mPlayer.getDuration() > 0 &&
                                    (mPlayer.getDuration() - newPosition) < 5000) {
                                mediaPlayRecorder.recordPlayedPosition(newPosition, mModel.getProjectModel());
                                mVideoComplented = true;
                                mBinding.btnPlay.setImageResource(R.mipmap.icon_replay);
                            } else {
                                mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                            }
                            mediaPlayRecorder.onPlayingEnd(mModel.getProjectModel().fragmentId,
                                    mPlayer.getCurrentPosition(),
                                    totalDuration, mVideoComplented);

                        }
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        showMediaControls(false);
                        // Find-type projects reset the saved position to 0, so they start over
                        // next time, and fullscreen is left after completion.
                        if (mModel.getProjectModel().projectType == ProjectResourceHelper.ProjectTypeValue.FIND) {
                            mediaPlayRecorder.recordPlayedPosition(0, mModel.getProjectModel());
                        }
                        if (isFullScreen) {
                            toggleFullScreen(false);
                        }
                        break;
                    case 1:
                        // State 1 shows the loading animation and hides the play button while the
                        // first frame stays visible.
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(VISIBLE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).start();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_pause);
                        mBinding.btnPlay.setVisibility(GONE);
                        mBinding.ivFirstFrame.setVisibility(View.VISIBLE);
                        break;
                }
                if (mModel != null && mVideoViewListener != null) {
                    mVideoViewListener.onVideoPlayStatePoint(state, mPlayer);
                }
                //播放器的状态中有等待和缓冲状态
                showMediaControls(false);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
//********************************************************************************************

    /**
     * Surface拦截对象
     */


    private class SurfaceHolderCallbackHandler implements SurfaceHolder.Callback2 {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (holder == null) {
                return;
            }
            // Sizes the surface buffer to the new size and hands the holder to the player again.
            holder.setFixedSize(width, height);
            mPlayer.setVideoDisplaySurface(holder);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {

            try {
                // Attaches the new surface to the player; an exception here is dropped.
                mPlayer.setVideoDisplaySurface(holder);
            } catch (Exception e) {
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Detaches the surface from the player as it goes away.
            if (mPlayer != null && mPlayer != null) {
                mPlayer.setVideoDisplaySurface(null);
            }
        }

        @Override
        public void surfaceRedrawNeeded(SurfaceHolder holder) {
            // Hands the holder to the player again when a redraw is requested.
            if (holder == null) {
                return;
            }
            mPlayer.setVideoDisplaySurface(holder);
        }
    }

    /**
     * 隐藏控制按钮
     */

    private class HideMediaControlsTimerTask extends TimerTask {
        /**
         * Generation value saved when the task was scheduled. The Timer thread compares it with
         * the current counter and hides the controls on the UI thread only if they match.
         */
        private final int mState;

        private HideMediaControlsTimerTask(int state) {
            this.mState = state;
        }

        @Override
        public void run() {
            if (ProgramVideoContentDetailView.this.mediaControlsState.get() != this.mState) {
                return;
            }
            ((AppCompatActivity) mContext).runOnUiThread(() -> hideMediaControls());
        }
    }


    /**
     * 播放进度监听
     */

    private class PlayerMessageHandler extends Handler {
        /**
         * Player position at the previous tick; an unchanged position is taken as stalled and
         * shows the loading spinner.
         */
        private int lastNotifiedPosition;

        @Override
        public void handleMessage(Message msg) {
            if (mPlayer == null || !mPlayer.isPrepared()) {
                return;
            }
            // The bars are refreshed only when the duration is known.
            if (totalDuration > 0) {
                try {
                    updateProgressDisplays(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int position = mPlayer.getCurrentPosition();
            if (this.lastNotifiedPosition == position) {
                //网络不好
                mBinding.ivLoading.setVisibility(VISIBLE);
                ((AnimationDrawable) mBinding.ivLoading.getDrawable()).start();
                mBinding.btnPlay.setVisibility(GONE);
            } else {
                //网络通畅
                mBinding.ivLoading.setVisibility(GONE);
                ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                mBinding.btnPlay.setVisibility(VISIBLE);
            }
            this.lastNotifiedPosition = position;
            //存储当前播放位置
            mCurrentPosition = position;
            // Whole seconds by truncation; a multiple of 5 logs event 6, e.g. 10200 ms gives 10
            // and logs, 11200 gives 11 and does not.
            if (position != 0) {
                int ok1 = (int) ((double) position * 0.001);
                if (ok1 % 5 == 0) {
                    LogUtil.i("FanDeng_Play", "PlayerMessageHandler-->:" + mPlayer.getCurrentPosition() + "|id:" + mModel.getProjectModel().fragmentId);
                    recordUBT(-1, position, 6, false, false);
                }
            }
        }
    }

    private void unmonitorPhoneState() {
        // Removes the call-state listener; it needs the context, so releaseView calls it before
        // clearing mContext.
        if (null == mContext) {
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(videoPlayPhoneListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * 更新进度显示
     */
    private void updateProgressDisplays(Integer position) throws Exception {
        int currentPosition = mPlayer.getCurrentPosition();
        int bufferPosition = mPlayer.getBufferingPosition();
        // Shown position is the explicit argument, else the active seek bar drag, else the
        // player's position; the buffered position becomes secondary progress on all three bars.
        currentPosition = null != position ? position : ((trackingProgress >= 0 ? trackingProgress : currentPosition));
        //小窗口
        mBinding.progressVideoWindowed.setMax(totalDuration);
        mBinding.progressVideoWindowed.setProgress(currentPosition);
        mBinding.progressVideoWindowed.setSecondaryProgress(bufferPosition);
        mBinding.progressVideoWindowedMinimized.setMax(totalDuration);
        mBinding.progressVideoWindowedMinimized.setProgress(currentPosition);
        mBinding.progressVideoWindowedMinimized.setSecondaryProgress(bufferPosition);
        //大窗口
        mBinding.progressVideoFullscreen.setMax(totalDuration);
        mBinding.progressVideoFullscreen.setProgress(currentPosition);
        mBinding.progressVideoFullscreen.setSecondaryProgress(bufferPosition);
        //时间格式统一
        mBinding.tvDurationWindowed.setText(TimeUtils.millsecondsToStr(totalDuration));
        mBinding.tvDurationFullscreen.setText(TimeUtils.millsecondsToStr(totalDuration));
        mBinding.tvProgressWindowed.setText(TimeUtils.millsecondsToStr(currentPosition));
        mBinding.tvProgressFullscreen.setText(TimeUtils.millsecondsToStr(currentPosition));
        //保存播放记录
        mediaPlayRecorder.recordPlayedPosition(currentPosition, mModel.getProjectModel());

    }

    /**
     * One instance per seek bar, each ignoring events unless its mode matches isFullScreen, so
     * only the bar of the current mode drives seeking.
     */
    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        private final boolean mFullscreen;
        private int startTime = 0;

        public SeekBarChangeListener(boolean fullscreen) {
            this.mFullscreen = fullscreen;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
            //只处理当前模式下的进度条
            if (mFullscreen != isFullScreen) {
                return;
            }
            // User drags update trackingProgress and show the preview with the signed distance
            // from mCurrentPosition, e.g. 90000 - 60000 = +30000 shows forward 30 s.
            if (fromUser) {
                trackingProgress = position;
                int progressMove = trackingProgress - mCurrentPosition;
                showProgressDialog(progressMove,
                        TimeUtils.millsecondsToStr(trackingProgress),
                        TimeUtils.millsecondsToStr(totalDuration),
                        TimeUtils.millSecondsToChineseStr(Math.abs(progressMove)));
            } else if (trackingProgress >= 0) {
                trackingProgress = -1;
                dismissProgressDialog();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //只处理当前模式下的进度条
            if (mFullscreen != isFullScreen) {
                return;
            }
            // startTime keeps where the drag began, for the seek event logged on release.
            startTime = seekBar.getProgress();
            trackingProgress = seekBar.getProgress();
            showMediaControls(true);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //只处理当前模式下的进度条
            if (mFullscreen != isFullScreen) {
                return;
            }
            // Logs event 5 from start to end, saves the new position and clears the drag. In state
            // 3 the player seeks; otherwise the position is stored for the next start and sent to
            // the cast in seconds.
            recordUBT(startTime, seekBar.getProgress(), 5, false, false);
            mediaPlayRecorder.recordPlayedPosition(seekBar.getProgress(), mModel.getProjectModel());
            trackingProgress = -1;
            if (mPlayer != null && mPlayer.getPlayerState() == 3) {
                mPlayer.seekTo(seekBar.getProgress());
            } else {
                startPlayPosition = seekBar.getProgress();
                LelinkHelper.getInstance().seekTo(startPlayPosition / 1000);
            }
            if (mBinding.progressDialog != null && mBinding.progressDialog.getVisibility() == VISIBLE) {
                mBinding.progressDialog.setVisibility(View.GONE);

            }
            showMediaControls(false);
        }
    }
}
