package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The foreground PTT service (Svc) in the booted app: a start command puts it in the foreground with its notification
 * and keeps it sticky; the legacy com.beltator.client.ui.Svc passes its start intents on to it.
 */
@RunWith(RobolectricTestRunner.class)
public class SvcTest {
	/** Waits for the app's own start of Svc (the SDK session's completion) and drops it from the started list. */
	static Application bootedApp() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < 50 && shadowOf(app).peekNextStartedService() == null; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		shadowOf(app).clearStartedServices();
		return app;
	}

	@Test
	public void startCommandGoesForeground() throws Exception {
		Application app = bootedApp();
		ServiceController<Svc> controller = Robolectric.buildService(Svc.class, new Intent(app, Svc.class)).create();
		int mode = controller.get().onStartCommand(controller.getIntent(), 0, 1);
		ShadowLooper.idleMainLooper();
		assertEquals(Service.START_STICKY, mode);
		assertTrue(Svc.isStarted());
		assertEquals(0x1000, shadowOf(controller.get()).getLastForegroundNotificationId());
		assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
	}

	@Test
	public void legacyServiceForwardsStart() throws Exception {
		Application app = bootedApp();
		Intent intent = new Intent("com.seldezo.action.TEST").putExtra(Svc.disableAutoSignInExtra, true);
		Robolectric.buildService(com.beltator.client.ui.Svc.class, intent).create().startCommand(0, 1);
		Intent forwarded; // Robolectric lists the legacy service's bind to Svc among the started services too
		do {
			forwarded = shadowOf(app).getNextStartedService();
			assertNotNull("start forwarded", forwarded);
		} while (!"com.seldezo.action.TEST".equals(forwarded.getAction()));
		assertEquals(Svc.class.getName(), forwarded.getComponent().getClassName());
		assertTrue(forwarded.getBooleanExtra(Svc.disableAutoSignInExtra, false));
	}
}
