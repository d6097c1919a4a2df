/*
 * Stand-in for Umeng's vendor push channel (org.android.agoo.xiaomi): MiPushRegistar. The vendor's push
 * service is not rebuilt; register connects to nothing.
 */
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}
