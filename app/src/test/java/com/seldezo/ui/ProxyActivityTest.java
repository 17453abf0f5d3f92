package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.seldezo.ui.notifications.NotificationActionHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The invisible ProxyActivity routes what launches it and finishes. */
@RunWith(RobolectricTestRunner.class)
public class ProxyActivityTest {
	@Test
	public void openAppActionOpensHomeScreen() {
		ShadowLooper.idleMainLooper();
		Intent intent = NotificationActionHandler.INSTANCE.createOpenAppIntent();
		ProxyActivity activity = Robolectric.buildActivity(ProxyActivity.class, intent).create().get();
		assertTrue(activity.isFinishing());
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void cameraKeyIsRebroadcast() {
		ShadowLooper.idleMainLooper();
		String action = "com.kyocera.intent.EXTEND_ACTION_CAMERAKEYEVENT";
		Intent intent = new Intent(action).setClass(RuntimeEnvironment.getApplication(), ProxyActivity.class).putExtra("k", 1);
		ProxyActivity activity = Robolectric.buildActivity(ProxyActivity.class, intent).create().get();
		assertTrue(activity.isFinishing());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(sent -> action.equals(sent.getAction())));
	}
}
