package io.zaltevia.lib.basic.detail.base.detail.interfaces;

/**
 * App在前后台切换时，处理视频播放
 */
public interface DetailVideoStateDelegate
{
    /**
     * 获取视频播放器的sessionId
     */
    int getVideoSessionId();

    /**
     * 获取视频的播放状态
     */
    int getVideoPlayState();

    /**
     * 获取当前播放资源是否由用户操作暂停
     */
    boolean getVideoPauseByUser();

    /**
     * 播放视频
     */
    void playVideo();

    /**
     * 暂停视频
     */
    void pauseVideo();

    /**
     * 恢复视频
     */
    void resumeVideoPlayer();

    /**
     * 是否是全屏
     */
    boolean isFullScreen();

    /**
     * 切换全屏状态
     */
    void toggleFullScreen(boolean is);
}
