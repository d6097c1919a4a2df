package io.zaltevia.app.program.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import io.zaltevia.app.program.R;
import io.zaltevia.app.program.databinding.BaseVideoProgramLayoutBinding;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.detail.base.model.VideoViewModel;
import io.zaltevia.lib.basic.detail.base.video.OnIVideoViewListener;
import io.zaltevia.lib.basic.detail.base.video.SlectListenerImpl;
import io.zaltevia.lib.basic.lebo.LelinkHelper;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.GlobalLastPlayedMediaManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.manager.VideoPlaySpeedManager;
import io.zaltevia.lib.basic.media.VideoPlayer;
import io.zaltevia.lib.basic.widget.popup.VideoTVPopupWindow;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/**
 * This is the video detail view. It drives the local VideoPlayer, the casting callbacks and the
 * gesture state, and it receives download events.
 */
public class ProgramVideoContentDetailView extends RelativeLayout implements
        DownloadReceiverManager.DownloadListener {

    public static final String TAG = "VideoContentDetailViews";

    private BaseVideoProgramLayoutBinding mBinding;

    private VideoPlayer mPlayer; //播放器

    private VideoViewModel mModel; //数据源

    private Context mContext; //上下文

    private OnIVideoViewListener mVideoViewListener; //当前视图的VideoViewListener
    private int mCurrentPosition = 0;    //维护当前播放的进度值

    private Timer mediaControlTimer = new Timer();

    private UserBean mUserBean;
    private int totalDuration = 0;   //初始播放的视频总时长

    private int trackingProgress = -1;

    private MediaPlayRecorderManager mMediaPlayRecorderManager;
    private int startPlayPosition;
    private boolean mHomeKeyDown = false;
    public boolean pageIsHiding = false;
    public boolean mPauseByUser = false;
    private boolean mLocked = false;
    private Boolean mVideoComplented = false;

    /*控制条***************************************/
    private final int MEDIA_CONTROL_ANIMATION_DURATION = 300;
    private final int MEDIA_CONTROL_DISPLAY_DURATION_DURING_PLAYING = 3000;

    private VideoTVPopupWindow mVideoTVPopupWindow;
    private boolean isMediaControlVisible;
    private boolean isFullScreen;
    private VideoPlaySpeedManager.PlaySpeedChangeCallback mPlaySpeedChangeCallback;

    //点击屏幕一次时间间隔
    private int CLICK_TIME = 500;
    private int mTrackingProgressPosition;
    private boolean isPausedByPhoneCall;
    private int mVerticalScreenHeight;
    private int mVerticalScreenWidth;
    // 触摸的X,Y坐标
    public float mDownX;
    public float mDownY;
    public float mMoveY;
    public AudioManager mAudioManager;
    public int mSeekEndOffset;
    // 标志
    public static final String STATE_PLAYING = "PLAYING";
    public static final int THRESHOLE = 40;
    // 调节音量的进度
    public int mGestureDownVolume;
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
    public Dialog mVolumeDialog;
    public ProgressBar mDialogVolumeProgressBar;
    public Dialog mBrightnessDialog;
    private long mLastDownTime;
    private VideoPlayPhoneListener videoPlayPhoneListener = new VideoPlayPhoneListener();

    /*播放器内置状态机***************************************/
    private final AtomicInteger mediaControlsState = new AtomicInteger();

    private Timer progressMonitorTimer;

    private boolean clickPlay = false;

    private Fragment mFragment;

    private static final int MIN_LONG_INTERVAL_TIME = 500;

    /**
     * These are the casting callbacks. Every state callback returns early when isTVInvalid() is
     * true, so the screen is only changed for a valid cast session.
     */
    private SlectListenerImpl mSlectListener = new SlectListenerImpl() {
        @Override
        public void onSelectItem(LelinkServiceInfo lelinkServiceInfo) {
            // The flag is set before connect(), because onConnectSuccess and onStatePlay read it.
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
            LelinkHelper.getInstance().setPlayingUrl(null);
            mBinding.clLetvWindow.setVisibility(GONE);
            mBinding.clLetvFullscreen.setVisibility(GONE);

            mBinding.funcSpeedFullscreen.setVisibility(VISIBLE);
            mBinding.funcSpeedWindow.setVisibility(VISIBLE);
            mBinding.funcFullscreenDownload.setVisibility(VISIBLE);
            mBinding.funcWindowedDownload.setVisibility(VISIBLE);

            //根据播放状态修改控制区域
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);
            // The position is read from the windowed bar before initSeekBars is called below, and
            // recorded before the TV session is released and local playback restarts.
            mMediaPlayRecorderManager.recordPlayedPosition(mBinding.progressVideoWindowed.getProgress(), mModel.getProjectModel());
            LelinkHelper.getInstance().disConnect(LelinkHelper.getInstance().getSelectedInfo());
            LelinkHelper.getInstance().release();
            setLeboIcon();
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
            mMediaPlayRecorderManager.recordPlayedPosition(mBinding.progressVideoWindowed.getProgress(), mModel.getProjectModel());
        }

        @Override
        public void onStatePlay() {
            if (isTVInvalid()) {
                return;
            }
            int recordedPosition = mMediaPlayRecorderManager.getRecordedPosition(mModel.getProjectModel());
            // A negative recorded position is treated as the start of the video.
            if (recordedPosition < 0) {
                recordedPosition = 0;
            }
            mBinding.layoutVideoOverlay.setVisibility(VISIBLE);
            mBinding.layoutVideoOverlay.setAlpha(1.0f);
            // clickPlay is set only when the user picks a device, so the seek to the recorded
            // position runs once, on the first play after that choice; clearing it keeps later
            // play events, such as resuming after a pause, from jumping back. For example, a
            // recorded 95000 ms seeks the TV to 95 s.
            if (clickPlay) {
                // 从记录的位置开始投屏播放，单位为秒
                LelinkHelper.getInstance().seekTo(recordedPosition / 1000);
                clickPlay = false;
            }
            // The local player is paused and marked as paused by the user so it stays silent while
            // the TV plays.
            if (null != mPlayer) {
                mPlayer.pausePlayer();
            }
            mPauseByUser = true;
            //根据播放状态修改控制区域
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_pause);
            // The tag marks the TV play state and matches STATE_PLAYING; pause, stop and
            // completion reset it to null.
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
            // The TV reports whole seconds, but the seek bars work in milliseconds; for example,
            // 125 s becomes 125000.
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
            // Completion records 0, so the next onStatePlay reads 0 as its recorded position.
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
            // This is the only callback without the isTVInvalid check; TV playback starts only
            // when the connection came from a device the user selected.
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

    public BroadcastReceiver mHomeWatcherReceiver = new BroadcastReceiver() {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_HOME_LONG_KEY = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both the home key and the recent apps key set mHomeKeyDown; nothing in this receiver
            // sets it back to false.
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
     * The constructor is private, so only this view creates the listener.
     */
    public final class VideoPlayPhoneListener extends PhoneStateListener {

        private VideoPlayPhoneListener() {
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: //没有接打电话
                    // The player resumes only if the call itself paused it, so a video the user
                    // had paused stays paused after the call.
                    if (isPausedByPhoneCall) {
                        if (mPlayer != null) {
                            isPausedByPhoneCall = false;
                            mPlayer.resumePlayer();
                        }
                    }
                    break;

                case TelephonyManager.CALL_STATE_RINGING: //响铃
                    // Ringing pauses the player only if it is playing, which keeps
                    // isPausedByPhoneCall false for a video that was already paused.
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        isPausedByPhoneCall = true;
                        mPlayer.pausePlayer();
                    }
                    break;
            }
        }
    }

    /**
     * This listener consumes every touch it receives, so views underneath get none.
     */
    private View.OnTouchListener interceptTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    public ProgramVideoContentDetailView(@NonNull Context mContext) {
        super(mContext);
        // mContext is assigned before init() runs.
        this.mContext = mContext;
        init();
    }

    /**
     * Does nothing if no view listener is set; false is the same argument onDownloadIconClicked
     * passes.
     */
    private void onDownloadClicked(Unit unit) throws Exception {
        if (mVideoViewListener != null) {
            mVideoViewListener.onCreateDownload(false);
        }
    }

    private void addUserLastPlayedVideo(String classifyName, String subClassifyName) {
        ProjectResourceIdModel projectModel = mModel.getProjectModel();
        String playerMediaName = mModel.getPlayerMediaName();
        String parentClassifyName = mModel.getParentClassifyName();
        String playerCoverUrl = mModel.getPlayerCoverUrl();
        // If the player is null, the duration passed is 0.
        GlobalLastPlayedMediaManager.addData(projectModel, playerMediaName, 1, parentClassifyName, classifyName, subClassifyName,
                playerCoverUrl, mPlayer == null ? 0L : mPlayer.getDuration(), totalDuration);
    }

    private void onDownloadIconClicked(Unit unit) throws Exception {
        if (mVideoViewListener != null) {
            mVideoViewListener.onCreateDownload(false);
        }
    }

    /**
     * The progress monitor and the control timer are stopped before the player is released. A
     * cancelled java.util.Timer cannot schedule new tasks, so mediaControlTimer is unusable after
     * this.
     */
    private void cleanUp() {
        stopProgressMonitor();
        mediaControlTimer.cancel();
        if (mPlayer != null) {
            mPlayer.stopAndReleasePlayer();
        }
    }

    /**
     * false is passed for the windowed speed button; onFullscreenPlaySpeedClicked passes true.
     */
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

    private String getTwoClass() {
        long programId = mModel.getProjectModel().programId;
        int comparison = programId < 0L ? -1 : programId == 0L ? 0 : 1;
        return null;
    }
}
