/*
 * Public static entry point for the touch SDK; each call delegates to the GTouchManager singleton.
 * startWithConfig first checks the environment and starts nothing if the check fails. A missing or
 * too-old autotrack SDK throws a RuntimeException. A non-main process or an uninitialised core
 * config only logs and returns false.
 */
package com.growingio.android.sdk.gtouch;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.growingio.android.sdk.collection.CoreInitialize;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.gpush.core.utils.SystemUtil;
import com.growingio.android.sdk.gtouch.config.GTouchConfig;
import com.growingio.android.sdk.gtouch.utils.StringUtil;

public class GrowingTouch {
    private static final String TAG = "GrowingTouch";

    public static void startWithConfig(Context context, GTouchConfig config) {
        if (checkEnvironmentSuccessfully(context)) {
            GTouchManager.getInstance().startWithConfig(context, config);
        }
    }

    /**
     * true enables and false disables popups. Both are no-ops when the state already matches.
     */
    public static void setEventPopupEnable(boolean enable) {
        if (enable) {
            GTouchManager.getInstance().enableEventPopup();
        } else {
            GTouchManager.getInstance().disableEventPopup();
        }
    }

    public static void enableEventPopupAndGenerateAppOpenEvent() {
        GTouchManager.getInstance().enableEventPopupAndGenerateAppOpenEvent();
    }

    /**
     * 判断事件弹框是否可用
     */
    public static boolean isEventPopupEnabled() {
        return GTouchManager.getInstance().getTouchConfig().isEventPopupEnable();
    }

    public static boolean isEventPopupShowing() {
        return GTouchManager.getInstance().isEventPopupShowing();
    }

    public static String sdkVersion() {
        return GTouchSdk.getVersionName();
    }

    public static void registerPush() {
        GTouchManager.getInstance().registerPush();
    }

    public static void unRegisterPush() {
        GTouchManager.getInstance().unRegisterPush();
    }

    /**
     * The main-process check comes first, so other processes return false before any version check
     * runs.
     */
    private static boolean checkEnvironmentSuccessfully(Context context) {
        if (!SystemUtil.isMainProcess(context)) {
            Log.e(TAG, "请确保只在UI进程中使用触达SDK的功能");
            return false;
        }

        //检查是否正确集成无埋点SDK(autotrack-0.0.0)
        String sdkVersion = GrowingIO.getVersion();
        // Extracts the "autotrack-x.y.z" part of the version string; a version without that
        // pattern throws.
        String sdkVersionCompare = StringUtil.getMatcher("autotrack-\\d+\\.\\d+\\.\\d+", sdkVersion);
        if (TextUtils.isEmpty(sdkVersionCompare)) {
            throw new RuntimeException("请集成Growing IO无埋点SDK");
        }
        // For "autotrack-2.7.0" the split gives ["autotrack", "2.7.0"], and "2.7.0" is compared
        // against "2.6.9".
        String[] versionArgs = sdkVersionCompare.split("-");
        if (versionArgs.length != 2) {
            throw new RuntimeException("请集成Growing IO无埋点SDK");
        }
        //无埋点SDK(autotrack)版本需大于等于2.6.9
        String minSdkVersion = "2.6.9";
        // A negative comparison result counts as older than 2.6.9 and throws.
        if (StringUtil.compareVersion(versionArgs[1], minSdkVersion) < 0) {
            throw new RuntimeException("请升级Growing IO无埋点SDK至2.6.9及其以上版本");
        }

        if (CoreInitialize.config() == null) {
            Log.e(TAG, "请确保无埋点SDK已经初始化成功");
            return false;
        }
        return true;
    }
}
