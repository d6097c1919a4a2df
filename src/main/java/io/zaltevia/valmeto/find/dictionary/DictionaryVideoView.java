/*
 * Shows a video tile with a cover image, play count and duration, and on play() builds a
 * VideoPlayer whose picture is drawn on a SurfaceView added inside mFrame. Player state callbacks
 * switch the overlay between idle, loading and playing looks, start or stop a one-second progress
 * timer, and send play-time events through SensorDataWrapper using start values saved by
 * PointHelper. While the timer runs, each tick goes to a handler that reports the position to the
 * PlayRecorderListener and shows the loading animation when the position has not moved. stop() and
 * detaching from the window release the player, drop the surface, save the position if still
 * playing and restore the idle overlay.
 */
package io.zaltevia.valmeto.find.dictionary;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.exoplayer2.video.VideoListener;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.AspectRatioFrameLayout;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.media.MediaPlayerWrapper;
import io.zaltevia.lib.basic.media.VideoPlayer;
import io.zaltevia.sensors.SensorDataWrapper;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import java.util.Timer;
import java.util.TimerTask;

public class DictionaryVideoView extends FrameLayout {

    /**
     * Accepted values for setIconStatus; any other value is stored but leaves the play icon
     * untouched.
     */
    public static final int DEFAULT = 0;
    public static final int REPLAY = 1;
    /**
     * Handle returned by ButterKnife.bind in initVideoView; calling unbind() on it sets the bound
     * view fields back to null.
     */
    private Unbinder unbinder;
    /**
     * Hosts the SurfaceView added by each play(); its aspect ratio follows the video size reported
     * by the player.
     */
    @BindView(R.id.frame_layout)
    public AspectRatioFrameLayout mFrame;
    @BindView(R.id.img_icon)
    public AppCompatImageView mImgIcon;
    @BindView(R.id.img_play_icon)
    public AppCompatImageView mImgPlayIcon;
    @BindView(R.id.txt_count)
    public AppCompatTextView mTxtCount;
    @BindView(R.id.txt_time)
    public AppCompatTextView mTxtTime;
    @BindView(R.id.img_voice)
    public AppCompatImageView mImgVoice;
    private Context mContext;
    private String mResourceId;
    private String mVideoName;
    private final String TAG = "DictionaryVideoView";
    /**
     * Replaced with a fresh Timer on every startProgressMonitor and set to null by
     * stopProgressMonitor, because a cancelled java.util.Timer cannot schedule new tasks.
     */
    private Timer progressMonitorTimer = new Timer();
    /**
     * Milliseconds between progress ticks; two ticks this far apart with the same position count
     * as a stall.
     */
    private static final int PROGRESS_UPDATE_INTERVAL = 1000;
    private int mIconStatus;
    /**
     * Current player, replaced on each play() and released by stop(); its state listener is
     * cleared before release so its last callbacks never reach this view.
     */
    private VideoPlayer mPlayer;
    private SurfaceView mSurfaceView;
    /**
     * Set by play(); receives the position on every tick and the resource id on completion.
     */
    private PlayRecorderListener mListener;
    /**
     * When true, the voice icon stays hidden in every playing state.
     */
    private boolean mInsightMode = false;

