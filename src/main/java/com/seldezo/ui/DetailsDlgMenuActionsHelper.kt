/*
 * Decides which actions a contact's details dialog offers and turns them into menu items.
 * createContactInfo gathers the selected subchannel, the selected channel user and the last
 * authors of a contact. buildContactMenu feeds those into getContactActions and maps each returned
 * action to a ContactMenuItem in a fixed order. getContactActions combines session state, the
 * account's muted flag, config settings, contact type and status, and moderation rights, and
 * finally removes whatever the contact hides. The private extensions at the end supply the channel
 * and contact checks these rules use.
 */
package com.seldezo.ui

import android.content.Context
import com.seldezo.accounts.Accounts
import com.seldezo.client.contacts.ContactUser
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfig
import com.seldezo.config.FirebaseFlags
import com.seldezo.client.contacts.ChannelContact
import android.util.Patterns
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactAction
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.DefaultContactTracker
import com.seldezo.core.SignInManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.overlay.Overlays
import com.seldezo.platform.DeviceUtils
import com.seldezo.ui.channelmanagement.domain.ChannelAddUsersUseCase
import com.seldezo.ui.channelmanagement.domain.ManageChannelUseCase
import com.seldezo.ui.favorites.FavoritesManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.ArrayList
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Most dependencies are dagger.Lazy, so each is created on its first get() when a menu is built.
 * The singleton keeps no per-dialog state; everything travels through ContactInfo.
 */
@Singleton
class DetailsDlgMenuActionsHelper @Inject constructor(@ApplicationContext private val appContext: Context, private val config: Config, private val contactSelectorProvider: dagger.Lazy<ContactSelector>, private val contactManagerProvider: dagger.Lazy<ContactManager>, private val accounts: Accounts, private val firebaseConfigProvider: dagger.Lazy<FirebaseConfig>, private val favoritesProvider: dagger.Lazy<FavoritesManager>, private val signInManagerProvider: dagger.Lazy<SignInManager>, private val defaultContactTrackerProvider: dagger.Lazy<DefaultContactTracker>, private val messageEnvironmentProvider: dagger.Lazy<MessageEnvironment>, private val alertButtonVisibilityUseCaseImpl: ContactSendPolicy, private val shouldShowChannelAddUsersUseCaseImpl: ChannelAddUsersUseCase, private val shouldShowManageChannelUseCaseImpl: ManageChannelUseCase) {
    /**
     * Only type 1 channels read the current selection from ContactSelector. Other channels keep
     * subchannel and channelUser null, and non-channel contacts get all four person fields null.
     */
    fun createContactInfo(contact: Contact): DetailsDlgMenuActionsHelper.ContactInfo {
        var channelUser: ChannelUser? = null
        var lastAuthor: ChannelUser? = null
        val lastModeratableAuthor: ChannelUser?
        var subchannel: String? = null
        if (contact is Channel) {
            if (contact.getType() == 1) {
                val selectedContact = contactSelectorProvider.get().selectedContact
                subchannel = selectedContact.channelName
                // A blank channel name is normalized to null, so later checks treat it the same as
                // no subchannel.
                if (subchannel == null || subchannel.isBlank()) {
                    subchannel = null
                } else {
                    subchannel = selectedContact.channelName
                }
                channelUser = selectedContact.user
            }
            lastAuthor = contact.getLastAuthor()
            // The last moderatable author is looked up only when nothing inside the channel is
            // selected. With a subchannel or user selected, moderation targets the selection
            // instead, so this stays null.
            if (subchannel == null && channelUser == null) {
                lastModeratableAuthor = contact.getLastModeratableAuthor()
            } else {
                lastModeratableAuthor = null
            }
        } else {
            channelUser = null
            subchannel = null
            lastModeratableAuthor = channelUser
            lastAuthor = channelUser
        }
        return DetailsDlgMenuActionsHelper.ContactInfo(contact, channelUser, lastAuthor, lastModeratableAuthor, subchannel)
    }

    /**
     * Same policy check as the user-contact path for send location in getContactActions, but with
     * the fifth flag false.
     */
    fun isAlertButtonVisible(contact: Contact): Boolean {
        return alertButtonVisibilityUseCaseImpl.canSendToContact(contact, null, null, false, false, null)
    }

