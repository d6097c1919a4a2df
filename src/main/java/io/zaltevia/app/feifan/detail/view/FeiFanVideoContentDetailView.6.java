package io.zaltevia.app.feifan.detail.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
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
import java.util.concurrent.atomic.AtomicInteger;

public class FeiFanVideoContentDetailView extends RelativeLayout implements DownloadReceiverManager.DownloadListener {

    private Context mContext;
    private BaseVideoFeifanLayoutBinding mBinding;
    private VideoPlayer mPlayer;
    private VideoViewModel mModel;
    private int CLICK_TIME = 500;

    //视频的总时长
    private int totalDuration = 0;
    // 试看的时长
    private long mTrailTime = 0;

    private int trackingProgress = -1;

    // 视频播放界面相关
    private boolean mHomeKeyDown = false;
    public boolean pageIsHiding = false;
    public boolean mPauseByUser = false;
    private boolean mLocked = false;
    private Boolean mVideoComplented = false;
    private Timer mediaControlTimer = new Timer();
    public float mBrightnessData = -1f;
    public boolean mTouchingProgressBar = false;
    public boolean mChangeVolume = false;
    public boolean mChangePosition = false;
    public boolean mShowVKey = false;
    public boolean mBrightness = false;
    public boolean mFirstTouch = false;
    private boolean clickPlay = false;

    private final int MEDIA_CONTROL_ANIMATION_DURATION = 300;
    private final int MEDIA_CONTROL_DISPLAY_DURATION_DURING_PLAYING = 3000;
    private final AtomicInteger mediaControlsState = new AtomicInteger();

    private MediaPlayRecorderManager mediaPlayRecorder;
    private SlectListenerImpl mSlectListener = new SlectListenerImpl() {
        @Override
        public void onSelectItem(LelinkServiceInfo lelinkServiceInfo) {
            // This flag is set before connecting so that onConnectSuccess starts TV playback and
            // onStatePlay seeks to the saved position.
            clickPlay = true;
            if (null != mPlayer) {
                mPlayer.pausePlayer();
            }
            LelinkHelper.getInstance().connect(lelinkServiceInfo);
        }

        @Override
        public void onStateDisconnect() {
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
        public void onStatePlay() {
            if (isTVInvalid()) {
                return;
            }
            int getRecordedPosition = mediaPlayRecorder.getRecordedPosition(mModel.getProjectModel());
            // A negative recorded position is treated as the start of the video.
            if (getRecordedPosition < 0) {
                getRecordedPosition = 0;
            }
            mBinding.layoutVideoOverlay.setVisibility(View.VISIBLE);
            mBinding.layoutVideoOverlay.setAlpha(1f);
            if (clickPlay) {
                // Recorded positions are in milliseconds and the TV seeks in seconds, so 95500
                // becomes 95. This seek happens only on the first play after the user picks a
                // device; clearing the flag stops later play callbacks from seeking again.
                LelinkHelper.getInstance().seekTo(getRecordedPosition / 1000);
                clickPlay = false;
            }
            if (null != mPlayer) {
                // The local player stays paused while the TV plays. The pause is flagged as made
                // by the user.
                mPlayer.pausePlayer();
            }
            mPauseByUser = true;
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_pause);
            // The "PLAYING" tag marks the casting icon as playing. Stop, pause and complete clear
            // it back to null.
            mBinding.ivLetvPlayiconWindow.setTag("PLAYING");
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_pause);
            mBinding.ivLetvPlayiconFullscreen.setTag("PLAYING");
        }

