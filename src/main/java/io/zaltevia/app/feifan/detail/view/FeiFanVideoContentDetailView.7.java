package io.zaltevia.app.feifan.detail.view;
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

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.databinding.BaseVideoFeifanLayoutBinding;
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
 * Video detail view that plays locally and also hands playback to a TV cast, switching its overlay
 * and progress bars between the two.
 */
public class FeiFanVideoContentDetailView extends RelativeLayout implements DownloadReceiverManager.DownloadListener {

    private Context mContext;

    private VideoPlayer mPlayer;
    private VideoViewModel mModel;

    private final int MEDIA_CONTROL_ANIMATION_DURATION = 300;
    private final int MEDIA_CONTROL_DISPLAY_DURATION_DURING_PLAYING = 3000;

    private int totalDuration = 0;
    private long mTrailTime = 0;

    private boolean mHomeKeyDown = false;

    public boolean mPauseByUser = false;

    private Boolean mVideoComplented = false;

    private Timer mediaControlTimer = new Timer();

    private boolean clickPlay = false;

    /**
     * Atomic because the Timer thread reads it while the UI thread changes it.
     */
    private final AtomicInteger mediaControlsState = new AtomicInteger();

    private boolean isPausedByPhoneCall;
    private int mCurrentPosition;
    private BaseVideoFeifanLayoutBinding mBinding;

    private MediaPlayRecorderManager mediaPlayRecorder;


    /**
     * Cast callbacks. Each one returns early when isTVInvalid() is true.
     */
    private SlectListenerImpl mSlectListener = new SlectListenerImpl() {

        @Override
        public void onConnectSuccess() {
            // Playback on the TV starts only when the connection came from the user picking a
            // device.
            if (clickPlay)
                playTVMedia();
        }

        @Override
        public void onSelectItem(LelinkServiceInfo info) {

            // Set before connecting so that onConnectSuccess and onStatePlay can tell a
            // user-started cast apart.
            clickPlay = true;

            if (null != mPlayer)
                mPlayer.pausePlayer();

            LelinkHelper.getInstance().connect(info);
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
        public void onStateComplete() {

            LogUtil.i("FeiFanDetailVideo", "onStateComplete");

            if (isTVInvalid()) {
                return;
            }

            //设置投屏地址为null
            LelinkHelper.getInstance().setPlayingUrl(null);
            setLeboIcon();
            //播放更新播放记录
            mediaPlayRecorder.recordPlayedPosition(0, mModel.getProjectModel());

            //界面上投屏UI隐藏
            mBinding.clLetvWindow.setVisibility(GONE);
            mBinding.clLetvFullscreen.setVisibility(GONE);
            initSeekBars();

            //释放投屏服务
            LelinkHelper.getInstance().release();

            //按钮UI
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);

            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);

            //如果是可试听，将本地的播放进度，设置step位置
            if (mTrailTime != 0 && mModel.isFreeTrail() && null != mPlayer) {
                // The trial time is in seconds and the local player seeks in milliseconds, so 180
                // becomes 180000. After the cast ends, a free-trial video is parked at the trial
                // limit under the mask.
                int step = (int) (mTrailTime * 1000);
                LogUtil.i("FeiFanDetailVideo", "投屏完毕,走完播流程。。");
                mPlayer.seekTo(step);
                //蒙层
                showMask();
            }

            toggleFullScreen(false);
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
            // The TV reports seconds while the bars count milliseconds, so 90 s sets progress to
            // 90000.
            mBinding.progressVideoWindowed.setProgress((int) position * 1000);
            mBinding.progressVideoWindowedMinimized.setProgress((int) position * 1000);
            mBinding.progressVideoFullscreen.setProgress((int) position * 1000);
            mBinding.tvProgressWindowed.setText(TimeUtils.secondsToStr((int) position));
            mBinding.tvProgressFullscreen.setText(TimeUtils.secondsToStr((int) position));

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
            // Disconnect is handled on the UI thread by running the stop path there, and it is
            // skipped when there is no context.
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

        @Override
        public void onStateStop() {
            LogUtil.i("FeiFanDetailVideo", "onStateStop");

            if (isTVInvalid()) {
                return;
            }

            //设置投屏地址为null
            LelinkHelper.getInstance().setPlayingUrl(null);

            //界面UI隐藏
            mBinding.clLetvWindow.setVisibility(GONE);
            mBinding.clLetvFullscreen.setVisibility(GONE);

            mBinding.funcSpeedFullscreen.setVisibility(VISIBLE);
            mBinding.funcSpeedWindow.setVisibility(VISIBLE);
            mBinding.funcFullscreenDownload.setVisibility(VISIBLE);
            mBinding.funcWindowedDownload.setVisibility(VISIBLE);

            //按钮UI
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);

            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);

            //播放更新播放记录
            mediaPlayRecorder.recordPlayedPosition(mBinding.progressVideoWindowed.getProgress(), mModel.getProjectModel());

            //断开连接
            LelinkHelper.getInstance().disConnect(LelinkHelper.getInstance().getSelectedInfo());

            //释放投屏服务
            LelinkHelper.getInstance().release();

            setLeboIcon();
            initSeekBars();

