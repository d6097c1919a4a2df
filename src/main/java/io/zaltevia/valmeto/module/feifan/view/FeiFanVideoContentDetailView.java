/*
 * Hosts one video inside a detail page. It plays the video locally on a SurfaceView, draws
 * windowed and fullscreen overlay controls, and can hand playback to a cast device through
 * LelinkHelper. Construction inflates the layout and registers a home-key receiver, a phone-call
 * listener and throttled click handlers. After setOnIVideoViewListener, load(fragment, model)
 * creates the VideoPlayer, prepares the seek bars and may autoplay. From then on, player state
 * callbacks, a one-second progress ticker, touch gestures and cast callbacks all update shared
 * fields: mCurrentPosition, totalDuration (milliseconds), trackingProgress and the
 * mediaControlsState counter. The host should forward page lifecycle through bindResume/bindPause
 * and must finish with releaseView, which unregisters everything and releases the player.
 */
package io.zaltevia.valmeto.module.feifan.view;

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
import io.zaltevia.app.feifan.databinding.BaseVideoFeifanLayoutBinding;
import io.zaltevia.valmeto.helper.PointHelper;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.media.MediaPlayerNetworkCompat;
import io.zaltevia.valmeto.media.MediaPlayerWrapper;
import io.zaltevia.valmeto.media.VideoPlayer;
import io.zaltevia.valmeto.module.base.model.VideoViewModel;
import io.zaltevia.valmeto.module.base.video.OnIVideoViewListener;
import io.zaltevia.valmeto.module.base.video.SlectListenerImpl;
import io.zaltevia.valmeto.mvp.presenter.CommonPresenter;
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
 * Several methods cast the context straight to AppCompatActivity (popup creation, orientation
 * changes, runOnUiThread), so this view can only be inflated with an AppCompatActivity context.
 * init() already does one such cast during construction.
 */
public class FeiFanVideoContentDetailView extends RelativeLayout {
    public static final String TAG = "FeiFanDetailVideo";
    /**
     * Set in every constructor and cleared by releaseView. isTVInvalid and onStateDisconnect check
     * it for null, so cast callbacks that arrive after release do nothing.
     */
    private Context mContext;
    // 当前用户
    private UserBean mUserBean;
    /**
     * Device picker popup. It is created lazily by initTvWindow and reused for every later
     * showLeboWindow call.
     */
    private VideoTVPopupWindow mVideoTVPopupWindow;
    /**
     * 是否全屏播放
     */
    private boolean isFullScreen;

    /**
     * 媒体控制元素是否可视
     */
    private boolean isMediaControlVisible;
    /**
     * Finger travel in pixels needed before a touch is classified as seek, volume or brightness.
     * The brightness branch also uses it as a step size: brightness only changes each time the
     * finger moves more than 40 px from the last applied point.
     */
    public static final int THRESHOLE = 40;

    protected AudioManager mAudioManager;
    private BaseVideoFeifanLayoutBinding mBinding;
    private Fragment mFragment;
    private OnIVideoViewListener mVideoViewListener;
    private VideoViewModel mModel;
    private VideoPlayer mPlayer;
    private MediaPlayRecorder mediaPlayRecorder;
    /**
     * Fade time in milliseconds for both the overlay and the minimized progress bar in
     * hideMediaControls and showMediaControls.
     */
    private final int MEDIA_CONTROL_ANIMATION_DURATION = 300;
    /**
     * While the player is playing, each non-forced showMediaControls schedules a hide this many
     * milliseconds later, unless a newer show or hide supersedes it.
     */
    private final int MEDIA_CONTROL_DISPLAY_DURATION_DURING_PLAYING = 3 * 1000;
    /**
     * Window passed to RxView throttleFirst. Only the first click in each 500 ms window reaches
     * its handler, so a double tap on a button runs its action once.
     */
    private int CLICK_TIME = 500;//防止连续点击方法时间
    /**
     * Video length in milliseconds, set in load from the model's duration in seconds, for example
     * 125 s gives 125000. It stays 0 before load, and seekRelatively skips its upper clamp while
     * it is 0.
     */
    private int totalDuration = 0;

    //视频预览时长
    private long mTrailTime=0;

    /**
     * Start position in milliseconds for the next play or replay. initSeekBars and playVideo fill
     * it from the recorder, and a seek while casting sets it. playVideo resets it to 0 once
     * playback has been started.
     */
    private int startPlayPosition;
    /**
     * 点击一次进度条，拖动一次过后才会变更，拖动完成进行跳转至拖动位置
     */
    private int trackingProgress = -1;
    private Timer progressMonitorTimer;
    /**
     * A single Timer thread that runs all auto-hide tasks. cleanUp cancels it, and it is never
     * recreated.
     */
    private Timer mediaControlTimer = new Timer();
    /**
     * Set by mHomeWatcherReceiver when the home or recents key closes system dialogs. bindResume
     * reads it to decide whether to resume, then clears it.
     */
    private boolean mHomeKeyDown = false;
    /**
     * While true, playVideo returns immediately. bindPause sets it and bindResume clears it, so
     * nothing starts playback while the page is hidden.
     */
    boolean pageIsHiding = false;

    /**
     * Set when playVideo pauses from a playing state and when casting takes over. pausePlayer
     * clears it, and getPauseByUser clears it as it reads it. bindResume does not auto-resume
     * while it is true.
     */
    public boolean mPauseByUser = false;
    /**
     * Fullscreen lock. While true, showMediaControls does nothing, double taps do not toggle
     * playback, and drag gestures only flash the unlock icon.
     */
    private boolean mLocked = false;


    /**
     * Down time of the last ACTION_DOWN that did not toggle playback. A second down within
     * MIN_LONG_INTERVAL_TIME of it counts as a double tap.
     */
    private long mLastDownTime;
    /**
     * Last known playback position in milliseconds. The progress ticker and seekRelatively update
     * it. It is the base for gesture seeking and for the offset shown while a seek bar is dragged.
     */
    private int mCurrentPosition;
    private static final int MIN_LONG_INTERVAL_TIME = 500;//双击判定间隔

    public static final String STATE_PLAYING = "PLAYING";

    // 是否点击播放标签
    private boolean clickPlay = false;

    /**
     * 状态标识
     */
    private final AtomicInteger mediaControlsState = new AtomicInteger();

    /**
     * Marks that the ringing handler paused playback. Only CALL_STATE_IDLE resumes because of it,
     * and the state listener drops it as soon as the player leaves states 2 and 102.
     */
    private boolean isPausedByPhoneCall;

    public FeiFanVideoContentDetailView(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FeiFanVideoContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public FeiFanVideoContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // The layout is inflated into this view itself, so rootView is this RelativeLayout.
        View rootView = RelativeLayout.inflate(mContext, R.layout.base_video_feifan_layout, this);
        // DataBindingUtil.bind picks the generated binding by this layout tag. Without the tag the
        // inflated root would not be recognised as a bound layout.
        rootView.setTag("layout/base_video_feifan_layout_0");
        // mBinding must exist before the calls below: initClick, initTVHeader and later every
        // other method dereference it.
        mBinding = DataBindingUtil.bind(rootView);

        // 判断home键或者long home点击
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered with the view's context here and unregistered only in releaseView. A view
        // that is dropped without releaseView keeps its receiver registered.
        mContext.registerReceiver(mHomeWatcherReceiver, filter);
        initClick();
        initTvWindow();
        initTVHeader();
        monitorPhoneState();
    }

