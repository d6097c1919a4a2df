package io.zaltevia.app.feifan.detail.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.databinding.BaseVideoFeifanLayoutBinding;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.lib.basic.detail.base.model.VideoViewModel;
import io.zaltevia.lib.basic.detail.base.video.OnIVideoViewListener;
import io.zaltevia.lib.basic.detail.base.video.SlectListenerImpl;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.lebo.LelinkHelper;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.VideoPlaySpeedManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.VideoPlayer;
import io.zaltevia.lib.basic.ubt.UBTRecordToDBUtils;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.Observable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Detail-page view that hosts the video player and its windowed and full-screen overlays. It also
 * listens for download events through DownloadReceiverManager until releaseView unregisters it.
 */
public class FeiFanVideoContentDetailView extends RelativeLayout implements DownloadReceiverManager.DownloadListener {

    private VideoPlayer mPlayer;
    private BaseVideoFeifanLayoutBinding mBinding;
    private int mVerticalScreenHeight, mVerticalScreenWidth;
    private VideoViewModel mModel;
    private Boolean mVideoComplented;
    private Context mContext;
    public boolean pageIsHiding;
    public boolean mPauseByUser;
    private boolean isFullScreen;
    private boolean isMediaControlVisible;
    private long mTrailTime;
    private OnIVideoViewListener mVideoViewListener;
    private Fragment mFragment;
    private SlectListenerImpl mSlectListener;
    public BroadcastReceiver mHomeWatcherReceiver;
    private VideoPlaySpeedManager.PlaySpeedChangeCallback mPlaySpeedChangeCallback;
    private Timer progressMonitorTimer;


