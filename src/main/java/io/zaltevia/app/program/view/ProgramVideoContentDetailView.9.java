package io.zaltevia.app.program.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.SurfaceHolder;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import io.zaltevia.app.program.R;
import io.zaltevia.app.program.databinding.BaseVideoProgramLayoutBinding;
import io.zaltevia.app.program.playlist.ProgramVideoPlayListManager;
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

/**
 * Video playback view that reacts to player states, surface lifecycle and seek-bar drags, and
 * records play progress and analytics.
 */
public class ProgramVideoContentDetailView extends RelativeLayout implements DownloadReceiverManager.DownloadListener{

    private Context mContext;
    private VideoViewModel mModel;
    private OnIVideoViewListener mVideoViewListener;
    private MediaPlayRecorderManager mMediaPlayRecorderManager;

    /**
     * Milliseconds, as shown by the 5 * 1000 thresholds and the millisecond formatters.
     */
    private int totalDuration;     // 总时长
    /**
     * Set to -1 when no drag is in progress.
     */
    private int trackingProgress;         // 记录随意滑动进度条临时进度
    /**
     * Milliseconds; divided by 1000 before being passed to Lelink.
     */
    private int startPlayPosition;      // 乐播下开始播放时位置
    private boolean isFullScreen;       // 记录是否全屏播放
    private VideoPlayer mPlayer;           // 全局播放器
    private boolean isPausedByPhoneCall;        // 是否因来电暂停
    private Boolean mVideoComplented ;
    /**
     * Reference point for the drag offset shown in the progress dialog.
     */
    private int mCurrentPosition;

    private BaseVideoProgramLayoutBinding mBinding;

