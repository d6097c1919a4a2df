package io.valmeto.sdk.ubt.collect;

/**
 * Events of the login screens.
 */
public class Collector {

    private Collector() {
    }

    /**
     * The way the user signed in: "1" with a code, "2" with a password.
     */
    public static void setLoginType(String loginType) {
        UbtCollector.record("setLoginType", loginType);
    }
}
