/*
 * Stand-in for the React Native host (0.5x-0.6x Android API): com.facebook.react.common.LifecycleState, the host state a ReactInstanceManager starts in.
 */
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
