package com.seldezo.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CompoundButton;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import com.seldezo.R;
import com.seldezo.config.Config;
import com.seldezo.core.CoreServices;
import com.seldezo.ui.locationtracking.LocationTrackingActivity;
import com.seldezo.ui.settings.appearance.SettingsAppearanceActivity;
import com.seldezo.ui.settings.appearance.SettingsAppearanceViewModel;
import com.seldezo.ui.settings.audio.SettingsAudioActivity;
import com.seldezo.ui.settings.audio.SettingsAudioViewModel;
import com.seldezo.ui.settings.behavior.SettingsBehaviorActivity;
import com.seldezo.ui.settings.history.SettingsHistoryActivity;
import com.seldezo.ui.settings.history.SettingsHistoryViewModel;
import com.seldezo.ui.settings.notifications.SettingsNotificationsActivity;
import com.seldezo.ui.settings.notifications.SettingsNotificationsItemViewModel;
import com.seldezo.ui.settings.notifications.SettingsNotificationsViewModel;
import com.seldezo.util.ThemeMode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** F3, I2-I5, I7: what the settings screens write to the config when the user changes them. */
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
	public void historyRetentionOfSevenDaysIsStored() {
		SettingsHistoryViewModel model = new ViewModelProvider(open(SettingsHistoryActivity.class)).get(SettingsHistoryViewModel.class);
		assertTrue(model.setRetention(2)); // no stored message is older, so nothing asks to confirm
		assertEquals(Integer.valueOf(7 * 24), config.getHistoryLimit().getValue());
		ShadowLooper.idleMainLooper();
		assertEquals("7 days", model.getRetentionInfo().getValue());
	}

	@Test
	public void audioPlaybackLevelingIsStored() {
		boolean before = config.getPlaybackAgc().getValue();
		new ViewModelProvider(open(SettingsAudioActivity.class)).get(SettingsAudioViewModel.class).getPlaybackAgcEnabledFlag().setValue(!before);
		assertEquals(!before, config.getPlaybackAgc().getValue());
	}

	@Test
	public void appearanceDarkThemeIsStored() {
		SettingsAppearanceViewModel model = new ViewModelProvider(open(SettingsAppearanceActivity.class)).get(SettingsAppearanceViewModel.class);
		model.getThemeIndex().setValue(SettingsAppearanceViewModel.DARK_THEME_INDEX);
		assertEquals(ThemeMode.DARK, config.theme().getValue());
	}

	@Test
	public void behaviorAlwaysOnSwitchIsStored() {
		SettingsBehaviorActivity activity = open(SettingsBehaviorActivity.class);
		ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.scroll)).getChildAt(0);
		boolean before = config.getAlwaysOn().getValue();
		((CompoundButton) rows.getChildAt(0)).performClick();
		assertEquals(!before, config.getAlwaysOn().getValue());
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
	public void locationTrackingContinueMarksPromptShown() {
		LocationTrackingActivity activity = open(LocationTrackingActivity.class);
		activity.findViewById(R.id.button).performClick();
		assertTrue(config.getBoolean("backgroundLocationTrackingShown"));
	}
}
