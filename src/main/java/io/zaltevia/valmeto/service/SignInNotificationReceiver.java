/*
 * Reminds a logged-in user who hasn't signed in to do so at 21:00 each day.
 * setSignInNotificationStatus stores an on/off flag in shared preferences and then either sets an
 * exact RTC_WAKEUP alarm for the next 21:00 or cancels it, using a SIGN_IN_NOTIFICATION broadcast
 * with request code 0. onReceive posts a notification when the configured sign status is not 1,
 * then calls setSignInNotificationStatus(true) to arm the next day's alarm.
 */
package io.zaltevia.valmeto.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.service.UserService;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SignInNotificationReceiver extends BroadcastReceiver {

    public static final String SIGN_IN_NOTIFICATION = "SIGN_IN_NOTIFICATION";
    private static final String SP_NAME = "SIGN_IN_NOTIFICATION";
    private static final String SP_KEY = "SIGN_IN_NOTIFICATION_STATUS";

    /**
     * Returns today's 21:00:00.000 in the default time zone, or tomorrow's if that moment has
     * passed. For example, at 22:30 it adds 24 hours to now and sets 21:00 on that date. At
     * exactly 21:00:00.000 the time is not before now, so today's value is returned.
     */
    private static long getNextNineteenClock() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Date date = new Date();
        calendar.setTime(date);
        //定时九点发送
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTime().before(date)) {
            date = new Date(date.getTime() + 24 * 3600 * 1000l);
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 21);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }

        return calendar.getTime().getTime();
    }

    /**
     * A flag that was never stored reads as null, which counts as off.
     */
    public static boolean getSignInNotificationStatus(Context context){
        Boolean status = SharePreferencesUtil.getInstance().get(context,SP_NAME,SP_KEY,Boolean.class);
        if(status == null){
            return false;
        }
        return status;
    }

    public static void setSignInNotificationStatus(Context context,boolean status){

        SharePreferencesUtil.getInstance().put(context,SP_NAME,SP_KEY,status);
        Intent intent = new Intent(SIGN_IN_NOTIFICATION);
        // The intent is matched by action alone with request code 0, so every call gets the same
        // PendingIntent. This lets cancel remove the alarm that setExact set, and lets a new alarm
        // replace the old one.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                if(status){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, getNextNineteenClock(), pendingIntent);
                    } else {
                        alarmManager.set(AlarmManager.RTC_WAKEUP, getNextNineteenClock(), pendingIntent);
                    }
                }else{
                    alarmManager.cancel(pendingIntent);
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        //是否已经登入
		if (!UserService.getInstance().isLoggedIn()) {
			// Returns before re-arming, so after a logged-out receipt no daily alarm is set until
			// setSignInNotificationStatus(true) is called again.
			return;
		}

		//是否已经签到
		Integer signStatus = BaseLibApplication.getConfig().getSign_status();
		// A null status or any value other than 1 counts as not signed in.
		if (signStatus != null && signStatus == 1) {
			//已经签到
		} else {
			//未签到
			Intent mainIntent = new Intent(context, MainActivity.class);
			mainIntent.putExtra("op", "jump");
			Bundle bundle = new Bundle();
			bundle.putString("jumpUrl", "?op=jump&view=club");
			mainIntent.putExtras(bundle);

			Notification notification = new Notification.Builder(context)
					.setSmallIcon(R.mipmap.ic_launcher)
					.setContentTitle("书香阅读签到提醒")
					.setContentText("您今天还没有签到哟，赶紧点击签到吧！")
					.setDefaults(Notification.DEFAULT_ALL)
					.setContentIntent(PendingIntent.getActivity(context, 0, mainIntent,PendingIntent.FLAG_UPDATE_CURRENT))
					.getNotification();

			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The id comes from the current time truncated to int, so each reminder under this tag
			// gets its own slot and earlier reminders stay visible.
			notificationManager.notify("SignInNotification", (int) System.currentTimeMillis(), notification);

		}//end 未签到
        // An alarm fires only once, so this sets the next 21:00; it runs whether or not a reminder
        // was shown.
        setSignInNotificationStatus(context,true);
    }
}