    /**
     * Menu order is fixed by the sequence of checks here, not by the order in which
     * getContactActions returns actions, and a null contact yields an empty list. Example: actions
     * [MUTE, FAVORITE, RENAME] with favorites enabled and no overlay produce Rename, Mute,
     * Favorite.
     */
    fun buildContactMenu(contactInfo: DetailsDlgMenuActionsHelper.ContactInfo, overlays: Overlays): List<DialogItem> {
        var contact: Contact = contactInfo.contact ?: return mutableListOf()
        var actions = getContactActions(contact, contactInfo.channelUser, contactInfo.subchannel, contactInfo.lastAuthor, contactInfo.lastModeratableAuthor)
        var items = mutableListOf<DialogItem>()
        // The overlay entry does not come from getContactActions. It toggles between add and
        // remove, depending on whether the contact already has an overlay.
        if (isOverlayAvailable(contact, overlays)) {
            var item: DialogItem
            if (overlays.hasOverlay(contact)) {
                item = ContactMenuItem.RemoveOverlayItem
            } else {
                item = ContactMenuItem.AddOverlayItem
            }
            items.add(item)
        }
        if (actions.contains(ContactAction.SEND_LOCATION)) {
            items.add(ContactMenuItem.SendLocationItem(contact))
        }
        if (actions.contains(ContactAction.RENAME)) {
            items.add(ContactMenuItem.RenameItem(contact))
        }
        if (actions.contains(ContactAction.INVITE)) {
            items.add(ContactMenuItem.InviteItem(contact))
        }
        if (actions.contains(ContactAction.RESEND_SIGNON_LINK)) {
            items.add(ContactMenuItem.ResendSignonLinkItem(firebaseConfigProvider.get()))
        }
        if (actions.contains(ContactAction.MUTE)) {
            items.add(ContactMenuItem.MuteItem(contact))
        }
        if (actions.contains(ContactAction.MUTE_SENDER)) {
            // The muted sender is resolved by looking up the last author's name among the
            // account's contacts; a null last author passes a null name.
            items.add(ContactMenuItem.MuteSenderItem(contact, contactInfo.channelUser, contactInfo.lastAuthor, accounts.current().contacts.findByName(contactInfo.lastAuthor?.getName(), 0)))
        }
        if (actions.contains(ContactAction.TRUST)) {
            items.add(ContactMenuItem.TrustItem)
        }
        if (actions.contains(ContactAction.BLOCK)) {
            items.add(ContactMenuItem.BlockItem)
        }
        if (actions.contains(ContactAction.GAG)) {
            items.add(ContactMenuItem.GagItem)
        }
        if (actions.contains(ContactAction.UNGAG)) {
            items.add(ContactMenuItem.UngagItem)
        }
        if (actions.contains(ContactAction.KICK)) {
            items.add(ContactMenuItem.KickItem)
        }
        if (actions.contains(ContactAction.DISCONNECT)) {
            items.add(ContactMenuItem.DisconnectItem)
        }
        if (actions.contains(ContactAction.TRUST_LAST)) {
            items.add(ContactMenuItem.TrustLastItem(contact, contactInfo.lastModeratableAuthor))
        }
        if (actions.contains(ContactAction.BLOCK_LAST)) {
            items.add(ContactMenuItem.BlockLastItem(contact, contactInfo.lastModeratableAuthor))
        }
        if (actions.contains(ContactAction.GAG_LAST)) {
            items.add(ContactMenuItem.GagLastItem(contact, contactInfo.lastModeratableAuthor))
        }
        if (actions.contains(ContactAction.UNGAG_LAST)) {
            items.add(ContactMenuItem.UngagLastItem(contact, contactInfo.lastModeratableAuthor))
        }
        if (actions.contains(ContactAction.KICK_LAST)) {
            items.add(ContactMenuItem.KickLastItem(contact, contactInfo.lastModeratableAuthor))
        }
        if (actions.contains(ContactAction.LEAVE)) {
            items.add(ContactMenuItem.LeaveItem)
        }
        // Favorite entries also need the favorites feature enabled, on top of the canFavorite
        // check in getContactActions.
        if (favoritesProvider.get().isEnabled()) {
            if (actions.contains(ContactAction.FAVORITE)) {
                items.add(ContactMenuItem.FavoriteItem)
            }
            if (actions.contains(ContactAction.UNFAVORITE)) {
                items.add(ContactMenuItem.UnfavoriteItem)
            }
        }
        if (actions.contains(ContactAction.DEFAULT_CONTACT)) {
            items.add(ContactMenuItem.DefaultContactItem(contact))
        }
        if (actions.contains(ContactAction.ENABLE_TRANSLATIONS)) {
            items.add(ContactMenuItem.EnableTranslationsItem)
        }
        if (actions.contains(ContactAction.DISABLE_TRANSLATIONS)) {
            items.add(ContactMenuItem.DisableTranslationsItem)
        }
        if (actions.contains(ContactAction.MANAGE_CHANNEL)) {
            items.add(ContactMenuItem.ManageChannelItem)
        }
        if (actions.contains(ContactAction.ADD_USERS)) {
            items.add(ContactMenuItem.AddUsersItem)
        }
        return items
    }

