package io.zaltevia.app.feifan.detail.view;
import android.graphics.drawable.AnimationDrawable;
import android.view.SurfaceHolder;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.databinding.BaseVideoFeifanLayoutBinding;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.lib.basic.detail.base.model.VideoViewModel;
import io.zaltevia.lib.basic.detail.base.video.OnIVideoViewListener;
import io.zaltevia.lib.basic.lebo.LelinkHelper;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.MediaPlayerWrapper;
import io.zaltevia.lib.basic.media.VideoPlayer;
import io.zaltevia.lib.basic.ubt.UBT;

public class FeiFanVideoContentDetailView extends RelativeLayout implements DownloadReceiverManager.DownloadListener {

    private VideoPlayer mPlayer;
    private VideoViewModel mModel;
    private BaseVideoFeifanLayoutBinding mBinding;
    private MediaPlayRecorderManager mediaPlayRecorder;
    private OnIVideoViewListener mVideoViewListener;
    private long mTrailTime;

    private boolean isFullScreen;

    private boolean isPausedByPhoneCall;

    private Boolean mVideoComplented;

    private int totalDuration;
    private int mCurrentPosition;
    private int startPlayPosition;
    private int trackingProgress;

    /**
     * Maps player state codes to the play button, loading animation, first-frame cover and
     * progress polling, and records each transition. Instances can only be created by the outer
     * view.
     */
    public final class VideoPlayerStateChangeListener implements MediaPlayerWrapper.StateChangeListener {
        private VideoPlayerStateChangeListener() {
        }

