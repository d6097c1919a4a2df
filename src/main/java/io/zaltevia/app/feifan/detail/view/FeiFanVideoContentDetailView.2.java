package io.zaltevia.app.feifan.detail.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.databinding.BaseVideoFeifanLayoutBinding;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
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
 * Video player view that switches between windowed and fullscreen layouts and mirrors its controls
 * into a Lelink casting panel. Most controls exist twice, as a windowed and a fullscreen copy, and
 * both copies are kept in step. It also listens for download events.
 */
public class FeiFanVideoContentDetailView extends RelativeLayout implements DownloadReceiverManager.DownloadListener {

    private int CLICK_TIME;
    private Context mContext;

    private BaseVideoFeifanLayoutBinding mBinding;

    private VideoViewModel mModel;
    private VideoPlayer mPlayer;
    private boolean isFullScreen;

    private Fragment mFragment;

    private final AtomicInteger mediaControlsState;

    private boolean isMediaControlVisible;

    private OnIVideoViewListener mVideoViewListener;

    private SlectListenerImpl mSlectListener;

    private boolean mLocked;
    private boolean clickPlay;

    public BroadcastReceiver mHomeWatcherReceiver;

    private VideoPlaySpeedManager.PlaySpeedChangeCallback mPlaySpeedChangeCallback;

    /**
     * 获取当前试听状态
     *
     * @return "正式" 或 "试听"，无数据时为空串
     */
    private String getSourceType() {
        if (mModel == null) {
            return "";
        }
        // A trial that has been bought counts as "正式".
        return mModel.isFreeTrail() && !mModel.isHasBought() ? "试听" : "正式";
    }

    /**
     * Always returns null. Reading bookId still requires mModel and its project model to be set.
     */
    private String getTwoClass() {
        long bookId = mModel.getProjectModel().bookId;
        return null;
    }

    private void hideMediaControls() {
        // The fullscreen window flag is set only in fullscreen mode and only while the fragment is
        // attached to an activity.
        if (isFullScreen && mFragment.getActivity() != null) {
            Window systemWindow = mFragment.getActivity().getWindow();
            if (systemWindow != null) {
                systemWindow.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        isMediaControlVisible = false;
        // Incremented before the early return below, so it advances on every call, even when no
        // animation runs.
        mediaControlsState.incrementAndGet();
        // If media controls really are visible, hide them; otherwise, skip the
        // animation
        if (mBinding.layoutVideoOverlay.getVisibility() == GONE &&
                mBinding.layoutVideoOverlay.getAlpha() == 0 &&
                mBinding.progressVideoWindowedMinimized.getVisibility() == VISIBLE &&
                mBinding.progressVideoWindowedMinimized.getAlpha() == 1) {
            return;
        }

        // Both animators share this one listener, so onAnimationEnd runs twice per hide. Setting
        // GONE twice is harmless. The lock icon is hidden only once the fade ends.
        AnimatorListenerAdapter adapter = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mBinding.layoutVideoOverlay.setVisibility(GONE);
                mBinding.imgLockFullscreen.setVisibility(View.GONE);
            }
        };

        // The minimized progress bar must be visible before it fades in. Both fades start from the
        // current alpha, so a hide that interrupts a show continues from where it is instead of
        // jumping.
        mBinding.progressVideoWindowedMinimized.setVisibility(VISIBLE);

        List<Animator> animators = new ArrayList<>();
        animators.add(ObjectAnimator.ofFloat(mBinding.layoutVideoOverlay, View.ALPHA, mBinding.layoutVideoOverlay.getAlpha(), 0));
        animators.add(ObjectAnimator.ofFloat(mBinding.progressVideoWindowedMinimized, View.ALPHA, mBinding.progressVideoWindowedMinimized.getAlpha(), 1));

        for (Animator anim : animators) {
            anim.setDuration(300);
            anim.addListener(adapter);
            anim.start();
        }
    }

