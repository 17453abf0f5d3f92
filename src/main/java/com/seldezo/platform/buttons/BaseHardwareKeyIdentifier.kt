/*
 * Supplies default answers for the HardwareKeyIdentifier interface, so device-specific identifiers
 * such as the Malata and Zebra ones override only what their hardware needs. Every default here is
 * fixed. Intent matching, intent handling and both broadcast checks return true. Support,
 * connection, PTT-key and activity checks return false, and the remaining hooks do nothing.
 */
package com.seldezo.platform.buttons

import android.content.Intent
import com.seldezo.contacts.Contact
import com.seldezo.pttbuttons.HardwareKeyIdentifier
import com.seldezo.pttbuttons.HardwareSoftButton
import com.seldezo.ui.PopupDialog
import com.seldezo.util.DeviceInfo
import java.util.Locale

abstract class BaseHardwareKeyIdentifier : HardwareKeyIdentifier {

    companion object {
        /**
         * Lowercased with Locale.ROOT so that string checks against it, like the Zebra prefix
         * test, do not depend on the device's language setting.
         */
        val manufacturer: String
            get() {
                return DeviceInfo.getManufacturer().lowercase(Locale.ROOT)
            }

        val model: String
            get() {
                return DeviceInfo.getModel().lowercase(Locale.ROOT)
            }
    }

    override fun populateButtons(
        popupDialog: PopupDialog,
        buttons: ArrayList<HardwareSoftButton>
    ) {}

    override fun setContact(contact: Contact?) {}

    override fun matchesIntent(action: String, intent: Intent): Boolean {
        return true
    }

    override fun handleIntent(action: String, intent: Intent): Boolean {
        return true
    }

    override fun isSupported(): Boolean {
        return false
    }

    override fun isConnected(): Boolean {
        return false
    }

    override fun isPttKey(code: Int): Boolean {
        return false
    }

    override fun isPttKeyBroadcast(
        code: Int,
        isBroadcast: Boolean
    ): Boolean {
        return true
    }

    override fun isSpecialKeyBroadcast(
        code: Int,
        isBroadcast: Boolean
    ): Boolean {
        return true
    }

    override fun isActive(): Boolean {
        return false
    }

    override fun reset() {}

    override fun release() {}
}
