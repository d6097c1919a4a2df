/*
 * Controls screen brightness for the reader. It reads and switches the system's automatic
 * brightness mode, reads and writes the system brightness setting, and sets the brightness of the
 * current activity window. setCurWindowBrightness first turns auto mode off when it is on, then
 * maps a level on the device's maximum scale to the window's fractional brightness.
 * stopAutoBrightness and saveBrightness skip the write when the app may not change system settings
 * on API 23+, and they report failures through CrashReport instead of throwing.
 */
package io.zaltevia.app.ebook.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.baselibrary.http.exception.BuglyReportException;

public class BrightnessUtils {

    /**
     * 调节window亮度
     *
     * @param percentLight 亮度值，小于1时按1处理
     */
    public static void setCurWindowBrightness(Context context, int percentLight) {
        //检查是否自动亮度，如果是，先切换为手动亮度
        if (IsAutoBrightness(context)) {
            // stopAutoBrightness returns quietly without the write-settings permission, so auto
            // mode can stay on; the window brightness below is applied either way.
            stopAutoBrightness(context);
        }
        // The context must be an AppCompatActivity; any other Context throws ClassCastException
        // here.
        AppCompatActivity activity = (AppCompatActivity) context;
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // Values below 1, including 0 and negatives, become 1, so the computed fraction always
        // stays positive.
        if (percentLight < 1) {
            percentLight = 1;
        }
        int brightnessMax = BrightnessUtils.getBrightnessMax();
        // Example: percentLight 128 with a maximum of 255 gives 128 * (1/255) ≈ 0.502. There is no
        // upper clamp, so a level above the maximum gives a fraction above 1.
        layoutParams.screenBrightness = Float.valueOf(percentLight) * (1f / brightnessMax);
        activity.getWindow().setAttributes(layoutParams);
    }

    // 是否开启了自动亮度
    public static boolean IsAutoBrightness(Context context) {
        boolean automicBrightness = false;
        try {
            // If the mode setting is missing, the caught SettingNotFoundException leaves the
            // result false, which is then treated as manual mode.
            automicBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automicBrightness;
    }

    /**
     * Looks up the platform's configured maximum brightness by resource name, and falls back to
     * 255 when the resource is absent or the lookup throws.
     */
    public static int getBrightnessMax() {
        try {
            Resources system = Resources.getSystem();
            int resId = system.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
            if (resId != 0) {
                return system.getInteger(resId);
            } else {
                return 255;
            }
        } catch (Exception e) {
            return 255;
        }
    }

    /**
     * 获得当前系统屏幕亮度
     *
     * @return 系统亮度值，读取失败时为0
     */
    public static int getScreenBrightness(Context context) {
        int nowBrightnessValue = 0;
        ContentResolver resolver = context.getContentResolver();
        try {
            // Returns 0 when the setting can't be read, and callers can't tell that apart from a
            // real value of 0.
            nowBrightnessValue = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }

    public static void setSystemBrightness(Context context, int enable) {
    }

    //主动 开始 自动亮度调节
    public static void startAutoBrightness(Context context) {
        // Unlike stopAutoBrightness, this has no permission check or catch, so a failed settings
        // write propagates to the caller.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    //主动 停止自动调节 切换为 手动调节
    public static void stopAutoBrightness(Context context) {
        try {
            if (context == null) {
                return;
            }
            // Settings.System.canWrite exists only from API 23, so on older devices the write is
            // attempted directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(context)) {
                    return;
                }
            }
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        } catch (Exception e) {
            CrashReport.postCatchedException(new BuglyReportException(e));
            e.printStackTrace();
        }
    }

    /**
     * 保存用户自定义屏幕亮度
     *
     * @param brightness 系统亮度值
     */
    public static void saveBrightness(Context context, int brightness) {
        try {
            if (context == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(context)) {
                    return;
                }
            }
            Uri uri = Settings.System.getUriFor("screen_brightness");
            Settings.System.putInt(context.getContentResolver(), "screen_brightness", brightness);
            // Notifying on the setting's URI lets content observers of screen_brightness pick up
            // the new value.
            context.getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            CrashReport.postCatchedException(new BuglyReportException(e));
            e.printStackTrace();
        }
    }

}
