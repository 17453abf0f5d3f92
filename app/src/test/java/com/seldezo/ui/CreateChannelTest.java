package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.seldezo.R;
import com.seldezo.core.CoreServices;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * AddChannelActivity (the Channels tab's floating button) opens the channel form with its create button,
 * whose channel the server creates and the account joins.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateChannelTest {
	@Test
	public void createdChannelIsJoined() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			AddChannelActivity add = ContactsSession.tapFab(ContactsSession.home(2), AddChannelActivity.class);
			add.findViewById(R.id.add_channel_create).performClick();
			Intent form = ContactsSession.started(add, ProfileActivity.class);
			ProfileActivity create = Robolectric.buildActivity(ProfileActivity.class, form).setup().get();
			((TextView) create.findViewById(R.id.profile_name_edit)).setText("radio");
			((TextView) create.findViewById(R.id.profile_about_edit)).setText("Radio checks");
			create.findViewById(R.id.profile_done).performClick();
			FindChannelTest.waitFor(create::isFinishing);
			assertEquals("radio", shadowOf(create).getResultIntent().getStringExtra("contact_name"));
			FindChannelTest.waitFor(() -> CoreServices.getAccounts().getCurrentAccount().getContacts().findChannel("radio") != null);
		} finally {
			session.stop();
		}
	}
}
