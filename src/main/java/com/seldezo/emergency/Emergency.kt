package com.seldezo.emergency

import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.core.OpenScreen
import org.json.JSONObject

/**
 * Emergency state and actions. Exits take an ExitMethod, whose analyticsName labels how the exit
 * happened.
 */
interface Emergency {
    val emergencyChannel: Channel?

    /** The channel of the emergency this device is in, or null. */
    var activeChannel: Channel?

    /** Whether the emergency message goes out by itself when the countdown ends. */
    val autoSendEnabled: Boolean

    /** What started the current emergency. */
    val buttonType: EmergencyTrigger?
    val currentEmergencyId: String?
    val emergencies: List<EmergencyInfo?>

    val isEnabled: Boolean
    val isInEmergency: Boolean
    val isSending: Boolean
    val isCancelable: Boolean
    val hasEmergencyHistory: Boolean
    val isLocked: Boolean
    val isConnected: Boolean

    /** Whether the countdown before an emergency starts is running. */
    val isEmergencyActive: Boolean

    fun getHistory(): List<EmergencyHistoryItem>

    fun isEmergencyContact(channel: Contact?): Boolean
    fun isEmergencyChannel(contact: Contact?): Boolean
    fun isEmergencyMode(): Boolean
    fun isEmergencyAvailableFor(channel: Contact?): Boolean
    fun canStartEmergency(buttonType: EmergencyTrigger?): Boolean

    /**
     * customUiHandler is optional and is null when the caller passes nothing.
     */
    fun pressHardwareButton(type: EmergencyTrigger, customUiHandler: (() -> Unit)?)

    /**
     * subchannel, channelUser and target may be null.
     */
    fun exitEmergencyWith(
        exitMethod: ExitMethod,
        contact: Contact?,
        subchannel: String?,
        channelUser: ChannelUser?,
        target: OpenScreen?,
    )

    fun dismissEmergency(emergencyId: String)
    fun onInitiateResult(initiateResult: InitiateResult)
    fun finishEmergency(result: InitiateResult)
    fun endEmergency()
    fun reportExit(exitMethod: ExitMethod)
    fun reportExitMethod(exitMethod: ExitMethod)
    fun onRemoteEmergencyStarted(contact: Contact, channelUser: ChannelUser, emergencyId: String, timestamp: Long)

    fun buildEmergencyMessage(json: JSONObject, contact: Channel, author: ChannelUser?): String
    fun buildEmergencyAlert(json: JSONObject, contact: Channel, author: ChannelUser?): String

    // The names the screens and the shift controller use.

    /** Starts an emergency (its countdown) from this trigger. */
    fun start(type: EmergencyTrigger, customUiHandler: (() -> Unit)? = null) = pressHardwareButton(type, customUiHandler)

    fun onEmergencyButtonDown(type: EmergencyTrigger, customUiHandler: (() -> Unit)? = null) = pressHardwareButton(type, customUiHandler)

    fun isTriggerAllowed(type: EmergencyTrigger): Boolean = canStartEmergency(type)

    /** Whether the device is in an emergency now: its own, on [activeChannel]. */
    fun isActive(): Boolean = activeChannel != null

    /** Ends the emergency of this device. */
    fun stop() = endEmergency()

    /** Whether an emergency is coming in from [contact]. */
    fun isReceivingFrom(contact: Contact?): Boolean = isEmergencyChannel(contact)

    /** Whether an emergency of another user is coming in. */
    fun hasIncoming(): Boolean = emergencies.any { it != null && !it.isInitiated }

    /** Whether a press has become an emergency: its countdown runs or it is under way. */
    fun isStarted(): Boolean = isEmergencyActive || activeChannel != null

    /** Drops a press that has not become an emergency yet (isEmergencyMode cancels a pending press). */
    fun cancelStart() {
        isEmergencyMode()
    }
}
