package com.seldezo.contacts

import com.seldezo.accounts.Account
import com.seldezo.events.ChannelInvitationEvent
import com.seldezo.events.NotificationEvent
import com.seldezo.history.HistoryItem
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject

interface ContactList {
    fun pendingNames(): List<String>?
    fun lastModified(): Long
    fun userCount(): Int
    fun hasUsers(): Boolean = userCount() > 0
    /** An admin whose network has no users yet is welcomed and asked to invite coworkers. */
    fun needsAdminWelcome(): Boolean = !hasUsers()
    fun snapshot(): JSONObject?
    fun revision(): Long
    fun clearCache()
    fun hasNetwork(): Boolean
    /** The company of the account's network, sent along to dispatch channels. */
    fun getCompanyName(): String? = account()?.customization?.getCompanyName()
    fun getCompanyLogo(): String? = account()?.customization?.getLogoUrl()
    /** Work networks carry their users' full names, so messages carry the author's one too. */
    fun isFullNameEnabled(): Boolean = hasNetwork()
    fun pendingInvitations(): List<ChannelInvitationEvent>?
    fun changes(): Observable<Int>?
    fun channelCount(): Int
    fun exportJson(): JSONObject?

    fun isReady(): Boolean
    fun isOpenForWrite(): Boolean
    fun isMigrated(): Boolean
    fun isOffline(): Boolean
    fun canSync(): Boolean
    fun hasAnyChannels(): Boolean

    fun save()
    fun getLastError(): String?
    fun reload()
    fun needsMigration(): Boolean
    fun countObservable(): Observable<Int>?
    fun allContacts(): List<Contact>?
    fun lastNotification(): NotificationEvent?
    fun isStale(): Boolean
    fun isBackedUp(): Boolean

    fun insert(contact: Contact?): Contact?
    fun findByName(name: String?, type: Int): Contact?
    fun consumeInvitation(code: String?, remove: List<InvitationCode>?): InvitationCode?
    fun <T> reduce(value: T, reducer: (Contact, T) -> T): T
    fun usersOf(adhoc: Adhoc?): List<User>?
    fun findByRegex(regex: String?, mine: Boolean): List<Contact>?

    fun getMergedUsers(
        users: List<User>?,
        excludeName: String?,
        limit: Int = 0
    ): List<User>?

    fun setLastSync(ts: Long)
    /**
     * Despite its parameter name, the lambda returns Unit, so it cannot stop the iteration or
     * filter. Use findFirst for a Boolean test.
     */
    fun forEachContact(predicate: (Contact) -> Unit)
    fun setReady(value: Boolean)
    /**
     * Takes both the current and the previous active flag, so the caller must supply the earlier
     * state itself.
     */
    fun updateNetworkIap(
        networkIapActive: Boolean,
        networkIapWasActive: Boolean,
        networkIapPlatform: String?,
        networkIapPurchaseTokenHash: String?
    )
    fun updateNetworkState(trialNetwork: Boolean, networkEnabled: Boolean, networkIapEligible: Boolean)
    // The network state the two updates above set.
    fun isTrialNetwork(): Boolean
    fun isNetworkEnabled(): Boolean
    /** The network may be upgraded by an in-app purchase. */
    fun isUpgradeSupported(): Boolean
    /** The network's subscription is an active in-app purchase. */
    fun isIapActive(): Boolean
    /** The purchaseTokenHash of the network's in-app purchase. */
    val subscriptionId: String?
    /** The signed-in user owns the network's in-app subscription, as the server says of the network's admin. */
    var isIapOwner: Boolean
    /** The network may be subscribed to in the app. */
    fun isIapAvailable(): Boolean = isUpgradeSupported()
    /** The network's active in-app subscription was bought on this platform, so it is managed here. */
    fun canOfferIap(): Boolean
    /** The server asks to show the admin console banner to the network's admin. */
    fun isAdminConsoleBannerEnabled(): Boolean
    /** Someone of the network has signed in to the admin console. */
    fun isAnyLoginSuccessful(): Boolean
    fun updateAdminConsole(bannerEnabled: Boolean, anyLoginSuccessful: Boolean)
    fun isAdhocName(name: String?): Boolean
    fun scanHistory(callback: (Contact, HistoryItem) -> Unit): Boolean
    fun isDirty(): Boolean

