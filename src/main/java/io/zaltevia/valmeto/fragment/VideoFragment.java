/*
 * Plays one video inside a host screen: a VideoPlayer draws onto a SurfaceView that initPlayer
 * adds to the media frame, and overlays, seek bars, touch gestures and a cast mode driven by
 * LeboManager sit around it. setPlayInfo stores the ids and URL and runs updateViews, which needs
 * the views injected in onCreateView; it builds the player, reads the recorded position, then
 * either shows the cast panel or schedules auto play. startPlayback starts, resumes or pauses
 * according to the player state. PlayerStateListener answers each state by saving positions
 * through MediaPlayRecorder, posting PlayStateEvent and starting or cancelling the one-second
 * progress timer, whose ProgressHandler refreshes the bars and reports play events. Gestures, seek
 * bars and overlay timers share playProgress, pendingSeekPosition and the hideRequestId token, and
 * the host activity must implement PlayerHost.
 */
package io.zaltevia.valmeto.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.DensityUtils;
import io.zaltevia.baselibrary.utils.LogUtils;
import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.bean.PlayHistoryTB;
import io.zaltevia.bean.ReadTypeTB;
import io.zaltevia.valmeto.AudioEventTracker;
import io.zaltevia.valmeto.PlayReporter;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.club.history.PlayHistoryFragment;
import io.zaltevia.valmeto.config.AppConfig;
import io.zaltevia.valmeto.contentactivty.ContentDetailActivity;
import io.zaltevia.lib.basic.dao.PlayHistoryDaoHelper;
import io.zaltevia.valmeto.dao.ReadTypeDao;
import io.zaltevia.valmeto.event.PlayStateEvent;
import io.zaltevia.lib.basic.event.ScreenOrientationEvent;
import io.zaltevia.valmeto.growingIO.GrowingIOTracker;
import io.zaltevia.valmeto.media.MediaPlayerNetworkCompat;
import io.zaltevia.valmeto.media.VideoPlayer;
import io.zaltevia.valmeto.media.MediaPlayerWrapper;
import io.zaltevia.valmeto.report.PlayEventApi;
import io.zaltevia.valmeto.service.AudioStateManager;
import io.zaltevia.valmeto.service.MediaPlayRecorder;
import io.zaltevia.valmeto.service.SmallTargetRecordManager;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.utils.DensityUtil;
import io.zaltevia.valmeto.utils.ServerTimeUtils;
import io.zaltevia.valmeto.utils.StatusBarUtils;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.utils.lebo.LeboManager;
import io.zaltevia.valmeto.view.LeboPopup;
import io.valmeto.sdk.ubt.collect.UbtCollector;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Also serves as the LeboPopup callback, so device choice and every cast state change arrive at
 * the onLebo methods below, and each one first checks through isCastInvalid that the cast belongs
 * to this fragment's URL.
 */
public class VideoFragment extends NetworkFragment implements LeboPopup.Callback {

    /**
     * Tag placed on both cast play icons while the cast is playing and cleared on pause or stop;
     * onLeboPlayIconClick reads the fullscreen icon's tag to choose between resume and pause.
     */
    public static final String PLAYING_TAG = "PLAYING";
    /**
     * Pixels of movement on either axis before a drag is classified as seek, volume or brightness;
     * the brightness gesture also waits for this much vertical movement before each step.
     */
    public static final int SWIPE_THRESHOLD_PX = 40;
    public static final int MIN_DRAG_PX = 800;

    /**
     * Used both for the overlay auto-hide delay and for hiding the unlock button after it has been
     * shown.
     */
    private static final int HIDE_DELAY_MS = 3000;
    private static final int FADE_DURATION_MS = 300;
    /**
     * Compared with the difference between the down times of two taps; the second tap counts as a
     * double tap only when the gap is at most this value.
     */
    private static final int DOUBLE_TAP_TIMEOUT_MS = 500;
    /**
     * Delay between leaving fullscreen and showing the share dialog, so the dialog opens after the
     * orientation change.
     */
    private static final int SHARE_DELAY_MS = 1000;

    /**
     * The host activity must implement this: onAttach casts the context to it, PlayerStateListener
     * passes every state change to onPlayerStateChanged, and startPlayback calls onPlayRequested
     * each time it gets past its early returns.
     */
    public interface PlayerHost {
        void onPlayerStateChanged(int playerState);
        void onPlayRequested();
    }


    /**
     * Optional listener set through setFullscreenListener; setFullscreen calls it last, after
     * layout and overlay have been changed.
     */
    public interface FullscreenListener {
        void onFullscreenChanged(boolean isFullscreen);
    }

