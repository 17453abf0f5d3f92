package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import androidx.viewpager.widget.ViewPager;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.client.history.PictureHistoryEntry;
import com.seldezo.network.ProtocolMessages;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The gallery's picture page: a tap on the row of a picture bob sends to channel "ops" (through the stand-in
 * server) in the history of its talk screen (opened from the home screen's Channels tab, alice signed in through the
 * app's sign-in screen) opens the gallery on that picture, once its row shows it downloaded after the contact list was drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
	private PttServerSession.SignedIn session;
	private SnDialogue bob;
	private MainActivity home;

	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Before
	public void open() throws Exception {
		session = PttServerSession.signedIn();
		bob = session.bob;
		home = ContactsSession.openTalkScreen(2, "ops");
	}

	@After
	public void stop() throws Exception {
		session.close();
	}

	@Test
	public void receivedPictureRowOpensGalleryOnIt() throws Exception {
		send(pictureUpload("pic-1"));
		send(ProtocolMessages.buildPacket(false, new JSONObject().put("command", "image").put("channel", "ops").put("id", "pic-1")
				.put("server", "127.0.0.1:" + session.server.getPort()).put("ct", "image/jpeg").toString().getBytes(StandardCharsets.UTF_8),
				"bob", null, null, null, null, null, null, null, null, false, null));
		// its row on the talk screen's history tab shows the picture, downloaded (bob's row on the contact list was drawn)
		assertTrue(shadowOf(home).clickMenuItem(R.id.menu_show_history));
		View history = home.findViewById(R.id.details_history_list);
		PttServerSession.waitFor("the picture's row, downloaded", () -> !TalkScreenTest.texts(history).isEmpty()
				&& !TalkScreenTest.texts(history).contains("Downloading…") && !TalkScreenTest.texts(history).contains("Download failed"));

		Intent opened = tapHistoryRow(home, PictureHistoryEntry.class);
		assertEquals(GalleryActivity.class.getName(), opened.getComponent().getClassName());
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, opened).setup().get();
		ViewPager pager = gallery.findViewById(R.id.pager);
		PttServerSession.waitFor("the picture's page", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, pager.getVisibility());
	}

	/** bob's upload of a small blue JPEG under [id], the packet that a later "image" command names. */
	static byte[] pictureUpload(String id) {
		Bitmap bitmap = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		return ProtocolMessages.buildPacket(false, jpeg.toByteArray(), "bob", null, null, null, null, "upload_image", "image/jpeg", id, null, false, null);
	}

	/**
	 * Taps the first row of an item of [type] in the history tab of the talk screen on [home], once the list shows it, and
	 * returns what the tap opened.
	 */
	static Intent tapHistoryRow(MainActivity home, Class<?> type) throws Exception {
		assertTrue(shadowOf(home).clickMenuItem(R.id.menu_show_history));
		ListView list = home.findViewById(R.id.details_history_list);
		int[] row = { -1 };
		PttServerSession.waitFor(type.getSimpleName() + " row", () -> {
			for (int i = 0; i < list.getChildCount() && row[0] < 0; i++) {
				Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
				if (item instanceof HistoryMessageRow && type.isInstance(((HistoryMessageRow) item).getHistoryItem()))
					row[0] = i;
			}
			return row[0] >= 0;
		});
		int position = list.getFirstVisiblePosition() + row[0];
		list.performItemClick(list.getChildAt(row[0]), position, list.getItemIdAtPosition(position));
		return shadowOf(home).getNextStartedActivity();
	}

	/** Bob sends a packet on his pipe. */
	private void send(byte[] packet) {
		assertTrue(bob.getSocket().writeBytes(packet, 0, packet.length));
	}
}
