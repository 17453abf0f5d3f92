package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.platform.ClientHolder;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Issue 39 (6): ChannelAdminUserListActivity, opened by the Blocked users item of the channel's menu on its talk screen
 * (the Channels tab, the channel, its actions button), lists the channel's blocked users from the server, dated when they were blocked; its unblock item reaches the server, and the
 * list, reloaded from the server, is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdminUsersTest {
	@Test
	public void ownerListsAndUnblocksChannelUser() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			long blockedAt = System.currentTimeMillis() / 1000 * 1000; // the server's time is in seconds
			ClientHolder.getClient().blockUser("ops", "bob");
			JSONObject kicked = PttServerSession.next(session.bob, "channel_update");
			while (kicked.has("users_online")) // alice's coming online, told to bob first
				kicked = PttServerSession.next(session.bob, "channel_update");
			assertTrue(kicked.getBoolean("kicked"));
			MainActivity home = ContactsSession.home(2);
			ContactsSession.openTalkScreen(home, "ops");
			ContactsSession.tapContactMenu(home, "Blocked users");
			ChannelAdminUserListActivity screen = ContactsSession.opened(home, ChannelAdminUserListActivity.class);
			ListView list = screen.findViewById(R.id.list);
			waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
			assertEquals("bob", ((ContactListItem2) list.getAdapter().getItem(0)).getContact().getName());
			// Issue 48 (5): the row dates the block as the server gives it (not 1/1/70).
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

	/** As FindChannelTest.waitFor, with the looper's clock run on, as the screen reloads a second after a change. */
	private static void waitFor(FindChannelTest.Condition condition) throws Exception {
		for (int i = 0; i < 200 && !condition.holds(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		assertTrue("within 10 s", condition.holds());
	}
}
