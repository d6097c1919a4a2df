/*
 * Stand-in for react-native-gesture-handler 1.x: RNGestureHandlerEnabledRootView, the root view
 * that routes touches to JS gesture handlers. No JS runs here, so it is a plain ReactRootView.
 */
package com.swmansion.gesturehandler.react;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.react.ReactRootView;

public class RNGestureHandlerEnabledRootView extends ReactRootView {

    public RNGestureHandlerEnabledRootView(Context context) {
        super(context);
    }

    public RNGestureHandlerEnabledRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
