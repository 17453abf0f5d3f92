package com.seldezo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
			seldezo.stopVoiceMessage();
			assertEquals(start.getString("message_id"), PttServerSession.next(bob, "end_message").getString("message_id"));
		} finally {
			server.stop();
		}
	}
}
