package com.seldezo.ui.shareddevicesplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.core.CoreServices;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.plugins.PlugInActivity;
import com.seldezo.plugins.NotificationAction;
import com.seldezo.plugins.PlugInNotification;
import com.seldezo.plugins.PlugInNotificationDialogActivity;
import com.seldezo.ui.MainActivity;
import com.seldezo.core.UiManagerImpl;
import java.util.List;
import kotlin.Unit;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stub.pttserver.PttServer;

/**
 * A shared device (its shared-devices setting on), the shared account alice signed in: as soon as a contact is opened the
 * start-shift screen opens in PlugInActivity (a dialog the plug-in shows over it shows its button); a name typed and the
 * start button clicked start the shift (alice signed in again) and close the screen; the home screen's sign-out item, now
 * "End shift", confirmed, ends it and signs alice out, which bob sees; the start-shift screen then opens again for the
 * next user, whose name starts the next shift.
 */
@RunWith(RobolectricTestRunner.class)
public class ShiftTest {
	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Test
	public void shiftStartsOnStartScreenAndEndsOnSignOut() throws Exception {
		PttServer server = PttServerSession.server();
		try {
			PttServerSession.use(server);
			CoreServices.getConfig().getSharedDevicesEnabled().setValue(true);
			SnDialogue bob = PttServerSession.start(server);
			Shifts shifts = CoreServices.getShifts();
			assertFalse(shifts.isShiftStarted());

			// bob's talk screen opened: the start-shift screen comes up.
			Intent intent = CoreServices.getUiManager().getIntent().putExtra(UiManagerImpl.EXTRA_CONTACT, "bob");
			ActivityController<MainActivity> homeScreen = Robolectric.buildActivity(MainActivity.class, intent).setup();
			MainActivity home = homeScreen.get();
			Intent startShift = plugInIntent("the start-shift screen opened");
			homeScreen.pause();
			ActivityController<PlugInActivity> start = Robolectric.buildActivity(PlugInActivity.class, startShift).setup();
			PlugInActivity screen = start.get();
			plugInDialogShowsItsButton(screen);
			assertEquals("Start", ((TextView) screen.findViewById(R.id.button)).getText().toString());
			EditText name = screen.findViewById(R.id.editText);
			name.setText("Ann Lee");
			screen.findViewById(R.id.button).performClick();
			PttServerSession.waitFor("the shift started", shifts::isShiftStarted);
			PttServerSession.waitFor("alice signed in again", () -> ClientHolder.getClient().isAuthenticatedConnected());
			PttServerSession.waitFor("the start-shift screen closed", screen::isFinishing);
			PttServerSession.waitFor("the shift's name saved on the server", () -> callsign(server).equals("Ann Lee"));
			start.pause().stop().destroy();
			homeScreen.resume();

			// The home screen's menu: sign-out is "End shift" now; confirmed, the shift ends and alice is signed out.
			Menu menu = new RoboMenu(home);
			home.onCreateOptionsMenu(menu);
			assertEquals("End shift", menu.findItem(com.seldezo.core.R.id.menu_end_shift).getTitle().toString());
			Dialog before = ShadowDialog.getLatestDialog();
			assertTrue(shadowOf(home).clickMenuItem(com.seldezo.core.R.id.menu_end_shift));
			PttServerSession.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != before
					&& ShadowDialog.getLatestDialog() instanceof AlertDialog);
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			PttServerSession.waitFor("the shift ended", () -> !shifts.isShiftStarted());
			assertEquals("", callsign(server));
			status(bob, "alice", "offline");
			PttServerSession.waitFor("alice signed out", () -> !ClientHolder.getClient().isAuthenticatedConnected());

			// The sign-out brings the start-shift screen back at once for the next user, whose name starts a new shift.
			ActivityController<PlugInActivity> next = Robolectric.buildActivity(PlugInActivity.class, plugInIntent("the start-shift screen opened")).setup();
			((EditText) next.get().findViewById(R.id.editText)).setText("Bo Park");
			next.get().findViewById(R.id.button).performClick();
			PttServerSession.waitFor("the next shift started", shifts::isShiftStarted);
			PttServerSession.waitFor("the next shift's name saved on the server", () -> callsign(server).equals("Bo Park"));
		} finally {
			server.stop();
		}
	}

	/** A shared device, as the network's settings on the server make it: the home menu holds one end-shift item, no sign-out. */
	@Test
	public void sharedDeviceMenuHoldsOneEndShiftItem() throws Exception {
		PttServer server = PttServerSession.server();
		try {
			server.setNetworkSetting("sharedDevicesEnabled", true);
			PttServerSession.start(server);
			MainActivity home = Robolectric.buildActivity(MainActivity.class, CoreServices.getUiManager().getIntent()).setup().get();
			Menu menu = new RoboMenu(home);
			home.onCreateOptionsMenu(menu);
			int endShift = 0;
			for (int i = 0; i < menu.size(); i++)
				if (menu.getItem(i).getItemId() == com.seldezo.core.R.id.menu_end_shift)
					endShift++;
			assertEquals(1, endShift);
			assertNull(menu.findItem(com.seldezo.core.R.id.menu_sign_out));
		} finally {
			server.stop();
		}
	}

	/**
	 * A dialog that the plug-in shows over its screen (through the environment the app gives it) shows its action as a
	 * button named as the app's plug-ins name their actions (a localization key and no label); the button runs it.
	 */
	private static void plugInDialogShowsItsButton(PlugInActivity screen) {
		boolean[] ignored = { false };
		PlugInNotification dialog = screen.getViewModel().getEnvironment().getPlugInNotificationManager().createDialogNotification(screen);
		dialog.setActions(List.of(new NotificationAction("ignore", "new_conversations_ignore", null, true, true, false, () -> {
			ignored[0] = true;
			return Unit.INSTANCE;
		})));
		dialog.setVisible(true);
		ActivityController<PlugInNotificationDialogActivity> shown = Robolectric.buildActivity(PlugInNotificationDialogActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup();
		Button ignore = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Ignore", ignore.getText().toString());
		ignore.performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(ignored[0]);
		assertTrue(shown.get().isFinishing());
		shown.pause().stop().destroy();
	}

	/** alice's callsign as her last update_profile saved it on the server. */
	private static String callsign(PttServer server) {
		JSONObject profile = server.profile("alice");
		return profile == null ? "" : profile.optString("callsign");
	}

	/** Waits for the server's presence push about the user with this status, on bob's pipe. */
	public static void status(SnDialogue bob, String user, String status) throws Exception {
		JSONObject update;
		do {
			update = PttServerSession.next(bob, "status_update");
		} while (!(user.equals(update.optString("user")) && status.equals(update.optString("status"))));
	}

	/** The intent of the screen the app opens in PlugInActivity (the start-shift, the two-factor screen), once started. */
	public static Intent plugInIntent(String what) throws Exception {
		Intent[] start = new Intent[1];
		PttServerSession.waitFor(what, () -> {
			Intent next;
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
				if (next.getComponent() != null && next.getComponent().getClassName().equals(PlugInActivity.class.getName()))
					start[0] = next;
			return start[0] != null;
		});
		return start[0];
	}
}
