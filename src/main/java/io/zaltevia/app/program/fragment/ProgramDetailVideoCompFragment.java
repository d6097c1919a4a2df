/*
 * Hosts the program video player of a detail page and connects it to the page, the playback
 * backend and analytics. onCreateView inflates the layout, finds the ProgramVideoContentDetailView
 * and hands it mVideoViewListener. updateFragment then turns the ProgramDetailModel into a
 * VideoViewModel and loads it. Player state changes come back through that listener into two
 * methods: handlePoint, which posts playing events and play records, and maybeBanScreenShot, which
 * toggles FLAG_SECURE on the window. Downloads pass through downloadGuard, while the parent
 * fragment, cast in onAttach, receives state, fullscreen, share and mask notifications.
 */
package io.zaltevia.app.program.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.app.program.R;
import io.zaltevia.app.program.activity.ProgramDetailActivity;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.app.program.view.ProgramVideoContentDetailView;
import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.model.VideoViewModel;
import io.zaltevia.lib.basic.detail.base.video.BaseVideoFragment;
import io.zaltevia.lib.basic.detail.base.video.OnVideoDetailFragmentListener;
import io.zaltevia.lib.basic.detail.base.video.VideoViewListenerImpl;
import io.zaltevia.lib.basic.event.ScreenOrientationEvent;
import io.zaltevia.lib.basic.event.VideoPlayingEvent;
import io.zaltevia.lib.basic.manager.SmallTargetRecordManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.VideoPlayer;
import io.zaltevia.lib.basic.permission.PermissionsActivity;
import io.zaltevia.lib.basic.presenter.CommonPresenter;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
* 视频播放组件
*/
public class ProgramDetailVideoCompFragment extends BaseVideoFragment<ProgramDetailModel> {

    public ProgramVideoContentDetailView mVideoView;

    private View rootView;

    private ProgramDetailModel mModel;

    private static final String TAG = "ProgramDetailVideoComp";

    /**
     * Parent fragment, cast in onAttach. Every use of this field checks it for null first.
     */
    public OnVideoDetailFragmentListener mFragmentListener;

