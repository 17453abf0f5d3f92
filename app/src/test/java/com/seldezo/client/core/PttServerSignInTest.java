package com.seldezo.client.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.Accounts;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Customization;
import com.seldezo.core.ServerAddress;
import com.seldezo.core.SignInMode;
import com.seldezo.network.LoginResult;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.Server;
import com.seldezo.util.DeferredTrigger;
import java.util.List;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stub.pttserver.PttServer;

/**
 * The stand-in server (stubs/ptt-server) on loopback, reached through the login servers setting; two
 * accounts sign in through the app's own LoginServerConnectorImpl and SnDialogue, and a text message sent by one
 * reaches the other.
 */
@RunWith(RobolectricTestRunner.class)
public class PttServerSignInTest {
	/** The native libraries (RSA/AES), in AppInitializer's order: its loader is skipped under tests. */
	@BeforeClass
	public static void load() {
		for (String name : new String[] { "c++_shared", "seldezo.util", "seldezo.openssl" })
			System.loadLibrary(name);
	}

	@Test
	public void textMessageReachesSecondClient() throws Exception {
		PttServer server = PttServerSession.server();
		try {
			CoreServices.getConfig().setServer("127.0.0.1:" + server.getPort());
			NetworkCoreEnvironment env = CoreServices.getNetworkCoreEnvironment();
			SnDialogue bob = signIn(env, "bob", "pw2");
			SnDialogue alice = signIn(env, "alice", "secret");
			// Alice's pipe becomes the app's server session; the channel's key is the one the server gives for its name.
			Server pipe = env.getUdpTransport();
			pipe.connect("alice", null, null, env.getQualityOfService(), env.getNetworkPort(), true, null, alice.getSn(), false);
			pipe.onConnected(alice.getSocket(), 0);
			ChannelContact ops = new ChannelContact("ops");
			ops.setLocations(alice.getLocations());
			ops.setPublicKey(env.getLoginServerConnector().fetchNamedPublicKey("ops", new DeferredTrigger()));
			ChannelTextMessageRequest request = new ChannelTextMessageRequest(env, ops, "hello ops", "u1", System.currentTimeMillis(),
					() -> "Alice", "m1");
			request.run();
			assertEquals(request.getError(), 1, request.getLevel());

			// Bob's pipe: packets until the relayed text.
			ProtocolParser parser = env.getProtocolParserProvider().get();
			JSONObject received = new JSONObject();
			byte[] buffer = new byte[4096];
			bob.getSocket().setSoTimeout(10000);
			while (!received.optString("command").equals("channel_text_message")) {
				int n = bob.getSocket().read(buffer, 0, Math.min(parser.getFlags(), buffer.length));
				assertTrue(n > 0);
				parser.write(buffer, 0, n);
				if (parser.hasAttachment()) {
					received = new JSONObject(parser.getCommand());
					parser = env.getProtocolParserProvider().get();
				}
			}
			assertEquals("hello ops", received.getString("message"));
			assertEquals("alice", received.getString("author"));
		} finally {
			server.stop();
		}
	}

	/** The login server's "logon", then the supernode's "subscribe" at the address that the logon reply named. */
	private static SnDialogue signIn(NetworkCoreEnvironment env, String name, String password) throws Exception {
		Accounts accounts = CoreServices.getAccounts();
		Customization customization = CoreServices.getCustomizations().current();
		Account account = accounts.create(name, password, null, customization);
		LoginResult result = env.getLoginServerConnector().signIn(account, "device-" + name, null, "en",
				new DeferredTrigger(), SignInMode.NORMAL, customization, CoreServices.getConfig(), accounts);
		assertNotNull(result);
		ServerAddress node = ServerClock.getFallbackAddresses()[0];
		SnDialogue dialogue = new SnDialogue(env, node, name, "device-" + name, List.of(), false);
		dialogue.run();
		assertEquals(dialogue.getError(), -1, dialogue.getResultCode2());
		assertTrue(dialogue.getSn().length() > 0);
		return dialogue;
	}
}
