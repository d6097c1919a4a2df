/*
 * Holds the settings for a ToolBarView as plain fields with getters and setters and no checks.
 * Integer settings are resource ids or a colour, and they start at DEFAULT_VALUE, which
 * ToolBarView.initData reads as "not set" and skips. Boolean flags start false and the search
 * layout text starts null. An untouched controller therefore changes nothing in the toolbar except
 * hiding its bottom line.
 */
package io.zaltevia.lib.basic.widget.toolbar;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

public class ContentController {
    /**
     * Sentinel for "not set". A colour of -1 is opaque white (0xFFFFFFFF), so setting white as the
     * background colour has the same effect as leaving it unset.
     */
    public static final int DEFAULT_VALUE = -1;
    private int layoutId = DEFAULT_VALUE, toolBarViewId = DEFAULT_VALUE;
    /**
     * Unlike the other ints, this is an ARGB colour value that is passed straight to
     * setBackgroundColor, not a resource id.
     */
    private int toolbarBgColor = DEFAULT_VALUE;
    /**
     * isShowLine decides the bottom line's visibility either way. showSearchLayout and
     * showSearchInput only make their sections visible when true; a false value leaves them as the
     * layout defines them.
     */
    private boolean isShowLine, showSearchLayout, showSearchInput;
    private int leftIcon = DEFAULT_VALUE, leftText = DEFAULT_VALUE, searchLayoutIcon = DEFAULT_VALUE;
    private int centerIcon = DEFAULT_VALUE, centerText = DEFAULT_VALUE,searchViewIcon = DEFAULT_VALUE, searchViewClearIcon = DEFAULT_VALUE;
    private int rightIcon = DEFAULT_VALUE, rightmostIcon = DEFAULT_VALUE, rightmostText = DEFAULT_VALUE;
    /**
     * Null until set; ToolBarView skips both null and empty text.
     */
    private String searchLayoutText;

    public int getCenterIcon() {
        return centerIcon;
    }

    public int getCenterText() {
        return centerText;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getLeftIcon() {
        return leftIcon;
    }

    public int getLeftText() {
        return leftText;
    }

    public int getRightIcon() {
        return rightIcon;
    }

    public int getRightmostIcon() {
        return rightmostIcon;
    }

    public int getRightmostText() {
        return rightmostText;
    }

    public int getSearchLayoutIcon() {
        return searchLayoutIcon;
    }

    public String getSearchLayoutText() {
        return searchLayoutText;
    }

    public int getSearchViewClearIcon() {
        return searchViewClearIcon;
    }

    public int getSearchViewIcon() {
        return searchViewIcon;
    }

    public int getToolBarViewId() {
        return toolBarViewId;
    }

    public int getToolbarBgColor() {
        return toolbarBgColor;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public boolean isShowSearchInput() {
        return showSearchInput;
    }

    public boolean isShowSearchLayout() {
        return showSearchLayout;
    }

    public void setCenterIcon(@DrawableRes int centerIcon) {
        this.centerIcon = centerIcon;
    }

    public void setCenterText(@StringRes int centerText) {
        this.centerText = centerText;
    }

    public void setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    public void setLeftIcon(@DrawableRes int leftIcon) {
        this.leftIcon = leftIcon;
    }

    public void setLeftText(@StringRes int leftText) {
        this.leftText = leftText;
    }


    public void setRightIcon(@DrawableRes int rightIcon) {
        this.rightIcon = rightIcon;
    }

    public void setRightmostIcon(@DrawableRes int rightmostIcon) {
        this.rightmostIcon = rightmostIcon;
    }

    public void setRightmostText(@StringRes int rightmostText) {
        this.rightmostText = rightmostText;
    }

    public void setSearchLayoutIcon(int searchLayoutIcon) {
        this.searchLayoutIcon = searchLayoutIcon;
    }

    public void setSearchLayoutText(String searchLayoutText) {
        this.searchLayoutText = searchLayoutText;
    }

    public void setSearchViewClearIcon(int searchViewClearIcon) {
        this.searchViewClearIcon = searchViewClearIcon;
    }

    public void setSearchViewIcon(@DrawableRes int searchViewIcon) {
        this.searchViewIcon = searchViewIcon;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    public void setShowSearchLayout(boolean showSearchLayout) {
        this.showSearchLayout = showSearchLayout;
    }

    /**
     * Stores into showSearchInput even though the setter's name differs; isShowSearchInput reads
     * the value back.
     */
    public void setShowSearchView(boolean showSearchView) {
        this.showSearchInput = showSearchView;
    }

    public void setToolBarViewId(@IdRes int toolBarViewId) {
        this.toolBarViewId = toolBarViewId;
    }

    public void setToolbarBgColor(int toolbarBgColor) {
        this.toolbarBgColor = toolbarBgColor;
    }
}
