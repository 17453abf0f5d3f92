package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.core.CoreServices;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.platform.ClientHolder;
import com.seldezo.util.TimeUtils;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import stub.pttserver.PttServer;
import uk.melmetec.TestApp;

/**
 * Emergencies on the talk screen of channel "ops", the emergency channel the stand-in server gives alice (signed in
 * through the app's sign-in screen, the talk screen opened from the home screen's Channels tab; bob on his pipe).
 */
@RunWith(RobolectricTestRunner.class)
public class TalkEmergencyTest {
	private PttServer server;
	private SnDialogue bob;
	private MainActivity home;

	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Before
	public void open() throws Exception {
		server = PttServerSession.server();
		server.setEmergencyChannel("alice", "ops");
		bob = PttServerSession.start(server);
		PttServerSession.channel("ops");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
		home = ContactsSession.openTalkScreen(2, "ops");
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	@Test
	public void emergencyButtonCountsDownSendsAndExits() throws Exception {
		View sos = home.findViewById(R.id.send_emergency_portrait);
		assertTrue("emergency button shown", sos.isShown());
		// a press and release (no time passes between them, so that no press animation moves the app's clock), the
		// press timer (10 ms), then the countdown dialog: a second later it shows a second less
		long now = SystemClock.uptimeMillis();
		sos.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		sos.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		PttServerSession.waitFor("countdown dialog",
				() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sendButton) != null);
		Dialog countdown = ShadowDialog.getLatestDialog();
		TextView message = countdown.findViewById(R.id.countdownReverseTextView);
		assertEquals(5, secondsIn(message));
		// its first second (the countdown starts as its start tone plays), then a second less each second
		for (int i = 0; secondsIn(message) == 5; i++, Thread.sleep(20)) {
			assertTrue("a second counted down", i < 200);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		assertEquals(4, secondsIn(message));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("another second counted down", 3, secondsIn(message));
		countdown.findViewById(R.id.sendButton).performClick();

		JSONObject start = PttServerSession.next(bob, "emergency_start");
		assertEquals("ops", start.getString("channel"));
		assertEquals(start.getString("emergency_id"), PttServerSession.next(bob, "message").getString("emergency_id"));
		View exit = home.findViewById(R.id.details_exit_emergency_button);
		PttServerSession.waitFor("emergency active, its exit button shown", () -> CoreServices.getEmergency().isActive() && exit.isShown());
		exit.performClick();
		assertEquals(start.getString("emergency_id"), PttServerSession.next(bob, "emergency_end").getString("emergency_id"));
	}

	/**
	 * The SOS key of a device (its com.seldezo.intent.buttonSOS broadcasts, with the service started as the app
	 * starts it) starts the emergency countdown, as the emergency button does; bob receives the emergency once its Send
	 * is tapped (with auto-send off, the default, the countdown running out cancels it).
	 */
	@Test
	public void sosKeyStartsEmergency() throws Exception {
		sosKeyCountdown().findViewById(R.id.sendButton).performClick();
		PttServerSession.waitFor("the emergency started", () -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return CoreServices.getEmergency().isActive();
		});
		assertEquals("ops", PttServerSession.next(bob, "emergency_start").getString("channel"));
	}

	/** The SOS key shows the emergency button's countdown dialog, and its Cancel sends no emergency. */
	@Test
	public void sosKeyCountdownCancels() throws Exception {
		Dialog countdown = sosKeyCountdown();
		assertEquals(5, secondsIn(countdown.findViewById(R.id.countdownReverseTextView)));
		countdown.findViewById(R.id.cancelButton).performClick();
		assertNoEmergencyWithin10s();
	}

