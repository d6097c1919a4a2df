package io.zaltevia.valmeto.module.base.video;

/**
 * Callbacks a video detail fragment sends to its host. lifecycle is passed as a raw int code.
 */
public interface OnVideoDetailFragmentListener {

    /**
     * 全屏状态onfullScreenState
     *
     * @param isFullScreen
     */
    void onFullScreenState(boolean isFullScreen);

    /**
     * 视频播放状态
     *
     * @param lifecycle
     */
    void onVideoStates(int lifecycle);

    /**
     * 展示文章遮罩层
     */
    void onShowMask();

    /**
     * 视频分享点赞成功
     */
    void onVideoShared();
}
