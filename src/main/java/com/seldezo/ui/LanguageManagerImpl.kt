package com.seldezo.ui

import android.content.Context
import com.seldezo.core.Customization
import com.seldezo.core.UiManager
import com.seldezo.localization.Language
import com.seldezo.localization.LanguageManager
import com.seldezo.localization.LanguageManagerEvents
import com.seldezo.localization.LanguageManagerSettingsEvents
import com.seldezo.localization.LanguagePack
import dagger.Lazy
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject

/**
 * Reads the texts from the language packs in the app's assets. The chosen language is the one
 * from the settings, or the device's language when none is set; a language without a pack
 * falls back to English.
 */
class LanguageManagerImpl @Inject constructor(
    private val appcontext: Context,
    private val uiManager: Lazy<UiManager>
) : LanguageManager, LanguageManagerSettingsEvents {
    private val listeners = CopyOnWriteArrayList<LanguageManagerEvents>()
    private var chosen = ""
    @Volatile private var pack: LanguagePack? = null
    private var applied: String? = null

    private fun pack(): LanguagePack = pack ?: synchronized(this) {
        pack ?: LanguagePack.load(appcontext.assets, chosen.ifEmpty { Locale.getDefault().language }).also { pack = it }
    }

    /** Reloads the pack; the first language applied (none before it) counts as a change too. */
    override fun initialize() {
        synchronized(this) { pack = null }
        val now = pack().code
        listeners.forEach { it.onLanguageUpdated() }
        if (!now.equals(applied, ignoreCase = true)) {
            applied = now
            listeners.forEach { it.onLanguageChanged() }
        }
    }

    override fun onLanguageSettingChanged(language: String) {
        val before = getCurrentLanguage()
        chosen = language
        initialize()
        if (!before.equals(getCurrentLanguage(), ignoreCase = true)) {
            uiManager.get().refreshUi()
        }
    }

    override fun getCurrentLanguage(): String = pack().code

    override fun getLanguages(): Array<Language> =
        LanguagePack.available(appcontext.assets).map { code ->
            val locale = Locale.forLanguageTag(code)
            Language(locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }, code)
        }.toTypedArray()

    override fun addListener(listener: LanguageManagerEvents) {
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: LanguageManagerEvents) {
        listeners.remove(listener)
    }

    override fun getString(key: String): String = pack()[key] ?: key

    override fun getLocalizedText(tag: String): String? = pack()[tag]

    override fun getErrorText(code: Int, customization: Customization?): String =
        pack()["error_$code"] ?: getString("onboarding_error_unknown")

    override fun formatDuration(durationMs: Long, maxUnits: Int, withSeconds: Boolean, longNames: Boolean, roundUp: Boolean): String {
        val units = longArrayOf(86_400_000L, 3_600_000L, 60_000L, 1_000L)
        val names = if (longNames) arrayOf("day", "hour", "minute", "second") else arrayOf("d", "h", "min", "s")
        val lastUnit = if (withSeconds || durationMs < 60_000L) 3 else 2
        val ms = durationMs.coerceAtLeast(0)
        // Starts at the largest unit that is not zero and shows up to maxUnits units from there.
        val first = (0 until lastUnit).firstOrNull { ms >= units[it] } ?: lastUnit
        val end = minOf(lastUnit, first + maxUnits.coerceAtLeast(1) - 1)
        val parts = ArrayList<String>()
        var rest = ms
        for (i in first..end) {
            var count = rest / units[i]
            rest -= count * units[i]
            if (i == end && roundUp && rest > 0) count++
            if (count > 0 || parts.isEmpty() && i == end) {
                parts.add("$count " + names[i] + if (longNames && count != 1L) "s" else "")
            }
        }
        return parts.joinToString(" ")
    }

    override fun formatDelay(delayMs: Long): String = String.format(Locale.getDefault(), "%.1f s", delayMs / 1000.0)

    override fun formatSize(bytes: Long, decimals: Int): String {
        val units = arrayOf("B", "KB", "MB", "GB")
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.getDefault(), "%.${decimals}f %s", value, units[unit])
    }
}
