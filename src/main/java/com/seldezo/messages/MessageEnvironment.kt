/*
 * Declares what the messaging code needs from the running session: history and recents, connection
 * and user state, sending texts, alerts, pictures and locations, creating their network dialogues,
 * recording, restrictions and configured limits. Nearly all members are abstract. The defaults
 * either read Config entries, such as recorder gain, history and image switches, or chain other
 * members. startMessage selects a contact and then asks the global message manager to start an
 * outgoing message, and update deselects a contact that the contact list no longer holds.
 */
package com.seldezo.messages

import com.seldezo.accounts.AccountSettings
import com.seldezo.analytics.AnalyticsController
import com.seldezo.config.Config
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.SelectedContact
import com.seldezo.contacts.User
import com.seldezo.core.Alerter
import com.seldezo.core.CoreServices
import com.seldezo.core.CallAlertFilter
import com.seldezo.core.ContactSource
import com.seldezo.core.session.SessionEnvironment
import com.seldezo.crypto.AesKey
import com.seldezo.crypto.Crypto
import com.seldezo.emergency.Emergency
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryList
import com.seldezo.messages.restrictions.IncomingMessageRestriction
import com.seldezo.messages.restrictions.MessageRestriction
import com.seldezo.messages.restrictions.OutgoingMessageRestriction
import com.seldezo.network.NetworkDialogue
import com.seldezo.network.ProtocolParser
import com.seldezo.plugins.PlugInMessages
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.recents.Recents
import com.seldezo.ui.ImageSizeLimits
import com.seldezo.util.ActionResult
import org.json.JSONObject

/**
 * Extends SessionEnvironment, so an implementation answers that interface's members too; the
 * region markers below only group members and carry no behaviour.
 */
interface MessageEnvironment : SessionEnvironment {

    //region HISTORY
    val historyList: HistoryList
    val recents: Recents
    val isConnected: Boolean
    /** Changes with every connection; senders compare it to drop results of an earlier session. */
    val sessionKey: String

    //endregion

    //region USER
    val isPaused: Boolean
    val isMuted: Boolean
    var userName: String
    val alerter: Alerter
    val alertsEnabled: Boolean
    val callAlertFilter: CallAlertFilter
    /**
     * Gains are read by a nullable user name but set only with a non-null one.
     */
    fun getUserGain(username: String?): Int
    fun isUserMuted(username: String?): Boolean
    fun setUserGain(username: String, gain: Int)
    fun refreshContact(name: String?)
    fun getCountFor(channel: Boolean): Int

    //endregion

    //region SELDEZO
    val analytics: AnalyticsController
    fun getChannelName(channel: Channel?): String
    fun isCommandBlocked(command: String, reason: String?): Boolean
    /**
     * Takes a nullable Runnable; post on the next line only narrows this to a non-null one and
     * delegates, so overriding postToMain changes both.
     */
    fun postToMain(runnable: Runnable?)
    fun post(runnable: Runnable) = postToMain(runnable)
    fun hasName(name: String?): Boolean
    fun handleProtocolMessage(fromPipe: Boolean, parser: ProtocolParser): Boolean
    fun canSendTo(contact: Contact, skipOfflineModeCheck: Boolean): Boolean
    /**
     * Returns a Boolean for the caller to act on, and receives the raw error text, any JSON reply,
     * the retrying flag and the command name along with the contact.
     */
    fun handleSendError(subject: Contact, error: String?, json: JSONObject?, retrying: Boolean, command: String?): Boolean
    fun handleCommand(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, command: String)
    fun isCommandSupported(command: String, json: JSONObject?): Boolean
    /**
     * The outcome of the signature check comes in as signatureValid and is not computed here; null
     * is returned when no channel results.
     */
    fun parseChannel(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, tag: String, signatureValid: ActionResult): Channel?
    val restrictions: List<MessageRestriction>
    val isOfflineMode: Boolean
    val isSignedIn: Boolean
    /** Whether the emergency channel is connected (status 2 or 6), as the emergency controller reads it. */
    val isChannelOnline: Boolean

    //endregion

