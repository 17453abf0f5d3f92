package com.seldezo.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.seldezo.client.core.PttServerSession;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import uk.melmetec.TestApp;

/** On a Sonim phone, the phone's PTT key broadcasts (Sonim's own actions) talk to the channel on screen, at every press. */
@RunWith(MakerPhone.class)
@MakerPhone.Maker("Sonim")
public class SonimPttKeyTest {
	@Test
	public void pttKeyBroadcastsEachSendAMessage() throws Exception {
		TestApp.runStartedService(Svc.class);
		ContactsSession session = new ContactsSession();
		try {
			ContactsSession.openTalkScreen(2, "ops");
			for (int press = 0; press < 2; press++) {
				RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.sonim.intent.action.PTT_KEY_DOWN"));
				ShadowLooper.idleMainLooper();
				JSONObject start = PttServerSession.next(session.bob, "message");
				assertEquals("ops", start.getString("channel"));
				RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.sonim.intent.action.PTT_KEY_UP"));
				ShadowLooper.idleMainLooper();
				assertEquals(start.getString("message_id"), PttServerSession.next(session.bob, "end_message").getString("message_id"));
			}
		} finally {
			session.stop();
		}
	}
}
