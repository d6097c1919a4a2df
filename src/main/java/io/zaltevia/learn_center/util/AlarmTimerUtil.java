package io.zaltevia.learn_center.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Repeating alarms that broadcast an action inside this app; the receiver that declares the action
 * in the manifest gets it. An alarm is named by its action and request code, so cancelling with
 * the same pair removes it.
 */
public class AlarmTimerUtil {

    /**
     * Fires first at firstTime (epoch millis), then every cycleTime millis. extras, when given,
     * travel with each broadcast.
     */
    public static void setCycleAlarmTimer(Context context, int requestCode, long firstTime, long cycleTime,
                                          String action, Bundle extras) {
        Intent intent = buildIntent(context, action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, cycleTime, pendingIntent);
        }
    }

    public static void cancelAlarmTimer(Context context, String action, int requestCode) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode,
                buildIntent(context, action), PendingIntent.FLAG_NO_CREATE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (pendingIntent != null && alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }

    private static Intent buildIntent(Context context, String action) {
        Intent intent = new Intent(action);
        // Limited to this app, so the manifest receiver gets it on Android 8 and later.
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
