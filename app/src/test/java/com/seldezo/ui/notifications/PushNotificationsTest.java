package com.seldezo.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import com.google.firebase.messaging.RemoteMessage;
import com.seldezo.core.CoreServices;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.notifications.PushNotificationsConfigEvents;
import com.seldezo.ui.FirebaseCloudMessagingService;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * M1, M3, M4: the SDK's FCM service gets data payloads (FCM only delivers them) for a stored account, the push processor
 * hands them to the message notification manager, which stacks one sender's alerts in one notification; its dismiss
 * intent, back through NotificationIconReceiver, removes it. A new token is saved to the config.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private FirebaseCloudMessagingService service;

	@Before
	public void setUp() throws Exception {
		waitFor(() -> CoreServices.getUiManager().isAppInitialized());
		CoreServices.getAccounts().loadJson(new JSONObject("{\"username\":\"ann\",\"password\":\"pw\",\"deviceUniqueIdentifier\":\"dev-ann\"}"));
		CoreServices.setPushNotifications(new RegisteredPush()); // FCM registration: the device has a token
		service = Robolectric.buildService(FirebaseCloudMessagingService.class).create().get();
	}

	@Test
	public void newTokenIsSavedToConfig() throws Exception {
		service.onNewToken("token-1");
		waitFor(() -> "token-1".equals(CoreServices.getConfig().getPushTokenSetting().getValue()));
	}

	@Test
	public void alertPushesStackInOneNotificationThatDismissRemoves() throws Exception {
		for (String text : new String[] { "Gate 4", "Gate 5" })
			service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("pn", "dev-ann")
					.addData("type", "a").addData("username", "bob").addData("message", text).build());
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		waitFor(() -> fromBob(manager) != null && fromBob(manager).number == 2);
		Notification posted = fromBob(manager);
		assertTrue(String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("bob"));
		assertEquals("Gate 5", String.valueOf(posted.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)[1]));

		assertNotNull(posted.deleteIntent);
		new NotificationIconReceiver().onReceive(app, shadowOf(posted.deleteIntent).getSavedIntent());
		waitFor(() -> fromBob(manager) == null);
	}

	private static Notification fromBob(NotificationManager manager) {
		return shadowOf(manager).getAllNotifications().stream()
				.filter(n -> "bob".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))).findFirst().orElse(null);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Stand-in for the FCM registration (Play services): registered, with a token. */
	private static final class RegisteredPush implements PushNotifications {
		@Override public void addObserver(PushNotificationsConfigEvents observer) {}
		@Override public void removeObserver(PushNotificationsConfigEvents observer) {}
		@Override public String getLastError() { return null; }
		@Override public String getRegistrationId() { return "project"; }
		@Override public String getSenderId() { return null; }
		@Override public String getToken() { return "token-0"; }
		@Override public boolean isEnabled() { return true; }
		@Override public void register() {}
		@Override public void unregister() {}
	}
}
