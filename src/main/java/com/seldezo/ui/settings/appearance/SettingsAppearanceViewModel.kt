/*
 * Backs the appearance settings screen by turning the language, theme, font-boost and
 * screen-orientation config entries into LiveData for the views. Each editable value is linked to
 * its entry through bindToConfig, with a mapper from the view value to the stored value.
 * Construction registers a language-change listener, loads every value and text, binds the
 * editable values, then attaches observers to the entries. onCleared detaches those entry
 * observers again. Font boost is held as a seek bar position and stored as position times 25. A
 * pending position mirrors the committed one and drives the gain label.
 */
package com.seldezo.ui.settings.appearance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigSetting
import com.seldezo.localization.Language
import com.seldezo.ui.settings.SettingsEventListener
import com.seldezo.ui.settings.SettingsViewModel
import com.seldezo.util.ThemeMode
import com.seldezo.utils.TextUtils2
import java.text.NumberFormat
import java.util.ArrayList

/**
 * View model of the appearance settings screen.
 */

class SettingsAppearanceViewModel(
    environment: AppearanceEnvironment
) : SettingsViewModel<AppearanceEnvironment>(environment, true) {

    companion object {
        /**
         * This is a position, not a percent: with the step of 25 it stands for 150.
         */
        private const val DEFAULT_FONT_BOOST = 6
        private const val FONT_BOOST_STEP = 25

        /**
         * These names are only produced by themeName, which formats theme values for themeSetting.
         */
        private const val WHITE_THEME_NAME = "White"
        private const val BLACK_THEME_NAME = "Black"

        /* Constants */

        const val AUTO_THEME_INDEX = 0
        /**
         * The theme indices follow the order of the list built in loadThemes: system, black,
         * white.
         */
        const val DARK_THEME_INDEX = 1
        const val LIGHT_THEME_INDEX = 2
    }

    /* LiveData */

    // Page
    private val optionsTitleMutable = MutableLiveData<String>()
    val title: LiveData<String> = optionsTitleMutable

    private val languageTitleMutable = MutableLiveData<String>()
    val languageTitleText: LiveData<String> get() = languageTitleMutable

    private val languageOptionsMutable = MutableLiveData<List<String>>()
    val languageItemsLive: LiveData<List<String>> get() = languageOptionsMutable

    private val languageEnabledMutable = MutableLiveData<Boolean>()
    val languageEnabledLive: LiveData<Boolean> get() = languageEnabledMutable

    private val themeTitleMutable = MutableLiveData<String>()
    val themeTitleText: LiveData<String> get() = themeTitleMutable

    private val themeOptionsMutable = MutableLiveData<List<String>>()
    val themeItems: LiveData<List<String>> get() = themeOptionsMutable

    private val fontBoostTitleMutable = MutableLiveData<String>()
    val fontBoostTitleText: LiveData<String> get() = fontBoostTitleMutable

    private val fontBoostGainMutable = MutableLiveData<String>()
    val fontBoostGainText: LiveData<String> get() = fontBoostGainMutable

    private val orientationTitleMutable = MutableLiveData<String>()
    val orientationTitleText: LiveData<String> get() = orientationTitleMutable

    /**
     * Currently selected language index, 0 for "Auto".
     */

    val languageIndex: MutableLiveData<Int> = MutableLiveData()

    /**
     * Currently selected theme index.
     */

    val themeIndex: MutableLiveData<Int> = MutableLiveData()

    /**
     * Current font booster position.
     */

    val fontBoostValue: MutableLiveData<Int> = MutableLiveData()

    /**
     * Pending font booster position.
     */

    val fontBoostPending: MutableLiveData<Int> = MutableLiveData()

    /**
     * The auto flag is set from fontBoostEntry.isEditable() and the manual flag is always its
     * negation.
     */
    private val fontBoostAutoMutable = MutableLiveData<Boolean>()
    val fontBoostAutoEnabled: LiveData<Boolean> get() = fontBoostAutoMutable
    private val fontBoostManualMutable = MutableLiveData<Boolean>()
    val fontBoostManualEnabled: LiveData<Boolean> get() = fontBoostManualMutable

    /**
     * Exposes the constant position 6 to the seek bar binding.
     */
    val defaultBoostIndex get() = defaultBoostIndexValue
    private val defaultBoostIndexValue = DEFAULT_FONT_BOOST

    /**
     * Whether the screen orientation is fixed (locked).
     */

    val orientationSwitchState: MutableLiveData<Boolean> = MutableLiveData()

    /* Properties */

    // Languages shown in the spinner, "Auto" first
    private lateinit var _languages: List<Language>

    /* Configuration */

    // Configuration
    private val languageEntry: ConfigEntry<String> = environment.config.language()
    /**
     * Each entry is fetched once per view model and shared by the loaders, the bindings and the
     * observers.
     */
    private val themeEntry: ConfigEntry<ThemeMode> = environment.config.theme()
    private val fontBoostEntry: ConfigEntry<Int> = environment.config.fontBoost()
    private val orientationEntry: ConfigEntry<Int> = environment.config.screenOrientation()

    // Configuration observers
    private val fontBoostObserver = createPreferenceChangeObserver { updateFontBoost() }
    /**
     * Theme values reach this setting through themeName, so they are formatted as White or Black.
     */
    private val themeSetting = ConfigSetting(environment.analytics, themeEntry).withValueFormatter { themeName(it) }
    private val fontBoostSetting = ConfigSetting(environment.analytics, fontBoostEntry)
    private val orientationSetting = ConfigSetting(environment.analytics, orientationEntry)

    /* Settings */

    private fun updateFontBoost() {
        // Re-run on construction and whenever the font boost preference changes, so the flags, the
        // position and the label follow the stored value.
        val isAutoSetting = fontBoostEntry.isEditable()
        updateValue(fontBoostAutoMutable, isAutoSetting)
        updateValue(fontBoostManualMutable, !isAutoSetting)
        // This uses integer division, so a stored 160 gives position 6; that position is then
        // shown and mapped back as 150.
        updateValue(fontBoostValue, fontBoostEntry.getValue() / FONT_BOOST_STEP)
        updateFontBoostText()
    }

    private fun updateFontBoostText() {
        // The label shows the pending position only while the manual flag is true, and otherwise
        // the committed one.
        val value = if (fontBoostManualMutable.value == true) fontBoostPending.value else fontBoostValue.value
        val languageManager = get().languageManager
        val format = languageManager?.getString("util_percent")
        // When a localized util_percent template exists, its %value% is replaced with the
        // locale-formatted percent. Otherwise the bare number is used, so position 3 gives "+75".
        val formatted = if (languageManager != null && format != null) {
            val n = NumberFormat.getInstance().format(percentFromPosition(value ?: 0))
            format.replace("%value%", n)
        } else {
            NumberFormat.getInstance().format(percentFromPosition(value ?: 0))
        }
        updateValue(fontBoostGainMutable, "+" + formatted)
    }

    private fun loadLanguages() {
        val list = ArrayList<Language>()
        val items = get().languageManager?.getLanguages() ?: emptyArray()
        // _languages is assigned the list before it is filled, so it always matches the spinner
        // items built below.
        _languages = list
        // With no languages the list stays empty: there is no Auto entry and languageIndex is not
        // touched.
        if (items.isEmpty()) {
            languageEnabledMutable.value = false
        } else {
            val autoName = localize("appearance_language_auto")
            list.add(AutoLanguage(autoName))
            list.addAll(items)
            // The index is -1 when no code matches the stored language.
            updateValue(languageIndex, indexOfLanguage(languageEntry.currentValue()))
            languageEnabledMutable.value = true
        }
        // The names are built in the same order as _languages, so a spinner position is also an
        // index into _languages.
        languageOptionsMutable.value = ArrayList<String>(list.size).apply {
            list.forEach { add(it.name) }
        }
    }

    private fun loadThemes() {
        themeOptionsMutable.value = arrayListOf(
            localize("appearance_theme_system"),
            localize("appearance_theme_black"),
            localize("appearance_theme_white")
        )
        updateValue(themeIndex, indexFromTheme(themeEntry.currentValue()))
    }

    private fun observeSources() {
        // languageNameAt reads the lateinit _languages, so loadLanguages must have run first.
        // loadSettings, called earlier in init, ensures that.
        bindToConfig(languageIndex, languageEntry) { languageNameAt(it) }
        bindToConfig(themeIndex, themeEntry) { themeFromIndex(it) }
        // Positions are written back as percents, so position 4 is stored as 100.
        bindToConfig(fontBoostValue, fontBoostEntry) { percentFromPosition(it) }
        // Committing a position copies it into pending. Any pending change refreshes the gain
        // label.
        observe(fontBoostValue) { fontBoostPending.value = it }
        observe(fontBoostPending) { updateFontBoostText() }
        bindToConfig(orientationSwitchState, orientationEntry) { orientationFromFixed(it) }
    }

    /* SettingsViewModel */

    override fun reload() {
        // Only the language and theme lists are rebuilt here; font boost and orientation are not
        // reloaded.
        super.reload()
        loadLanguages()
        loadThemes()
    }

    fun loadSettings() {
        loadLanguages()
        loadThemes()
        updateFontBoost()
        updateOrientation()
        updateTexts()
    }

    override fun updateTexts() {
        optionsTitleMutable.value = localize("options_appearance")
        languageTitleMutable.value = localize("appearance_language_title")
        themeTitleMutable.value = localize("appearance_theme_title")
        fontBoostTitleMutable.value = localize("appearance_font_booster")
        orientationTitleMutable.value = localize("appearance_lock_screen_orientation")
    }

    /* Initialization */

    init {
        environment.addSettingsListener(object : SettingsEventListener {
            override fun onLanguagesChanged() {
                // The language list and its index are rebuilt whenever languages change.
                loadLanguages()
            }
        })
        // Values are loaded before observeSources binds them to config, so _languages and the
        // initial values already exist when binding starts.
        loadSettings()
        observeSources()
        fontBoostEntry.addObserver(fontBoostObserver)
        fontBoostEntry.addObserver(fontBoostSetting)
        themeEntry.addObserver(themeSetting)
        orientationEntry.addObserver(orientationSetting)
    }

    override fun onCleared() {
        super.onCleared()
        // These are the same four observers that init attaches.
        fontBoostEntry.removeObserver(fontBoostObserver)
        fontBoostEntry.removeObserver(fontBoostSetting)
        themeEntry.removeObserver(themeSetting)
        orientationEntry.removeObserver(orientationSetting)
    }

    /* Event handlers and value mapping */

    private fun updateOrientation() {
        // Any stored value other than -1 counts as fixed.
        val isFixed = isFixedOrientation(orientationEntry.currentValue())
        orientationSwitchState.value = isFixed
    }

    private fun languageNameAt(index: Int): String {
        // An out-of-range index, such as -1 or 5 with three languages, maps to an empty code.
        return if (index < 0 || index >= _languages.size) "" else _languages[index].code()
    }

    private fun themeFromIndex(index: Int): ThemeMode {
        // Any index other than 1 or 2 maps to AUTO.
        return when (index) {
            DARK_THEME_INDEX -> ThemeMode.DARK
            LIGHT_THEME_INDEX -> ThemeMode.LIGHT
            else -> ThemeMode.AUTO
        }
    }

    private fun themeName(it: ThemeMode): String {
        return if (it.isLight()) WHITE_THEME_NAME else BLACK_THEME_NAME
    }

    private fun indexFromTheme(state: ThemeMode): Int {
        return when (state) {
            ThemeMode.DARK -> DARK_THEME_INDEX
            ThemeMode.LIGHT -> LIGHT_THEME_INDEX
            ThemeMode.AUTO -> AUTO_THEME_INDEX
        }
    }

    private fun indexOfLanguage(language: String) =
        _languages.indexOfFirst { TextUtils2.compare(it.code(), language) == 0 }

    private fun orientationFromFixed(fixed: Boolean): Int {
        // Turning the switch on stores the device's orientation at that moment, read fresh from
        // the environment. Turning it off stores -1.
        return if (fixed) get().orientation else -1
    }

    private fun isFixedOrientation(orientation: Int) =
        orientation != -1

    private fun percentFromPosition(position: Int) =
        position * FONT_BOOST_STEP
}
