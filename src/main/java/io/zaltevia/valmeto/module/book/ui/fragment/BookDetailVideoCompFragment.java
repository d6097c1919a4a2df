/*
 * Hosts a book's video player inside a parent fragment and connects it to the rest of the detail
 * screen. onCreateView inflates the layout, finds the video view and the trial hint view, attaches
 * mVideoViewListener and registers with EventBus. updateFragment, which does nothing until the
 * view exists, stores the book model, builds a VideoViewModel from it and loads the player. Player
 * callbacks then come back through mVideoViewListener, which forwards them to the parent listener,
 * posts VideoPlayingEvent progress and requests play records in handlePoint, and sets or clears
 * the secure window flag in maybeBanScreenShot. Many methods read mBookDetailModel without
 * checking it, so they depend on updateFragment having run first.
 */
package io.zaltevia.valmeto.module.book.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.fragment.VideoPlayerSpeedFragment;
import io.zaltevia.valmeto.fragment.VideoPlayerSpeedFullScreenFragment;
import io.zaltevia.valmeto.module.book.view.BookVideoContentDetailView;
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
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.permission.PermissionsActivity;
import io.zaltevia.lib.basic.presenter.CommonPresenter;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Player fragment for book detail pages; the base class supplies the shared video and download
 * behaviour that is overridden here.
 */
public class BookDetailVideoCompFragment extends BaseVideoFragment<BookDetailModel> {
    public static final String TAG = "BookDetailVideoComp";

    public View rootView;
    public BookVideoContentDetailView mVideoView;
    public OnVideoDetailFragmentListener mFragmentListener;
    public FreeTrialDialogView mTrialDialogView;
    /**
     * Lets the trial hint show only once per view: onStartVideo clears it after showing the hint,
     * and onDestroyView sets it back to true.
     */
    private boolean isShowAudionView = true;
    /**
     * Set only by updateFragment and null until then, which is why several callbacks check it
     * before use.
     */
    private BookDetailModel mBookDetailModel;
    private DetailMultiIntentModel mIntentModel;

    public static BookDetailVideoCompFragment newInstance() {
        return new BookDetailVideoCompFragment();
    }

