package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.database.DataSetObserver;
import android.text.Layout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.core.CoreServices;
import com.seldezo.platform.ClientHolder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The home screen lists the server's users and channels in its tabs, each row with its name and status. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the toolbar's title is measured as drawn
public class ContactListsTest {
	@Test
	public void homeScreenListsUsersAndChannels() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			MainActivity home = Robolectric.buildActivity(MainActivity.class, CoreServices.getUiManager().getIntent()).setup().get();
			ViewPager pager = home.findViewById(R.id.Pager);
			pager.setCurrentItem(1, false);
			assertEquals(List.of("Bob Baker: Available", "Erin Eve: Offline"), rows(pager));
			pager.setCurrentItem(2, false);
			assertEquals(List.of("ops", "weather"), names(rows(pager)));
		} finally {
			session.stop();
		}
	}

	/** The Users and Channels tabs offer the search button in the toolbar; its tap opens the search, and typed text filters the tab's list. */
	@Test
	public void searchButtonFiltersUsersAndChannels() throws Exception {
		ContactsSession session = new ContactsSession(server -> {
			server.addAccount("alice:secret:desk,ops,sos,weather:Alice Able");
			server.addAccount("carol:pw3:desk:Carol Cole");
		});
		try {
			MainActivity home = ContactsSession.home(1);
			ViewPager pager = home.findViewById(R.id.Pager);
			waitForNames(pager, List.of("Bob Baker", "Carol Cole", "Erin Eve"));
			search(home, R.id.menu_search_user, "ca");
			waitForNames(pager, List.of("Carol Cole"));
			pager.setCurrentItem(2, false);
			waitForNames(pager, List.of("desk", "ops", "sos", "weather"));
			search(home, R.id.menu_search_channel, "sos");
			waitForNames(pager, List.of("sos"));
		} finally {
			session.stop();
		}
	}

	/** Back with the Users tab's search open closes the search (field gone, search button and full list back) and keeps the home screen; a second Back finishes it. */
	@Test
	public void backClosesSearchAndKeepsHomeScreen() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			MainActivity home = ContactsSession.home(1);
			ViewPager pager = home.findViewById(R.id.Pager);
			waitForNames(pager, List.of("Bob Baker", "Erin Eve"));
			search(home, R.id.menu_search_user, "ERIN");
			waitForNames(pager, List.of("Erin Eve"));
			home.onBackPressed();
			waitForNames(pager, List.of("Bob Baker", "Erin Eve"));
			PttServerSession.waitFor("the search button again", () -> home.findViewById(R.id.menu_search_user) != null && home.findViewById(R.id.menu_search_user).isShown());
			assertFalse(home.findViewById(R.id.actionbar_search).isShown());
			assertFalse(home.isFinishing());
			home.onBackPressed();
			assertTrue(home.isFinishing());
		} finally {
			session.stop();
		}
	}

	/** The home screen's toolbar shows the panel's title (alice); a row tapped with the search open opens its talk screen titled with its name, no search field; Back shows the full list and alice. */
	@Test
	public void rowTappedInSearchOpensTalkScreenWithItsTitle() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			MainActivity home = ContactsSession.home(1);
			ViewPager pager = home.findViewById(R.id.Pager);
			TextView title = home.findViewById(R.id.actionbar_one_line_title);
			waitForNames(pager, List.of("Bob Baker", "Erin Eve"));
			assertEquals("alice", title.getText().toString());
			search(home, R.id.menu_search_user, "bo");
			waitForNames(pager, List.of("Bob Baker"));
			ContactsSession.openTalkScreen(home, "Bob Baker");
			assertEquals("Bob Baker", title.getText().toString());
			assertFalse(home.findViewById(R.id.actionbar_search).isShown());
			home.onBackPressed();
			waitForNames(pager, List.of("Bob Baker", "Erin Eve"));
			assertEquals("alice", title.getText().toString());
			PttServerSession.waitFor("the search button again", () -> home.findViewById(R.id.menu_search_user) != null && home.findViewById(R.id.menu_search_user).isShown());
		} finally {
			session.stop();
		}
	}

	/** With no notification pending, the title gets the toolbar's whole free width (the hidden badge takes none): alice on the Users and Channels tabs (search button shown) and ops on its talk screen (its tabs shown) are drawn whole. */
	@Test
	public void titleIsDrawnWholeBesideHiddenBadge() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			MainActivity home = ContactsSession.home(1);
			ViewPager pager = home.findViewById(R.id.Pager);
			TextView title = home.findViewById(R.id.actionbar_one_line_title);
			waitForNames(pager, List.of("Bob Baker", "Erin Eve"));
			PttServerSession.waitFor("the search button", () -> home.findViewById(R.id.menu_search_user) != null && home.findViewById(R.id.menu_search_user).isShown());
			assertDrawnWhole(title, "alice");
			pager.setCurrentItem(2, false);
			waitForNames(pager, List.of("ops", "weather"));
			PttServerSession.waitFor("the channels' search button", () -> home.findViewById(R.id.menu_search_channel) != null && home.findViewById(R.id.menu_search_channel).isShown());
			assertDrawnWhole(title, "alice");
			ContactsSession.openTalkScreen(home, "ops");
			PttServerSession.waitFor("the talk screen's tabs", () -> home.findViewById(R.id.menu_show_history) != null && home.findViewById(R.id.menu_show_history).isShown());
			assertDrawnWhole(title, "ops");
		} finally {
			session.stop();
		}
	}

	/** Once [title] holds [text] and is laid out, checks that it is drawn whole: its width holds the text, none of it ellipsized. */
	private static void assertDrawnWhole(TextView title, String text) throws InterruptedException {
		for (int i = 0; i < 200 && (!title.getText().toString().equals(text) || title.isLayoutRequested() || title.getLayout() == null); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		assertEquals(text, title.getText().toString());
		assertFalse(title.isLayoutRequested());
		assertTrue(text + " in " + title.getWidth() + " px", title.getWidth() >= Layout.getDesiredWidth(text, title.getPaint()) && title.getLayout().getEllipsisCount(0) == 0);
	}

	/** Taps the toolbar's button [id] once it shows, and types [text] into the search field its tap opens. */
	private static void search(MainActivity home, int id, String text) throws Exception {
		View toolbar = home.findViewById(R.id.toolbar);
		View[] button = new View[1];
		PttServerSession.waitFor("the toolbar's search button", () -> (button[0] = toolbar.findViewById(id)) != null && button[0].isShown());
		button[0].performClick();
		TextView field = home.findViewById(R.id.actionbar_search);
		PttServerSession.waitFor("the search field", field::isShown);
		field.setText(text);
	}

	/** Bob's row in the Contacts tab shows him offline once he signs out, with no switch of tabs. */
	@Test
	public void contactsTabFollowsBobSigningOut() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			ViewPager pager = ContactsSession.home(1).findViewById(R.id.Pager);
			assertEquals(List.of("Bob Baker: Available", "Erin Eve: Offline"), rows(pager));
			session.bob.getSocket().close(); // bob signs out: his pipe closes
			// the app hands a contact's change on a moment after it comes: the looper's clock runs on
			for (int i = 0; i < 200 && !rows(pager).contains("Bob Baker: Offline"); i++) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			}
			assertEquals(List.of("Bob Baker: Offline", "Erin Eve: Offline"), rows(pager));
		} finally {
			session.stop();
		}
	}

	/** Bob's text marks his row in the Contacts tab unread, and opening his history clears the mark. */
	@Test
	public void textFromBobMarksHisRowUnreadUntilHistoryOpened() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			MainActivity home = ContactsSession.home(1);
			ViewPager pager = home.findViewById(R.id.Pager);
			rows(pager);
			session.bobSends(new JSONObject().put("command", "text_message").put("to", "alice").put("id", 1).put("message", "hello alice"));
			waitForCounter(pager, "1");
			ContactsSession.openTalkScreen(home, "Bob Baker");
			assertTrue(shadowOf(home).clickMenuItem(R.id.menu_show_history));
			TalkIncomingTest.waitForText("bob's text in his history", home.findViewById(R.id.details_history_list), "hello alice");
			home.onBackPressed();
			waitForCounter(pager, null);
		} finally {
			session.stop();
		}
	}

	/** Bob's texts, shown through his talk screen's History, are read, so his next text counts 1 on his row. */
	@Test
	public void historyOpenedFromTalkScreenMarksTextsRead() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			MainActivity home = ContactsSession.home(1);
			ViewPager pager = home.findViewById(R.id.Pager);
			rows(pager);
			for (int i = 1; i <= 2; i++)
				session.bobSends(new JSONObject().put("command", "text_message").put("to", "alice").put("id", i).put("message", "text " + i));
			waitForCounter(pager, "2");
			ContactsSession.openTalkScreen(home, "Bob Baker");
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // his texts loaded while his talk tab shows
			assertTrue(shadowOf(home).clickMenuItem(R.id.menu_show_history));
			waitForTextsRead(home);
			home.onBackPressed(); // back to his talk tab
			session.bobSends(new JSONObject().put("command", "text_message").put("to", "alice").put("id", 3).put("message", "text 3"));
			waitForCounter(ContactsSession.home(1).findViewById(R.id.Pager), "1"); // the home screen opened again
		} finally {
			session.stop();
		}
	}

	/** A tap on the notification of bob's texts opens his history, his texts read and his row's count cleared. */
	@Test
	public void messageNotificationOpensHistoryRead() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			TalkIncomingTest.startService();
			ViewPager pager = ContactsSession.home(1).findViewById(R.id.Pager);
			rows(pager);
			for (int i = 1; i <= 2; i++)
				session.bobSends(new JSONObject().put("command", "text_message").put("to", "alice").put("id", i).put("message", "text " + i));
			waitForCounter(pager, "2");
			Application app = RuntimeEnvironment.getApplication();
			Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().stream()
					.filter(n -> "Bob Baker sent you a message".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).findFirst().orElseThrow();
			posted.contentIntent.send(); // the tap: ProxyActivity, which starts the home screen anew (CLEAR_TOP)
			Robolectric.buildActivity(ProxyActivity.class, shadowOf(app).getNextStartedActivity()).create();
			MainActivity opened = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
			waitForTextsRead(opened);
			opened.onBackPressed();
			waitForCounter(ContactsSession.home(1).findViewById(R.id.Pager), null);
		} finally {
			session.stop();
		}
	}

	/** Waits for bob's texts in the history shown on [home]'s talk screen, and checks them read. */
	private static void waitForTextsRead(MainActivity home) throws Exception {
		ListView history = home.findViewById(R.id.details_history_list);
		TalkIncomingTest.waitForText("bob's texts in his history", history, "text 2");
		for (int i = 0; i < history.getCount(); i++)
			if (history.getItemAtPosition(i) instanceof HistoryMessageRow row)
				assertTrue(row.getHistoryItem().isRead());
	}

	/**
	 * Bob's talk screen, open with his 30 unread texts loaded, shows them on its history tab with one reload of
	 * the list, which marks them read (it reloaded for each row it bound, without end, and for each text marked read).
	 */
	@Test
	public void historyWithUnreadTextsOpensWithOneReload() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			MainActivity home = ContactsSession.home(1);
			ViewPager pager = home.findViewById(R.id.Pager);
			rows(pager);
			for (int i = 1; i <= 30; i++)
				session.bobSends(new JSONObject().put("command", "text_message").put("to", "alice").put("id", i).put("message", "text " + i));
			waitForCounter(pager, "30");
			ContactsSession.openTalkScreen(home, "Bob Baker");
			ListView history = home.findViewById(R.id.details_history_list);
			PttServerSession.waitFor("bob's texts loaded", () -> history.getCount() > 30);
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the changes his texts and the opening brought, delivered in batches
			View loading = home.findViewById(R.id.details_history_loading); // and the loads of his history they started, off the main thread
			TalkIncomingTest.waitFor("his history loaded again", () -> loading.getVisibility() == View.GONE);
			int[] reloads = { 0 };
			history.getAdapter().registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					reloads[0]++;
				}
			});
			assertTrue(shadowOf(home).clickMenuItem(R.id.menu_show_history));
			TalkIncomingTest.waitForText("bob's texts in his history", history, "Bob Baker");
			for (int i = 0; i < 30 && reloads[0] <= 1; i++) { // the rows bound and marked read, and what that brings (200 ms on)
				Thread.sleep(50);
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			}
			assertEquals(1, reloads[0]);
		} finally {
			session.stop();
		}
	}

	/** Delete contact in a row's menu takes ops off the Channels tab, and bob off the Contacts tab, once the server took it. */
	@Test
	public void deleteContactTakesItOffItsTab() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			MainActivity home = ContactsSession.home(2);
			ViewPager pager = home.findViewById(R.id.Pager);
			ContactsSession.press(home, "ops", true);
			ContactsSession.tapMenuItem("Delete contact");
			waitForNames(pager, List.of("weather"));
			pager.setCurrentItem(1, false);
			ContactsSession.press(home, "Bob Baker", true);
			ContactsSession.tapMenuItem("Delete contact");
			waitForNames(pager, List.of("Erin Eve"));
		} finally {
			session.stop();
		}
	}

	/** Bob, deleted from the Contacts tab, is not listed again once alice signs out and in again; ops, deleted then, leaves the open Channels tab. */
	@Test
	public void deletedContactStaysOffAfterSigningInAgain() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			MainActivity home = ContactsSession.home(1);
			ContactsSession.press(home, "Bob Baker", true);
			ContactsSession.tapMenuItem("Delete contact");
			waitForNames(home.findViewById(R.id.Pager), List.of("Erin Eve"));
			assertTrue(shadowOf(home).clickMenuItem(com.seldezo.core.R.id.menu_sign_out));
			PttServerSession.waitFor("signed out", () -> !ClientHolder.getClient().isAuthenticatedConnected());
			PttServerSession.signIn("alice", "secret");
			waitForNames(ContactsSession.home(1).findViewById(R.id.Pager), List.of("Erin Eve"));
			// Delete contact on ops then takes it off the open Channels tab.
			home = ContactsSession.home(2);
			ContactsSession.press(home, "ops", true);
			ContactsSession.tapMenuItem("Delete contact");
			waitForNames(home.findViewById(R.id.Pager), List.of("weather"));
		} finally {
			session.stop();
		}
	}

	/** Waits until the tab on screen lists [names], as it follows a change. */
	private static void waitForNames(ViewPager pager, List<String> names) throws InterruptedException {
		for (int i = 0; i < 200 && !names(rows(pager)).equals(names); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		assertEquals(names, names(rows(pager)));
	}

	/** Waits until bob's row in the tab on screen shows its unread count [count] (none for null), as the tab follows his change. */
	private static void waitForCounter(ViewPager pager, String count) throws InterruptedException {
		List<String> shown = null;
		for (int i = 0; i < 200 && !Objects.equals(shown, count == null ? List.of() : List.of(count)); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			ListView list = null;
			for (int p = 0; p < pager.getChildCount(); p++)
				if (pager.getChildAt(p).getLeft() == pager.getScrollX())
					list = pager.getChildAt(p).findViewById(R.id.contacts_list);
			shown = list == null || list.getChildCount() == 0 ? null : TalkScreenTest.texts(list.getChildAt(0).findViewById(R.id.counter));
		}
		assertEquals(count == null ? List.of() : List.of(count), shown);
	}

	/** The names of rows. */
	static List<String> names(List<String> rows) {
		List<String> names = new ArrayList<>();
		for (String row : rows)
			names.add(row.substring(0, row.indexOf(':')));
		return names;
	}

	/** Name and status of each row of the page on screen, as they show. */
	static List<String> rows(ViewPager pager) throws InterruptedException {
		List<String> rows = new ArrayList<>();
		for (int t = 0; t < 200 && rows.isEmpty(); t++) { // the page's list is built off the main thread
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			for (int i = 0; i < pager.getChildCount(); i++) {
				View page = pager.getChildAt(i);
				if (page.getLeft() != pager.getScrollX())
					continue;
				ListView list = page.findViewById(R.id.contacts_list);
				for (int r = 0; r < list.getChildCount(); r++) {
					View row = list.getChildAt(r);
					rows.add(((TextView) row.findViewById(R.id.name_text)).getText() + ": "
							+ ((TextView) row.findViewById(R.id.info_text)).getText());
				}
			}
		}
		return rows;
	}
}
