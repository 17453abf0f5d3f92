/*
 * Renders one history row for four call type codes as a single line of localized text. getItemView
 * reuses the given view or inflates the call status layout, fills its text view from buildText and
 * then applies the current mode. buildText picks a name and a template key from the type code and
 * the incoming flag. It then replaces %time% with the formatted item time, and %name% with the
 * name when there is one. The focusable flag is used only as the row's enabled state.
 */
package com.seldezo.ui.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.seldezo.R
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.HistoryListItem
import com.seldezo.util.TimeUtils

internal class CallStatusRow(
    private val locale: LanguageManager,
    private val displayNames: HistoryDisplayTextFactory,
    private val historyItem: BaseHistoryItem,
    private val focusable: Boolean
) : HistoryListItem() {

    override fun isEnabled(): Boolean = focusable

    override fun isSameItem(other: HistoryListItem): Boolean {
        // Two rows count as the same item when both are call status rows with equal timestamps, so
        // two call events sharing a timestamp compare as the same.
        return other is CallStatusRow && other.historyItem.getTimestamp() == historyItem.getTimestamp()
    }

    override fun getViewType(): Int = 6

    override fun getItemView(
        view: View?,
        parent: ViewGroup?
    ): View? {
        // The parent's context is preferred. Without a parent the given view's context is used,
        // and with neither the context is null.
        val context: Context? = when {
            parent == null -> view?.context
            else -> parent.context
        }

        // Inflation happens only when no view is given and a context exists. Otherwise the given
        // view, possibly null, is used. Every later step is null-safe, so a null view is simply
        // returned.
        val rowView = if (view == null && context != null) {
            LayoutInflater.from(context)?.inflate(R.layout.history_call_status, parent, false)
        } else {
            view
        }

        rowView?.findViewById<TextView>(R.id.text)?.text = buildText()
        applyMode(mode, rowView, false)
        return rowView
    }

    private fun buildText(): CharSequence? {
        val fromUser = historyItem.getUser()
        // Pairs the display name with the key of the status text
        val fromText = when (historyItem.type) {
            // Outgoing items use the localized "you" text and incoming ones the item's display
            // text. The template key also flips with direction.
            65536 -> {
                val text = if (historyItem.isIncoming()) {
                    displayNames.getItemDisplayText(historyItem).text
                } else {
                    locale.getString("contacts_you")
                }
                val format = if (!historyItem.isIncoming()) {
                    "history_called_in_time"
                } else {
                    "history_call_started_in_time"
                }
                text to format
            }

            // With an incoming item and no user, the name is null and a template without the
            // caller's name is picked.
            131072 -> {
                val text = if (historyItem.isIncoming()) {
                    val fallbackText = if (fromUser != null) {
                        displayNames.getUserDisplayText(historyItem).text
                    } else {
                        null
                    }
                    fallbackText
                } else {
                    locale.getString("contacts_you")
                }
                text to when {
                    text == null -> "dispatch_call_ended_time"
                    else -> "history_call_ended_in_time"
                }
            }

            // The next two branches use the same name choice, but take the user display text and
            // use one fixed template each.
            1048576 -> {
                val text = if (historyItem.isIncoming()) {
                    displayNames.getUserDisplayText(historyItem).text
                } else {
                    locale.getString("contacts_you")
                }
                text to "history_call_accept_in_time"
            }

            2097152 -> {
                val text = if (historyItem.isIncoming()) {
                    displayNames.getUserDisplayText(historyItem).text
                } else {
                    locale.getString("contacts_you")
                }
                text to "history_call_return_in_time"
            }

            else -> null
        } ?: return null
        // Only a known type code gets here, because any other code makes the when yield null and
        // buildText return null. first is the name, possibly null, and second is the template key.
        val text = fromText.second
        val userName = fromText.first
        var string = locale.getString(text)
        // The timestamp is converted to local file time before formatting, the same conversion the
        // date header provider uses for its day count.
        val shortTime = TimeUtils.formatTime(TimeUtils.toLocalFileTime(historyItem.getTimestamp()))
        string = string.replace("%time%", shortTime)
        // Without a name, any %name% placeholder in the template stays in the returned text.
        if (userName == null) return string
        return string.replace("%name%", userName.toString())
    }
}
