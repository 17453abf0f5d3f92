package com.seldezo.ui

import android.content.Context
import com.seldezo.accounts.Accounts
import com.seldezo.client.contacts.ChannelContact
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfig
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.DefaultContactTracker
import com.seldezo.core.SignInManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.overlay.Overlays
import com.seldezo.ui.channelmanagement.domain.ChannelAddUsersUseCase
import com.seldezo.ui.channelmanagement.domain.ManageChannelUseCase
import com.seldezo.ui.favorites.FavoritesManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The contact actions menu of the talk and history screens: [getActions] takes what the menu is
 * about (the contact, the selected subchannel and channel user, the last author and the last
 * author a moderator can act on), [toMenuEntries] lists the items for it. The rules are those of
 * the details dialog menu ([DetailsDlgMenuActionsHelper]).
 */
class ContactActionsProvider @Inject constructor(
    @ApplicationContext appContext: Context,
    config: Config,
    contactSelectorProvider: dagger.Lazy<ContactSelector>,
    contactManagerProvider: dagger.Lazy<ContactManager>,
    accounts: Accounts,
    firebaseConfigProvider: dagger.Lazy<FirebaseConfig>,
    favoritesProvider: dagger.Lazy<FavoritesManager>,
    signInManagerProvider: dagger.Lazy<SignInManager>,
    defaultContactTrackerProvider: dagger.Lazy<DefaultContactTracker>,
    messageEnvironmentProvider: dagger.Lazy<MessageEnvironment>,
    alertButtonVisibilityUseCaseImpl: ContactSendPolicy,
    shouldShowChannelAddUsersUseCaseImpl: ChannelAddUsersUseCase,
    shouldShowManageChannelUseCaseImpl: ManageChannelUseCase
) {
    private val helper = DetailsDlgMenuActionsHelper(
        appContext, config, contactSelectorProvider, contactManagerProvider, accounts,
        firebaseConfigProvider, favoritesProvider, signInManagerProvider, defaultContactTrackerProvider,
        messageEnvironmentProvider, alertButtonVisibilityUseCaseImpl, shouldShowChannelAddUsersUseCaseImpl,
        shouldShowManageChannelUseCaseImpl
    )

    /** What a contact menu is about; sender is the last author, talker the last one a moderator can act on. */
    class Actions(
        @JvmField val contact: Contact?,
        @JvmField val channelUserName: String?,
        @JvmField val channelUser: ChannelUser?,
        @JvmField val sender: ChannelUser?,
        @JvmField val talker: ChannelUser?
    )

    fun getActions(contact: Contact): Actions {
        val info = helper.createContactInfo(contact)
        return Actions(info.contact, info.subchannel, info.channelUser, info.lastAuthor, info.lastModeratableAuthor)
    }

    /** The helper's items; for a channel the account moderates, its user lists after them. */
    fun toMenuEntries(actions: Actions, overlays: Overlays): List<DialogItem> =
        helper.buildContactMenu(
            DetailsDlgMenuActionsHelper.ContactInfo(actions.contact, actions.channelUser, actions.sender, actions.talker, actions.channelUserName),
            overlays
        ) + channelLists(actions.contact)

    private fun channelLists(contact: Contact?): List<DialogItem> =
        if (contact is ChannelContact && contact.getType() == 1 && contact.hasModeratorRights()) {
            listOf(ContactMenuItem.BlockedUsersItem, ContactMenuItem.TrustedUsersItem, ContactMenuItem.GaggedUsersItem,
                ContactMenuItem.AlertSubscribersItem, ContactMenuItem.ModeratorsItem, ContactMenuItem.AdminsItem)
        } else {
            emptyList()
        }
}
