package com.seldezo.analytics

/** Builders of events for ad-hoc conversations, the channel questionnaire, status and shifts. */
object AnalyticsEvent4 {
    /** How a shift was ended. */
    enum class Method(val value: String) {
        BUTTON("button"),
        AUTOMATIC("automatic"),
        CHARGE("charge"),
        EXIT("exit"),
        OTHER("other"),
    }

    @JvmStatic
    fun create(source: ContactEvents.AddSource?): AnalyticsEvent =
        AnalyticsEvent3("adhoc_create_view").add("source", source?.value)

    @JvmStatic
    fun questionnaireShown(): AnalyticsEvent = AnalyticsEvent3("channel_questionnaire_view")

    object StatusEvent {
        @JvmStatic
        fun create(status: Int, solo: Boolean): AnalyticsEvent = com.seldezo.analytics.StatusEvent.create(status, solo)
    }

    object ShiftEvents {
        @JvmStatic
        fun shiftStarted(name: String?, isPrivate: Boolean): AnalyticsEvent =
            AnalyticsEvent3("shift_started").add("has_name", AnalyticsIdHelper.booleanToInt(!name.isNullOrEmpty())).add("private", AnalyticsIdHelper.booleanToInt(isPrivate))

        @JvmStatic
        fun shiftEnded(method: Method): AnalyticsEvent = AnalyticsEvent3("shift_ended").add("method", method.value)
    }
}
