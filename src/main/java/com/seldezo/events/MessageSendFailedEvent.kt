/*
 * Event for a failed send, tying the PermissionResult to the contact and ButtonSource involved,
 * none of them nullable.
 */
package com.seldezo.events

import com.seldezo.contacts.Contact
import com.seldezo.core.permissions.PermissionResult
import com.seldezo.pttbuttons.ButtonSource

interface MessageSendFailedEvent: Event {
    val permissionResult: PermissionResult
    val contact: Contact
    val button: ButtonSource
}
