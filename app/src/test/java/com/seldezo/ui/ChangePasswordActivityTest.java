package com.seldezo.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.core.CoreServices;
import com.seldezo.core.SignInMode;
import com.seldezo.util.DeferredTrigger;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stub.pttserver.PttServer;

/** The old and new password typed into the change-password screen change it at the server. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Test
	public void newPasswordSignsIn() throws Exception {
		PttServer server = new PttServer(0, List.of("alice:secret:ops", "bob:pw2:ops"), false);
		server.start();
		try {
			PttServerSession.start(server);
			// As the profile screen's password row opens it.
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class);
			ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
			((EditText) activity.findViewById(R.id.old_password_value)).setText("secret");
			((EditText) activity.findViewById(R.id.new_password_value)).setText("n3w-secret");
			assertTrue(activity.findViewById(R.id.menu_done).performClick());
			for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
			}
			assertTrue("changed", activity.isFinishing());

			Account alice = CoreServices.getAccounts().create("alice", "n3w-secret", null, CoreServices.getCustomizations().current());
			assertNotNull("signs in with the new password", CoreServices.getNetworkCoreEnvironment().getLoginServerConnector()
					.signIn(alice, "device-alice", null, "en", new DeferredTrigger(), SignInMode.NORMAL,
							CoreServices.getCustomizations().current(), CoreServices.getConfig(), CoreServices.getAccounts()));
		} finally {
			server.stop();
		}
	}
}
