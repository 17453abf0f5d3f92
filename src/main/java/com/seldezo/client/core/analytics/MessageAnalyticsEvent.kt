/*
 * Builds analytics events for messages that are sent, received, delayed, delivered or listened to,
 * and returns each one as a list that holds a single event. Each public factory in the companion
 * starts an AnalyticsEvent3 with a fixed event name, such as message_sent or message_received. It
 * then chains withProperty calls to add the message type, contact, source, audio and timing
 * values. Every factory except createMessageDelayed wraps the result in MessageAnalyticsEvent,
 * whose overrides all forward to the wrapped event. Private helpers map contact status, button
 * sources, button modes, accessories and audio routes to fixed strings, and file-level extensions
 * read the contact and message fields the factories need.
 */
package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsEvent
import com.seldezo.analytics.AnalyticsEvent3
import com.seldezo.analytics.AnalyticsIdHelper
import com.seldezo.audio.AudioManager
import com.seldezo.client.core.OutgoingMessage
import com.seldezo.client.history.MessageHistoryItem
import com.seldezo.contacts.Contact
import com.seldezo.core.CoreServices
import com.seldezo.messages.IncomingVoiceMessage
import com.seldezo.messages.MessageSource
import com.seldezo.messages.Translation2
import com.seldezo.messages.VoiceMessage
import com.seldezo.platform.buttons.AinaButton
import com.seldezo.platform.buttons.HardwareButton
import com.seldezo.platform.buttons.ScanButtonKeyCodes
import com.seldezo.platform.buttons.TextEventButton
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.pttbuttons.ConnectedPttButton
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.transcriptions.Translation
import com.seldezo.util.TimeUtils

/**
 * The constructor is private, so instances come only from the companion factories. Each override
 * below forwards unchanged to internalEvent, so flags, validity and properties are exactly those
 * of the wrapped AnalyticsEvent3.
 */
class MessageAnalyticsEvent private constructor(private val internalEvent: AnalyticsEvent3) : AnalyticsEvent {

