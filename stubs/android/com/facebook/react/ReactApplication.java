/*
 * Stand-in for the React Native host (0.5x-0.6x Android API): com.facebook.react.ReactApplication, an Application that owns a ReactNativeHost.
 */
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
