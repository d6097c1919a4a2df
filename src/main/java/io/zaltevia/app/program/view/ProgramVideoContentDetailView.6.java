package io.zaltevia.app.program.view;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import io.zaltevia.app.program.R;
import io.zaltevia.app.program.databinding.BaseVideoProgramLayoutBinding;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.lib.basic.detail.base.model.VideoViewModel;
import io.zaltevia.lib.basic.detail.base.video.OnIVideoViewListener;
import io.zaltevia.lib.basic.detail.base.video.SlectListenerImpl;
import io.zaltevia.lib.basic.lebo.LelinkHelper;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.media.VideoPlayer;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

    /**
     * Video player view for a program's content page. It handles windowed and fullscreen layouts,
     * TV casting callbacks, phone-call pauses and home-key detection, and receives download
     * events. Its Activity casts require the context to be an AppCompatActivity.
     */
    public class ProgramVideoContentDetailView extends RelativeLayout implements DownloadReceiverManager.DownloadListener {

    /**
     * Pauses playback when a call rings and resumes it once the phone is idle again. It only
     * resumes playback that this listener paused itself.
     */
    public final class VideoPlayPhoneListener extends PhoneStateListener {
        private VideoPlayPhoneListener() {
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // Playback the user paused before the call has isPausedByPhoneCall false, so
                    // it stays paused. The flag is cleared before resuming so that a repeated idle
                    // event does nothing.
                    if (isPausedByPhoneCall && mPlayer != null) {
                        isPausedByPhoneCall = false;
                        mPlayer.resumePlayer();
                    }
                    break;

                case TelephonyManager.CALL_STATE_RINGING:
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        // The flag is set only when something was actually playing, so an idle
                        // event after the call does not start a video that was stopped.
                        isPausedByPhoneCall = true;
                        mPlayer.pausePlayer();
                    }
                default:
                    break;
            }
        }
    }

    private VideoPlayer mPlayer;

    private boolean isFullScreen;
    private MediaPlayRecorderManager mMediaPlayRecorderManager;
    private VideoViewModel mModel;
    private OnIVideoViewListener mVideoViewListener;

    private int mVerticalScreenWidth;
    private int mVerticalScreenHeight;
    private BaseVideoProgramLayoutBinding mBinding;
    private final int MEDIA_CONTROL_ANIMATION_DURATION = 300;
    private final int MEDIA_CONTROL_DISPLAY_DURATION_DURING_PLAYING = 3_000;
    private boolean isMediaControlVisible;
    private int CLICK_TIME = 500;
    private int totalDuration;
    private int trackingProgress = -1;
    private boolean mHomeKeyDown = false;
    public boolean pageIsHiding = false;
    public boolean mPauseByUser = false;
    private boolean mLocked = false;
    private Boolean mVideoComplented = false;
    private Context mContext;
    private Timer mediaControlTimer = new Timer();
    public float mBrightnessData = -1;
    public boolean mTouchingProgressBar = false;
    public boolean mChangeVolume = false;
    public boolean mChangePosition = false;
    public boolean mShowVKey = false;
    public boolean mBrightness = false;
    public boolean mFirstTouch = false;
    private boolean clickPlay = false;
    private final AtomicInteger mediaControlsState = new AtomicInteger();

    private SlectListenerImpl mSlectListener = new SlectListenerImpl() {
        @Override
        public void onSelectItem(LelinkServiceInfo item) {
            // This marks the connection as user-initiated. onConnectSuccess then starts TV
            // playback, and onStatePlay seeks to the saved position.
            clickPlay = true;
            if (mPlayer!=null) {
                mPlayer.pausePlayer();
            }
            LelinkHelper.getInstance().connect(item);
        }

        @Override
        public void onLoading() {
            // Every TV callback returns early when isTVInvalid() is true, leaving the views
            // unchanged.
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
            // A connection that the user did not start here does not start TV playback.
            if (clickPlay) {
                playTVMedia();
            }
        }

        @Override
        public void onStatePlaying(long duration, long current) {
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
            // The TV reports seconds and the progress bars use milliseconds. The cast applies to
            // current before the multiply, so 75 becomes 75000.
            mBinding.progressVideoWindowed.setProgress((int) current * 1000);
            mBinding.progressVideoWindowedMinimized.setProgress((int) current * 1000);
            mBinding.progressVideoFullscreen.setProgress((int) current * 1000);
            mBinding.tvProgressWindowed.setText(TimeUtils.secondsToStr((long) (int) current));
            mBinding.tvProgressFullscreen.setText(TimeUtils.secondsToStr((long) (int) current));
        }

        @Override
        public void onStatePlay() {
            if (isTVInvalid()) {
                return;
            }
            // The recorded position is in milliseconds, and a negative value is clamped to 0.
            int progress = mMediaPlayRecorderManager.getRecordedPosition(mModel.getProjectModel());

            if (progress < 0) {
                progress = 0;
            }

            mBinding.layoutVideoOverlay.setVisibility(View.VISIBLE);
            mBinding.layoutVideoOverlay.setAlpha(1);

            // The seek happens only on the first play after the user picks a device. clickPlay is
            // then cleared so later play events do not jump back. seekTo takes seconds: 90500
            // becomes 90, with integer division dropping the remainder.
            if (clickPlay) {
                LelinkHelper.getInstance().seekTo(progress / 1000);
                clickPlay = false;
            }

            // The local player stays paused while the TV plays. mPauseByUser marks this as a
            // deliberate pause.
            if (mPlayer!=null) {
                mPlayer.pausePlayer();
            }

            mPauseByUser = true;
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_pause);
            // The "PLAYING" tag marks the pause-icon state, and a null tag marks the start-icon
            // state.
            mBinding.ivLetvPlayiconWindow.setTag("PLAYING");
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_pause);
            mBinding.ivLetvPlayiconFullscreen.setTag("PLAYING");

        }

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
            // The windowed bar holds the TV position in milliseconds, so it is saved as the resume
            // point.
            mMediaPlayRecorderManager.recordPlayedPosition(mBinding.progressVideoWindowed.getProgress(), mModel.getProjectModel());


        }

        @Override
        public void onStateStop() {
            if (isTVInvalid()) {
                return;
            }
            LelinkHelper.getInstance().setPlayingUrl(null);
            mBinding.clLetvWindow.setVisibility(View.GONE);
            mBinding.clLetvFullscreen.setVisibility(View.GONE);
            mBinding.funcSpeedFullscreen.setVisibility(VISIBLE);
            mBinding.funcSpeedWindow.setVisibility(VISIBLE);
            mBinding.funcFullscreenDownload.setVisibility(VISIBLE);
            mBinding.funcWindowedDownload.setVisibility(VISIBLE);
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);
            // The position is taken from the bar before initSeekBars runs further down.
            mMediaPlayRecorderManager.recordPlayedPosition(mBinding.progressVideoWindowed.getProgress(), mModel.getProjectModel());
            LelinkHelper.getInstance().disConnect(LelinkHelper.getInstance().getSelectedInfo());
            LelinkHelper.getInstance().release();
            setLeboIcon();
            initSeekBars();
            // After casting ends, local playback restarts with the TV controls hidden and the
            // speed and download controls shown again.
            playVideo(true);
        }

        @Override
        public void onStateDisconnect() {
            if (isTVInvalid()) {
                return;
            }
            if (mContext == null) {
                return;
            }
            ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onStateStop();
                }
            });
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
            if (isTVInvalid()) {
                return;
            }
            LelinkHelper.getInstance().setPlayingUrl(null);
            setLeboIcon();
            // Position 0 is recorded so the next play starts from the beginning after the TV
            // finishes.
            mMediaPlayRecorderManager.recordPlayedPosition(0, mModel.getProjectModel());
            mBinding.clLetvWindow.setVisibility(View.GONE);
            mBinding.clLetvFullscreen.setVisibility(View.GONE);
            initSeekBars();
            LelinkHelper.getInstance().release();
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);
        }
    };

    public BroadcastReceiver mHomeWatcherReceiver = new BroadcastReceiver() {

        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_HOME_LONG_KEY = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The system sends ACTION_CLOSE_SYSTEM_DIALOGS with a "reason" extra. Only the home
            // and recent-apps reasons set the flag, and this receiver never clears it.
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason) || TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_LONG_KEY, reason)) {
                    mHomeKeyDown = true;
                }
            }
        }
    };

    @SuppressLint("SourceLockedOrientationActivity")
    public void toggleFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;

        if (isFullScreen) {
            ((AppCompatActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Window window = ((AppCompatActivity) mContext).getWindow();

            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attrs);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            int screenWidth = SystemUtil.getScreenWidth(mContext);
            int screenHeight = SystemUtil.getScreenHeight(mContext);

            int videoPlayerWidth;

            // The longer side is used as the width because the landscape request may not have
            // rotated the screen yet.
            if (screenWidth > screenHeight) {
                videoPlayerWidth = screenWidth;
            } else {
                videoPlayerWidth = screenHeight;
            }

            // Example: on a 2400x1080 screen at density 3, the height is 1080 - 6 = 1074.
            int videoPlayerHeight = Math.min(screenWidth, screenHeight) - DensityUtil.dpToPx(mContext, 2);

            // This fits a 16:9 box. In the height-based case, the width is 1074*16/9 = 1909 with
            // integer division. Otherwise the height is 2400*9/16 = 1350.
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

            mBinding.layoutVideoOverlayWindowed.setVisibility(GONE);
            mBinding.progressVideoWindowed.setVisibility(GONE);
            mBinding.layoutVideoOverlayFullscreen.setVisibility(View.VISIBLE);

            showTutAudio();

            // The lock button is shown in fullscreen only while the media controls are visible.
            if (isMediaControlVisible) {
                mBinding.imgLockFullscreen.setVisibility(VISIBLE);
            }
        } else {
            ((AppCompatActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Window window = ((AppCompatActivity) mContext).getWindow();

            WindowManager.LayoutParams attrs = window.getAttributes();
            // Only the fullscreen bit is cleared, and the other window flags are kept.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(attrs);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            // The lock is opened before returning to the windowed layout, because the lock button
            // is hidden there.
            onClickOpenLock();

            // Portrait dimensions are measured once and reused on later calls.
            if (mVerticalScreenWidth == 0) {
                mVerticalScreenWidth = SystemUtil.getScreenWidth(mContext);
                mVerticalScreenHeight = SystemUtil.getScreenHeight(mContext);
            }

            // The shorter side becomes the width, and the height is 9/16 of it. For example, 1080
            // gives 607 because the division truncates.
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

        // Controls are hidden after every layout switch. The listener is notified last, and only
        // if one is set.
        showMediaControls(false);

        if (mVideoViewListener != null)
            mVideoViewListener.onNotifyFullScreenStateChanged(isFullScreen);
    }

    private VideoPlayPhoneListener videoPlayPhoneListener = new VideoPlayPhoneListener();

    // Consumes every touch event it receives
    private View.OnTouchListener interceptTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returning true consumes every event, so views under the view that uses this listener
            // receive no touches.
            return true;
        }
    };

    /**
     * The context is kept for the Activity casts used for orientation, window flags and UI-thread
     * posting.
     */
    public ProgramVideoContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
        init();
    }


}
