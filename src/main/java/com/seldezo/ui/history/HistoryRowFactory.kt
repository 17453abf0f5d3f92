package com.seldezo.ui.history

import android.os.Handler
import android.os.Looper
import com.seldezo.core.links.LinkInfo
import com.seldezo.core.links.LinkParser
import com.seldezo.history.HistoryItem
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.Clickify
import java.util.concurrent.Executors

/**
 * Builds the text of message rows (history, recents, notifications): the message with its web
 * addresses, email addresses and phone numbers found and, where shown in a view, made clickable.
 */
object HistoryRowFactory {
    private const val LINK_TYPES = LinkInfo.TYPE_WEB or LinkInfo.TYPE_EMAIL or LinkInfo.TYPE_PHONE

    private val parser = Executors.newSingleThreadExecutor { r -> Thread(r, "HistoryRowFactory").apply { isDaemon = true } }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** The message as one plain string (for notifications): trimmed, links left as written. */
    @JvmStatic
    fun formatText(
        contactName: String?,
        contactChannel: Boolean,
        text: String?,
        links: List<LinkInfo>?,
        locale: LanguageManager,
    ): String? = text?.trim()

    /** The message with its [links] made clickable. */
    @JvmStatic
    fun formatMessage(
        name: String?,
        displayName: String?,
        text: CharSequence,
        links: List<LinkInfo>?,
        languageManager: LanguageManager,
    ): CharSequence = Clickify.clickifyRanges(text, links)

    /**
     * The text of the row of [item]. Without [onUpdated] the links are looked for at once. With
     * it, the plain text is returned at once and the links are looked for on a worker thread;
     * [onUpdated] then gets the text with its links, on the main thread.
     */
    @JvmStatic
    @JvmOverloads
    fun createTextInfo(
        contactName: String?,
        group: Boolean,
        text: String?,
        item: HistoryItem,
        incoming: Boolean,
        languageManager: LanguageManager,
        onUpdated: ((HistoryListItemTextInfo) -> Unit)? = null,
    ): HistoryListItemTextInfo {
        if (text.isNullOrEmpty()) {
            return textInfo(null, null)
        }
        if (onUpdated == null) {
            val links = LinkParser.findLinks(text, LINK_TYPES)
            return textInfo(formatMessage(contactName, null, text, links, languageManager), links)
        }
        parser.execute {
            val links = LinkParser.findLinks(text, LINK_TYPES)
            if (links.isNotEmpty()) {
                val info = textInfo(formatMessage(contactName, null, text, links, languageManager), links)
                mainHandler.post { onUpdated(info) }
            }
        }
        return textInfo(text, emptyList())
    }

    private fun textInfo(text: CharSequence?, links: List<LinkInfo>?) =
        HistoryListItemTextInfo(text, links, null, false, null, null)
}
