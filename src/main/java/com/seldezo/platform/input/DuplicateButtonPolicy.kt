/*
 * Contract for filtering repeated button events: each call returns IGNORED to drop the event, or
 * another MenuItem2 to continue.
 */
package com.seldezo.platform.input

import com.seldezo.client.core.BasePttButton
import com.seldezo.pttbuttons.HardwareKeyIdentifier

interface DuplicateButtonPolicy {
    fun onPress(button: BasePttButton, isBroadcast: Boolean, keyIdentifier: HardwareKeyIdentifier?): MenuItem2
    fun onRelease(button: BasePttButton, isBroadcast: Boolean, keyIdentifier: HardwareKeyIdentifier?): MenuItem2
}
