package com.seldezo.platform.buttons

import android.view.KeyEvent
import com.seldezo.pttbuttons.ButtonAction2
import javax.inject.Inject

/**
 * Key identifier of Cat (Bullitt) rugged phones: their programmable side key reports as a
 * programmable key code and serves as the PTT key.
 */
class CatKeyIdentifier @Inject constructor() : BaseHardwareKeyIdentifier() {

    override fun isSupported(): Boolean = isCat

    override fun isActive(): Boolean = isCat

    override fun isPttKey(code: Int): Boolean = code in PTT_KEYS

    override fun isSpecialKey(code: Int): Boolean = false

    override fun isMediaKey(code: Int): Boolean = false

    override fun getIntentKeyCode(action: String, intent: android.content.Intent): Int = -1

    override fun getKeyAction(keyCode: Int): ButtonAction2? = if (keyCode in PTT_KEYS) ButtonAction2.Ptt1 else null

    companion object {
        private val PTT_KEYS = setOf(KeyEvent.KEYCODE_PROG_RED, KeyEvent.KEYCODE_BUTTON_1)

        val isCat: Boolean
            get() = manufacturer == "cat" || manufacturer.startsWith("bullitt")
    }
}
