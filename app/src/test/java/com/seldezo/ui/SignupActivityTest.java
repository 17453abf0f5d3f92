package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.core.CoreServices;
import com.seldezo.core.SignInMode;
import com.seldezo.util.DeferredTrigger;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stub.pttserver.PttServer;

/** A name and password typed into the sign-up screen make an account at the server, which then signs in with them. */
@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {
	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Test
	public void signUpCreatesAccountThatSignsIn() throws Exception {
		PttServer server = new PttServer(0, List.of("alice:secret:ops"), false);
		server.start();
		try {
			SignupActivity activity = open(server);
			type(activity, R.id.signup_username, "carol.k");
			type(activity, R.id.signup_password, "carol-pw1");
			type(activity, R.id.signup_email, "carol@example.com");
			activity.findViewById(R.id.signup_create).performClick();
			waitFor(activity::isFinishing);

			Account created = CoreServices.getAccounts().getCurrentAccount();
			assertEquals("carol.k", created.getUsername());
			assertNotNull("signs in with the typed password", CoreServices.getNetworkCoreEnvironment().getLoginServerConnector()
					.signIn(created, "device-carol", null, "en", new DeferredTrigger(), SignInMode.NORMAL,
							CoreServices.getCustomizations().current(), CoreServices.getConfig(), CoreServices.getAccounts()));
		} finally {
			server.stop();
		}
	}

	@Test
	public void takenNameIsShownOnLeavingTheField() throws Exception {
		PttServer server = new PttServer(0, List.of("alice:secret:ops"), false);
		server.start();
		try {
			SignupActivity activity = open(server);
			TextInputLayout username = activity.findViewById(R.id.signup_username);
			username.getEditText().requestFocus();
			username.getEditText().setText("alice");
			activity.<TextInputLayout>findViewById(R.id.signup_password).getEditText().requestFocus();
			waitFor(() -> username.getError() != null);
			assertEquals(CoreServices.getLanguageManager().getString("signup_username_not_available"), username.getError().toString());
		} finally {
			server.stop();
		}
	}

	private static SignupActivity open(PttServer server) throws Exception {
		PttServerSession.boot();
		CoreServices.getConfig().setServer("127.0.0.1:" + server.getPort());
		// As AddAccountActivity's new-account button opens it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignupActivity.class);
		return Robolectric.buildActivity(SignupActivity.class, intent).setup().get();
	}

	private static void type(SignupActivity activity, int layoutId, String text) {
		activity.<TextInputLayout>findViewById(layoutId).getEditText().setText(text);
	}

	private static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(condition.getAsBoolean());
	}
}
