package com.seldezo.messages

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem

/**
 * Not a [Message] subtype, though it declares [subchannel], [author] and [contact] itself, so code
 * that takes a [Message] cannot accept it.
 */
interface IncomingVoiceMessage {
    /** Whether the recording of this message is complete. */
    val isComplete: Boolean
    val messageKey: Translation2
    val historyItem: HistoryItem
    val subchannel: String
    val channelUser: ChannelUser
    val author: ChannelUser
    val contact: Contact
    val size: Int
    val totalSize: Int
    val isLocked: Boolean
    val isEncrypted: Boolean
    val state: Int
    fun isReady(): Boolean
    fun isRecording(): Boolean
    /**
     * The audio portion of this message data.
     */
    val voiceMessage: VoiceMessage?
    val isCancelled: Boolean
    val errorText: String?
    val isExpired: Boolean

    val isPlaying: Boolean
    /** The message waits for its transcription before it plays. */
    fun isWaitingForTranslation(): Boolean
    /** The length of the message's audio received so far. */
    val duration: Long get() = voiceMessage?.length ?: 0L
    val isPlaybackPaused: Boolean
    val isRetrying: Boolean

    /** Whether the message's author is muted (gagged) in the channel: the row shows the muted icon. */
    fun hasMutedUsers(): Boolean = author.isGagged()
    fun isFromContact(contact: Contact): Boolean
    fun isFromServer(serverId: String): Boolean

    /** The message's entry in the history list. */
    fun getHistoryEntry(): HistoryItem
    fun isBackgroundEnabled(): Boolean
    /** Milliseconds played so far. */
    fun getPlaybackPosition(): Int
    /** At least half of the packets were lost. */
    fun hasHighLoss(): Boolean
    fun isStarted(): Boolean
    fun isPaused(): Boolean
    fun getDecoderLevel(): Int
    fun getMessageId(): String?
    fun isHighlighted(): Boolean
    fun isIncoming(): Boolean
    fun getAuthorName(): String?
    fun isFrom(contact: Contact?): Boolean
    fun hasMessageId(id: String?): Boolean
    fun isMuted(): Boolean
    fun setMuted(mute: Boolean)
    fun hasNoFlags(): Boolean
    fun isRemoteSession(): Boolean
}
