package com.seldezo.conversationsplugin

import com.seldezo.analytics.AnalyticsEvent3
import com.seldezo.conversationsplugin.analytics.ConversationAnalyticsEvent
import com.seldezo.core.DisplayTextSupplier
import com.seldezo.core.images.ReferencedImage
import com.seldezo.util.TimeUtils

/**
 * A new conversation: the voice messages a contact sent after a quiet period, shown together in
 * one notification until the user answers, opens the contact or dismisses it. Its analytics event
 * collects what happened and is logged when the conversation closes.
 */
class Conversation(
    private val contactId: String,
    private val messages: ArrayList<ConversationMessage>,
    private var image: ReferencedImage?,
    private val displayName: DisplayTextSupplier,
) {
    private val startTime = TimeUtils.getSyncedTime()
    private val eventData = AnalyticsEvent3(EVENT_NAME)
    private var closeEvent: ConversationAnalyticsEvent? = null

    fun getContactId(): String = contactId

    fun getDisplayName(): DisplayTextSupplier = displayName

    fun getMessages(): List<ConversationMessage> = synchronized(messages) { ArrayList(messages) }

    fun addMessage(message: ConversationMessage) {
        synchronized(messages) { messages.add(message) }
        eventData.put("message_count", messages.size)
    }

    fun getImage(): ReferencedImage? = image

    fun setImage(image: ReferencedImage?) {
        this.image = image
    }

    fun getStartTime(): Long = startTime

    fun getEventData(): AnalyticsEvent3 = eventData

    /** How the conversation was closed; null while it is open or when the system dismissed it. */
    fun getCloseEvent(): ConversationAnalyticsEvent? = closeEvent

    fun setCloseEvent(event: ConversationAnalyticsEvent?) {
        closeEvent = event
        eventData.put("close_method", event?.analyticsString)
    }

    companion object {
        private const val EVENT_NAME = "new_conversation"
    }
}
