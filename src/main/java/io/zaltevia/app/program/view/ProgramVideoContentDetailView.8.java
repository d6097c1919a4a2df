package io.zaltevia.app.program.view;

import android.media.AudioManager;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import io.zaltevia.app.program.databinding.BaseVideoProgramLayoutBinding;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.lib.basic.detail.base.model.VideoViewModel;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.media.VideoPlayer;
import io.zaltevia.lib.basic.ubt.UBT;

public class ProgramVideoContentDetailView extends RelativeLayout implements DownloadReceiverManager.DownloadListener {

    private VideoPlayer mPlayer;
    private VideoViewModel mModel;
/** 是否已经显示媒体控制层 */
    private boolean isMediaControlVisible;
    /** 是否已经全屏显示 */
    private boolean isFullScreen;

    private BaseVideoProgramLayoutBinding mBinding;

    public int mSeekEndOffset;
    private int totalDuration;

    //音量控制
    public AudioManager mAudioManager;
    // 当前播放的时间位置
    private int mCurrentPosition;

    private int mTrackingProgressPosition;

    public boolean mBrightness;

    public float mDownX;
    public float mDownY;

    public int mGestureDownVolume;
    public float mMoveY;
    public boolean mChangePosition;
    public boolean mChangeVolume;
    public boolean mShowVKey;
    public boolean mFirstTouch;
    public boolean mTouchingProgressBar;
    private boolean mLocked;
    private long mLastDownTime;
    /**
     * 滑动改变播放进度
     */
    public class VideoSurfaceTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            int width = SystemUtil.getScreenWidth(getContext());
            int height = SystemUtil.getScreenHeight(getContext());

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mTouchingProgressBar = true;
                    mDownX = x;
                    mDownY = y;
                    mMoveY = 0;
                    mChangeVolume = false;
                    mChangePosition = false;
                    mShowVKey = false;
                    mBrightness = false;
                    mFirstTouch = true;
                    // A second press within 500 ms of the last recorded press counts as a double
                    // tap and toggles playback, unless the screen is locked. Only a single tap
                    // updates mLastDownTime.
                    if (event.getDownTime() - mLastDownTime <= 500 && !mLocked) {
                        UBT.videoPlayStatusClick(mPlayer != null && mPlayer.getPlayerState() == 3 ? true : false,mModel.getProjectModel().fragmentId);
                        onClickPlay(false);
                    } else {
                        mLastDownTime = event.getDownTime();
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {

                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    // While locked, moves only show the unlock icon and schedule it to hide after
                    // 3 s. The gesture flags stay false, so nothing else changes.
                    if (mLocked) {
                        if (isFullScreen && mLocked) {
                            if (mBinding.imgOpenLockFullscreen.getVisibility() == VISIBLE) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mBinding.imgOpenLockFullscreen != null) {
                                            mBinding.imgOpenLockFullscreen.setVisibility(View.GONE);
                                        }
                                    }
                                }, 3000);
                            }

                            if (mBinding.imgOpenLockFullscreen.getVisibility() == View.GONE) {
                                mBinding.imgOpenLockFullscreen.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // The gesture type is chosen once per touch. After one flag is set, later
                        // moves only continue that gesture until the next press resets the flags.
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            if (absDeltaX > 40 || absDeltaY > 40) {
                                if (absDeltaX >= 40) {
                                    // Seeking works at any time in full screen, but inline only
                                    // while the video is playing.
                                    boolean seekEnable = (!isFullScreen && !mPlayer.isPlaying()) ? false : true;
                                    // 防止全屏虚拟按键
                                    if (Math.abs(width - mDownX) > mSeekEndOffset && seekEnable) {
                                        mChangePosition = true;
                                    } else {
                                        mShowVKey = true;
                                    }
                                } else {
                                    // A vertical drag that starts within mSeekEndOffset of the
                                    // bottom edge is treated the same way.
                                    boolean noEnd = Math.abs(height - mDownY) > mSeekEndOffset;
                                    if (mFirstTouch) {
                                        // Only the first vertical move decides the gesture:
                                        // brightness on the left half of the screen, volume on the
                                        // right half.
                                        mBrightness = (mDownX < width * 0.5f) && noEnd;
                                        mFirstTouch = false;
                                    }
                                    if (!mBrightness) {
                                        mChangeVolume = noEnd;
                                        // Captures the starting volume, so later moves are applied
                                        // relative to it.
                                        mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                    }
                                    mShowVKey = !noEnd;
                                }
                            }
                        }
                    }

                    if (mChangePosition) {
                        int totalTimeDuration = totalDuration;
                        // A swipe across the full screen width equals the full duration. For
                        // example, with 600000 ms total, width 1080 and deltaX 540, the position
                        // moves 300000 ms. The result is clamped to 0..total.
                        int currentTime = (int) (mCurrentPosition + (totalTimeDuration * deltaX / width));
                        if (currentTime > totalTimeDuration) currentTime = totalTimeDuration;
                        if (currentTime < 0) currentTime = 0;
                        // A signed offset from the current position. Only its absolute value is
                        // shown as text.
                        mTrackingProgressPosition = currentTime - mCurrentPosition;
                        String current = TimeUtils.millsecondsToStr(currentTime);
                        String total = TimeUtils.millsecondsToStr(totalTimeDuration);
                        String offSetTime = TimeUtils.millSecondsToChineseStr(Math.abs(mTrackingProgressPosition));
                        showProgressDialog(deltaX, current, total, offSetTime);
                    } else if (mChangeVolume) {
                        // Screen y grows downward, so it is negated to make an upward swipe raise
                        // the volume.
                        deltaY = -deltaY;
                        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // A swipe of one third of the screen height covers the whole volume range.
                        // For example, max 15, height 1920 and deltaY 640 give +15.
                        int deltaVolume = (int) (max * deltaY * 3 / height);
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaVolume, 0);
                        int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / height);
                        showVolumeDialog(volumePercent, -1);
                    } else if (mBrightness) {
                        if (Math.abs(deltaY) > 40) {
                            // Brightness changes in steps. Resetting mDownY makes each step
                            // relative to the last one applied.
                            onBrightnessSlide(-deltaY / height);
                            mDownY = y;
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    mTouchingProgressBar = false;
                    // 隐藏
                    dismissProgressDialog();
                    dismissVolumeDialog();
                    dismissBrightnessDialog();
                    if (!isFullScreen) {
                        // Inline, a tap toggles the controls, and a finished seek always shows
                        // them.
                        if (!isMediaControlVisible || mChangePosition) {
                            showMediaControls(false);
                        } else {
                            hideMediaControls();
                        }
                    } else {
                        if (!mShowVKey) {
                            if (isMediaControlVisible && !mChangePosition) {
                                hideMediaControls();
                                // In full screen, a tap while the controls are visible only hides
                                // them.
                                return true;
                            }
                            if (mLocked) {
                                if (mBinding.imgOpenLockFullscreen.getVisibility() == View.GONE) {
                                    mBinding.imgOpenLockFullscreen.setVisibility(View.VISIBLE);
                                }

                                if (mBinding.imgOpenLockFullscreen.getVisibility() == View.VISIBLE) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mBinding.imgOpenLockFullscreen != null) {
                                                mBinding.imgOpenLockFullscreen.setVisibility(View.GONE);
                                            }
                                        }
                                    }, 3000);
                                }
                            }
                            showMediaControls(false);
                        }
                    }
                }
            }
            // The event is always consumed, so MOVE and UP events keep arriving for this view.
            return true;
        }
    }

}
