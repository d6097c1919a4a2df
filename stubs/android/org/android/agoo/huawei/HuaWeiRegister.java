/*
 * Stand-in for Umeng's vendor push channel (org.android.agoo.huawei): HuaWeiRegister. The vendor's push
 * service is not rebuilt; register connects to nothing.
 */
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {

    public static void register(Context context) {
    }
}
