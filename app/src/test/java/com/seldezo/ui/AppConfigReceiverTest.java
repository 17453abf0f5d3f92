package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import com.seldezo.core.CoreServices;
import com.seldezo.util.IntentExtras;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** An MDM agent's APP_CONFIG broadcast, once the app is initialized, is stored as the MDM account config. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigReceiverTest {
	@Test
	public void appConfigBroadcastStoresMdmAccount() throws Exception {
		Application app = SvcTest.bootedApp();
		app.sendBroadcast(new Intent("com.seldezo.intent.action.APP_CONFIG")
				.putExtra("username", "alice")
				.putExtra("password", "secret")
				.putExtra("network", "127.0.0.1"));
		ShadowLooper.idleMainLooper();
		Bundle stored = IntentExtras.parseBundle(CoreServices.getConfig().getMdmAccountEntry().getValue());
		assertNotNull("MDM account stored", stored);
		assertEquals("alice", stored.getString("username"));
		assertEquals("secret", stored.getString("password"));
		assertEquals("127.0.0.1", stored.getString("network"));
	}
}
