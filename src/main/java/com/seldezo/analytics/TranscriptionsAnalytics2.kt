package com.seldezo.analytics

import javax.inject.Inject
import javax.inject.Provider

/** Sends each transcription action as a "transcription" event. */
class TranscriptionsAnalytics2 @Inject constructor(
    private val analyticsProvider: Provider<AnalyticsController>,
) : TranscriptionsAnalytics {
    override fun trackTranscription(action: String, messageId: String?) {
        analyticsProvider.get().track(AnalyticsEvent3("transcription").add("action", action).add("uumid", messageId))
    }
}