    companion object MessageEventFactory {

        private const val overlayValue = "overlay"
        private const val recentOverlayValue = "recent_overlay"
        private const val voxValue = "vox"
        private const val carModeValue = "car_mode"
        /**
         * This shares its text with voiceModeValue, but it is written under the source key for
         * ButtonSource.Voice, while voiceModeValue is the message type.
         */
        private const val voiceSourceValue = "voice"
        private const val historyPttValue = "history_ptt"
        private const val deviceButtonValue = "device_button"
        private const val pttValue = "ptt"
        private const val toggleValue = "toggle"
        private const val specialValue = "special"
        /**
         * Non-voice sends (alert, image, location, text) report this as their talk mode, because
         * no PTT button mode applies to them.
         */
        private const val noVoiceValue = "[no voice]"
        private const val voiceModeValue = "voice"
        private const val textType = "text"
        private const val alertType = "alert"
        private const val locationType = "location"
        private const val imageType = "image"
        private const val liveValue = "live"
        private const val historyOnlyValue = "history only"
        private const val queueValue = "queue"
        private const val firstTimeValue = "first time"
        private const val repeatValue = "repeat"
        private const val unknownValue = "unknown"
        private const val ainaValue = "aina"
        private const val headphonesValue = "headphones"
        private const val wiredValue = "wired"
        private const val earpieceValue = "earpiece"
        private const val bluetoothValue = "bluetooth"
        private const val speakerValue = "speaker"
        /**
         * Reported as the audio mode when the audio manager is null or its route is not one of the
         * three routes handled in getAudioModeName.
         */
        private const val unknownAudioValue = "[unknown]"
        private const val availableStatus = "available"
        private const val busyStatus = "busy"
        private const val standbyStatus = "standby"
        private const val offlineStatus = "offline"

        /**
         * Keys used by more than one factory have constants here; keys used in only a few places,
         * such as uumid and delay, are written inline.
         */
        private const val emergencyIdKey = "emergency_id"
        private const val sourceKey = "source"
        private const val timeKey = "time"
        private const val myMessagesKey = "my_messages"
        private const val textValueKey = "text_value"
        private const val voiceValueKey = "voice_value"
        private const val talkModeKey = "talk_mode"
        private const val pttDelayKey = "ptt_delay"
        private const val sourceAccessoryKey = "source_accessory"
        private const val audioAccessoryKey = "audio_accessory"
        private const val audioModeKey = "audio_mode"
        private const val recipientStatusKey = "recipient_status"

        private const val sdkValue = "sdk"
        private const val androidWidgetValue = "android widget"
        private const val wiredAccessoryValue = "wired"
        private const val bluetoothAccessoryValue = "bluetooth"
        private const val phoneValue = "phone"

        /**
         * Exposes AnalyticsEvent3.defaultFlags as a static field, so Java code can reach it
         * through this class.
         */
        @JvmField
        val defaultFlags = AnalyticsEvent3.defaultFlags

        @JvmStatic
        fun createAlertSent(
            contact: Contact?,
            text: String?,
            uumid: String?,
            buttonType: ButtonSource? = null,
            background: Boolean,
            emergencyIdAnalyticsValue: String?
        ): List<AnalyticsEvent> {
            // The list always receives exactly one event. Returning a list lets every factory
            // share one return type.
            val result = mutableListOf<AnalyticsEvent>()
            var event: AnalyticsEvent3

            // text_value is the length of the text, not its content, and a null text counts as 0.
            // A null contact leaves to_value and to as null, and a null buttonType is reported as
            // phone by getPttSourceName.
            event = AnalyticsEvent3("message_sent")
                .withProperty("type", alertType)
                .withProperty("to_value", contact?.getAnalyticsValue())
                .withProperty("to", contact?.getAnalyticsName())
                .withProperty(talkModeKey, noVoiceValue)
                .withProperty(sourceKey, getPttSourceName(buttonType))
                .withProperty(textValueKey, text?.length ?: 0)
            // Adds recipient_status only when the contact's status is one of the four known codes.
            addRecipientStatus(contact, event)

            // The wrapper is added before the next three properties are set, so those properties
            // reach the listed event only if withProperty changes this same object in place. The
            // wrapper holds this same event reference.
            result.add(MessageAnalyticsEvent(event))
            event.withProperty("in_background", background)
                .withProperty(emergencyIdKey, emergencyIdAnalyticsValue)
                .withProperty("uumid", uumid)
            return result
        }

        @JvmStatic
        fun createAlertReceived(
            from: Contact?,
            text: String?,
            uumid: String?,
            timeSent: Long,
            inBackground: Boolean,
            offline: Boolean
        ): List<AnalyticsEvent> {
            val result = mutableListOf<AnalyticsEvent>()
            var event: AnalyticsEvent3

            // Received events report the sender with from and from_value instead of to and
            // to_value, and they carry no recipient status.
            event = AnalyticsEvent3("message_received")
                .withProperty("type", alertType)
                .withProperty("from_value", from?.getAnalyticsValue())
                .withProperty("from", from?.getAnalyticsName())
                .withProperty(textValueKey, text?.length ?: 0)
                .withProperty("delay", getDelayMillis(timeSent))
                .withProperty("in_background", inBackground)
                .withProperty("offline_message", offline)
                .withProperty("uumid", uumid)

            result.add(MessageAnalyticsEvent(event))
            return result
        }

        @JvmStatic
        fun createImageSent(
            contact: Contact?,
            source: String?,
            uumid: String?,
            background: Boolean,
            emergencyIdAnalyticsValue: String?
        ): List<AnalyticsEvent> {
            val result = mutableListOf<AnalyticsEvent>()
            var event: AnalyticsEvent3

            // A null source is reported as unknown rather than being left out.
            event = AnalyticsEvent3("message_sent")
                .withProperty("type", imageType)
                .withProperty("to_value", contact?.getAnalyticsValue())
                .withProperty("to", contact?.getAnalyticsName())
                .withProperty(talkModeKey, noVoiceValue)
                .withProperty(sourceKey, source ?: unknownValue)

            addRecipientStatus(contact, event)

            // As in createAlertSent, in_background, emergency_id and uumid are set after the
            // wrapper is listed, on the same event object.
            result.add(MessageAnalyticsEvent(event))
            event.withProperty("in_background", background)
                .withProperty(emergencyIdKey, emergencyIdAnalyticsValue)
                .withProperty("uumid", uumid)
            return result
        }

        @JvmStatic
        fun createImageReceived(
            from: Contact?,
            uumid: String?,
            timeSent: Long,
            inBackground: Boolean,
            offline: Boolean
        ): List<AnalyticsEvent> {
            val result = mutableListOf<AnalyticsEvent>()
            var event: AnalyticsEvent3

            event = AnalyticsEvent3("message_received")
                .withProperty("type", imageType)
                .withProperty("from_value", from?.getAnalyticsValue())
                .withProperty("from", from?.getAnalyticsName())
                .withProperty("delay", getDelayMillis(timeSent))
                .withProperty("in_background", inBackground)
                .withProperty("offline_message", offline)
                .withProperty("uumid", uumid)

            result.add(MessageAnalyticsEvent(event))
            return result
        }

        @JvmStatic
        fun createTextReceived(
            from: Contact?,
            text: String?,
            uumid: String?,
            timeSent: Long,
            inBackground: Boolean,
            offline: Boolean
        ): List<AnalyticsEvent> {
            val result = mutableListOf<AnalyticsEvent>()
            var event: AnalyticsEvent3

            // Text received also carries the text length, with null counted as 0, which the image
            // and location received events do not have.
            event = AnalyticsEvent3("message_received")
                .withProperty("type", textType)
                .withProperty("from", from?.getAnalyticsName())
                .withProperty("from_value", from?.getAnalyticsValue())
                .withProperty(textValueKey, text?.length ?: 0)
                .withProperty("delay", getDelayMillis(timeSent))
                .withProperty("in_background", inBackground)
                .withProperty("offline_message", offline)
                .withProperty("uumid", uumid)

            result.add(MessageAnalyticsEvent(event))
            return result
        }

        @JvmStatic
        fun createLocationReceived(
            from: Contact?,
            uumid: String?,
            timeSent: Long,
            inBackground: Boolean,
            offline: Boolean
        ): List<AnalyticsEvent> {
            val result = mutableListOf<AnalyticsEvent>()
            var event: AnalyticsEvent3

            event = AnalyticsEvent3("message_received")
                .withProperty("type", locationType)
                .withProperty("from_value", from?.getAnalyticsValue())
                .withProperty("from", from?.getAnalyticsName())
                .withProperty("delay", getDelayMillis(timeSent))
                .withProperty("in_background", inBackground)
                .withProperty("offline_message", offline)
                .withProperty("uumid", uumid)

            result.add(MessageAnalyticsEvent(event))
            return result
        }

        @JvmStatic
        fun createLocationSent(
            contact: Contact?,
            uumid: String?,
            background: Boolean,
            emergencyIdAnalyticsValue: String?
        ): List<AnalyticsEvent> {
            val result = mutableListOf<AnalyticsEvent>()
            var event: AnalyticsEvent3

            event = AnalyticsEvent3("message_sent")
                .withProperty("type", locationType)
                .withProperty("to_value", contact?.getAnalyticsValue())
                .withProperty("to", contact?.getAnalyticsName())
                .withProperty(talkModeKey, noVoiceValue)
                .withProperty(sourceKey, phoneValue)

            addRecipientStatus(contact, event)
            result.add(MessageAnalyticsEvent(event))

            event.withProperty("in_background", background)
                .withProperty(emergencyIdKey, emergencyIdAnalyticsValue)
                .withProperty("uumid", uumid)

            return result
        }

        @JvmStatic
        fun createTextSent(
            contact: Contact?,
            text: String?,
            uumid: String?,
            background: Boolean,
            emergencyIdAnalyticsValue: String?
        ): List<AnalyticsEvent> {
            val result = mutableListOf<AnalyticsEvent>()
            var event: AnalyticsEvent3

            event = AnalyticsEvent3("message_sent")
                .withProperty("type", textType)
                .withProperty("to_value", contact?.getAnalyticsValue())
                .withProperty("to", contact?.getAnalyticsName())
                .withProperty(talkModeKey, noVoiceValue)
                .withProperty(sourceKey, phoneValue)
                .withProperty(textValueKey, text?.length ?: 0)

            addRecipientStatus(contact, event)
            // Recipient status is added before the wrapper is listed, while the background,
            // emergency and uumid values come after it.
            result.add(MessageAnalyticsEvent(event))

            event.withProperty("in_background", background)
                .withProperty(emergencyIdKey, emergencyIdAnalyticsValue)
                .withProperty("uumid", uumid)

            return result
        }

        @JvmStatic
        fun createVoiceSent(context: OutgoingMessage, background: Boolean, emergencyIdAnalyticsValue: String?): List<AnalyticsEvent> {
            val result = mutableListOf<AnalyticsEvent>()
            var event: AnalyticsEvent3
            val button = context.getButton()
            // A hardware button whose key code ScanButtonKeyCodes treats as an extra key is
            // reported as the SDK source. Any other button, or no button, keeps the message's own
            // source.
            val source =  if (ScanButtonKeyCodes.isExtraKeyCode((button as? HardwareButton)?.keyCode))
                ButtonSource.Sdk
            else
                context.source

            event = AnalyticsEvent3("message_sent")
                    .withProperty("type", voiceModeValue)
                    .withProperty("to_value", context.contact?.getAnalyticsValue())
                    .withProperty("to", context.contact?.getAnalyticsName() ?: "")
                    .withProperty(talkModeKey, getTalkModeName(context))
                    .withProperty(sourceKey, getPttSourceName(source))
                    .withProperty(sourceAccessoryKey, getAccessoryName(button))
                    .withProperty(voiceValueKey, context.getLengthMs())
                    .withProperty("in_background", background)
                    .withProperty(emergencyIdKey, emergencyIdAnalyticsValue)

            // ptt_delay is set only when the duration is positive, so a zero duration leaves the
            // key out.
            val delay = context.getDuration()
            if (delay > 0)
                event.withProperty(pttDelayKey, delay)

            val uumid = context.getUumid()
            // uumid is left out when it is null, empty or only whitespace, instead of being sent
            // blank.
            if (!uumid.isNullOrBlank())
                event.withProperty("uumid", uumid)

            // Here recipient status is added after the send-specific properties. The order does
            // not change which keys end up on the event.
            addRecipientStatus(context.contact, event)
            result.add(MessageAnalyticsEvent(event))
            return result
        }

        @JvmStatic
        fun createHistoryVoiceReceived(message: VoiceMessage, durationMs: Int, background: Boolean, audio: AudioManager?): List<AnalyticsEvent> {
            val result = mutableListOf<AnalyticsEvent>()
            var event: AnalyticsEvent3

            // The volume level is scaled by 100 and truncated. For example, 0.456 gives 45.6,
            // which becomes 45. A null audio manager gives 0.
            val volume = ((audio?.getVolumeLevel() ?: 0f) * 100).toInt()
            // Replayed history messages always report history only and offline_message true,
            // because they were not heard when they arrived.
            val instancy = historyOnlyValue

            event = AnalyticsEvent3("message_received")
                    .withProperty("type", "voice")
                    .withProperty("from_value", message.getContact().getAnalyticsValue())
                    .withProperty("from", message.getContact().getAnalyticsName())
                    .withProperty("instancy", instancy)
                    .withProperty("voice_value", durationMs)
                    .withProperty("audio_accessory", getAudioAccessoryName(audio))
                    .withProperty("audio_mode", getAudioModeName(audio))
                    .withProperty("delay", getDelayMillis(message.getTimeSent()))
                    .withProperty("in_background", background)
                    .withProperty("offline_message", true)
                    .withProperty("volume", volume)

            val uumid = message.getUumid()
            if (!uumid.isNullOrBlank())
                event.withProperty("uumid", uumid)

            result.add(MessageAnalyticsEvent(event))
            return result
        }

        @JvmStatic
        fun createVoiceReceived(context: IncomingVoiceMessage, audio: AudioManager?): List<AnalyticsEvent> {
            val result = mutableListOf<AnalyticsEvent>()
            var event: AnalyticsEvent3

            // A muted message is history only whatever its live state. Otherwise a live voice
            // message reports live, and anything else reports queue, including a message with no
            // voice yet.
            val instancy = if (context.isMuted())
                historyOnlyValue
            else
                if (context.isLive()) liveValue else queueValue
            val volume = ((audio?.getVolumeLevel() ?: 0f) * 100).toInt()

            event = AnalyticsEvent3("message_received")
                .withProperty("type", voiceModeValue)
                .withProperty("from_value", context.getContact()?.getAnalyticsValue())
                .withProperty("from", context.getContact()?.getAnalyticsName())
                .withProperty("instancy", instancy)
                .withProperty(voiceValueKey, context.getLengthMs())
                .withProperty("audio_accessory", getAudioAccessoryName(audio))
                .withProperty("audio_mode", getAudioModeName(audio))
                .withProperty("delay", getDelayMillis(context.getMessage().getTimeSent()))
                .withProperty("in_background", context.isInBackground())
                .withProperty("offline_message", context.isOffline())
                .withProperty("volume", volume)

            val uumid = context.getMessage().getUumid()
            if (!uumid.isNullOrBlank())
                event.withProperty("uumid", uumid)


            // language_translated is added only when the message key is Translation2.DONE, which
            // is when getTranslation returns a value.
            context.getTranslation()?.let {
                event.withProperty("language_translated", it.getLanguage())
            }

            result.add(MessageAnalyticsEvent(event))
            return result
        }

        @JvmStatic
        fun createMessageDelayed(contact: Contact, type: Int, delayReason: String): List<AnalyticsEvent> {
            val result = mutableListOf<AnalyticsEvent>()
            var event: AnalyticsEvent3

            // Message type flags
            val typeValue = when(type) {
                4096 -> textType
                1 -> voiceModeValue
                2 -> alertType
                8 -> imageType
                512 -> locationType
                else -> null
            }

            event = AnalyticsEvent3("message_delayed")
                .withProperty("delayed_reason", delayReason)
                .withProperty("to_value", contact.getAnalyticsValue())
                .withProperty("to", contact.getAnalyticsName())

            typeValue?.let {
                event.withProperty("type", it)
            }

            // The raw AnalyticsEvent3 goes into the list here, not a MessageAnalyticsEvent
            // wrapper. It is still valid because the list holds AnalyticsEvent values.
            result.add(event)
            return result
        }

        @JvmStatic
        fun createMessageDelivered(uumid: String?, timeToRedeliver: Int, recipients: Int, finished: Int): List<AnalyticsEvent> {
            val result: MutableList<AnalyticsEvent> = mutableListOf()
            val event : AnalyticsEvent3
            // Delivery events are always typed as voice. time_to_redeliver, recipients and
            // finished are passed through as the caller gives them.
            event = AnalyticsEvent3("message_delivered")
                .withProperty("type", voiceModeValue)
                .withProperty("time_to_redeliver", timeToRedeliver)
                .withProperty("recipients", recipients)
                .withProperty("finished", finished)
            if (!uumid.isNullOrBlank())
                event.withProperty("uumid", uumid)
            result += MessageAnalyticsEvent(event)
            return result
        }

        @JvmStatic
        fun createMessageListened(message: MessageHistoryItem, audio: AudioManager, primaryContact: Contact, textToSpeech: Boolean, listenSource: MessageSource): List<AnalyticsEvent> {
            val result = mutableListOf<AnalyticsEvent>()
            var event: AnalyticsEvent3
            // The played flag is read before this listen is recorded, so an unplayed item counts
            // as first time and any later listen counts as repeat.
            val time = if (!message.isPlayed)
                firstTimeValue
            else
                repeatValue

            event = AnalyticsEvent3("message_listened")
                .withProperty("from", primaryContact.getAnalyticsName())
                .withProperty(timeKey, time)
                .withProperty(audioModeKey, getAudioModeName(audio))
                .withProperty(audioAccessoryKey, getAudioAccessoryName(audio))
                .withProperty(myMessagesKey, AnalyticsIdHelper.booleanToInt(!message.isIncoming()))
                .withProperty("text_to_speech", AnalyticsIdHelper.booleanToInt(textToSpeech))
                .withProperty(sourceKey, listenSource.analyticsName)

            message.getUumid().let {
                if (!it.isNullOrBlank())
                    event.withProperty("uumid", it)
            }

            // from_value is only set for incoming items, while from is always set from
            // primaryContact.
            if (message.isIncoming())
                event.withProperty("from_value", primaryContact.getAnalyticsValue())

            result.add(MessageAnalyticsEvent(event))

            return result
        }

        private fun addRecipientStatus(contact: Contact?, event: AnalyticsEvent3) {
            // A null contact makes the subject null, which falls to else. No status key is then
            // added, and the same happens for any code outside 0 to 3.
            val value = when(contact?.getStatus()) {
                2 -> availableStatus
                3 -> busyStatus
                1 -> standbyStatus
                0 -> offlineStatus
                else -> null
            }
            if (!value.isNullOrBlank())
                event.withProperty(recipientStatusKey, value)
        }

        private fun getPttSourceName(pttButtonType: ButtonSource?): String {
            // A null source is treated as Screen. Screen has no branch of its own, so it falls to
            // else and is reported as phone.
            return when (pttButtonType ?: ButtonSource.Screen) {
                ButtonSource.Sdk -> sdkValue
                ButtonSource.Vox -> voxValue
                ButtonSource.Overlay -> overlayValue
                ButtonSource.CarMode -> carModeValue
                ButtonSource.Voice -> voiceSourceValue
                ButtonSource.RecentOverlay -> recentOverlayValue
                ButtonSource.History -> historyPttValue
                ButtonSource.Hardware -> deviceButtonValue
                ButtonSource.HomeScreenWidget -> androidWidgetValue
                // These Bluetooth and wireless button sources all report the same bluetooth
                // string.
                ButtonSource.BluetoothLe,
                ButtonSource.CodaWheel,
                ButtonSource.Plantronics,
                ButtonSource.BlueParrott,
                ButtonSource.Wearable,
                ButtonSource.BluetoothSpp,
                ButtonSource.Dellking -> bluetoothAccessoryValue
                // These headset and media sources all report wired.
                ButtonSource.Headset1,
                ButtonSource.Headset2,
                ButtonSource.Headset3,
                ButtonSource.Media -> wiredAccessoryValue
                else -> phoneValue
            }
        }

        private fun getTalkModeName(context: OutgoingMessage): String {
            // A null button or any mode other than hold-to-talk and toggle reports special.
            return when (context.getButton()?.action) {
                PttButtonMode.HOLD_TO_TALK -> pttValue
                PttButtonMode.TOGGLE -> toggleValue
                else -> specialValue
            }
        }

        /**
         * Branches are checked in order, so a button matching AinaButton or TextEventButton
         * reports aina even if it is also a ConnectedPttButton. A null button reports [none].
         */
        private fun getAccessoryName(button: PttButton?) =
            when (button) {
                is AinaButton,
                is TextEventButton -> ainaValue
                is ConnectedPttButton -> button.getId()
                else -> "[none]"
            }

        private fun getAudioModeName(audio: AudioManager?): String {
            // An active Bluetooth state wins over the audio route. A null manager gives a null
            // route, which reports [unknown].
            return if (audio?.isBluetoothActive() == true)
                    bluetoothValue
                else when(audio?.getAudioRoute()) {
                    AudioManager.AudioRoute.SPEAKER -> speakerValue
                    AudioManager.AudioRoute.EARPIECE -> earpieceValue
                    AudioManager.AudioRoute.BLUETOOTH -> bluetoothValue
                    else -> unknownAudioValue
                }
        }

        private fun getAudioAccessoryName(audio: AudioManager?): String {
            // When Bluetooth is active, the accessory is reported as headphones without looking at
            // the device name.
            if (audio?.isBluetoothActive() == true)
                return headphonesValue

            // The Bluetooth audio device name is used as the accessory. An empty or missing name
            // reports [none], a name with the checked prefix reports aina, and any other name is
            // reported as it is.
            val productId = audio?.getBluetoothAudio()?.getDeviceName()
            return if (productId.isNullOrEmpty())
                    "[none]"
                else if (productId.startsWith("APTT"))
                    ainaValue
                else productId
        }

        /**
         * A timeSent of 0 is treated as unknown and gives 0. Otherwise the result is
         * TimeUtils.getSyncedTime() minus timeSent, and a negative result becomes 0. For example,
         * 10000 - 9200 = 800, while 10000 - 10500 becomes 0.
         */
        private fun getDelayMillis(timeSent: Long): Long {
            if (timeSent == 0L)
                return 0L
            // TimeUtils.getSyncedTime supplies the current time that timeSent is subtracted from.
            var result = TimeUtils.getSyncedTime() - timeSent
            if (result < 0)
                result = 0L
            return result
        }
    }

