/*
 * Callbacks an album detail screen exposes for header height, tab switching, tab layout and scroll
 * changes.
 */
package io.zaltevia.valmeto.club.albumdetail;

public interface AlbumActivityListener {
    void onSetHeadHeight(int height);

    void onSwitchTab(int tab, boolean fromUser);

    void layoutSummaryTabToTop();

    void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    void onLayoutTab(int top);
}
