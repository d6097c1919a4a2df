/*
 * Stand-in for Umeng Common SDK (com.umeng.umsdk:common 9.x): com.umeng.commonsdk.UMConfigure.
 * The Umeng services are not rebuilt; init only keeps the context for ContextUtil.
 */
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.socialize.utils.ContextUtil;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        ContextUtil.setContext(context);
    }
}
