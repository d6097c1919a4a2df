/*
 * Plays a find-section video inside a parent detail fragment. The fragment inflates a
 * FindVideoContentDetailView, hands it an anonymous VideoViewListenerImpl and forwards the
 * BaseVideoFragment play, pause, resume and fullscreen calls to that view. Content arrives through
 * updateFragment, which fills in missing model parts, picks the cover and media URLs and loads a
 * VideoViewModel into the view. Playback state changes come back through the listener into
 * handlePoint and maybeBanScreenShot, which post VideoPlayingEvent on EventBus, notify the parent
 * and toggle FLAG_SECURE. The parent fragment must implement OnVideoDetailFragmentListener, and
 * updateFragment does nothing until onCreateView has set rootView.
 */
package io.zaltevia.valmeto.module.find.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.module.find.view.FindVideoContentDetailView;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.model.VideoViewModel;
import io.zaltevia.lib.basic.detail.base.video.BaseVideoFragment;
import io.zaltevia.lib.basic.detail.base.video.OnVideoDetailFragmentListener;
import io.zaltevia.lib.basic.detail.base.video.VideoViewListenerImpl;
import io.zaltevia.lib.basic.event.ScreenOrientationEvent;
import io.zaltevia.lib.basic.event.VideoPlayingEvent;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.VideoPlayer;
import io.zaltevia.lib.basic.model.FindClassifyModel;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.model.FindParentModel;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description:
 * 发现  -  视频类型的详情页
 */
public class FindDetailVideoCompFragment extends BaseVideoFragment<FindDetailModel> {

    /**
     * Log tag used by onDestroyView and resumeMediaPlayer.
     */
    private static final String TAG = "FindVideoContent";

    /**
     * The Root view.
     */
    public View rootView;
    /**
     * The video view.
     */
    public FindVideoContentDetailView mVideoView;
    /**
     * The Video fragment listener.
     */
    public OnVideoDetailFragmentListener mFragmentListener;

    /**
     * Set in updateFragment and passed into VideoViewModel both as the cover and as a later image
     * argument.
     */
    private String coverImgUrl = null;
    /**
     * Assigned only by updateFragment and set to null in onDestroyView; several listener callbacks
     * and handlePoint return null or return early when it is null.
     */
    private FindDetailModel mModel;
    /**
     * The video view calls back into this object for network checks, ids and class names for the
     * current model, fullscreen and share forwarding, and play-state handling.
     */
    private VideoViewListenerImpl mVideoViewListener = new VideoViewListenerImpl() {

        @Override
        public boolean checkVideoNetwork(boolean isUserPlay) {
            // The boolean says whether the user started playback; the decision is left to the base
            // fragment's checkNetwork.
            return FindDetailVideoCompFragment.this.checkNetwork(isUserPlay);
        }

        @Nullable
        @Override
        public String getOneClass() {
            // Returns null before any model is loaded or after onDestroyView; once updateFragment
            // has run, parent is never null.
            if (mModel == null || mModel.getParent() == null) {
                return null;
            }
            return mModel.getParent().getClassifyName();
        }

        @Override
        public String getPlayControlId() {
            return mModel == null ? null : mModel.getResourceId();
        }

        @Override
        public boolean isVisibleFragment() {
            // Reports the parent fragment's visibility, not this fragment's.
            return getParentFragment().isVisible();
        }

        @Override
        public void onNotifyFullScreenStateChanged(boolean isFullScreen) {
            if (mFragmentListener != null) {
                mFragmentListener.onFullScreenState(isFullScreen);
            }
        }

        @SuppressLint("CheckResult")
        @Override
        public void onSetCount(String id) {
            // Sends the play count for the id: the request is built on the io scheduler inside
            // flatMap and observed on the main thread. Its response is discarded, and a failure
            // only logs the message.
            Observable.just(id)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<String, ObservableSource<BaseJavaResponseModel>>() {
                        @Override
                        public ObservableSource<BaseJavaResponseModel> apply(String s) throws Exception {
                            return ApiService.setPlayCount(getActivity(), s);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseJavaResponseModel>() {
                        @Override
                        public void accept(BaseJavaResponseModel baseJavaResponseModel) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtil.e("AudioServicePresenter:", throwable.getMessage());
                        }
                    });
        }

        @Override
        public void onSetFf15sPoint() {
            // Fast-forward and rewind events differ only in the last argument ("2" here, "1" for
            // rewind); both carry the model's resource id.
            CustomEventSender.saveFastFowardOrBackEvent("3",
                    "", "", "", "", mModel.getResourceId(), "2");
        }

        @Override
        public void onSetRew15sPoint() {
            CustomEventSender.saveFastFowardOrBackEvent("3",
                    "", "", "","", mModel.getResourceId(), "1");
        }

        @Override
        public void onSetShare() {
            if (mFragmentListener != null) {
                mFragmentListener.onVideoShared();
            }
        }

        @Override
        public void onVideoPlayStateChanged(int playState, VideoPlayer player) {
            // Events and parent notification happen first, then the screenshot flag is updated for
            // the same state.
            handlePoint(playState, player);
            maybeBanScreenShot(playState);
        }

        @Override
        public String getPlayControlStartType() {
            return "发现";
        }

        @Override
        public String getPlaySourceByModelData() {
            return "3";
        }

        @Override
        public String getPlayTypeByModelData() {
            return "4";
        }
    };

