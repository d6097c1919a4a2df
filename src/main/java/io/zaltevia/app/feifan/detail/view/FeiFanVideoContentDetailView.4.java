package io.zaltevia.app.feifan.detail.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import com.squareup.picasso.Picasso;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.databinding.BaseVideoFeifanLayoutBinding;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.detail.base.model.VideoViewModel;
import io.zaltevia.lib.basic.detail.base.video.OnIVideoViewListener;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.lebo.LelinkHelper;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.VideoPlayer;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import java.util.Timer;

/**
 * 播放器视图组件
 * 支持:
 * 1. 播放：网络视频、本地视频
 * 2. 调节音量、亮度（横向：半屏），快进、快退
 * 3. 切换全屏,半屏（横向）
 * 4. 投屏
 */
public class FeiFanVideoContentDetailView extends RelativeLayout implements DownloadReceiverManager.DownloadListener {

    public AudioManager mAudioManager;
    public Dialog mVolumeDialog;
    public ProgressBar mDialogVolumeProgressBar;
    public Dialog mBrightnessDialog;
    public boolean pageIsHiding;
    public boolean mPauseByUser;
    public int mSeekEndOffset;
    private VideoPlayer mPlayer;
    private VideoViewModel mModel;
    private UserBean mUserBean;
    private int totalDuration;
    private int startPlayPosition;
    private MediaPlayRecorderManager mediaPlayRecorder;
    private boolean mHomeKeyDown;

    /**
     * 视频UI控制相关
     */
    private boolean isFullScreen;
    private int trackingProgress;
    private int mTrackingProgressPosition;
    /**
     * 程序UI交互相关
     */
    private Timer progressMonitorTimer;
    private Context mContext;
    private BaseVideoFeifanLayoutBinding mBinding;
    private VideoPlayPhoneListener videoPlayPhoneListener;
    private OnIVideoViewListener mVideoViewListener;
    private Fragment mFragment;

    /**
     * 绑定播放器
     */
    public void bindPauseMediaPlayer() {
        // Without a loaded model or player there is nothing to pause.
        if (mModel == null || mPlayer == null) {
            return;
        }
        mPlayer.pausePlayer();
    }

    /**
     * 绑定播放器
     */
    public void bindResumeMediaPlayer() {
        if (mModel == null && mPlayer == null) {
            return;
        }
        // States 0, 2, 101 and 102 go through onClickPlay to start playback again. Every other
        // state only resumes the existing player.
        if (mPlayer.getPlayerState() != 0
                && mPlayer.getPlayerState() != 2
                && mPlayer.getPlayerState() != 101
                && mPlayer.getPlayerState() != 102) {
            onResumePlayer();
        } else {
            onClickPlay(false);
        }
    }

    /**
     * 绑定暂停
     */
    public void bindPause() {
        // Marks the page hidden before pausing, so other code can tell a page pause from a user
        // pause.
        if (mModel == null) {
            return;
        }
        pageIsHiding = true;
        pausePlayer();
    }

    /**
     * 绑定恢复
     */
    public void bindResume() {
        if (mModel == null) {
            return;
        }
        pageIsHiding = false;
        if (mBinding != null && !TextUtils.isEmpty(mModel.getTitle())) {
            mBinding.txtName.setText(mModel.getTitle());
        }
        // Re-applies the stored screen mode, because the window state may have changed while the
        // page was hidden.
        toggleFullScreen(isFullScreen);
        // Auto-resume happens only after leaving through the home key, while the fragment is
        // visible to the user, and when the user had not paused. The home-key flag is cleared
        // afterwards so the next resume does not repeat this.
        if (mHomeKeyDown && mFragment.getUserVisibleHint() && !mPauseByUser) {
            onResumePlayer();
        }
        mHomeKeyDown = false;
    }

