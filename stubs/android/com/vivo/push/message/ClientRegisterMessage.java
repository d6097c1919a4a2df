/*
 * Stand-in for the vivo push SDK's internals: com.vivo.push.message.ClientRegisterMessage.
 */
package com.vivo.push.message;

import com.vivo.push.PushMessage;

public class ClientRegisterMessage extends PushMessage {
}
