/*
 * Holds the server base address as a constant, beside an eagerly created singleton with no state.
 */
package io.valmeto.sdk.ubt.http;

public class NetworkConfig {
    public static final String hostName = "http://192.168.1.47:1637/";
    private static NetworkConfig sInstance = new NetworkConfig();
    public static NetworkConfig getInstance() {
        return sInstance;
    }

    private NetworkConfig() {
    }
}
