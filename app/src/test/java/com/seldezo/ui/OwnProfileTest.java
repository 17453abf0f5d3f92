package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.seldezo.R;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.CoreServices;
import com.seldezo.ui.widget.LabeledModeControlledEditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 39 (8): the signed-in user's own profile (MeshUserProfileActivity, opened as the home screen opens it) saves an
 * edited display name at the server, which keeps it with its first revision and answers it back; the row is read-only
 * again after Save.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnProfileTest {
	@Test
	public void displayNameIsSavedAtTheServer() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
			MainActivity.openOwnProfile(home, "alice", 0);
			MeshUserProfileActivity profile = Robolectric.buildActivity(MeshUserProfileActivity.class, shadowOf(home).getNextStartedActivity())
					.setup().get();
			shadowOf(profile).clickMenuItem(R.id.menu_edit);
			LabeledModeControlledEditText name = profile.findViewById(R.id.profileDisplayNameEdit);
			name.getEditableView().setText("Alice Ash");
			shadowOf(profile).clickMenuItem(R.id.menu_save);
			Profile own = CoreServices.getAccounts().getCurrentAccount().getProfile();
			FindChannelTest.waitFor(() -> own.getRevision() > 0);
			assertEquals("alice", own.getName());
			assertEquals("Alice Ash", own.getDisplayName());
			FindChannelTest.waitFor(() -> !name.isEditing());
			assertEquals("Alice Ash", name.getValue().toString());
		} finally {
			session.stop();
		}
	}
}
