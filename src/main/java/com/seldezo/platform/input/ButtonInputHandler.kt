/*
 * Decides whether a PTT button press or release should be handled, ignored or passed on, taking
 * emergency-channel bindings into account. Both public entry points run the same steps. First they
 * reject button kinds other than monitored, hardware or USB buttons. Then shouldIgnoreButton
 * decides whether an emergency binding rules the button out. Finally the button is looked up in
 * the shared PTT button manager. A button the manager already tracks gets this event's data
 * through copyTo. An unknown button is dispatched to the manager, and a hardware button is first
 * flagged emergency-only when it is bound to the emergency channel.
 */
package com.seldezo.platform.input

import com.seldezo.client.contacts.ChannelContact
import com.seldezo.client.core.BasePttButton
import com.seldezo.client.core.ClientCore
import com.seldezo.core.CoreServices
import com.seldezo.platform.buttons.ChannelButtonBinder
import com.seldezo.platform.buttons.HardwareButton
import com.seldezo.platform.buttons.MonitoredPttButton
import com.seldezo.platform.buttons.UsbPttButton
import com.seldezo.pttbuttons.HardwareKeyIdentifier
import com.seldezo.pttbuttons.PttButton

class ButtonInputHandler (
    private val client: ClientCore?,
) {
    /**
     * Returns true unless emergency is enabled, its channel is a ChannelContact with zero status
     * flags, and this button is bound to that channel. A missing client or emergency manager also
     * gives true, so only a bound button on an active, flag-free emergency channel yields false.
     */
    private fun isEmergencyAllowed(button: BasePttButton, keyIdentifier: HardwareKeyIdentifier?): Boolean {
        val emergencyManager = client?.emergency ?: return true
        val contact: ChannelContact? = emergencyManager.emergencyChannel as? ChannelContact
        return when {
            !emergencyManager.isEnabled -> true
            contact == null -> true
            contact.getStatusFlags() != 0 -> true
            else -> ChannelButtonBinder.findBinding(button, contact, keyIdentifier) == null
        }
    }

    /**
     * True only for hardware buttons that are tied to some binding but not to the emergency
     * channel. These are unknown hardware buttons that are bound elsewhere, and known
     * emergency-only hardware buttons. A non-hardware button or an unbound unknown button is never
     * ignored.
     */
    private fun shouldIgnoreButton(button: BasePttButton, keyIdentifier: HardwareKeyIdentifier?) : Boolean {
        val ret = findPttButton(button)
        // Did we find the button in our list of known buttons?
        if (ret == null) {
            if(button !is HardwareButton) {
                return false
            }
            val binder = ChannelButtonBinder
            if(binder.isBound(button, keyIdentifier)) {
                return binder.findBinding(button, client?.emergency?.emergencyChannel as? ChannelContact, keyIdentifier) == null
            }
            return false
        } else {
            if(button is HardwareButton && button.isEmergencyOnly) {
                val binder = ChannelButtonBinder
                return binder.findBinding(button, client?.emergency?.emergencyChannel as? ChannelContact, keyIdentifier) == null
            }
            return false
        }
    }

    /**
     * Hardware buttons are matched by key code and all others by identifier. Null means the
     * manager does not track the button yet.
     */
    private fun findPttButton(button: BasePttButton) : PttButton? {
        return if (button is HardwareButton) {
            CoreServices.accessors.pttButtonManager.findButtonByKeyCode(button.keyCode)
        } else {
            CoreServices.accessors.pttButtonManager.findButtonByIdentifier(button.getIdentifier())
        }
    }

    fun onButtonPressed(button: BasePttButton, keyIdentifier: HardwareKeyIdentifier?) : MenuItem2 {
        // If the button isn't one of the ones we track, ignore it.
        if (button !is MonitoredPttButton && button !is HardwareButton && button !is UsbPttButton) {
            return MenuItem2.NOT_HANDLED
        }

        // If the button matches a special binding that takes priority, ignore it.
        if (shouldIgnoreButton(button, keyIdentifier)) {
            return MenuItem2.IGNORED
        }

        // If it's a known monitored button, update it's state.
        val ret = findPttButton(button)
        if (ret == null) {
            if (button is HardwareButton) {
                val binder = ChannelButtonBinder
                if (binder.findBinding(button, client?.emergency?.emergencyChannel as? ChannelContact, keyIdentifier) != null) {
                    // This path only ever sets the flag to true and never clears it.
                    button.isEmergencyOnly = true
                }
            }

            // Emergency permission is worked out afresh for each event. The manager's boolean then
            // picks HANDLED or IGNORED.
            return if (CoreServices.accessors.pttButtonManager.dispatchButton(button, isEmergencyAllowed(button, keyIdentifier))) {
                MenuItem2.HANDLED
            } else {
                MenuItem2.IGNORED
            }
        } else {
            // A tracked button takes on this event's data by copying into the manager's own
            // instance; the event object itself is not dispatched.
            button.copyTo(ret)
            return MenuItem2.HANDLED
        }
    }

    /**
     * Mirrors onButtonPressed step for step. The two paths share no code, so a change to one must
     * be repeated in the other to keep press and release in step.
     */
    fun onButtonReleased(button: BasePttButton, keyIdentifier: HardwareKeyIdentifier?): MenuItem2 {
        // If the button isn't one of the ones we track, ignore it.
        if (button !is MonitoredPttButton && button !is HardwareButton && button !is UsbPttButton) {
            return MenuItem2.NOT_HANDLED
        }

        // If the button matches a special binding that takes priority, ignore it.
        if (shouldIgnoreButton(button, keyIdentifier)) {
            return MenuItem2.IGNORED
        }

        // If it's a known monitored button, update it's state.
        val ret = findPttButton(button)
        if (ret == null) {
            if (button is HardwareButton) {
                val binder = ChannelButtonBinder
                if (binder.findBinding(button, client?.emergency?.emergencyChannel as? ChannelContact, keyIdentifier) != null) {
                    button.isEmergencyOnly = true
                }
            }

            return if (CoreServices.accessors.pttButtonManager.dispatchButton(button, isEmergencyAllowed(button, keyIdentifier))) {
                MenuItem2.HANDLED
            } else {
                MenuItem2.IGNORED
            }
        } else {
            button.copyTo(ret)
            return MenuItem2.HANDLED
        }
    }
}
