package com.seldezo.client.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.AudioRecord;
import android.view.View;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.core.CoreServices;
import com.seldezo.core.SignInMode;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.ClientHolder;
import com.seldezo.ui.SigninActivity;
import com.seldezo.util.DeferredTrigger;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import stub.pttserver.PttServer;

/**
 * For tests against the stand-in server: alice signs in through the app's sign-in screen (SigninActivity, as a user
 * types and clicks), and bob is a plain client of the server whose pipe is read for what the server relays.
 */
public final class PttServerSession {
	private PttServerSession() {
	}

	/** The stand-in server with the two accounts the tests use, started. */
	public static PttServer server() throws Exception {
		PttServer server = new PttServer(0, List.of("alice:secret:ops", "bob:pw2:ops"), false);
		server.start();
		return server;
	}

	/**
	 * The stand-in server started, the booted app pointed at it and signed in as alice through its sign-in screen, bob on
	 * his pipe beside it, and channel ops as the app has it (see {@link #channel}); closing it stops the server.
	 */
	public static SignedIn signedIn() throws Exception {
		return new SignedIn(server());
	}

	public static final class SignedIn implements AutoCloseable {
		public final PttServer server;
		public final SnDialogue bob;
		public final ChannelContact ops;

		private SignedIn(PttServer server) throws Exception {
			this.server = server;
			try {
				bob = start(server);
				ops = channel("ops");
			} catch (Exception | Error e) {
				server.stop();
				throw e;
			}
		}

		@Override
		public void close() throws Exception {
			com.seldezo.ui.ContactsSession.closeWindows();
			server.stop();
		}
	}

	/** Points the booted app at the server, signs bob in beside it and alice in through the app; returns bob's pipe. */
	public static SnDialogue start(PttServer server) throws Exception {
		use(server);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		// the device's microphone gives (silent) sound while it records and nothing once stopped, as a phone's does
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				return record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING ? size : 0;
			}
		});
		SnDialogue bob = pipe("bob", "pw2");
		signIn("alice", "secret");
		return bob;
	}

	/** Waits for the booted app, and points its login servers setting at the server, over TCP only (it serves no UDP). */
	public static void use(PttServer server) throws Exception {
		use("127.0.0.1:" + server.getPort());
	}

	public static void use(String server) throws Exception {
		boot();
		CoreServices.getConfig().setServer(server);
		CoreServices.getConfig().getWifiTcpOnly().setValue(true);
		CoreServices.getConfig().getMobileTcpOnly().setValue(true);
	}

	/** Waits until the booted app has created its client and is ready (as AppStartTest sees it). */
	public static void boot() throws Exception {
		waitFor("app ready", () -> ClientHolder.getClient() != null && CoreServices.getUiManager().isFocused());
	}

	/** Idles the main looper until the condition holds, within 20 s. */
	public static void waitFor(String what, BooleanSupplier condition) throws Exception {
		for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end)
				fail(what + " within 20 s");
			ShadowLooper.idleMainLooper();
		}
	}

	/** The sign-in screen, opened with the intent its caller gives it. */
	public static ActivityController<SigninActivity> openSignIn(Intent intent) {
		return Robolectric.buildActivity(SigninActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), SigninActivity.class)).setup();
	}

	/** Types into one of the screen's text fields. */
	public static void type(android.app.Activity screen, int field, String text) {
		View view = screen.findViewById(field);
		((TextView) (view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : view)).setText(text);
	}

	/**
	 * Types the name and password into the sign-in screen, clicks its button and waits until the app is signed in and
	 * online, and the screen has opened the next one and finished (it is then taken down, as Android does).
	 */
	public static SigninActivity signIn(ActivityController<SigninActivity> controller, String name, String password) throws Exception {
		SigninActivity screen = controller.get();
		type(screen, R.id.login_username, name);
		type(screen, R.id.login_password, password);
		screen.findViewById(R.id.login_signin).performClick();
		ClientCore core = ClientHolder.getClient();
		waitFor(name + " signed in", () -> core.isAuthenticatedConnected() && name.equals(core.getUsername()) && core.isReady() && screen.isFinishing());
		controller.pause().stop().destroy();
		return screen;
	}

	public static SigninActivity signIn(String name, String password) throws Exception {
		return signIn(openSignIn(new Intent().putExtra("context", "welcome")), name, password);
	}

	/** A plain client of the server beside the app: the login server's "logon", then the supernode's "subscribe". */
	public static SnDialogue pipe(String name, String password) throws Exception {
		NetworkCoreEnvironment env = CoreServices.getNetworkCoreEnvironment();
		Account account = CoreServices.getAccounts().create(name, password, null, CoreServices.getCustomizations().current());
		assertNotNull(env.getLoginServerConnector().signIn(account, "device-" + name, null, "en", new DeferredTrigger(),
				SignInMode.NORMAL, account.getCustomization(), CoreServices.getConfig(), CoreServices.getAccounts()));
		SnDialogue dialogue = new SnDialogue(env, ServerClock.getFallbackAddresses()[0], name, "device-" + name, List.of(), false);
		dialogue.run();
		assertEquals(dialogue.getError(), -1, dialogue.getResultCode2());
		return dialogue;
	}

	/** The channel as the signed-in app has it from the server's contact list, once the app has connected it and has its key. */
	public static ChannelContact channel(String name) throws Exception {
		ChannelContact channel = (ChannelContact) CoreServices.getAccounts().getCurrentAccount().getContacts().findChannel(name);
		assertNotNull(name + " in the contacts", channel);
		waitFor(name + " connected with its key", () -> channel.getStatus() == 2 && channel.getPublicKey() != null);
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