            // Unlike completion, a stop hands playback back to the local player.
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

            //播放更新播放记录
            mediaPlayRecorder.recordPlayedPosition(mBinding.progressVideoWindowed.getProgress(), mModel.getProjectModel());

        }

        @Override
        public void onStatePlay() {
            if (isTVInvalid()) {
                return;
            }

            int progress = mediaPlayRecorder.getRecordedPosition(mModel.getProjectModel());
            // A negative recorded position is treated as 0.
            if (progress < 0)
                progress = 0;

            mBinding.layoutVideoOverlay.setVisibility(VISIBLE);
            mBinding.layoutVideoOverlay.setAlpha(1.0f);

            if (clickPlay) {
                // The recorded position is in milliseconds but the TV seek takes seconds, so 65000
                // becomes 65. The seek happens only for a cast the user just chose, and clearing
                // clickPlay stops later play callbacks from seeking again.
                LelinkHelper.getInstance().seekTo(progress / 1000);

                clickPlay = false;
            }

            // The local player stays paused while the TV plays, flagged as a user pause.
            if (null != mPlayer) {
                mPlayer.pausePlayer();
            }

            mPauseByUser = true;

            //按钮UI
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_pause);
            // The tag marks the icon as playing, and the other callbacks reset it to null.
            mBinding.ivLetvPlayiconWindow.setTag("PLAYING");

            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_pause);
            mBinding.ivLetvPlayiconFullscreen.setTag("PLAYING");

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
    };

    public float mBrightnessData = -1;

    public boolean mTouchingProgressBar = false;
    public boolean mChangeVolume = false;
    public boolean mChangePosition = false;
    public boolean mShowVKey = false;
    public boolean mBrightness = false;
    public boolean mFirstTouch = false;


    /**
     * Pauses playback when a call rings and resumes it after the call if the ring caused the
     * pause.
     */
    public final class VideoPlayPhoneListener extends PhoneStateListener {
        private VideoPlayPhoneListener() {
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // Playback resumes only if the ringing branch paused it, so a video the user
                // paused stays paused after hang-up.
                case TelephonyManager.CALL_STATE_IDLE:
                    //挂断
                    if (isPausedByPhoneCall && mPlayer != null) {
                        isPausedByPhoneCall = false;
                        mPlayer.resumePlayer();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    //接听
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    //来电
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        isPausedByPhoneCall = true;
                        mPlayer.pausePlayer();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 自动隐藏浮层的定时任务
     */
    public class HideMediaControlsTimerTask extends TimerTask {
        private final int mState;

        private HideMediaControlsTimerTask(int state) {
            mState = state;
        }

        /**
         * This runs on the Timer thread, so the hide is posted to the UI thread. That cast needs
         * mContext to be an AppCompatActivity.
         */
        @Override
        public void run() {
            // The task keeps the control state from when it was scheduled. If mediaControlsState
            // has changed since, the task is stale and must not hide controls shown again later.
            if (mediaControlsState.get() != mState) {
                return;
            }
            ((AppCompatActivity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideMediaControls();
                }
            });
        }
    }

    private int CLICK_TIME = 500;
    private int trackingProgress = -1;
    public boolean pageIsHiding = false;


    /**
     * 监听Home键的广播接收者
     */
    public BroadcastReceiver mHomeWatcherReceiver = new BroadcastReceiver() {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_HOME_LONG_KEY = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // A home press and the recent-apps key both count as leaving through the home key.
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)
                        || TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_LONG_KEY, reason)) {
                    // 监听到系统键home点击
                    mHomeKeyDown = true;
                }
            }
        }
    };

    private VideoPlayPhoneListener videoPlayPhoneListener = new VideoPlayPhoneListener();

    private boolean mLocked = false;
    /**
     * Returns true for every event, so any view it is attached to swallows all touches.
     */
    private OnTouchListener interceptTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    /**
     * The context is kept for the runOnUiThread casts below, so it must be an AppCompatActivity.
     */
    public FeiFanVideoContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * Periodic player tick that refreshes progress, toggles the buffering spinner and records play
     * events.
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
            // Messages that arrive before the player is prepared are ignored.
            if (!mPlayer.isPrepared()) {
                return;
            }

            // Progress is drawn only once a duration is known, and errors are swallowed so the
            // stall check below still runs.
            if (totalDuration > 0) {
                try {
                    updateProgressDisplays(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            int currentPosition = mPlayer.getCurrentPosition();
            // An unchanged position between two messages is taken as stalled playback, so the
            // spinner shows instead of the play button. Because lastNotifiedPosition starts at 0,
            // a first message at position 0 also shows the spinner.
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

            // Whole seconds of the position are tested, so 10500 ms gives 10 and is recorded while
            // 12000 ms gives 12 and is not. Every message that lands inside a qualifying second
            // records again, and position 0 never records.
            if (mCurrentPosition != 0 && (int) (0.001 * mCurrentPosition) % 5 == 0) {
                LogUtil.i("FanDeng_Play", "PlayerMessageHandler-->:" + mPlayer.getCurrentPosition() + "|id:" + mModel.getProjectModel().fragmentId);
                recordUBT(-1, currentPosition, 6, false, false);
            }
        }
    }
}