    public DictionaryVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public DictionaryVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public DictionaryVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DictionaryVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVideoView(context);
    }

    private void initVideoView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_view_dictionary, this);
        unbinder = ButterKnife.bind(view, this);
        mContext = context;
    }

    /**
     * Fills the idle overlay: the count text gets the suffix "次播放", and duration is taken in
     * seconds and passed on in milliseconds, e.g. 75 becomes 75000. The cover is loaded only for a
     * non-empty image; otherwise mImgIcon keeps whatever it showed before.
     */
    public void initPlayer(String resourceId, String image, int playCount, int duration, String videoName, String txt_content) {
        mVideoName = videoName;
        mTxtCount.setText(TextUtils.formatVideoTextWithSpace(playCount) + "次播放");
        mTxtTime.setText(TimeUtils.millsecondsToStrNoZeroHead(duration * 1000));
        mImgPlayIcon.setImageResource(tv.danmaku.ijk.media.player.R.drawable.btn_play_icon);
        mImgPlayIcon.setVisibility(VISIBLE);
        mImgVoice.setVisibility(View.GONE);
        mResourceId = resourceId;
        if (!StringUtil.isNullOrEmpty(image)) {
            Picasso.get().load(image).into(mImgIcon);
        }
    }

    /**
     * Each message is one progress tick; the handler runs on the looper of the thread that
     * constructs it, which lets it change views.
     */
    public class PlayerMessageHandler extends Handler {

        /**
         * Position seen on the previous tick; it starts at 0, so a first tick at position 0 is
         * treated as a stall.
         */
        private int lastNotifiedPosition;

        private PlayerMessageHandler() {
        }

        @Override
        public void handleMessage(Message msg) {

            // Ticks that arrive after the player was released, or before it is prepared, are
            // dropped.
            if (null == mPlayer || !mPlayer.isPrepared()) {
                return;
            }

            int currentPosition = mPlayer.getCurrentPosition();

            // position unchanged since the last tick: show the buffering animation
            if (lastNotifiedPosition == currentPosition) {
                mImgPlayIcon.setImageResource(tv.danmaku.ijk.media.player.R.drawable.float_audio_progress_bar);
                mImgPlayIcon.setVisibility(VISIBLE);
                mImgVoice.setVisibility(View.GONE);
                // The cast relies on float_audio_progress_bar being an animation drawable; the
                // animation is started again on every stalled tick.
                AnimationDrawable animationDrawable = (AnimationDrawable) mImgPlayIcon.getDrawable();
                animationDrawable.start();
            } else {
                // Position moved: hide the play icon, count and duration, and show the voice icon
                // unless insight mode is on.
                mImgPlayIcon.setImageResource(tv.danmaku.ijk.media.player.R.drawable.btn_play_icon);
                mImgPlayIcon.setVisibility(View.GONE);
                mTxtCount.setVisibility(View.GONE);
                mTxtTime.setVisibility(View.GONE);
                if (!mInsightMode) {
                    mImgVoice.setVisibility(View.VISIBLE);
                }
            }
            // Stored after the comparison, so ticks reading 3000, 3000 show the loading animation
            // on the second tick.
            lastNotifiedPosition = currentPosition;

            // The listener is told on every tick, whether or not the position moved.
            if (mListener != null) {
                mListener.PlayRecorder(mResourceId, lastNotifiedPosition);
            }
        }
    }

    /**
     * Cancels any earlier timer first, so only one runs. The handler is a field of the TimerTask,
     * built here on the calling thread rather than on the Timer's thread, so messages sent from
     * run() are handled back on the calling thread's looper. The first tick fires at once.
     */
    private void startProgressMonitor() {
        stopProgressMonitor();
        progressMonitorTimer = new Timer();
        progressMonitorTimer.schedule(new TimerTask() {
            private final Handler playerHandler = new PlayerMessageHandler();

            @Override
            public void run() {
                // Checked on the Timer thread; handleMessage checks again because the player can
                // be released between send and handling.
                if (mPlayer != null && mPlayer.isPrepared()) {
                    playerHandler.sendEmptyMessage(0);
                }
            }
        }, 0, PROGRESS_UPDATE_INTERVAL);
    }

    /**
     * Repeated calls do nothing after the first, because the field is null by then.
     */
    private void stopProgressMonitor() {
        if (progressMonitorTimer != null) {
            progressMonitorTimer.cancel();
            progressMonitorTimer = null;
        }
    }

    /**
     * A null or empty url returns before the current player is touched. Otherwise the old player's
     * listener is cleared before release, so its final state changes do not reset the overlay of
     * the new playback.
     */
    public void play(int position, String url, PlayRecorderListener listener) {
        if (StringUtil.isNullOrEmpty(url)) {
            return;
        }
        if (mPlayer != null) {
            mPlayer.setStateChangeListener(null);
            mPlayer.stopAndReleasePlayer();
        }
        mPlayer = new VideoPlayer(url, getContext(), true, 2);
        mPlayer.setStateChangeListener(new VideoPlayerStateChangeListener());
        // A new full-size SurfaceView is centred in mFrame; SurfaceHolderCallbackHandler passes
        // its holder to the player once the surface exists.
        mSurfaceView = new SurfaceView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        mSurfaceView.setLayoutParams(lp);
        mFrame.addView(mSurfaceView);
        mSurfaceView.getHolder().addCallback(new SurfaceHolderCallbackHandler());
        mPlayer.addExoVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                // Ratio is width times pixel ratio over height, e.g. 1280 x 720 with ratio 1.0
                // gives about 1.78; a zero width or height falls back to 1 and avoids dividing by
                // zero.
                float aspectRatio = height == 0 || width == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
                mFrame.setAspectRatio(aspectRatio);
            }
        });
        // position is the start position handed to the player; mListener is assigned only after
        // this call.
        mPlayer.play(position);
        mListener = listener;
    }

    /**
     * Keeps the player's display surface in step with the SurfaceView's surface lifecycle.
     */
    public class SurfaceHolderCallbackHandler implements SurfaceHolder.Callback2 {

        private SurfaceHolderCallbackHandler() {
        }

        @Override
        public void surfaceCreated(final SurfaceHolder holder) {

            // Any exception while attaching the surface, including a null player, is logged and
            // swallowed.
            try {
                mPlayer.setVideoDisplaySurface(holder);
                Log.e(TAG, "surfaceCreated");
            } catch (Exception e) {
                Log.e(TAG, "error", e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

            if (null != mPlayer) {
                Log.e(TAG, "surfaceDestroyed");
                if (null != mPlayer) {
                    // Detaches the surface so the player stops drawing into one that is being
                    // destroyed.
                    mPlayer.setVideoDisplaySurface(null);
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            if (holder == null) {
                return;
            }

            Log.e(TAG, "surfaceChanged");
            // Fixes the buffer to the reported size, then attaches the holder to the player again.
            holder.setFixedSize(width, height);

            mPlayer.setVideoDisplaySurface(holder);
        }

        @Override
        public void surfaceRedrawNeeded(SurfaceHolder holder) {
            if (holder == null) {
                return;
            }
            Log.e(TAG, "surfaceRedrawNeeded");

            // Attaches the holder again on every redraw request.
            mPlayer.setVideoDisplaySurface(holder);
        }
    }

    public int getIconStatus() {
        return mIconStatus;
    }

    /**
     * REPLAY shows the replay icon; DEFAULT restores the play drawable but hides it.
     */
    public void setIconStatus(int icon_status) {
        mIconStatus = icon_status;
        if (icon_status == REPLAY) {
            mImgPlayIcon.setImageResource(R.mipmap.icon_find_insight_replay);
            mImgPlayIcon.setVisibility(VISIBLE);
        } else if (icon_status == DEFAULT) {
            mImgPlayIcon.setImageResource(tv.danmaku.ijk.media.player.R.drawable.btn_play_icon);
            mImgPlayIcon.setVisibility(GONE);
        }
    }

    /**
     * The stored name is sent as the media name in every play-time event.
     */
    public String getmVideoName() {
        return mVideoName;
    }

    public void setmVideoName(String mVideoName) {
        this.mVideoName = mVideoName;
    }

    public String getResourceId() {
        return mResourceId;
    }

    /**
     * Null before the first play(); stop() releases the player but keeps the reference, so a
     * non-null result does not mean it can still play.
     */
    public VideoPlayer getPlayer() {
        return mPlayer;
    }

    /**
     * 播放器状态回调
     */
    public final class VideoPlayerStateChangeListener implements MediaPlayerWrapper.StateChangeListener {

        private VideoPlayerStateChangeListener() {
        }

        @Override
        public void onStateChanged(int state) {


            // Eight states are handled: 0, 2, 101 and 102 restore the idle overlay; 1 shows
            // loading; 3 and 103 mean playing; 4 means completion. Other values are ignored.
            switch (state) {
                // Each of these stops the timer and, when a resource id and player exist, sends
                // one event whose label depends on the state: "异常暂停" for 101, "权限被强占" for 102, and
                // "用户主动暂停" for 0 and 2.
                case 0:
                case 2:
                case 101:
                case 102:
                    mImgPlayIcon.setImageResource(tv.danmaku.ijk.media.player.R.drawable.btn_play_icon);
                    mImgPlayIcon.setVisibility(VISIBLE);
                    mTxtCount.setVisibility(VISIBLE);
                    mTxtTime.setVisibility(VISIBLE);
                    mImgIcon.setVisibility(VISIBLE);
                    mImgVoice.setVisibility(View.GONE);
                    stopProgressMonitor();
                    if (StringUtil.isNotEmpty(mResourceId) && getPlayer() != null) {
                        // The start position and start system time were saved under this resource
                        // id when state 3 or 103 was entered; each event pairs them with the
                        // current position and system time.
                        long startTime = PointHelper.getStartTime(getContext(), StringUtil.makeSafe(mResourceId));
                        long startSysTime = PointHelper.getStartSysTime(getContext(), StringUtil.makeSafe(mResourceId));
                        if (state == 101) {
                            SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), "发现", "异常暂停", mVideoName, mResourceId, null, null, null, StringUtil.makeSafe(startTime), StringUtil.makeSafe(getPlayer().getCurrentPosition()), false, StringUtil.makeSafe(startSysTime), StringUtil.makeSafe(TimeUtils.getSystemTime(getContext())), "正式");
                        } else if (state == 102) {
                            SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), "发现", "权限被强占", mVideoName, mResourceId, null, null, null, StringUtil.makeSafe(startTime), StringUtil.makeSafe(getPlayer().getCurrentPosition()), false, StringUtil.makeSafe(startSysTime), StringUtil.makeSafe(TimeUtils.getSystemTime(getContext())), "正式");
                        } else {
                            SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), "发现", "用户主动暂停", mVideoName, mResourceId, null, null, null, StringUtil.makeSafe(startTime), StringUtil.makeSafe(getPlayer().getCurrentPosition()), false, StringUtil.makeSafe(startSysTime), StringUtil.makeSafe(TimeUtils.getSystemTime(getContext())), "正式");
                        }
                    }

                    break;
                case 1:
                    // The animated loading icon appears over the cover; count and duration
                    // visibility stay as they were.
                    mImgPlayIcon.setImageResource(tv.danmaku.ijk.media.player.R.drawable.float_audio_progress_bar);
                    mImgPlayIcon.setVisibility(VISIBLE);
                    ((AnimationDrawable) mImgPlayIcon.getDrawable()).start();
                    mImgIcon.setVisibility(VISIBLE);
                    break;
                case 3:
                case 103:
                    // Saves the start position and system time that the stop and completion events
                    // read later, then hides the whole overlay and starts the progress timer.
                    PointHelper.saveStartTimeAndSysTime(getContext(), mResourceId, mPlayer.getCurrentPosition(), TimeUtils.getSystemTime(DictionaryVideoView.this.getContext()));
                    LogUtil.e(mResourceId + "");
                    mImgPlayIcon.setImageResource(tv.danmaku.ijk.media.player.R.drawable.btn_play_icon);
                    mImgPlayIcon.setVisibility(GONE);
                    mTxtCount.setVisibility(GONE);
                    mTxtTime.setVisibility(GONE);
                    mImgIcon.setVisibility(GONE);
                    if (!mInsightMode) {
                        mImgVoice.setVisibility(VISIBLE);
                    }
                    startProgressMonitor();
                    break;
                case 4:
                    // The listener is told first; then played position 0 is recorded for this
                    // resource and an event labelled "播放完成" is sent. The overlay is not reset
                    // here; only the timer stops.
                    if (mListener != null) {
                        mListener.playCompleted(mResourceId);
                    }
                    if (StringUtil.isNotEmpty(mResourceId) && getPlayer() != null) {
                        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                                .setResourceId(mResourceId)
                                .setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                                .create();
                        MediaPlayRecorderManager.getInstance().recordPlayedPosition(0, projectResourceIdModel);
                        long startTime = PointHelper.getStartTime(getContext(), StringUtil.makeSafe(mResourceId));
                        long startSysTime = PointHelper.getStartSysTime(getContext(), StringUtil.makeSafe(mResourceId));
                        SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), "发现", "播放完成", mVideoName, mResourceId, null, null, null, StringUtil.makeSafe(startTime), StringUtil.makeSafe(getPlayer().getCurrentPosition()), false, StringUtil.makeSafe(startSysTime), StringUtil.makeSafe(TimeUtils.getSystemTime(getContext())), "正式");
                    }
                    stopProgressMonitor();
                    break;
                default:
                    break;
            }
        }
    }

    public interface PlayRecorderListener {
        /**
         * PlayRecorder gets the player position on every tick; playCompleted is called when state
         * 4 arrives.
         */
        void PlayRecorder(String resourceId, int position);
        void playCompleted(String resourceId);
    }

    /**
     * The listener is cleared before stop() so releasing the player triggers no state callbacks
     * that would send events or change views.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPlayer != null) {
            mPlayer.setStateChangeListener(null);
        }
        stop();
        LogUtil.e(TAG, "onDetachedFromWindow");
    }

    /**
     * With no player only the timer is stopped. The position is recorded only while playing.
     * Removing all views from mFrame drops every SurfaceView added so far; the next play() adds a
     * new one. mPlayer is not set to null.
     */
    public void stop() {
        if (null == mPlayer) {
            stopProgressMonitor();
            return;
        }
        if (mPlayer.isPlaying()) {
            ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                    .setResourceId(mResourceId)
                    .setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                    .create();
            MediaPlayRecorderManager.getInstance().recordPlayedPosition(getPlayer().getCurrentPosition(), projectResourceIdModel);
        }
        mPlayer.setStateChangeListener(null);
        mPlayer.stopAndReleasePlayer();
        mFrame.removeAllViews();
        mImgIcon.setVisibility(VISIBLE);
        mImgPlayIcon.setImageResource(tv.danmaku.ijk.media.player.R.drawable.btn_play_icon);
        mImgPlayIcon.setVisibility(VISIBLE);
        mTxtCount.setVisibility(VISIBLE);
        mTxtTime.setVisibility(VISIBLE);
        mImgVoice.setVisibility(View.GONE);
        stopProgressMonitor();
    }

    public void setInsightMode(boolean insightMode) {
        // Read at the next tick or state change; views already shown are not updated.
        mInsightMode = insightMode;
    }
}
