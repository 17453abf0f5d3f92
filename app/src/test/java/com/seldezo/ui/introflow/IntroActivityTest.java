package com.seldezo.ui.introflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.core.CoreServices;
import java.util.Arrays;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import stub.pttserver.PttServer;

/** Signed in without the notification permission, the intro primes the missing permissions, asks for them, and ends once granted. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Test
	public void primingAsksForMissingPermissionThenEnds() throws Exception {
		PttServer server = new PttServer(0, List.of("alice:secret:ops", "bob:pw2:ops"), false);
		server.start();
		try {
			PttServerSession.start(server);
			ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class,
					new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class)).setup();
			IntroActivity activity = controller.get();
			ShadowLooper.idleMainLooper();
			ViewGroup rows = activity.findViewById(R.id.permission_priming_screen_item_list_container);
			assertTrue(rows.getChildCount() > 0);
			assertEquals(CoreServices.getLanguageManager().getString("permission_priming_notifications_title"),
					((TextView) rows.getChildAt(0).findViewById(R.id.permission_priming_screen_title)).getText().toString());

			activity.findViewById(R.id.permission_priming_screen_action_button).performClick();
			ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
			assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.POST_NOTIFICATIONS));
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
			int[] granted = new int[request.requestedPermissions.length];
			Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
			activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
			// Back from the system's permission dialog.
			controller.pause().resume();
			ShadowLooper.idleMainLooper();
			activity.findViewById(R.id.permission_priming_screen_action_button).performClick();
			ShadowLooper.idleMainLooper();
			assertTrue("intro ends", activity.isFinishing());
		} finally {
			server.stop();
		}
	}
}
