package com.seldezo.platform.buttons

import android.content.Intent
import android.view.KeyEvent
import com.seldezo.pttbuttons.ButtonAction2
import com.seldezo.util.IntentExtras
import javax.inject.Inject

/**
 * Key identifier of Spectralink phones: their PTT and emergency keys come as key event
 * broadcasts carrying the KeyEvent, like the side keys of other rugged phones.
 */
class SpectralinkKeyIdentifier @Inject constructor() : BaseHardwareKeyIdentifier() {

    override fun isSupported(): Boolean = isSpectraLink

    override fun isActive(): Boolean = isSpectraLink

    override fun matchesIntent(action: String, intent: Intent): Boolean = keyEvent(intent) != null

    override fun getIntentKeyCode(action: String, intent: Intent): Int = keyEvent(intent)?.keyCode ?: -1

    /** True for the first down of a key, false for its up and auto-repeats. */
    override fun handleIntent(action: String, intent: Intent): Boolean {
        val event = keyEvent(intent) ?: return false
        return event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0
    }

    override fun isPttKey(code: Int): Boolean = code == KeyEvent.KEYCODE_BUTTON_1

    override fun isSpecialKey(code: Int): Boolean = code == KeyEvent.KEYCODE_BUTTON_2

    override fun isMediaKey(code: Int): Boolean = false

    override fun getKeyAction(keyCode: Int): ButtonAction2? = when (keyCode) {
        KeyEvent.KEYCODE_BUTTON_1 -> ButtonAction2.Ptt1
        KeyEvent.KEYCODE_BUTTON_2 -> ButtonAction2.Sos
        else -> null
    }

    private fun keyEvent(intent: Intent): KeyEvent? =
        IntentExtras.getParcelable(intent, Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)

    companion object {
        val isSpectraLink: Boolean
            get() = manufacturer.startsWith("spectralink")
    }
}
