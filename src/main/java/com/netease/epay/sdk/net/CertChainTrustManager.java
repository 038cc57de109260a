/*
 * Decides whether a TLS server certificate chain is accepted for HttpEngine's https connections.
 * checkServerTrusted rejects a null or empty chain and a null auth type, then hands the chain to
 * each trust manager of the platform's default X509 factory built on the system key store. Any
 * rejection or setup error surfaces as a CertificateException.
 */
package com.netease.epay.sdk.net;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class CertChainTrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {}

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
        }

        if (!(chain.length > 0)) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
        }

        if (authType == null) {
            throw new CertificateException("checkServerTrusted: AuthType is not RSA");
        }

        // Null or empty chains throw IllegalArgumentException before this try, so they are not
        // wrapped; everything thrown inside is.
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            tmf.init((KeyStore) null);

            for (TrustManager trustManager : tmf.getTrustManagers()) {
                ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
            }
        } catch (Exception e) {
            throw new CertificateException(e);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }

}
