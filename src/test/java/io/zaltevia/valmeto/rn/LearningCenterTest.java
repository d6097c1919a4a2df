/*
 * Opens the React Native learning center through its router path, finds its React context, and
 * calls the native modules on it directly, as the JS would. The tests cover a reminder alarm and
 * its notification, hiding the loading dialog, and login requests answered through promises. They
 * also cover a JS error report, a stored course count and a denied location request. answerInto
 * records how each promise settles, and jsArray hands string arrays over. After each test the user
 * is logged out and the router torn down.
 */
package io.zaltevia.valmeto.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.login.serviceimpl.LoginDataProviderImpl;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.rn.activity.RNLearnCenterActivity;
import io.zaltevia.valmeto.rn.module.LearningNotificationModule;
import io.zaltevia.valmeto.rn.module.RNBuglyReportModule;
import io.zaltevia.valmeto.rn.module.RNLocationModule;
import io.zaltevia.valmeto.rn.module.ReactNativeArouteModule;
import io.zaltevia.valmeto.rn.module.ResourceQueryModule;
import io.zaltevia.start.ShadowRouteClassUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The learning center opens as the club tab opens it (its route) on the React Native
 * host; its JS reaches the app's native modules through the bridge. Shares the stand-in tests'
 * sandbox (see ProgramDetailActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.baselibrary.http", shadows = ShadowRouteClassUtils.class)
public class LearningCenterTest {

    @After
    public void leave() {
        StandInLogin.logOut();
        // openLearningCenter calls ARouter.init in every test, so destroying the router here lets
        // the next test start it afresh.
        ARouter.getInstance().destroy();
    }

    /** A study reminder that the learning center sets rings on the chosen days and leads back to it. */
    @Test
    public void aStudyReminderRingsOnTheChosenDayAndLeadsToTheLearningCenter() {
        StandInLogin.logIn("13800000001", "123456");
        ReactContext bridge = bridgeOf(openLearningCenter());
        LearningNotificationModule reminders = bridge.getNativeModule(LearningNotificationModule.class);
        // Calendar counts 1 as Sunday through 7 as Saturday. Today's number goes in as a string so
        // that the reminder is due today.
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));

        // Days, hour and minute all go in as strings, as the bridge hands them over from JS; 8 and
        // 30 give a ring time of 08:30.
        reminders.setSchedule(jsArray(today), "8", "30");

        ShadowAlarmManager alarms = shadowOf((AlarmManager) bridge.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // 86400000 ms is 24 × 60 × 60 × 1000, so the alarm repeats once a day, and only its next
        // ring time is checked.
        assertEquals(86400000L, alarm.getIntervalMs());
        Calendar rings = Calendar.getInstance();
        rings.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, rings.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, rings.get(Calendar.MINUTE));
        // Firing the alarm sends its pending intent. The idle lets the work that intent starts
        // post the notification before the notifications are counted.
        alarms.fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
        NotificationManager notifications = (NotificationManager) bridge.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertTrue(shadowOf(shown.get(0)).getContentTitle().toString().endsWith("书友，星光学堂喊你学习啦～"));
        // This is the intent a tap on the notification sends: it opens MainActivity with a jumpUrl
        // that leads back to the learning center.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("?op=jump&view=learningCenter", tap.getStringExtra("jumpUrl"));

        reminders.cancelSchedule();
        assertNull(alarms.peekNextScheduledAlarm());
    }

    /** JS hides the host's loading dialog, and a login that it asks for answers its promise with the new token. */
    @Test
    public void theBridgeHidesTheLoadingAndAnswersALoginWithTheToken() {
        RNLearnCenterActivity center = openLearningCenter();
        ReactNativeArouteModule navigation = bridgeOf(center).getNativeModule(ReactNativeArouteModule.class);
        // Opening the center shows a loading dialog. hideLoading dismisses it, and the idle lets a
        // dismissal posted to the main thread run.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        navigation.hideLoading();
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        List<Object> answers = new ArrayList<>();
        navigation.navigateLogin(new Promise() {
            public void resolve(Object value) {
                answers.add(((WritableMap) value).toHashMap().get("token"));
            }

            public void reject(Throwable throwable) {
                answers.add(throwable.getMessage());
            }
        });
        // navigateLogin starts the login screen for a result, and its intent is kept so the result
        // below is delivered to that same request.
        Intent login = shadowOf(center).getNextStartedActivityForResult().intent;
        // logIn returns the session token, and the promise must resolve with a map whose token
        // equals it.
        String token = StandInLogin.logIn("13800000001", "123456");
        // as the login screen answers with the user that logged in
        shadowOf(center).receiveResult(login, new LoginDataProviderImpl().getRegisterGuideResultCodeData(),
                new Intent().putExtra("userInfo", new UserInfoModel()));

        // The list holds exactly that token, so the promise resolved once and was never rejected.
        assertEquals(List.of(token), answers);
    }

    /** A JS error whose stack comes as strings reaches the crash report instead of crashing the bridge. */
    @Test
    public void aJsErrorWithAStackIsReported() {
        RNBuglyReportModule bugly = bridgeOf(openLearningCenter()).getNativeModule(RNBuglyReportModule.class);

        // The stack arrives as a string array. There is no assertion, so the test passes as long
        // as report returns without throwing.
        bugly.report("TypeError: x is undefined", jsArray("render@index.bundle:12:5", "main@index.bundle:3:1"));
    }

    /** Storing a course's lesson count answers the JS call, and a later query reads the count back. */
    @Test
    public void storingACourseCountAnswersTheJsCall() {
        ResourceQueryModule resources = bridgeOf(openLearningCenter()).getNativeModule(ResourceQueryModule.class);
        List<Object> answers = new ArrayList<>();

        // Traced: the first call hands over count 8 with false and resolves null. The second hands
        // over 0 with true and resolves 8, the count the first call left for course 123.
        resources.getCourseCacheData(123, 8, false, answerInto(answers));
        resources.getCourseCacheData(123, 0, true, answerInto(answers));

        assertEquals(Arrays.asList(null, 8), answers);
    }

    /** A result of another screen while a login is pending leaves the login to the login screen's answer. */
    @Test
    public void anotherScreensResultLeavesAPendingLoginOpen() {
        RNLearnCenterActivity center = openLearningCenter();
        ReactNativeArouteModule navigation = bridgeOf(center).getNativeModule(ReactNativeArouteModule.class);
        List<Object> answers = new ArrayList<>();
        navigation.navigateLogin(answerInto(answers));
        Intent login = shadowOf(center).getNextStartedActivityForResult().intent;
        Intent other = new Intent(center, MainActivity.class);
        // A second request for a result, with code 7, plays another screen. Its RESULT_OK with no
        // data must not settle the login promise.
        center.startActivityForResult(other, 7);

        shadowOf(center).receiveResult(other, Activity.RESULT_OK, null);
        assertEquals(List.of(), answers);
        // Logging in before the login screen's result arrives lets the promise resolve with a map,
        // the one and only answer.
        StandInLogin.logIn("13800000001", "123456");
        shadowOf(center).receiveResult(login, new LoginDataProviderImpl().getRegisterGuideResultCodeData(),
                new Intent().putExtra("userInfo", new UserInfoModel()));

        assertEquals(1, answers.size());
        assertTrue(answers.get(0) instanceof WritableMap);
    }

    /** Asking for the location without the permission settles once the user answers the permission dialog. */
    @Test
    public void aLocationAskedWithoutPermissionIsAnsweredWhenTheUserDenies() {
        RNLearnCenterActivity center = openLearningCenter();
        RNLocationModule location = bridgeOf(center).getNativeModule(RNLocationModule.class);
        List<Object> answers = new ArrayList<>();

        location.getLocation(answerInto(answers));
        // Both grant results are denied and the request code is the module's own. The only
        // recorded answer is a SecurityException, so the promise was rejected.
        center.onRequestPermissionsResult(RNLocationModule.REQUEST_LOCATION_CODE, PermissionUtils.PERMISSION_LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertEquals(1, answers.size());
        assertTrue(answers.get(0) instanceof SecurityException);
    }

    /** A promise that keeps what it is settled with: the value, or the throwable. */
    private static Promise answerInto(List<Object> answers) {
        // resolve and reject both append, so the list order is the order in which the promise
        // settled.
        return new Promise() {
            public void resolve(Object value) {
                answers.add(value);
            }

            public void reject(Throwable throwable) {
                answers.add(throwable);
            }
        };
    }

    private static RNLearnCenterActivity openLearningCenter() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        // Under Robolectric, navigation only records the started intent. That intent is read back
        // and the activity is built and set up with it, so it sees the same extras, tab_index 1
        // among them.
        ARouter.getInstance().build("/app/RNLearnCenterActivity").withInt("tab_index", 1).navigation();
        Intent opened = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(RNLearnCenterActivity.class, opened).setup().get();
    }

    private static ReactContext bridgeOf(RNLearnCenterActivity center) {
        // Descends through the first child at each level until it reaches the React root view, so
        // every view on that path must be a ViewGroup. The current context of the root's instance
        // manager is where the native modules are found.
        View root = ((ViewGroup) center.findViewById(android.R.id.content)).getChildAt(0);
        while (!(root instanceof ReactRootView)) {
            root = ((ViewGroup) root).getChildAt(0);
        }
        return ((ReactRootView) root).getReactInstanceManager().getCurrentReactContext();
    }

    /** A JS array of strings as the bridge hands it to a module. */
    private static ReadableArray jsArray(String... items) {
        // size and toArrayList answer from the given strings, and toArrayList returns a new
        // mutable list on each call.
        return new ReadableArray() {
            public int size() {
                return items.length;
            }

            public ArrayList<Object> toArrayList() {
                return new ArrayList<>(List.of(items));
            }
        };
    }
}
