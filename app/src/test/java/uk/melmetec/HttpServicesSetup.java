package uk.melmetec;

import com.seldezo.client.core.CoreConstants;
import com.seldezo.core.BackupServers;
import com.seldezo.platform.ServerCustomization;
import java.security.KeyStore;
import java.util.List;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import stub.httpservices.HttpServices;

/**
 * Starts the stand-in HTTP services (stubs/http-services) and points the booted app at them with the settings a run
 * gives: the platform's trust store holds their certificate, the customization's hosts (web, search, content, report)
 * and CoreConstants' override base name their address. That is the plain HTTP one: the JDK's TLS, which the app's
 * HTTPS takes on the JVM, fails under Robolectric's Conscrypt, so a test that goes over HTTPS (the car API) runs with
 * {@code @ConscryptMode(ConscryptMode.Mode.OFF)}.
 */
public final class HttpServicesSetup {
	private HttpServicesSetup() {
	}

	/** The services with these accounts (the push-to-talk stand-in's `name:password:channels[:Full Name]`), the app pointed at them. */
	public static HttpServices start(String... users) throws Exception {
		HttpServices services = new HttpServices(0, 0, null, List.of(users), false);
		services.start();
		String base = services.getHttpUrl();
		System.setProperty("javax.net.ssl.trustStore", services.getTrustStore().toString());
		System.setProperty("javax.net.ssl.trustStorePassword", HttpServices.STORE_PASSWORD);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		// The platform's default TLS may have been made before the trust store was named: made again from it.
		TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
		trust.init(KeyStore.getInstance(services.getTrustStore().toFile(), HttpServices.STORE_PASSWORD.toCharArray()));
		SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
		tls.init(null, trust.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		new ServerCustomization().applyCustomization(new BackupServers(null, base, null, base, base, base));
		CoreConstants.setOverrideInfoBase(base);
		return services;
	}
}
