package com.seldezo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.core.CoreServices;
import com.seldezo.messages.MessageOutContext;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stub.pttserver.PttServer;
import uk.melmetec.responder.MainApplication;

/** The SDK facade the app holds: a channel of the active account found by name, and a voice message started and ended on it. */
@RunWith(RobolectricTestRunner.class)
public class SeldezoTest {
	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Test
	public void voiceMessageOnNamedChannel() throws Exception {
		PttServer server = PttServerSession.server();
		try {
			SnDialogue bob = PttServerSession.start(server);
			PttServerSession.channel("ops");
			Seldezo seldezo = ((MainApplication) RuntimeEnvironment.getApplication()).getSeldezo();
			assertNull(seldezo.getChannel("night"));
			SeldezoChannel ops = seldezo.getChannel("ops");
			assertNotNull(ops);
			assertEquals("ops", ops.getName());

			assertTrue(seldezo.startVoiceMessage(ops));
			JSONObject start = PttServerSession.next(bob, "message");
			assertEquals("ops", start.getString("channel"));
			MessageOutContext message = (MessageOutContext) CoreServices.getMessageManager().getOutgoingMessage();
			seldezo.stopVoiceMessage();
			// The stop cancels the connect if it is still open and hands the end to an end request on the dialogue thread,
			// through the session's pipe; the server's answer marks the message delivered.
			for (int i = 0; i < 6000 && !message.isDelivered(); i++) {
				Thread.sleep(10);
				ShadowLooper.idleMainLooper();
			}
			assertTrue("end delivered", message.isDelivered());
			assertEquals(start.getString("message_id"), PttServerSession.next(bob, "end_message").getString("message_id"));
		} finally {
			server.stop();
		}
	}
}
