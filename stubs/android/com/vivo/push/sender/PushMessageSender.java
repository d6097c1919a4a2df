/*
 * Stand-in for the vivo push SDK's internals: com.vivo.push.sender.PushMessageSender. No vivo
 * push service is on this device: nothing is sent.
 */
package com.vivo.push.sender;

import android.content.Context;

import com.vivo.push.PushMessage;

public class PushMessageSender {
    public static void send(Context context, String appId, PushMessage message) {
    }
}
