package com.seldezo.tts

import kotlinx.coroutines.flow.StateFlow

/** Speaks the text of a message in place of its audio. */
interface Tts {
    /** How a [speak] request ended. */
    enum class Result {
        Success,
        Failure
    }

    fun getState(): StateFlow<TtsState>

    /**
     * Speaks [text] on the audio stream [streamType] in the language [voice] (a language tag, or
     * null for the default). [callback] gets the result and, on failure, why. A new request or
     * [stop] drops the one before without a callback.
     */
    fun speak(text: String, streamType: Int, voice: String?, callback: (Result, String?) -> Unit)

    /** Speech rate, 1.0 is normal. */
    fun setSpeed(speed: Double)

    fun setMuted(muted: Boolean)

    fun pause()

    fun resume()

    fun stop()

    fun release()
}