    /**
     * Optionally sends a play-control sensor event, then starts playback.
     */
    public void onClickPlay(boolean isRecordReport) {
        // When this URL is the one being cast through Lelink, both the report and local playback
        // are skipped.
        if (null != mModel && !TextUtils.isEmpty(mModel.getVideoUrl()) && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
            return;
        }
        if (isRecordReport) {
            if (null != mPlayer && null != mModel) {
                // In player state 3 a control-end event is sent; any other state sends a
                // control-start. The start event sends null for an album id of 0, while the end
                // event always sends the id.
                if (mPlayer.getPlayerState() == 3) {
                    SensorDataWrapper.controlPlayEnd(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(),
                            mVideoViewListener.getPlayControlId(),
                            mVideoViewListener.getOneClass(), getTwoClass(), StringUtil.makeSafe(mModel.getProjectModel().albumId), "详情页-控件", getSourceType());
                } else {
                    // 播放控制开始
                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                        // 正在播放其他媒体时先触发其结束事件
                        PointHelper.perFormBeforeMediaEnd();
                    }
                    SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(),
                            mVideoViewListener.getOneClass(), getTwoClass(), mModel.getProjectModel().albumId == 0 ? null : StringUtil.makeSafe(mModel.getProjectModel().albumId), "详情页-控件", null, getSourceType());
                }
            }
        }
        // Playback starts whether or not an event was reported.
        playVideo(true);
    }

    public void onResumePlayer() {
        // Only states 2 and 102 resume; the player is left as is in any other state.
        if (null != mPlayer &&
                (mPlayer.getPlayerState() == 2 ||
                        mPlayer.getPlayerState() == 102)) {
            mPlayer.resumePlayer();
        }
    }

    /**
     * 释放此View
     */
    public void releaseView() {
        // Unregistering uses mContext, so it must run before mContext is cleared further down, as
        // must unmonitorPhoneState and cleanUp.
        if (mHomeWatcherReceiver != null) {
            mContext.unregisterReceiver(mHomeWatcherReceiver);
        }
        if (null != mSlectListener) {
            mSlectListener = null;
        }
        if (null != mVideoViewListener) {
            mVideoViewListener = null;
        }
        unmonitorPhoneState();
        cleanUp();
        if (null != mFragment) {
            mFragment = null;
        }
        if (null != mContext) {
            mContext = null;
        }
        if (null != mBinding) {
            mBinding.unbind();
        }
        DownloadReceiverManager.unregisterObserver(this);

        VideoPlaySpeedManager.getInstance().removePlaySpeedChangeCallback(mPlaySpeedChangeCallback);
    }

    public void setOnIVideoViewListener(OnIVideoViewListener mVideoViewListener) {
        this.mVideoViewListener = mVideoViewListener;
    }

    public void pausePlayer() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pausePlayer();
            // A pause from here is not counted as a user pause.
            mPauseByUser = false;
        }
        // The button icon and screen-on flag are reset even when nothing was playing.
        if (null != mBinding.btnPlay) {
            mBinding.btnPlay.setImageResource(mVideoComplented ? R.mipmap.icon_replay : R.mipmap.icon_letv_playing_start);
        }
        if (null != mBinding.videoRoot) {
            mBinding.videoRoot.setKeepScreenOn(false);
        }
    }

    public void setPageIsHiding(boolean pageIsHiding) {
        this.pageIsHiding = pageIsHiding;
    }

    /**
     * 设置播放的开始时间
     *
     * @param trailTime 开始时间，单位毫秒
     */
    public void setTrailTime(@NonNull long trailTime) {
        mTrailTime = trailTime;
    }

    /**
     * @param position 开始时间，单位毫秒
     * @param stopTime 结束时间，单位毫秒
     * @param type     播放类型
     */
    public Observable<Integer> recordUBT(int position, int stopTime, int type,
                                         boolean isTimingStop, boolean isDeny) {
        String fragmentId = null;
        //传过来的参数是毫秒，提交给服务器的应该是秒
        if (position != -1) {
            if (position > 1000) {
                // The compound assignment truncates to int, so milliseconds become whole seconds
                // rounded down: 2500 becomes 2 and 1999 becomes 1. Any value up to 1000, including
                // exactly 1000, is stored as 0 rather than 1.
                position *= 0.001;
            } else {
                position = 0;
            }
        } else {
            // A position of -1 is a sentinel and stays -1 in the record. If the stop time is also
            // missing or non-positive, nothing is recorded and null is returned, so callers must
            // handle a null Observable.
            if (stopTime <= 0) {
                return null;
            }
        }
        if (stopTime != -1) {
            if (stopTime > 1000) {
                stopTime *= 0.001;
            } else {
                stopTime = 0;
            }
        }
        int sourceType = mModel.getProjectModel().albumId > 0 ?
                2 : 1;
        // Source type defaults to 1 and becomes 2 when there is an album. A non-empty resource id
        // overrides both and gives 3.
        sourceType = StringUtil.isNotEmpty(mModel.getProjectModel().resourceId) ?
                3 : sourceType;
        long duration = mModel.getDuration();
        // 只传递视频的时候，这个时长是得不到的
        if (duration <= 0 && null != mPlayer) {
            if (duration > 1000) {
                duration *= 0.001;
            } else {
                duration = 0;
            }
        }
        if (0 == type) {
            if (mModel.getProjectModel().bookId > 0) {
                fragmentId = StringUtil.makeSafe(mModel.getProjectModel().fragmentId);
            }
            PointHelper.saveStartTimeAndSysTime(mContext, fragmentId, position, TimeUtils.getSystemTime(mContext));
            PointHelper.setAudioPlaying(mContext, fragmentId, true);
        } else {
            if (mModel.getProjectModel().bookId > 0) {
                fragmentId = StringUtil.makeSafe(mModel.getProjectModel().fragmentId);
            }
            String bookId = null;
            String categoryId = null;
            long startTime = 0;
            long startSysTime = 0;
            // Saved start times are read only for book content. Otherwise the sensor event carries
            // 0 for both start times and null book and category ids.
            if (mModel.getProjectModel().bookId > 0) {
                bookId = StringUtil.makeSafe(mModel.getProjectModel().bookId);
                categoryId = mVideoViewListener.getOneClass();
                startTime = PointHelper.getStartTime(mContext, StringUtil.makeSafe(mModel.getProjectModel().fragmentId));
                startSysTime = PointHelper.getStartSysTime(mContext, StringUtil.makeSafe(mModel.getProjectModel().fragmentId));
            }
            long sysTime = TimeUtils.getSystemTime(mContext);
            // A timing stop takes precedence over a deny, and both take precedence over the type
            // value.
            if (isTimingStop) {
                // 异常暂停
                SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType), "异常暂停", mModel.getTitle(), bookId, categoryId, null, mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, StringUtil.makeSafe(startTime), StringUtil.makeSafe(stopTime), false, StringUtil.makeSafe(startSysTime), StringUtil.makeSafe(sysTime), getSourceType());
                PointHelper.setAudioPlaying(mContext, fragmentId, false);
            } else if (isDeny) {
                // 权限被强占
                SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType), "权限被强占", mModel.getTitle(), bookId, categoryId, null, mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, StringUtil.makeSafe(startTime), StringUtil.makeSafe(stopTime), false, StringUtil.makeSafe(startSysTime), StringUtil.makeSafe(sysTime), getSourceType());
                PointHelper.setAudioPlaying(mContext, fragmentId, false);
            } else if (5 == type) {
                // Type 5 reports the current position as the end of the segment, then saves the
                // stop time as the new start, so the next report measures from that point.
                SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType), PointHelper.getSensorEventTypeByUbt(type), mModel.getTitle(), bookId, categoryId, null, mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, StringUtil.makeSafe(startTime), StringUtil.makeSafe(position), false, StringUtil.makeSafe(startSysTime), StringUtil.makeSafe(sysTime), getSourceType());
                PointHelper.saveStartTimeAndSysTime(mContext, fragmentId, stopTime, TimeUtils.getSystemTime(mContext));
            } else if (6 == type) {
                // Type 6 only stores the stop point. It sends no sensor event and leaves the
                // playing flag unchanged.
                PointHelper.saveStopTimeAndSysTime(mContext, fragmentId, stopTime, sysTime);
            } else {
                SensorDataWrapper.mediaPlayTime(PointHelper.getSensorMediaTypeByUbt("pvt"), PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType), PointHelper.getSensorEventTypeByUbt(type), mModel.getTitle(), bookId, categoryId, null, mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, StringUtil.makeSafe(startTime), StringUtil.makeSafe(stopTime), false, StringUtil.makeSafe(startSysTime), StringUtil.makeSafe(sysTime), getSourceType());
                PointHelper.setAudioPlaying(mContext, fragmentId, false);
            }
        }
        // Start and stop are stored in converted seconds. The fixed 2 marks the object as a
        // premium course or single volume.
        return UBTRecordToDBUtils.addAudioPlayRecordToDB(mContext,//cxt
                "pvt",//eventId
                sourceType,//sourceType
                mModel.getProjectModel().bookId,//bookId
                mModel.getProjectModel().fragmentId,//fragmentId
                mModel.getProjectModel().programId,//programId
                mModel.getProjectModel().albumId,//albumId
                position,//start
                stopTime,//stop
                type,//recordType
                2,//1表示对象为所有资源，2表示为精品课/单行本，3表示为听课
                (int) duration,// duration,
                mModel.getProjectModel().resourceId,
                mModel.getClassifyId(),
                mModel.getBookName(),
                mModel.getProjectModel().projectType);
    }

    public void startProgressMonitor() {
        // Any earlier timer is stopped first, so only one once-per-second monitor is ever active.
        stopProgressMonitor();
        progressMonitorTimer = new Timer();
        progressMonitorTimer.schedule(new TimerTask() {
            // This handler is built when the task object is created, on the thread calling
            // startProgressMonitor, not on the timer thread that runs run().
            private final Handler playerHandler = new PlayerMessageHandler();

            @Override
            public void run() {
                // A tick is posted only after the player is prepared. The first check runs
                // immediately, then every 1000 ms.
                if (null != mPlayer && mPlayer.isPrepared()) {
                    playerHandler.sendEmptyMessage(0);
                }
            }
        }, 0L, 1000L);
    }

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
            // w is made the short screen side and h the long side whatever orientation the screen
            // currently reports.
            int w = SystemUtil.getScreenWidth(mContext);
            int h = SystemUtil.getScreenHeight(mContext);
            if (w > h) {
                int tempMax = w;
                w = h;
                h = tempMax;
            }
            // Two dp are taken off the short side. Since w is already the shorter value, minMax is
            // always w here.
            w = w - DensityUtil.dpToPx(mContext, 2);
            int minMax = Math.min(w, h);
            int width = 0, height = 0;
            // Example on 1080x2340 at 3x density: w = 1074. Height-based sizing gives 1074 by
            // 1909. Width-based sizing gives 2340 by 1316, which is taller than the short side.
            // Integer division truncates both.
            if (ratioBasisHeight(h, minMax)) {
                height = minMax;
                width = (height * 16) / 9;
            } else {
                width = h;
                height = (width * 9) / 16;
            }
            // 全屏播放时
            FrameLayout.LayoutParams lay = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mBinding.videoRoot.setLayoutParams(lay);
            mBinding.videoRoot.setBackgroundColor(Color.BLACK);
            LayoutParams layF = new LayoutParams(width, height);
            layF.addRule(CENTER_HORIZONTAL);
            mBinding.layoutVideoPlayer.setLayoutParams(layF);

            mBinding.layoutVideoOverlayWindowed.setVisibility(View.GONE);
            mBinding.progressVideoWindowed.setVisibility(GONE);
            mBinding.layoutVideoOverlayFullscreen.setVisibility(View.VISIBLE);

            this.showTutAudio();
            if (isMediaControlVisible) {
                mBinding.imgLockFullscreen.setVisibility(View.VISIBLE);
            }

        } else {
            ((AppCompatActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Window window = ((AppCompatActivity) mContext).getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(attrs);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            // The lock is released before leaving full screen; its icon is then hidden below.
            this.onClickOpenLock();
            // Portrait dimensions are captured once, on the first return from full screen, and
            // reused afterwards.
            if (mVerticalScreenWidth == 0) {
                mVerticalScreenWidth = SystemUtil.getScreenWidth(mContext);
                mVerticalScreenHeight = SystemUtil.getScreenHeight(mContext);
            }
            int width = mVerticalScreenWidth;
            // Despite the name, this is the short screen side. It becomes the container width,
            // with the height at 9/16 of it: 1080 gives 1080 by 607.
            int height = Math.min(mVerticalScreenHeight, width);
            int t = (height * 9) / 16;
            // 普通展示时
            FrameLayout.LayoutParams lay = new FrameLayout.LayoutParams(height, t);
            mBinding.videoRoot.setLayoutParams(lay);
            mBinding.videoRoot.setBackgroundColor(Color.WHITE);
            LayoutParams layF = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layF.addRule(CENTER_IN_PARENT);
            mBinding.layoutVideoPlayer.setLayoutParams(layF);

            mBinding.layoutVideoOverlayWindowed.setVisibility(View.VISIBLE);
            mBinding.progressVideoWindowed.setVisibility(View.VISIBLE);
            mBinding.layoutVideoOverlayFullscreen.setVisibility(View.GONE);

            mBinding.imgLockFullscreen.setVisibility(View.GONE);

        }
        this.showMediaControls(false);
        if (null != mVideoViewListener) {
            // The listener is told last, after the layout and overlays already reflect the new
            // mode.
            mVideoViewListener.onNotifyFullScreenStateChanged(isFullScreen);
        }
    }

}
