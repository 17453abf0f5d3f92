package com.seldezo.pttbuttons

import android.view.KeyEvent

/**
 * Receives PTT presses and releases from PttKeyProcessor. Returns true when the event was
 * consumed. event is null for accessory events; accessoryButton is the index on the accessory.
 */
interface PttButtonPressCallback {
    fun onPttPress(
        button: PttButton,
        event: KeyEvent?,
        accessoryButton: Int,
        subtype: ButtonAction2,
        keyIdentifier: HardwareKeyIdentifier?
    ): Boolean

    fun onPttRelease(
        button: PttButton,
        event: KeyEvent?,
        accessoryButton: Int,
        subtype: ButtonAction2,
        keyIdentifier: HardwareKeyIdentifier?
    ): Boolean
}
