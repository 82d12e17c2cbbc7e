/*
 * Builds one OkHttpClient.Builder and hands it to every caller of getClientBuilder. The getSignUrl
 * value read on the first call decides whether the builder gets its own TLS socket factory and
 * trust manager. That same builder instance is returned from then on.
 */
package app.network;

import okhttp3.OkHttpClient;

import android.content.Context;

import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public abstract class SslClientFactory {

	private static OkHttpClient.Builder clientBuilder;

	/**
	 * The method is synchronized so that concurrent first calls build only one builder. Later
	 * calls ignore their context and any changed setting, and since callers share one mutable
	 * builder, options set by one caller stay for all. If the TLS setup throws, clientBuilder
	 * stays null and the next call tries again.
	 */
	public static synchronized OkHttpClient.Builder getClientBuilder(Context context) {
		if (clientBuilder == null) {
			String signUrl = SecureSettingsCrypto.getSignUrl(context);

			// When the setting is "true", a dedicated TLS socket factory backed by the platform's trusted certificates is used
			if ("true".equals(signUrl)) {
				SSLSocketFactory sslSocketFactory = null;
				X509TrustManager trustManager;
				try {
					trustManager = defaultTrustManager();
					SSLContext sslContext = SSLContext.getInstance("TLS");
					sslContext.init(null, new TrustManager[] { trustManager }, null);
					sslSocketFactory = sslContext.getSocketFactory();
				} catch (GeneralSecurityException e) {
					throw new RuntimeException(e);
				}

				clientBuilder = new OkHttpClient.Builder()
						.sslSocketFactory(sslSocketFactory, trustManager);

			} else {
				clientBuilder = new OkHttpClient.Builder();
			}
		}
		return clientBuilder;
	}

	/**
	 * Initializes the default-algorithm factory with a null KeyStore, which selects the system
	 * certificate store, and returns the first X509TrustManager it offers. If there is none, it
	 * throws GeneralSecurityException, which getClientBuilder wraps in a RuntimeException.
	 */
	private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init((KeyStore) null);
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				return (X509TrustManager) manager;
			}
		}
		throw new GeneralSecurityException("No X509TrustManager available");
	}
}
