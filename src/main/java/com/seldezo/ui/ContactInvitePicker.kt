/*
 * Lets the user invite one address-book contact through a chosen phone number or email address,
 * and shows the outcome on the contact's row. invite() either re-imports a contact that is already
 * invited, or marks it pending and gathers its numbers and addresses into the two shared lists.
 * With exactly one address it sends at once; otherwise InviteMenuPopup lets the user pick.
 * inviteContact() hands a copy of the contact that holds only the picked address to
 * ContactPickerImpl under the intent's request code, shows progress until the callback arrives,
 * and then stores the result on the contact. Disposal cancels the pick for the same request code.
 */
package com.seldezo.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.seldezo.R
import com.seldezo.addressbook.AddressBookContact
import com.seldezo.client.addressbook.AddressBookReader
import com.seldezo.client.core.notifications.NotificationQueue
import com.seldezo.contactpicker.ContactPickerImpl
import com.seldezo.core.CoreServices
import com.seldezo.core.PowerManager
import com.seldezo.core.UiManager
import com.seldezo.core.images.ThemedIcons
import com.seldezo.localization.LanguageManager
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.addressbook.AddressBookDumper
import dagger.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ContactInvitePicker(
    intent: Intent,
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
    /**
     * Refilled on every invite() call and read by buildMenuItems(), so the menu items come from
     * the contact last passed to invite().
     */
    private val emailAddresses = ArrayList<String>()
    private val phoneNumbers = ArrayList<String>()
    /**
     * Defaults to -1 when the intent carries no request code; the same value keys both
     * deliverContact() and cancelPick().
     */
    private val requestCode = intent.getIntExtra("extra_request_code", -1)

    init {
        setCloseAfterPick(intent.getBooleanExtra("extra_close_after_pick", false))
    }

    override fun searchContacts(): List<AddressBookContact> =
        AddressBookReader.searchForContacts(ArrayList<Any?>(), null)

    override fun loadContacts(): List<AddressBookContact> =
        AddressBookDumper().contacts

    override fun onDispose() {
        super.onDispose()
        // Ends the pick tied to this picker's request code once the picker is disposed.
        ContactPickerImpl.cancelPick(requestCode)
    }

    override fun invite(
        activity: Activity,
        username: String,
        contact: AddressBookContact,
        updateListener: InvitePickerBase.InviteUpdateListener,
        inviteSuccessHandler: () -> Unit
    ) {
        // An already invited contact is not invited again: it is imported into the client's
        // address book (skipped when no client is held), its invited flag is cleared and the
        // handler runs at once.
        if (contact.isInvited()) {
            ClientHolder.client?.importAddressBook(listOf(contact))
            contact.setInvited(false)
            refreshContact(contact, updateListener)
            inviteSuccessHandler()
            return
        }

        // Pending shows while the user picks an address; the popup's delegate action clears it,
        // and inviteContact() later replaces it with the final invited state.
        contact.setPending(true)
        refreshContact(contact, updateListener)

        emailAddresses.clear()
        phoneNumbers.clear()
        AddressBookReader.collectInvites(mutableListOf<AddressBookContact?>(contact), null, null, phoneNumbers, emailAddresses)

        val items = buildMenuItems()
        // Exactly one address sends straight away; zero or several go to the popup, e.g. one phone
        // and one email give two rows to choose from.
        if (items.size == 1) {
            inviteContact(activity, contact, items[0], updateListener)
            inviteSuccessHandler()
            return
        }

        val popup = InviteMenuPopup(buildMenuItems(), activity, contact, updateListener)
        popup.showListDialog(
            activity,
            CoreServices.resolveLanguageManager().getString("invite_popup_title")
                .replace("%name%", contact.getDisplayName(), false),
            R.layout.menu_check
        )
    }

    fun inviteContact(
        context: Activity,
        contact: AddressBookContact,
        item: InviteMenuItem,
        updateListener: InvitePickerBase.InviteUpdateListener
    ) {
        val icon = ThemedIcons.loadIcon("ic_accept")
        val progress = ProgressDialogHelper()
        val message = CoreServices.resolveLanguageManager().getString("invite_sending")
        progress.showProgressWithIcon(context, message, icon)
        // The dialog cannot be cancelled, so it stays up until the delivery callback dismisses it.
        progress.setCancelable2(false)

        val invited = buildInviteContact(contact, item)
        // The result is handled on the main dispatcher, where the delay below suspends without
        // blocking the thread.
        ContactPickerImpl.deliverContact(requestCode, invited) { result ->
            GlobalScope.launch(Dispatchers.Main) {
                val icon = if (result.isSuccess()) {
                    ThemedIcons.loadIcon("success")
                } else {
                    ThemedIcons.loadIcon("ic_error")
                }
                progress.setMessage(result.getMessage())
                progress.setIcon(icon)
                // Keep the result visible for a moment, errors longer than successes
                delay(if (result.isSuccess()) 1000L else 5000L)
                progress.dismiss()

                // A failed delivery marks the contact as not invited.
                contact.setInvited(result.isSuccess())
                refreshContact(contact, updateListener)
            }
        }
    }

    /**
     * Keeps the contact's id, name and source but only the picked address: a phone item fills
     * phone and leaves email null, an email item does the reverse, e.g. InviteMenuItem("x@y",
     * false) gives phone null and email "x@y".
     */
    private fun buildInviteContact(
        contact: AddressBookContact,
        item: InviteMenuItem
    ): AddressBookContact {
        var phone: String? = null
        var email: String? = null
        if (item.phone) {
            phone = item.label
        } else {
            email = item.label
        }
        return AddressBookReader(contact.getId(), contact.getName(), phone, email, contact.getSource())
    }

    /**
     * Phone numbers come first, then emails, so with two numbers and one email, positions 0 and 1
     * are phones and 2 is the email.
     */
    private fun buildMenuItems(): List<InviteMenuItem> {
        val items = ArrayList<InviteMenuItem>()
        for (phoneNumber in phoneNumbers) {
            items.add(InviteMenuItem(phoneNumber, true))
        }
        for (email in emailAddresses) {
            items.add(InviteMenuItem(email, false))
        }
        return items
    }

    /**
     * One address the user can choose; phone tells whether label is a phone number or an email,
     * and selects both the row icon and the field it fills.
     */
    data class InviteMenuItem(
        val label: String,
        val phone: Boolean
    )

    /**
     * List dialog over the addresses gathered in invite(); a click sends the invite through the
     * clicked address.
     */
    inner class InviteMenuPopup(
        val items: List<InviteMenuItem>,
        val context: Activity,
        val contact: AddressBookContact,
        private val updateListener: InvitePickerBase.InviteUpdateListener
    ) : ListPopupDialog(true, true) {
        override fun getItemCount(): Int = items.size

        override fun bindItemView(view: View?, position: Int) {
            val icon = view?.findViewById<ImageView>(R.id.info_icon)
            // Nothing is bound when the view or its name text is missing; the icon follows the
            // item's phone flag.
            view?.findViewById<TextView>(R.id.name_text)?.also { label ->
                label.text = items[position].label
                if (items[position].phone) {
                    ThemedIcons.setViewIcon(icon, "ic_phone")
                } else {
                    ThemedIcons.setViewIcon(icon, "ic_email")
                }
            }
        }

        override fun onItemClicked(view: View?, position: Int) {
            inviteContact(context, contact, items[position], updateListener)
        }

        /**
         * Dismissing the popup by its delegate action clears the pending state that invite()
         * set before it opened.
         */
        override fun onDelegateAction() {
            super.onDelegateAction()
            contact.setPending(false)
            refreshContact(contact, updateListener)
        }
    }
}
