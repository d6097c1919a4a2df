/*
 * Application class that owns the process-wide set-up. It builds the React Native host with three
 * packages, and in initApp it brings up databases, crash reporting, push channels, analytics, the
 * X5 web core, the shop SDK, the login SDK and receivers. onCreate calls initApp(true); when the
 * privacy policy has not been viewed, initApp stops after the two databases and leaves mIsAppInit
 * false, so a later initApp call can finish the work. mIsAppInit is set only after the last step
 * and gates both repeat calls and the teardown in exit. Activity-stack helpers forward to
 * ActivitysManager, and getApplication hands out a usable instance even when another application
 * class is running.
 */
package io.zaltevia.valmeto;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.request.target.ViewTarget;
import com.norronex.business.dao.FBReaderDatabaseManager;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;
import com.facebook.stetho.Stetho;
import com.ishumei.smantifraud.SmAntiFraud;
import com.mcxiaoke.packer.helper.PackerNg;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.reyun.tracking.sdk.Tracking;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.beta.tinker.TinkerManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.PlatformConfig;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdkx5.YouZanSDKX5Adapter;
import com.youzan.androidsdkx5.YouzanPreloader;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.config.Constant;
import io.zaltevia.baselibrary.http.BuglyReportException;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.FileUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.system.DeviceUtil;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.handler.CrashHandler;
import io.zaltevia.valmeto.rn.reactpackage.AndroidReactPackage;
import io.zaltevia.valmeto.rn.receiver.LearningNotificationReceiver;
import io.zaltevia.valmeto.service.SignInNotificationReceiver;
import io.zaltevia.learn_center.help.RNUMConfigure;
import io.zaltevia.learn_center.module.svg.SvgPackage;
import io.zaltevia.learn_center.reactpackage.ReactThirdPackage;
import io.zaltevia.lib.basic.BaseLibConstant;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.brocast.HotPatchReceiver;
import io.zaltevia.lib.basic.dao.DatabaseManager;
import io.zaltevia.lib.basic.detail.base.audio.broadcastreceiver.GlobalAudioStateReceiver;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.manager.ActivitysManager;
import androidx.appcompat.app.AppCompatActivity;
import io.zaltevia.lib.basic.manager.AppConfigManager;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.FloatManager;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.network.network.NetworkConnectChangeReceiver;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBTRecordToDBUtils;
import io.zaltevia.sensors.SensorDataWrapper;
import io.zaltevia.sensors.SensorsDataManager;
import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidApplication;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MainApplication extends BaseLibApplication implements ReactApplication {

    /**
     * True only once initApp has run every step; an early return at the privacy check leaves it
     * false, so initApp may be entered again and exit skips its teardown block.
     */
    private boolean mIsAppInit;
    /**
     * Created once per instance with this application as its context; getUseDeveloperSupport
     * returning false turns React Native's developer tools off.
     */
    private final ReactNativeHost reactNativeHost =
            new ReactNativeHost(this) {
                @Override
                public boolean getUseDeveloperSupport() {
                    return false;
                }

                @Override
                public List<ReactPackage> getPackages() {
                    // Each call builds a fresh list of the same three packages in the same order.
                    List<ReactPackage> packages = new ArrayList<>();
                    packages.add(new AndroidReactPackage());
                    packages.add(new ReactThirdPackage());
                    packages.add(new SvgPackage());
                    return packages;
                }
            };

    /**
     * Runs on each construction, the companion from getApplication included, so the Ding platform
     * id is set before initApp ever runs.
     */
    public MainApplication(){
        PlatformConfig.setDing("DING_APP_ID_PLACEHOLDER");
    }

    /**
     * Decides from the running tasks whether a push click may open the main screen. The first task
     * whose base activity's package starts with this app's package settles it: true only when that
     * task's top activity is MainActivity. Example: the app's task shows a course screen on top,
     * so the result is false and the click is ignored; when no task matches, the result is true.
     */
    private boolean canAcceptPushNotification()
    {
        final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE) ;
        final List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(Integer.MAX_VALUE);
        String packageName = getPackageName();
        for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos)
        {
            if (!taskInfo.baseActivity.getPackageName().startsWith(packageName))
            {
                continue;
            }
            String topActivityName = taskInfo.topActivity.getClassName();
            return topActivityName.equals(MainActivity.class.getName());
        }
        return true;
    }

    /**
     * Built at most once, by getApplication, and only when the running application is not a
     * MainApplication.
     */
    private static MainApplication sCompanion;

    /**
     * The running application when it is this class. When the manifest names another one (app.main's
     * MainApplication), one instance of this class on that application's context, so that the calls
     * of this class's members reach the running application.
     */
    public static MainApplication getApplication() {
        if (getInstance() instanceof MainApplication) {
            return (MainApplication) getInstance();
        }
        if (sCompanion == null) {
            // attachBaseContext wraps the running application, so the companion's Context calls
            // such as getSystemService and getPackageName reach it; no onCreate runs here, so its
            // mIsAppInit stays false unless initApp is called on it.
            sCompanion = new MainApplication();
            sCompanion.attachBaseContext(getInstance());
        }
        return sCompanion;
    }

    /**
     * Same object as getApplication: either the running application or the companion bound to it.
     */
    public static Context getContext() {
        return getApplication();
    }

    /**
     * The open screens are kept by ActivitysManager, which the newer screens use too.
     */
    public void addActivity(AppCompatActivity activity) {
        ActivitysManager.getInstance().add(activity);
    }

    public void removeActivity(AppCompatActivity activity) {
        ActivitysManager.getInstance().getActivityStack().remove(activity);
    }

    public void removeNonMainActivities() {
        ActivitysManager.getInstance().removeNonMainActivities();
    }

    public AppCompatActivity getTopActivity() {
        return ActivitysManager.getInstance().getTopActivity();
    }

    public List<AppCompatActivity> getActiveActivities() {
        return ActivitysManager.getInstance().getActivityStack();
    }

    /**
     * Finishes every open play list dialog screen (book, feifan and course play lists), whether a
     * closing dialog asks (true) or a detail screen that opens another item (false).
     */
    public void removeAllPlayListDialogActivity(boolean fromDialog) {
        // Matches screens by the suffix of their simple class name, so each activity whose class
        // name ends in PlayListDialogActivity is handed to ActivitysManager.remove while every
        // other screen stays.
        for (AppCompatActivity activity : ActivitysManager.getInstance().getActivityStack()) {
            if (activity.getClass().getSimpleName().endsWith("PlayListDialogActivity")) {
                ActivitysManager.getInstance().remove(activity);
            }
        }
    }

    /**
     * Finds this process's name by matching its pid in ActivityManager's running-process list;
     * returns null when the service is missing, the list is null or empty, or no entry has the
     * pid. initSMSDK relies on that null to skip its set-up.
     */
    private String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null){
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                mActivityManager.getRunningAppProcesses();
        if (runningAppProcesses == null || runningAppProcesses.isEmpty()){
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess == null){
                continue;
            }
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Reads the process name straight from /proc/<pid>/cmdline, without ActivityManager. The file
     * holds the name followed by NUL bytes and no newline, so readLine returns them too and trim
     * strips them, because trim removes every leading and trailing char up to U+0020, NUL
     * included. Any read error is printed and yields null; the reader is closed in finally either
     * way.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Registers a HotPatchReceiver on the application for screen-off and one custom audio-request
     * action at priority 1000. Screen-off is delivered only to receivers registered at run time,
     * so this registration in code is the only way the receiver can get it.
     */
    private void handleHotPatchResult() {
        IntentFilter intentFilter = new IntentFilter();
        // 添加屏幕关闭的Action
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Only broadcasts sent with exactly this action string reach the receiver through this
        // filter.
        intentFilter.addAction("android.intent.action.audio.request");
        // 设置Priority
        intentFilter.setPriority(1000);
        // 动态注册Receiver
        this.registerReceiver(new HotPatchReceiver(), intentFilter);
    }
    /**
     * Turns on hot-patching with automatic download and apply, and installs a patch listener whose
     * callbacks do nothing. It then starts Bugly crash reporting with a strategy that limits
     * uploads to the main process and attaches user fields to each crash.
     */
    private void initBugly(){
        /**
         * 设置开启热更新能力
         */
        Beta.enableHotfix = true;
        /**
         * true表示自动下载补丁; false表示手动下载补丁
         */
        Beta.canAutoDownloadPatch = true;
        /**
         * 设置是否自动合成补丁
         */
        Beta.canAutoPatch = true;
        /**
         * 设置屏幕熄灭时是否重启
         */
        TinkerManager.setPatchRestartOnScreenOff(false);

        /**
         * 补丁回调接口，可以监听补丁接收、下载、合成的回调
         */
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String s) {
            }

            @Override
            public void onDownloadReceived(long l, long l1) {
            }

            @Override
            public void onDownloadSuccess(String s) {
            }

            @Override
            public void onDownloadFailure(String s) {
            }

            @Override
            public void onApplySuccess(String s) {
            }

            @Override
            public void onApplyFailure(String s) {
            }

            @Override
            public void onPatchRollback() {

            }
        };

        /**
         * 获取当前进程名
         */
        Context context  = getApplicationContext();
        String packageName = context.getPackageName();
        // Taken from /proc, so it does not depend on ActivityManager; null when the read fails.
        String processName = getProcessName(android.os.Process.myPid());
        // Upload is allowed when the process name is null or equals the package name; a secondary
        // process named like package:push has a different name and does not upload.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // 只在主进程上报
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                // Called at crash time, so each value reflects the user UserService holds then;
                // LinkedHashMap keeps the keys in the order aa to ag, and String.valueOf writes a
                // null field as "null".
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("aa",  String.valueOf(UserService.getInstance().getUserBean().getUid()));
                map.put("ab",  String.valueOf(UserService.getInstance().getUserBean().getIs_vip()));
                map.put("ac",  String.valueOf(UserService.getInstance().getUserBean().getIs_trial()));
                map.put("ad",  String.valueOf(UserService.getInstance().getUserBean().getUserStatus()));
                map.put("ae",  String.valueOf(UserService.getInstance().getUserBean().getExpire_time()));
                map.put("af",  String.valueOf(UserService.getInstance().getUserBean().getPoint()));
                map.put("ag",  String.valueOf(UserService.getInstance().getUserBean().getAccountBalance()));
                return map;

            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                try {
                    // The same fixed UTF-8 bytes go with every crash; null from the catch would
                    // mean no extra data.
                    return "Extra data.".getBytes(StandardCharsets.UTF_8);
                } catch (Exception e) {
                    return null;
                }
            }
        });
        // Called only after the strategy is fully set up, so the process rule and the crash
        // callback are in place when crash handling starts, with debug mode off.
        Bugly.init(this, "BUGLY_APP_ID_PLACEHOLDER", false, strategy);
        Bugly.setUserTag(this, 112478);
        Bugly.setIsDevelopmentDevice(this,false);
        Bugly.setAppChannel(this, AppInfoUtils.getChannel(this));
        // The uid is the one stored at init time; a null uid becomes the string "null".
        Bugly.setUserId(this,String.valueOf(UserService.getInstance().getUserBean().getUid()));
    }

    /**
     * 初始化Logger库，日志不输出到logcat
     */
    private void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .tag("ZalteviaLog")
                .build();

        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy){
            @Override
            public boolean isLoggable(int priority, String tag) {
                // This is the only adapter the method adds, and by answering false for every
                // priority and tag it refuses all output.
                return false;
            }
        });
    }

    /**
     * Starts the X5 web core set-up; cb reports whether the core loaded, and the listener logs the
     * core's download and install progress.
     */
    private void initQbSdk() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.e("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // Set before initX5Environment so that progress from this set-up reaches the listener.
        QbSdk.setTbsListener(new TbsListener() {

            @Override
            public void onDownloadFinish(int i) {
                Log.d("app", "onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int i) {
                Log.d("app", "onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int i) {
                Log.d("app", "onDownloadProgress:" + i);
            }
        });
        QbSdk.initX5Environment(getApplicationContext(),  cb);
    }

    private void initializeFeedbackAgent(){
        FeedbackAPI.initAnnoy(MainApplication.this, "FEEDBACK_APP_KEY_PLACEHOLDER");
    }

    /**
     * Registers the device for Umeng push, keeps the returned token, and installs the handler that
     * turns a notification's custom action into a main-screen launch.
     */
    private void initializePushAgent(){
        PushAgent mPushAgent = PushAgent.getInstance(this);
        //注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.d("Umeng", "注册成功：Device Token = " + deviceToken);
                // The token is stored under "SP_ZALTEVIA"/"SP_KEY_DEVICE_TOKEN" for use later. A
                // failure stores nothing.
                SharePreferencesUtil.getInstance().put(getApplicationContext(), "SP_ZALTEVIA", "SP_KEY_DEVICE_TOKEN", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.d("Umeng", "注册失败：Device Token = " + s + ", s1 = " + s1);
            }
        });
        mPushAgent.setPushCheck(true);
        UmengNotificationClickHandler umengNotificationClickHandler = new UmengNotificationClickHandler() {

            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                // Drops the click when the app's task has a screen other than MainActivity on top.
                if (!canAcceptPushNotification()) {
                    return;
                }
                // FLAG_ACTIVITY_NEW_TASK is needed because the launch starts from a non-activity
                // context.
                Postcard postcard = ARouter
                        .getInstance()
                        .build("/app/MainActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (uMessage != null) {
                    Map<String, String> extra = uMessage.extra;
                    if (extra != null){
                        // Copies each extra entry whose key and value are both non-null into the
                        // route as a string extra; for example, extra {type=course, id=12} yields
                        // two extras, type and id, that MainActivity receives.
                        Iterator<Map.Entry<String, String>> it = extra.entrySet().iterator();
                        while (it.hasNext()){
                            Map.Entry<String, String> entry = it.next();
                            String key = entry.getKey();
                            String value = entry.getValue();
                            if (key != null && value != null) {
                                postcard.withString(key, value);
                            }
                        }
                    }
                }
                // Navigation happens even when uMessage is null; only the tracking below needs the
                // message.
                postcard.navigation();

                //  可用于埋点
                if (uMessage != null){
                    SensorDataWrapper.appPushInfoClick(uMessage.title);
                }
            }
        };
        mPushAgent.setNotificationClickHandler(umengNotificationClickHandler);
    }

    /**
     * 退出App.
     */
    public void exit() {
        // Teardown of the audio service, downloads, shop login, the stored SP_2 value and
        // notifications runs only when mIsAppInit is true; the stack clear and process exit below
        // run in every case.
        if (mIsAppInit) {
            UBTRecordToDBUtils.updatePlayUploadStateByExit();
            stopService(new Intent(this, AudioService.class));
            // 如果有下载全部退出
            DownloadManager.getInstance().cleanUp(this);
            // 退出时解绑有赞SDK登录状态
            YouzanSDK.userLogout(this);
            // Overwrites SP_2 in the zaltevia_normal store with an empty string rather than
            // removing the key.
            SharePreferencesUtil.getInstance().put(this.getApplication().getApplicationContext(), "zaltevia_normal", "SP_2", "");
            NotificationManager mNotificationManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                mNotificationManager.cancelAll();
            }
        }
        ActivitysManager.getInstance().clear();
        // The process ends here, so exit never returns to its caller.
        System.exit(0);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }


    /**
     * The base library's own set-up (ARouter, its utilities and Retrofit) already ran in
     * BaseLibApplication.onCreate through AppModule, with or without the privacy check, so this
     * step has nothing left to do.
     */
    private void initBaseApp(boolean needPrivacyCheck) {
    }

    /**
     * The guard returns at once after a completed run. The two databases are initialized before
     * the privacy check, so they come up whether or not the check passes. Example: initApp(true)
     * with PRIVACY_POLICY_VIEWED_1 false returns after the databases and leaves mIsAppInit false;
     * a later initApp(false), or initApp(true) once the flag is true, initializes both databases
     * again and runs everything below.
     */
    public void initApp(boolean needPrivacyCheck) {
        if (mIsAppInit){
            return;
        }
        DatabaseManager.getInstance().initialize(this);
        FBReaderDatabaseManager.getInstance().initialize(this);
        initBaseApp(needPrivacyCheck);
        boolean isPrivacyViewed = AppConfigManager.getInstance().getBoolean("PRIVACY_POLICY_VIEWED_1", false);
        if (needPrivacyCheck && !isPrivacyViewed){
            return;
        }
        //隐私政策确认后再初始化PushAgent
        initializePushAgent();
        // 捕获异常
        CrashHandler.getInstance().init(this.getApplicationContext());
        initLogger();
        // SoLoader must be set up before React Native loads its native libraries; false states
        // that no exopackage is in use.
        SoLoader.init(this, /* native exopackage */ false);
        initializeFlipper(this);
        // Glide keeps its request under this view tag id instead of the plain tag, leaving setTag
        // free for the app's own use.
        ViewTarget.setTagId(R.id.glideIndexTag);

        Picasso.setSingletonInstance(new Picasso.Builder(this)
                .build());
        // Read once here; the mobile and uid passed to UBT below fall back to empty strings when
        // null.
        UserBean userBean = UserService.getInstance().getUserBean();
        //初始化分享
        UmengSocialManager.getInstance().initialize();

        // 友盟相关
        initializePushAgent();
        //友盟统计
        String channel = PackerNg.getChannel(this);
        // The channel for these analytics and push keys comes from PackerNg.
        RNUMConfigure.init(this,
                "UMENG_APP_KEY_PLACEHOLDER",
                channel,
                1,
                "UMENG_PUSH_SECRET_PLACEHOLDER");
        //华为推送初始化
        HuaWeiRegister.register(this);
        //小米推送初始化
        MiPushRegistar.register(this, "MIPUSH_APP_ID_PLACEHOLDER", "MIPUSH_APP_KEY_PLACEHOLDER");
        //Flyme Push设置
        MeizuRegister.register(this, "MEIZU_APP_ID_PLACEHOLDER", "MEIZU_APP_KEY_PLACEHOLDER");
        //OPPO Push管理
        OppoRegister.register(this, "OPPO_APP_KEY_PLACEHOLDER","OPPO_APP_SECRET_PLACEHOLDER");
        //Vivo Push管理
        VivoRegister.register(this);
        // 初始化UBT
        FDUBT.init(this, new Configuration()
                .setDebug(false)
                .setEnable(true)
                .setUpload(true)
                .setChannel(AppInfoUtils.getChannel(this))
                .setMobile(userBean.getMoblie() == null ? "" : userBean.getMoblie())
                .setUid(userBean.getUid() != null ? userBean.getUid().toString() : "")
                .setDeviceId(DeviceUtil.getDeviceId())
                .setHost(Api.API_UBT)
                .setEnvironment(3)
                .setClientId("com.kebida.zaltevia")
                .setPackageName(getPackageName()));


        // 文件夹初始化
        FileUtil.createDir(Constant.PACKAGE_PATH);
        FileUtil.createDir(Constant.DOWNLOAD_PATH);
        FileUtil.createDir("/sdcard/io.zaltevia.valmeto/log/");
        //测试渠道安装崩溃页面
        if(AppInfoUtils.isTestChannel(this)){
            // Only test-channel builds install the crash screen.
            CustomActivityOnCrash.install(this);
        }
        // Runs after the stored user is available, so the Bugly user id comes from that user.
        initBugly();
        initializeFeedbackAgent();
        initQbSdk();

        // Each saved notification status is read and passed back to its own setter, so whatever
        // the setter arranges is redone on every full start.
        SignInNotificationReceiver.setSignInNotificationStatus(this, SignInNotificationReceiver.getSignInNotificationStatus(this));
        LearningNotificationReceiver.setLearningNotificationStatus(this, LearningNotificationReceiver.getLearningNotificationStatus(this));
        // These three receivers are unregistered again in onTerminate.
        NetworkConnectChangeReceiver.registerReceiver(this);
        DownloadReceiverManager.registerReceiver(this);
        GlobalAudioStateReceiver.registerReceiver(this);

        // The shop SDK is set up with the X5 adapter after initQbSdk has started the X5 core, and
        // before its shop page is preloaded.
        YouzanSDK.init(this,Api.YOUZAN_CLIENT_ID,new YouZanSDKX5Adapter());
        YouzanPreloader.preloadHtml(this,Api.YOU_ZAN_SHOP_URL);

        SensorsDataManager.getInstance().initSensorsDataSDK(this, AppInfoUtils.getChannel(this), AppInfoUtils.isTestChannel(this), new SensorsDataManager.DialogClickListener() {
            @Override
            public void onDialogClick(String title, String url) {
                // A sensors dialog click opens its url from whatever activity is on top at that
                // moment.
                JumpManager.getInstance().jump(ActivitysManager.getInstance().getTopActivity(), url);
            }
        });
        // Sensors login needs both a logged-in user and a non-empty encrypted uid.
        if (UserService.getInstance().isLoggedIn() && StringUtil.isNotEmpty(UserService.getInstance().getUserBean().getEncryptedUid())) {
            SensorsDataManager.getInstance().login(UserService.getInstance().getUserBean().getEncryptedUid());
        }
        ZLAndroidApplication.init(this);

        // Logged-in users get their profile fields sent as base info; otherwise any earlier base
        // info is cleared.
        if (UserService.getInstance().isLoggedIn()) {
            UserBean bean = UserService.getInstance().getUserBean();
            SensorsDataManager.getInstance().initBaseInfo(BaseLibConstant.getUserCharacter(), bean.getBelong(), bean.getCityBlong(),bean.getProBlong(), bean.getFirstLoginTime(), bean.getRegisterTime(), bean.getVipBeginTime());
        }else {
            SensorsDataManager.getInstance().clearBaseInfo();
        }
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Helvetica.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        // The flag is reset to false on every full init, before the login SDK set-up on the next
        // line.
        SharePreferencesUtil.getInstance().putBoolean(this, "APP_CONFIG", "IS_XUAN_WU_INIT_SUCCESS", false);
        LoginCompManager.getLoginMethodProvider().initIxreNixAndJiYanSDK(this, getPackageName());
        // Does nothing outside the main process; see initSMSDK.
        initSMSDK();
        //未处理的Rx异常上报Bugly
        RxJavaPlugins.setErrorHandler(e -> {
            // Every error RxJava cannot deliver goes to Bugly as a caught exception; with a
            // handler set, RxJava no longer passes these errors to the thread's uncaught-exception
            // handler.
            CrashReport.postCatchedException(new BuglyReportException(e));
        });


        handleHotPatchResult();
        // Set last, so a throw in any earlier step leaves it false and a later call starts over
        // from the top.
        mIsAppInit = true;
    }

    public void initSMSDK() {
        // getCurProcessName may return null, and packageName.equals(null) is false, so the
        // anti-fraud SDK is then skipped, as it is in every secondary process.
        String program = getCurProcessName(this);
        String packageName = getPackageName();
        if (packageName.equals(program)) {
            SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
            option.setOrganization("SHUMEI_ORGANIZATION_PLACEHOLDER");
            option.setAppId("default");
            option.setPublicKey("SHUMEI_PUBLIC_KEY_PLACEHOLDER");
            option.setAinfoKey("SHUMEI_AINFO_KEY_PLACEHOLDER");
            SmAntiFraud.create(this, option);
        }
    }

    /**
     * Turns on Stetho's dumpapp and WebKit inspector with the default plugins and modules for this
     * application.
     */
    public void initStetho(){
            Stetho.initialize(
                    Stetho.newInitializerBuilder(this)
                            .enableDumpapp(
                                    Stetho.defaultDumperPluginsProvider(this))
                            .enableWebKitInspector(
                                    Stetho.defaultInspectorModulesProvider(this))
                            .build());
    }
    @Override
    public void onCreate() {
        // super.onCreate runs first so the base library's set-up is done before initApp, which is
        // given true to apply the privacy check.
        super.onCreate();
        /**
         * 如需要检查隐私，传入true
         */
        initApp(true);
    }

    @Override
    public void onTerminate() {
        // Undoes the receiver registrations from initApp and exits the Tracking SDK; Android calls
        // onTerminate only in emulated processes, never on production devices.
        super.onTerminate();
        NetworkConnectChangeReceiver.unregisterReceiver(this);
        DownloadReceiverManager.unregisterReceiver(this);
        GlobalAudioStateReceiver.unregisterReceiver(this);
        FloatManager.getInstance().unregisterReceiver();
        Tracking.exitSdk();
    }

    /**
     * Flipper调试入口，当前未启用。
     */
    private static void initializeFlipper(Context context) {
    }
}
