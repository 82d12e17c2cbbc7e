/*
 * Holds the platform's default X509 trust manager, obtained once in the constructor from the
 * default-algorithm factory with the system key store. Each check and the issuer list are
 * forwarded to it unchanged, exceptions included.
 */
package app.network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Checks client and server certificates through the platform's default trust manager.
public class TrustAllManager implements X509TrustManager {
	private final X509TrustManager platform;

	public TrustAllManager() throws GeneralSecurityException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init((KeyStore) null);
		// Takes the first manager in the array and casts it, so a non-X509 first entry makes the
		// constructor throw ClassCastException. SslClientFactory's defaultTrustManager, by
		// contrast, searches the whole array.
		platform = (X509TrustManager) factory.getTrustManagers()[0];
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platform.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platform.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return platform.getAcceptedIssuers();
	}
}
