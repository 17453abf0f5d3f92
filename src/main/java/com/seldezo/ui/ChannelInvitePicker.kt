package com.seldezo.ui

import android.app.Activity
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.addressbook.AddressBookContact
import com.seldezo.client.addressbook.AddressBookReader
import com.seldezo.client.core.notifications.NotificationQueue
import com.seldezo.client.dynamiclinks.DynamicLinkType
import com.seldezo.contacts.Channel
import com.seldezo.core.PowerManager
import com.seldezo.core.UiManager
import com.seldezo.localization.LanguageManager
import com.seldezo.platform.ClientHolder
import dagger.Lazy

/**
 * Invites people of the address book into a channel: each gets the channel's link by SMS or
 * e-mail. With no channel (no active account, or no channel of that name) nobody is invited.
 */
class ChannelInvitePicker(
    private val channel: Channel?,
    private val activeAccountUseCase: GetActiveAccountUseCase,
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

    override fun searchContacts(): List<AddressBookContact> = AddressBookReader.searchForContacts(ArrayList<Any?>(), null)

    override fun invite(
        activity: Activity,
        username: String,
        contact: AddressBookContact,
        updateListener: InviteUpdateListener,
        inviteSuccessHandler: () -> Unit
    ) {
        val channelName = channel?.getName() ?: return
        val phones = mutableListOf<String>()
        val emails = mutableListOf<String>()
        collectAddresses(activity, listOf(contact), null, null, emails, phones)
        // The link opens the channel, in the active account's network.
        val invite = createInvite(activity, channelName, contact, updateListener, DynamicLinkType.CHANNEL, activeAccountUseCase()?.profile)
        invite.send(ClientHolder.getClient()?.sessionId, phones, emails, null, true)
        inviteSuccessHandler()
    }
}
