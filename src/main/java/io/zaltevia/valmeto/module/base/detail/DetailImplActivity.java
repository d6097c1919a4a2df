/*
 * Gives every detail page one activity that satisfies the detail update, data update, activity
 * interaction, audio and video state delegate, title view and interaction view contracts at once.
 * One object can therefore be passed wherever any of them is expected. Every method here is empty
 * or returns a fixed default of 0, false or null, so callbacks take effect only where a subclass
 * overrides them.
 */
package io.zaltevia.valmeto.module.base.detail;

import androidx.viewpager.widget.ViewPager;

import io.zaltevia.valmeto.api.ContentShareModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.valmeto.module.base.detail.impl.DetailAudioStateDelegate;
import io.zaltevia.valmeto.module.base.detail.impl.DetailVideoStateDelegate;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailActivityInteract;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailDataUpdate;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailInteractionCompView;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailTitleCompView;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailUpdate;
import io.zaltevia.valmeto.module.base.detail.view.ExtendedWebView;

/**
 * 所有详情页继承的 Activity
 */
public class DetailImplActivity extends SkeletonUMBaseActivity implements IDetailUpdate, IDetailDataUpdate, IDetailActivityInteract, DetailAudioStateDelegate, DetailVideoStateDelegate, IDetailTitleCompView, IDetailInteractionCompView {


    @Override
    public void updateDetailModel(Object detailModel) {

    }

    /**
     * The favorite, comment, like and idea count updates below are accepted and dropped; nothing
     * is stored or shown.
     */
    @Override
    public void onUpdateFavorite(boolean isFavorite, int favoriteCount) {

    }

    @Override
    public void onUpdateComment(int commentCount) {

    }

    @Override
    public void onUpdateLike(boolean isLike, int likeCount) {

    }

    @Override
    public void onUpdateIdea(int ideaCount) {

    }

    /**
     * The video and audio playback controls here do nothing, so calling them in any order has no
     * effect at this level.
     */
    @Override
    public void resumeVideo() {

    }

    @Override
    public void resumeVideoPlayer() {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void setSwitchButton() {

    }

    @Override
    public void playAudio() {

    }

    @Override
    public void playVideo() {

    }

    /**
     * Reports state 0 for any audio. Together with getAudioPauseByUser returning false, a caller
     * sees a fixed state that is never paused by the user.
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
    public String getMainBusinessTitle() {
        // Returns null, so callers that use the title must handle a missing value.
        return null;
    }

    @Override
    public void updateTargetCode(int targetCode) {

    }

    @Override
    public void onWebViewScrollChanged(ExtendedWebView extendedWebView, int vScroll, int oldVScroll) {

    }

    @Override
    public void toggleFullScreen(boolean isFullScreen) {

    }

    /**
     * Both resetLoadFromServer overloads are empty, and the tip variant drops its message as well.
     */
    @Override
    public void resetLoadFromServer(boolean hasData) {

    }

    @Override
    public void onHideLoadingDialog() {

    }

    @Override
    public void resetLoadFromServer(boolean hasData, String tip) {

    }

    @Override
    public void jumpToRecommend(String iType, int recommendTitle) {

    }

    @Override
    public void deleteComponent(int componentType, boolean loadingAnimated) {

    }

    @Override
    public ViewPager getViewPager() {
        // Returns null rather than a pager, so callers must check before use.
        return null;
    }

    @Override
    public void showLastOneWhenOnForeground(ContentShareModel contentShareModel) {

    }

    @Override
    public void showComponent(int componentType, boolean loadingAnimated) {

    }

    @Override
    public void updateProjectResourceId(ProjectResourceIdModel projectResourceIdModel) {

    }

    @Override
    public void updateComponent(int componentType, boolean loadingAnimated, Object detailModel) {

    }

    @Override
    public void hideComponent(int componentType, boolean loadingAnimated) {

    }

    @Override
    public void setComponentVisibleWithFullScreen(boolean state) {

    }

    /**
     * Always false, even after toggleFullScreen(true), because no full-screen flag is kept.
     */
    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getVideoSessionId() {
        // Session id 0 is returned regardless of any video.
        return 0;
    }

    @Override
    public void onHideFloatView() {

    }

    @Override
    public void onShowFloatView() {

    }

    @Override
    public void onSetTip(String tip) {

    }

    /**
     * Video state is fixed at 0 and is never reported as paused by the user, mirroring the audio
     * getters.
     */
    @Override
    public int getVideoPlayState() {
        return 0;
    }

    @Override
    public boolean getVideoPauseByUser() {
        return false;
    }

}
