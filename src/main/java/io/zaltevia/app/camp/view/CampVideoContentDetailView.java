/*
 * Hosts a VideoPlayer on a SurfaceView and wraps it in a play button, a loading spinner, a
 * first-frame cover, two progress bars, a seek preview panel and a fading control overlay. load()
 * stores the activity and model, converts the duration to milliseconds, builds the player and seek
 * bars, and can autoplay. Button clicks and surface double taps go through onClickPlay, which may
 * ask about mobile data, to playVideo, which plays, resumes or pauses by player state. State
 * changes drive the UI and a one-second poll that redraws progress. A shared counter cancels stale
 * auto-hides, and releaseView undoes init's registrations.
 */
package io.zaltevia.app.camp.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;

import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;

import io.zaltevia.app.camp.R;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.lib.basic.detail.base.model.VideoViewModel;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.MediaPlayerWrapper;
import io.zaltevia.lib.basic.media.VideoPlayer;
import io.zaltevia.lib.basic.presenter.CommonPresenter;
import io.zaltevia.lib.basic.service.AudioService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 小课内容视频组件
 */
public class CampVideoContentDetailView extends RelativeLayout {

    /**
     * Log日志打印标签
     */
    public static final String TAG = "BookVideoContent";
    /**
     * 最小的滑动距离
     */
    public static final int THRESHOLE = 40;
    /**
     * 状态：播放中
     */
    public static final String STATE_PLAYING = "PLAYING";
    /**
     * 播放中控制栏显示时长
     */
    private static final int MEDIA_CONTROL_DISPLAY_DURATION_DURING_PLAYING = 3000;
    /**
     * 控制栏动画时长
     */
    private static final int MEDIA_CONTROL_ANIMATION_DURATION = 300;
    /**
     * 透明度属性
     */
    public static final String PROPERTY_ALPHA = "alpha";
    /**
     * 双击判定的最大间隔
     */
    private static final int MIN_LONG_INTERVAL_TIME = 500;
    /**
     * 播放按钮点击防抖间隔
     */
    private int CLICK_TIME = MIN_LONG_INTERVAL_TIME;
    /**
     * 当前视频播放总时长
     */
    private int totalDuration = 0;
    /**
     * 免费试听时长
     */
    private long mTrailTime = 0;
    /**
     * 拖动的进度
     */
    private int trackingProgress = -1;
    /**
     * home键是否被按住
     */
    private boolean mHomeKeyDown = false;
    /**
     * 页面是否正在隐藏
     */
    public boolean pageIsHiding = false;
    /**
     * 是否用户点击暂停
     */
    public boolean mPauseByUser = false;
    /**
     * 视频是否播放完成
     */
    private Boolean mVideoComplented = false;
    /**
     * 视频播放控制器是否显示
     */
    private boolean isMediaControlVisible;
    /**
     * 当前依赖Activity
     */
    private Activity mActivity;
    /**
     * 当前ViewModel
     */
    private VideoViewModel mModel;

    /**
     * 播放进度定时器，实时获取当前播放状态
     */
    private Timer progressMonitorTimer;
    /**
     * 声音管理器
     */
    public AudioManager mAudioManager;
    /**
     * 音量
     */
    public int mGestureDownVolume;
    /**
     * Play/pause button; its clicks reach onClickPlay through the throttle in initClick, and its
     * icon is switched between start, pause and replay images by the state listener and
     * pausePlayer.
     */
    private AppCompatImageView btnPlay;
    /**
     * 显示第一帧
     */
    private AppCompatImageView ivFirstFrame;
    /**
     * 视频加载中动画
     */
    private AppCompatImageView ivLoading;
    /**
     * 快进、后退图标
     */
    private AppCompatImageView imgPlayerFf, imgPlayerRew;
    /**
     * Outer video container; toggleFullScreen gives it a 16:9 size based on the shorter screen
     * side, and pausePlayer clears its keep-screen-on flag.
     */
    private RelativeLayout videoRoot;
    /**
     * Seek preview panel, shown by showProgressDialog while dragging and hidden on release, when a
     * drag stops and in state 4.
     */
    private RelativeLayout progressDialog;
    /**
     * Control overlay that showMediaControls fades in and hideMediaControls fades out, each time
     * animated opposite to progressVideoWindowedMinimized.
     */
    private RelativeLayout layoutVideoOverlay;
    private RelativeLayout layoutVideoPlayer;
    /**
     * Thin progress bar shown while the overlay is hidden; initSeekBars gives it a listener that
     * swallows touches, so it only displays progress.
     */
    private AppCompatSeekBar progressVideoWindowedMinimized;
    /**
     * Draggable seek bar in the overlay; its SeekBarChangeListener drives the preview panel and
     * the actual seek.
     */
    private AppCompatSeekBar progressVideoWindowed;
    private RelativeLayout layoutVideoOverlayWindowed;
    private AppCompatTextView tvDurationWindowed;
    private AppCompatTextView tvProgressWindowed;
    private AppCompatTextView tvProgress, tvDuration, txtPlayer;
    /**
     * Container that receives the SurfaceView created in initPlayer.
     */
    private FrameLayout flMediaView;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 视频播放器
     */
    private VideoPlayer mPlayer;
    /**
     * 当前播放器播放进度
     */
    private int mCurrentPosition;
    /**
     * 开始播放位置
     */
    private int startPlayPosition;

    /**
     * Down time of the last surface touch that was not treated as a double tap; a new down within
     * MIN_LONG_INTERVAL_TIME of it toggles play.
     */
    private long mLastDownTime;
    /**
     * Set true on ACTION_DOWN on the video surface and false on ACTION_UP.
     */
    public boolean mTouchingProgressBar = false;
    /**
     * 屏幕边缘不响应手势的偏移量
     */
    public int mSeekEndOffset;
    /**
     * 手指按下的 坐标
     */
    public float mDownX, mDownY, mMoveY;
    /**
     * 手势状态
     */
    public boolean mChangeVolume = false, mChangePosition = false, mShowVKey = false, mBrightness = false, mFirstTouch = false;

    private boolean clickPlay = false;


