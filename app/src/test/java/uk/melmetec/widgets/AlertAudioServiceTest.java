package uk.melmetec.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.Base64;
import com.facebook.react.bridge.PromiseImpl;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import uk.melmetec.TestApp;

/**
 * JS stores who may be alerted (alertState) and hands an alert to playAlert; AlertAudioService, in the
 * foreground, plays the tone and then speaks the alert, and stops once it is done. A message JS marked read
 * (readAlert) stays silent. The cache cipher opens a record under its own name only.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertAudioServiceTest {
	private static final String MESSAGE = "{\"alert_audio_version\":2,\"type\":\"message\",\"message_id\":\"m1\","
			+ "\"recipient_id\":\"r1\",\"alert_speech\":\"Message from control\"}";

	@Test
	public void playAlertSpeaksInForeground() throws Exception {
		ShadowLooper.idleMainLooper();
		List<DataSource> tones = new ArrayList<>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> { tones.add(source); return new ShadowMediaPlayer.MediaInfo(300, 0); });
		TestApp.call("MelmeTecWidgets", "alertState", "{\"recipients\":[\"r1\"],\"duty\":true}");
		assertEquals(true, TestApp.call("MelmeTecWidgets", "playAlert", MESSAGE).getValue());
		Intent intent = TestApp.startedService(AlertAudioService.class);
		assertNotNull(intent);

		ServiceController<AlertAudioService> controller = Robolectric.buildService(AlertAudioService.class, intent).create();
		AlertAudioService service = controller.get();
		service.onInit(TextToSpeech.SUCCESS); // the speech engine's answer
		controller.startCommand(0, 1);
		Notification foreground = shadowOf(service).getLastForegroundNotification();
		assertNotNull(foreground);
		assertEquals(AlertAudioService.CHANNEL, foreground.getChannelId());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("tone played", 1, tones.size());
		TextToSpeech tts = ReflectionHelpers.getField(service, "tts");
		assertEquals("Message from control", shadowOf(tts).getLastSpokenText());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void readMessageStaysSilent() throws Exception {
		ShadowLooper.idleMainLooper();
		TestApp.call("MelmeTecWidgets", "alertState", "{\"recipients\":[\"r1\"]}");
		TestApp.call("MelmeTecWidgets", "readAlert", "r1", "message", "m1");
		assertEquals(true, TestApp.call("MelmeTecWidgets", "playAlert", MESSAGE).getValue());
		assertNull(TestApp.startedService(AlertAudioService.class));
	}

	@Test
	public void cacheRecordOpensUnderItsNameOnly() throws Exception {
		String key = Base64.encodeToString(new byte[32], Base64.NO_WRAP);
		String record = (String) TestApp.call("MelmeTecWidgets", "encryptCache", "{\"incidents\":[]}", key, "incidents").getValue();
		assertTrue(record.startsWith("gcm1."));
		assertEquals("{\"incidents\":[]}", TestApp.call("MelmeTecWidgets", "decryptCache", record, key, "incidents").getValue());
		PromiseImpl other = TestApp.call("MelmeTecWidgets", "decryptCache", record, key, "messages");
		assertNotNull(other.getErrorCode());
		assertFalse(String.valueOf(other.getValue()).contains("incidents"));
	}
}