    //region MESSAGING
    val selectedContact: SelectedContact
    val contactList: ContactList
    /**
     * Replaced only through setEncryptionKey, which also accepts null; the property itself is
     * read-only here.
     */
    val encryptionKey: AesKey?
    val isSending: Boolean
    val isRecording: Boolean
    val crypto: Crypto
    fun tryConnect(userAttempted: Boolean): Boolean
    fun setEncryptionKey(key: AesKey?)
    val isLocked: Boolean
    val config: Config
    fun processCommand(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, command: String)
    fun isSendable(message: Message): Boolean
    fun sendTextMessage(contact: Contact, message: String?, events: TextMessageEvents?)
    val talkScreen: ImageSizeLimits
    /**
     * Both image sizes arrive as nullable byte arrays; imageIndex and totalImages place this
     * picture among several sent together, and subchannel and channelUser may both be null.
     */
    fun sendPicture(
        contact: Contact,
        smallImageBytes: ByteArray?,
        largeImageBytes: ByteArray?,
        source: String?,
        timeTaken: Long,
        imageIndex: Int,
        totalImages: Int,
        contentType: String?,
        subchannel: String?,
        channelUser: ChannelUser?
    )

    fun startRecording()
    fun stopRecording()
    fun setAudioMessagesEnabled(contact: Contact, forceOffline: Boolean, events: AudioMessagesEnabledEvents)
    fun setSelectedContact(user: Contact?)
    /**
     * Selects the contact only; startMessage below adds the outgoing message on top.
     */
    fun startContact(contact: Contact, source: ButtonSource)
    /** Selects [contact] and starts an outgoing message to it from [source]. */
    fun startMessage(contact: Contact, source: ButtonSource) {
        // startOutgoingMessage gets only the source, so startContact must run first to set the
        // contact it works from; the message it returns is dropped, and the manager comes from
        // CoreServices, not from this environment.
        startContact(contact, source)
        CoreServices.getMessageManager().startOutgoingMessage(source)
    }
    val plugInMessages: PlugInMessages
    /**
     * Two updateStatus overloads exist; logHistoryEvent calls the one with a leading Int, passing
     * 1. The report methods and logSkipped share the same id, status, retrying and error shape.
     */
    fun updateStatus(type: Int, id: String?, status: String, retrying: Boolean, error: Boolean)
    fun reportTextStatus(id: String?, status: String, retrying: Boolean, error: Boolean)
    fun reportImageStatus(id: String?, status: String, retrying: Boolean, error: Boolean)
    fun reportAlertStatus(id: String?, status: String, retrying: Boolean, error: Boolean)
    fun updateStatus(id: String?, status: String, retrying: Boolean, error: Boolean)
    fun logSkipped(id: String?, status: String, retrying: Boolean, error: Boolean)

    /**
     * Builds the call alert dialogue from a history id, timestamp and uumid supplied by the
     * caller; retrying is passed through as given.
     */
    fun createCallAlert(
        contact: Contact,
        message: String?,
        historyId: String?,
        timestamp: Long,
        uumid: String?,
        retrying: Boolean
    ): NetworkCallAlert

    /**
     * saveRecent defaults to true, so only callers passing false change the behaviour; events may
     * be null.
     */
    fun sendUserAlert(
        user: User,
        message: String?,
        events: CallAlertEvents?,
        saveRecent: Boolean = true
    )
    fun createUserTextMessage(
        user: User,
        message: String?,
        historyId: String?,
        timestamp: Long,
        uumid: String?,
        retrying: Boolean
    ): NetworkUserTextMessage

    fun sendChannelAlert(
        channel: Channel,
        message: String?,
        level: Int,
        events: CallAlertEvents?,
        source: ButtonSource?
    )

    /**
     * Requires a non-null uumid, unlike createCallAlert and createUserTextMessage, which accept
     * null; createChannelTextMessage below also requires one.
     */
    fun createChannelAlert(
        contact: Contact,
        message: String?,
        level: Int,
        emergencyId: String?,
        uumid: String
    ): NetworkChannelAlert

    fun sendChannelText(
        channel: Channel,
        text: String?,
        emergencyId: String?,
        source: ButtonSource?
    )

    fun createEmergencyDialogue(
        channel: Contact,
        emergencyId: String,
        start: Boolean
    ): NetworkDialogue

    fun createChannelTextMessage(
        channel: Channel,
        message: String?,
        historyId: String?,
        timestamp: Long,
        uumid: String
    ): NetworkChannelTextMessage

    fun createGetEmergencies(channel: Channel): NetworkGetEmergencies
    /**
     * Carries the same position fields as LocationMessage, plus a history id, uumid and retry
     * flag; the geocoded text may be null.
     */
    fun createSendLocation(
        contact: Contact,
        historyId: String?,
        latitude: Double,
        longitude: Double,
        reverseGeocodedLocation: String?,
        accuracy: Double,
        timestamp: Long,
        emergencyId: String?,
        uumid: String?,
        retry: Boolean
    ): NetworkSendLocation

