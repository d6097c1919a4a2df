/*
 * Reads the status bar and navigation bar heights once, at construction, from the platform's
 * android dimension resources and exposes them through a config object.
 */
package io.zaltevia.baselibrary.utils.system.systembar;

import android.content.Context;
import android.content.res.Resources;

/**
 * 系统栏信息：状态栏与导航栏高度
 */
public class SystemBarTintManager {
    private final SystemBarConfig mConfig;

    public SystemBarTintManager(Context context) {
        mConfig = new SystemBarConfig(context.getResources());
    }

    public SystemBarConfig getConfig() {
        return mConfig;
    }

    public static class SystemBarConfig {
        private final int mStatusBarHeight;
        private final int mNavigationBarHeight;

        SystemBarConfig(Resources resources) {
            // Values are captured once, so a later configuration change is reflected only if a new
            // manager is built.
            mStatusBarHeight = getDimension(resources, "status_bar_height");
            mNavigationBarHeight = getDimension(resources, "navigation_bar_height");
        }

        private static int getDimension(Resources resources, String name) {
            // getIdentifier returns 0 when the platform defines no such dimension, so a missing
            // resource gives a height of 0 instead of an exception.
            int id = resources.getIdentifier(name, "dimen", "android");
            return id > 0 ? resources.getDimensionPixelSize(id) : 0;
        }

        /**
         * 状态栏高度（px）
         */
        public int getStatusBarHeight() {
            return mStatusBarHeight;
        }

        /**
         * 导航栏高度（px），没有时为 0
         */
        public int getNavigationBarHeight() {
            return mNavigationBarHeight;
        }
    }
}
