package com.seldezo.client.core

import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.core.PowerManager
import com.seldezo.localization.LanguageManagerSettingsEvents
import com.seldezo.pttbus.PttBus

/**
 * Carries client settings changes to the parts that apply them: a change of the language setting
 * is passed to the language manager.
 */
class ClientCoordinator(
    private val config: Config,
    private val pttBus: PttBus,
    private val powerManager: PowerManager,
    private val languageEvents: LanguageManagerSettingsEvents
) : ConfigEntryObserver {

    init {
        config.language().addObserver(this)
    }

    override fun onConfigEntryChanged(changedEntry: ConfigEntry<*>) {
        languageEvents.onLanguageSettingChanged(config.language().value)
    }
}
