package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stub.pttserver.PttServer;
import uk.melmetec.TestApp;

/**
 * The service's foreground notification, as the app starts the service, shows the account and its connection status:
 * offline before the sign-in, alice and her status once she signed in on the stand-in server, and her status as she
 * changes it.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusNotificationTest {
	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Test
	public void showsAccountAndItsStatus() throws Exception {
		PttServer server = PttServerSession.server();
		try {
			Svc svc = TestApp.runStartedService(Svc.class);
			assertEquals("Offline", text(shadowOf(svc).getLastForegroundNotification()));

			PttServerSession.start(server);
			NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
			int id = shadowOf(svc).getLastForegroundNotificationId();
			PttServerSession.waitFor("alice's status shown", () -> "Available".equals(text(shadowOf(manager).getNotification(id))));
			assertEquals("alice", String.valueOf(shadowOf(manager).getNotification(id).extras.getCharSequence(Notification.EXTRA_TITLE)));

			// Her own status changed, as a double tap on the car-mode screen sets her solo, shows too.
			CarModeActivity car = Robolectric.buildActivity(CarModeActivity.class).setup().get();
			long now = SystemClock.uptimeMillis();
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
				car.dispatchTouchEvent(MotionEvent.obtain(now, now += 60, action, 100, 200, 0));
			PttServerSession.waitFor("the new status shown", () -> "Solo".equals(text(shadowOf(manager).getNotification(id))));
		} finally {
			server.stop();
		}
	}

	static String text(Notification notification) {
		return notification != null ? String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)) : null;
	}
}
