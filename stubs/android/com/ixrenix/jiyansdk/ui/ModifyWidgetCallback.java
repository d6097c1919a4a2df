/*
 * Stand-in for the JiYan / IxreNix one-click carrier login SDK (not served by any registry).
 * No carrier gateway is reachable here: initialisation fails, and one-click login reports an
 * error, so the app falls back to its own phone + SMS code login.
 */
package com.ixrenix.jiyansdk.ui;

import android.app.Activity;
import android.view.ViewGroup;

/** Lets the app change the controls of the carrier login page. */
public interface ModifyWidgetCallback {
    void modifyWidget(Activity activity, ViewGroup ctrlContainer);
}
