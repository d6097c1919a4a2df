package io.zaltevia.app.program.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.app.program.R;
import io.zaltevia.app.program.databinding.BaseVideoProgramLayoutBinding;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.detail.base.model.VideoViewModel;
import io.zaltevia.lib.basic.detail.base.video.OnIVideoViewListener;
import io.zaltevia.lib.basic.detail.base.video.SlectListenerImpl;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.lebo.LelinkHelper;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.manager.VideoPlaySpeedManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.VideoPlayer;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBTRecordToDBUtils;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.Observable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Video player view for a program item. It registers as a download listener and must be torn down
 * with releaseView so the static download and play-speed managers let go of it.
 */
public class ProgramVideoContentDetailView extends RelativeLayout implements DownloadReceiverManager.DownloadListener {
    private Context mContext;
    private VideoPlayer mPlayer;
    private VideoViewModel mModel;
    private SlectListenerImpl mSlectListener;
    private boolean isFullScreen;
    private Fragment mFragment;
    private UserBean mUserBean;
    private MediaPlayRecorderManager mMediaPlayRecorderManager;
    private Boolean mVideoComplented;
    public boolean pageIsHiding;
    private Timer progressMonitorTimer;
    private int totalDuration;
    private OnIVideoViewListener mVideoViewListener;
    public AudioManager mAudioManager;
    private BaseVideoProgramLayoutBinding mBinding;
    private VideoPlaySpeedManager.PlaySpeedChangeCallback mPlaySpeedChangeCallback;
    public int mSeekEndOffset;
    public boolean mPauseByUser;
    public BroadcastReceiver mHomeWatcherReceiver;