    /**
     * Counter bumped by every show and hide of the controls. A HideMediaControlsTimerTask keeps
     * the value from when it was scheduled and does nothing if the counter moved on. Example: a
     * show makes it 5 and schedules task(5); a drag calls show again, making it 6; task(5) then
     * returns without hiding.
     */
    private final AtomicInteger mediaControlsState = new AtomicInteger();

    /**
     * 是否电话打入暂停媒体播放
     */
    private boolean isPausedByPhoneCall;

    /**
     * 监听home键按下的广播接收者
     */
    public BroadcastReceiver mHomeWatcherReceiver = new BroadcastReceiver() {
        // Extra key and the two reason values of the system close-dialogs broadcast that the
        // receiver treats as a home-key press.
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_HOME_LONG_KEY = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the close-system-dialogs action is handled; any other intent is ignored.
            if (!TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                return;
            }
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)
                    || TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_LONG_KEY, reason)) {
                // Only set here; bindResume clears it when the page returns.
                mHomeKeyDown = true;
            }
        }
    };


    /**
     * 电话监听处理类
     */
    private VideoPlayPhoneListener videoPlayPhoneListener = new VideoPlayPhoneListener();

    /**
     * Every constructor stores the context before init(), because init registers the home receiver
     * and the phone listener through mContext.
     */
    public CampVideoContentDetailView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public CampVideoContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public CampVideoContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * Stops the progress poll, cancels the auto-hide timer and releases the player. A cancelled
     * java.util.Timer throws on any later schedule call, so showMediaControls must not reach its
     * scheduling step after this.
     */
    private void cleanUp() {
        stopProgressMonitor();
        mediaControlTimer.cancel();
        if (null != mPlayer) {
            mPlayer.stopAndReleasePlayer();
        }
    }

    /**
     * 隐藏媒体播放控制
     */
    private void hideMediaControls() {
        // The flag and counter change before the early return, so a pending auto-hide becomes
        // stale even when no animation runs.
        isMediaControlVisible = false;
        mediaControlsState.incrementAndGet();
        // No animation is needed when the overlay is already gone and transparent and the thin bar
        // is fully visible.
        if (layoutVideoOverlay.getVisibility() == View.GONE && layoutVideoOverlay.getAlpha() == 0
                && progressVideoWindowedMinimized.getVisibility() == View.VISIBLE
                && progressVideoWindowedMinimized.getAlpha() == 1) {
            return;
        }
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Both animators share this listener, so it runs twice; checking the flag keeps
                // the overlay visible if showMediaControls ran while this fade was still going.
                if (!isMediaControlVisible) {
                    layoutVideoOverlay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                //动画取消
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                //动画重复执行
            }
        };
        // The thin bar must be visible before its alpha is raised, or the fade-in would not be
        // seen.
        progressVideoWindowedMinimized.setVisibility(View.VISIBLE);
        List<Animator> animators = new ArrayList<>();
        // Each animation starts from the current alpha, not a fixed value, so an interrupted show
        // or hide reverses from where it stopped.
        animators.add(ObjectAnimator.ofFloat(layoutVideoOverlay, PROPERTY_ALPHA, layoutVideoOverlay.getAlpha(), 0f));
        animators.add(ObjectAnimator.ofFloat(progressVideoWindowedMinimized, PROPERTY_ALPHA, progressVideoWindowedMinimized.getAlpha(), 1f));
        for (Animator animator : animators) {
            animator.setDuration(MEDIA_CONTROL_ANIMATION_DURATION);
            animator.addListener(listener);
            animator.start();
        }
    }

    /**
     * Inflates the layout into this view, binds ButterKnife, looks up each child view, then
     * registers the home receiver and the call-state listener; releaseView removes both
     * registrations.
     */
    private void init() {
        @SuppressLint("WrongConstant")
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.base_video_camp_layout, this, true);
        ButterKnife.bind(this);
        RelativeLayout mRootView = this;
        btnPlay = mRootView.findViewById(R.id.btn_play);
        ivFirstFrame = mRootView.findViewById(R.id.iv_first_frame);
        ivLoading = mRootView.findViewById(R.id.iv_loading);
        imgPlayerFf = mRootView.findViewById(R.id.img_player_ff);
        imgPlayerRew = mRootView.findViewById(R.id.img_player_rew);
        videoRoot = mRootView.findViewById(R.id.video_root);
        progressDialog = mRootView.findViewById(R.id.progress_dialog);
        layoutVideoOverlay = mRootView.findViewById(R.id.layout_video_overlay);
        layoutVideoPlayer = mRootView.findViewById(R.id.layout_video_player);
        progressVideoWindowedMinimized = mRootView.findViewById(R.id.progress_video_windowed_minimized);
        progressVideoWindowed = mRootView.findViewById(R.id.progress_video_windowed);
        layoutVideoOverlayWindowed = mRootView.findViewById(R.id.layout_video_overlay_windowed);
        tvDurationWindowed = mRootView.findViewById(R.id.tv_duration_windowed);
        tvProgressWindowed = mRootView.findViewById(R.id.tv_progress_windowed);
        tvProgress = mRootView.findViewById(R.id.tv_progress);
        tvDuration = mRootView.findViewById(R.id.tv_duration);
        txtPlayer = mRootView.findViewById(R.id.txt_player);
        flMediaView = mRootView.findViewById(R.id.fl_media_view);
        // 注册监听home键广播监听
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered on mContext, so releaseView must unregister through the same context before
        // it clears that field.
        mContext.registerReceiver(mHomeWatcherReceiver, intentFilter);
        initClick();
        //监听电话状态
        monitorPhoneState();
    }

    @SuppressLint("CheckResult")
    private void initClick() {
        // throttleFirst drops further clicks for CLICK_TIME (500 ms) after one is passed on, so a
        // fast double click on the button plays or pauses once.
        RxView.clicks(btnPlay).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(o -> onClickPlay(true));
    }


    /**
     * 监听电话状态
     */
    private void monitorPhoneState() {
        // Without a context nothing is subscribed; otherwise videoPlayPhoneListener receives
        // call-state changes.
        if (mContext == null) return;
        ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).listen(videoPlayPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 播放视频
     * (播放或暂停按钮回调)
     */
    private void playVideo(boolean isFromUser) {
        //在播放控制器或者界面隐藏的时候
        if (null == mPlayer || !(!pageIsHiding && null != mContext)) {
            return;
        }

        // 移动网络下未允许流量播放且未在播放时，不占用音频焦点
        if (NetWorkUtils.getNetworkType(mContext) == 2
                && !AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)
                && mPlayer.getPlayerState() != 3) {
            // 2:视频，直接赋值播放状态
            MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(2);
            // With network type 2, the ALLOW_4G_PLAYER_AUDIO_AND_VIDEO flag unset and the player
            // not in state 3, the shared state receiver gets media type 2 and state 0, and nothing
            // starts; onClickPlay normally shows the confirm dialog before this point.
            MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setState(0);
            return;
        }

        // 请求此应用焦点
        Intent intent = new Intent("android.intent.action.audio.request");
        // Sends the audio request broadcast carrying AudioService's STOP action before the player
        // state is changed.
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.STOP);
        mContext.sendBroadcast(intent);

        LogUtil.i("BookDetailVideoComp", "播放状态：" + mPlayer.getPlayerState());
        // States 0, 4 and 101 start from startPlayPosition, 2 and 102 resume or jump to a pending
        // start position, and any other state pauses; only the pause branch returns without hiding
        // the controls.
        switch (mPlayer.getPlayerState()) {
            case 0:
            case 4:
            case 101:
                try {
                    //播放的时候
                    new CommonPresenter(getContext()).onRequestBatchAddPlayRecord();
                    // State 4 goes through replay, the others through play, both from
                    // startPlayPosition, which is then cleared so it is used for one start only.
                    if (mPlayer.getPlayerState() == 4) {
                        mPlayer.replay(startPlayPosition);
                    } else {
                        mPlayer.play(startPlayPosition);
                    }
                    startPlayPosition = 0;
                } catch (Exception e) {
                    // Any exception while adding the play record or starting the player only shows
                    // a toast; the controls are still hidden afterwards.
                    ShowToast.Short(mContext, "加载视频失败，请稍后再试。");
                    e.printStackTrace();
                }
                break;
            case 2:
            case 102:
                //视屏暂停的时候，但是前面有开始时间
                if (startPlayPosition > 0) {
                    // A position kept by onStopTrackingTouch while the player was not in state 3
                    // wins over a plain resume: playback replays from it and the position is
                    // cleared.
                    mPlayer.replay(startPlayPosition);
                    startPlayPosition = 0;
                } else { //恢复播放
                    mPlayer.resumePlayer();
                }
                break;
            default:
                // 其余状态点击即暂停
                mPauseByUser = true;
                // Marks the pause as user-made for getPauseByUser; returning here leaves the
                // controls on screen while paused.
                mPlayer.pausePlayer();
                return;
        }
        //隐藏控制栏
        hideMediaControls();
    }

    /**
     * 试听模式下重置进度条
     */
    private void showMask() {
        // Rebuilds the seek bars only in free-trial mode with a nonzero trial time; the state
        // listener calls this when the player reaches state 4.
        if (mTrailTime != 0 && mModel.isFreeTrail()) {
            initSeekBars();
        }
    }

    /**
     * Fades the overlay in and the thin bar out, then schedules a hide after 3000 ms when the call
     * did not come from a drag and the player is playing.
     */
    private void showMediaControls(boolean fromUser) {
        isMediaControlVisible = true;
        // The counter value taken here ties the scheduled hide task to this call; any later show
        // or hide makes that task stale.
        int currentMediaControlsState = mediaControlsState.incrementAndGet();
        // The animation is skipped only when the overlay is already fully shown and the thin bar
        // already invisible and transparent.
        if (layoutVideoOverlay.getVisibility() != View.VISIBLE || layoutVideoOverlay.getAlpha() != 1 || progressVideoWindowedMinimized.getVisibility() != View.INVISIBLE || progressVideoWindowedMinimized.getAlpha() != 0) {

            Animator.AnimatorListener listener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Runs once per animator; a later hideMediaControls sets the thin bar visible
                    // again before fading it in, so this does not block it.
                    progressVideoWindowedMinimized.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    //动画取消
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    //动画重复执行
                }
            };
            layoutVideoOverlay.setVisibility(View.VISIBLE);
            List<Animator> animators = new ArrayList<>();
            animators.add(ObjectAnimator.ofFloat(layoutVideoOverlay, PROPERTY_ALPHA, layoutVideoOverlay.getAlpha(), 1f));
            animators.add(ObjectAnimator.ofFloat(progressVideoWindowedMinimized, PROPERTY_ALPHA, progressVideoWindowedMinimized.getAlpha(), 0f));
            for (Animator animator : animators) {
                animator.setDuration(MEDIA_CONTROL_ANIMATION_DURATION);
                animator.addListener(listener);
                animator.start();
            }
        }

        // 用户拖动时不自动隐藏，仅在播放中延时隐藏
        boolean needHide = !fromUser && mPlayer != null && mPlayer.isPlaying();
        // Example: called while playing with fromUser false and the counter now 7, a task holding
        // 7 runs 3 s later and hides the controls unless another show or hide has moved the
        // counter.
        if (needHide) {
            mediaControlTimer.schedule(new HideMediaControlsTimerTask(currentMediaControlsState), MEDIA_CONTROL_DISPLAY_DURATION_DURING_PLAYING);
        }
    }

    /**
     * Single timer thread shared by all auto-hide tasks; cleanUp cancels it.
     */
    private Timer mediaControlTimer = new Timer();

    /**
     * Timer task that hides the controls only if no show or hide happened after it was scheduled.
     */
    public class HideMediaControlsTimerTask extends java.util.TimerTask {
        private final int mState;

        private HideMediaControlsTimerTask(int state) {
            mState = state;
        }

        @Override
        public void run() {
            // The check runs on the timer thread; the hide is posted to the UI thread because it
            // touches views and starts animators, which needs mContext to be an AppCompatActivity.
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
     * 滑动进度弹窗
     *
     * @param slideFactor 滑动因数
     * @param current     初始数据
     * @param max         最大数据
     * @param spanTime    时间变化量(有正负)
     */
    private void showProgressDialog(float slideFactor, String current, String max, String spanTime) {
        // Shows the panel on first use and fills in the target time, the total time and a forward
        // or back label with the span in words.
        if (progressDialog.getVisibility() == View.GONE) {
            progressDialog.setVisibility(View.VISIBLE);
        }
        tvProgress.setText(current);
        tvDuration.setText(max);
        // Only the sign of slideFactor is used: positive shows the forward label and icon, zero or
        // negative the back label and icon.
        txtPlayer.setText(String.format("%s%s", slideFactor > 0 ? "前进" : "后退", spanTime));
        imgPlayerFf.setVisibility(slideFactor > 0 ? View.VISIBLE : View.GONE);
        imgPlayerRew.setVisibility(slideFactor > 0 ? View.GONE : View.VISIBLE);
        // The overlay's own time text follows the drag too.
        tvProgressWindowed.setText(current);
    }

    /**
     * 取消进度监听
     */
    private void stopProgressMonitor() {
        // A null timer is skipped, so this can be called repeatedly; clearing the field lets
        // startProgressMonitor create a fresh timer.
        if (progressMonitorTimer != null) {
            progressMonitorTimer.cancel();
            progressMonitorTimer = null;
        }
    }

    /**
     * LISTEN_NONE removes the subscription made in monitorPhoneState; it needs mContext, so
     * releaseView calls it before clearing the context.
     */
    private void unmonitorPhoneState() {
        if (mContext == null) return;
        ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).listen(videoPlayPhoneListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * 更新视频进度条
     *
     * @param even 指定进度，为空时使用当前进度
     */
    private void updateProgressDisplays(Integer even) {
        // Position priority: an explicit value, then a drag in progress (trackingProgress >= 0),
        // then the player's own position. Example: with the player at 30000 ms and the user
        // holding the thumb at 45000 ms, both bars show 45000, so a poll tick does not pull the
        // thumb back.
        int currentPos = mPlayer.getCurrentPosition();
        //更新缓存进度条
        int bufferingPos = mPlayer.getBufferingPosition();
        if (even != null) {
            currentPos = even.intValue();
        } else {
            if (trackingProgress >= 0) {
                currentPos = trackingProgress;
            }
        }
        // Both bars get the same max, progress and buffered (secondary) progress, all in
        // milliseconds.
        progressVideoWindowed.setMax(totalDuration);
        progressVideoWindowed.setProgress(currentPos);
        progressVideoWindowed.setSecondaryProgress(bufferingPos);
        progressVideoWindowedMinimized.setMax(totalDuration);
        progressVideoWindowedMinimized.setProgress(currentPos);
        progressVideoWindowedMinimized.setSecondaryProgress(bufferingPos);
        //总时间显示
        tvDurationWindowed.setText(TimeUtils.millsecondsToStr(totalDuration));
        //当前时间显示
        tvProgressWindowed.setText(TimeUtils.millsecondsToStr(currentPos));
    }

    /**
     * presenter进行暂停播放器
     */
    public void bindPause() {
        // Ignored before load(); otherwise marks the page hiding so playVideo refuses to start,
        // then pauses.
        if (mModel == null) {
            return;
        }
        pageIsHiding = true;
        pausePlayer();
    }

    /**
     * 暂停媒体播放器
     */
    public void bindPauseMediaPlayer() {
        if (mModel == null) {
            return;
        }
        if (mPlayer != null) {
            mPlayer.pausePlayer();
        }
    }

    /**
     * presenter恢复播放器
     */
    public void bindResume() {
        if (mModel == null) {
            return;
        }
        // Clears the hiding flag and restores the portrait windowed layout; playback is not
        // restarted here.
        pageIsHiding = false;
        toggleFullScreen();
        // 关闭重置
        mHomeKeyDown = false;
    }

    /**
     * 绑定恢复
     */
    public void bindResumeMediaPlayer() {
        // States 0, 2, 101 and 102 go through onClickPlay, so the mobile-data dialog may appear;
        // any other state goes to onResumePlayer.
        if (mModel == null && mPlayer == null) {
            return;
        }
        if (mPlayer.getPlayerState() == 0
                || mPlayer.getPlayerState() == 2
                || mPlayer.getPlayerState() == 101
                || mPlayer.getPlayerState() == 102) {
            onClickPlay(false);
        } else {
            onResumePlayer();
        }
    }

    /**
     * 关闭滑动进度弹窗
     */
    public void dismissProgressDialog() {
        if (progressDialog.getVisibility() == View.VISIBLE) {
            progressDialog.setVisibility(View.GONE);
        }
    }

    /**
     * 是否由用户暂停
     *
     * @return pause by user
     */
    public boolean getPauseByUser() {
        // Reads and clears the user-pause flag, so only the first call after a user pause returns
        // true.
        if (mPauseByUser) {
            mPauseByUser = false;
            return true;
        }
        return false;
    }

    /**
     * 获取播放状态
     *
     * @return int
     */
    public int getPlayState() {
        // 0 is returned while no player exists.
        return mPlayer == null ? 0 : mPlayer.getPlayerState();
    }

    /**
     * 获取Session id
     *
     * @return int
     */
    public int getVideoSessionId() {
        if (mPlayer != null) {
            // The audio session id is returned only in state 3; otherwise, or without a player,
            // the result is 0.
            if (mPlayer.getPlayerState() == 3) {
                return mPlayer.getAudioSessionId();
            }
        }
        return 0;
    }

    /**
     * 初始化播放器
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initPlayer() {
        // Needs mModel from load(); an empty URL only shows a toast, and the player is still
        // created.
        if (TextUtils.isEmpty(mModel.getVideoUrl())) {
            ShowToast.Short(mContext, "视频地址不能为空！");
            mModel.setVideoUrl("");
        }
        // The state listener is attached before any surface exists; SurfaceHolderCallbackHandler
        // hands the holder to the player once the surface is created.
        mPlayer = new VideoPlayer(mModel.getVideoUrl(), mContext, 2);
        mPlayer.setStateChangeListener(new VideoPlayerStateChangeListener());
        SurfaceView mVideoSurface = new SurfaceView(mContext);
        mVideoSurface.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoSurface.getHolder().addCallback(new SurfaceHolderCallbackHandler());
        // Touches on the video surface handle double-tap play, gesture classification and showing
        // or hiding the controls.
        mVideoSurface.setOnTouchListener(new VideoSurfaceTouchListener());
        flMediaView.addView(mVideoSurface);
        /**
         * 显示播放控件
         */
        showMediaControls(false);
        // Sets the button and overlay visible directly, besides the animated show, so the controls
        // appear at once after load.
        btnPlay.setVisibility(VISIBLE);
        layoutVideoOverlay.setVisibility(VISIBLE);
    }

    /**
     * view触摸状态接口
     */
    public class VideoSurfaceTouchListener implements OnTouchListener {
        /**
         * 触摸监听
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // getDownTime is the down time of the current gesture, which is what the double-tap
            // check compares.
            float x = event.getX();
            float y = event.getY();
            long curTime = event.getDownTime();
            // Screen size is read from mActivity, so load() must have run before touches arrive.
            int screenWidth = SystemUtil.getScreenWidth(mActivity);
            int screenHeight = SystemUtil.getScreenHeight(mActivity);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture resets all gesture flags; mFirstTouch lets the brightness
                    // choice be made once per gesture.
                    mTouchingProgressBar = true;
                    mDownX = x;
                    mDownY = y;
                    mMoveY = 0;
                    mChangeVolume = false;
                    mChangePosition = false;
                    mShowVKey = false;
                    mBrightness = false;
                    mFirstTouch = true;
                    // Two downs within 500 ms toggle play; mLastDownTime is only updated when the
                    // down is not a double tap. Example: downs at 10000 and 10300 ms toggle; a
                    // third down at 10450 ms also toggles, since the stored time is still 10000.
                    if (curTime - mLastDownTime <= MIN_LONG_INTERVAL_TIME) {
                        onClickPlay(false);
                    } else {
                        mLastDownTime = curTime;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    //计算当前位置偏移量
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    // A gesture is classified once: after position, volume or brightness is
                    // chosen, later moves skip this block. Movement past THRESHOLE (40 px) on
                    // either axis is needed first.
                    if (!mChangePosition && !mChangeVolume && !mBrightness && (absDeltaX > THRESHOLE || absDeltaY > THRESHOLE)) {
                        // A horizontal move of at least 40 px becomes a seek only while playing
                        // and when the down point is more than mSeekEndOffset from the right edge;
                        // otherwise only mShowVKey is set.
                        if (absDeltaX >= THRESHOLE) {
                            boolean isPlay = mPlayer.isPlaying();
                            boolean isNotFree = Math.abs(screenWidth - mDownX) > mSeekEndOffset;
                            if (isNotFree && isPlay) {
                                mChangePosition = true;
                            } else {
                                mShowVKey = true;
                            }
                        } else {
                            // For a vertical move, isNotFree means the down point is more than
                            // mSeekEndOffset above the bottom edge. Example: on a 2000 px tall
                            // screen with a 150 px offset, a down at y 1900 is 100 px from the
                            // bottom, so neither volume nor brightness is chosen and mShowVKey is
                            // set.
                            boolean isNotFree = Math.abs(screenHeight - mDownY) > mSeekEndOffset;
                            if (mFirstTouch) {
                                // Brightness is chosen only on the first qualifying move and only
                                // for a down point in the left half of the screen.
                                mBrightness = mDownX < screenWidth * 0.5f && isNotFree;
                                mFirstTouch = false;
                            }
                            if (!mBrightness) {
                                mChangeVolume = isNotFree;
                                // Records the music stream volume at the start of a volume
                                // gesture; mAudioManager is set in load().
                                mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            }
                            mShowVKey = !isNotFree;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // In free-trial mode a release checks the horizontal drag against the trial
                    // limit.
                    if (mModel.isFreeTrail()) {
                        endSeekPosition(x, screenWidth);
                    }
                    mTouchingProgressBar = false;
                    dismissProgressDialog();
                    // A release with the controls visible and no seek hides them and consumes the
                    // event; any other release shows them, with an auto-hide if playing.
                    if (isMediaControlVisible && !mChangePosition) {
                        hideMediaControls();
                        return true;
                    } else {
                        showMediaControls(false);
                    }
                    break;
                default:
            }
            return true;
        }

        private void endSeekPosition(float x, int screenWidth) {
            // Maps a horizontal drag to time, with the full screen width equal to totalDuration.
            // Example: at 60000 ms of 600000 ms, a 270 px drag on a 1080 px screen gives 60000 +
            // 270 * 600000 / 1080 = 210000 ms, then clamps to 0..totalDuration.
            int seekToPosition = (int) (mCurrentPosition + (x - mDownX) * totalDuration / screenWidth);
            if (seekToPosition > totalDuration) {
                seekToPosition = totalDuration;
            } else if (seekToPosition <= 0) {
                seekToPosition = 0;
            }
            // mTrailTime is in seconds. A target at or past the trial end while in state 3 seeks
            // to the trial end; earlier targets are not applied here. Example: a 120 s trial gives
            // 120000 ms, so the 210000 ms target above seeks to 120000.
            int trailTime = (int) (mTrailTime * 1000);
            if (trailTime != 0 && seekToPosition >= trailTime && mPlayer != null && mPlayer.getPlayerState() == 3) {
                mPlayer.seekTo(trailTime);
            }
        }
    }

    /**
     * 初始化滑动条（重要）
     */
    @SuppressLint("CheckResult")
    public void initSeekBars() {
        // Posted to the UI thread through mActivity, so it can be called from any thread once
        // load() has set the activity.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An out-of-range start position falls back to 0, e.g. 700000 ms on a 600000 ms
                // video.
                if (startPlayPosition < 0 || startPlayPosition >= totalDuration) {
                    startPlayPosition = 0;
                }
                progressVideoWindowed.setVisibility(View.VISIBLE);
                progressVideoWindowedMinimized.setMax(totalDuration);
                progressVideoWindowedMinimized.setProgress(startPlayPosition);
                progressVideoWindowedMinimized.setSecondaryProgress(0);
                // The thin bar gets the listener that consumes every touch, so it only displays
                // progress.
                progressVideoWindowedMinimized.setOnTouchListener(interceptTouchListener);
                progressVideoWindowed.setMax(totalDuration);
                progressVideoWindowed.setProgress(startPlayPosition);
                progressVideoWindowed.setSecondaryProgress(0);
                // The windowed bar gets a listener with fullscreen false, which drives the drag
                // preview and the seek on release.
                progressVideoWindowed.setOnSeekBarChangeListener(new SeekBarChangeListener(false));
                tvDurationWindowed.setVisibility(View.VISIBLE);
                tvDurationWindowed.setText(TimeUtils.millsecondsToStr(totalDuration));
                tvProgressWindowed.setVisibility(View.VISIBLE);
                tvProgressWindowed.setText(TimeUtils.millsecondsToStr(startPlayPosition));
            }
        });
    }

    private OnTouchListener interceptTouchListener = new   OnTouchListener(){//用了屏蔽其点击事件，保证全局进度的可见性的同时不响应点击拖动操作
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    /**
     * SeekBar监听
     */
    public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        private final boolean mFullscreen;
        /**
         * 开始播放位置
         */
        private int startTime = 0;

        public SeekBarChangeListener(boolean fullscreen) {
            this.mFullscreen = fullscreen;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // trackingProgress set here makes updateProgressDisplays show the drag position
            // instead of the player position until the drag ends.
            startTime = seekBar.getProgress();
            trackingProgress = seekBar.getProgress();
            // fromUser true keeps the controls from being scheduled to hide during the drag.
            showMediaControls(true);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // User moves update the preview with the signed distance from the last polled
            // position. Example: at 60000 ms, dragging to 90000 ms gives +30000, the forward label
            // and 30000 ms written in words.
            if (fromUser) {
                trackingProgress = progress;
                int timeSpan = trackingProgress - mCurrentPosition;
                showProgressDialog(timeSpan, TimeUtils.millsecondsToStr(trackingProgress),
                        TimeUtils.millsecondsToStr(totalDuration), TimeUtils.millSecondsToChineseStr(Math.abs(timeSpan)));
            } else {
                // A non-user change ends a tracked drag and closes the preview; with no drag in
                // progress it is ignored.
                if (trackingProgress < 0) {
                    return;
                }
                trackingProgress = -1;
                dismissProgressDialog();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            final int compPositon = seekBar.getProgress();
            int tmpPosition = compPositon;
            boolean outOfTrail = false;//判断是否拖动超出免费试听区域
            // In free-trial mode with a nonzero trial, a drop at or beyond the limit is clamped to
            // it. Example: a 120 s trial and a drop at 150000 ms give 120000 ms and outOfTrail
            // true.
            if (mTrailTime != 0 && mModel.isFreeTrail() && (int) (mTrailTime * 1000) <= compPositon) {
                tmpPosition = (int) (mTrailTime * 1000);
                outOfTrail = true;
            }
            trackingProgress = -1;
            // In state 3 the target is sought at once; otherwise it is kept in startPlayPosition
            // for the next play or replay, and the player is also told to seek when the target was
            // clamped.
            if (mPlayer != null && mPlayer.getPlayerState() == 3) {
                LogUtil.i(TAG, "正常拖动" + outOfTrail);
                mPlayer.seekTo(tmpPosition);
            } else {
                LogUtil.i(TAG, "投屏拖动：" + outOfTrail + " progress");
                if (outOfTrail && mPlayer != null) {
                    mPlayer.seekTo(tmpPosition);
                }
                startPlayPosition = tmpPosition;
            }

            if (progressDialog != null && progressDialog.getVisibility() == View.VISIBLE) {
                progressDialog.setVisibility(View.GONE);
            }
            // Shown with fromUser false, so the normal auto-hide resumes while playing.
            showMediaControls(false);
        }
    }

    /**
     * 播放按钮点击回调
     *
     * @param isFromUser 是否为用户主动点击
     */
    public void onClickPlay(boolean isFromUser) {
        // 移动网络且未允许流量播放时先弹出提示框
        if (NetWorkUtils.getNetworkType(mContext) == 2
                && !AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)
                && mPlayer.getPlayerState() != 3) {
            // 4G情况下弹出提示弹窗
            new AlertDialog.Builder(mActivity, R.style.DialogAlert)
                    .setTitle(null)
                    .setMessage(mActivity.getString(R.string.mobile_data_use_alert_camp))
                    .setPositiveButton(R.string.base_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Accepting stores the permission in the app config, so later clicks
                            // skip the dialog, then runs the click again.
                            AppConfigManager.getInstance().setConfig("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", true);
                            dialog.dismiss();
                            // 点击确定进行播放视频
                            onClickPlay(true);
                        }
                    })
                    .setNegativeButton(R.string.base_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
            // Cancelling only closes the dialog; the dialog is built on mActivity, so load() must
            // have run.
            return;
        }
        // Past the network check, playVideo chooses between play, resume and pause by player
        // state.
        playVideo(true);
    }

    /**
     * 播放器resume
     */
    public void onResumePlayer() {
        if (mPlayer == null) {
            return;
        }
        // Resumes only from states 2 and 102; any other state is left as is.
        if (mPlayer.getPlayerState() == 2
                || mPlayer.getPlayerState() == 102) {
            mPlayer.resumePlayer();
        }
    }

    /**
     * 播放器PAUSE
     */
    public void pausePlayer() {
        if (mPlayer == null) {
            return;
        }
        // Pauses only when playing and clears the user-pause flag, because this pause comes from
        // the page rather than a tap.
        if (mPlayer.isPlaying()) {
            mPlayer.pausePlayer();
            mPauseByUser = false;
        }
        //播放状态切换
        if (btnPlay != null) {
            // Shows the replay icon when the last stop was judged complete, else the start icon.
            btnPlay.setImageResource(mVideoComplented ? R.mipmap.icon_replay : R.mipmap.icon_letv_playing_start);
        }
        if (videoRoot != null) {
            videoRoot.setKeepScreenOn(false);
        }
    }

    /**
     * 释放当前view
     */
    public void releaseView() {
        // The receiver and phone listener are removed while mContext is still set, then timers and
        // the player are released, and the context references are cleared last.
        if (null != mHomeWatcherReceiver) {
            mContext.unregisterReceiver(mHomeWatcherReceiver);
        }
        //取消电话状态监听
        unmonitorPhoneState();
        //清除当前界面相关资源
        cleanUp();
        if (null != mActivity) {
            mActivity = null;
        }
        if (null != mContext) {
            mContext = null;
        }
    }

    /**
     * 设置页面是否在隐藏 true隐藏
     *
     * @param isHiding 是否隐藏
     */
    public void setPageIsHiding(boolean isHiding) {
        this.pageIsHiding = isHiding;
    }

    /**
     * 设置试听时长（重点）
     *
     * @param trailTime 试听时长
     */
    public void setTrailTime(@NonNull long trailTime) {
        // Value in seconds; the seek code multiplies it by 1000 and treats 0 as no trial limit.
        this.mTrailTime = trailTime;
    }

    /**
     * 开启进度条实时监测
     */
    public void startProgressMonitor() {
        // Replaces any running timer so a single poll runs; the new task starts now and repeats
        // every 1000 ms.
        stopProgressMonitor();
        progressMonitorTimer = new Timer();
        progressMonitorTimer.schedule(new TimerTask() {
            // Created on the thread that calls startProgressMonitor, so handleMessage runs on that
            // thread's looper, which must be the UI thread for the view updates.
            Handler playerHandler = new PlayerMessageHandler();

            // Runs on the timer thread and only posts a message when the player is prepared;
            // reading the position and drawing happen in the handler.
            @Override
            public void run() {
                //开始播放计时，播放状态检测，视频时间状态
                if (mPlayer != null && mPlayer.isPrepared()) {
                    //开启播放，获取播放状态和当前播放时间
                    playerHandler.sendEmptyMessage(0);
                }
            }
        }, 0, 1000);
    }


    public class PlayerMessageHandler extends Handler {
        /**
         * Position from the previous tick; an unchanged position between two ticks one second
         * apart is shown as loading.
         */
        private int lastNotifiedPosition;

        @Override
        public void handleMessage(Message msg) {
            if (mPlayer != null && mPlayer.isPrepared()) {
                //更新进度条
                if (totalDuration > 0) {
                    // Progress is drawn only once a duration is known, so the bars never get a
                    // zero max from here.
                    updateProgressDisplays(null);
                }
                int pos = mPlayer.getCurrentPosition();
                // Example: ticks at 12000 and 12000 ms start the spinner and hide the play button;
                // a tick at 13000 ms stops it again. The first tick compares with 0, so a player
                // still at 0 shows loading.
                if (pos == lastNotifiedPosition) {
                    //loading
                    ivLoading.setVisibility(VISIBLE);
                    ((AnimationDrawable) ivLoading.getDrawable()).start();
                    btnPlay.setVisibility(GONE);
                } else {
                    ivLoading.setVisibility(GONE);
                    ((AnimationDrawable) ivLoading.getDrawable()).stop();
                    btnPlay.setVisibility(VISIBLE);
                }
                // mCurrentPosition is the base for drag spans in the seek listener and for
                // endSeekPosition.
                lastNotifiedPosition = pos;
                mCurrentPosition = pos;
            }
        }
    }

    /**
     * 来电时暂停播放，挂断后恢复
     */
    public final class VideoPlayPhoneListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                //电话等待接听
                case TelephonyManager.CALL_STATE_RINGING:
                    // Pauses only if playing and remembers that, so a call during a user pause
                    // does not resume on hang-up.
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        isPausedByPhoneCall = true;
                        mPlayer.pausePlayer();
                    }
                    break;
                // 电话挂断
                case TelephonyManager.CALL_STATE_IDLE:
                    // Resumes on idle only after a pause made here; the flag is cleared first.
                    if (isPausedByPhoneCall && mPlayer != null) {
                        isPausedByPhoneCall = false;
                        mPlayer.resumePlayer();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 播放器状态改变监听
     */
    public final class VideoPlayerStateChangeListener implements MediaPlayerWrapper.StateChangeListener {

        @Override
        public void onStateChanged(int playerState) {
            LogUtil.i(TAG, "当前状态: " + playerState);
            // Any state other than 2 or 102 means the call pause was overridden, so the flag is
            // dropped and hang-up will not resume.
            if (isPausedByPhoneCall && playerState != 2
                    && playerState != 102) {
                isPausedByPhoneCall = false;
            }
            // Completion is recomputed on each state change and set true only in state 4 below.
            mVideoComplented = false;
            try {
                switch (playerState) {
                    // Each case sets the spinner, button icon, cover and progress poll for its
                    // state; the whole switch sits in a try so a view error does not escape the
                    // listener.
                    case 0:
                    case 101:
                        //loading
                        if (null != ivLoading) {
                            ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) ivLoading.getDrawable()).stop();
                        }
                        btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                        btnPlay.setVisibility(View.VISIBLE);
                        ivFirstFrame.setVisibility(View.VISIBLE);
                        // States 0 and 101 stop the poll and show the cover with the start icon.
                        stopProgressMonitor();
                        if (playerState == 0) {
                            onResumePlayer();
                        }
                        break;
                    case 3:
                    case 103:
                        // States 3 and 103 start the one-second poll and hide the cover.
                        startProgressMonitor();
                        //loading
                        if (null != ivLoading) {
                            ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) ivLoading.getDrawable()).stop();
                        }
                        btnPlay.setImageResource(R.mipmap.icon_letv_playing_pause);
                        btnPlay.setVisibility(View.VISIBLE);
                        ivFirstFrame.setVisibility(View.GONE);
                        break;
                    // State 1 shows the running spinner instead of the button, over the cover.
                    case 1:
                        if (null != ivLoading) {
                            ivLoading.setVisibility(View.VISIBLE);
                            ((AnimationDrawable) ivLoading.getDrawable()).start();
                        }
                        btnPlay.setImageResource(R.mipmap.icon_letv_playing_pause);
                        btnPlay.setVisibility(GONE);
                        ivFirstFrame.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                    case 102:
                        //loading
                        if (null != ivLoading) {
                            ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) ivLoading.getDrawable()).stop();
                        }
                        btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                        btnPlay.setVisibility(View.VISIBLE);
                        stopProgressMonitor();
                        // State 102 also calls onResumePlayer, which resumes from 102.
                        if (playerState == 102) {
                            onResumePlayer();
                        }
                        break;
                    case 4:
                        if (null != ivLoading) {
                            ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) ivLoading.getDrawable()).stop();
                        }
                        //播放状态切换
                        if (null != progressDialog && progressDialog.getVisibility() == View.VISIBLE) {
                            progressDialog.setVisibility(View.GONE);
                        }
                        stopProgressMonitor();
                        // Completion is judged by position: within 5000 ms of the end counts as
                        // finished. Example: 598000 of 600000 ms shows the replay icon; 300000
                        // shows the start icon.
                        if (mPlayer.isPrepared()) {
                            int position = mPlayer.getCurrentPosition();
                            //最后的播放进度在总进度的5秒内视为播放完成
                            if (position > 0 && totalDuration > 0 && (totalDuration - position) < 5000) {
                                mVideoComplented = true;
                                btnPlay.setImageResource(R.mipmap.icon_replay);
                            } else {
                                //播放到中途停止时
                                btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                            }
                        }
                        //重制状态位置
                        startPlayPosition = 0;
                        // Both bars and the time text go back to 0, and the cover, button and
                        // controls are shown.
                        progressVideoWindowed.setProgress(startPlayPosition);
                        progressVideoWindowedMinimized.setProgress(startPlayPosition);
                        tvProgressWindowed.setText(TimeUtils.millsecondsToStr(startPlayPosition));
                        ivFirstFrame.setVisibility(View.VISIBLE);
                        btnPlay.setVisibility(View.VISIBLE);
                        showMediaControls(false);
                        // In trial mode showMask rebuilds the seek bars.
                        showMask();
                        break;
                    default:
                        break;
                }
                // Each state ends by showing the controls, which schedules an auto-hide while
                // playing.
                showMediaControls(false);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }


    /**
     * surface监听回调
     */
    public class SurfaceHolderCallbackHandler implements SurfaceHolder.Callback2 {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // Exceptions from attaching the new surface are ignored.
                mPlayer.setVideoDisplaySurface(holder);
            } catch (Exception ignore) {
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (holder == null) {
                return;
            }
            // Fixes the buffer to the new size before attaching the holder again.
            holder.setFixedSize(width, height);
            mPlayer.setVideoDisplaySurface(holder);
        }

        @Override
        public void surfaceRedrawNeeded(SurfaceHolder holder) {
            if (holder == null) {
                return;
            }
            mPlayer.setVideoDisplaySurface(holder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Detaches the surface so the player no longer draws into a destroyed one.
            if (mPlayer != null) {
                if (mPlayer != null) {
                    mPlayer.setVideoDisplaySurface(null);
                }
            }
        }
    }

    /**
     * 页面关联数据接收
     *
     * @param activity  上下文
     * @param viewModel 数据
     */
    public void load(@NonNull Activity activity, VideoViewModel viewModel) {
        // A null model leaves the view unchanged; playback, touches and seek-bar setup all need
        // the model, activity and duration set here.
        if (viewModel == null) {
            return;
        }
        mActivity = activity;
        mModel = viewModel;
        // Duration arrives in seconds and is kept in milliseconds, e.g. 600 becomes 600000; all
        // bars and seek math use milliseconds.
        totalDuration = (int) (mModel.getDuration()) * 1000;
        //初始化播放器
        initPlayer();
        //初始化滑动条
        initSeekBars();
        //第一帧
        if (!TextUtils.isEmpty(mModel.getTitleImageUrl())) {
            Picasso.get().load(mModel.getTitleImageUrl()).into(ivFirstFrame);
        }
        // Keeps the whole window's screen on; mSeekEndOffset below reserves 50 dp at the right and
        // bottom edges where drags are not classified as seek, volume or brightness.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 获取声音管理器服务
        mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        //屏幕边缘预留的不响应手势区域
        mSeekEndOffset = DensityUtil.dpToPx(getContext(), 50);
        // Autoplay runs only on network type 1, 500 ms later, through onClickPlay so the usual
        // checks still apply.
        if (mModel.isAutoPlay() && NetWorkUtils.getNetworkType(mContext) == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onClickPlay(false);
                }
            }, MIN_LONG_INTERVAL_TIME);
        }
    }

    /**
     * 重置当前全屏状态
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void toggleFullScreen() {
        ((AppCompatActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Forces portrait and clears the fullscreen and no-limits window flags.
        Window window = ((AppCompatActivity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(params);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        int height;
        int width = SystemUtil.getScreenWidth(mContext);
        int height1 = SystemUtil.getScreenHeight(mContext);
        // The box width is the shorter screen side and its height 9/16 of that. Example: a 1080 x
        // 2340 screen gives 1080 x 607 (integer division).
        height = width;
        if (width > height1) {
            height = height1;
        }
        RelativeLayout.LayoutParams videoViewParams = new RelativeLayout.LayoutParams(height, height * 9 / 16);
        videoRoot.setLayoutParams(videoViewParams);
        videoRoot.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams videoPlayerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The player layout fills videoRoot and is centred in it.
        videoPlayerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutVideoPlayer.setLayoutParams(videoPlayerParams);
        layoutVideoOverlayWindowed.setVisibility(VISIBLE);
        progressVideoWindowed.setVisibility(View.VISIBLE);
        // Ends with the controls shown, with an auto-hide if playing.
        showMediaControls(false);
    }

}
