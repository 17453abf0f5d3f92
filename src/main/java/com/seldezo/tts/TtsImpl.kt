package com.seldezo.tts

import android.content.Context
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.seldezo.di.MainDispatcher
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.UUID
import javax.inject.Inject

/**
 * [Tts] over the Android text-to-speech engine, which is started on first use. All state is
 * touched on the main dispatcher. The engine cannot pause, so pause stops the speech and resume
 * speaks the text again from its start.
 */
class TtsImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    @MainDispatcher mainDispatcher: CoroutineDispatcher
) : Tts {
    private class Request(
        val text: String,
        val streamType: Int,
        val voice: String?,
        val callback: (Tts.Result, String?) -> Unit
    ) {
        var utteranceId: String? = null
    }

    private val scope = CoroutineScope(mainDispatcher)
    private val state = MutableStateFlow(TtsState.Idle)
    private var engine: TextToSpeech? = null
    private var ready = false
    private var current: Request? = null
    private var speed = 1.0
    private var muted = false

    override fun getState(): StateFlow<TtsState> = state

    override fun speak(text: String, streamType: Int, voice: String?, callback: (Tts.Result, String?) -> Unit) {
        scope.launch {
            engine?.stop()
            val request = Request(text, streamType, voice, callback)
            current = request
            val e = engine
            if (e == null) {
                engine = TextToSpeech(context) { status -> scope.launch { onInit(status) } }
            } else if (ready) {
                start(request)
            }
        }
    }

    private fun onInit(status: Int) {
        val request = current
        if (status == TextToSpeech.SUCCESS) {
            ready = true
            engine?.setOnUtteranceProgressListener(progressListener)
            if (request != null) {
                start(request)
            }
        } else {
            engine?.shutdown()
            engine = null
            finish(request, Tts.Result.Failure, "engine failed to start ($status)")
        }
    }

    private fun start(request: Request) {
        val e = engine ?: return
        if (request.voice != null) {
            val result = e.setLanguage(Locale.forLanguageTag(request.voice))
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                finish(request, Tts.Result.Failure, "language ${request.voice} not supported")
                return
            }
        } else {
            e.defaultVoice?.let { e.setVoice(it) }
        }
        e.setSpeechRate(speed.toFloat())
        val params = Bundle()
        params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, request.streamType)
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, if (muted) 0f else 1f)
        val id = UUID.randomUUID().toString()
        request.utteranceId = id
        if (e.speak(request.text, TextToSpeech.QUEUE_FLUSH, params, id) == TextToSpeech.SUCCESS) {
            state.value = TtsState.Playing
        } else {
            finish(request, Tts.Result.Failure, "speak failed")
        }
    }

    private fun finish(request: Request?, result: Tts.Result, error: String?) {
        if (request == null || request !== current) {
            return
        }
        current = null
        state.value = TtsState.Idle
        request.callback(result, error)
    }

    private fun onUtteranceEnd(utteranceId: String?, result: Tts.Result, error: String?) {
        scope.launch {
            val request = current
            // A paused request was stopped on purpose; its end is not the end of the speech.
            if (request != null && request.utteranceId == utteranceId && state.value == TtsState.Playing) {
                finish(request, result, error)
            }
        }
    }

    private val progressListener = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {
            scope.launch { if (current?.utteranceId == utteranceId) state.value = TtsState.Playing }
        }

        override fun onDone(utteranceId: String?) {
            onUtteranceEnd(utteranceId, Tts.Result.Success, null)
        }

        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String?) {
            onUtteranceEnd(utteranceId, Tts.Result.Failure, "speech error")
        }

        override fun onError(utteranceId: String?, errorCode: Int) {
            onUtteranceEnd(utteranceId, Tts.Result.Failure, "speech error $errorCode")
        }
    }

    override fun setSpeed(speed: Double) {
        scope.launch {
            this@TtsImpl.speed = speed
            engine?.setSpeechRate(speed.toFloat())
        }
    }

    override fun setMuted(muted: Boolean) {
        scope.launch { this@TtsImpl.muted = muted }
    }

    override fun pause() {
        scope.launch {
            if (state.value == TtsState.Playing) {
                state.value = TtsState.Paused
                engine?.stop()
            }
        }
    }

    override fun resume() {
        scope.launch {
            val request = current
            if (state.value == TtsState.Paused && request != null) {
                start(request)
            }
        }
    }

    override fun stop() {
        scope.launch {
            current = null
            engine?.stop()
            state.value = TtsState.Idle
        }
    }

    override fun release() {
        scope.launch {
            current = null
            engine?.stop()
            engine?.shutdown()
            engine = null
            ready = false
            state.value = TtsState.Idle
        }
    }
}
