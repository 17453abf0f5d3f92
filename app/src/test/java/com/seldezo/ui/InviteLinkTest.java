package com.seldezo.ui;

import static androidx.compose.ui.test.ActionsKt.performClick;
import static androidx.compose.ui.test.FindersKt.onNodeWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import com.seldezo.plugins.EntryPoints;
import com.seldezo.plugins.PlugInInviteCoworkers;
import com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersActivity;
import com.seldezo.client.accounts.AccountImpl;
import com.seldezo.core.CoreServices;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.CopyOnWriteArrayList;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import stub.httpservices.HttpServices;
import stub.pttserver.PttServer;
import uk.melmetec.HttpServicesSetup;

/**
 * LinkInviteCoworkersActivity, opened by the invite plug-in as the contacts' invite menu opens it, fetches
 * the work network's invite link from the network's host (the HTTP services stand-in, over HTTPS) and shares it.
 * The network's admin (as the server says, not by the name "admin") sees the work tab and shares the link,
 * with where it was shared from, which resolves to the network.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's own TLS reaches the network's host over HTTPS
public class InviteLinkTest {
	@Rule
	public final ComposeTestRule compose = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

	@Test
	public void inviteLinkIsShared() throws Exception {
		List<String> accounts = List.of("dana:secret:ops", "bob:pw2:ops");
		PttServer server = new PttServer(0, accounts, false);
		server.setNetworkAdmin("dana");
		server.start();
		HttpServices services = HttpServicesSetup.start(accounts.toArray(new String[0]));
		try {
			// The network by its host name, which the app reaches over HTTPS (an IP address over plain HTTP).
			String network = services.getHttpsUrl().replace("127.0.0.1", "localhost");
			WorkNetworkScreensTest.signInToWorkNetwork(server, services, network, "dana", "secret");
			WorkNetworkScreensTest.openWorkTab(compose); // the work tab shows the network's admin its plans

			while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
				; // the screens the sign-in opened
			EntryPoints.fromContext(RuntimeEnvironment.getApplication()).getPlugIn(PlugInInviteCoworkers.class).inviteFromSource("contacts");
			Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(LinkInviteCoworkersActivity.class.getName(), open.getComponent().getClassName());
			LinkInviteCoworkersActivity invite = Robolectric.buildActivity(LinkInviteCoworkersActivity.class, open).setup().get();
			performClick(onNodeWithText(compose, "Share invite link", false, false, false));
			Intent[] shared = new Intent[1];
			compose.waitUntil(20_000, () -> {
				ShadowLooper.idleMainLooper();
				shared[0] = shadowOf(invite).getNextStartedActivity();
				return shared[0] != null && Intent.ACTION_CHOOSER.equals(shared[0].getAction());
			});
			String text = shared[0].<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
			assertTrue(text, text.startsWith("Join my team: " + network + "/k/") && text.endsWith("&link_source=onboarding"));
			String host = network.substring(network.indexOf("://") + 3);
			try (InputStream in = new URL(text.substring(text.indexOf(network))).openStream()) {
				assertEquals(network + "/n/" + host + "?network=" + host, new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("link"));
			}
		} finally {
			services.stop();
			server.stop();
		}
	}

	/** A network known by a plain name of letters (as an imported account may keep it) is asked for its link by that name. */
	@Test
	public void plainNetworkNameIsAskedByName() throws Exception {
		List<String> accounts = List.of("dana:secret:ops");
		PttServer server = new PttServer(0, accounts, false);
		server.setNetworkAdmin("dana");
		server.start();
		HttpServices services = HttpServicesSetup.start(accounts.toArray(new String[0]));
		List<URI> asked = new CopyOnWriteArrayList<>();
		ProxySelector system = ProxySelector.getDefault();
		try {
			WorkNetworkScreensTest.signInToWorkNetwork(server, services, services.getHttpsUrl().replace("127.0.0.1", "localhost"), "dana", "secret");
			for (int i = 0; i < 2; i++) // the stored account, then the app's copy of it
				((AccountImpl) CoreServices.getAccounts().getSecondaryAccount()).setNetworkUrl2("acme");
			ProxySelector.setDefault(new ProxySelector() {
				@Override
				public List<Proxy> select(URI uri) {
					asked.add(uri);
					return system.select(uri);
				}

				@Override
				public void connectFailed(URI uri, SocketAddress address, IOException e) {
				}
			});
			while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
				; // the screens the sign-in opened
			EntryPoints.fromContext(RuntimeEnvironment.getApplication()).getPlugIn(PlugInInviteCoworkers.class).inviteFromSource("contacts");
			Robolectric.buildActivity(LinkInviteCoworkersActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
			performClick(onNodeWithText(compose, "Share invite link", false, false, false));
			compose.waitUntil(20_000, () -> {
				ShadowLooper.idleMainLooper();
				return asked.stream().anyMatch(uri -> uri.toString().contains("/api/getNetworkInviteLink"));
			});
			assertTrue(asked.toString(), asked.stream().anyMatch(uri -> uri.toString().startsWith("https://acme/api/getNetworkInviteLink?")));
		} finally {
			ProxySelector.setDefault(system);
			services.stop();
			server.stop();
		}
	}
}
