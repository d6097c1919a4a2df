/*
 * Builds a TLS SSLSocketFactory whose trust decisions go through a wrapper around the platform
 * default X509 trust manager. create makes a new SSLContext with no key managers, so no client
 * certificate is offered, and gives it the wrapper as its only trust manager. The wrapper looks up
 * the default manager once per instance and forwards every check to it.
 */
package io.zaltevia.lib.basic.network.http.manager;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 功能描述： ssl socket factory
 *
 */

public class SslSocketFactoryManager {

    /**
     * 构建 ssl socket Factory
     */
    public static SSLSocketFactory create() {
        SSLSocketFactory sslFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new TrustAllCerts()}, new SecureRandom());
            sslFactory = sc.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        // Stays null when the TLS context cannot be obtained or initialized, after the stack trace
        // is printed.
        return sslFactory;
    }

    /**
     * 使用系统默认的证书校验
     */
    public static class TrustAllCerts implements X509TrustManager {
        /**
         * Resolved when the instance is built; it is null if no default manager is found, which
         * makes both trust checks throw and leaves the accepted issuer list empty.
         */
        private final X509TrustManager defaultTrustManager = findDefaultTrustManager();

        private static X509TrustManager findDefaultTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default trusted certificates.
                factory.init((KeyStore) null);
                // The first X509TrustManager the factory lists is the one used.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (defaultTrustManager == null) {
                throw new CertificateException("no default trust manager");
            }
            defaultTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (defaultTrustManager == null) {
                throw new CertificateException("no default trust manager");
            }
            defaultTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            if (defaultTrustManager == null) {
                return new X509Certificate[0];
            }
            return defaultTrustManager.getAcceptedIssuers();
        }
    }
}
