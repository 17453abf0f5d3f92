package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.seldezo.R;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.history.PictureHistoryEntry;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.core.CoreServices;
import com.seldezo.ui.camera.CameraCaptureActivity;
import com.seldezo.ui.camera.CameraPreviewActivity;
import com.seldezo.ui.camera.utils.CapturedImages;
import com.seldezo.ui.camera.utils.PreviewImage;
import com.seldezo.ui.settings.SettingsScreensTest;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import uk.melmetec.TestApp;

/**
 * The talk screen of channel "ops" on the home screen, signed in against the stand-in server (alice in the app,
 * bob reading his pipe), and its jobs through the screen's own views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // a row's marks are drawn, as the user sees their colours
public class TalkScreenTest {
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
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
		activity = openTalkScreen(ops);
	}

	/** The home screen opened on the talk screen of [channel] by a tap on its row in the Channels tab. */
	static MainActivity openTalkScreen(ChannelContact channel) {
		try {
			return ContactsSession.openTalkScreen(2, channel.getName());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@After
	public void stop() throws Exception {
		session.close();
	}

	@Test
	public void channelOpensOnTalkScreen() {
		assertTrue(activity.isTalkScreenShown());
		assertTrue("name in the toolbar", texts(activity.findViewById(R.id.toolbar)).contains("ops"));
		TextView status = activity.findViewById(R.id.details_contact_wrapper).findViewById(R.id.info_text);
		assertTrue("status shown", status.isShown() && status.getText().length() > 0);
		assertTrue(activity.findViewById(R.id.round_button).isShown());
		// the history tab, from the toolbar's menu
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		assertTrue(activity.findViewById(R.id.details_history_list).isShown());
	}

	/** The talk button held sends a voice message, sounding the start tone before its recording and the end tone as it stops. */
	@Test
	@org.robolectric.annotation.Config(shadows = TalkIncomingTest.OpenedAssets.class)
	public void talkButtonSendsVoiceMessage() throws Exception {
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		View talk = activity.findViewById(R.id.round_button);
		touch(talk, MotionEvent.ACTION_DOWN);
		JSONObject start = PttServerSession.next(bob, "message");
		assertEquals("ops", start.getString("channel"));
		PttServerSession.next(bob, null); // codec frames, relayed
		assertTrue("the start tone opened", TalkIncomingTest.OpenedAssets.opened.contains("snd/pttup.wav"));
		touch(talk, MotionEvent.ACTION_UP);
		assertEquals(start.getString("message_id"), PttServerSession.next(bob, "end_message").getString("message_id"));
		assertTrue("the end tone opened", TalkIncomingTest.OpenedAssets.opened.contains("snd/alert.wav"));
		// the sent message shows as a voice row, with its duration, in the channel's history
		View history = activity.findViewById(R.id.details_history_list);
		waitFor("the sent message's row", () -> texts(history).stream().anyMatch(t -> t.matches("\\d+:\\d\\d\\.\\d")));
	}

	/** The end-of-talking sound chosen in the alerts settings, its row's switch never touched, is the start tone the talk button sounds. */
	@Test
	@org.robolectric.annotation.Config(shadows = TalkIncomingTest.OpenedAssets.class)
	public void talkButtonSoundsEndOfTalkingSoundChosen() throws Exception {
		SettingsScreensTest.chooseEndOfTalkingSound("Beep");
		TalkIncomingTest.OpenedAssets.opened.clear(); // the sound screen's own plays
		View talk = activity.findViewById(R.id.round_button);
		touch(talk, MotionEvent.ACTION_DOWN);
		waitFor("the chosen start tone opened", () -> TalkIncomingTest.OpenedAssets.opened.contains("snd/over.wav"));
		touch(talk, MotionEvent.ACTION_UP);
	}

	@Test
	public void overlayButtonSendsVoiceMessage() throws Exception {
		TestApp.runStartedService(Svc.class); // the SDK's service, which the app started once signed in, runs the overlays
		// the user lets the app draw over other apps in the system's settings
		org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
		// the talk screen's actions menu: "Show on screen"
		org.robolectric.android.controller.ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
				CoreServices.getUiManager().getIntent()).setup();
		((androidx.viewpager.widget.ViewPager) home.get().findViewById(R.id.Pager)).setCurrentItem(2, false);
		ContactsSession.openTalkScreen(home.get(), "ops");
		home.get().findViewById(R.id.details_button_actions).performClick();
		ViewGroup items = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.bottomSheetDialogItemsContainer);
		for (int i = 0; i < items.getChildCount(); i++)
			if (texts(items.getChildAt(i)).contains("Show on screen"))
				items.getChildAt(i).performClick();
		// the user leaves the app: its overlay service, as the system runs it with the last start, shows the button
		home.pause().stop();
		ShadowLooper.idleMainLooper();
		Intent shown = null;
		for (Intent next; (next = TestApp.startedService(com.seldezo.ui.overlay.OverlayService.class)) != null; )
			shown = next;
		android.app.Service overlay = Robolectric.buildService(com.seldezo.ui.overlay.OverlayService.class, shown).create()
				.startCommand(0, 1).get();
		View button = null;
		for (View root : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
				overlay.getSystemService(android.content.Context.WINDOW_SERVICE))).getViews())
			if (root.findViewById(R.id.button) != null)
				button = root.findViewById(R.id.button);
		assertTrue("the overlay button shown", button.getRootView().getVisibility() == View.VISIBLE);
		long now = android.os.SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		JSONObject start = PttServerSession.next(bob, "message");
		assertEquals("ops", start.getString("channel"));
		PttServerSession.next(bob, null); // codec frames, relayed
		button.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(start.getString("message_id"), PttServerSession.next(bob, "end_message").getString("message_id"));
	}

	@Test
	public void typedTextIsSentAndShown() throws Exception {
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		((TextView) activity.findViewById(R.id.textingEditText)).setText("on my way");
		activity.findViewById(R.id.textingSendButton).performClick();
		assertEquals("on my way", PttServerSession.next(bob, "channel_text_message").getString("message"));
		TalkIncomingTest.waitForText("text in the history", activity.findViewById(R.id.details_history_list), "on my way");
		// the server's answer marks it sent, its row counting bob as its recipient (it was marked failed)
		TalkIncomingTest.waitForText("the text's recipient count", activity.findViewById(R.id.details_history_list), "1");
	}

	/** A text typed on bob's talk screen, with no voice message to him before, reaches him. */
	@Test
	public void typedTextIsSentToUser() throws Exception {
		MainActivity bobs = ContactsSession.openTalkScreen(1, "bob");
		assertTrue(shadowOf(bobs).clickMenuItem(R.id.menu_show_history));
		((TextView) bobs.findViewById(R.id.textingEditText)).setText("see you");
		bobs.findViewById(R.id.textingSendButton).performClick();
		JSONObject text = PttServerSession.next(bob, "text_message");
		assertEquals("see you", text.getString("message"));
		assertEquals("alice", text.getString("author"));
	}

	@Test
	public void pickedImageIsUploadedAndSent() throws Exception {
		pickPicture(activity);
		JSONObject image = PttServerSession.next(bob, "image");
		assertEquals("ops", image.getString("channel"));
		assertTrue("uploaded", image.optString("id").length() > 0);
	}

	@Test
	public void pickedImageIsSentToUser() throws Exception {
		pickPicture(ContactsSession.openTalkScreen(1, "bob"));
		JSONObject image = PttServerSession.next(bob, "image");
		assertEquals("alice", image.getString("author"));
		assertTrue("uploaded", image.optString("id").length() > 0);
	}

	/**
	 * The picture the user sends shows in the channel's history as the user's own row, with the picture;
	 * once sent, with the time it was sent (it read 12:00 AM) and no review state (ops reviews no images).
	 */
	@Test
	public void sentPictureShowsAsOwnRow() throws Exception {
		long sent = System.currentTimeMillis();
		pickPicture(activity);
		PttServerSession.next(bob, "image");
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		android.widget.ListView history = activity.findViewById(R.id.details_history_list);
		waitFor("the picture's own row, sent, with the picture and its time", () -> {
			for (int i = 0; i < history.getChildCount(); i++) {
				Object row = history.getItemAtPosition(history.getFirstVisiblePosition() + i);
				if (row instanceof HistoryMessageRow && ((HistoryMessageRow) row).getHistoryItem() instanceof PictureHistoryEntry) {
					View view = history.getChildAt(i);
					List<String> times = List.of(TalkIncomingTest.shownTime(sent), TalkIncomingTest.shownTime(System.currentTimeMillis()));
					return !((HistoryMessageRow) row).getHistoryItem().isUploading() && ((HistoryMessageRow) row).getHistoryItem().getStatus() == 3
							&& ((android.widget.ImageView) view.findViewById(R.id.picture)).getDrawable() != null
							&& times.stream().anyMatch(t -> texts(view).equals(List.of("You", "Image · " + t, "")));
				}
			}
			return false;
		});
	}

	/**
	 * On a device its MDM agent manages (its APP_CONFIG broadcast), a text typed while the device's
	 * userInteractions.disable broadcast (driving) holds is not sent and stays typed; after the enable broadcast it goes out.
	 */
	@Test
	public void typedTextWaitsWhileUserInteractionsDisabled() throws Exception {
		android.content.Context device = RuntimeEnvironment.getApplication();
		device.sendBroadcast(new Intent("com.seldezo.intent.action.APP_CONFIG").putExtra("username", "alice")
				.putExtra("password", "secret").putExtra("network", "127.0.0.1:" + session.server.getPort()));
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		TextView field = activity.findViewById(R.id.textingEditText);
		device.sendBroadcast(new Intent("com.seldezo.intent.userInteractions.disable").putExtra("reason", "driving"));
		ShadowLooper.idleMainLooper();
		assertTrue("the session kept", com.seldezo.platform.ClientHolder.getClient().isAuthenticatedConnected());
		field.setText("on my way");
		activity.findViewById(R.id.textingSendButton).performClick();
		assertEquals("on my way", field.getText().toString());

		device.sendBroadcast(new Intent("com.seldezo.intent.userInteractions.enable"));
		ShadowLooper.idleMainLooper();
		activity.findViewById(R.id.textingSendButton).performClick();
		assertEquals("on my way", PttServerSession.next(bob, "channel_text_message").getString("message"));
	}

	/**
	 * An alert to bob, once he has signed out, shows in his history as the user's own row (it showed as his),
	 * with the time it was sent (it read 12:00 AM, the time of none), marked failed: the row's mark is the red error icon
	 * (it showed as still uploading).
	 */
	@Test
	public void alertToOfflineUserShowsAsOwnFailedRow() throws Exception {
		MainActivity bobs = ContactsSession.openTalkScreen(1, "bob");
		bob.getSocket().close(); // bob signs out: his pipe closes
		View status = bobs.findViewById(R.id.details_contact_wrapper);
		for (int i = 0; i < 200 && !texts(status).contains("Offline"); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
		bobs.findViewById(R.id.details_button_alert).performClick();
		SendAlertActivity alert = ContactsSession.opened(bobs, SendAlertActivity.class);
		((TextView) alert.findViewById(R.id.data)).setText("ring me");
		long sent = System.currentTimeMillis();
		assertTrue(shadowOf(alert).clickMenuItem(R.id.menu_send));
		assertTrue(shadowOf(bobs).clickMenuItem(R.id.menu_show_history));
		android.widget.ListView history = bobs.findViewById(R.id.details_history_list);
		int red = com.seldezo.core.images.ThemedIcons.getColor(com.seldezo.core.images.IconColor.RED);
		waitFor("the alert's own row with its time, marked failed", () -> {
			View row = alertRow(history);
			if (row == null)
				return false;
			List<String> texts = texts(row);
			View mark = row.findViewById(R.id.info_extra);
			android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(Math.max(1, mark.getWidth()), Math.max(1, mark.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
			mark.draw(new android.graphics.Canvas(drawn));
			int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
			drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
			return texts.contains("You") && (texts.contains(TalkIncomingTest.shownTime(sent))
					|| texts.contains(TalkIncomingTest.shownTime(System.currentTimeMillis())))
					&& mark.isShown() && java.util.Arrays.stream(pixels).anyMatch(p -> p == red);
		});
	}

	/** An alert alice sends to ops from its talk screen's alert button shows in ops's History with its text and time, under today's header. */
	@Test
	public void channelAlertShowsItsTimeInHistory() throws Exception {
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		activity.findViewById(R.id.details_button_alert).performClick();
		SendAlertActivity alert = ContactsSession.opened(activity, SendAlertActivity.class);
		((TextView) alert.findViewById(R.id.data)).setText("come in");
		long sent = System.currentTimeMillis();
		assertTrue(shadowOf(alert).clickMenuItem(R.id.menu_send));
		PttServerSession.next(bob, "channel_alert");
		android.widget.ListView history = activity.findViewById(R.id.details_history_list);
		waitFor("the alert's row", () -> alertRow(history) != null);
		List<String> shown = texts(history), times = List.of(TalkIncomingTest.shownTime(sent), TalkIncomingTest.shownTime(System.currentTimeMillis()));
		assertTrue(shown + " shows today's header, the text sent and one of " + times,
				shown.get(0).startsWith("Today, ") && shown.contains("come in") && shown.stream().anyMatch(times::contains));
	}

	/** A long press on [screen]'s image button picks from the gallery; the pick returns the picture's address. */
	private static void pickPicture(MainActivity screen) throws Exception {
		screen.findViewById(R.id.details_button_image).performLongClick();
		ShadowLooper.idleMainLooper();
		org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		shadowOf(screen).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(pictureFile()));
	}

	/** A picture on the device, as the gallery's pick returns it. */
	private static android.net.Uri pictureFile() throws Exception {
		java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
		picture.eraseColor(android.graphics.Color.GREEN);
		try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
			picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		return android.net.Uri.fromFile(file);
	}

	@Test
	public void cameraPhotoIsUploadedAndSent() throws Exception {
		// a tap on the image button opens the camera screens for a picture
		activity.findViewById(R.id.details_button_image).performClick();
		ShadowLooper.idleMainLooper();
		org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		CameraCaptureActivity camera = Robolectric.buildActivity(CameraCaptureActivity.class, capture.intent).setup().get();
		// Robolectric has no camera device, so the shutter takes nothing: the shot is kept as the capture screen keeps
		// one, under the key it was given
		android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
		shot.eraseColor(android.graphics.Color.BLUE);
		CapturedImages.put(capture.intent.getStringExtra("cameraResult"), new PreviewImage(shot, false, true));
		// the shots counter opens the preview
		camera.findViewById(R.id.cameraImageCounterContainer).performClick();
		sendFromPreview(capture, camera);
	}

	@Test
	public void cameraScreensGalleryPickIsSent() throws Exception {
		activity.findViewById(R.id.details_button_image).performClick();
		ShadowLooper.idleMainLooper();
		org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		CameraCaptureActivity camera = Robolectric.buildActivity(CameraCaptureActivity.class, capture.intent).setup().get();
		// the capture screen's gallery button picks a picture into its session, and the preview opens on it
		camera.findViewById(R.id.cameraGalleryButton).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
		shadowOf(camera).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(pictureFile()));
		ShadowLooper.idleMainLooper();
		sendFromPreview(capture, camera);
		TalkIncomingTest.waitFor("the toast \"Image sent\"", () -> "Image sent".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * The preview the capture screen opened: its confirm button hands the picture back to the talk screen (the result
	 * the capture screen forwards), which uploads it and sends it to the channel.
	 */
	private void sendFromPreview(org.robolectric.shadows.ShadowActivity.IntentForResult capture, CameraCaptureActivity camera) throws Exception {
		CameraPreviewActivity preview = Robolectric.buildActivity(CameraPreviewActivity.class, shadowOf(camera).getNextStartedActivity())
				.setup().get();
		preview.findViewById(R.id.confirmButton).performClick();
		assertTrue(preview.isFinishing());
		shadowOf(activity).receiveResult(capture.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
		JSONObject image = PttServerSession.next(bob, "image");
		assertEquals("ops", image.getString("channel"));
		assertEquals("camera", image.getString("s"));
		assertTrue("uploaded", image.optString("id").length() > 0);
	}

	@Test
	public void alertButtonSendsCallAlert() throws Exception {
		activity.findViewById(R.id.details_button_alert).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SendAlertActivity.class.getName(), next.getComponent().getClassName());
		SendAlertActivity alert = Robolectric.buildActivity(SendAlertActivity.class, next).setup().get();
		((TextView) alert.findViewById(R.id.data)).setText("come in");
		assertTrue(shadowOf(alert).clickMenuItem(R.id.menu_send));
		assertEquals("alice", PttServerSession.next(bob, "channel_alert").getString("author"));
	}

	/** The alert button on the talk screen of bob, online, opens the alert screen, and the alert reaches him. */
	@Test
	public void alertButtonSendsUserAlert() throws Exception {
		MainActivity bobs = ContactsSession.openTalkScreen(1, "bob");
		bobs.findViewById(R.id.details_button_alert).performClick();
		SendAlertActivity alert = ContactsSession.opened(bobs, SendAlertActivity.class);
		((TextView) alert.findViewById(R.id.data)).setText("ring me");
		assertTrue(shadowOf(alert).clickMenuItem(R.id.menu_send));
		JSONObject received = PttServerSession.next(bob, "alert");
		assertEquals("ring me", received.getString("message"));
		assertEquals("alice", received.getString("author"));
		TalkIncomingTest.waitFor("the toast \"Alert sent\"", () -> "Alert sent".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * With the app's service running, an alert to bob from his talk screen goes out with no exception on the
	 * main thread (the service read its result as a message), and its row shows in his History.
	 */
	@Test
	public void alertToUserWithServiceRunning() throws Exception {
		TalkIncomingTest.startService();
		List<Throwable> thrown = new java.util.concurrent.CopyOnWriteArrayList<>();
		Thread main = Thread.currentThread();
		Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
		main.setUncaughtExceptionHandler((thread, e) -> thrown.add(e));
		try {
			MainActivity bobs = ContactsSession.openTalkScreen(1, "bob");
			assertTrue(shadowOf(bobs).clickMenuItem(R.id.menu_show_history));
			bobs.findViewById(R.id.details_button_alert).performClick();
			SendAlertActivity alert = ContactsSession.opened(bobs, SendAlertActivity.class);
			((TextView) alert.findViewById(R.id.data)).setText("call back");
			assertTrue(shadowOf(alert).clickMenuItem(R.id.menu_send));
			assertEquals("call back", PttServerSession.next(bob, "alert").getString("message"));
			android.widget.ListView history = bobs.findViewById(R.id.details_history_list);
			// the row, marked sent once the server has answered (the result is posted just before)
			TalkIncomingTest.waitFor("the alert's row, sent", () -> {
				View row = alertRow(history);
				return row != null && texts(row).contains("call back") && ((HistoryMessageRow) history.getItemAtPosition(
						history.getFirstVisiblePosition() + history.indexOfChild(row))).getHistoryItem().getStatus() == 2;
			});
			ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
			assertEquals("exceptions on the main thread", List.of(), thrown);
		} finally {
			main.setUncaughtExceptionHandler(before);
		}
	}

	/** A touch of [action] at the middle of [view], drawn first as the screen shows it. */
	static void touch(View view, int action) {
		View root = view.getRootView();
		root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				android.graphics.Bitmap.Config.ARGB_8888)));
		long now = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Idles the main looper until [condition] holds, within 10 s. */
	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertTrue(what, condition.getAsBoolean());
	}

	/** The view of the first alert's row (an AudioHistoryItem) that [history] shows, or null while it shows none. */
	static View alertRow(android.widget.ListView history) {
		for (int i = 0; i < history.getChildCount(); i++) {
			Object row = history.getItemAtPosition(history.getFirstVisiblePosition() + i);
			if (row instanceof HistoryMessageRow && ((HistoryMessageRow) row).getHistoryItem() instanceof com.seldezo.client.history.AudioHistoryItem)
				return history.getChildAt(i);
		}
		return null;
	}

	/** The texts of the shown text views under [view]. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		if (view instanceof TextView && view.isShown())
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return out;
	}
}
