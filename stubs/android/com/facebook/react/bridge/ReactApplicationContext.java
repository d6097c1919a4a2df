/*
 * Stand-in for the React Native host (0.5x-0.6x Android API): com.facebook.react.bridge.ReactApplicationContext, the React context on the application.
 */
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
