package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.ContactSource;
import com.seldezo.core.CoreServices;
import com.seldezo.core.OpenScreen;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.OutgoingVoiceMessage;
import com.seldezo.network.ProtocolParser;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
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
 * broadcast starts one voice message on the selected channel and com.seldezo.ptt.up ends it, as bob's client receives;
 * so do a Bluetooth headset's talk button's press and release, and a Bluetooth button adapter's.
 */
@RunWith(RobolectricTestRunner.class)
public class PttBroadcastKeysTest {
	private final List<JSONObject> received = new ArrayList<>();

	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Test
	public void keyPressAndReleaseSendOneMessage() throws Exception {
		PttServer server = new PttServer(0, List.of("alice:secret:ops", "bob:pw2:ops"), false);
		server.start();
		try {
			TestApp.runStartedService(Svc.class);
			SnDialogue bob = PttServerSession.start(server);
			ChannelContact ops = PttServerSession.channel("ops");
			ContactSelector selector = CoreServices.getContactSelector();
			selector.setSelectedContact(ops, null, null, ContactSource.None, OpenScreen.TalkScreen);
			MessageManager messages = CoreServices.getMessageManager();
			Set<OutgoingVoiceMessage> started = new HashSet<>();
			messages.addListener(() -> {
				if (messages.getOutgoingMessage() != null)
					started.add(messages.getOutgoingMessage());
			});

			assertEquals("ops", pressAndRelease(bob, new Intent("com.seldezo.ptt.down"), new Intent("com.seldezo.ptt.up")).getString("channel"));
			// A Bluetooth headset's talk button, as the headset's vendor event reports it.
			pressAndRelease(bob, headsetTalk(1), headsetTalk(0));
			// A Bluetooth button adapter's press and release, as its enus broadcast (to this app) reports them.
			pressAndRelease(bob, enusButton(1), enusButton(2));

			// One message a press: the app started no other, and bob's pipe held no other before a text that follows them.
			assertEquals(3, started.size());
			CoreServices.getMessageEnvironment().createChannelTextMessage(ops, "after", null, System.currentTimeMillis(), "u-2").run();
			receiveUntil(bob, "channel_text_message");
			assertEquals(3, received.stream().filter(c -> c.optString("command").equals("message")).count());
			assertEquals(3, received.stream().filter(c -> c.optString("command").equals("end_message")).count());
		} finally {
			server.stop();
		}
	}

	/** Sends the broadcasts of a key's press and release: bob receives one voice message, its start and its end. */
	private JSONObject pressAndRelease(SnDialogue bob, Intent press, Intent release) throws Exception {
		RuntimeEnvironment.getApplication().sendBroadcast(press);
		ShadowLooper.idleMainLooper();
		JSONObject start = receiveUntil(bob, "message");
		RuntimeEnvironment.getApplication().sendBroadcast(release);
		ShadowLooper.idleMainLooper();
		assertEquals(start.getString("message_id"), receiveUntil(bob, "end_message").getString("message_id"));
		return start;
	}

	private static Intent headsetTalk(int value) {
		return new Intent("android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT")
				.addCategory("android.bluetooth.headset.intent.category.companyid.85")
				.putExtra("android.bluetooth.headset.extra.VENDOR_SPECIFIC_HEADSET_EVENT_ARGS", new Object[] { "TALK", value });
	}

	private static Intent enusButton(int status) {
		return new Intent("kr.co.enus.android.button.DEVICE").addCategory(RuntimeEnvironment.getApplication().getPackageName())
				.putExtra("extra_status", status);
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
