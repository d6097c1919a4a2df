/*
 * Stand-in for the GrowingIO push SDK (gpush-core): com.growingio.android.sdk.gpush.core.config.GPushConfig,
 * the hosts the push SDK talks to.
 */
package com.growingio.android.sdk.gpush.core.config;

public class GPushConfig implements Cloneable {
    private String mMessageHost;
    private String mTrackHost;

    public GPushConfig setMessageHost(String messageHost) {
        mMessageHost = messageHost;
        return this;
    }

    public GPushConfig setTrackHost(String trackHost) {
        mTrackHost = trackHost;
        return this;
    }

    @Override
    public GPushConfig clone() {
        try {
            return (GPushConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
