package com.seldezo.platform.input

import android.view.KeyEvent
import com.seldezo.analytics.PttErrorAnalytics
import com.seldezo.client.contacts.ChannelContact
import com.seldezo.client.core.BasePttButton
import com.seldezo.client.core.ClientCore
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase
import com.seldezo.contacts.Contact
import com.seldezo.core.Alerter
import com.seldezo.core.CoreServices
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.phonecallstate.PhoneCallStateMonitor
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.buttons.ChannelButtonBinder
import com.seldezo.platform.buttons.ConnectedHeadsetPttButton
import com.seldezo.platform.buttons.HardwareButton
import com.seldezo.platform.buttons.PttButtonBase
import com.seldezo.pttbuttons.ButtonAction2
import com.seldezo.pttbuttons.HardwareKeyIdentifier
import com.seldezo.pttbuttons.KeyProcessResult
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonCreationCallback
import com.seldezo.pttbuttons.PttButtonPressCallback
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Button press, release and creation entry points. Each event is passed through a chain of handlers.
 */
@Singleton
class PttButtonCallbackHandler @Inject constructor(
    canContactSpeakUseCase: CanCurrentUserSpeakInChannelUseCase,
    messageManagerProvider: Provider<MessageManager>,
    messageEnvironmentProvider: Lazy<MessageEnvironment>,
    phoneCallStateMonitor: PhoneCallStateMonitor,
    private val pttAnalytics: PttErrorAnalytics,
    private val alerterProvider: Lazy<Alerter>,
    private val duplicateBehavior: DuplicateButtonPolicy
): PttButtonPressCallback, PttButtonCreationCallback {

    // region Privates

    private val client: ClientCore? = ClientHolder.client

    /**
     * The client is read once from ClientHolder when this singleton is built. If it is null then,
     * every handler keeps a null client.
     */
    private val callbackRouter = ClientContactFinder(client, ::getCurrentContact)
    private val buttonHandler = ButtonInputHandler(client)
    private val hardwareHandler = HardwareButtonHandler(client)
    private val messageButtonHandler = MessageButtonHandler(messageEnvironmentProvider, callbackRouter)
    private val voiceMessageHandler = BackgroundVoiceHandler(client)
    private val accessoryPressHandler = AccessoryPressHandler(client)
    private val messageSpeakHandler = MessageSpeakHandler(
        messageManagerProvider, callbackRouter, canContactSpeakUseCase, phoneCallStateMonitor)

    // endregion

    private fun cancelAlert() {
        alerterProvider.get().runAfterAlert(null)
    }

    /**
     * Returns true when the event is consumed. Handlers run in a fixed order and the first
     * decisive result wins: duplicate filter, button tracking, hardware, background rule,
     * accessory, then message/speak.
     */
    override fun onPttRelease(button: PttButton, event: KeyEvent?, accessoryButton: Int, subtype: ButtonAction2, keyIdentifier: HardwareKeyIdentifier?): Boolean {
        if (button !is BasePttButton) {
            return false
        }

        CoreServices.accessors.logger.logDebug("(BUTTONS) Button release for ${button.getAddress()}")
        // Check for duplicate events.
        when (duplicateBehavior.onPress(button, event == null, keyIdentifier)) {
            // A missing KeyEvent is passed as isBroadcast. A dropped duplicate is reported as not
            // consumed.
            MenuItem2.IGNORED -> return false
            else -> {}
        }
        val buttonResult = buttonHandler.onButtonReleased(button, keyIdentifier)
        // Only IGNORED stops here; NOT_HANDLED and HANDLED both continue down the chain.
        if (buttonResult == MenuItem2.IGNORED) {
            return false
        }

        // Handle hardware button buttons.
        val hardwareResult: MenuItem2 = hardwareHandler.onRelease(button, subtype, accessoryButton, keyIdentifier)
        if (hardwareResult == MenuItem2.HANDLED) {
            return true
        }

        // Non-hardware buttons are ignored while the app is in the background.
        val backgroundAction: MenuItem2 = voiceMessageHandler.onButtonRelease(button)
        // Releases taken by the hardware handler return earlier and never reach this rule.
        if (backgroundAction == MenuItem2.IGNORED) {
            return false
        }

        // Accessory button handling.
        val zebraAction: KeyProcessResult = accessoryPressHandler.onRelease(button, accessoryButton)
        if (zebraAction == KeyProcessResult.HANDLED) {
            return true
        }

        // Perform standard button handling.
        val form: MenuItem2 = messageSpeakHandler.onRelease(button, event, accessoryButton)
        if (form == MenuItem2.HANDLED) {
            return true
        }
        // If the mic is not available, still track the analytics and return false.
        if (form == MenuItem2.MIC_NOT_AVAILABLE) {
            // Mic unavailability is tracked with no specific error, and the release still reports
            // false.
            pttAnalytics.trackPttError(null, button.getType())
        }

        // ERROR is reported as consumed, after the pending alert is cancelled.
        if (form == MenuItem2.ERROR) {
            cancelAlert()
            return true
        }

        return false
    }

    override fun onPttPress(button: PttButton, event: KeyEvent?, accessoryButton: Int, subtype: ButtonAction2, keyIdentifier: HardwareKeyIdentifier?): Boolean {
        if (button !is BasePttButton) {
            return false
        }

        CoreServices.accessors.logger.logDebug("(BUTTONS) Button press for ${button.getAddress()}")
        // Tracked before duplicate filtering, so dropped duplicates are counted too.
        pttAnalytics.trackPttButton(button)
        // Check for duplicate events.
        when (duplicateBehavior.onRelease(button, event == null, keyIdentifier)) {
            MenuItem2.IGNORED -> return false
            else -> {}
        }
        val buttonResult = buttonHandler.onButtonPressed(button, keyIdentifier)
        if (buttonResult == MenuItem2.IGNORED) {
            return false
        }

        // Handle hardware button buttons.
        val hardwareResult : MenuItem2 = hardwareHandler.onPress(button, subtype, accessoryButton, keyIdentifier)
        if (hardwareResult == MenuItem2.HANDLED) {
            return true
        }

        // Start a message to the contact the button is bound to.
        val messageAction : MenuItem2 = messageButtonHandler.handleMessageButton(button, accessoryButton)
        // This step runs before the background rule, so message buttons are not subject to it.
        if (messageAction == MenuItem2.HANDLED) {
            return true
        }

        // Non-hardware buttons are ignored while the app is in the background.
        val backgroundAction: MenuItem2 = voiceMessageHandler.onButtonPress(button)
        if (backgroundAction == MenuItem2.IGNORED) {
            return false
        }

        // Accessory button handling.
        val zebraAction: KeyProcessResult = accessoryPressHandler.onPress(button, accessoryButton)
        if (zebraAction == KeyProcessResult.HANDLED) {
            // We handeled this button press.
            return true
        }

        // Perform standard button handling.
        val form: MenuItem2 = messageSpeakHandler.onPress(button, event, accessoryButton)
        if (form == MenuItem2.HANDLED) {
            return true
        } else if (form == MenuItem2.MIC_NOT_AVAILABLE) {
            // On press, queued alerts are flushed before the error is tracked; a release only
            // tracks it.
            alerterProvider.get().flush()
            pttAnalytics.trackPttError(null, button.getType())
        } else if (form == MenuItem2.ERROR) {
            cancelAlert()
            return true
        }

        return false
    }


    /**
     * Returns whether updateButton reported a change. Returns false without updating when a
     * configured USB headset button already exists.
     */
    override fun onButtonCreated(button: PttButton, keyIdentifier: HardwareKeyIdentifier?): Boolean {
        if (button !is BasePttButton) {
            return false
        }

        // Try to look up the USB button to see if it already exists and is configured.
        val usbButton: ConnectedHeadsetPttButton? = button as? ConnectedHeadsetPttButton
        if (usbButton != null) {
            val existingButton: PttButton? = CoreServices.accessors.pttButtonManager.findButtonById(usbButton.getId())

            // Stop if it already exists and is configured.
            val existingUsb: PttButtonBase? = existingButton as? ConnectedHeadsetPttButton
            // An existing entry that is not yet configured is still updated below.
            if (existingUsb != null && existingUsb.isConfigured) {
                return false
            }
        }

        // Try to look up the hardware button to see if it already exists
        val existingButton: HardwareButton? = if (button is HardwareButton) {
            // Looked up before updateButton, so the previous emergency-only flag is read.
            CoreServices.accessors.pttButtonManager.findButtonByKeyCode(button.keyCode) as? HardwareButton
        } else {
            null
        }

        // Keep the button mode across the update
        val mode = button.action
        val isUpdated = CoreServices.accessors.pttButtonManager.updateButton(button)
        // The mode is restored on the passed button after updateButton, whatever that call did to
        // it.
        button.action = mode

        // If the button is hardware, init the emergency status here.
        if (button is HardwareButton) {
            // Determine if this button is bound to the emergency channel
            val isBound = ChannelButtonBinder.findBinding(button, client?.emergency?.emergencyChannel as? ChannelContact, keyIdentifier) != null
            // A new button takes the binding as-is. An existing one stays emergency-only only if
            // it was already flagged and is still bound. For example, an existing flag of false
            // plus a new binding gives false.
            button.isEmergencyOnly = if (existingButton == null) isBound else existingButton.isEmergencyOnly && isBound
        }

        return isUpdated
    }

    companion object {
        private fun getCurrentContact(): Contact? {
            // Null when there is no contactProvider.
            return CoreServices.getContactProvider()?.get()
        }
    }
}