    /**
     * Returns the wrapped event's text, so logs show the same output as the AnalyticsEvent3.
     */
    override fun toString(): String {
        return internalEvent.toString()
    }

    override fun isValid(): Boolean {
        return internalEvent.isValid()
    }

    override fun hasFlag(flag: Int): Boolean {
        return internalEvent.hasFlag(flag)
    }

    override fun getFlags(): Int {
        return internalEvent.getFlags()
    }

    override fun getFlagName(flag: Int): String? {
        return internalEvent.getFlagName(flag)
    }

    override fun describeFlags(flags: Int): String {
        return internalEvent.describeFlags(flags)
    }

    /**
     * Returns only the properties the wrapped event releases for the given flags. This wrapper
     * adds no filtering of its own.
     */
    override fun getPropertiesFor(requiredFlags: Int): Map<String, Any> {
        return internalEvent.getPropertiesFor(requiredFlags)
    }

    override fun getProperties(): Map<String, Any> {
        return internalEvent.getProperties()
    }

    override fun hasProperty(key: String): Boolean {
        return internalEvent.hasProperty(key)
    }

    /**
     * Returns what internalEvent.withProperty returns, not this wrapper, so a chain continued from
     * here works on the wrapped event's type.
     */
    override fun withProperty(key: String, property: Any?): AnalyticsEvent {
        return internalEvent.withProperty(key, property)
    }
}

