/*
 * Stand-in for the vivo push SDK's internals: com.vivo.push.task.PushSwitchController. No vivo
 * push service is on this device: switching fails.
 */
package com.vivo.push.task;

import android.content.Context;

final class PushSwitchController {
    static boolean enablePush(Context context) {
        return false;
    }

    static boolean disablePush(Context context) {
        return false;
    }
}