    /**
     * Attached to the SurfaceView in initPlayer; each down, move and up sequence is classified
     * once as a seek, volume, brightness or locked gesture through the fragment's flags, and
     * onTouch returns true so the surface receives the whole sequence.
     */
    public class PlayerTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float currentX = motionEvent.getX();
            float y = motionEvent.getY();
            // getDownTime is the time of the first down of the current gesture, so on ACTION_DOWN
            // it is the time of this tap.
            long now = motionEvent.getDownTime();
            // Screen size is read on every event; drag distances are turned into fractions of
            // these values for seeking, volume and brightness.
            int width = ScreenUtils.getScreenWidth(getContext());
            int height = ScreenUtils.getScreenHeight(getContext());
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // All gesture flags are reset on down so that the next drag is classified from
                    // scratch rather than continuing the previous one.
                    VideoFragment.this.isTouching = true;
                    VideoFragment.this.touchStartX = currentX;
                    VideoFragment.this.touchStartY = y;
                    VideoFragment.this.gestureDelta = 0f;
                    VideoFragment.this.isVolumeGesture = false;
                    VideoFragment.this.isSeekGesture = false;
                    VideoFragment.this.isGestureLocked = false;
                    VideoFragment.this.isBrightnessGesture = false;
                    VideoFragment.this.isGestureStart = true;
                    // Example: a tap at 1000 ms stores 1000; a tap at 1300 ms gives 300, which is
                    // within 500, so playback toggles. lastTapTime is not updated in that branch,
                    // so a tap at 1450 ms also toggles, while one at 1600 ms gives 600 and starts
                    // a new pair. While the screen is locked, taps only update the stored time.
                    long timeDiff = now - lastTapTime;
                    // a second tap within the timeout toggles playback
                    if (timeDiff > DOUBLE_TAP_TIMEOUT_MS || isLocked) {
                        lastTapTime = now;
                    } else {
                        // Tracks whether the player was in state 3 before the toggle; onClickPlay
                        // then goes through startPlayback, which pauses or starts depending on
                        // that state.
                        AudioEventTracker.trackDoubleClickPlay(player.getPlayerState() == 3, Long.valueOf(fragmentId));
                        onClickPlay();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Deltas are measured from touchStartX and touchStartY; seek and volume use
                    // the distance from the down point, while brightness moves touchStartY forward
                    // after each step, so its deltas are incremental.
                    float deltaX = currentX - touchStartX;
                    float deltaY = y - touchStartY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    boolean canBeHorizontalDrag = true;
                    boolean horizontalDetected = false;
                    if (!isLocked) {
                        // Classification runs only while no gesture has been chosen, and only once
                        // the finger has moved more than 40 px on either axis.
                        if (!isSeekGesture && !isVolumeGesture && !isBrightnessGesture && (absDeltaX > SWIPE_THRESHOLD_PX || absDeltaY > SWIPE_THRESHOLD_PX)) {
                            // Horizontal wins whenever absDeltaX reaches the threshold, even when
                            // the vertical movement is larger.
                            if (absDeltaX >= SWIPE_THRESHOLD_PX) {
                                canBeHorizontalDrag = false;
                                // In the windowed layout a horizontal drag may seek only while the
                                // player is playing; in fullscreen it always may.
                                if (!isFullscreen) {
                                    if (player.isPlaying()) {
                                        canBeHorizontalDrag = true;
                                    }
                                } else {
                                    canBeHorizontalDrag = true;
                                }
                                // touchSlop is 50 dp in pixels, set in updateViews. A drag that
                                // starts within that distance of the right edge, or one that is
                                // not allowed to seek, is marked locked and does nothing until the
                                // finger lifts.
                                if (Math.abs(width - touchStartX) <= touchSlop || !canBeHorizontalDrag) {
                                    isGestureLocked = true;
                                } else {
                                    isSeekGesture = true;
                                }
                            } else {
                                // For a vertical drag, horizontalDetected becomes true only when
                                // the drag started more than touchSlop above the bottom edge of
                                // the screen.
                                if (Math.abs(height - touchStartY) > touchSlop) {
                                    horizontalDetected = true;
                                }
                                // The brightness choice is made once per gesture: a start in the
                                // left half of the screen that also passes the bottom-edge test
                                // gives brightness, and anything else may become volume.
                                if (isGestureStart) {
                                    if (touchStartX >= width * 0.5f || !horizontalDetected) {
                                        canBeHorizontalDrag = false;
                                    }
                                    isBrightnessGesture = canBeHorizontalDrag;
                                    isGestureStart = false;
                                }
                                // startVolume is the baseline that the volume step adds to; it is
                                // read from the audio manager at classification time.
                                if (!isBrightnessGesture) {
                                    isVolumeGesture = horizontalDetected;
                                    startVolume = audioManager.getStreamVolume(3);
                                }
                                // Drags that start near the bottom edge are locked, so neither
                                // volume nor brightness reacts.
                                isGestureLocked = !horizontalDetected;
                            }
                        }
                    } else if (isFullscreen && isLocked) {
                        if (mBtnOpenLock.getVisibility() == View.VISIBLE) {
                            Handler mHandler = new Handler();
                            Runnable r = new Runnable() {

                                @Override
                                public void run() {
                                    if (mBtnOpenLock != null)
                                        mBtnOpenLock.setVisibility(View.GONE);
                                }
                            };
                            mHandler.postDelayed(r, HIDE_DELAY_MS);
                        }
                        if (mBtnOpenLock.getVisibility() == View.GONE) {
                            mBtnOpenLock.setVisibility(View.VISIBLE);
                        }

                    }
                    // Seeking maps a drag across the full screen width to the whole duration.
                    // Example: duration 600000 ms, width 1080, deltaX 108 gives 60000 ms, so from
                    // playProgress 30000 the target is 90000 and seekOffset is 60000; targets are
                    // clamped to 0 and the duration. The offset is applied on ACTION_UP through
                    // hideSeekOverlay.
                    if (isSeekGesture) {
                        int totalDuration = player.getDuration();
                        int virtualPosition = (int) (((float) playProgress) + ((((float) totalDuration) * deltaX) / ((float) width)));
                        if (virtualPosition > totalDuration) {
                            virtualPosition = totalDuration;
                        } else if (virtualPosition <= 0) {
                            virtualPosition = 0;
                        }
                        seekOffset = virtualPosition - playProgress;
                        String positionText = DensityUtil.formatTime(virtualPosition);
                        String durationText = DensityUtil.formatTime(totalDuration);
                        String offsetText = DensityUtil.formatOffset(Math.abs(seekOffset));
                        showSeekOverlay(deltaX, positionText, durationText, offsetText);
                        break;
                    }
                    // Dragging up a third of the screen height adds the full stream range.
                    // Example: max volume 15, height 1920, upDelta 640 gives 15*640*3/1920 = 15
                    // added to startVolume; the shown percentage is 640*300/1920 = 100 plus
                    // startVolume*100/15.
                    if (isVolumeGesture) {
                        float upDelta = -deltaY;
                        int maxVolume = audioManager.getStreamMaxVolume(3);
                        audioManager.setStreamVolume(3, (int) (maxVolume * upDelta * 3.0F / height) + startVolume, 0);
                        int percentage = (int) (upDelta * 3.0F * 100.0F / height + startVolume * 100 / maxVolume);
                        showVolumeDialog(percentage);
                        break;
                    }
                    // A brightness step happens only after more than 40 px of vertical movement,
                    // as a fraction of the height: 96 px up on a 1920 px screen adds 0.05. The
                    // start point then moves to the current Y.
                    if (isBrightnessGesture && Math.abs(deltaY) > SWIPE_THRESHOLD_PX) {
                        adjustBrightness((-deltaY) / height);
                        touchStartY = y;
                    }
                    break;
                // On lift, hideSeekOverlay applies the pending seekOffset if the seek panel was
                // showing, and each dialog dismissal calls showOverlay only if that dialog was
                // open.
                case MotionEvent.ACTION_UP:
                    VideoFragment.this.isTouching = false;
                    VideoFragment.this.hideSeekOverlay();
                    VideoFragment.this.dismissVolumeDialog();
                    VideoFragment.this.dismissBrightnessDialog();
                    // In the windowed layout a tap toggles the overlay, but the overlay is always
                    // shown after a seek drag.
                    if (!isFullscreen) {
                        if (!overlayShown || isSeekGesture) {
                            showOverlay();
                        } else {
                            hideOverlay();
                        }
                    } else if (!isGestureLocked) {
                        if (overlayShown && !isSeekGesture) {
                            hideOverlay();
                        } else {
                            // While locked, showOverlay returns at once, so this branch only shows
                            // the unlock button and hides it again after 3 s.
                            if (isLocked) {
                                if (mBtnOpenLock.getVisibility() == View.GONE) {
                                    mBtnOpenLock.setVisibility(View.VISIBLE);
                                }
                                if (mBtnOpenLock.getVisibility() == View.VISIBLE) {
                                    Handler mHandler = new Handler();
                                    Runnable r = new Runnable() {

                                        @Override
                                        public void run() {
                                            if (mBtnOpenLock != null)
                                                mBtnOpenLock.setVisibility(View.GONE);
                                        }
                                    };
                                    mHandler.postDelayed(r, HIDE_DELAY_MS);
                                }
                            }
                            showOverlay();
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    private boolean isReady;// 是否已初始化
    private String classifyId;
    private String resourceId;
    private long albumId;
    private long programId;
    private long fragmentId;
    /**
     * Compared with LeboManager's casting URL to decide whether this fragment's video is the one
     * being cast; initPlayer replaces an empty value with an empty string.
     */
    private String videoUrl;
    private String title;
    private long bookId;
    /**
     * Filled from setPlayInfo's duration argument; getMediaDuration returns it unless the network
     * receiver reports a duration.
     */
    private long fallbackDuration;
    /**
     * Filled from setPlayInfo's isFree argument; getPlaySourceCode and getPlaySourceType use it
     * when albumId is 0.
     */
    private boolean isLocalSource;
    /**
     * Filled from setPlayInfo's playSource argument and treated as seconds: it is multiplied by
     * 1000 to give the bar maximum while the player reports no duration.
     */
    private long durationSec;
    /**
     * Start position in milliseconds for the next play or replay; startPlayback resets it to 0
     * after a start, and a seek-bar release outside state 3 stores the chosen position here.
     */
    private int historyPosition;
    private MediaPlayRecorder playProgressService;
    private boolean autoPlay;
    private boolean isTrial;
    private String coverUrl;
    private String extraInfo;
    /**
     * Filled from setPlayInfo's historyStartTime argument; reportPlayEvent passes it as the
     * maximum progress whenever it is positive.
     */
    private long presetDuration;
    private boolean customFlag = false;
    /**
     * Millisecond offset worked out by a horizontal drag and applied by hideSeekOverlay when the
     * finger lifts.
     */
    private int seekOffset;
    /**
     * Down time of the last tap that counted as the first of a possible double tap.
     */
    private long lastTapTime;

    /**
     * Created in initPopupAndReceiver, or lazily in showLeboPopup; this fragment is registered as
     * its callback.
     */
    LeboPopup popupWindow;
    private VideoPlayer player;
    private PlayerHost hostCallback;
    private FullscreenListener fullscreenListener;

    @InjectView(R.id.video_root)
    RelativeLayout videoRoot;
    @InjectView(R.id.fl_media_view)
    FrameLayout mFlMediaView;
    @InjectView(R.id.img_lock_fullscreen)
    ImageView mBtnLock;
    @InjectView(R.id.img_open_lock_fullscreen)
    ImageView mBtnOpenLock;
    @InjectView(R.id.layout_video_overlay)
    View overlayMain;
    @InjectView(R.id.layout_video_overlay_windowed)
    View overlayWindowed;
    @InjectView(R.id.layout_video_overlay_fullscreen)
    View overlayFullscreen;
    @InjectView(R.id.tv_duration_windowed)
    TextView durationTextWindowed;
    @InjectView(R.id.tv_progress_windowed)
    TextView progressTextWindowed;
    @InjectView(R.id.tv_duration_fullscreen)
    TextView durationTextFullscreen;
    @InjectView(R.id.tv_progress_fullscreen)
    TextView progressTextFullscreen;
    @InjectView(R.id.progress_video_windowed)
    SeekBar seekBarWindowed;
    @InjectView(R.id.progress_video_windowed_minimized)
    SeekBar seekBarWindowedMinimized;
    @InjectView(R.id.progress_video_fullscreen)
    SeekBar seekBarFullscreen;
    @InjectView(R.id.layout_video_player)
    View videoPlayerLayout;
    @InjectView(R.id.btn_play)
    ImageView btnPlay;
    @InjectView(R.id.txt_name)
    TextView mTxtName;
    @InjectView(R.id.layout_tutorial)
    ViewGroup tutorialLayout;
    @InjectView(R.id.cl_letv_window)
    ConstraintLayout mClLetvWindow;
    @InjectView(R.id.cl_letv_fullscreen)
    ConstraintLayout mClLetvFullscreen;
    @InjectView(R.id.rl_title_fullscreen)
    RelativeLayout mRlTitleFullscreen;
    @InjectView(R.id.iv_letv_playicon_window)
    ImageView ivLetvPlayiconWindow;
    @InjectView(R.id.iv_letv_playicon_fullscreen)
    ImageView ivLetvPlayiconFullscreen;
    @InjectView(R.id.tv_letv_play_status_window)
    TextView mTvLetvPlayStatusWindow;
    @InjectView(R.id.tv_letv_play_status_fullscreen)
    TextView mTvLetvPlayStatuFullScreen;
    @InjectView(R.id.tv_device_name_window)
    TextView mTvDeviceNameWindow;
    @InjectView(R.id.tv_device_name_fullscreen)
    TextView mTvDeviceNameFullscreen;
    @InjectView(R.id.iv_tv_top)
    ImageView mIvTvTop;
    @InjectView(R.id.iv_tv)
    ImageView mIvTv;
    @InjectView(R.id.ll_letv_voice_window)
    LinearLayout mLlLetvVoiceWindow;
    @InjectView(R.id.ll_letv_voice_fullscreen)
    LinearLayout mLlLetvVoiceFullscreen;
    @InjectView(R.id.img_player_ff)
    ImageView mImgPlayerFF;
    @InjectView(R.id.img_player_rew)
    ImageView mImgPlayerRew;
    @InjectView(R.id.iv_loading)
    ImageView mIvLoading;
    @InjectView(R.id.txt_player)
    TextView mTvPlayer;
    @InjectView(R.id.tv_progress)
    TextView mTvProgress;
    @InjectView(R.id.tv_duration)
    TextView mTvDuration;
    @InjectView(R.id.progress_dialog)
    RelativeLayout mProgressDialog;
    @InjectView(R.id.iv_first_frame)
    ImageView mIvFirstFrame;

    private SurfaceView surfaceView;
    /**
     * Replaced by startProgressTimer and set to null by cancelProgressTimer, so at most one
     * progress timer is live.
     */
    private Timer progressTimer = new Timer();
    /**
     * hideTimer is created again with each view. After releaseTimers cancels it, no further hide
     * can be scheduled on it until the view is created again.
     */
    private Timer hideTimer = new Timer();
    /**
     * Last player position in milliseconds seen by ProgressHandler; drag seeks and seekBy work
     * from it, and seekBy also moves it.
     */
    private int playProgress;
    /**
     * -1 when no seek bar is being dragged; otherwise the dragged position in milliseconds, which
     * updateProgressUi shows instead of the player position.
     */
    private int pendingSeekPosition = -1;
    /**
     * Token for the overlay auto-hide: every show and hide increments it, and a HideOverlayTask
     * hides only if the token still equals the value it was scheduled with.
     */
    private final AtomicInteger hideRequestId = new AtomicInteger();
    private boolean isFullscreen;
    protected float touchStartX;
    protected float touchStartY;
    protected boolean isTouching = false;
    protected boolean isVolumeGesture = false;
    protected boolean isSeekGesture = false;
    protected boolean isGestureLocked = false;
    protected boolean isBrightnessGesture = false;
    protected boolean isGestureStart = false;

    protected float gestureDelta;
    private boolean isLocked = false;
    /**
     * -1 until the first brightness gesture; each step reloads it from the window's current
     * brightness before adding the delta.
     */
    protected float originalBrightness = -1f;

    protected AudioManager audioManager;
    /**
     * 50 dp in pixels, set in updateViews; it is the distance from the right and bottom screen
     * edges within which drags are locked or limited.
     */
    protected int touchSlop;
    /**
     * Stream volume read when a volume gesture is chosen; each move sets the volume relative to
     * it.
     */
    protected int startVolume;

    protected Dialog volumeDialog;
    protected Dialog brightnessDialog;

    protected ProgressBar volumeProgressBar;

    /**
     * Set true only when state 4 arrives within 5 s of the end; every state change clears it
     * first, and resetPlaybackUi picks the replay icon from it.
     */
    private Boolean showReplay = false;
    /**
     * Set when startPlayback pauses or a cast starts, and cleared by resetPlaybackUi when it
     * pauses; onResume does not auto-resume while it is set, and consumeResumeOnShow reads and
     * clears it.
     */
    public boolean resumeOnShow = false;

    private HomeWatcherReceiver homeReceiver = null;
    /**
     * Set by HomeWatcherReceiver when the home or recent-apps key closes system dialogs, and read
     * and cleared in the next onResume.
     */
    private boolean pausedByHome = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
        GrowingIO.getInstance().ignoreFragment(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.video_layout, container, false);
        hideTimer.cancel();
        hideTimer = new Timer();
        ButterKnife.inject(this, rootView);
        initPopupAndReceiver();
        applyStatusBarMargin();
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * Moves the fullscreen title bar below the status bar with 22 dp on the left and 15 dp on the
     * right; when the reported status bar height is 0 the layout stays as it is.
     */
    private void applyStatusBarMargin() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getHostActivity());
        if (statusBarHeight > 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRlTitleFullscreen.getLayoutParams();
            layoutParams.setMargins(DensityUtils.dp2px(getHostActivity(), 22), statusBarHeight, DensityUtils.dp2px(getHostActivity(), 15), 0);
            mRlTitleFullscreen.setLayoutParams(layoutParams);
        }
    }

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS so home and recent-apps presses can be detected. The
     * popup is built only once, and its dismiss listener restores the window alpha that
     * showLeboPopup dims to 0.5.
     */
    private void initPopupAndReceiver() {
        homeReceiver = new HomeWatcherReceiver();
        IntentFilter i = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        getHostActivity().registerReceiver(homeReceiver, i);
        if (popupWindow == null) {
            popupWindow = new LeboPopup(getActivity());
            popupWindow.setCallback(this);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    Activity mActivity = getHostActivity();
                    if (mActivity != null) {
                        Window window = mActivity.getWindow();
                        if (window != null) {
                            WindowManager.LayoutParams lp = window.getAttributes();
                            lp.alpha = 1f;
                            window.setAttributes(lp);
                        }
                    }
                }
            });
        }
    }

    /**
     * A window brightness of 0 or below, including the negative value Android uses for no
     * override, starts from 0.5. The result is clamped to 0.01–1: from 0.5 a delta of 0.05 gives
     * 0.55 and a bar value of 55. The dialog reuses the volume layout with a brightness icon, and
     * it shares volumeProgressBar with the volume dialog.
     */
    private void adjustBrightness(float delta) {
        // 调节亮度
        originalBrightness = getActivity().getWindow().getAttributes().screenBrightness;
        if (originalBrightness <= 0.0f) {
            originalBrightness = 0.5f;
        } else if (originalBrightness < 0.01f) {
            originalBrightness = 0.01f;
        }
        WindowManager.LayoutParams brightnessLp = getActivity().getWindow().getAttributes();
        brightnessLp.screenBrightness = originalBrightness + delta;
        if (brightnessLp.screenBrightness > 1.0f) {
            brightnessLp.screenBrightness = 1.0f;
        } else if (brightnessLp.screenBrightness < 0.01f) {
            brightnessLp.screenBrightness = 0.01f;
        }
        if (brightnessDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.video_volume_dialog, null);
            ImageView iconImageView = (ImageView) localView.findViewById(R.id.icon);
            iconImageView.setImageResource(R.mipmap.video_brightness_6_white_36dp);
            this.volumeProgressBar = (ProgressBar) localView.findViewById(R.id.volume_progressbar);
            this.volumeProgressBar.setMax(100);
            this.brightnessDialog = new Dialog(getContext(), R.style.video_style_dialog_progress);
            this.brightnessDialog.setContentView(localView);
            this.brightnessDialog.getWindow().addFlags(8);
            this.brightnessDialog.getWindow().addFlags(32);
            this.brightnessDialog.getWindow().addFlags(16);
            this.brightnessDialog.getWindow().setLayout(-2, -2);
        }
        if (!this.brightnessDialog.isShowing()) {
            this.brightnessDialog.show();
            VdsAgent.showDialog(this.brightnessDialog);
        }
        this.volumeProgressBar.setProgress((int) (brightnessLp.screenBrightness * 100f));
        getActivity().getWindow().setAttributes(brightnessLp);
    }

    /**
     * The dialog is set to null after dismissal, so the next brightness gesture builds a new one;
     * the overlay comes back only if the dialog was showing.
     */
    protected void dismissBrightnessDialog() {
        if (this.brightnessDialog != null) {
            if (this.brightnessDialog.isShowing()) {
                this.brightnessDialog.dismiss();
                this.brightnessDialog = null;
                showOverlay();
            }
        }
    }

    /**
     * Built lazily on the first volume step and kept while it is showing; it receives the
     * percentage worked out in the touch listener, on a bar whose maximum is 100.
     */
    private void showVolumeDialog(int volumePercent) {
        if (this.volumeDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.video_volume_dialog, null);
            this.volumeProgressBar = (ProgressBar) localView.findViewById(R.id.volume_progressbar);
            this.volumeProgressBar.setMax(100);
            this.volumeDialog = new Dialog(getContext(), R.style.video_style_dialog_progress);
            this.volumeDialog.setContentView(localView);

            this.volumeDialog.getWindow().addFlags(8);
            this.volumeDialog.getWindow().addFlags(32);
            this.volumeDialog.getWindow().addFlags(16);
            this.volumeDialog.getWindow().setLayout(-2, -2);
        }
        if (!this.volumeDialog.isShowing()) {
            this.volumeDialog.show();
            VdsAgent.showDialog(this.volumeDialog);
        }
        this.volumeProgressBar.setProgress(volumePercent);
    }

    /**
     * Like dismissBrightnessDialog, this drops the dialog so a new one is built next time, and
     * restores the overlay only if the dialog was showing.
     */
    protected void dismissVolumeDialog() {
        if (this.volumeDialog != null) {
            if (this.volumeDialog.isShowing()) {
                this.volumeDialog.dismiss();
                this.volumeDialog = null;
                showOverlay();
            }
        }
    }

    /**
     * The sign of deltaX picks the direction label and whether the forward or the rewind icon
     * shows; 0 counts as backward.
     */
    private void showSeekOverlay(float deltaX, String virtualPosition, String duration, String seekBy) {
        if (mProgressDialog.getVisibility() == View.GONE) {
            mProgressDialog.setVisibility(View.VISIBLE);
        }
        mTvProgress.setText(virtualPosition);
        mTvDuration.setText(duration);
        mTvPlayer.setText((deltaX > 0 ? "前进" : "后退") + seekBy);
        mImgPlayerFF.setVisibility(deltaX > 0 ? View.VISIBLE : View.GONE);
        mImgPlayerRew.setVisibility(!(deltaX > 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * The offset is committed only if the seek panel was visible and the cast panel is hidden, so
     * a drag during a cast only changes the display.
     */
    protected void hideSeekOverlay() {
        if (mProgressDialog.getVisibility() == View.VISIBLE) {
            mProgressDialog.setVisibility(View.GONE);
            if (mClLetvWindow.getVisibility() == View.GONE) {
                seekBy(seekOffset);
            }
        }
    }

    /**
     * Exceptions from updateProgressUi are dropped, so a progress tick does nothing instead of
     * failing on the main thread.
     */
    private void refreshProgress() {
        try {
            updateProgressUi(null);
        } catch (Exception e) {

        }
    }

    /**
     * The duration falls back to durationSec*1000 while the player reports 0. The shown position
     * comes from the override if given, then from a pending drag, then from the player. The same
     * values go to all three bars, and the position is also saved through MediaPlayRecorder, keyed
     * by the id tuple when resourceId is empty and by resourceId otherwise.
     */
    private void updateProgressUi(Integer progressOverride) throws Exception {
        int duration;
        if (player.getDuration() == 0) {
            duration = (int) durationSec * 1000;
        } else {
            duration = player.getDuration();
        }
        int position = player.getCurrentPosition();
        int buffered = player.getBufferingPosition();
        if (progressOverride != null) {
            position = progressOverride;
        } else if (pendingSeekPosition >= 0) {
            position = pendingSeekPosition;
        }
        seekBarWindowed.setMax(duration);
        seekBarWindowed.setProgress(position);
        seekBarWindowed.setSecondaryProgress(buffered);
        seekBarWindowedMinimized.setMax(duration);
        seekBarWindowedMinimized.setProgress(position);
        seekBarWindowedMinimized.setSecondaryProgress(buffered);
        seekBarFullscreen.setMax(duration);
        seekBarFullscreen.setProgress(position);
        seekBarFullscreen.setSecondaryProgress(buffered);
        durationTextWindowed.setText(DensityUtil.formatTime(duration));
        durationTextFullscreen.setText(DensityUtil.formatTime(duration));
        progressTextWindowed.setText(DensityUtil.formatTime(position));
        progressTextFullscreen.setText(DensityUtil.formatTime(position));
        if (StringUtils.isEmpty(resourceId)) {
            playProgressService.recordPlayedPosition(fragmentId, bookId, position, albumId, programId);
        } else {
            playProgressService.recordPlayedPosition(resourceId, position);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostCallback = (PlayerHost) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        if (mTxtName != null && StringUtils.isNotEmpty(title)) {
            mTxtName.setText(title);
        }
        setFullscreen(isFullscreen);
        if (pausedByHome && !isHidden() && !resumeOnShow) {
            resumePlayback();
        }
        pausedByHome = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        resetPlaybackUi();
    }

    @Override
    public void onDestroyView() {
        stopListenPhoneState();
        releaseTimers();
        getHostActivity().unregisterReceiver(homeReceiver);
        super.onDestroyView();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * True once setPlayInfo has finished, which means the player and views have been set up.
     */
    public boolean isPrepared() {
        return isReady;
    }

    public void setCustomFlag(boolean customFlag) {
        this.customFlag = customFlag;
    }

    /**
     * Fields are filled as the code maps them: isFree goes to isLocalSource, playSource to
     * durationSec, historyStartTime to presetDuration and duration to fallbackDuration.
     * updateViews needs the injected views, so this must run after onCreateView, and each call
     * builds a new player and adds another SurfaceView.
     */
    public void setPlayInfo(String classifyId, String resourceId, long albumId, long programId, long fragmentId,
                            String url, String fragmentTitle, long bookId, long duration, boolean isFree,
                            long playSource, boolean autoPlay, boolean isTrial, long historyStartTime,
                            String coverUrl, String extraInfo) {
        this.classifyId = classifyId;
        this.resourceId = resourceId;
        this.albumId = albumId;
        this.programId = programId;
        this.fragmentId = fragmentId;
        this.videoUrl = url;
        this.title = fragmentTitle;
        this.bookId = bookId;
        this.fallbackDuration = duration;
        this.isLocalSource = isFree;
        this.durationSec = playSource;
        this.autoPlay = autoPlay;
        this.isTrial = isTrial;
        this.presetDuration = historyStartTime;
        this.coverUrl = coverUrl;
        this.extraInfo = extraInfo;
        updateViews();
        isReady = true;
    }

    @Subscribe
    public void onScreenOrientationEvent(ScreenOrientationEvent event) {
        if (!isFullscreen) {
            return;
        }
        if (!isFullscreen) {
            return;
        }
        if (event.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setFullscreen(false);
        }
    }

    /**
     * Shows the recorded position before playback, using durationSec as the maximum; a position
     * outside 0 to duration is shown as 0, so with durationSec 300 a recorded 300000 shows as 0.
     * The minimized bar gets a touch listener that consumes every touch, which makes it
     * display-only. The windowed and fullscreen bars each get a SeekBarListener tied to their
     * mode.
     */
    private void updateSeekBars() {
        if (isVisible()) {
            getHostActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    int duration = (int) VideoFragment.this.durationSec * 1000;
                    int position = MediaPlayRecorder.getInstance().getRecordedPosition(Long.valueOf(VideoFragment.this.bookId), Long.valueOf(VideoFragment.this.programId), VideoFragment.this.resourceId, Long.valueOf(VideoFragment.this.fragmentId));
                    if (position < 0 || position >= duration) {
                        position = 0;
                    }
                    VideoFragment.this.seekBarWindowedMinimized.setMax(duration);
                    VideoFragment.this.seekBarWindowedMinimized.setProgress(position);
                    VideoFragment.this.seekBarWindowedMinimized.setSecondaryProgress(0);
                    VideoFragment.this.seekBarWindowedMinimized.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                    VideoFragment.this.seekBarWindowed.setMax(duration);
                    VideoFragment.this.seekBarWindowed.setProgress(position);
                    VideoFragment.this.seekBarWindowed.setSecondaryProgress(0);
                    VideoFragment.this.seekBarWindowed.setOnSeekBarChangeListener(new VideoFragment.SeekBarListener(false));
                    VideoFragment.this.seekBarFullscreen.setMax(duration);
                    VideoFragment.this.seekBarFullscreen.setProgress(position);
                    VideoFragment.this.seekBarFullscreen.setSecondaryProgress(0);
                    VideoFragment.this.seekBarFullscreen.setOnSeekBarChangeListener(new VideoFragment.SeekBarListener(true));
                    VideoFragment.this.durationTextWindowed.setText(DensityUtil.formatTime(duration));
                    VideoFragment.this.durationTextFullscreen.setText(DensityUtil.formatTime(duration));
                    VideoFragment.this.progressTextWindowed.setText(DensityUtil.formatTime(position));
                    VideoFragment.this.progressTextFullscreen.setText(DensityUtil.formatTime(position));
                }
            });
        }
    }

    /**
     * The player is built before the recorded position is read. When this URL is already being
     * cast, the method shows the cast status and returns before auto play, so local playback does
     * not start. Otherwise auto play waits 500 ms and runs only if the fragment is still visible;
     * an entry from the history screen is recognised by comparing the SOURCE extra with
     * PlayHistoryFragment's simple name.
     */
    private void updateViews() {
        mTxtName.setText(title);
        updateCastDeviceName();
        if (!StringUtils.isEmpty(coverUrl)) {
            Picasso.get().load(coverUrl).into(mIvFirstFrame);
        }
        updateSeekBars();
        initPlayer();
        listenPhoneState();
        this.playProgressService = MediaPlayRecorder.getInstance();
        historyPosition = playProgressService.getRecordedPosition(Long.valueOf(bookId), Long.valueOf(programId), resourceId, Long.valueOf(fragmentId));
        getActivity().getWindow().addFlags(128);
        audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        touchSlop = DensityUtil.dp2px(getContext(), 50);
        if (StringUtils.isNotEmpty(videoUrl) && videoUrl.equals(LeboManager.getInstance().getCastingUrl())) {
            mClLetvWindow.setVisibility(View.VISIBLE);
            mClLetvFullscreen.setVisibility(View.VISIBLE);
            if (LeboManager.getInstance().isDisconnected()) {
                mTvLetvPlayStatusWindow.setText("连接已断开");
                mTvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.base_FDD000));
                mTvLetvPlayStatuFullScreen.setText("连接已断开");
                mTvLetvPlayStatuFullScreen.setTextColor(getResources().getColor(R.color.base_FDD000));
            } else {
                mTvLetvPlayStatusWindow.setText("正在投屏");
                mTvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.white));
                mTvLetvPlayStatuFullScreen.setText("正在投屏");
                mTvLetvPlayStatuFullScreen.setTextColor(getResources().getColor(R.color.white));
            }
            return;
        }
        if (autoPlay) {
            Handler locationHandler = new Handler();
            locationHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (isVisible())
                        onClickPlay();
                }
            }, 500L);
            
            if (StringUtils.isEmpty(resourceId)) {
				String source = getActivity().getIntent().getStringExtra("SOURCE");
				if (PlayHistoryFragment.class.getSimpleName().equals(source)) {
					GrowingIOTracker.trackPlayEntry("播放历史", "视频", albumId <= 0 ? "书籍": "专辑", title, programId <= 0 ? StringUtils.valueOf(Long.valueOf(bookId)): StringUtils.valueOf(Long.valueOf(programId)));
				}
            }
        }
    }

    /**
     * An empty URL shows a toast and is replaced by an empty string, and a player is still built
     * for it. The surface callback hands the drawing surface to the player, and the touch listener
     * on the surface handles gestures.
     */
    public void initPlayer() {
        if (!StringUtils.isNotEmpty(videoUrl)) {
            ToastUtils.show(getHostActivity(), "视频地址不能为空！");
            videoUrl = "";
        }
        player = new VideoPlayer(videoUrl, getHostActivity(), 2);
        player.setStateChangeListener(new PlayerStateListener());
        surfaceView = new SurfaceView(getActivity());
        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mFlMediaView.addView(surfaceView);
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(new SurfaceCallback());
        surfaceView.setOnTouchListener(new PlayerTouchListener());
        showOverlay();
    }

    /**
     * Registers the single callStateListener instance; stopListenPhoneState passes the same
     * instance with LISTEN_NONE to remove it.
     */
    private void listenPhoneState() {
        TelephonyManager telephonyManager = (TelephonyManager) getHostActivity().getSystemService(
                Context.TELEPHONY_SERVICE);
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void stopListenPhoneState() {
        TelephonyManager telephonyManager = (TelephonyManager) getHostActivity().getSystemService(
                Context.TELEPHONY_SERVICE);
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Acts only when the player is in state 2, and otherwise does nothing.
     */
    public void resumePlayback() {
        if (player == null || player.getPlayerState() != 2) {
            return;
        }
        player.resumePlayer();
    }

    @OnClick(R.id.btn_play)
    public void onClickPlay() {
        if (StringUtils.isNotEmpty(videoUrl) && videoUrl.equals(LeboManager.getInstance().getCastingUrl())) {
            return;
        }
        startPlayback(true);
    }

    /**
     * Does nothing without a player or while paused. On network type 2 without the
     * ALLOW_4G_PLAYER_AUDIO_AND_VIDEO setting, any request other than one in state 3 stores the
     * play info in the network receiver, shows the mobile network dialog and returns, so pausing
     * is never blocked. A broadcast with action 4 goes out before the player state changes.
     */
    private void startPlayback(boolean seekToHistory) {
        if (player == null) {
            return;
        }
        if(isPaused){
            return;
        }
        if (NetworkUtils.getNetworkType(getHostActivity()) == 2 && !AppConfig.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)
                && player.getPlayerState() != 3) {
            MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(2);
            MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setState(0);
            MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setPlayInfo(classifyId, resourceId, fragmentId, albumId);
            showMobileNetworkDialog(player.getPlayerState() != 3);
            return;
        }
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra("action", 4);
        getHostActivity().sendBroadcast(intent);
        switch (player.getPlayerState()) {
            // States 0 and 4 save history and start: state 4 replays from historyPosition as it
            // stands, which may be a seek-bar choice, while state 0 reloads the recorded position
            // first. historyPosition is cleared after onPlayingStart, and any failure only shows a
            // toast before tracking continues.
            case 0:
            case 4:
                try {
                    savePlayHistory();
                    new PlayReporter(getActivity()).reportStart();
                    AudioStateManager.getInstance().updatePlayInfo(classifyId, resourceId, bookId, albumId, programId,
                            fragmentId, title, coverUrl, extraInfo, 1001, 1);
                    if (player.getPlayerState() == 4) {
                        player.replay(historyPosition);
                    } else {
                        if (playProgressService != null)
                            historyPosition = playProgressService.getRecordedPosition(Long.valueOf(bookId), Long.valueOf(programId), resourceId, Long.valueOf(fragmentId));
                        player.play(historyPosition);
                        updateReadRecord();
                    }
                    MediaPlayRecorder.getInstance().onPlayingStart(albumId, programId, fragmentId, 1, historyPosition);
                    historyPosition = 0;
                } catch (Exception e) {
                    ToastUtils.show(getHostActivity(), "加载视频失败，请稍后再试。");
                    Log.e("Video", "Play video failed.");
                    e.printStackTrace();
                }
                if (!isFullscreen) {
                    hideOverlay();
                }
                if (StringUtils.isEmpty(resourceId)) {
                    GrowingIOTracker.trackPlayEntry("片段详情页", "视频", albumId <= 0 ? "书籍" : "专辑", title, programId <= 0 ? StringUtils.valueOf(Long.valueOf(bookId)) : StringUtils.valueOf(Long.valueOf(programId)));
                }
                UbtCollector.trackPlayStart(getPlaySourceCode(), String.valueOf(bookId), String.valueOf(fragmentId),
                        String.valueOf(programId), String.valueOf(albumId), getPlaySourceType()); // 开启播放
                SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken() : "", true, bookId, fragmentId);
                break;
            // State 2 with seekToHistory replays from the recorded position, which
            // PlayerStateListener saved when the pause happened; without it the player resumes in
            // place. onPlayingStart receives the current position, not the recorded one.
            case 2:
                AudioStateManager.getInstance().updatePlayInfo(classifyId, resourceId, bookId, albumId, programId, fragmentId, title,
                        coverUrl, extraInfo, 1001, 1);
                int position = playProgressService.getRecordedPosition(Long.valueOf(bookId), Long.valueOf(programId), resourceId, Long.valueOf(fragmentId));
                MediaPlayRecorder.getInstance().onPlayingStart(albumId, programId, fragmentId, 1, player.getCurrentPosition());
                if (seekToHistory) {
                    player.replay(position);
                } else {
                    player.resumePlayer();
                }
                if (!isFullscreen) {
                    hideOverlay();
                }
                if (StringUtils.isEmpty(resourceId)) {
                    GrowingIOTracker.trackPlayEntry("片段详情页", "视频", albumId <= 0 ? "书籍" : "专辑", title, programId <= 0 ? StringUtils.valueOf(Long.valueOf(bookId)) : StringUtils.valueOf(Long.valueOf(programId)));
                }
                UbtCollector.trackPlayToggle(getPlaySourceCode(), String.valueOf(bookId), String.valueOf(fragmentId),
                        String.valueOf(programId), String.valueOf(albumId), getPlaySourceType()); // 开启播放
                SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken() : "", true, bookId, fragmentId);
                break;
            // Any other state, including states 1 and 3, pauses. resumeOnShow is set so that
            // onResume will not auto-resume and consumeResumeOnShow returns true.
            default:
                resumeOnShow = true;
                player.pausePlayer();
                UbtCollector.trackPlayToggle(getPlaySourceCode(), String.valueOf(bookId), String.valueOf(fragmentId),
                        String.valueOf(programId), String.valueOf(albumId), getPlaySourceType());
                SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken() : "");
                break;
        }
        // Resource-based content reports a play count on every pass through the switch, pauses
        // included.
        if (!StringUtils.isEmpty(resourceId)) {
            reportPlayCount(resourceId);
        }
        if (hostCallback != null) {
            hostCallback.onPlayRequested();
        }
    }

    /**
     * Runs only for a logged-in user. An existing row gets a fresh trial flag and server time; a
     * new row gets all ids, with type 1 when albumId is 0 and classifyId is empty, 3 when albumId
     * is 0 and classifyId is set, and 2 otherwise. Both cases are written with addData.
     */
    private void savePlayHistory() {
        if (UserService.getInstance().isLoggedIn()) {
            PlayHistoryTB mPlayHistory = PlayHistoryDaoHelper.getInstance().getData(UserService.getInstance().getUserBean().getUid().longValue(), bookId, albumId, programId, fragmentId, resourceId);
            if (mPlayHistory != null) {
                mPlayHistory.setTrial(isTrial ? 1 : 0);
                mPlayHistory.setCreateTime(String.valueOf(ServerTimeUtils.getServerTime(getActivity())));
            } else {
                mPlayHistory = new PlayHistoryTB();
                mPlayHistory.setUid(UserService.getInstance().getUserBean().getUid());
                mPlayHistory.setBookId(bookId);
                mPlayHistory.setAlbumId(albumId);
                mPlayHistory.setProgramId(programId);
                mPlayHistory.setFragmentId(fragmentId);
                mPlayHistory.setResourceId(resourceId);
                mPlayHistory.setClassifyId(classifyId);
                mPlayHistory.setPlayHistoryType(albumId == 0 ? (StringUtils.isEmpty(classifyId) ? 1 : 3) : 2);
                mPlayHistory.setTrial(isTrial ? 1 : 0);
                mPlayHistory.setCreateTime(String.valueOf(ServerTimeUtils.getServerTime(getActivity())));
            }
            PlayHistoryDaoHelper.getInstance().addData(mPlayHistory);
        }
    }

    /**
     * The request is made on the io scheduler and its response is not used; errors are only
     * logged.
     */
    private void reportPlayCount(final String resourceId) {
        Observable.just(resourceId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(new Function<String, ObservableSource<BaseJavaResponseModel>>() {
            @Override
            public ObservableSource<BaseJavaResponseModel> apply(String resId) throws Exception {
                return AppJavaApi.setPlayCount(getActivity(), resId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel>() {

            @Override
            public void accept(BaseJavaResponseModel response) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.error("AudioServicePresenter:", throwable.getMessage());
            }
        });
    }

    /**
     * Only an existing read record is updated to point at this fragment; no row is created when
     * none is found.
     */
    private void updateReadRecord() {
        if (UserService.getInstance().isLoggedIn()) {
            ReadTypeTB readType = ReadTypeDao.getInstance().query(programId, albumId, fragmentId, String.valueOf(UserService.getInstance().getUserBean().getUid()));
            if (readType != null) {
                readType.setFragmentId(fragmentId);
                ReadTypeDao.getInstance().save(readType);
            }
        }
    }

    /**
     * albumId other than 0 gives "2"; otherwise a local source gives "1" and anything else "3".
     */
    public String getPlaySourceCode() {
        return albumId != 0 ? "2" : (isLocalSource ? "1" : "3");
    }

    /**
     * The same cases as getPlaySourceCode map to "1", "2" and "3" respectively.
     */
    public String getPlaySourceType() {
        return albumId != 0 ? "1" : (isLocalSource ? "2" : "3");
    }

    /**
     * Fullscreen sets landscape and black, then fits a 16:9 box into the long side by the short
     * side less 2 dp. Example: 2340x1080 with 2 dp as 6 px gives 2340x1074; 2340/1074 is at least
     * 16/9, so the width becomes 1074*16/9 = 1909. A narrower screen keeps the width and sets the
     * height to width*9/16.
     */
    public void setFullscreen(boolean isFull) {
        isFullscreen = isFull;
        if (isFull) {
            getHostActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getHostActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            videoRoot.setBackgroundColor(Color.BLACK);
            int width = ScreenUtils.getScreenWidth((Context) getHostActivity());
            int height = ScreenUtils.getScreenHeight((Context) getHostActivity());
            int screenWidth = width > height ? width : height;
            int screenHeight = width > height ? height : width;
            screenHeight = screenHeight - DensityUtil.dp2px(getHostActivity(), 2);
            if (isWideScreen(screenWidth, screenHeight)) {
                screenWidth = (screenHeight * 16 / 9);
            } else {
                screenHeight = (screenWidth * 9 / 16);
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            videoPlayerLayout.setLayoutParams(lp);


            overlayWindowed.setVisibility(View.GONE);
            seekBarWindowed.setVisibility(View.GONE);
            overlayFullscreen.setVisibility(View.VISIBLE);
            showTutorial();

            if (overlayShown) {
                mBtnLock.setVisibility(View.VISIBLE);
            }
        } else {
            // Windowed mode sets portrait, unlocks through onClickOpenLock and sizes the player as
            // the short side by its 9/16, for example 1080x607.
            getHostActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getHostActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            onClickOpenLock();
            videoRoot.setBackgroundColor(Color.WHITE);
            int width = ScreenUtils.getScreenWidth((Context) getHostActivity());
            int height = ScreenUtils.getScreenHeight((Context) getHostActivity());
            int screenWidth = height > width ? width : height;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 9 / 16);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoPlayerLayout.setLayoutParams(lp);
            overlayWindowed.setVisibility(View.VISIBLE);
            seekBarWindowed.setVisibility(View.VISIBLE);
            overlayFullscreen.setVisibility(View.GONE);
            mBtnLock.setVisibility(View.GONE);
        }
        showOverlay();
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(isFull);
        }
    }

    /**
     * True when width/height is at least 16/9; for 1920x1080 the ratio is exactly 16/9, so it
     * counts as wide.
     */
    private boolean isWideScreen(int width, int height) {
        return ((double) width / height) >= 16.0d / 9;
    }

    /**
     * Runs once per installation through the VIDEO_TUTORIAL_VIEWED flag, which is stored before
     * the tutorial goes away. Playback pauses while it shows, and it hides after 5 s or on a tap
     * on the layout found in the activity.
     */
    private void showTutorial() {
        if (!AppConfig.getInstance().getBoolean("VIDEO_TUTORIAL_VIEWED", false)) {
            tutorialLayout.removeAllViews();
            tutorialLayout.setVisibility(View.VISIBLE);
            View topView = LayoutInflater.from(getHostActivity()).inflate(R.layout.tut_video_fullscreen,
                    tutorialLayout);
            topView.setVisibility(View.VISIBLE);
            tutorialLayout.setVisibility(View.VISIBLE);
            AppConfig.getInstance().putBoolean("VIDEO_TUTORIAL_VIEWED", true);
            resetPlaybackUi();
            Handler locationHandler = new Handler();
            locationHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (tutorialLayout != null) {
                        tutorialLayout.setVisibility(View.GONE);
                    }
                }
            }, 5000);
            getActivity().findViewById(R.id.layout_tut_video).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            tutorialLayout.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Adds a millisecond offset to playProgress and clamps only at 0: from 10000, -15000 gives 0.
     * The bars are updated with the target at once, without waiting for the next progress tick.
     */
    private void seekBy(int offset) {
        playProgress += offset;
        if (playProgress < 0) {
            playProgress = 0;
        }
        if (player != null) {
            player.seekTo(playProgress);
        }
        try {
            updateProgressUi(playProgress);
        } catch (Exception e) {

        }
    }

    /**
     * Pauses only if the player is playing, and then clears resumeOnShow. The play button shows
     * the replay icon after a finished video and the start icon otherwise.
     */
    private void resetPlaybackUi() {
        if (player != null && player.isPlaying()) {
            player.pausePlayer();
            resumeOnShow = false;
        }
        if (btnPlay != null) {
            btnPlay.setImageResource(showReplay ? R.mipmap.icon_replay :
                    R.mipmap.icon_letv_playing_start);
        }
        if (videoRoot != null) {
            videoRoot.setKeepScreenOn(false); // 关闭熄灭屏幕
        }
    }

    @Override
    public void onMediaPlay(int playState) {
        if (playState == 2) {
            if (player != null) {
                if (player.getPlayerState() == 2
                        || player.getPlayerState() == 0) {
                    onClickPlay();
                } else {
                    resumePlayback();
                }
            }
        } else {
            playOtherMedia();
        }
    }

    @Override
    public void onMediaPause(int playState) {
        if (playState == 2) {
            if (player != null) {
                player.pausePlayer();
            }
        } else {
            pauseOtherMedia();
        }
    }

    /**
     * Any earlier timer is cancelled first, so only one runs. The handler is created when the task
     * is constructed, so its messages are handled on the thread that called this method. Ticks
     * start at once and repeat every 1000 ms, but they post only while the player is prepared.
     */
    private void startProgressTimer() {
        cancelProgressTimer();
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            private final Handler handler = new ProgressHandler();

            @Override
            public void run() {
                if (player != null && player.isPrepared()) {
                    handler.sendEmptyMessage(0);
                }
            }
        }, 0L, 1000);
    }

    /**
     * Setting the field to null makes a second cancel a no-op.
     */
    private void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }


    @Override
    protected void onRequestSuccess(JSONObject jsonObject, int requestType) {

    }

    @Override
    protected Map<String, String> getRequestParams(int requestType) {
        return null;
    }

    /**
     * After this, hideTimer cannot schedule until onCreateView replaces it, and the player is
     * stopped and released.
     */
    private void releaseTimers() {
        cancelProgressTimer();
        hideTimer.cancel();
        if (player != null) {
            player.stopAndReleasePlayer();
        }
    }

    /**
     * Passes false, so the auto-hide is scheduled when the player is playing.
     */
    private void showOverlay() {
        animateOverlayIn(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            resetPlaybackUi();
        }
    }

    /**
     * Read-once flag: it returns true only the first time after a pause made through startPlayback
     * or a cast start.
     */
    public boolean consumeResumeOnShow() {
        if (resumeOnShow) {
            resumeOnShow = false;
            return true;
        }
        return false;
    }

    /**
     * Does nothing while locked. In fullscreen the FLAG_FULLSCREEN flag is cleared while the
     * overlay shows, and hideOverlay sets it again. The token is incremented before scheduling, so
     * any earlier HideOverlayTask becomes stale. The 300 ms cross-fade runs only if the views are
     * not already at their final state, and the shared listener is added to both animators, so its
     * end callback runs twice.
     */
    private void animateOverlayIn(boolean forseShow) {
        if (isLocked) {
            return;
        }
        if (isFullscreen()) {
            getHostActivity().getWindow()
                    .clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        overlayShown = true;
        int requestId = hideRequestId.incrementAndGet();
        if (overlayMain.getVisibility() != View.VISIBLE
                || overlayMain.getAlpha() != 1
                || seekBarWindowedMinimized.getVisibility() != View.INVISIBLE
                || seekBarWindowedMinimized.getAlpha() != 0) {
            Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (seekBarWindowedMinimized != null) {
                        seekBarWindowedMinimized.setVisibility(View.INVISIBLE);
                    }
                    if (isFullscreen && mBtnLock != null) {
                        mBtnLock.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            };
            overlayMain.setVisibility(View.VISIBLE);
            List<ObjectAnimator> objectAnimatorList = new ArrayList<>();
            objectAnimatorList.add(ObjectAnimator.ofFloat(overlayMain, "alpha", overlayMain.getAlpha(), 1));
            objectAnimatorList.add(ObjectAnimator.ofFloat(seekBarWindowedMinimized, "alpha", seekBarWindowedMinimized.getAlpha(), 0));
            for (ObjectAnimator anim : objectAnimatorList) {
                anim.setDuration(FADE_DURATION_MS);
                anim.addListener(animatorListener);
                anim.start();
            }
        }
        // auto-hide only while playing and when not kept visible by a drag
        if (!forseShow && player != null && player.isPlaying()) {
            // The task carries this call's token, so any later show or hide cancels it in effect.
            hideTimer
                    .schedule(
                            new HideOverlayTask(requestId),
                            HIDE_DELAY_MS);
        }
    }

    /**
     * Unlike animateOverlayIn it has no lock check, which lets onClickLockFullscreen hide the
     * overlay. Incrementing the token discards any pending auto-hide, and the lock button is
     * hidden once the fade ends.
     */
    private void hideOverlay() {
        if (isFullscreen()) {
            Activity activity = getHostActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        }
        overlayShown = false;
        hideRequestId.incrementAndGet();
        if (overlayMain != null && (overlayMain.getVisibility() != View.GONE
                || overlayMain.getAlpha() != 0
                || seekBarWindowedMinimized.getVisibility() != View.VISIBLE
                || seekBarWindowedMinimized.getAlpha() != 1)) {
            Animator.AnimatorListener listener = new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (overlayMain != null) {
                        overlayMain.setVisibility(View.GONE);
                        mBtnLock.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            };
            seekBarWindowedMinimized.setVisibility(View.VISIBLE);
            List<ObjectAnimator> objectAnimatorList = new ArrayList<>();
            objectAnimatorList.add(ObjectAnimator.ofFloat(overlayMain, "alpha", overlayMain.getAlpha(), 0));
            objectAnimatorList.add(ObjectAnimator.ofFloat(seekBarWindowedMinimized, "alpha", seekBarWindowedMinimized.getAlpha(), 1));
            for (ObjectAnimator anim : objectAnimatorList) {
                anim.setDuration(FADE_DURATION_MS);
                anim.addListener(listener);
                anim.start();
            }
        }
    }

    public boolean isFullscreen() {
        return isFullscreen;
    }

    public void setFullscreenListener(FullscreenListener listener) {
        fullscreenListener = listener;
    }

    /**
     * One instance serves the windowed bar and one the fullscreen bar; events from the bar whose
     * mode is not current are ignored.
     */
    private class SeekBarListener implements
            SeekBar.OnSeekBarChangeListener {

        private final boolean isFullscreenBar;
        private int startProgress = 0;

        public SeekBarListener(boolean isFullscreenBar) {
            this.isFullscreenBar = isFullscreenBar;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar,
                                      int progress, boolean fromUser) {
            if (isFullscreenBar != isFullscreen) {
                return;
            }
            // A user drag is shown in the seek panel as an offset from playProgress: from 30000 to
            // 45000 gives a forward difference of 15000 ms. Nothing is sought until the drag is
            // released.
            if (fromUser) {
                pendingSeekPosition = progress;
                int duration = player.getDuration() == 0 ? (int) durationSec * 1000 : player.getDuration();
                int seekDiff = pendingSeekPosition - playProgress;
                showSeekOverlay(seekDiff, DensityUtil.formatTime(pendingSeekPosition),
                        DensityUtil.formatTime(duration),
                        DensityUtil.formatOffset(Math.abs(seekDiff)));
            } else {
                if (pendingSeekPosition >= 0) {
                    pendingSeekPosition = -1;
                    hideSeekOverlay();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (isFullscreenBar != isFullscreen) {
                return;
            }
            startProgress = seekBar.getProgress();
            pendingSeekPosition = seekBar.getProgress();
            animateOverlayIn(true);
        }

        @Instrumented
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            VdsAgent.onStopTrackingTouch(this, seekBar);
            if (isFullscreenBar != isFullscreen) {
                return;
            }
            reportPlayEvent(startProgress, seekBar.getProgress(), 5);
            pendingSeekPosition = -1;
            if (player.getPlayerState() == 3) {
                player.seekTo(seekBar.getProgress());
            } else {
                historyPosition = seekBar.getProgress();
                LeboManager.getInstance().seekTo(historyPosition / 1000);
            }
            if (mProgressDialog != null && mProgressDialog.getVisibility() == View.VISIBLE) {
                mProgressDialog.setVisibility(View.GONE);
            }
            showOverlay();
        }
    }

    /**
     * Ringing pauses a playing video and remembers it; idle resumes only a video this listener
     * paused. Other call states change nothing.
     */
    private final class CallStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (pausedByCall && player != null) {
                        pausedByCall = false;
                        player.resumePlayer();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (player != null && player.isPlaying()) {
                        pausedByCall = true;
                        player.pausePlayer();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the timer thread and hides on the UI thread, but only when its token still matches
     * hideRequestId.
     */
    private class HideOverlayTask extends TimerTask {

        private final int requestId;

        private HideOverlayTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            if (hideRequestId.get() == requestId) {
                getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideOverlay();
                    }
                });
            }
        }
    }

    /**
     * Runs once per second while prepared. The position is logged and reported with type 6 when
     * its whole seconds are a multiple of 5: 15400 ms gives 15 and reports, 16400 gives 16 and
     * does not. lastPosition starts at 0, so the first tick at position 0 shows the loading
     * indicator.
     */
    private class ProgressHandler extends Handler {

        private int lastPosition;

        @Override
        public void handleMessage(Message message) {
            if (player == null || !player.isPrepared()) {
                return;
            }
            if (player.getDuration() > 0) {
                refreshProgress();
            }
            int position = player.getCurrentPosition();
            // an unchanged position since the last tick means the player is buffering
            if (lastPosition == position) {
                mIvLoading.setVisibility(View.VISIBLE);
                ((AnimationDrawable) mIvLoading.getDrawable()).start();
                btnPlay.setVisibility(View.GONE);
            } else {
                mIvLoading.setVisibility(View.GONE);
                ((AnimationDrawable) mIvLoading.getDrawable()).stop();
                btnPlay.setVisibility(View.VISIBLE);
            }
            lastPosition = position;
            playProgress = position;
            if (position != 0 && (int) (position * 0.001) % 5 == 0) {
                LogUtils.info("SampleApp_Play", "PlayerMessageHandler-->:" + player.getCurrentPosition() + "|id:" + fragmentId);
                reportPlayEvent(-1, position, 6);
            }
        }
    }

    /**
     * Each state updates the UI and bookkeeping, and then the host is told and the overlay is
     * shown; any exception from these steps is swallowed and the rest of that call is skipped.
     */
    private final class PlayerStateListener implements MediaPlayerWrapper.StateChangeListener {

        @Override
        public void onStateChanged(int state) {
            // Any state other than 2 clears pausedByCall, so the call listener resumes only a
            // pause it caused itself.
            if (pausedByCall && state != 2) {
                pausedByCall = false;
            }
            showReplay = false;
            try {
                switch (state) {
                    // State 0, logged as STOPPED, stops the progress timer and shows the cover. If
                    // the player is prepared, onPlayingEnd receives the position and duration; the
                    // last argument is false when more than 5000 ms remain, and otherwise is state
                    // == 4. The position is then saved under the same key rules as
                    // updateProgressUi.
                    case 0:
                        EventBus.getDefault().post(new PlayStateEvent(fragmentId, resourceId, player.getDuration(), 0));
                        reportPlayEvent(-1, player.getCurrentPosition(), 1);
                        LogUtils.info("SampleApp_Play", "VideoPlayerStateChangeListener-->STOPPED:" + player.getCurrentPosition() + "|id:" + fragmentId);
                        if (mIvLoading != null) {
                            mIvLoading.setVisibility(View.GONE);
                            ((AnimationDrawable) mIvLoading.getDrawable()).stop();
                        }
                        btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                        btnPlay.setVisibility(View.VISIBLE);
                        mIvFirstFrame.setVisibility(View.VISIBLE);
                        cancelProgressTimer();
                        if (!player.isPrepared()) {
                            break;
                        }
                        int duration2 = player.getDuration();
                        int progress2 = player.getCurrentPosition();
                        if (progress2 > 0 && duration2 > 0 && (duration2 - progress2) > 5000) {
                            MediaPlayRecorder.getInstance().onPlayingEnd(fragmentId, player.getCurrentPosition(), duration2, false);
                        } else {
                            MediaPlayRecorder.getInstance().onPlayingEnd(fragmentId, player.getCurrentPosition(), duration2, (state == 4));
                        }
                        if (StringUtils.isEmpty(resourceId)) {
                            playProgressService.recordPlayedPosition(fragmentId, bookId, progress2, albumId, programId);
                        } else {
                            playProgressService.recordPlayedPosition(resourceId, progress2);
                        }
                        break;
                    // State 1 shows the loading animation and the cover and hides the play button
                    // until state 3 arrives.
                    case 1:
                        EventBus.getDefault().post(new PlayStateEvent(fragmentId, resourceId, player.getDuration(), 1));
                        LogUtils.info("SampleApp_Play", "VideoPlayerStateChangeListener-->PREPARING:" + player.getCurrentPosition() + "|id:" + fragmentId);
                        if (mIvLoading != null) {
                            mIvLoading.setVisibility(View.VISIBLE);
                            ((AnimationDrawable) mIvLoading.getDrawable()).start();
                        }
                        btnPlay.setImageResource(R.mipmap.icon_letv_playing_pause);
                        btnPlay.setVisibility(View.GONE);
                        mIvFirstFrame.setVisibility(View.VISIBLE);
                        break;
                    // State 3 closes any loading dialog and hands the duration and play info to
                    // the network receiver. It reports a start from the current position with type
                    // 0, starts the progress timer and hides the cover frame.
                    case 3:
                        if (StringUtils.isNotEmpty(resourceId)) {
                            GrowingIOTracker.trackPlayAction("视频", "播放", title, resourceId);
                        }
                        EventBus.getDefault().post(new PlayStateEvent(fragmentId, resourceId, player.getDuration(), 3));
                        LogUtils.info("SampleApp_Play", "VideoPlayerStateChangeListener-->PLAYING:" + player.getCurrentPosition() + "|id:" + fragmentId);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setDuration(getMediaDuration());
                        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setPlayInfo(classifyId, resourceId, fragmentId, 0L);
                        reportPlayEvent(player.getCurrentPosition(), -1, 0);
                        AudioEventTracker.trackVideoPlay(Long.valueOf(albumId), Long.valueOf(programId), Long.valueOf(fragmentId));
                        if (StringUtils.isEmpty(resourceId)) {
                            GrowingIOTracker.trackPlayStart(Long.valueOf(albumId), Long.valueOf(bookId), Long.valueOf(programId), Long.valueOf(fragmentId), title);
                        }
                        startProgressTimer();
                        if (mIvLoading != null) {
                            mIvLoading.setVisibility(View.GONE);
                            ((AnimationDrawable) mIvLoading.getDrawable()).stop();
                        }
                        btnPlay.setImageResource(R.mipmap.icon_letv_playing_pause);
                        btnPlay.setVisibility(View.VISIBLE);
                        mIvFirstFrame.setVisibility(View.GONE);
                        break;
                    // State 2 does the same bookkeeping as state 0 and also reports state 2. The
                    // saved position is what startPlayback's state 2 branch replays from.
                    case 2:
                        if (StringUtils.isNotEmpty(resourceId)) {
                            GrowingIOTracker.trackPlayAction("视频", "暂停", title, resourceId);
                        }
                        EventBus.getDefault().post(new PlayStateEvent(fragmentId, resourceId, player.getDuration(), 2));
                        reportPlayEvent(-1, player.getCurrentPosition(), 1);
                        new PlayReporter(getActivity()).reportState(bookId, albumId, fragmentId, bookId > 0, 2);
                        LogUtils.info("SampleApp_Play", "VideoPlayerStateChangeListener-->STOPPED:" + player.getCurrentPosition() + "|id:" + fragmentId);
                        if (mIvLoading != null) {
                            mIvLoading.setVisibility(View.GONE);
                            ((AnimationDrawable) mIvLoading.getDrawable()).stop();
                        }
                        btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                        btnPlay.setVisibility(View.VISIBLE);
                        cancelProgressTimer();
                        if (!player.isPrepared()) {
                            break;
                        }
                        int duration = player.getDuration();
                        int progress = player.getCurrentPosition();
                        if (progress > 0 && duration > 0 && (duration - progress) > 5000) {
                            MediaPlayRecorder.getInstance().onPlayingEnd(fragmentId, player.getCurrentPosition(), duration, false);
                        } else {
                            MediaPlayRecorder.getInstance().onPlayingEnd(fragmentId, player.getCurrentPosition(), duration, (state == 4));
                        }
                        if (StringUtils.isEmpty(resourceId)) {
                            playProgressService.recordPlayedPosition(fragmentId, bookId, progress, albumId, programId);
                        } else {
                            playProgressService.recordPlayedPosition(resourceId, progress);
                        }
                        break;
                    // State 4 within 5000 ms of the end saves the position, sets showReplay and
                    // shows the replay icon; with total 600000 and position 598000, 2000 ms
                    // remain. For resource content the saved position is then reset to 0.
                    case 4:
                        EventBus.getDefault().post(new PlayStateEvent(fragmentId, resourceId, player.getDuration(), 4));
                        reportPlayEvent(-1, player.getCurrentPosition(), 2);
                        new PlayReporter(getActivity()).reportState(bookId, albumId, fragmentId, bookId > 0, 4);
                        if (mIvLoading != null) {
                            mIvLoading.setVisibility(View.GONE);
                            ((AnimationDrawable) mIvLoading.getDrawable()).stop();
                        }
                        if (mProgressDialog != null && mProgressDialog.getVisibility() == View.VISIBLE) {
                            mProgressDialog.setVisibility(View.GONE);
                        }
                        cancelProgressTimer();
                        if (player.isPrepared()) {
                            int total = player.getDuration();
                            int position = player.getCurrentPosition();
                            if (position > 0 && total > 0 && (total - position) < 5000) {
                                if (StringUtils.isEmpty(resourceId)) {
                                    playProgressService.recordPlayedPosition(fragmentId, bookId, position, albumId, programId);
                                } else {
                                    playProgressService.recordPlayedPosition(resourceId, position);
                                }
                                showReplay = true;
                                btnPlay.setImageResource(R.mipmap.icon_replay);
                            } else {
                                btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                            }
                            MediaPlayRecorder.getInstance().onPlayingEnd(fragmentId, player.getCurrentPosition(), total, showReplay);
                        }
                        btnPlay.setVisibility(View.VISIBLE);
                        showOverlay();
                        if (StringUtils.isNotEmpty(resourceId)) {
                            playProgressService.recordPlayedPosition(resourceId, 0);
                        }
                        SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken() : "", false, bookId, fragmentId);
                        break;
                    default:
                        break;
                }
                if (hostCallback != null) {
                    hostCallback.onPlayerStateChanged(state);
                }
                showOverlay();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * Hands the holder to the player on creation, size change and redraw, and hands it null on
     * destruction so the player stops drawing to that surface.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback2 {

        @Override
        public void surfaceRedrawNeeded(SurfaceHolder holder) {
            if (holder != null) {
                Log.e("----->", "surfaceRedrawNeeded");
                player.setVideoDisplaySurface(holder);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                player.setVideoDisplaySurface(holder);
                Log.e("----->", "surfaceCreated");
            } catch (Exception e) {
                Log.e("videoPlayer", "error", e);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format,
                                   int w, int h) {
            if (holder != null) {
                Log.e("----->", "surfaceChanged");
                // Fixes the surface buffer to the size just reported before the player receives it
                // again.
                holder.setFixedSize(w, h);
                player.setVideoDisplaySurface(holder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (player != null) {
                Log.e("----->", "surfaceDestroyed");
                if (player != null) {
                    player.setVideoDisplaySurface((SurfaceHolder) null);
                }
            }
        }
    }

    /**
     * Connects to the current device only when no device is connected. Setting the casting URL
     * before play lets the following callbacks pass isCastInvalid for this fragment.
     */
    private void startCasting() {
        if (LeboManager.getInstance().getConnectedDevices() == null || LeboManager.getInstance().getConnectedDevices().size() == 0) {
            LeboManager.getInstance().connect(LeboManager.getInstance().getCurrentDevice());
        }
        mClLetvWindow.setVisibility(View.VISIBLE);
        mClLetvFullscreen.setVisibility(View.VISIBLE);
        mTvLetvPlayStatusWindow.setText("连接中…");
        mTvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.base_FDD000));
        mTvLetvPlayStatuFullScreen.setText("连接中…");
        mTvLetvPlayStatuFullScreen.setTextColor(getResources().getColor(R.color.base_FDD000));
        LeboManager.getInstance().setCastingUrl(videoUrl);
        LeboManager.getInstance().play(videoUrl, 102, null);
    }

    /**
     * Returns 0 while no player exists.
     */
    public int getPlayerState() {
        return player == null ? 0 : player.getPlayerState();
    }

    private boolean overlayShown;

    @Override
    public void onLeboConnected() {
        if (isCasting) {
            startCasting();
        }
    }

    @Override
    public void onLeboDeviceSelected(LelinkServiceInfo info) {
        isCasting = true;
        player.pausePlayer();
        LeboManager.getInstance().connect(info);
    }

    /**
     * True when the callback is not for this fragment's URL, the views have been reset, or the
     * host is destroyed; each cast callback returns early when it is true.
     */
    private boolean isCastInvalid() {
        return StringUtils.isEmpty(videoUrl) || !videoUrl.equals(LeboManager.getInstance().getCastingUrl()) || ivLetvPlayiconWindow == null || getHostActivity().isDestroyed();
    }

    @Override
    public void onLeboLoading() {
        if (isCastInvalid()) {
            return;
        }
        updateCastDeviceName();
        mClLetvWindow.setVisibility(View.VISIBLE);
        mClLetvFullscreen.setVisibility(View.VISIBLE);
        mTvLetvPlayStatusWindow.setText("连接中…");
        mTvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.base_FDD000));
        mTvLetvPlayStatuFullScreen.setText("连接中…");
        mTvLetvPlayStatuFullScreen.setTextColor(getResources().getColor(R.color.base_FDD000));
    }

    @Override
    public void onLeboDisconnected() {
        if (isCastInvalid()) {
            return;
        }
        getHostActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                onLeboStop();
            }
        });
    }

    @Override
    public void onLeboConnectFailed() {
        if (isCastInvalid()) {
            return;
        }
        updateCastDeviceName();
        mTvLetvPlayStatusWindow.setText("连接失败");
        mTvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.base_FDD000));
        mTvLetvPlayStatuFullScreen.setText("连接失败");
        mTvLetvPlayStatuFullScreen.setTextColor(getResources().getColor(R.color.base_FDD000));
    }

    @Override
    public void onLeboStart() {
        if (isCastInvalid()) {
            return;
        }
        int position = MediaPlayRecorder.getInstance().getRecordedPosition(Long.valueOf(bookId), Long.valueOf(programId), resourceId, Long.valueOf(fragmentId));
        if (position < 0) {
            position = 0;
        }
        overlayMain.setVisibility(View.VISIBLE);
        overlayMain.setAlpha(1);
        if (isCasting) {
            LeboManager.getInstance().seekTo(position / 1000);
            isCasting = false;
        }

        if (player != null) {
            player.pausePlayer();
        }
        resumeOnShow = true;
        ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_pause);
        ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_pause);
        ivLetvPlayiconWindow.setTag(PLAYING_TAG);
        ivLetvPlayiconFullscreen.setTag(PLAYING_TAG);
    }

    /**
     * Written by onPause, onResume and setPaused; startPlayback returns early while it is true.
     */
    boolean isPaused;

    public void setPaused(boolean pause) {
        isPaused = pause;
    }

    @Override
    public void onLeboError() {
        if (isCastInvalid()) {
            return;
        }
        updateCastDeviceName();
        mTvLetvPlayStatusWindow.setText("播放无响应");
        mTvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.base_FDD000));
        mTvLetvPlayStatuFullScreen.setText("播放无响应");
        mTvLetvPlayStatuFullScreen.setTextColor(getResources().getColor(R.color.base_FDD000));
    }

    @Override
    public void onLeboPause() {
        if (isCastInvalid()) {
            return;
        }
        updateCastDeviceName();
        ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
        ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
        ivLetvPlayiconWindow.setTag(null);
        ivLetvPlayiconFullscreen.setTag(null);
        if (StringUtils.isEmpty(resourceId)) {
            playProgressService.recordPlayedPosition(fragmentId, bookId, seekBarWindowed.getProgress(), albumId, programId);
        } else {
            playProgressService.recordPlayedPosition(resourceId, seekBarWindowed.getProgress());
        }
    }

    @Override
    public void onLeboStop() {
        if (isCastInvalid()) {
            return;
        }
        LeboManager.getInstance().setCastingUrl((String) null);
        mClLetvWindow.setVisibility(View.GONE);
        mClLetvFullscreen.setVisibility(View.GONE);
        ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
        ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
        ivLetvPlayiconWindow.setTag(null);
        ivLetvPlayiconFullscreen.setTag(null);
        if (StringUtils.isEmpty(resourceId)) {
            playProgressService.recordPlayedPosition(fragmentId, bookId, seekBarWindowed.getProgress(), albumId, programId);
        } else {
            playProgressService.recordPlayedPosition(resourceId, seekBarWindowed.getProgress());
        }
        LeboManager.getInstance().disconnect(LeboManager.getInstance().getCurrentDevice());
        LeboManager.getInstance().stopPlay();
        updateCastDeviceName();
        updateSeekBars();
        startPlayback(true);
    }

    @Override
    public void onLeboCompletion() {
        if (isCastInvalid()) {
            return;
        }
        LeboManager.getInstance().setCastingUrl((String) null);
        updateCastDeviceName();
        if (StringUtils.isEmpty(resourceId)) {
            playProgressService.recordPlayedPosition(fragmentId, bookId, 0, albumId, programId);
        } else {
            playProgressService.recordPlayedPosition(resourceId, 0);
        }
        mClLetvWindow.setVisibility(View.GONE);
        mClLetvFullscreen.setVisibility(View.GONE);
        updateSeekBars();
        LeboManager.getInstance().stopPlay();
        ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
        ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
        ivLetvPlayiconWindow.setTag(null);
        ivLetvPlayiconFullscreen.setTag(null);
    }

    @Override
    public long getMediaDuration() {
        if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaType() == 1 && MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
            return MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getDuration();
        }
        return fallbackDuration;
    }

    @Override
    public void onLeboPositionUpdate(long time, long duration) {
        if (isCastInvalid()) {
            return;
        }
        updateCastDeviceName();
        mClLetvWindow.setVisibility(View.VISIBLE);
        mClLetvFullscreen.setVisibility(View.VISIBLE);
        mTvLetvPlayStatusWindow.setText("正在播放");
        mTvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.white));
        mTvLetvPlayStatuFullScreen.setText("正在播放");
        mTvLetvPlayStatuFullScreen.setTextColor(getResources().getColor(R.color.white));
        seekBarWindowed.setMax((int) time * 1000);
        seekBarWindowed.setProgress((int) duration * 1000);
        seekBarWindowedMinimized.setMax((int) time * 1000);
        seekBarWindowedMinimized.setProgress((int) duration * 1000);
        seekBarFullscreen.setMax((int) time * 1000);
        seekBarFullscreen.setProgress((int) duration * 1000);
        durationTextWindowed.setText(DensityUtil.formatSeconds((long) (int) time));
        durationTextFullscreen.setText(DensityUtil.formatSeconds((long) (int) time));
        progressTextWindowed.setText(DensityUtil.formatSeconds((long) (int) duration));
        progressTextFullscreen.setText(DensityUtil.formatSeconds((long) (int) duration));
    }

    /**
     * A single instance, so listenPhoneState and stopListenPhoneState register and remove the same
     * listener.
     */
    private final CallStateListener callStateListener = new CallStateListener();
    private boolean pausedByCall;
    /**
     * Set when this fragment requests a cast and cleared after the first onLeboStart seeks to the
     * recorded position.
     */
    private boolean isCasting = false;

    @OnClick(R.id.img_open_lock_fullscreen)
    public void onClickOpenLock() {
        isLocked = false;
        btnPlay.setVisibility(View.VISIBLE);
        mBtnLock.setVisibility(View.VISIBLE);
        mBtnOpenLock.setVisibility(View.GONE);
        showOverlay();
    }

    @OnClick(R.id.img_lock_fullscreen)
    public void onClickLockFullscreen() {
        isLocked = true;
        btnPlay.setVisibility(View.GONE);
        mBtnLock.setVisibility(View.GONE);
        mBtnOpenLock.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mBtnOpenLock != null && mBtnOpenLock.getVisibility() == View.VISIBLE)
                    mBtnOpenLock.setVisibility(View.GONE);
            }
        };
        handler.postDelayed(runnable, HIDE_DELAY_MS);
        hideOverlay();
        //开启锁屏埋点统计
        AudioEventTracker.trackLockScreen();
    }

    @OnClick(2131297165)
    public void onClickCancelFullscreen() {
        setFullscreen(false);
    }

    @OnClick(2131296993)
    public void onClickShare() {
        setFullscreen(false);
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    ((ContentDetailActivity) getActivity()).showShareDialog();
                }
            }
        };
        handler.postDelayed(r, SHARE_DELAY_MS);

    }

    @OnClick({R.id.iv_tv_top, R.id.iv_tv})
    public void onClickTVTop() {
        if (LeboManager.getInstance().getConnectedDevices() != null && LeboManager.getInstance().getConnectedDevices().size() > 0
                && LeboManager.getInstance().getConnectedDevices().get(0) != null
                && ((LelinkServiceInfo) LeboManager.getInstance().getConnectedDevices().get(0)).isOnLine() && videoUrl != null
                && videoUrl.equals(LeboManager.getInstance().getCastingUrl())) {
            showLeboPopup();
        } else {
            if (LeboManager.getInstance().getCurrentDevice() == null) {
                showLeboPopup();
            } else {
                isCasting = true;
                player.pausePlayer();
                startCasting();
            }
        }
    }

    @OnClick(2131296484)
    public void onClickFullscreen() {
        setFullscreen(true);
    }

    @OnClick(2131297143)
    public void onClickWindowed() {
        setFullscreen(false);
    }

    @OnClick(2131296498)
    public void onClickRewind15s() {
        // The skip is tracked by content kind: resource first, then album, then book. During a
        // cast the target is in seconds and floored at 0, so 10 s gives 0; locally seekBy moves
        // back 15000 ms.
        if (StringUtils.isNotEmpty(resourceId)) {
            UbtCollector.trackSkip("3", "", "", "", "", resourceId, "1");
        } else if (albumId > 0) {
            UbtCollector.trackSkip("2", "", String.valueOf(fragmentId), String.valueOf(programId), String.valueOf(albumId), "", "1");
        } else if (bookId > 0) {
            UbtCollector.trackSkip("1", String.valueOf(bookId), String.valueOf(fragmentId), "", "", "", "1");
        }
        if (mClLetvWindow.getVisibility() == View.VISIBLE) {
            int progress = seekBarWindowed.getProgress() / 1000;
            progress = (progress - 15) < 0 ? 0 : (progress - 15);
            LeboManager.getInstance().seekTo(progress);
        } else {
            seekBy(-15000);
        }
    }

    @OnClick(2131296496)
    public void onClickFastForward15s() {
        // Mirrors the rewind handler; the cast target is not capped at the duration here.
        if (StringUtils.isNotEmpty(resourceId)) {
            UbtCollector.trackSkip("3", "", "", "", "", resourceId, "2");
        } else if (albumId > 0) {
            UbtCollector.trackSkip("2", "", String.valueOf(fragmentId), String.valueOf(programId), String.valueOf(albumId), "", "2");
        } else if (bookId > 0) {
            UbtCollector.trackSkip("1", String.valueOf(bookId), String.valueOf(fragmentId), "", "", "", "2");
        }
        if (mClLetvWindow.getVisibility() == View.VISIBLE) {
            int progress = seekBarWindowed.getProgress() / 1000;
            progress += 15;
            LeboManager.getInstance().seekTo(progress);
        } else {
            seekBy(15000);
        }
    }

    /**
     * Only the homekey and recentapps reasons mark pausedByHome; the pause itself comes from
     * onPause, and onResume uses the flag.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String REASON_KEY = "reason";
        private static final String HOME_KEY_VALUE = "homekey";
        private static final String RECENT_APPS_VALUE = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(REASON_KEY);
                if (TextUtils.equals(HOME_KEY_VALUE, reason) || TextUtils.equals(RECENT_APPS_VALUE, reason)) {
                    pausedByHome = true;
                }
            }
        }
    }

    @OnClick({2131298362, 2131298361})
    public void onViewClicked() {
        showLeboPopup();
    }

    @OnClick({2131298360, 2131298359})
    public void onCancleLebo() {
        LeboManager.getInstance().stopCasting();
    }

    @OnClick({2131297243, 2131297242})
    public void onLeboVoiceUp() {
        LeboManager.getInstance().volumeUp();
    }

    @OnClick({2131297241, 2131297240})
    public void onLeboVoiceDown() {
        LeboManager.getInstance().volumeDown();
    }

    @OnClick({2131296603, 2131296604})
    public void onLeboBgClick() {

    }

    @OnClick({R.id.iv_letv_playicon_window, R.id.iv_letv_playicon_fullscreen})
    public void onLeboPlayIconClick() {
        if (ivLetvPlayiconFullscreen.getTag() == null) {
            ivLetvPlayiconWindow.setTag(PLAYING_TAG);
            ivLetvPlayiconFullscreen.setTag(PLAYING_TAG);
            ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_pause);
            ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_pause);
            LeboManager.getInstance().resume();
        } else {
            ivLetvPlayiconWindow.setTag(null);
            ivLetvPlayiconFullscreen.setTag(null);
            ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            LeboManager.getInstance().pause();
        }
    }

    /**
     * -1 means "not given". With no start and an end of 0 or less the method returns null without
     * reporting. Millisecond values become whole seconds, and 1000 or less becomes 0: 45500 gives
     * 45 and 800 gives 0. playSource is 3 for resources, 2 for albums and 1 otherwise.
     * presetDuration is passed unchanged when positive; otherwise the player duration is
     * converted, so 600000 gives 600.
     */
    public Observable<Integer> reportPlayEvent(int startProgress, int endProgress, int playTrackType) {
        if (startProgress != -1) {
            startProgress = startProgress > 1000 ? (int) (startProgress * 0.001) : 0;
        } else if (endProgress <= 0) {
            return null;
        }
        if (endProgress != -1) {
            endProgress = endProgress > 1000 ? (int) (endProgress * 0.001) : 0;
        }
        int playSource = albumId > 0 ? 2 : 1;
        playSource = StringUtils.isNotEmpty(resourceId) ? 3 : playSource;
        long maxProgressMilli = presetDuration;
        if (maxProgressMilli <= 0 && player != null) {
            maxProgressMilli = player.getDuration();
            maxProgressMilli = maxProgressMilli > 1000 ? (int) (maxProgressMilli * 0.001) : 0;
        }
        return PlayEventApi.report(getHostActivity(), "pvt", playSource, bookId, fragmentId, programId, albumId, startProgress, endProgress, playTrackType, 2, (int) maxProgressMilli, resourceId, classifyId);
    }

    /**
     * Dims the host window to 0.5, which the dismiss listener restores to 1. The two branches
     * differ only in animation style.
     */
    private void showLeboPopup() {
        if (popupWindow == null) {
            popupWindow = new LeboPopup(getActivity());
            popupWindow.setCallback(this);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Window window = getHostActivity().getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams layoutParams = window.getAttributes();
                        layoutParams.alpha = 1f;
                        window.setAttributes(layoutParams);
                    }
                }
            });
        }
        popupWindow.setFullscreen(isFullscreen);
        Window window = getHostActivity().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = 0.5f;
            window.setAttributes(layoutParams);
        }
        if (isFullscreen) {
            popupWindow.setAnimationStyle(R.style.video_letv_selector);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.show(getView());
        } else {
            popupWindow.setAnimationStyle(R.style.select_photo_popup_animation);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.show(getView());
        }
    }

    /**
     * Runs only while visible. It shows the current device's name, and both TV icons show the
     * screening state when the first connected device is online and this URL is being cast.
     */
    private void updateCastDeviceName() {
        if (isVisible()) {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (LeboManager.getInstance().getCurrentDevice() != null) {
                        mTvDeviceNameWindow.setText("乐播投屏" + LeboManager.getInstance().getCurrentDevice().getName());
                        mTvDeviceNameFullscreen.setText("乐播投屏" + LeboManager.getInstance().getCurrentDevice().getName());
                    }
                    if (LeboManager.getInstance().getConnectedDevices() != null && LeboManager.getInstance().getConnectedDevices().size() > 0
                            && ((LelinkServiceInfo) LeboManager.getInstance().getConnectedDevices().get(0)).isOnLine() && videoUrl != null && videoUrl.equals(LeboManager.getInstance().getCastingUrl())) {
                        mIvTvTop.setImageResource(R.mipmap.icon_lebotv_screening);
                        mIvTv.setImageResource(R.mipmap.icon_lebotv_screening);
                    } else {
                        mIvTvTop.setImageResource(R.mipmap.icon_lebotv_default);
                        mIvTv.setImageResource(R.mipmap.icon_lebotv_default);
                    }
                }
            });
        }
    }
}
