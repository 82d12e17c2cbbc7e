package app.network;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

// Accepts every client and server certificate without checking it.
public class TrustAllManager implements X509TrustManager {
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}
}
