package com.seldezo.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.provider.FirebaseInitProvider;
import com.seldezo.core.CoreServices;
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
 * On a device with Play services, FCM hands the SDK's messaging service data payloads for a stored account; the
 * push processor hands them to the message notification manager, which posts them (a text with its sender, a channel
 * alert with its channel, sender and text) and stacks one sender's alerts in one notification; its dismiss intent, back
 * through NotificationIconReceiver, removes it. A new token is saved to the config.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private FirebaseCloudMessagingService service;
	private static int messageId; // FCM drops a message id it has seen, in this JVM

	@Before
	public void setUp() throws Exception {
		// The test device has Play services, and Firebase starts as the manifest's FirebaseInitProvider starts it (Robolectric
		// installs no providers): from the app's google-services values.
		PackageInfo gms = new PackageInfo();
		gms.packageName = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE;
		gms.applicationInfo = new ApplicationInfo();
		gms.applicationInfo.packageName = gms.packageName;
		shadowOf(app.getPackageManager()).installPackage(gms);
		Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
		waitFor(() -> CoreServices.getUiManager().isAppInitialized());
		CoreServices.getAccounts().loadJson(new JSONObject("{\"username\":\"ann\",\"password\":\"pw\",\"deviceUniqueIdentifier\":\"dev-ann\"}"));
		service = Robolectric.buildService(FirebaseCloudMessagingService.class).create().get();
	}

	@Test
	public void newTokenIsSavedToConfig() throws Exception {
		service.onNewToken("token-1");
		waitFor(() -> "token-1".equals(CoreServices.getConfig().getPushTokenSetting().getValue()));
	}

	@Test
	public void textAndChannelAlertPushesPostNotifications() throws Exception {
		service.handleIntent(push("t", "bob", null, "Coffee at 10"));
		service.handleIntent(push("c", "carol", "ops", "Gate 4"));
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		waitFor(() -> titled(manager, "bob") != null && titled(manager, "ops") != null);
		Notification text = titled(manager, "bob");
		assertEquals("Coffee at 10", String.valueOf(text.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)));
		Notification alert = titled(manager, "ops");
		assertEquals("carol: Gate 4", String.valueOf(alert.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)));
	}

	@Test
	public void alertPushesStackInOneNotificationThatDismissRemoves() throws Exception {
		for (String text : new String[] { "Gate 4", "Gate 5" })
			service.handleIntent(push("a", "bob", null, text));
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		waitFor(() -> titled(manager, "bob") != null && titled(manager, "bob").number == 2);
		Notification posted = titled(manager, "bob");
		assertTrue(String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("bob"));
		assertEquals("Gate 5", String.valueOf(posted.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)[1]));

		assertNotNull(posted.deleteIntent);
		new NotificationIconReceiver().onReceive(app, shadowOf(posted.deleteIntent).getSavedIntent());
		waitFor(() -> titled(manager, "bob") == null);
	}

	/** A data message for ann's account as Play services hands it to the app's messaging service. */
	private Intent push(String type, String sender, String channel, String text) {
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "100000000000")
				.putExtra("google.message_id", "0:" + ++messageId).putExtra("pn", "dev-ann").putExtra("type", type)
				.putExtra("username", sender).putExtra("message", text);
		return channel != null ? intent.putExtra("channel", channel) : intent;
	}

	private static Notification titled(NotificationManager manager, String title) {
		return shadowOf(manager).getAllNotifications().stream()
				.filter(n -> title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))).findFirst().orElse(null);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}
}
