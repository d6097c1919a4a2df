/*
 * Declares the callbacks an audio player view uses: a network check, playback controls for play,
 * previous, next, speed and timer, download and share actions, play-state updates, and getters for
 * tracking values. AudioViewListenerImpl provides no-op defaults for all of them.
 */
package io.zaltevia.valmeto.module.base.audio;

import io.zaltevia.valmeto.api.ContentShareModel;

/**
 * description ：音频接口
 */


public interface OnIAudioViewListener {
    /**
     * Implementations return a boolean for the given network state. The default implementation
     * always returns false.
     */
    boolean checkNetWork(boolean isNetwork);

    void onCreateDownload();

    void onSetPreviousAudio();

    void onSetOpenPlayList();

    void onSetPlayerSpeed();
    // 设置15发的播放
    void onSetPlayerRew15BuriedPoint();

    void onPlayAudio();
    // 设置15发的播放
    void onSetPlayerFf15BuriedPoint();

    void onSetNextAudio();

    // 设置定时的逻辑
    void onSetFixedTime();

    //设置歌单按钮
    void setAudioListButton();

    //设置切换按钮
    void setSwitchButton();

    void onSetDownload(boolean isBuy);

    /**
     * 分享此条内容;
     */
    void onSetContentShare(ContentShareModel contentShareModel);

    // 这个就是用来更新界面的
    void notifyPlayState(int playState);

    // 埋点使用
    String getPlayControlId();

    String getPlayControlStartType();

    String getOneClass();

    //显示播放完成资源去分享飞翻状态，而非还有下一节；
    void onShowFinishedMask();

    /**
     * Receives an audio url for a tip call. The default implementation ignores it.
     */
    void onSetTipCall(String url);
}
