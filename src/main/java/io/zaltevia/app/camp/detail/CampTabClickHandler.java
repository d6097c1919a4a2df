/*
 * Callback for tab clicks, naming the tab by an int id such as TAB_ID_DETAIL or TAB_ID_COMMENT.
 */
package io.zaltevia.app.camp.detail;

public interface CampTabClickHandler {

    int TAB_ID_DETAIL = 1;
    int TAB_ID_COMMENT = 2;

    void onClickTab(int tabId);
}
