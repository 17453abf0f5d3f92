/*
 * Declares how the current contact selection is read and moved: forwards or backwards through all
 * contacts, users only, channels only, recents or indexed contacts, to a given index, or set
 * directly. Each step method takes the source that asked for the move, whether to announce the
 * result and optional announce events, and returns a Boolean.
 */
package com.seldezo.contacts

import com.seldezo.core.ContactSource
import com.seldezo.core.OpenScreen
import com.seldezo.core.TtsAnnounceEvents

interface ContactSelector {
    val selectedContact: SelectedContact

    fun hasSelection(): Boolean

    fun selectPrevious(source: ContactSource, announce: Boolean, announceEvents: TtsAnnounceEvents? = null): Boolean

    fun selectNext(source: ContactSource, announce: Boolean, announceEvents: TtsAnnounceEvents? = null): Boolean

    fun selectNextUser(source: ContactSource, announce: Boolean, announceEvents: TtsAnnounceEvents? = null): Boolean

    fun selectPreviousUser(source: ContactSource, announce: Boolean, announceEvents: TtsAnnounceEvents? = null): Boolean

    fun selectNextChannel(source: ContactSource, announce: Boolean, announceEvents: TtsAnnounceEvents? = null): Boolean

    fun selectPreviousChannel(source: ContactSource, announce: Boolean, announceEvents: TtsAnnounceEvents? = null): Boolean

    fun selectNextRecent(source: ContactSource, announce: Boolean, announceEvents: TtsAnnounceEvents? = null): Boolean

    fun selectPreviousRecent(source: ContactSource, announce: Boolean, announceEvents: TtsAnnounceEvents? = null): Boolean

    fun selectNextIndexedContact(source: ContactSource, announce: Boolean, announceEvents: TtsAnnounceEvents? = null): Boolean

    fun selectPreviousIndexedContact(source: ContactSource, announce: Boolean, announceEvents: TtsAnnounceEvents? = null): Boolean

    fun selectIndexedContact(index: Int, source: ContactSource, announce: Boolean, announceEvents: TtsAnnounceEvents? = null): Boolean

    /**
     * Unlike the step methods, the source defaults to ContactSource.None, the target screen to
     * TalkScreen, and the subchannel and channel user to null.
     */
    fun setSelectedContact(contact: Contact?, subchannel: String? = null, channelUser: ChannelUser? = null, source: ContactSource = ContactSource.None, target: OpenScreen = OpenScreen.TalkScreen): Boolean
}
