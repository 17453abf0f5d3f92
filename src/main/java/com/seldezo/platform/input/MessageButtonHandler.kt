/*
 * Opens a message to a contact when accessory button 2 is pressed on an AinaButton or
 * TextEventButton. The target is resolved through ContactFinder using the button's role for that
 * accessory.
 */
package com.seldezo.platform.input

import com.seldezo.client.core.BasePttButton
import com.seldezo.messages.MessageEnvironment
import com.seldezo.platform.buttons.AinaButton
import com.seldezo.platform.buttons.TextEventButton
import dagger.Lazy

class MessageButtonHandler(
    private val messageEnvironmentProvider: Lazy<MessageEnvironment>,
    private val contactFinder: ContactFinder) {

    /**
     * Starts a message to the target contact when accessory button 2 of a message-capable button is pressed.
     */
    fun handleMessageButton(button: BasePttButton, accessoryButton: Int) : MenuItem2 {
        if(button !is AinaButton && button !is TextEventButton) {
            return MenuItem2.NOT_HANDLED
        }
        if(accessoryButton != 2) {
            return MenuItem2.NOT_HANDLED
        }

        val role = button.getRole(accessoryButton)
        val findTargetResult = contactFinder.find(button, true, role)
        // A failed lookup gives ERROR without starting anything. Other button kinds or accessory
        // numbers give NOT_HANDLED, so later handlers can try.
        if(findTargetResult.isError()) {
            return MenuItem2.ERROR
        }
        // The message environment is only fetched from the Lazy here, after the target has been
        // resolved.
        messageEnvironmentProvider.get().startMessage(findTargetResult.target().contact, button.getType())
        return MenuItem2.HANDLED
    }
}
