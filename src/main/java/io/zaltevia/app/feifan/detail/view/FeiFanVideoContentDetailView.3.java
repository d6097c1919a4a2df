package io.zaltevia.app.feifan.detail.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.databinding.BaseVideoFeifanLayoutBinding;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.ReadTypeTB;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.dao.ReadTypeDaoHelper;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.detail.base.model.VideoViewModel;
import io.zaltevia.lib.basic.detail.base.video.OnIVideoViewListener;
import io.zaltevia.lib.basic.detail.base.video.SlectListenerImpl;
import io.zaltevia.lib.basic.lebo.LelinkHelper;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.manager.SmallTargetRecordManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.VideoPlayer;
import io.zaltevia.lib.basic.presenter.CommonPresenter;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.popup.VideoTVPopupWindow;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class FeiFanVideoContentDetailView extends RelativeLayout implements DownloadReceiverManager.DownloadListener {

    private BaseVideoFeifanLayoutBinding mBinding;
    private Context mContext;
    private Fragment mFragment;
    private VideoPlayer mPlayer;
    private VideoViewModel mModel;
    private OnIVideoViewListener mVideoViewListener;
    private VideoTVPopupWindow mVideoTVPopupWindow;
    private SlectListenerImpl mSlectListener;
    private long mTrailTime;
    public boolean pageIsHiding;
    private int mCurrentPosition;
    private int totalDuration;
    private UserBean mUserBean;
    private int startPlayPosition;
    private MediaPlayRecorderManager mediaPlayRecorder;
    private VideoPlayPhoneListener videoPlayPhoneListener;
    public boolean mPauseByUser;
    private boolean isFullScreen;
    private boolean isMediaControlVisible;
    private boolean mLocked;
    private Timer mediaControlTimer;
    public float mBrightnessData;
    private final AtomicInteger mediaControlsState;
    private View.OnTouchListener interceptTouchListener;

    public class HideMediaControlsTimerTask extends TimerTask {
        private final int mState;

        @Override
        public void run() {
            // Each showMediaControls call bumps mediaControlsState, so a task scheduled by an
            // earlier call finds a newer value and does nothing. This keeps an old 3-second timer
            // from hiding controls that were shown again.
            if (mediaControlsState.get() != mState) {
                return;
            }
            ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideMediaControls();
                }
            });
        }

        private HideMediaControlsTimerTask(int state) {
            this.mState = state;
        }
    }

    private void initTvWindow() {
        // The popup is created once and then reused.
        if (mVideoTVPopupWindow == null && mContext != null) {
            mVideoTVPopupWindow = new VideoTVPopupWindow((AppCompatActivity) mContext);
            mVideoTVPopupWindow.setOnSelectListener(mSlectListener);
            mVideoTVPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissing restores the window alpha to 1.0, undoing the 0.5 dimming applied
                    // in showLeboWindow.
                    if (mContext == null) {
                        return;
                    }
                    Window window = ((AppCompatActivity) mContext).getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.alpha = 1.0f;
                        window.setAttributes(lp);
                    }
                }
            });
        }
    }

    private boolean isSameFragment(ProjectResourceIdModel model) {
        return DetailHelper.isSameFragment(model.resourceId, mModel.getProjectModel().resourceId,
                model.fragmentId, mModel.getProjectModel().fragmentId,
                model.projectType, mModel.getProjectModel().projectType);
    }

    private boolean isTVInvalid() {
        if (mContext == null) {
            return true;
        }
        // True when there is no context, no video URL, the casting URL is a different video, or
        // the activity is destroyed.
        return StringUtil.isNullOrEmpty(mModel.getVideoUrl()) || !mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl()) || ((AppCompatActivity) mContext).isDestroyed();
    }

    private boolean isVisible() {
        return mVideoViewListener != null && mVideoViewListener.isVisibleFragment();
    }

    private void monitorPhoneState() {
        if (mContext == null) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(videoPlayPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void onBrightnessSlide(float percent) {
        if (mFragment == null) {
            return;
        }
        if (mFragment != null && mFragment.getActivity() != null && mFragment.getActivity().getWindow() != null && mFragment.getActivity().getWindow().getAttributes() != null) {
            mBrightnessData = mFragment.getActivity().getWindow().getAttributes().screenBrightness;
            // A screenBrightness of zero or below (the window default is -1, meaning follow the
            // system) has no usable base, so sliding starts from 0.5. For example, -1 with percent
            // 0.2 gives 0.7, shown as 70.
            if (mBrightnessData <= 0.00f) {
                mBrightnessData = 0.50f;
            } else if (mBrightnessData < 0.01f) {
                mBrightnessData = 0.01f;
            }
            WindowManager.LayoutParams lpa = mFragment.getActivity().getWindow().getAttributes();
            lpa.screenBrightness = mBrightnessData + percent;
            // The result is clamped to [0.01, 1.0]. The lower bound keeps the screen from going
            // fully dark.
            if (lpa.screenBrightness > 1.0f) {
                lpa.screenBrightness = 1.0f;
            } else if (lpa.screenBrightness < 0.01f) {
                lpa.screenBrightness = 0.01f;
            }
            showVolumeDialog((int) (lpa.screenBrightness * 100), R.mipmap.video_brightness_6_white_36dp);
            mFragment.getActivity().getWindow().setAttributes(lpa);
        }
    }

    private void onClickOpenLock() {
        // mLocked must be cleared before showMediaControls, which returns early while locked.
        mLocked = false;
        mBinding.btnPlay.setVisibility(VISIBLE);
        mBinding.imgLockFullscreen.setVisibility(VISIBLE);
        mBinding.imgOpenLockFullscreen.setVisibility(GONE);
        showMediaControls(false);
    }

    private void playTVMedia() {
        if (LelinkHelper.getInstance().getConnectInfos() == null || LelinkHelper.getInstance().getConnectInfos().size() == 0) {
            // Connects to the selected device only when nothing is connected yet.
            LelinkHelper.getInstance().connect(LelinkHelper.getInstance().getSelectedInfo());
        }
        mBinding.clLetvWindow.setVisibility(View.VISIBLE);
        mBinding.clLetvFullscreen.setVisibility(View.VISIBLE);
        mBinding.funcSpeedFullscreen.setVisibility(View.GONE);
        mBinding.funcSpeedWindow.setVisibility(View.GONE);
        mBinding.funcFullscreenDownload.setVisibility(View.GONE);
        mBinding.funcWindowedDownload.setVisibility(View.GONE);

        mBinding.tvLetvPlayStatusWindow.setText("连接中…");
        mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.default_yellow));
        mBinding.tvLetvPlayStatusFullscreen.setText("连接中…");
        mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.default_yellow));

        // The playing URL is stored before casting starts. isTVInvalid and setLeboIcon compare the
        // model's URL against it.
        LelinkHelper.getInstance().setPlayingUrl(mModel.getVideoUrl());
        LelinkHelper.getInstance().playNetMedia(mModel.getVideoUrl(), 102, null);
    }

    private void playVideo(boolean resetPlayer) {
        if (mPlayer != null && !pageIsHiding) {
            if (mVideoViewListener != null) {
                mVideoViewListener.onStartVideo();
            }
            // 移动网络下，播放前提示用户
            if (NetWorkUtils.getNetworkType(mContext) == 2 &&
                    !AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false) &&
                    mPlayer.getPlayerState() != 3 && !checkIsDownload()) {
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(2);
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setState(0);

                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType);
                if (mVideoViewListener != null) {
                    mVideoViewListener.checkVideoNetwork(mPlayer.getPlayerState() != 3);
                }
                return;
            }

            // This broadcast is sent on every path below, including the pause branch.
            Intent intentAudioRequest = new Intent("android.intent.action.audio.request");
            intentAudioRequest.putExtra("action", 4);
            mContext.sendBroadcast(intentAudioRequest);

            if (mVideoViewListener == null) {
                return;
            }

            switch (mPlayer.getPlayerState()) {
                // States 0, 4 and 101 start playback from a position. State 4 replays from
                // startPlayPosition as it stands, and the others first load the recorded position.
                case 0:
                case 4:
                case 101:
                    try {
                        // 添加上一次播放视频数据
                        CommonPresenter commonPresenter = new CommonPresenter(getContext());
                        commonPresenter.onRequestBatchAddPlayRecord();
                        addUserLastPlayedVideo(mVideoViewListener.getOneClass(), null);

                        if (mPlayer.getPlayerState() == 4) {
                            mPlayer.replay(startPlayPosition);
                        } else {
                            if (mediaPlayRecorder != null) {
                                startPlayPosition = mediaPlayRecorder.getRecordedPosition(mModel.getProjectModel());
                            }
                            mPlayer.play(startPlayPosition);
                            setReadTypeToDB();
                        }
                        mediaPlayRecorder.onPlayingStart(mModel.getProjectModel().albumId, mModel.getProjectModel().programId,
                                mModel.getProjectModel().fragmentId, 1, startPlayPosition);
                        // The position is reset after one use so a later start does not reuse it.
                        startPlayPosition = 0;
                    } catch (Exception e) {
                        // Any failure while starting only shows a toast. The player state is left
                        // as it was.
                        ShowToast.Short(mContext, "加载视频失败，请稍后再试。");
                        e.printStackTrace();
                    }
                    break;
                // States 2 and 102 resume. With resetPlayer the player restarts at the recorded
                // position instead of resuming where it stands.
                case 2:
                case 102:
                    // 添加上一次播放视频数据
                    addUserLastPlayedVideo(mVideoViewListener.getOneClass(), null);
                    int lastPlayPosition = mediaPlayRecorder.getRecordedPosition(mModel.getProjectModel());
                    mediaPlayRecorder.onPlayingStart(mModel.getProjectModel().albumId, mModel.getProjectModel().programId,
                            mModel.getProjectModel().fragmentId, 1, mPlayer.getCurrentPosition());
                    if (resetPlayer) {
                        mPlayer.replay(lastPlayPosition);
                    } else {
                        mPlayer.resumePlayer();
                    }
                    break;
                // Any other state is treated as playing, so this call acts as a pause toggle. It
                // returns before the controls are hidden and before the play event is sent.
                default:
                    mPauseByUser = true;
                    mPlayer.pausePlayer();
                    CustomEventSender.savePauseclickEvent(mVideoViewListener.getPlayTypeByModelData(),
                            String.valueOf(mModel.getProjectModel().bookId), String.valueOf(mModel.getProjectModel().fragmentId),
                            String.valueOf(mModel.getProjectModel().programId), String.valueOf(mModel.getProjectModel().albumId),
                            mVideoViewListener.getPlaySourceByModelData(), mModel.getProjectModel().resourceId);
                    // An empty token is sent when there is no user or no token.
                    SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext, mUserBean != null && mUserBean.getToken() != null ? mUserBean.getToken() : "");
                    return;
            }
            // 如果视频未打开全屏, 在开始播放时隐藏 mediaControls
            if (!isFullScreen) {
                hideMediaControls();
            }
            CustomEventSender.savePlayclickEvent(mVideoViewListener.getPlayTypeByModelData(),
                    String.valueOf(mModel.getProjectModel().bookId), String.valueOf(mModel.getProjectModel().fragmentId),
                    String.valueOf(mModel.getProjectModel().programId), String.valueOf(mModel.getProjectModel().albumId),
                    mVideoViewListener.getPlaySourceByModelData(), mModel.getProjectModel().resourceId);
            SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext, mUserBean != null && mUserBean.getToken() != null ? mUserBean.getToken() : "", true, mModel.getProjectModel().bookId, mModel.getProjectModel().fragmentId);
        }
    }

    private boolean ratioBasisHeight(int width, int height) {
        // Compares the aspect ratio with 16:9. 1920x1080 (1.777…) counts as wide, and 1080x1920
        // does not. A zero height with a positive width gives Infinity and counts as wide.
        return (width * 1.0) / height >= 16.0 / 9;
    }

    private void seekRelatively(int delta) {
        mCurrentPosition += delta;
        // Past the end, it seeks to totalDuration and returns without updating the progress
        // display.
        if (mCurrentPosition > totalDuration) {
            mPlayer.seekTo(totalDuration);
            return;
        }
        if (mPlayer != null)
            mPlayer.seekTo(mCurrentPosition);
        if (0 > mCurrentPosition) {
            mCurrentPosition = 0;
        }

        // Errors from updating the progress display are ignored, and the seek still stands.
        try {
            updateProgressDisplays(mCurrentPosition);
        } catch (Exception e) {
        }
    }

    private void setLeboIcon() {
        if (!isVisible()) {
            return;
        }
        if (mModel != null && !TextUtils.isEmpty(mModel.getVideoUrl()) && !TextUtils.isEmpty(mModel.getVideoUrl())) {
            if (LelinkHelper.getInstance().getSelectedInfo() != null) {
                mBinding.tvDeviceNameWindow.setText("乐播投屏" + LelinkHelper.getInstance().getSelectedInfo().getName());
                mBinding.tvDeviceNameFullscreen.setText("乐播投屏" + LelinkHelper.getInstance().getSelectedInfo().getName());
            }
            // The casting icon is shown only when the first connected device is online and is
            // playing this video's URL.
            if (LelinkHelper.getInstance().getConnectInfos() != null
                    && LelinkHelper.getInstance().getConnectInfos().size() > 0
                    && ((LelinkServiceInfo) LelinkHelper.getInstance().getConnectInfos().get(0)).isOnLine()
                    && mModel.getVideoUrl() != null && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
                mBinding.ivTvTop.setImageResource(R.mipmap.icon_lebotv_screening);
                mBinding.ivTv.setImageResource(R.mipmap.icon_lebotv_screening);
            } else {
                mBinding.ivTvTop.setImageResource(R.mipmap.icon_lebotv_default);
                mBinding.ivTv.setImageResource(R.mipmap.icon_lebotv_default);
            }
        }
        // The touch interceptors are attached even when there is no model or URL.
        mBinding.clLetvWindow.setOnTouchListener(interceptTouchListener);
        mBinding.clLetvFullscreen.setOnTouchListener(interceptTouchListener);
    }

    private void setReadTypeToDB() {
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        // Only an existing record is updated with the current fragmentId. Nothing is inserted when
        // none is found.
        ReadTypeTB funcTB = ReadTypeDaoHelper.getInstance().getVideoTypeTB(mModel.getProjectModel(), String.valueOf(mUserBean.getUid()));
        if (funcTB != null) {
            funcTB.setFragmentId(mModel.getProjectModel().fragmentId);
            ReadTypeDaoHelper.getInstance().addData(funcTB);
        }
    }

    private void showLeboWindow() {
        initTvWindow();
        mVideoTVPopupWindow.setFullScreen(isFullScreen);
        Window window = mFragment.getActivity().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The activity window is dimmed while the popup is open. The popup's dismiss listener
            // sets it back to 1.0.
            lp.alpha = 0.5f;
            window.setAttributes(lp);
        }
        // Both branches differ only in the animation style.
        if (isFullScreen) {
            mVideoTVPopupWindow.setAnimationStyle(R.style.video_letv_selector);
            mVideoTVPopupWindow.setFocusable(true);
            mVideoTVPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mVideoTVPopupWindow.showPop(mFragment.getView());
        } else {
            mVideoTVPopupWindow.setAnimationStyle(R.style.select_photo_popup_animation);
            mVideoTVPopupWindow.setFocusable(true);
            mVideoTVPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mVideoTVPopupWindow.showPop(mFragment.getView());
        }
    }

    private void showMask() {
        // Only a free-trial video with a nonzero trial time shows the finished mask. The recorded
        // position is reset to 0 so the next play starts from the beginning.
        if (mTrailTime != 0 && mModel.isFreeTrail() && null != mVideoViewListener) {
            mVideoViewListener.onShowFinishedMask();
            mediaPlayRecorder.recordPlayedPosition(0, mModel.getProjectModel());
            initSeekBars();
        }
    }

    private void showMediaControls(final boolean permenant) {
        // Nothing is shown while the fragment is not visible or the screen is locked.
        if (!isVisible()) {
            return;
        }
        if (mLocked) {
            return;
        }

        if (isFullScreen) {
            // In fullscreen the status bar is shown again together with the controls.
            mFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        isMediaControlVisible = true;
        // The counter is bumped even when the controls are already showing. Any pending hide is
        // then dropped and replaced by the new timer below.
        final int currentState = mediaControlsState.incrementAndGet();
        // Fully opaque overlay plus a fully hidden minimized progress bar means the controls are
        // already up, so no animation runs.
        if (mBinding.layoutVideoOverlay.getVisibility() == VISIBLE && mBinding.layoutVideoOverlay.getAlpha() == 1.0F && mBinding.progressVideoWindowedMinimized.getVisibility() == INVISIBLE && mBinding.progressVideoWindowedMinimized.getAlpha() == 0.0F) {
            // 已经在显示
        } else {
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
            List<ObjectAnimator> animations = new ArrayList<ObjectAnimator>();
            // Both fades start from the current alpha, so a show that interrupts a half-finished
            // hide continues from where it is.
            animations.add(ObjectAnimator.ofFloat(mBinding.layoutVideoOverlay, "alpha",
                    mBinding.layoutVideoOverlay.getAlpha(), 1));
            animations.add(ObjectAnimator.ofFloat(mBinding.progressVideoWindowedMinimized, "alpha",
                    mBinding.progressVideoWindowedMinimized.getAlpha(), 0));
            for (ObjectAnimator animator : animations) {
                animator.setDuration(300);
                // The same listener is on both animators, so onAnimationEnd runs twice. Its work
                // is the same both times.
                animator.addListener(animatorListener);
                animator.start();
            }
        }

        // Controls shown as permanent, or shown while paused, stay up. Otherwise they hide after
        // 3000 ms unless a later show bumps the state first.
        if (!permenant && mPlayer != null && mPlayer.isPlaying()) {
            // 延迟3秒自动隐藏播放控件
            mediaControlTimer.schedule(new HideMediaControlsTimerTask(currentState), 3000L);
        }
    }
}
