/*
 * Runs the touch SDK's event-popup feature as one process-wide instance. startWithConfig wires up
 * lifecycle, network and user-id listeners, then loads the popup config from the server. Success
 * feeds it into mTackEventPipeline and schedules a refresh every 30 minutes; failures retry twice
 * and then mark the server as failed. System events (appOpen on the first activity start) and
 * custom events from the EventBus reach the pipeline through track(), which drops them unless
 * popups are enabled, the network is up and no server or init error is flagged. A preview link
 * swaps in a preview pipeline and stops normal config loading.
 */
package com.growingio.android.sdk.gtouch;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.growingio.android.sdk.base.event.ValidUrlEvent;
import com.growingio.android.sdk.collection.CoreInitialize;
import com.growingio.android.sdk.collection.CustomEvent;
import com.growingio.android.sdk.collection.OnConfigChangeListener;
import com.growingio.android.sdk.common.http.DataCallback;
import com.growingio.android.sdk.common.http.HttpRequestTask;
import com.growingio.android.sdk.common.http.NetworkReachability;
import com.growingio.android.sdk.common.log.DebugLogger;
import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gpush.core.GrowingPush;
import com.growingio.android.sdk.gpush.core.config.GPushConfig;
import com.growingio.android.sdk.gtouch.config.DefaultTouchConfig;
import com.growingio.android.sdk.gtouch.config.GTouchConfig;
import com.growingio.android.sdk.gtouch.data.DataHelper;
import com.growingio.android.sdk.gtouch.data.entity.IdMappings;
import com.growingio.android.sdk.gtouch.data.entity.PopupWindowEvent;
import com.growingio.android.sdk.gtouch.data.entity.TouchEventConfig;
import com.growingio.android.sdk.gtouch.event.PreviewTackEventPipeline;
import com.growingio.android.sdk.gtouch.event.TackEventPipeline;
import com.growingio.android.sdk.gtouch.event.TrackEvent;
import com.growingio.android.sdk.gtouch.http.HttpClient;
import com.growingio.android.sdk.gtouch.utils.TimeUtil;
import com.growingio.android.sdk.gtouch.widget.webview.CacheWebViewClient;
import com.growingio.android.sdk.models.VPAEvent;
import com.growingio.android.sdk.monitor.Monitor;
import com.growingio.android.sdk.monitor.event.Sdk;
import com.growingio.android.sdk.monitor.event.User;
import com.growingio.eventcenter.bus.EventBus;
import com.growingio.eventcenter.bus.SubscriberMethod;
import com.growingio.eventcenter.bus.ThreadMode;
import com.growingio.eventcenter.bus.meta.Subscriber;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class GTouchManager implements Subscriber {

    private static final String TAG = "GTouchManager";
    private static final String MONITOR_DSN = "https://YOUR_SENTRY_KEY@sentry.io/YOUR_PROJECT_ID";
    private static final String GTOUCH_CACHE = "gtouch";

    /**
     * Message codes for UiWorkHandler: LOAD is used for failure retries, UPDATE for the periodic
     * refresh that also resets the retry count.
     */
    private static final int LOAD_TOUCH_EVENT_CONFIG = 1;//加载配置
    private static final int UPDATE_TOUCH_EVENT_CONFIG = 2;//更新配置
    /**
     * 1000 * 60 * 30 = 1,800,000 ms between successful config refreshes.
     */
    private static final long UPDATE_CYCLE_TIME = 1000 * 60 * 30;//30分钟

    private Context mContext;

    /**
     * Set before the context null check, so a call with a null context still blocks any later
     * start.
     */
    private boolean mIsStared = false;
    /**
     * Set after three failed loads in a row and cleared by the next success; while true, track()
     * drops every event.
     */
    private boolean mIsServerError = false;
    private boolean mIsInitError = false;

    /**
     * Once true, nothing in this class sets it back, so normal config loading stays off from then
     * on.
     */
    private boolean mIsPreviewMode = false;

    private Handler mUiHandler;

    /**
     * Starts as the default config and is replaced in startWithConfig when a config is passed.
     * Volatile so a replacement is visible to threads other than the one that set it.
     */
    private volatile GTouchConfig mTouchConfig = new DefaultTouchConfig();

    /**
     * Counts consecutive failed loads; 0 and 1 schedule retries, and 2 or more marks the server as
     * failed.
     */
    private int mRetryLoadTouchEventConfigCount = 0;

    /**
     * Kept so a new load or preview can cancel a request still in flight.
     */
    private HttpRequestTask mRequestTouchEventConfigTask = null; // 请求配置的Task

    /**
     * Holder class: the JVM builds INSTANCE on the first getInstance call, with
     * class-initialisation locking making it a single instance.
     */
    private static class SingleInstance {
        private static final GTouchManager INSTANCE = new GTouchManager();
    }

    /**
     * Not final, because startPreviewMode replaces it with a PreviewTackEventPipeline.
     */
    private TackEventPipeline mTackEventPipeline;

    private GTouchManager() {
        // Registers with the EventBus as soon as the instance exists, so onGTouchEvent and preview
        // links can arrive before startWithConfig runs.
        EventBus.getDefault().register(this);
        this.mTackEventPipeline = new TackEventPipeline();
    }

    public static GTouchManager getInstance() {
        return SingleInstance.INSTANCE;
    }

    void startWithConfig(final Context context, GTouchConfig config) {
        if (mIsStared) {
            Logger.e(TAG, "GrowingTouch is already running, please don't start again");
            return;
        }
        Logger.e(TAG, "Thank you very much for using GrowingIO Touch. SDK version "+ GTouchSdk.getVersionName());
        mIsStared = true;

        // Without a context nothing below runs: no handler, no listeners, no config load.
        if (context == null) {
            return;
        }

        // The application context is kept because the instance lives for the whole process;
        // listenActivityLifecycle casts it to Application.
        this.mContext = context.getApplicationContext();

        this.listenActivityLifecycle(mContext);

        if (config != null) {
            this.mTouchConfig = config.clone();
        }

        if (mTouchConfig.isDebugEnable()) {
            Logger.setLogger(new DebugLogger());
        }

        if (mTouchConfig.isUploadExceptionEnable()) {
            this.initMonitor(mContext);
        }

        // Built from the caller's context, not mContext, but both resolve to the same application
        // cache dir.
        CacheWebViewClient.setCache(createDefaultCacheDir(context));

        DataHelper.init(this.mContext);

        // Must exist before loadTouchEventConfig, because its callbacks post retry and refresh
        // messages to mUiHandler.
        mUiHandler = new UiWorkHandler();

        // Offline at start: the config load is deferred until NetworkChangeReceiver sees a
        // connection.
        boolean netConnected = NetworkReachability.isNetworkConnected(mContext);
        if (netConnected) {
            //初始化加载触达配置
            loadTouchEventConfig();
        } else {
            //网络未连接则注册网络状态变化监听
            listenNetworkState();
        }

        //注册用户变化监听
        listenUserIdChanged();

        if (mTouchConfig.isPushEnable()) {
            registerPush(mContext);
        }
    }

    /**
     * Returns the "gtouch" folder under the app cache dir, creating it if absent; the mkdirs
     * result is not checked.
     */
    private static File createDefaultCacheDir(Context context) {
        File cache = new File(context.getApplicationContext().getCacheDir(), GTOUCH_CACHE);
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache;
    }

    /**
     * Only flips the flag and registers when push is currently off, so repeated calls do nothing.
     * It relies on startWithConfig having set mContext.
     */
    void registerPush() {
        if (!mTouchConfig.isPushEnable()) {
            mTouchConfig.setPushEnable(true);
            this.registerPush(mContext);
        }
    }

    /**
     * Mirror of registerPush(): only acts when push is on, so unregistering twice is harmless.
     */
    void unRegisterPush() {
        if (mTouchConfig.isPushEnable()) {
            mTouchConfig.setPushEnable(false);
            GrowingPush.unRegisterPush();
        }
    }

    private void registerPush(Context context) {
        GrowingPush.registerPush(context, new GPushConfig()
                .setMessageHost(mTouchConfig.getMessageHost())
                .setTrackHost(mTouchConfig.getTrackHost()));
    }

    /**
     * Reports errors under this device's id and the app user id, and tags reports with the Touch
     * SDK name and version.
     */
    private void initMonitor(Context context) {
        Monitor.init(MONITOR_DSN, context);
        Monitor.getContext().setUser(new User(CoreInitialize.deviceUUIDFactory().getDeviceId(),
                CoreInitialize.config().getAppUserId()));
        Monitor.getContext().addIntegrationSdk(new Sdk("Growing Touch", GTouchSdk.getVersionName()));
    }

    /**
     * 注册用户变化监听
     */
    private void listenUserIdChanged() {
        CoreInitialize.config()
                .setConfigChangeListener(new OnConfigChangeListener() {
                    @Override
                    public void onUserIdChanged(String userId) {
                        Logger.d(TAG, "Changed user is " + userId);
                        // Reloads the config only when DataHelper reports a new user; other
                        // user-id changes are just logged.
                        if (DataHelper.isNewUser()) {
                            loadTouchEventConfig();
                        }
                    }
                });
    }

    private void listenNetworkState() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
        // The receiver stays registered; every later connectivity broadcast re-checks the state.
        mContext.registerReceiver(networkChangeReceiver, intentFilter);
    }

    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d(TAG, "onReceive: " + intent.getAction());
            boolean connected = NetworkReachability.isNetworkConnected(mContext);
            // Loads only while the pipeline has no usable config, so reconnects after a successful
            // load trigger nothing.
            if (connected && !mTackEventPipeline.isReady()) {
                loadTouchEventConfig();
            }
        }
    }

    public Context getAppContext() {
        return mContext;
    }

    public GTouchConfig getTouchConfig() {
        return mTouchConfig;
    }

    /**
     * Bound to the main looper, so every scheduled retry and refresh starts its load from the UI
     * thread.
     */
    private class UiWorkHandler extends Handler {

        private UiWorkHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case LOAD_TOUCH_EVENT_CONFIG:
                    // Drops any other pending retry of the same kind so that two loads are not
                    // queued.
                    removeMessages(LOAD_TOUCH_EVENT_CONFIG);
                    loadTouchEventConfig();
                    break;
                case UPDATE_TOUCH_EVENT_CONFIG:
                    removeMessages(UPDATE_TOUCH_EVENT_CONFIG);
                    // A periodic refresh starts with a fresh retry budget; a retry chain (LOAD)
                    // keeps its count.
                    mRetryLoadTouchEventConfigCount = 0;
                    loadTouchEventConfig();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * In preview mode this returns without loading, which also ends any retry or refresh chain
     * that reaches it.
     */
    private void loadTouchEventConfig() {
        //如果是预览模式，则不会拉取触达配置
        if (!mIsPreviewMode) {
            Logger.d(TAG, "Loading touch event config...");
            // Only one config request is live at a time; a newer load cancels the older one.
            if (mRequestTouchEventConfigTask != null) {
                mRequestTouchEventConfigTask.cancel();
            }

            mRequestTouchEventConfigTask = HttpClient.getTouchEventConfig(new DataCallback<TouchEventConfig>() {
                @Override
                public void onSuccess(TouchEventConfig config, Map<String, List<String>> headerFields) {
                    // Checked again because preview mode may have started while the request was in
                    // flight; a late answer must not overwrite the preview pipeline.
                    if (!mIsPreviewMode) {
                        if (config == null) {
                            Logger.e(TAG, "Touch event loadTouchEventConfig: result is NULL");
                            retryLoadTouchEventConfig();
                        } else {
                            Logger.d(TAG, "Loading touch event config success result is " + config.toString());
                            // A success clears the server-error flag but does not reset
                            // mRetryLoadTouchEventConfigCount; only an UPDATE message does.
                            mIsServerError = false;
                            saveServerTime(headerFields);
                            mTackEventPipeline.updateTouchEventConfig(config);
                            // The pipeline is started once, on the first good config, and only
                            // when popups are enabled. A later enableEventPopup starts it if it
                            // was disabled then.
                            if (mTouchConfig.isEventPopupEnable() && !mTackEventPipeline.isStarted()) {
                                mTackEventPipeline.start();
                            }
                            saveIdMappings(config.getIdMappings());
                            // Warms the WebView cache for popup content, so that it can show
                            // faster when a popup fires.
                            loadCache(config);//缓存配置中的弹窗内容链接
                            //每30分钟更新一次配置
                            mUiHandler.sendEmptyMessageDelayed(UPDATE_TOUCH_EVENT_CONFIG, UPDATE_CYCLE_TIME);
                        }
                    }
                }

                @Override
                public void onFailed(int errorCode) {
                    Logger.e(TAG, "Touch event loadTouchEventConfig: onFailed, errorCode is " + errorCode);
                    retryLoadTouchEventConfig();
                }
            });
        }
    }

    /**
     * Reads the "X-Date" response header as epoch-style milliseconds for TimeUtil. A missing
     * header is skipped, and a non-numeric one is logged and ignored.
     */
    private void saveServerTime(Map<String, List<String>> headerFields) {
        if (headerFields != null) {
            List<String> dateValue = headerFields.get("X-Date");
            if (dateValue != null && !dateValue.isEmpty()) {
                try {
                    TimeUtil.setServerCurrentTime(Long.parseLong(dateValue.get(0)));
                } catch (Exception e) {
                    Logger.e(TAG, e);
                }
            }
        }
    }

    /**
     * Enters preview mode for one message. It cancels the normal load, empties the current
     * pipeline and fetches that message's config. Then it replaces the pipeline with a preview
     * pipeline fed only that config.
     */
    private void startPreviewMode(final String messageId) {
        Logger.e(TAG, "Start preview mode, message is " + messageId);
        this.mIsPreviewMode = true;
        if (mRequestTouchEventConfigTask != null) {
            mRequestTouchEventConfigTask.cancel();
        }
        // Clears the live config so that normal popups stop while the preview loads.
        this.mTackEventPipeline.updateTouchEventConfig(null);

        DataHelper.clearPreviewCache();
        HttpClient.getPreviewTouchEventConfig(messageId, new DataCallback<TouchEventConfig>() {
            @Override
            public void onSuccess(TouchEventConfig config, Map<String, List<String>> headerFields) {
                if (config == null) {
                    Logger.e(TAG, "Preview mode touch event config is NULL");
                } else {
                    Logger.d(TAG, "Preview mode touch event config is " + config.toString());
                    List<PopupWindowEvent> popupWindows = config.getPopupWindows();
                    if (popupWindows == null || popupWindows.isEmpty()) {
                        Logger.e(TAG, "Preview mode touch event config PopupWindows is NULL");
                    } else {
                        DataHelper.setPreviewMode();
                        // Only the first popup in the preview config is used to build the trigger
                        // event.
                        PopupWindowEvent popupWindowEvent = popupWindows.get(0);
                        // The event's deadline is now plus the popup show timeout, the same rule
                        // trackSystemEvent and trackCustomEvent use.
                        TrackEvent trackEvent = new TrackEvent(popupWindowEvent.getRule().getAction(),
                                popupWindowEvent.getRule().getType(), null,
                                TimeUtil.getMeasuringTime() + mTouchConfig.getEventPopupShowTimeout());
                        // Asked of the old pipeline before it is stopped: whether it already holds
                        // a matching event (for example a pending appOpen), so that it can be
                        // carried over.
                        boolean isAppOpenEvent = mTackEventPipeline.hasTrackEvent(trackEvent);
                        mTackEventPipeline.stop();
                        //预览模式下，把普通管道切换成预览管道，加载预览模式的事件触达配置
                        mTackEventPipeline = new PreviewTackEventPipeline();
                        mTackEventPipeline.updateTouchEventConfig(config);
                        // Same gate as the normal path: the preview pipeline starts only when
                        // popups are enabled.
                        if (mTouchConfig.isEventPopupEnable() && !mTackEventPipeline.isStarted()) {
                            mTackEventPipeline.start();
                        }

                        if (isAppOpenEvent) {
                            //由于预览替换的实例后之前的Activity生命周期回调不会再触发生成appOpen事件信号，保留原来的事件信号
                            mTackEventPipeline.trackEvent(trackEvent);
                        }

                        // When the previewed popup triggers on system appOpen and no such event
                        // was carried over, one is sent through track(). That way the preview can
                        // fire without the app being reopened.
                        if ("system".equals(trackEvent.getType())) {
                            if ("appOpen".equals(trackEvent.getAction())) {
                                if (!isAppOpenEvent) {
                                    //预览替换的实例后之前的Activity生命周期回调不会再触发，所以手动生成一个appOpen事件信号
                                    trackSystemEvent("appOpen");
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int errorCode) {
                Logger.e(TAG, "Preview mode touch event config onFailed, errorCode is " + errorCode);
            }
        });

    }

    /**
     * Reports on whichever pipeline is current, normal or preview.
     */
    boolean isEventPopupShowing() {
        return mTackEventPipeline.isEventPopupShowing();
    }

    /**
     * 初始化错误标识
     *
     * @param error true:有错误，false:无错误
     */
    public void setInitError(boolean error) {
        // While true, track() drops every event; this class never sets it itself.
        this.mIsInitError = error;
    }

    /**
     * 预加载弹窗内容链接的webView缓存
     */
    private void loadCache(TouchEventConfig config) {
        // Empty or null content strings are skipped, and the set removes duplicates before
        // caching. Two popups sharing one content link are cached once.
        List<PopupWindowEvent> popupWindows = config.getPopupWindows();
        if (popupWindows != null && !popupWindows.isEmpty()) {
            Set<String> set = new HashSet<>();
            for (PopupWindowEvent popupWindowEvent : popupWindows) {
                String content = popupWindowEvent.getContent();
                if (!TextUtils.isEmpty(content)) {
                    set.add(content);
                }
            }
            CacheWebViewClient.loadWebViewCache(set);
        }
    }

    private void saveIdMappings(IdMappings idMappings) {
        if (idMappings != null) {
            DataHelper.saveIdMappings(idMappings);
        }
    }

    /**
     * Backoff after a failure. The 1st failure waits 10 s, the 2nd waits 60 s, and the 3rd sets
     * mIsServerError and clears pending events with no further retry. After that, a user change or
     * refresh can still load.
     */
    private void retryLoadTouchEventConfig() {
        if (mRetryLoadTouchEventConfigCount >= 2) {
            Logger.e(TAG, "GTouch Server is ERROR!");
            this.mIsServerError = true;
            this.mTackEventPipeline.clearAllTrackEvents();
        } else {
            if (mRetryLoadTouchEventConfigCount == 0) {
                //10s后再次拉取配置
                mUiHandler.sendEmptyMessageDelayed(LOAD_TOUCH_EVENT_CONFIG, 10000);
            } else if (mRetryLoadTouchEventConfigCount == 1) {
                //60s后再次拉取配置
                mUiHandler.sendEmptyMessageDelayed(LOAD_TOUCH_EVENT_CONFIG, 60000);
            }
            mRetryLoadTouchEventConfigCount++;
        }
    }

    /**
     * Counts started minus stopped activities. A start seen while the count is 0 means the app
     * came to the foreground, so a background-to-foreground return also raises appOpen.
     */
    private void listenActivityLifecycle(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int activityStartCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activityStartCount == 0) {
                    onAppOpen();
                }
                activityStartCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Any activity stop decrements without a floor; the count returns to 0 only when
                // every started activity has stopped.
                activityStartCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public Activity getForegroundActivity() {
        return CoreInitialize.coreAppState().getForegroundActivity();
    }

    public boolean isPreviewMode() {
        return mIsPreviewMode;
    }

    /**
     * Sends the system "appOpen" event into track(), used by the lifecycle callback and by
     * enableEventPopupAndGenerateAppOpenEvent.
     */
    private void onAppOpen() {
        Logger.d(TAG, "APP is opened");
        trackSystemEvent("appOpen");
    }

    /**
     * Empty actions are ignored. The event expires at the current measuring time plus the popup
     * show timeout; with a timeout of 5000, an event sent at 1000 expires at 6000.
     */
    private void trackSystemEvent(String action) {
        Logger.d(TAG, "Track system event: " + action);
        if (!TextUtils.isEmpty(action)) {
            track(new TrackEvent(action, "system", null,
                    TimeUtil.getMeasuringTime() + mTouchConfig.getEventPopupShowTimeout()));
        }
    }

    /**
     * Same rules as trackSystemEvent, but typed "custom" and carrying the event's JSON variables,
     * which may be null.
     */
    private void trackCustomEvent(String action, JSONObject data) {
        Logger.d(TAG, "Track custom event: " + action);
        if (!TextUtils.isEmpty(action)) {
            track(new TrackEvent(action, "custom", data,
                    TimeUtil.getMeasuringTime() + mTouchConfig.getEventPopupShowTimeout()));
        }
    }

    /**
     * Gate for every event: popups enabled, network connected, no server error and no init error.
     * A blocked event is dropped, not queued.
     */
    private void track(TrackEvent trackEvent) {
        if (mTouchConfig.isEventPopupEnable() && NetworkReachability.isNetworkConnected(mContext)
                && !mIsServerError && !mIsInitError) {
            mTackEventPipeline.trackEvent(trackEvent);
        }
    }

    /**
     * No-op when already enabled. The pipeline starts here only if a config is already loaded;
     * otherwise the load callback starts it.
     */
    void enableEventPopup() {
        if (!mTouchConfig.isEventPopupEnable()) {
            mTouchConfig.setEventPopupEnable(true);
            if (mTackEventPipeline.isReady()) { //初始化未完成不会启动，初始化完成触达已打开自动启动，可允许在初始化完成之前设置
                mTackEventPipeline.start();
            }
        }
    }

    /**
     * Clears pending events but does not stop the pipeline; later events are rejected by track()
     * while the flag is off.
     */
    void disableEventPopup() {
        if (mTouchConfig.isEventPopupEnable()) {
            mTouchConfig.setEventPopupEnable(false);
            mTackEventPipeline.clearAllTrackEvents();
        }
    }


    /**
     * appOpen is generated only when popups were off. Once enabled, the normal lifecycle callback
     * covers later app opens.
     */
    void enableEventPopupAndGenerateAppOpenEvent() {
        if (!mTouchConfig.isEventPopupEnable()) {
            enableEventPopup();
            onAppOpen();
        }
    }

    /**
     * EventBus dispatch: the action string is matched against the keys declared in
     * get$SubscriberMethods, and arg is cast to that method's event type.
     */
    @Override
    public void do$Action(String action, Object arg) {
        if (action.equals("#onGTouchEvent(com.growingio.android.sdk.models.VPAEvent")) {
            onGTouchEvent((VPAEvent) arg);
        } else if (action.equals("#onValidSchemaUrlIntent(com.growingio.android.sdk.base.event.ValidUrlEvent")) {
            onValidSchemaUrlIntent((ValidUrlEvent) arg);
        } else {
            Logger.e(TAG, "No such method to delegate");
        }
    }

    /**
     * Both subscriptions run on the main thread. The keys here must stay identical to the strings
     * compared in do$Action.
     */
    @Override
    public SubscriberMethod[] get$SubscriberMethods() {
        SubscriberMethod subscriberMethods[] = {
                new SubscriberMethod("onGTouchEvent", VPAEvent.class, "#onGTouchEvent(com.growingio.android.sdk.models.VPAEvent", ThreadMode.MAIN, 0, false),
                new SubscriberMethod("onValidSchemaUrlIntent", ValidUrlEvent.class, "#onValidSchemaUrlIntent(com.growingio.android.sdk.base.event.ValidUrlEvent", ThreadMode.MAIN, 0, false)
        };
        return subscriberMethods;
    }


    /**
     * Only CustomEvent instances with a non-empty name are forwarded; other VPAEvent types are
     * ignored.
     */
    private void onGTouchEvent(VPAEvent event) {
        if (event != null && event instanceof CustomEvent) {
            CustomEvent customEvent = (CustomEvent) event;
            String eventName = customEvent.getName();
            if (!TextUtils.isEmpty(eventName)) {
                // Reads the event's "variable" field by reflection. If absent or unreadable, the
                // lookup logs and yields null, and the event is still tracked without data.
                JSONObject variable = (JSONObject) getFieldValueByFieldName("variable", customEvent);
                trackCustomEvent(eventName, variable);
            }
        }
    }

    /**
     * 通过反射获取指定属性值
     **/
    private Object getFieldValueByFieldName(String fieldName, Object object) {
        // getDeclaredField looks only at the runtime class itself, not its superclasses. A field
        // inherited from a parent is not found, so null is returned.
        Object value = null;
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            value = field.get(object);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        return value;
    }

    /**
     * 响应校验url的intent意图
     */
    private void onValidSchemaUrlIntent(ValidUrlEvent validUrlEvent) {
        // Requires a scheme starting with "growing." plus query parameters gtouchType=preview and
        // a non-empty messageId. Only then is startPreviewMode called with that messageId.
        if (validUrlEvent != null && validUrlEvent.data != null && validUrlEvent.data.getScheme() != null && validUrlEvent.data.getScheme().startsWith("growing.")) {
            Uri uri = validUrlEvent.data;
            String gtouchType = uri.getQueryParameter("gtouchType");
            if (!"preview".equals(gtouchType)) {
                Logger.d(TAG, "Not found growing touch url scheme");
                return;
            }
            String messageId = uri.getQueryParameter("messageId");
            if (TextUtils.isEmpty(messageId)) {
                Logger.e(TAG, "Not found growing touch messageId param");
                return;
            }
            startPreviewMode(messageId);
        } else {
            Logger.d(TAG, "Not found growing touch url scheme");
        }
    }
}
