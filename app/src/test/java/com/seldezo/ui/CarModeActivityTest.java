package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.core.ContactSource;
import com.seldezo.core.CoreServices;
import com.seldezo.core.OpenScreen;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stub.pttserver.PttServer;
import uk.melmetec.TestApp;

/** Car mode shows the selected channel, and a tap on the screen starts talking to it, the next tap ends. */
@RunWith(RobolectricTestRunner.class)
public class CarModeActivityTest {
	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Test
	public void tapTalksToTheSelectedChannel() throws Exception {
		TestApp.runStartedService(Svc.class);
		try (PttServerSession.SignedIn session = PttServerSession.signedIn()) {
			CoreServices.getContactSelector().setSelectedContact(session.ops, null, null, ContactSource.None, OpenScreen.TalkScreen);
			CarModeActivity car = Robolectric.buildActivity(CarModeActivity.class).setup().get();
			assertEquals("ops", ((TextView) car.findViewById(R.id.contactName)).getText().toString());

			tap(car);
			JSONObject start = PttServerSession.next(session.bob, "message");
			assertEquals("ops", start.getString("channel"));
			tap(car);
			assertEquals(start.getString("message_id"), PttServerSession.next(session.bob, "end_message").getString("message_id"));
		}
	}

	/** On a network that turns car mode on, the talk screen's car button opens car mode. */
	@Test
	public void talkScreenCarButtonOpensCarMode() throws Exception {
		PttServer server = PttServerSession.server();
		server.setNetworkSetting("enableCarMode", true);
		try {
			PttServerSession.start(server);
			PttServerSession.channel("ops");
			MainActivity home = ContactsSession.openTalkScreen(2, "ops");
			home.findViewById(R.id.details_button_car_mode).performClick();
			ContactsSession.started(home, CarModeActivity.class);
		} finally {
			ContactsSession.closeWindows();
			server.stop();
		}
	}

	/** A single tap: down and up, then the double-tap timeout passes. */
	private static void tap(CarModeActivity car) {
		long now = SystemClock.uptimeMillis();
		car.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
		car.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 200, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}
}