    /**
     * False when any precondition fails: there is no contact, overlays are unsupported, the device
     * has no touchscreen, or the message environment can't send to the contact.
     */
    private fun isOverlayAvailable(contact: Contact?, overlays: Overlays): Boolean {
        return if (contact == null || !overlays.isSupported() || !DeviceUtils.hasTouchscreen(appContext) || !messageEnvironmentProvider.get().canSendTo(contact, false)) false else true
    }

    /**
     * Builds the list in stages: favorites, type-specific actions, mute, send location, default
     * contact, translations, then removal of hidden actions. A deleted contact gets an empty list.
     * The branches that add the same action exclude each other, so no action appears twice.
     */
    fun getContactActions(contact: Contact, channelUser: ChannelUser?, subchannel: String?, lastAuthor: ChannelUser?, lastModeratableAuthor: ChannelUser?): List<ContactAction> {
        val actions = ArrayList<ContactAction>()
        if (contact.isDeleted()) {
            return actions
        }
        val contactType = contact.getType()
        val contactStatus = contact.getStatus()
        val sessionOpen = signInManagerProvider.get().isSessionOpen
        val account = accounts.current()
        val muted = account.isMuted
        val accountContacts = account.contacts
        // Favoriting needs an open session, and the action offered is the opposite of the current
        // state.
        if (sessionOpen && favoritesProvider.get().canFavorite(contact)) {
            if (contact.isFavorite()) {
                actions.add(ContactAction.UNFAVORITE)
            } else {
                actions.add(ContactAction.FAVORITE)
            }
        }
        // Type 0 contacts take the branch at the bottom, and types 1, 3 and 4 share this one. Any
        // other type gets no type-specific actions.
        if (contactType != 0) {
            if (contactType == 1 || contactType == 3 || contactType == 4) {
                if (sessionOpen && contactType == 1 && !muted) {
                    actions.add(ContactAction.RENAME)
                }
                // Both channel-management entries need the account's muted flag set and their use
                // case to return true.
                if (muted && shouldShowManageChannelUseCaseImpl.invoke()) {
                    actions.add(ContactAction.MANAGE_CHANNEL)
                }
                if (muted && shouldShowChannelAddUsersUseCaseImpl.invoke()) {
                    actions.add(ContactAction.ADD_USERS)
                }
                // Status 2 unlocks the sender, invite and moderation actions. Status 0 offers only
                // LEAVE, and only for type 4; any other status adds nothing here.
                if (contactStatus != 0) {
                    if (contactStatus == 2) {
                        // MUTE_SENDER targets the last author, so it is skipped when a specific
                        // channel user is selected.
                        if (!config.muteDisabled().value && channelUser == null && lastAuthor != null) {
                            actions.add(ContactAction.MUTE_SENDER)
                        }
                        if (sessionOpen) {
                            if (contactType == 4) {
                                actions.add(ContactAction.RENAME)
                            }
                            // && binds tighter than ||. Type 4 always gets INVITE here, while type
                            // 1 needs an unmuted account and nothing selected inside the channel.
                            if (contactType == 4 || contactType == 1 && !muted && subchannel == null && channelUser == null) {
                                actions.add(ContactAction.INVITE)
                            }
                        }
                        if (contact is Channel) {
                            // With nothing selected, moderation targets the last moderatable
                            // author through the *_LAST actions. With a subchannel or user
                            // selected, it targets channelUser, and DISCONNECT is always offered.
                            if (subchannel == null && channelUser == null) {
                                // Moderating needs a ChannelContact with moderator rights, and the
                                // author must not be a moderator. Example: a type 1 channel that
                                // ignores untrusted users, whose untrusted last author is not the
                                // owner, gets TRUST_LAST, BLOCK_LAST, KICK_LAST, and either
                                // GAG_LAST or UNGAG_LAST.
                                if (contactType == 1 && lastModeratableAuthor != null && !lastModeratableAuthor.isModerator() && contact.canModerate()) {
                                    if (contact.isTrustEnabled() && !lastModeratableAuthor.isTrusted()) {
                                        actions.add(ContactAction.TRUST_LAST)
                                    }
                                    actions.add(ContactAction.BLOCK_LAST)
                                    if (contact.canKick(lastModeratableAuthor.getName())) {
                                        actions.add(ContactAction.KICK_LAST)
                                    }
                                    // A null author name is checked as an empty string. Gag and
                                    // ungag are exclusive toggles based on the current gag state.
                                    if (contact.isGagged(lastModeratableAuthor.getName().orEmpty())) {
                                        actions.add(ContactAction.UNGAG_LAST)
                                    } else {
                                        actions.add(ContactAction.GAG_LAST)
                                    }
                                }
                            } else {
                                actions.add(ContactAction.DISCONNECT)
                                // Same rules as for the last author, except that KICK is not
                                // checked against channel ownership and the gag state comes from
                                // the user itself.
                                if (channelUser != null && contact.canModerate() && !channelUser.isModerator()) {
                                    if (contact.isTrustEnabled() && !channelUser.isTrusted()) {
                                        actions.add(ContactAction.TRUST)
                                    }
                                    actions.add(ContactAction.BLOCK)
                                    actions.add(ContactAction.KICK)
                                    if (channelUser.isGagged()) {
                                        actions.add(ContactAction.UNGAG)
                                    } else {
                                        actions.add(ContactAction.GAG)
                                    }
                                }
                            }
                        }
                    }
                } else if (contactType == 4) {
                    actions.add(ContactAction.LEAVE)
                }
            }
        } else if (sessionOpen) {
            // Type 0 actions all need an open session. The name can be changed only when the
            // account isn't muted and the contact is editable.
            if (!muted && !contact.isNameLocked()) {
                actions.add(ContactAction.RENAME)
            }
            // If the Firebase config isn't a FirebaseFlags, the as? cast yields null and the
            // comparison with true fails, so the link isn't offered.
            if (!contact.isRegistered() && accountContacts.hasNetwork() && (firebaseConfigProvider.get() as? FirebaseFlags)?.isAdminSignonSend() == true) {
                actions.add(ContactAction.RESEND_SIGNON_LINK)
            }
            // isRegistered is true for anything but a ContactUser, so resend and invite apply only
            // to unauthorized users. The invite also needs a name that is a full email address or
            // phone number.
            if (!contact.isRegistered() && contact.isInvitable() && firebaseConfigProvider.get().isInviteCoworkers() && contact.hasInviteAddress()) {
                actions.add(ContactAction.INVITE)
            }
        }
        // Applies to every type. Muting the whole contact is offered only when nothing inside it
        // is selected, muting is enabled, and the account's contact list contains the contact.
        if (subchannel == null && channelUser == null && !config.muteDisabled().value && accountContacts.find(contact) != null) {
            actions.add(ContactAction.MUTE)
        }
        if (config.getSendLocationEnabled().value) {
            // Connected channels on an unmuted account go through checkLocationSendable, while
            // user contacts go through the send policy with the fifth flag true. The branches
            // exclude each other, so SEND_LOCATION is added at most once.
            if (contact.isLocationSupported(muted)) {
                if (SeldezoActivity.checkLocationSendable(contact, null, null, false)) {
                    actions.add(ContactAction.SEND_LOCATION)
                }
            } else if (contact is ContactUser && alertButtonVisibilityUseCaseImpl.canSendToContact(contact, null, null, false, true, null)) {
                actions.add(ContactAction.SEND_LOCATION)
            }
        }
        // Offered for every non-deleted contact unless the default contact tracker is locked.
        if (!defaultContactTrackerProvider.get().isLocked()) {
            actions.add(ContactAction.DEFAULT_CONTACT)
        }
        if (contact.isMessagingSupported() && contact.supportsTranslation()) {
            val setting = config.getTranslationsEnabled()
            // A read-only setting hides the toggle; otherwise the action offered is the opposite
            // of the current value.
            if (!setting.isReadOnly()) {
                if (setting.value) {
                    actions.add(ContactAction.DISABLE_TRANSLATIONS)
                } else {
                    actions.add(ContactAction.ENABLE_TRANSLATIONS)
                }
            }
        }
        // Runs last, so hidden actions override every rule above. Restricted actions are mapped by
        // enum name with valueOf, which throws IllegalArgumentException for a name that
        // ContactAction lacks.
        actions.removeAll(contact.getHiddenActions())
        return actions
    }