        @Override
        public void onStateStop() {
            LogUtil.i("FeiFanDetailVideo", "onStateStop");
            if (isTVInvalid()) {
                return;
            }
            LelinkHelper.getInstance().setPlayingUrl(null);
            mBinding.clLetvWindow.setVisibility(View.GONE);
            mBinding.clLetvFullscreen.setVisibility(View.GONE);

            mBinding.funcSpeedFullscreen.setVisibility(View.VISIBLE);
            mBinding.funcSpeedWindow.setVisibility(View.VISIBLE);

            mBinding.funcFullscreenDownload.setVisibility(View.VISIBLE);
            mBinding.funcWindowedDownload.setVisibility(View.VISIBLE);

            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);
            // The windowed progress (milliseconds) is saved before the cast session is released,
            // so the local restart below can pick up from it.
            mediaPlayRecorder.recordPlayedPosition(mBinding.progressVideoWindowed.getProgress(), mModel.getProjectModel());
            LelinkHelper.getInstance().disConnect(LelinkHelper.getInstance().getSelectedInfo());
            LelinkHelper.getInstance().release();
            setLeboIcon();
            initSeekBars();
            // The cast is released and the seek bars are reset before local playback restarts. The
            // restart comes last so that it begins from the position recorded above.
            playVideo(true);
        }

        @Override
        public void onStateComplete() {
            LogUtil.i("FeiFanDetailVideo", "onStateComplete");
            if (isTVInvalid()) {
                return;
            }
            LelinkHelper.getInstance().setPlayingUrl(null);
            setLeboIcon();
            // Casting reached the end, so the stored position is reset to 0 and the next play
            // starts from the beginning.
            mediaPlayRecorder.recordPlayedPosition(0, mModel.getProjectModel());
            mBinding.clLetvWindow.setVisibility(View.GONE);
            mBinding.clLetvFullscreen.setVisibility(View.GONE);
            initSeekBars();
            LelinkHelper.getInstance().release();
            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconWindow.setTag(null);
            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
            mBinding.ivLetvPlayiconFullscreen.setTag(null);
            // 如果是投屏的完毕，走完播流程
            if(mTrailTime != 0 && mModel.isFreeTrail() && null != mPlayer){
                // The trial length is in seconds and the local player seeks in milliseconds, so 30
                // becomes 30000. This runs only for a free trial with a nonzero trial length.
                int point = (int)(mTrailTime * 1000);
                LogUtil.i("FeiFanDetailVideo", "投屏完毕,走完播流程。。");
                mPlayer.seekTo(point);
                showMask();
            }

            // When casting ends, the view leaves fullscreen in both the trial and non-trial cases.
            toggleFullScreen(false);

        }

        @Override
        public void onConnectSuccess() {
            // A connection made without a device pick from this view does not start casting.
            if (clickPlay) {
                playTVMedia();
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
            mediaPlayRecorder.recordPlayedPosition(mBinding.progressVideoWindowed.getProgress(), mModel.getProjectModel());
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
        public void onStatePlaying(long total, long current) {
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
            // The cast binds before the multiply, so whole seconds from the TV are turned into the
            // milliseconds the progress bars hold; for example, 75 s gives 75000.
            mBinding.progressVideoWindowed.setProgress((int) current * 1000);
            mBinding.progressVideoWindowedMinimized.setProgress((int) current * 1000);
            mBinding.progressVideoFullscreen.setProgress((int) current * 1000);
            // The position is truncated to whole seconds before it is formatted.
            mBinding.tvProgressWindowed.setText(TimeUtils.secondsToStr((long) (int) current));
            mBinding.tvProgressFullscreen.setText(TimeUtils.secondsToStr((long) (int) current));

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

    // 监听 Home 键和最近任务键
    public BroadcastReceiver mHomeWatcherReceiver = new BroadcastReceiver() {
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_HOME_LONG_KEY = "recentapps";
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // Both a Home press and the recent-apps key count as a Home key press. Nothing
                // here resets the flag.
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason) || TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_LONG_KEY, reason)) {
                    mHomeKeyDown = true;
                }
            }
        }
    };

    public final class VideoPlayPhoneListener extends PhoneStateListener {
        /**
         * This constructor is private, so the only instance is the field held by this view.
         */
        private VideoPlayPhoneListener() {
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // 1 is TelephonyManager.CALL_STATE_RINGING and 0 is CALL_STATE_IDLE. Off-hook
                // falls to default, so playback stays paused during a call.
                case 1:
                    // 响铃
                    if (FeiFanVideoContentDetailView.this.mPlayer != null && FeiFanVideoContentDetailView.this.mPlayer.isPlaying()) {
                        isPausedByPhoneCall = true;
                        FeiFanVideoContentDetailView.this.mPlayer.pausePlayer();
                    }
                    break;
                case 0:
                    // 空闲
                    if (isPausedByPhoneCall && FeiFanVideoContentDetailView.this.mPlayer != null) {
                        isPausedByPhoneCall = false;
                        FeiFanVideoContentDetailView.this.mPlayer.resumePlayer();
                    }
                    break;
                default:
                    break;

            }
        }
    }

    private VideoPlayPhoneListener videoPlayPhoneListener = new VideoPlayPhoneListener();

    // 拦截并消费所有触摸事件
    private View.OnTouchListener interceptTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returning true consumes every event, so views under the one carrying this listener
            // receive no touches.
            return true;
        }
    };

    public FeiFanVideoContentDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        init();
    }
}
