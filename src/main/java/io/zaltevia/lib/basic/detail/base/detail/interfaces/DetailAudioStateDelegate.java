package io.zaltevia.lib.basic.detail.base.detail.interfaces;

import io.zaltevia.baselibrary.bean.common.ContentShareModel;

/**
 * App在前后台切换时，处理音频播放
 */
public interface DetailAudioStateDelegate
{
    /**
     * 获取音频的播放状态
     */
    int getAudioPlayState();

    /**
     * 获取当前播放资源是否由用户操作暂停
     */
    boolean getAudioPauseByUser();

    /**
     * 播放音频
     */
    void playAudio();

    /**
     * App退出后台之后在进行刷新时，把最后的音频状态反馈出来
     *
     * @param detailModel 刷新的详情实体类
     */
    void showLastOneWhenOnForeground(ContentShareModel detailModel);
}