    fun findById(id: String?): Contact?
    fun findOrCreateByName(name: String?, type: Int): Contact?
    fun findFirst(predicate: (Contact) -> Boolean): Contact?

    fun getMergedChannelUsers(
        channelUsers: List<ChannelUser>?,
        excludeName: String?,
        limit: Int = 0
    ): List<User>?

    fun setSyncTime(value: Long)
    fun hasContact(contact: Contact?): Boolean
    fun key(): String?
    fun getUserInfo(username: String?): UserInfo?

    fun getMergedNames(
        names: List<String>?,
        excludeName: String?,
        limit: Int = 0
    ): List<User>?

    fun contains(contact: Contact?): Boolean
    fun getTotalCount(): Int
    fun invitationFor(username: String?): InvitationCode?
    fun cacheKey(): String?
    fun removeContact(contact: Contact?): Boolean
    fun needsSync(): Boolean
    fun isEmpty(): Boolean
    fun hasUser(username: String?): Boolean
    fun lastSync(): Long
    fun getDisplayName(username: String?): String?
    fun getSource(): String?
    fun findUser(name: String?): User?
    fun stateJson(): JSONObject?
    fun getCount(): Int
    fun crosslinkById(id: String?): Crosslink?
    fun pendingCount(): Int
    fun getPath(): String?
    fun containsName(name: String?): Boolean
    fun unreadTotal(): Int
    fun isMuted(username: String?): Boolean
    fun flush()
    fun invitationsFrom(username: String?): List<ChannelInvitationEvent>?
    fun hasChanges(): Boolean
    fun isBlocked(name: String?): Boolean
    /** The names of the users the account has blocked. */
    fun getBlockedList(): List<String>
    fun account(): Account?
    fun findChannel(name: String?): Channel?
    fun findChannelByAlias(name: String?): Channel?
    fun getChannel(name: String?): Channel?
    fun isActive(): Boolean
    fun pendingObservable(): Observable<Int>?
    fun isLoaded(): Boolean
    fun adhocs(): List<Adhoc>?
    fun activeCount(): Int
    fun describe(): String?
    fun flushAll()
    fun unreadObservable(): Observable<Int>?
    fun hasAlerts(): Boolean
    fun hasUnread(): Boolean
    fun sourceName(): String?

    // The names callers use for the lookups above.
    /** The list's own copy of the contact, found by type and name. */
    fun find(contact: Contact?): Contact? = contact?.let { findByName(it.getName(), it.getType()) }
    fun findContact(contact: Contact?): Contact? = find(contact)
    /** A contact by its id, or else a user by name. */
    fun findContact(key: String?): Contact? = findById(key) ?: findUser(key)
    fun findContact(name: String?, type: Int): Contact? = findByName(name, type)
    fun getContacts(): List<Contact> = allContacts().orEmpty()
    fun findCrosslink(id: String?): Crosslink? = crosslinkById(id)
    fun getUsers(names: List<String>?, excludeName: String?, limit: Int): List<User> = getMergedNames(names, excludeName, limit).orEmpty()
    fun hasPendingInvitations(): Boolean = pendingCount() > 0

    // The list's notifications as the contact list notification manager shows them, each count
    // taken again on every change of the list.
    fun getAccount(): Account? = account()
    private fun counted(count: () -> Int): Observable<Int> = (changes() ?: Observable.just(0)).map { count() }
    /** Channel invitations waiting for an answer. */
    fun getNotificationCount(): Int = pendingCount()
    fun observeTotalCount(): Observable<Int> = pendingObservable() ?: counted { getNotificationCount() }
    /** Contacts sending an alert now. */
    fun observeAlertCount(): Observable<Int> = counted { getContacts().count { it.isAlerting() } }
    /** Contacts with missed voice messages. */
    fun observeVoiceCount(): Observable<Int> = counted { getContacts().count { it.isMissed() } }
    /** Unread text messages. */
    fun observeTextCount(): Observable<Int> = unreadObservable() ?: counted { unreadTotal() }
    /** Loads the list again, which publishes its counts anew. */
    fun refreshNotifications() = reload()
}
