/*
 * Plays the video section of a detail page and reports what the player does. onCreateView inflates
 * the video view and the free-trial hint, then registers on EventBus. updateFragment builds a
 * VideoViewModel from the detail model and loads it, so it only has an effect after the view
 * exists. Player callbacks reach the anonymous VideoViewListenerImpl. For each state change it
 * calls handlePoint, which posts events and play records, and maybeBanScreenShot, which toggles
 * FLAG_SECURE. The parent fragment is cast to OnVideoDetailFragmentListener in onAttach and
 * receives state, full-screen and share notifications.
 */
package io.zaltevia.app.feifan.detail.ui.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.detail.view.FeiFanVideoContentDetailView;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.feifan.utils.FeifanVipPagerHelper;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.model.VideoViewModel;
import io.zaltevia.lib.basic.detail.base.video.BaseVideoFragment;
import io.zaltevia.lib.basic.detail.base.video.OnVideoDetailFragmentListener;
import io.zaltevia.lib.basic.detail.base.video.VideoViewListenerImpl;
import io.zaltevia.lib.basic.detail.base.view.FreeTrialDialogView;
import io.zaltevia.lib.basic.event.ScreenOrientationEvent;
import io.zaltevia.lib.basic.event.VideoPlayingEvent;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.lib.basic.manager.SmallTargetRecordManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.VideoPlayer;
import io.zaltevia.lib.basic.permission.PermissionsActivity;
import io.zaltevia.lib.basic.presenter.CommonPresenter;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 非凡详情页-视频片段
 */

public class FeiFanDetailVideoCompFragment extends BaseVideoFragment<FeifanDetailModel> {

    private static final String TAG = "FeiFanDetailVideo";
    public View rootView;

    public FeiFanVideoContentDetailView mVideoView;
    public FreeTrialDialogView mTrialDialogView;

    /**
     * Lets the free-trial hint show at most once per view; onStartVideo clears it after showing
     * the hint and onDestroyView sets it back.
     */
    private boolean isShowAudionView = true;

    private DetailMultiIntentModel mIntentModel;
    /**
     * Set by updateFragment and nulled in onDestroyView; most player callbacks read it directly.
     */
    private FeifanDetailModel mModel;
    public OnVideoDetailFragmentListener mFragmentListener;

