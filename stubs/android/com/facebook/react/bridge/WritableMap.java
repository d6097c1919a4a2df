/*
 * Stand-in for the React Native host (0.5x-0.6x Android API): com.facebook.react.bridge.WritableMap, a map Java hands to JS.
 */
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putString(String key, String value);

    void putBoolean(String key, boolean value);
}
