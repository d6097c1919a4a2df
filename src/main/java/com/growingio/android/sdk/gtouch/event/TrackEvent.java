/*
 * Holds one tracked action: its name, type, variables and an expiry time on the pipeline's
 * measuring clock. Equality and hash use only action and type, so the pipeline treats two events
 * with the same pair as one even if their variables or expiry differ.
 */
package com.growingio.android.sdk.gtouch.event;

import org.json.JSONObject;

/**
 * @hide
 */
public class TrackEvent {
    public static final String EVENT_TYPE_SYSTEM = "system";
    public static final String EVENT_TYPE_CUSTOM = "custom";

    public static final String SYSTEM_EVENT_APP_OPEN = "appOpen";

    private final String mAction;
    private final String mType;
    private final JSONObject mVariables;
    /**
     * Absolute deadline compared against the measuring time, not a duration.
     */
    private final long mExpiringTime;

    public TrackEvent(String action, String type, JSONObject variables, long expiringTime) {
        mAction = action;
        mType = type;
        mVariables = variables;
        mExpiringTime = expiringTime;
    }

    public JSONObject getVariables() {
        return mVariables;
    }

    public String getAction() {
        return mAction;
    }

    public String getType() {
        return mType;
    }

    public long getExpiringTime() {
        return mExpiringTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TrackEvent event = (TrackEvent) o;

        // Null-tolerant: two null actions match. Example: an appOpen/system event equals another
        // appOpen/system event whatever their variables.
        if (mAction != null ? !mAction.equals(event.mAction) : event.mAction != null)
            return false;
        return mType != null ? mType.equals(event.mType) : event.mType == null;

    }

    @Override
    public int hashCode() {
        int result = mAction != null ? mAction.hashCode() : 0;
        // Uses the same two fields as equals, so equal events always hash alike.
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TrackEvent{" +
                "mAction='" + mAction + '\'' +
                ", mType='" + mType + '\'' +
                ", mVariables=" + mVariables +
                ", mExpiringTime=" + mExpiringTime +
                '}';
    }
}
