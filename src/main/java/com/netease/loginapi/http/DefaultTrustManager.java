/*
 * Checks a server certificate chain by validating the arguments and then handing the chain to
 * every trust manager the platform builds from its default trust store. Any failure in that
 * delegation, including a bad cast, comes back as a CertificateException. The null-chain and
 * empty-chain checks throw IllegalArgumentException before the try block, so they are not wrapped.
 * A null authType is rejected with a CertificateException.
 */
package com.netease.loginapi.http;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class DefaultTrustManager implements X509TrustManager {

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
		
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (chain == null){
			throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
		}

		if (!(chain.length > 0)){
			throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
		}

		if (!(null != authType)){
			throw new CertificateException("checkServerTrusted: AuthType is not RSA");
		}

		// Perform customary SSL/TLS checks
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