    /**
     * Does nothing without a model, so the parent is not notified either. It maps player states to
     * an event code: 0 and 101 give 0, 1 gives 1, 2 and 102 give 2, 3 and 103 give 3, and 4 gives
     * 4. Any other state posts nothing. For example, state 102 posts a VideoPlayingEvent with code
     * 2 together with the fragment id, resource id, player duration and project type.
     */
    private void handlePoint(int playState, VideoPlayer player) {
        if (mModel == null) {
            return;
        }
        if (mFragmentListener != null) {
            mFragmentListener.onVideoStates(playState);
        }
        switch (playState) {
            case 0:
            case 101:
                EventBus.getDefault().post(new VideoPlayingEvent(
                        mModel.getPrIdModel().fragmentId,
                        mModel.getResourceId(), player.getDuration(), 0,mModel.getPrIdModel().projectType));
                break;
            case 1:
                EventBus.getDefault().post(new VideoPlayingEvent(
                        mModel.getPrIdModel().fragmentId,
                        mModel.getResourceId(),player.getDuration(), 1,mModel.getPrIdModel().projectType));
                break;
            case 2:
            case 102:
                EventBus.getDefault().post(new VideoPlayingEvent(
                        mModel.getPrIdModel().fragmentId,
                        mModel.getResourceId(), player.getDuration(), 2,mModel.getPrIdModel().projectType));
                break;
            case 3:
            case 103:
                EventBus.getDefault().post(new VideoPlayingEvent(
                        mModel.getPrIdModel().fragmentId,
                        mModel.getResourceId(), player.getDuration(), 3,mModel.getPrIdModel().projectType));
                // State 3 or 103 also closes the base class's alert dialog if it is showing, and
                // stores getMediaFileSize() in the receiver's static file size.
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(getMediaFileSize());
                break;
            case 4:
                EventBus.getDefault().post(new VideoPlayingEvent(
                        mModel.getPrIdModel().fragmentId,
                        mModel.getResourceId(), player.getDuration(), 4,mModel.getPrIdModel().projectType));
                break;
            default:
                break;
        }
    }

    /**
     * video 在状态改变时，是否禁止截屏
     */
    private void maybeBanScreenShot(int playState) {
        // Returns without change if the activity has no window.
        Window window = getActivity().getWindow();
        if (window == null) {
            return;
        }
        // FLAG_SECURE is added only for state 3 and cleared for 0, 101, 2 and 4. States 1, 102,
        // 103 and all others leave the flag as it was, so 103 keeps whatever an earlier state set.
        switch (playState) {
            case 0:
            case 101:
            case 2:
            case 4:
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                break;
            case 3:
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                break;
        }
    }

