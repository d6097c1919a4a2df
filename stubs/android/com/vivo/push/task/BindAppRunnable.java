/*
 * Stand-in for the vivo push SDK's internals: com.vivo.push.task.BindAppRunnable, the rest of a
 * binding, run on the push thread. No vivo push service is on this device: there is nothing to
 * bind to.
 */
package com.vivo.push.task;

import com.vivo.push.message.BindAppMessage;

final class BindAppRunnable implements Runnable {
    private final BindAppTask mTask;
    private final String mAlias;
    private final BindAppMessage mMessage;

    BindAppRunnable(BindAppTask task, String alias, BindAppMessage message) {
        mTask = task;
        mAlias = alias;
        mMessage = message;
    }

    @Override
    public void run() {
    }
}
