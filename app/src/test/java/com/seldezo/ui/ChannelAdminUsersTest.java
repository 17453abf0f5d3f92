package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.history.PictureHistoryEntry;
import com.seldezo.core.CoreServices;
import com.seldezo.messages.IncomingVoiceMessage;
import com.seldezo.messages.MessageManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * ChannelAdminUserListActivity, opened by the Blocked users item of the channel's menu on its talk screen
 * (the Channels tab, the channel, its actions button), lists the channel's blocked users from the server, dated when they were blocked; its unblock item reaches the server, and the
 * list, reloaded from the server, is empty. The channel's owner blocks and trusts a user from the user's
 * menu in the channel's users tab (ops is protected, where trust counts). A gag from that menu gags him
 * (the Gagged users list has him); once trusted, his menu offers no Trust; once kicked, he is no longer listed.
 * A mute from that menu mutes him for the user alone.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdminUsersTest {
	@Test
	public void ownerBlocksTrustsListsAndUnblocksChannelUser() throws Exception {
		ContactsSession session = new ContactsSession(server -> server.setChannelType("ops", 2));
		try {
			long blockedAt = System.currentTimeMillis() / 1000 * 1000; // the server's time is in seconds
			MainActivity home = ContactsSession.home(2);
			ContactsSession.openTalkScreen(home, "ops");
			home.findViewById(R.id.details_primary_contact).performClick();
			tapUserMenu(home, "Bob Baker", "Trust");
			PttServerSession.waitFor("bob trusted in ops", () -> session.server.isTrusted("ops", "bob"));
			waitFor(() -> !userMenu(home, "Bob Baker").contains("Trust"));
			tapUserMenu(home, "Bob Baker", "Block");
			PttServerSession.waitFor("bob blocked in ops", () -> session.server.isBlocked("ops", "bob"));
			ContactsSession.tapContactMenu(home, "Blocked users");
			ChannelAdminUserListActivity screen = ContactsSession.opened(home, ChannelAdminUserListActivity.class);
			ListView list = screen.findViewById(R.id.list);
			waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
			assertEquals("bob", ((ContactListItem2) list.getAdapter().getItem(0)).getContact().getName());
			// The row dates the block as the server gives it (not 1/1/70).
			long dated = ((ChannelAdminUserListActivity.UserItem) list.getAdapter().getItem(0)).getUser().getTimestamp();
			assertTrue(dated + " since " + blockedAt, dated >= blockedAt && dated <= System.currentTimeMillis());

			list.getOnItemLongClickListener().onItemLongClick(list, null, 0, list.getAdapter().getItemId(0));
			ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
			menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
			waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 0);
		} finally {
			session.stop();
		}
	}

	@Test
	public void ownerGagsChannelUser() throws Exception {
		ContactsSession session = new ContactsSession(server -> server.setChannelType("ops", 2));
		try {
			MainActivity home = ContactsSession.openTalkScreen(2, "ops");
			home.findViewById(R.id.details_primary_contact).performClick();
			tapUserMenu(home, "Bob Baker", "Gag");
			ContactsSession.tapContactMenu(home, "Gagged users");
			ListView list = ContactsSession.opened(home, ChannelAdminUserListActivity.class).findViewById(R.id.list);
			waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
			assertEquals("bob", ((ContactListItem2) list.getAdapter().getItem(0)).getContact().getName());
		} finally {
			session.stop();
		}
	}

	@Test
	public void ownerKicksChannelUser() throws Exception {
		ContactsSession session = new ContactsSession(server -> server.setChannelType("ops", 2));
		try {
			MainActivity home = ContactsSession.openTalkScreen(2, "ops");
			home.findViewById(R.id.details_primary_contact).performClick();
			tapUserMenu(home, "Bob Baker", "Kick");
			ListView users = home.findViewById(R.id.details_users_list);
			waitFor(() -> !shows(users, "Bob Baker"));
		} finally {
			session.stop();
		}
	}

	/** Mute in bob's menu mutes him for alice alone: his picture to ops is skipped, and his menu offers Unmute, after which it shows. */
	@Test
	public void ownerMutesChannelUserForHerself() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			MainActivity home = ContactsSession.openTalkScreen(2, "ops");
			home.findViewById(R.id.details_primary_contact).performClick();
			tapUserMenu(home, "Bob Baker", "Mute user");
			JSONObject picture = new JSONObject().put("command", "image").put("channel", "ops").put("id", "pic-1")
					.put("server", "127.0.0.1:" + session.server.getPort()).put("ct", "image/jpeg");
			session.bobSends(picture);
			session.bobSends(new JSONObject().put("command", "channel_text_message").put("channel", "ops").put("message", "hello alice"));
			assertTrue(shadowOf(home).clickMenuItem(R.id.menu_show_history));
			ListView history = home.findViewById(R.id.details_history_list);
			PttServerSession.waitFor("bob's text after his picture", () -> TalkScreenTest.texts(history).contains("hello alice"));
			assertEquals(0, pictures(history));
			home.findViewById(R.id.details_primary_contact).performClick();
			tapUserMenu(home, "Bob Baker", "Unmute user");
			session.bobSends(picture.put("id", "pic-2"));
			assertTrue(shadowOf(home).clickMenuItem(R.id.menu_show_history));
			PttServerSession.waitFor("bob's picture", () -> pictures(history) == 1);
		} finally {
			session.stop();
		}
	}

	/** Bob's voice to ops, while alice has muted him from his menu, plays muted; after Unmute user it plays. */
	@Test
	public void mutedChannelUserVoicePlaysMuted() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			MainActivity home = ContactsSession.openTalkScreen(2, "ops");
			home.findViewById(R.id.details_primary_contact).performClick();
			tapUserMenu(home, "Bob Baker", "Mute user");
			MessageManager messages = CoreServices.getMessageManager();
			List<IncomingVoiceMessage> played = new CopyOnWriteArrayList<>();
			messages.addListener(() -> {
				IncomingVoiceMessage message = messages.getIncomingVoiceMessage();
				if (messages.isPlaying() && !played.contains(message))
					played.add(message);
			});
			TalkIncomingTest.speak(session.bob, "ops", false);
			PttServerSession.waitFor("bob's message played", () -> played.size() == 1);
			assertTrue("bob's message muted", played.get(0).isMuted());
			home.findViewById(R.id.details_primary_contact).performClick();
			tapUserMenu(home, "Bob Baker", "Unmute user");
			TalkIncomingTest.speak(session.bob, "ops", false);
			PttServerSession.waitFor("bob's next message played", () -> played.size() == 2);
			assertFalse("bob's next message muted", played.get(1).isMuted());
		} finally {
			session.stop();
		}
	}

	/** The rows of pictures in [history]. */
	private static long pictures(ListView history) {
		return IntStream.range(0, history.getCount()).mapToObj(history::getItemAtPosition).filter(row -> row instanceof HistoryMessageRow
				&& ((HistoryMessageRow) row).getHistoryItem() instanceof PictureHistoryEntry).count();
	}

	/** Long-presses the row showing [name] in the talk screen's users tab and taps [item] in the user's menu. */
	private static void tapUserMenu(MainActivity home, String name, String item) throws Exception {
		userMenu(home, name);
		ContactsSession.tapMenuItem(item);
	}

	/** Long-presses the row showing [name] in the talk screen's users tab; the items of the user's menu it opens. */
	private static List<String> userMenu(MainActivity home, String name) throws Exception {
		ListView users = home.findViewById(R.id.details_users_list);
		int[] row = { -1 };
		PttServerSession.waitFor(name + " in the users tab", () -> {
			for (int r = 0; r < users.getChildCount(); r++)
				if (shows(users.getChildAt(r), name))
					row[0] = r;
			return row[0] >= 0;
		});
		int position = users.getFirstVisiblePosition() + row[0];
		users.getOnItemLongClickListener().onItemLongClick(users, users.getChildAt(row[0]), position, users.getItemIdAtPosition(position));
		ViewGroup rows = ((BottomSheetMenu) ShadowDialog.getLatestDialog()).getBinding().bottomSheetDialogItemsContainer;
		List<String> items = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++)
			items.add(String.valueOf(((DialogItem) rows.getChildAt(i).getTag()).getText()));
		return items;
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return true;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (shows(((ViewGroup) view).getChildAt(i), text))
				return true;
		return false;
	}

	/** As FindChannelTest.waitFor, with the looper's clock run on, as the screen reloads a second after a change. */
	private static void waitFor(FindChannelTest.Condition condition) throws Exception {
		for (int i = 0; i < 200 && !condition.holds(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		assertTrue("within 10 s", condition.holds());
	}
}
