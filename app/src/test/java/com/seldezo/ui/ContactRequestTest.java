package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * AddUserActivity, opened by the Users tab's floating button, finds a user by name and sends a contact
 * request from the user's profile; a request from another user shows the home screen's notifications badge, which
 * opens NotificationsActivity, where it is accepted; or it is declined there (one that arrives while the screen is
 * open shows at once, as it follows the notifications' count).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactRequestTest {
	@Test
	public void foundUserIsAsked() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			session.http();
			AddUserActivity add = ContactsSession.tapFab(ContactsSession.home(1), AddUserActivity.class);
			((TextView) add.findViewById(R.id.add_contact_name)).setText("bob");
			add.findViewById(R.id.add_contact_search).performClick();
			ListView found = add.findViewById(R.id.add_contact_search_list);
			FindChannelTest.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
			assertEquals("bob", ((ContactListItem2) found.getAdapter().getItem(0)).getContact().getName());

			found.performItemClick(null, 0, 0);
			ProfileActivity bob = Robolectric.buildActivity(ProfileActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
			bob.findViewById(R.id.profile_done).performClick();
			JSONObject request = PttServerSession.next(session.bob, "add_contact");
			assertEquals("alice", request.getString("author"));
		} finally {
			session.stop();
		}
	}

	@Test
	public void requestIsAcceptedInNotifications() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			session.bobSends(new JSONObject().put("command", "add_contact").put("name", "alice"));
			MainActivity home = ContactsSession.home(0);
			View badge = home.findViewById(com.seldezo.core.R.id.toolbar_badge);
			PttServerSession.waitFor("the notifications badge", () -> badge.getVisibility() == View.VISIBLE);
			badge.performClick();
			ActivityController<NotificationsActivity> controller = Robolectric.buildActivity(NotificationsActivity.class,
					ContactsSession.started(home, NotificationsActivity.class)).setup();
			NotificationsActivity notes = controller.get();
			ListView list = notes.findViewById(R.id.list);
			FindChannelTest.waitFor(() -> list.getAdapter().getCount() == 1);
			assertEquals("Bob Baker", list.getAdapter().getItem(0));

			list.performItemClick(null, 0, 0);
			controller.pause();
			ProfileActivity bob = Robolectric.buildActivity(ProfileActivity.class, shadowOf(notes).getNextStartedActivity()).setup().get();
			bob.findViewById(R.id.profile_contact_request_actions_accept).performClick();
			JSONObject answer = PttServerSession.next(session.bob, "contact_invitation_response");
			assertEquals("alice", answer.getString("user"));
			assertTrue(answer.getBoolean("accepted"));
			controller.resume();
			assertEquals(0, list.getAdapter().getCount()); // answered, it leaves the notifications
		} finally {
			session.stop();
		}
	}

	@Test
	public void requestArrivingInOpenNotificationsIsDeclined() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			ActivityController<NotificationsActivity> controller = Robolectric.buildActivity(NotificationsActivity.class).setup();
			NotificationsActivity notes = controller.get();
			ListView list = notes.findViewById(R.id.list);
			assertEquals(0, list.getAdapter().getCount());
			session.bobSends(new JSONObject().put("command", "add_contact").put("name", "alice"));
			FindChannelTest.waitFor(() -> list.getAdapter().getCount() == 1);

			list.performItemClick(null, 0, 0);
			controller.pause();
			ProfileActivity bob = Robolectric.buildActivity(ProfileActivity.class, shadowOf(notes).getNextStartedActivity()).setup().get();
			bob.findViewById(R.id.profile_contact_request_actions_decline).performClick();
			JSONObject answer = PttServerSession.next(session.bob, "contact_invitation_response");
			assertEquals("alice", answer.getString("user"));
			assertFalse(answer.getBoolean("accepted"));
			controller.resume();
			assertEquals(0, list.getAdapter().getCount());
		} finally {
			session.stop();
		}
	}
}
