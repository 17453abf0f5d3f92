package expo.modules.notifications.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import com.seldezo.ui.FirebaseCloudMessagingService;
import expo.modules.notifications.service.delegates.FirebaseMessagingDelegate;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import uk.melmetec.TestApp;
import uk.melmetec.widgets.AlertAudioService;

/**
 * A push whose body asks for spoken alert audio (alert_audio_version 2) starts AlertAudioService, and the message
 * goes on to Expo marked as handled, on a notification channel without sound.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpoFirebaseMessagingServiceTest {
	@Test
	public void spokenAlertPushStartsAudioAndSilencesNotification() throws Exception {
		ShadowLooper.idleMainLooper();
		TestApp.call("MelmeTecWidgets", "alertState", "{\"recipients\":[\"r1\"],\"duty\":true}");
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("title", "Incident I1")
				.putExtra("body", "{\"alert_audio_version\":2,\"type\":\"incident\",\"incident_id\":\"i1\",\"recipient_id\":\"r1\"}");
		ExpoFirebaseMessagingService service = Robolectric.buildService(ExpoFirebaseMessagingService.class).create().get();
		service.handleIntent(push);

		assertNotNull("spoken alert started", TestApp.startedService(AlertAudioService.class));
		assertEquals("native-alerts-v2", push.getStringExtra("gcm.n.android_channel_id"));
		NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		assertNull(manager.getNotificationChannel("native-alerts-v2").getSound());
		List<Map<String, String>> received = FirebaseMessagingDelegate.getReceivedMessages();
		JSONObject body = new JSONObject(received.get(received.size() - 1).get("body"));
		assertTrue(body.getBoolean("native_audio_handled"));
	}

	/** Declared beside the SDK's push service and below it, as Expo declares it: Android hands a push to the SDK's service. */
	@Test
	public void pushGoesToTheSdkServiceAndExpoServiceIsDeclared() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		PackageManager packages = app.getPackageManager();
		Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
		assertEquals(FirebaseCloudMessagingService.class.getName(), packages.resolveService(push, 0).serviceInfo.name);
		assertEquals(2, packages.queryIntentServices(push, 0).size());
		assertNotNull(packages.getServiceInfo(new ComponentName(app, ExpoFirebaseMessagingService.class), 0));
	}
}
