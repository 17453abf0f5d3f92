package com.seldezo.client.core.events

import com.seldezo.history.HistoryItem

/**
 * Type 108: stored history items were rewritten in place.
 */
open class HistoryItemsRewrittenEvent(val items: List<HistoryItem>?) : ChannelActionEvent(108)
