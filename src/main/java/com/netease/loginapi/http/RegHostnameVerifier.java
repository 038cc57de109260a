/*
 * Accepts a host only when it is exactly "login.example" and the platform's default verifier also
 * accepts the session.
 */
package com.netease.loginapi.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class RegHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return hostname.equals("login.example")
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
