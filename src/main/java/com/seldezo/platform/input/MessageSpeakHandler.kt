package com.seldezo.platform.input

import android.view.KeyEvent
import com.seldezo.client.core.BasePttButton
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase
import com.seldezo.contacts.Channel
import com.seldezo.messages.MessageManager
import com.seldezo.phonecallstate.PhoneCallStateMonitor
import javax.inject.Provider

/**
 * The standard PTT action: a press starts a voice message to the button's target, the release of
 * the same button ends it. During a phone call the microphone is not available.
 */
class MessageSpeakHandler(
    private val messageManagerProvider: Provider<MessageManager>,
    private val contactFinder: ContactFinder,
    private val canSpeak: CanCurrentUserSpeakInChannelUseCase,
    private val phoneCallStateMonitor: PhoneCallStateMonitor
) {

    fun onPress(button: BasePttButton, event: KeyEvent?, accessoryButton: Int): MenuItem2 {
        if (phoneCallStateMonitor.isCallActive()) {
            return MenuItem2.MIC_NOT_AVAILABLE
        }
        val found = contactFinder.find(button, false, button.getRole(accessoryButton))
        if (found.isError()) {
            return MenuItem2.ERROR
        }
        val contact = found.target().contact
        if (contact is Channel && !canSpeak(contact)) {
            return MenuItem2.ERROR
        }
        val message = messageManagerProvider.get()
            .startOutgoingMessageTo(button.getType(), button, contact, null, null)
        return if (message != null) MenuItem2.HANDLED else MenuItem2.ERROR
    }

    fun onRelease(button: BasePttButton, event: KeyEvent?, accessoryButton: Int): MenuItem2 {
        val manager = messageManagerProvider.get()
        val outgoing = manager.outgoingMessage ?: return MenuItem2.NOT_HANDLED
        if (!button.matches(outgoing.button)) {
            return MenuItem2.NOT_HANDLED
        }
        manager.stop()
        return MenuItem2.HANDLED
    }
}
