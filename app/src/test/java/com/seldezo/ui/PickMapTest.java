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
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.client.history.LocationHistoryItem;
import com.seldezo.core.CoreServices;
import com.seldezo.history.HistoryItem;
import com.seldezo.network.ProtocolMessages;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import stub.pttserver.PttServer;

/**
 * Issue 37: a location bob sends to channel "ops" (through the stand-in server, alice signed in through the app's sign-in
 * screen) opens in PickMapActivity, which lists the map apps of the device; picking one hands it the point.
 */
@RunWith(RobolectricTestRunner.class)
public class PickMapTest {
	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Test
	public void pickedMapAppGetsThePoint() throws Exception {
		PttServer server = PttServerSession.server();
		try {
			SnDialogue bob = PttServerSession.start(server);
			ChannelContact ops = PttServerSession.channel("ops");
			byte[] packet = ProtocolMessages.buildPacket(false, new JSONObject().put("command", "send_location").put("channel", "ops")
					.put("latitude", 48.85).put("longitude", 2.35).put("acc", 20).toString().getBytes(StandardCharsets.UTF_8), "bob", null,
					null, null, null, null, null, null, null, false, null);
			assertTrue(bob.getSocket().writeBytes(packet, 0, packet.length));
			List<HistoryItem> found = new ArrayList<>();
			PttServerSession.waitFor("location in the history", () -> {
				CoreServices.getNetworkCoreEnvironment().getHistory().collectMessages(0, 10, found, false, false, false, true, false);
				return !found.isEmpty() && found.get(0) instanceof LocationHistoryItem;
			});
			// a map app on the device, for geo: links
			Application app = RuntimeEnvironment.getApplication();
			ComponentName maps = new ComponentName("org.example.maps", "org.example.maps.MapActivity");
			ShadowPackageManager packages = shadowOf(app.getPackageManager());
			packages.addActivityIfNotPresent(maps);
			IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
			geo.addDataScheme("geo");
			geo.addCategory(Intent.CATEGORY_DEFAULT);
			packages.addIntentFilterForActivity(maps, geo);

			Intent intent = new Intent(app, PickMapActivity.class).putExtra("contact", ops.toJson().toString())
					.putExtra("historyId", found.get(0).getHistoryId());
			PickMapActivity pick = Robolectric.buildActivity(PickMapActivity.class, intent).setup().get();
			PttServerSession.waitFor("the map apps", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			Dialog chooser = ShadowDialog.getLatestDialog();
			ListView apps = listIn(chooser.getWindow().getDecorView());
			PttServerSession.waitFor("one map app listed", () -> apps.getChildCount() == 1);
			apps.performItemClick(apps.getChildAt(0), 0, 0);

			Intent opened = shadowOf(pick).getNextStartedActivity();
			assertEquals(maps, opened.getComponent());
			assertTrue(opened.getDataString(), opened.getDataString().startsWith("geo:48.85,2.35?"));
			assertTrue(pick.isFinishing());
		} finally {
			server.stop();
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
