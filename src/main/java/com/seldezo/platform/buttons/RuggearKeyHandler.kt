package com.seldezo.platform.buttons

import android.content.Intent
import android.view.KeyEvent
import com.seldezo.pttbuttons.ButtonAction2
import com.seldezo.util.IntentExtras
import com.seldezo.util.TimeUtils
import javax.inject.Inject

/**
 * Key handling for devices whose manufacturer is ruggear or droi; some codes count only on the
 * rg360 and rg935 models.
 */
class RuggearKeyHandler @Inject constructor() : BaseHardwareKeyIdentifier() {

    companion object {
        private const val KEY_PTT_ALT = 1078
        private const val KEY_SOS_ALT = 1079
        private const val KEY_NEXT_CHANNEL = 178
        private const val KEY_PREV_CHANNEL = 177
        private const val KEY_PTT_RG935 = 417
        private const val KEY_PTT_RG360 = 142

        /**
         * The device model number for the RG360.
         */
        private const val MODEL_RG360 = "rg360"

        /**
         * The device model number for the RG935.
         */
        private const val MODEL_RG935 = "rg935"

        private const val EXTRA_ACTION_DOWN = "KeyEvent.ACTION_DOWN"

        // Key codes that are treated as PTT keys.
        private const val KEY_RANGE_START = 419

        private const val KEY_RANGE_MID1 = 422

        private const val KEY_RANGE_MID2 = 423

        private const val KEY_RANGE_END = 424

        /**
         * Minimum time in milliseconds between a key release and the next accepted key press.
         */
        private const val DEBOUNCE_MS = 500L

        @JvmStatic
        val isRuggedDevice: Boolean
            get() = manufacturer == "ruggear" || manufacturer == "droi"
    }

    /**
     * Time of the accepted press that is still held, per key code; removed on release. lastUpTimes
     * keeps the release time for debouncing.
     */
    private val lastDownTimes = HashMap<Int, Long>()
    private val lastUpTimes = HashMap<Int, Long>()

    override fun isSpecialKey(code: Int): Boolean =
        isPttKey(code)
            || code == KEY_PTT_ALT
            || code == KEY_SOS_ALT
            || code == KEY_NEXT_CHANNEL
            || code == KEY_PREV_CHANNEL
            || code == KEY_PTT_RG360 && model == MODEL_RG360
            || code == KEY_PTT_RG935 && model == MODEL_RG935

    /**
     * On RG360 only KEY_PTT_RG360 is a media key; on every other model KEY_SOS_ALT is.
     */
    override fun isMediaKey(code: Int): Boolean =
        code == if (model == MODEL_RG360) KEY_PTT_RG360 else KEY_SOS_ALT

    override fun getKeyAction(code: Int): ButtonAction2? = when (code) {
        KEY_NEXT_CHANNEL -> ButtonAction2.Next
        KEY_PREV_CHANNEL -> ButtonAction2.Previous
        else -> null
    }

    /**
     * True means pressed, false released. A PTT_BUTTON intent without a key event counts as a
     * press, and unknown actions also count as a press.
     */
    override fun handleIntent(action: String, intent: Intent): Boolean = when (action) {
        "com.kodiak.intent.action.PTT_BUTTON" -> {
            val event = IntentExtras.getParcelableExtra(intent, Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)
            if (event != null && event.action == KeyEvent.ACTION_UP) false else true
        }

        "android.intent.action.PTT.down" -> true

        "android.intent.action.PTT.up" -> false

        "com.kodiak.intent.action.KEYCODE_SOS" ->
            if (model == MODEL_RG935) {
                val event = IntentExtras.getParcelableExtra(intent, Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)
                if (event != null && event.action == KeyEvent.ACTION_UP) false else true
            } else {
                // On models other than RG935, SOS state comes from a boolean extra; missing extras
                // mean released.
                val extras = intent.extras
                extras != null && extras.getBoolean(EXTRA_ACTION_DOWN)
            }
        else -> true
    }

    /**
     * Release path. Range keys and channel keys return false and keep no state. Other keys are
     * accepted only after a recorded press, whose release time then goes to lastUpTimes.
     */
    override fun isSpecialKeyBroadcast(code: Int, isBroadcast: Boolean): Boolean {
        if (isPttKey(code)) {
            return false
        }

        return when (code) {
            KEY_PREV_CHANNEL, KEY_NEXT_CHANNEL -> false
            else -> {
                val lastDownTime = lastDownTimes[code] ?: 0
                if (lastDownTime == 0L) {
                    false
                } else {
                    // Stores the release time, so the debounce window starts at the release.
                    // Example: press at 1000 and release at 1300 allow the next press from 1800.
                    lastUpTimes[code] = TimeUtils.elapsedRealtime()
                    lastDownTimes.remove(code)
                    true
                }
            }
        }
    }

    /**
     * Returns -1 for unknown actions, and for SOS on models other than rg360 and rg935.
     */
    override fun getIntentKeyCode(action: String, intent: Intent): Int = when (action) {
        "com.kodiak.intent.action.KEYCODE_SOS" -> {
            if (model == MODEL_RG360) {
                KEY_PTT_RG360
            } else if (model == MODEL_RG935) {
                KEY_SOS_ALT
            } else {
                -1
            }
        }
        "com.kodiak.intent.action.PTT_BUTTON",
        "android.intent.action.PTT.down",
        "android.intent.action.PTT.up"
        -> if (model == MODEL_RG935) KEY_PTT_RG935 else KEY_PTT_ALT
        "com.ruggear.intent.action.PTT.CHANNEL.prev" -> KEY_PREV_CHANNEL
        "com.ruggear.intent.action.PTT.CHANNEL.next" -> KEY_NEXT_CHANNEL
        "com.ruggear.intent.action.SOS" -> KEY_SOS_ALT
        else -> -1
    }

    /**
     * Press path. Range keys return false. Channel keys are accepted with no state. Other keys are
     * rejected while a press is held or during the debounce window.
     */
    override fun isPttKeyBroadcast(code: Int, isBroadcast: Boolean): Boolean {
        if (isPttKey(code)) {
            return false
        }

        when (code) {
            KEY_PREV_CHANNEL, KEY_NEXT_CHANNEL -> {
                // Channel keys are always accepted.
            }
            else -> {
                val lastDownTime = lastDownTimes[code] ?: 0
                if (lastDownTime != 0L) {
                    return false
                }

                val time = TimeUtils.elapsedRealtime()
                val lastUpTime = lastUpTimes[code] ?: 0
                // Example: a stored time of 1000 rejects presses until elapsed time reaches 1500.
                if (lastUpTime != 0L && lastUpTime + DEBOUNCE_MS > time) {
                    return false
                }

                lastDownTimes[code] = time
            }
        }

        return true
    }

    /**
     * Only 419, 422, 423 and 424 match; 420 and 421 do not.
     */
    override fun isPttKey(code: Int): Boolean =
        code == KEY_RANGE_START || code == KEY_RANGE_MID1 || code == KEY_RANGE_MID2 || code == KEY_RANGE_END
}
