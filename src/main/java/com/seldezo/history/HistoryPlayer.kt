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
    fun setEvents(events: HistoryPlayerEvents) = setListener(events)

    /**
     * The transcription and its language travel with the item, and both may be null.
     */
    fun play(message: HistoryItem?, transcription: String?, transcriptionLanguage: String?)

    /** Whether an item is being loaded. */
    fun isLoading(): Boolean
    fun getItem(): HistoryItem?
    fun isSeeking(): Boolean
    fun setListener(value: HistoryPlayerEvents?)
    /** True while the audio itself plays, false while a transcription is spoken. */
    fun isAudioPlayback(): Boolean
    fun hasContent(): Boolean
    fun release()
    fun hasPlayableItem(): Boolean
    fun play()
    /** Loads [value]; a non-null [ttsText] is spoken with [ttsVoice] instead of the audio. */
    fun load(value: HistoryItem?, ttsText: String?, ttsVoice: String?)
    fun isCurrentItem(value: HistoryItem?): Boolean
}
