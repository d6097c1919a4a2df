/*
 * Stand-in for the GrowingIO SDK (autotrack 2.x): com.growingio.android.sdk.collection.OnConfigChangeListener.
 */
package com.growingio.android.sdk.collection;

public interface OnConfigChangeListener {
    void onUserIdChanged(String userId);
}
