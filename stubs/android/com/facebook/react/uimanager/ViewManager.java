/*
 * Stand-in for the React Native host (0.5x-0.6x Android API): com.facebook.react.uimanager.ViewManager, which makes the native view of a JS component.
 */
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);
}
