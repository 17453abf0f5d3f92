package com.seldezo.conversationsplugin

import io.reactivex.rxjava3.core.Observable

/**
 * Shows each open conversation as one notification.
 */
interface ConversationNotificationManager {
    /** Shows the conversation's notification, or updates it when it is shown already. */
    fun show(conversation: Conversation)

    fun cancel(contactId: String)

    /** Emits a conversation when the user dismissed its notification. */
    fun observeDismissed(): Observable<Conversation>
}
