package com.seldezo.conversationsplugin

import com.seldezo.config.Config
import com.seldezo.core.AlertCategory
import com.seldezo.core.AlertPriority
import com.seldezo.core.AlertResolver
import com.seldezo.core.Alerter
import com.seldezo.messages.VoiceMessage
import com.seldezo.messages.VoiceMessageAlertResolver

/**
 * Alerts of voice messages while conversations are followed: a message that belongs to an open
 * conversation is alerted like any voice message, but one from a contact without a conversation
 * gets the alert only when it opens a new conversation, so that a running exchange is not alerted
 * again at every message.
 */
class ConversationAlertResolver(
    config: Config,
    private val tracker: ConversationTracker,
) : AlertResolver<VoiceMessage> {
    private val voiceAlerts = VoiceMessageAlertResolver(config)

    override fun classify(item: VoiceMessage): AlertCategory = voiceAlerts.classify(item)

    /** A message that gets no alert of its own keeps its entry but plays no sound and no vibration. */
    override fun resolve(item: VoiceMessage): AlertPriority {
        val priority = voiceAlerts.resolve(item)
        if (isAlerted(item)) {
            return priority
        }
        return AlertPriority(priority.enableEntry, null, false, priority.isAcquireAudio, Alerter.BeepPattern.NONE, priority.isCheckActiveMessage)
    }

    /** Whether the message gets an alert of its own. */
    fun isAlerted(item: VoiceMessage): Boolean = tracker.hasConversation(item.contact.getId()) || tracker.handleIncomingMessage(item)
}