// What the factories above read from the contacts and messages, in terms of what those types hold.

/** The kind of contact, as the recipient and sender are reported. */
private fun Contact.getAnalyticsName(): String = when (getType()) {
    // Both type codes 1 and 3 are reported as channel. Any code not listed gives an empty string.
    1, 3 -> "channel"
    4 -> "adhoc"
    0 -> "private"
    else -> ""
}

/** The contact's analytics id (a hash of its name), null when it has none. */
private fun Contact.getAnalyticsValue(): String? = getAnalyticsIdUseCase()?.invoke(this)

/**
 * May be null, and every helper that takes the button handles null.
 */
private fun OutgoingMessage.getButton(): PttButton? = getPttButton()

private fun OutgoingMessage.getLengthMs(): Long = getDuration()

/**
 * Non-null, which is why createHistoryVoiceReceived reads the contact without a safe call.
 */
private fun VoiceMessage.getContact(): Contact = contact

/** 0 (no delay to report) when the message has no voice yet. */
private fun VoiceMessage?.getTimeSent(): Long = this?.time ?: 0L

/**
 * A null message gives a null uid, which the factories then skip as blank.
 */
private fun VoiceMessage?.getUumid(): String? = this?.uid

private fun IncomingVoiceMessage.getMessage(): VoiceMessage? = voiceMessage

