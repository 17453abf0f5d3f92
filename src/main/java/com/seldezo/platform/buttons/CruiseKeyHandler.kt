/*
 * Identifies hardware keys on SEUIC devices. Key 142 counts as PTT only on the cruise1 model,
 * while 252 is also special on any model; intents are all accepted and map to no key code.
 */
package com.seldezo.platform.buttons

import android.content.Intent
import com.seldezo.pttbuttons.ButtonAction2
import javax.inject.Inject

/**
 * Key handling for SEUIC devices.
 */
class CruiseKeyHandler @Inject constructor() : BaseHardwareKeyIdentifier() {

    companion object {
        private const val KEY_SEUIC = 252

        private const val MODEL_CRUISE1 = "cruise1"
        private const val KEY_CRUISE = 142

        /**
         * True on devices made by SEUIC.
         */
        @JvmStatic
        val isSeuicDevice: Boolean
            get() = manufacturer == "seuic"
    }

    override fun isSpecialKey(code: Int): Boolean =
        isPttKey(code) || code == KEY_SEUIC

    override fun handleIntent(action: String, intent: Intent): Boolean = true

    override fun isMediaKey(code: Int): Boolean = false

    override fun getKeyAction(code: Int): ButtonAction2? = null

    override fun getIntentKeyCode(action: String, intent: Intent): Int = -1

    /**
     * Model and key code must both match, so key 142 on another model is neither PTT nor special
     * here.
     */
    override fun isPttKey(code: Int): Boolean =
        model == MODEL_CRUISE1 && code == KEY_CRUISE
}
