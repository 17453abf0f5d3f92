/*
 * Turns key broadcasts from isafe handsets into key codes and button actions for the base hardware
 * key identifier. Intents are matched by action name and mapped to codes that depend on whether
 * the model is IS440 or IS540. On those two models, isPttKeyBroadcast and isSpecialKeyBroadcast
 * pair presses with releases through the shared lastPressTimes and lastReleaseTimes maps. A press
 * is recorded only when no press is pending and DEBOUNCE_MS has passed since the last release. A
 * release counts only when a press is pending.
 */
package com.seldezo.platform.buttons

import android.content.Intent
import com.seldezo.pttbuttons.ButtonAction2
import com.seldezo.util.DeviceInfo
import com.seldezo.util.Time
import java.util.Locale
import javax.inject.Inject

class IsafeButtonHandler @Inject constructor(
    private val time: Time
) : BaseHardwareKeyIdentifier() {

    /**
     * Only the PTT and SOS down actions match. Up, next and previous actions are rejected here
     * even though getIntentKeyCode maps them.
     */
    override fun matchesIntent(broadcast: String, intent: Intent): Boolean = when {
        broadcast.equals(ACTION_PTT_DOWN, ignoreCase = true) -> true
        broadcast.equals(ACTION_SOS_DOWN, ignoreCase = true) -> true
        else -> false
    }

    override fun getIntentKeyCode(broadcast: String, intent: Intent): Int {
        val op = broadcast.lowercase(Locale.ROOT)
        // Both sides are lowercased with Locale.ROOT, so case is ignored as in matchesIntent. On
        // other models, PTT actions give the ScanButtonKeyCodes alt PTT code and SOS actions give
        // its PTT code. On IS440 and IS540, PTT actions give 1078.
        return when (op) {
            ACTION_PTT_DOWN.lowercase(Locale.ROOT),
            ACTION_PTT_UP.lowercase(Locale.ROOT)
            -> if (model.lowercase(Locale.ROOT) != MODEL_IS440.lowercase(Locale.ROOT) &&
                model.lowercase(Locale.ROOT) != MODEL_IS540.lowercase(Locale.ROOT)
            ) {
                ScanButtonKeyCodes.getAltPttKeyCode()
            } else {
                PTT_UP_CODE
            }

            // On IS440/IS540, SOS actions map to PTT_CODE (1079), which getKeyAction reports
            // as Sos.
            ACTION_SOS_DOWN.lowercase(Locale.ROOT),
            ACTION_SOS_UP.lowercase(Locale.ROOT)
            -> if (model.lowercase(Locale.ROOT) != MODEL_IS440.lowercase(Locale.ROOT) &&
                model.lowercase(Locale.ROOT) != MODEL_IS540.lowercase(Locale.ROOT)
            ) {
                ScanButtonKeyCodes.getPttKeyCode()
            } else {
                PTT_CODE
            }

            // Next and previous give the same codes on every model. Any other action gives -1.
            ACTION_NEXT.lowercase(Locale.ROOT) -> NEXT_CODE

            ACTION_PREV.lowercase(Locale.ROOT) -> PREV_CODE

            else -> -1
        }
    }

    /**
     * Only one code counts as a media key: the ScanButtonKeyCodes PTT code on other models, or
     * 1079 on IS440 and IS540, which is the code SOS actions produce.
     */
    override fun isMediaKey(key: Int): Boolean = key == if (model.lowercase(Locale.ROOT) != MODEL_IS440.lowercase(
            Locale.ROOT
        ) && model.lowercase(Locale.ROOT) != MODEL_IS540.lowercase(Locale.ROOT)
    ) {
        ScanButtonKeyCodes.getPttKeyCode()
    } else {
        PTT_CODE
    }

    /**
     * This mapping does not depend on the model. For example, 1082 gives Next, 1079 gives Sos, and
     * 1078 gives null.
     */
    override fun getKeyAction(key: Int): ButtonAction2? = when (key) {
        NEXT_CODE -> ButtonAction2.Next
        PTT_CODE -> ButtonAction2.Sos
        PREV_CODE -> ButtonAction2.Previous
        else -> null
    }

    /**
     * For IS440 and IS540 this decides whether a key event counts as a press. Other models defer
     * to the base class.
     */
    override fun isPttKeyBroadcast(key: Int, broadcast: Boolean): Boolean {
        if (!model.equals(MODEL_IS440, ignoreCase = true) &&
            !model.equals(MODEL_IS540, ignoreCase = true)
        ) {
            return super.isPttKeyBroadcast(key, broadcast)
        }

        when (key) {
            // Next and previous always count, with no debounce and no press tracking.
            NEXT_CODE, PREV_CODE -> return true

            else -> {
                val last = lastPressTimes[key] ?: 0L
                // A pending press blocks repeats of the same key until isSpecialKeyBroadcast
                // clears it.
                if (last != 0L) return false

                val now = time.getNowElapsedMs()
                val lastReleased = lastReleaseTimes[key] ?: 0L
                // Ignore presses that come too soon after the last release
                if (lastReleased != 0L && lastReleased + DEBOUNCE_MS > now) return false

                // With a release at 10000 ms, a press at 10400 was rejected above because 10500 >
                // 10400. A press at 10500 reaches this line.
                lastPressTimes[key] = now
                return true
            }
        }
    }

    /**
     * Both maps are keyed by key code and hold time.getNowElapsedMs values. A missing entry is
     * treated the same as 0, meaning no record.
     */
    private val lastPressTimes = HashMap<Int, Long>()
    private val lastReleaseTimes = HashMap<Int, Long>()

    /**
     * Accepts every code this handler can produce except -1, whatever the current model.
     */
    override fun isSpecialKey(key: Int): Boolean = key == ScanButtonKeyCodes.getAltPttKeyCode() ||
            key == ScanButtonKeyCodes.getPttKeyCode() ||
            key == PTT_UP_CODE ||
            key == NEXT_CODE ||
            key == PREV_CODE ||
            key == PTT_CODE

    /**
     * Release side of the pairing on IS440 and IS540. Next and previous are never releases, and
     * other keys count only when a press is pending.
     */
    override fun isSpecialKeyBroadcast(key: Int, broadcast: Boolean): Boolean {
        if (!model.equals(MODEL_IS440, ignoreCase = true) &&
            !model.equals(MODEL_IS540, ignoreCase = true)
        ) {
            return super.isSpecialKeyBroadcast(key, broadcast)
        }

        when (key) {
            NEXT_CODE, PREV_CODE -> return false

            else -> {
                val last = lastPressTimes[key] ?: 0L
                if (last == 0L) return false

                // Saves the release time for the debounce check in isPttKeyBroadcast and clears
                // the pending press.
                lastReleaseTimes[key] = time.getNowElapsedMs()
                lastPressTimes.remove(key)
                return true
            }
        }
    }

    companion object {
        private const val PTT_CODE: Int = 1079
        private const val PTT_UP_CODE: Int = 1078
        private const val NEXT_CODE: Int = 1082
        private const val PREV_CODE: Int = 1083
        /**
         * Milliseconds compared against elapsed time. A press inside this window after a release
         * is dropped.
         */
        private const val DEBOUNCE_MS: Long = 500

        private const val MODEL_IS440 = "IS440"
        private const val MODEL_IS540 = "IS540"

        private const val ACTION_PTT_DOWN = "android.intent.action.PTT.down"
        private const val ACTION_PTT_UP = "android.intent.action.PTT.up"
        private const val ACTION_SOS_DOWN = "android.intent.action.SOS.down"
        private const val ACTION_SOS_UP = "android.intent.action.SOS.up"
        private const val ACTION_NEXT = "com.ruggear.intent.action.PTT.CHANNEL.next"
        private const val ACTION_PREV = "com.ruggear.intent.action.PTT.CHANNEL.prev"

        /**
         * Compares the product name with case ignored. HardwareKeyIdentifierSelector uses it to
         * pick the isafe identifier.
         */
        @JvmStatic
        val isIsafeMobile: Boolean
            get() = DeviceInfo.getProduct().equals("isafemobile", ignoreCase = true)
    }

}
