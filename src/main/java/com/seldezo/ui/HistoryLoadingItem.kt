/*
 * A disabled history row with view type 4 that stands for loading, labelled by that type. Any two
 * loading items count as the same item.
 */
package com.seldezo.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.seldezo.R

internal class HistoryLoadingItem : HistoryListItem() {
    override fun getLabel(): String {
        return getViewType().toString()
    }

    // View type of the loading row
    override fun getViewType(): Int {
        return 4
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun isSameItem(other: HistoryListItem): Boolean {
        return other is HistoryLoadingItem
    }

    override fun getItemView(convertView: View?, parent: ViewGroup?): View? {
        // Takes the context from the parent, or from convertView when the parent is null; with
        // neither, convertView (null) is returned.
        val context: Context? = if (parent == null) convertView?.context else parent.context
        var view = convertView
        if (view == null && context != null) {
            val inflater = LayoutInflater.from(context)
            // Inflated only when there is no convertView to reuse; a convertView passed in is
            // returned unchanged.
            view = inflater.inflate(R.layout.history_loading, null)
        }
        return view
    }
}
