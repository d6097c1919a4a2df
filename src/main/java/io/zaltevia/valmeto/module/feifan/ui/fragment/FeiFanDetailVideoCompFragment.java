/*
 * Hosts the video player of a detail page and connects it to the page around it. onAttach takes
 * the parent fragment as its listener, and onCreateView inflates the video view and trial hint and
 * registers for EventBus. updateFragment then turns the passed FeifanDetailModel into a
 * VideoViewModel and loads it, so it does nothing before the view exists. Playback then drives the
 * anonymous listener, which forwards each state to the parent, posts a VideoPlayingEvent and sends
 * play records at some states. The delegate methods pass pause, resume, fullscreen and state
 * queries straight to mVideoView, which is set in onCreateView.
 */
package io.zaltevia.valmeto.module.feifan.ui.fragment;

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
import io.zaltevia.valmeto.module.base.view.FreeTrialDialogViews;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;
import io.zaltevia.valmeto.module.feifan.view.FeiFanVideoContentDetailView;
import io.zaltevia.valmeto.mvp.presenter.CommonPresenter;
import io.zaltevia.valmeto.service.SmallTargetRecordManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FeiFanDetailVideoCompFragment extends BaseVideoFragment implements IUpdateComponentFragment, DetailVideoStateDelegate {

    private static final String TAG = "FeiFanDetailVideo";
    /**
     * Hint shown to users of paid content; it is hidden for free content and revealed once when
     * playback first starts.
     */
    protected FreeTrialDialogViews mTrialDialogView;
    /**
     * The parent fragment, cast in onAttach; it receives share requests and every play state.
     */
    protected OnVideoDetailFragmentListener mFragmentListener;
    protected View rootView;

    public FeiFanVideoContentDetailView mVideoView;

    /**
     * Set by updateFragment and cleared in onDestroyView; most listener callbacks dereference it
     * without a null check.
     */
    private FeifanDetailModel mModel;

    /**
     * Lets the trial hint appear at most once per view lifetime; onStartVideo clears it and
     * onDestroyView resets it.
     */
    private boolean isShowAudionView = true;


    public static FeiFanDetailVideoCompFragment newInstance() {
        return new FeiFanDetailVideoCompFragment();
    }

    /**
     * Type 2 pauses the video view and any other type pauses audio; before a model is loaded the
     * call does nothing.
     */
    @Override
    public void pauseMediaPlayer(int type) {
        if (mModel == null) {
            return;
        }
        if(type == 2){
            mVideoView.bindPauseMediaPlayer();
        }else {
            pauseAudio();
        }

    }

    /**
     * Type 2 resumes the video view and any other type resumes audio; this method has no model
     * check.
     */
    @Override
    public void resumeMediaPlayer(int type) {
        if(type == 2){
            mVideoView.bindResumeMediaPlayer();
        }else {
            resumeAudio();
        }
    }


    /**
     * 获取视频文件大小
     */
    @Override
    public long getMediaFileSize(){
        // Reads mModel directly, so it must follow updateFragment; a model size of 0 returns 0
        // whatever the receiver holds.
        if(mModel.getMediaFilesize() == 0){
            return 0L;
        }

        // When the receiver reports media type 1 and state 3, its stored size wins, e.g. model
        // 5000 and receiver 4800 gives 4800; otherwise the model size is returned.
        if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaType() == 1 &&
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
            return MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize();
        } else {
            return mModel.getMediaFilesize();
        }
    }

    /**
     * 获取VideoPlayState*/
    @Override
    public int getVideoPlayState(){
        return mVideoView.getPlayState();
    }

    /**
     * 获取视频播放Session
     */
    @Override
    public int getVideoSessionId(){
        return mVideoView.getVideoSessionId();
    }

    /**
     * 是否全屏
     */
    @Override
    public boolean isFullScreen(){
        return mVideoView.getIsFullscreen();
    }

    /**
     * 切换横竖屏
     */
    @Override
    public void toggleFullScreen(boolean isFullScreen){
        mVideoView.toggleFullScreen(isFullScreen);
    }

    /**
     * 是否是用户手动暂停
     */
    @Override
    public boolean getVideoPauseByUser(){
        return mVideoView.getPauseByUser();
    }

    @Override
    public void resumeVideoPlayer() {
        mVideoView.onResumePlayer();
    }

    @Override
    public void pauseVideo(){
        mVideoView.pausePlayer();
    }

    /**播放视频*/
    @Override
    public void playVideo(){
        mVideoView.onClickPlay(true);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A parent that does not implement OnVideoDetailFragmentListener throws ClassCastException
        // here; a missing parent leaves the listener null, which the callers check.
        mFragmentListener = (OnVideoDetailFragmentListener) getParentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册广播
        onRegisterReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_video_feifan_detail, container, false);
        mVideoView = (FeiFanVideoContentDetailView) rootView.findViewById(R.id.container_video_view);
        mTrialDialogView = (FreeTrialDialogViews) rootView.findViewById(R.id.free_hint_view_feifan);

        // Every new view starts in the non-fullscreen layout.
        toggleFullScreen(false);

        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so the registration must stay tied to the view lifetime.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void updateFragment(final Object data, DetailMultiIntentModel detailIntentModel, int typeAudio) {

        // Calls before onCreateView, or with null data, are ignored; any other data must be a
        // FeifanDetailModel or the cast throws.
        if (rootView == null || data == null) {
            return;
        }
        mModel = (FeifanDetailModel)data;

        // The listener is attached before load so that callbacks raised during loading already
        // reach it.
        mVideoView.setOnIVideoViewListener(mVideoViewListener);
        LogUtil.i(TAG,"数据--->>> "+mModel.toString());
        // Autoplay comes from detailIntentModel, which must be non-null; the paid flag passed in
        // is the inverse of isFree.
        VideoViewModel videoViewModel = new VideoViewModel(mModel.getTitle(), mModel.getTitleImageUrl(), mModel.getFinalMediaUrl(),
                mModel.getDuration(), mModel.getTag(), detailIntentModel.isAutoPlay(), mModel.getBookCoverUrl(), null, !mModel.isFree(), null,
                null, mModel.getBookName(), mModel.getProjectResourceIdModel());
        // Trial limit and hint text are set only for paid content.
        if (!mModel.isFree()) {
            mVideoView.setTrailTime(mModel.getTrialDuration());
            mTrialDialogView.setText(getFreeHint(mModel.getTrialDuration()));
        }
        // Free content removes the hint from layout; paid content keeps its space but hides it
        // until onStartVideo shows it.
        mTrialDialogView.setVisibility(mModel.isFree() ? View.GONE : View.INVISIBLE);
        mVideoView.load(this, videoViewModel);
    }

    @Override
    public void onDestroyView() {
        // Reset so that a recreated view can show the trial hint again.
        isShowAudionView = true;
        if (mTrialDialogView != null){
            mTrialDialogView.releaseView();
        }
        if (mVideoView != null){
            mVideoView.releaseView();
        }
        super.onDestroyView();

        if (mModel != null){
            mModel = null;
        }

        // Unregistered last, after the views are released and the model cleared.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoViewListener != null){
            mVideoViewListener = null;
        }
    }

    /**
     * Supplies the play-control id and category from the current model and turns player callbacks
     * into events, dialogs and play records.
     */
    private VideoViewListenerImpl mVideoViewListener = new VideoViewListenerImpl() {

        @Override
        public String getPlayControlId() {
            if ( mModel == null ) {
                return null;
            }
            // The book id is boxed and passed through StringUtil.makeSafe; null is returned until
            // a model is set.
            return StringUtil.makeSafe(Long.valueOf(mModel.getBookId()));
        }

        @Override
        public String getPlayControlStartType() {
            return "非凡";
        }

        @Override
        public String getOneClass() {
            if ( mModel == null ) {
                return null;
            }
            return mModel.getTag();
        }

        @Override
        public String getPlayTypeByModelData() {
            return null;
        }

        @Override
        public String getPlaySourceByModelData() {
            return null;
        }

        @Override
        public boolean isVisibleFragment() {
            // Assumes the parent fragment still exists; a null parent throws here.
            return getParentFragment().isVisible();
        }

        @Override
        public void onSetFf15sPoint() {
            super.onSetFf15sPoint();
        }

        @Override
        public void onSetRew15sPoint() {
            super.onSetRew15sPoint();
        }

        @Override
        public void onStartVideo() {

            // Shows the hint on the first start of paid content, and only when the trial is
            // shorter than the full item, e.g. duration 600 with trial 600 shows nothing.
            if (!mModel.isFree() && mTrialDialogView != null && isShowAudionView) {
                if(mModel.getDuration() != mModel.getTrialDuration()){
                    mTrialDialogView.show();
                    isShowAudionView = false;
                }
            }


        }

        @Override
        public void onSetShare() {
            if (mFragmentListener != null) {
                mFragmentListener.onVideoShared();
            }
        }


        @Override
        public boolean checkVideoNetwork(boolean isEnd) {
            return checkNetwork(isEnd);
        }

        @Override
        public void onVideoPlayStatePoint(int state, VideoPlayer videoPlayer) {
            // Every state reaches the parent first, including states the switch ignores.
            if ( mFragmentListener != null ) {
                mFragmentListener.onVideoStates(state);
            }
            switch (state) {
                // Paired codes collapse to one reported state: 0 and 101 post 0, 2 and 102 post 2,
                // 3 and 103 post 3, while 1 and 4 post as they are.
                case 0:
                case 101:
                    EventBus.getDefault().post(new VideoPlayingEvent(mModel.getProjectResourceIdModel().fragmentId,
                            mModel.getProjectResourceIdModel().resourceId, videoPlayer.getDuration(), 0,mModel.getProjectResourceIdModel().projectType));
                    break;
                case 1:
                    EventBus.getDefault().post(new VideoPlayingEvent(mModel.getProjectResourceIdModel().fragmentId,
                            mModel.getProjectResourceIdModel().resourceId, videoPlayer.getDuration(), 1,mModel.getProjectResourceIdModel().projectType));
                    break;
                case 2:
                case 102:
                    EventBus.getDefault().post(new VideoPlayingEvent(mModel.getProjectResourceIdModel().fragmentId,
                            mModel.getProjectResourceIdModel().resourceId, videoPlayer.getDuration(), 2,mModel.getProjectResourceIdModel().projectType));
                    // Records a play with action 2; the flag argument is true only when the book
                    // id is positive.
                    new CommonPresenter(getActivity()).onRequestBatchAddPlayRecord(mModel.getBookId(),
                            mModel.getProjectResourceIdModel().albumId, mModel.getProjectResourceIdModel().fragmentId,
                            mModel.getBookId() > 0L, 2, mModel.getProjectResourceIdModel().projectType);
                    break;
                case 3:
                case 103:
                    EventBus.getDefault().post(new VideoPlayingEvent(mModel.getProjectResourceIdModel().fragmentId,
                            mModel.getProjectResourceIdModel().resourceId, videoPlayer.getDuration(), 3,mModel.getProjectResourceIdModel().projectType));
                    LogUtil.i("FanDeng_Play", "VideoPlayerStateChangeListener-->PLAYING:"
                            + videoPlayer.getCurrentPosition() + "|id:"
                            + mModel.getProjectResourceIdModel().fragmentId);
                    // Reaching the playing state closes the base class's alert dialog if it is
                    // open.
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                    // Stores the size computed by getMediaFileSize in the shared receiver, which
                    // getMediaFileSize reads back on later calls.
                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(getMediaFileSize());
                    break;
                case 4:
                    EventBus.getDefault().post(new VideoPlayingEvent(mModel.getProjectResourceIdModel().fragmentId,
                            mModel.getProjectResourceIdModel().resourceId, videoPlayer.getDuration(), 4,mModel.getProjectResourceIdModel().projectType));
                    new CommonPresenter(getActivity()).onRequestBatchAddPlayRecord(mModel.getBookId(),
                            mModel.getProjectResourceIdModel().albumId, mModel.getProjectResourceIdModel().fragmentId,
                            mModel.getBookId() > 0L, 4, mModel.getProjectResourceIdModel().projectType);
                    // Uploads the record with an empty token when there is no user or the user has
                    // no token.
                    SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(),
                            userBean != null && userBean.getToken() != null ? userBean.getToken() : "", false,
                            mModel.getBookId(), mModel.getProjectResourceIdModel().fragmentId);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 横竖屏切换时触发
     */
    @Subscribe
    public void onScreenOrientationEvent(ScreenOrientationEvent event){
        // Acts only while fullscreen: portrait leaves fullscreen and landscape changes nothing.
        if (!mVideoView.getIsFullscreen()) {
            return;
        }
        switch (event.getOrientation()) {
            case Configuration.ORIENTATION_LANDSCAPE: // 横屏
                break;
            case Configuration.ORIENTATION_PORTRAIT: // 竖屏
                mVideoView.toggleFullScreen(false);
                break;
        }
    }
}
