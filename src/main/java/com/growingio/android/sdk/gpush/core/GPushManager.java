/*
 * Coordinates push registration and an upload of test-device details triggered by a URL scheme. A
 * lazily created singleton registers itself with the EventBus on construction and receives
 * ValidUrlEvent through do$Action, which routes by the binding string declared in
 * get$SubscriberMethods. registerPush stores the config and context, initialises DataHelper and
 * drives an IPushRegister; the channel and token later read from DataHelper gate the upload. When
 * a valid URL arrives before the token exists, a background thread polls for it, then a
 * PushTestInfo is posted through HttpClient and a toast shows the result.
 */
package com.growingio.android.sdk.gpush.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.base.event.ValidUrlEvent;
import com.growingio.android.sdk.collection.CoreInitialize;
import com.growingio.android.sdk.common.http.DataCallback;
import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gpush.core.config.DefaultPushConfig;
import com.growingio.android.sdk.gpush.core.config.GPushConfig;
import com.growingio.android.sdk.gpush.core.data.DataHelper;
import com.growingio.android.sdk.gpush.core.entity.PushTestInfo;
import com.growingio.android.sdk.gpush.core.net.HttpClient;
import com.growingio.android.sdk.gpush.core.register.IPushRegister;
import com.growingio.android.sdk.gpush.core.register.PushRegisterFactory;
import com.growingio.android.sdk.gpush.core.utils.SystemUtil;
import com.growingio.eventcenter.bus.EventBus;
import com.growingio.eventcenter.bus.SubscriberMethod;
import com.growingio.eventcenter.bus.ThreadMode;
import com.growingio.eventcenter.bus.meta.Subscriber;

import java.util.List;
import java.util.Map;

public final class GPushManager implements Subscriber {
    private static final String TAG = "GPushManager";
    /**
     * Created on the first registerPush and kept after unRegister, so a later registerPush reuses
     * the same instance.
     */
    private volatile IPushRegister mPushRegister;
    /**
     * Blocks repeated registerPush calls; only unRegister resets it.
     */
    private volatile boolean mIsRegistered = false;
    private GPushConfig mPushConfig;
    private Context mContext;

    /**
     * Holder class: INSTANCE is built on the first getInstance through class initialisation, which
     * the JVM runs once, so the EventBus registration in the constructor also happens once.
     */
    private static class SingleInstance {
        private static final GPushManager INSTANCE = new GPushManager();
    }

    public static GPushManager getInstance() {
        return SingleInstance.INSTANCE;
    }

    private GPushManager() {
        EventBus.getDefault().register(this);
    }

    /**
     * A second call while registered is logged and ignored, keeping the first context and config.
     */
    void registerPush(Context context, GPushConfig pushConfig) {
        if (mIsRegistered) {
            Logger.e(TAG, "GPush is already registered, please don't register again");
            return;
        }
        mIsRegistered = true;
        this.mContext = context;

        // A null config falls back to DefaultPushConfig; otherwise a clone is kept rather than the
        // caller's object.
        if (pushConfig == null) {
            mPushConfig = new DefaultPushConfig();
        } else {
            mPushConfig = pushConfig.clone();
        }
        DataHelper.init(context);

        if (mPushRegister == null) {
            // The first register receives the application context, while a reused one receives the
            // context as passed.
            IPushRegister pushRegister = PushRegisterFactory.createPushRegister(context);
            pushRegister.registerPush(context.getApplicationContext());
            mPushRegister = pushRegister;
        } else {
            mPushRegister.registerPush(context);
        }
    }

    /**
     * Unregisters through the existing register and clears the flag so registerPush can run again;
     * calling it while unregistered only logs.
     */
    void unRegister() {
        if (!mIsRegistered) {
            Logger.e(TAG, "GPush is not registered");
            return;
        }
        if (mPushRegister != null) {
            mPushRegister.unregisterPush();
        }
        mIsRegistered = false;
    }

    public GPushConfig getPushConfig() {
        return mPushConfig;
    }

