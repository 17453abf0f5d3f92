package com.seldezo.platform.input

import com.seldezo.client.core.BasePttButton
import com.seldezo.client.core.ClientCore
import com.seldezo.emergency.EmergencyTrigger
import com.seldezo.platform.buttons.HardwareButton
import com.seldezo.platform.buttons.ScanButtonKeyCodes
import com.seldezo.platform.buttons.SpecialButtons
import com.seldezo.pttbuttons.ButtonAction2
import com.seldezo.pttbuttons.HardwareKeyIdentifier

/**
 * The SOS key of hardware buttons and accessories: a press starts the emergency (when emergencies
 * are on), its release is consumed too. Other keys go on to the next handler. A device's SOS key
 * broadcast comes as a hardware button with the SOS key code (ScanButtonKeyCodes, SpecialButtons).
 */
class HardwareButtonHandler(
    private val client: ClientCore?
) {
    fun onPress(button: BasePttButton, subtype: ButtonAction2, accessoryButton: Int, keyIdentifier: HardwareKeyIdentifier?): MenuItem2 {
        if (!isSos(button, subtype)) {
            return MenuItem2.NOT_HANDLED
        }
        val emergency = client?.emergency ?: return MenuItem2.NOT_HANDLED
        if (!emergency.isEnabled) {
            return MenuItem2.NOT_HANDLED
        }
        emergency.onEmergencyButtonDown(EmergencyTrigger.HARDWARE)
        return MenuItem2.HANDLED
    }

    fun onRelease(button: BasePttButton, subtype: ButtonAction2, accessoryButton: Int, keyIdentifier: HardwareKeyIdentifier?): MenuItem2 {
        if (!isSos(button, subtype)) {
            return MenuItem2.NOT_HANDLED
        }
        return if (client?.emergency?.isEnabled == true) MenuItem2.HANDLED else MenuItem2.NOT_HANDLED
    }

    private fun isSos(button: BasePttButton, subtype: ButtonAction2) = subtype == ButtonAction2.Sos ||
        button is HardwareButton && (ScanButtonKeyCodes.isPttButton(button) || SpecialButtons.matchesButton(button))
}