    /**
     * Creates the popup at most once, and only while a context exists. The dismiss listener
     * restores the window alpha to 1.0 that showLeboWindow lowered to 0.5.
     */
    private void initTvWindow() {
        if (mVideoTVPopupWindow == null && mContext != null) {
            mVideoTVPopupWindow = new VideoTVPopupWindow((AppCompatActivity) mContext);
            mVideoTVPopupWindow.setOnSelectListener(mSlectListener);
            mVideoTVPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    final Window window = ((AppCompatActivity) mContext).getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.alpha = 1.0f;
                        window.setAttributes(params);
                    }
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    private void initClick() {
        // The play button goes through onClickPlay(true), which sends the analytics start or end
        // event before playVideo toggles playback.
        RxView.clicks(mBinding.btnPlay).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                onClickPlay(true);
            }
        });

        // Locking hides the play and lock buttons, shows the unlock icon for 3 seconds, then fades
        // out the controls. showMediaControls then refuses to run until onClickOpenLock clears
        // mLocked.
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
                        // The runnable can run after the user has already unlocked, so it only
                        // hides the icon if it is still visible.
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

        RxView.clicks(mBinding.imgShare).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                toggleFullScreen(false);
                if (mVideoViewListener != null) {
                    mVideoViewListener.onSetShare();
                }
            }
        });

        // When the first connected device is online and is already playing this video's URL, the
        // picker opens. With no device selected, the picker also opens. Otherwise the local player
        // pauses and the video is cast to the selected device. Setting clickPlay makes
        // onConnectSuccess start casting and makes onStatePlay seek the device to the recorded
        // position.
        RxView.clicks(mBinding.ivTvTop).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (LelinkHelper.getInstance().getConnectInfos() != null && LelinkHelper.getInstance().getConnectInfos().size() > 0
                        && LelinkHelper.getInstance().getConnectInfos().get(0) != null && LelinkHelper.getInstance().getConnectInfos().get(0).isOnLine() && mModel.getVideoUrl() != null && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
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

        // Same casting decision as the top TV icon, for the second cast icon in the layout.
        RxView.clicks(mBinding.ivTv).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (LelinkHelper.getInstance().getConnectInfos() != null && LelinkHelper.getInstance().getConnectInfos().size() > 0
                        && LelinkHelper.getInstance().getConnectInfos().get(0) != null && LelinkHelper.getInstance().getConnectInfos().get(0).isOnLine() && mModel.getVideoUrl() != null && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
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

        // 全屏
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
                if (mModel != null && mVideoViewListener != null) {
                    // 神策埋点
                    mVideoViewListener.onSetRew15sPoint();
                }
                // While the cast panel is visible the seek goes to the device in seconds. For
                // example, a bar at 20000 ms gives 20 - 15 = 5 s, and 8000 ms gives -7, which
                // becomes 0. Otherwise the local player moves back 15 s through seekRelatively.
                if (mBinding.clLetvWindow.getVisibility() == View.VISIBLE) {
                    int progress = mBinding.progressVideoWindowed.getProgress() / 1000 - 15;
                    LelinkHelper.getInstance().seekTo(progress < 0 ? 0 : progress);
                } else {
                    seekRelatively(-15 * 1000);
                }
            }
        });

        RxView.clicks(mBinding.btnPlayerFf15Fullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (mModel != null && mVideoViewListener != null) {
                    // 神策埋点
                    mVideoViewListener.onSetFf15sPoint();
                }
                if (mBinding.clLetvWindow.getVisibility() == View.VISIBLE) {
                    // Cast forward works the same way in seconds without a lower clamp. For
                    // example, 20000 ms on the bar sends 35 s. The local path uses
                    // seekRelatively(+15000), which clamps to totalDuration.
                    int progress = mBinding.progressVideoWindowed.getProgress() / 1000 + 15;
                    LelinkHelper.getInstance().seekTo(progress);
                } else {
                    seekRelatively(15 * 1000);
                }
            }
        });

        // 切换投屏设备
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
                // Stopping the cast session leads to the onStateStop callback, which hides the
                // cast panel and resumes the video locally.
                LelinkHelper.getInstance().stop();
            }
        });
        RxView.clicks(mBinding.tvLetvCancleFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                LelinkHelper.getInstance().stop();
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
                // The tag on the fullscreen icon stores the cast play state: null means paused,
                // STATE_PLAYING means playing. Both icons always get the same tag and image, so
                // whichever one is tapped, the next tap reads a consistent state.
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
        RxView.clicks(mBinding.ivLetvPlayiconFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Same toggle as the windowed cast icon. It reads the fullscreen tag, which both
                // handlers keep in sync.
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
     * 全屏模式下初始化标题布局
     */
    private void initTVHeader() {
        // Moves the fullscreen title bar below the status bar. The top margin is the status bar
        // height, with 22 dp on the left and 15 dp on the right. When the height is 0 the XML
        // margins are kept.
        int statusBarHeight = AndroidUtil.getStatusBarHeight(mContext);
        if (statusBarHeight > 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBinding.rlTitleFullscreen.getLayoutParams();
            layoutParams.setMargins(DensityUtil.dpToPx(mContext, 22), statusBarHeight, DensityUtil.dpToPx(mContext, 15), 0);
            mBinding.rlTitleFullscreen.setLayoutParams(layoutParams);
        }
    }

    /**
     * Without a listener this returns false. load, initSeekBars, setLeboIcon and showMediaControls
     * all exit early on false, so setOnIVideoViewListener must be called before load.
     */
    private boolean isVisible() {
        if (null != mVideoViewListener) {
            return mVideoViewListener.isVisibleFragment();
        }
        return false;
    }

    /**
     * Clears the lock and restores the play and lock buttons before showing the controls, because
     * showMediaControls returns early while mLocked is true. toggleFullScreen(false) calls this
     * too, so leaving fullscreen always unlocks.
     */
    private void onClickOpenLock() {
        mLocked = false;
        mBinding.btnPlay.setVisibility(View.VISIBLE);
        mBinding.imgLockFullscreen.setVisibility(View.VISIBLE);
        mBinding.imgOpenLockFullscreen.setVisibility(View.GONE);
        showMediaControls(false);
    }

    /**
     * Receives every player state code. It switches the loading animation, play icon, cover image
     * and keep-screen-on flag, starts or stops the progress ticker, and writes play records
     * through recordUBT and MediaPlayRecorder.
     */
    private final class VideoPlayerStateChangeListener implements MediaPlayerWrapper.StateChangeListener {

        @Override
        public void onStateChanged(int playerState) {
            LogUtil.i(TAG, "当前状态: " + playerState);

            // States 2 and 102 keep the phone-call flag. Any other state clears it, so a later
            // CALL_STATE_IDLE does not resume something the user has since changed.
            if (isPausedByPhoneCall && playerState != 2 && playerState != 102) {
                isPausedByPhoneCall = false;
            }
            // Reset on every state change. Only the state 4 branch sets it back to true, which
            // makes pausePlayer show the replay icon.
            mVideoComplented = false;
            try {
                switch (playerState) {
                    // State 1 shows the spinning loading drawable and the cover frame, and hides
                    // the play button until a later state shows it again.
                    case 1:
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(View.VISIBLE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).start();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_pause);
                        mBinding.btnPlay.setVisibility(View.GONE);
                        mBinding.ivFirstFrame.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                    case 103:
                        if (mFragment != null && mFragment.getActivity() != null) {
                            mFragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        // Records which media is active in the shared network receiver.
                        // playVideo's network check reads this same receiver state.
                        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType);
                        // Start is the current position and end is -1, which takes recordUBT's
                        // event 0 path: it saves the start position and system time for the later
                        // end record.
                        recordUBT(mPlayer.getCurrentPosition(), -1, 0, false, false);
                        // 播放计数
                        UBT.albumPlayCount(mModel.getProjectModel().albumId, mModel.getProjectModel().programId, mModel.getProjectModel().fragmentId);
                        // startProgressMonitor replaces any earlier ticker, so repeated entries
                        // into this state still leave only one ticker running.
                        startProgressMonitor();
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(View.GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_pause);
                        mBinding.btnPlay.setVisibility(View.VISIBLE);
                        mBinding.ivFirstFrame.setVisibility(View.GONE);
                        break;
                    // States 2 and 102 share the end-of-segment handling. The end record is sent
                    // with start -1; for 102 it is flagged as the isPermission variant. The ticker
                    // stops, and if the player is prepared, onPlayingEnd and the saved resume
                    // position are written.
                    case 2:
                    case 102:
                        if (mFragment != null && mFragment.getActivity() != null) {
                            mFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        // 记录播放停止暂停
                        recordUBT(-1, mPlayer.getCurrentPosition(), 1, false, playerState == 102);
                        LogUtil.i("FanDeng_Play", "VideoPlayerStateChangeListener-->STOPPED:" + mPlayer.getCurrentPosition() + "|id:" + mModel.getProjectModel().fragmentId);

                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(View.GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                        mBinding.btnPlay.setVisibility(View.VISIBLE);
                        stopProgressMonitor();
                        if (mPlayer.isPrepared()) {
                            int progressPosition = mPlayer.getCurrentPosition();
                            // A segment counts as not finished when more than 5 s remain. For
                            // example, 60000 of 125000 ms leaves 65000, so the completion flag is
                            // false.
                            if (progressPosition > 0 && (totalDuration > 0) && ((totalDuration - progressPosition) > 5000)) {
                                mediaPlayRecorder.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, false);
                            } else {
                                mediaPlayRecorder.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, playerState == 4);
                            }
                            mediaPlayRecorder.recordPlayedPosition(progressPosition, mModel.getProjectModel());
                        }
                        // State 102 is resumed right away: onResumePlayer accepts 2 and 102.
                        if (102 == playerState) {
                            onResumePlayer();
                        }
                        break;
                    // States 0 and 101 do the same bookkeeping as 2/102 and also show the cover
                    // frame. For 101 the end record takes recordUBT's isInterruptPause path.
                    case 0:
                    case 101:
                        if (mFragment != null && mFragment.getActivity() != null) {
                            mFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        recordUBT(-1, mPlayer.getCurrentPosition(), 1, playerState == 101, false);
                        LogUtil.i("FanDeng_Play", "VideoPlayerStateChangeListener-->STOPPED:" + mPlayer.getCurrentPosition() + "|id:" + mModel.getProjectModel().fragmentId);

                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(View.GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                        mBinding.btnPlay.setVisibility(View.VISIBLE);
                        mBinding.ivFirstFrame.setVisibility(View.VISIBLE);
                        stopProgressMonitor();
                        if (mPlayer.isPrepared()) {
                            int progressPosition = mPlayer.getCurrentPosition();
                            if (progressPosition > 0 && (totalDuration > 0) && ((totalDuration - progressPosition) > 5000)) {
                                mediaPlayRecorder.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, false);
                            } else {
                                mediaPlayRecorder.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, playerState == 4);
                            }
                            mediaPlayRecorder.recordPlayedPosition(progressPosition, mModel.getProjectModel());
                        }
                        if (playerState == 0) {
                            onResumePlayer();
                        }
                        break;
                    // State 4 closes the segment with event 2, hides any seek dialog, stops the
                    // ticker and then decides whether the video finished.
                    case 4:
                        if (mFragment != null && mFragment.getActivity() != null) {
                            mFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        recordUBT(-1, mPlayer.getCurrentPosition(), 2, false, false);
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(View.GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        if (mBinding.progressDialog != null && mBinding.progressDialog.getVisibility() == View.VISIBLE) {
                            mBinding.progressDialog.setVisibility(View.GONE);
                        }
                        stopProgressMonitor();
                        if (mPlayer.isPrepared()) {
                            int progressPosition = mPlayer.getCurrentPosition();
                            // 判断是否播放完毕，根据剩余时长来判断(并不能准确判断)
                            if (progressPosition > 0 && (mPlayer.getDuration() > 0) && ((mPlayer.getDuration() - progressPosition) < 5000)) {
                                mediaPlayRecorder.recordPlayedPosition(progressPosition, mModel.getProjectModel());
                                mVideoComplented = true;
                                mBinding.btnPlay.setImageResource(R.mipmap.icon_replay);
                            } else {
                                mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                            }
                            mediaPlayRecorder.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, mVideoComplented);
                        }
                        mBinding.btnPlay.setVisibility(View.VISIBLE);
                        showMediaControls(false);
                        // For projects of type FIND the saved position is reset to 0 after the
                        // end, so the next visit starts from the beginning.
                        if (mModel.getProjectModel().projectType == ProjectResourceHelper.ProjectTypeValue.FIND) {
                            mediaPlayRecorder.recordPlayedPosition(0, mModel.getProjectModel());
                        }
                        // The end of playback leaves fullscreen. showMask then covers the player
                        // only if a trial limit applies.
                        toggleFullScreen(false);
                        showMask();
                        break;
                }

                // The listener is told about every state, after the UI changes above. The controls
                // are then shown; showMediaControls only schedules an auto-hide if the player
                // reports that it is playing.
                if (mModel != null && mVideoViewListener != null) {
                    mVideoViewListener.onVideoPlayStatePoint(playerState, mPlayer);
                }
                showMediaControls(false);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }


    /**
     * Stops the progress ticker, cancels the auto-hide timer for good and releases the player.
     * After this, showMediaControls must not schedule on mediaControlTimer again.
     */
    private void cleanUp() {
        stopProgressMonitor();
        mediaControlTimer.cancel();
        if (mPlayer != null) {
            mPlayer.stopAndReleasePlayer();
        }
    }

    /**
     * Handles all gestures on the video surface. ACTION_DOWN resets the gesture flags and detects
     * double taps. ACTION_MOVE classifies the gesture once as seek, volume or brightness and
     * applies it. ACTION_UP applies the seek, enforces the trial limit and toggles the controls.
     */
    public class VideoSurfaceTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            // getDownTime stays the same for every event of one gesture. Comparing it across two
            // ACTION_DOWN events therefore measures the gap between taps.
            long eventTime = event.getDownTime();

            int screenWidth = SystemUtil.getScreenWidth(getContext());
            int screenHeight = SystemUtil.getScreenHeight(getContext());


            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 按下
                    mTouchingProgressBar = true;
                    mDownX = x;
                    mDownY = y;
                    mMoveY = 0;
                    mChangeVolume = false;
                    mChangePosition = false;
                    mShowVKey = false;
                    mBrightness = false;
                    mFirstTouch = true;
                    // A second down within 500 ms toggles playback through onClickPlay(false); an
                    // earlier one only stores its time. For example, downs at 1000 and 1300 ms are
                    // 300 apart and toggle playback. The stored time is not updated on a toggle,
                    // so a third down at 1450 (450 after 1000) toggles again. While locked, taps
                    // only store their time.
                    if (eventTime - mLastDownTime > MIN_LONG_INTERVAL_TIME || mLocked) {
                        mLastDownTime = eventTime;
                    } else {
                        UBT.videoPlayStatusClick((null != mPlayer && mPlayer.getPlayerState() == 3), mModel.getProjectModel().fragmentId);
                        FeiFanVideoContentDetailView.this.onClickPlay(false);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);

                    // 锁屏不支持拖动
                    if (mLocked) {
                        // A locked screen ignores drags. Each move flashes the unlock icon and
                        // posts another 3-second hide.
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

                    } else if (!mChangePosition && !mChangeVolume && !mBrightness) {
                        // 超过阈值后判定手势类型
                        if (absDeltaX > THRESHOLE || absDeltaY > THRESHOLE) {
                            // Horizontal movement wins when both axes exceed 40 px. It becomes a
                            // seek only if the finger started more than mSeekEndOffset from the
                            // right edge and the view is fullscreen or playing. Otherwise
                            // mShowVKey is set and nothing changes.
                            if (absDeltaX >= THRESHOLE) {
                                boolean canShowMediaController = (isFullScreen || mPlayer.isPlaying());
                                boolean awayFromEdge = Math.abs(screenWidth - mDownX) > mSeekEndOffset;
                                if (awayFromEdge && canShowMediaController) {
                                    mChangePosition = true;
                                } else {
                                    mShowVKey = true;
                                }
                            } else {
                                // Vertical movement that starts more than mSeekEndOffset above the
                                // bottom edge becomes brightness on the left half. The brightness
                                // choice is made once per gesture via mFirstTouch. On the right
                                // half it becomes volume, and the volume at that moment is
                                // remembered as the base.
                                boolean isMoveToEnd = (Math.abs(screenHeight - mDownY) > mSeekEndOffset);
                                if (mFirstTouch) {
                                    mBrightness = ((mDownX < screenWidth * 0.5f) && isMoveToEnd);
                                    mFirstTouch = false;
                                }
                                if (!mBrightness) {
                                    mChangeVolume = isMoveToEnd;
                                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                }
                                mShowVKey = !isMoveToEnd;
                            }
                        }
                    }

                    if (mChangePosition) {
                        // The drag maps linearly onto the whole video. For example, totalDuration
                        // 600000, width 1080 and a 270 px drag give +150000, so 100000 becomes
                        // 250000. The result is clamped to [0, totalDuration], and the signed
                        // offset is kept for the seek that happens on release.
                        int newPosition = (int) (mCurrentPosition + totalDuration * deltaX / screenWidth);
                        if (newPosition > totalDuration) {
                            newPosition = totalDuration;
                        } else if (newPosition <= 0) {
                            newPosition = 0;
                        }
                        mTrackingProgressPosition = newPosition - mCurrentPosition;
                        String position = TimeUtils.millsecondsToStr(newPosition);
                        String duration = TimeUtils.millsecondsToStr(totalDuration);
                        String changePosition = TimeUtils.millSecondsToChineseStr(Math.abs(mTrackingProgressPosition));

                        showProgressDialog(deltaX, position, duration, changePosition);
                        try {
                            updateProgressDisplays(newPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else if (mChangeVolume) {
                        // Up is positive, and a drag over the full screen height changes the
                        // volume by three times its maximum. For example, with max 15 on a 1920 px
                        // screen, a 320 px upward drag adds 15*320*3/1920 = 7.5, truncated to 7.
                        // The percentage is computed separately: starting at 5 gives 5*100/15 =
                        // 33, plus 320*300/1920 = 50, so 83 is shown.
                        deltaY = -deltaY;
                        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float deltaVolume = max * deltaY * 3 / screenHeight;
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + (int) deltaVolume, 0);
                        int percent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / screenHeight);

                        showVolumeDialog(percent, -1);
                    } else if (!mChangePosition && mBrightness) {
                        // Brightness changes in steps. Each time the finger has moved more than 40
                        // px, the fraction -deltaY/screenHeight is applied and the baseline
                        // resets. For example, 96 px upward on 1920 px adds 0.05.
                        if (Math.abs(deltaY) > THRESHOLE) {
                            onBrightnessSlide(-deltaY / screenHeight);
                            mDownY = y;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // During a free trial the drop point is recomputed from the whole drag. If it
                    // reaches the trial end while the player is in state 3, playback jumps to that
                    // end. For example, a 60 s trial gives 60000 ms.
                    if (mModel.isFreeTrail()) {
                        // 试看时，滑动位置达到试看时长则跳到试看结束点
                        deltaX = x - mDownX;
                        int newPosition = (int) (mCurrentPosition + deltaX * totalDuration / screenWidth);
                        if (newPosition > totalDuration) {
                            newPosition = totalDuration;
                        } else if (newPosition <= 0) {
                            newPosition = 0;
                        }
                        int newTime=(int)(mTrailTime*(long) 1000);//试看的播放时长
                        if(newTime!=0){

                            if (newPosition >= newTime&&mPlayer!=null&&mPlayer.getPlayerState()==3) {
                                mPlayer.seekTo(newTime);
                            }
                        }
                    }
                    // Dismissing the progress dialog is what performs the gesture seek, via
                    // seekRelatively. Only afterwards are the controls toggled.
                    mTouchingProgressBar = false;
                    dismissProgressDialog();
                    dismissVolumeDialog();
                    dismissBrightnessDialog();
                    // In the windowed view a plain tap hides visible controls, while a seek drag
                    // or a tap on hidden controls shows them. Fullscreen behaves the same except
                    // after an edge gesture (mShowVKey), where the controls are left alone.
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
                    break;
            }
            // Consuming every event keeps the MOVE and UP events of the gesture coming to this
            // surface.
            return true;
        }
    }

    /**
     * Stream volume taken when a volume gesture is classified. Each move adds its computed change
     * to this base rather than to the current volume.
     */
    protected int mGestureDownVolume;
    protected float mDownX;
    protected float mDownY;
    protected float mMoveY;
    protected float mBrightnessData = -1f;
    /**
     * Set to 50 dp in load and 0 before it. Gestures starting closer than this to the right or
     * bottom edge are not treated as seek or volume/brightness.
     */
    protected int mSeekEndOffset;//距屏幕边缘的最小偏移值


    /**
     * 手动改变滑动的位置
     */
    private int mTrackingProgressPosition;

    /**
     * 是否正在触摸
     */
    protected boolean mTouchingProgressBar = false;

    /**
     * 是否改变声音
     */
    protected boolean mChangeVolume = false;
    /**
     * 是否改变视频进度
     */
    protected boolean mChangePosition = false;
    /**
     * 是否改变亮度
     */
    protected boolean mBrightness = false;
    /**
     * 显示手势
     */
    protected boolean mShowVKey = false;
    /**
     * 是否初始化滑动
     */
    protected boolean mFirstTouch = false;

    /**
     * 定时隐藏媒体控制元素
     */
    private class HideMediaControlsTimerTask extends TimerTask {
        /**
         * The mediaControlsState value captured when the hide was scheduled.
         */
        private final int mState;

        @Override
        public void run() {
            // Runs on the Timer thread. For example, a show at state 5 schedules task 5; if the
            // user taps and the state becomes 6, the task finds 6 and does nothing. Only a task
            // whose value still matches posts the hide to the UI thread.
            if (mediaControlsState.get() != mState) return;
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
     * Keeps the player's video output bound to the surface. create, change and redraw all hand the
     * holder over, and destroy detaches it so the player stops drawing on a surface that no longer
     * exists.
     */
    private class SurfaceHolderCallbackHandler implements SurfaceHolder.Callback2 {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            try {
                mPlayer.setVideoDisplaySurface(surfaceHolder);
            } catch (Exception e) {
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            if (surfaceHolder == null) {
                return;
            }
            // In surfaceChanged the three ints are format, width and height, so the buffer is
            // fixed to the reported width and height before the holder is passed on.
            surfaceHolder.setFixedSize(i1, i2);
            mPlayer.setVideoDisplaySurface(surfaceHolder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            if (null != mPlayer) {
                if (mPlayer != null) {
                    mPlayer.setVideoDisplaySurface(null);
                }
            }
        }

        @Override
        public void surfaceRedrawNeeded(SurfaceHolder surfaceHolder) {
            if (surfaceHolder == null) {
                return;
            }
            mPlayer.setVideoDisplaySurface(surfaceHolder);
        }
    }

    /**
     * Runs on the looper of the thread that constructed it. The TimerTask field creates it inside
     * startProgressMonitor, so ticks from the Timer thread are delivered back to the caller's
     * thread, and there the views are updated.
     */
    private class PlayerMessageHandler extends Handler {

        private int lastNotifiedPosition;

        @Override
        public void handleMessage(Message msg) {
            if (mPlayer == null || !mPlayer.isPrepared()) {
                return;
            }
            // The bars are only redrawn once a duration is known. Otherwise they would be given a
            // max of 0.
            if (totalDuration > 0) {
                try {
                    updateProgressDisplays(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int position = mPlayer.getCurrentPosition();
            // Stall detection: a position that has not changed since the previous one-second tick
            // shows the loading animation in place of the play button. For example, 42000 on two
            // ticks in a row counts as a stall.
            if (lastNotifiedPosition == position) {
                mBinding.ivLoading.setVisibility(VISIBLE);
                ((AnimationDrawable) mBinding.ivLoading.getDrawable()).start();
                mBinding.btnPlay.setVisibility(GONE);
            } else {
                mBinding.ivLoading.setVisibility(GONE);
                ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                mBinding.btnPlay.setVisibility(VISIBLE);
            }
            lastNotifiedPosition = position;
            mCurrentPosition = position;
            if (position != 0) {
                // Records a position heartbeat (event 6) on ticks whose whole second is a multiple
                // of 5. For example, 45300 gives 45 and is recorded. Because ticks are about 1 s
                // apart, this comes roughly every 5 seconds, but timing drift can skip or repeat
                // one.
                if (((int) (position * 0.001)) % 5 == 0) {
                    LogUtil.i("FanDeng_Play", "PlayerMessageHandler-->:" + mPlayer.getCurrentPosition() + "|id:" + mModel.getProjectModel().fragmentId);
                    recordUBT(-1, position, 6, false, false);
                }
            }
        }
    }


    /**
     * True only after the state 4 branch found the end within 5 s. pausePlayer then shows the
     * replay icon instead of the play icon.
     */
    private Boolean mVideoComplented = false;

    /**
     * In fullscreen this also hides the status bar again. The counter is incremented before the
     * early return, so even a redundant hide cancels any pending auto-hide. The overlay fades to 0
     * while the minimized progress bar fades to 1. At the end of the fade the overlay and lock
     * icon become GONE, unless a newer show or hide has run meanwhile.
     */
    private void hideMediaControls() {
        if (isFullScreen) {
            if (mFragment.getActivity() != null) {
                final Window window = mFragment.getActivity().getWindow();
                if (null != window) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        }
        isMediaControlVisible = false;
        final int state = mediaControlsState.incrementAndGet();
        // Already fully hidden means: overlay GONE at alpha 0, and the mini bar VISIBLE at alpha
        // 1. In that case no animation is started.
        boolean controlsHidden = (mBinding.layoutVideoOverlay.getVisibility() == View.GONE) && (mBinding.layoutVideoOverlay.getAlpha() == 0f)
                && (mBinding.progressVideoWindowedMinimized.getVisibility() == View.VISIBLE) && (mBinding.progressVideoWindowedMinimized.getAlpha() == 1.0f);
        if (controlsHidden) {
            return;
        }

        final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mediaControlsState.get() != state) {
                    return;
                }
                mBinding.layoutVideoOverlay.setVisibility(GONE);
                mBinding.imgLockFullscreen.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
        mBinding.progressVideoWindowedMinimized.setVisibility(VISIBLE);
        List<ObjectAnimator> animators = new ArrayList<ObjectAnimator>();
        animators.add(ObjectAnimator.ofFloat(mBinding.layoutVideoOverlay, "alpha", mBinding.layoutVideoOverlay.getAlpha(), 0f));
        animators.add(ObjectAnimator.ofFloat(mBinding.progressVideoWindowedMinimized, "alpha", mBinding.progressVideoWindowedMinimized.getAlpha(), 1.0f));

        for (ObjectAnimator animator : animators) {
            animator.setDuration(MEDIA_CONTROL_ANIMATION_DURATION);
            animator.addListener(animatorListener);
            animator.start();
        }
    }

    /**
     * Does nothing when the fragment is not visible or the screen is locked. In fullscreen the
     * status bar comes back with the controls. The overlay fades in while the minimized bar fades
     * out and becomes INVISIBLE, and the lock icon appears if fullscreen. With force true, no
     * auto-hide is scheduled; dragging a seek bar uses this.
     */
    private void showMediaControls(boolean force) {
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
        int state = mediaControlsState.incrementAndGet();
        // Fully shown means: overlay VISIBLE at alpha 1, and the mini bar INVISIBLE at alpha 0. In
        // that case the fade is skipped, but the auto-hide below is still scheduled.
        boolean controlsShown = (mBinding.layoutVideoOverlay.getVisibility() == View.VISIBLE) && (mBinding.layoutVideoOverlay.getAlpha() == 1.0f)
                && (mBinding.progressVideoWindowedMinimized.getVisibility() == View.INVISIBLE) && (mBinding.progressVideoWindowedMinimized.getAlpha() == 0.0f);

        if (!controlsShown) {
            Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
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

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            };
            mBinding.layoutVideoOverlay.setVisibility(View.VISIBLE);
            List<ObjectAnimator> animators = new ArrayList<ObjectAnimator>();
            animators.add(ObjectAnimator.ofFloat(mBinding.layoutVideoOverlay, "alpha", mBinding.layoutVideoOverlay.getAlpha(), 1.0f));
            animators.add(ObjectAnimator.ofFloat(mBinding.progressVideoWindowedMinimized, "alpha", mBinding.progressVideoWindowedMinimized.getAlpha(), 0f));

            for (ObjectAnimator animator : animators) {
                animator.setDuration(MEDIA_CONTROL_ANIMATION_DURATION);
                animator.addListener(animatorListener);
                animator.start();
            }
        }

        // 播放中且未要求常显时，定时隐藏
        if (!force && null != mPlayer && mPlayer.isPlaying()) {
            // The task carries the counter value from this call, so any later show or hide cancels
            // it.
            mediaControlTimer.schedule(new HideMediaControlsTimerTask(state), MEDIA_CONTROL_DISPLAY_DURATION_DURING_PLAYING);
        }
    }

    /**
     * 接收home键的判断是否重新播放
     */
    public BroadcastReceiver mHomeWatcherReceiver = new BroadcastReceiver() {

        // Extra name and values read from ACTION_CLOSE_SYSTEM_DIALOGS: "homekey" and "recentapps"
        // both count as leaving the app.
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";//点击键的原因
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";//短按home键
        private static final String SYSTEM_DIALOG_REASON_HOME_LONG_KEY = "recentapps";//长按home键

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason) || TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_LONG_KEY, reason)) {
                    //表示按了home键,程序切换到后台,home键被点击
                    mHomeKeyDown = true;
                }
            }
        }
    };

    /**
     * 来电响铃时暂停播放，恢复空闲后继续播放
     */
    private final class VideoPlayPhoneListener extends PhoneStateListener {
        /**
         * Pauses on ringing only if something is playing, and resumes on idle only if it was this
         * listener that paused. OFFHOOK does nothing, so the flag survives an answered call and
         * playback resumes after hang-up.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {

                // 响铃
                case TelephonyManager.CALL_STATE_RINGING:
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        isPausedByPhoneCall = true;
                        mPlayer.pausePlayer();
                    }
                    break;

                // 接电话
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;

                // 空闲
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
     * Only the sign of deltaX is used: above 0 shows the forward text and icon, and 0 or below
     * shows backward. The seek-bar listener passes a millisecond difference here, which has the
     * same sign meaning.
     */
    private void showProgressDialog(float deltaX, String seekTime, String totalTime, String offsetPosition) {
        if (mBinding.progressDialog.getVisibility() == View.GONE) {
            mBinding.progressDialog.setVisibility(View.VISIBLE);
        }
        mBinding.tvProgress.setText(seekTime);
        mBinding.tvDuration.setText(totalTime);
        mBinding.txtPlayer.setText((((deltaX > 0) ? "前进" : "后退") + offsetPosition));
        mBinding.imgPlayerFf.setVisibility((deltaX > 0) ? VISIBLE : GONE);
        mBinding.imgPlayerRew.setVisibility((deltaX > 0) ? GONE : VISIBLE);
        mBinding.tvProgressWindowed.setText(seekTime);
        mBinding.tvProgressFullscreen.setText(seekTime);
    }


    /**
     * The pending gesture seek is applied only if the dialog was visible, which is the case only
     * when a seek gesture ran. While the cast panel is visible the local player is not moved.
     */
    protected void dismissProgressDialog() {
        if (mBinding.progressDialog.getVisibility() == View.VISIBLE) {
            mBinding.progressDialog.setVisibility(View.GONE);
            //非投屏播放时才拖动
            if (mBinding.clLetvWindow.getVisibility() == GONE) {
                seekRelatively(mTrackingProgressPosition);
            }
        }
    }

    /**
     * Listens for call state changes. unmonitorPhoneState must later register the same listener
     * object with LISTEN_NONE to stop them.
     */
    private void monitorPhoneState() {
        if (mContext == null) {
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(videoPlayPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 解绑手机状态电话监听
     */
    private void unmonitorPhoneState() {
        if (mContext == null) {
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(videoPlayPhoneListener, PhoneStateListener.LISTEN_NONE);
    }


    /**
     * Field initializers run before a constructor body, so this listener, mHomeWatcherReceiver and
     * mSlectListener already exist when init() registers them.
     */
    private VideoPlayPhoneListener videoPlayPhoneListener = new VideoPlayPhoneListener();

    /**
     * 播放页面进入时
     */
    public void bindResume() {
        // Does nothing before load. Re-applying the current fullscreen mode restores the
        // orientation, window flags and layout after the page returns. Playback resumes only if
        // the home key was pressed, the fragment is shown and the user did not pause; the home-key
        // flag is then cleared either way.
        if (mModel == null) {
            return;
        }
        pageIsHiding = false;
        if (mBinding != null && !TextUtils.isEmpty(mModel.getTitle())) {
            mBinding.txtName.setText(mModel.getTitle());
        }
        toggleFullScreen(isFullScreen);
        if (mHomeKeyDown && !mFragment.isHidden() && !mPauseByUser) {
            onResumePlayer();
        }
        mHomeKeyDown = false;
    }

    public void bindResumeMediaPlayer(){
        if(mModel==null&&mPlayer==null){
            return;
        }
        // States 0, 2, 101 and 102 take the full playVideo path through onClickPlay(false); any
        // other state goes to onResumePlayer.
        if(mPlayer.getPlayerState()==0||mPlayer.getPlayerState()==2||mPlayer.getPlayerState()==101||mPlayer.getPlayerState()==102){
            onClickPlay(false);
        }else{
            onResumePlayer();
        }
    }


    /**
     * Only states 2 and 102 are resumed; for any other state this does nothing.
     */
    public void onResumePlayer() {
        if (mPlayer != null && (mPlayer.getPlayerState() == 2 || mPlayer.getPlayerState() == 102)) {
            mPlayer.resumePlayer();
        }
    }

    /**
     * 播放页面退出时
     */
    public void bindPause() {
        // pageIsHiding stays true until bindResume, so neither autoplay nor taps restart playback
        // while the page is away.
        if (mModel == null) {
            return;
        }
        pageIsHiding = true;
        pausePlayer();
    }

    public void bindPauseMediaPlayer() {
        if(mModel == null|| mPlayer == null){
            return;
        }
        mPlayer.pausePlayer();
    }


    /**
     * Order matters: unmonitorPhoneState returns early when mContext is null, so it runs before
     * mContext is cleared. cleanUp releases the player and timers, and unbinding comes last, after
     * all binding use.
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


    public boolean getIsFullscreen() {
        return isFullScreen;
    }

    /**
     * A pause that comes from the page rather than the play button clears mPauseByUser. The icon
     * shows replay if the last state 4 found the video finished, and keeping the screen on is
     * switched off.
     */
    public void pausePlayer() {
        if (null == mPlayer) {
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


    public void setOnIVideoViewListener(OnIVideoViewListener listener) {
        mVideoViewListener = listener;
    }

    /**
     * A cancelled Timer cannot be reused, so each start cancels the old ticker and builds a new
     * one. It fires at once and then every 1000 ms, but only posts while the player is prepared.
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

    public void setPageIsHiding(boolean pageIsHiding) {
        this.pageIsHiding = pageIsHiding;
    }

    /**
     * Returns the player's audio session only in state 3, and 0 otherwise or when no player
     * exists.
     */
    public int getVideoSessionId() {
        if (mPlayer != null && mPlayer.getPlayerState() == 3) {
            return mPlayer.getAudioSessionId();
        }
        return 0;
    }

    public int getPlayState() {
        return (mPlayer == null) ? 0 : mPlayer.getPlayerState();
    }

    /**
     * Reading the flag clears it: the first call after a user pause returns true, and later calls
     * return false until it is set again.
     */
    public boolean getPauseByUser() {
        if (mPauseByUser) {
            mPauseByUser = false;
            return true;
        }
        return false;
    }

    /**
     * 切换全屏
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void toggleFullScreen(boolean render) {
        // Fullscreen switches to landscape with FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, then
        // fits a 16:9 box into the long side by the short side minus 2 dp. Portrait restores the
        // window flags, unlocks, and sizes the root to the short side with 9/16 of it as height.
        // Both paths then show the controls and notify the listener.
        isFullScreen = render;
        if (isFullScreen) {
            ((AppCompatActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Window window = ((AppCompatActivity) mContext).getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attrs);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            int screenWidth = SystemUtil.getScreenWidth(mContext);
            int screenHeight = SystemUtil.getScreenHeight(mContext);
            // The longer side becomes screenWidth and the shorter one screenHeight, whatever the
            // current orientation. For example, 1080x2340 becomes 2340x1080.
            int shorterSide = screenWidth > screenHeight ? screenHeight : screenWidth;
            screenWidth = screenWidth > screenHeight ? screenWidth : screenHeight;
            // The shorter side is taken from the original sizes, before screenWidth changed.
            screenHeight = shorterSide;
            // Example at 3x density: 2340x1080 becomes 2340x1074 after subtracting 6 px. The ratio
            // 2340/1074 ≈ 2.18 is at least 16/9, so the width becomes 1074*16/9 = 1909. A
            // 1600x1200 screen instead gives height 1600*9/16 = 900.
            screenHeight = screenHeight - DensityUtil.dpToPx(mContext, 2);
            if (ratioBasisHeight(screenWidth, screenHeight)) {
                screenWidth = screenHeight * 16 / 9;
            } else {
                screenHeight = screenWidth * 9 / 16;
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mBinding.videoRoot.setLayoutParams(layoutParams);
            mBinding.videoRoot.setBackgroundColor(0xff000000);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
            layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mBinding.layoutVideoPlayer.setLayoutParams(layoutParams1);
            mBinding.layoutVideoOverlayWindowed.setVisibility(GONE);
            mBinding.progressVideoWindowed.setVisibility(GONE);
            mBinding.layoutVideoOverlayFullscreen.setVisibility(VISIBLE);
            // Entering fullscreen shows the gesture tutorial once, and the tutorial pauses
            // playback.
            showTutAudio();

            if (isMediaControlVisible) {
                mBinding.imgLockFullscreen.setVisibility(VISIBLE);
            }
        } else {
            ((AppCompatActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Window window = ((AppCompatActivity) mContext).getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(attrs);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            onClickOpenLock();
            int screenWidth = SystemUtil.getScreenWidth(mContext);
            int screenHeight = SystemUtil.getScreenHeight(mContext);
            // For example, a 1080x2340 portrait screen gives a root of 1080 by 1080*9/16 = 607
            // pixels.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth < screenHeight ? screenWidth : screenHeight, screenWidth < screenHeight ? screenWidth * 9 / 16 : screenHeight * 9 / 16);
            mBinding.videoRoot.setLayoutParams(layoutParams);
            mBinding.videoRoot.setBackgroundColor(0xffffffff);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
            mBinding.layoutVideoPlayer.setLayoutParams(layoutParams1);
            mBinding.layoutVideoOverlayWindowed.setVisibility(VISIBLE);
            mBinding.progressVideoWindowed.setVisibility(VISIBLE);
            mBinding.layoutVideoOverlayFullscreen.setVisibility(GONE);
            mBinding.imgLockFullscreen.setVisibility(GONE);
        }
        showMediaControls(false);
        if (mVideoViewListener != null) {
            mVideoViewListener.onNotifyFullScreenStateChanged(isFullScreen);
        }
    }


    /**
     * 进度条拖动监听
     */
    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * 是否是全屏
         */
        private final boolean mFullscreen;

        /**
         * 记录拖动之前的播放位置
         */
        private int startTime = 0;

        public SeekBarChangeListener(boolean isFullscreen) {
            this.mFullscreen = isFullscreen;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mFullscreen != isFullScreen) {
                return;
            }
            if (fromUser) {
                // The dialog offset is the bar value minus mCurrentPosition. For example, dragging
                // from 30000 to 90000 shows forward 60000 ms. The seek itself waits for
                // onStopTrackingTouch.
                trackingProgress = progress;
                int seekTime = trackingProgress - mCurrentPosition;
                showProgressDialog(seekTime, TimeUtils.millsecondsToStr(trackingProgress), TimeUtils.millsecondsToStr(totalDuration), TimeUtils.millSecondsToChineseStr(Math.abs(seekTime)));
            } else if (trackingProgress >= 0) {
                trackingProgress = -1;
                dismissProgressDialog();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (mFullscreen != isFullScreen) {
                return;
            }
            // startTime is kept as the start position of the event 5 seek record. Forcing the
            // controls keeps them from auto-hiding mid-drag.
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
            int newTime=(int)(mTrailTime*(long) 1000);//试看的播放时长
            boolean isFreeVisualization=false;
            // A drop at or past the trial end is pulled back to it. For example, a 60 s trial and
            // a drop at 75000 give 60000 and mark the trial case.
            if(mTrailTime!=0&&mModel.isFreeTrail()&&newTime<=progress){
                //试看滑到试看播放时间
                progress=newTime;
                isFreeVisualization=true;
            }
            // 增加进度条拖动记录
            recordUBT(startTime, progress, 5, false, false);
            mediaPlayRecorder.recordPlayedPosition(progress, mModel.getProjectModel());

            trackingProgress = -1;
            // In state 3 only the local player seeks. In any other state the seek goes to the cast
            // device in seconds and is also stored as startPlayPosition. The local player moves as
            // well only when the trial clamp applied.
            if(mPlayer!=null&&mPlayer.getPlayerState()==3){
                //正常播放中
                LogUtil.i(TAG,"正常播放 拖动");
                mPlayer.seekTo(progress);
            }else{
                LogUtil.i(TAG,"投屏播放 拖动");
                if(isFreeVisualization&&mPlayer!=null){
                    //试看的时候，本地也要拖动
                    LogUtil.i(TAG,"走正常完播");
                    mPlayer.seekTo(progress);
                }
                //投屏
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
     * 相对当前位置跳转
     */
    private void seekRelatively(int milliseconds) {
        // Both bounds are clamped. For example, at 10000 a 15 s rewind gives 0.
        mCurrentPosition += milliseconds;
        // Both clamps run before the player seeks. The upper one applies only once totalDuration
        // is known.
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
            // mCurrentPosition is updated immediately, so repeated ±15 s taps between ticks add
            // up. Display errors are ignored because the seek has already been issued.
            updateProgressDisplays(mCurrentPosition);
        } catch (Exception ignored) {
        }
    }


    /**
     * 进度条渲染
     */
    private void updateProgressDisplays(@Nullable Integer progress) throws Exception {
        int actualProgress = mPlayer.getCurrentPosition();
        int bufferProgress = mPlayer.getBufferingPosition();
        if (null != progress) {
            actualProgress = progress;
        } else if (trackingProgress >= 0) {
            actualProgress = trackingProgress;
        }
        mBinding.progressVideoWindowed.setMax(totalDuration);
        mBinding.progressVideoWindowed.setProgress(actualProgress);
        mBinding.progressVideoWindowed.setSecondaryProgress(bufferProgress);
        mBinding.progressVideoWindowedMinimized.setMax(totalDuration);
        mBinding.progressVideoWindowedMinimized.setProgress(actualProgress);
        mBinding.progressVideoWindowedMinimized.setSecondaryProgress(bufferProgress);
        mBinding.progressVideoFullscreen.setMax(totalDuration);
        mBinding.progressVideoFullscreen.setProgress(actualProgress);
        mBinding.progressVideoFullscreen.setSecondaryProgress(bufferProgress);

        mBinding.tvDurationWindowed.setText(TimeUtils.millsecondsToStr(totalDuration));
        mBinding.tvDurationFullscreen.setText(TimeUtils.millsecondsToStr(totalDuration));
        mBinding.tvProgressWindowed.setText(TimeUtils.millsecondsToStr(actualProgress));
        mBinding.tvProgressFullscreen.setText(TimeUtils.millsecondsToStr(actualProgress));
        mediaPlayRecorder.recordPlayedPosition(actualProgress, mModel.getProjectModel());
    }

    /**
     * True when the area is at least as wide as 16:9, so the height limits the box. For example,
     * 2340/1074 ≈ 2.18 compared with 1.78 gives true.
     */
    private boolean ratioBasisHeight(int width, int height) {
        return ((double) width / height) >= (16 / 9.0);
    }

    public void load(@NonNull Fragment fragment, VideoViewModel model) {
        if (!isVisible()) {
            return;
        }
        // A null model leaves the view unchanged. Otherwise, initPlayer must run before
        // initSeekBars, and both rely on mModel, totalDuration and mediaPlayRecorder being set
        // just above.
        if (model != null) {
            mFragment = fragment;
            mUserBean = UserService.getInstance().getUserBean();
            mModel = model;
            // The cast applies to getDuration before the int multiplication. For example, 125
            // gives 125000; durations above 2147483 s would overflow int.
            totalDuration = (int) mModel.getDuration() * 1000;
            mediaPlayRecorder = MediaPlayRecorder.getInstance();

            initPlayer();
            initSeekBars();
            mBinding.txtName.setText(mModel.getTitle());
            setLeboIcon();
            if (!TextUtils.isEmpty(mModel.getTitleImageUrl())) {
                Picasso.get().load(mModel.getTitleImageUrl()).into(mBinding.ivFirstFrame);
            }
            mFragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            mSeekEndOffset = DensityUtil.dpToPx(getContext(), 50);

            // If this video's URL is already being cast, the cast panel is shown with either a
            // connected or a disconnected status, and local playback is not started.
            if (!TextUtils.isEmpty(mModel.getVideoUrl()) && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
                //正在投屏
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
                //非投屏
                if (mModel.isAutoPlay()) {
                    // Autoplay waits 500 ms and re-checks visibility, so a page hidden in the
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

                    // The SOURCE extra of the hosting activity selects which of three analytics
                    // source labels goes with the play-start event. When the shared receiver state
                    // is 3, PointHelper.perFormBeforeMediaEnd runs before it.
                    String yUbtPageNameAlbumDetail = mFragment.getActivity().getIntent().getStringExtra("SOURCE");
                    if (PlayHistoryFragment.class.getSimpleName().equals(yUbtPageNameAlbumDetail) && mModel.isAutoPlay()) {
                        if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                            PointHelper.perFormBeforeMediaEnd();
                        }
                        SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(), mVideoViewListener.getOneClass(), getTwoClass(),
                                mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, "播放历史", null);
                    } else if (AlbumDownloadMainActivity.class.getSimpleName().equals(yUbtPageNameAlbumDetail) && mModel.isAutoPlay()) {
                        if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                            PointHelper.perFormBeforeMediaEnd();
                        }
                        SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(), mVideoViewListener.getOneClass(), getTwoClass(),
                                mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, "下载", null);
                    } else if ("FROM_ALBUM_DETAIL".equals(yUbtPageNameAlbumDetail) && mModel.isAutoPlay()) {
                        if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                            PointHelper.perFormBeforeMediaEnd();
                        }
                        SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(), mVideoViewListener.getOneClass(), getTwoClass(),
                                mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, "列表:课程页", null);
                    }
                }
            }
        }
    }

    /**
     * 初始化进度条
     */
    @SuppressLint("CheckResult")
    public void initSeekBars() {
        if (!isVisible()) {
            return;
        }
        // Posted to the UI thread because cast callbacks and state handlers may call this from
        // elsewhere.
        mFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startPlayPosition = mediaPlayRecorder.getRecordedPosition(mModel.getProjectModel());
                // A saved position outside [0, totalDuration) restarts at 0. For example, 130000
                // saved against a 125000 duration becomes 0.
                if (startPlayPosition < 0 || startPlayPosition >= totalDuration) {
                    startPlayPosition = 0;
                }
                mBinding.progressVideoWindowedMinimized.setMax(totalDuration);
                mBinding.progressVideoWindowedMinimized.setProgress(startPlayPosition);
                mBinding.progressVideoWindowedMinimized.setSecondaryProgress(0);
                // The minimized bar consumes every touch, so it cannot be dragged.
                mBinding.progressVideoWindowedMinimized.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // 最小化进度条不响应触摸
                        return true;
                    }
                });
                mBinding.progressVideoWindowed.setMax(totalDuration);
                mBinding.progressVideoWindowed.setProgress(startPlayPosition);
                mBinding.progressVideoWindowed.setSecondaryProgress(0);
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

    @SuppressLint("ClickableViewAccessibility")
    public void initPlayer() {
        // An empty URL still produces a player, built with "" after the toast.
        if (TextUtils.isEmpty(mModel.getVideoUrl())) {
            ShowToast.Short(mContext, "视频地址不能为空！");
            mModel.setVideoUrl("");
        }

        mPlayer = new VideoPlayer(mModel.getVideoUrl(), mContext, 2);
        // The state listener is attached before anything can play, so even the first state reaches
        // the UI.
        mPlayer.setStateChangeListener(new VideoPlayerStateChangeListener());

        // Each call adds a new SurfaceView to flMediaView with the callbacks that bind it to
        // mPlayer and the gesture listener.
        SurfaceView view = new SurfaceView(mContext);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBinding.flMediaView.addView(view);
        SurfaceHolderCallbackHandler over = new SurfaceHolderCallbackHandler();
        view.getHolder().addCallback(over);
        view.setOnTouchListener(new VideoSurfaceTouchListener());
        showMediaControls(false);
    }

    public void onClickPlay(boolean tag) {
        // While this video's URL is being cast, taps and the play button leave the local player
        // alone.
        if (mModel != null && !TextUtils.isEmpty(mModel.getVideoUrl()) && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
            return;
        }
        // Only the on-screen button (tag true) sends analytics. In state 3 the tap will pause, so
        // a play-end event is sent; otherwise a play-start event is sent.
        if (tag && mPlayer != null && null != mModel) {
            if (mPlayer.getPlayerState() == 3) {
                SensorDataWrapper.controlPlayEnd(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(), mVideoViewListener.getOneClass(), getTwoClass(),
                        StringUtil.makeSafe(mModel.getProjectModel().albumId), "详情页-控件");
            } else {
                if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                    PointHelper.perFormBeforeMediaEnd();
                }
                SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(), mVideoViewListener.getOneClass(), getTwoClass(),
                        mModel.getProjectModel().albumId == 0 ? null : StringUtil.makeSafe(mModel.getProjectModel().albumId), "详情页-控件", null);
            }
        }
        playVideo(true);
    }

    private String getTwoClass() {
        int postType = mModel.getProjectModel().bookId < 0 ? -1 : ((mModel.getProjectModel().bookId == 0) ? 0 : 1);
        return null;
    }


    /**
     * Converts positions from milliseconds to whole seconds, and values up to 1000 become 0. An
     * end of -1 stays -1. For example, start -1 and end 45300 give end 45. Except for the early
     * return, it always writes a row through UBTRecordToDBUtils and returns that Observable, which
     * the callers shown here ignore.
     */
    public Observable<Integer> recordUBT(int startProgress, int endProgress, int event, boolean isInterruptPause, boolean isPermission) {
        // 毫秒转为秒；起始位置为-1时结束位置必须有效
        if (startProgress != -1) {
            if (startProgress > 1000) {
                startProgress = (int) (startProgress * 0.001);
            } else {
                startProgress = 0;
            }
        } else if (endProgress <= 0) {
            // With no start, an end of 0 or less is not recorded. For example, a stop reported at
            // position 0 returns null without writing anything.
            return null;
        }

        if (endProgress == -1) {
        } else if (endProgress > 1000) {
            endProgress = (int) (endProgress * 0.001);
        } else {
            endProgress = 0;
        }

        // Source is 3 when a resourceId is present, else 2 when albumId is positive, else 1.
        int mediaSource = mModel.getProjectModel().albumId > 0 ? 2 : 1;
        if (StringUtil.isNotEmpty(mModel.getProjectModel().resourceId)) {
            mediaSource = 3;
        }

        long mediaLength = mModel.getDuration();

        if (mediaLength <= 0) {
            if (mPlayer != null) {
                if (mediaLength > 1000) {
                    mediaLength = (int) (mediaLength * 0.001);
                } else {
                    mediaLength = 0;
                }
            }
        }
        String bookID = null;
        String audioBookID = null;
        String twoClassifyID = null;
        String twoClassName = null;
        long startSystemTime = 0L;
        long startPlayTime = 0L;
        // Event 0 only stores the start position and system time and marks playback as active. The
        // later events read these back to report the segment.
        if (event == 0) {
            // 开始播放时记录起始播放位置和系统时间
            if (mModel.getProjectModel().bookId > 0) {
                audioBookID = StringUtil.makeSafe(mModel.getProjectModel().fragmentId);
            }
            PointHelper.saveStartTimeAndSysTime(mContext, audioBookID, startProgress, TimeUtils.getSystemTime(mContext));
            PointHelper.setAudioPlaying(mContext, audioBookID, true);

        } else {
            if (mModel.getProjectModel().bookId > 0) {
                audioBookID = StringUtil.makeSafe(mModel.getProjectModel().fragmentId);
            }
            if (mModel.getProjectModel().bookId > 0) {
                bookID = StringUtil.makeSafe(mModel.getProjectModel().bookId);
                twoClassName = mVideoViewListener.getOneClass();
                startPlayTime = PointHelper.getStartTime(mContext, StringUtil.makeSafe(mModel.getProjectModel().fragmentId));
                startSystemTime = PointHelper.getStartSysTime(mContext, StringUtil.makeSafe(mModel.getProjectModel().fragmentId));
            }
            long endSystemTime = TimeUtils.getSystemTime(mContext);
            // Interrupt and permission pauses take precedence over the event number. Both send a
            // segment that ends at endProgress and mark playback inactive.
            if (isInterruptPause) {
                SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType),
                        "异常暂停", mModel.getTitle(), bookID, twoClassName, twoClassifyID, (mModel.getProjectModel().albumId > 0) ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                        StringUtil.makeSafe(startPlayTime), StringUtil.makeSafe(endProgress), false, StringUtil.makeSafe(startSystemTime), StringUtil.makeSafe(endSystemTime));
                PointHelper.setAudioPlaying(mContext, audioBookID, false);
            } else {
                if (isPermission) {
                    SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType),
                            "权限被强占", mModel.getTitle(), bookID, twoClassName, twoClassifyID, (mModel.getProjectModel().albumId > 0) ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                            StringUtil.makeSafe(startPlayTime), StringUtil.makeSafe(endProgress), false, StringUtil.makeSafe(startSystemTime), StringUtil.makeSafe(endSystemTime));
                    PointHelper.setAudioPlaying(mContext, audioBookID, false);
                } else {
                    // Event 5 reports the segment up to the seek start, then stores the seek
                    // target as the new start. Event 6 only stores a stop point. Any other event
                    // reports the segment and marks playback inactive.
                    if (5 == event) {
                        SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType),
                                PointHelper.getSensorEventTypeByUbt(event), mModel.getTitle(), bookID, twoClassName, twoClassifyID,
                                (mModel.getProjectModel().albumId > 0) ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, StringUtil.makeSafe(startPlayTime),
                                StringUtil.makeSafe(startProgress), false, StringUtil.makeSafe(startSystemTime), StringUtil.makeSafe(endSystemTime));
                        PointHelper.saveStartTimeAndSysTime(mContext, audioBookID, endProgress, TimeUtils.getSystemTime(mContext));
                    } else if (6 == event) {
                        PointHelper.saveStopTimeAndSysTime(mContext, audioBookID, endProgress, endSystemTime);
                    } else {
                        SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType),
                                PointHelper.getSensorEventTypeByUbt(event), mModel.getTitle(), bookID, twoClassName, twoClassifyID,
                                (mModel.getProjectModel().albumId > 0) ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, StringUtil.makeSafe(startPlayTime),
                                StringUtil.makeSafe(endProgress), false, StringUtil.makeSafe(startSystemTime), StringUtil.makeSafe(endSystemTime));
                        PointHelper.setAudioPlaying(mContext, audioBookID, false);
                    }
                }
            }
        }
        return UBTRecordToDBUtils.addAudioPlayRecordToDB(mContext, "pvt", mediaSource, mModel.getProjectModel().bookId, mModel.getProjectModel().fragmentId,
                mModel.getProjectModel().programId, mModel.getProjectModel().albumId, startProgress, endProgress, event, 2, (int) mediaLength, mModel.getProjectModel().resourceId,
                mModel.getClassifyId(), mModel.getBookName(), mModel.getProjectModel().projectType);
    }

    /**
     * Only logged-in users get a row. An existing read-type row for this project is updated with
     * the current fragment and saved again.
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

    private void addUserLastPlayedVideo(@Nullable final String oneClass, @Nullable final String twoClass) {
        UserLastPlayedAudioManager.getInstance().addData(mModel.getProjectModel(), mModel.getTitle(), mModel.getTitleImageUrl(), mModel.getBookCoverUrl(), 1001,
                1, oneClass, twoClass, 0, null);
    }

    /**
     * Receives cast device events. Apart from selection and connect success, each callback first
     * returns if isTVInvalid says this video is not the one being cast or the activity is gone.
     */
    private SlectListenerImpl mSlectListener = new SlectListenerImpl() {
        /**
         * 点击某个条目
         */
        @Override
        public void onSelectItem(final LelinkServiceInfo info) {
            // Choosing a device pauses local playback and connects. clickPlay makes
            // onConnectSuccess start casting and makes onStatePlay seek to the saved position.
            clickPlay = true;
            if (mPlayer != null) {
                mPlayer.pausePlayer();
            }
            LelinkHelper.getInstance().connect(info);
        }

        /**
         * 状态回调，连接成功
         */
        @Override
        public void onConnectSuccess() {
            if (clickPlay) {
                playTVMedia();
            }
        }

        /**
         * 状态回调，连接失败
         */
        @Override
        public void onStateConnectFail() {
            //连接失败
            if (isTVInvalid()) {
                return;
            }
            setLeboIcon();
            mBinding.tvLetvPlayStatusWindow.setText("连接失败");
            mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.default_yellow));
            mBinding.tvLetvPlayStatusFullscreen.setText("连接失败");
            mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.default_yellow));

        }

        /**
         * 状态回调，连接中
         */
        @Override
        public void onLoading() {
            if (isTVInvalid()) {
                return;
            }
            //连接中
            setLeboIcon();
            mBinding.clLetvWindow.setVisibility(View.VISIBLE);
            mBinding.clLetvFullscreen.setVisibility(View.VISIBLE);
            mBinding.tvLetvPlayStatusWindow.setText("连接中…");
            mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.default_yellow));
            mBinding.tvLetvPlayStatusFullscreen.setText("连接中…");
            mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.default_yellow));

        }

        /**
         * 状态回调，开始播放
         */
        @Override
        public void onStatePlay() {
            if (isTVInvalid()) {
                return;
            }
            // The saved resume point is in milliseconds and the device takes seconds. For example,
            // 95000 sends 95, but only for a cast the user started (clickPlay).
            int newTime = mediaPlayRecorder.getRecordedPosition(mModel.getProjectModel());
            newTime = newTime < 0 ? 0 : newTime;
            mBinding.layoutVideoOverlay.setVisibility(View.VISIBLE);
            mBinding.layoutVideoOverlay.setAlpha(1.0f);
            if (clickPlay) {
                LelinkHelper.getInstance().seekTo(newTime / 1000);
                clickPlay = false;
            }
            if (mPlayer != null) {
                // Local playback stays paused while casting. Setting mPauseByUser keeps bindResume
                // from resuming it.
                mPlayer.pausePlayer();
            }
            mPauseByUser = true;
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_pause);
            mBinding.ivLetvPlayiconWindow.setTag(STATE_PLAYING);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_pause);
            mBinding.ivLetvPlayiconFullscreen.setTag(STATE_PLAYING);
        }

        /**
         * 状态回调，播放进度
         */
        @Override
        public void onStatePlaying(long totlePosition, long newPosition) {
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

            // The device reports seconds and the bars use milliseconds. For example, 42 becomes
            // 42000, and the labels format the seconds directly.
            mBinding.progressVideoWindowed.setProgress((int) newPosition * 1000);
            mBinding.progressVideoWindowedMinimized.setProgress((int) newPosition * 1000);
            mBinding.progressVideoFullscreen.setProgress((int) newPosition * 1000);

            mBinding.tvProgressWindowed.setText(TimeUtils.secondsToStr((int) newPosition));
            mBinding.tvProgressFullscreen.setText(TimeUtils.secondsToStr((int) newPosition));
        }


        /**
         * 状态回调，播放完成
         */
        @Override
        public void onStateComplete() {
            LogUtil.i(TAG, "onStateComplete");
            //播放完成
            if (isTVInvalid()) {
                return;
            }
            // Clearing the playing URL first makes isTVInvalid true for any later callbacks of
            // this session. The saved position is reset to 0 and the bars re-read it. In a trial,
            // the local player jumps to the trial end and the mask is shown.
            LelinkHelper.getInstance().setPlayingUrl(null);
            setLeboIcon();
            mediaPlayRecorder.recordPlayedPosition(0, mModel.getProjectModel());
            mBinding.clLetvWindow.setVisibility(View.GONE);
            mBinding.clLetvFullscreen.setVisibility(View.GONE);
            initSeekBars();

            LelinkHelper.getInstance().release();


            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);
            if (mTrailTime != 0 && mModel.isFreeTrail() && mPlayer != null) {
                //投屏播放完后，本地跳到试看结束点
                int newTime = (int) (mTrailTime * (long) 1000);//试看的播放时长
                LogUtil.i(TAG, "投屏完毕,走完播流程。。");
                mPlayer.seekTo(newTime);
                showMask();
            }
            toggleFullScreen(false);
        }

        /**
         * 状态回调，播放暂停
         */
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
            // The windowed bar holds the device position in milliseconds, which becomes the saved
            // resume point.
            mediaPlayRecorder.recordPlayedPosition(mBinding.progressVideoWindowed.getProgress(), mModel.getProjectModel());
        }

        /**
         * 状态回调，播放停止
         */
        @Override
        public void onStateStop() {
            LogUtil.i(TAG, "onStateStop");
            if (isTVInvalid()) {
                return;
            }
            // Ends the cast session, saves the bar position, re-reads it into the bars and calls
            // playVideo(true), so local playback continues from where the device stopped.
            LelinkHelper.getInstance().setPlayingUrl(null);
            mBinding.clLetvWindow.setVisibility(View.GONE);
            mBinding.clLetvFullscreen.setVisibility(View.GONE);
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);

            mediaPlayRecorder.recordPlayedPosition(mBinding.progressVideoWindowed.getProgress(), mModel.getProjectModel());
            LelinkHelper.getInstance().disConnect(LelinkHelper.getInstance().getSelectedInfo());

            LelinkHelper.getInstance().release();
            setLeboIcon();
            initSeekBars();

            //停止投屏，播放本地进度
            playVideo(true);
        }

        /**
         * 状态回调，播放错误
         */
        @Override
        public void onStatePlayError() {
            //播放错误
            if (isTVInvalid()) {
                return;
            }
            setLeboIcon();
            mBinding.tvLetvPlayStatusWindow.setText("播放无响应");
            mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.default_yellow));
            mBinding.tvLetvPlayStatusFullscreen.setText("播放无响应");
            mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.default_yellow));
        }

        /**
         * 状态回调，播放断开
         */
        @Override
        public void onStateDisconnect() {
            //投屏断开连接，意味着播放停止
            if (isTVInvalid() || mContext == null) {
                return;
            }
            ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onStateStop();
                }
            });
        }
    };

    /**
     * @param isFromUser 处于暂停状态时，为true从记录的位置重新播放，否则继续播放
     */
    private void playVideo(boolean isFromUser) {
        // Nothing starts without a player or while the page is hidden. The listener's onStartVideo
        // runs before the network check.
        if (mPlayer == null) {
            return;
        }
        if (pageIsHiding) {
            return;
        }
        if (mVideoViewListener != null) {
            mVideoViewListener.onStartVideo();
        }
        // When NetWorkUtils reports type 2 and the ALLOW_4G_PLAYER_AUDIO_AND_VIDEO config is
        // false, and the player is not in state 3, the pending media is stored in
        // MediaPlayerNetworkCompat and the listener is asked to check the network. Nothing plays
        // here in that case.
        if (NetWorkUtils.getNetworkType(mContext) == 2) {
            if (!AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)) {
                if (mPlayer.getPlayerState() != 3) {
                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(2);
                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setState(0);
                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType);
                    if (mVideoViewListener != null) {
                        mVideoViewListener.checkVideoNetwork(mPlayer.getPlayerState() != 3);
                    }
                    return;
                }
            }
        }

        // Broadcast with action 4 sent before every play or pause decided below.
        Intent i = new Intent("android.intent.action.audio.request");
        i.putExtra("action", 4);
        mContext.sendBroadcast(i);
        if (mVideoViewListener == null) {
            return;
        }
        // Acts as a toggle. States 0, 4 and 101 start playback, states 2 and 102 continue it, and
        // any other state pauses it and marks the pause as the user's.
        switch (mPlayer.getPlayerState()) {
            case 0:
            case 4:
            case 101:
                try {
                    new CommonPresenter(getContext()).onRequestBatchAddPlayRecord();
                    addUserLastPlayedVideo(mVideoViewListener.getOneClass(), null);
                    // From state 4 the player replays from startPlayPosition. From 0 or 101 it
                    // plays from the recorder's saved position and updates the read-type row.
                    if (mPlayer.getPlayerState() == 4) {
                        mPlayer.replay(startPlayPosition);
                    } else {
                        if(mediaPlayRecorder != null){
                            startPlayPosition = mediaPlayRecorder.getRecordedPosition(mModel.getProjectModel());
                        }
                        mPlayer.play(startPlayPosition);
                        setReadTypeToDB();
                    }
                    mediaPlayRecorder.onPlayingStart(mModel.getProjectModel().albumId,mModel.getProjectModel().programId,mModel.getProjectModel().fragmentId,1,startPlayPosition);

                    // Cleared after use, so the next replay starts at 0 unless a cast seek sets it
                    // again. Any failure above only shows a toast.
                    startPlayPosition = 0;
                } catch (Exception e) {
                    ShowToast.Short(mContext, "加载视频失败，请稍后再试。");
                    e.printStackTrace();
                }
                if(!isFullScreen) {
                    hideMediaControls();
                }
                CustomEventSender.savePlayclickEvent(mVideoViewListener.getPlayTypeByModelData(),String.valueOf(mModel.getProjectModel().bookId),String.valueOf(mModel.getProjectModel().fragmentId),String.valueOf(mModel.getProjectModel().programId),String.valueOf(mModel.getProjectModel().albumId),mVideoViewListener.getPlaySourceByModelData(),mModel.getProjectModel().resourceId);
                SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext,mUserBean != null && mUserBean.getToken() != null ? mUserBean.getToken():"",true,mModel.getProjectModel().bookId,mModel.getProjectModel().fragmentId);
                break;
            case 2:
            case 102:
                addUserLastPlayedVideo(mVideoViewListener.getOneClass(), null);
                int recordedPosition = mediaPlayRecorder.getRecordedPosition(mModel.getProjectModel());
                mediaPlayRecorder.onPlayingStart(mModel.getProjectModel().albumId,mModel.getProjectModel().programId,mModel.getProjectModel().fragmentId,1,mPlayer.getCurrentPosition());
                // A user start from states 2 and 102 replays from the saved position; otherwise
                // the player resumes where it paused.
                if (isFromUser) {
                    mPlayer.replay(recordedPosition);
                } else {
                    mPlayer.resumePlayer();
                }
                if(!isFullScreen) {
                    hideMediaControls();
                }
                CustomEventSender.savePlayclickEvent(mVideoViewListener.getPlayTypeByModelData(),String.valueOf(mModel.getProjectModel().bookId),String.valueOf(mModel.getProjectModel().fragmentId),String.valueOf(mModel.getProjectModel().programId),String.valueOf(mModel.getProjectModel().albumId),mVideoViewListener.getPlaySourceByModelData(),mModel.getProjectModel().resourceId);
                SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext,mUserBean != null && mUserBean.getToken() != null ? mUserBean.getToken():"",true,mModel.getProjectModel().bookId,mModel.getProjectModel().fragmentId);
                break;
            default:
                mPauseByUser = true;
                mPlayer.pausePlayer();
                CustomEventSender.savePauseclickEvent(mVideoViewListener.getPlayTypeByModelData(),String.valueOf(mModel.getProjectModel().bookId),String.valueOf(mModel.getProjectModel().fragmentId),String.valueOf(mModel.getProjectModel().programId),String.valueOf(mModel.getProjectModel().albumId),mVideoViewListener.getPlaySourceByModelData(),mModel.getProjectModel().resourceId);
                SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext,mUserBean != null && mUserBean.getToken() != null ? mUserBean.getToken():"");
                break;
        }
    }

    private void playTVMedia() {
        // With no connected devices, it first connects to the selected one. The playing URL is set
        // before playNetMedia so that isTVInvalid accepts the callbacks that follow.
        if (LelinkHelper.getInstance().getConnectInfos() == null || LelinkHelper.getInstance().getConnectInfos().size() == 0) {
            LelinkHelper.getInstance().connect(LelinkHelper.getInstance().getSelectedInfo());
        }
        mBinding.clLetvWindow.setVisibility(View.VISIBLE);
        mBinding.clLetvFullscreen.setVisibility(View.VISIBLE);
        mBinding.tvLetvPlayStatusWindow.setText("连接中…");
        mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.default_yellow));
        mBinding.tvLetvPlayStatusFullscreen.setText("连接中…");
        mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.default_yellow));
        LelinkHelper.getInstance().setPlayingUrl(mModel.getVideoUrl());
        LelinkHelper.getInstance().playNetMedia(mModel.getVideoUrl(), 102, null);
    }

    private void setLeboIcon() {
        if (!isVisible()) {
            return;
        }
        // Device name labels need a selected device. The icon shows the casting image only while
        // the first connected device is online and is playing this URL.
        if (mModel != null && (!TextUtils.isEmpty(mModel.getVideoUrl()) && !TextUtils.isEmpty((mModel.getVideoUrl())))) {
            if (LelinkHelper.getInstance().getSelectedInfo() != null) {
                mBinding.tvDeviceNameWindow.setText("乐播投屏" + LelinkHelper.getInstance().getSelectedInfo().getName());
                mBinding.tvDeviceNameFullscreen.setText("乐播投屏" + LelinkHelper.getInstance().getSelectedInfo().getName());
            }

            if (LelinkHelper.getInstance().getConnectInfos() != null && LelinkHelper.getInstance().getConnectInfos().size() > 0
                    && LelinkHelper.getInstance().getConnectInfos().get(0).isOnLine()
                    && mModel.getVideoUrl() != null && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
                mBinding.ivTvTop.setImageResource(R.mipmap.icon_lebotv_screening);
                mBinding.ivTv.setImageResource(R.mipmap.icon_lebotv_screening);
            } else {
                mBinding.ivTvTop.setImageResource(R.mipmap.icon_lebotv_default);
                mBinding.ivTv.setImageResource(R.mipmap.icon_lebotv_default);
            }
        }
        // The cast panels consume touches, so gestures do not reach the surface underneath.
        mBinding.clLetvWindow.setOnTouchListener(interceptTouchListener);
        mBinding.clLetvFullscreen.setOnTouchListener(interceptTouchListener);
    }

    private OnTouchListener interceptTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    /**
     * 当前视频是否不在投屏中（或页面已销毁）
     */
    private boolean isTVInvalid() {
        // True when the view has been released, the URL is empty, another URL is being cast, or
        // the activity is destroyed.
        if (mContext == null) {
            return true;
        }
        return StringUtil.isNullOrEmpty(mModel.getVideoUrl()) || !mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl()) || ((AppCompatActivity) mContext).isDestroyed();
    }

    /**
     * 显示投屏设备选择弹窗
     */
    private void showLeboWindow() {
        // Dims the page to 50% while the picker is open; the dismiss listener from initTvWindow
        // restores it. The two modes differ only in animation style.
        initTvWindow();
        mVideoTVPopupWindow.setFullScreen(isFullScreen);
        final Window window = mFragment.getActivity().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 0.5f;
            window.setAttributes(params);
        }
        if (isFullScreen) {
            //全屏
            mVideoTVPopupWindow.setAnimationStyle(R.style.video_letv_selector);
            mVideoTVPopupWindow.setFocusable(true);
            mVideoTVPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mVideoTVPopupWindow.showPop(mFragment.getView());
        } else {
            //半全屏
            mVideoTVPopupWindow.setAnimationStyle(R.style.select_photo_popup_animation);
            mVideoTVPopupWindow.setFocusable(true);
            mVideoTVPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mVideoTVPopupWindow.showPop(mFragment.getView());
        }
    }


    protected Dialog mVolumeDialog;
    protected ProgressBar mDialogVolumeProgressBar;

    /**
     * The dialog is built lazily and then reused until dismissVolumeDialog clears it. The icon is
     * set only when the dialog is built, so the first gesture of a drag decides the icon. The
     * window flags let touches pass through to the surface behind it.
     */
    private void showVolumeDialog(int volumePercent, int volumeIcon) {
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.video_volume_dialog, null);
            if (volumeIcon != -1) {
                AppCompatImageView localImageView = (AppCompatImageView) localView.findViewById(R.id.icon);
                localImageView.setImageResource(volumeIcon);
            }
            mDialogVolumeProgressBar = ((ProgressBar) localView.findViewById(R.id.volume_progressbar));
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
     * Clearing the reference makes the next volume or brightness gesture build a fresh dialog with
     * its own icon.
     */
    protected void dismissVolumeDialog() {
        if (mVolumeDialog != null && mVolumeDialog.isShowing()) {
            mVolumeDialog.dismiss();
            mVolumeDialog = null;
            showMediaControls(false);
        }
    }


    /**
     * 滑动改变亮度
     */
    private void onBrightnessSlide(float percent) {
        if (mFragment != null && mFragment != null && mFragment.getActivity() != null
                && mFragment.getActivity().getWindow() != null && mFragment.getActivity().getWindow().getAttributes() != null) {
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
            float brightnessPercentage = lpa.screenBrightness;
            showVolumeDialog((int) (brightnessPercentage * 100), R.mipmap.video_brightness_6_white_36dp);
            mFragment.getActivity().getWindow().setAttributes(lpa);

        }
    }

    protected Dialog mBrightnessDialog;

    protected void dismissBrightnessDialog() {
        if (mBrightnessDialog != null && mBrightnessDialog.isShowing()) {
            mBrightnessDialog.dismiss();
            mBrightnessDialog = null;
            showMediaControls(false);
        }
    }

    /**
     * Shown once: the config flag is stored before display, so later fullscreen entries skip it.
     * It pauses playback and hides after 5 seconds or when layout_tut_video is tapped.
     */
    private void showTutAudio() {
        boolean isShow = AppConfigManager.getInstance().getBoolean("VIDEO_TUTORIAL_VIEWED", false);
        if (isShow) {
            return;
        }
        mBinding.layoutTutorial.removeAllViews();
        mBinding.layoutTutorial.setVisibility(VISIBLE);
        LayoutInflater.from(mContext).inflate(R.layout.tut_video_fullscreen, mBinding.layoutTutorial).setVisibility(View.VISIBLE);
        mBinding.layoutTutorial.setVisibility(View.VISIBLE);
        AppConfigManager.getInstance().setConfig("VIDEO_TUTORIAL_VIEWED", true);
        pausePlayer();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mBinding.layoutTutorial != null) {
                    mBinding.layoutTutorial.setVisibility(GONE);
                }
            }
        }, 5000);

        if (mFragment == null || null == mFragment) {
            return;
        }
        Activity activity = mFragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.findViewById(R.id.layout_tut_video).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBinding.layoutTutorial != null) {
                    mBinding.layoutTutorial.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Trial length in seconds; 0 turns the trial handling off.
     */
    public void setTrailTime(@NonNull long trailTime){this.mTrailTime =trailTime;}

    /**
     * Only during a free trial: tells the listener to show the finish mask, resets the saved
     * position to 0 and refreshes the bars so the next play starts from the beginning.
     */
    private void showMask(){
        if(mTrailTime!=0&&mModel.isFreeTrail()&&mVideoViewListener!=null){
            mVideoViewListener.onShowFinishedMask();
            mediaPlayRecorder.recordPlayedPosition(0, mModel.getProjectModel());
            initSeekBars();
        }
    }
}
