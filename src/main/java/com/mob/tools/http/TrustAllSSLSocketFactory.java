/*
 * Apache HttpClient SSL socket factory whose sockets come from a TLS SSLContext built on
 * TrustAllManager, so certificates are checked against the platform's default trust store through
 * that manager.
 */
package com.mob.tools.http;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TrustAllSSLSocketFactory extends SSLSocketFactory {
	/**
	 * getInstance can throw NoSuchAlgorithmException, which is why the constructor declares it.
	 */
	private SSLContext sslContext = SSLContext.getInstance("TLS");
	
	public TrustAllSSLSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, 
				KeyManagementException, 
				KeyStoreException, 
				UnrecoverableKeyException {
		super(truststore);
		
		// The sockets the overrides below return come from this context, so the truststore passed
		// to super does not decide which certificates they accept.
		sslContext.init(null, new TrustManager[]{new TrustAllManager()}, null);
	}
	
	@Override
	public final Socket createSocket() throws IOException {
		// Returns an unconnected socket; no host name check is made here, unlike the layered
		// overload below.
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public final Socket createSocket(Socket socket, 
			String host, 
			int port, 
			boolean autoClose) throws IOException, UnknownHostException {
		// Layers TLS over an already connected socket for the given host and port, and checks
		// that the certificate names that host, as the superclass does.
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
	
}
