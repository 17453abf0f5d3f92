package com.seldezo.client.core.emergencies;

import static org.junit.Assert.assertEquals;

import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.core.CoreServices;
import com.seldezo.emergency.InitiateResult;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stub.pttserver.PttServer;

/** SOS: sending the emergency (the countdown's "send") opens it on the emergency channel and starts a voice message in it. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyTest {
	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Test
	public void sentEmergencyReachesChannelWithItsVoice() throws Exception {
		PttServer server = PttServerSession.server();
		try {
			SnDialogue bob = PttServerSession.start(server);
			ChannelContact ops = PttServerSession.channel("ops");
			ops.setEmergency(true);
			CoreServices.getConfig().emergencyChannelName().setValue("ops");

			CoreServices.getEmergency().onInitiateResult(InitiateResult.SEND);
			JSONObject start = PttServerSession.next(bob, "emergency_start");
			assertEquals("ops", start.getString("channel"));
			assertEquals("alice", start.getString("author"));
			JSONObject voice = PttServerSession.next(bob, "message");
			assertEquals(start.getString("emergency_id"), voice.getString("emergency_id"));
		} finally {
			server.stop();
		}
	}
}
