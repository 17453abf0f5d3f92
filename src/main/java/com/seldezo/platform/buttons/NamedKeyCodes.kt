package com.seldezo.platform.buttons

/**
 * Key codes for the PTT and SOS broadcasts that name their key (PTT, SOS) rather than a numbered
 * button. Down and up broadcasts of a key share its code; a button's key code is its identity, so
 * these codes lie outside Android's own key codes, next to those of SpecialButtons and
 * ScanButtonKeyCodes.
 */
object NamedKeyCodes {
    const val KEYCODE_PTT = 5010
    const val KEYCODE_SOS = 5011
    const val KEYCODE_SONIM_PTT = 5012
    const val KEYCODE_SONIM_SOS = 5013
    const val KEYCODE_RUNBO_PTT = 5014
    const val KEYCODE_APOLLO_PTT = 5015
    const val KEYCODE_APOLLO_PANIC = 5016

    /** -1 for actions that name no key. */
    @JvmStatic
    fun getKeyCode(action: String?): Int = when (action) {
        "android.intent.action.PTT.down", "android.intent.action.PTT.up",
        "com.android.ptt.down", "com.android.ptt.up" -> KEYCODE_PTT
        "android.intent.action.SOS.down", "android.intent.action.SOS.up" -> KEYCODE_SOS
        "com.sonim.intent.action.PTT_KEY_DOWN", "com.sonim.intent.action.PTT_KEY_UP" -> KEYCODE_SONIM_PTT
        "com.sonim.intent.action.SOS_KEY_DOWN", "com.sonim.intent.action.SOS_KEY_UP" -> KEYCODE_SONIM_SOS
        "com.runbo.ptt.key.down", "com.runbo.ptt.key.up" -> KEYCODE_RUNBO_PTT
        "com.apollo.intent.action.PTT_BUTTON" -> KEYCODE_APOLLO_PTT
        "com.apollo.intent.action.PANIC_BUTTON" -> KEYCODE_APOLLO_PANIC
        else -> -1
    }
}
