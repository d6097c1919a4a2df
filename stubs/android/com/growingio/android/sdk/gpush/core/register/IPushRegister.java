/*
 * Stand-in for the GrowingIO push SDK (gpush-core): com.growingio.android.sdk.gpush.core.register.IPushRegister,
 * one vendor push channel's registration.
 */
package com.growingio.android.sdk.gpush.core.register;

import android.content.Context;

public interface IPushRegister {
    void registerPush(Context context);

    void unregisterPush();
}
