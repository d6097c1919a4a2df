package io.zaltevia.baselibrary.view.banner.listener;

/**
 * Told which banner page (from 0) was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
