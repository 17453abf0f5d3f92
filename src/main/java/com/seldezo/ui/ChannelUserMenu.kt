package com.seldezo.ui

import com.seldezo.R
import com.seldezo.contacts.Contact

/**
 * Items of the long-press menu of a user in a channel or group on the talk screen. Each item
 * carries the menu id that TalkPage.onUserMenuSelected acts on.
 */
sealed class ChannelUserMenu(
    id: Int,
    textKey: String,
    image: String,
    warning: Boolean = false
) : DialogItem(
    id,
    textKey,
    image = image,
    warning = warning
) {

    object AddToContacts : ChannelUserMenu(R.id.menu_add_to_contacts, "menu_add_to_contacts", "ic_add_user")

    object OpenTalk : ChannelUserMenu(R.id.menu_open_talk, "menu_talk", "ic_message_outgoing")

    object Block : ChannelUserMenu(R.id.menu_block_user, "menu_block_user", "ic_block_user", warning = true)

    object Gag : ChannelUserMenu(R.id.menu_add_gag, "menu_add_gagged", "ic_gag_user")

    object Ungag : ChannelUserMenu(R.id.menu_rem_gag, "menu_remove_gagged", "ic_ungag_user")

    object Kick : ChannelUserMenu(R.id.menu_kick_user, "menu_kick_user", "ic_kick_user", warning = true)

    object AddTrust : ChannelUserMenu(R.id.menu_add_trust, "menu_add_trusted", "ic_trust_user")

    object RemoveTrust : ChannelUserMenu(R.id.menu_rem_trust, "menu_remove_trusted", "ic_untrust_user")

    object AddModerator : ChannelUserMenu(R.id.menu_add_moder, "menu_add_moderator", "ic_add_moderator")

    object RemoveModerator : ChannelUserMenu(R.id.menu_rem_moder, "menu_remove_moderator", "ic_remove_moderator")

    object AddAdmin : ChannelUserMenu(R.id.menu_add_admin, "menu_add_admin", "ic_add_administrator")

    object RemoveAdmin : ChannelUserMenu(R.id.menu_rem_admin, "menu_remove_admin", "ic_remove_administrator")

    object Report : ChannelUserMenu(R.id.menu_report_user, "menu_report_user", "ic_untrusted", warning = true)

    /** Mutes the user's messages in the group; [contact] is the user. */
    class Mute(val contact: Contact) : ChannelUserMenu(R.id.menu_mute_user, "menu_mute_user", "ic_mute_contact")

    /** Lets the muted user be heard again; [contact] is the user. */
    class Unmute(val contact: Contact) : ChannelUserMenu(R.id.menu_unmute_user, "menu_unmute_user", "ic_muted_users")
}
