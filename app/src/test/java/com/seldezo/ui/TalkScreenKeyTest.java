package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.ListView;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.core.CoreServices;
import com.seldezo.pttbuttons.PttButton;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import uk.melmetec.TestApp;

/**
 * A key learned on the buttons screen stays listed when the service reloads the buttons and, pressed then on the talk screen of a contact opened from
 * its row, talks to that contact.
 */
@RunWith(RobolectricTestRunner.class)
public class TalkScreenKeyTest {
	@Test
	public void learnedKeyTalksToOpenContact() throws Exception {
		TestApp.runStartedService(Svc.class);
		ContactsSession session = new ContactsSession();
		try {
			ActivityController<PttButtonsActivity> list = PttButtonsActivityTest.learn(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F5));
			// bob says he is online: the service reloads the buttons from storage as the contact list changes
			PttButton learned = CoreServices.resolvePttButtons().findByKeyCode(KeyEvent.KEYCODE_F5);
			session.bobSends(new JSONObject().put("command", "status_update").put("status", "online"));
			PttServerSession.waitFor("buttons reloaded", () -> {
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				List<PttButton> buttons = CoreServices.resolvePttButtons().getRegisteredButtons();
				return buttons != null && buttons.stream().noneMatch(button -> button == learned);
			});
			ListView rows = list.get().findViewById(R.id.pttButtonsList);
			assertEquals("the talk screen's button, the learned key, the list's end", 3, rows.getCount());
			assertEquals("Key " + KeyEvent.KEYCODE_F5, PttButtonsActivityTest.title(rows, 1));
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
