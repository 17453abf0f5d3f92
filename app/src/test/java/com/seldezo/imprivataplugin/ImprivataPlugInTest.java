package com.seldezo.imprivataplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.core.CoreServices;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stub.pttserver.PttServer;

/**
 * alice signed in: the sign-on agent's tap-out broadcast removes her account only when its sender holds the sign-on
 * permission; the same broadcast from an app without it leaves the account on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ImprivataPlugInTest {
	@Test
	public void signOutNeedsTheSignOnPermission() throws Exception {
		PttServerSignInTest.load();
		PttServer server = PttServerSession.server();
		try {
			PttServerSession.start(server);
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ImprivataPlugIn.ACTION_SIGN_OUT));
			ShadowLooper.idleMainLooper();
			assertEquals(1, CoreServices.getAccounts().getCount());

			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ImprivataPlugIn.PERMISSION_SIGN_ON);
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ImprivataPlugIn.ACTION_SIGN_OUT));
			PttServerSession.waitFor("the account removed", () -> CoreServices.getAccounts().getCount() == 0);
		} finally {
			server.stop();
		}
	}
}
