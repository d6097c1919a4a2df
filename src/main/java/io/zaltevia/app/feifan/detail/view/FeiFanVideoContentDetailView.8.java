package io.zaltevia.app.feifan.detail.view;

import android.media.AudioManager;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import io.zaltevia.app.feifan.databinding.BaseVideoFeifanLayoutBinding;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.lib.basic.detail.base.model.VideoViewModel;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.media.VideoPlayer;
import io.zaltevia.lib.basic.ubt.UBT;

public class FeiFanVideoContentDetailView extends RelativeLayout implements DownloadReceiverManager.DownloadListener {

    private boolean isMediaControlVisible;
    private boolean isFullScreen;

    public AudioManager mAudioManager;
    private VideoPlayer mPlayer;
    public int mSeekEndOffset;
    private long mLastDownTime;
    private int mCurrentPosition;
    private int totalDuration;
    private long mTrailTime;
    private BaseVideoFeifanLayoutBinding mBinding;
    private boolean mLocked;
    private VideoViewModel mModel;
    public float mDownX;
    public float mDownY;
    public int mGestureDownVolume;
    public boolean mShowVKey;
    public boolean mChangeVolume;
    public boolean mChangePosition;
    public boolean mBrightness;
    public boolean mFirstTouch;
    public float mMoveY;
    public boolean mTouchingProgressBar;
    private int mTrackingProgressPosition;

    // Touch handling for the video surface: horizontal swipes seek, vertical swipes change
    // volume (right half) or brightness (left half), a quick second tap toggles playback.
    public class VideoSurfaceTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final float x = event.getX();
            final float y = event.getY();
            long newDownTime = event.getDownTime();

