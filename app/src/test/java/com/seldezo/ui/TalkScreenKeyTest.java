package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import com.seldezo.client.core.PttServerSession;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import uk.melmetec.TestApp;

/** A key learned on the buttons screen, pressed on the talk screen of a contact opened from its row, talks to that contact. */
@RunWith(RobolectricTestRunner.class)
public class TalkScreenKeyTest {
	@Test
	public void learnedKeyTalksToOpenContact() throws Exception {
		TestApp.runStartedService(Svc.class);
		ContactsSession session = new ContactsSession();
		try {
			PttButtonsActivityTest.learn(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F5));
			MainActivity home = ContactsSession.openTalkScreen(1, "Bob Baker");

			assertTrue(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F5)));
			JSONObject start = PttServerSession.next(session.bob, "message");
			assertEquals("alice", start.getString("author"));
			assertFalse("to bob, not to a channel", start.has("channel"));
			assertTrue(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F5)));
			assertEquals(start.getString("message_id"), PttServerSession.next(session.bob, "end_message").getString("message_id"));
		} finally {
			session.stop();
		}
	}
}
