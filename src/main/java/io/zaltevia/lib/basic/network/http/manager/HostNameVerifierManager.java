/*
 * Checks host names by passing each call to the platform default HostnameVerifier from
 * HttpsURLConnection, adding no rules of its own.
 */
package io.zaltevia.lib.basic.network.http.manager;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 功能描述： host name
 *
 */

public class HostNameVerifierManager implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
