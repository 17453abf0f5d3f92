package com.seldezo.history

import com.seldezo.transcriptions.TranscriptionStatus
import com.seldezo.transcriptions.Translation

/**
 * Picks what a history row shows of a text message: the original or one of its translations.
 */
interface HistoryListItemTranslationStateUseCase {
    operator fun invoke(originalText: String?, translations: List<Translation>?, preferredLanguage: String?): TranscriptionStatus
}
