package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.core.CoreServices;
import com.seldezo.ui.shareddevicesplugin.ShiftTest;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import stub.pttserver.PttServer;
import uk.melmetec.TestApp;

/** The SDK's home screen opens by the UiManager's intent and shows its contacts tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Test
	public void homeScreenShowsContactsTabs() {
		ShadowLooper.idleMainLooper(); // the app's boot creates the SDK client
		Intent intent = CoreServices.getUiManager().getIntent();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		ViewPager pager = activity.findViewById(R.id.Pager);
		assertNotNull(pager);
		assertEquals(3, pager.getAdapter().getCount()); // recents, users, channels
	}

	/** Sign out in the home screen's menu signs alice out, which bob sees, and the status notification says so. */
	@Test
	public void signOutFromMenu() throws Exception {
		PttServer server = PttServerSession.server();
		try {
			SnDialogue bob = PttServerSession.start(server);
			Svc svc = TestApp.runStartedService(Svc.class);
			NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
			int id = shadowOf(svc).getLastForegroundNotificationId();
			PttServerSession.waitFor("alice's status shown", () -> "Available".equals(StatusNotificationTest.text(shadowOf(manager).getNotification(id))));
			MainActivity home = Robolectric.buildActivity(MainActivity.class, CoreServices.getUiManager().getIntent()).setup().get();
			Menu menu = new RoboMenu(home);
			home.onCreateOptionsMenu(menu);
			MenuItem signOut = menu.findItem(com.seldezo.core.R.id.menu_sign_out);
			assertTrue(signOut.isVisible());
			assertEquals("Sign out", signOut.getTitle().toString());
			assertTrue(shadowOf(home).clickMenuItem(com.seldezo.core.R.id.menu_sign_out));
			ShiftTest.status(bob, "alice", "offline");
			PttServerSession.waitFor("the notification shows her offline", () -> "Offline".equals(StatusNotificationTest.text(shadowOf(manager).getNotification(id))));
			// Signed out, the home screen's own menu (its toolbar's) offers no Sign out; signed in again, it does.
			Menu bar = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
			PttServerSession.waitFor("no Sign out", () -> !bar.findItem(com.seldezo.core.R.id.menu_sign_out).isVisible());
			PttServerSession.signIn("alice", "secret");
			PttServerSession.waitFor("Sign out again", () -> bar.findItem(com.seldezo.core.R.id.menu_sign_out).isVisible());
		} finally {
			server.stop();
		}
	}
}