    /**
     * Carries the selection from createContactInfo to buildContactMenu; a null contact gives an
     * empty menu.
     */
    data class ContactInfo(val contact: Contact?, val channelUser: ChannelUser?, val lastAuthor: ChannelUser?, val lastModeratableAuthor: ChannelUser?, val subchannel: String?)
}

// What the channel and contact classes hold, under the names the menu checks use.

/** Moderation (trust, block, kick, gag) needs moderator rights in the channel. */
private fun Channel.canModerate(): Boolean = (this as? ChannelContact)?.hasModeratorRights() == true

/** Trust matters in channels that ignore untrusted users. */
private fun Channel.isTrustEnabled(): Boolean = (this as? ChannelContact)?.isIgnoringUntrusted() == true

/** A moderator can kick anybody but the channel's owner. */
private fun Channel.canKick(name: String?): Boolean = canModerate() && (this as? ChannelContact)?.isOwnedBy(name) != true

/** Who spoke last in the channel. */
private fun Channel.getLastAuthor(): ChannelUser? = (this as? ChannelContact)?.getLastSpeaker()

/** The last speaker, when a moderator may act on them: not a moderator, admin or owner. */
private fun Channel.getLastModeratableAuthor(): ChannelUser? =
    getLastAuthor()?.takeIf { !it.isModerator() && !it.isAdmin() && !it.isOwner() }

