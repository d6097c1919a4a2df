package io.zaltevia.app.program.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.jakewharton.rxbinding3.view.RxView;
import io.zaltevia.app.program.R;
import io.zaltevia.app.program.databinding.BaseVideoProgramLayoutBinding;
import io.zaltevia.lib.basic.detail.base.model.VideoViewModel;
import io.zaltevia.lib.basic.detail.base.video.OnIVideoViewListener;
import io.zaltevia.lib.basic.detail.base.video.SlectListenerImpl;
import io.zaltevia.lib.basic.lebo.LelinkHelper;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.VideoPlaySpeedManager;
import io.zaltevia.lib.basic.media.VideoPlayer;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/**
 * Video detail view with windowed and fullscreen controls, screen lock, casting to a TV through
 * LelinkHelper, speed and download buttons. It receives download events through DownloadListener.
 */
public class ProgramVideoContentDetailView extends RelativeLayout implements DownloadReceiverManager.DownloadListener {
    private VideoPlayer mPlayer;
    private VideoViewModel mModel;
    private BaseVideoProgramLayoutBinding mBinding;
    private Fragment mFragment;
    private int CLICK_TIME;
    private OnIVideoViewListener mVideoViewListener;
    private Context mContext;
    private boolean mLocked;
    private boolean clickPlay;
    private VideoPlaySpeedManager.PlaySpeedChangeCallback mPlaySpeedChangeCallback;
    private final AtomicInteger mediaControlsState;
    private boolean isMediaControlVisible;
    private boolean isFullScreen;

    private SlectListenerImpl mSlectListener;
    public BroadcastReceiver mHomeWatcherReceiver;

