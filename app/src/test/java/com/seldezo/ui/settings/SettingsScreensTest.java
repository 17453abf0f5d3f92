package com.seldezo.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigKeys;
import com.seldezo.core.CoreServices;
import com.seldezo.platform.ClientHolder;
import com.seldezo.ui.AdvancedSettingsActivity;
import com.seldezo.ui.PttButtonsActivity;
import com.seldezo.ui.Svc;
import com.seldezo.ui.TalkIncomingTest;
import com.seldezo.ui.TalkIncomingTest.OpenedAssets;
import com.seldezo.ui.locationtracking.LocationTrackingActivity;
import com.seldezo.ui.settings.appearance.SettingsAppearanceActivity;
import com.seldezo.ui.settings.appearance.SettingsAppearanceViewModel;
import com.seldezo.ui.settings.audio.SettingsAudioActivity;
import com.seldezo.ui.settings.audio.SettingsAudioViewModel;
import com.seldezo.ui.settings.behavior.SettingsBehaviorActivity;
import com.seldezo.ui.settings.history.SettingsHistoryActivity;
import com.seldezo.ui.settings.notifications.SettingsNotificationsActivity;
import com.seldezo.ui.settings.notifications.SettingsNotificationsDetailActivity;
import com.seldezo.ui.settings.notifications.SettingsNotificationsDetailViewModel;
import com.seldezo.ui.settings.notifications.SettingsNotificationsItemViewModel;
import com.seldezo.ui.settings.notifications.SettingsNotificationsViewModel;
import com.seldezo.ui.settings.root.SettingsRootActivity;
import com.seldezo.ui.settings.support.AboutActivity;
import com.seldezo.util.ThemeMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import uk.melmetec.TestApp;

