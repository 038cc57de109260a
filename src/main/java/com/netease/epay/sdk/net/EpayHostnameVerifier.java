/*
 * Accepts a TLS session only when the host is one of two fixed names and the platform's default
 * hostname verifier also accepts it.
 */
package com.netease.epay.sdk.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class EpayHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return ("payment-api.example".equals(hostname) || "payments.example".equals(hostname))
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
