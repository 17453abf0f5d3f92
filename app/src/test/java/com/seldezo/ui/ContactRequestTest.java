package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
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
 * Issue 39 (4): AddUserActivity finds a user by name and sends a contact request from the user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactRequestTest {
	@Test
	public void foundUserIsAsked() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			session.http();
			AddUserActivity add = Robolectric.buildActivity(AddUserActivity.class).setup().get();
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
}
