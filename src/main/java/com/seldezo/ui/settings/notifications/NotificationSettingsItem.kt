/*
 * Groups one notification setting for the settings screen: its label key, optional sound and
 * vibrate entries, the chosen-sound entry and a test action.
 */
package com.seldezo.ui.settings.notifications

import com.seldezo.config.ConfigEntry

class NotificationSettingsItem(
    val localizationKey: String = "",
    val soundSetting: ConfigEntry<Boolean>? = null,
    val vibrateSetting: ConfigEntry<String>? = null,
    val selectedSound: ConfigEntry<String>,
    val test: () -> Unit
)
