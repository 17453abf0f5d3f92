package com.seldezo.ui.profile

import com.seldezo.accounts.Account
import com.seldezo.analytics.AnalyticsController
import com.seldezo.client.core.ClientCore
import com.seldezo.client.core.status.ClientStatusReset
import com.seldezo.contacts.ContactList
import com.seldezo.core.CoreServices
import com.seldezo.core.session.SessionEnvironment
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.profiles.PictureCacheManager
import com.seldezo.pttbus.PttBus

/**
 * Wraps a [SessionEnvironment] and a [ClientCore] with [ProfileEnvironment].
 */
class ProfileEnvironmentImpl(
        private val sessionEnvironment: SessionEnvironment,
        private val client: ClientCore,
        networkEnvironment: NetworkCoreEnvironment) : ProfileEnvironment, SessionEnvironment by sessionEnvironment {
    /**
     * Read from CoreServices on every access, while status, pttBus and the factory are created
     * once per instance.
     */
    override val analytics: AnalyticsController
        get() = CoreServices.analytics
    override val status = ClientStatusReset(client)
    override val pttBus: PttBus = CoreServices.pttBus
    override val profileUpdateFactory = NetworkProfileUpdateFactory(networkEnvironment)
    override fun isSessionActive(): Boolean = isAccountActive
    /**
     * Account and contact list are read from the client, and the picture caches from the UI
     * manager, on each access, so they follow whatever those hold at that moment.
     */
    override val account2: Account
        get() = client.account

    override val smallPictureCache: PictureCacheManager
        get() = CoreServices.resolveUiManager().getThumbnailCache()

    override val largePictureCache: PictureCacheManager
        get() = CoreServices.resolveUiManager().getPictureCache()

    override val contactList2: ContactList
        get() = client.contactList
}
