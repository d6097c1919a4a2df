/*
 * Hosts the video player of a program detail page inside a parent fragment and reports its
 * playback to the rest of the app. updateFragment builds a VideoViewModel from the
 * ProgramDetailModel and loads it into mVideoView, whose callbacks come back through
 * mVideoViewListener. That listener forwards full-screen, share and state changes to the parent,
 * which must implement OnVideoDetailFragmentListener. It also turns state changes into
 * VideoPlayingEvent posts, play-record requests and file-size updates. Lifecycle, hide, pause and
 * resume calls are relayed to mVideoView. The fragment stays subscribed to the default EventBus
 * from onCreateView to onDestroyView, leaving full screen when the device turns portrait.
 */
package io.zaltevia.valmeto.module.knowledgemarket.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.event.ScreenOrientationEvent;
import io.zaltevia.valmeto.event.VideoPlayingEvent;
import io.zaltevia.valmeto.media.MediaPlayerNetworkCompat;
import io.zaltevia.valmeto.media.VideoPlayer;
import io.zaltevia.valmeto.module.base.IUpdateComponentFragment;
import io.zaltevia.valmeto.module.base.detail.impl.DetailVideoStateDelegate;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.valmeto.module.base.model.VideoViewModel;
import io.zaltevia.valmeto.module.base.video.BaseVideoFragment;
import io.zaltevia.valmeto.module.base.video.OnVideoDetailFragmentListener;
import io.zaltevia.valmeto.module.base.video.VideoViewListenerImpl;
import io.zaltevia.valmeto.module.knowledgemarket.model.ProgramDetailModel;
import io.zaltevia.valmeto.module.knowledgemarket.view.ProgramVideoContentDetailView;
import io.zaltevia.valmeto.mvp.presenter.CommonPresenter;
import io.zaltevia.valmeto.service.SmallTargetRecordManager;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProgramDetailVideoCompFragment extends BaseVideoFragment implements IUpdateComponentFragment, DetailVideoStateDelegate {
    private static final String TAG = "ProgramDetailVideoComp";

    /**
     * Null until onCreateView runs; updateFragment uses it to ignore data that arrives before the
     * view exists.
     */
    private View                      rootView;
    /**
     * Set in onCreateView; most delegate methods call it without a null check, so they need the
     * view to exist.
     */
    public ProgramVideoContentDetailView mVideoView;
    /**
     * The parent fragment cast in onAttach; null when there is no parent fragment.
     */
    protected OnVideoDetailFragmentListener mFragmentListener;
    /**
     * Last program passed to updateFragment; cleared in onDestroyView.
     */
    private ProgramDetailModel mModel;

    public static ProgramDetailVideoCompFragment newInstance() {
        return new ProgramDetailVideoCompFragment();
    }

    @Override
    public long getMediaFileSize() {
        // A program whose own size is 0 reports 0. Otherwise the receiver's stored size wins when
        // its media type is 1 and its state is 3, else the model's size is used; a model size of
        // 5000 with the receiver at type 2 returns 5000.
        if (mModel.getMediaFilesize() == 0) {
            return 0;
        }
        if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaType() == 1
                && MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
            return MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize();
        }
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
        // Throws ClassCastException if the parent fragment does not implement
        // OnVideoDetailFragmentListener.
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
        mVideoView = (ProgramVideoContentDetailView) rootView.findViewById(R.id.container_video_view);
        // Starts in the non-full-screen layout before the listener is attached.
        toggleFullScreen(false);
        mVideoView.setOnIVideoViewListener(mVideoViewListener);
        // Pairs with the unregister in onDestroyView; EventBus throws when the same subscriber
        // registers twice.
        EventBus.getDefault().register(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The player view is released before super.onDestroyView, and the listener is detached
        // afterwards so the view keeps no callback into this fragment.
        if (mVideoView != null) {
            mVideoView.releaseView();
        }
        super.onDestroyView();
        if (mVideoViewListener != null && mVideoView != null) {
            mVideoView.setOnIVideoViewListener(null);
        }
        if (mModel != null) {
            mModel = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pauses only when a program has been loaded; showing the fragment again does not resume
        // playback here.
        if (hidden) {
            if (mModel != null) {
                mVideoView.pausePlayer();
            }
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
    public void onScreenOrientationEvent(ScreenOrientationEvent event) {
        // 只在全屏时处理，竖屏时退出全屏
        if (!mVideoView.getIsFullscreen()) {
            return;
        }
        if (event.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            mVideoView.toggleFullScreen(false);
        }
    }

    @Override
    public void pauseMediaPlayer(int type) {
        // Type 2 pauses this video view and any other type calls pauseAudio; nothing happens
        // before a program is loaded.
        if (mModel == null) {
            return;
        }
        if (type == 2) {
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
    public void resumeMediaPlayer(int type) {
        // Unlike pauseMediaPlayer, this runs whether or not a program is loaded.
        if (type == 2) {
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
    public void toggleFullScreen(boolean isFull) {
        mVideoView.toggleFullScreen(isFull);
    }

    @Override
    public void updateFragment(Object data, DetailMultiIntentModel intentModel, int targetCode) {
        // Ignores calls before the view is created or with no data.
        if (rootView == null || data == null) {
            return;
        }
        mModel = (ProgramDetailModel) data;
        // Auto play comes from intentModel, which must not be null here; every other value comes
        // from the program.
        VideoViewModel viewModel = new VideoViewModel(mModel.getTitle(), mModel.getTitleImageUrl(), mModel.getFinalMediaUrl(), mModel.getDuration(),
                mModel.getCategoryName(), intentModel.isAutoPlay(), mModel.getAlbumCoverUrl(), null, mModel.isTrial(), null,null,mModel
                .getProjectResourceIdModel(),mModel.getAlbumName());
        mVideoView.load(this, viewModel);
    }


    /**
     * Callbacks from mVideoView; they read mModel at call time, so they always see the program
     * loaded last.
     */
    private VideoViewListenerImpl mVideoViewListener = new VideoViewListenerImpl() {
        @Override
        public boolean checkVideoNetwork(boolean isPlayerInitial) {
            return checkNetwork(isPlayerInitial);
        }

        @Override
        public String getOneClass() {
            // Returns null rather than failing when no program is loaded.
            if (mModel == null) {
                return null;
            }
            return mModel.getCategoryName();
        }

        @Override
        public String getPlayControlId() {
            if (mModel == null) {
                return null;
            }
            return StringUtil.makeSafe(mModel.getProgramId());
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
            // Uses the parent's visibility, so a parent fragment must exist.
            return getParentFragment().isVisible();
        }

        @Override
        public void onNotifyFullScreenStateChanged(boolean isFullScreen) {
            if (mFragmentListener != null) {
                mFragmentListener.onFullScreenState(isFullScreen);
            }
        }

        @Override
        public void onSetFf15sPoint() {
            // Fast-forward and rewind events carry the same fields and differ only in the last
            // argument.
            CustomEventSender.saveFastFowardOrBackEvent("2", "", String.valueOf(mModel.getFragmentId()), String.valueOf(mModel.getProgramId()),
                    String.valueOf(mModel.getAlbumId()), "", "2");
        }

        @Override
        public void onSetRew15sPoint() {
            CustomEventSender.saveFastFowardOrBackEvent("2", "", String.valueOf(mModel.getFragmentId()), String.valueOf(mModel.getProgramId()),
                    String.valueOf(mModel.getAlbumId()), "", "1");
        }

        @Override
        public void onSetShare() {
            if (mFragmentListener != null) {
                mFragmentListener.onVideoShared();
            }
        }

        @Override
        public void onVideoPlayStatePoint(int state, VideoPlayer player) {
            // The parent hears every state. The switch then turns only the listed states into
            // events; any other state posts nothing.
            if (mFragmentListener != null) {
                mFragmentListener.onVideoStates(state);
            }
            switch (state) {
                // States 0 and 101 are both reported as state 0, with the player's duration and
                // the program's fragment, resource and project type.
                case 0:
                case 101:
                    EventBus.getDefault()
                            .post(new VideoPlayingEvent(mModel.getProjectResourceIdModel().fragmentId, mModel.getProjectResourceIdModel().resourceId, player.getDuration(),
                                    0, mModel.getProjectResourceIdModel().projectType));
                    break;
                case 4:
                    // 当视频播放完成时候
                    EventBus.getDefault()
                            .post(new VideoPlayingEvent(mModel.getProjectResourceIdModel().fragmentId, mModel.getProjectResourceIdModel().resourceId,
                                    player.getDuration(), 4, mModel.getProjectResourceIdModel().projectType));
                    // On completion a play record with state 4 is sent. Its boolean argument is
                    // true only when the album id is positive. The small-target record is then
                    // uploaded with the user token, or an empty string when there is no user or
                    // token.
                    CommonPresenter summaryPlayPresenter2 = new CommonPresenter(getActivity());
                    summaryPlayPresenter2.onRequestBatchAddPlayRecord(mModel.getAlbumId(), mModel.getProjectResourceIdModel().albumId, mModel.getProjectResourceIdModel().fragmentId, mModel.getAlbumId() >0,
                        4, mModel.getProjectResourceIdModel().projectType);

                    SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken
                            () : "", false, mModel.getAlbumId(), mModel.getProjectResourceIdModel().fragmentId);

                    break;
                // State 1 is only posted, with no play record.
                case 1:
                    EventBus.getDefault()
                            .post(new VideoPlayingEvent(mModel.getProjectResourceIdModel().fragmentId, mModel.getProjectResourceIdModel().resourceId, player.getDuration(),
                                    1, mModel.getProjectResourceIdModel().projectType));
                    break;
                case 2:
                case 102:
                    // 当暂停状态时
                    EventBus.getDefault()
                            .post(new VideoPlayingEvent(mModel.getProjectResourceIdModel().fragmentId, mModel.getProjectResourceIdModel().resourceId, player.getDuration(),
                                    2, mModel.getProjectResourceIdModel().projectType));
                    // Paused states 2 and 102 send a play record with state 2, but no small-target
                    // upload.
                    CommonPresenter summaryPlayPresenter = new CommonPresenter(getActivity());
                    summaryPlayPresenter.onRequestBatchAddPlayRecord(mModel.getAlbumId(), mModel.getProjectResourceIdModel().albumId, mModel.getProjectResourceIdModel().fragmentId, mModel.getAlbumId() >0,
                        2, mModel.getProjectResourceIdModel().projectType);

                    break;
                case 3:
                case 103:
                    // 在播放状态时
                    EventBus.getDefault()
                            .post(new VideoPlayingEvent(mModel.getProjectResourceIdModel().fragmentId, mModel.getProjectResourceIdModel().resourceId, player.getDuration(),
                                    3, mModel.getProjectResourceIdModel().projectType));
                    // Playing also dismisses any dialog still showing. It stores the current size
                    // in the receiver, which a later getMediaFileSize call returns while the
                    // receiver reports type 1 and state 3.
                    LogUtil.i("FanDeng_Play", "VideoPlayerStateChangeListener-->PLAYING:" + player.getCurrentPosition() +"|id:"+mModel.getProjectResourceIdModel().fragmentId);
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(getMediaFileSize());
                    break;
            }
        }
    };
}
