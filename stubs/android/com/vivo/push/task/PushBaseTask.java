/*
 * Stand-in for the vivo push SDK's internals: com.vivo.push.task.PushBaseTask.
 */
package com.vivo.push.task;

import com.vivo.push.PushMessage;
import com.vivo.push.PushTask;

public abstract class PushBaseTask extends PushTask {
    public PushBaseTask(PushMessage pushMessage) {
        super(pushMessage);
    }
}
