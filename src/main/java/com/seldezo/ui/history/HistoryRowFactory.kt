package com.seldezo.ui.history

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.seldezo.client.dynamiclinks.DynamicLinks
import com.seldezo.core.analytics.AnalyticsSource
import com.seldezo.core.analytics.SignInContext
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
            return textInfo(null, null, languageManager)
        }
        if (onUpdated == null) {
            val links = LinkParser.findLinks(text, LINK_TYPES)
            return textInfo(formatMessage(contactName, null, text, links, languageManager), links, languageManager)
        }
        parser.execute {
            val links = LinkParser.findLinks(text, LINK_TYPES)
            if (links.isNotEmpty()) {
                val info = textInfo(formatMessage(contactName, null, text, links, languageManager), links, languageManager)
                mainHandler.post { onUpdated(info) }
            }
        }
        return textInfo(text, emptyList(), languageManager)
    }

    /**
     * The first of [links] that the app's own link handler opens (a link of [DynamicLinks]) gets the row's button:
     * "Sign in" for a network's link, else "Learn more".
     */
    private fun textInfo(text: CharSequence?, links: List<LinkInfo>?, languageManager: LanguageManager): HistoryListItemTextInfo {
        val url = links?.firstOrNull { DynamicLinks.isOurs(Uri.parse(it.getUrl())) }?.getUrl()
            ?: return HistoryListItemTextInfo(text, links, null, false, null, null)
        val signIn = Uri.parse(url).getQueryParameter(DynamicLinks.NETWORK_PARAM) != null
        val state = if (signIn) HistoryRowState.AnalyticsRowState(SignInContext(AnalyticsSource.LINK)) else HistoryRowState.HiddenRowState
        val button = languageManager.getString(if (signIn) "history_button_sign_in" else "history_button_learn_more")
        return HistoryListItemTextInfo(text, links, button, true, state, url)
    }
}
