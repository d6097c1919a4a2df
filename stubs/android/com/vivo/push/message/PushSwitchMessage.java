/*
 * Stand-in for the vivo push SDK's internals: com.vivo.push.message.PushSwitchMessage, push on or off.
 */
package com.vivo.push.message;

import com.vivo.push.PushMessage;

public class PushSwitchMessage extends PushMessage {
    private boolean mSwitchOn;

    public boolean isSwitchOn() {
        return mSwitchOn;
    }
}
