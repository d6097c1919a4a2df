/*
 * Stand-in for the React Native host (0.5x-0.6x Android API): com.facebook.react.bridge.LifecycleEventListener.
 */
package com.facebook.react.bridge;

public interface LifecycleEventListener {
    void onHostResume();

    void onHostPause();

    void onHostDestroy();
}
