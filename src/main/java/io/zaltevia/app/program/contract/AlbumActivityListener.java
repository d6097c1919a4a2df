/*
 * Callbacks to an album screen's host about tab switching, header height, tab layout and scroll
 * offsets.
 */
package io.zaltevia.app.program.contract;

public interface AlbumActivityListener {
    void layoutSummaryTabToTop();
    void onSwitchTab(int type, boolean isNeedScroll);
    void onSetHeadHeight(int distance);
    void onLayoutTab(int height);
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
