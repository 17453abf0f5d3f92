package com.seldezo.analytics

/** Reports what the user does with voice message transcriptions. */
interface TranscriptionsAnalytics {
    fun trackTranscription(action: String, messageId: String?)
}
