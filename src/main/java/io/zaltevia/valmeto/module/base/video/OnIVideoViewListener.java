/*
 * Declares the callbacks a video player view uses to ask its host fragment about network,
 * visibility and play data, and to report full-screen, play-state, count, share, start and seek
 * events.
 */
package io.zaltevia.valmeto.module.base.video;

import io.zaltevia.valmeto.media.VideoPlayer;

public interface OnIVideoViewListener {
    /**
     * checkNetWork
     *
     * @param canMobilePlay
     * @return
     */
    boolean checkVideoNetwork(boolean canMobilePlay);

    /**
     * VideoFragment fullScreen state
     *
     * @param isFullScreen
     */
    void onNotifyFullScreenStateChanged(boolean isFullScreen);

    /**
     * VideoFragment
     */
    void onSetCount(String oneID);

    /**
     * VideoFragment
     */
    void onSetShare();

    /**
     * 视频播放结束后展示预览图片
     */
    void onShowFinishedMask();

    /**
     * 小生命周期回调
     *
     * @param lifecycle
     */
    void onVideoPlayStatePoint(int lifecycle, VideoPlayer videoPlayer);

    /**
     * These queries feed play data to the view; the VideoViewListenerImpl adapter answers false or
     * null for all of them, so callers must accept null.
     */
    boolean isVisibleFragment();
    String getPlayTypeByModelData();
    String getOneClass();
    String getPlayControlId();
    String getPlaySourceByModelData();
    String getPlayControlStartType();

    /**
     * 开始播放视频
     */
    void onStartVideo();
    void onSetRew15sPoint();
    void onSetFf15sPoint();
}
