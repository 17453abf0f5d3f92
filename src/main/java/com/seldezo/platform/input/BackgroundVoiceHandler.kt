package com.seldezo.platform.input

import com.seldezo.client.core.BasePttButton
import com.seldezo.client.core.ClientCore
import com.seldezo.core.CoreServices
import com.seldezo.lifecycle.ForegroundState
import com.seldezo.messages.OutgoingVoiceMessage
import com.seldezo.pttbuttons.PttButton

class BackgroundVoiceHandler (
    private val client: ClientCore?,
) {
    /**
     * HANDLED here only means the background rule does not block the button. The caller still runs
     * the later handlers.
     */
    fun onButtonPress(button: BasePttButton): MenuItem2 {
        // Interface buttons can only be used when the app is in the foreground.
        // If the app _isn't_ in the foreground and the button isn't true hardware, ignore the button.
        return if (CoreServices.accessors.foregroundActivityTracker.state != ForegroundState.Background || button.isHardware()) {
            MenuItem2.HANDLED
        } else {
            // We're in the background and the button is not a hardware button, ignore it.
            MenuItem2.IGNORED
        }
    }

    fun onButtonRelease(button: BasePttButton): MenuItem2 {
        val message : OutgoingVoiceMessage? = client?.messageManager?.outgoingMessage

        // If we were using this button, allow the release to get through.
        val origButton : PttButton? = message?.button
        // Checked before the background rule, so the release that ends this button's own outgoing
        // message is never dropped, even after the app has moved to the background.
        if (button.matches(origButton)) {
            return MenuItem2.HANDLED
        }

        // Interface buttons can only be used when the app is in the foreground.
        // If the app _isn't_ in the foreground and the button isn't true hardware, ignore the button.
        return if (CoreServices.accessors.foregroundActivityTracker.state != ForegroundState.Background || button.isHardware()) {
            MenuItem2.HANDLED
        } else {
            // We're in the background and the button is not a hardware button, ignore it.
            MenuItem2.IGNORED
        }
    }
}
