/*
 * Stand-in for the JiYan / IxreNix one-click carrier login SDK (not served by any registry).
 * No carrier gateway is reachable here: initialisation fails, and one-click login reports an
 * error, so the app falls back to its own phone + SMS code login.
 */
package com.ixrenix.jiyansdk.ui;

import android.widget.CheckBox;

/** Login was pressed with the privacy check box not ticked. */
public interface ClauseCheckTipCallback {
    void handler(CheckBox privacyCheckBox);
}
