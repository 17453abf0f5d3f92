package com.seldezo.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seldezo.accounts.Account;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.core.CoreServices;
import com.seldezo.core.CustomizationFetchCallback;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.utils.DefaultCustomization;
import com.seldezo.utils.PasswordHasher;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import stub.httpservices.HttpServices;
import stub.pttserver.PttServer;
import uk.melmetec.HttpServicesSetup;

@RunWith(RobolectricTestRunner.class)
public class OemServerConfigTest {
	/** A work account of a network (as the sign-in screen makes it) signs in at the login server of the config it downloads. */
	@Test
	public void networkAccountSignsInThroughItsServersConfig() throws Exception {
		PttServerSession.boot();
		PttServer ptt = new PttServer(0, List.of("alice:secret:ops"), false);
		ptt.start();
		HttpServices services = HttpServicesSetup.start();
		services.admin("servers-config", new JSONObject().put("config",
				new JSONObject().put("network", "acme").put("login", "127.0.0.1:" + ptt.getPort())
						.put("supernodes", new org.json.JSONArray().put("127.0.0.1:" + ptt.getPort()))));
		try {
			Account account = CoreServices.getAccounts().create("alice", PasswordHasher.hash("secret"),
					OemServerConfig.normalizeServerUrl(services.getHttpUrl()), DefaultCustomization.instance);
			boolean[] done = new boolean[1];
			CoreServices.getSignInManager().signInAddAccount(account, null, null, () -> { done[0] = true; return kotlin.Unit.INSTANCE; });
			LoginServerConnector login = CoreServices.getNetworkCoreEnvironment().getLoginServerConnector();
			for (int i = 0; i < 300 && !login.getIsLoggedIn() && !done[0]; i++) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
			}
			// The rest of the sign-in (supernode, contacts) is the push-to-talk stand-in's.
			assertEquals("acme", account.getCustomization().getDisplayName());
			assertTrue("signed in at the config's login server", login.getIsLoggedIn());
			assertEquals(ptt.getPort(), login.getServerAddress().getPort());
		} finally {
			services.stop();
			ptt.stop();
		}
	}

	/** A servers config whose https download fails is not fetched again over plain http. */
	@Test
	@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS, which keeps the client's timeout
	public void failedSecureConfigDownloadIsNotRefetchedOverHttp() throws Exception {
		PttServerSession.boot();
		HttpServices services = HttpServicesSetup.start();
		services.admin("servers-config", new JSONObject().put("config",
				new JSONObject().put("network", "acme").put("login", "127.0.0.1:1")));
		try {
			// The stand-in's plain HTTP port answers no TLS, so the https download fails (at the client's 30 s timeout).
			String url = OemServerConfig.buildServersConfigUrl(services.getHttpUrl().replace("http://", "https://") + "/");
			String[] loaded = new String[1];
			CountDownLatch done = new CountDownLatch(1);
			new OemServerConfig(null, false).validateServer(url, true, CoreServices.getNetworkCoreEnvironment().getLoginServerConnector(),
					new CustomizationFetchCallback() {
						@Override
						public void onFetchError(String config) {
							loaded[0] = config;
							done.countDown();
						}

						@Override
						public void onFetchErrorCode(com.seldezo.core.FetchError error) {
							done.countDown();
						}
					});
			assertTrue(done.await(70, TimeUnit.SECONDS));
			assertNull("no config over http", loaded[0]);
		} finally {
			services.stop();
		}
	}
}
