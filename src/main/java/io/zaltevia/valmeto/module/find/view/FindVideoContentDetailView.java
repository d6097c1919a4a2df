/*
 * Plays one video in a self-built layout: a VideoPlayer renders onto a SurfaceView added here.
 * Around it sit windowed and fullscreen controls, seek bars, swipe gestures for seek, volume and
 * brightness, a screen lock, and handover to TV casting through LelinkHelper.
 * setOnIVideoViewListener must be called before load, since isVisible() needs that listener and
 * load returns early without it. VideoPlayerStateChangeListener turns player states into UI
 * changes, saved positions and analytics via recordUBT. A one-second timer refreshes progress
 * through PlayerMessageHandler. Show and hide share the mediaControlsState counter so stale
 * delayed hides do nothing.
 */
package io.zaltevia.valmeto.module.find.view;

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

import com.google.android.exoplayer2.video.VideoListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;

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
import io.zaltevia.bean.ReadTypeTB;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.club.download.AlbumDownloadMainActivity;
import io.zaltevia.valmeto.club.history.PlayHistoryFragment;
import io.zaltevia.valmeto.databinding.BaseVideoFindLayoutBinding;
import io.zaltevia.valmeto.event.UpdateVideoUIEvent;
import io.zaltevia.lib.basic.dao.ReadTypeDaoHelper;
import io.zaltevia.lib.basic.detail.base.model.VideoViewModel;
import io.zaltevia.lib.basic.detail.base.video.OnIVideoViewListener;
import io.zaltevia.lib.basic.detail.base.video.SlectListenerImpl;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.lebo.LelinkHelper;
import io.zaltevia.lib.basic.manager.GlobalLastPlayedMediaManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.manager.SmallTargetRecordManager;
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
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.service.AudioService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class FindVideoContentDetailView extends RelativeLayout {

    /**
     * Length in milliseconds of every alpha fade run by hideMediaControls and showMediaControls,
     * applied to both the overlay and the minimized progress bar.
     */
    private final int MEDIA_CONTROL_ANIMATION_DURATION = 300;

    /**
     * Delay in milliseconds before a HideMediaControlsTimerTask hides controls that were shown
     * while the player reported playing; showMediaControls schedules it only when auto-hide is not
     * prevented.
     */
    private final int MEDIA_CONTROL_DISPLAY_DURATION_DURING_PLAYING = 3000;

    /**
     * Throttle window for every RxView click stream in initClick: throttleFirst passes only the
     * first click in each 500 ms window, so a quick double tap on a button runs its handler once.
     */
    private int CLICK_TIME = 500;

    public static final String TAG = "FindVideoContent";

    /**
     * Host callbacks; null until setOnIVideoViewListener and cleared in releaseView. isVisible()
     * treats null as hidden, so load, initSeekBars, setLeboIcon and showMediaControls do nothing
     * until it is set.
     */
    private OnIVideoViewListener mVideoViewListener;
    /**
     * Set by load; supplies the URL, the duration in seconds, the title and the project model that
     * keys recorded positions and analytics.
     */
    private VideoViewModel mModel;
    /**
     * Built by initPlayer on each call and nulled only in cleanUp; nearly every playback path
     * checks it for null first.
     */
    private VideoPlayer mPlayer;

    private BaseVideoFindLayoutBinding mBinding;
    /**
     * Singleton taken in load; stores the last played position per project model, written by the
     * progress timer, seeks and casting callbacks and read by initSeekBars and playVideo.
     */
    private MediaPlayRecorderManager mMediaPlayRecorderManager;
    private UserBean mUserBean;
    private Fragment mFragment;
    private Context mContext;

    /**
     * Offset in milliseconds chosen by a horizontal swipe, relative to mCurrentPosition;
     * dismissProgressDialog applies it through seekRelatively when the finger lifts.
     */
    private int mTrackingProgressPosition;
    /**
     * Position in milliseconds the next start should use: filled from the recorded position or
     * from a seek bar drag while not playing, and zeroed after playVideo starts from states 0, 4
     * or 101.
     */
    private int startPlayPosition;

    /**
     * Captured once, on the first toggleFullScreen(false), and reused for every later portrait
     * layout, so the windowed size does not follow later screen-size readings.
     */
    private int mVerticalScreenWidth;
    private int mVerticalScreenHeight;

    /**
     * 视频总时间,毫秒计
     */
    private int totalDuration = 0;

    /**
     * 是否全屏
     */
    private boolean isFullScreen;
    /**
     * 正在播放的时间
     */
    private int mCurrentPosition;

    /**
     * While a seek bar is dragged this holds the dragged position in milliseconds;
     * updateProgressDisplays shows it instead of the player position so the timer tick does not
     * pull the thumb back.
     */
    private int trackingProgress = -1; // Not tracking yet

    /**
     * Home键按下标识
     */
    private boolean mHomeKeyDown = false;

    /**
     * 是否隐藏页面
     **/
    public boolean pageIsHiding = false;

    /**
     * 是否被用户手动暂停
     */
    public boolean mPauseByUser = false;

    /**
     * 是否锁屏状态
     */
    private boolean mLocked = false;

    /**
     * 标识视频播放是否结束
     */
    private Boolean mVideoComplented = false;

    /**
     * One-second progress timer; startProgressMonitor cancels any previous one before creating a
     * new Timer and stopProgressMonitor cancels and nulls it, so at most one is running.
     */
    private Timer progressMonitorTimer;

    /**
     * Device picker for casting, built lazily by initTvWindow; its dismiss listener restores the
     * window alpha that showLeboWindow lowers to 0.5.
     */
    private VideoTVPopupWindow mVideoTVPopupWindow;

    /**
     * Tracks whether the media controls layout is visible
     */

    private boolean isMediaControlVisible;

    /**
     * Shared timer for HideMediaControlsTimerTask; created with the view and cancelled in cleanUp.
     * Its tasks run on the timer thread and post the hide back to the UI thread.
     */
    private Timer mediaControlTimer = new Timer();

    /**
     * Generation counter for the controls: each show or hide increments it and keeps the new
     * value. Fade-end listeners and pending hide tasks act only if it is unchanged. Example: a
     * show captures 5, a tap hides and makes it 6, and the 3 s task holding 5 returns.
     */
    private final AtomicInteger mediaControlsState = new AtomicInteger();

    /**
     * Tag placed on both TV play/pause icons while the cast is playing; a null tag means paused,
     * and the icon click handlers choose resume or pause from it.
     */
    public final static String STATE_PLAYING = "PLAYING";

    /**
     * Set when the user asks to cast; onConnectSuccess starts the cast media only if it is set,
     * and onStatePlay consumes it once to seek the TV to the recorded position.
     */
    private boolean clickPlay;

    /**
     * tv投屏接口回调
     */
    private SlectListenerImpl mSlectListener = new SlectListenerImpl() {

        // Shows both casting panels with the connecting status. Like most callbacks here, it is
        // ignored when isTVInvalid reports that this view's URL is not the one being cast or the
        // activity is gone.
        @Override
        public void onLoading() {
            if (isTVInvalid()) {
                return;
            }
            setLeboIcon();
            mBinding.clLetvWindow.setVisibility(View.VISIBLE);
            mBinding.clLetvFullscreen.setVisibility(View.VISIBLE);
            mBinding.tvLetvPlayStatusWindow.setText("连接中…");
            mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.default_yellow));
            mBinding.tvLetvPlayStatusFullscreen.setText("连接中…");
            mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.default_yellow));
        }

        // Hands playback back to the local player: clears the playing URL, hides both panels,
        // resets the icons and saves the TV progress as the recorded position. It then disconnects
        // and releases casting, and restarts local playback from that record.
        @Override
        public void onStateStop() {
            if (isTVInvalid()) {
                return;
            }
            LelinkHelper.getInstance().setPlayingUrl(null);

            mBinding.clLetvWindow.setVisibility(View.GONE);
            mBinding.clLetvFullscreen.setVisibility(View.GONE);
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);
            // The windowed seek bar holds the cast position in milliseconds; it is saved before
            // initSeekBars and playVideo, which both read the recorded position, so local play
            // continues where the TV stopped.
            mMediaPlayRecorderManager.recordPlayedPosition(mBinding.progressVideoWindowed.getProgress(), mModel.getProjectModel());
            LelinkHelper.getInstance().disConnect(LelinkHelper.getInstance().getSelectedInfo());
            LelinkHelper.getInstance().release();

            setLeboIcon();
            initSeekBars();
            // Depending on player state, playVideo(true) replays from the recorded position
            // (states 2 and 102) or plays from startPlayPosition that initSeekBars just set
            // (states 0, 4 and 101).
            playVideo(true);

        }

        // Device chosen in the popup: marks clickPlay so onConnectSuccess will start the cast,
        // pauses the local player and connects. No isTVInvalid check here because nothing is being
        // cast yet.
        @Override
        public void onSelectItem(LelinkServiceInfo info) {
            //设置连接前记录再播放
            clickPlay = true;
            if (mPlayer != null) {
                mPlayer.pausePlayer();
            }
            LelinkHelper.getInstance().connect(info);

        }

        // Connection failure only changes the status text on both panels; panels, icons and the
        // cast state stay as they were.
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

        // Unlike the others this callback runs onStateStop on the activity's UI thread, because
        // onStateStop touches views; it also requires a non-null context before casting to
        // AppCompatActivity.
        @Override
        public void onStateDisconnect() {
            if (!isTVInvalid() && mContext != null) {
                ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onStateStop();
                    }
                });


            }
        }

        // A play error only changes the status text; casting is not stopped and local playback is
        // not resumed here.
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

        // Cast finished: the recorded position is set to 0 before initSeekBars, so all three bars
        // reset to the start, then casting is released. Unlike onStateStop, local playback is not
        // restarted and the device is not disconnected.
        @Override
        public void onStateComplete() {
            if (isTVInvalid()) {
                return;
            }
            LelinkHelper.getInstance().setPlayingUrl(null);

            setLeboIcon();
            mMediaPlayRecorderManager.recordPlayedPosition(0, mModel.getProjectModel());

            mBinding.clLetvWindow.setVisibility(View.GONE);
            mBinding.clLetvFullscreen.setVisibility(View.GONE);

            initSeekBars();

            //播放结束，释放投屏
            LelinkHelper.getInstance().release();

            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);

            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);


        }

        // Position arrives in seconds: the bars get it times 1000 because they run in
        // milliseconds, while the labels format the seconds directly. Example: position 75 sets
        // progress 75000 and labels built from 75 seconds.
        @Override
        public void onStatePlaying(long duration, long position) {
            if (isTVInvalid()) {
                return;
            }
            setLeboIcon();
            mBinding.clLetvWindow.setVisibility(View.VISIBLE);
            mBinding.clLetvFullscreen.setVisibility(View.VISIBLE);
            mBinding.tvLetvPlayStatusWindow.setText("正在播放");
            mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.white));
            mBinding.tvLetvPlayStatusFullscreen.setText("正在播放");
            mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.white));

            mBinding.progressVideoWindowed.setProgress((int) position * 1000);
            mBinding.progressVideoWindowedMinimized.setProgress((int) position * 1000);
            mBinding.progressVideoFullscreen.setProgress((int) position * 1000);
            mBinding.tvProgressWindowed.setText(TimeUtils.secondsToStr(position));
            mBinding.tvProgressFullscreen.setText(TimeUtils.secondsToStr(position));
        }

        // Only a connection requested by a click (clickPlay set) starts casting; other successful
        // connections leave playback alone.
        @Override
        public void onConnectSuccess() {
            if (clickPlay) {
                playTVMedia();
            }
        }

        // Resets both icons to the start image with a null tag and saves the windowed bar value as
        // the recorded position, so a later stop or play resumes from it.
        @Override
        public void onStatePause() {
            if (isTVInvalid()) {
                return;
            }
            setLeboIcon();
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);
            mMediaPlayRecorderManager.recordPlayedPosition(mBinding.progressVideoWindowed.getProgress(), mModel.getProjectModel());

        }

        // Reads the recorded position, with a negative value treated as 0, and on the first play
        // after a click seeks the TV there in seconds (93500 ms gives 93). clickPlay is then
        // cleared so later play events do not seek again.
        @Override
        public void onStatePlay() {
            if (isTVInvalid()) {
                return;
            }
            int pausePosition = mMediaPlayRecorderManager.getRecordedPosition(mModel.getProjectModel());
            if (pausePosition < 0) {
                pausePosition = 0;
            }
            mBinding.layoutVideoOverlay.setVisibility(VISIBLE);
            mBinding.layoutVideoOverlay.setAlpha(1);
            if (clickPlay) {
                LelinkHelper.getInstance().seekTo(pausePosition / 1000);
                clickPlay = false;
            }
            if (mPlayer != null) {
                mPlayer.pausePlayer();
            }
            // Marking the pause as the user's keeps bindResume from restarting the local player
            // under the cast after the home key.
            mPauseByUser = true;
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_pause);
            mBinding.ivLetvPlayiconWindow.setTag(STATE_PLAYING);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_pause);
            mBinding.ivLetvPlayiconFullscreen.setTag(STATE_PLAYING);
        }

    };

    /**
     * Each constructor stores the context and runs init. The context is cast to AppCompatActivity
     * in initTvWindow, toggleFullScreen and the casting callbacks, so it must be an
     * AppCompatActivity.
     */
    public FindVideoContentDetailView(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FindVideoContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public FindVideoContentDetailView(@NonNull Context context,
                                      @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Inflates and binds the layout, registers the home-key receiver (unregistered in
     * releaseView), wires clicks, builds the TV popup, offsets the fullscreen header and starts
     * call-state listening. The player itself is not built until load.
     */
    private void init() {
        View root = inflate(mContext, R.layout.base_video_find_layout, this);
        // DataBindingUtil.bind chooses the generated binding from the root view's tag, which a
        // plain inflate does not set, so the tag is set before binding.
        root.setTag("layout/base_video_find_layout_0");
        mBinding = DataBindingUtil.bind(root);

        mBinding.progressDialog.setVisibility(View.GONE);
        // ACTION_CLOSE_SYSTEM_DIALOGS carries a reason extra; mHomeWatcherReceiver reads it to
        // detect home and recent-apps presses.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mContext.registerReceiver(mHomeWatcherReceiver, filter);

        initClick();

        initTvWindow();

        initTVHeader();

        //处理来电暂停播放
        monitorPhoneState();
    }

    /**
     * Wires every button through RxView click streams throttled by CLICK_TIME: the play toggle,
     * lock and unlock, fullscreen and back, share, the two cast icons, 15 second skips and the
     * casting panel controls.
     */
    @SuppressLint("CheckResult")
    private void initClick() {

        RxView.clicks(mBinding.btnPlay).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        onClickPlay(true);
                    }
                });
        RxView.clicks(mBinding.imgLockFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // Locking hides the play and lock buttons, shows the unlock icon for 3 s
                        // and hides the controls. While mLocked is set, showMediaControls returns
                        // at once and swipes only bring back the unlock icon.
                        mLocked = true;
                        mBinding.btnPlay.setVisibility(GONE);
                        mBinding.imgLockFullscreen.setVisibility(GONE);
                        mBinding.imgOpenLockFullscreen.setVisibility(VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mBinding.imgOpenLockFullscreen != null && mBinding.imgOpenLockFullscreen.getVisibility() == VISIBLE) {
                                    mBinding.imgOpenLockFullscreen.setVisibility(GONE);
                                }
                            }
                        }, 3000);
                        hideMediaControls();

                        UBT.lockScreenClick();
                    }
                });

        RxView.clicks(mBinding.ivCancelFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        toggleFullScreen(false);
                    }
                });

        RxView.clicks(mBinding.imgOpenLockFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        onClickOpenLock();
                    }
                });

        RxView.clicks(mBinding.imgShare).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        toggleFullScreen(false);
                        if (mVideoViewListener != null) {
                            mVideoViewListener.onSetShare();
                        }
                    }
                });
        // Three cases: if the first connected device is online and already casting this URL, or no
        // device was ever selected, the picker opens. Otherwise the selected device is reused:
        // clickPlay is set, local play pauses and casting starts at once.
        RxView.clicks(mBinding.ivTvTop).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (LelinkHelper.getInstance().getConnectInfos() != null && LelinkHelper.getInstance().getConnectInfos().size() > 0 && LelinkHelper.getInstance().getConnectInfos().get(0) != null && LelinkHelper.getInstance().getConnectInfos().get(0).isOnLine()
                                && mModel.getVideoUrl() != null && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
                            //打开选择投屏文件
                            showLeboWindow();
                        } else if (LelinkHelper.getInstance().getSelectedInfo() == null) {
                            showLeboWindow();
                        } else {
                            //设置连接前记录再播放
                            clickPlay = true;
                            if (mPlayer != null) {
                                mPlayer.pausePlayer();
                            }
                            playTVMedia();
                        }

                    }
                });

        // Same three-way choice as the top cast icon, for the icon shown in the other control
        // layout.
        RxView.clicks(mBinding.ivTv).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (LelinkHelper.getInstance().getConnectInfos() != null && LelinkHelper.getInstance().getConnectInfos().size() > 0 && LelinkHelper.getInstance().getConnectInfos().get(0) != null && LelinkHelper.getInstance().getConnectInfos().get(0).isOnLine()
                                && mModel.getVideoUrl() != null && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
                            //打开选择投屏文件
                            showLeboWindow();
                        } else if (LelinkHelper.getInstance().getSelectedInfo() == null) {
                            showLeboWindow();
                        } else {
                            //设置连接前记录再播放
                            clickPlay = true;
                            if (mPlayer != null) {
                                mPlayer.pausePlayer();
                            }
                            playTVMedia();
                        }

                    }
                });

        RxView.clicks(mBinding.btnFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        toggleFullScreen(true);
                    }
                });

        RxView.clicks(mBinding.ivBack).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        toggleFullScreen(false);
                    }
                });

        // Rewind 15 s: the host is told first. With the casting panel shown, the TV seeks in
        // seconds from the windowed bar, floored at 0 (progress 10000 gives 10, then 0). Otherwise
        // the local player moves back 15000 ms through seekRelatively.
        RxView.clicks(mBinding.btnPlayerRew15Fullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {

                        if (mModel != null) {
                            if (mVideoViewListener != null) {
                                mVideoViewListener.onSetRew15sPoint();
                            }
                        }
                        //如果乐播打开
                        if (mBinding.clLetvWindow.getVisibility() == View.VISIBLE) {
                            int pausePosition = mBinding.progressVideoWindowed.getProgress() / 1000;
                            LelinkHelper.getInstance().seekTo((pausePosition - 15) < 0 ? 0 : pausePosition - 15);
                        } else {
                            seekRelatively(-15000);
                        }
                    }
                });
        // Fast-forward 15 s: the TV branch sends the windowed bar's seconds plus 15 as is (120000
        // ms gives 135); the local branch moves 15000 ms and seekRelatively limits it to
        // totalDuration.
        RxView.clicks(mBinding.btnPlayerFf15Fullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (mModel != null) {
                            if (mVideoViewListener != null) {
                                mVideoViewListener.onSetFf15sPoint();

                            }
                        }
                        //如果乐播打开
                        if (mBinding.clLetvWindow.getVisibility() == View.VISIBLE) {
                            int pausePosition = mBinding.progressVideoWindowed.getProgress() / 1000;
                            LelinkHelper.getInstance().seekTo(pausePosition + 15);

                        } else {
                            seekRelatively(15000);
                        }
                    }
                });

        //switch tv
        RxView.clicks(mBinding.tvLetvChangeWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        //打开选择投屏文件
                        showLeboWindow();
                    }
                });
        RxView.clicks(mBinding.tvLetvChangeFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        //打开选择投屏文件
                        showLeboWindow();
                    }
                });
        //cancle
        RxView.clicks(mBinding.tvLetvCancleWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // Stops the cast and runs onStateStop at once instead of waiting for a
                        // callback, so panels close and local playback resumes from the saved
                        // position.
                        LelinkHelper.getInstance().stop();
                        if (mSlectListener != null) {
                            mSlectListener.onStateStop();
                        }
                    }
                });
        RxView.clicks(mBinding.tvLetvCancleFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        LelinkHelper.getInstance().stop();
                        if (mSlectListener != null) {
                            mSlectListener.onStateStop();
                        }
                    }
                });

        //voulme up
        RxView.clicks(mBinding.ivLetvVoiceUpWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        LelinkHelper.getInstance().voulumeUp();
                    }
                });
        RxView.clicks(mBinding.ivLetvVoiceUpFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        LelinkHelper.getInstance().voulumeUp();
                    }
                });
        //volume down
        RxView.clicks(mBinding.ivLetvVoiceDownWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        LelinkHelper.getInstance().voulumeDown();
                    }
                });
        RxView.clicks(mBinding.ivLetvVoiceDownFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        LelinkHelper.getInstance().voulumeDown();
                    }
                });

        //play pause
        RxView.clicks(mBinding.ivLetvPlayiconWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    // Cast play/pause toggle. Both icons read the fullscreen icon's tag: null
                    // means resume and set STATE_PLAYING, otherwise pause and clear. Both tags and
                    // images are updated together so the windowed and fullscreen panels stay in
                    // step.
                    @Override
                    public void accept(Unit unit) throws Exception {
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
        RxView.clicks(mBinding.ivLetvPlayiconFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {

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

    /**
     * Gate for load, initSeekBars, setLeboIcon, showMediaControls and the delayed auto-play; false
     * whenever no host listener is set.
     */
    private boolean isVisible() {
        return mVideoViewListener != null && mVideoViewListener.isVisibleFragment();
    }

    /**
     * Pushes the fullscreen title bar below the status bar, with 22 dp left and 15 dp right
     * margins; left unchanged when the reported status bar height is not positive.
     */
    private void initTVHeader() {
        int statusHeight = AndroidUtil.getStatusBarHeight(mContext);
        if (statusHeight > 0) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mBinding.rlTitleFullscreen.getLayoutParams();
            p.setMargins(DensityUtil.dpToPx(mContext, 22), statusHeight, DensityUtil.dpToPx(mContext, 15), 0);
            mBinding.rlTitleFullscreen.setLayoutParams(p);
        }
    }

    /**
     * Creates the popup only once; later calls do nothing. The dismiss listener sets the activity
     * window alpha back to 1.0 after showLeboWindow dimmed it.
     */
    private void initTvWindow() {
        if (mVideoTVPopupWindow == null && mContext != null) {
            mVideoTVPopupWindow = new VideoTVPopupWindow((AppCompatActivity) mContext);
            mVideoTVPopupWindow.setOnSelectListener(mSlectListener);

            mVideoTVPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Window window = ((AppCompatActivity) mContext).getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        attributes.alpha = 1.0f;
                        window.setAttributes(attributes);
                    }
                }
            });

        }
    }

    /**
     * True when casting callbacks must be ignored: no context, no URL, a URL different from the
     * one LelinkHelper is casting, or a destroyed activity. A view showing another video therefore
     * ignores the callbacks.
     */
    private boolean isTVInvalid() {
        return mContext == null || StringUtil.isNullOrEmpty(mModel.getVideoUrl())
                || !mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl()) || ((AppCompatActivity) mContext).isDestroyed();
    }

    /**
     * Dims the activity window to alpha 0.5, then shows the picker anchored to the fragment's view
     * with the landscape or the portrait animation style. It needs mFragment, which only load
     * sets.
     */
    private void showLeboWindow() {
        initTvWindow();
        mVideoTVPopupWindow.setFullScreen(isFullScreen);
        Window window = mFragment.getActivity().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.alpha = 0.5f;
            window.setAttributes(attributes);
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
     * When not visible it returns before installing the touch interceptors. Otherwise it shows the
     * selected device's name, and the casting icons only when the first connected device is online
     * and casting this URL.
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

            if (LelinkHelper.getInstance().getConnectInfos() != null && LelinkHelper.getInstance().getConnectInfos().size() > 0 && LelinkHelper.getInstance().getConnectInfos().get(0).isOnLine()
                    && mModel.getVideoUrl() != null && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
                mBinding.ivTvTop.setImageResource(R.mipmap.icon_lebotv_screening);
                mBinding.ivTv.setImageResource(R.mipmap.icon_lebotv_screening);
            } else {
                mBinding.ivTvTop.setImageResource(R.mipmap.icon_lebotv_default);
                mBinding.ivTv.setImageResource(R.mipmap.icon_lebotv_default);
            }
        }

        // Both casting panels consume every touch, so taps and swipes on them never reach the
        // video surface behind.
        mBinding.clLetvWindow.setOnTouchListener(interceptTouchListener);
        mBinding.clLetvFullscreen.setOnTouchListener(interceptTouchListener);

    }

    /**
     * Returning true marks every event as handled by the panel it is set on.
     */
    private OnTouchListener interceptTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    /**
     * Connects to the selected device if no connection exists yet, shows the connecting status,
     * records this URL as playing and starts network playback. It then posts UpdateVideoUIEvent(1)
     * for other listeners.
     */
    private void playTVMedia() {
        if (LelinkHelper.getInstance().getConnectInfos() == null
                || LelinkHelper.getInstance().getConnectInfos().size() == 0) {
            LelinkHelper.getInstance().connect(LelinkHelper.getInstance().getSelectedInfo());
        }
        mBinding.clLetvWindow.setVisibility(View.VISIBLE);
        mBinding.clLetvFullscreen.setVisibility(View.VISIBLE);
        mBinding.tvLetvPlayStatusWindow.setText("连接中…");
        mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.default_yellow));
        mBinding.tvLetvPlayStatusFullscreen.setText("连接中…");
        mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.default_yellow));
        // The playing URL is recorded before playback starts, so callbacks for this cast pass
        // isTVInvalid and onClickPlay stops driving the local player.
        LelinkHelper.getInstance().setPlayingUrl(mModel.getVideoUrl());
        LelinkHelper.getInstance().playNetMedia(mModel.getVideoUrl(), 102, null);

        EventBus.getDefault().post(new UpdateVideoUIEvent(1));
    }

    /**
     * 初始化进度条为记录的播放位置
     */
    @SuppressLint("CheckResult")
    public void initSeekBars() {
        // Needs mFragment and mModel from load; the work runs through the activity's
        // runOnUiThread. A recorded position outside [0, totalDuration) starts at 0: a record of
        // 600000 on a 600000 ms video resets because it equals the end.
        if (!isVisible()) {
            return;
        }
        mFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startPlayPosition = mMediaPlayRecorderManager.getRecordedPosition(mModel.getProjectModel());
                if (startPlayPosition < 0 || startPlayPosition >= totalDuration) {
                    startPlayPosition = 0;
                }
                mBinding.progressVideoWindowedMinimized.setMax(totalDuration);

                mBinding.progressVideoWindowedMinimized.setProgress(startPlayPosition);
                mBinding.progressVideoWindowedMinimized.setSecondaryProgress(0);
                // The minimized bar is display-only: its touch listener consumes every event so it
                // cannot be dragged.
                mBinding.progressVideoWindowedMinimized.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });

                mBinding.progressVideoWindowed.setMax(totalDuration);
                mBinding.progressVideoWindowed.setProgress(startPlayPosition);
                mBinding.progressVideoWindowed.setSecondaryProgress(0);
                // Each full-size bar gets a listener bound to its mode; SeekBarChangeListener
                // ignores events unless that mode matches isFullScreen, so only the bar on screen
                // drives seeking.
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
     * Does nothing when not visible or with a null model. The model and fragment are stored and
     * the duration converted before initPlayer and initSeekBars, which read them. The view then
     * resets to portrait and sets title, icons, cover and keep-screen-on.
     */
    public void load(@NonNull Fragment f,
                     VideoViewModel model) {
        if (!isVisible()) {
            return;
        }
        if (model == null) {
            return;
        }
        mUserBean = UserService.getInstance().getUserBean();

        mModel = model;
        mFragment = f;
        // Duration comes in seconds and is stored in milliseconds, the unit of the seek bars and
        // player: 95 becomes 95000.
        totalDuration = (int) mModel.getDuration() * 1000;

        mMediaPlayRecorderManager = MediaPlayRecorderManager.getInstance();

        initPlayer();

        initSeekBars();

        toggleFullScreen(false);

        mBinding.txtName.setText(mModel.getTitle());

        setLeboIcon();
        if (!TextUtils.isEmpty(mModel.getTitleImageUrl())) {
            Picasso.get().load(mModel.getTitleImageUrl()).into(mBinding.ivFirstFrame);
        }

        mFragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Swipes that start within 50 dp of the right or bottom edge are not taken as seek or
        // volume gestures by VideoSurfaceTouchListener.
        mSeekEndOffset = DensityUtil.dpToPx(getContext(), 50);

        // If this URL is already being cast, the casting panels are shown with a disconnected or
        // casting status and auto-play is skipped, so the local player does not start under the
        // cast.
        if (!TextUtils.isEmpty(model.getVideoUrl()) && model.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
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
        } else {
            if (mModel.isAutoPlay()) {
                // Auto-play waits 500 ms and checks visibility again, since the page may have been
                // hidden meanwhile; onClickPlay(false) sends no click analytics.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isVisible()) {
                            return;
                        }
                        onClickPlay(false);
                    }
                }, 500);

                // The launching intent's SOURCE extra picks the source label for the auto-play
                // start event; only three sources report, others send nothing. Before each report,
                // PointHelper.perFormBeforeMediaEnd runs if the network-compat receiver's state is
                // 3.
                String from = mFragment.getActivity().getIntent().getStringExtra("SOURCE");

                //神策
                if (PlayHistoryFragment.class.getSimpleName().equals(from) &&
                        mModel.isAutoPlay()) {
                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                        PointHelper.perFormBeforeMediaEnd();
                    }
                    SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(),
                            mVideoViewListener.getOneClass(), getTwoClass(), mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, "播放历史", null, "正式");

                } else if (AlbumDownloadMainActivity.class.getSimpleName().equals(from) &&
                        mModel.isAutoPlay()) {
                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                        PointHelper.perFormBeforeMediaEnd();
                    }
                    SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(),
                            mVideoViewListener.getOneClass(), getTwoClass(), mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, "下载", null, "正式");

                } else if ("FROM_ALBUM_DETAIL".equals(from) &&
                        mModel.isAutoPlay()) {

                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                        PointHelper.perFormBeforeMediaEnd();
                    }
                    SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(),
                            mVideoViewListener.getOneClass(), getTwoClass(), mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, "列表:课程页", null, "正式");

                }
            }

        }


    }

    /**
     * Returns the second classification name only when the project model has a non-empty
     * resourceId, otherwise null; used in play start and end events.
     */
    private String getTwoClass() {
        String twoClassifyName = null;
        if (StringUtil.isNotEmpty(mModel.getProjectModel().resourceId)) {
            //电台
            twoClassifyName = mModel.getSecondClassifyName();
        }
        return twoClassifyName;
    }

    /**
     * An empty URL shows a toast and is normalized to the empty string, but the player is still
     * built. Each call creates a new VideoPlayer and adds another full-size SurfaceView to
     * flMediaView, whose callbacks pass the surface to the player.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initPlayer() {
        if (mModel == null) {
            return;
        }
        if (TextUtils.isEmpty(mModel.getVideoUrl())) {
            ShowToast.Short(mContext, "视频地址不能为空！");
            mModel.setVideoUrl("");
        }
        mPlayer = new VideoPlayer(mModel.getVideoUrl(), mContext, 2);
        mPlayer.setStateChangeListener(new VideoPlayerStateChangeListener());
        final SurfaceView surfaceView = new SurfaceView(mContext);
        surfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBinding.flMediaView.addView(surfaceView);

        surfaceView.getHolder().addCallback(new SurfaceHolderCallbackHandler());
        surfaceView.setOnTouchListener(new VideoSurfaceTouchListener());
        mPlayer.addExoVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                // Ratio is width times pixel aspect over height: 1920x1080 with pixel ratio 1
                // gives about 1.78. A zero width or height keeps 1.0.
                float ratio = 1.0f;
                if (height != 0 && width != 0) {
                    ratio = width * pixelWidthHeightRatio / height;
                }
                mBinding.flMediaView.setAspectRatio(ratio);
            }

            @Override
            public void onRenderedFirstFrame() {

            }
        });
        showMediaControls(false);
    }

    /**
     * Unlike showMediaControls, there is no visibility or lock check. In fullscreen it re-applies
     * FLAG_FULLSCREEN to hide the status bar. It bumps the generation, returns if already hidden,
     * then fades the overlay to 0 and the minimized bar to 1 over 300 ms.
     */
    private void hideMediaControls() {
        if (isFullScreen) {
            if (mFragment.getActivity() != null) {
                Window window = mFragment.getActivity().getWindow();
                if (window != null) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        }

        isMediaControlVisible = false;
        final int state = mediaControlsState.incrementAndGet();

        if (mBinding.layoutVideoOverlay.getVisibility() == View.GONE &&
                mBinding.layoutVideoOverlay.getAlpha() == 0 &&
                mBinding.progressVideoWindowedMinimized.getVisibility() == View.VISIBLE &&
                mBinding.progressVideoWindowedMinimized.getAlpha() == 1) {
            return;
        }

        Animator.AnimatorListener l =
                new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A show that starts during the fade changes the counter, so the overlay
                        // and lock button are left visible.
                        if (mediaControlsState.get() != state) {
                            return;
                        }
                        mBinding.layoutVideoOverlay.setVisibility(GONE);
                        mBinding.imgLockFullscreen.setVisibility(GONE);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                };

        mBinding.progressVideoWindowedMinimized.setVisibility(View.VISIBLE);
        List<ObjectAnimator> anims = new ArrayList<ObjectAnimator>();
        anims.add(ObjectAnimator.ofFloat(mBinding.layoutVideoOverlay, "alpha",
                mBinding.layoutVideoOverlay.getAlpha(), 0));
        anims.add(ObjectAnimator.ofFloat(mBinding.progressVideoWindowedMinimized, "alpha",
                mBinding.progressVideoWindowedMinimized.getAlpha(), 1));

        for (ObjectAnimator anim : anims) {
            anim.setDuration(MEDIA_CONTROL_ANIMATION_DURATION);
            anim.addListener(l);
            anim.start();
        }
    }

    /**
     * Returns when not visible or locked. In fullscreen it clears FLAG_FULLSCREEN so the status
     * bar returns. Unless already fully shown, it fades the overlay in and the minimized bar out;
     * at the end the bar becomes invisible and, in fullscreen, the lock button appears.
     */
    private void showMediaControls(final boolean preventAutoHide) {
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
        final int state = mediaControlsState.incrementAndGet();

        if (mBinding.layoutVideoOverlay.getVisibility() == View.VISIBLE &&
                mBinding.layoutVideoOverlay.getAlpha() == 1 &&
                mBinding.progressVideoWindowedMinimized.getVisibility() == View.INVISIBLE &&
                mBinding.progressVideoWindowedMinimized.getAlpha() == 0) {
            // No changes are required
        } else {
            Animator.AnimatorListener l =
                    new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mBinding.progressVideoWindowedMinimized.setVisibility(View.INVISIBLE);
                            if (isFullScreen) {
                                mBinding.imgLockFullscreen.setVisibility(VISIBLE);
                            }

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                    };

            mBinding.layoutVideoOverlay.setVisibility(View.VISIBLE);
            List<ObjectAnimator> anims = new ArrayList<ObjectAnimator>();
            anims.add(ObjectAnimator.ofFloat(mBinding.layoutVideoOverlay, "alpha",
                    mBinding.layoutVideoOverlay.getAlpha(), 1));
            anims.add(ObjectAnimator.ofFloat(mBinding.progressVideoWindowedMinimized, "alpha",
                    mBinding.progressVideoWindowedMinimized.getAlpha(), 0));

            for (ObjectAnimator anim : anims) {
                anim.setDuration(MEDIA_CONTROL_ANIMATION_DURATION);
                anim.addListener(l);
                anim.start();
            }
        }

        // Auto-hide is scheduled only while playing and when not prevented; seek bar drags pass
        // true so controls stay up. The task carries this generation, so any show or hide within 3
        // s cancels its effect.
        if (!preventAutoHide && mPlayer != null && mPlayer.isPlaying()) {
            mediaControlTimer.schedule(new HideMediaControlsTimerTask(state),
                    MEDIA_CONTROL_DISPLAY_DURATION_DURING_PLAYING);
        }
    }

    /**
     * Runs on the Timer thread: the counter comparison happens there and only a still-current
     * generation posts hideMediaControls to the UI thread. The atomic counter keeps that read
     * consistent across threads.
     */
    public class HideMediaControlsTimerTask extends TimerTask {

        private final int mState;

        private HideMediaControlsTimerTask(int state) {
            this.mState = state;
        }

        @Override
        public void run() {
            if (mediaControlsState.get() != mState) {
                // State has changed, so do not hide the controls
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
     * Clears the lock, restores the play and lock buttons and shows the controls with auto-hide.
     * toggleFullScreen(false) calls it, so leaving fullscreen always unlocks.
     */
    private void onClickOpenLock() {
        mLocked = false;
        mBinding.btnPlay.setVisibility(VISIBLE);
        mBinding.imgLockFullscreen.setVisibility(VISIBLE);
        mBinding.imgOpenLockFullscreen.setVisibility(GONE);
        showMediaControls(false);
    }

    /**
     * Does nothing while this URL is cast. With isEvent true (the play button), analytics are sent
     * first: state 3 sends a play-end event, any other state a play-start event. playVideo(true)
     * then toggles by player state.
     */
    public void onClickPlay(boolean isEvent) {
        if (mModel != null && !TextUtils.isEmpty(mModel.getVideoUrl()) && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
            //乐播在播放则不触发本播放点击事件
            return;
        }

        if (isEvent && mPlayer != null && mModel != null) {
            //如果正在播放则为暂停
            if (mPlayer.getPlayerState() == 3) {
                SensorDataWrapper.controlPlayEnd(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(),
                        mVideoViewListener.getOneClass(), getTwoClass(), StringUtil.makeSafe(mModel.getProjectModel().albumId), "详情页-控件", "正式");

            } else {
                //主动继续播放
                if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                    PointHelper.perFormBeforeMediaEnd();
                }
                SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(),
                        mVideoViewListener.getOneClass(), getTwoClass(), mModel.getProjectModel().albumId == 0 ? null : StringUtil.makeSafe(mModel.getProjectModel().albumId), "详情页-控件", null, "正式");

            }
        }

        playVideo(true);

    }


    /**
     * Returns without a player or while pageIsHiding, which bindPause sets. It tells the host a
     * start is attempted, applies the cellular gate, broadcasts a stop to the audio service, then
     * switches on player state.
     */
    private void playVideo(final boolean fromBegin) {
        if (mPlayer == null) {
            return;
        }
        if (pageIsHiding) {
            return;
        }
        if (mVideoViewListener != null) {
            mVideoViewListener.onStartVideo();
        }
        // With network type 2, the ALLOW_4G_PLAYER_AUDIO_AND_VIDEO config off and the player not
        // in state 3, nothing plays: media type, state 0 and the ids go to the shared receiver and
        // the host checks the network. Excluding state 3 lets a pause still reach the switch.
        if (NetWorkUtils.getNetworkType(mContext) == 2
                && !AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)
                && !(mPlayer.getPlayerState() == 3)) {
            MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(2);
            MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setState(0);


            MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType);
            if (mVideoViewListener != null) {
                mVideoViewListener.checkVideoNetwork(mPlayer.getPlayerState() != 3);
            }
            return;

        }
        String twoClassifyName = null;
        if (StringUtil.isNotEmpty(mModel.getProjectModel().resourceId)) {
            //电台
            twoClassifyName = mModel.getSecondClassifyName();
        }

        //广播请求其他播放器暂停
        final Intent intent = new Intent("android.intent.action.audio.request");
        // The stop broadcast goes out before any branch acts, including the pause branch.
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.STOP);
        this.mContext.sendBroadcast(intent);
        // Without a host listener nothing below runs, so the player is neither started nor paused.
        if (mVideoViewListener != null) {
            switch (mPlayer.getPlayerState()) {
                // States 2 and 102 continue an existing session: the last-played entry and a
                // play-start record are written, then fromBegin true replays from the recorded
                // position and false resumes in place. Windowed mode hides the controls, then the
                // play-click event and a record upload follow.
                case 2:
                case 102:
                    addUserLastPlayedVideo(mVideoViewListener.getOneClass(), twoClassifyName);
                    int lastRecordPosition = mMediaPlayRecorderManager.getRecordedPosition(mModel.getProjectModel());

                    mMediaPlayRecorderManager.onPlayingStart(mModel.getProjectModel().albumId, mModel.getProjectModel().programId,
                            mModel.getProjectModel().fragmentId, 1, mPlayer.getCurrentPosition());
                    if (fromBegin) {
                        //从记录的位置重新播放
                        mPlayer.replay(lastRecordPosition);
                    } else {
                        mPlayer.resumePlayer();
                    }

                    if (!isFullScreen) {
                        hideMediaControls();
                    }

                    //点击播放事件
                    CustomEventSender.savePlayclickEvent(mVideoViewListener.getPlayTypeByModelData(),
                            String.valueOf(mModel.getProjectModel().bookId),
                            String.valueOf(mModel.getProjectModel().fragmentId),
                            String.valueOf(mModel.getProjectModel().programId),
                            String.valueOf(mModel.getProjectModel().albumId),
                            mVideoViewListener.getPlaySourceByModelData(),
                            mModel.getProjectModel().resourceId);

                    SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext, mUserBean != null && mUserBean.getToken() != null ? mUserBean.getToken() : "", true, mModel.getProjectModel().bookId, mModel.getProjectModel().fragmentId);
                    break;
                // States 0, 4 and 101 start anew. Pending play records go out as a batch; state 4
                // replays from startPlayPosition, others reload the recorded position, play from
                // it and store the read marker. A failure shows the load-failure toast; analytics
                // below still run.
                case 0:
                case 4:
                case 101:
                    try {
                        CommonPresenter commonPresenter = new CommonPresenter(getContext());
                        commonPresenter.onRequestBatchAddPlayRecord();
                        addUserLastPlayedVideo(mVideoViewListener.getOneClass(), twoClassifyName);
                        if (mPlayer.getPlayerState() == 4) {
                            mPlayer.replay(startPlayPosition);
                        } else {
                            if (mMediaPlayRecorderManager != null) {
                                startPlayPosition = mMediaPlayRecorderManager.getRecordedPosition(mModel.getProjectModel());
                            }
                            mPlayer.play(startPlayPosition);
                            setReadTypeToDB();
                        }
                        mMediaPlayRecorderManager.onPlayingStart(mModel.getProjectModel().albumId, mModel.getProjectModel().programId,
                                mModel.getProjectModel().fragmentId, 1, startPlayPosition);

                        // Zeroed so a later start does not reuse a position chosen by a seek made
                        // while stopped.
                        startPlayPosition = 0;

                    } catch (Exception e) {
                        ShowToast.Short(mContext, "加载视频失败，请稍后再试。");
                        e.printStackTrace();
                    }

                    if (!isFullScreen) {
                        hideMediaControls();
                    }

                    //点击播放事件
                    CustomEventSender.savePlayclickEvent(mVideoViewListener.getPlayTypeByModelData(),
                            String.valueOf(mModel.getProjectModel().bookId),
                            String.valueOf(mModel.getProjectModel().fragmentId),
                            String.valueOf(mModel.getProjectModel().programId),
                            String.valueOf(mModel.getProjectModel().albumId),
                            mVideoViewListener.getPlaySourceByModelData(),
                            mModel.getProjectModel().resourceId);

                    SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext, mUserBean != null && mUserBean.getToken() != null ? mUserBean.getToken() : "", true, mModel.getProjectModel().bookId, mModel.getProjectModel().fragmentId);
                    break;
                // Every other state, including 3, is treated as a pause request: mPauseByUser is
                // set, which keeps bindResume from resuming after the home key, and the
                // pause-click event and a record upload are sent.
                default:
                    mPauseByUser = true;
                    mPlayer.pausePlayer();
                    //点击暂停
                    CustomEventSender.savePauseclickEvent(mVideoViewListener.getPlayTypeByModelData(),
                            String.valueOf(mModel.getProjectModel().bookId),
                            String.valueOf(mModel.getProjectModel().fragmentId),
                            String.valueOf(mModel.getProjectModel().programId),
                            String.valueOf(mModel.getProjectModel().albumId),
                            mVideoViewListener.getPlaySourceByModelData(),
                            mModel.getProjectModel().resourceId);
                    SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext, mUserBean != null && mUserBean.getToken() != null ? mUserBean.getToken() : "");
                    break;
            }
            if (!StringUtil.isNullOrEmpty(mModel.getProjectModel().resourceId) && mVideoViewListener != null) {
                mVideoViewListener.onSetCount(mModel.getProjectModel().resourceId);
            }
        }
    }

    /**
     * 将视频阅读记录添加到库中，用于视频显示阅读中
     */
    private void setReadTypeToDB() {
        // Only logged-in users get a read marker. An existing row for this model and user gets the
        // current fragmentId and is saved again; if none exists, nothing is written. mUserBean
        // comes from load.
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }

        ReadTypeTB readTypeTB = ReadTypeDaoHelper.getInstance().getVideoTypeTB(mModel.getProjectModel(), String.valueOf(mUserBean.getUid()));
        if (readTypeTB != null) {
            //更新数据，保存片段id到数据库
            readTypeTB.setFragmentId(mModel.getProjectModel().fragmentId);
            ReadTypeDaoHelper.getInstance().addData(readTypeTB);
        }
    }

    /**
     * 记录播放到本地
     *
     * @param oneClassifyId 一级分类
     * @param classifyName  二级分类名称
     */
    private void addUserLastPlayedVideo(String oneClassifyId, String classifyName) {
        // Stores this video as the globally last-played item, passing both the player's duration
        // (0 without a player) and totalDuration in milliseconds.
        ProjectResourceIdModel projectResourceIdModel = mModel.getProjectModel();
        String langContent = mModel.getPlayerMediaName();
        String categoryLabel = mModel.getParentClassifyName();
        String applicableUrl = mModel.getPlayerCoverUrl();
        GlobalLastPlayedMediaManager.addData(projectResourceIdModel, langContent, 1,
                categoryLabel, oneClassifyId, classifyName, applicableUrl, mPlayer == null ? 0 : mPlayer.getDuration(), totalDuration);
    }

    /**
     * Pauses only after load has set the fragment; unlike bindPause and pausePlayer, it changes
     * neither pageIsHiding, mPauseByUser nor the play icon.
     */
    public void bindPauseMediaPlayer() {
        if (mModel != null) {
            if (mPlayer != null && mFragment != null) {
                mPlayer.pausePlayer();
            }
        }
    }

    /**
     * States 0, 2, 101 and 102 go through onClickPlay(false), which returns while casting and
     * otherwise toggles through playVideo(true). Other states go to onResumePlayer, which acts
     * only in 2 and 102, so for them nothing happens.
     */
    public void bindResumeMediaPlayer() {
        if (mModel == null || mPlayer == null) {
            return;
        }
        if (mPlayer.getPlayerState() == 0 ||
                mPlayer.getPlayerState() == 2 ||
                mPlayer.getPlayerState() == 101 ||
                mPlayer.getPlayerState() == 102) {
            onClickPlay(false);
        } else {
            onResumePlayer();
        }
    }


    /**
     * Central reaction to player states. Every change clears mVideoComplented, which state 4 may
     * set again, then the host is notified and the controls are shown again. Exceptions inside are
     * caught and printed, so one failing step skips the rest for that state.
     */
    public final class VideoPlayerStateChangeListener implements MediaPlayerWrapper.StateChangeListener {

        private VideoPlayerStateChangeListener() {
        }

        @Override
        public void onStateChanged(int state) {
            LogUtil.i(TAG, "当前状态: " + state);
            // The phone-call pause flag survives only states 2 and 102; any other state means
            // playback moved on, so the resume at call end is dropped.
            if (isPausedByPhoneCall && state != 2 && state != 102) {
                isPausedByPhoneCall = false;
            }

            mVideoComplented = false;
            try {
                switch (state) {
                    // States 2 and 102 let the screen sleep, report a stop (102 flagged as
                    // preempted), restore the play icon and stop the monitor. A prepared player's
                    // position is recorded and its end reported. 102 then calls onResumePlayer at
                    // once.
                    case 2:
                    case 102:
                        if (mFragment != null && mFragment.getActivity() != null) {
                            mFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        recordUBT(-1, mPlayer.getCurrentPosition(), 1, false, state == 102);
                        LogUtil.i("MediaPlay", "VideoPlayerStateChangeListener-->STOPPED:" + mPlayer.getCurrentPosition() + "|id:" + mModel.getProjectModel().fragmentId);
                        if (null != mBinding.ivLoading) {
                            mBinding.ivLoading.setVisibility(View.GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        stopProgressMonitor();
                        if (mPlayer.isPrepared()) {
                            final int position = mPlayer.getCurrentPosition();
                            // More than 5 s before the end counts as not finished: with
                            // totalDuration 600000 and position 590000, 10000 remain, so the end
                            // is reported as incomplete.
                            if (position > 0 && totalDuration > 0 && totalDuration - position > 5 * 1000) {
                                mMediaPlayRecorderManager.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, false);
                            } else {
                                mMediaPlayRecorderManager.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, state == 4);
                            }
                            mMediaPlayRecorderManager.recordPlayedPosition(position, mModel.getProjectModel());
                        }
                        if (102 == state) {
                            onResumePlayer();
                        }
                        break;
                    // State 4 reports a type 2 event, hides loader and dialog, and judges
                    // completion against the player's own duration. It then shows controls, resets
                    // the record to 0 for FIND projects so the next play starts at the beginning,
                    // and leaves fullscreen.
                    case 4:
                        if (mFragment != null && mFragment.getActivity() != null) {
                            mFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        recordUBT(-1, mPlayer.getCurrentPosition(), 2, false, false);
                        if (null != mBinding.ivLoading) {
                            mBinding.ivLoading.setVisibility(View.GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        if (mBinding.progressDialog != null && mBinding.progressDialog.getVisibility() == VISIBLE) {
                            mBinding.progressDialog.setVisibility(View.GONE);
                        }
                        stopProgressMonitor();
                        if (mPlayer.isPrepared()) {
                            // Within 5 s of the end counts as complete: duration 600000 and
                            // position 597000 leave 3000, so the position is saved,
                            // mVideoComplented is set and the replay icon shows.
                            final int position = mPlayer.getCurrentPosition();
                            //距结尾不足5秒视为播放完成
                            if (position > 0 && mPlayer.getDuration() > 0 && mPlayer.getDuration() - position < 5 * 1000) {
                                mMediaPlayRecorderManager.recordPlayedPosition(position, mModel.getProjectModel());
                                mVideoComplented = true;
                                mBinding.btnPlay.setImageResource(R.mipmap.icon_replay);
                            } else {
                                mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                            }
                            mMediaPlayRecorderManager.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, mVideoComplented);
                        }
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        showMediaControls(false);
                        if (mModel.getProjectModel().projectType == ProjectResourceHelper.ProjectTypeValue.FIND) {
                            mMediaPlayRecorderManager.recordPlayedPosition(0, mModel.getProjectModel());
                        }
                        if (isFullScreen) {
                            toggleFullScreen(false);
                        }
                        break;
                    // State 1 shows the animated loader and the cover frame and hides the play
                    // button until playback starts.
                    case 1:
                        if (null != mBinding.ivLoading) {
                            mBinding.ivLoading.setVisibility(View.VISIBLE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).start();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_pause);
                        mBinding.btnPlay.setVisibility(GONE);
                        mBinding.ivFirstFrame.setVisibility(VISIBLE);
                        break;
                    // States 3 and 103 keep the screen on, register the ids with the network
                    // receiver, report a type 0 start and count an album play. They start the
                    // one-second monitor, hide the loader and cover and show the pause icon.
                    case 3:
                    case 103:
                        if (mFragment != null && mFragment.getActivity() != null) {
                            mFragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType);
                        recordUBT(mPlayer.getCurrentPosition(), -1, 0, false, false);

                        UBT.albumPlayCount(mModel.getProjectModel().albumId, mModel.getProjectModel().programId, mModel.getProjectModel().fragmentId);
                        startProgressMonitor();
                        if (null != mBinding.ivLoading) {
                            mBinding.ivLoading.setVisibility(View.GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_pause);
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        mBinding.ivFirstFrame.setVisibility(GONE);
                        break;
                    // States 0 and 101 mirror the stop handling and also show the cover frame
                    // again; 101 is reported as an abnormal stop. Only state 0 calls
                    // onResumePlayer, which acts only in states 2 and 102.
                    case 0:
                    case 101:
                        if (mFragment != null && mFragment.getActivity() != null) {
                            mFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        recordUBT(-1, mPlayer.getCurrentPosition(), 1, state == 101, false);
                        LogUtil.i("MediaPlay", "VideoPlayerStateChangeListener-->STOPPED:" + mPlayer.getCurrentPosition() + "|id:" + mModel.getProjectModel().fragmentId);
                        if (null != mBinding.ivLoading) {
                            mBinding.ivLoading.setVisibility(View.GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        mBinding.ivFirstFrame.setVisibility(VISIBLE);
                        stopProgressMonitor();
                        if (mPlayer.isPrepared()) {
                            final int position = mPlayer.getCurrentPosition();
                            if (position > 0 && totalDuration > 0 && totalDuration - position > 5 * 1000) {
                                mMediaPlayRecorderManager.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, false);
                            } else {
                                mMediaPlayRecorderManager.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, state == 4);
                            }
                            mMediaPlayRecorderManager.recordPlayedPosition(position, mModel.getProjectModel());
                        }
                        if (state == 0) {
                            onResumePlayer();
                        }
                        break;
                }
                if (mModel != null && mVideoViewListener != null) {
                    mVideoViewListener.onVideoPlayStateChanged(state, mPlayer);
                }
                // Controls are shown after every state; showMediaControls schedules auto-hide only
                // while the player reports playing.
                showMediaControls(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param startTime      开始位置（毫秒）
     * @param endTime        结束位置(毫秒)
     * @param type           事件类型
     * @param isAbnormal     是否是异常退出
     * @param isPermissioned 是否是权限被强占
     */
    public Observable<Integer> recordUBT(int startTime, int endTime, final int type, final boolean isAbnormal, final boolean isPermissioned) {
        //上报的值用秒
        int startPlayTime = startTime;
        String pptId = null;
        // Times arrive in milliseconds and are sent in whole seconds, with 1000 or less becoming
        // 0: 15800 gives 15. A start of -1 marks an end-only event; such an event with a
        // non-positive end returns null and records nothing.
        if (startTime != -1) {
            //有效范围
            if (startTime > 1000) {
                startPlayTime = (int) (startTime * 0.001);

            } else {
                startPlayTime = 0;
            }
        } else {
            if (endTime <= 0) {
                return null;
            }
        }
        int endPlayTime = endTime;
        // An end of -1, as passed by start events, stays -1; other ends are converted like the
        // start.
        if (endTime != -1) {
            //有效范围
            if (endTime > 1000) {
                endPlayTime = (int) (endTime * 0.001);

            } else {
                endPlayTime = 0;
            }
        }

        //1:音频-书籍 2:音频-专辑 3:音频-电台
        int audioType = 1;

        // Checks run in order, so a non-empty resourceId (3) overrides a positive albumId (2), and
        // 1 remains otherwise.
        if (mModel.getProjectModel().albumId > 0) {
            audioType = 2;
        }

        if (StringUtil.isNotEmpty(mModel.getProjectModel().resourceId)) {
            audioType = 3;

        }
        // Traced through, this block only changes a non-positive model duration to 0 when a player
        // exists; a positive duration is sent unchanged.
        long totalTime = mModel.getDuration();
        if (totalTime <= 0 && mPlayer != null) {
            if (totalTime > 1000) {
                totalTime = (int) (totalTime * 0.001);

            } else {
                totalTime = 0;
            }
        }


        //开始播放
        if (type == 0) {
            //客户端记录开始收听的时间
            pptId = StringUtil.isNotEmpty(mModel.getProjectModel().resourceId) ? StringUtil.makeSafe(mModel.getProjectModel().resourceId) : null;
            // A start saves the start second and system time under pptId and marks the media
            // playing; later end events read them back with getStartTime and getStartSysTime.
            PointHelper.saveStartTimeAndSysTime(mContext, pptId, startPlayTime, TimeUtils.getSystemTime(mContext));
            PointHelper.setAudioPlaying(mContext, pptId, true);
        } else {
            //客户端
            String twoClass = null;
            // For non-start types the client id, second class and stored start times are filled
            // only when resourceId is non-empty; otherwise null and 0 are sent.
            String ubtClientId = null;
            long startTimeStamp = 0;
            long startPlayTime2 = 0;
            //客户端
            if (StringUtil.isNotEmpty(mModel.getProjectModel().resourceId)) {
                //电台
                ubtClientId = StringUtil.makeSafe(mModel.getProjectModel().resourceId);

                mVideoViewListener.getOneClass();
                twoClass = mModel.getSecondClassifyName();

                //神策
                startTimeStamp = PointHelper.getStartTime(mContext, StringUtil.makeSafe(mModel.getProjectModel().resourceId));
                startPlayTime2 = PointHelper.getStartSysTime(mContext, StringUtil.makeSafe(mModel.getProjectModel().resourceId));

            }

            // Order of precedence: abnormal stop, then preemption, then type 5 seek, then type 6
            // periodic save, then any other end. Type 6 stores the stop time only and sends no
            // event.
            long endTimeStamp = TimeUtils.getSystemTime(mContext);
            if (isAbnormal) {
                SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType),
                        "异常暂停", mModel.getTitle(), ubtClientId, mVideoViewListener.getOneClass(), twoClass,
                        mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : pptId, StringUtil.makeSafe(startTimeStamp), StringUtil.makeSafe(endPlayTime),
                        false, StringUtil.makeSafe(startPlayTime2), StringUtil.makeSafe(endTimeStamp), "正式");
                PointHelper.setAudioPlaying(mContext, StringUtil.isNotEmpty(mModel.getProjectModel().resourceId) ? StringUtil.makeSafe(mModel.getProjectModel().resourceId) : null, false);
            } else if (isPermissioned) {
                SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType),
                        "权限被强占", mModel.getTitle(), ubtClientId, mVideoViewListener.getOneClass(), twoClass,
                        mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : pptId, StringUtil.makeSafe(startTimeStamp), StringUtil.makeSafe(endPlayTime),
                        false, StringUtil.makeSafe(startPlayTime2), StringUtil.makeSafe(endTimeStamp), "正式");
                PointHelper.setAudioPlaying(mContext, StringUtil.isNotEmpty(mModel.getProjectModel().resourceId) ? StringUtil.makeSafe(mModel.getProjectModel().resourceId) : null, false);
            } else {
                //拖动进度
                if (5 == type) {
                    // For a seek the reported segment ends at startPlayTime, where the drag began,
                    // and the start marker moves to endPlayTime. Dragging from 30000 to 90000
                    // reports a segment ending at 30 and saves a new start at 90.
                    SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType),
                            PointHelper.getSensorEventTypeByUbt(type), mModel.getTitle(), ubtClientId, mVideoViewListener.getOneClass(), twoClass,
                            mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : pptId, StringUtil.makeSafe(startTimeStamp), StringUtil.makeSafe(startPlayTime),
                            false, StringUtil.makeSafe(startPlayTime2), StringUtil.makeSafe(endTimeStamp), "正式");
                    PointHelper.saveStartTimeAndSysTime(mContext, StringUtil.isNotEmpty(mModel.getProjectModel().resourceId) ? StringUtil.makeSafe(mModel.getProjectModel().resourceId) : null, endPlayTime, TimeUtils.getSystemTime(mContext));

                //播放中定时记录
                } else if (6 == type) {
                    PointHelper.saveStopTimeAndSysTime(mContext, StringUtil.isNotEmpty(mModel.getProjectModel().resourceId) ? StringUtil.makeSafe(mModel.getProjectModel().resourceId) : null, endPlayTime, endTimeStamp);

                } else {
                    SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType),
                            PointHelper.getSensorEventTypeByUbt(type), mModel.getTitle(), ubtClientId, mVideoViewListener.getOneClass(), twoClass,
                            mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : pptId, StringUtil.makeSafe(startTimeStamp), StringUtil.makeSafe(endPlayTime),
                            false, StringUtil.makeSafe(startPlayTime2), StringUtil.makeSafe(endTimeStamp), "正式");
                    PointHelper.setAudioPlaying(mContext, StringUtil.isNotEmpty(mModel.getProjectModel().resourceId) ? StringUtil.makeSafe(mModel.getProjectModel().resourceId) : null, false);
                }
            }

        }
        // Every path that gets here also builds a local play record tagged "pvt" with media kind
        // 2, the converted times, the type and the total time, and returns its Observable.
        Observable<Integer> observable = UBTRecordToDBUtils.addAudioPlayRecordToDB(
                mContext,
                "pvt", audioType,
                mModel.getProjectModel().bookId,
                mModel.getProjectModel().fragmentId,
                mModel.getProjectModel().programId,
                mModel.getProjectModel().albumId, startPlayTime, endPlayTime, type, 2, (int) totalTime,
                mModel.getProjectModel().resourceId,
                mModel.getClassifyId(),
                mModel.getTitle(), mModel.getProjectModel().projectType
        );
        return observable;
    }

    /**
     * Ringing pauses the player only if it is playing and sets the flag. Going idle resumes only
     * when that flag is set. Other call states are ignored, so an answered call stays paused until
     * idle; the state listener drops the flag when playback moves on.
     */
    public final class VideoPlayPhoneListener extends PhoneStateListener {

        private VideoPlayPhoneListener() {
        }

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
                    if (isPausedByPhoneCall && mPlayer != null) {
                        isPausedByPhoneCall = false;
                        mPlayer.resumePlayer();
                    }
                    break;
            }
        }
    }

    /**
     * Kept in a field so the same instance given to LISTEN_CALL_STATE in init can be passed with
     * LISTEN_NONE in releaseView.
     */
    private VideoPlayPhoneListener videoPlayPhoneListener = new VideoPlayPhoneListener();

    /**
     * Called from init; does nothing without a context.
     */
    private void monitorPhoneState() {
        if (mContext == null) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(videoPlayPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void unmonitorPhoneState() {
        if (mContext == null) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(videoPlayPhoneListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Set by VideoPlayPhoneListener when ringing paused playback; cleared on call end or by a
     * player state other than 2 or 102.
     */
    private boolean isPausedByPhoneCall;

    /**
     * Cancels any running timer first so only one exists, then ticks at once and every 1000 ms on
     * the timer thread. Handler() binds to the looper of the thread calling this method, where
     * handleMessage then runs; each start also resets lastNotifiedPosition.
     */
    public void startProgressMonitor() {
        stopProgressMonitor();
        progressMonitorTimer = new Timer();
        progressMonitorTimer.schedule(new TimerTask() {

            private final Handler playerHandler = new PlayerMessageHandler();

            @Override
            public void run() {
                if (mPlayer != null && mPlayer.isPrepared()) {
                    playerHandler.sendEmptyMessage(0);
                }
            }
        }, 0, 1000);
    }

    private void stopProgressMonitor() {
        if (progressMonitorTimer != null) {
            progressMonitorTimer.cancel();
            progressMonitorTimer = null;
        }
    }

    /**
     * Per tick, with a prepared player: refreshes displays unless totalDuration is 0, shows the
     * loader when the position has not moved since the last tick, and saves a periodic analytics
     * record at whole seconds divisible by 5.
     */
    public class PlayerMessageHandler extends Handler {

        private int lastNotifiedPosition;

        private PlayerMessageHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (mPlayer == null) {
                return;
            }
            if (mPlayer.isPrepared()) {

                if (totalDuration > 0) {
                    try {
                        updateProgressDisplays(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final int position = mPlayer.getCurrentPosition();
                // An unchanged position between ticks counts as a stall: the loader replaces the
                // play button until the position moves again.
                if (lastNotifiedPosition == position) {
                    mBinding.ivLoading.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) mBinding.ivLoading.getDrawable()).start();
                    mBinding.btnPlay.setVisibility(GONE);
                } else {
                    mBinding.ivLoading.setVisibility(View.GONE);
                    ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                    mBinding.btnPlay.setVisibility(VISIBLE);
                }
                lastNotifiedPosition = position;
                mCurrentPosition = position;

                // Seconds come from truncating milliseconds: 20400 gives 20, 20 mod 5 is 0, so a
                // type 6 record is saved; 21400 gives 21 and is skipped.
                if (mCurrentPosition != 0 && (int) (mCurrentPosition * 0.001) % 5 == 0) {
                    LogUtil.i("MediaPlay", "PlayerMessageHandler-->:" + mPlayer.getCurrentPosition() + "|id:" + mModel.getProjectModel().fragmentId);

                    recordUBT(-1, mCurrentPosition, 6, false, false);
                }

            }
        }
    }

    /**
     * Position source in order: an explicit argument, an active seek bar drag, then the player.
     * Buffering becomes secondary progress. Each call also saves the position as the recorded one
     * and posts UpdateVideoUIEvent(2), so the timer saves once per second.
     */
    private void updateProgressDisplays(Integer lastPosition) throws Exception {
        int position = mPlayer.getCurrentPosition();
        int bufferPosition = mPlayer.getBufferingPosition();
        if (lastPosition != null) {
            position = lastPosition;
        } else if (trackingProgress >= 0) {
            position = trackingProgress;
        }

        mBinding.progressVideoWindowed.setMax(totalDuration);
        mBinding.progressVideoWindowed.setProgress(position);
        mBinding.progressVideoWindowed.setSecondaryProgress(bufferPosition);

        mBinding.progressVideoWindowedMinimized.setMax(totalDuration);
        mBinding.progressVideoWindowedMinimized.setProgress(position);
        mBinding.progressVideoWindowedMinimized.setSecondaryProgress(bufferPosition);

        mBinding.progressVideoFullscreen.setMax(totalDuration);
        mBinding.progressVideoFullscreen.setProgress(position);
        mBinding.progressVideoFullscreen.setSecondaryProgress(bufferPosition);

        mBinding.tvDurationWindowed.setText(TimeUtils.millsecondsToStr(totalDuration));
        mBinding.tvDurationFullscreen.setText(TimeUtils.millsecondsToStr(totalDuration));

        mBinding.tvProgressWindowed.setText(TimeUtils.millsecondsToStr(position));
        mBinding.tvProgressFullscreen.setText(TimeUtils.millsecondsToStr(position));

        mMediaPlayRecorderManager.recordPlayedPosition(position, mModel.getProjectModel());

        EventBus.getDefault().post(new UpdateVideoUIEvent(2));

    }

    /**
     * Passes the holder to the player on create, change and redraw, and clears it on destroy so
     * the player stops drawing to a released surface.
     */
    public class SurfaceHolderCallbackHandler implements SurfaceHolder.Callback2 {

        private SurfaceHolderCallbackHandler() {
        }

        @Override
        public void surfaceRedrawNeeded(SurfaceHolder holder) {
            if (holder == null) {
                return;
            }

            mPlayer.setVideoDisplaySurface(holder);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                mPlayer.setVideoDisplaySurface(holder);
            } catch (Exception e) {
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (holder == null) {
                return;
            }

            // Fixes the buffer to the size just reported before handing the surface to the player.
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
    }

    /**
     * 亮度调节
     *
     * @param percent
     */
    private void onBrightnessSlide(float percent) {
        if (mFragment == null) {
            return;
        }
        if (mFragment == null || mFragment.getActivity() == null || mFragment.getActivity().getWindow() == null || mFragment.getActivity().getWindow().getAttributes() == null) {
            return;
        }
        // 亮度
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
        // The volume dialog is reused with a brightness icon, but that icon applies only when the
        // dialog is first built.
        showVolumeDialog((int) (lpa.screenBrightness * 100), R.mipmap.video_brightness_6_white_36dp);
        mFragment.getActivity().getWindow().setAttributes(lpa);
    }

    /**
     * 声音
     */
    public AudioManager mAudioManager;
    /**
     * 按下时的坐标
     */
    public float mDownX;
    public float mDownY;
    public float mMoveY;
    /**
     * 按下时的音量
     */
    public int mGestureDownVolume;

    /**
     * Set in load to 50 dp; gestures starting closer than this to the right or bottom edge are
     * treated as edge swipes.
     */
    public int mSeekEndOffset;

    /**
     * 当前亮度
     */
    public float mBrightnessData = -1.0f;

    /**
     * 滑动改变声音大小
     */
    public boolean mChangeVolume = false;

    /**
     * 滑动快进或者快退
     */
    public boolean mChangePosition = false;

    /**
     * 正在点击进度条
     */
    public boolean mTouchingProgressBar = false;

    /**
     * 是否展示虚拟键
     */
    public boolean mShowVKey = false;

    /**
     * 亮度弹窗
     */
    public Dialog mBrightnessDialog;

    /**
     * 亮度调节
     */
    public boolean mBrightness = false;

    /**
     * True from a down until the first vertical move, which alone decides between brightness and
     * volume for that gesture.
     */
    public boolean mFirstTouch = false;

    /**
     * Gesture handler for the video surface: a double tap toggles playback, a swipe picks one mode
     * (seek, volume, brightness or edge) after 40 px, and lifting the finger applies the seek and
     * toggles the controls. Returns true for every event.
     */
    public class VideoSurfaceTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float mX = event.getX();
            float mY = event.getY();
            long mDownTime = event.getDownTime();
            int widthPixels = SystemUtil.getScreenWidth(getContext());
            int heightPixels = SystemUtil.getScreenHeight(getContext());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mTouchingProgressBar = true;
                    mDownX = mX;
                    mDownY = mY;
                    mMoveY = 0;
                    mChangeVolume = false;
                    mChangePosition = false;
                    mShowVKey = false;
                    mBrightness = false;
                    mFirstTouch = true;

                    //双击切换播放状态
                    if ((mDownTime - mLastDownTime) <= 500 && !mLocked) {
                        // Reached when this down follows the stored one within 500 ms and the
                        // screen is unlocked; the stored time is not updated, so a third tap is
                        // still measured from the first.
                        UBT.videoPlayStatusClick(mPlayer != null && mPlayer.getPlayerState() == 3,
                                mModel.getProjectModel().fragmentId);
                        onClickPlay(false);
                    } else {
                        mLastDownTime = mDownTime;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {

                    float deltaX = mX - mDownX;
                    float deltaY = mY - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);

                    //全屏+加锁
                    if (!mLocked) {
                        // A mode is chosen only once per gesture. Horizontal: seek when starting
                        // more than mSeekEndOffset from the right edge and in fullscreen or
                        // playing, else an edge swipe. Vertical: brightness on the left half away
                        // from the bottom edge, else volume.
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            if (absDeltaX > THRESHOLE || absDeltaY > THRESHOLE) {
                                if (absDeltaX >= THRESHOLE) {
                                    boolean seekEnable = isFullScreen || mPlayer.isPlaying();
                                    if (Math.abs(widthPixels - mDownX) > mSeekEndOffset && seekEnable) {
                                        mChangePosition = true;
                                    } else {
                                        mShowVKey = true;
                                    }
                                } else {
                                    boolean noEnd = Math.abs(heightPixels - mDownY) > mSeekEndOffset;
                                    if (mFirstTouch) {
                                        mBrightness = (mDownX < widthPixels * 0.5f) && noEnd;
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
                    } else {
                        if (isFullScreen && mLocked) {
                            if (mBinding.imgOpenLockFullscreen.getVisibility() == VISIBLE) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mBinding.imgOpenLockFullscreen != null) {
                                            mBinding.imgOpenLockFullscreen.setVisibility(GONE);
                                        }
                                    }
                                }, 3000);
                            }
                            if (mBinding.imgOpenLockFullscreen.getVisibility() == GONE) {
                                mBinding.imgOpenLockFullscreen.setVisibility(VISIBLE);
                            }
                        }
                    }
                    if (mChangePosition) {
                        int totalTimeDuration = totalDuration;
                        // The full screen width spans the whole duration: with 600000 ms and 1080
                        // px, a 270 px drag adds 150000, so from 100000 the target is 250000,
                        // clamped to [0, totalDuration].
                        int showDelta = (int) (mCurrentPosition + totalTimeDuration * deltaX / widthPixels);
                        if (showDelta > totalTimeDuration) {
                            showDelta = totalTimeDuration;
                        } else if (showDelta <= 0) {
                            showDelta = 0;
                        }
                        mTrackingProgressPosition = showDelta - mCurrentPosition;

                        String seekTime = TimeUtils.millsecondsToStr(showDelta);
                        String totalTime = TimeUtils.millsecondsToStr(totalTimeDuration);
                        String deltaTime = TimeUtils.millSecondsToChineseStr(Math.abs(mTrackingProgressPosition));
                        showProgressDialog(deltaX, seekTime, totalTime, deltaTime);

                    } else if (!mChangePosition && mChangeVolume) {
                        // Upward movement is positive. Three times the swipe over screen height
                        // scales max volume: max 15, height 1920, 320 px up gives 7.5, so 7 steps
                        // are added; the shown percent adds 50 to the starting percent.
                        absDeltaY = -deltaY;
                        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float deltaVolume = (maxVolume * absDeltaY * 3) / heightPixels;

                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + (int) deltaVolume, 0);
                        int showVolume = (int) (mGestureDownVolume * 100 / maxVolume + absDeltaY * 3 * 100 / heightPixels);
                        showVolumeDialog(showVolume, -1);
                    } else if (!mChangePosition && mBrightness) {
                        absDeltaY = -deltaY;
                        // Brightness steps only after 40 px, then mDownY moves to the current
                        // point, so each step is measured from the previous one.
                        if (Math.abs(absDeltaY) > THRESHOLE) {
                            onBrightnessSlide(absDeltaY / heightPixels);
                            mDownY = mY;
                        }

                    }

                    break;
                }
                case MotionEvent.ACTION_UP: {
                    mTouchingProgressBar = false;
                    //隐藏滑动出现的部分
                    dismissProgressDialog();
                    // The progress dialog's dismissal above is where a swipe seek takes effect;
                    // these two close the volume and brightness dialogs.
                    dismissVolumeDialog();
                    dismissBrightnessDialog();
                    // Windowed: a tap hides visible controls, otherwise they are shown; a finished
                    // seek always shows them.
                    if (!isFullScreen) { // Small screen
                        if (isMediaControlVisible && !mChangePosition) {
                            hideMediaControls();
                        } else {
                            showMediaControls(false);
                        }
                    } else {
                        // Fullscreen edge swipes leave the controls as they are; when locked, the
                        // unlock icon is shown and hidden again after 3 s.
                        if (!mShowVKey) {
                            if (isMediaControlVisible && !mChangePosition) {
                                hideMediaControls();
                            } else {
                                if (mLocked) {
                                    if (mBinding.imgOpenLockFullscreen.getVisibility() == GONE) {
                                        mBinding.imgOpenLockFullscreen.setVisibility(VISIBLE);
                                    }
                                    if (mBinding.imgOpenLockFullscreen.getVisibility() == VISIBLE) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mBinding.imgOpenLockFullscreen != null) {
                                                    mBinding.imgOpenLockFullscreen.setVisibility(GONE);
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
            }
            return true;
        }
    }

    /**
     * Each listener serves one mode and ignores events while isFullScreen differs. Start records
     * the analytics start point and shows controls without auto-hide. User changes update the drag
     * position and dialog. Stop records the seek, then seeks the player or stores the target.
     */
    public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        private final boolean mFullscreen;
        private int startTime = 0;
        public SeekBarChangeListener(boolean fullscreen) {
            mFullscreen = fullscreen;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mFullscreen != isFullScreen) {
                return;
            }
            if (fromUser) {
                trackingProgress = progress;
                // Sign picks the label and icon: dragging to 90000 while at 60000 gives +30000,
                // shown as forward.
                int progressDelta = trackingProgress - mCurrentPosition;

                String seekTime = TimeUtils.millsecondsToStr(trackingProgress);
                String totalTime = TimeUtils.millsecondsToStr(totalDuration);
                String deltaTime = TimeUtils.millSecondsToChineseStr(Math.abs(progressDelta));
                showProgressDialog(progressDelta, seekTime, totalTime, deltaTime);
            } else {
                if (trackingProgress >= 0) {
                    trackingProgress = -1;
                    dismissProgressDialog();
                }
            }
            EventBus.getDefault().post(new UpdateVideoUIEvent(2));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (mFullscreen != isFullScreen) {
                return;
            }
            startTime = seekBar.getProgress();
            trackingProgress = seekBar.getProgress();
            // true keeps the auto-hide timer from hiding the controls during the drag.
            showMediaControls(true);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //当拖动进度条停下来时，seekTo指定进度。
            if (mFullscreen != isFullScreen) {
                return;
            }
            recordUBT(startTime, seekBar.getProgress(), 5, false, false);

            mMediaPlayRecorderManager.recordPlayedPosition(seekBar.getProgress(), mModel.getProjectModel());
            trackingProgress = -1;

            //正在播放时直接跳转，否则记录起播位置并同步投屏进度
            if (mPlayer != null && mPlayer.getPlayerState() == 3) {
                // The dialog is hidden directly below rather than through dismissProgressDialog,
                // so the swipe offset held in mTrackingProgressPosition is not applied on top of
                // this seek.
                mPlayer.seekTo(seekBar.getProgress());
            } else {
                // When not in state 3 the target becomes the next start position and is also sent
                // to the cast device in seconds.
                startPlayPosition = seekBar.getProgress();
                LelinkHelper.getInstance().seekTo((startPlayPosition / 1000));

            }
            if (mBinding.progressDialog != null && mBinding.progressDialog.getVisibility() == VISIBLE) {
                mBinding.progressDialog.setVisibility(View.GONE);
            }
            showMediaControls(false);

        }

    }

    /**
     * Home键按下监听
     */
    public BroadcastReceiver mHomeWatcherReceiver = new BroadcastReceiver() {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_HOME_LONG_KEY = "recentapps";

        // Both the home key and recent-apps reasons set mHomeKeyDown; bindResume reads and clears
        // it.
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
     * Clears pageIsHiding, restores the title and re-applies the current screen mode. Playback
     * resumes only after a home or recent-apps press, when the fragment is user-visible and not
     * paused by the user; that path needs mFragment from load. The flag is always cleared.
     */
    public void bindResume() {
        if (mModel == null) {
            return;
        }
        pageIsHiding = false;

        if (mBinding != null && !TextUtils.isEmpty(mModel.getTitle())) {
            mBinding.txtName.setText(mModel.getTitle());
        }

        toggleFullScreen(isFullScreen);
        LogUtil.i(TAG, "bindResume 1");
        //home键回来
        if (mHomeKeyDown) {
            if (mFragment.getUserVisibleHint() && !mPauseByUser) {
                LogUtil.i(TAG, "bindResume 2");
                onResumePlayer();
            }
        }
        mHomeKeyDown = false;

    }

    /**
     * Resumes only from states 2 and 102; any other state is left as is.
     */
    public void onResumePlayer() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer != null
                && (mPlayer.getPlayerState() == 2 || mPlayer.getPlayerState() == 102)) {
            mPlayer.resumePlayer();
        }
    }

    /**
     * pageIsHiding blocks playVideo until bindResume or setPageIsHiding clears it.
     */
    public void bindPause() {
        if (mModel == null) {
            return;
        }
        pageIsHiding = true;

        pausePlayer();
    }

    /**
     * Pauses only a playing player and marks the pause as not the user's, so bindResume may resume
     * it. The play icon shows replay when the last end counted as complete.
     */
    public void pausePlayer() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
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
     * The dialog is discarded after closing, so the next show rebuilds it with the icon passed at
     * that time; it serves both volume and brightness.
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
     * Applies a swipe seek when the finger lifts: if the dialog was shown and the casting panel is
     * hidden, the local player moves by mTrackingProgressPosition. While casting the offset is not
     * applied locally.
     */
    public void dismissProgressDialog() {
        if (mBinding.progressDialog.getVisibility() == View.VISIBLE) {
            mBinding.progressDialog.setVisibility(View.GONE);
            // 乐播未打开时才跳转本地播放进度
            if (mBinding.clLetvWindow.getVisibility() == View.GONE) {
                seekRelatively(mTrackingProgressPosition);
            }

        }
    }

    /**
     * Shared by the volume and brightness swipes; built lazily in showVolumeDialog and nulled on
     * dismiss.
     */
    public Dialog mVolumeDialog;

    public ProgressBar mDialogVolumeProgressBar;

    /**
     * @param volumePercent %
     * @param value         img
     */
    private void showVolumeDialog(int volumePercent, int value) {
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.video_volume_dialog, null);
            if (value != -1) {
                AppCompatImageView imageView = localView.findViewById(R.id.icon);
                imageView.setImageResource(value);
            }
            mDialogVolumeProgressBar = localView.findViewById(R.id.volume_progressbar);
            mDialogVolumeProgressBar.setMax(100);
            mVolumeDialog = new Dialog(getContext(), R.style.video_style_dialog_progress);
            mVolumeDialog.setContentView(localView);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mVolumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }
        mDialogVolumeProgressBar.setProgress(volumePercent);
    }

    /**
     * Pixels a finger must move before a swipe picks a mode; brightness steps by the same amount.
     */
    public static final int THRESHOLE = 40;

    /**
     * Time of the last down that did not complete a double tap.
     */
    private long mLastDownTime;

    /**
     * 是否全屏
     *
     * @param fullscreen true全屏
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void toggleFullScreen(boolean fullscreen) {
        // Fullscreen requests landscape, sets fullscreen flags, sizes the player to 16:9 and shows
        // the fullscreen overlay; portrait reverses this and unlocks. Both end by showing controls
        // and telling the host the new state.
        isFullScreen = fullscreen;
        if (fullscreen) {
            ((AppCompatActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            Window window = ((AppCompatActivity) mContext).getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attrs);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            //获取屏幕长宽高
            int width = SystemUtil.getScreenWidth(mContext);
            int height = SystemUtil.getScreenHeight(mContext);
            //按16：9计算播放区域大小
            int longEdge = width > height ? width : height;
            int shortEdge = Math.min(width, height) - DensityUtil.dpToPx(mContext, 2);
            // A screen at least as wide as 16:9 fits the height: 2340x1080 at density 3 gives
            // short edge 1074, so width 1909. Otherwise it fits the width: 1920x1200 gives height
            // 1080.
            if (ratioBasisHeight(longEdge, shortEdge)) {
                //基于高度计算宽度
                width = 16 * shortEdge / 9;
                height = shortEdge;
            } else {
                //基于宽度计算高度
                width = longEdge;
                height = width * 9 / 16;
            }

            FrameLayout.LayoutParams flp =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            mBinding.videoRoot.setLayoutParams(flp);
            mBinding.videoRoot.setBackgroundColor(Color.BLACK);

            LayoutParams rlp =
                    new LayoutParams(width, height);
            rlp.addRule(CENTER_HORIZONTAL);
            mBinding.layoutVideoPlayer.setLayoutParams(rlp);

            mBinding.layoutVideoOverlayWindowed.setVisibility(View.GONE);
            mBinding.progressVideoWindowed.setVisibility(View.GONE);
            mBinding.layoutVideoOverlayFullscreen.setVisibility(View.VISIBLE);
            //教程
            showTutAudio();
            // The lock button appears only if the controls are visible now; showMediaControls also
            // shows it when a fade-in ends.
            if (isMediaControlVisible) {
                mBinding.imgLockFullscreen.setVisibility(VISIBLE);
            }

        } else {
            ((AppCompatActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Window window = ((AppCompatActivity) mContext).getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attrs);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            //如果是取消全屏，要把全屏状态的锁屏去掉
            onClickOpenLock();

            if (mVerticalScreenWidth == 0) {
                mVerticalScreenWidth = SystemUtil.getScreenWidth(mContext);
                mVerticalScreenHeight = SystemUtil.getScreenHeight(mContext);
            }
            // Width is the shorter cached edge and height is 9/16 of it: 1080 gives 607.
            int height = Math.min(mVerticalScreenHeight, mVerticalScreenWidth);
            int targetHeight = height * 9 / 16;

            FrameLayout.LayoutParams flp =
                    new FrameLayout.LayoutParams(height, targetHeight);
            mBinding.videoRoot.setLayoutParams(flp);
            mBinding.videoRoot.setBackgroundColor(Color.WHITE);

            LayoutParams rlp =
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlp.addRule(CENTER_IN_PARENT);
            mBinding.layoutVideoPlayer.setLayoutParams(rlp);

            mBinding.layoutVideoOverlayWindowed.setVisibility(View.VISIBLE);
            mBinding.progressVideoWindowed.setVisibility(View.VISIBLE);
            mBinding.layoutVideoOverlayFullscreen.setVisibility(View.GONE);
            mBinding.imgLockFullscreen.setVisibility(GONE);

        }
        //全屏和取消全屏都需要刷新控制栏
        showMediaControls(false);

        if (mVideoViewListener != null) {
            mVideoViewListener.onNotifyFullScreenStateChanged(isFullScreen);
        }


    }

    /**
     * True when the long edge over the short edge is at least 16/9, so width can be derived from
     * height without exceeding the screen.
     */
    private boolean ratioBasisHeight(int longEdge, int shortEdge) {
        return ((double) longEdge / shortEdge) >= (16 / 9d);
    }


    /**
     * 是否显示操作栏，教程引导
     */
    private void showTutAudio() {
        if (AppConfigManager.getInstance().getBoolean("VIDEO_TUTORIAL_VIEWED", false)) {
            return;
        }
        mBinding.layoutTutorial.removeAllViews();
        mBinding.layoutTutorial.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.tut_video_fullscreen, mBinding.layoutTutorial);
        view.setVisibility(VISIBLE);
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
        }, 1000 * 5);
        if (mFragment == null) {
            return;
        }
        if (mFragment == null) {
            return;
        }
        Activity activity = mFragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.findViewById(R.id.layout_tut_video).setOnClickListener(v -> {
            if (mBinding.layoutTutorial != null) {
                mBinding.layoutTutorial.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 快退快进
     *
     * @param time
     */
    private void seekRelatively(int time) {
        mCurrentPosition += time;
        int totalTimeDuration = totalDuration;
        if (mCurrentPosition > totalTimeDuration) {
            mCurrentPosition = totalTimeDuration;
        } else if (mCurrentPosition < 0) {
            mCurrentPosition = 0;
        }
        if (mPlayer != null) {
            mPlayer.seekTo(mCurrentPosition);
        }
        try {
            updateProgressDisplays(mCurrentPosition);
        } catch (Exception e) {
        }
    }

    /**
     * A positive deltaX shows the forward label and icon; zero or negative shows rewind. The
     * target time also goes to both progress labels so they follow the drag.
     */
    private void showProgressDialog(float deltaX, String currentTime, String totalTime, String deltaTime) {
        if (mBinding.progressDialog.getVisibility() == View.GONE) {
            mBinding.progressDialog.setVisibility(View.VISIBLE);
        }
        LogUtil.i(TAG, "seekTime：" + currentTime);
        mBinding.tvProgress.setText(currentTime);
        mBinding.tvDuration.setText(totalTime);
        mBinding.txtPlayer.setText((deltaX > 0 ? "前进" : "后退") + deltaTime);
        mBinding.imgPlayerFf.setVisibility(deltaX > 0 ? View.VISIBLE : View.GONE);
        mBinding.imgPlayerRew.setVisibility(deltaX > 0 ? View.GONE : View.VISIBLE);

        //同步进度文字
        mBinding.tvProgressWindowed.setText(currentTime);
        mBinding.tvProgressFullscreen.setText(currentTime);
    }

    /**
     * 0 when no player exists, otherwise the player's own state number.
     */
    public int getPlayState() {
        if (mPlayer == null) {
            return 0;
        }
        return mPlayer.getPlayerState();
    }

    /**
     * Read-and-clear: returns true once per pause marked as the user's, then false until the next
     * one.
     */
    public boolean getPauseByUser() {
        if (mPauseByUser) {
            mPauseByUser = false;
            return true;
        }
        return false;

    }

    public void setPageIsHiding(boolean pageIsHiding) {
        this.pageIsHiding = pageIsHiding;
    }

    /**
     * Session id only while the player is in state 3, otherwise 0.
     */
    public int getVideoSessionId() {
        if (mPlayer != null && mPlayer.getPlayerState() == 3) {
            return mPlayer.getAudioSessionId();
        }
        return 0;
    }

    public boolean getIsFullscreen() {
        return isFullScreen;
    }

    public void setOnIVideoViewListener(OnIVideoViewListener listener) {
        mVideoViewListener = listener;
    }

    /**
     * Unregisters the home receiver registered in init, drops callbacks, stops call listening,
     * stops timers and releases the player, then drops fragment and context and unbinds. The
     * context is nulled after unregistering the receiver and call listening, which need it.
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

    }

    /**
     * Stops the progress timer and cancels the shared hide timer; a cancelled java.util.Timer
     * accepts no new tasks, so this belongs only in final teardown. The player is stopped,
     * released and nulled.
     */
    private void cleanUp() {
        stopProgressMonitor();
        mediaControlTimer.cancel();

        if (mPlayer != null) {
            mPlayer.stopAndReleasePlayer();
            mPlayer = null;
        }

    }

}
