/*
 * Stand-in for Sensors Focus SDK 0.5.x: com.sensorsdata.sf.ui.view.SensorsFocusActionModel, the
 * action of a clicked pop-up (the kinds the app handles) with its value (a link or custom data).
 */
package com.sensorsdata.sf.ui.view;

public enum SensorsFocusActionModel {
    OPEN_LINK,
    CUSTOMIZE;

    /** The action's value; the stand-in shows no pop-ups, so none carries one. */
    public String getValue() {
        return null;
    }
}
