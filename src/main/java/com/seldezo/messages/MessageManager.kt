/*
 * Declares the manager that owns voice messages in both directions. It creates incoming messages,
 * tunnels and encoders, starts and stops outgoing recordings from buttons or VOX, replays messages
 * and tracks contexts for data in and out. Listeners registered with addListener get onChanged.
 * Callbacks such as onOutgoingResult, onServerMessage and onTtsResult feed results back. Block
 * reasons added with addRestriction and removed with removeRestriction gate messages, and the
 * environment's startMessage calls startOutgoingMessage after selecting the contact.
 */
package com.seldezo.messages

import com.seldezo.audio.Encoder
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.ContactRole
import com.seldezo.contacts.SelectedContact
import com.seldezo.contacts.User
import com.seldezo.core.AlertResolver
import com.seldezo.core.ServerAddress
import com.seldezo.crypto.AesKey
import com.seldezo.history.HistoryItem
import com.seldezo.network.NetworkDialogue
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.pttbuttons.PttButton
import com.seldezo.tts.Tts

/**
 * Only canPlayAlerts has a body, and it derives from isListening, so implementations shape alert
 * playback through that flag.
 */
interface MessageManager {
    val currentContext: MessageInContext?
    val activeContact: Contact?
    val alertResolver: AlertResolver<VoiceMessage>?
    val lastContact: Contact?

    /** Plays the last voice message that came in once more; [source] is what asked for it. */
    fun replay(source: MessageSource)
    /** Plays the last voice message once more when it came from [contact]. */
    fun replay(contact: Contact, source: MessageSource)
    /** Whether the last voice message that came in is from [contact], so it can be played again. */
    fun canReplay(contact: Contact): Boolean
    /** Starts voice activation for the selected contact: speech sends a message by itself. */
    fun startVox()
    fun stopVox()
    val outgoingMessage: OutgoingVoiceMessage?
    val isActive: Boolean

    fun pause()
    fun resume()
    val isBusy: Boolean
    val isEmpty: Boolean
    val isListening: Boolean
    val isLoaded: Boolean
    val isRecording: Boolean
    /**
     * incomingVoiceMessage and incomingMessage below have the same nullable type.
     */
    val incomingVoiceMessage: IncomingVoiceMessage?
    val incomingMessage: IncomingVoiceMessage?
    val isPlaying: Boolean
    /** Alert sounds may play: no voice message is being played to the user now. */
    fun canPlayAlerts(): Boolean = !isListening
    val isPending: Boolean
    val isSending: Boolean
    val isMuted: Boolean
    val unreadCount: Int
    fun addVoiceMessage(message: VoiceMessage): Int
    fun pauseAll()
    fun stopAll()
    fun clearAlerts()
    fun finishAll()
    fun flush()
    fun cancel()
    /**
     * Each per-contact cancel, stop and clear variant accepts a null contact.
     */
    fun cancelFor(contact: Contact?)
    fun stop()
    fun stopFor(contact: Contact?)
    fun clearContact(contact: Contact?)
    fun release()
    fun load()
    fun restart()
    fun finish()
    fun reload()
    fun clearHistory()
    fun clearState(keepMessages: Boolean)
    /**
     * Returns null when no encoder is made; the offline flag comes from the caller.
     */
    fun createEncoder(contact: Contact?, offline: Boolean): Encoder?
    fun createIncomingMessage(
        contact: Contact,
        messageId: Int,
        complete: Boolean,
        size: Int
    ): IncomingVoiceMessage

    /**
     * Identifies the message by uid and uumid strings, whereas createIncomingMessage uses an Int
     * id and a complete flag.
     */
    fun createIncomingVoiceMessage(
        contact: Contact,
        uid: String,
        uumid: String,
        size: Int
    ): IncomingVoiceMessage

