/*
 * Serves as the base fragment for detail content loaded from the server. It takes on the update,
 * audio and video state delegate, web view, audio and video fragment listener and operation view
 * contracts. Every body is empty or returns 0, false or null, so the fragment acts on no callback
 * itself. Method names shared with the detail activity, such as playAudio or isFullScreen, are
 * answered here in the same fixed way.
 */
package io.zaltevia.valmeto.module.base.detail;

import android.view.View;
import android.view.ViewGroup;

import io.zaltevia.valmeto.api.ContentShareModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.base.SkeletonBaseFragment;
import io.zaltevia.valmeto.module.base.audio.OnAudioDetailFragmentListener;
import io.zaltevia.valmeto.module.base.detail.impl.DetailAudioStateDelegate;
import io.zaltevia.valmeto.module.base.detail.impl.DetailVideoStateDelegate;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailOperateCompView;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailUpdate;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailWebCompView;
import io.zaltevia.valmeto.module.base.video.OnVideoDetailFragmentListener;

/**
 * 所有实现从服务器加载详情的 Fragment
 */
public class DetailImplFragment extends SkeletonBaseFragment implements IDetailUpdate, DetailAudioStateDelegate, DetailVideoStateDelegate, IDetailWebCompView, OnAudioDetailFragmentListener, OnVideoDetailFragmentListener, IDetailOperateCompView {


    @Override
    public void hideComponent(int componentType, boolean loadingAnimated) {

    }

    @Override
    public void setComponentVisibleWithFullScreen(boolean fullScreen) {

    }

    @Override
    public void toggleFullScreen(boolean isFullScreen) {

    }

    /**
     * Returns false even after toggleFullScreen(true), because no flag is kept.
     */
    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Unlike the activity's version, this scroll callback receives no web view, only the new and
     * old vertical offsets.
     */
    @Override
    public void onWebViewScrollChanged(int vScroll, int oldVScroll) {

    }

    @Override
    public void updateComponent(int componentType, boolean loadingAnimated, Object detailModel) {

    }

    @Override
    public void deleteComponent(int componentType, boolean loadingAnimated) {

    }

    /**
     * Both resetLoadFromServer overloads ignore hasData and the tip alike.
     */
    @Override
    public void resetLoadFromServer(boolean hasData) {

    }

    @Override
    public void resetLoadFromServer(boolean hasData, String tip) {

    }

    @Override
    public void showLastOneWhenOnForeground(ContentShareModel contentShareModel) {

    }

    @Override
    public void showComponent(int componentType, boolean loadingAnimated) {

    }

    /**
     * Both component lookups return null for any componentType, ILLEGAL included, so a caller must
     * null-check before adding views.
     */
    @Override
    public ViewGroup getComponentFragmentContainer(int componentType) {
        return null;
    }

    @Override
    public View getComponentView(int componentType) {
        return null;
    }

    @Override
    public void jumpToRecommend(String tagCode, int recommendTitle) {

    }

    /**
     * The audio and video state callbacks below, including next and previous audio, discard their
     * arguments.
     */
    @Override
    public void onAudioState(int audioState) {

    }

    @Override
    public void onVideoStates(int videoState) {

    }

    @Override
    public void onNextAudio(ProjectResourceIdModel projectResourceIdModel) {

    }

    /**
     * Page start and finish events from the web view are ignored.
     */
    @Override
    public void onPageStarted() {

    }

    @Override
    public void onPageFinished() {

    }

    @Override
    public void playVideo() {

    }

    @Override
    public void playAudio() {

    }

    @Override
    public void onPreviousAudio(ProjectResourceIdModel projectResourceIdModel) {

    }

    @Override
    public void resumeVideoPlayer() {

    }

    @Override
    public void onShowMask() {

    }

    @Override
    public void onLayout() {

    }

    /**
     * The video getters return session id 0 and state 0, and never report a pause by the user.
     */
    @Override
    public int getVideoSessionId() {
        return 0;
    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public int getVideoPlayState() {
        return 0;
    }

    @Override
    public boolean getVideoPauseByUser() {
        return false;
    }

    @Override
    public void onFullScreenState(boolean fullScreen) {

    }

    @Override
    public void onVideoShared() {

    }

    /**
     * The audio getters mirror the video ones: state 0, never paused by the user.
     */
    @Override
    public int getAudioPlayState() {
        return 0;
    }

    @Override
    public boolean getAudioPauseByUser() {
        return false;
    }

    @Override
    public void setSwitchButton() {

    }
}