    /**
     * Forwards every state to the parent listener first. It then maps the paired codes 0/101,
     * 3/103 and 2/102 to a single VideoPlayingEvent state each, while 1 and 4 post their own
     * value. It reads mModel's ids, so a model must already be loaded.
     */
    private void handlePoint(int state, VideoPlayer videoPlayer) {
        // 视频的一些状态回调
        if (mFragmentListener != null) {
            mFragmentListener.onVideoStates(state);
        }
        switch (state) {
            case 0:
            case 101:
                // 上传service
                EventBus.getDefault().post(new VideoPlayingEvent(mModel.getPrIdModel().fragmentId, mModel.getPrIdModel().resourceId, videoPlayer.getDuration(), 0, mModel.getPrIdModel().projectType));
                break;
            case 1:
                // 上传service
                EventBus.getDefault().post(new VideoPlayingEvent(mModel.getPrIdModel().fragmentId, mModel.getPrIdModel().resourceId, videoPlayer.getDuration(), 1, mModel.getPrIdModel().projectType));
                break;
            case 3:
            case 103:
                // 上传service 播放中
                EventBus.getDefault().post(new VideoPlayingEvent(mModel.getPrIdModel().fragmentId, mModel.getPrIdModel().resourceId, videoPlayer.getDuration(), 3, mModel.getPrIdModel().projectType));
                LogUtil.i("FanDeng_Play", "VideoPlayerStateChangeListener-->PLAYING:" + videoPlayer.getCurrentPosition() + "|id:" + mModel.getPrIdModel().fragmentId);
                // Once playback is running, any open alert dialog is dismissed.
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                // Stores the size returned by getMediaFileSize, which itself reads this receiver
                // when a video is in state 3.
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(getMediaFileSize());
                break;
            // State 4 posts its event and saves a play record, with the album flag true only for
            // an album id above zero. It then uploads a small-target record, using an empty token
            // when there is no user or no token.
            case 4:
                // 上传service
                EventBus.getDefault().post(new VideoPlayingEvent(mModel.getPrIdModel().fragmentId, mModel.getPrIdModel().resourceId, videoPlayer.getDuration(), 4, mModel.getPrIdModel().projectType));
                // 请求接口 上传播放记录
                new CommonPresenter(getActivity()).onRequestBatchAddPlayRecord(mModel.getAlbumId(), mModel.getPrIdModel().albumId, mModel.getPrIdModel().fragmentId,
                    mModel.getAlbumId() > 0, 4, mModel.getPrIdModel().projectType);
                // 上传播放记录
                SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken() : "", false,
                    mModel.getAlbumId(), mModel.getPrIdModel().fragmentId);
                break;
            case 2:
            case 102:
                EventBus.getDefault().post(new VideoPlayingEvent(mModel.getPrIdModel().fragmentId, mModel.getPrIdModel().resourceId, videoPlayer.getDuration(), 2, mModel.getPrIdModel().projectType));
                // Saves a play record like state 4 does, but uploads no small-target record.
                new CommonPresenter(getActivity()).onRequestBatchAddPlayRecord(mModel.getAlbumId(), mModel.getPrIdModel().albumId, mModel.getPrIdModel().fragmentId,
                    mModel.getAlbumId() > 0, 2, mModel.getPrIdModel().projectType);
                break;
            default:
                break;
        }
    }

    /**
     * Runs for the confirm button of purchaseAlbum's dialog. The dialog is closed before the
     * network check, so it does not stay open when the network is down.
     */
    private void launchPurchaseAfterConfirm(DialogInterface dialog, int id) {
        dialog.dismiss();
        if (!NetWorkUtils.isNetConnect(getActivity())) {
            ShowToast.Short(getActivity(), "网络连接失败！");
            return;
        }
        // The tag is the activity class name with 2002 appended, for example
        // io.zaltevia.app.program.activity.ProgramDetailActivity2002.
        PurchaseFragment.launchWithNoRx(getActivity(), mModel.getAlbumId(), ProgramDetailActivity.class.getName() + "2002");
    }

    // 是否禁止截屏
    private void maybeBanScreenShot(int state) {
        // Assumes an attached activity; only the window is null-checked.
        Window window = getActivity().getWindow();
        if (window == null) {
            return;
        }
        // Only state 3 sets FLAG_SECURE. States 0, 101, 2 and 4 clear it, and any other state,
        // such as 1, 102 or 103, leaves the flag as it was.
        switch (state) {
            case 0:
            case 101:
            case 2:
            case 4:
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                break;
            case 3:
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                break;
            default:
                break;
        }
    }

    public static ProgramDetailVideoCompFragment newInstance() {
        return new ProgramDetailVideoCompFragment();
    }

    /**
     * The cancel button only dismisses the dialog; the confirm button goes on to
     * launchPurchaseAfterConfirm.
     */
    private void purchaseAlbum() {
        DialogUtils.showConfirmDialog(getActivity(), "购买之后才能下载哟～", "立即购买",
            (dialog, which) -> launchPurchaseAfterConfirm(dialog, which), "以后再说", (dialog, which) -> dialog.dismiss());
    }

    /**
     * Player callbacks. The getters return null while no model is loaded, but the speed and
     * seek-point callbacks read mModel directly.
     */
    private VideoViewListenerImpl mVideoViewListener = new VideoViewListenerImpl() {
        @Override
        public boolean checkVideoNetwork(boolean isDownload) {
            return checkNetwork(isDownload);
        }

        @Override
        public String getOneClass() {
            return mModel == null ? null : mModel.getCategoryName();
        }

        @Override
        public String getPlayControlId() {
            return mModel == null ? null : StringUtil.makeSafe(mModel.getProgramId());
        }

        @Override
        public String getPlayControlStartType() {
            return "课程节目";
        }

        @Override
        public String getPlaySourceByModelData() {
            return "1";
        }

        @Override
        public String getPlayTypeByModelData() {
            return "2";
        }

        @Override
        public boolean isVisibleFragment() {
            // Visibility follows the parent fragment, not this one.
            return getParentFragment().isVisible();
        }

        @Override
        public void onClickPlaySpeed(boolean shouldFullScreen) {
            // Full-screen and normal mode open different speed pickers, passing the same title,
            // ids and album name to each.
            if (shouldFullScreen) {
                AppProviderManager.getAppJumpProvider().launchVideoPlayerSpeedFullScreenFragment(getChildFragmentManager(), mModel.getTitle(),
                    mModel.getProgramId(), mModel.getAlbumName(), mModel.getAlbumId());
            } else {
                AppProviderManager.getAppJumpProvider().launchVideoPlayerSpeedFragment(getChildFragmentManager(), mModel.getTitle(),
                    mModel.getProgramId(), mModel.getAlbumName(), mModel.getAlbumId());
            }
        }

        @Override
        public void onCreateDownload(boolean isDownload) {
            onDownloadFunctionCall();
        }

        @Override
        public void onNotifyFullScreenStateChanged(boolean isFullscreen) {
            if (mFragmentListener != null) {
                mFragmentListener.onFullScreenState(isFullscreen);
            }
        }

        // Fast forward and rewind send the same event and differ only in the last argument: "2"
        // here and "1" in onSetRew15sPoint.
        @Override
        public void onSetFf15sPoint() {
            // 服务端打点
            CustomEventSender.saveFastFowardOrBackEvent("2", "", String.valueOf(mModel.getFragmentId()),
                String.valueOf(mModel.getProgramId()), String.valueOf(mModel.getAlbumId()), "", "2");
        }

        @Override
        public void onSetRew15sPoint() {
            // 服务端打点
            CustomEventSender.saveFastFowardOrBackEvent("2", "", String.valueOf(mModel.getFragmentId()),
                String.valueOf(mModel.getProgramId()), String.valueOf(mModel.getAlbumId()), "", "1");
        }

        @Override
        public void onSetShare() {
            if (mFragmentListener != null) {
                mFragmentListener.onVideoShared();
            }
        }

        @Override
        public void onShowFinishedMask() {
            // The base behaviour runs before the parent is told to show its mask.
            super.onShowFinishedMask();
            if (mFragmentListener != null) {
                mFragmentListener.onShowMask();
            }
        }

        @Override
        public void onVideoPlayStateChanged(int playState, VideoPlayer videoPlayer) {
            // Analytics run before the screenshot flag is updated for the same state.
            ProgramDetailVideoCompFragment.this.handlePoint(playState, videoPlayer);
            ProgramDetailVideoCompFragment.this.maybeBanScreenShot(playState);
        }
    };

    /**
     * Checks login (request 2005), then write permission (request 2006), then purchase. The first
     * check that fails starts its own flow and returns false. Passing needs album id 0, a bought
     * album or a free one; for example, album 12 that is neither bought nor free opens the
     * purchase dialog.
     */
    @Override
    public boolean downloadGuard() {
        // 基本检测
        if (!UserService.getInstance().isLoggedIn()) {
            // 用户未登录
            showLogin(2005);
            return false;
        }
        if (PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_WRITE)) {
            // 申请文件读写权限
            PermissionsActivity.startActivityForResult(this, 2006, PermissionUtils.PERMISSION_WRITE);
            return false;
        }
        // 是否购买
        if (!(mModel.getAlbumId() == 0 || mModel.isBuyed() || mModel.isFree())) {
            // 课程视频，并且未购买，未免费
            purchaseAlbum();
            return false;
        }
        // 神策数据：
        SensorDataWrapper.programDetailClick("下载", null, mModel.getTitle(), StringUtil.makeSafe(mModel.getProgramId()), mModel.getAlbumName(), StringUtil.makeSafe(mModel.getAlbumId()), "视频");
        // The download click is recorded only after every check has passed.
        return true;
    }

    @Nullable
    @Override
    public DetailBaseModel getDownloadInfo() {
        return mModel;
    }

    @Override
    public long getMediaFileSize() {
        // A zero size in the model returns 0, even if the receiver holds a measured size.
        if (mModel.getMediaFilesize() == 0) {
            return 0;
        }
        // A video (media type 1) in state 3 uses the receiver's measured size, for example 4800000
        // instead of the model's 5000000.
        if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaType() == 1 &&
            MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
            // 视频播放中时，取统计的文件大小
            return MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize();
        }
        // 其他情况取模型中的文件大小
        return mModel.getMediaFilesize();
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
    public int getVideoSessionId() {
        return mVideoView.getVideoSessionId();
    }

    @Override
    public boolean isFullScreen() {
        return mVideoView.getIsFullscreen();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent must implement OnVideoDetailFragmentListener, or the cast throws
        // ClassCastException. A missing parent leaves the field null.
        mFragmentListener = (OnVideoDetailFragmentListener) getParentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRegisterReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_video_program_detail, container, false);
        mVideoView = rootView.findViewById(R.id.container_video_view);
        mVideoView.setOnIVideoViewListener(mVideoViewListener);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {

        // The player is released before the base class tears down the view.
        if (mVideoView != null) {
            mVideoView.releaseView();
        }

        super.onDestroyView();

        if (mVideoViewListener != null && mVideoView != null) {
            mVideoView.setOnIVideoViewListener(null);
        }

        // Dropping the model makes the null-guarded methods skip their work until the next
        // updateFragment.
        if (mModel != null) {
            mModel = null;
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pauses only once a model has been loaded.
        if (hidden && mModel != null) {
            mVideoView.pausePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.bindPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoView.bindResume();
    }

    @Subscribe
    public void onScreenOrientationEvent(ScreenOrientationEvent screenOrientationEvent) {
        // Only a fullscreen player reacts. A portrait orientation then leaves fullscreen, and
        // other orientations do nothing.
        if (!mVideoView.getIsFullscreen()) {
            return;
        }
        if (screenOrientationEvent.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // 监听到竖屏时，退出全屏布局
            mVideoView.toggleFullScreen(false);
        }
    }

    @Override
    public void pauseMediaPlayer(int currentMediaType) {
        if (mModel == null) {
            return;
        }
        // Media type 2 is handled by the video view; any other type pauses audio.
        if (currentMediaType == 2) {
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
    public void playVideo() {
        mVideoView.onClickPlay(true);
    }

    @Override
    public void resumeMediaPlayer(int currentMediaType) {
        // Same split as pauseMediaPlayer, but without the model check.
        if (currentMediaType == 2) {
            mVideoView.bindResumeMediaPlayer();
        } else {
            resumeAudio();
        }
    }

    @Override
    public void resumeVideoPlayer() {
        mVideoView.onResumePlayer();
    }

    @Override
    public void toggleFullScreen(boolean isFullscreen) {
        mVideoView.toggleFullScreen(isFullscreen);
    }

    @Override
    public void updateFragment(ProgramDetailModel data, DetailMultiIntentModel detailMultiIntentModel, int targetRes) {
        // Ignored before onCreateView has run or when data is null, so an early update loads
        // nothing.
        if (rootView == null || data == null) return;

        mModel = data;

        // Autoplay and fullscreen come from the intent model and everything else from the program
        // model. Three arguments are passed as null.
        VideoViewModel videoViewModel = new VideoViewModel(mModel.getPlayerMediaName(),
            mModel.getTitle(),
            mModel.getTitleImageUrl(),
            mModel.getFinalMediaUrl(),
            mModel.getDuration(),
            mModel.getCategoryName(),
            detailMultiIntentModel.isAutoPlay(),
            mModel.getPlayerCover(),
            mModel.getAlbumCoverUrl(),
            null,
            mModel.isTrial(),
            mModel.getParentClassifyName(),
            null,
            null,
            mModel.getPrIdModel(),
            mModel.getAlbumName(),
            mModel.getVideoCoverUrl(),
            detailMultiIntentModel.isFullScreen());

        mVideoView.load(this, videoViewModel);
    }
}
