/*
 * Implements every detail-page activity interface with no-op methods and fixed default return
 * values, so a subclass only overrides the callbacks it uses. Commands such as playVideo or
 * toggleFullScreen do nothing. Queries report a neutral state: no view pager, not full screen,
 * zero for play states and the session id, false for user pauses, and a null title.
 */
package io.zaltevia.lib.basic.detail.base.detail;

import androidx.viewpager.widget.ViewPager;

import io.zaltevia.baselibrary.bean.common.ContentShareModel;
import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.DetailAudioStateDelegate;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.DetailVideoStateDelegate;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailActivityInteract;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailDataUpdate;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailInteractionCompView;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailTitleCompView;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailUpdate;
import io.zaltevia.lib.basic.detail.base.detail.view.ExtendedWebView;

/**
 * 详情页接口的空实现
 */

public class DetailImplActivity<DM extends DetailBaseModel> extends SkeletonUMBaseActivity implements IDetailUpdate<DM>, IDetailDataUpdate, IDetailActivityInteract, DetailAudioStateDelegate, DetailVideoStateDelegate, IDetailTitleCompView, IDetailInteractionCompView {

    @Override
    public void jumpToRecommend(String from, int remindStatus) {

    }

    @Override
    public void onShowFloatView() {

    }

    @Override
    public void onHideFloatView() {

    }

    @Override
    public void onWebViewScrollChanged(ExtendedWebView mExtendedWebView, int Top, int ScrollToTo) {

    }

    @Override
    public void onWebViewScrollStop() {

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
    public void updateDetailModel(Object responseModel) {

    }

    /**
     * Both overloads are no-ops and neither delegates to the other, so a subclass that needs
     * reloading must override the one its callers use.
     */
    @Override
    public void resetLoadFromServer(boolean needLoader) {

    }

    @Override
    public void resetLoadFromServer(boolean needLoader, String errorMessage) {

    }

    @Override
    public void showLastOneWhenOnForeground(ContentShareModel model) {

    }

    /**
     * Returns null, so callers must check for null before using the pager unless a subclass
     * supplies one.
     */
    @Override
    public ViewPager getViewPager() {
        return null;
    }

    /**
     * Updates to the favorite, like, comment and idea counts are dropped here.
     */
    @Override
    public void onUpdateFavorite(boolean favoriteStatus, int favoriteCount) {

    }

    @Override
    public void onUpdateLike(boolean likeStatus, int likeCount) {

    }

    @Override
    public void onUpdateComment(int commentCount) {

    }

    @Override
    public void onSetTip(String tip) {

    }

    @Override
    public void onUpdateIdea(int ideaCount) {

    }

    @Override
    public void updateProjectResourceId(ProjectResourceIdModel projectResourceIdModel) {

    }

    @Override
    public void updateTargetCode(int targetCode) {

    }

    @Override
    public void onHideLoadingDialog() {

    }

    /**
     * Reports not full screen while toggleFullScreen ignores its argument, so the two stay
     * consistent until a subclass overrides both.
     */
    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void toggleFullScreen(boolean fullScreen) {

    }

    /**
     * Returns 0 whatever any player is doing, so the video state only means something once a
     * subclass overrides this.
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
    public void resumeVideo() {

    }

    @Override
    public void resumeVideoPlayer() {

    }

    /**
     * 0 is the session id returned whenever no subclass supplies one.
     */
    @Override
    public int getVideoSessionId() {
        return 0;
    }

    /**
     * The audio queries mirror the video ones: state 0, and never paused by the user.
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
    public void playAudio() {

    }

    /**
     * Returns null, so callers building a title from it must handle that.
     */
    @Override
    public String getMainBusinessTitle() {
        return null;
    }
}
