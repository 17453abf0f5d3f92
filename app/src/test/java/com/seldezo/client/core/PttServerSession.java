package com.seldezo.client.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.Accounts;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.history.HistoryManager;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Customization;
import com.seldezo.core.SignInMode;
import com.seldezo.network.LoginResult;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.Server;
import com.seldezo.platform.ClientHolder;
import com.seldezo.util.DeferredTrigger;
import java.util.List;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stub.pttserver.PttServer;

/**
 * For tests against the stand-in server, as PttServerSignInTest signs in: bob and alice sign in, alice's pipe becomes the
 * app's server session, and bob's pipe is read for what the server relays.
 */
public final class PttServerSession {
	private static SnDialogue alice;
	private static Account aliceAccount;

	private PttServerSession() {
	}

	/** Signs both in, alice's account the active one; returns bob's dialogue (his pipe). */
	public static SnDialogue start(PttServer server) throws Exception {
		boot();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		CoreServices.getConfig().setServer("127.0.0.1:" + server.getPort());
		NetworkCoreEnvironment env = CoreServices.getNetworkCoreEnvironment();
		SnDialogue bob = signIn(env, "bob", "pw2");
		alice = signIn(env, "alice", "secret");
		Server pipe = env.getUdpTransport();
		pipe.connect("alice", null, null, env.getQualityOfService(), env.getNetworkPort(), true, null, alice.getSn(), false);
		pipe.onConnected(alice.getSocket(), 0);
		// As ClientCore.connect does for the signed-in account: its history.
		if (env.getHistory() == null)
			env.setHistory(HistoryManager.create(aliceAccount.getRealm(), aliceAccount.getEmail()));
		CoreServices.getAccounts().add(aliceAccount);
		CoreServices.getAccounts().setCurrentAccount(aliceAccount);
		idle(500);
		return bob;
	}

	/** Waits until the booted app has created its client and is ready (as AppStartTest sees it). */
	public static void boot() throws Exception {
		for (int i = 0; i < 100 && (ClientHolder.getClient() == null || !CoreServices.getUiManager().isFocused()); i++)
			idle(100);
		assertTrue("app ready", CoreServices.getUiManager().isFocused());
	}

	private static void idle(long ms) throws Exception {
		Thread.sleep(ms);
		ShadowLooper.idleMainLooper();
	}

	/** As PttServerSignInTest: the login server's "logon", then the supernode's "subscribe" at the address the logon named. */
	private static SnDialogue signIn(NetworkCoreEnvironment env, String name, String password) throws Exception {
		Accounts accounts = CoreServices.getAccounts();
		Customization customization = CoreServices.getCustomizations().current();
		Account account = accounts.create(name, password, null, customization);
		aliceAccount = account;
		LoginResult result = env.getLoginServerConnector().signIn(account, "device-" + name, null, "en",
				new DeferredTrigger(), SignInMode.NORMAL, customization, CoreServices.getConfig(), accounts);
		assertNotNull(result);
		SnDialogue dialogue = new SnDialogue(env, ServerClock.getFallbackAddresses()[0], name, "device-" + name, List.of(), false);
		dialogue.run();
		assertEquals(dialogue.getError(), -1, dialogue.getResultCode2());
		return dialogue;
	}

	/**
	 * The channel as the app knows it once connected, in the active account's contacts: the server's locations and the key
	 * the server gives for its name.
	 */
	public static ChannelContact channel(String name) throws Exception {
		ChannelContact channel = new ChannelContact(name, false, true);
		channel.setStatus(2); // online
		channel.setLocations(alice.getLocations());
		channel.setPublicKey(CoreServices.getNetworkCoreEnvironment().getLoginServerConnector().fetchNamedPublicKey(name,
				new DeferredTrigger()));
		CoreServices.getAccounts().getCurrentAccount().getContacts().insert(channel);
		CoreServices.getAccounts().getSecondaryAccount().getContacts().insert(channel);
		return channel;
	}

	/** The next packet on the dialogue's pipe with this command (null: the next audio frame), within 10 s. */
	public static JSONObject next(SnDialogue dialogue, String command) throws Exception {
		ProtocolParser parser = CoreServices.getNetworkCoreEnvironment().getProtocolParserProvider().get();
		byte[] buffer = new byte[4096];
		dialogue.getSocket().setSoTimeout(100);
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			int n = dialogue.getSocket().read(buffer, 0, Math.min(parser.getFlags(), buffer.length));
			assertTrue("pipe open", n >= 0);
			if (n == 0) {
				ShadowLooper.idleMainLooper();
				continue;
			}
			parser.write(buffer, 0, n);
			if (!parser.hasAttachment())
				continue;
			if (parser.getContentType() == 1 && command == null)
				return new JSONObject();
			if (parser.getContentType() == 0 && command != null) {
				JSONObject received = new JSONObject(parser.getCommand());
				if (received.optString("command").equals(command))
					return received;
			}
			parser = CoreServices.getNetworkCoreEnvironment().getProtocolParserProvider().get();
		}
		fail("no " + (command != null ? command : "audio frame") + " within 10 s");
		return null;
	}
}
