/*
 * Stand-in for the React Native host (0.5x-0.6x Android API): com.facebook.react.modules.core.DeviceEventManagerModule (its JS event emitter interface).
 */
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
