/*
 * Header list item for history entries dated by one timestamp, also usable as a sticky header
 * through its nested adapter. getItemView delegates to that adapter. getHeaderView reuses or
 * inflates the section layout, and bindHeaderView writes the formatted date, reapplies the item's
 * edit mode and hides the text when it is empty. Today and yesterday get a localized word before
 * the date.
 */
package com.seldezo.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.seldezo.R
import com.seldezo.core.CoreServices
import com.seldezo.util.TimeUtils

data class HistoryListItemGroup(val timestamp: Long,
                                val focusable: Boolean) : HistoryListItem() {

    private val headerAdapter = SectionHeaderAdapter()

    override fun getViewType(): Int = HistoryListItem.VIEW_TYPE_HEADER

    override fun isEnabled(): Boolean = focusable

    override fun isSameItem(other: HistoryListItem): Boolean {
        // Matching uses the timestamp alone and ignores focusable, unlike the data class equals.
        return other is HistoryListItemGroup && timestamp == other.timestamp
    }

    override fun getItemView(convertView: View?, parent: ViewGroup?): View? {
        val view = headerAdapter.getHeaderView(convertView, parent)
        headerAdapter.bindHeaderView(view, this)
        return view
    }

    class SectionHeaderAdapter(
        private val elevation: Float = 0f) : StickyHeaderLayout.HeaderAdapter<HistoryListItemGroup> {

        override fun getHeaderView(convertView: View?, parent: ViewGroup?): View? {
            // With no context, convertView is returned as is, which is null when both are missing.
            val context = parent?.context ?: convertView?.context ?: return convertView
            return if (convertView == null) {
                val v = LayoutInflater.from(context)?.inflate(R.layout.section_round, null)
                // Elevation is set only on freshly inflated views; a reused view keeps its own.
                v?.findViewById<TextView>(R.id.separator_text)?.elevation = elevation
                v
            } else {
                convertView
            }
        }

        override fun bindHeaderView(view: View?, item: HistoryListItemGroup?) {
            val s = formatTimestamp(item?.timestamp)
            val textView = view?.findViewById<TextView>(R.id.separator_text)
            textView?.text = s
            item?.applyMode(item.mode, view, false)
            if (s.isNullOrEmpty()) {
                // INVISIBLE keeps the text view's layout space, e.g. when the item is null.
                textView?.visibility = View.INVISIBLE
            } else {
                textView?.visibility = View.VISIBLE
            }
        }

        private fun formatTimestamp(timestamp: Long?): String? {
            if (timestamp == null) {
                return null
            }
            val dateStr = TimeUtils.formatDate(timestamp)
            val lm = CoreServices.languageManager
            // A timestamp from today gives the "today" string, a comma and the date; timestamps
            // older than yesterday give the date alone.
            return when {
                TimeUtils.isYesterday(timestamp) -> "${lm.getString("yesterday")}, $dateStr"
                TimeUtils.isToday(timestamp) -> "${lm.getString("today")}, $dateStr"
                else -> dateStr
            }
        }
    }
}
