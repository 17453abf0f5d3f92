package com.seldezo.core

/**
 * Hears when an alert that was asked for starts and stops playing.
 */
interface AlerterEvents {
    fun onAlerterStarted(alerter: Alerter)

    fun onAlerterStopped(alerter: Alerter)
}
