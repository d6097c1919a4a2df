/*
 * Gives empty and default implementations for every interface a detail-page fragment can take part
 * in. These cover the audio and video listeners, the web and operation component views, and the
 * finish-mask callbacks. Subclasses override only what they need; everything else returns null,
 * false or 0, or does nothing. Because it implements IDetailFinishMask, a subclass can act as the
 * parent fragment that DetailBaseFinishMaskFragment casts in onAttach.
 */
package io.zaltevia.lib.basic.detail.base.detail;

import android.view.View;
import android.view.ViewGroup;

import io.zaltevia.baselibrary.bean.common.ContentShareModel;
import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.detail.base.audio.OnAudioDetailFragmentListener;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.DetailAudioStateDelegate;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.DetailVideoStateDelegate;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailFinishMask;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailOperateCompView;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailUpdate;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailWebCompView;
import io.zaltevia.lib.basic.detail.base.video.OnVideoDetailFragmentListener;

public class DetailImplFragment<DM extends DetailBaseModel> extends SkeletonBaseFragment implements IDetailUpdate<DM>, DetailAudioStateDelegate, DetailVideoStateDelegate, IDetailWebCompView, OnAudioDetailFragmentListener, OnVideoDetailFragmentListener, IDetailOperateCompView, IDetailFinishMask {

    @Override
    public void jumpToRecommend(String from, int remindStatus) {

    }

    @Override
    public void onWebViewScrollChanged(int Top, int ScrollToTo) {

    }

    @Override
    public void hideComponent(int type, boolean animation) {

    }

    @Override
    public void showComponent(int type, boolean animation) {

    }

    @Override
    public void deleteComponent(int type, boolean animation) {

    }

    @Override
    public void updateComponent(int type, boolean animation, DM serverModel) {

    }

    @Override
    public void setComponentVisibleWithFullScreen(boolean fullscreenVisibility) {

    }

    @Override
    public void showLastOneWhenOnForeground(ContentShareModel contentShareModel) {

    }

    @Override
    public void resetLoadFromServer(boolean needLoader) {

    }

    /**
     * Neither overload calls the other, so overriding one leaves the other a no-op.
     */
    @Override
    public void resetLoadFromServer(boolean needLoader, String key) {

    }

    /**
     * Returns null for every type, so callers must check the result before adding views to it.
     */
    @Override
    public ViewGroup getComponentFragmentContainer(int type) {
        return null;
    }

    /**
     * Also returns null for any type until a subclass maps types to views.
     */
    @Override
    public View getComponentView(int type) {
        return null;
    }

    /**
     * Always false here, which matches toggleFullScreen and onFullScreenState doing nothing.
     */
    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void toggleFullScreen(boolean fullScreen) {

    }

    /**
     * The video state is 0 and never marked as paused by the user unless these are overridden.
     */
    @Override
    public int getVideoPlayState() {
        return 0;
    }

    @Override
    public boolean getVideoPauseByUser() {
        return false;
    }

    @Override
    public void playVideo() {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideoPlayer() {

    }

    @Override
    public void onVideoStates(int state) {

    }

    @Override
    public void onVideoShared() {

    }

    /**
     * Next and previous audio requests are ignored, so nothing here changes the playing item.
     */
    @Override
    public void onNextAudio(ProjectResourceIdModel resourceIdModel) {

    }

    @Override
    public void onPreviousAudio(ProjectResourceIdModel resourceIdModel) {

    }

    @Override
    public int getAudioPlayState() {
        return 0;
    }

    @Override
    public boolean getAudioPauseByUser() {
        return false;
    }

    @Override
    public void playAudio() {

    }

    @Override
    public void onAudioState(int state) {

    }

    @Override
    public void onFullScreenState(boolean isFullScreen) {

    }

    /**
     * 0 is the session id returned when no subclass supplies one.
     */
    @Override
    public int getVideoSessionId() {
        return 0;
    }

    @Override
    public void onLayout() {

    }

    /**
     * Finish-mask callbacks end here as no-ops, so a parent that must react to the mask overrides
     * these.
     */
    @Override
    public void onAutoPlayNextVideo(ProjectResourceIdModel projectResourceIdModel, boolean result, boolean isPlayList) {

    }

    @Override
    public void onOpenVip(String vipType) {

    }

    @Override
    public void onMediaReplay() {

    }

    @Override
    public void finishMaskCancel() {

    }

    @Override
    public void onShowMask() {

    }

    /**
     * DetailBaseFinishMaskFragment.hideMask calls this when this fragment is its parent, and it
     * does nothing until overridden.
     */
    @Override
    public void hideMask() {

    }
}
