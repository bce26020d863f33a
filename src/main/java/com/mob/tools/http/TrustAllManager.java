/*
 * X509TrustManager that hands every check to the platform's default X509 trust manager, found by
 * initializing the default TrustManagerFactory with a null KeyStore, which selects the system
 * trust store.
 */
package com.mob.tools.http;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** 将证书校验交给系统默认的信任管理器 */
final class TrustAllManager implements X509TrustManager {
	private X509TrustManager defaultManager;

	TrustAllManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			// The first X509TrustManager the factory returns is used.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					defaultManager = (X509TrustManager) manager;
					break;
				}
			}
		} catch (Exception e) {
			// If setup fails or no X509 manager exists, defaultManager stays null and every check
			// below throws CertificateException, rejecting all peers.
			defaultManager = null;
		}
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, 
			String authType) throws CertificateException {
		if (defaultManager == null) {
			throw new CertificateException();
		}
		defaultManager.checkClientTrusted(chain, authType);
	}
	
	@Override
	public final void checkServerTrusted(X509Certificate[] chain, 
			String authType) throws CertificateException {
		if (defaultManager == null) {
			throw new CertificateException();
		}
		defaultManager.checkServerTrusted(chain, authType);
	}
	
	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		// With no default manager, an empty issuer list is returned.
		return defaultManager != null ? defaultManager.getAcceptedIssuers() : new X509Certificate[0];
	}
	
}
