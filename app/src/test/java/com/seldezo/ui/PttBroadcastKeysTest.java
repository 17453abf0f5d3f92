package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.ContactSource;
import com.seldezo.core.CoreServices;
import com.seldezo.core.OpenScreen;
import com.seldezo.network.ProtocolParser;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stub.pttserver.PttServer;
import uk.melmetec.TestApp;

/**
 * The PTT keys of other apps and accessories: with the service started as the app starts it, a com.seldezo.ptt.down
 * broadcast starts one voice message on the selected channel and com.seldezo.ptt.up ends it, as bob's client receives.
 */
@RunWith(RobolectricTestRunner.class)
public class PttBroadcastKeysTest {
	private final List<JSONObject> received = new ArrayList<>();

	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Test
	public void downUpBroadcastsSendOneMessage() throws Exception {
		PttServer server = new PttServer(0, List.of("alice:secret:ops", "bob:pw2:ops"), false);
		server.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			TestApp.runStartedService(Svc.class);
			SnDialogue bob = PttServerSession.start(server);
			ChannelContact ops = PttServerSession.channel("ops");
			ContactSelector selector = CoreServices.getContactSelector();
			selector.setSelectedContact(ops, null, null, ContactSource.None, OpenScreen.TalkScreen);

			app.sendBroadcast(new Intent("com.seldezo.ptt.down"));
			ShadowLooper.idleMainLooper();
			JSONObject start = receiveUntil(bob, "message");
			assertEquals("ops", start.getString("channel"));
			app.sendBroadcast(new Intent("com.seldezo.ptt.up"));
			ShadowLooper.idleMainLooper();
			assertEquals(start.getString("message_id"), receiveUntil(bob, "end_message").getString("message_id"));

			// A text after it: all that came before it on bob's pipe was the one message and its end.
			CoreServices.getMessageEnvironment().createChannelTextMessage(ops, "after", null, System.currentTimeMillis(), "u-2").run();
			receiveUntil(bob, "channel_text_message");
			assertEquals(1, received.stream().filter(c -> c.optString("command").equals("message")).count());
			assertEquals(1, received.stream().filter(c -> c.optString("command").equals("end_message")).count());
		} finally {
			server.stop();
		}
	}

	/** Reads bob's pipe, keeping every command, up to the next one named so (audio frames skipped). */
	private JSONObject receiveUntil(SnDialogue dialogue, String command) throws Exception {
		ProtocolParser parser = CoreServices.getNetworkCoreEnvironment().getProtocolParserProvider().get();
		byte[] buffer = new byte[4096];
		dialogue.getSocket().setSoTimeout(100);
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
			int n = dialogue.getSocket().read(buffer, 0, Math.min(parser.getFlags(), buffer.length));
			assertTrue("pipe open", n >= 0);
			if (n == 0) {
				ShadowLooper.idleMainLooper();
				continue;
			}
			parser.write(buffer, 0, n);
			if (!parser.hasAttachment())
				continue;
			if (parser.getContentType() == 0) {
				JSONObject packet = new JSONObject(parser.getCommand());
				received.add(packet);
				if (packet.optString("command").equals(command))
					return packet;
			}
			parser = CoreServices.getNetworkCoreEnvironment().getProtocolParserProvider().get();
		}
		throw new AssertionError("no " + command + " within 10 s");
	}
}
