package com.seldezo.client.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.contacts.User;
import com.seldezo.core.CoreServices;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.OutgoingVoiceMessage;
import com.seldezo.pttbuttons.ButtonSource;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stub.pttserver.PttServer;

/**
 * The voice path: the app's MessageManager records a message to a channel (Robolectric's silent microphone, the native
 * Opus encoder), connects it and streams it through the session to the stand-in server, which relays it to a listener.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest {
	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Test
	public void voiceMessageReachesChannelListener() throws Exception {
		PttServer server = PttServerSession.server();
		try {
			SnDialogue bob = PttServerSession.start(server);
			ChannelContact ops = PttServerSession.channel("ops");
			MessageManager messages = CoreServices.getMessageManager();
			OutgoingVoiceMessage first = messages.startOutgoingMessageTo(ButtonSource.Screen, null, ops, null, null);
			assertNotNull("message started", first);
			JSONObject start = PttServerSession.next(bob, "message");
			assertEquals("ops", start.getString("channel"));
			assertEquals("alice", start.getString("author"));
			assertEquals("opus", start.getString("codec"));
			PttServerSession.next(bob, null); // an audio frame, relayed under the server's id
			messages.stopOutgoingMessage();
			assertEquals(start.getString("message_id"), PttServerSession.next(bob, "end_message").getString("message_id"));

			// Each message has its own id, which its connect and its frames carry.
			OutgoingVoiceMessage second = messages.startOutgoingMessageTo(ButtonSource.Screen, null, ops, null, null);
			assertNotEquals(first.getMessageId(), second.getMessageId());
			assertTrue(first.getMessageId() > 0);
			messages.stopOutgoingMessage();
		} finally {
			server.stop();
		}
	}

	/** The end of a voice message to user bob that the server answers with an error (a message it doesn't know) fails. */
	@Test
	public void endToUserAnsweredWithErrorFails() throws Exception {
		PttServer server = PttServerSession.server();
		try {
			PttServerSession.start(server);
			User bob = CoreServices.getAccounts().getCurrentAccount().getContacts().findUser("bob");
			MessageEndRequest end = new MessageEndRequest(CoreServices.getNetworkCoreEnvironment(), bob, 4242,
					ServerClock.getFallbackAddresses()[0], true, 0, null);
			boolean[] over = {false};
			end.start(() -> over[0] = true);
			PttServerSession.waitFor("the end answered", () -> over[0]);
			assertFalse(end.isSuccessful());
		} finally {
			server.stop();
		}
	}
}
