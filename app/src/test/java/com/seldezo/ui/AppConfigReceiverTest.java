package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.core.CoreServices;
import com.seldezo.core.login.LoginErrorState;
import com.seldezo.platform.ClientHolder;
import com.seldezo.util.IntentExtras;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import stub.httpservices.HttpServices;
import stub.pttserver.PttServer;
import uk.melmetec.HttpServicesSetup;
import uk.melmetec.TestApp;

/**
 * An MDM agent's APP_CONFIG broadcast, once the app is initialized, is stored as the MDM account config, which the app
 * signs in with. The network it names has no servers config (at the HTTP services stand-in): the sign-in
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

	/**
	 * The sign-in screen is open when the broadcast names alice at a network whose login is the stand-in
	 * server, with a wrong password: the server's error shows on the screen, which stays open (the MDM account, saved only
	 * once it signs in, crashed the screen).
	 */
	@Test
	public void wrongPasswordShowsOnOpenSignInScreen() throws Exception {
		PttServerSignInTest.load();
		PttServer server = PttServerSession.server();
		HttpServices services = HttpServicesSetup.start("alice:secret:ops");
		try {
			WorkNetworkScreensTest.serveNetwork(server, services);
			ActivityController<SigninActivity> opened = PttServerSession.openSignIn(new Intent().putExtra("context", "welcome"));
			TestApp.runStartedService(Svc.class); // the screen, on screen, has the service started
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.seldezo.intent.action.APP_CONFIG")
					.putExtra("username", "alice")
					.putExtra("password", "guess")
					.putExtra("network", services.getHttpUrl()));
			TextView error = opened.get().findViewById(R.id.login_error);
			PttServerSession.waitFor("the error", () -> error.getVisibility() == View.VISIBLE);
			assertEquals("invalid password", error.getText().toString());
			assertFalse(opened.get().isFinishing());
			opened.pause().stop().destroy();
		} finally {
			services.stop();
			server.stop();
		}
	}
}
