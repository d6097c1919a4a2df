/*
 * Posts a daily study reminder notification and keeps its on/off flag and reminder settings in the
 * SP_NAME preference file. setLearningNotificationStatus stores the flag. When enabling with a
 * saved time, it arms an alarm with a 24-hour interval under LEARNING_NOTIFICATION and
 * RC_LEARNING; disabling cancels that alarm. When the broadcast arrives, onReceive posts only if
 * the user is logged in, the flag is true and today's weekday is in the saved weeks list. Tapping
 * the notification opens MainActivity with jump extras.
 */
package io.zaltevia.valmeto.rn.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.rn.bean.LearningNotifySettingModel;
import io.zaltevia.learn_center.util.AlarmTimerUtil;
import io.zaltevia.lib.basic.service.UserService;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LearningNotificationReceiver extends BroadcastReceiver {

    public static final String SP_NAME = "LEARNING_NOTIFICATION";
    private static final String SP_KEY = "LEARNING_NOTIFICATION_STATUS";
    /**
     * Request code shared by the notification's PendingIntent and by both alarm calls, so cancel
     * and set use the same action and code pair.
     */
    private static final int RC_LEARNING = 1;
    public static final String SP_TIME = "LEARNING_TIME";
    public static final String LEARNING_NOTIFICATION = "LEARNING_NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The checks run in order, and the first failing one drops the broadcast without posting
        // anything.
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        boolean openNotify = getLearningNotificationStatus(context);
        if (!openNotify){
            return;
        }
        // The alarm is set with a one-day interval, so weekday filtering happens here, at delivery
        // time.
        boolean todayIsNeedNotify = judgeTodayIsNeedNotify(context);
        if (!todayIsNeedNotify){
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        PendingIntent pendingIntent = buildPendingIntent(context);
        Notification notification = null;
        int iconId = R.mipmap.ic_launcher;
        String description = "学习提醒";
        UserBean userBean = UserService.getInstance().getUserBean();
        // With no user bean, the name part is empty and the title starts directly with the
        // greeting.
        String title = String.format("%s书友，星光学堂喊你学习啦～", userBean == null ? "" : userBean.getUsername());
        // The three branches cover every SDK level: 26 and up use a channel, 23 to 25 use
        // NotificationCompat, and 22 and below use the framework builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channel_rn_notification";
            String channelName = "提醒";
            // Recreating a channel id that already exists does not reset its importance, lights or
            // vibration. These settings therefore take effect only the first time the channel is
            // created.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            // 配置通知渠道的属性
            notificationChannel.enableLights(true);
            notificationChannel.setDescription(description);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);;
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(context, channelId);
            builder.setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(iconId)
                    .setContentTitle(title)
                    .setContentText("立即去学习")
                    .setOngoing(false)
                    .setWhen(System.currentTimeMillis());
            notification = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setAutoCancel(true).setContentIntent(pendingIntent).setSmallIcon(iconId)
                    .setContentTitle(title).setContentText("立即去学习")
                    .setWhen(System.currentTimeMillis())
                    .setOngoing(false);
            notification = builder.build();
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
            Notification.Builder builder = new Notification.Builder(context);
            builder.setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(iconId)
                    .setContentTitle(title)
                    .setContentText("立即去学习")
                    .setOngoing(false)
                    .setWhen(System.currentTimeMillis());
            notification = builder.build();
        }
        if (notification != null){
            // The current time cast to int serves as the id under a fixed tag. Reminders posted at
            // different times therefore get different ids and sit side by side instead of
            // replacing each other.
            notificationManager.notify("LearningNotification", (int) System.currentTimeMillis(), notification);
        }
    }

    private PendingIntent buildPendingIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("op", "jump");
        Bundle bundle = new Bundle();
        String jumpUrl= "?op=jump&view=learningCenter";
        bundle.putString("jumpUrl", jumpUrl);
        intent.putExtras(bundle);
        // A fixed request code with FLAG_UPDATE_CURRENT makes repeat calls reuse one PendingIntent
        // and overwrite its extras.
        return PendingIntent.getActivity(context, RC_LEARNING, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void setLearningNotificationStatus(Context context, boolean enable) {
        SharePreferencesUtil.getInstance().put(context, SP_NAME, SP_KEY, enable);
        if (!enable){
            AlarmTimerUtil.cancelAlarmTimer(context, LEARNING_NOTIFICATION, RC_LEARNING);
            return;
        }
        // Without saved reminder settings there is no time to schedule, so enabling only stores
        // the flag.
        LearningNotifySettingModel learningNotifySettingModel = SharePreferencesUtil.getInstance().get(context, SP_NAME, SP_TIME, LearningNotifySettingModel.class);
        if (learningNotifySettingModel == null){
            return;
        }
        AlarmTimerUtil.cancelAlarmTimer(context, LEARNING_NOTIFICATION, RC_LEARNING);
        int hour = learningNotifySettingModel.getHour();
        int minute = learningNotifySettingModel.getMinute();
        try {
            // The first trigger is the next occurrence of hour:minute, and the interval is
            // 86400000 ms (24 hours). Scheduling exceptions are printed, and the saved flag stays
            // true.
            AlarmTimerUtil.setCycleAlarmTimer(context, RC_LEARNING, getNextClock(hour, minute), 86400000L, LEARNING_NOTIFICATION, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A value that was never stored counts as off.
     */
    public static boolean getLearningNotificationStatus(Context context) {
        Boolean fetch = SharePreferencesUtil.getInstance().get(context, SP_NAME, SP_KEY, Boolean.class);
        if (fetch != null && fetch){
            return true;
        }
        return false;
    }

    /**
     * Matches the saved week strings against Calendar.DAY_OF_WEEK, which runs from Sunday = 1 to
     * Saturday = 7. For example, on a Wednesday the value is 4, so the list must contain "4". Null
     * settings or an empty list mean no reminder on any day.
     */
    private boolean judgeTodayIsNeedNotify(Context context) {
        boolean isNeedNotify = false;
        LearningNotifySettingModel learningNotifySettingModel = SharePreferencesUtil.getInstance().get(context, SP_NAME, SP_TIME, LearningNotifySettingModel.class);
        if (learningNotifySettingModel == null || learningNotifySettingModel.getWeeks() == null || learningNotifySettingModel.getWeeks().isEmpty()){
            return isNeedNotify;
        }
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int weekNumber = calendar.get(Calendar.DAY_OF_WEEK);
        String weekNumberString = String.valueOf(weekNumber);
        for (String item : learningNotifySettingModel.getWeeks()){
            if (TextUtils.equals(weekNumberString, item)){
                isNeedNotify = true;
                break;
            }
        }
        return isNeedNotify;
    }

    /**
     * Returns epoch milliseconds for the next hour:minute, with seconds and milliseconds zeroed.
     * At 21:30 with 20:00 requested, today's 20:00 is already past, so one day is added and the
     * result is 20:00 tomorrow. At 19:00 the result is 20:00 today. A time equal to now is not
     * before it and is returned unchanged.
     */
    private static long getNextClock(int hour, int minute) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Date tmp = new Date();
        calendar.setTime(tmp);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTime().before(tmp)) {
            tmp.setTime(tmp.getTime() + 86400000L);
            calendar.setTime(tmp);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
        return calendar.getTime().getTime();
    }


}
