/*
 * Sends invitations to address-book contacts and supplies the contact lists that the picker base
 * works with. For a contact who already uses the app, invite() imports the contact into the
 * client, marks it invited and notifies the listener. For anyone else, it builds a USER-type
 * invite from the sender's profile, collects the contact's phone numbers and emails, and sends the
 * invite with the client's session id. Both paths then call the success handler.
 */
package com.seldezo.ui

import android.app.Activity
import com.seldezo.addressbook.AddressBookContact
import com.seldezo.client.addressbook.AddressBookReader
import com.seldezo.client.dynamiclinks.DynamicLinkType
import com.seldezo.client.core.notifications.NotificationQueue
import com.seldezo.core.PowerManager
import com.seldezo.core.UiManager
import com.seldezo.localization.LanguageManager
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.addressbook.AddressBookDumper
import dagger.Lazy

/**
 * Allows to import contacts from address book and invite them to Seldezo.
 *
 * @constructor Initialize the picker.
 */
class ContactInviteController(
    private val isSignUp: Boolean,
    contactInvitationNotificationManagerProvider: Lazy<NotificationQueue>,
    powerManagerProvider: Lazy<PowerManager>,
    languageManagerProvider: Lazy<LanguageManager>,
    uiManagerProvider: Lazy<UiManager>
) : InvitePickerBase(
    contactInvitationNotificationManagerProvider,
    powerManagerProvider,
    languageManagerProvider,
    uiManagerProvider
) {

    override fun invite(
        activity: Activity,
        username: String,
        contact: AddressBookContact,
        updateListener: InvitePickerBase.InviteUpdateListener,
        inviteSuccessHandler: () -> Unit
    ) {
        // Contacts who already use Seldezo are imported directly and marked invited. No invite is
        // sent to them.
        if (contact.isSeldezoUser()) {
            // The client may be absent; the import is then skipped, but the contact is still
            // marked invited and the handler still runs.
            ClientHolder.getClient()?.importAddressBook(listOf(contact))
            contact.setInvited(true)
            notifyContactUpdated(contact, updateListener)
            inviteSuccessHandler()
            return
        }

        val linkType = DynamicLinkType.USER
        val p = ClientHolder.getClient()
        val c = createInvite(
            activity,
            username,
            contact,
            updateListener,
            linkType,
            p?.account?.profile
        )
        // collectAddresses fills these two lists with the contact's numbers and addresses, and
        // they become the recipients passed to send.
        val phones = mutableListOf<String>()
        val emails = mutableListOf<String>()
        collectAddresses(activity, mutableListOf(contact), null, null, emails, phones)
        val p1 = ClientHolder.getClient()
        c.send(p1?.sessionId, phones, emails, null, true)
        // Runs right after send is called and does not wait for any result from it.
        inviteSuccessHandler()
    }

    override fun searchContacts(): List<AddressBookContact> = AddressBookReader.searchForContacts(ArrayList<Any?>(), null)

    override fun dumpContacts(): List<AddressBookContact> = ArrayList(AddressBookDumper().dump())

}
