/*
 * Stand-in for the JiYan / IxreNix one-click carrier login SDK (not served by any registry).
 * No carrier gateway is reachable here: initialisation fails, and one-click login reports an
 * error, so the app falls back to its own phone + SMS code login.
 */
package com.ixrenix.jiyansdk;

public class InitStateObserver {

    public interface Listener {
        void initStateChanged(InitState state);
    }

    private static InitState state = InitState.FAILED;
    private static Listener listener;

    public static InitState getState() {
        return state;
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    static void setState(InitState newState) {
        state = newState;
        if (listener != null) {
            listener.initStateChanged(newState);
        }
    }
}
