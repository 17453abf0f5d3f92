package com.seldezo.platform.input

import com.seldezo.client.core.BasePttButton
import com.seldezo.client.core.ClientCore
import com.seldezo.pttbuttons.KeyProcessResult

/**
 * The extra keys of accessories with several buttons: accessory button 1 is the second PTT of a
 * message-capable button; while its message runs, a press of accessory button 1 ends it.
 * Everything else goes on to the standard handling.
 */
class AccessoryPressHandler(
    private val client: ClientCore?
) {
    private var endedMessage = false

    fun onPress(button: BasePttButton, accessoryButton: Int): KeyProcessResult {
        if (accessoryButton != 1) {
            return KeyProcessResult.NOT_HANDLED
        }
        endedMessage = false
        val manager = client?.messageManager ?: return KeyProcessResult.NOT_HANDLED
        val outgoing = manager.outgoingMessage ?: return KeyProcessResult.NOT_HANDLED
        if (!button.matches(outgoing.button)) {
            return KeyProcessResult.NOT_HANDLED
        }
        endedMessage = true
        manager.stop()
        return KeyProcessResult.HANDLED
    }

    /** The release of an accessory button that ended a message is consumed. */
    fun onRelease(button: BasePttButton, accessoryButton: Int): KeyProcessResult {
        if (accessoryButton != 1) {
            return KeyProcessResult.NOT_HANDLED
        }
        val ended = endedMessage
        endedMessage = false
        val manager = client?.messageManager ?: return KeyProcessResult.NOT_HANDLED
        return if (ended && manager.outgoingMessage == null) KeyProcessResult.HANDLED else KeyProcessResult.NOT_HANDLED
    }
}
