/*
 * Maps PTT intent actions to a fixed key code, but only on an Ulefone Armor X10 Pro. On any other
 * device, or for any other action, mapUlefoneAction returns -1.
 */
package com.seldezo.platform.buttons

import android.os.Build

object UlefoneButtons {

    private const val ULEFONE_PTT_KEYCODE = 301

    @JvmStatic
    val isUlefoneArmorX10Pro: Boolean
        get() = Build.MANUFACTURER.lowercase() == "ulefone" && Build.MODEL.lowercase() == "armor x10 pro"

    @JvmStatic
    fun mapUlefoneAction(action: String): Int {
        if (!isUlefoneArmorX10Pro) return -1
        when (action) {
            "com.seldezo.ptt.up",
            "com.seldezo.ptt.down",
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up" -> {
                return ULEFONE_PTT_KEYCODE
            }
            else -> {
                return -1
            }
        }
    }
}
