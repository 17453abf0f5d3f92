package com.seldezo.ui.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.seldezo.R;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.plugins.dispatch.DispatchCall;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.ui.MainActivity;
import com.seldezo.ui.ContactsSession;
import com.seldezo.ui.TalkScreenTest;
import com.seldezo.util.TimeUtils;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import stub.pttserver.PttServer;

/**
 * A dispatch call: bob's message to the dispatch channel places it, alice takes it with its row's button in the
 * channel's call queue on the talk screen, and ends it on its history screen, which the talk screen's active-call
 * panel opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchCallHistoryActivityTest {
	@Test
	@Config(qualifiers = "h800dp") // a screen that shows the call's rows whole
	public void callTakenFromQueueEndsFromItsScreen() throws Exception {
		PttServer server = PttServerSession.server();
		server.addDispatchChannel("ops");
		try {
			SnDialogue bob = PttServerSession.start(server);
			callFrom(bob, "bob");
			ChannelContact ops = PttServerSession.channel("ops");
			PttServerSession.waitFor("bob's call queued", () -> ops.getDispatchInfo() != null && ops.getDispatchInfo().getCalls().size() == 1);
			DispatchCall call = ops.getDispatchInfo().getCalls().get(0);

			// The talk screen of ops (a tap on its row in the Channels tab): the call's row.
			MainActivity talk = ContactsSession.openTalkScreen(2, "ops");
			PttServerSession.waitFor("call row shown", () -> talk.findViewById(R.id.call_queue_accept_btn) != null);
			TextView accept = talk.findViewById(R.id.call_queue_accept_btn);
			assertEquals("bob", ((TextView) talk.findViewById(R.id.call_queue_name)).getText().toString());
			// The row's time counts from the call's placing, a few seconds ago (not from the epoch).
			String age = ((TextView) talk.findViewById(R.id.call_queue_time)).getText().toString();
			assertTrue(age, age.matches("\\d{1,2} s"));
			assertEquals("Accept", accept.getText().toString());
			accept.performClick();
			assertEquals(call.getId(), PttServerSession.next(bob, "call_taken").getJSONObject("call").getLong("id"));
			// The active call's panel in place of the contact's details (after the contact list's change, which the app
			// hands on in batches a quarter of a second apart): its caller, and a tap opens its history screen.
			ViewGroup panel = (ViewGroup) panelEnd(talk).getParent();
			assertEquals("bob", ((TextView) panel.getChildAt(0)).getText().toString());
			panel.performClick();
			DispatchCallHistoryActivity screen = Robolectric.buildActivity(DispatchCallHistoryActivity.class,
					shadowOf(talk).getNextStartedActivity()).setup().get();
			TextView status = screen.findViewById(R.id.dispatch_history_call_status);
			TextView end = screen.findViewById(R.id.dispatch_action_button);
			assertEquals("bob", ((TextView) screen.findViewById(R.id.dispatch_history_call_name)).getText().toString());
			PttServerSession.waitFor("call taken on screen", () -> status.getText().toString().equals("Connected to dispatcher"));
			// The call's history lists the message that placed it.
			View history = screen.findViewById(R.id.details_history_list);
			PttServerSession.waitFor("bob's message in the call's history", () -> {
				ArrayList<View> texts = new ArrayList<>();
				history.findViewsWithText(texts, "help", View.FIND_VIEWS_WITH_TEXT);
				return texts.stream().anyMatch(shown -> shown.isShown() && ((TextView) shown).getText().toString().equals("help"));
			});
			// bob's next text, in his active call, shows on the call's screen while it stays open
			textFrom(bob, "bob", "on my way");
			PttServerSession.waitFor("bob's text on the open screen", () -> TalkScreenTest.texts(history).contains("on my way"));
			// under the day's header, the call's own rows, each naming who did it (bob's start, the user's taking), then
			// his text, oldest first (it was newest first, with no header)
			List<String> steps = List.of("Today", "bob started the call", "You accepted the call", "on my way");
			assertEquals(steps, TalkScreenTest.texts(history).stream().map(row -> row.startsWith("Today, ") ? "Today" : row.replaceAll(" at .+", ""))
					.filter(steps::contains).toList());
			assertEquals(View.VISIBLE, end.getVisibility());
			assertEquals("End call", end.getText().toString());
			end.performClick();
			assertEquals(call.getId(), PttServerSession.next(bob, "call_ended").getJSONObject("call").getLong("id"));
			PttServerSession.waitFor("call ended on screen", () -> status.getText().toString().equals("Call ended"));
			// back on ops's talk screen, its history tab shows the call's row ended
			screen.findViewById(R.id.dispatch_history_close_button).performClick();
			assertTrue(shadowOf(talk).clickMenuItem(R.id.menu_show_history));
			View desk = talk.findViewById(R.id.details_history_list);
			PttServerSession.waitFor("the call's row ended", () -> TalkScreenTest.texts(desk).stream().anyMatch(row -> row.matches("Call from .+ to .+")));
		} finally {
			server.stop();
		}
	}

	@Test
	public void callArrivingOnOpenTalkScreenShowsItsRow() throws Exception {
		PttServer server = PttServerSession.server();
		server.addDispatchChannel("ops");
		server.addAccount("carol:pw3:ops");
		try {
			SnDialogue bob = PttServerSession.start(server);
			SnDialogue carol = PttServerSession.pipe("carol", "pw3");
			PttServerSession.channel("ops");
			MainActivity talk = ContactsSession.openTalkScreen(2, "ops");
			callFrom(bob, "bob");
			// the channel's change reaches the screen with the contact list's next batch (a quarter of a second)
			waitForRow(talk, "bob");
			// a second call, from another client, adds a page to the queue while the screen stays open; a swipe shows it
			callFrom(carol, "carol");
			ViewParent pager = talk.findViewById(R.id.call_queue_name).getParent();
			while (!(pager instanceof ViewPager2))
				pager = pager.getParent();
			ViewPager2 queue = (ViewPager2) pager;
			PttServerSession.waitFor("carol's call in the queue", () -> {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
				return queue.getAdapter().getItemCount() == 2;
			});
			assertTrue(queue.beginFakeDrag());
			queue.fakeDragBy(-queue.getWidth());
			queue.endFakeDrag();
			waitForRow(talk, "carol");
		} finally {
			server.stop();
		}
	}

	@Test
	public void twoEndedCallsKeepTheirRows() throws Exception {
		PttServer server = PttServerSession.server();
		server.addDispatchChannel("ops");
		try {
			SnDialogue bob = PttServerSession.start(server);
			PttServerSession.channel("ops");
			MainActivity talk = ContactsSession.openTalkScreen(2, "ops");
			// bob places a call twice; each is taken with its row's button in the queue and ended on the active call's panel
			for (int i = 0; i < 2; i++) {
				callFrom(bob, "bob");
				waitForRow(talk, "bob");
				talk.findViewById(R.id.call_queue_accept_btn).performClick();
				PttServerSession.next(bob, "call_taken");
				panelEnd(talk).performClick();
				PttServerSession.next(bob, "call_ended");
			}
			// ops's history tab, opened afterwards, keeps each ended call's row
			assertTrue(shadowOf(talk).clickMenuItem(R.id.menu_show_history));
			View desk = talk.findViewById(R.id.details_history_list);
			PttServerSession.waitFor("both calls' rows", () -> TalkScreenTest.texts(desk).stream().filter(row -> row.matches("Call from .+ to .+")).count() == 2);
			// under the day's header, above both (it stood below the first)
			List<String> shown = TalkScreenTest.texts(desk).stream().filter(row -> row.startsWith("Today, ") || row.matches("Call from .+ to .+")).toList();
			assertTrue(shown.toString(), shown.size() == 3 && shown.get(0).startsWith("Today, "));
		} finally {
			server.stop();
		}
	}

	/**
	 * The client's text to ops, which places its call. The device's clock is first brought to the server's time, as a
	 * device's runs on while the test waits on the server (Robolectric's stands still): the history lists the call's steps,
	 * stamped by the app's clock, and its start, stamped by the server, by their time.
	 */
	private static void callFrom(SnDialogue client, String name) throws Exception {
		ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, System.currentTimeMillis() - TimeUtils.getSyncedTime())));
		textFrom(client, name, "help");
	}

	/** The client's text to ops: it places the client's call, or goes to the call the client has open. */
	private static void textFrom(SnDialogue client, String name, String text) throws Exception {
		byte[] packet = ProtocolMessages.buildPacket(false, new JSONObject().put("command", "channel_text_message").put("channel", "ops")
				.put("message", text).toString().getBytes(StandardCharsets.UTF_8), name, null, null, null, null, null, null, null, null, false, null);
		assertTrue(client.getSocket().writeBytes(packet, 0, packet.length));
	}

	/** The End call button of the talk screen's active call panel, once shown. */
	private static View panelEnd(MainActivity talk) throws Exception {
		ArrayList<View> panelEnd = new ArrayList<>();
		PttServerSession.waitFor("active call panel shown", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			panelEnd.clear();
			talk.getWindow().getDecorView().findViewsWithText(panelEnd, "End call", View.FIND_VIEWS_WITH_TEXT);
			return !panelEnd.isEmpty() && panelEnd.get(0).isShown();
		});
		return panelEnd.get(0);
	}

	/** Waits until the queue's row on the talk screen shows the caller. */
	private static void waitForRow(MainActivity talk, String caller) throws Exception {
		PttServerSession.waitFor(caller + "'s call row shown", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			ArrayList<View> names = new ArrayList<>();
			talk.getWindow().getDecorView().findViewsWithText(names, caller, View.FIND_VIEWS_WITH_TEXT);
			return names.stream().anyMatch(name -> name.getId() == R.id.call_queue_name && name.getGlobalVisibleRect(new android.graphics.Rect()));
		});
	}
}