    /**
     * Fades the overlay out and the thin progress bar in over 300 ms. In full screen it also hides
     * the status bar.
     */
    private void hideMediaControls() {
        // The status bar is hidden only in full screen. In window mode the window flags are left
        // alone.
        if (isFullScreen) {
            if (null != mFragment.getActivity()) {
                Window window = mFragment.getActivity().getWindow();
                if (null != window) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        }
        isMediaControlVisible = false;
        // Bumped on every hide call before anything else, including calls that return early below,
        // so the count tracks hide requests rather than animations actually run.
        mediaControlsState.incrementAndGet();
        // One listener is shared by both animators, so onAnimationEnd runs twice per hide. Setting
        // GONE twice has no further effect. The lock icon is also hidden here at the end of the
        // fade.
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                mBinding.layoutVideoOverlay.setVisibility(View.GONE);
                mBinding.imgLockFullscreen.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
        // Skip the fade when the controls are already fully hidden and the thin progress bar is
        // fully shown. Starting new animators here would only restart a finished state. The
        // counter above is still bumped on this early return.
        if (mBinding.layoutVideoOverlay.getVisibility() == View.GONE &&
                mBinding.layoutVideoOverlay.getAlpha() == 0 &&
                mBinding.progressVideoWindowedMinimized.getVisibility() == View.VISIBLE &&
                mBinding.progressVideoWindowedMinimized.getAlpha() == 1) {
            return;
        }
        // The thin progress bar must be VISIBLE before its alpha animates toward 1, or the fade-in
        // would not show.
        mBinding.progressVideoWindowedMinimized.setVisibility(View.VISIBLE);
        List<ObjectAnimator> animatorList = new ArrayList<>();
        // Both fades start from the view's current alpha, not a fixed value. A fade cut short at
        // alpha 0.4 continues 0.4 to 0 over the full 300 ms instead of jumping.
        animatorList.add(ObjectAnimator.ofFloat(mBinding.layoutVideoOverlay, "alpha", mBinding.layoutVideoOverlay.getAlpha(), 0f));
        animatorList.add(ObjectAnimator.ofFloat(mBinding.progressVideoWindowedMinimized, "alpha", mBinding.progressVideoWindowedMinimized.getAlpha(), 1f));
        for (ObjectAnimator animator : animatorList) {
            animator.setDuration(300);
            animator.addListener(animatorListener);
            animator.start();
        }
    }

    /**
     * Both the window and fullscreen speed labels are set, so switching modes shows the same
     * speed.
     */
    private void setPlaySpeed(VideoPlaySpeedManager.PlaySpeedEnum playSpeedEnum, float speed) {
        mPlayer.setSpeed(speed);
        mBinding.funcSpeedWindow.setText(playSpeedEnum.getDisplay());
        mBinding.funcSpeedFullscreen.setText(playSpeedEnum.getDisplay());
    }

    /**
     * Inflates the layout into this view, binds it, then wires the receivers and click handlers.
     * The order matters: bind comes first.
     */
    private void init() {
        View view = inflate(mContext, R.layout.base_video_program_layout, this);
        // Data binding reads the root tag to pick the generated binding class. This tag must be
        // set before DataBindingUtil.bind, or bind cannot match the view to its layout.
        view.setTag("layout/base_video_program_layout_0");
        mBinding = DataBindingUtil.bind(view);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Whatever mHomeWatcherReceiver holds at this moment is what gets registered. Assigning
        // the field after init does not register the new receiver.
        mContext.registerReceiver(mHomeWatcherReceiver, homeFilter);
        // initClick and the steps after it read views through mBinding, so they must run after
        // bind.
        initClick();
        initTvWindow();
        initTVHeader();
        monitorPhoneState();
        initReceiver();
    }

    @SuppressLint("CheckResult")
    private void initClick() {
        // throttleFirst passes the first click in each CLICK_TIME window and drops the rest, so a
        // double tap toggles only once.
        RxView.clicks(mBinding.btnPlay)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onClickPlay(true);
                    }
                });
        RxView.clicks(mBinding.imgLockFullscreen)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Locking hides the play and lock buttons and shows only the unlock
                        // button. The controls are then hidden.
                        mLocked = true;
                        mBinding.btnPlay.setVisibility(View.GONE);
                        mBinding.imgLockFullscreen.setVisibility(View.GONE);
                        mBinding.imgOpenLockFullscreen.setVisibility(View.VISIBLE);
                        android.os.Handler handler = new android.os.Handler();
                        // After 3 s the unlock button hides itself. The visibility check leaves it
                        // alone if it was already hidden by an unlock in the meantime.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mBinding.imgOpenLockFullscreen != null &&
                                        mBinding.imgOpenLockFullscreen.getVisibility() == View.VISIBLE
                                ){
                                    mBinding.imgOpenLockFullscreen.setVisibility(View.GONE);
                                }

                            }
                        }, 3000);
                        hideMediaControls();
                        UBT.lockScreenClick();
                    }
                });
        RxView.clicks(mBinding.ivCancelFullscreen)
            .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    toggleFullScreen(false);
                }
            });
        RxView.clicks(mBinding.imgOpenLockFullscreen)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Unlocking restores the buttons that locking hid and shows the controls
                        // again.
                        mLocked = false;
                        mBinding.btnPlay.setVisibility(View.VISIBLE);
                        mBinding.imgLockFullscreen.setVisibility(View.VISIBLE);
                        mBinding.imgOpenLockFullscreen.setVisibility(View.GONE);
                        showMediaControls(false);
                    }
                });
        RxView.clicks(mBinding.imgShare)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toggleFullScreen(false);
                        if (mVideoViewListener != null) {
                            mVideoViewListener.onSetShare();
                        }
                    }
                });
        RxView.clicks(mBinding.ivTvTop)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // If the first connected device is online and already playing this model's
                        // URL, only the device window opens. With no device selected, the window
                        // opens so one can be picked. Otherwise local playback pauses and the
                        // video is cast.
                        if (LelinkHelper.getInstance().getConnectInfos() != null
                                && LelinkHelper.getInstance().getConnectInfos().size() > 0
                                && LelinkHelper.getInstance().getConnectInfos().get(0) != null
                                && LelinkHelper.getInstance().getConnectInfos().get(0).isOnLine()
                                && mModel.getVideoUrl() != null
                                && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())){
                            showLeboWindow();
                        }else if (LelinkHelper.getInstance().getSelectedInfo() == null){
                            showLeboWindow();
                        }else {
                            clickPlay = true;
                            if (mPlayer != null)
                            mPlayer.pausePlayer();
                            playTVMedia();
                        }
                    }
                });
        // Same branching as the top TV button; both must stay in sync.
        RxView.clicks(mBinding.ivTv)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (LelinkHelper.getInstance().getConnectInfos() != null
                                && LelinkHelper.getInstance().getConnectInfos().size() > 0
                                && LelinkHelper.getInstance().getConnectInfos().get(0) != null
                                && LelinkHelper.getInstance().getConnectInfos().get(0).isOnLine()
                                && mModel.getVideoUrl() != null
                                && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())){
                            showLeboWindow();
                        }else if (LelinkHelper.getInstance().getSelectedInfo() == null){
                            showLeboWindow();
                        }else {
                            clickPlay = true;
                            if (mPlayer != null)
                            mPlayer.pausePlayer();
                            playTVMedia();
                        }
                    }
                });
        RxView.clicks(mBinding.btnFullscreen)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toggleFullScreen(true);
                    }
                });
        RxView.clicks(mBinding.ivBack)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toggleFullScreen(false);
                    }
                });
        RxView.clicks(mBinding.btnPlayerRew15Fullscreen)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The listener is told of the rewind before the seek, and only when a
                        // model is set.
                        if (mModel != null && mVideoViewListener != null){
                            mVideoViewListener.onSetRew15sPoint();
                        }
                        // While the cast window is visible, seeking goes to the TV instead of the
                        // local player. The progress bar counts milliseconds and the TV seeks in
                        // seconds: 95,000 ms gives 95 − 15 = 80 s. Results below zero clamp to 0,
                        // so 10,000 ms gives −5, then 0.
                        if (mBinding.clLetvWindow.getVisibility() == View.VISIBLE){
                            int progress = mBinding.progressVideoWindowed.getProgress()/1000 -15;
                            LelinkHelper.getInstance().seekTo(progress<0?0:progress);
                        }else {
                            // The local player seeks relative to its position in milliseconds, so
                            // 15 s is passed as 15,000.
                            seekRelatively(-15 * 1000);
                        }
                    }
                });
        RxView.clicks(mBinding.btnPlayerFf15Fullscreen)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mModel != null && mVideoViewListener != null){
                            mVideoViewListener.onSetFf15sPoint();
                        }
                        if (mBinding.clLetvWindow.getVisibility() == View.VISIBLE) {
                            // Same unit change as rewind: 95,000 ms gives 95 + 15 = 110 s on the
                            // TV.
                            int progress = mBinding.progressVideoWindowed.getProgress() / 1000 + 15;
                            LelinkHelper.getInstance().seekTo(progress);
                        } else {
                            seekRelatively(15 * 1000);
                        }
                    }
                });
        RxView.clicks(mBinding.tvLetvChangeWindow)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showLeboWindow();
                    }
                });
        RxView.clicks(mBinding.tvLetvChangeFullscreen)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showLeboWindow();
                    }
                });
        RxView.clicks(mBinding.tvLetvCancleWindow)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        LelinkHelper.getInstance().stop();
                        if (mSlectListener != null){
                            mSlectListener.onStateStop();
                        }

                    }
                });
        RxView.clicks(mBinding.tvLetvCancleFullscreen)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        LelinkHelper.getInstance().stop();
                        if (mSlectListener != null){
                            mSlectListener.onStateStop();
                        }
                    }
                });
        RxView.clicks(mBinding.ivLetvVoiceUpWindow)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        LelinkHelper.getInstance().voulumeUp();
                    }
                });
        RxView.clicks(mBinding.ivLetvVoiceUpFullscreen)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        LelinkHelper.getInstance().voulumeUp();
                    }
                });
        RxView.clicks(mBinding.ivLetvVoiceDownWindow)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        LelinkHelper.getInstance().voulumeDown();
                    }
                });
        RxView.clicks(mBinding.ivLetvVoiceDownFullscreen)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        LelinkHelper.getInstance().voulumeDown();
                    }
                });
        RxView.clicks(mBinding.ivLetvPlayiconWindow)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The fullscreen icon's tag holds the cast play state for both icons. Null
                        // means paused; "PLAYING" means playing. Both tags and both images change
                        // together so either button reads the same state. Keep this handler
                        // identical to the one on the fullscreen icon.
                        if (mBinding.ivLetvPlayiconFullscreen.getTag() == null) {
                            mBinding.ivLetvPlayiconWindow.setTag("PLAYING");
                            mBinding.ivLetvPlayiconFullscreen.setTag("PLAYING");
                            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_pause);
                            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_pause);
                            LelinkHelper.getInstance().resume();
                        }else {
                            mBinding.ivLetvPlayiconWindow.setTag(null);
                            mBinding.ivLetvPlayiconFullscreen.setTag(null);
                            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
                            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
                            LelinkHelper.getInstance().pause();
                        }
                    }
                });
        RxView.clicks(mBinding.ivLetvPlayiconFullscreen)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mBinding.ivLetvPlayiconFullscreen.getTag() == null) {
                            mBinding.ivLetvPlayiconWindow.setTag("PLAYING");
                            mBinding.ivLetvPlayiconFullscreen.setTag("PLAYING");
                            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_pause);
                            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_pause);
                            LelinkHelper.getInstance().resume();
                        }else {
                            mBinding.ivLetvPlayiconWindow.setTag(null);
                            mBinding.ivLetvPlayiconFullscreen.setTag(null);
                            mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
                            mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
                            LelinkHelper.getInstance().pause();
                        }
                    }
                });
        // The error consumer prints the stack trace so an exception in the handler goes to the
        // log.
        RxView.clicks(mBinding.funcWindowedDownload)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe((Unit unit) -> {
                    notifyCreateDownloadDisabled(unit);
                }, (Throwable throwable) -> {
                    throwable.printStackTrace();
                });
        RxView.clicks(mBinding.funcFullscreenDownload)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe((Unit unit) -> {
                    notifyCreateDownloadStopped(unit);
                }, (Throwable throwable) -> {
                    throwable.printStackTrace();
                });
        RxView.clicks(mBinding.funcSpeedWindow)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe((Unit unit) -> {
                    notifyPlaySpeedClickedOff(unit);
                });
        RxView.clicks(mBinding.funcSpeedFullscreen)
                .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                .subscribe((Unit unit) -> {
                    notifyPlaySpeedClickedOn(unit);
                });
    }

    /**
     * Both download buttons get progress 100 only when a user is logged in, checkIsDownload is
     * true, and the user is VIP or the model is not a free trial. Every other case gets −1. For
     * example, a non-VIP user on a free trial gets −1.
     */
    private void initDownloadState() {
        if (UserService.getInstance().isLoggedIn()
            && checkIsDownload()){
            // getIs_vip returns a Boolean that may be null; null counts as not VIP.
            Boolean isVip = UserService.getInstance().getUserBean().getIs_vip();
            boolean isPlayable = ((isVip != null) && isVip) || !mModel.isFreeTrail();
            if (isPlayable){
                mBinding.funcWindowedDownload.setProgress(100);
                mBinding.funcFullscreenDownload.setProgress(100);
            }else {
                mBinding.funcWindowedDownload.setProgress(-1);
                mBinding.funcFullscreenDownload.setProgress(-1);
            }
        }else {
            mBinding.funcWindowedDownload.setProgress(-1);
            mBinding.funcFullscreenDownload.setProgress(-1);
        }
    }

    private void initPlaySpeedCallback() {
        // The callback is held in a field, so the same instance handed to the manager stays
        // reachable from this view.
        mPlaySpeedChangeCallback = (playSpeedEnum, speed) -> setPlaySpeed(playSpeedEnum, speed);
        VideoPlaySpeedManager.getInstance().addPlaySpeedChangeCallback(mPlaySpeedChangeCallback, true);
    }

    private void initReceiver() {
        // This view registers as a download listener only when it has a context.
        if (mContext != null) {
            DownloadReceiverManager.registerObserver(this);
        }
    }

}
