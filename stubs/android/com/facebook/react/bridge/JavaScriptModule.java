/*
 * Stand-in for the React Native host (0.5x-0.6x Android API): com.facebook.react.bridge.JavaScriptModule, the marker of a JS module's Java interface.
 */
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
