package com.seldezo.ui

import com.seldezo.R
import com.seldezo.contacts.Adhoc
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact

/**
 * Items of the contact menu of the details screen. Items about the contact are worded for its
 * kind (user, channel or adhoc); "last" items act on the last author a moderator can act on.
 */
sealed class ContactMenuItem(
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

    object AddOverlayItem : ContactMenuItem(R.id.details_menu_create_overlay, "details_menu_create_overlay", "ic_ptt_recent_overlay")

    object RemoveOverlayItem : ContactMenuItem(R.id.details_menu_remove_overlay, "details_menu_remove_overlay", "ic_ptt_recent_overlay")

    class SendLocationItem(val contact: Contact) :
        ContactMenuItem(R.id.details_menu_send_location, "details_menu_send_location", "ic_location")

    class RenameItem(val contact: Contact) :
        ContactMenuItem(R.id.details_menu_rename, kindKey("menu_rename", contact, "contact"), "ic_rename_adhoc")

    class InviteItem(val contact: Contact) :
        ContactMenuItem(R.id.details_menu_invite, if (contact is Adhoc) "menu_adhoc_invite" else "menu_channel_invite", "ic_add_user")

    /** [config] is the sign-on link setup the link is sent again with. */
    class ResendSignonLinkItem(val config: Any?) :
        ContactMenuItem(R.id.details_menu_resend_signon, "menu_resend_signon", "ic_link")

    class MuteItem(val contact: Contact) : ContactMenuItem(
        R.id.details_menu_mute,
        kindKey(if (contact.isMuted()) "details_menu_unmute" else "details_menu_mute", contact, "user"),
        if (contact.isMuted()) "ic_muted_users" else "ic_mute_contact"
    )

    /** Mutes the channel's current or last sender; [user] is that sender's own contact, when known. */
    class MuteSenderItem(val contact: Contact, val channelUser: ChannelUser?, val lastAuthor: ChannelUser?, val user: Contact?) :
        ContactMenuItem(R.id.details_menu_mute_channel_sender, "details_menu_mute_user", "ic_mute_contact")

    object TrustItem : ContactMenuItem(R.id.details_menu_add_trust, "menu_add_trusted", "ic_trust_user")

    object BlockItem : ContactMenuItem(R.id.details_menu_block, "menu_block_user", "ic_block_user", warning = true)

    object GagItem : ContactMenuItem(R.id.details_menu_gag, "menu_add_gagged", "ic_gag_user")

    object UngagItem : ContactMenuItem(R.id.details_menu_ungag, "menu_remove_gagged", "ic_ungag_user")

    object KickItem : ContactMenuItem(R.id.details_menu_kick, "menu_kick_user", "ic_kick_user", warning = true)

    object DisconnectItem : ContactMenuItem(R.id.details_menu_disconnect, "details_menu_disconnect", "ic_connect_channel")

    class TrustLastItem(val contact: Contact, val user: ChannelUser?) :
        ContactMenuItem(R.id.details_menu_trust_last, "details_menu_trust_last", "ic_trust_user")

    class BlockLastItem(val contact: Contact, val user: ChannelUser?) :
        ContactMenuItem(R.id.details_menu_block_last, "details_menu_block_last", "ic_block_user", warning = true)

    class GagLastItem(val contact: Contact, val user: ChannelUser?) :
        ContactMenuItem(R.id.details_menu_gag_last, "details_menu_gag_last", "ic_gag_user")

    class UngagLastItem(val contact: Contact, val user: ChannelUser?) :
        ContactMenuItem(R.id.details_menu_ungag_last, "details_menu_ungag_last", "ic_ungag_user")

    class KickLastItem(val contact: Contact, val user: ChannelUser?) :
        ContactMenuItem(R.id.details_menu_kick_last, "details_menu_kick_last", "ic_kick_user", warning = true)

    object LeaveItem : ContactMenuItem(R.id.details_menu_leave, "menu_leave_adhoc", "ic_delete", warning = true)

    object FavoriteItem : ContactMenuItem(R.id.details_menu_favorite, "details_menu_favorite", "ic_favorite")

    object UnfavoriteItem : ContactMenuItem(R.id.details_menu_unfavorite, "details_menu_unfavorite", "ic_unfavorite")

    /** Sets the contact as the default one, or clears it when it already is. */
    class DefaultContactItem(val contact: Contact) : ContactMenuItem(
        if (contact.isDefault()) R.id.details_menu_clear_default_contact else R.id.details_menu_set_default_contact,
        if (contact.isDefault()) "menu_clear_default_contact" else "menu_set_default_contact",
        if (contact.isDefault()) "ic_default_remove" else "ic_default_set"
    )

    object EnableTranslationsItem : ContactMenuItem(R.id.menu_enable_translations, "translations_menu_enable", "ic_translation")

    object DisableTranslationsItem : ContactMenuItem(R.id.menu_disable_translations, "translations_menu_disable", "ic_translation")

    object ManageChannelItem : ContactMenuItem(R.id.details_menu_manage_channel, "details_menu_manage_channel", "ic_centralized_management")

    object AddUsersItem : ContactMenuItem(R.id.details_menu_add_users, "details_menu_add_users", "ic_add_users_lg")

    // A moderated channel's user lists, each opening ChannelAdminUserListActivity.

    object BlockedUsersItem : ContactMenuItem(R.id.details_menu_blocked, "channel_details_blocked_users", "ic_block_user")

    object TrustedUsersItem : ContactMenuItem(R.id.details_menu_trusts, "channel_details_trusted_users", "ic_trust_user")

    object GaggedUsersItem : ContactMenuItem(R.id.details_menu_gagged, "channel_details_gagged_users", "ic_gag_user")

    object AlertSubscribersItem : ContactMenuItem(R.id.details_menu_alerts, "channel_details_alert_subscribers", "ic_alert")

    object ModeratorsItem : ContactMenuItem(R.id.details_menu_moders, "channel_details_moderators", "ic_users")

    object AdminsItem : ContactMenuItem(R.id.details_menu_admins, "channel_details_admins", "ic_users")

    private companion object {
        /** "menu_rename" becomes "menu_rename_adhoc", "menu_rename_channel" or "menu_rename_<user>". */
        fun kindKey(prefix: String, contact: Contact, userWord: String): String = when {
            contact is Adhoc -> "${prefix}_adhoc"
            contact.getType() == 0 -> "${prefix}_$userWord"
            else -> "${prefix}_channel"
        }
    }
}
