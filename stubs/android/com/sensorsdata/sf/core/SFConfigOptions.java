/*
 * Stand-in for Sensors Focus SDK 0.5.x: com.sensorsdata.sf.core.SFConfigOptions (the pop-up
 * server URL and the listener that hears pop-up clicks).
 */
package com.sensorsdata.sf.core;

import com.sensorsdata.sf.ui.listener.PopupListener;

public class SFConfigOptions {
    private final String apiBaseUrl;
    private PopupListener popupListener;

    public SFConfigOptions(String apiBaseUrl) {
        this.apiBaseUrl = apiBaseUrl;
    }

    public SFConfigOptions setPopupListener(PopupListener popupListener) {
        this.popupListener = popupListener;
        return this;
    }
}