    @Override
    public long getMediaFileSize() {
        // A model file size of 0 always yields 0. Otherwise, when the receiver reports media type
        // 1 and state 3, its stored size wins over the model's. Example: model size 5000 and
        // stored size 4200 with type 1 and state 3 returns 4200; with any other type or state it
        // returns 5000.
        if (mModel.getFileSize() == 0) {
            return 0l;
        }
        if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaType() == 1
                && MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
            return MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize();
        }
        return mModel.getFileSize();
    }

    /**
     * Fragment {@link #newInstance()} 静态方法.
     * 无参数
     *
     * @return 详情页面
     */
    public static FindDetailVideoCompFragment newInstance() {
        FindDetailVideoCompFragment fragment = new FindDetailVideoCompFragment();
        return fragment;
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
        // The cast throws ClassCastException if the parent does not implement the listener; a null
        // parent leaves the listener null, which the callbacks check before use.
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
        rootView = inflater.inflate(R.layout.layout_video_find_detail, container, false);
        mVideoView = rootView.findViewById(R.id.container_video_view);
        mVideoView.setOnIVideoViewListener(mVideoViewListener);
        // The view always starts out of fullscreen. Registering with EventBus here, with the
        // unregister in onDestroyView, limits orientation events to the time the view exists.
        toggleFullScreen(false);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The view is released before super, then the listener is detached and the model cleared,
        // so any late state callback finds a null model and handlePoint returns early.
        mVideoView.releaseView();
        super.onDestroyView();
        LogUtil.i(TAG, "onDestroyView");
        if (mVideoViewListener != null) {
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
        if (hidden) {
            // Hiding pauses playback, but showing the fragment again does not resume it.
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
    public void onScreenOrientationEvent(ScreenOrientationEvent event) {
        // The event is ignored outside fullscreen, and only portrait leaves fullscreen; landscape
        // never enters it here.
        if (!mVideoView.getIsFullscreen()) {
            return;
        }
        //竖屏
        if (event.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            mVideoView.toggleFullScreen(false);
        }
    }

    @Override
    public void pauseMediaPlayer(int action) {
        // Action 2 pauses through the video view, and any other value goes to the base class's
        // pauseAudio; resumeMediaPlayer uses the same split.
        if (action == 2) {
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
        //开始播放
        mVideoView.onClickPlay(true);
    }

    @Override
    public void resumeMediaPlayer(int action) {
        LogUtil.i(TAG, "resumeMediaPlayer 1 ->>>>>>");
        if (action == 2) {
            LogUtil.i(TAG, "resumeMediaPlayer 4 ->>>>>>");
            mVideoView.bindResumeMediaPlayer();
        } else {
            LogUtil.i(TAG, "resumeMediaPlayer 3 ->>>>>>");
            resumeAudio();
        }
    }

    @Override
    public void resumeVideoPlayer() {
        mVideoView.onResumePlayer();
    }

    @Override
    public void toggleFullScreen(boolean isFullScreen) {
        mVideoView.toggleFullScreen(isFullScreen);
    }

    @Override
    public void updateFragment(FindDetailModel model, DetailMultiIntentModel intentModel, int courseType) {
        // The call is ignored before onCreateView or with a null model; intentModel is
        // dereferenced below, so it must be non-null.
        if (rootView == null || model == null) {
            return;
        }
        mModel = model;
        // Empty classify and parent objects replace nulls so the getters below and getOneClass do
        // not hit null; getOneClass then returns the empty parent's class name.
        if (mModel.getClassify() == null) {
            mModel.setClassify(new FindClassifyModel());
        }
        if (mModel.getParent() == null) {
            mModel.setParent(new FindParentModel());
        }
        // The cover is the share image when non-null, else the classify large image. The media URL
        // is the video URL when non-empty, else the info media URL, so an empty infoVideoMediaUrl
        // falls back to infoMediaUrl.
        coverImgUrl = mModel.getShareImgUrl() != null ? mModel.getShareImgUrl() : mModel.getClassify().getLargeImageUrl();
        VideoViewModel loadModel = new VideoViewModel(mModel.getPlayerMediaName(),
                mModel.getInfoTitle(),
                coverImgUrl,
                StringUtil.isNotEmpty(mModel.getInfoVideoMediaUrl()) ? mModel.getInfoVideoMediaUrl()
                        : mModel.getInfoMediaUrl(),
                mModel.getInfoMediaLength(),
                null, intentModel.isAutoPlay(), mModel.getPlayerCover(), coverImgUrl,
                mModel.getPrIdModel().classifyId, false,mModel.getParentClassifyName(),mModel.getParent()!=null?mModel.getParent().getClassifyName():null,mModel.getClassify()!=null?mModel.getClassify().getClassifyName():null,mModel.getPrIdModel());
        mVideoView.load(this, loadModel);
    }


}
