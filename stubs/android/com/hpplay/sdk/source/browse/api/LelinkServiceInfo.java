/*
 * Stand-in for the Lebo (hpplay) cast SDK: com.hpplay.sdk.source.browse.api.LelinkServiceInfo, a
 * cast receiver found on the network. Device discovery is not rebuilt, so none is ever found.
 */
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private String name;
    private boolean online;

    public String getName() {
        return name;
    }

    public boolean isOnLine() {
        return online;
    }
}
