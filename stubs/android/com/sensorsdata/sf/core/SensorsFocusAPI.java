/*
 * Stand-in for Sensors Focus SDK 0.5.x: com.sensorsdata.sf.core.SensorsFocusAPI. The marketing
 * pop-up service is not rebuilt: it starts nothing and never shows a pop-up, so the listener is
 * never called.
 */
package com.sensorsdata.sf.core;

import android.content.Context;

public class SensorsFocusAPI {

    public static void startWithConfigOptions(Context context, SFConfigOptions options) {
    }
}
