package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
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

/** The email and phone saved on the private info screen are what the screen loads from the server next time. */
@RunWith(RobolectricTestRunner.class)
public class PrivateInfoActivityTest {
	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Test
	public void savedInfoIsLoadedAgain() throws Exception {
		PttServer server = new PttServer(0, List.of("alice:secret:ops", "bob:pw2:ops"), false);
		server.start();
		try {
			PttServerSession.start(server);
			PrivateInfoActivity edit = open();
			((EditText) edit.findViewById(R.id.private_info_email_value)).setText("alice@example.com");
			((EditText) edit.findViewById(R.id.private_info_phone_value)).setText("555-0100");
			assertTrue(edit.findViewById(R.id.menu_save).performClick());
			waitFor(edit::isFinishing);

			PrivateInfoActivity shown = open();
			assertEquals("alice@example.com", ((EditText) shown.findViewById(R.id.private_info_email_value)).getText().toString());
			assertEquals("5550100", ((EditText) shown.findViewById(R.id.private_info_phone_value)).getText().toString());
		} finally {
			server.stop();
		}
	}

	/** As the profile screen's private info row opens it; returns once the info has loaded. */
	private static PrivateInfoActivity open() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateInfoActivity.class);
		PrivateInfoActivity activity = Robolectric.buildActivity(PrivateInfoActivity.class, intent).setup().get();
		waitFor(() -> activity.findViewById(R.id.root).getVisibility() == View.VISIBLE);
		return activity;
	}

	private static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(condition.getAsBoolean());
	}
}
