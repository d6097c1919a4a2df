/*
 * Turns push on or off as the message asks and, when the switch succeeds and the stored client's
 * app id differs afterwards, sends an unregister for the previous app id and a register for the
 * new one.
 */
package com.vivo.push.task;

import com.vivo.push.PushMessage;
import com.vivo.push.PushTask;
import com.vivo.push.sender.PushMessageSender;
import com.vivo.push.message.ClientRegisterMessage;
import com.vivo.push.message.PushSwitchMessage;
import com.vivo.push.message.UnregisterMessage;
import com.vivo.push.model.ClientInfo;
import com.vivo.push.util.ClientInfoStore;

public final class ClientStateTask extends PushTask {
    public ClientStateTask(PushMessage pushMessage) {
        super(pushMessage);
    }

    @Override // com.vivo.push.PushTask
    public final void execute(PushMessage pushMessage) {
        PushSwitchMessage pushSwitchMessage = (PushSwitchMessage) pushMessage;
        // Read before switching so its app id can be compared with the one stored after enabling
        // or disabling.
        ClientInfo oldClientInfo = ClientInfoStore.read(this.context);
        boolean isSwitchOn = pushSwitchMessage.isSwitchOn();
        try {
            if (isSwitchOn ? PushSwitchController.enablePush(this.context) : PushSwitchController.disablePush(this.context)) {
                // Example for the check below: old "A" and new "A" sends nothing; old "A" and new
                // "B" unregisters A and registers B; a missing new client sends only the
                // unregister.
                ClientInfo newClientInfo = ClientInfoStore.read(this.context);
                // Only notify when the active client changed after switching
                if (oldClientInfo == null || newClientInfo == null || newClientInfo.getAppId() == null || !newClientInfo.getAppId().equals(oldClientInfo.getAppId())) {
                    if (oldClientInfo != null && oldClientInfo.getAppId() != null) {
                        PushMessageSender.send(this.context, oldClientInfo.getAppId(), new UnregisterMessage(oldClientInfo.getAppId()));
                    }
                    if (newClientInfo != null && newClientInfo.getAppId() != null) {
                        PushMessageSender.send(this.context, newClientInfo.getAppId(), new ClientRegisterMessage());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so a failed switch or send does not reach
            // the caller.
            e.printStackTrace();
        }
    }
}
