/*
 * Builds a ContentController step by step and wraps it in a ContentView. The Builder creates one
 * controller up front. Each builder setter forwards to the matching controller setter and returns
 * the builder for chaining. build hands that same controller to a new ContentView, whose
 * controller is what ToolBarView.load takes.
 */
package io.zaltevia.lib.basic.widget.toolbar;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

public class ContentView {
    private ContentController mController;

    /**
     * Keeps the given controller by reference, so changes made to it later show through
     * getController.
     */
    public ContentView(ContentController controller) {
        mController = controller;
    }

    public ContentController getController() {
        return mController;
    }

    /**
     * build does not reset the builder. Calling build twice, or calling setters after build, gives
     * ContentView objects that share and see the same controller.
     */
    public static class Builder {
        private ContentController mController;

        public Builder() {
            mController = new ContentController();
        }

        /**
         * Settings not set on the builder keep the controller's defaults: DEFAULT_VALUE for ids
         * and the colour, and false for flags.
         */
        public ContentView build() {
            return new ContentView(mController);
        }

        /**
         * Stores the id as the controller's layoutId.
         */
        public Builder setContentView(@LayoutRes int layoutId) {
            mController.setLayoutId(layoutId);
            return this;
        }

        public Builder setSearchLayoutIcon(@DrawableRes int searchLayoutIcon) {
            mController.setSearchLayoutIcon(searchLayoutIcon);
            return this;
        }

        public Builder setSearchLayoutText(String searchLayoutText) {
            mController.setSearchLayoutText(searchLayoutText);
            return this;
        }

        /**
         * Maps onto ContentController.setShowLine. ToolBarView shows the bottom line when this is
         * true and hides it when false.
         */
        public Builder setShowBottomLine(boolean showLine) {
            mController.setShowLine(showLine);
            return this;
        }

        public Builder setShowSearchLayout(boolean showSearchLayout) {
            mController.setShowSearchLayout(showSearchLayout);
            return this;
        }

        public Builder setShowSearchView(boolean showSearchView) {
            mController.setShowSearchView(showSearchView);
            return this;
        }

        /**
         * Takes a colour value, not a resource id. Passing -1 (opaque white) is treated by
         * ToolBarView as not set.
         */
        public Builder setToolBarBgColor(@ColorInt int toolbarBgColor) {
            mController.setToolbarBgColor(toolbarBgColor);
            return this;
        }

        public Builder setToolBarViewId(@IdRes int toolBarViewId) {
            mController.setToolBarViewId(toolBarViewId);
            return this;
        }

        public Builder setToolbarCenterIcon(@DrawableRes int centerIcon) {
            mController.setCenterIcon(centerIcon);
            return this;
        }

        public Builder setToolbarCenterText(@StringRes int centerText) {
            mController.setCenterText(centerText);
            return this;
        }

        public Builder setToolbarLeftIcon(@DrawableRes int leftIcon) {
            mController.setLeftIcon(leftIcon);
            return this;
        }

        public Builder setToolbarLeftText(@StringRes int leftText) {
            mController.setLeftText(leftText);
            return this;
        }


        public Builder setToolbarRightIcon(@DrawableRes int rightIcon) {
            mController.setRightIcon(rightIcon);
            return this;
        }

        public Builder setToolbarRightmostIcon(@DrawableRes int rightmostIcon) {
            mController.setRightmostIcon(rightmostIcon);
            return this;
        }

        public Builder setToolbarRightmostText(@StringRes int rightmostText) {
            mController.setRightmostText(rightmostText);
            return this;
        }

        public Builder setToolbarSearchViewClearIcon(@DrawableRes int searchViewClearIcon) {
            mController.setSearchViewClearIcon(searchViewClearIcon);
            return this;
        }

        public Builder setToolbarSearchViewIcon(@DrawableRes int searchViewIcon) {
            mController.setSearchViewIcon(searchViewIcon);
            return this;
        }
    }
}
