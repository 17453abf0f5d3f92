package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.seldezo.ui.TalkScreenTest.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import com.seldezo.R;
import com.seldezo.audio.Encoder;
import com.seldezo.audio.EncoderListener;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.CoreConstants;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.client.history.AudioHistoryItem;
import com.seldezo.client.history.MessageHistoryItem;
import com.seldezo.client.history.PictureHistoryEntry;
import com.seldezo.core.CoreServices;
import com.seldezo.core.UiManagerImpl;
import com.seldezo.history.HistoryPlayer;
import com.seldezo.history.HistoryPlayerEvents;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.platform.ClientHolder;
import com.seldezo.ui.settings.SettingsScreensTest;
import com.seldezo.ui.settings.history.SettingsHistoryActivity;
import com.seldezo.ui.settings.notifications.SettingsNotificationsActivity;
import com.seldezo.util.TimeUtils;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.IntStream;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import uk.melmetec.TestApp;

/**
 * The receiving side of the talk screen of channel "ops" (alice signed in through the app's sign-in screen
 * against the stand-in server): what bob sends to the channel through the server shows on the screen (and goes when the
 * history is deleted); so do his direct text on his own talk screen and his presence, and his alert to the
 * channel posts a notification (its notice, in the background, only once the alert settings allow it), and his alert to
 * alice shows its notice on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TalkIncomingTest {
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
	}

	/** The home screen opened on the talk screen of "ops", by a tap on its row in the Channels tab. */
	private void openTalkScreen() {
		activity = TalkScreenTest.openTalkScreen(ops);
	}

	@After
	public void stop() throws Exception {
		session.close();
	}

	@Test
	public void textFromBobShowsInHistory() throws Exception {
		openTalkScreen();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		long sent = System.currentTimeMillis() - 1000; // the server stamps it in whole seconds
		send(new JSONObject().put("command", "channel_text_message").put("channel", "ops").put("message", "hello alice"));
		View history = activity.findViewById(R.id.details_history_list);
		waitForText("bob's text in the history", history, "hello alice");
		// its row shows the time it was sent, in the minute of sending or of arrival
		List<String> times = List.of(shownTime(sent), shownTime(System.currentTimeMillis()));
		assertTrue(texts(history) + " shows one of " + times, texts(history).stream().anyMatch(times::contains));
	}

	/** A tap on the sender of bob's row in the channel's history opens bob as a user of the channel. */
	@Test
	public void senderTapOnChannelRowSelectsHim() throws Exception {
		openTalkScreen();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		send(new JSONObject().put("command", "channel_text_message").put("channel", "ops").put("message", "hello alice"));
		ListView list = activity.findViewById(R.id.details_history_list);
		waitForText("bob's text in the history", list, "hello alice");
		View row = null;
		for (int i = 0; i < list.getChildCount(); i++)
			if (texts(list.getChildAt(i)).contains("hello alice"))
				row = list.getChildAt(i);
		row.findViewById(R.id.info_parent).performClick();
		Intent opened = ContactsSession.started(activity, ProfileActivity.class);
		assertEquals("bob", opened.getStringExtra("contact_name"));
		assertEquals("ops", opened.getStringExtra("channel"));
	}

	/** Bob's text with the app's link to him shows the button of its row, whose tap opens him as the link does. */
	@Test
	public void linkInBobsTextOpensFromItsRowButton() throws Exception {
		openTalkScreen();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		String link = "https://" + Uri.parse(CoreConstants.getShortLinkUrl("")).getHost() + "/u/bob";
		send(new JSONObject().put("command", "channel_text_message").put("channel", "ops").put("message", "meet " + link));
		ListView list = activity.findViewById(R.id.details_history_list);
		waitFor("the button of bob's row", () -> texts(list).contains("Learn more"));
		list.findViewById(R.id.info_button).performClick();
		Intent[] home = new Intent[1];
		waitFor("the home screen opened for bob", () -> {
			for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; )
				home[0] = "bob".equals(next.getStringExtra(UiManagerImpl.EXTRA_CONTACT)) ? next : home[0];
			return home[0] != null;
		});
	}

	@Test
	public void directTextFromBobShowsOnHisTalkScreen() throws Exception {
		activity = ContactsSession.openTalkScreen(1, "bob");
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		send(new JSONObject().put("command", "text_message").put("to", "alice").put("id", 1).put("message", "hello alice"));
		waitForText("bob's text on his talk screen", activity.findViewById(R.id.details_history_list), "hello alice");
	}

	/** Bob's texts delivered late, stamped by the server two days ago and yesterday, list by their time under one header a day. */
	@Test
	public void lateTextsFromBobListByTheirTime() throws Exception {
		activity = ContactsSession.openTalkScreen(1, "bob");
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		String[] sent = { "today 1", "today 2", "two days ago", "yesterday" };
		long[] daysAgo = { 0, 0, 2, 1 };
		long now = System.currentTimeMillis(), day = TimeUnit.DAYS.toMillis(1);
		for (int i = 0; i < sent.length; i++)
			send(new JSONObject().put("command", "text_message").put("to", "alice").put("id", i + 1).put("message", sent[i]).put("sts", (now - daysAgo[i] * day) / 1000));
		ListView history = activity.findViewById(R.id.details_history_list);
		List<String> listed = new ArrayList<>();
		waitFor("bob's four texts listed", () -> {
			listed.clear();
			listed.addAll(listed(history));
			return listed.containsAll(List.of(sent));
		});
		String twoDaysAgo = TimeUtils.formatDate(TimeUtils.toLocalFileTime(now - 2 * day)), yesterday = TimeUtils.formatDate(TimeUtils.toLocalFileTime(now - day));
		assertEquals(List.of(twoDaysAgo, "two days ago", "Yesterday, " + yesterday, "yesterday", "Today, " + TimeUtils.formatDate(TimeUtils.toLocalFileTime(now)), "today 1", "today 2"), listed);
	}

	/** The list top to bottom, as scrolling through it shows it: each day's header by its text, each row by its text, a picture as "picture". */
	private static List<String> listed(ListView history) {
		List<String> listed = new ArrayList<>();
		for (int i = 0; i < history.getCount(); i++) {
			Object row = history.getItemAtPosition(i);
			listed.add(row instanceof HistoryListItemGroup ? ((TextView) ((HistoryListItemGroup) row).getItemView(null, history).findViewById(R.id.separator_text)).getText().toString()
					: !(row instanceof HistoryMessageRow) ? String.valueOf(row)
					: ((HistoryMessageRow) row).getHistoryItem() instanceof PictureHistoryEntry ? "picture" : ((HistoryMessageRow) row).getHistoryItem().getText());
		}
		return listed;
	}

	@Test
	public void talkScreenShowsBobOnlineUntilHeSignsOut() throws Exception {
		openTalkScreen();
		TextView status = activity.findViewById(R.id.details_contact_wrapper).findViewById(R.id.info_text);
		waitFor("alice and bob connected", () -> status.isShown() && "2".contentEquals(status.getText()));
		send(new JSONObject().put("command", "unsubscribe"));
		waitFor("alice alone connected", () -> "Only you are connected".contentEquals(status.getText()));
	}

	/**
	 * The history tab of ops, open when the service's own session loads the contacts again, marks bob's texts read
	 * while the talk screen shows ops connected ("2", where it stayed "Connecting..."), and each of alice's sessions
	 * subscribed ops once (it subscribed again at each change).
	 */
	@Test
	public void historyMarkingTextsReadKeepsOpsConnected() throws Exception {
		openTalkScreen();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		send(new JSONObject().put("command", "channel_text_message").put("channel", "ops").put("message", "hello alice"));
		waitForText("bob's text in the history", activity.findViewById(R.id.details_history_list), "hello alice");
		startService();
		send(new JSONObject().put("command", "channel_text_message").put("channel", "ops").put("message", "hello again"));
		waitForText("bob's next text in the history", activity.findViewById(R.id.details_history_list), "hello again");
		TextView status = activity.findViewById(R.id.details_contact_wrapper).findViewById(R.id.info_text);
		waitFor("ops connected", () -> "2".contentEquals(status.getText()));
		List<Integer> subscribes = session.server.subscribes("alice", "ops");
		assertEquals(java.util.Collections.nCopies(subscribes.size(), 1), subscribes);
	}

	/** With no screen of the app open, bob's alert posts a notification; its notice shows once the user lets alerts show in the background. */
	@Test
	public void channelAlertFromBobPostsNotification() throws Exception {
		startService();
		send(new JSONObject().put("command", "channel_alert").put("channel", "ops").put("message", "call me"));
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor("a notification of the alert in ops", () -> shadowOf(notifications).getAllNotifications().stream()
				.anyMatch(n -> "ops".contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))));
		ShadowLooper.idleMainLooper();
		assertNull("no notice in the background", ShadowToast.getTextOfLatestToast());
		// the user turns on "Show alerts in the background" in the alert settings screen and leaves it
		ActivityController<SettingsNotificationsActivity> settings = Robolectric.buildActivity(SettingsNotificationsActivity.class).setup();
		SettingsScreensTest.layOut(settings.get().findViewById(R.id.recycler));
		SettingsScreensTest.click(settings.get(), "Show alerts in the background");
		settings.pause().stop().destroy();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the app back in the background
		send(new JSONObject().put("command", "channel_alert").put("channel", "ops").put("message", "call me again"));
		// its notice on screen names bob and the channel
		waitFor("the alert's notice", () -> "Alert from bob in ops: call me again".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Bob's text to the channel, with its talk screen open, sounds its tone (the alert opens its tone's asset). */
	@Test
	@Config(shadows = OpenedAssets.class)
	public void textFromBobSoundsItsTone() throws Exception {
		openTalkScreen();
		startService();
		send(new JSONObject().put("command", "channel_text_message").put("channel", "ops").put("message", "hello alice"));
		waitFor("the text's tone opened", () -> OpenedAssets.opened.contains("snd/channel_texting.wav"));
	}

	/** Bob's direct text, with no screen of the app open, posts its notification under his name and sounds the text's tone. */
	@Test
	@Config(shadows = OpenedAssets.class)
	public void directTextFromBobPostsNotificationAndSoundsItsTone() throws Exception {
		startService();
		send(new JSONObject().put("command", "text_message").put("to", "alice").put("id", 1).put("message", "hello alice"));
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor("a notification of bob's text", () -> shadowOf(notifications).getAllNotifications().stream()
				.anyMatch(n -> "bob".contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))
						&& String.valueOf(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)).contains("hello alice")));
		waitFor("the text's tone opened", () -> OpenedAssets.opened.contains("snd/texting.wav"));
	}

	/** Bob's alert to the channel, with its talk screen open, sounds the channel alert's tone. */
	@Test
	@Config(shadows = OpenedAssets.class)
	public void channelAlertOnOpenTalkScreenSoundsItsTone() throws Exception {
		openTalkScreen();
		TestApp.runStartedService(Svc.class);
		send(new JSONObject().put("command", "channel_alert").put("channel", "ops").put("message", "call me"));
		waitFor("the channel alert's tone opened", () -> OpenedAssets.opened.contains("snd/channel_alert.wav"));
	}

	/** The asset files that the app opens for a descriptor (as a tone is opened to play it), as Robolectric's AssetManager opens them. */
	@Implements(value = AssetManager.class, isInAndroidSdk = false)
	public static class OpenedAssets extends ShadowArscAssetManager14 {
		public static final List<String> opened = new CopyOnWriteArrayList<>();

		@Implementation
		protected static ParcelFileDescriptor nativeOpenAssetFd(long ptr, String name, long[] offsets) throws IOException {
			opened.add(name);
			return ShadowArscAssetManager10.nativeOpenAssetFd(ptr, name, offsets);
		}
	}

	@Test
	public void userAlertFromBobShowsNoticeOnHomeScreen() throws Exception {
		ContactsSession.home(1);
		// bob, online, rings alice from his client (as the app's CallAlertRequest sends a user alert)
		send(new JSONObject().put("command", "alert").put("to", "alice").put("id", 1).put("message", "ring me"));
		waitFor("the alert's notice on screen", () -> "Alert from bob: ring me".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Bob's alert to the user shows in his history as his row with the time it came (it read 12:00 AM, the time of none). */
	@Test
	public void userAlertFromBobShowsInHistoryWithItsTime() throws Exception {
		activity = ContactsSession.openTalkScreen(1, "bob");
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		long sent = System.currentTimeMillis();
		send(new JSONObject().put("command", "alert").put("to", "alice").put("id", 1).put("message", "ring me"));
		ListView history = activity.findViewById(R.id.details_history_list);
		waitFor("bob's alert row", () -> TalkScreenTest.alertRow(history) != null);
		List<String> row = texts(TalkScreenTest.alertRow(history));
		List<String> times = List.of(shownTime(sent), shownTime(System.currentTimeMillis()));
		assertTrue(row + " shows bob and one of " + times, row.contains("bob") && row.stream().anyMatch(times::contains));
	}

	/**
	 * A second alert from bob to the user shows as a row of its own (the first one's row was taken for it);
	 * each row shows its alert's text, an empty alert the default wording.
	 */
	@Test
	public void secondUserAlertFromBobAddsRow() throws Exception {
		activity = ContactsSession.openTalkScreen(1, "bob");
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		send(new JSONObject().put("command", "alert").put("to", "alice").put("id", 1).put("message", "ring me"));
		send(new JSONObject().put("command", "alert").put("to", "alice").put("id", 2).put("message", ""));
		ListView history = activity.findViewById(R.id.details_history_list);
		waitFor("bob's two alert rows", () -> IntStream.range(0, history.getCount()).mapToObj(history::getItemAtPosition)
				.filter(row -> row instanceof HistoryMessageRow && ((HistoryMessageRow) row).getHistoryItem() instanceof AudioHistoryItem).count() == 2);
		waitFor("bob's alert texts", () -> texts(history).containsAll(List.of("ring me", "Please respond")));
	}

	/** Bob's location to the channel shows its row's text, and the time it came under today's header. */
	@Test
	public void locationFromBobShowsItsTextAndTime() throws Exception {
		openTalkScreen();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		long sent = System.currentTimeMillis() - 1000; // the server stamps it in whole seconds
		send(new JSONObject().put("command", "send_location").put("channel", "ops").put("latitude", 48.85).put("longitude", 2.35).put("acc", 20));
		ListView history = activity.findViewById(R.id.details_history_list);
		waitForText("bob's location row", history, "My location");
		List<String> shown = texts(history), times = List.of(shownTime(sent), shownTime(System.currentTimeMillis()));
		assertTrue(shown + " shows today's header and one of " + times, shown.get(0).startsWith("Today, ") && shown.stream().anyMatch(times::contains));
	}

	/**
	 * Bob's picture to the channel shows its row with the time it came under today's header, between his
	 * texts before and after it (it read 12:00 AM above the header), and a tap on it opens the gallery.
	 */
	@Test
	public void pictureFromBobShowsItsTimeAmongHisTexts() throws Exception {
		openTalkScreen();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		ListView history = activity.findViewById(R.id.details_history_list);
		long sent = System.currentTimeMillis() - 1000; // the server stamps it in whole seconds
		send(new JSONObject().put("command", "channel_text_message").put("channel", "ops").put("message", "before"));
		waitForText("bob's text before", history, "before");
		byte[] upload = GalleryTest.pictureUpload("pic-1");
		assertTrue(bob.getSocket().writeBytes(upload, 0, upload.length));
		send(new JSONObject().put("command", "image").put("channel", "ops").put("id", "pic-1").put("server", "127.0.0.1:" + session.server.getPort()).put("ct", "image/jpeg"));
		Supplier<List<String>> picture = () -> { // the texts of the picture's row, as shown
			for (int i = 0; i < history.getChildCount(); i++)
				if (history.getItemAtPosition(history.getFirstVisiblePosition() + i) instanceof HistoryMessageRow row && row.getHistoryItem() instanceof PictureHistoryEntry)
					return texts(history.getChildAt(i));
			return List.of("Downloading…");
		};
		waitFor("bob's picture row, downloaded", () -> !picture.get().contains("Downloading…"));
		send(new JSONObject().put("command", "channel_text_message").put("channel", "ops").put("message", "after"));
		waitForText("bob's text after", history, "after");
		List<String> times = List.of(shownTime(sent), shownTime(System.currentTimeMillis()));
		assertEquals(List.of("Today, " + TimeUtils.formatDate(TimeUtils.toLocalFileTime(System.currentTimeMillis())), "before", "picture", "after"), listed(history));
		assertTrue(picture.get() + " shows one of " + times, picture.get().stream().anyMatch(times::contains));
		assertEquals(GalleryActivity.class.getName(), GalleryTest.tapHistoryRow(activity, PictureHistoryEntry.class).getComponent().getClassName());
	}

	@Test
	public void voiceFromBobPlaysAndShowsInHistory() throws Exception {
		openTalkScreen();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		long sent = System.currentTimeMillis() - 1000; // the server stamps it in whole seconds
		String duration = speakUntilPlayed();
		View history = activity.findViewById(R.id.details_history_list);
		waitFor("bob's message in the history", () -> texts(history).toString().contains("bob"));
		// its row names bob, not the user, and shows the time it was sent, in the minute of sending or of arrival
		List<String> shown = texts(history);
		assertTrue(shown + " names bob alone", shown.contains("bob") && shown.stream().noneMatch(t -> t.contains("You")));
		List<String> times = List.of(shownTime(sent), shownTime(System.currentTimeMillis()));
		assertTrue(shown + " shows one of " + times, shown.stream().anyMatch(times::contains));
		// and its duration, that of the frames bob sent
		waitFor("bob's message's duration " + duration, () -> texts(history).contains(duration));

		// deleting the history (the history settings' clear, "Yes") empties the open screen's history
		SettingsHistoryActivity settings = Robolectric.buildActivity(SettingsHistoryActivity.class).setup().get();
		settings.findViewById(R.id.clear).performClick();
		ArrayList<View> yes = new ArrayList<>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(yes, "Yes", View.FIND_VIEWS_WITH_TEXT);
		yes.get(0).performClick();
		waitFor("bob's message gone from the history", () -> !texts(history).toString().contains("bob"));
	}

	/** Once the SDK's service has run, bob's voice message to ops plays and shows in the history with no throw. */
	@Test
	public void voiceFromBobAfterServiceStartPlays() throws Exception {
		openTalkScreen();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		startService();
		String duration = speak();
		waitForText("bob's message's row with its duration", activity.findViewById(R.id.details_history_list), duration);
	}

	/** With the packet loss setting on, bob's voice message to ops still plays. */
	@Test
	public void voiceFromBobPlaysWithPacketLossOn() throws Exception {
		CoreServices.getConfig().getPacketLossEnabled().setValue(true);
		openTalkScreen();
		speakUntilPlayed();
	}

	/** Bob speaks in ops, and the app plays his message; gives its duration. */
	private String speakUntilPlayed() throws Exception {
		MessageManager messages = CoreServices.getMessageManager();
		boolean[] played = { false };
		messages.addListener(() -> played[0] |= messages.isPlaying());
		String duration = speak();
		waitFor("bob's message played", () -> played[0]);
		return duration;
	}

	/**
	 * Once bob's voice message has come, a tap on its row in the history plays it again in the talk screen's
	 * history player (Robolectric's AudioTrack takes no samples, so the player fails right after it starts: its reports
	 * are read as they come).
	 */
	@Test
	public void voiceRowTapPlaysIt() throws Exception {
		tapOnVoiceRowPlaysIt(false);
	}

	/** Bob's voice message to the user shows on his talk screen as one row (the receipt to bob listed it again). */
	@Test
	public void voiceFromBobToUserShowsOnce() throws Exception {
		activity = ContactsSession.openTalkScreen(1, "bob");
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		String duration = speak(bob, "alice", false);
		View history = activity.findViewById(R.id.details_history_list);
		waitForText("bob's message's row with its duration", history, duration);
		Thread.sleep(500); // the message's end, with its receipt to bob, has gone through the app
		ShadowLooper.idleMainLooper();
		assertEquals(texts(history) + " shows " + duration + " once", 1, java.util.Collections.frequency(texts(history), duration));
	}

	/** Once bob has spoken in ops, its owner blocks him with "Block last speaker" in the talk screen's actions menu. */
	@Test
	public void ownerBlocksLastSpeaker() throws Exception {
		openTalkScreen();
		speakUntilPlayed();
		activity.findViewById(R.id.details_button_actions).performClick();
		// beside it, the item that mutes him reads so ("Mute untrusted users in %name%")
		List<String> items = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(items + " has Mute user", items.contains("Mute user"));
		ContactsSession.tapMenuItem("Block last speaker");
		waitFor("bob blocked in ops", () -> session.server.isBlocked("ops", "bob"));
	}

	/**
	 * A message that the app begins to play before its end has come is kept with its length, and a tap on its
	 * row plays it again.
	 */
	@Test
	public void voicePlayedWhileArrivingPlaysFromItsRow() throws Exception {
		tapOnVoiceRowPlaysIt(true);
	}

	/** Bob speaks (his end coming only once the app plays his message, with endAfterPlaying); a tap on its row plays it. */
	private void tapOnVoiceRowPlaysIt(boolean endAfterPlaying) throws Exception {
		openTalkScreen();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		HistoryPlayer player = new ViewModelProvider(activity).get(HistoryViewModelMain.class).getPrimaryPlayer();
		boolean[] played = { false };
		player.setEvents((HistoryPlayerEvents) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HistoryPlayerEvents.class },
				(proxy, report, args) -> {
					played[0] |= player.isPlaying();
					return null;
				}));
		String duration = speak(bob, "ops", endAfterPlaying);
		waitForText("bob's message's row with its duration", activity.findViewById(R.id.details_history_list), duration);
		GalleryTest.tapHistoryRow(activity, MessageHistoryItem.class);
		waitFor("bob's message played from the history", () -> played[0]);
	}

	private String speak() throws Exception {
		return speak(bob, "ops", false);
	}

	/**
	 * Bob speaks half a second of a tone through the app's own encoder, and his client streams it to [to] (its end only
	 * once the app plays it, if [playedFirst]); returns its duration as the history rows show it.
	 */
	static String speak(SnDialogue bob, String to, boolean playedFirst) throws Exception {
		MessageManager messages = CoreServices.getMessageManager();
		boolean[] playing = { false };
		messages.addListener(() -> playing[0] |= messages.isPlaying());
		Encoder encoder = messages.createEncoder(null, false);
		encoder.configure(0, false);
		List<byte[]> frames = new ArrayList<>();
		encoder.setListener(new FrameCollector(frames));
		short[] tone = new short[encoder.getSampleRate() / 2];
		for (int i = 0; i < tone.length; i++)
			tone[i] = (short) (8000 * Math.sin(i * 0.2));
		encoder.encodeSamples(tone);
		send(bob, new JSONObject().put("command", "message").put("message_id", "1").put("to", to).put("codec", encoder.getName())
				.put("duration", encoder.getPacketDuration())
				.put("codec_header", CoreServices.resolveCrypto().encode(encoder.getHeader())));
		for (int i = 0; i < frames.size(); i++) {
			byte[] head = ProtocolMessages.buildAudioPacket(to, 1, i, encoder.getPacketDuration(), frames.get(i).length);
			byte[] packet = Arrays.copyOf(head, head.length + frames.get(i).length);
			System.arraycopy(frames.get(i), 0, packet, head.length, frames.get(i).length);
			assertTrue(bob.getSocket().writeBytes(packet, 0, packet.length));
		}
		if (playedFirst)
			waitFor("bob's message playing before its end", () -> playing[0]);
		send(bob, new JSONObject().put("command", "end_message").put("message_id", "1").put("to", to).put("size", frames.size()));
		return TimeUtils.formatDuration(frames.size() * encoder.getPacketDuration(), true);
	}

	/** Keeps the encoder's packets. */
	private static final class FrameCollector implements EncoderListener {
		private final List<byte[]> frames;

		FrameCollector(List<byte[]> frames) {
			this.frames = frames;
		}

		@Override
		public void onEncoderData(Encoder encoder, byte[] data, int offset, int length) {
			frames.add(Arrays.copyOfRange(data, offset, offset + length));
		}

		@Override
		public void onEncoderReady(Encoder encoder) {
		}

		@Override
		public void onEncoderStarted(Encoder encoder) {
		}

		@Override
		public void onEncoderStopped(Encoder encoder) {
		}

		@Override
		public void onEncoderFailed(Encoder encoder) {
		}

		@Override
		public void onEncoderStartFailed(Encoder encoder) {
		}

		@Override
		public void onEncoderAborted(Encoder encoder) {
		}
	}

	/**
	 * Starts the SDK's service, as the app does once signed in (a while after the sign-in screen closed), and waits until
	 * the service's own sign-in has loaded the contacts again: what bob sends from then on reaches that session.
	 */
	public static void startService() throws Exception {
		long loaded = contactLoads();
		TestApp.runStartedService(Svc.class);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the sign-in screen closed a while ago
		PttServerSession.waitFor("the service's sign-in with bob and ops listed", () -> contactLoads() > loaded
				&& ClientHolder.getClient().canOpenChat("bob", false) && ClientHolder.getClient().canOpenChat("ops", true));
	}

	private static long contactLoads() {
		return ShadowLog.getLogsForTag("Seldezo").stream().filter(log -> log.msg.matches("Loaded [1-9]\\d* contacts")).count();
	}

	/** Bob sends a command on his pipe. */
	private void send(JSONObject command) {
		send(bob, command);
	}

	public static void send(SnDialogue bob, JSONObject command) {
		byte[] packet = ProtocolMessages.buildPacket(false, command.toString().getBytes(StandardCharsets.UTF_8), "bob", null, null, null,
				null, null, null, null, null, false, null);
		assertTrue(bob.getSocket().writeBytes(packet, 0, packet.length));
	}

	/**
	 * Waits as PttServerSession.waitFor does, with the device's time passing as the test waits (20 ms of Robolectric's
	 * clock a step): the app shows some changes a while after they come, as a contact's in AppInitializer's batch, a
	 * quarter of a second later, and the clock stands still while the main looper is only idled.
	 */
	static void waitFor(String what, java.util.function.BooleanSupplier condition) throws Exception {
		PttServerSession.waitFor(what, () -> {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			return condition.getAsBoolean();
		});
	}

	/** A time as the history rows show it. */
	static String shownTime(long millis) {
		return TimeUtils.formatTime(TimeUtils.toLocalTime(millis));
	}

	/**
	 * Idles the main looper until a shown text view under [view] reads [text], as the talk screen's views fill when what
	 * the server relays has gone through the app (TalkOpenTest waits for its screens the same way).
	 */
	static void waitForText(String what, View view, String text) throws Exception {
		waitFor(what, () -> texts(view).contains(text));
	}
}
