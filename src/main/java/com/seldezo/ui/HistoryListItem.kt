package com.seldezo.ui

import android.view.View
import com.seldezo.ui.history.HistoryEditMode

/**
 * Base class for rows in the history list. Each row carries an edit mode and must say whether
 * another item is the same row.
 */
abstract class HistoryListItem : ContactPictureHelper(), ListAdapter.Item {
    /**
     * Current edit mode.
     */
    var mode: HistoryEditMode = HistoryEditMode.NONE

    companion object {

        // Main view types (list items).

        const val VIEW_TYPE_HEADER = 0

        /**
         * View type for regular list items.
         */
        const val VIEW_TYPE_ITEM = 1

        const val VIEW_TYPE_FOOTER = 3
        const val VIEW_TYPE_DIVIDER = 4
        const val VIEW_TYPE_PLACEHOLDER = 5
        const val VIEW_TYPE_EMPTY = 6
    }

    override fun getLabel(): String? = null

    /**
     * Clearing requests also puts the edit mode back to NONE.
     */
    override fun clearRequests() {
        mode = HistoryEditMode.NONE
    }

    /**
     * Called, when [HistoryEditMode] changes.
     */
    open fun applyMode(mode: HistoryEditMode, view: View?, animate: Boolean) {
        // Overrides call super so that mode matches what the view was last given.
        this.mode = mode
    }

    /**
     * Compares two items.
     */
    abstract fun isSameItem(other: HistoryListItem): Boolean
}
