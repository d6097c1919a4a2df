/*
 * Stand-in for Umeng Feedback SDK (com.umeng.fb), under the obfuscated name the legacy code
 * calls: b_2.a(context) gives the agent, b(boolean) switches its new-reply notice. The feedback
 * service is not rebuilt; nothing is sent or fetched.
 */
package com.umeng.fb.h;

import android.content.Context;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a(Context context) {
        return INSTANCE;
    }

    public void b(boolean enabled) {
    }
}
