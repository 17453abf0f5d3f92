package com.seldezo.history

/**
 * Player for history items, with separate pause/resume and stop/close calls.
 */
interface HistoryPlayer {
    fun isPlaying(): Boolean
    fun isPaused(): Boolean
    fun isStopped(): Boolean
    fun isLoaded(): Boolean

    val currentItem: HistoryItem?
    val position: Int
    val duration: Int
    val hasNext: Boolean
    val hasPrevious: Boolean
    val isBuffering: Boolean

    fun seek(pos: Int)

    fun next()
    fun pause()
    fun resume()
    fun stop()
    fun close()

    /**
     * Speed is limited to the fixed PlaybackSpeed steps.
     */
    fun setSpeed(speed: PlaybackSpeed)
    fun setEvents(events: HistoryPlayerEvents)

    /**
     * The transcription and its language travel with the item, and both may be null.
     */
    fun play(message: HistoryItem?, transcription: String?, transcriptionLanguage: String?)
}
