package com.seldezo.ui.shareddevicesplugin

import com.seldezo.analytics.AnalyticsEvent4
import com.seldezo.plugins.PlugInEnvironment
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Ends the shift when the user signs out on the shared device, so that the next user starts from
 * a clean device. A shift start still in progress is cancelled instead.
 */
class ShiftCanceler(private val environment: PlugInEnvironment) {
    private var subscription: Disposable? = null

    fun start() {
        subscription?.dispose()
        subscription = environment.pttBus.subscribeToCode(SIGN_OUT_STARTED) { onSignOut() }
    }

    fun stop() {
        subscription?.dispose()
        subscription = null
    }

    private fun onSignOut() {
        val shifts = environment.shifts
        if (shifts.isShiftStarted()) {
            environment.logger.logDebug("(SharedDevicesPlugIn) Sign-out ends the shift")
            shifts.endShift(AnalyticsEvent4.Method.EXIT)
        } else {
            shifts.cancel()
        }
    }

    companion object {
        /** The bus code of SignOutStartedEvent. */
        private const val SIGN_OUT_STARTED = 21
    }
}