    /**
     * channelUser is a String name here, while sendPicture takes a ChannelUser object.
     */
    fun createPictureSend(
        contact: Contact,
        serverAddresses: Array<String>?,
        serverId: String?,
        source: String?,
        timeSent: Long,
        timeTaken: Long,
        contentType: String?,
        subchannel: String?,
        channelUser: String?,
        uumid: String?
    ): NetworkPictureSend
    /**
     * Takes no timestamp, history id or uumid, unlike createSendLocation.
     */
    fun sendLocation(
        contact: Contact,
        latitude: Double,
        longitude: Double,
        reverseGeocodedLocation: String?,
        accuracy: Double,
        emergencyId: String?,
        events: LocationEvents?
    )

    /**
     * serverAddresses and serverId default to null, so callers may pass only the bytes and content
     * type.
     */
    fun createPictureUpload(
        imageBytes: ByteArray?,
        contentType: String?,
        serverAddresses: Array<String>? = null,
        serverId: String? = null
    ): NetworkPictureUpload

    //endregion

    //region AUDIO
    val minLength: Int
    fun getMaxLength(): Int
    val maxTextLength: Int
    val maxAlertLength: Int
    val maxPictureCount: Int
    /**
     * Answers with an IncomingMessageRestriction status, even though it takes any Message.
     */
    fun checkRestriction(message: Message): IncomingMessageRestriction.RestrictionStatus

    //endregion

    //region EMERGENCIES
    fun buildMessageText(json: JSONObject, contact: Contact, author: ChannelUser?, fromSupernode: Boolean, emergency: Emergency): String
    fun setContactSource(contact: Contact, source: ContactSource)
    /**
     * item, sid and hid may be null; type is an Int passed through as given.
     */
    fun sendHistoryItem(contact: Contact, item: HistoryItem?, type: Int, sid: String?, hid: String?, retrying: Boolean)

    //endregion

    val isShowingTalkScreen: Boolean
    val username: String
    /**
     * Incoming and outgoing restrictions are added through separate methods; nothing in this
     * interface removes them.
     */
    fun addIncomingRestriction(restriction: IncomingMessageRestriction)
    fun addOutgoingRestriction(restriction: OutgoingMessageRestriction)

    //region SETTINGS
    /** The signed-in account's settings. */
    val settings: AccountSettings
    /** Automatic gain control of the recorder, as configured. */
    val isAgcEnabled: Boolean get() = config.recordAgc.value
    /** The recorder gain used when AGC is off. */
    val recorderGain: Int get() = config.recordGain.value
    /** Whether outgoing voice messages are cut at the configured duration limit. */
    fun hasDurationLimit(): Boolean = config.messageDurationLimit().value > 0
    /**
     * Reads the config switch only; isHistoryAvailable below is a separate member that
     * implementations answer.
     */
    val isHistoryEnabled: Boolean get() = config.historyEnabled.value
    /** Whether a history list is there to load from. */
    val isHistoryAvailable: Boolean
    /** How many images one send may carry (to a channel or a user); 0 when images are off. */
    fun getImageLimit(channel: Boolean): Int = if (config.imagesEnabled.value) maxPictureCount else 0
    /** Bounds of the incoming voice jitter buffer, in ms. */
    val jitterBufferMin: Int
    val jitterBufferMax: Int
    /** Per-sender gains stay as set: overloaded messages no longer lower them. */
    val isGainLocked: Boolean get() = config.entry("gainLocked", false).value
    /** Follows a change of the contact list: a selected contact that is no longer in it is deselected. */
    fun update() {
        // Reads the selection once, so the null check and the contains test see the same contact.
        val selected = selectedContact.contact
        // Deselection goes through setSelectedContact(null), so its handling runs here too. No
        // selection, or one still in the list, is left alone. Example: if A is selected and the
        // list now holds only B, A is deselected.
        if (selected != null && !contactList.contains(selected)) setSelectedContact(null)
    }
    /** Logs a step in sending the history item [id], as a warning when [error]. */
    fun logHistoryEvent(id: String?, status: String, retrying: Boolean, error: Boolean) =
        updateStatus(1, id, status, retrying, error)
    /** Tells the user that [name] is offline and the message waits to be sent. */
    fun notifyOffline(name: String?)
    //endregion
}
