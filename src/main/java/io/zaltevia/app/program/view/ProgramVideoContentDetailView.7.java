package io.zaltevia.app.program.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import io.zaltevia.app.program.R;
import io.zaltevia.app.program.databinding.BaseVideoProgramLayoutBinding;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.lib.basic.detail.base.model.VideoViewModel;
import io.zaltevia.lib.basic.detail.base.video.SlectListenerImpl;
import io.zaltevia.lib.basic.lebo.LelinkHelper;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.media.VideoPlayer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Video player view for a program detail page. It handles local playback, casting to a TV through
 * LelinkHelper, the buffering indicator, and pausing for phone calls and the home key.
 */
public class ProgramVideoContentDetailView extends RelativeLayout implements DownloadReceiverManager.DownloadListener {


    private Context mContext;
    private VideoViewModel mModel;

    private VideoPlayer mPlayer;
    private int mCurrentPosition;
    private MediaPlayRecorderManager mMediaPlayRecorderManager;

    private final int MEDIA_CONTROL_ANIMATION_DURATION = 300;
    private final int MEDIA_CONTROL_DISPLAY_DURATION_DURING_PLAYING = 3000;
    private int CLICK_TIME = 500;

    private int totalDuration = 0;
    private int trackingProgress = -1;
    private boolean mHomeKeyDown = false;
    private boolean isPausedByPhoneCall;

    public boolean pageIsHiding = false;
    public boolean mPauseByUser = false;

    private boolean mLocked = false;
    private Boolean mVideoComplented = false;
    private Timer mediaControlTimer = new Timer();
    public float mBrightnessData = -1.0f;
    public boolean mTouchingProgressBar = false;
    public boolean mChangeVolume = false;
    public boolean mChangePosition = false;
    public boolean mShowVKey = false;
    public boolean mBrightness = false;
    public boolean mFirstTouch = false;
    private boolean clickPlay = false;
    /**
     * Generation token for the media controls. A hide task captures the value when it is scheduled
     * and does nothing if the value has changed since then.
     */
    private final AtomicInteger mediaControlsState = new AtomicInteger();

    private BaseVideoProgramLayoutBinding mBinding;

