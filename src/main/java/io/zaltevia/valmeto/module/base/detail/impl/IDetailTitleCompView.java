/*
 * Declares what a title component asks of its host: resuming video, the ViewPager and the main
 * title.
 */
package io.zaltevia.valmeto.module.base.detail.impl;

import androidx.viewpager.widget.ViewPager;

public interface IDetailTitleCompView {
    void resumeVideo();

    ViewPager getViewPager();

    String getMainBusinessTitle();
}
