package com.seldezo.platform.buttons

import android.os.Build
import kotlin.jvm.JvmStatic

/**
 * Class to interact with custom PTT buttons that are integrated with the phone.
 */
object SpecialButtons {

    private const val pttKeyCode = 5000

    private const val sosKeyCode = 5001

    /**
     * Returns `true` if the device brand is S700A, `false` otherwise.
     */
    @JvmStatic
    fun isS700Device(): Boolean {
        return Build.BRAND == "S700A"
    }

    @JvmStatic
    fun getKeyCodeForAction(action: String): Int {
        // Other brands always get -1 here and false from matchesButton.
        if (!isS700Device()) {
            return -1
        }
        // Down and up both give the PTT code, so the result doesn't tell a press from a release.
        return when (action) {
            "com.seldezo.ptt.down",
            "com.seldezo.ptt.up" -> pttKeyCode
            else -> -1
        }
    }

    @JvmStatic
    fun matchesButton(button: HardwareButton): Boolean {
        if (!isS700Device()) {
            return false
        }
        // Only the SOS code matches.
        return button.keyCode == getSosKeyCode()
    }

    @JvmStatic
    fun getSosKeyCode(): Int {
        return sosKeyCode
    }
}