            final int width = SystemUtil.getScreenWidth(getContext());
            final int height = SystemUtil.getScreenHeight(getContext());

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
                    // Two downs within 500 ms toggle playback. The down time is stored only when
                    // no toggle fires, so the window counts from the first tap of the pair.
                    if (newDownTime - mLastDownTime <= 500 && !mLocked) {
                        UBT.videoPlayStatusClick(mPlayer != null && mPlayer.getPlayerState() == 3, mModel.getProjectModel().fragmentId);
                        onClickPlay(false);
                    } else {
                        mLastDownTime = newDownTime;
                    }
                    // Returning true for ACTION_DOWN is what makes Android deliver the MOVE and UP
                    // events of this gesture.
                    return true;
                }
                case MotionEvent.ACTION_MOVE: {
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    if (!mLocked) {
                        // The gesture mode is picked once, after the finger travels more than 40
                        // px. Later moves reuse it, because the flags are cleared only on
                        // ACTION_DOWN.
                        if (!mChangePosition && !mChangeVolume && !mBrightness &&
                                (absDeltaX > 40 || absDeltaY > 40)) {
                            // Horizontal travel of 40 px or more picks seeking even when vertical
                            // travel is larger, for example dx 45 and dy 200.
                            if (absDeltaX >= 40) {
                                boolean canSeek = isFullScreen || mPlayer.isPlaying();
                                // A touch that starts within mSeekEndOffset of the right edge, or
                                // cannot seek, only sets mShowVKey.
                                boolean bFalg = Math.abs(width - mDownX) > mSeekEndOffset;
                                if (bFalg && canSeek) {
                                    mChangePosition = true;
                                } else {
                                    mShowVKey = true;
                                }
                            } else {
                                boolean bf = Math.abs(height - mDownY) > mSeekEndOffset;
                                if (mFirstTouch) {
                                    // Brightness is chosen only on the first decision, and only
                                    // for the left half of the screen and away from the bottom
                                    // edge.
                                    mBrightness = mDownX < width * 0.5f && bf;
                                    mFirstTouch = false;
                                }
                                if (!mBrightness) {
                                    mChangeVolume = bf;
                                    // The volume at gesture start is the baseline that every later
                                    // move adds to.
                                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                }
                                mShowVKey = !bf;
                            }
                        }
                    } else if (isFullScreen && mLocked) {
                        if (mBinding.imgOpenLockFullscreen.getVisibility() == View.VISIBLE) {
                            new Handler().postDelayed(new Runnable() {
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
                    if (mChangePosition) {
                        int totalSeekDuration = totalDuration;
                        // The full screen width maps to the whole duration. With width 1080, a
                        // duration of 600000 ms and a 270 px swipe, that is +150000 ms, clamped to
                        // 0..totalDuration.
                        int tempProgress = (int) (mCurrentPosition + deltaX * totalSeekDuration / width);
                        if (tempProgress > totalSeekDuration) {
                            tempProgress = totalSeekDuration;
                        }
                        if (tempProgress <= 0) {
                            tempProgress = 0;
                        }
                        // This is the signed offset from the start position, and its absolute
                        // value is shown as text.
                        mTrackingProgressPosition = tempProgress - mCurrentPosition;
                        String currentTime = TimeUtils.millsecondsToStr(tempProgress);
                        String totalTime = TimeUtils.millsecondsToStr(totalDuration);
                        String deltaTime = TimeUtils.millSecondsToChineseStr(Math.abs(mTrackingProgressPosition));
                        showProgressDialog(deltaX, currentTime, totalTime, deltaTime);
                        try {
                            updateProgressDisplays(tempProgress);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (!mChangePosition && mChangeVolume) {
                        // Y grows downward, so negating it makes an upward swipe raise the volume.
                        deltaY = -deltaY;
                        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // A third of the screen height sweeps the whole range. With max 15, height
                        // 1920 and a 640 px swipe up, deltaV is 15.
                        int deltaV = (int) (max * deltaY * 3 / height);
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
                        int v = (int) (100 * mGestureDownVolume / max + deltaY * 3 * 100 / height);
                        showVolumeDialog(v, -1);
                    } else if (!mChangePosition && mBrightness) {
                        if (Math.abs(deltaY) > 40) {
                            // Brightness changes in steps of more than 40 px. Moving mDownY makes
                            // each step relative to the last one applied.
                            onBrightnessSlide(-deltaY / height);
                            mDownY = y;
                        }
                    }

                    break;
                }


                case MotionEvent.ACTION_UP:


                    // In a free trial, releasing at or past the trial limit pulls playback back to
                    // that limit.
                    if (mModel.isFreeTrail()) {
                        float deltaX = x - mDownX;
                        int tempProgress = (int) (mCurrentPosition + deltaX * totalDuration / width);
                        if (tempProgress > totalDuration) {
                            tempProgress = totalDuration;
                        } else if (tempProgress <= 0) {
                            tempProgress = 0;
                        }
                        // mTrailTime is multiplied by 1000 to compare it with the millisecond
                        // progress, so 180 becomes 180000. A result of 0 turns the check off.
                        int trailProgress = (int) (mTrailTime * 1000);
                        if (trailProgress != 0 && tempProgress >= trailProgress) {
                            if (mPlayer != null && mPlayer.getPlayerState() == 3) {
                                mPlayer.seekTo(trailProgress);
                            }
                        }
                    }


                    mTouchingProgressBar = false;
                    dismissProgressDialog();
                    dismissVolumeDialog();
                    dismissBrightnessDialog();

                    if (!isFullScreen) {
                        if (isMediaControlVisible && !mChangePosition) {
                            hideMediaControls();
                        } else {
                            showMediaControls(false);
                        }
                    } else {
                        // In fullscreen, a touch that ended as mShowVKey leaves the controls as
                        // they are.
                        if (!mShowVKey) {
                            if (isMediaControlVisible && !mChangePosition) {
                                hideMediaControls();
                            } else {
                                if (mLocked) {
                                    if (mBinding.imgOpenLockFullscreen.getVisibility() == View.GONE) {
                                        mBinding.imgOpenLockFullscreen.setVisibility(View.VISIBLE);
                                    }
                                    if (mBinding.imgOpenLockFullscreen.getVisibility() == View.VISIBLE) {
                                        // When locked, the unlock button is shown and hidden again
                                        // 3000 ms later.
                                        new Handler().postDelayed(new Runnable() {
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

                    break;
            }
            return true;
        }
    }

}