    /**
     * 配置播放器
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initPlayer() {
        // A null or empty address shows a toast, and the address is set to an empty string before
        // the player is built.
        if (TextUtils.isEmpty(mModel.getVideoUrl())) {
            ShowToast.Short(mContext, "视频地址不能为空！");
            mModel.setVideoUrl("");
        }
        //配置播放器
        mPlayer = new VideoPlayer(mModel.getVideoUrl(), mContext, 2);
        // State changes from the player reach the UI only through this listener.
        mPlayer.setStateChangeListener(new VideoPlayerStateChangeListener());
        //配置播放器SurfaceView
        SurfaceView surface = new SurfaceView(mContext);
        surface.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mBinding.flMediaView.addView(surface);
        SurfaceHolder holder = surface.getHolder();
        //配置事件监听器
        holder.addCallback(new SurfaceHolderCallbackHandler());
        surface.setOnTouchListener(new VideoSurfaceTouchListener());
        //设置不需要显示多功能操作面板
        showMediaControls(false);
    }

    private void stopProgressMonitor() {
        if (progressMonitorTimer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is cleared for the next
            // monitor to create a fresh one.
            progressMonitorTimer.cancel();
            progressMonitorTimer = null;
        }
    }

    /**
     * 绑定进度条
     */
    @SuppressLint("CheckResult")
    public void initSeekBars() {
        if (!isVisible()) {
            return;
        }
        mFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startPlayPosition = mediaPlayRecorder.getRecordedPosition(mModel.getProjectModel());
                // A negative saved position, or one at or past the end, restarts from 0. This
                // stops a finished video from reopening at its last frame.
                if (startPlayPosition < 0 || startPlayPosition >= totalDuration) {
                    startPlayPosition = 0;
                }
                //配置最小化进度条
                mBinding.progressVideoWindowedMinimized.setMax(totalDuration);
                mBinding.progressVideoWindowedMinimized.setProgress(startPlayPosition);
                mBinding.progressVideoWindowedMinimized.setSecondaryProgress(0);
                //禁用最小化进度条触摸用户事件
                mBinding.progressVideoWindowedMinimized.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                //配置半屏模式下进度条
                mBinding.progressVideoWindowed.setMax(totalDuration);
                mBinding.progressVideoWindowed.setProgress(startPlayPosition);
                mBinding.progressVideoWindowed.setSecondaryProgress(0);
                mBinding.progressVideoWindowed.setOnSeekBarChangeListener(new SeekBarChangeListener(false));
                //配置全屏模式下进度条
                mBinding.progressVideoFullscreen.setMax(totalDuration);
                mBinding.progressVideoFullscreen.setProgress(startPlayPosition);
                mBinding.progressVideoFullscreen.setSecondaryProgress(0);
                mBinding.progressVideoFullscreen.setOnSeekBarChangeListener(new SeekBarChangeListener(true));

                //刷新UI文本
                mBinding.tvDurationWindowed.setText(TimeUtils.millsecondsToStr(totalDuration));
                mBinding.tvDurationFullscreen.setText(TimeUtils.millsecondsToStr(totalDuration));
                mBinding.tvProgressWindowed.setText(TimeUtils.millsecondsToStr(startPlayPosition));
                mBinding.tvProgressFullscreen.setText(TimeUtils.millsecondsToStr(startPlayPosition));

            }
        });
    }

    private void unmonitorPhoneState() {
        if (mContext == null) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_NONE stops call-state callbacks to this listener.
        tm.listen(videoPlayPhoneListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * @param fragment  容纳视频组件的Fragment
     * @param viewModel 展示视频模型
     */
    public void load(@NonNull Fragment fragment, VideoViewModel viewModel) {
        if (!isVisible()) {
            return;
        }
        if (viewModel == null) {
            return;
        }
        // The fragment, user and model must be set before initPlayer and initSeekBars, which read
        // them.
        mFragment = fragment;
        mUserBean = UserService.getInstance().getUserBean();
        mModel = viewModel;
        // Duration arrives in seconds and is stored in milliseconds for the seek bars and time
        // labels, e.g. 90 becomes 90000. Any fractional part is dropped before scaling.
        totalDuration = (int) mModel.getDuration() * 1000;
        mediaPlayRecorder = MediaPlayRecorderManager.getInstance();
        initPlayer();
        initSeekBars();
        initPlaySpeedCallback();
        mBinding.txtName.setText(mModel.getTitle());
        setLeboIcon();
        if (!TextUtils.isEmpty(mModel.getTitleImageUrl())) {
            Picasso.get().load(mModel.getTitleImageUrl()).into(mBinding.ivFirstFrame);
        }
        // The screen stays on for the whole time the hosting activity shows this video.
        mFragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Swipe end offset of 50 dp in pixels, e.g. 150 px at density 3.
        mSeekEndOffset = DensityUtil.dpToPx(getContext(), 50);
        // When this video's address is the one already being cast, the casting panel is shown
        // instead of local auto-play. Its text reflects whether the cast connection has dropped.
        if (!TextUtils.isEmpty(mModel.getVideoUrl()) && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
            mBinding.clLetvWindow.setVisibility(VISIBLE);
            mBinding.clLetvFullscreen.setVisibility(VISIBLE);
            if (LelinkHelper.getInstance().isUnConnect()) {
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
            //如果当前视图的模型数据需要开始播放
            if (mModel.isAutoPlay()) {
                // Auto-play waits 500 ms and checks visibility again, so a page that closed in the
                // meantime does not start playing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isVisible()) {
                            return;
                        }
                        onClickPlay(false);
                    }
                }, 500);
                String source = mFragment.getActivity().getIntent().getStringExtra("SOURCE");
                // The analytics source label depends on the "SOURCE" extra of the launching
                // intent. Sources that do not match any branch still auto-play but send no start
                // event.
                if (AppProviderManager.getAppDatadProvider().getPlayHistoryFragmentClassData().getSimpleName().equals(source) && mModel.isAutoPlay()) {
                    //播放历史
                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3)
                        PointHelper.perFormBeforeMediaEnd();
                    // An album id of 0 is reported as null instead of "0".
                    SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(), mVideoViewListener.getOneClass(), getTwoClass(), mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, "播放历史", null, getSourceType());
                } else if (AppProviderManager.getAppDatadProvider().getAlbumDownloadMainActivityData().getSimpleName().equals(source) && mModel.isAutoPlay()) {
                    //下载
                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3)
                        PointHelper.perFormBeforeMediaEnd();
                    SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(), mVideoViewListener.getOneClass(), getTwoClass(), mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, "下载", null, getSourceType());
                } else if ("FROM_ALBUM_DETAIL".equals(source) && mModel.isAutoPlay()) {
                    //课程
                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3)
                        PointHelper.perFormBeforeMediaEnd();
                    SensorDataWrapper.controlPlayStart(mVideoViewListener.getPlayControlStartType(), "视频", mModel.getTitle(), mVideoViewListener.getPlayControlId(), mVideoViewListener.getOneClass(), getTwoClass(), mModel.getProjectModel().albumId != 0 ? StringUtil.makeSafe(mModel.getProjectModel().albumId) : null, "列表:课程页", null, getSourceType());
                }
            }

        }
        // Download indicators are set up for every load, including the casting case.
        initDownloadState();
    }

    /**
     * 显示全屏视频操作引导
     */
    private void showTutAudio() {
        // The tutorial appears only once. The viewed flag is stored before the user sees or
        // dismisses it.
        if (AppConfigManager.getInstance().getBoolean("VIDEO_TUTORIAL_VIEWED", false)) {
            return;
        }
        mBinding.layoutTutorial.removeAllViews();
        mBinding.layoutTutorial.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.tut_video_fullscreen, mBinding.layoutTutorial);
        view.setVisibility(View.VISIBLE);
        mBinding.layoutTutorial.setVisibility(View.VISIBLE);
        AppConfigManager.getInstance().setConfig("VIDEO_TUTORIAL_VIEWED", true);
        // Playback pauses behind the tutorial and is not resumed here. The overlay hides after 5
        // seconds or on tap.
        pausePlayer();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mBinding.layoutTutorial) {
                    mBinding.layoutTutorial.setVisibility(View.GONE);
                }
            }
        }, 5 * 1000);
        if (null == mFragment) {
            return;
        }
        Activity activity = mFragment.getActivity();
        if (null != activity) {
            activity.findViewById(R.id.layout_tut_video)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mBinding.layoutTutorial != null) {
                                mBinding.layoutTutorial.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    private void showVolumeDialog(int volume, int icon) {
        if (mVolumeDialog == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.video_volume_dialog, null);
            // An icon of -1 keeps the icon that the layout already declares.
            if (icon != -1) {
                AppCompatImageView imageView = (AppCompatImageView) view.findViewById(R.id.icon);
                (imageView).setImageResource(icon);
            }
            mDialogVolumeProgressBar = (ProgressBar) view.findViewById(R.id.volume_progressbar);
            mDialogVolumeProgressBar.setMax(100);
            mVolumeDialog = new Dialog(getContext(), R.style.video_style_dialog_progress);
            mVolumeDialog.setContentView(view);
            Window window = mVolumeDialog.getWindow();
            // These flags keep the overlay from taking focus or touches, so the ongoing swipe
            // still reaches the video surface underneath.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }
        mDialogVolumeProgressBar.setProgress(volume);
    }

    /**
     * 关闭音量dialog
     */
    public void dismissVolumeDialog() {
        if (mVolumeDialog != null && mVolumeDialog.isShowing()) {
            mVolumeDialog.dismiss();
            // Dropping the dialog means the next showVolumeDialog builds a new one. The icon is
            // applied only when the dialog is built.
            mVolumeDialog = null;
            showMediaControls(false);
        }
    }

    /**
     * 关闭亮度dialog
     */
    public void dismissBrightnessDialog() {
        if (mBrightnessDialog != null && mBrightnessDialog.isShowing()) {
            mBrightnessDialog.dismiss();
            mBrightnessDialog = null;
            showMediaControls(false);
        }
    }

    /**
     * 关闭进度dialog
     */
    public void dismissProgressDialog() {
        if (mBinding.progressDialog.getVisibility() == VISIBLE) {
            mBinding.progressDialog.setVisibility(GONE);
            //投屏时不跳转本地播放进度
            if (mBinding.clLetvWindow.getVisibility() == GONE) {
                seekRelatively(mTrackingProgressPosition);
            }
        }
    }

    private void showProgressDialog(float deltaX, String seekTime, String seekTotalTime, String seekTimePercentage) {
        if (mBinding.progressDialog.getVisibility() == GONE) {
            mBinding.progressDialog.setVisibility(VISIBLE);
        }
        mBinding.tvProgress.setText(seekTime);
        mBinding.tvDuration.setText(seekTotalTime);
        // A deltaX of exactly 0 is treated as rewinding.
        mBinding.txtPlayer.setText((deltaX > 0 ? "前进" : "后退") + seekTimePercentage);
        mBinding.imgPlayerFf.setVisibility(deltaX > 0 ? VISIBLE : GONE);
        mBinding.imgPlayerRew.setVisibility(deltaX > 0 ? GONE : VISIBLE);
        // Time labels follow the gesture before the seek is applied, so they show the target time.
        mBinding.tvProgressWindowed.setText(seekTime);
        mBinding.tvProgressFullscreen.setText(seekTime);
    }

    private void updateProgressDisplays(Integer progress) throws Exception {

        int position = mPlayer.getCurrentPosition();
        int secondaryProgress = mPlayer.getBufferingPosition();
        // Position priority is an explicit progress argument first, then trackingProgress while it
        // is 0 or more, then the player's own position. The recorded position below follows the
        // same choice.
        if (progress != null) {
            position = progress;
        } else if (trackingProgress >= 0) {
            position = trackingProgress;
        }
        mBinding.progressVideoWindowed.setMax(totalDuration);
        mBinding.progressVideoWindowed.setProgress(position);
        mBinding.progressVideoWindowed.setSecondaryProgress(secondaryProgress);
        mBinding.progressVideoWindowedMinimized.setMax(totalDuration);
        mBinding.progressVideoWindowedMinimized.setProgress(position);
        mBinding.progressVideoWindowedMinimized.setSecondaryProgress(secondaryProgress);
        mBinding.progressVideoFullscreen.setMax(totalDuration);
        mBinding.progressVideoFullscreen.setProgress(position);
        mBinding.progressVideoFullscreen.setSecondaryProgress(secondaryProgress);
        mBinding.tvDurationWindowed.setText(TimeUtils.millsecondsToStr(totalDuration));
        mBinding.tvDurationFullscreen.setText(TimeUtils.millsecondsToStr(totalDuration));
        mBinding.tvProgressWindowed.setText(TimeUtils.millsecondsToStr(position));
        mBinding.tvProgressFullscreen.setText(TimeUtils.millsecondsToStr(position));
        // Saved on every refresh so that initSeekBars can restore this position the next time the
        // same project is loaded.
        mediaPlayRecorder.recordPlayedPosition(position, mModel.getProjectModel());
    }

    /**
     * 当前视频是否已下载完成且与下载地址一致
     */
    public boolean checkIsDownload() {
        if (mModel == null) {
            return false;
        }
        DownloadV3 download = DownloadV3PermissionHelper.getInstance()
                .getDataByResourceId(UserService.getUserId(), mModel.getProjectModel(), 1);
        // The video counts as downloaded only with status 3 and a media URL that matches the
        // current one. A download of a different address is ignored.
        return download != null && download.getStatus() == 3
                && DetailHelper.isSameMediaUrl(download.getUrl(), mModel.getVideoUrl());
    }

    /**
     * 获取播放状态，播放器未初始化时返回0
     */
    public int getPlayState() {
        // Callers get 0 when no player exists yet.
        if (mPlayer == null) {
            return 0;
        }
        return mPlayer.getPlayerState();
    }


    /**
     * 是否全屏
     */
    public boolean getIsFullscreen() {
        return isFullScreen;
    }

    /**
     * One-shot read. A true result clears the flag, so a second call returns false until the user
     * pauses again.
     */
    public boolean getPauseByUser() {
        if (mPauseByUser) {
            mPauseByUser = false;
            return true;
        }
        return false;
    }

    public int getVideoSessionId() {
        // A session id is returned only in state 3. Otherwise the result is 0.
        if (mPlayer != null && mPlayer.getPlayerState() == 3) {
            return mPlayer.getAudioSessionId();
        }
        return 0;
    }

    @Override
    public void downloadStatusChanged(ProjectResourceIdModel id, int status, String msg) {
        if (mModel == null) {
            return;
        }
        // Events for other resources are ignored.
        if (!isSameFragment(id)) {
            return;
        }
        // Status 3 fills both download indicators to 100.
        if (status == 3) {
            mBinding.funcWindowedDownload.setProgress(100);
            mBinding.funcFullscreenDownload.setProgress(100);
        }
    }

    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel id, long fileSize, long downloadSoFar) {
        if (mModel == null) {
            return;
        }
        // Progress is applied only for this page's own resource.
        if (!isSameFragment(id)) {
            return;
        }
        // Download percentage, rounded and capped at 100. For example, 500 of 2000 bytes gives 25.
        // A zero file size shows 0 instead of dividing by zero.
        int progress = fileSize == 0 ? 0 : Math.min(100, (int) Math.round(downloadSoFar * 100d / fileSize));
        mBinding.funcWindowedDownload.setProgress(progress);
        mBinding.funcFullscreenDownload.setProgress(progress);
    }
}
