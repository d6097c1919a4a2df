/*
 * Stand-in for the GrowingIO touch SDK (gtouch): com.growingio.android.sdk.gtouch.config.DefaultTouchConfig.
 */
package com.growingio.android.sdk.gtouch.config;

public class DefaultTouchConfig extends GTouchConfig {
}