    /**
     * First passes the raw state to the parent listener, then posts a VideoPlayingEvent with the
     * state normalized (101 becomes 0, 102 becomes 2, 103 becomes 3). For example, state 102 posts
     * 2 and also asks for a play record with 2.
     */
    private void handlePoint(int state, VideoPlayer videoPlayer) {
        if (mFragmentListener != null) {
            mFragmentListener.onVideoStates(state);
        }

        // 按播放状态上报进度
        switch (state) {
            case 0:
            case 101: {
                EventBus.getDefault().post(new VideoPlayingEvent(mBookDetailModel.getPrIdModel().fragmentId, mBookDetailModel.getPrIdModel().resourceId, videoPlayer.getDuration(), 0, mBookDetailModel.getPrIdModel().projectType));
                break;
            }
            case 1: {
                EventBus.getDefault().post(new VideoPlayingEvent(mBookDetailModel.getPrIdModel().fragmentId, mBookDetailModel.getPrIdModel().resourceId, videoPlayer.getDuration(), 1, mBookDetailModel.getPrIdModel().projectType));
                break;
            }
            case 2:
            case 102: {
                EventBus.getDefault().post(new VideoPlayingEvent(mBookDetailModel.getPrIdModel().fragmentId, mBookDetailModel.getPrIdModel().resourceId, videoPlayer.getDuration(), 2, mBookDetailModel.getPrIdModel().projectType));
                CommonPresenter commonPresenter = new CommonPresenter(getActivity());
                // The fourth argument is true only when the book id is positive, so an id of 0
                // sends false.
                commonPresenter.onRequestBatchAddPlayRecord(mBookDetailModel.getBookId(), mBookDetailModel.getPrIdModel().albumId, mBookDetailModel.getPrIdModel().fragmentId,
                        mBookDetailModel.getBookId() > 0, 2, mBookDetailModel.getPrIdModel().projectType);
                break;
            }
            case 3:
            case 103:
                EventBus.getDefault().post(new VideoPlayingEvent(mBookDetailModel.getPrIdModel().fragmentId, mBookDetailModel.getPrIdModel().resourceId, videoPlayer.getDuration(), 3, mBookDetailModel.getPrIdModel().projectType));
                // mAlertDialog comes from the base class; in state 3 or 103 any dialog still
                // showing is dismissed.
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                // Stores the current size in the shared receiver, where getMediaFileSize can read
                // it back later.
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(getMediaFileSize());
                break;
            case 4: {
                EventBus.getDefault().post(new VideoPlayingEvent(mBookDetailModel.getPrIdModel().fragmentId, mBookDetailModel.getPrIdModel().resourceId, videoPlayer.getDuration(), 4, mBookDetailModel.getPrIdModel().projectType));
                CommonPresenter commonPresenter = new CommonPresenter(getActivity());
                commonPresenter.onRequestBatchAddPlayRecord(mBookDetailModel.getBookId(), mBookDetailModel.getPrIdModel().albumId, mBookDetailModel.getPrIdModel().fragmentId,
                        mBookDetailModel.getBookId() > 0, 4, mBookDetailModel.getPrIdModel().projectType);
                // Falls back to an empty token when there is no user bean or it has no token, so
                // the upload call never gets null.
                SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), userBean!=null&&userBean.getToken()!=null? userBean.getToken():"", false, mBookDetailModel.getBookId(), mBookDetailModel.getPrIdModel().fragmentId);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Adds FLAG_SECURE only in state 3 and clears it in states 0, 101, 2 and 4. States 1, 102 and
     * 103 leave the flag as it was. This relies on getActivity() being non-null.
     */
    private void maybeBanScreenShot(int state) {
        Window window = getActivity().getWindow();
        if (window == null) {
            return;
        }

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

    /**
     * Bridge from the video view back to this fragment; it is installed in onCreateView and
     * detached in onDestroyView.
     */
    private VideoViewListenerImpl mVideoViewListener = new VideoViewListenerImpl() {

        @Override
        public void onCreateDownload(boolean isHighQuality) {
            onDownloadFunctionCall();
        }

        @Override
        public boolean checkVideoNetwork(boolean isHighQuality) {
            return checkNetwork(isHighQuality);
        }

        @Override
        public void onNotifyFullScreenStateChanged(boolean isFullScreen) {
            if (mFragmentListener != null) {
                mFragmentListener.onFullScreenState(isFullScreen);
            }
        }

        @Override
        public void onSetShare() {
            if (mFragmentListener != null) {
                mFragmentListener.onVideoShared();
            }
        }

        @Override
        public void onStartVideo() {
            // Shows the hint only for a trial book whose full duration differs from its trial
            // duration. For example, duration 600 and trial 180 shows it, while 180 and 180 does
            // not because the trial covers the whole video.
            if (mTrialDialogView != null && mBookDetailModel.
                    isTrial() && isShowAudionView && mBookDetailModel.getDuration() != mBookDetailModel.getTrialDuration()) {
                mTrialDialogView.show();
                isShowAudionView = false;
            }
        }

        @Override
        public void onClickPlaySpeed(boolean isFullScreen) {
            // Opens the full-screen or the inline variant of the speed picker, matching the
            // player's current mode.
            if (isFullScreen) {
                VideoPlayerSpeedFullScreenFragment.launch(getChildFragmentManager(), mBookDetailModel.getBookName(), mBookDetailModel.getBookId(), mBookDetailModel.getPrIdModel().projectType);
            } else {
                VideoPlayerSpeedFragment.launch(getChildFragmentManager(), mBookDetailModel.getBookName(), mBookDetailModel.getBookId(), mBookDetailModel.getPrIdModel().projectType);
            }
        }

        @Override
        public void onShowFinishedMask() {
            // The finished mask is shown only to logged-in users; guests get nothing.
            if (mFragmentListener != null && UserService.getInstance().isLoggedIn()) {
                mFragmentListener.onShowMask();
            }
        }

        @Override
        public String getOneClass() {
            if (mBookDetailModel==null){
                return null;
            }
            return mBookDetailModel.getBookCategoryName();
        }

        @Override
        public void onVideoPlayStateChanged(int playState, VideoPlayer videoPlayer) {
            handlePoint(playState, videoPlayer);
            maybeBanScreenShot(playState);
        }

        @Override
        public boolean isVisibleFragment() {
            // Visibility follows the parent fragment, not this child fragment.
            return getParentFragment().isVisible();
        }

        @Override
        public void onSetRew15sPoint() {
            // Rewind and fast-forward send the same event and differ only in the last argument:
            // "1" here and "2" in onSetFf15sPoint.
            CustomEventSender.saveFastFowardOrBackEvent(
                    "1",
                    String.valueOf(mBookDetailModel.getBookId()),
                    String.valueOf(mBookDetailModel.getFragmentId()), "", "", "", "1");
        }

        @Override
        public void onSetFf15sPoint() {
            CustomEventSender.saveFastFowardOrBackEvent(
                    "1",
                    String.valueOf(mBookDetailModel.getBookId()),
                    String.valueOf(mBookDetailModel.getFragmentId()), "", "", "", "2");
        }

        @Override
        public String getPlaySourceByModelData() {
            return "2";
        }

        @Override
        public String getPlayTypeByModelData() {
            return "1";
        }

        @Override
        public String getPlayControlStartType() {
            return "书籍";
        }

        @Override
        public String getPlayControlId() {
            if (mBookDetailModel == null) {
                return null;
            }
            return StringUtil.makeSafe(mBookDetailModel.getBookId());
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent fragment must implement OnVideoDetailFragmentListener, or this cast throws.
        // With no parent the field stays null, which the null checks elsewhere tolerate.
        mFragmentListener = (OnVideoDetailFragmentListener) getParentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the base class receiver registration once per fragment instance, not once per
        // view.
        onRegisterReceiver();
    }

    @Override
    public void onDestroyView() {
        LogUtil.i(TAG, "onDestroyView");
        // Resets so that a recreated view can show the trial hint again.
        isShowAudionView = true;
        if (mTrialDialogView != null) {
            mTrialDialogView.releaseView();
        }
        if (mVideoView != null) {
            mVideoView.releaseView();
        }
        // The listener is detached only after the base teardown, so the player can still call back
        // during super.onDestroyView.
        super.onDestroyView();
        if (mVideoViewListener != null && mVideoView != null) {
            mVideoView.setOnIVideoViewListener(null);
        }
        if (mIntentModel != null) {
            mIntentModel = null;
        }
        // Matches the register call in onCreateView, so registration follows the view's lifetime.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pauses only once a book has been loaded, because before updateFragment there is nothing
        // playing.
        if (hidden && mBookDetailModel != null) {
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2006 is the request code used by downloadGuard. When permission is granted, the download
        // is retried through the listener with isHighQuality true.
        if (requestCode == 2006) {
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                mVideoViewListener.onCreateDownload(true);
            } else {
                onRequestDownloadPermissionDenied();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_video_book_detail, container, false);
        mVideoView = rootView.findViewById(R.id.container_video_view);
        mTrialDialogView = rootView.findViewById(R.id.free_hint_view_book);
        // The player always starts out of full screen when the view is created.
        toggleFullScreen(false);
        mVideoView.setOnIVideoViewListener(mVideoViewListener);
        // Registering here lets onScreenOrientationEvent receive events while the view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void pauseVideo() {
        mVideoView.pausePlayer();
    }

    @Subscribe
    public void onScreenOrientationEvent(ScreenOrientationEvent screenOrientationEvent) {
        // Portrait events only exit full screen when the player is already full screen, and
        // landscape events are ignored.
        if (!mVideoView.getIsFullscreen()) return;
        if (screenOrientationEvent.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            mVideoView.toggleFullScreen(false);
        }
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
    public void updateFragment(BookDetailModel detailModel, DetailMultiIntentModel intentModel, int adapterPosition) {
        // Updates that arrive before onCreateView are dropped entirely, and the model is left
        // unset.
        if (rootView == null) return;
        mBookDetailModel = detailModel;
        mIntentModel = intentModel;
        LogUtil.i(TAG, "updateFragment: " + mBookDetailModel.toString());
        // The arguments are positional. Autoplay comes from the intent model, and the null slots
        // are fields that a book video leaves empty.
        VideoViewModel viewModel = new VideoViewModel(mBookDetailModel.getPlayerMediaName(),
                mBookDetailModel.getTitle(),
                mBookDetailModel.getTitleImageUrl(),
                mBookDetailModel.getFinalMediaUrl(),
                mBookDetailModel.getDuration(),
                mBookDetailModel.getBookCategoryName(),
                mIntentModel.isAutoPlay(),
                mBookDetailModel.getPlayerCover(),
                mBookDetailModel.getBookCoverUrl(),
                null,
                mBookDetailModel.isTrial(),
                mBookDetailModel.getParentClassifyName(),
                null,
                null,
                mBookDetailModel.getBookName(),
                mBookDetailModel.getPrIdModel(),
                mBookDetailModel.getBookId());
        // A trial book gets both the hint text and the player's trial time from the same trial
        // duration.
        if (mBookDetailModel.isTrial()) {
            mTrialDialogView.setText(getFreeHint(mBookDetailModel.getTrialDuration()));
            mVideoView.setTrailTime(mBookDetailModel.getTrialDuration());
        }
        // INVISIBLE keeps the hint in the layout so onStartVideo can show it later; GONE removes
        // it for non-trial books.
        mTrialDialogView.setVisibility(mBookDetailModel.isTrial() ? View.INVISIBLE : View.GONE);
        mVideoView.load(this, viewModel);
    }

    @Override
    public void pauseMediaPlayer(int type) {
        if (mBookDetailModel == null) return;
        // Type 2 pauses through the video view, and every other type pauses audio through the base
        // class.
        if (type == 2) {
            mVideoView.bindPauseMediaPlayer();
        } else {
            pauseAudio();
        }
    }

    @Override
    public void resumeMediaPlayer(int type) {
        // Mirrors pauseMediaPlayer, but without the null model check.
        if (type == 2) {
            mVideoView.bindResumeMediaPlayer();
        } else {
            resumeAudio();
        }
    }

    @Override
    public int getVideoPlayState() {
        return mVideoView.getPlayState();
    }

    @Override
    public boolean getVideoPauseByUser() {
        return mVideoView.getPauseByUser();
    }

    /**
     * The checks run in this order: analytics click, then login, storage, write permission, and
     * finally purchase and role. The method returns true only if every check passes. For example,
     * a logged-in user with storage and permission, an unbought non-trial book and role VIP_EXPIRE
     * gets true.
     */
    @Override
    public boolean downloadGuard() {
        if (mBookDetailModel == null) {
            return false;
        }
        SensorDataWrapper.bookDetailClick(
                "下载", null, mBookDetailModel.getTitle(),
                StringUtil.makeSafe(mBookDetailModel.getBookId()), ABTestManager.getInstance().getPlayButtonType(), ABTestManager.getInstance().getOperateModuleType(), null, null, "视频");
        if (!UserService.getInstance().isLoggedIn()) {//当前是游客模式
            // Guests are sent to login, and no download starts.
            showLogin(2013);
            return false;
        } else {
            //判断sd card是否可用
            if (!StorageUtils.externalMemoryAvailable()) {
                if (mIDetailActivityInteract != null) {
                    mIDetailActivityInteract.onSetTip(getResources().getText(R.string.download_no_sdcard).toString());
                }
                return false;
            }
            if (PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_WRITE)) { //该权限为下载权限，默认该activity含有下载的页面，若未申请，即找用户申请权限
                // The result comes back in onActivityResult with request code 2006.
                PermissionsActivity.startActivityForResult(BookDetailVideoCompFragment.this, 2006, PermissionUtils.PERMISSION_WRITE);
                return false;
            } else {
                // For unbought books, VIP_EXPIRE and TRIAL_EXPIRE users are stopped only on trial
                // books, NO_ADMISSION users are always sent to openVip, and other roles pass.
                if (!mBookDetailModel.isHasBought()) {
                    HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
                    if (userRole.equals(HDUserManager.UserRoleEnum.VIP_EXPIRE) || userRole.equals(HDUserManager.UserRoleEnum.TRIAL_EXPIRE)) {
                        if (mBookDetailModel.isTrial()) {
                            openVip();
                            return false;
                        }
                    } else if (userRole.equals(HDUserManager.UserRoleEnum.NO_ADMISSION)) {
                        openVip();
                        return false;
                    }
                }
            }
            return true;
        }
    }

    @Override
    public boolean isFullScreen() {
        return mVideoView.getIsFullscreen();
    }

    @Override
    public void toggleFullScreen(boolean enterFullScreen) {
        mVideoView.toggleFullScreen(enterFullScreen);
    }

    @Nullable
    @Override
    public DetailBaseModel getDownloadInfo() {
        // Returns null before updateFragment has run.
        return mBookDetailModel;
    }

    @Override
    public long getMediaFileSize() {
        // A model size of 0 returns 0. Otherwise the receiver's stored size is used only while its
        // media type is 1 and its state is 3; in all other cases the model size is returned.
        if (mBookDetailModel.getMediaFilesize() == 0) {
            return 0;
        } else {
            return (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaType() == 1
                    && MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) ?
                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize() : mBookDetailModel.getMediaFilesize();
        }
    }

    @Override
    public int getVideoSessionId() {
        // Delegates to the video view, which owns the player session.
        return mVideoView.getVideoSessionId();
    }
}
