/*
 * Stand-in for the vivo push SDK's internals: com.vivo.push.message.BindAppMessage, the app's
 * id, key and alias to bind.
 */
package com.vivo.push.message;

import com.vivo.push.PushMessage;

public class BindAppMessage extends PushMessage {
    private String mAppId;
    private String mAppKey;
    private String mAlias;

    public String getAppId() {
        return mAppId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getAlias() {
        return mAlias;
    }
}
