/*
 * Stand-in for Umeng's vendor push channel (org.android.agoo.vivo): VivoRegister. The vendor's push
 * service is not rebuilt; register connects to nothing.
 */
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {

    public static void register(Context context) {
    }
}
