/*
 * Stand-in for the JiYan / IxreNix one-click carrier login SDK (not served by any registry).
 * No carrier gateway is reachable here: initialisation fails, and one-click login reports an
 * error, so the app falls back to its own phone + SMS code login.
 */
package com.ixrenix.jiyansdk;

import com.ixrenix.jiyansdk.utils.JiYanException;

public enum InitState {
    INITING, SUCCESSED, FAILED;

    /** Why initialisation failed (FAILED only). */
    public JiYanException exp;
}