    /**
     * Casting callbacks. clickPlay is set when the user picks a device and cleared in onStatePlay
     * after the recorded position has been sent to the TV.
     */
    private SlectListenerImpl mSlectListener = new SlectListenerImpl() {
        @Override
        public void onSelectItem(LelinkServiceInfo info) {
            clickPlay = true;
            if (mPlayer != null) {
                mPlayer.pausePlayer();
            }
            LelinkHelper.getInstance().connect(info);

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
            if (mContext != null) {
                ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onStateStop();
                    }
                });
            }
        }

        @Override
        public void onStateComplete() {
            if (isTVInvalid()) {
                return;
            }
            LelinkHelper.getInstance().setPlayingUrl(null);
            setLeboIcon();
            // Playback finished on the TV, so the position is recorded as 0 and the next start
            // begins from the top.
            mMediaPlayRecorderManager.recordPlayedPosition(0, mModel.getProjectModel());
            mBinding.clLetvWindow.setVisibility(GONE);
            mBinding.clLetvFullscreen.setVisibility(GONE);
            initSeekBars();
            LelinkHelper.getInstance().release();
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);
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
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);
            // Saves the windowed progress before the cast is released, then local playback resumes
            // with playVideo(true).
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
            int recordPosition = mMediaPlayRecorderManager.getRecordedPosition(mModel.getProjectModel());
            // A negative recorded position is clamped to 0 before seeking.
            if (recordPosition < 0) {
                recordPosition = 0;
            }
            mBinding.layoutVideoOverlay.setVisibility(View.VISIBLE);
            mBinding.layoutVideoOverlay.setAlpha(1.0f);
            if (clickPlay) {
                // The recorded position is in milliseconds and the TV seek takes seconds. For
                // example, 90500 becomes 90.
                LelinkHelper.getInstance().seekTo(recordPosition / 1000);
                clickPlay = false;
            }
            if (mPlayer != null) {
                mPlayer.pausePlayer();
            }
            // Keeps the local player paused while the TV is playing.
            mPauseByUser = true;
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_pause);
            mBinding.ivLetvPlayiconWindow.setTag("PLAYING");
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_pause);
            mBinding.ivLetvPlayiconFullscreen.setTag("PLAYING");
        }

        @Override
        public void onStatePlaying(long duration, long percent) {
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

            // percent is treated as whole seconds and scaled to the millisecond progress range.
            // The cast binds before the multiply, so 75 becomes 75000.
            mBinding.progressVideoWindowed.setProgress((int) percent * 1000);
            mBinding.progressVideoWindowedMinimized.setProgress((int) percent * 1000);
            mBinding.progressVideoFullscreen.setProgress((int) percent * 1000);
            mBinding.tvProgressWindowed.setText(TimeUtils.secondsToStr((long) (int) percent));
            mBinding.tvProgressFullscreen.setText(TimeUtils.secondsToStr((long) (int) percent));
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

        @Override
        public void onConnectSuccess() {
            // Starts TV playback only for a connection the user requested in onSelectItem. This
            // callback has no isTVInvalid check.
            if (clickPlay) {
                playTVMedia();
            }
        }
    };


    public ProgramVideoContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }




    /**
     * Periodic tick that refreshes progress, toggles the buffering indicator and records playback.
     */
    public class PlayerMessageHandler extends Handler {
        private int lastNotifiedPosition;

        private PlayerMessageHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // Ticks that arrive before the player is prepared are ignored.
            if (mPlayer == null || !mPlayer.isPrepared())
                return;

            // The progress display is skipped until the duration is known. Its exceptions are
            // swallowed so that the buffering check below still runs.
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
                // An unchanged position since the last tick is taken as buffering.
                // lastNotifiedPosition starts at 0, so a tick at position 0 also shows the loading
                // icon.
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
            // Records whenever the whole-second position is a multiple of 5. Every tick from 5000
            // to 5999 ms matches, so one second can record more than once. Position 0 never
            // records.
            if (mCurrentPosition != 0 && (int) (mCurrentPosition * 0.001) % 5 == 0) {
                LogUtil.i("FanDeng_Play", "PlayerMessageHandler-->:" + mPlayer.getCurrentPosition() + "|id:" + mModel.getProjectModel().fragmentId);
                recordUBT(-1, mCurrentPosition, 6, false, false);
            }
        }
    }

    public class HideMediaControlsTimerTask extends TimerTask {

        private final int mState;

        private HideMediaControlsTimerTask(final int state) {
            this.mState = state;
        }

        @Override
        public void run() {
            // Stale task: the controls changed after this task was scheduled.
            if (mediaControlsState.get() != this.mState) {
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

    public BroadcastReceiver mHomeWatcherReceiver = new BroadcastReceiver() {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_HOME_LONG_KEY = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {

            String str = intent.getAction();
            // A home press or the recent-apps key sets mHomeKeyDown. Nothing in this receiver
            // clears it.
            if (TextUtils.equals(str, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason) || TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_LONG_KEY, reason))
                    mHomeKeyDown = true;
            }

        }
    };

    public final class VideoPlayPhoneListener extends PhoneStateListener {
        private VideoPlayPhoneListener() {
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // Off-hook alone does nothing, so a call that starts without ringing does not
                // pause playback.
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;

                case TelephonyManager.CALL_STATE_RINGING:
                    // Pauses only if playing, and the flag remembers it so that IDLE resumes only
                    // a pause made here.
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        isPausedByPhoneCall = true;
                        mPlayer.pausePlayer();
                    }
                    break;

                case TelephonyManager.CALL_STATE_IDLE:
                    if (isPausedByPhoneCall) {
                        // The flag is cleared only when a player exists to resume.
                        if (mPlayer != null) {
                            isPausedByPhoneCall = false;
                            mPlayer.resumePlayer();
                        }
                    }
                    break;
            }
        }
    }

    private VideoPlayPhoneListener videoPlayPhoneListener = new VideoPlayPhoneListener();
    private View.OnTouchListener interceptTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Consumes every touch so views underneath never receive it.
            return true;
        }
    };
}
