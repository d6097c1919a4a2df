/*
 * Declares the audio side of a detail page: starting playback, handling the current audio on
 * return to the foreground, the switch button, and pause and play-state queries.
 */
package io.zaltevia.valmeto.module.base.detail.impl;

import io.zaltevia.valmeto.api.ContentShareModel;

public interface DetailAudioStateDelegate {

    void playAudio();

    /**
     * 单品页离开前台当前音频的处理
     */
    void showLastOneWhenOnForeground(ContentShareModel contentShareModel);

    /**
     * 设置切换按钮的状态
     */
    void setSwitchButton();

    boolean getAudioPauseByUser();

    /**
     * 提供给音频状态，不同实现逻辑不同
     */
    int getAudioPlayState();
}
