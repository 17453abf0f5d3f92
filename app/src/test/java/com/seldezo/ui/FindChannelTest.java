package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.seldezo.R;
import com.seldezo.core.CoreServices;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * FindChannelActivity, opened from the Channels tab's floating button (add channel, find), suggests channel names as they are typed, lists the channels a search finds and the
 * trending searches (the HTTP services), and a found channel is joined at the server from its profile.
 */
@RunWith(RobolectricTestRunner.class)
public class FindChannelTest {
	@Test
	public void foundChannelIsJoined() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			session.http();
			AddChannelActivity add = ContactsSession.tapFab(ContactsSession.home(2), AddChannelActivity.class);
			add.findViewById(R.id.add_channel_find).performClick();
			FindChannelActivity find = ContactsSession.opened(add, FindChannelActivity.class);
			TextView name = find.findViewById(R.id.find_channel_name);
			ListView suggestions = find.findViewById(R.id.find_channel_suggestions_list);
			name.setText("ni");
			ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the screen asks after a second without typing
			waitFor(() -> texts(suggestions).contains("night"));

			suggestions.performItemClick(null, texts(suggestions).indexOf("night"), 0);
			ListView found = find.findViewById(R.id.find_channel_list);
			waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
			ContactListItem2 row = (ContactListItem2) found.getAdapter().getItem(0);
			assertEquals("night", row.getContact().getName());

			found.performItemClick(null, 0, 0);
			Intent profile = shadowOf(find).getNextStartedActivity();
			ProfileActivity channel = Robolectric.buildActivity(ProfileActivity.class, profile).setup().get();
			channel.findViewById(R.id.profile_done).performClick();
			waitFor(() -> CoreServices.getAccounts().getCurrentAccount().getContacts().findChannel("night") != null);

			MainActivity home = Robolectric.buildActivity(MainActivity.class, CoreServices.getUiManager().getIntent()).setup().get();
			ViewPager pager = home.findViewById(R.id.Pager);
			pager.setCurrentItem(2, false);
			assertEquals(List.of("night", "ops", "weather"), ContactListsTest.names(ContactListsTest.rows(pager)));

			// The search counts for trending: a new search screen shows it.
			FindChannelActivity again = Robolectric.buildActivity(FindChannelActivity.class).setup().get();
			ListView trending = again.findViewById(R.id.find_channel_suggestions_list);
			waitFor(() -> texts(trending).contains("night"));
			assertTrue(texts(trending).contains("Trending searches"));
		} finally {
			session.stop();
		}
	}

	/** The texts the list's rows show. */
	static List<String> texts(ListView list) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView text = row instanceof TextView ? (TextView) row : row.findViewById(R.id.search_suggestion_title);
			if (text == null)
				text = row.findViewById(R.id.separator_text);
			texts.add(text != null ? text.getText().toString() : "");
		}
		return texts;
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	/** Idles the main looper until the condition holds (the app's requests run off the main thread), within 30 s. */
	static void waitFor(Condition condition) throws Exception {
		for (int i = 0; i < 600 && !condition.holds(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue("within 30 s", condition.holds());
	}
}
