package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.core.CoreServices;
import com.seldezo.ui.settings.SettingsScreensTest;
import com.seldezo.ui.settings.root.SettingsRootActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The signed-in user's own profile, as the app opens it for the account's kind (WorkNetworkScreensTest: a work network's). */
@RunWith(RobolectricTestRunner.class)
public class OwnProfileTest {
	/**
	 * The signed-in settings screen's Profile row opens alice's own profile (ProfileActivity, her plain
	 * account's), which shows her status and changes it from its status menu, and has the private info row.
	 */
	@Test
	public void settingsProfileRowOpensOwnProfileWithStatus() throws Exception {
		try (PttServerSession.SignedIn session = PttServerSession.signedIn()) {
			ProfileActivity profile = (ProfileActivity) openFromSettings();
			Button status = profile.findViewById(R.id.profileStatus);
			assertEquals("Available", status.getText().toString());
			status.performClick();
			PttServerSession.waitFor("the status menu", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
			ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
			menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2); // Busy
			PttServerSession.waitFor("Busy shown", () -> "Busy".equals(status.getText().toString()));
			profile.findViewById(R.id.profile_account_private_info).performClick();
			assertEquals(PrivateInfoActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/**
	 * Alice's own profile changes her display name: typed over her name in its field, then Done, the server
	 * keeps it and the account's profile shows it.
	 */
	@Test
	public void ownProfileChangesDisplayName() throws Exception {
		try (PttServerSession.SignedIn session = PttServerSession.signedIn()) {
			ProfileActivity profile = (ProfileActivity) openFromSettings();
			EditText name = profile.findViewById(R.id.profile_name_edit);
			assertEquals("alice", name.getText().toString());
			assertTrue(name.isEnabled());
			PttServerSession.type(profile, R.id.profile_name_edit, "Alice Able");
			profile.findViewById(R.id.profile_done).performClick();
			PttServerSession.waitFor("the profile saved", profile::isFinishing);
			assertEquals("Alice Able", session.server.profile("alice").getString("full_name"));
			assertEquals("Alice Able", CoreServices.getAccounts().getCurrentAccount().getProfile().getDisplayName());
		}
	}

	/** The network profile, opened while the app is still initializing (no account signed in), closes. */
	@Test
	public void networkProfileClosesWhileAppInitializes() {
		Intent intent = MeshUserProfileActivity.getStartIntent(RuntimeEnvironment.getApplication());
		assertTrue(Robolectric.buildActivity(MeshUserProfileActivity.class, intent).setup().get().isFinishing());
	}

	/** The screen that the signed-in settings screen's Profile row opens. */
	static Activity openFromSettings() throws Exception {
		SettingsRootActivity root = Robolectric.buildActivity(SettingsRootActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		SettingsScreensTest.entry(root, "options_profile").performClick();
		Intent intent = shadowOf(root).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}
}
