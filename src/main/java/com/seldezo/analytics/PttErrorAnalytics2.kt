package com.seldezo.analytics

import com.seldezo.phonecallstate.PhoneCallStateMonitor
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.pttbuttons.PttButton
import com.seldezo.util.Time
import javax.inject.Inject
import javax.inject.Provider

/**
 * Tracks PTT errors with the time since the last PTT press and whether a phone call was going on,
 * which is the usual reason a press fails.
 */
class PttErrorAnalytics2 @Inject constructor(
    private val analyticsProvider: Provider<AnalyticsController>,
    private val time: Time,
    private val callStateMonitor: PhoneCallStateMonitor,
) : PttErrorAnalytics {
    private var lastPress = 0L
    private var lastSource: ButtonSource? = null

    @Synchronized
    override fun trackPttButton(button: PttButton?) {
        lastPress = time.elapsedRealtime()
        lastSource = button?.getType()
    }

    override fun trackPttError(error: String?, source: ButtonSource?) {
        val sinceLastPress: Long
        val buttonSource: ButtonSource?
        synchronized(this) {
            sinceLastPress = if (lastPress == 0L) -1L else time.elapsedRealtime() - lastPress
            buttonSource = source ?: lastSource
        }
        analyticsProvider.get().track(
            AnalyticsEvent3("ptt_error")
                .add("error", error ?: "mic_not_available")
                .add("source", buttonSource?.name)
                .add("in_call", AnalyticsIdHelper.booleanToInt(callStateMonitor.isInCall()))
                .add("since_last_press", sinceLastPress)
        )
    }
}
