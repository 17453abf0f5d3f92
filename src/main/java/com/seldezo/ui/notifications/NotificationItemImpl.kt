/*
 * Holds one notification entry, built either from its fields or from a Message, and renders it as
 * one line of text. getDisplayText picks a body: link-formatted for two types, raw otherwise, and
 * a localized default when empty. When a sender name can be found, it wraps the body in the
 * channel message template. Read state is a mutable flag set through setHandled and reported as
 * isExpired.
 */
package com.seldezo.ui.notifications

import com.seldezo.contacts.ChannelUser
import com.seldezo.core.links.LinkInfo
import com.seldezo.core.links.LinkParser
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.AlertMessage
import com.seldezo.messages.Message
import com.seldezo.messages.NotificationDisplayNameSupplierFactory
import com.seldezo.messages.TextMessage
import com.seldezo.notifications.NotificationItem
import com.seldezo.platform.StringUtils
import com.seldezo.ui.history.HistoryRowFactory
import com.seldezo.utils.TextUtils2

data class NotificationItemImpl(
    override val type: Int,
    override val author: ChannelUser?,
    override val timestamp: Long,
    override val text: String?,
    private val locale: LanguageManager,
    override val id: String? = null,
): NotificationItem {
    companion object {
        private const val IMAGE_TYPE: Int = 8

        private fun buildLinks(item: NotificationItemImpl): List<LinkInfo> {
            return LinkParser.findLinks(item.text, 7)
        }
    }

    /**
     * Parsed at most once per instance, on first use, which happens only in the link-formatting
     * branch of getDisplayText.
     */
    private val links: Lazy<List<LinkInfo>> = lazy { buildLinks(this) }
    /**
     * isRead and message are declared in the class body, so equals, hashCode and copy of this data
     * class ignore them.
     */
    private var isRead: Boolean = false
    override var message: Message? = null

    /**
     * Timestamp is always 0 here. Only a TextMessage supplies text; any other message gets null
     * text and later a default chosen by type. Only a channel's message has an author here: the
     * notifications take an item with an author as a channel's.
     */
    constructor(message: Message, locale: LanguageManager, id: String? = null): this(
        message.status,
        message.author.takeIf { message.contact.isChannel() },
        0L,
        (message as? TextMessage)?.textBody,
        locale,
        id
    ) {
        this.message = message
    }

    override val isGroup: Boolean
        get() = (message as? AlertMessage)?.alertText != null

    override val isExpired: Boolean
        get() = isRead

    override fun setHandled(b: Boolean) {
        isRead = b
    }

    override fun getDisplayText(
        contactName: String?,
        contactChannel: Boolean,
        displayNames: NotificationDisplayNameSupplierFactory,
        forceShowDisplayNames: Boolean
    ): String {
        // A null result from either branch becomes an empty string.
        var text = when(type) {
            IMAGE_TYPE, 4096 -> {
                HistoryRowFactory.formatText(contactName, contactChannel, this.text, links.value, locale)
            }
            else -> this.text
        } ?: ""

        if (StringUtils.isEmpty(text)) {
            // Example: type 1 with no text becomes notification_audio_message. An unlisted type
            // stays empty.
            text = when(type) {
                2 -> locale.getString("default_call_alert_text")
                1 -> locale.getString("notification_audio_message")
                IMAGE_TYPE -> locale.getString("notification_image_message")
                512 -> locale.getString("notification_location_message")
                else -> ""
            }
        }

        // A pushed item has no message: its author (a channel alert's sender) is named from the item.
        val name = displayNames.displayTextForMessage(message, forceShowDisplayNames)?.text?.toString()
            ?: if (message == null) author?.let { it.getDisplayName().takeUnless { n -> n.isNullOrEmpty() } ?: it.getName() } else null
        // With name X and body Y, %name% becomes X and %value% becomes Y. Only %value% is matched
        // ignoring case.
        if (name != null) {
            text = locale.getString("notification_channel_message")
                .replace("%name%", name)
                .replace("%value%", text, ignoreCase = true)
        }

        // The finished text, template included, is collapsed to a single line.
        return TextUtils2.multilineToSingleLine(text, true)
    }
}
