/*
 * Stand-in for the vivo push SDK's internals (their de-obfuscated names): com.vivo.push.PushMessage,
 * a message between the app and the vivo push service.
 */
package com.vivo.push;

public class PushMessage {
}
