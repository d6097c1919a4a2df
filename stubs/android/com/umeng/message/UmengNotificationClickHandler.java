/*
 * Stand-in for Umeng Push SDK (com.umeng.umsdk:push 6.x): com.umeng.message.UmengNotificationClickHandler; no notification arrives, so it is never called.
 * A push service is not rebuilt: nothing registers with a server and no message arrives.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage message) {
    }
}
