package com.seldezo.emergency

import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.core.OpenScreen
import org.json.JSONObject

/**
 * Emergency state and actions. Both exitEmergency overloads take an ExitMethod, whose
 * analyticsName labels how the exit happened.
 */
interface Emergency {
    val history: List<EmergencyHistoryItem>
    val emergencies: List<EmergencyInfo?>
    val emergencyId: String?
    val emergencyChannel: Channel?
    val activeChannel: Channel?
    val triggerType: EmergencyTrigger?

    val isCancelable: Boolean
    val isSending: Boolean
    fun onInitiateResult(result: InitiateResult)
    fun reportInitiateResult(initiateResult: InitiateResult)

    val isCountdownActive: Boolean
    /**
     * Checks against the on-screen trigger when the caller names none.
     */
    fun canStartEmergencyCountdown(
            buttonType: EmergencyTrigger = EmergencyTrigger.SCREEN,
    ): Boolean

    val isInEmergency: Boolean
    val isEnabled: Boolean
    fun isEnabledFor(channel: Contact): Boolean

    val isEmergencyMode: Boolean
    val isLocked: Boolean
    val isConnected: Boolean
    fun hasEmergencyHistory(): Boolean
    val isConnectedToEmergencyChannel: Boolean

    /**
     * customUiHandler is optional and is null when the caller passes nothing.
     */
    fun onEmergencyButtonDown(
            type: EmergencyTrigger,
            customUiHandler: (() -> Unit)? = null,
    )

    fun exitEmergency(exitMethod: ExitMethod)
    fun endEmergency()
    fun dismissEmergency(emergencyId: String)

    fun checkEmergency(contact: Contact): Boolean
    fun isEmergencyChannel(channel: Contact): Boolean
    fun addEmergencyHistory(
            contact: Contact,
            channelUser: ChannelUser,
            emergencyId: String,
            timestamp: Long,
    )

    fun buildEmergencyMessage(
            json: JSONObject,
            contact: Channel,
            author: ChannelUser,
    ): String
    /**
     * Unlike buildEmergencyMessage this may return null, so callers must handle having no alert.
     */
    fun buildEmergencyAlert(
            json: JSONObject,
            contact: Channel,
            author: ChannelUser,
    ): String?

    fun handleExit(exitMethod: ExitMethod)
    /**
     * Wider overload that also takes the contact, subchannel, user and screen. subchannel,
     * channelUser and target may be null.
     */
    fun exitEmergency(
            exitMethod: ExitMethod,
            contact: Contact,
            subchannel: String?,
            channelUser: ChannelUser?,
            target: OpenScreen?,
    )
}