    /**
     * Takes the codec id, an optional header and key, the packet duration and the sender's AGC
     * flag for one stream identified by uid and uumid.
     */
    fun createTunnel(
        contact: Contact,
        codecId: Int,
        codecHeader: ByteArray?,
        packetDuration: Int,
        key: AesKey?,
        uid: String,
        uumid: String,
        senderUsedAgc: Boolean
    ): MessageTunnel
    /**
     * Both creators may return null instead of a message.
     */
    fun createEmergencyMessage(contact: Contact, emergencyId: String): OutgoingVoiceMessage?
    fun createOutgoingMessage(contact: Contact, subchannel: String?, channelUser: ChannelUser?): OutgoingVoiceMessage?
    fun startOutgoingMessage(source: ButtonSource): OutgoingVoiceMessage?
    fun startOutgoingMessageTo(
        source: ButtonSource,
        button: PttButton?,
        contact: Contact?,
        subchannel: String?,
        channelUser: ChannelUser?
    ): OutgoingVoiceMessage?
    fun isMatchingContext(
        contact: Contact?,
        subchannel: String?,
        channelUser: ChannelUser?,
        author: ChannelUser?,
        activeContact: Contact?,
        activeSubchannel: String?,
        activeChannelUser: ChannelUser?
    ): Boolean
    /**
     * Takes one SelectedContact where isMatchingContext takes three separate active values.
     */
    fun isMatchingSelected(
        contact: Contact?,
        subchannel: String?,
        channelUser: ChannelUser?,
        author: ChannelUser?,
        active: SelectedContact?
    ): Boolean
    /**
     * Outcomes of an outgoing context: an error code, or a success flag with the message id.
     */
    fun onOutgoingError(context: MessageOutContext, errorCode: Int)
    fun onOutgoingResult(context: MessageOutContext, success: Boolean, messageId: Int)
    fun onServerMessage(serverId: String?, message: String?, truncated: Boolean)
    fun onTtsResult(result: Tts.Result?, language: String?)
    /**
     * Incoming contexts are added here and removed through two methods; both removal methods
     * accept null, while addIncomingContext does not.
     */
    fun onIncomingContextClosed(contextCore: MessageInContext?)
    fun removeIncomingContext(contextCore: MessageInContext?)
    fun addIncomingContext(contextCore: MessageInContext)
    fun onContactChanged(contact: Contact?)
    fun onChannelChanged(channel: Channel)
    fun onSubchannelChanged(contact: Contact?, subchannel: String?, channelUser: ChannelUser?)
    fun setSelectedContact(contact: SelectedContact?)
    /**
     * The canStart family checks by source, by contact, or by contact id; source may be null in
     * each.
     */
    fun canStart(source: MessageSource?): Boolean
    fun canStartFrom(contact: Contact?, source: MessageSource?): Boolean
    fun hasContact(contact: Contact): Boolean
    fun hasContactWithId(contactId: String): Boolean
    fun hasUser(user: User): Boolean
    fun canStartFromId(contactId: String, source: MessageSource?): Boolean
    fun isMessageActive(contact: Contact?, messageId: Int): Boolean
    fun onContactStopped(contact: Contact?)
    fun onUserChanged(user: User, allowToSwitchLiveMessagesToOffline: Boolean)
    fun setUserGain(username: String?, gain: Int)
    fun setUserRole(channel: Contact?, username: String, role: ContactRole)
    fun removeUserRole(channel: Contact?, username: String, role: ContactRole)
    fun setContactList(cl: ContactList)
    fun unsetContactList(cl: ContactList)
    /**
     * Accepts null; the alertResolver property has the same nullable type, and
     * VoiceMessageAlertResolver is one resolver of this kind.
     */
    fun setAlertResolver(resolver: AlertResolver<VoiceMessage>?)
    fun addOutgoingContext(context: MessageOutContext)
    fun addHistoryItem(message: HistoryItem)
    fun setVolume(volume: Int)
    fun addListener(events: MessageManagerEvents)
    fun removeListener(events: MessageManagerEvents)
    /**
     * Take MessageBlockReason values; each reason carries a preventsOutgoingMessages flag, true
     * for IN_CALL and the two profile reasons.
     */
    fun addRestriction(restriction: MessageBlockReason)
    fun removeRestriction(restriction: MessageBlockReason)
    fun isContactBlocked(contact: Contact?): Boolean
    fun reset()
    /** Stops the recording under way, if any. */
    fun stopOutgoingMessage()
    /** The audio route changed: the message playing now continues on the new route. */
    fun updateAudioRoute()
    /** A new id for a message this client sends. */
    fun nextId(): Int
    /**
     * Returns a Boolean and hands a MessageOutContext to onDone; header may be null and data is a
     * list of byte arrays.
     */
    fun sendHistoryItem(
        contact: Contact,
        message: HistoryItem,
        header: ByteArray?,
        packetDuration: Int,
        data: List<ByteArray>,
        onDone: (MessageOutContext) -> Unit
    ): Boolean
    /**
     * serverId may be null; tcp and offlineLocation are flags, and recordingId is a Long passed
     * through.
     */
    fun sendLocation(command: NetworkDialogue, messageId: Int, contact: Contact, location: ServerAddress, tcp: Boolean, offlineLocation: Boolean, recordingId: Long, serverId: String?)

    /**
     * Adds an audio packet to the message.
     */
    fun addPacket(messageId: Int, packetId: Int, data: ByteArray)
}