        @Override
        public void onStateChanged(int state) {
            LogUtil.i("FeiFanDetailVideo", "当前状态: " + state);
            // The phone-call pause flag survives only states 2 and 102; any other state clears it.
            if (isPausedByPhoneCall && state != 2
                    && state != 102) {
                isPausedByPhoneCall = false;
            }
            // Reset on every transition; only state 4 near the end sets it back to true.
            mVideoComplented = false;
            try {
                switch (state) {
                    case 1:
                        // The loading drawable must be an AnimationDrawable, or the cast throws
                        // and the catch below skips the rest of this update.
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(
                                    VISIBLE);
                            AnimationDrawable drawable =
                                    (AnimationDrawable) mBinding.ivLoading.getDrawable();
                            drawable.start();
                        }

                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_pause);
                        mBinding.btnPlay.setVisibility(GONE);
                        mBinding.ivFirstFrame
                                .setVisibility(VISIBLE);
                        break;
                    case 3:
                    case 103:
                        // Position polling starts here and is stopped in states 4, 0/101 and
                        // 2/102, so each start has a matching stop.
                        MediaPlayerNetworkCompat.MediaPlayerStateReceiver
                                .setFragmentId(mModel.getProjectModel().resourceId, mModel
                                        .getProjectModel().fragmentId, mModel.getProjectModel()
                                        .projectType);
                        recordUBT(mPlayer.getCurrentPosition(), -1, 0, false, false);
                        UBT.albumPlayCount(mModel.getProjectModel().albumId, mModel
                                .getProjectModel()
                                .programId, mModel.getProjectModel().fragmentId);
                        startProgressMonitor();
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_pause);
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        mBinding.ivFirstFrame
                                .setVisibility(GONE);
                        break;
                    case 4:
                        recordUBT(-1, mPlayer.getCurrentPosition(), 2, false, false);
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        if (mBinding.progressDialog != null && mBinding.progressDialog.getVisibility() ==
                                VISIBLE) {
                            mBinding.progressDialog.setVisibility(GONE);
                        }
                        stopProgressMonitor();
                        // A position is only read from a prepared player; otherwise no end record
                        // is written.
                        if (mPlayer.isPrepared()) {
                            int curPos = mPlayer.getCurrentPosition();
                            // Close to the end counts as a finished video
                            if (curPos > 0 && mPlayer.getDuration() > 0 && mPlayer
                                    .getDuration() - curPos < 5 * 1000) {
                                mediaPlayRecorder.recordPlayedPosition(curPos, mModel
                                        .getProjectModel());
                                mVideoComplented = true;
                                mBinding.btnPlay.setImageResource(R.mipmap.icon_replay);
                            } else {
                                mBinding
                                        .btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                            }
                            mediaPlayRecorder.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer
                                    .getCurrentPosition(), totalDuration, false);
                        }
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        showMediaControls(false);
                        // Runs after the near-end record above, so for project type 2 the saved
                        // position is always reset to 0.
                        if (mModel.getProjectModel().projectType == 2) {
                            mediaPlayRecorder.recordPlayedPosition(0, mModel.getProjectModel());
                        }
                        // Playback has ended, so the view leaves full screen and shows the mask.
                        toggleFullScreen(false);
                        showMask();
                        break;
                    // States 0 and 101 also show the first-frame cover; 2 and 102 leave it as is.
                    case 0:
                    case 101:
                        recordUBT(-1, mPlayer.getCurrentPosition(), 1, state == 101, false);
                        LogUtil.i("FanDeng_Play", "VideoPlayerStateChangeListener-->STOPPED:" + mPlayer
                                .getCurrentPosition() + "|id:" + mModel
                                .getProjectModel().fragmentId);
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        mBinding.ivFirstFrame
                                .setVisibility(VISIBLE);
                        stopProgressMonitor();
                        if (mPlayer.isPrepared()) {
                            int curPos = mPlayer.getCurrentPosition();
                            // Passes false as the last argument when more than 5 000 ms remain,
                            // e.g. 600 000 total at 300 000.
                            if (curPos > 0 && totalDuration > 0 && (totalDuration - curPos) > 5 *
                                    1000) {
                                mediaPlayRecorder.onPlayingEnd(mModel.getProjectModel().fragmentId,
                                        mPlayer.getCurrentPosition()
                                        , totalDuration, false);
                            } else {
                                mediaPlayRecorder.onPlayingEnd(mModel.getProjectModel().fragmentId,
                                        mPlayer.getCurrentPosition()
                                        , totalDuration, state == 4);
                            }
                            mediaPlayRecorder.recordPlayedPosition(curPos, mModel.getProjectModel());
                        }
                        // Of this pair, only state 0 resumes the player.
                        if (state == 0) {
                            onResumePlayer();
                        }
                        break;
                    case 2:
                    case 102:
                        recordUBT(-1, mPlayer.getCurrentPosition(), 1, false, state == 102);
                        LogUtil.i("FanDeng_Play", "VideoPlayerStateChangeListener-->STOPPED:" +
                                mPlayer
                                        .getCurrentPosition() + "|id:" + mModel
                                        .getProjectModel().fragmentId);
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        stopProgressMonitor();
                        if (mPlayer.isPrepared()) {
                            int curPos = mPlayer.getCurrentPosition();
                            if (curPos > 0 && totalDuration > 0 && (totalDuration - curPos) > 5 *
                                    1000) {
                                mediaPlayRecorder.onPlayingEnd(mModel.getProjectModel().fragmentId,
                                        mPlayer.getCurrentPosition()
                                        , totalDuration, false);
                            } else {
                                mediaPlayRecorder.onPlayingEnd(mModel.getProjectModel().fragmentId,
                                        mPlayer.getCurrentPosition()
                                        , totalDuration, state == 4);
                            }
                            mediaPlayRecorder.recordPlayedPosition(curPos, mModel.getProjectModel());
                        }
                        // Of this pair, only state 102 resumes the player.
                        if (102 == state) {
                            onResumePlayer();
                        }
                        break;
                    default:
                        break;
                }

                // Outside listeners hear about the state only after the view has updated itself.
                if (mModel != null && mVideoViewListener != null) {
                    mVideoViewListener.onVideoPlayStateChanged(state, mPlayer);
                }

                showMediaControls(false);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * One listener per seek bar, each bound to one screen mode. trackingProgress is -1 whenever no
     * drag is in progress.
     */
    public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        private final boolean mFullscreen;
        private int startTime = 0;

        public SeekBarChangeListener(boolean fullscreen) {
            this.mFullscreen = fullscreen;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Events from the bar of the mode not on screen are ignored, so only one bar drives
            // seeking.
            if (mFullscreen != isFullScreen) {
                return;
            }
            if (fromUser) {
                trackingProgress = progress;
                // The sign of the jump gives its direction and its size is shown as text. Going
                // from 60 000 to 90 000 gives +30 000.
                int interval = trackingProgress - mCurrentPosition;
                showProgressDialog(interval
                        , TimeUtils.millsecondsToStr(trackingProgress), TimeUtils
                        .millsecondsToStr(totalDuration), TimeUtils
                        .millSecondsToChineseStr(Math.abs(interval)));
            } else {
                // Non-user updates close the preview dialog once, then set -1 so later updates do
                // nothing.
                if (trackingProgress >= 0) {
                    trackingProgress = -1;
                    dismissProgressDialog();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (mFullscreen != isFullScreen) {
                return;
            }
            // The drag start is kept so the seek record can report where the jump came from.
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
            int playLengthForFreeTrail = 0;
            boolean isExceededPlayLengthForFreeTrail = false;
            // 这里需要判断是否超过试听的时间长度
            if (mTrailTime != 0 && mModel.isFreeTrail() && (int) (mTrailTime * 1000L) <= progress) {
                playLengthForFreeTrail = (int) (mTrailTime * 1000L);
                isExceededPlayLengthForFreeTrail = true;
            } else {
                playLengthForFreeTrail = progress;
            }
            recordUBT(startTime, playLengthForFreeTrail, 5, false, false);
            // The clamped position is saved before seeking, so a trial limit is never recorded as
            // passed.
            mediaPlayRecorder.recordPlayedPosition(playLengthForFreeTrail, mModel.getProjectModel());
            trackingProgress = -1;
            // 非投屏播放
            if (mPlayer != null && mPlayer.getPlayerState() == 3) {
                LogUtil.i("FeiFanDetailVideo", "正常播放 拖动");
                mPlayer.seekTo(playLengthForFreeTrail);
            } else {
                LogUtil.i("FeiFanDetailVideo", "投屏播放 拖动");
                // 完成试听
                if (isExceededPlayLengthForFreeTrail && mPlayer != null) {
                    LogUtil.i("FeiFanDetailVideo", "走正常完播");
                    mPlayer.seekTo(playLengthForFreeTrail);
                }
                startPlayPosition = playLengthForFreeTrail;
                // The casting receiver takes seconds, so 30 000 ms becomes 30. Integer division
                // drops the remainder.
                LelinkHelper.getInstance().seekTo(startPlayPosition / 1000);
            }
            if (mBinding.progressDialog != null && mBinding.progressDialog.getVisibility() ==
                    VISIBLE) {
                mBinding.progressDialog.setVisibility(GONE);
            }
            showMediaControls(false);

        }
    }



    /**
     * Keeps the player's output surface in step with the SurfaceView lifecycle.
     */
    public class SurfaceHolderCallbackHandler implements SurfaceHolder.Callback2 {

        private SurfaceHolderCallbackHandler() {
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
            if (holder == null)
                return;

            // Pins the buffer to the reported size before reattaching, so the frame matches the
            // new dimensions.
            holder.setFixedSize(width, height);

            mPlayer.setVideoDisplaySurface(holder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mPlayer == null || mPlayer == null) {
                return;
            }
            // Detaches the output so the player stops drawing into a surface that no longer
            // exists.
            mPlayer.setVideoDisplaySurface(null);
        }

        @Override
        public void surfaceRedrawNeeded(SurfaceHolder holder) {
            if (holder == null) {
                return;
            }
            mPlayer.setVideoDisplaySurface(holder);
        }
    }
}
