package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import androidx.appcompat.app.AlertDialog;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.client.history.LocationHistoryItem;
import com.seldezo.client.history.PictureHistoryEntry;
import com.seldezo.core.CoreServices;
import com.seldezo.history.HistoryItem;
import com.seldezo.history.HistoryList;
import com.seldezo.network.ProtocolMessages;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Issue 37, images and locations on the talk screen of channel "ops", signed in against the stand-in server (alice in the
 * app, bob on his own pipe): the current location is sent; bob's picture and location arrive in the history and open in
 * the gallery and on the map.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TalkMediaTest {
	private PttServerSession.SignedIn session;
	private SnDialogue bob;
	private ChannelContact ops;
	private MainActivity activity;

	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Before
	public void open() throws Exception {
		session = PttServerSession.signedIn();
		bob = session.bob;
		ops = session.ops;
		activity = TalkScreenTest.openTalkScreen(ops);
	}

	@After
	public void stop() throws Exception {
		session.close();
	}

	@Test
	public void currentLocationIsSent() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setLocationEnabled(true);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		activity.sendLocation(ops); // the talk screen's menu item (details_menu_send_location)
		Intent opened = shadowOf(activity).getNextStartedActivity();
		SendLocationActivity screen = Robolectric.buildActivity(SendLocationActivity.class, opened).setup().get();
		PttServerSession.waitFor("confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(51.5);
		here.setLongitude(-0.12);
		here.setAccuracy(10);
		here.setTime(System.currentTimeMillis());
		here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(locations).simulateLocation(here);

		JSONObject location = PttServerSession.next(bob, "send_location");
		assertEquals(51.5, location.getDouble("latitude"), 1e-6);
		assertEquals(-0.12, location.getDouble("longitude"), 1e-6);
		assertEquals("ops", location.getString("channel"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void receivedImageOpensInGallery() throws Exception {
		send(ProtocolMessages.buildPacket(false, jpeg(Color.BLUE), "bob", null, null, null, null, "upload_image", "image/jpeg", "pic-1", null,
				false, null));
		send(command(new JSONObject().put("command", "image").put("channel", "ops").put("id", "pic-1")
				.put("server", "127.0.0.1:" + session.server.getPort()).put("ct", "image/jpeg")));
		HistoryList history = CoreServices.getNetworkCoreEnvironment().getHistory();
		List<HistoryItem> found = new ArrayList<>();
		PttServerSession.waitFor("picture in the history", () -> {
			history.collectMessages(0, 10, found, true, false, false, false, false);
			return !found.isEmpty() && found.get(0) instanceof PictureHistoryEntry;
		});
		HistoryItem item = found.get(0);

		CoreServices.getUiManager().openHistoryItem(activity, ops, item);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), opened.getComponent().getClassName());
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, opened).setup().get();
		assertFalse("the gallery stays open on the picture's contact", gallery.isFinishing());
	}

	@Test
	public void receivedLocationShowsOnMap() throws Exception {
		send(command(new JSONObject().put("command", "send_location").put("channel", "ops").put("latitude", 48.85)
				.put("longitude", 2.35).put("acc", 20).put("rgl", "Paris")));
		HistoryList history = CoreServices.getNetworkCoreEnvironment().getHistory();
		List<HistoryItem> found = new ArrayList<>();
		PttServerSession.waitFor("location in the history", () -> {
			history.collectMessages(0, 10, found, false, false, false, true, false);
			return !found.isEmpty() && found.get(0) instanceof LocationHistoryItem;
		});

		CoreServices.getUiManager().openHistoryItem(activity, ops, found.get(0));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(LocationActivity.class.getName(), opened.getComponent().getClassName());
		LocationActivity map = Robolectric.buildActivity(LocationActivity.class, opened).setup().get();
		assertNotNull(map);
		Location received = ((LocationHistoryItem) found.get(0)).getLocation();
		assertEquals(48.85, received.getLatitude(), 1e-6);
		assertEquals(2.35, received.getLongitude(), 1e-6);
	}

	/** A small JPEG of one colour. */
	private static byte[] jpeg(int color) {
		Bitmap bitmap = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	private static byte[] command(JSONObject json) {
		return ProtocolMessages.buildPacket(false, json.toString().getBytes(StandardCharsets.UTF_8), "bob", null, null, null, null, null,
				null, null, null, false, null);
	}

	/** Bob sends a packet on his pipe. */
	private void send(byte[] packet) {
		assertTrue(bob.getSocket().writeBytes(packet, 0, packet.length));
	}
}
