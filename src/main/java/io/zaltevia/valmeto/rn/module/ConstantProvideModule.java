/*
 * Supplies React Native with a fixed set of session and device values as module constants, and
 * forwards host lifecycle changes to JavaScript as events. getConstants reads the login token, OS
 * release, device id, app version and channel from the user service and utility classes,
 * URL-encoding the release and version. The constructor registers a lifecycle listener that emits
 * pageFocus, pageBlur and pageDestroy through sendEvent, with no payload, on host resume, pause
 * and destroy.
 */
package io.zaltevia.valmeto.rn.module;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;

import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.system.DeviceUtil;
import io.zaltevia.lib.basic.service.UserService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ConstantProvideModule extends ReactContextBaseJavaModule {

    public ConstantProvideModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registered once per module instance, so each host resume, pause or destroy produces
        // exactly one event from this module.
        reactContext.addLifecycleEventListener(new LifecycleEventListener() {
            @Override
            public void onHostResume() {
                sendEvent(reactContext, "pageFocus");
            }

            @Override
            public void onHostPause() {
                sendEvent(reactContext, "pageBlur");
            }

            @Override
            public void onHostDestroy() {
                sendEvent(reactContext, "pageDestroy");
            }
        });
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Any value not reached before an encoding exception keeps its default here.
        String token = "";
        String systemVersion = "";
        String deviceId = "";
        String version = "";
        String channel = "";
        try {
            ContextWrapper context = getReactApplicationContext();
            token = UserService.getInstance().getUserBean().getToken();
            // UTF-8 URL encoding escapes reserved characters and turns spaces into plus signs,
            // e.g. a release "12 beta" becomes "12+beta".
            systemVersion = URLEncoder.encode(DeviceUtil.getReleaseVersion(), "utf-8");
            deviceId = DeviceUtil.getDeviceId();
            DeviceUtil.getAndroidId(context);
            String deviceToken = context.getSharedPreferences("SP_ZALTEVIA", Context.MODE_PRIVATE).getString("SP_KEY_DEVICE_TOKEN", "");
            if (deviceToken != null && !"".equals(deviceToken)) {
                deviceToken = new Gson().fromJson(deviceToken, String.class);
            }
            version = AndroidUtil.getVersion(context);
            // A null or empty version skips encoding and is stored as is, so APP_VERSION can be
            // null.
            if (version != null && !"".equals(version)) {
                version = URLEncoder.encode(version, "utf-8");
            }
            channel = AppInfoUtils.getChannel(context);
        } catch (UnsupportedEncodingException e) {
            version = "";
            e.printStackTrace();
        }

        final Map<String, Object> constants = new HashMap<>();
        constants.put("TOKEN", token);
        constants.put("SYSTEM_VERSION", systemVersion);
        constants.put("APP_VERSION", version);
        constants.put("DEVICE_ID", deviceId);
        // MUID carries the same value as DEVICE_ID.
        constants.put("MUID", deviceId);
        constants.put("APP_CHANNEL", channel);
        return constants;
    }

    @Override
    public String getName() {
        return "NativeConstants";
    }

    /**
     * Emits the event with a null body and does nothing when the context or the emitter lookup
     * returns null.
     */
    private void sendEvent(ReactApplicationContext reactContext,
                           String eventName) {
        if (reactContext == null) return;
        DeviceEventManagerModule.RCTDeviceEventEmitter jsModule = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        if (jsModule == null) return;
        jsModule.emit(eventName, null);
    }

}
