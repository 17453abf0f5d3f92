/*
 * Maps accessory key broadcasts to private key codes on a fixed set of devices, which are
 * recognised by manufacturer name. getIntentKeyCode turns an intent action into one of the CODE_
 * values, and handleIntent tells down actions from up actions. isMediaKey then admits only three
 * of those codes. getIntentKeyCode and isMediaKey check isDeviceSupported first, so on any other
 * device they give -1 and false.
 */
package com.seldezo.platform.buttons

import android.content.Intent
import com.seldezo.pttbuttons.ButtonAction2
import javax.inject.Inject

class AccessoryKeyButton @Inject constructor() : BaseHardwareKeyIdentifier() {
    companion object {
        private const val CODE_CAMERA = 229
        private const val CODE_VOICE = 230
        private const val CODE_ONE = 231
        private const val CODE_TWO = 232
        private const val CODE_SOS = 233
        private const val CODE_ALT = 141

        /**
         * Only these three pass isMediaKey. CODE_TWO, CODE_VOICE and CODE_CAMERA can still come
         * out of getIntentKeyCode, but isMediaKey rejects them.
         */
        private val ALLOWED_CODES = intArrayOf(CODE_ALT, CODE_ONE, CODE_SOS)

        /**
         * The first three names must match exactly, and the last two match ignoring case.
         */
        @JvmStatic
        fun isDeviceSupported(): Boolean =
            manufacturer == "tyd"
                    || manufacturer == "inrico"
                    || manufacturer == "s200"
                    || manufacturer.equals("zrk", ignoreCase = true)
                    || manufacturer.equals("V.photo", ignoreCase = true)
    }

    /**
     * Down actions give true and up actions give false. An action not listed here also gives true.
     * No device check is made here.
     */
    override fun handleIntent(action: String, intent: Intent): Boolean =
        when (action) {
            "android.intent.action.SOS.down",
            "com.android.extKey.three.down",
            "com.android.extKey.one.down",
            "com.android.extKey.two.down",
            "com.android.extKey.voice.down",
            "com.dfl.a9.camdown" -> true

            "android.intent.action.SOS.up",
            "com.android.extKey.three.up",
            "com.android.extKey.one.up",
            "com.android.extKey.two.up",
            "com.android.extKey.voice.up",
            "com.dfl.a9.camup" -> false

            else -> true
        }

    override fun isMediaKey(keyCode: Int) = isDeviceSupported() && ALLOWED_CODES.contains(keyCode)

    /**
     * Depends only on the model name containing a fixed string, ignoring case, and not on
     * isDeviceSupported.
     */
    override fun isConnected(): Boolean = model.contains("T710A", true)

    override fun getIntentKeyCode(action: String, intent: Intent): Int {
        if (!isDeviceSupported()) {
            return -1
        }
        // Up and down of one key map to the same code, so the code alone does not show which edge
        // occurred. The three key shares CODE_SOS with the SOS actions. Example:
        // com.android.extKey.two.down gives CODE_TWO, which isMediaKey then rejects.
        return when (action) {
            "android.intent.action.SOS.up",
            "android.intent.action.SOS.down",
            "com.android.extKey.three.down",
            "com.android.extKey.three.up" -> CODE_SOS

            "com.android.extKey.one.up",
            "com.android.extKey.one.down" -> CODE_ONE
            "com.android.extKey.two.up",
            "com.android.extKey.two.down" -> CODE_TWO
            "com.android.extKey.voice.down",
            "com.android.extKey.voice.up" -> CODE_VOICE

            "com.dfl.a9.camup",
            "com.dfl.a9.camdown" -> CODE_CAMERA

            else -> -1
        }
    }

    /**
     * Only the camera code counts as special, and isMediaKey never admits that code.
     */
    override fun isSpecialKey(keyCode: Int): Boolean {
        return keyCode == CODE_CAMERA
    }

    override fun getKeyAction(keyCode: Int): ButtonAction2? {
        return null
    }
}
