/*
 * Callback contract between the video player view and the detail fragment that hosts it, covering
 * playback actions, state changes, network checks and the tracking values the player reports.
 */
package io.zaltevia.lib.basic.detail.base.video;

import io.zaltevia.lib.basic.media.VideoPlayer;

public interface OnIVideoViewListener {

    void onStartVideo();

    void onSetCount(String url);

    /**
     * Empty default bodies let implementers skip the download and play-speed hooks.
     */
    default void onCreateDownload(boolean localAudio) {
    }

    default void onClickPlaySpeed(boolean localAudio) {
    }

    //设置15秒前进桩点
    void onSetFf15sPoint();

    //设置15秒后退桩点
    void onSetRew15sPoint();

    void onSetShare();

    /**
     * 在非wifi下检查是否能操作
     */
    boolean checkVideoNetwork(boolean localAudio);

    void onVideoPlayStateChanged(int playbackState, VideoPlayer videoPlayer);

    void onShowFinishedMask();

    boolean isVisibleFragment();

    String getPlayTypeByModelData();

    String getPlaySourceByModelData();

    /**
     * 播放器控制页码唯一值
     */
    String getPlayControlId();

    /**
     * 播放器控制页开始
     */
    String getPlayControlStartType();

    void onNotifyFullScreenStateChanged(boolean isFullScreen);

    String getOneClass();
}
