package com.seldezo.plugins.dispatch

interface DispatchAnalytics {
    /**
     * Each constant carries the string sent as the event value; renaming a constant does not
     * change it, editing text does.
     */
    enum class AnalyticsMethod(val text: String) {
        HISTORY("history"),
        CHANNEL_USERS("channel_users"),
        TALK_SCREEN("talk_screen"),
        UNSUBSCRIBE("unsubscribe"),
        SIGN_OUT("sign_out"),
        EXIT("exit"),
        DRIVER_ENDED("driver_ended")
    }

    enum class AnalyticsOutcome(val text: String) {
        SUCCESS("success"),
        BUSY("busy"),
        ERROR("error")
    }

    fun trackAction(method: AnalyticsMethod, outcome: AnalyticsOutcome, targetUser: String?)
    fun trackCall(call: DispatchCall)
    fun trackCallAction(call: DispatchCall, method: AnalyticsMethod?)

    /** A call was taken (the call-taken event). */
    fun trackCallAccepted(call: DispatchCall) = trackCall(call)

    /** A call ended, by the method given or, without one, by its user (the call-ended event). */
    fun trackCallEnded(call: DispatchCall, method: AnalyticsMethod?) = trackCallAction(call, method)
}
