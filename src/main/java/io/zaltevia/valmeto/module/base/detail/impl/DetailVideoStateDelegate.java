/*
 * Declares the video side of a detail page: play and pause, user-pause and play-state queries,
 * full-screen state and toggling, the session id, and resuming the player.
 */
package io.zaltevia.valmeto.module.base.detail.impl;

public interface DetailVideoStateDelegate {

    void pauseVideo();

    void playVideo();

    boolean getVideoPauseByUser();

    /**
     * 提供给MediaService 根据视频场景状态不同，返回视频状态
     * VideoActivity.PLAY_STATE_NORMAL
     * VideoActivity.PLAY_STATE_PLAYING
     * VideoActivity.PLAY_STATE_COMPLETE
     */
    int getVideoPlayState();

    boolean isFullScreen();

    int getVideoSessionId();

    void toggleFullScreen(boolean isFullScreen);

    void resumeVideoPlayer();
}
