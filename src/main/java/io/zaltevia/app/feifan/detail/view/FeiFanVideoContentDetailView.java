package io.zaltevia.app.feifan.detail.view;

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

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.databinding.BaseVideoFeifanLayoutBinding;
import io.zaltevia.baselibrary.utils.LogUtil;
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

    private Timer mediaControlTimer = new Timer();
    private Timer progressMonitorTimer;

    private UserBean mUserBean;

    private int CLICK_TIME = 500;
    private int totalDuration = 0;

    private long mTrailTime = 0;

    private int trackingProgress = -1;

    private boolean mHomeKeyDown = false;

    public boolean pageIsHiding = false;

    private int startPlayPosition;

    public boolean mPauseByUser = false;

    /**
     * 是否处于锁屏状态
     */
    private boolean mLocked = false;

    private Boolean mVideoComplented = false;

    private boolean isMediaControlVisible;

    /**
     * 当前进度
     */
    private int mCurrentPosition;

    /**
     * 焦点正在拖动的进度
     */
    private int mTrackingProgressPosition;

    private MediaPlayRecorderManager mediaPlayRecorder;

    public float mBrightnessData = -1f;

    public boolean mTouchingProgressBar = false;

    public boolean mChangeVolume = false;

    public boolean mChangePosition = false;

    public boolean mShowVKey = false;

    public boolean mBrightness = false;

    public int mSeekEndOffset;

    public boolean mFirstTouch = false;

    public float mDownX;

    public float mDownY;

    public float mMoveY;

    private boolean clickPlay = false;

    private VideoTVPopupWindow mVideoTVPopupWindow;

    /**
     * Callback to the hosting page
     */
    private OnIVideoViewListener mVideoViewListener;

    private VideoPlaySpeedManager.PlaySpeedChangeCallback mPlaySpeedChangeCallback;

    private SlectListenerImpl mSlectListener = new SlectListenerImpl() {

        @Override
        public void onSelectItem(LelinkServiceInfo selectedItem) {
            // The flag marks a connection the user started, so onConnectSuccess starts TV playback
            // only for it and onStatePlay seeks only once.
            clickPlay = true;
            if (mPlayer != null) {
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
            // Connections not started through onSelectItem do not start playback.
            if (clickPlay) {
                playTVMedia();
            }
        }

        @Override
        public void onStateDisconnect() {
            // The callback may arrive off the main thread, and mContext must be an
            // AppCompatActivity for this cast to work.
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

            // Steps run in this order: clear the URL, restore the local controls, save the
            // position, disconnect, release, then resume local playback with playVideo(true). The
            // position must be saved before initSeekBars touches the windowed bar it is read from.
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
            // The cast device reports position in seconds, while the seek bars count milliseconds;
            // 75 becomes 75000 on the bars and the labels are built from 75 seconds.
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

            // Positions are stored in milliseconds and a missing record comes back negative, so it
            // is clamped to 0 here. The TV is then seeked in whole seconds, e.g. 83500 becomes 83.
            int recordedPosition = mediaPlayRecorder.getRecordedPosition(mModel.getProjectModel());
            if (recordedPosition < 0) {
                recordedPosition = 0;
            }
            mBinding.layoutVideoOverlay.setVisibility(VISIBLE);
            mBinding.layoutVideoOverlay.setAlpha(1.0f);
            // Only the first play after the user picks a device jumps to the saved position. The
            // flag is cleared so later play events leave the TV position alone.
            if (clickPlay) {
                LelinkHelper.getInstance().seekTo(recordedPosition / 1000);
                clickPlay = false;
            }
            if (mPlayer != null) {
                mPlayer.pausePlayer();
            }
            // The local player stays paused while the TV plays, and this pause is counted as one
            // made by the user.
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
            // The saved position is set to 0 so the next start begins from the beginning.
            mediaPlayRecorder.recordPlayedPosition(0, mModel.getProjectModel());
            mBinding.clLetvWindow.setVisibility(GONE);
            mBinding.clLetvFullscreen.setVisibility(GONE);
            initSeekBars();
            LelinkHelper.getInstance().release();
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);

            // Only free-trial content with a trial length continues here. The local player is
            // moved to the trial end and the mask is shown; 300 seconds gives a seek to 300000 ms.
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

    public BroadcastReceiver mHomeWatcherReceiver = new BroadcastReceiver() {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_HOME_LONG_KEY = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both the home key and the recent-apps key count as leaving the page. mHomeKeyDown is
            // only ever set here, never cleared.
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

    private VideoPlayPhoneListener videoPlayPhoneListener = new VideoPlayPhoneListener();
    private boolean isPausedByPhoneCall;
    private long mLastDownTime;
    private static final int MIN_LONG_INTERVAL_TIME = 500;

    /**
     * This listener consumes every touch, so any view it is set on stops passing touches through.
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
        // The Unit argument is ignored and the host is told onCreateDownload(false).
        if (null != mVideoViewListener) {
            mVideoViewListener.onCreateDownload(false);
        }
    }

    /**
     * The Unit argument is ignored and the host is told onCreateDownload(false).
     */
    private void notifyCreateDownload(Unit it) throws Exception {
        if (null != mVideoViewListener) {
            mVideoViewListener.onCreateDownload(false);
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule tasks again, so this view cannot play again
     * after cleanup.
     */
    private void cleanUp() {
        stopProgressMonitor();
        mediaControlTimer.cancel();
        if (mPlayer != null) {
            mPlayer.stopAndReleasePlayer();
        }
    }

    /**
     * The Unit argument is ignored. Dismissal reports false to the host, and showing reports true.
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
        // A missing player is recorded with a duration of 0.
        GlobalLastPlayedMediaManager.addData(mModel.getProjectModel(), mModel.getPlayerMediaName(), 1, mModel.getParentClassifyName(), isFreeTrail, eventSource, mModel.getPlayerCoverUrl(), mPlayer == null ? 0L : mPlayer.getDuration(), totalDuration);
    }

    public FeiFanVideoContentDetailView(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    public final class VideoPlayPhoneListener extends PhoneStateListener {

        private VideoPlayPhoneListener() {
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // Playback resumes only if this listener paused it, so a pause made by the
                    // user is kept when the call ends.
                    if (isPausedByPhoneCall && mPlayer != null) {
                        isPausedByPhoneCall = false;
                        mPlayer.resumePlayer();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    // Playback is paused only if it was running. The flag records that this
                    // listener made the pause.
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        isPausedByPhoneCall = true;
                        mPlayer.pausePlayer();
                    }
                    break;
                // An answered call keeps the pause from ringing, and playback resumes when the
                // line goes idle.
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
            }
        }
    }

}