    /**
     * Reads channel and token again and sends nothing unless both are non-empty.
     */
    private void uploadPushTestInfo(final String projectId, final String productId, String authToken, String userId) {
        String channel = DataHelper.getPushChannel();
        String regId = DataHelper.getPushToken();
        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(regId)) {
            Logger.e(TAG, "pushChannel or pushToken is NULL");
            return;
        }
        PackageInfo pi = SystemUtil.getPackageInfo(mContext);
        // A missing PackageInfo sends an empty app version; the brand field joins Build.BRAND and
        // Build.MODEL with a space.
        String appVersion = pi != null ? pi.versionName : "";
        PushTestInfo pushTestInfo = new PushTestInfo.Builder()
                .setAuthToken(authToken)
                .setUserId(userId)
                .setAppVersion(appVersion)
                .setSdkVersion(GrowingPush.sdkVersion())
                .setBrand(Build.BRAND + " " + Build.MODEL)
                .setChannelName(channel)
                .setRegId(regId)
                .setDeviceId(CoreInitialize.deviceUUIDFactory().getDeviceId())
                .setProductId(productId)
                .build();

        // Both callbacks log the outcome and show a short toast through the stored context.
        HttpClient.uploadPushTestInfo(projectId, pushTestInfo, new DataCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid, Map<String, List<String>> headers) {
                Logger.d(TAG, "Upload push test info successfully");
                Toast.makeText(mContext, "上传推送测试设备信息成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int errorCode) {
                Logger.e(TAG, "Upload push test info failed, errorCode = " + errorCode);
                Toast.makeText(mContext, "上传推送测试设备信息失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Accepts only URIs whose scheme starts with "growing.", whose gtouchType parameter is exactly
     * "uploadPushTest", and that carry non-empty authToken, userId, productId and projectId;
     * anything else is logged and dropped.
     */
    private void onValidSchemaUrlIntent(final ValidUrlEvent event) {
        if (event == null || event.data == null || event.data.getScheme() == null
                || !event.data.getScheme().startsWith("growing.")) {
            Logger.d(TAG, "Not found growing touch url scheme");
            return;
        }

        final Uri uri = event.data;
        String gtouchType = uri.getQueryParameter("gtouchType");
        if (!"uploadPushTest".equals(gtouchType)) {
            Logger.d(TAG, "Not found growing push url scheme");
            return;
        }
        final String authToken = uri.getQueryParameter("authToken");
        final String userId = uri.getQueryParameter("userId");
        final String productId = uri.getQueryParameter("productId");
        final String projectId = uri.getQueryParameter("projectId");
        if (TextUtils.isEmpty(authToken) || TextUtils.isEmpty(userId)
                || TextUtils.isEmpty(projectId) || TextUtils.isEmpty(productId)) {
            Logger.e(TAG, "Not found growing touch authToken, userId, productId or projectId param");
            return;
        }

        String channel = DataHelper.getPushChannel();
        String regId = DataHelper.getPushToken();

        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(regId)) {
            // wait for the push token, polling up to 100 times
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each poll waits 500 ms, so 100 polls give the token about 50 seconds to
                    // appear; the thread uploads at most once and ends silently if it never does.
                    for (int i = 0; i < 100; i++) {
                        SystemClock.sleep(500);
                        String channel = DataHelper.getPushChannel();
                        String regId = DataHelper.getPushToken();
                        if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(regId)) {
                            uploadPushTestInfo(projectId, productId, authToken, userId);
                            return;
                        }
                    }
                }
            }).start();
        } else {
            // With channel and token already known, the upload starts at once on the calling
            // thread.
            uploadPushTestInfo(projectId, productId, authToken, userId);
        }
    }

    /**
     * Routes an event by its binding string, which must match the one declared in
     * get$SubscriberMethods character for character; any other binding is only logged.
     */
    @Override
    public void do$Action(String binding, Object event) {
        if (binding.equals("#onValidSchemaUrlIntent(com.growingio.android.sdk.base.event.ValidUrlEvent")) {
            onValidSchemaUrlIntent((ValidUrlEvent) event);
        } else {
            Logger.e(TAG, "No such method to delegate");
        }
    }

    /**
     * Declares one subscription for ValidUrlEvent with the MAIN thread mode, under the same
     * binding string that do$Action checks.
     */
    @Override
    public SubscriberMethod[] get$SubscriberMethods() {
        SubscriberMethod[] subscriberMethods = new SubscriberMethod[1];
        subscriberMethods[0] =
                new SubscriberMethod("onValidSchemaUrlIntent", ValidUrlEvent.class,
                        "#onValidSchemaUrlIntent(com.growingio.android.sdk.base.event.ValidUrlEvent", ThreadMode.MAIN,
                        0, false);

        return subscriberMethods;
    }
}
