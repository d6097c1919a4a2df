/*
 * String keys, each equal to its own name, for guide-shown flags and a recent-list refresh.
 */
package io.zaltevia.app.ebook.config;

/**
 * @description: about recentread
 */
public class RecentReadingConstant {

    public static final String SHELF_GUIDE_SHOWED = "SHELF_GUIDE_SHOWED";
    public static final String FBREADER_DRAW_LINE_GUIDE_SHOWED = "FBREADER_DRAW_LINE_GUIDE_SHOWED";
    public static final String FBREADER_MARK_GUIDE_SHOWED = "FBREADER_MARK_GUIDE_SHOWED";

    public static final String KEY_REFRESH_RECENT = "KEY_REFRESH_RECENT";
}
