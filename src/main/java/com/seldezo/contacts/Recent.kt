package com.seldezo.contacts

import com.seldezo.history.DisconnectReason
import com.seldezo.transcriptions.Transcription

/**
 * Being Comparable, recents can be sorted directly, for example with sorted().
 */
interface Recent: BaseContact, Comparable<Recent> {
    val state: Int
    /** The kind of the recent item (1, 8, 8192, ...), the value setFlags stores. */
    fun getType(): Int
    /** The channel (subchannel) a channel message came in, or null. */
    fun getChannelName(): String?
    /** The text of the latest message. */
    fun getDetails(): String?
    /**
     * Status counts as invalid only when state equals 3; every other value is valid.
     */
    val isInvalidStatus: Boolean get() = state == 3
    var status: Int
    val lastActivityTime: Long
    fun setTimestamp(timestamp: Long)
    val isSelectable: Boolean
    /**
     * Narrows the inherited contact to a mutable property, so it can be reassigned after creation.
     */
    override var contact: Contact?
    val isLoaded: Boolean
    fun getUser(): ChannelUser?
    fun setUser(user: ChannelUser?)
    val count: Int
    val subtitle: String
    val searchText: String
    var expiry: Long
    val key: String
    val isHidden: Boolean
    val reason: String?
    val summary: String
    var rank: Int
    val isIncoming: Boolean
    val priority: Int
    val unreadCount: Int
    val isVerified: Boolean
    var category: Int
    val isSilenced: Boolean
    val avatarUrl: String?
    var tags: Array<String>?
    var tag: String?
    var transcription: Transcription?
    var historyEntry: DisconnectReason?
    var longitude: Double
    var latitude: Double
    var accuracy: Double
    var address: String?
    fun setStatusText(statusText: String)
    fun setStatusAt(status: Int, time: Long)
    fun setTitle(title: String)
    var label: String?
    val number: String?
    fun setAvatar(avatar: String)
    fun setBadge(badge: String) 
    fun setIndex(index: Int)
    fun setLastSeen(lastSeen: Long)
    fun getLastUpdated(): Long
    /** The time shown for the recent: its update time once set, else its time. */
    fun getDisplayTime(): Long
    /** Whether the recent's contact is online. */
    fun isContactOnline(): Boolean
    /** The id of the history item the recent stands for. */
    fun getHistoryId(): String?
    /** Whether the recent's state is still running (a live location not yet ended). */
    fun isActive(): Boolean
    /** How long the message took from being sent to its last update (the read receipt), in ms. */
    fun getDelay(): Long = if (getLastUpdated() > 0) getLastUpdated() - timestamp() else 0
    fun isWithoutDelay(): Boolean = getDelay() <= 0
    fun setUpdatedTime(time: Long)
    fun setAlias(alias: String)
    fun setFlags(flags: Int)
    fun setOwner(owner: String?)
    fun setIncoming(incoming: Boolean)
    fun setLocked(flag: Boolean)
    fun setMuted(flag: Boolean) 
    fun setCode(code: Int)
    var notes: String
    var server: String
    val createdTime: Long
    /**
     * The result is typed as Recent, so callers keep the full interface.
     */
    fun clone(): Recent
}
