package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The dialer's SECRET_CODE broadcast for *#*#93556#*#* opens the SDK's home screen; other codes open nothing. The
 * receiver is called directly: Robolectric registers manifest receivers by their actions only, so a broadcast with
 * the android_secret_code data would not reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class DialerLaunchReceiverTest {
	private static final String SECRET_CODE = "android.provider.Telephony.SECRET_CODE";

	@Test
	public void secretCodeOpensHomeScreen() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowLooper.idleMainLooper();
		new DialerLaunchReceiver().onReceive(app, new Intent(SECRET_CODE, Uri.parse("android_secret_code://93556")));
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// started from a receiver's context, which has no task of its own
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void otherCodeOpensNothing() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowLooper.idleMainLooper();
		new DialerLaunchReceiver().onReceive(app, new Intent(SECRET_CODE, Uri.parse("android_secret_code://4636")));
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
