package com.seldezo.ui

import com.seldezo.config.Config
import com.seldezo.core.Alerter
import javax.inject.Inject

/**
 * The emergency button's hold animation: how long the button has to be held (the configured
 * emergency button delay, in seconds) and a short pulse through the alerter at each step of the
 * animation, so the user feels it without looking.
 */
class AlerterConfigHolder @Inject constructor(
    private val alerter: Alerter,
    private val config: Config,
) : EmergencyButtonAnimationHelper {

    /** Time the button has to be held before the emergency starts, in milliseconds. */
    override fun getHoldDurationMs(): Long = config.emergencyButtonDelay().value.coerceAtLeast(0) * 1000L

    /** Plays the pulse of one animation step. */
    override fun onAnimationStep() {
        alerter.setPattern(STEP_PULSE_MS)
    }

    companion object {
        private const val STEP_PULSE_MS = 40
    }
}
