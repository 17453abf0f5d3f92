package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import com.seldezo.R;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stub.pttserver.PttServer;

/** A channel alert typed in the alert screen reaches the channel's listeners. */
@RunWith(RobolectricTestRunner.class)
public class SendAlertActivityTest {
	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Test
	public void channelAlertReachesListener() throws Exception {
		PttServer server = PttServerSession.server();
		try {
			SnDialogue bob = PttServerSession.start(server);
			ChannelContact ops = PttServerSession.channel("ops");
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendAlertActivity.class)
					.putExtra("com.seldezo.id", ops.getId());
			SendAlertActivity activity = Robolectric.buildActivity(SendAlertActivity.class, intent).setup().get();
			((EditText) activity.findViewById(R.id.data)).setText("come in");
			assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_send));

			JSONObject alert = PttServerSession.next(bob, "channel_alert");
			assertEquals("come in", alert.getString("message"));
			assertEquals("alice", alert.getString("author"));
		} finally {
			server.stop();
		}
	}
}
