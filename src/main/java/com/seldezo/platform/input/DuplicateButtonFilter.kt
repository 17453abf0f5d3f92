/*
 * Drops hardware PTT key events that repeat the previous event's key within 500 ms of uptime. Both
 * callbacks share one record of the last key code, state and time, so press and release events
 * from all buttons feed the same window. Non-hardware buttons, and devices where
 * isManufacturerSupported is false, always get NOT_HANDLED, which lets the caller carry on.
 * IGNORED tells the caller to drop the event.
 */
package com.seldezo.platform.input

import android.os.SystemClock
import com.seldezo.client.core.BasePttButton
import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.platform.StringUtils
import com.seldezo.platform.buttons.ButtonSettings
import com.seldezo.platform.buttons.ContactPttButton
import com.seldezo.platform.buttons.HardwareButton
import com.seldezo.pttbuttons.ButtonAction
import com.seldezo.pttbuttons.HardwareKeyIdentifier
import com.seldezo.util.DeviceInfo
import java.util.Locale
import javax.inject.Inject

class DuplicateButtonFilter @Inject constructor(
    private val foregroundActivityTracker: ForegroundActivityTracker
) : DuplicateButtonPolicy {
    private fun isForegroundActive(): Boolean {
        return foregroundActivityTracker.isInForeground
    }

    /**
     * The manufacturer is normalized with StringUtils before this lookup, while
     * isManufacturerSupported lowercases with Locale.ROOT, so the two lists are matched
     * differently.
     */
    private fun isExcludedDevice(): Boolean {
        return StringUtils.normalize(DeviceInfo.manufacturer()) in SPECIAL_MANUFACTURERS
    }

    /**
     * ButtonSettings or ContactPttButton grant support before the manufacturer list is consulted,
     * so the list only matters when both report false.
     */
    private fun isManufacturerSupported(): Boolean {
        if (ButtonSettings.isSupported() || ContactPttButton.isAvailable()) {
            return true
        } else if (DeviceInfo.manufacturer().lowercase(Locale.ROOT) in RUGGED_DEVICE_MANUFACTURERS) {
            return true
        }
        return false
    }

    /**
     * Last hardware key event, used to drop repeats of the same key and state within
     * [DUPLICATE_WINDOW_MS].
     */
    private var lastKeyCode = -1
    private var lastState: ButtonAction = ButtonAction.RELEASED
    private var lastEventTime:Long = -1

    override fun onPress(button: BasePttButton, isBroadcast: Boolean, keyIdentifier: HardwareKeyIdentifier?): MenuItem2 {
        if (button !is HardwareButton) {
            return MenuItem2.NOT_HANDLED
        } else if (!isManufacturerSupported()) {
            return MenuItem2.NOT_HANDLED
        }

        // The stored time is only written when an event is let through, so an ignored repeat does
        // not extend the window.
        val eventTime = SystemClock.uptimeMillis()
        // Example: a key let through at 1000 ms and repeated at 1400 gives 400 < 500, so the
        // repeat is ignored. A further repeat at 1600 gives 600, measured from 1000, and is
        // accepted.
        val isDuplicate = lastState == ButtonAction.RELEASED
                && lastKeyCode == button.keyCode
                && eventTime - lastEventTime < DUPLICATE_WINDOW_MS

        if (isDuplicate) {
            return MenuItem2.IGNORED
        } else {
            lastEventTime = eventTime
            lastKeyCode = button.keyCode
            lastState = ButtonAction.RELEASED

            return MenuItem2.NOT_HANDLED
        }
    }

    override fun onRelease(button: BasePttButton, isBroadcast: Boolean, keyIdentifier: HardwareKeyIdentifier?): MenuItem2 {
        // Only apply duplicate logic to Hardware buttons.
        if (button !is HardwareButton) {
            return MenuItem2.NOT_HANDLED
        } else if (!isManufacturerSupported()) {
            return MenuItem2.NOT_HANDLED
        }

        val eventTime = SystemClock.uptimeMillis()

        // On excluded devices, ignore non-broadcast events while the app is in the foreground.
        if (isExcludedDevice() && !isBroadcast && isForegroundActive()) {
            return MenuItem2.IGNORED
        }

        val isDuplicate = lastState == ButtonAction.PRESSED
                && lastKeyCode == button.keyCode
                && eventTime - lastEventTime < DUPLICATE_WINDOW_MS

        if (isDuplicate) {
            return MenuItem2.IGNORED
        } else {
            lastEventTime = eventTime
            lastKeyCode = button.keyCode
            lastState = ButtonAction.PRESSED

            return MenuItem2.NOT_HANDLED
        }
    }
    companion object {
        /**
         * The comparison is strict, so an event exactly 500 ms after the last accepted one is not
         * a duplicate.
         */
        private const val DUPLICATE_WINDOW_MS = 500L
        private val RUGGED_DEVICE_MANUFACTURERS: Array<String> = arrayOf("honeywell", "ruggear", "droi", "crosscall", "samsung", "spectralink", "kyocera", "ulefone")
        private val SPECIAL_MANUFACTURERS: Array<String> = arrayOf("kyocera", "spectralink")
    }
}
