/*
 * Stand-in for the GrowingIO push SDK (gpush-core): com.growingio.android.sdk.gpush.core.event.CustomEvent,
 * a custom event raised from a touch pop-up's page: name, number and variables.
 */
package com.growingio.android.sdk.gpush.core.event;

import org.json.JSONObject;

public class CustomEvent {
    private final String mName;
    private final Double mNumber;
    private final JSONObject mVariable;

    private CustomEvent(String name, Double number, JSONObject variable) {
        mName = name;
        mNumber = number;
        mVariable = variable;
    }

    public static class EventBuilder {
        private String mName;
        private Double mNumber;
        private JSONObject mVariable;

        public EventBuilder setEventName(String name) {
            mName = name;
            return this;
        }

        public EventBuilder setEventNumber(Double number) {
            mNumber = number;
            return this;
        }

        public EventBuilder setEventVariable(JSONObject variable) {
            mVariable = variable;
            return this;
        }

        public CustomEvent build() {
            return new CustomEvent(mName, mNumber, mVariable);
        }
    }
}
