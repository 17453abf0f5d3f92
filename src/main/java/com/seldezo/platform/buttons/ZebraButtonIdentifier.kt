/*
 * Recognises the L2 and R2 buttons on Zebra devices, which arrive as com.symbol.button intents
 * carrying a KeyEvent. getIntentKeyCode turns the action into one of two key codes that
 * isSpecialKey accepts. handleIntent reports whether the event is a fresh press.
 */
package com.seldezo.platform.buttons

import android.content.Intent
import android.view.KeyEvent
import com.seldezo.pttbuttons.ButtonAction2
import com.seldezo.util.IntentExtras
import javax.inject.Inject

class ZebraButtonIdentifier @Inject constructor() : BaseHardwareKeyIdentifier() {

    companion object {
        @JvmStatic
        val isZebraDevice: Boolean
            get() {
                // The base companion already lowercases the manufacturer string, so the prefix
                // matches whatever case the device reports.
                return manufacturer.startsWith("zebra")
            }

        private const val SYMBOL_L2_KEYCODE = 104
        private const val SYMBOL_R2_KEYCODE = 105
    }

    val isZebraTc22: Boolean
        get() {
            return isZebraDevice && model.lowercase() == "tc22"
        }

    override fun getIntentKeyCode(action: String, intent: Intent): Int {
        when (action) {
            "com.symbol.button.L2" -> return SYMBOL_L2_KEYCODE
            "com.symbol.button.R2" -> return SYMBOL_R2_KEYCODE
        }
        return -1
    }

    override fun getKeyAction(keyCode: Int): ButtonAction2? {
        return null
    }

    override fun handleIntent(action: String, intent: Intent): Boolean {
        // Returns true only for the first ACTION_DOWN. A missing event, a release, or a key-repeat
        // event with repeatCount above 0 all return false.
        val keyEvent = IntentExtras.getParcelable(intent, "android.intent.extra.KEY_EVENT", KeyEvent::class.java)
        if (keyEvent == null) {
            return false
        }
        val keyAction = keyEvent.action
        if (keyEvent.repeatCount != 0) {
            return false
        }
        return keyAction == KeyEvent.ACTION_DOWN
    }

    override fun isSpecialKey(keyCode: Int): Boolean {
        if (keyCode != SYMBOL_L2_KEYCODE) {
            return keyCode == SYMBOL_R2_KEYCODE
        }
        return true
    }

    override fun isMediaKey(keyCode: Int): Boolean {
        return false
    }
}
