package com.seldezo.core.shareddevices

import com.seldezo.analytics.AnalyticsEvent4
import com.seldezo.config.ConfigEntry
import com.seldezo.contacts.Contact

/**
 * Shifts on a shared device: a user starts a shift under a name (signing in to the shared
 * account), works on it, and ends it (by button, automatically, on charge or on exit), which
 * clears what the shift left behind. Results of the long steps are reported as [ShiftResult].
 */
interface Shifts {
    val environment: SharedDeviceEnvironment

    /** Whether shifts are enabled for the current account. */
    val isEnabled: ConfigEntry<Boolean>

    /** Whether a shift ends by itself (for example when the device is put on charge). */
    val isAutoEndEnabled: ConfigEntry<Boolean>

    /** When the current or last shift started, or -1. */
    fun shiftStartTime(): Long

    /** When the last shift ended, or -1. */
    fun shiftEndTime(): Long

    fun isOnShift(): Boolean

    /** The name callers use for [isOnShift]. */
    fun isShiftStarted(): Boolean = isOnShift()

    fun stopEmergency()

    fun isEmergencyActive(): Boolean

    /** Attaches a new result callback to the shift step in progress, returning its last result. */
    fun reattach(onResult: (ShiftResult) -> Unit): ShiftResult?

    fun isValidName(name: CharSequence): Boolean

    fun startShift(shift: ShiftRequest, onResult: (ShiftResult) -> Unit)

    /** Records the shift as over without the end sequence. */
    fun markShiftEnded()

    fun endShift(analyticsMethod: AnalyticsEvent4.Method, onResult: ((ShiftResult) -> Unit)? = null)

    /**
     * The device restarted during a shift that was not ended: the shift is ended now, as an
     * automatic end.
     */
    fun onDeviceRestart() = endShift(AnalyticsEvent4.Method.AUTOMATIC, null)

    fun updateRecent(contact: Contact, lastKnownDisplayName: String)

    fun checkEmergencyShift()

    fun startEmergencyShift(onResult: (ShiftResult) -> Unit)

    fun cancel()

    /** Whether shifts are enabled; the same entry as [isEnabled]. */
    fun getEnabledState(): ConfigEntry<Boolean> = isEnabled
    fun getEnabled(): ConfigEntry<Boolean> = isEnabled

    /** Whether the device waits for the next shift (none is running). */
    fun isWaiting(): Boolean = !isOnShift()

    /**
     * While the device waits, messages from before the end of the last shift are not shown to
     * the next user: this is that time.
     */
    fun getGateId(): Long = shiftEndTime()

    /** A user's callsign (the promo the shift set) was cleared: the shift of that user ended. */
    fun onPromoCleared(contact: Contact, oldPromo: String) = updateRecent(contact, oldPromo)

    /** The outcome of a shift step. Failed carries the error code of the step. */
    sealed class ShiftResult {
        object Idle : ShiftResult()
        object InProgress : ShiftResult()
        object SignedIn : ShiftResult()
        object Completed : ShiftResult()
        object Cancelled : ShiftResult()
        data class Failed(val error: Int) : ShiftResult()
        data class Reconnecting(val reconnect: Long) : ShiftResult()
    }
}
