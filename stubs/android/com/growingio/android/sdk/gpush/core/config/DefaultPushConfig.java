/*
 * Stand-in for the GrowingIO push SDK (gpush-core): com.growingio.android.sdk.gpush.core.config.DefaultPushConfig.
 */
package com.growingio.android.sdk.gpush.core.config;

public class DefaultPushConfig extends GPushConfig {
}