/** A contact that can't be edited keeps its name. */
private fun Contact.isNameLocked(): Boolean = !canEdit()

/** A user has registered once authorized; other contacts need no registration. */
private fun Contact.isRegistered(): Boolean = (this as? ContactUser)?.isAuthorized() ?: true

/** Only users can be invited. */
private fun Contact.isInvitable(): Boolean = this is ContactUser

/** An invite goes to the user's name when it is an email address or a phone number. */
private fun Contact.hasInviteAddress(): Boolean {
    // A contact without a name has no invite address.
    val name = getName() ?: return false
    // matches() requires the whole name to fit a pattern, so a name that merely contains an
    // address does not count.
    return Patterns.EMAIL_ADDRESS.matcher(name).matches() || Patterns.PHONE.matcher(name).matches()
}

/** Locations go to connected channels, unless the account is muted. */
private fun Contact.isLocationSupported(muted: Boolean): Boolean = this is Channel && isConnected() && !muted

/** Text goes to channels that allow it and to contacts that can be sent to. */
private fun Contact.isMessagingSupported(): Boolean =
    if (this is ChannelContact) areTextMessagesAllowed() else canSend()

/** Messages of users and channels can be translated; groups and adhocs are not. */
private fun Contact.supportsTranslation(): Boolean = this is ContactUser || this is ChannelContact

/** The actions restricted on the contact, and those the server lists for it, are not offered. */
private fun Contact.getHiddenActions(): List<ContactAction> =
    getRestrictedActions().map { ContactAction.valueOf(it.name) } + getActions().orEmpty()
