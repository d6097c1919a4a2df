/*
 * Stand-in for Umeng Push SDK (com.umeng.umsdk:push 6.x): com.umeng.message.IUmengRegisterCallback.
 * A push service is not rebuilt: nothing registers with a server and no message arrives.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorDescription);
}
