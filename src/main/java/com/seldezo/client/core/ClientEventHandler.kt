/*
 * Callback contract through which a handler hears about contact, contact-list, message and
 * acknowledgement events, and about lifecycle steps such as start, stop, reset, clear and refresh.
 */
package com.seldezo.client.core

import com.seldezo.contacts.Contact
import com.seldezo.events.ContactListChangedEvent
import com.seldezo.events.MessageEvent
import java.lang.reflect.InvocationTargetException

interface ClientEventHandler {
    fun onContactUpdated(contact: Contact?)

    fun onClear()

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun invokeHandler()

    fun onContactListChanged(event: ContactListChangedEvent?)

    fun onStop()

    fun setOption(optionId: String, key: String?)

    fun onMessageEvent(event: MessageEvent?)

    fun onStart()

    fun onMessageAcknowledged(messageId: String?)

    fun onReset()

    fun onRefresh()
}
