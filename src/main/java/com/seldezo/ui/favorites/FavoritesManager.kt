package com.seldezo.ui.favorites

import com.seldezo.contacts.Contact

/**
 * Decides whether contacts can be marked as favorites.
 */
interface FavoritesManager {
    /** Whether the favorites feature is switched on. */
    fun isEnabled(): Boolean

    /** Whether the contact is of a kind that can be a favorite. */
    fun isSupported(contact: Contact): Boolean

    /** Whether the current user may add or remove the contact as a favorite now. */
    fun canFavorite(contact: Contact): Boolean
}
