/*
 * Stand-in for Umeng's vendor push channel (org.android.agoo.oppo): OppoRegister. The vendor's push
 * service is not rebuilt; register connects to nothing.
 */
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
