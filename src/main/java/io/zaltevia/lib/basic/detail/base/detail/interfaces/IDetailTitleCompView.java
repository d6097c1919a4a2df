/*
 * Lets callers resume the video player and read the main business title and the ViewPager.
 */
package io.zaltevia.lib.basic.detail.base.detail.interfaces;

import androidx.viewpager.widget.ViewPager;

public interface IDetailTitleCompView
{
    /**
     * 恢复视频播放器
     */
    void resumeVideo();

    String getMainBusinessTitle();

    ViewPager getViewPager();
}
