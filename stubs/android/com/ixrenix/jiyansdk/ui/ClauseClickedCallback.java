/*
 * Stand-in for the JiYan / IxreNix one-click carrier login SDK (not served by any registry).
 * No carrier gateway is reachable here: initialisation fails, and one-click login reports an
 * error, so the app falls back to its own phone + SMS code login.
 */
package com.ixrenix.jiyansdk.ui;

/** A click on a clause of the privacy line: its name and url. */
public interface ClauseClickedCallback {
    void handler(String name, String url);
}
