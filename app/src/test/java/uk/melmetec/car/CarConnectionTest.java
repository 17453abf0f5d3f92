package uk.melmetec.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import uk.melmetec.TestApp;

/**
 * JS configures the car API (MelmeTecCar.configure); a request carries the token, a 401 reply clears it, and a
 * plain-http API is never contacted.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's own TLS serves HttpsURLConnection here, as on every platform
public class CarConnectionTest {
	@Test
	public void unauthorizedReplyClearsToken() throws Exception {
		File store = new File(System.getProperty("java.io.tmpdir"), "car-api-" + System.nanoTime() + ".p12");
		assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
				"-alias", "api", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-keystore", store.getPath(),
				"-storetype", "PKCS12", "-storepass", "secret", "-keypass", "secret").inheritIO().start().waitFor());
		KeyStore keys = KeyStore.getInstance(store, "secret".toCharArray());
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
		keyManagers.init(keys, "secret".toCharArray());
		TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX");
		trust.init(keys);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
		SSLSocketFactory systemTls = HttpsURLConnection.getDefaultSSLSocketFactory();
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		List<String> seen = new ArrayList<>();
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", exchange -> {
			seen.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("Authorization"));
			byte[] body = "{\"error\":\"Session expired\"}".getBytes("UTF-8");
			exchange.sendResponseHeaders(401, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String api = "https://127.0.0.1:" + server.getAddress().getPort();
			TestApp.call("MelmeTecCar", "configure", api, "tok1");
			assertEquals("Session expired", request());
			assertEquals(List.of("/api/car/snapshot Bearer tok1"), seen);
			assertNotNull(request()); // the token is gone: refused without a call
			TestApp.call("MelmeTecCar", "configure", api.replace("https:", "http:"), "tok2");
			assertNotNull(request());
			assertEquals(1, seen.size());
		} finally {
			server.stop(0);
			HttpsURLConnection.setDefaultSSLSocketFactory(systemTls);
			store.delete();
		}
	}

	/** CarConnection.request's error, once its answer reaches the main thread. */
	private static String request() throws InterruptedException {
		ShadowLooper.idleMainLooper(); // configure runs on the main thread
		String[] error = new String[1];
		CarConnection.INSTANCE.request("car/snapshot", null, (json, failure) -> { error[0] = failure; return Unit.INSTANCE; });
		for (int i = 0; i < 300 && error[0] == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		return error[0];
	}
}
