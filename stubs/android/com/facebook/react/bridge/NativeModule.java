/*
 * Stand-in for the React Native host (0.5x-0.6x Android API): com.facebook.react.bridge.NativeModule, a Java module that JS can call.
 */
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
