package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.seldezo.config.ConfigKeys;
import com.seldezo.core.CoreServices;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** BOOT_COMPLETED reaches the manifest's BootCompletedReceiver, which starts Svc when the autostart setting is on. */
@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {
	@Test
	public void bootStartsServiceWhenAutostartIsOn() throws Exception {
		Application app = SvcTest.bootedApp();
		CoreServices.getConfig().set(ConfigKeys.autostart, true);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		Intent service = shadowOf(app).getNextStartedService();
		assertNotNull("service started on boot", service);
		assertEquals(Svc.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void bootLeavesServiceWhenAutostartIsOff() throws Exception {
		Application app = SvcTest.bootedApp();
		CoreServices.getConfig().set(ConfigKeys.autostart, false);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).getNextStartedService());
	}
}
