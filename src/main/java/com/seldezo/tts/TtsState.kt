package com.seldezo.tts

/** What a [Tts] is doing. */
enum class TtsState {
    Idle,
    Playing,
    Paused
}
