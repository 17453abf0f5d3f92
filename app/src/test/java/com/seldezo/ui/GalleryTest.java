package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.seldezo.R;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.client.history.PictureHistoryEntry;
import com.seldezo.core.CoreServices;
import com.seldezo.history.HistoryItem;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.platform.ClientHolder;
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
import org.robolectric.annotation.GraphicsMode;

/**
 * Issue 37, the gallery's picture page: a picture bob sends to channel "ops" (through the stand-in server) is on the
 * page of the gallery that the talk screen opens for it (signed in as alice through the app's sign-in screen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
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
	public void receivedPictureIsOnItsPage() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		send(ProtocolMessages.buildPacket(false, jpeg.toByteArray(), "bob", null, null, null, null, "upload_image", "image/jpeg",
				"pic-1", null, false, null));
		send(ProtocolMessages.buildPacket(false, new JSONObject().put("command", "image").put("channel", "ops").put("id", "pic-1")
				.put("server", "127.0.0.1:" + session.server.getPort()).put("ct", "image/jpeg").toString().getBytes(StandardCharsets.UTF_8),
				"bob", null, null, null, null, null, null, null, null, false, null));
		List<HistoryItem> found = new ArrayList<>();
		PttServerSession.waitFor("picture in the history", () -> {
			CoreServices.getNetworkCoreEnvironment().getHistory().collectMessages(0, 10, found, true, false, false, false, false);
			return !found.isEmpty();
		});
		// its row on the talk screen's history tab shows the picture, downloaded (bob's row on the contact list was drawn)
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		View history = activity.findViewById(R.id.details_history_list);
		PttServerSession.waitFor("the picture's row, downloaded", () -> !TalkScreenTest.texts(history).isEmpty()
				&& !TalkScreenTest.texts(history).contains("Downloading…") && !TalkScreenTest.texts(history).contains("Download failed"));

		CoreServices.getUiManager().openHistoryItem(activity, ops, found.get(0));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, opened).setup().get();
		ViewPager pager = gallery.findViewById(R.id.pager);
		PttServerSession.waitFor("the picture's page", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertTrue(found.get(0) instanceof PictureHistoryEntry);
	}

	/** Bob sends a packet on his pipe. */
	private void send(byte[] packet) {
		assertTrue(bob.getSocket().writeBytes(packet, 0, packet.length));
	}
}
