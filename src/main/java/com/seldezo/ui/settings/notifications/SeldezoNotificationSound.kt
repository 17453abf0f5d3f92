/*
 * An immutable pair of a sound's asset path and its localization key; data-class equality compares
 * both fields.
 */
package com.seldezo.ui.settings.notifications

data class SeldezoNotificationSound(
    val fileName: String,
    val localizationKey: String
)
