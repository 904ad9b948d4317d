/*
 * Supplies the TLS pieces used for HTTPS connections: the platform's default socket factory and a
 * hostname verifier. The verifier hands every check to HttpsURLConnection's default verifier.
 */
package com.talvorix.paysdk.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class SslHelper {

    private static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession sslSession) {
            // The default verifier is looked up on each call rather than cached.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
        }
    };

    public static SSLSocketFactory createSocketFactory() {
        // The cast is needed because SSLSocketFactory.getDefault() is declared to return a
        // SocketFactory.
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }

    public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }
}
