package com.seldezo.client.core

import com.seldezo.contacts.Contact

/**
 * A small secondary display on some devices that shows the selected contact or the current mode.
 */
interface LcdIntegration {
    fun showContact(contact: Contact?)
    fun showMode(modeName: CharSequence)
    fun clear()
}
