package com.seldezo.history

import com.seldezo.client.history.BaseHistoryItem

/**
 * Helpers shared by history items.
 */
object HistoryUtil {
    /** Whether items of [kind] (one of [BaseHistoryItem.Kinds]) can be shown and played. */
    @JvmStatic
    fun isSupportedKind(kind: Int): Boolean =
        kind == BaseHistoryItem.Kinds.TEXT || kind == BaseHistoryItem.Kinds.AUDIO || kind == BaseHistoryItem.Kinds.IMAGE
}
