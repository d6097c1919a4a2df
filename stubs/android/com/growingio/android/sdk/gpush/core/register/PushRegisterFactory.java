/*
 * Stand-in for the GrowingIO push SDK (gpush-core): com.growingio.android.sdk.gpush.core.register.PushRegisterFactory.
 * No vendor push channel is on this build's class path: the register it makes registers nothing,
 * so no token is ever stored.
 */
package com.growingio.android.sdk.gpush.core.register;

import android.content.Context;

public class PushRegisterFactory {
    public static IPushRegister createPushRegister(Context context) {
        return new IPushRegister() {
            @Override
            public void registerPush(Context context) {
            }

            @Override
            public void unregisterPush() {
            }
        };
    }
}