    /**
     * Does nothing while the view is hidden or the model is null. Past those checks it binds the
     * model, sets up the player and UI, and then either shows the casting state or, if auto-play
     * is set, schedules playback.
     */
    public void load(@NonNull Fragment fragment, final VideoViewModel model) {
        if(!isVisible()) {
            return;
        }
        if (model == null) {
            return;
        }
        mFragment = fragment;
        mUserBean = UserService.getInstance().getUserBean();
        mModel = model;
        // The cast applies to getDuration() before the multiply, so a duration of 125 gives
        // 125000.
        totalDuration = (int) mModel.getDuration() * 1000;

        initPlayer();
        mMediaPlayRecorderManager = MediaPlayRecorderManager.getInstance();
        initSeekBars();
        initPlaySpeedCallback();
        mBinding.txtName.setText(mModel.getTitle());
        setLeboIcon();
        setMediaImage();
        this.toggleFullScreen(model.isFullScreen());
        // Adds keep-screen-on to the whole activity window, so the fragment must be attached to an
        // activity. pausePlayer clears only the view-level flag, not this one.
        mFragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // 50dp in pixels, e.g. 150 px at density 3.
        mSeekEndOffset = DensityUtil.dpToPx(getContext(), 50);

        //当前视频正在投屏时, 显示投屏状态控件
        if (!TextUtils.isEmpty(mModel.getVideoUrl()) && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
            mBinding.clLetvWindow.setVisibility(View.VISIBLE);
            mBinding.clLetvFullscreen.setVisibility(View.VISIBLE);
            if (LelinkHelper.getInstance().isUnConnect()) {//设备是否断开连接
                mBinding.tvLetvPlayStatusWindow.setText("连接已断开");
                mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.default_yellow));
                mBinding.tvLetvPlayStatusFullscreen.setText("连接已断开");
                mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.default_yellow));
            } else {
                mBinding.tvLetvPlayStatusWindow.setText("正在投屏");
                mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.white));
                mBinding.tvLetvPlayStatusFullscreen.setText("正在投屏");
                mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            // Auto-play is only reached when this video is not the one being cast, so a cast video
            // never starts the local player.
            if (mModel.isAutoPlay()) {
                // This Handler binds to the calling thread's looper, so load must run on a looper
                // thread. Visibility is checked again because the view may be hidden during the
                // 500 ms wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isVisible()) {
                            return;
                        }
                        // Passing false starts playback without sending a play-control event from
                        // onClickPlay; the events below cover this path.
                        onClickPlay(false);
                    }
                }, 500);
                // The SOURCE extra decides which source label goes with the start event. Only play
                // history, album download and album detail are reported; any other source sends
                // nothing.
                String fromClassName = mFragment.getActivity().getIntent().getStringExtra("SOURCE");
                if ((AppProviderManager.getAppDatadProvider().getPlayHistoryFragmentClassData().getSimpleName()).equals(fromClassName) && mModel.isAutoPlay()) {
                    // The state-3 check and perFormBeforeMediaEnd run before the new start event
                    // is sent. The same order is used in every branch below.
                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                        PointHelper.perFormBeforeMediaEnd();
                    }
                    //点击列表播放
                    SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(),
                            "视频",
                            mModel.getTitle(),
                            mVideoViewListener.getPlayControlId(),
                            mVideoViewListener.getOneClass(),
                            getTwoClass(),
                            mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                            "播放历史",
                            mModel.getAlbumName(),
                            "正式");
                } else if ((AppProviderManager.getAppDatadProvider().getAlbumDownloadMainActivityClassData().getSimpleName()).equals(fromClassName) && mModel.isAutoPlay()) {
                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                        PointHelper.perFormBeforeMediaEnd();
                    }
                    //点击列表播放
                    SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(),
                            "视频",
                            mModel.getTitle(),
                            mVideoViewListener.getPlayControlId(),
                            mVideoViewListener.getOneClass(),
                            getTwoClass(),
                            mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                            "下载",
                            mModel.getAlbumName(),
                            "正式");
                } else if ("FROM_ALBUM_DETAIL".equals(fromClassName) && mModel.isAutoPlay()) {
                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                        PointHelper.perFormBeforeMediaEnd();
                    }
                    //点击列表播放
                    SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(),
                            "视频",
                            mModel.getTitle(),
                            mVideoViewListener.getPlayControlId(),
                            mVideoViewListener.getOneClass(),
                            getTwoClass(),
                            mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                            "列表:课程页",
                            mModel.getAlbumName(),
                            "正式");
                }
            }
        }
        // Runs on every path past the early returns, including while casting.
        initDownloadState();
    }

    /**
     * Returns without playing when this model's URL is the one currently being cast. With
     * isAddEndData, player state 3 sends a play-end event and any other state sends a play-start
     * event. playVideo(true) follows either way.
     */
    public void onClickPlay(boolean isAddEndData) {
        if (mModel != null && !TextUtils.isEmpty(mModel.getVideoUrl()) && (mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl()))) {
            return;
        }
        if (isAddEndData && mPlayer != null && mModel != null) {
            if (mPlayer.getPlayerState() == 3) {
                SensorDataWrapper.controlPlayEnd(mVideoViewListener.getPlayControlStartType(),
                        "视频",
                        mModel.getTitle(),
                        mVideoViewListener.getPlayControlId(),
                        mVideoViewListener.getOneClass(),
                        getTwoClass(),
                        StringUtil.makeSafe(mModel.getProjectModel().albumId),
                        "详情页-控件",
                        "正式"
                );
            } else {
                if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                    PointHelper.perFormBeforeMediaEnd();
                }
                SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(),
                        "视频",
                        mModel.getTitle(),
                        mVideoViewListener.getPlayControlId(),
                        mVideoViewListener.getOneClass(),
                        getTwoClass(),
                        mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                        "详情页-控件",
                        mModel.getAlbumName(),
                        "正式"
                );
            }
        }
        playVideo(true);
    }

    /**
     * Resumes only from player states 2 or 102. Any other state is left alone.
     */
    public void onResumePlayer() {
        if (mPlayer != null && (mPlayer.getPlayerState() == 2 || mPlayer.getPlayerState() == 102)) {
            mPlayer.resumePlayer();
        }
    }

    /**
     * No-op without a player. The player is paused only if it is playing. The button icon and view
     * keep-screen-on are reset either way.
     */
    public void pausePlayer() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()){
            mPlayer.pausePlayer();
            // Pausing through this method is never recorded as a user pause.
            mPauseByUser = false;
        }

        if (mBinding.btnPlay != null) {
            // mVideoComplented is a Boolean unboxed here, so it must be set before this runs.
            mBinding.btnPlay.setImageResource(mVideoComplented ? R.mipmap.icon_replay : R.mipmap.icon_letv_playing_start);
        }
        if (mBinding.videoRoot != null) {
            mBinding.videoRoot.setKeepScreenOn(false);
        }
    }


    /**
     * start and end arrive in milliseconds and are stored as whole seconds. Values of 1000 or less
     * become 0, e.g. 2500 becomes 2 and 800 becomes 0, and -1 is kept as -1. Returns null when
     * start is -1 and end is not positive, so callers must handle null.
     */
    public Observable<Integer> recordUBT(int start, final int end, int playStatus, boolean abnormal, boolean isMutually) {
        String projectId = null;
        if (start != -1) {
            if (start > 1000) {
                start = (int) (start * 0.001);
            } else {
                start = 0;
            }
        } else {
            if (end <= 0) {
                return null;
            }

        }
        // Same conversion as start, applied to end.
        final int newEnd = end != -1 ? (int) (end > 1000 ? end * 0.001 : 0) : end;
        int resourceType = mModel.getProjectModel().albumId > 0 ? 2 : 1;
        // A non-empty resourceId gives 3, otherwise albumId > 0 gives 2, otherwise 1.
        resourceType = StringUtil.isNotEmpty(mModel.getProjectModel().resourceId) ? 3 : resourceType;

        long duration = mModel.getDuration();
        if (duration <= 0 && mPlayer != null) {
            duration = (int) (duration > 1000 ? duration * 0.001 : 0);
        }

        // Status 0 opens a segment: it saves the start position and system time and marks the item
        // playing, without sending an event.
        if (playStatus == 0) {
            if (mModel.getProjectModel().programId > 0) {
                projectId = StringUtil.makeSafe(mModel.getProjectModel().programId);
            }
            PointHelper.saveStartTimeAndSysTime(mContext, projectId, start, TimeUtils.getSystemTime(mContext));
            PointHelper.setAudioPlaying(mContext, projectId, true);
        } else {
            if (mModel.getProjectModel().programId > 0) {
                projectId = StringUtil.makeSafe(mModel.getProjectModel().programId);
            }
            String gradeId = null;
            String gradeName = null;
            long starTimeFlag = 0;
            long starSysTimeFlag = 0;
            // Grade fields and saved start times are only read when programId > 0. Otherwise they
            // stay null or 0 in the events.
            if (mModel.getProjectModel().programId > 0) {
                gradeId = mVideoViewListener.getOneClass();
                gradeName = StringUtil.makeSafe(mModel.getProjectModel().programId);
                starTimeFlag = PointHelper.getStartTime(mContext, StringUtil.makeSafe(mModel.getProjectModel().programId));
                starSysTimeFlag = PointHelper.getStartSysTime(mContext, StringUtil.makeSafe(mModel.getProjectModel().programId));
            }
            long sysTime = TimeUtils.getSystemTime(mContext);

            // abnormal takes precedence over isMutually, and both take precedence over playStatus.
            // Both close the segment by clearing the playing flag.
            if (abnormal) {
                SensorDataWrapper.mediaPlayTime(
                        PointHelper.getSensorMediaTypeByUbt("pvt"),
                        PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType),
                        "异常暂停",
                        mModel.getTitle(),
                        gradeName,
                        gradeId,
                        null,
                        mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                        StringUtil.makeSafe(starTimeFlag), StringUtil.makeSafe(newEnd), false, StringUtil.makeSafe(starSysTimeFlag), StringUtil.makeSafe(sysTime)
                        ,
                        "正式"
                );
                PointHelper.setAudioPlaying(mContext, projectId, false);
            } else if (isMutually) {
                SensorDataWrapper.mediaPlayTime(
                        PointHelper.getSensorMediaTypeByUbt("pvt"),
                        PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType),
                        "权限被强占",
                        mModel.getTitle(),
                        gradeName,
                        gradeId,
                        null,
                        mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                        StringUtil.makeSafe(starTimeFlag),
                        StringUtil.makeSafe(newEnd),
                        false,
                        StringUtil.makeSafe(starSysTimeFlag),
                        StringUtil.makeSafe(sysTime),
                        "正式"
                );
                PointHelper.setAudioPlaying(mContext, projectId, false);
            } else {
                // Status 5 reports the segment up to start, then saves newEnd as the next
                // segment's start, so playing stays set.
                if (5 == playStatus) {
                    SensorDataWrapper.mediaPlayTime(
                            PointHelper.getSensorMediaTypeByUbt("pvt"),
                            PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType),
                            PointHelper.getSensorEventTypeByUbt(playStatus),
                            mModel.getTitle(),
                            gradeName,
                            gradeId,
                            null,
                            mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                            StringUtil.makeSafe(starTimeFlag), StringUtil.makeSafe(start), false, StringUtil.makeSafe(starSysTimeFlag), StringUtil.makeSafe(sysTime)
                            , "正式"
                    );
                    PointHelper.saveStartTimeAndSysTime(mContext, projectId, newEnd, TimeUtils.getSystemTime(mContext));
                } else if (6 == playStatus) {
                    // Status 6 only stores the stop point. It sends no event and leaves the
                    // playing flag as it was.
                    PointHelper.saveStopTimeAndSysTime(mContext, projectId, newEnd, sysTime);
                } else {
                    SensorDataWrapper.mediaPlayTime(
                            PointHelper.getSensorMediaTypeByUbt("pvt"),
                            PointHelper.getSensorTypeByUbt(mModel.getProjectModel().projectType),
                            PointHelper.getSensorEventTypeByUbt(playStatus),
                            mModel.getTitle(),
                            gradeName,
                            gradeId,
                            null,
                            mModel.getProjectModel().albumId > 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null,
                            StringUtil.makeSafe(starTimeFlag), StringUtil.makeSafe(newEnd), false, StringUtil.makeSafe(starSysTimeFlag), StringUtil.makeSafe(sysTime)
                            , "正式"
                    );
                    PointHelper.setAudioPlaying(mContext, projectId, false);
                }


            }
        }

        // Every path that does not return null, status 0 included, also writes a database record.
        return UBTRecordToDBUtils.addAudioPlayRecordToDB(mContext, "pvt"
                , resourceType, mModel.getProjectModel().bookId, mModel.getProjectModel().fragmentId
                , mModel.getProjectModel().programId,
                mModel.getProjectModel().albumId, start, newEnd, playStatus, 2, (int) (duration), mModel.getProjectModel().resourceId, mModel.getClassifyId(), mModel.getTitle()
                , mModel.getProjectModel().projectType);
    }


    /**
     * The receiver is unregistered through mContext, so this must come before mContext is cleared
     * below.
     */
    public void releaseView() {
        if (mHomeWatcherReceiver != null) {
            mContext.unregisterReceiver(mHomeWatcherReceiver);
        }
        if (mSlectListener != null) {
            mSlectListener = null;
        }
        if (mVideoViewListener != null) {
            mVideoViewListener = null;
        }
        // Runs while the fragment and context are still set.
        unmonitorPhoneState();
        cleanUp();
        if (mFragment != null) {
            mFragment = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        if (mBinding != null) {
            mBinding.unbind();
        }
        // Removes this view from the static managers so they stop calling back into a released
        // view.
        DownloadReceiverManager.unregisterObserver(this);
        VideoPlaySpeedManager.getInstance().removePlaySpeedChangeCallback(mPlaySpeedChangeCallback);
    }


    public void setOnIVideoViewListener(OnIVideoViewListener videoViewListener) {
        mVideoViewListener = videoViewListener;
    }

    public void setPageIsHiding(boolean pageIsHiding) {
        this.pageIsHiding = pageIsHiding;
    }


    /**
     * 准备开启计时器
     */
    public void startProgressMonitor() {
        // Cancels any earlier timer first, so only one monitor ever ticks.
        stopProgressMonitor();
        progressMonitorTimer = new Timer();
        progressMonitorTimer.schedule(new TimerTask() {
            // Created on the thread calling startProgressMonitor when the task is constructed, not
            // on the timer thread. The timer thread only posts to it.
            final Handler playerHandler = new PlayerMessageHandler();

            @Override
            public void run() {
                // Ticks start at once and repeat every 1000 ms, but a message is sent only once
                // the player is prepared.
                if (mPlayer != null && mPlayer.isPrepared()) {
                    playerHandler.sendEmptyMessage(0);
                }
            }
        }, 0, 1000);
    }


}
