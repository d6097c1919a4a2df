/*
 * Stand-in for the React Native host (0.5x-0.6x Android API): com.facebook.react.modules.core.DefaultHardwareBackBtnHandler, the host's own back handling for a back press JS leaves alone.
 */
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