    /**
     * 应用速度
     */
    private void applyPlaySpeed(VideoPlaySpeedManager.PlaySpeedEnum speedEnum, float speedNum) {
        // Both speed labels are updated together, so the windowed and fullscreen controls always
        // show the same speed.
        mPlayer.setSpeed(speedNum);
        mBinding.funcSpeedWindow.setText(speedEnum.getDisplay());
        mBinding.funcSpeedFullscreen.setText(speedEnum.getDisplay());
    }

    /**
     * 初始化
     */
    private void init() {
        // Inflating with this view as root attaches the layout to this view. The tag is set before
        // binding because DataBindingUtil.bind identifies the layout from the root view's tag.
        View view = RelativeLayout.inflate(mContext, R.layout.base_video_feifan_layout, this);
        view.setTag("layout/base_video_feifan_layout_0");
        mBinding = DataBindingUtil.bind(view);
        IntentFilter mHomeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the Home or Recents key closes system
        // dialogs.
        mContext.registerReceiver(mHomeWatcherReceiver, mHomeFilter);
        // These calls run after binding because each of them reads mBinding.
        initClick();
        initTvWindow();
        initTVHeader();
        monitorPhoneState();
        initReceiver();
    }

    /**
     * 初始化按钮点击
     */
    @SuppressLint("CheckResult")
    private void initClick() {
        /**
         * 播放暂停
         */
        RxView.clicks(mBinding.btnPlay).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                onClickPlay(true);
            }
        });
        //锁屏
        RxView.clicks(mBinding.imgLockFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Locking hides the play and lock buttons and shows the unlock icon. After 3 s the
                // unlock icon hides itself if it is still visible.
                mLocked = true;
                mBinding.btnPlay.setVisibility(View.GONE);
                mBinding.imgLockFullscreen.setVisibility(View.GONE);
                mBinding.imgOpenLockFullscreen.setVisibility(View.VISIBLE);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mBinding.imgOpenLockFullscreen != null && mBinding.imgOpenLockFullscreen.getVisibility() == View.VISIBLE) {
                            mBinding.imgOpenLockFullscreen.setVisibility(View.GONE);
                        }
                    }
                }, 3000);
                hideMediaControls();
                UBT.lockScreenClick();
            }
        });
        //关闭全屏
        RxView.clicks(mBinding.ivCancelFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                toggleFullScreen(false);
            }
        });
        //打开锁屏
        RxView.clicks(mBinding.imgOpenLockFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Unlocking restores the buttons hidden by the lock and shows the controls again.
                mLocked = false;
                mBinding.btnPlay.setVisibility(View.VISIBLE);
                mBinding.imgLockFullscreen.setVisibility(View.VISIBLE);
                mBinding.imgOpenLockFullscreen.setVisibility(View.GONE);
                showMediaControls(false);
            }
        });
        //分享
        RxView.clicks(mBinding.imgShare).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Leave fullscreen before the share UI is opened.
                toggleFullScreen(false);
                if (mVideoViewListener != null) {
                    mVideoViewListener.onSetShare();
                }
            }
        });

        RxView.clicks(mBinding.ivTvTop).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Send the video again only if the first connected device is offline or is playing
                // a different URL. If it is already playing this video, the casting panel is shown
                // instead. If no device is selected, the panel is shown so the user can pick one.
                if (LelinkHelper.getInstance().getConnectInfos() != null && LelinkHelper.getInstance().getConnectInfos().size() > 0 && LelinkHelper.getInstance().getConnectInfos().get(0) != null && ((LelinkServiceInfo) LelinkHelper.getInstance().getConnectInfos().get(0)).isOnLine() && mModel.getVideoUrl() != null && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
                    showLeboWindow();
                } else {
                    if (LelinkHelper.getInstance().getSelectedInfo() == null) {
                        showLeboWindow();
                    } else {
                        // clickPlay is set and the local player paused before casting starts, so
                        // the two never play at once.
                        clickPlay = true;
                        if (mPlayer != null) {
                            mPlayer.pausePlayer();
                        }
                        playTVMedia();
                    }
                }
            }
        });
        // Same decision as the top casting button, for the windowed button.
        RxView.clicks(mBinding.ivTv).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (LelinkHelper.getInstance().getConnectInfos() != null && LelinkHelper.getInstance().getConnectInfos().size() > 0 && LelinkHelper.getInstance().getConnectInfos().get(0) != null && ((LelinkServiceInfo) LelinkHelper.getInstance().getConnectInfos().get(0)).isOnLine() && mModel.getVideoUrl() != null && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
                    showLeboWindow();
                } else {
                    if (LelinkHelper.getInstance().getSelectedInfo() == null) {
                        showLeboWindow();
                    } else {
                        clickPlay = true;
                        if (mPlayer != null) {
                            mPlayer.pausePlayer();
                        }
                        playTVMedia();
                    }
                }
            }
        });

        //点击全屏
        RxView.clicks(mBinding.btnFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                toggleFullScreen(true);
            }
        });
        //点击返回全屏 窗口
        RxView.clicks(mBinding.ivBack).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                toggleFullScreen(false);
            }
        });
        //快退15秒
        RxView.clicks(mBinding.btnPlayerRew15Fullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // The seek is reported to the listener only when a model is loaded. The seek
                // itself happens either way.
                if (mModel != null && mVideoViewListener != null) {
                    mVideoViewListener.onSetRew15sPoint();
                }
                if (mBinding.clLetvWindow.getVisibility() == View.VISIBLE) {
                    // The progress bar holds milliseconds and Lelink seekTo takes seconds. For
                    // example, 9000 ms gives 9 - 15 = -6, which is clamped to 0.
                    int value = mBinding.progressVideoWindowed.getProgress() / 1000 - 15;
                    LelinkHelper.getInstance().seekTo(value < 0 ? 0 : value);
                } else {
                    // The local player seeks in milliseconds, relative to its current position.
                    seekRelatively(-15 * 1000);
                }

            }
        });
        //快进15秒
        RxView.clicks(mBinding.btnPlayerFf15Fullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (mModel != null && mVideoViewListener != null) {
                    mVideoViewListener.onSetFf15sPoint();
                }
                if (mBinding.clLetvWindow.getVisibility() == View.VISIBLE) {
                    // For example, a progress of 42000 ms seeks the cast device to 57 s.
                    int value = mBinding.progressVideoWindowed.getProgress() / 1000 + 15;
                    LelinkHelper.getInstance().seekTo(value);
                } else {
                    seekRelatively(15 * 1000);
                }

            }
        });
        RxView.clicks(mBinding.tvLetvChangeWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                showLeboWindow();
            }
        });
        RxView.clicks(mBinding.tvLetvChangeFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                showLeboWindow();
            }
        });
        RxView.clicks(mBinding.tvLetvCancleWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                LelinkHelper.getInstance().stop();
                if (mSlectListener != null) {
                    mSlectListener.onStateStop();
                }
            }
        });
        RxView.clicks(mBinding.tvLetvCancleFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                LelinkHelper.getInstance().stop();
                if (mSlectListener != null) {
                    mSlectListener.onStateStop();
                }
            }
        });
        RxView.clicks(mBinding.ivLetvVoiceUpWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                LelinkHelper.getInstance().voulumeUp();
            }
        });
        RxView.clicks(mBinding.ivLetvVoiceUpFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                LelinkHelper.getInstance().voulumeUp();
            }
        });
        RxView.clicks(mBinding.ivLetvVoiceDownWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                LelinkHelper.getInstance().voulumeDown();
            }
        });
        RxView.clicks(mBinding.ivLetvVoiceDownFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                LelinkHelper.getInstance().voulumeDown();
            }
        });
        RxView.clicks(mBinding.ivLetvPlayiconWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // The tag on the fullscreen icon is the single play/pause state for both buttons.
                // Null means paused and "PLAYING" means playing. Both tags and both images are
                // always changed together, so either button reads the same state.
                if (mBinding.ivLetvPlayiconFullscreen.getTag() == null) {
                    mBinding.ivLetvPlayiconWindow.setTag("PLAYING");
                    mBinding.ivLetvPlayiconFullscreen.setTag("PLAYING");
                    mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_pause);
                    mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_pause);
                    LelinkHelper.getInstance().resume();
                } else {
                    mBinding.ivLetvPlayiconWindow.setTag(null);
                    mBinding.ivLetvPlayiconFullscreen.setTag(null);
                    mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
                    mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
                    LelinkHelper.getInstance().pause();
                }
            }
        });
        RxView.clicks(mBinding.ivLetvPlayiconFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (mBinding.ivLetvPlayiconFullscreen.getTag() == null) {
                    mBinding.ivLetvPlayiconWindow.setTag("PLAYING");
                    mBinding.ivLetvPlayiconFullscreen.setTag("PLAYING");
                    mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_pause);
                    mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_pause);
                    LelinkHelper.getInstance().resume();
                } else {
                    mBinding.ivLetvPlayiconWindow.setTag(null);
                    mBinding.ivLetvPlayiconFullscreen.setTag(null);
                    mBinding.ivLetvPlayiconWindow.setImageResource(R.mipmap.icon_letv_playing_start);
                    mBinding.ivLetvPlayiconFullscreen.setImageResource(R.mipmap.icon_letv_playing_start);
                    LelinkHelper.getInstance().pause();
                }
            }
        });
        // With this error consumer, a throwing handler is printed instead of reaching the global
        // RxJava error handler. The click stream still ends after the first error.
        RxView.clicks(mBinding.funcWindowedDownload).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                notifyCreateDownload(unit);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
        RxView.clicks(mBinding.funcFullscreenDownload).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                notifyCreateDownloadAgain(unit);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
        RxView.clicks(mBinding.funcSpeedWindow).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                notifyPlaySpeedDismissed(unit);
            }
        });
        RxView.clicks(mBinding.funcSpeedFullscreen).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                notifyPlaySpeedShown(unit);
            }
        });
    }

    private void initDownloadState() {
        if (UserService.getInstance().isLoggedIn() && checkIsDownload()) {
            // Downloads are allowed when the content is not a trial or has been bought. 100 and -1
            // are the only two progress values set here. A logged-out user always gets -1, and
            // checkIsDownload is only called when logged in.
            boolean downloadState = !mModel.isFreeTrail() || mModel.isHasBought();
            if (downloadState) {
                mBinding.funcWindowedDownload.setProgress(100f);
                mBinding.funcFullscreenDownload.setProgress(100f);
            } else {
                mBinding.funcWindowedDownload.setProgress(-1f);
                mBinding.funcFullscreenDownload.setProgress(-1f);
            }
        } else {
            mBinding.funcWindowedDownload.setProgress(-1f);
            mBinding.funcFullscreenDownload.setProgress(-1f);
        }
    }

    /**
     * 初始化播放速度
     */
    private void initPlaySpeedCallback() {
        // The callback is kept in a field, so the same instance that was registered can be
        // referred to later.
        mPlaySpeedChangeCallback = (playSpeed, speedNum) -> applyPlaySpeed(playSpeed, speedNum);
        VideoPlaySpeedManager.getInstance().addPlaySpeedChangeCallback(mPlaySpeedChangeCallback, true);
    }

    /**
     * 初始化广播
     */
    private void initReceiver() {
        // This view is registered as a download listener only when it has a context.
        if (mContext != null) {
            DownloadReceiverManager.registerObserver(this);
        }
    }

    /**
     * 初始化电视断topView
     */
    private void initTVHeader() {
        // The fullscreen title is moved below the status bar: top margin equals the status-bar
        // height, left is 22 dp and right is 15 dp. When the height is 0 or less, the layout's own
        // margins are kept. The cast requires the parent to supply margin layout params.
        int statusBarHeight = AndroidUtil.getStatusBarHeight(mContext);
        if (statusBarHeight > 0) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) mBinding.rlTitleFullscreen.getLayoutParams();
            margin.setMargins(DensityUtil.dpToPx(mContext, 22), statusBarHeight, DensityUtil.dpToPx(mContext, 15), 0);
            mBinding.rlTitleFullscreen.setLayoutParams(margin);
        }
    }
}
