/*
 * Reads the channel that PackerNg wrote into the APK, and builds the test and preinstall checks on
 * top of it. The version helpers delegate to AndroidUtil, and getAppExactVersionName appends the
 * version code to the version name.
 */
package io.zaltevia.baselibrary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.mcxiaoke.packer.helper.PackerNg;

/**
 * 应用信息：渠道与版本
 */
public class AppInfoUtils {
    /** 测试包的渠道名 */
    public static final String TEST_CHANNEL = "test";
    /** 预装渠道名中含有的标记 */
    public static final String PREINSTALL_CHANNEL = "preinstall";

    /**
     * 打包时写入 APK 的渠道，没有时为空串
     */
    public static String getChannel(Context context) {
        return StringUtil.makeSafe(PackerNg.getChannel(context));
    }

    /**
     * 登录、注册上报的渠道（华为拆分包与主包共用同一渠道）
     */
    public static String getChannelMixHuaWeiSplitPkg(Context context) {
        // Returns exactly what getChannel returns; no mapping for split packages happens here.
        return getChannel(context);
    }

    public static boolean isTestChannel(Context context) {
        // Exact, case-sensitive match against "test".
        return TEST_CHANNEL.equals(getChannel(context));
    }

    public static boolean isPreinstallInChannel(Context context) {
        // Substring match, so any channel that contains "preinstall" anywhere counts, for example
        // "store_preinstall_a".
        return getChannel(context).contains(PREINSTALL_CHANNEL);
    }

    public static String getAppVersionName(Context context) {
        return AndroidUtil.getAppVersionName(context);
    }

    public static String getVersion(Context context) {
        return AndroidUtil.getAppVersionName(context);
    }

    /**
     * 版本名加版本号，如 "4.2.0.420"
     */
    public static String getAppExactVersionName(Context context) {
        PackageInfo info = AndroidUtil.getPackageInfo(context);
        // Reads the int versionCode field, which newer API levels deprecate in favour of
        // getLongVersionCode.
        return info == null ? "" : StringUtil.makeSafe(info.versionName) + "." + info.versionCode;
    }
}
