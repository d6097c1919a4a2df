/*
 * Vibrates the device once, for a given time, through the application's vibrator service.
 */
package io.zaltevia.baselibrary.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动
 */
public class VibrateUtils {

    /**
     * 震动 milliseconds 毫秒
     */
    public static void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) BlankJUtils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
        // When the service is absent or the device has no vibrator, nothing happens and nothing is
        // reported.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }
}
