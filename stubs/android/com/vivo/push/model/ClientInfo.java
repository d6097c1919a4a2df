/*
 * Stand-in for the vivo push SDK's internals: com.vivo.push.model.ClientInfo, the push client
 * the device uses.
 */
package com.vivo.push.model;

public class ClientInfo {
    private String mAppId;

    public String getAppId() {
        return mAppId;
    }
}
