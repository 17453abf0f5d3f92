package com.seldezo.history

/**
 * Receives the audio of a history item that [HistoryList.loadAudio] read from storage:
 * the whole [audioData] and the same data cut into [chunks] of [msPerChunk] milliseconds each.
 */
interface HistoryAudioEvents {
    fun onAudioLoaded(item: HistoryItem, audioData: ByteArray?, msPerChunk: Int, chunks: List<ByteArray>?)
}
