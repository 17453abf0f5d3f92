package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.seldezo.ui.TalkScreenTest.texts;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import com.seldezo.R;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.client.core.messages.LocationSender;
import com.seldezo.client.history.LocationHistoryItem;
import com.seldezo.core.CoreServices;
import com.seldezo.history.HistoryItem;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.util.TimeUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Locations on the talk screen of channel "ops", signed in against the stand-in server (alice in the app, bob on
 * his own pipe): the current location is sent (bob's picture and location open from their history rows: GalleryTest,
 * PickMapTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TalkMediaTest {
	private PttServerSession.SignedIn session;
	private SnDialogue bob;
	private ChannelContact ops;
	private MainActivity activity;

	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Before
	public void open() throws Exception {
		session = PttServerSession.signedIn();
		bob = session.bob;
		ops = session.ops;
		activity = TalkScreenTest.openTalkScreen(ops);
	}

	@After
	public void stop() throws Exception {
		session.close();
	}

	@Test
	public void currentLocationIsSent() throws Exception {
		SendLocationActivity screen = sendCurrentLocation();
		JSONObject location = PttServerSession.next(bob, "send_location");
		assertEquals(51.5, location.getDouble("latitude"), 1e-6);
		assertEquals(-0.12, location.getDouble("longitude"), 1e-6);
		assertEquals("ops", location.getString("channel"));
		assertTrue(screen.isFinishing());
	}

	/** Alice's own location to ops shows in ops's History with the time it was sent, under today's header. */
	@Test
	public void ownLocationShowsItsTimeInHistory() throws Exception {
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		// the app stamps its own location by its clock (TimeUtils.getSyncedTime), which here moves with the looper's clock
		long sent = TimeUtils.getSyncedTime();
		sendCurrentLocation();
		PttServerSession.next(bob, "send_location");
		ListView history = activity.findViewById(R.id.details_history_list);
		TalkIncomingTest.waitForText("alice's location row", history, "My location");
		List<String> shown = texts(history), times = List.of(TalkIncomingTest.shownTime(sent), TalkIncomingTest.shownTime(TimeUtils.getSyncedTime()));
		assertTrue(shown + " shows today's header and one of " + times, shown.get(0).startsWith("Today, ") && shown.stream().anyMatch(times::contains));
	}

	/** Alice's location to ops, stored in history and resent, goes out with the accuracy it was taken with (10 m). */
	@Test
	public void resentLocationKeepsItsAccuracy() throws Exception {
		sendCurrentLocation();
		PttServerSession.next(bob, "send_location");
		MessageEnvironment environment = CoreServices.getMessageEnvironment();
		List<HistoryItem> stored = new ArrayList<>();
		environment.getHistoryList().collectMessages(0, 1, stored, false, false, false, true, false);
		new LocationSender(environment, environment.getAnalytics()).resendLocation(ops, (LocationHistoryItem) stored.get(0));
		assertEquals(10, PttServerSession.next(bob, "send_location").getDouble("acc"), 1e-6);
	}

	/** The screen turned while the confirmed send waits for the location: the location still goes out (it was dropped). */
	@Test
	public void locationIsSentAfterRotation() throws Exception {
		sendCurrentLocation(true);
		assertEquals(51.5, PttServerSession.next(bob, "send_location").getDouble("latitude"), 1e-6);
	}

	private SendLocationActivity sendCurrentLocation() throws Exception {
		return sendCurrentLocation(false);
	}

	/** The talk screen's Send location, confirmed (the screen then turned when [rotated]), with the device at 51.5, -0.12. */
	private SendLocationActivity sendCurrentLocation(boolean rotated) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setLocationEnabled(true);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		activity.sendLocation(ops); // the talk screen's menu item (details_menu_send_location)
		Intent opened = shadowOf(activity).getNextStartedActivity();
		ActivityController<SendLocationActivity> controller = Robolectric.buildActivity(SendLocationActivity.class, opened).setup();
		PttServerSession.waitFor("confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		if (rotated) {
			ShadowLooper.idleMainLooper(); // the click's message, then the turn
			controller.recreate();
		}
		SendLocationActivity screen = controller.get();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(51.5);
		here.setLongitude(-0.12);
		here.setAccuracy(10);
		here.setTime(System.currentTimeMillis());
		here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(locations).simulateLocation(here);
		return screen;
	}
}
