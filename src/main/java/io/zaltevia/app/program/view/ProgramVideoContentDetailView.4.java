package io.zaltevia.app.program.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import io.zaltevia.app.program.R;
import io.zaltevia.app.program.databinding.BaseVideoProgramLayoutBinding;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.detail.base.model.VideoViewModel;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.media.VideoPlayer;
import io.zaltevia.lib.basic.service.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class ProgramVideoContentDetailView extends RelativeLayout implements DownloadReceiverManager.DownloadListener {

    private Context mContext;

    private Fragment mFragment;

    private BaseVideoProgramLayoutBinding mBinding;

    private Timer mediaControlTimer;

    private final AtomicInteger mediaControlsState;

    private boolean isFullScreen;

    private VideoViewModel mModel;

    private VideoPlayer mPlayer;


    public boolean pageIsHiding;

    private int totalDuration;

    private MediaPlayRecorderManager mMediaPlayRecorderManager;
    private boolean isMediaControlVisible;
    private boolean mLocked;


    private Timer progressMonitorTimer;

    private int startPlayPosition;
    private boolean mHomeKeyDown;
    private int trackingProgress;

    public class HideMediaControlsTimerTask extends TimerTask {
        private final int mState;

        @Override
        public void run() {
            if (mediaControlsState.get() != mState)
                return;
            ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideMediaControls();
                }
            });
        }

        private HideMediaControlsTimerTask(int state) {
            mState = state;
        }
    }


    private void showMediaControls(boolean hide) {

        if (!isVisible())
            return;
        if (mLocked) {
            return;
        }

        if (isFullScreen) {
            mFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除全屏
        }

        boolean transitionNecessary;
        isMediaControlVisible = true;
        int state = mediaControlsState.incrementAndGet();
        transitionNecessary = mBinding.layoutVideoOverlay.getVisibility() != View.VISIBLE ||
                mBinding.layoutVideoOverlay.getAlpha() != 1.0f ||
                mBinding.progressVideoWindowedMinimized.getVisibility() != View.INVISIBLE ||
                mBinding.progressVideoWindowedMinimized.getAlpha() != 0.0f;

        if (transitionNecessary) {
            Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mBinding.progressVideoWindowedMinimized.setVisibility(INVISIBLE);
                    if (isFullScreen) {
                        mBinding.imgLockFullscreen.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };


            mBinding.layoutVideoOverlay.setVisibility(VISIBLE);
            List<ObjectAnimator> objectAnimators = new ArrayList<>();
            objectAnimators.add(ObjectAnimator.ofFloat(mBinding.layoutVideoOverlay, "alpha", mBinding.layoutVideoOverlay.getAlpha(), 1));
            objectAnimators.add(ObjectAnimator.ofFloat(mBinding.progressVideoWindowedMinimized, "alpha", mBinding.progressVideoWindowedMinimized.getAlpha(), 0));

            for (ObjectAnimator animator : objectAnimators) {
                animator.setDuration(300);
                animator.addListener(animatorListener);
                animator.start();
            }
        }

        // Auto-hide the controls after a delay only while playing and when not asked to keep them shown
        boolean shouldHide = !hide && (mPlayer != null && mPlayer.isPlaying());
        if (shouldHide)
            mediaControlTimer.schedule(new HideMediaControlsTimerTask(state), 3000);
    }


    private void showVolumeDialog(int mGestureDownVolume, int ic_video) {
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.video_volume_dialog, null);
            if (ic_video != -1)
                ((AppCompatImageView) localView.findViewById(R.id.icon)).setImageResource(ic_video);
            mDialogVolumeProgressBar = (ProgressBar) localView.findViewById(R.id.volume_progressbar);
            mDialogVolumeProgressBar.setMax(100);
            mVolumeDialog = new Dialog(getContext(), R.style.video_style_dialog_progress);
            mVolumeDialog.setContentView(localView);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mVolumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (!mVolumeDialog.isShowing())
            mVolumeDialog.show();

        mDialogVolumeProgressBar.setProgress(mGestureDownVolume);
    }

    public Dialog mBrightnessDialog;


    public int getVideoSessionId() {
        if (mPlayer != null && mPlayer.getPlayerState() == 3)
            return mPlayer.getAudioSessionId();
        return 0;
    }

    public int getPlayState() {
        return mPlayer == null ? 0 : mPlayer.getPlayerState();
    }


    public boolean mPauseByUser;

    public boolean getPauseByUser() {
        if (mPauseByUser) {
            mPauseByUser = false;
            return true;
        }
        return false;
    }

    private void showProgressDialog(float delta, String cur_gesture_progress_time, String total_gesture_progress_time, String delta_str) {
        int visibility = mBinding.progressDialog.getVisibility();
        if (visibility == GONE) {
            mBinding.progressDialog.setVisibility(VISIBLE);
        }
        mBinding.tvProgress.setText(cur_gesture_progress_time);
        mBinding.tvDuration.setText(total_gesture_progress_time);

        mBinding.txtPlayer.setText((delta > 0 ? "前进" : "后退") + delta_str);
        mBinding.imgPlayerFf.setVisibility(delta > 0 ? VISIBLE : GONE);
        mBinding.imgPlayerRew.setVisibility(delta > 0 ? GONE : VISIBLE);

        mBinding.tvProgressWindowed.setText(cur_gesture_progress_time);
        mBinding.tvProgressFullscreen.setText(cur_gesture_progress_time);
    }

    private void showTutAudio() {
        if (AppConfigManager.getInstance().getBoolean("VIDEO_TUTORIAL_VIEWED", false /*默认值*/)) {

            return;
        }
        mBinding.layoutTutorial.removeAllViews();
        mBinding.layoutTutorial.setVisibility(VISIBLE);
        LayoutInflater.from(mContext).inflate(R.layout.tut_video_fullscreen, mBinding.layoutTutorial).setVisibility(View.VISIBLE);
        mBinding.layoutTutorial.setVisibility(VISIBLE);
        AppConfigManager.getInstance().setConfig("VIDEO_TUTORIAL_VIEWED", true);
        pausePlayer();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mBinding.layoutTutorial != null)
                    mBinding.layoutTutorial.setVisibility(View.GONE);
            }
        }, 5000);

        if (mFragment == null || mFragment == null)
            return;
        Activity activity = mFragment.getActivity();
        if (activity == null)
            return;
        activity.findViewById(R.id.layout_tut_video).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBinding.layoutTutorial != null)
                    mBinding.layoutTutorial.setVisibility(View.GONE);

            }
        });
    }


    private void updateProgressDisplays(Integer forcedPosition) throws Exception {
        int currentPosition = mPlayer.getCurrentPosition();
        int bufferingPosition = mPlayer.getBufferingPosition();

        if (forcedPosition != null) {
            currentPosition = forcedPosition;
        } else if (trackingProgress >= 0) {
            currentPosition = trackingProgress;
        }
        mBinding.progressVideoWindowed.setMax(totalDuration);
        mBinding.progressVideoWindowed.setProgress(currentPosition);
        mBinding.progressVideoWindowed.setSecondaryProgress(bufferingPosition);
        mBinding.progressVideoWindowedMinimized.setMax(totalDuration);
        mBinding.progressVideoWindowedMinimized.setProgress(currentPosition);
        mBinding.progressVideoWindowedMinimized.setSecondaryProgress(bufferingPosition);

        mBinding.progressVideoFullscreen.setMax(totalDuration);
        mBinding.progressVideoFullscreen.setProgress(currentPosition);
        mBinding.progressVideoFullscreen.setSecondaryProgress(bufferingPosition);


        mBinding.tvDurationWindowed.setText(TimeUtils.millsecondsToStr(totalDuration));
        mBinding.tvDurationFullscreen.setText(TimeUtils.millsecondsToStr(totalDuration));
        mBinding.tvProgressWindowed.setText(TimeUtils.millsecondsToStr(currentPosition));
        mBinding.tvProgressFullscreen.setText(TimeUtils.millsecondsToStr(currentPosition));
        mMediaPlayRecorderManager.recordPlayedPosition(currentPosition, mModel.getProjectModel());
    }


    private int mTrackingProgressPosition;


    public boolean getIsFullscreen() {
        return isFullScreen;
    }

    public boolean checkIsDownload() {
        if (mModel == null) {
            return false;
        }
        DownloadV3 downloadV3 = DownloadV3PermissionHelper.getInstance().getDataByResourceId(UserService.getUserId(), mModel.getProjectModel(), 1);
        return downloadV3 != null && downloadV3.getStatus() == 3 && DetailHelper.isSameMediaUrl(downloadV3.getUrl(), mModel.getVideoUrl());
    }

    private void stopProgressMonitor() {
        if (progressMonitorTimer != null) {
            progressMonitorTimer.cancel();
            progressMonitorTimer = null;
        }
    }

    public ProgressBar mDialogVolumeProgressBar;
    public Dialog mVolumeDialog;


    private void unmonitorPhoneState() {
        if (mContext == null) return;
        ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).listen(videoPlayPhoneListener, PhoneStateListener.LISTEN_NONE);

    }

    public void dismissProgressDialog() {
        if (mBinding.progressDialog.getVisibility() == VISIBLE) {
            mBinding.progressDialog.setVisibility(GONE);
            if (mBinding.clLetvWindow.getVisibility() == GONE) {
                seekRelatively(mTrackingProgressPosition);
            }
        }
    }

    public void dismissVolumeDialog() {
        if (mVolumeDialog != null && mVolumeDialog.isShowing()) {
            mVolumeDialog.dismiss();
            mVolumeDialog = null;
            showMediaControls(false);
        }
    }

    public void dismissBrightnessDialog() {
        if (mBrightnessDialog != null && mBrightnessDialog.isShowing()) {
            mBrightnessDialog.dismiss();
            mBrightnessDialog = null;
            showMediaControls(false);
        }
    }

    private VideoPlayPhoneListener videoPlayPhoneListener;


    @SuppressLint("ClickableViewAccessibility")
    public void initPlayer() {
        if (TextUtils.isEmpty(mModel.getVideoUrl())) {
            ShowToast.Short(mContext, "视频地址不能为空！");
            mModel.setVideoUrl("");
        }

        mPlayer = new VideoPlayer(mModel.getVideoUrl(), mContext, 2);
        mPlayer.setStateChangeListener(new VideoPlayerStateChangeListener());
        SurfaceView surfaceView = new SurfaceView(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(layoutParams);
        mBinding.flMediaView.addView(surfaceView);
        surfaceView.getHolder().addCallback(new SurfaceHolderCallbackHandler());
        surfaceView.setOnTouchListener(new VideoSurfaceTouchListener());

        showMediaControls(false);
    }

    @SuppressLint("CheckResult")
    public void initSeekBars() {
        if (!isVisible()) return;
        mFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startPlayPosition = mMediaPlayRecorderManager.getRecordedPosition(mModel.getProjectModel());
                if (startPlayPosition < 0 || startPlayPosition + 5000 >= totalDuration) {
                    startPlayPosition = 0;
                }
                mBinding.progressVideoWindowedMinimized.setMax(totalDuration);
                mBinding.progressVideoWindowedMinimized.setProgress(startPlayPosition);
                mBinding.progressVideoWindowedMinimized.setSecondaryProgress(0);
                mBinding.progressVideoWindowedMinimized.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });

                mBinding.progressVideoWindowed.setMax(totalDuration);
                mBinding.progressVideoWindowed.setProgress(startPlayPosition);
                mBinding.progressVideoWindowed.setSecondaryProgress(0);
                mBinding.progressVideoWindowed.setOnSeekBarChangeListener(new SeekBarChangeListener(false));

                mBinding.progressVideoFullscreen.setMax(totalDuration);
                mBinding.progressVideoFullscreen.setProgress(startPlayPosition);
                mBinding.progressVideoFullscreen.setSecondaryProgress(0);
                mBinding.progressVideoFullscreen.setOnSeekBarChangeListener(new SeekBarChangeListener(true));

                mBinding.tvDurationWindowed.setText(TimeUtils.millsecondsToStr(totalDuration));
                mBinding.tvDurationFullscreen.setText(TimeUtils.millsecondsToStr(totalDuration));

                mBinding.tvProgressWindowed.setText(TimeUtils.millsecondsToStr(startPlayPosition));
                mBinding.tvProgressFullscreen.setText(TimeUtils.millsecondsToStr(startPlayPosition));
            }
        });
    }

    public void bindResumeMediaPlayer() {
        if (mModel == null || mPlayer == null) return;
        if (mPlayer.getPlayerState() == 0 || mPlayer.getPlayerState() == 2 || mPlayer.getPlayerState() == 101 || mPlayer.getPlayerState() == 102) {
            onClickPlay(false);
        } else {
            onResumePlayer();
        }
    }


    public void bindResume() {

        if (mModel == null)
            return;
        pageIsHiding = false;
        if (mBinding != null && !TextUtils.isEmpty(mModel.getTitle()))
            mBinding.txtName.setText(mModel.getTitle());
        toggleFullScreen(isFullScreen);

        LogUtil.i("VideoContentDetailViews", "bindResume 1");
        if (mHomeKeyDown && mFragment.getUserVisibleHint() && !mPauseByUser) {
            LogUtil.i("VideoContentDetailViews", "bindResume 2");

            onResumePlayer();

        }
        mHomeKeyDown = false;
    }

    public void bindPauseMediaPlayer() {
        if (mModel == null || mPlayer == null) return;
        mPlayer.pausePlayer();
    }

    public void bindPause() {
        if (mModel == null) return;
        pageIsHiding = true;
        pausePlayer();

    }


    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel model, long progress, long max) {
        if (mModel == null || !isSameFragment(model))
            return;
        int progressPercentage = 0;
        if (progress != 0) {
            progressPercentage = Math.min(100, (int) Math.round(1d * max * 100 / progress));
        }
        mBinding.funcWindowedDownload.setProgress(progressPercentage);
        mBinding.funcFullscreenDownload.setProgress(progressPercentage);

    }

    @Override
    public void downloadStatusChanged(ProjectResourceIdModel model, int status, String errorMessage) {
        if (mModel == null || !isSameFragment(model))
            return;
        if (status == 3) {
            mBinding.funcWindowedDownload.setProgress(100);
            mBinding.funcFullscreenDownload.setProgress(100);
        }
    }
}
