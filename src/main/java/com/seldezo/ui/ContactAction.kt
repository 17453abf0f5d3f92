package com.seldezo.ui

import com.seldezo.R
import com.seldezo.contacts.Adhoc
import com.seldezo.contacts.Contact

/**
 * Items of the context menu of a recents row. Mute and alert items are worded for the kind of
 * contact they act on; items that need the server are disabled while signed out (enabled).
 */
sealed class ContactAction(
    id: Int,
    textKey: String,
    image: String,
    enabled: Boolean = true,
    warning: Boolean = false
) : DialogItem(
    id,
    textKey,
    image = image,
    enabled = enabled,
    warning = warning
) {

    object CreateAdhoc : ContactAction(R.id.menu_create, "menu_adhoc_invite", "ic_new_adhoc")

    object SetDefault : ContactAction(R.id.menu_set_default_contact, "menu_set_default_contact", "ic_default_set")

    object RemoveDefault : ContactAction(R.id.menu_clear_default_contact, "menu_clear_default_contact", "ic_default_remove")

    class Mute(val contact: Contact) : ContactAction(R.id.menu_mute, kindKey("menu_mute", contact), "ic_mute_contact")

    class Unmute(val contact: Contact) : ContactAction(R.id.menu_unmute, kindKey("menu_unmute", contact), "ic_muted_users")

    class EnableAlerts(val contact: Contact, signedIn: Boolean) :
        ContactAction(R.id.details_menu_alerts, "menu_alert", "ic_channel_alert_subscriber", enabled = signedIn)

    class DisableAlerts(val contact: Contact, signedIn: Boolean) :
        ContactAction(R.id.details_menu_alerts, "menu_alert", "ic_channel_alert_subscribers", enabled = signedIn)

    object CopyText : ContactAction(R.id.menu_recents_copy_text_message, "menu_recents_copy_text_message", "ic_copy")

    object ShowOnMap : ContactAction(R.id.menu_recents_open_location, "menu_open_maps", "ic_open_in_map")

    object CopyAddress : ContactAction(R.id.menu_recents_copy_location, "menu_recents_copy_location", "ic_copy")

    object CopyCaption : ContactAction(R.id.menu_recents_copy_alert, "menu_recents_copy_alert", "ic_copy")

    class Delete(signedIn: Boolean) :
        ContactAction(R.id.menu_delete_contact, "menu_delete_contact", "ic_delete", enabled = signedIn, warning = true)

    object Remove : ContactAction(R.id.menu_recents_delete, "menu_recents_delete", "ic_delete", warning = true)

    class Favorite(enabled: Boolean) :
        ContactAction(R.id.details_menu_favorite, "details_menu_favorite", "ic_favorite", enabled = enabled)

    class Unfavorite(enabled: Boolean) :
        ContactAction(R.id.details_menu_unfavorite, "details_menu_unfavorite", "ic_unfavorite", enabled = enabled)

    private companion object {
        /** "menu_mute" becomes "menu_mute_adhoc", "menu_mute_channel" or "menu_mute_user". */
        fun kindKey(prefix: String, contact: Contact): String = when {
            contact is Adhoc -> "${prefix}_adhoc"
            contact.getType() == 0 -> "${prefix}_user"
            else -> "${prefix}_channel"
        }
    }
}
