package com.seldezo.history

import com.seldezo.transcriptions.Transcription
import com.seldezo.transcriptions.TranscriptionStatus

/**
 * Picks what a history row shows of a voice message's transcription; null when there is none.
 */
interface HistoryListItemTranscriptionStateUseCase {
    operator fun invoke(transcription: Transcription?, preferredLanguage: String?): TranscriptionStatus?
}