	/** With auto-send off (the default), the SOS key's countdown running out with no Send tapped sends no emergency. */
	@Test
	public void sosKeyCountdownRunningOutSendsNone() throws Exception {
		Dialog countdown = sosKeyCountdown();
		PttServerSession.waitFor("the countdown ran out", () -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return !countdown.isShowing();
		});
		assertNoEmergencyWithin10s();
		assertFalse("no emergency active", CoreServices.getEmergency().isActive());
	}

	/** The service started as the app starts it, a press of the SOS key (its broadcasts), then its countdown dialog. */
	private static Dialog sosKeyCountdown() throws Exception {
		TestApp.runStartedService(Svc.class);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// the service, as it starts, signs the app in again
		PttServerSession.waitFor("signed in, ops connected",
				() -> ClientHolder.getClient().isAuthenticatedConnected() && CoreServices.getEmergency().isConnected());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.seldezo.intent.buttonSOS.down"));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.seldezo.intent.buttonSOS.up"));
		// the key's press timer (10 ms), then the countdown dialog
		PttServerSession.waitFor("countdown dialog", () -> {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sendButton) != null;
		});
		return ShadowDialog.getLatestDialog();
	}

	private void assertNoEmergencyWithin10s() throws Exception {
		// twice the time the countdown, once its start tone has played, takes to send
		for (int i = 0; i < 200; i++, Thread.sleep(20))
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals("no emergency_start within 10 s",
				assertThrows(AssertionError.class, () -> PttServerSession.next(bob, "emergency_start")).getMessage());
	}

	/** The seconds left that the countdown's message reads. */
	private static int secondsIn(TextView message) {
		return Integer.parseInt(message.getText().toString().replaceAll("\\D", ""));
	}

	@Test
	public void emergencyFromBobShows() throws Exception {
		byte[] body = new JSONObject().put("command", "send_location").put("channel", "ops").put("emergency_id", "sos-1")
				.put("latitude", 48.85).put("longitude", 2.35).put("acc", 20).toString().getBytes(StandardCharsets.UTF_8);
		byte[] packet = ProtocolMessages.buildPacket(false, body, "bob", null, null, null, null, null, null, null, null, false, null);
		assertTrue(bob.getSocket().writeBytes(packet, 0, packet.length));
		View banner = home.findViewById(R.id.details_emergencies_pager);
		PttServerSession.waitFor("bob's emergency on the talk screen",
				() -> banner.isShown() && TalkScreenTest.texts(banner).toString().contains("bob"));
		// and its alert sounds: the alert opens its tone's file (none failed to open) and plays it
		PttServerSession.waitFor("the alert's tone opened", () -> logged("(PLAYER) Created player") || logged("(WAVE) Failed to open asset file"));
		assertFalse(ShadowLog.getLogsForTag("Seldezo").toString(), logged("(WAVE) Failed to open asset file"));
	}

	/**
	 * Bob's emergency shows in ops's History as its own row (its label, with the time it came) under today's
	 * header, in time order with his location that started it; once he ends it (emergency_end, as a plain client sends
	 * it), its end row shows, with the time it ended.
	 */
	@Test
	public void emergencyFromBobShowsInHistory() throws Exception {
		assertTrue(shadowOf(home).clickMenuItem(R.id.menu_show_history));
		long sent = System.currentTimeMillis() - 1000; // the server stamps it in whole seconds
		TalkIncomingTest.send(bob, new JSONObject().put("command", "send_location").put("channel", "ops").put("emergency_id", "sos-1")
				.put("latitude", 48.85).put("longitude", 2.35).put("acc", 20));
		ListView history = home.findViewById(R.id.details_history_list);
		PttServerSession.waitFor("bob's emergency and location rows", () -> TalkScreenTest.texts(history).containsAll(List.of("bob started an emergency", "My location")));
		List<String> shown = TalkScreenTest.texts(history), times = List.of(TalkIncomingTest.shownTime(sent), TalkIncomingTest.shownTime(System.currentTimeMillis()));
		int row = shown.indexOf("bob started an emergency");
		assertTrue(shown + " lists today's header, bob's emergency at one of " + times + ", then his location",
				shown.get(0).startsWith("Today, ") && times.contains(shown.get(row + 1)) && shown.indexOf("My location") > row);
		long ended = TimeUtils.getSyncedTime();
		TalkIncomingTest.send(bob, new JSONObject().put("command", "emergency_end").put("channel", "ops").put("emergency_id", "sos-1"));
		TalkIncomingTest.waitFor("bob's emergency's end row", () -> TalkScreenTest.texts(history).stream().anyMatch(t -> t.startsWith("bob ended the emergency")));
		List<String> after = TalkScreenTest.texts(history), endTimes = List.of(TalkIncomingTest.shownTime(ended), TalkIncomingTest.shownTime(TimeUtils.getSyncedTime()));
		int endRow = after.indexOf(after.stream().filter(t -> t.startsWith("bob ended the emergency")).findFirst().get());
		// (its place among the rows is left unchecked: the app stamps the end with its own clock, which Robolectric's lags)
		assertTrue(after + " shows the end row at one of " + endTimes, endTimes.contains(after.get(endRow + 1)));
	}

	/** Whether the app has logged an entry starting so. */
	private static boolean logged(String entry) {
		return ShadowLog.getLogsForTag("Seldezo").stream().anyMatch(item -> item.msg.startsWith(entry));
	}
}
