/*
 * Lets JavaScript configure a weekly learning reminder and check or open this app's notification
 * settings. setSchedule turns the chosen weekdays and the hour and minute strings into a
 * LearningNotifySettingModel, saves it in shared preferences, then switches the reminder on
 * through LearningNotificationReceiver. cancelSchedule only switches the reminder off and leaves
 * the saved model in place. checkNotificationPermission resolves with whether notifications are
 * enabled, and toSystemNotificationSetting opens this app's details page in system settings.
 */
package io.zaltevia.valmeto.rn.module;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;

import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.valmeto.rn.bean.LearningNotifySettingModel;
import io.zaltevia.valmeto.rn.receiver.LearningNotificationReceiver;

import java.util.ArrayList;

public class LearningNotificationModule extends ReactContextBaseJavaModule {


    public LearningNotificationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "LearningNotification";
    }


    /**
     * Every element must be a string; any other type throws ClassCastException, which setSchedule
     * does not catch.
     */
    private ArrayList<String> getDayOfWeekList(ReadableArray array) {
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<Object> source = array.toArrayList();
        for (Object obj : source) {
            arrayList.add((String) obj);
        }
        return arrayList;
    }


    @ReactMethod
    public void setSchedule(ReadableArray weeks, String hour, String minute) {
        // A null or empty weekday array returns without saving anything or changing the reminder
        // status.
        if (weeks == null || weeks.toArrayList() == null || weeks.toArrayList().isEmpty()) return;
        try {
            ArrayList<String> dayWeekList = getDayOfWeekList(weeks);
            // Both values must be decimal integers, e.g. "07" gives 7; "7.5" throws
            // NumberFormatException, which skips both the save and the status change. No range
            // check is made.
            int hourNum = Integer.parseInt(hour);
            int minuteNum = Integer.parseInt(minute);
            LearningNotifySettingModel settingModel = new LearningNotifySettingModel();
            settingModel.setWeeks(dayWeekList);
            settingModel.setHour(hourNum);
            settingModel.setMinute(minuteNum);
            // Overwrites any schedule saved earlier under the same file and key.
            SharePreferencesUtil.getInstance().put(getReactApplicationContext(), "LEARNING_NOTIFICATION", "LEARNING_TIME", settingModel);
            LearningNotificationReceiver.setLearningNotificationStatus(getReactApplicationContext(), true);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void cancelSchedule() {
        LearningNotificationReceiver.setLearningNotificationStatus(getReactApplicationContext(), false);
    }

    @ReactMethod
    public void checkNotificationPermission(Promise promise) {
        ContextWrapper context = getReactApplicationContext();
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        boolean areEnabled = notification.areNotificationsEnabled();
        promise.resolve(areEnabled);
    }

    @ReactMethod
    public void toSystemNotificationSetting() {
        ContextWrapper context = getReactApplicationContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI points the details screen at this app.
        Uri data = Uri.parse("package:" + context.getPackageName());
        intent.setData(data);
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return;
        }
        // When no activity can handle the intent or none is in the foreground, the call returns
        // without opening anything.
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null || getCurrentActivity() == null) {
            return;
        }
        getCurrentActivity().startActivity(intent);
    }

}
