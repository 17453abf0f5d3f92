/*
 * Callbacks a history list uses to bind items, open contacts and users, and drive playback, links
 * and translation. Several members have empty or fixed default bodies, so an implementer only has
 * to supply bindItem, openContact, canPlay and openUser.
 */
package com.seldezo.ui.history

import android.widget.SeekBar
import android.widget.TextView
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem
import com.seldezo.ui.DetailsDlgHistorySeekbarState

interface HistoryItemActions {
    fun bindItem(item: HistoryItem?, events: Runnable?)

    fun openContact(contact: Contact?, username: String?)

    fun getPlaybackState(item: BaseHistoryItem?): PlaybackState {
        return PlaybackState.None
    }

    fun bindSeekBar(seekBar: SeekBar?, playButton: TextView?) {
    }

    fun canPlay(item: HistoryItem?): Boolean

    fun openUser(username: String?, channel: String)

    fun getDefaultState(): DetailsDlgHistorySeekbarState {
        return DetailsDlgHistorySeekbarState(false, "", 0, null, false)
    }

    fun onLinkClicked(rowState: HistoryRowState, link: String) {
    }

    /**
     * isActive is true for both active states, while isPlaying is true only for ActivePlaying.
     */
    enum class PlaybackState(val isActive: Boolean, val isPlaying: Boolean) {
        None(false, false),
        Active(true, false),
        ActivePlaying(true, true);
    }

    fun onTranslationChanged(item: HistoryItem, language: String?, translated: Boolean) {
    }

    fun onHistoryChanged() {
    }
}
