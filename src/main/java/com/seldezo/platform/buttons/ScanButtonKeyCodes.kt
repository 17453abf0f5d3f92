/*
 * Maps app-specific and vendor PTT and extra-button intent actions onto fixed key codes, and
 * classifies those codes. The up and down actions of each button resolve to the same code, so the
 * code alone does not tell up from down.
 */
package com.seldezo.platform.buttons

object ScanButtonKeyCodes {

    private const val KEYCODE_PTT        = 5002
    private const val KEYCODE_EXTRA1     = 5003
    private const val KEYCODE_EXTRA2     = 5004
    private const val KEYCODE_EXTRA3     = 5005
    private const val KEYCODE_EXTRA4     = 5006
    private const val KEYCODE_PTT_ALT    = 5007

    @JvmStatic
    fun isPttButton(button: HardwareButton): Boolean {
        // Compares against the primary PTT code only. A button carrying the alternate code, which
        // getKeyCodeForAction returns for PTT actions, does not match.
        return button.keyCode == getPttKeyCode()
    }

    @JvmStatic
    fun getKeyCodeForAction(action: String): Int {
        when (action) {
            "com.seldezo.ptt.up",
            "com.seldezo.ptt.down",
            "com.elektrobit.pttbutton.PTTBUTTON_DOWN",
            "com.elektrobit.pttbutton.PTTBUTTON_UP" -> return KEYCODE_PTT_ALT

            "com.seldezo.intent.buttonExtra1.up",
            "com.seldezo.intent.buttonExtra1.down" -> return KEYCODE_EXTRA1

            "com.seldezo.intent.buttonExtra2.up",
            "com.seldezo.intent.buttonExtra2.down" -> return KEYCODE_EXTRA2

            "com.seldezo.intent.buttonExtra3.up",
            "com.seldezo.intent.buttonExtra3.down" -> return KEYCODE_EXTRA3

            "com.seldezo.intent.buttonExtra4.up",
            "com.seldezo.intent.buttonExtra4.down" -> return KEYCODE_EXTRA4
        }
        return -1
    }

    fun isExtraKeyCode(keycode: Int?): Boolean {
        // Also returns true for -1, the value getKeyCodeForAction returns for unmatched actions.
        return keycode == KEYCODE_EXTRA1 ||
                keycode == KEYCODE_EXTRA2 ||
                keycode == KEYCODE_EXTRA3 ||
                keycode == KEYCODE_EXTRA4 ||
                keycode == -1
    }

    @JvmStatic fun getPttKeyCode(): Int = KEYCODE_PTT
    fun getAltPttKeyCode(): Int = KEYCODE_PTT_ALT
}
