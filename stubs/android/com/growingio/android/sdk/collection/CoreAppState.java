/*
 * Stand-in for the GrowingIO SDK (autotrack 2.x): com.growingio.android.sdk.collection.CoreAppState.
 * The autotrack SDK watches no activity here, so there is no foreground activity.
 */
package com.growingio.android.sdk.collection;

import android.app.Activity;

public class CoreAppState {
    public Activity getForegroundActivity() {
        return null;
    }
}
