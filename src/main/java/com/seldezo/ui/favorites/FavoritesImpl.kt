package com.seldezo.ui.favorites

import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfig
import com.seldezo.contacts.Contact
import com.seldezo.core.Logger
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.pttbus.PttBus
import dagger.Lazy
import javax.inject.Inject

/**
 * Favorites are switched on by the remote flag. Users and channels that are kept in the contact
 * list can be favorites; temporary contacts and groups cannot. Changing a favorite needs a
 * signed-in account and a contact that is not blocked.
 */
class FavoritesImpl @Inject constructor(
    private val logger: Logger,
    private val config: Config,
    private val pttBus: PttBus,
    private val firebaseConfig: FirebaseConfig,
    private val accounts: Accounts,
    private val networkEnvironment: NetworkCoreEnvironment,
    private val analytics: Lazy<AnalyticsController>
) : FavoritesManager {

    override fun isEnabled(): Boolean = firebaseConfig.isFavoritesEnabled()

    override fun isSupported(contact: Contact): Boolean {
        if (!isEnabled() || contact.isTemporary() || contact.isTemporaryContact()) return false
        val type = contact.getType()
        return type == Contact.TYPE_0 || type == Contact.TYPE_1
    }

    override fun canFavorite(contact: Contact): Boolean =
        isSupported(contact) && accounts.currentAccount != null && !contact.isBlocked()
}
