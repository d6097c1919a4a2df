/*
 * Stand-in for the GrowingIO touch SDK (gtouch): com.growingio.android.sdk.gtouch.config.GTouchConfig,
 * its switches (pop-ups on, push, debug log and exception upload off), hosts and pop-up timeout.
 */
package com.growingio.android.sdk.gtouch.config;

import com.growingio.android.sdk.gtouch.listener.EventPopupListener;

public class GTouchConfig implements Cloneable {
    private boolean mEventPopupEnable = true;
    private boolean mPushEnable;
    private boolean mDebugEnable;
    private boolean mUploadExceptionEnable;
    private long mEventPopupShowTimeout = 5000;
    private String mMessageHost;
    private String mTrackHost;
    private EventPopupListener mEventPopupListener;

    public boolean isEventPopupEnable() {
        return mEventPopupEnable;
    }

    public GTouchConfig setEventPopupEnable(boolean enable) {
        mEventPopupEnable = enable;
        return this;
    }

    public boolean isPushEnable() {
        return mPushEnable;
    }

    public GTouchConfig setPushEnable(boolean enable) {
        mPushEnable = enable;
        return this;
    }

    public boolean isDebugEnable() {
        return mDebugEnable;
    }

    public boolean isUploadExceptionEnable() {
        return mUploadExceptionEnable;
    }

    /**
     * In milliseconds: how long a tracked event may wait for its pop-up.
     */
    public long getEventPopupShowTimeout() {
        return mEventPopupShowTimeout;
    }

    public String getMessageHost() {
        return mMessageHost;
    }

    public String getTrackHost() {
        return mTrackHost;
    }

    public EventPopupListener getEventPopupListener() {
        return mEventPopupListener;
    }

    @Override
    public GTouchConfig clone() {
        try {
            return (GTouchConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
