/*
 * Sets up the tracking singleton and hooks the app process. init first checks for network
 * permissions, then fills the FDConfig singleton from the Configuration plus the app version,
 * builds FDState from that config, constructs the instance and finally initializes DBAdapter. The
 * constructor initializes FDMessageHandler. When tracking is enabled, it also registers FDState
 * for activity lifecycle callbacks and swaps the process Instrumentation for an FDInstrumentation
 * wrapper by reflection. FDConfig must be filled before FDState.initialize and the constructor,
 * because both read FDConfig.getInstance().
 */
package io.valmeto.sdk.ubt.collect;

import android.app.Application;
import android.app.Instrumentation;

import io.valmeto.sdk.ubt.db.DBAdapter;
import io.valmeto.sdk.ubt.utils.DeviceInfoUtil;
import io.valmeto.sdk.ubt.utils.PermissionUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Main Entry Point of FDUBT
 */


public class FDUBT {

    /**
     * Assigned only by init, so getsInstance returns null until init has completed once.
     */
    private static FDUBT sInstance;

    public static FDUBT getsInstance() {
        return sInstance;
    }

    /**
     * Becomes true only when the constructor's try block finishes; an exception during setup
     * leaves it false.
     */
    private boolean sIsInstrumentationHooked = false;

    public FDUBT() {
    }

    /**
     * A second call returns the existing instance and ignores the new configuration.
     */
    public static FDUBT init(Application context, Configuration configuration) {

        if (sInstance != null) {
            return sInstance;
        }

        // PermissionUtil must be initialized with the context before its checks run. If either
        // permission is missing, init throws before any state is set, so sInstance stays null.
        PermissionUtil.init(context);
        if (!PermissionUtil.hasInternetPermission() || !PermissionUtil.hasAccessNetworkStatePermission()) {
            throw new IllegalStateException(
                    "您的App没有网络权限, 请添加 INTERNET 和 ACCESS_NETWORK_STATE 权限");
        }

        // The version comes from the installed app via DeviceInfoUtil, not from the Configuration.
        FDConfig.initialize()
                .setContext(context)
                .setMobile(configuration.mobile)
                .setChannel(configuration.channel)
                .setClientId(configuration.clientId)
                .setDebug(configuration.debug)
                .setEnable(configuration.enable)
                .setUpload(configuration.isUpload)
                .setVersion(DeviceInfoUtil.getVersion(context))
                .setDeviceId(configuration.deviceId)
                .setPackageName(configuration.packageName)
                .setHost(configuration.host)
                .setEnvironment(configuration.environment)
                .setUserId(configuration.uid);

        FDState.initialize(FDConfig.getInstance());

        sInstance = new FDUBT(FDConfig.getInstance());

        // The database is initialized after the constructor has run, so the constructor's setup
        // cannot depend on DBAdapter.
        DBAdapter.initialize(context);

        return sInstance;
    }


    /**
     * Main constructor for FDUBT object. When enabled, registers the activity
     * lifecycle callbacks and hooks the Instrumentation
     */
    public FDUBT(FDConfig config) {
        // Any exception here is caught and dropped, so init still returns an instance even if
        // hooking stopped partway.
        try {
            FDMessageHandler.init(config.context);

            if (FDConfig.getInstance().isEnabled()) {
                // The listener is attached before the callbacks are registered, so the first
                // lifecycle event already reaches FDMessageHandler.
                FDState.getInstance().addActivityStateChangeListener(FDMessageHandler.getInstance());
                config.context.registerActivityLifecycleCallbacks(FDState.getInstance());

                //Instrumentation Hook
                Class activityThreadClass = Class.forName("android.app.ActivityThread");
                Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
                currentActivityThreadMethod.setAccessible(true);
                // currentActivityThread is static, so the Class object passed as receiver is
                // ignored.
                Object activityThreadObj = currentActivityThreadMethod.invoke(activityThreadClass);

                Field instrumentationField = activityThreadClass.getDeclaredField("mInstrumentation");
                instrumentationField.setAccessible(true);
                Instrumentation origInstrumentation = (Instrumentation) instrumentationField.get(activityThreadObj);
                FDInstrumentation interceptInstrumentation = new FDInstrumentation(origInstrumentation);
                // The wrapper is constructed with the original Instrumentation, then put in its
                // place on the current ActivityThread.
                instrumentationField.set(activityThreadObj, interceptInstrumentation);
            }

            sIsInstrumentationHooked = true;
        } catch (Exception e) {
        }

    }

}
