package com.seldezo.platform.buttons

/**
 * Key codes for the broadcasts of numbered and external keys (button1/button2, extKey voice/one/
 * two/three, forward/backward/sure). Down and up broadcasts of a key share its code, outside
 * Android's own key codes like the other broadcast key tables.
 */
object ButtonKeyCodes {
    const val KEYCODE_BUTTON1 = 5020
    const val KEYCODE_BUTTON2 = 5021
    const val KEYCODE_EXT_VOICE = 5022
    const val KEYCODE_EXT_ONE = 5023
    const val KEYCODE_EXT_TWO = 5024
    const val KEYCODE_EXT_THREE = 5025
    const val KEYCODE_FORWARD = 5026
    const val KEYCODE_BACKWARD = 5027
    const val KEYCODE_SURE = 5028

    /** -1 for actions of no numbered or external key. */
    @JvmStatic
    fun getKeyCode(action: String?): Int = when (action) {
        "android.intent.action.button1Key" -> KEYCODE_BUTTON1
        "android.intent.action.button2Key" -> KEYCODE_BUTTON2
        "com.android.extKey.voice.down", "com.android.extKey.voice.up" -> KEYCODE_EXT_VOICE
        "com.android.extKey.one.down", "com.android.extKey.one.up" -> KEYCODE_EXT_ONE
        "com.android.extKey.two.down", "com.android.extKey.two.up" -> KEYCODE_EXT_TWO
        "com.android.extKey.three.down", "com.android.extKey.three.up" -> KEYCODE_EXT_THREE
        "com.android.action.KEYCODE_FORWARD_NEW" -> KEYCODE_FORWARD
        "com.android.action.KEYCODE_BACKWARD" -> KEYCODE_BACKWARD
        "com.android.action.KEYCODE_SURE" -> KEYCODE_SURE
        else -> -1
    }
}
