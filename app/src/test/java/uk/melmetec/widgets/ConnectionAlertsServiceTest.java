package uk.melmetec.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.speech.tts.TextToSpeech;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import uk.melmetec.TestApp;

/**
 * On duty with the connection lost, the state JS hands to connectionAlerts starts ConnectionAlertsService, which
 * says "Connection lost" and flashes the red light; going off duty stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionAlertsServiceTest {
	@Test
	public void lostConnectionOnDutyIsSpokenAndFlashedRed() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowLooper.idleMainLooper();
		TestApp.call("MelmeTecWidgets", "connectionAlerts", "{\"enabled\":true,\"duty\":true,\"healthy\":false,\"battery\":0.8}");
		Intent intent = TestApp.startedService(ConnectionAlertsService.class);
		assertNotNull(intent);

		ServiceController<ConnectionAlertsService> controller = Robolectric.buildService(ConnectionAlertsService.class, intent).create();
		controller.get().onInit(TextToSpeech.SUCCESS); // the speech engine's answer
		controller.startCommand(0, 1);
		ShadowLooper.idleMainLooper();
		TextToSpeech tts = ReflectionHelpers.getField(controller.get(), "tts");
		assertEquals("Connection lost", shadowOf(tts).getLastSpokenText());
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		Notification light = shadowOf(manager).getNotification(9044);
		assertNotNull(light);
		assertEquals("Connection lost", light.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(Color.RED, manager.getNotificationChannel(light.getChannelId()).getLightColor());

		TestApp.call("MelmeTecWidgets", "connectionAlerts", "{\"enabled\":true,\"duty\":false}");
		assertEquals(ConnectionAlertsService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
