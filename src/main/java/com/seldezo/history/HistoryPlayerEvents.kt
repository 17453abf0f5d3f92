package com.seldezo.history

/**
 * Progress of a [HistoryPlayer] playing a history item.
 */
interface HistoryPlayerEvents {
    fun onItemChanged(item: HistoryItem?)
    fun onLoadingChanged(item: HistoryItem?, loading: Boolean)
    fun onPlaybackReady(item: HistoryItem?)
    fun onPositionChanged(item: HistoryItem?, positionMs: Int)
    fun onPlaybackPaused(item: HistoryItem?)
    fun onPlaybackCompleted(item: HistoryItem?)
    fun onPlaybackFailed(item: HistoryItem?)
}
