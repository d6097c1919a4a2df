/*
 * Reports mask, share, playback-state and full-screen events from a video detail fragment.
 */
package io.zaltevia.lib.basic.detail.base.video;

public interface OnVideoDetailFragmentListener {

    void onShowMask();

    void onVideoShared();


    //视频播放状态监听
    void onVideoStates(int state);

    void onFullScreenState(boolean screenState);
}