private fun IncomingVoiceMessage.getContact(): Contact = contact

/**
 * True only when a voice message exists and is flagged live. A missing voice message counts as not
 * live.
 */
private fun IncomingVoiceMessage.isLive(): Boolean = voiceMessage?.isLive == true

/** A message that is not played live was kept for the user while away (offline). */
private fun IncomingVoiceMessage.isOffline(): Boolean = !isLive()

/**
 * Reports 0 when no voice message exists yet.
 */
private fun IncomingVoiceMessage.getLengthMs(): Long = voiceMessage?.length ?: 0L

/**
 * Reads the shared foreground tracker when the event is built, not when the message arrived.
 */
private fun IncomingVoiceMessage.isInBackground(): Boolean = !CoreServices.getForegroundActivityTracker().isInForeground

/** A finished translation is into the user's language; null while there is none. */
private fun IncomingVoiceMessage.getTranslation(): Translation? =
    if (messageKey == Translation2.DONE) {
        // The translation takes the current app language and the history item's transcription
        // text, which is empty when there is no transcription.
        Translation(CoreServices.getLanguageManager().getCurrentLanguage(), historyItem.getTranscription()?.text.orEmpty())
    } else {
        // Any message key other than DONE gives no translation, so language_translated is left
        // out.
        null
    }

/**
 * Supplies the value written as language_translated.
 */
private fun Translation.getLanguage(): String = language
