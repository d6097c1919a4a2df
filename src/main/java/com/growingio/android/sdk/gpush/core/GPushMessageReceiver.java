/*
 * Broadcast receiver that turns incoming intents into IPushReceiver callbacks. The intent carries
 * a GPushCommand or an OriginalPushMessage as a parcelable extra keyed by the class's simple name;
 * a command wins when both are present, and an intent with neither is ignored.
 */
package com.growingio.android.sdk.gpush.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.growingio.android.sdk.gpush.core.message.GPushCommand;
import com.growingio.android.sdk.gpush.core.message.OriginalPushMessage;

public abstract class GPushMessageReceiver extends BroadcastReceiver implements IPushReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.growingio.push.intent.action.MESSAGE";

    @Override
    public final void onReceive(Context context, Intent intent) {
        GPushCommand pushCommand = intent.getParcelableExtra(GPushCommand.class.getSimpleName());
        if (pushCommand != null) {
            onPushCommand(context, pushCommand);
        } else {
            OriginalPushMessage pushMessage = intent.getParcelableExtra(OriginalPushMessage.class.getSimpleName());
            if (pushMessage != null) {
                onPushMessage(context, pushMessage);
            }
        }
    }

    private void onPushCommand(Context context, @NonNull GPushCommand pushCommand) {
        // Type 1 calls onRegister with the command's channel and its first argument cast to
        // String, and is skipped when there are no arguments; type 2 calls onUnregister; other
        // types are ignored.
        switch (pushCommand.getCommandType()) {
            case 1: // register
                if (pushCommand.getCommandArguments().size() > 0) {
                    onRegister(context, pushCommand.getPushChannel(), (String) pushCommand.getCommandArguments().get(0));
                }
                break;
            case 2: // unregister
                onUnregister(context);
                break;
        }
    }

    private void onPushMessage(Context context, @NonNull OriginalPushMessage pushMessage) {
        // Every message type other than 3 is dropped without a callback.
        switch (pushMessage.getMessageType()) {
            case 3: // notification clicked
                onNotificationMessageClicked(context, pushMessage);
                break;
        }
    }
}
