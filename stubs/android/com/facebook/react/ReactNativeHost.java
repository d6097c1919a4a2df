/*
 * Stand-in for the React Native host (0.5x-0.6x Android API): com.facebook.react.ReactNativeHost, the application's React Native settings: its packages and whether developer support is on.
 */
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();
}
