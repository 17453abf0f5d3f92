package com.seldezo.ui

import com.seldezo.contacts.Adhoc
import com.seldezo.contacts.Contact
import com.seldezo.core.CoreServices

/**
 * Spoken descriptions of the talk screen's connect and disconnect buttons, worded for an adhoc
 * conversation or a channel.
 */
object ConnectButtonDescriptions {
    @JvmStatic
    fun get(contact: Contact?, connect: Boolean): String {
        val adhoc = contact is Adhoc
        val key = when {
            connect && adhoc -> "menu_connect_adhoc"
            connect -> "menu_connect_channel"
            adhoc -> "menu_disconnect_adhoc"
            else -> "menu_disconnect_channel"
        }
        return CoreServices.getLanguageManager().getString(key)
    }
}
