/*
 * Stand-in for the vivo push SDK's internals: com.vivo.push.PushTask, work done for one message
 * in the app's context.
 */
package com.vivo.push;

import android.content.Context;

public abstract class PushTask {
    protected Context context;
    protected final PushMessage pushMessage;

    public PushTask(PushMessage pushMessage) {
        this.pushMessage = pushMessage;
    }

    public abstract void execute(PushMessage pushMessage);
}
