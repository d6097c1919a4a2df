/*
 * Stand-in for the JiYan / IxreNix one-click carrier login SDK (not served by any registry).
 * No carrier gateway is reachable here: initialisation fails, and one-click login reports an
 * error, so the app falls back to its own phone + SMS code login.
 */
package com.ixrenix.jiyansdk.utils;

public enum OperatorType {
    CMCC, CUCC, CTCC, UNKNOW, NOSIM;

    public static String getString(OperatorType type) {
        return type.name();
    }

    public static OperatorType getOperatorType(String name) {
        for (OperatorType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOW;
    }
}
