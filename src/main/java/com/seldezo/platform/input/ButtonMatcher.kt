package com.seldezo.platform.input

import com.seldezo.platform.buttons.ConnectedHeadsetPttButton
import com.seldezo.platform.buttons.HardwareButton
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.pttbuttons.MediaKeys
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.pttbuttons.PttButtons
import java.util.UUID

/**
 * Matches recorded key events to a configured button, or builds a new button from them. The key
 * code of a button is its name. Headset hook and play/pause keys belong to headset buttons (the
 * play/pause one is the USB headset's), any other key to a hardware button.
 */
class ButtonMatcher(private val events: Iterable<KeyHistoryItem>) {

    private fun keyCode(): Int? = events.lastOrNull()?.keyCode

    private fun isHeadsetKey(keyCode: Int): Boolean =
        MediaKeys.isHeadsetHookKey(keyCode) || MediaKeys.isPlayPauseKey(keyCode)

    fun findButton(buttons: PttButtons): PttButton? {
        val keyCode = keyCode() ?: return null
        if (isHeadsetKey(keyCode)) {
            val usb = MediaKeys.isPlayPauseKey(keyCode)
            buttons.buttons.firstOrNull { it is ConnectedHeadsetPttButton && it.usb == usb }?.let { return it }
        }
        return buttons.findByKeyCode(keyCode)
    }

    /**
     * Null when no key was recorded. A headset key held past one press (several downs) is taken
     * as hold-to-talk, a single click as toggle.
     */
    fun createButton(): PttButton? {
        val keyCode = keyCode() ?: return null
        if (keyCode <= 0) {
            return null
        }
        val id = UUID.randomUUID().toString()
        if (isHeadsetKey(keyCode)) {
            val downs = events.count { it.action == 0 }
            val mode = if (downs > 1) PttButtonMode.HOLD_TO_TALK else PttButtonMode.TOGGLE
            return ConnectedHeadsetPttButton(id, keyCode.toString(), mode, ButtonSource.Headset1, true,
                MediaKeys.isPlayPauseKey(keyCode))
        }
        return HardwareButton(id, keyCode.toString(), PttButtonMode.HOLD_TO_TALK, true)
    }
}
