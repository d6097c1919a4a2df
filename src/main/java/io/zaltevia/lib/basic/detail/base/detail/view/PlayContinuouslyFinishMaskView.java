/*
 * Shows the end-of-playback mask with replay, auto-play of the next media after a five-second
 * countdown, cancel, and a back button that leaves full screen. initView must run before
 * bindPlayContinuouslyMaskData, because binding lays out the inflated views, stores the next
 * resource and first-media flag, and then either shows a first-media label or starts an Rx
 * countdown whose last tick posts a delayed runnable that calls the listener. The click handlers
 * and lifecycle callbacks share the countdown Disposable and the pending runnable, and clear them
 * through stopCountDown and cancelPendingAutoPlay so a user action drops any auto-play still
 * waiting.
 */
package io.zaltevia.lib.basic.detail.base.detail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.view.progressbar.CircleProgressBar;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailFinishMask;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class PlayContinuouslyFinishMaskView extends DetailFinishMaskView {

    /**
     * Countdown length in seconds; it is also the progress maximum, the number of ticks taken and
     * the tick value that triggers auto-play.
     */
    public final static int AUTO_PLAY_COUNT_DOWN_TIME = 5;
    private View ivReplay;
    private View tvReplay;
    private View ivAutoPlay;
    private CircleProgressBar pbAutoPlay;
    private AppCompatTextView tvAutoPlayCountDown;
    private AppCompatTextView tvNextMediaName;
    private AppCompatTextView tvCancel;
    private AppCompatTextView tvMediaName;
    private AppCompatImageView ivBack;
    private ConstraintLayout clContainer;
    /**
     * Live countdown subscription; null when none has started or after stopCountDown has disposed
     * it.
     */
    private Disposable mCountDownDisposable;
    /**
     * Passed back to onAutoPlayNextVideo; when true, binding shows the first-media label and
     * starts no countdown.
     */
    private boolean mPlayFirstMedia;
    private ProjectResourceIdModel mAutoPlayResourceIdModel;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view, and it
     * holds the 100 ms delayed auto-play call.
     */
    private final Handler mAutoPlayHandler = new Handler();
    /**
     * Last posted auto-play runnable, kept so cancelPendingAutoPlay can remove it before it runs.
     */
    private Runnable mAutoPlayRunnable;


    public PlayContinuouslyFinishMaskView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // Inflates the layout as children of this view and caches each child; the container stays
        // hidden until data is bound.
        View contentView = RelativeLayout.inflate(mContext, R.layout.layout_play_continuously_finish_mask, this);
        clContainer = contentView.findViewById(R.id.cl_container);
        ivReplay = contentView.findViewById(R.id.iv_replay);
        tvReplay = contentView.findViewById(R.id.tv_replay);
        ivAutoPlay = contentView.findViewById(R.id.iv_auto_play);
        pbAutoPlay = contentView.findViewById(R.id.pb_auto_play);
        tvAutoPlayCountDown = contentView.findViewById(R.id.tv_auto_play_count_down);
        tvNextMediaName = contentView.findViewById(R.id.tv_next_media_name);
        tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvMediaName = contentView.findViewById(R.id.tv_media_name);
        ivBack = contentView.findViewById(R.id.iv_back);
        clContainer.setVisibility(View.GONE);
        // Progress runs from 0 to 5 in whole seconds, matching the mapped tick values.
        pbAutoPlay.setMaxProgress(AUTO_PLAY_COUNT_DOWN_TIME);
        pbAutoPlay.setProgress(0);
    }

    /**
     * True when width/height is at least 16:9. Example: 2340x1080 gives 2.17, true; 1920x1080
     * gives exactly 1.78, true; 1600x1200 gives 1.33, false.
     */
    private boolean ratioBasisHeight(int width, int height) {
        return width / (height * 1.0) >= 16 / 9.0;
    }

    @Override
    public void bindPlayContinuouslyMaskData(boolean isFullScreen, boolean playFirstMedia, ProjectResourceIdModel autoPlayResourceIdModel, String mediaName, String nextMediaName) {
        super.bindPlayContinuouslyMaskData(isFullScreen, playFirstMedia, autoPlayResourceIdModel, mediaName, nextMediaName);
        mAutoPlayResourceIdModel = autoPlayResourceIdModel;
        mPlayFirstMedia = playFirstMedia;
        clContainer.setVisibility(VISIBLE);
        ivBack.setVisibility(isFullScreen ? VISIBLE : GONE);
        tvMediaName.setVisibility(isFullScreen ? VISIBLE : GONE);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(clContainer);
        if (isFullScreen) {
            int width = SystemUtil.getScreenWidth(mContext);
            int height = SystemUtil.getScreenHeight(mContext);
            // Taking max and min makes the ratio test independent of orientation, and 2 dp is
            // trimmed from the short side.
            int max = Math.max(width, height);
            int min = Math.min(width, height) - DensityUtil.dpToPx(mContext, 2);
            // When the screen is wider than 16:9, the frame width is min*16/9 and the rest is
            // split into side padding. Example at 3x density: 2340x1080 gives min 1074, frame
            // 1074*16/9 = 1909, padding (2340-1909)/2 = 215 px.
            int padding = (width - (ratioBasisHeight(max, min) ? (min * 16 / 9) : max)) / 2;
            // A padding of zero or less is not applied, so the container keeps whatever padding it
            // already had.
            if (padding > 0) {
                clContainer.setPadding(padding, 0, padding, 0);
            }
            int statusBarHeight = AndroidUtil.getStatusBarHeight(mContext);
            // The back button is moved below the status bar only when a height is reported;
            // otherwise its layout constraints stay as they are.
            if (statusBarHeight > 0) {
                // Target id 0 is ConstraintSet.PARENT_ID, so these connections pin views to the
                // container's own edges.
                constraintSet.connect(ivBack.getId(), ConstraintSet.START, 0, ConstraintSet.START, DensityUtil.dpToPx(mContext, 22));
                constraintSet.connect(ivBack.getId(), ConstraintSet.TOP, 0, ConstraintSet.TOP, statusBarHeight + DensityUtil.dpToPx(mContext, 3));
            }

            constraintSet.connect(ivReplay.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, DensityUtil.dpToPx(mContext, 0));
            constraintSet.connect(ivReplay.getId(), ConstraintSet.START, 0, ConstraintSet.START, DensityUtil.dpToPx(mContext, 152));
        } else {
            clContainer.setPadding(0, 0, 0, 0);
            constraintSet.connect(ivReplay.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, DensityUtil.dpToPx(mContext, 20));
            constraintSet.connect(ivReplay.getId(), ConstraintSet.START, 0, ConstraintSet.START, DensityUtil.dpToPx(mContext, 48));
        }
        // Connections take effect only when applied; because the set is cloned from the current
        // layout, connections from an earlier bind carry over unless they are overwritten.
        constraintSet.applyTo(clContainer);
        tvMediaName.setText(mediaName);
        // In the first-media case any running countdown and pending auto-play are cleared and the
        // bar is reset, leaving the label for the user to tap.
        if (mPlayFirstMedia) {
            stopCountDown();
            cancelPendingAutoPlay();
            pbAutoPlay.setProgress(0);
            tvAutoPlayCountDown.setText(getContext().getString(R.string.start_with_the_first_media));
            tvNextMediaName.setText(nextMediaName);
        } else {
            tvNextMediaName.setText("下一节：" + nextMediaName);
            // Clears the countdown and pending auto-play from any earlier bind so that two timers
            // never run at once.
            stopCountDown();
            cancelPendingAutoPlay();
            // First tick after 1s, then every second. take(5) keeps ticks 0..4, which map to 1..5.
            mCountDownDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                    .take(AUTO_PLAY_COUNT_DOWN_TIME)
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long aLong) throws Exception {
                            return aLong + 1;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        // Runs at subscription, before the first tick, so the full five seconds
                        // show immediately.
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            pbAutoPlay.setProgress(0);
                            tvAutoPlayCountDown.setText(String.format(getContext().getString(R.string.auto_play_count_down_time), String.valueOf(AUTO_PLAY_COUNT_DOWN_TIME)));
                        }
                    })
                    .subscribe(new Consumer<Long>() {
                                   @Override
                                   public void accept(@NonNull Long aLong) throws Exception {
                                       // Example: tick 3 sets progress 3 of 5 and shows 2 seconds
                                       // left; tick 5 fills the bar and shows 0.
                                       pbAutoPlay.setProgress(aLong.intValue());
                                       tvAutoPlayCountDown.setText(String.format(getContext().getString(R.string.auto_play_count_down_time), String.valueOf(AUTO_PLAY_COUNT_DOWN_TIME - aLong)));
                                       // Only the final tick schedules auto-play; the runnable is
                                       // stored as it is posted so a click during the 100 ms delay
                                       // can remove it.
                                       if (aLong == AUTO_PLAY_COUNT_DOWN_TIME) {
                                           mAutoPlayHandler.postDelayed(mAutoPlayRunnable = new Runnable() {
                                               @Override
                                               public void run() {
                                                   if (null != mListener) {
                                                       // The final true marks the countdown path; the
                                                       // manual auto-play click passes false.
                                                       mListener.onAutoPlayNextVideo(mAutoPlayResourceIdModel, mPlayFirstMedia, true);
                                                   }
                                               }
                                           }, 100);
                                       }
                                   }
                               }
                            , Functions.emptyConsumer());
        }
    }

    /**
     * The click subscriptions are not kept, so this class never disposes them, hence the
     * CheckResult suppression. Every handler except back clears both timers before it notifies the
     * listener.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initClickListener() {
        /** 重播*/
        RxView.clicks(ivReplay)
                .mergeWith(RxView.clicks(tvReplay))
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // The timers stop first so that no auto-play fires while replay starts,
                        // and the mask is hidden before replay is requested.
                        stopCountDown();
                        cancelPendingAutoPlay();
                        if (null != mListener) {
                            mListener.hideMask();
                        }
                        if (null != mListener) {
                            mListener.onMediaReplay();
                        }
                    }
                });

        /** 自动播放*/
        RxView.clicks(ivAutoPlay)
                .mergeWith(RxView.clicks(pbAutoPlay))
                .mergeWith(RxView.clicks(tvAutoPlayCountDown))
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // Manual auto-play hides the mask and then requests the next media with
                        // false as the last argument.
                        stopCountDown();
                        cancelPendingAutoPlay();
                        if (null != mListener) {
                            mListener.hideMask();
                        }
                        if (null != mListener) {
                            mListener.onAutoPlayNextVideo(mAutoPlayResourceIdModel, mPlayFirstMedia, false);
                        }
                    }
                });
        /**取消*/
        RxView.clicks(tvCancel)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // Cancel stops both timers, hides the mask and then reports the cancel.
                        stopCountDown();
                        cancelPendingAutoPlay();
                        if (null != mListener) {
                            mListener.hideMask();
                        }
                        if (null != mListener) {
                            mListener.finishMaskCancel();
                        }
                    }
                });
        /** 返回键只代表退出全屏*/
        RxView.clicks(ivBack)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // Back only leaves full screen and hides the widgets shown in full screen;
                        // a running countdown keeps going.
                        if (null != mListener) {
                            mListener.toggleFullScreen(false);
                        }
                        ivBack.setVisibility(GONE);
                        tvMediaName.setVisibility(GONE);
                    }
                });
    }

    /**
     * Disposes only a live subscription and nulls the field, so a repeated call does nothing.
     */
    private void stopCountDown() {
        if (null != mCountDownDisposable && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
            mCountDownDisposable = null;
        }
    }

    /**
     * Removing a runnable that has already run has no effect, so calling this at any time is fine.
     */
    private void cancelPendingAutoPlay() {
        if (null != mAutoPlayRunnable) {
            mAutoPlayHandler.removeCallbacks(mAutoPlayRunnable);
            mAutoPlayRunnable = null;
        }
    }

    @Override
    public void onStop() {
        // Only the countdown is stopped here; a runnable already posted in its 100 ms window is
        // not removed.
        super.onStop();
        stopCountDown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Losing visibility stops the countdown, as onStop does.
        if (!isVisibleToUser) {
            stopCountDown();
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.e("myPrint", "PlayContinuouslyFinishMaskView -> onDestroyView");
        super.onDestroy();
        // Destruction clears both the countdown and any pending auto-play.
        stopCountDown();
        cancelPendingAutoPlay();
    }

}
