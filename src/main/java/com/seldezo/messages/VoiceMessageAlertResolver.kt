/*
 * Classifies every voice message the same way, building the alert from Config on each call, so the
 * alert follows the config values at that moment.
 */
package com.seldezo.messages

import com.seldezo.config.Config
import com.seldezo.core.AlertCategory
import com.seldezo.core.AlertConfig
import com.seldezo.core.AlertResolver
import com.seldezo.core.Alerter

/**
 * Resolves the alert played for voice messages.
 */
class VoiceMessageAlertResolver(private val config: Config) : AlertResolver<VoiceMessage> {
    /**
     * The item is ignored. The short beep pattern and the two trailing flags are constants; only
     * enablement, vibration and sound come from config.
     */
    override fun classify(item: VoiceMessage): AlertCategory {
        return AlertCategory.Alert(
            AlertConfig(
                config.messageAlertEnabled(),
                config.messageAlertVibrate.value,
                config.messageAlertSound(),
                Alerter.BeepPattern.SHORT,
                false,
                true
            )
        )
    }
}