/** The settings root's entries and what the settings screens write to the config when the user changes them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
	private Config config;

	@Before
	public void boot() {
		ShadowLooper.idleMainLooper();
		config = CoreServices.getConfig();
	}

	private static <A extends AppCompatActivity> A open(Class<A> type) {
		A activity = Robolectric.buildActivity(type).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	@Test
	public void rootEntriesOpenTheirScreens() throws Exception {
		PttServerSession.boot();
		SettingsRootActivity root = open(SettingsRootActivity.class);
		Map<String, Class<?>> screens = new LinkedHashMap<>();
		screens.put("options_appearance", SettingsAppearanceActivity.class);
		screens.put("options_audio", SettingsAudioActivity.class);
		screens.put("options_ptt", PttButtonsActivity.class);
		screens.put("options_behavior", SettingsBehaviorActivity.class);
		screens.put("options_alerts", SettingsNotificationsActivity.class);
		screens.put("options_about", AboutActivity.class);
		for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
			entry(root, screen.getKey()).performClick();
			Intent next = shadowOf(root).getNextStartedActivity();
			assertEquals(screen.getValue().getName(), next.getComponent().getClassName());
			Robolectric.buildActivity(screen.getValue().asSubclass(Activity.class), next).setup(); // opens signed out
		}
	}

	/** The settings root's entry with the title of this language key. */
	public static View entry(SettingsRootActivity root, String key) {
		return row(root.findViewById(R.id.recyclerView), CoreServices.resolveLanguageManager().getString(key));
	}

	/** The row of a screen's list that shows this text. */
	private static View row(RecyclerView rows, String title) {
		layOut(rows);
		View entry = null;
		for (int i = 0; entry == null && i < rows.getChildCount(); i++) {
			ArrayList<View> texts = new ArrayList<>();
			rows.getChildAt(i).findViewsWithText(texts, title, View.FIND_VIEWS_WITH_TEXT);
			if (texts.stream().anyMatch(text -> ((TextView) text).getText().toString().equals(title)))
				entry = rows.getChildAt(i);
		}
		assertNotNull(title, entry);
		return entry;
	}

	/** Lays out a screen's list tall enough for every row to be on it. */
	public static void layOut(View rows) {
		rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 320, 4000); // every entry laid out
	}

	/** Signed in, the history settings (opened from the settings root) take a retention chosen in their list. */
	@Test
	public void historyRetentionOfSevenDaysIsStored() throws Exception {
		PttServerSignInTest.load();
		try (PttServerSession.SignedIn session = PttServerSession.signedIn()) {
			SettingsHistoryActivity history = openHistorySettings();
			Spinner retention = history.findViewById(R.id.retention);
			assertTrue("retention choice enabled", retention.isEnabled());
			retention.setSelection(2); // no stored message is older, so nothing asks to confirm
			ShadowLooper.idleMainLooper();
			assertEquals(Integer.valueOf(7 * 24), config.getHistoryLimit().getValue());
			assertEquals("7 days", ((TextView) history.findViewById(R.id.retentionInfo)).getText().toString());
		}
	}

	/** The history settings, as the settings root's History entry opens them. */
	private SettingsHistoryActivity openHistorySettings() {
		SettingsRootActivity root = open(SettingsRootActivity.class);
		entry(root, "options_history").performClick();
		SettingsHistoryActivity history = Robolectric.buildActivity(SettingsHistoryActivity.class, shadowOf(root).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		return history;
	}

	/** Signed in, a smaller voice history size (128 MB, less than all kept) chosen in its list is stored once its notice is dismissed. */
	@Test
	public void historyVoiceSizeOf128MbIsStored() throws Exception {
		PttServerSignInTest.load();
		try (PttServerSession.SignedIn session = PttServerSession.signedIn()) {
			SettingsHistoryActivity history = openHistorySettings();
			((Spinner) history.findViewById(R.id.voiceSize)).setSelection(2);
			ShadowLooper.idleMainLooper();
			// the notice says that older voice messages will be deleted; its one button dismisses it
			ArrayList<View> ok = new ArrayList<>();
			ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "OK", View.FIND_VIEWS_WITH_TEXT);
			ok.get(0).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals(Integer.valueOf(128), config.getHistoryVoiceSize().getValue());
			assertEquals(2, ((Spinner) history.findViewById(R.id.voiceSize)).getSelectedItemPosition());
		}
	}

	@Test
	public void audioPlaybackLevelingIsStored() {
		boolean before = config.getPlaybackAgc().getValue();
		new ViewModelProvider(open(SettingsAudioActivity.class)).get(SettingsAudioViewModel.class).getPlaybackAgcEnabledFlag().setValue(!before);
		assertEquals(!before, config.getPlaybackAgc().getValue());
	}

	@Test
	public void appearanceDarkThemeOpensNextScreensDark() {
		SettingsAppearanceActivity appearance = open(SettingsAppearanceActivity.class);
		((Spinner) appearance.findViewById(R.id.themeSpinner)).setSelection(SettingsAppearanceViewModel.DARK_THEME_INDEX);
		ShadowLooper.idleMainLooper();
		assertEquals(ThemeMode.DARK, config.theme().getValue());
		SettingsRootActivity next = open(SettingsRootActivity.class); // recreated for ever before
		assertTrue(next.isSystemDarkTheme());
		assertTrue(open(AboutActivity.class).isSystemDarkTheme());
	}

	@Test
	public void behaviorAutostartSwitchIsStored() {
		SettingsBehaviorActivity activity = open(SettingsBehaviorActivity.class);
		ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.scroll)).getChildAt(0);
		boolean before = config.getBoolean(ConfigKeys.autostart);
		((CompoundButton) rows.getChildAt(0)).performClick();
		assertEquals(!before, config.getBoolean(ConfigKeys.autostart)); // as BootCompletedHelper reads it
	}

	@Test
	public void notificationSoundSwitchIsStored() {
		SettingsNotificationsViewModel model = new ViewModelProvider(open(SettingsNotificationsActivity.class)).get(SettingsNotificationsViewModel.class);
		SettingsNotificationsItemViewModel cts = (SettingsNotificationsItemViewModel) model.getItems().getValue().stream()
				.filter(item -> item instanceof SettingsNotificationsItemViewModel).findFirst().get();
		cts.setSoundEnabled(false);
		assertEquals(Boolean.FALSE, config.ctsAlertEnabled().getValue());
	}

	@Test
	public void notificationSoundChosenOnItsDetailScreenIsStored() {
		SettingsNotificationsActivity list = open(SettingsNotificationsActivity.class);
		RecyclerView alerts = list.findViewById(R.id.recycler);
		View alert = null;
		for (int i = 0; alert == null && i < alerts.getChildCount(); i++)
			if (alerts.getChildAt(i).findViewById(R.id.notificationTitle) != null)
				alert = alerts.getChildAt(i);
		alert.performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		SettingsNotificationsDetailActivity detail = Robolectric.buildActivity(SettingsNotificationsDetailActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		((RecyclerView) detail.findViewById(R.id.recycler)).getChildAt(1).performClick();
		String chosen = new ViewModelProvider(detail).get(SettingsNotificationsDetailViewModel.class).getBuiltInSounds().get(1).getFileName();
		assertEquals(chosen, config.getString(intent.getStringExtra("com.seldezo.settings.notifications.CONFIG_ENTRY")));
	}

	/**
	 * A sound chosen for the end of talking (the alerts settings opened from the settings root, a tap on its
	 * row, a sound of its sound screen) is named on its row, and its row's test (a long press) plays that sound.
	 */
	@Test
	@org.robolectric.annotation.Config(shadows = OpenedAssets.class)
	public void endOfTalkingSoundChosenIsNamedAndPlayed() throws Exception {
		PttServerSession.boot();
		View pttUp = chooseEndOfTalkingSound("Beep");
		assertEquals("Beep", ((TextView) pttUp.findViewById(R.id.notificationDescription)).getText().toString());
		pttUp.performLongClick();
		PttServerSession.waitFor("the chosen sound opened", () -> OpenedAssets.opened.contains("snd/over.wav"));
	}

	/** The End of talking row of the alerts settings (from the settings root), this sound chosen on its sound screen. */
	public static View chooseEndOfTalkingSound(String sound) {
		View pttUp = row(openAlertsSettings().findViewById(R.id.recycler), "End of talking");
		pttUp.performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		SettingsNotificationsDetailActivity sounds = Robolectric.buildActivity(SettingsNotificationsDetailActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		row(sounds.findViewById(R.id.recycler), sound).performClick();
		ShadowLooper.idleMainLooper();
		return pttUp;
	}

	/**
	 * The Error row's sound switch (the alerts settings opened from the settings root) silences the error tone that a PTT
	 * key pressed with no contact to talk to sounds (its key broadcast, as in PttBroadcastKeysTest), which it sounded before.
	 */
	@Test
	@org.robolectric.annotation.Config(shadows = OpenedAssets.class)
	public void errorSoundSwitchedOffIsNotPlayed() throws Exception {
		PttServerSignInTest.load();
		try (PttServerSession.SignedIn session = PttServerSession.signedIn()) {
			TestApp.runStartedService(Svc.class);
			pressPttKey();
			assertTrue("the error tone opened", OpenedAssets.opened.remove("snd/error.wav")); // as the press is handled
			row(openAlertsSettings().findViewById(R.id.recycler), CoreServices.resolveLanguageManager().getString("alert_error")).findViewById(R.id.sound_button).performClick();
			pressPttKey();
			assertFalse("the error tone opened with its sound off", OpenedAssets.opened.contains("snd/error.wav"));
		}
	}

	/** The chat message row's sound switch (the alerts settings from the settings root) silences the tone of bob's direct text. */
	@Test
	@org.robolectric.annotation.Config(shadows = OpenedAssets.class)
	public void chatMessageSoundSwitchedOffIsNotPlayedForDirectText() throws Exception {
		PttServerSignInTest.load();
		try (PttServerSession.SignedIn session = PttServerSession.signedIn()) {
			TalkIncomingTest.startService();
			row(openAlertsSettings().findViewById(R.id.recycler), CoreServices.resolveLanguageManager().getString("options_chat_message")).findViewById(R.id.sound_button).performClick();
			TalkIncomingTest.send(session.bob, new JSONObject().put("command", "text_message").put("to", "alice").put("id", 1).put("message", "hello alice"));
			NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
			PttServerSession.waitFor("a notification of bob's text", () -> shadowOf(notifications).getAllNotifications().stream()
					.anyMatch(n -> "bob".contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))));
			Thread.sleep(1000); // the alert plays in the background
			assertFalse("the text's tone opened with its sound off", OpenedAssets.opened.contains("snd/texting.wav"));
		}
	}

	/** The alerts settings, opened from the settings root as a user opens them. */
	private static SettingsNotificationsActivity openAlertsSettings() {
		SettingsRootActivity root = open(SettingsRootActivity.class);
		entry(root, "options_alerts").performClick();
		return Robolectric.buildActivity(SettingsNotificationsActivity.class, shadowOf(root).getNextStartedActivity()).setup().get();
	}

	private static void pressPttKey() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.seldezo.ptt.down"));
		ShadowLooper.idleMainLooper();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.seldezo.ptt.up"));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void advancedSettingsOpenedFromAboutAreSavedOnLeaving() throws Exception {
		PttServerSession.boot();
		AboutActivity about = open(AboutActivity.class);
		click(about, "Advanced settings");
		ActivityController<AdvancedSettingsActivity> screen = Robolectric.buildActivity(AdvancedSettingsActivity.class,
				shadowOf(about).getNextStartedActivity()).setup();
		AdvancedSettingsActivity advanced = screen.get();
		boolean tls = config.getTls().getValue();
		((CheckBox) advanced.findViewById(R.id.advanced_tls)).performClick();
		((Spinner) advanced.findViewById(R.id.advanced_keep_alive_wifi)).setSelection(7);
		advanced.finish();
		screen.pause();
		assertEquals(!tls, config.getTls().getValue());
		assertEquals(Integer.valueOf(590), config.getWifiKeepAlive().getValue());
	}

	/** Clicks the button of the screen that shows this text. */
	public static void click(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(text, 1, found.size());
		found.get(0).performClick();
	}

	@Test
	public void locationTrackingContinueMarksPromptShown() {
		LocationTrackingActivity activity = open(LocationTrackingActivity.class);
		activity.findViewById(R.id.button).performClick();
		assertTrue(config.getBoolean("backgroundLocationTrackingShown"));
	}
}
