/*
 * Stand-in for the vivo push SDK's internals: com.vivo.push.message.UnregisterMessage, the app id
 * to drop.
 */
package com.vivo.push.message;

import com.vivo.push.PushMessage;

public class UnregisterMessage extends PushMessage {
    private final String mAppId;

    public UnregisterMessage(String appId) {
        mAppId = appId;
    }
}
