/*
 * Identifies the PTT and SOS keys on Malata devices and debounces their broadcasts.
 * isPttKeyBroadcast and isSpecialKeyBroadcast work as a press/release pair for the same code: the
 * first records a press time and the second turns it into a release time. Both maps are shared
 * state keyed by key code. handleIntent and getIntentKeyCode map the PTT and SOS intent actions
 * onto down or up and onto the two key codes.
 */
package com.seldezo.platform.buttons

import android.content.Intent
import android.view.KeyEvent
import com.seldezo.pttbuttons.ButtonAction2
import com.seldezo.util.DeviceInfo
import com.seldezo.util.IntentExtras
import com.seldezo.util.TimeUtils
import javax.inject.Inject

class MalataButtonIdentifier @Inject constructor() : BaseHardwareKeyIdentifier() {

    companion object {
        @JvmStatic
        val isMalataDevice: Boolean
            get() {
                val manufacturer = DeviceInfo.getManufacturer()
                return manufacturer.equals("malata", true)
            }

        private const val PRESS_REPEAT_WINDOW_MS = 250L

        private const val PTT_KEYCODE = 228
        private const val SOS_KEYCODE = 140
    }

    /**
     * A value of 0 means no press is pending for that key, and entries are removed on release.
     */
    private val pressTimes = HashMap<Int, Long>()
    private val releaseTimes = HashMap<Int, Long>()

    override fun isPttKeyBroadcast(code: Int, isBroadcast: Boolean): Boolean {
        val key = code

        // A press that is still open blocks further presses of the same key until it is released.
        if ((pressTimes[key] ?: 0L) != 0L) {
            return false
        }

        val now = TimeUtils.elapsedRealtime()
        val lastRelease = releaseTimes[key] ?: 0L

        // Presses within 250 ms of the last release are dropped. With a release at 1000, a press
        // at 1200 is rejected (1250 > 1200), while one at 1300 is accepted.
        if (lastRelease != 0L && lastRelease + PRESS_REPEAT_WINDOW_MS > now) {
            return false
        }

        pressTimes[key] = now
        return true
    }

    override fun handleIntent(action: String, intent: Intent): Boolean {
        when (action) {
            "android.intent.action.PTT.down",
            "android.intent.action.SOS.down" -> {
                return true
            }
            "android.intent.action.PTT.up",
            "android.intent.action.SOS.up" -> {
                return false
            }
            "com.kodiak.intent.action.PTT_BUTTON",
            "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY" -> {
                // A missing key event counts as a press; only an explicit ACTION_UP reports a
                // release.
                val event = IntentExtras.getParcelable(intent, "android.intent.extra.KEY_EVENT", KeyEvent::class.java)
                if (event != null && event.action == KeyEvent.ACTION_UP) return false
                return true
            }
            else -> return true
        }
    }

    override fun isSpecialKeyBroadcast(code: Int, isBroadcast: Boolean): Boolean {
        val key = code
        val pressTime = pressTimes[key] ?: 0L
        // A release with no recorded press is ignored and leaves the release time unchanged.
        if (pressTime == 0L) return false
        // The stored release time is the release moment, so the repeat window runs from the release.
        releaseTimes[key] = TimeUtils.elapsedRealtime()
        pressTimes.remove(key)
        return true
    }

    override fun isSpecialKey(keyCode: Int): Boolean {
        return keyCode == PTT_KEYCODE || keyCode == SOS_KEYCODE
    }

    override fun isMediaKey(keyCode: Int): Boolean {
        return keyCode == SOS_KEYCODE
    }

    override fun getIntentKeyCode(action: String, intent: Intent): Int {
        when (action) {
            "com.kodiak.intent.action.PTT_BUTTON" -> return PTT_KEYCODE
            "android.intent.action.PTT.down" -> return PTT_KEYCODE
            "android.intent.action.PTT.up" -> return PTT_KEYCODE
            "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY" -> return PTT_KEYCODE
            "android.intent.action.SOS.down" -> return SOS_KEYCODE
            "android.intent.action.SOS.up" -> return SOS_KEYCODE
            "com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY" -> return SOS_KEYCODE
            else -> return -1
        }
    }

    override fun getKeyAction(keyCode: Int): ButtonAction2? {
        return null
    }
}
