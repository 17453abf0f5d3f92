package com.seldezo.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import com.seldezo.LocalizationKeys;
import com.seldezo.core.LoggerImpl;
import com.seldezo.core.PersistingStorageImpl;
import com.seldezo.ui.LanguageManagerImpl;
import com.seldezo.ui.config.FixedOrientationConfig;
import com.seldezo.ui.config.FontBoostConfig;
import com.seldezo.ui.config.ThemeConfig;
import com.seldezo.util.ThemeMode;
import java.util.Optional;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Settings kept on the device, and the UI texts of the shipped language pack. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoreSettingsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** As AppInitializer does: the config is loaded from storage and saved back to it on each change. */
	private ConfigImpl loadConfig(PersistingStorageImpl storage, ThemeConfig theme) throws Exception {
		theme.setStorage(storage);
		ConfigImpl config = new ConfigImpl(theme, new FontBoostConfig(), new FixedOrientationConfig(), Optional.empty(), new LoggerImpl());
		String saved = storage.getString("config");
		config.load(saved == null ? new JSONObject() : new JSONObject(saved), new ConfigEvents() {
			@Override
			public void onChanged(com.seldezo.config.Config c) {
				storage.putString("config", c.serialize());
			}

			@Override
			public void onLogLevelChanged(com.seldezo.config.Config c) {
			}
		});
		return config;
	}

	@Test
	public void settingsSetAreReadBackByNewInstances() throws Exception {
		ThemeConfig theme = new ThemeConfig();
		ConfigImpl config = loadConfig(new PersistingStorageImpl(context, new LoggerImpl()), theme);
		config.pushNotificationsEnabled().setValue(false);
		theme.setValue(ThemeMode.DARK);

		ThemeConfig theme2 = new ThemeConfig();
		ConfigImpl config2 = loadConfig(new PersistingStorageImpl(context, new LoggerImpl()), theme2);
		assertFalse(config2.pushNotificationsEnabled().getValue());
		assertEquals(true, config2.contactsEnabled().getValue());
		assertEquals(ThemeMode.DARK, theme2.getValue());
	}

	@Test
	public void languageManagerResolvesKeysFromTheEnglishPack() {
		LanguageManagerImpl languages = new LanguageManagerImpl(context, () -> null);
		assertEquals("en", languages.getCurrentLanguage());
		assertEquals("OK", languages.getString(LocalizationKeys.buttonOk));
		assertEquals("Enter a username", languages.getErrorText(28, null));
		assertEquals(languages.getString(LocalizationKeys.onboardingErrorUnknown), languages.getErrorText(-1, null));
		assertFalse(LocalizationKeys.onboardingErrorUnknown.equals(languages.getErrorText(-1, null)));
	}
}
