package com.seldezo.core.twofa;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;
import com.seldezo.R;
import com.seldezo.client.core.ClientCore;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.plugins.PlugInActivity;
import com.seldezo.ui.SigninActivity;
import com.seldezo.ui.shareddevicesplugin.ShiftTest;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import stub.pttserver.PttServer;

/**
 * Carol's sign-in takes a second factor. Typed into the sign-in screen it is refused with the server's "2fa"
 * state, which opens the two-factor screen in PlugInActivity; the code typed there and its button clicked sign her in.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoFactorTest {
	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Test
	public void codeOnTwoFactorScreenCompletesSignIn() throws Exception {
		PttServer server = PttServerSession.server();
		try {
			server.addAccount("carol:pw3:ops");
			server.setTwoFactorCode("carol", "482913");
			PttServerSession.use(server);
			ActivityController<SigninActivity> signIn = PttServerSession.openSignIn(new Intent().putExtra("context", "welcome"));
			PttServerSession.type(signIn.get(), R.id.login_username, "carol");
			PttServerSession.type(signIn.get(), R.id.login_password, "pw3");
			signIn.get().findViewById(R.id.login_signin).performClick();

			Intent twoFactor = ShiftTest.plugInIntent("the two-factor screen opened");
			PlugInActivity screen = Robolectric.buildActivity(PlugInActivity.class, twoFactor).setup().get();
			assertNotNull("the two-factor screen's resend button", screen.findViewById(R.id.resend));
			((EditText) screen.findViewById(R.id.editText)).setText("482913");
			screen.findViewById(R.id.button).performClick();
			ClientCore core = ClientHolder.getClient();
			PttServerSession.waitFor("carol signed in", () -> core.isAuthenticatedConnected() && "carol".equals(core.getUsername()));
			PttServerSession.waitFor("the two-factor screen closed", screen::isFinishing);
		} finally {
			server.stop();
		}
	}
}
