package com.seldezo.conversationsplugin

import com.seldezo.conversationsplugin.analytics.ConversationAnalyticsEvent
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.LocationMessage
import com.seldezo.messages.MessageManager
import com.seldezo.messages.PictureMessage
import com.seldezo.messages.TextMessage
import com.seldezo.messages.VoiceMessage
import com.seldezo.plugins.NotificationAction
import com.seldezo.plugins.PlugInNotification
import com.seldezo.plugins.PlugInNotificationManager
import com.seldezo.ui.ContextHelper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Shows conversations as plug-in notifications: the sender's name as title line, one line per
 * message, the contact's picture, and an "ignore" action that closes the conversation. A
 * notification the user dismisses is reported through [observeDismissed].
 */
class ConversationNotifier(
    private val notifications: PlugInNotificationManager,
    private val contextHelper: ContextHelper,
    private val languageManager: LanguageManager,
    private val messageManager: MessageManager,
) : ConversationNotificationManager {
    private val shown = HashMap<String, PlugInNotification>()
    private val dismissed = PublishSubject.create<Conversation>()

    override fun show(conversation: Conversation) {
        val notification = synchronized(shown) {
            shown.getOrPut(conversation.getContactId()) { create(conversation) }
        }
        val lines = ArrayList<CharSequence>()
        conversation.getDisplayName().getText()?.let { lines.add(it) }
        for (item in conversation.getMessages()) {
            lines.add("${item.displayName.getText() ?: ""}: ${describe(item)}")
        }
        notification.lines = lines
        notification.image = conversation.getImage()
        // The message still playing is counted, so the badge shows what is left to hear.
        notification.count = conversation.getMessages().size + if (messageManager.isPlaying) 1 else 0
        notification.visible = true
    }

    override fun cancel(contactId: String) {
        val notification = synchronized(shown) { shown.remove(contactId) } ?: return
        notification.dismissListener = null
        notification.visible = false
    }

    override fun observeDismissed(): Observable<Conversation> = dismissed

    private fun create(conversation: Conversation): PlugInNotification {
        val notification = notifications.createNotification(true)
        notification.actions = listOf(
            NotificationAction(IGNORE_KEY, "new_conversations_ignore", null, true, true, false) {
                conversation.setCloseEvent(ConversationAnalyticsEvent.NOTIFICATION_IGNORE_BTN)
                dismissed.onNext(conversation)
            },
        )
        notification.dismissListener = { source ->
            synchronized(shown) { shown.remove(conversation.getContactId()) }
            // A dismissal in the system keeps no close event, which the tracker reports as such.
            if (source == PlugInNotification.DismissalSource.VIA_SYSTEM) {
                conversation.setCloseEvent(null)
            }
            dismissed.onNext(conversation)
        }
        return notification
    }

    private fun describe(item: ConversationMessage): String = when (val message = item.message) {
        is TextMessage -> message.text
        is PictureMessage -> languageManager.getString("notification_image_message")
        is VoiceMessage -> languageManager.getString("notification_audio_message")
        is LocationMessage -> languageManager.getString("notification_location_message")
        else -> message.text
    }

    companion object {
        private const val IGNORE_KEY = "ignore"
    }
}
