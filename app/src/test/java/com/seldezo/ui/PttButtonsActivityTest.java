package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;
import com.seldezo.R;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.core.CoreServices;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import uk.melmetec.TestApp;

/**
 * A hardware key learnt on the add-button screen, given a channel on its configuration screen, talks to that
 * channel while it is held, as bob's client receives.
 */
@RunWith(RobolectricTestRunner.class)
public class PttButtonsActivityTest {
	private static final int KEY = KeyEvent.KEYCODE_F5;

	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Test
	public void configuredKeyTalksOnItsChannel() throws Exception {
		TestApp.runStartedService(Svc.class);
		try (PttServerSession.SignedIn session = PttServerSession.signedIn()) {
			SnDialogue bob = session.bob;
			ChannelContact ops = session.ops;
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
					Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

			ActivityController<PttButtonsActivity> list = learn(new KeyEvent(KeyEvent.ACTION_DOWN, KEY));
			ListView rows = list.get().findViewById(R.id.pttButtonsList);
			// named as the list names a key the platform gives no name (Robolectric names none), not by its stored id
			assertEquals("Key " + KEY, title(rows, 1));

			// Its row (after the talk screen's own button) opens its configuration: held to talk, to the channel the
			// contact picker returns.
			rows.performItemClick(null, 1, 1);
			PttButtonConfigureActivity configure = Robolectric.buildActivity(PttButtonConfigureActivity.class,
					shadowOf(list.get()).getNextStartedActivity()).setup().get();
			((Spinner) configure.findViewById(R.id.configureModeSpinner)).setSelection(0);
			Spinner target = configure.findViewById(R.id.buttonContactSpinner);
			target.setSelection(target.getCount() - 1);
			ShadowLooper.idleMainLooper();
			ShadowActivity.IntentForResult picker = shadowOf(configure).getNextStartedActivityForResult();
			assertNotNull("contact picker opened", picker);
			shadowOf(configure).receiveResult(picker.intent, Activity.RESULT_OK,
					new Intent().putExtra("CONTACT_NAME", ops.getName()).putExtra("CONTACT_TYPE", ops.getType()));

			// The key talks on ops while held.
			list.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KEY));
			JSONObject start = PttServerSession.next(bob, "message");
			assertEquals("ops", start.getString("channel"));
			list.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KEY));
			assertEquals(start.getString("message_id"), PttServerSession.next(bob, "end_message").getString("message_id"));
		}
	}

	/** Delete in the learned key's long-press menu takes it off the list and out of storage. */
	@Test
	public void deleteInKeyMenuRemovesKey() throws Exception {
		Svc svc = TestApp.runStartedService(Svc.class);
		try (PttServerSession.SignedIn session = PttServerSession.signedIn()) {
			ListView rows = learn(new KeyEvent(KeyEvent.ACTION_DOWN, KEY)).get().findViewById(R.id.pttButtonsList);
			rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
			ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
			menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
			ShadowLooper.idleMainLooper();
			assertEquals("the talk screen's button, the list's end", 2, rows.getCount());
			assertEquals(1, new JSONObject(CoreServices.getConfig().entry("pttButtons", "").getValue()).getJSONArray("buttons").length());
		} finally {
			svc.onDestroy(); // as Android ends it with the app, so that the next test's app starts its own
		}
	}

	/**
	 * The list opened; its add button opens the add screen, whose dialog learns the keys pressed (on a touch screen,
	 * where no view of the dialog holds the focus), and the screen closes.
	 */
	static ActivityController<PttButtonsActivity> learn(KeyEvent... keys) throws Exception {
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		ActivityController<PttButtonsActivity> list = Robolectric.buildActivity(PttButtonsActivity.class).setup();
		list.get().findViewById(R.id.fab).performClick();
		ActivityController<AddPttButtonActivity> adder = Robolectric.buildActivity(AddPttButtonActivity.class,
				shadowOf(list.get()).getNextStartedActivity()).setup();
		for (KeyEvent key : keys)
			ShadowDialog.getLatestDialog().dispatchKeyEvent(key);
		PttServerSession.waitFor("add screen closed", () -> { // the device's time passing, as the dialog waits for a release
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return adder.get().isFinishing();
		});
		adder.pause().stop().destroy();
		list.pause().resume();
		return list;
	}

	/** The title of the list's row. */
	static String title(ListView rows, int position) {
		return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.buttonName)).getText().toString();
	}
}
