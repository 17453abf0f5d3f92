package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.core.CoreServices;
import com.seldezo.core.login.LoginErrorState;
import com.seldezo.platform.ClientHolder;
import com.seldezo.util.IntentExtras;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stub.httpservices.HttpServices;
import uk.melmetec.HttpServicesSetup;
import uk.melmetec.TestApp;

/**
 * An MDM agent's APP_CONFIG broadcast, once the app is initialized, is stored as the MDM account config, which the app
 * signs in with. Issue 47 (4): the network it names has no servers config (at the HTTP services stand-in): the sign-in
 * fails with the network named as the error, and the app goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigReceiverTest {
	@Test
	public void appConfigBroadcastStoresMdmAccount() throws Exception {
		HttpServices services = HttpServicesSetup.start("alice:secret:ops");
		try {
			TestApp.runStartedService(Svc.class); // its start applies the MDM config and follows its changes
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.seldezo.intent.action.APP_CONFIG")
					.putExtra("username", "alice")
					.putExtra("password", "secret")
					.putExtra("network", services.getHttpUrl()));
			ShadowLooper.idleMainLooper();
			Bundle stored = IntentExtras.parseBundle(CoreServices.getConfig().getMdmAccountEntry().getValue());
			assertNotNull("MDM account stored", stored);
			assertEquals("alice", stored.getString("username"));
			assertEquals("secret", stored.getString("password"));
			assertEquals(services.getHttpUrl(), stored.getString("network"));

			LoginErrorState error = CoreServices.getSignInManager().getLoginState();
			PttServerSession.waitFor("the sign-in error", error::hasError);
			ShadowLooper.idleMainLooper(); // the app takes the failure in: the service signs the account out
			assertEquals(services.getHttpUrl().substring("http://".length()), error.getText());
			assertFalse(ClientHolder.getClient().isAuthenticatedConnected());
		} finally {
			services.stop();
		}
	}
}
