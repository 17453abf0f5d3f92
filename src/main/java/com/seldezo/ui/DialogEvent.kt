package com.seldezo.ui

import com.seldezo.contacts.Contact
import com.seldezo.core.ContactSource
import com.seldezo.core.SelectionSource

/**
 * Navigation asked for by the contact lists of the contacts dialog; the screen acts on it (opens
 * the talk screen, a profile, the import or invite flow).
 */
abstract class DialogEvent {
    /** A recent conversation was picked: open its talk screen. */
    class RecentSelectedEvent(val contact: Contact, val source: SelectionSource?) : DialogEvent()

    /** A name that is not a contact yet was picked; [extra] is its contact type. */
    class NameSelectedEvent(val name: String, val extra: Int) : DialogEvent()

    class ContactInfoEvent(val contact: Contact) : DialogEvent()

    class ContactProfileEvent(val contact: Contact) : DialogEvent()

    object ImportUsersEvent : DialogEvent()

    /** Invite [name]; [id] is the analytics source of the invitation. */
    class InviteCoworkersEvent(val id: String, val name: String) : DialogEvent()

    /** A contact of the list was picked from [source]. */
    class OpenContact(val contact: Contact, val source: ContactSource) : DialogEvent()

    /** A name that is not in the contact list was picked: offer to add it as [type]. */
    class AddContact(val name: String, val type: Int) : DialogEvent()
}
