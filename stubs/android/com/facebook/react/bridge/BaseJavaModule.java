/*
 * Stand-in for the React Native host (0.5x-0.6x Android API): com.facebook.react.bridge.BaseJavaModule, a NativeModule with the constants it exports to JS.
 */
package com.facebook.react.bridge;

import java.util.Map;

public abstract class BaseJavaModule implements NativeModule {

    /** The constants JS reads from this module; none by default. */
    public Map<String, Object> getConstants() {
        return null;
    }
}