    public final class VideoPlayerStateChangeListener implements
            MediaPlayerWrapper.StateChangeListener
    {

        /**
         * The private constructor limits creation to the enclosing view.
         */
        private VideoPlayerStateChangeListener() {
        }

        @Override
        public void onStateChanged(int state) {
            LogUtil.i("VideoContentDetailViews", "当前状态: " + state);
            // The phone-call flag survives only while the player stays in state 2 or 102. Any
            // other state clears it.
            if (isPausedByPhoneCall && state != 2 && state != 102) {
                isPausedByPhoneCall = false;
            }

            // The flag is reset on every state change. Only state 4 with under 5 s remaining sets
            // it back to true.
            mVideoComplented = false;

            // An exception in any branch skips both the listener callback and the final
            // showMediaControls(false) for that state.
            try {

                switch (state) {
                    case 0:
                    case 101:
                        recordUBT(-1, mPlayer.getCurrentPosition(), 1, state == 101, false);
                        LogUtil.i("FanDeng_Play", "VideoPlayerStateChangeListener-->STOPPED:" + mPlayer.getCurrentPosition() + "|id:" + mModel.getProjectModel().fragmentId);
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        mBinding.ivFirstFrame.setVisibility(VISIBLE);
                        stopProgressMonitor();
                        if (mPlayer.isPrepared()) {
                            int currentPos = mPlayer.getCurrentPosition();
                            // If more than 5000 ms remain, the play is reported as not finished,
                            // e.g. 600000 total at 594000 leaves 6000.
                            if (currentPos > 0 && totalDuration > 0 && (totalDuration - currentPos) > 5 * 1000) {
                                mMediaPlayRecorderManager.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, false);
                            } else {
                                mMediaPlayRecorderManager.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, state == 4);
                            }
                            mMediaPlayRecorderManager.recordPlayedPosition(currentPos, mModel.getProjectModel());
                        }

                        // Only state 0 resumes the player after the position is recorded; 101 does
                        // not.
                        if (state == 0) {
                            onResumePlayer();
                        }
                        break;
                    case 1:      // 加载中
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(VISIBLE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).start();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_pause);
                        mBinding.btnPlay.setVisibility(GONE);
                        mBinding.ivFirstFrame.setVisibility(VISIBLE);
                        break;
                    case 2:
                    case 102:

                        recordUBT(-1, mPlayer.getCurrentPosition(), 1, false, state == 102);
                        LogUtil.i("FanDeng_Play", "VideoPlayerStateChangeListener-->STOPPED:" + mPlayer.getCurrentPosition() + "|id:" + mModel.getProjectModel().fragmentId);
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        stopProgressMonitor();
                        if (mPlayer.isPrepared()) {
                            int currentPos = mPlayer.getCurrentPosition();
                            if (currentPos > 0 && totalDuration > 0 && (totalDuration - currentPos) > 5 * 1000) {
                                mMediaPlayRecorderManager.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, false);
                            } else {
                                mMediaPlayRecorderManager.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, state == 4);
                            }
                            mMediaPlayRecorderManager.recordPlayedPosition(currentPos, mModel.getProjectModel());
                        }

                        // Only 102 resumes the player here; state 2 stays paused.
                        if (102 == state) {
                            onResumePlayer();
                        }
                        break;
                    // The play list is loaded only for state 3; 103 skips straight to the shared
                    // start-of-play handling.
                    case 3:
                        ProgramVideoPlayListManager.getInstance().loadPlayList(mContext, mModel.getProjectModel(), false);
                        // 加载播放列表后按开始播放处理
                    case 103:
                        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType);
                        recordUBT(mPlayer.getCurrentPosition(), -1, 0, false, false);
                        UBT.albumPlayCount(mModel.getProjectModel().albumId, mModel.getProjectModel().programId, mModel.getProjectModel().fragmentId);
                        startProgressMonitor();
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_pause);
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        mBinding.ivFirstFrame.setVisibility(GONE);

                        break;
                    case 4:
                        recordUBT(-1, mPlayer.getCurrentPosition(), 2, false, false);
                        if (mBinding.ivLoading != null) {
                            mBinding.ivLoading.setVisibility(GONE);
                            ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                        }
                        if (mBinding.progressDialog != null && mBinding.progressDialog.getVisibility() == VISIBLE) {
                            mBinding.progressDialog.setVisibility(GONE);
                        }
                        stopProgressMonitor();
                        if (mPlayer.isPrepared()) {
                            int currentPos = mPlayer.getCurrentPosition();
                            // 距结尾不足5秒视为播放完成
                            if (currentPos > 0 && mPlayer.getDuration() > 0 && (mPlayer.getDuration() - currentPos) < 5 * 1000) {
                                mMediaPlayRecorderManager.recordPlayedPosition(currentPos, mModel.getProjectModel());
                                mVideoComplented = true;
                                mBinding.btnPlay.setImageResource(R.mipmap.icon_replay);
                            } else {
                                mBinding.btnPlay.setImageResource(R.mipmap.icon_letv_playing_start);
                            }
                            mMediaPlayRecorderManager.onPlayingEnd(mModel.getProjectModel().fragmentId, mPlayer.getCurrentPosition(), totalDuration, false);
                        }
                        mBinding.btnPlay.setVisibility(VISIBLE);
                        showMediaControls(false);
                        mBinding.ivFirstFrame.setVisibility(VISIBLE);
                        initSeekBars();
                        // For projectType 2 the saved position is reset to 0 after state 4,
                        // overriding the position saved just above.
                        if (mModel.getProjectModel().projectType == 2) {
                            mMediaPlayRecorderManager.recordPlayedPosition(0, mModel.getProjectModel());
                        }
                        showMask();
                        break;
                }

                // The listener is told about every state, including ones no case handles, after
                // the view has been updated.
                if (mModel != null && mVideoViewListener != null) {
                    mVideoViewListener.onVideoPlayStateChanged(state, mPlayer);
                }

                // Media controls are hidden after every state change.
                showMediaControls(false);


            } catch (Exception e) {
                e.getStackTrace();
            }

        }

    }

    public class SurfaceHolderCallbackHandler implements SurfaceHolder.Callback2 {

        private SurfaceHolderCallbackHandler() {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // A failure to bind at creation is ignored. surfaceChanged and surfaceRedrawNeeded
            // bind the holder again.
            try {
                mPlayer.setVideoDisplaySurface(holder);
            } catch (Exception e) {
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder,
                                   int format, int width, int height) {
            // The surface is fixed to the reported size before the player is rebound to it.
            if (holder == null) return;
            holder.setFixedSize(width, height);
            mPlayer.setVideoDisplaySurface(holder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

            if (mPlayer != null && mPlayer != null) {
                // After surfaceDestroyed returns, the holder's surface can no longer be drawn to,
                // so the player is detached first.
                mPlayer.setVideoDisplaySurface(null);
            }

        }

        @Override
        public void surfaceRedrawNeeded(SurfaceHolder holder) {
            if (holder == null) return;
            mPlayer.setVideoDisplaySurface(holder);
        }

    }

    public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        private final boolean mFullscreen;

        public SeekBarChangeListener(boolean fullscreen) {
            mFullscreen = fullscreen;
        }

        private int startTime = 0;

        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Each listener belongs to one seek bar, normal or fullscreen. Events from the bar
            // whose mode is not currently shown are ignored, because both bars write the same
            // trackingProgress.
            if (mFullscreen != isFullScreen) return;

            if (fromUser) {
                trackingProgress = progress;
                // The offset is signed milliseconds from the playing position, e.g. dragging to
                // 90000 while at 60000 gives +30000. Only its absolute value is spelled out in
                // words.
                int offset = trackingProgress - mCurrentPosition;
                showProgressDialog(offset, TimeUtils.millsecondsToStr(trackingProgress), TimeUtils.millsecondsToStr(totalDuration), TimeUtils.millSecondsToChineseStr(Math.abs(offset)));
            }else if(trackingProgress>=0){
                trackingProgress=-1;
                dismissProgressDialog();
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            if (mFullscreen != isFullScreen) return;
            startTime = seekBar.getProgress();
            trackingProgress = seekBar.getProgress();
            // startTime is captured here so the analytics call on release can report where the
            // drag began and where it ended.
            showMediaControls(true);
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mFullscreen != isFullScreen) return;
            recordUBT(startTime, seekBar.getProgress(), 5, false, false);
            mMediaPlayRecorderManager.recordPlayedPosition(seekBar.getProgress(), mModel.getProjectModel());
            trackingProgress = -1;
            // Only player state 3 seeks the local player. Any other state is treated as Lelink
            // casting, which takes whole seconds, e.g. 125400 ms is sent as 125 (integer division
            // truncates).
            if (mPlayer != null && mPlayer.getPlayerState() == 3) {
                mPlayer.seekTo(seekBar.getProgress());
            }else {
                // 乐播
                startPlayPosition = seekBar.getProgress();
                LelinkHelper.getInstance().seekTo(startPlayPosition/1000);
            }
            if (mBinding.progressDialog != null) {
                if (mBinding.progressDialog.getVisibility() == VISIBLE) {
                    mBinding.progressDialog.setVisibility(GONE);
                }
            }
            showMediaControls(false);
        }
    }
}
