/*
 * Applies a bind request: stores the message's app id, key and alias in PushSettings, stores the
 * alias again by itself when no app id came with it, then posts a BindAppRunnable through
 * PushExecutor.
 */
package com.vivo.push.task;

import android.text.TextUtils;

import com.vivo.push.PushExecutor;
import com.vivo.push.PushMessage;
import com.vivo.push.PushSettings;
import com.vivo.push.message.BindAppMessage;

public final class BindAppTask extends PushBaseTask {
    public BindAppTask(PushMessage pushMessage) {
        super(pushMessage);
    }

    @Override // com.vivo.push.task.PushBaseTask
    public final void execute(PushMessage pushMessage) {
        // The cast requires the message passed in to be a BindAppMessage.
        BindAppMessage bindAppMessage = (BindAppMessage) pushMessage;
        String alias = bindAppMessage.getAlias();
        PushSettings.getInstance().setAppInfo(bindAppMessage.getAppId(), bindAppMessage.getAppKey(), alias);
        if (TextUtils.isEmpty(bindAppMessage.getAppId()) && !TextUtils.isEmpty(alias)) {
            PushSettings.getInstance().setAlias(alias);
        }
        PushExecutor.post(new BindAppRunnable(this, alias, bindAppMessage));
    }
}
