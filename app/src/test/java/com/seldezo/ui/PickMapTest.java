package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.history.LocationHistoryItem;
import com.seldezo.network.ProtocolMessages;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * A tap on the row of a location bob sends to channel "ops" (through the stand-in server, alice signed
 * in through the app's sign-in screen) in the history of its talk screen (opened from the home screen's Channels tab)
 * opens the map screen; its open-in-maps goes through PickMapActivity, which lists the map apps of the device, and
 * picking one hands it the point.
 */
@RunWith(RobolectricTestRunner.class)
public class PickMapTest {
	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Test
	public void locationRowOpensMapWhoseMapAppGetsThePoint() throws Exception {
		try (PttServerSession.SignedIn session = PttServerSession.signedIn()) {
			MainActivity home = ContactsSession.openTalkScreen(2, "ops");
			byte[] packet = ProtocolMessages.buildPacket(false, new JSONObject().put("command", "send_location").put("channel", "ops")
					.put("latitude", 48.85).put("longitude", 2.35).put("acc", 20).toString().getBytes(StandardCharsets.UTF_8), "bob", null,
					null, null, null, null, null, null, null, false, null);
			assertTrue(session.bob.getSocket().writeBytes(packet, 0, packet.length));
			// a map app on the device, for geo: links
			Application app = RuntimeEnvironment.getApplication();
			ComponentName maps = new ComponentName("org.example.maps", "org.example.maps.MapActivity");
			ShadowPackageManager packages = shadowOf(app.getPackageManager());
			packages.addActivityIfNotPresent(maps);
			IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
			geo.addDataScheme("geo");
			geo.addCategory(Intent.CATEGORY_DEFAULT);
			packages.addIntentFilterForActivity(maps, geo);

			Intent opened = GalleryTest.tapHistoryRow(home, LocationHistoryItem.class);
			assertEquals(LocationActivity.class.getName(), opened.getComponent().getClassName());
			LocationActivity map = Robolectric.buildActivity(LocationActivity.class, opened).setup().get();
			assertTrue(shadowOf(map).clickMenuItem(R.id.menu_navigate_to_location));
			Intent pickIntent = shadowOf(map).getNextStartedActivity();
			assertEquals(PickMapActivity.class.getName(), pickIntent.getComponent().getClassName());
			PickMapActivity pick = Robolectric.buildActivity(PickMapActivity.class, pickIntent).setup().get();
			PttServerSession.waitFor("the map apps", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			Dialog chooser = ShadowDialog.getLatestDialog();
			ListView apps = listIn(chooser.getWindow().getDecorView());
			PttServerSession.waitFor("one map app listed", () -> apps.getChildCount() == 1);
			apps.performItemClick(apps.getChildAt(0), 0, 0);

			Intent shown = shadowOf(pick).getNextStartedActivity();
			assertEquals(maps, shown.getComponent());
			assertTrue(shown.getDataString(), shown.getDataString().startsWith("geo:48.85,2.35?"));
			assertTrue(pick.isFinishing());
		}
	}

	private static ListView listIn(View view) {
		if (view instanceof ListView)
			return (ListView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = listIn(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}
}
