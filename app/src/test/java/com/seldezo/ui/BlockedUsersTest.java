package com.seldezo.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import com.seldezo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A user reported (and so blocked) shows in UserBlockedUsersActivity once the server took the block; its
 * long-press menu's unblock item unblocks the user at the server, which takes the user off the list.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockedUsersTest {
	@Test
	public void reportedUserIsBlockedThenUnblocked() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			session.http();
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("user", "bob").putExtra("type", "user");
			Robolectric.buildActivity(ReportActivity.class, intent).setup().get().findViewById(R.id.report_spam).performClick();
			UserBlockedUsersActivity blocked = Robolectric.buildActivity(UserBlockedUsersActivity.class).setup().get();
			ListView list = blocked.getListView();
			FindChannelTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
			assertEquals("bob", ((ContactListItem2) list.getAdapter().getItem(0)).getContact().getName());

			list.getOnItemLongClickListener().onItemLongClick(list, null, 0, list.getAdapter().getItemId(0));
			ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
			menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
			FindChannelTest.waitFor(() -> list.getAdapter().getCount() == 0);
		} finally {
			session.stop();
		}
	}
}
