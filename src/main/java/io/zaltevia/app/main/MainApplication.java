/*
 * Application class that boots the app. onCreate applies the saved API hosts, installs the Picasso
 * singleton and calls initApp(true). Once the stored privacy-policy version matches the server's,
 * initApp sets up crash reporting, logging, push, analytics, the X5 web core, the shop SDK and
 * broadcast receivers, then marks itself done so that later calls return at once. The class also
 * serves as the React Native host and supplies push-click routing gated by a running-task check.
 * onTerminate unregisters the receivers that initApp registered.
 */
package io.zaltevia.app.main;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;
import com.facebook.stetho.Stetho;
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
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.PlatformConfig;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdkx5.YouZanSDKX5Adapter;
import com.youzan.androidsdkx5.YouzanPreloader;

import io.zaltevia.app.ebook.expose.manager.EbookProviderManager;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.constant.Constant;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.http.exception.BuglyReportException;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.FileUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.system.DeviceUtil;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.SwitchApiManager;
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
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.detail.base.audio.broadcastreceiver.GlobalAudioStateReceiver;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.manager.ActivitysManager;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.FloatManager;
import io.zaltevia.lib.basic.network.network.NetworkConnectChangeReceiver;
import io.zaltevia.lib.basic.service.UserService;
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
     * One React Native host is created with the application and returned by getReactNativeHost on
     * every call.
     */
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // BuildConfig.DEBUG is false in this build, so React Native developer support (dev
            // menu, loading from the packager) is off.
            return BuildConfig.DEBUG;
        }

        @Override
        public List<ReactPackage> getPackages() {
            // A new list is built on each call, holding the app's own package, the third-party
            // modules and SVG support, in that order.
            List<ReactPackage> packages = new ArrayList<>();
            packages.add(new AndroidReactPackage());
            packages.add(new ReactThirdPackage());
            packages.add(new SvgPackage());
            return packages;
        }
    };


    public MainApplication() {
        //初始化获取DingTalk AppKey
        PlatformConfig.setDing("YOUR_DING_APP_KEY");
    }

    /**
     * 判断是否可以接收推送通知
     *
     * @return 本应用任务栈顶为主页或没有本应用任务时为true
     */
    private boolean canAcceptPushNotification() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every task the system reports, most recent first.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
        String MyPkg = getPackageName();
        for (ActivityManager.RunningTaskInfo task : tasks) {
            // The first task whose root activity belongs to this package decides, and the prefix
            // match also accepts names that extend the package. Example: an app task with
            // MainActivity on top gives true, the same task with another activity on top gives
            // false, and no app task at all gives true.
            if (task.baseActivity.getPackageName().startsWith(MyPkg)) {
                //当前在前台应用中，只有主页在栈顶时接受通知
                return task.topActivity.getClassName().equals(MainActivity.class.getName());
            }
        }
        //其他应用可见
        return true;
    }

    /**
     * cmdline is NUL-padded. trim() strips chars up to ' ', including '\0', so
     * "io.zaltevia.valmeto\0\0" becomes the plain name. Returns null if the read fails or the
     * file is empty.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // For pid 1234 this reads /proc/1234/cmdline; only the first line is used.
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
        // Reached only after an exception; by then the finally block has already closed the
        // reader.
        return null;
    }

    private void handleHotPatchResult() {
        // SCREEN_OFF reaches only receivers registered at run time, as here, alongside the custom
        // audio request action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction("android.intent.action.audio.request");
        // Priority only orders delivery of ordered broadcasts among receivers; it does not change
        // how normal broadcasts arrive.
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        registerReceiver(new HotPatchReceiver(), intentFilter);
    }

    /**
     * Sets the hotfix flags and patch listener, then builds a crash-report strategy carrying the
     * app version and user fields. After that it initialises Bugly and attaches the user tag,
     * development flag, channel and user id.
     */
    private void initBugly() {
        //Bugly
        Beta.enableHotfix = true;
        //启动就下载补丁
        Beta.canAutoDownloadPatch = true;
        //启动自动合并补丁
        Beta.canAutoPatch = true;
        //应用后不需要强制重启
        TinkerManager.setPatchRestartOnScreenOff(false);
        //补丁回调接口,可以监听补丁接收,加载成功等
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String s) {
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
            }

            @Override
            public void onDownloadSuccess(String msg) {

            }

            @Override
            public void onDownloadFailure(String msg) {

            }

            @Override
            public void onApplySuccess(String msg) {
            }

            @Override
            public void onApplyFailure(String msg) {
            }

            @Override
            public void onPatchRollback() {

            }
        };
        /**
         * 第三个参数为SDK调试模式开关，调试模式的行为特性如下：
         *
         * 输出详细的Bugly SDK的Log；
         * 每一条Crash都会被立即上报；
         * 自定义日志将会在Logcat中输出。
         * 建议在测试阶段建议设置成true，发布时设置为false。
         */
        Context context = getApplicationContext();
        // The package name and this process's name decide below whether this process uploads
        // reports.
        String packageName = context.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppVersion(AppInfoUtils.getAppExactVersionName(this));
        // Only the main process uploads, because its name equals the package name. A process such
        // as "io.zaltevia.valmeto:push" does not upload.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        //在上报组件和线程启动时，会调用setCrashHandleCallback回调获取扩展字段
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            // Bugly calls this while handling a crash. It returns the current user's fields under
            // short keys, kept in insertion order by LinkedHashMap. Each getter reads UserService
            // again, so the values are those of the user held at crash time.
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("aa", String.valueOf(UserService.getInstance().getUserBean().getUid()));
                map.put("ab", String.valueOf(UserService.getInstance().getUserBean().getIs_vip()));
                map.put("ac", String.valueOf(UserService.getInstance().getUserBean().getIs_trial()));
                map.put("ad",
                        String.valueOf(UserService.getInstance().getUserBean().getUserStatus()));
                map.put("ae", String.valueOf(UserService.getInstance().getUserBean().getExpire_time()));
                map.put("af", String.valueOf(UserService.getInstance().getUserBean().getPoint()));
                map.put("ag", String.valueOf(UserService.getInstance().getUserBean().getAccountBalance()));
                return map;
            }

            // The KITKAT requirement matches StandardCharsets, which Android added in API 19. The
            // fixed text is attached as extra bytes to each report.
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                try {
                    String s = "Extra data.";
                    return s.getBytes(StandardCharsets.UTF_8);
                } catch (Exception e) {
                    return null;
                }
            }
        });
        // The strategy has to be fully configured before this call. With DEBUG false, the SDK's
        // debug switch stays off.
        Bugly.init(this, "YOUR_BUGLY_APP_ID", BuildConfig.DEBUG, strategy);
        Bugly.setUserTag(this, 112478);
        Bugly.setIsDevelopmentDevice(this, BuildConfig.DEBUG);
        Bugly.setAppChannel(this, AppInfoUtils.getChannel(this));
        // Uses the user loaded at startup; String.valueOf turns a null uid into the text "null".
        Bugly.setUserId(this, String.valueOf(UserService.getInstance().getUserBean().getUid()));
    }

    private void initLogger() {
        //Logger 生产环境不打印日志
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .tag("ZalteviaLog")
                .build();
        // isLoggable returns BuildConfig.DEBUG, which is false in this build, so every Logger call
        // through this adapter is dropped; when logging is on, output carries the tag ZalteviaLog.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                //如果不是Debug模式，不打印log
                return BuildConfig.DEBUG;
            }
        });
    }

    /**
     * 推送初始化及通知点击处理
     */
    private void initializePushAgent() {
        PushAgent mPushAgent = PushAgent.getInstance(this);

        // On success the token is stored under SP_ZALTEVIA / SP_KEY_DEVICE_TOKEN. A failure is only
        // logged and is not retried here.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.d("Umeng", "注册成功：Device Token = " + deviceToken);
                SharePreferencesUtil.getInstance().put(getApplicationContext(), "SP_ZALTEVIA",
                        "SP_KEY_DEVICE_TOKEN", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.d("Umeng", "注册失败：Device Token = " + s + ", s1 = " + s1);
            }
        });

        mPushAgent.setPushCheck(true);
        UmengNotificationClickHandler mUmengNotificationClickHandler =
                new UmengNotificationClickHandler() {
                    // Runs when a notification with a custom action is clicked. It routes through
                    // ARouter to the main activity path and carries along the push's extras.
                    @Override
                    public void dealWithCustomAction(Context context, UMessage msg) {
                        // Does nothing while the app is in front with a screen other than
                        // MainActivity on top, so the click leaves that screen as it is.
                        if (!canAcceptPushNotification()) {
                            return;
                        }
                        // FLAG_ACTIVITY_NEW_TASK is required because the route is started from a
                        // non-activity context.
                        Postcard postcard = ARouter.getInstance()
                                .build("/app/MainActivity")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Each extra whose key and value are both non-null becomes a string extra.
                        // For example, {type=course, id=42} yields two extras, while an entry with
                        // a null value is skipped.
                        if (msg != null && msg.extra != null) {
                            Map<String, String> extra = msg.extra;
                            for (Map.Entry<String, String> entry : extra.entrySet()) {
                                String key = entry.getKey();
                                String value = entry.getValue();
                                if (key == null || value == null) {
                                    continue;
                                }
                                postcard.withString(key, value);
                            }
                        }

                        // Navigation still happens when msg is null or has no extras, opening
                        // MainActivity with no extras.
                        postcard.navigation();
                        if (msg != null) {
                            // The click is reported to analytics with the message title after
                            // navigation.
                            SensorDataWrapper.appPushInfoClick(msg.title);
                        }
                    }
                };
        mPushAgent.setNotificationClickHandler(mUmengNotificationClickHandler);
    }

    private void initializeFeedbackAgent() {
        FeedbackAPI.initAnnoy(this, "YOUR_FEEDBACK_APP_KEY");
    }

    //初始化QbSdk,使用TBS X5WebView。
    private void initQbSdk() {
        //x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            // isX5 is true when the X5 core loaded and false when the system WebView is used
            // instead.
            @Override
            public void onViewInitFinished(boolean isX5) {
                Log.e("app", " onViewInitFinished is " + isX5);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        // Logs each download and install finish of the X5 core and the download progress values
        // passed to the listener.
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
        // Starts X5 setup with the application context; results arrive through cb and the listener
        // above.
        QbSdk.initX5Environment(getApplicationContext(), cb);
        // Network logging is closed only for non-test channels.
        if (!AppInfoUtils.isTestChannel(this)) {
            QbSdk.closeNetLogAndSavaToLocal();
        }
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public void initApp(boolean isRelease) {
        // Once setIsAppInit has run, which happens only after the privacy gate passes, every later
        // call returns here. Until then, each call repeats the three database initialisations
        // below.
        if (getIsAppInit()) {
            return;
        }
        // These run on every call, even when the privacy check below stops initialisation.
        DatabaseManager.getInstance().initialize(this);
        // lib.basic's twin of the same database, which its DAO helpers (JsonDaoHelper ...) read
        io.zaltevia.lib.basic.dao.DatabaseManager.getInstance().initialize(this);
        // Sets up the ebook reader's DAO, which shares in the database setup done before the
        // privacy check.
        EbookProviderManager.getEbookMethodProvider().fBReaderDatabaseManagerInitDao(this);
        // Reads privacy.version from the server-side config, 0 when absent; the gate below
        // compares it with the version stored locally.
        int editionVision = ServerSideConfigManager.getInstance().loadConfig().getInt("privacy.version", 0);
        boolean isFirstPrivacy =  AppConfigManager.getInstance().getBoolean("PRIVACY_POLICY_VIEWED_1", false);
        // When PRIVACY_POLICY_VIEWED_1 is set, it is consumed: the flag is cleared and the current
        // server version is stored. The comparison below then passes for this call and for later
        // ones, until the server version changes.
        if (isFirstPrivacy) {
            AppConfigManager.getInstance().setConfig("PRIVACY_POLICY_VIEWED_1", false);
            AppConfigManager.getInstance().setConfig("PRIVACY_POLICY_VISION",editionVision);
        }

         // The stored version defaults to -1. Example: server 4 with stored 3 gives false, and
         // nothing stored with server 0 also gives false.
         boolean isLocalVisionSame = editionVision == AppConfigManager.getInstance().getInt("PRIVACY_POLICY_VISION",-1);
        // Only release calls are gated; initApp(false) continues even when the versions differ.
        // Returning here skips setIsAppInit, so a later call can still finish initialisation.
        if (isRelease && !isLocalVisionSame) {
            return;
        }


        // Marked before the setup below, so a call made while it runs returns at the top instead
        // of repeating it.
        setIsAppInit();
        // Initialised before the rest of the setup, ahead of the Bugly and CustomActivityOnCrash
        // handlers set up further down.
        CrashHandler.getInstance().init(getApplicationContext());
        initLogger();
        // Initialises React Native's native-library loader, which must be ready before the
        // ReactNativeHost builds its instance; false turns off native exopackage.
        SoLoader.init(this, false);
        initializeFlipper(this);
        //设置Glide使用的tagId
        ViewTarget.setTagId(R.id.glideIndexTag);

        // Read once here. The behaviour-tracking configuration below uses this snapshot and
        // substitutes empty strings for a null mobile or uid.
        UserBean userBean = UserService.getInstance().getUserBean();

        UmengSocialManager.getInstance().initialize();
        //初始化推送
        initializePushAgent();
        //初始化umKey
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", PackerNg.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        // Passes the same key, channel and secret to the React Native side's configuration helper.
        RNUMConfigure.init(this, "YOUR_UMENG_APP_KEY", PackerNg.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");

        //华为推送
        HuaWeiRegister.register(this);
        //小米推送
        MiPushRegistar.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        //魅族推送
        MeizuRegister.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        //OPPO推送
        OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        //VIVO推送
        VivoRegister.register(this);
        // Behaviour-tracking SDK, configured with the channel, the device id and the current
        // user's mobile and uid. With DEBUG false its debug flag is off, while collection and
        // upload stay enabled.
        FDUBT.init(this, new Configuration()
                .setDebug(BuildConfig.DEBUG)
                .setEnable(true)
                .setUpload(true)
                .setChannel(AppInfoUtils.getChannel(this))
                .setMobile(userBean.getMoblie() == null ? "" : userBean.getMoblie())
                .setUid(userBean.getUid() != null ? userBean.getUid().toString() : "")
                .setDeviceId(DeviceUtil.getDeviceId())
                .setHost(Api.API_UBT)
                .setEnvironment(3)
                .setClientId("YOUR_UBT_CLIENT_ID")
                .setPackageName(getPackageName()));


        // Creates the package and download directories from Constant, plus a log directory on
        // external storage, ahead of the SDKs and receivers started below.
        FileUtil.createDir(Constant.PACKAGE_PATH);
        FileUtil.createDir(Constant.DOWNLOAD_PATH);

        FileUtil.createDir("/sdcard/io.zaltevia.valmeto/log/");

        // The on-crash error screen is installed only for test-channel builds.
        if (AppInfoUtils.isTestChannel(this)) {
            CustomActivityOnCrash.install(this);
        }

        // setUserId inside uses the user stored at this moment.
        initBugly();
        initializeFeedbackAgent();
        //初始化QbSdk
        initQbSdk();
        // Each status is written back with the value just read, which re-applies the stored
        // sign-in and learning reminder settings on every start.
        SignInNotificationReceiver.setSignInNotificationStatus(this,
                SignInNotificationReceiver.getSignInNotificationStatus(this));
        LearningNotificationReceiver.setLearningNotificationStatus(this,
                LearningNotificationReceiver.getLearningNotificationStatus(this));

        // These three receivers are unregistered again in onTerminate.
        NetworkConnectChangeReceiver.registerReceiver(this);
        DownloadReceiverManager.registerReceiver(this);
        GlobalAudioStateReceiver.registerReceiver(this);

        // 有赞SDK初始化
        YouzanSDK.init(this, Api.YOUZAN_CLIENT_ID, new YouZanSDKX5Adapter());
        // Preloads the shop page HTML after the shop SDK is initialised with the X5 adapter;
        // initQbSdk has already started X5 setup by this point.
        YouzanPreloader.preloadHtml(this, Api.YOU_ZAN_SHOP_URL);
        // 神策sdk初始化
        SensorsDataManager.getInstance().initSensorsDataSDK(this, AppInfoUtils.getChannel(this), AppInfoUtils.isTestChannel(this), new SensorsDataManager.DialogClickListener() {
            @Override
            public void onDialogClick(String tag, String url) {
                // Dialog clicks from the analytics SDK open the given url from whichever activity
                // is on top at click time.
                JumpManager.getInstance().jump(ActivitysManager.getInstance().getTopActivity(), url);
            }
        });
        // 检查是否同步加密uid到神策
        if (UserService.getInstance().isLoggedIn()
                && StringUtil.isNotEmpty(UserService.getInstance().getUserBean().getEncryptedUid())) {
            // Only a logged-in user with a non-empty encrypted uid is logged in to the analytics
            // SDK, and only the encrypted uid is sent.
            SensorsDataManager.getInstance().login(UserService.getInstance().getUserBean().getEncryptedUid());
        }
        ZLAndroidApplication.init(this);

        if (UserService.getInstance().isLoggedIn()) {
            UserBean userBean1 = UserService.getInstance().getUserBean();
            // Notification permission is reported as 1 when enabled and 0 otherwise, next to the
            // user's base profile fields.
            boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
            SensorsDataManager.getInstance().initUserInfo(enabled ? 1 : 0);
            SensorsDataManager.getInstance().initBaseInfo(BaseLibConstant.getUserCharacter(), userBean1.getBelong(), userBean1.getCityBlong(), userBean1.getProBlong(), userBean1.getFirstLoginTime(), userBean1.getRegisterTime(), userBean1.getVipBeginTime());
        } else {
            // A start without a logged-in user clears any base user info left from an earlier
            // session.
            SensorsDataManager.getInstance().clearBaseInfo();
        }

        // Default font for Calligraphy-wrapped contexts, loaded from the assets path
        // fonts/Helvetica.ttf, with the fontPath attribute for per-view overrides.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Helvetica.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        // 重置玄武SDK初始化标记
        SharePreferencesUtil.getInstance().putBoolean(this, "APP_CONFIG", "IS_XUAN_WU_INIT_SUCCESS", false);
        // The IxreNix flag is reset just before this call, so only this start's result can set it
        // to true.
        LoginCompManager.getLoginMethodProvider().initIxreNixAndJiYanSDK(this, getPackageName());
        // Runs after the IxreNix and JiYan init, with the same application context.
        LoginCompManager.getLoginMethodProvider().initShuMei(this);

        // Errors that RxJava cannot deliver to a subscriber end up here. They are wrapped in
        // BuglyReportException and posted as caught exceptions, instead of taking RxJava's default
        // path to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(e -> {
            CrashReport.postCatchedException(new BuglyReportException(e));
        });

        // Registered last, after initBugly has set the hotfix flags.
        handleHotPatchResult();
    }

    /**
     * Turns on Stetho's dumpapp plugins and the DevTools inspector, each with its default modules.
     */
    public void initStetho() {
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
        // The hosts saved on the API switch screen, before super.onCreate builds Retrofit on them.
        SwitchApiManager.getInstance().initAppApi(this);
        super.onCreate();
        // Picasso accepts a singleton only once per process and only before its default instance
        // exists, so this stays ahead of any image loading.
        Picasso built =
                new Picasso.Builder(this)
                        .build();
        Picasso.setSingletonInstance(built);
        // Passing true applies the privacy-version gate in initApp.
        initApp(true);
    }

    private static void initializeFlipper(Context context) {
    }

    /**
     * Releases the receivers that initApp registered plus FloatManager's receiver, then shuts down
     * the Tracking SDK.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        NetworkConnectChangeReceiver.unregisterReceiver(this);
        DownloadReceiverManager.unregisterReceiver(this);
        GlobalAudioStateReceiver.unregisterReceiver(this);
        FloatManager.getInstance().unregisterReceiver();
        // 退出Tracking SDK
        Tracking.exitSdk();
    }
}
