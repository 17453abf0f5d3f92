/*
 * Holds one snapshot of the conversation player's controls: speed, seek and play status,
 * visibility and enablement of each button, and the playing index. Being a data class, it can be
 * updated through copy(), and equality detects real changes.
 */
package com.seldezo.ui

import com.seldezo.history.PlaybackSpeed

/**
 * The immutable state of the [DetailsDlg], which represents a player of messages in conversation.
 */
data class DetailsDlgHistoryPlayerState(
    val speed: PlaybackSpeed,
    val localization: Localization,
    val seeking: Boolean,
    val playing: Boolean,
    val playVisible: Boolean,
    val playEnabled: Boolean,
    val stopVisible: Boolean,
    val pauseVisible: Boolean,
    val pauseEnabled: Boolean,
    val previousEnabled: Boolean,
    val nextEnabled: Boolean,
    val speedEnabled: Boolean,
    val playingIndex: Int,
) {

    /**
     * Groups the accessibility labels for the player's buttons.
     */
    data class Localization(
        val playContentDescription: String,
        val stopContentDescription: String,
        val pauseContentDescription: String,
        val previousContentDescription: String,
        val nextContentDescription: String,
    )
}