    /**
     * Maps player state codes to the status carried by VideoPlayingEvent; 101, 102 and 103 post
     * the same status as 0, 2 and 3. For example, state 102 posts status 2 and also sends a play
     * record of type 2.
     */
    private void handlePoint(int status, VideoPlayer mPlayer) {
        // The parent listener is told about every state, including codes that no case below
        // matches.
        if (mFragmentListener != null) {
            mFragmentListener.onVideoStates(status);
        }
        switch (status) {
            case 0:
            case 101:
                EventBus.getDefault().post(new VideoPlayingEvent(mModel.getPrIdModel().fragmentId, mModel.getPrIdModel().resourceId, mPlayer.getDuration(),
                        0, mModel.getPrIdModel().projectType));
                break;
            case 1:
                EventBus.getDefault().post(new VideoPlayingEvent(mModel.getPrIdModel().fragmentId, mModel.getPrIdModel().resourceId, mPlayer.getDuration(),
                        1, mModel.getPrIdModel().projectType));
                break;
            case 2:
            case 102:
                EventBus.getDefault().post(new VideoPlayingEvent(mModel.getPrIdModel().fragmentId, mModel.getPrIdModel().resourceId, mPlayer.getDuration(),
                        2, mModel.getPrIdModel().projectType));

                // The fourth argument is true only when the book id is positive.
                new CommonPresenter(getActivity()).onRequestBatchAddPlayRecord(mModel.getBookId(), mModel.getPrIdModel().albumId,
                        mModel.getPrIdModel().fragmentId, mModel.getBookId() > 0, 2, mModel.getPrIdModel().projectType);
                break;
            case 3:
            case 103: {
                //播放中
                EventBus.getDefault().post(new VideoPlayingEvent(mModel.getPrIdModel().fragmentId, mModel.getPrIdModel().resourceId, mPlayer.getDuration(),
                        3, mModel.getPrIdModel().projectType));
                LogUtil.i("FanDeng_Play", "VideoPlayerStateChangeListener-->PLAYING:" + mPlayer.getCurrentPosition() + "|id:" + mModel.getPrIdModel().fragmentId);
                // Once playback reaches the playing state, any alert dialog still showing is
                // dismissed.
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                //每次正常播放时都更新一下媒体文件大小
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(getMediaFileSize());
                break;
            }
            case 4:
                EventBus.getDefault().post(new VideoPlayingEvent(mModel.getPrIdModel().fragmentId, mModel.getPrIdModel().resourceId, mPlayer.getDuration(),
                        4, mModel.getPrIdModel().projectType));

                new CommonPresenter(getActivity()).onRequestBatchAddPlayRecord(mModel.getBookId(), mModel.getPrIdModel().albumId,
                        mModel.getPrIdModel().fragmentId, mModel.getBookId() > 0, 4, mModel.getPrIdModel().projectType);

                //小目标埋点 -- 播放记录
                SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken() : "",
                        false, mModel.getBookId(), mModel.getPrIdModel().fragmentId);
                break;
        }
    }

    /**
     * 播放中 屏蔽截屏
     * 停止等状态 清除屏蔽
     */
    private void maybeBanScreenShot(int state) {
        // Assumes the fragment is attached; the window check only covers an activity without a
        // window.
        Window window = getActivity().getWindow();
        if (window == null) {
            return;
        }
        // Codes 0, 101, 2 and 4 clear the flag, and 3 sets it. Codes 1, 102 and 103 leave the
        // window as it is, so a 103 keeps whatever an earlier 3 or 0 set.
        switch (state) {
            case 0:
            case 101:
            case 2:
            case 4:
                //清除屏蔽
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                break;
            case 3:
                //播放中 屏蔽截屏
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                break;
        }

    }

    /**
     * Bridges video view callbacks to this fragment. It is attached in updateFragment and nulled
     * in onDestroy.
     */
    private VideoViewListenerImpl mVideoViewListener = new VideoViewListenerImpl() {

        @Override
        public void onNotifyFullScreenStateChanged(boolean isFullScreen) {
            if (mFragmentListener != null) {
                mFragmentListener.onFullScreenState(isFullScreen);
            }
        }

        @Override
        public void onStartVideo() {

            // The hint needs a free-trial model, an inflated hint view and the once-only flag
            // still set.
            if (mModel.isFreeTrail() && null != mTrialDialogView && isShowAudionView) {
                //判断是否播放的是试听音频, 如果是则不显示
                if (mModel.getDuration() != mModel.getTrialDuration()) {
                    mTrialDialogView.show();
                    isShowAudionView = false;
                }
            }

        }

        @Override
        public void onSetRew15sPoint() {
            super.onSetRew15sPoint();
        }

        @Override
        public void onSetFf15sPoint() {
            super.onSetFf15sPoint();
        }

        @Override
        public boolean checkVideoNetwork(boolean check) {
            // Delegates to the base class network check.
            return checkNetwork(check);
        }

        @Override
        public void onCreateDownload(boolean isLocalOffline) {
            //检查下载合法性
            onDownloadFunctionCall();
        }

        @Override
        public void onSetShare() {
            if (mFragmentListener != null) {
                mFragmentListener.onVideoShared();
            }
        }

        @Override
        public void onVideoPlayStateChanged(int state, VideoPlayer player) {
            handlePoint(state, player);
            maybeBanScreenShot(state);
        }

        @Override
        public String getPlayControlStartType() {
            // Fixed start-type label reported for every play on this page.
            return "非凡";
        }

        @Override
        public String getPlaySourceByModelData() {
            return null;
        }

        @Override
        public String getPlayControlId() {
            if (mModel == null) {
                return null;
            }
            // Reports the book id as a string; a null model yields null.
            return StringUtil.makeSafe(Long.valueOf(mModel.getBookId()));
        }

        @Override
        public String getPlayTypeByModelData() {
            return null;
        }

        @Override
        public boolean isVisibleFragment() {
            // Visibility is taken from the parent fragment, which must exist.
            return getParentFragment().isVisible();
        }

        @Override
        public void onClickPlaySpeed(boolean isFullScreen) {
            // Both speed pickers open in the child fragment manager; full screen only selects the
            // variant.
            if (isFullScreen) {
                AppProviderManager.getAppJumpProvider().launchVideoPlayerSpeedFullScreenFragment(getChildFragmentManager(), mModel.getBookName(),
                        mModel.getBookId(), mModel.getPrIdModel().projectType);
            } else {
                AppProviderManager.getAppJumpProvider().launchVideoPlayerSpeedFragment(getChildFragmentManager(), mModel.getBookName(),
                        mModel.getBookId(), mModel.getPrIdModel().projectType);
            }

        }

        @Override
        public String getOneClass() {
            if (mModel == null) {
                return null;
            }
            return mModel.getTag();
        }
    };

    public static FeiFanDetailVideoCompFragment newInstance() {
        return new FeiFanDetailVideoCompFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_video_feifan_detail, container, false);
        mVideoView = rootView.findViewById(R.id.container_video_view);
        mTrialDialogView = (FreeTrialDialogView) rootView.findViewById(R.id.free_hint_view_feifan);

        // The view always starts out of full screen when the fragment creates it.
        toggleFullScreen(false);
        // Registration is paired with the unregister in onDestroyView, so orientation events
        // arrive only while the view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void playVideo() {
        mVideoView.onClickPlay(true);
    }

    @Override
    public void resumeVideoPlayer() {
        mVideoView.onResumePlayer();
    }

    @Override
    public void updateFragment(FeifanDetailModel model, DetailMultiIntentModel multiIntent, int index) {
        // The intent model is kept even when nothing can be loaded yet.
        mIntentModel = multiIntent;
        // Called before onCreateView or with a null model, it returns without loading anything.
        if (rootView == null || model == null) {
            return;
        }
        mModel = model;
        mIntentModel = multiIntent;
        // The listener is attached before load so that callbacks fired during loading reach it.
        mVideoView.setOnIVideoViewListener(mVideoViewListener);
        LogUtil.i(TAG, "数据--->>> " + mModel.toString());
        VideoViewModel videoModel = new VideoViewModel(mModel.getPlayerMediaName(), mModel.getTitle(), mModel.getTitleImageUrl(),
                mModel.getFinalMediaUrl(), mModel.getDuration(), mModel.getTag(), multiIntent.isAutoPlay(), model.getPlayerCover(),
                mModel.getBookCoverUrl(), null, model.isFreeTrail(), mModel.getParentClassifyName(),
                null, null, model.getBookName(), model.getPrIdModel(), model.isHasOwned());

        if (mModel.isFreeTrail()) {
            // The trial length goes to both the player, as its limit, and the hint text.
            mVideoView.setTrailTime(mModel.getTrialDuration());
            mTrialDialogView.setText(getFreeHint(mModel.getTrialDuration()));
        }
        // A free-trial hint is INVISIBLE so it keeps its space until onStartVideo shows it.
        // Without a trial it is GONE.
        mTrialDialogView.setVisibility(mModel.isFreeTrail() ? View.INVISIBLE : View.GONE);
        mVideoView.load(this, videoModel);
    }

    @Override
    public void onDestroyView() {

        // Lets a recreated view show the trial hint again.
        isShowAudionView = true;
        if (null != mTrialDialogView) {
            mTrialDialogView.releaseView();
        }
        if (mVideoView != null) {
            mVideoView.releaseView();
        }
        // Views are released before the superclass tears down; the model is dropped after it.
        super.onDestroyView();

        if (mModel != null) {
            mModel = null;
        }
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the listener once the fragment is destroyed.
        if (mVideoViewListener != null) {
            mVideoViewListener = null;
        }
    }

    @Override
    public void pauseMediaPlayer(int mediaType) {
        if (null == mModel) {
            return;
        }
        // Media type 2 goes to the video view; every other type goes to the base class audio
        // pause.
        if (mediaType == 2) {
            mVideoView.bindPauseMediaPlayer();
        } else {
            pauseAudio();
        }
    }

    @Override
    public void pauseVideo() {
        mVideoView.pausePlayer();
    }

    @Override
    public void resumeMediaPlayer(int mediaType) {
        // Mirrors pauseMediaPlayer but has no null-model guard.
        if (mediaType == 2) {
            mVideoView.bindResumeMediaPlayer();
        } else {
            resumeAudio();
        }
    }

    @Override
    public void toggleFullScreen(boolean isFull) {
        mVideoView.toggleFullScreen(isFull);
    }

    @Override
    public boolean isFullScreen() {
        return mVideoView.getIsFullscreen();
    }

    @Nullable
    @Override
    public DetailBaseModel getDownloadInfo() {
        return mModel;
    }

    @Override
    public long getMediaFileSize() {
        // A model size of 0 always returns 0. Otherwise the receiver's stored size is used only
        // when its media type is 1 and its state is 3. For example, a model size of 500 with
        // receiver type 1 and state 3 returns the receiver's value; any other combination returns
        // 500.
        if (mModel.getMediaFilesize() == 0) {
            return 0;
        } else {
            return MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaType() == 1
                    && MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3 ?
                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize() : mModel.getMediaFilesize();
        }
    }

    @Override
    public int getVideoSessionId() {
        return mVideoView.getVideoSessionId();
    }

    @Override
    public boolean getVideoPauseByUser() {
        return mVideoView.getPauseByUser();
    }

    @Override
    public int getVideoPlayState() {
        return mVideoView.getPlayState();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRegisterReceiver();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent fragment must implement OnVideoDetailFragmentListener, or the cast throws.
        mFragmentListener = (OnVideoDetailFragmentListener) getParentFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoView.bindResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.bindPause();
    }

    @Subscribe
    public void onScreenOrientationEvent(ScreenOrientationEvent event) {

        // Outside full screen the event is ignored; in full screen only a portrait orientation
        // exits it.
        if (!mVideoView.getIsFullscreen()) {
            return;
        }
        //当前为竖屏, 取消全屏状态
        if (event.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mVideoView.toggleFullScreen(false);
        }
    }

    @Override
    public boolean downloadGuard() {
        // Checks run in order: login (request code 2005), write permission (request 2006), then
        // the VIP payment check. A false result at any step stops the download. A null model also
        // returns false.
        if (null != mModel) {
            if (!UserService.getInstance().isLoggedIn()) {
                showLogin(2005);
                return false;
            }

            //判断是否具备写SD卡权限, 不具备权限向系统动态申请权限
            if (PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_WRITE)) {
                PermissionsActivity.startActivityForResult(this,
                        2006, PermissionUtils.PERMISSION_WRITE);
                return false;
            }

            //先判断用户是否订购了非凡
            if (FeifanVipPagerHelper.launchFFVipPaymentWithCheckDialog(mModel, getActivityContext(),
                    "下载弹窗", "书籍详情页下载", 0)) {
                // The analytics click is sent only for a positive book id, after the payment check
                // has passed.
                if (mModel.getBookId() > 0) {
                    SensorDataWrapper.ffBookDetailClick("下载", null, mModel.getTitle(), StringUtil.makeSafe(Long.valueOf(mModel.getBookId())),
                            ABTestManager.getInstance().getPlayButtonType(), ABTestManager.getInstance().getOperateModuleType(), "视频");
                }
                return true;
            }

            return false;
        } else {
            return false;
        }
    }
}
