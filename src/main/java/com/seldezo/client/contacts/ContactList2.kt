package com.seldezo.client.contacts

import com.seldezo.accounts.Account
import com.seldezo.contacts.Adhoc
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactRole
import com.seldezo.contacts.ContactIdUseCase
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.Crosslink
import com.seldezo.contacts.InvitationCode
import com.seldezo.contacts.User
import com.seldezo.contacts.UserInfo
import com.seldezo.core.Logger
import com.seldezo.core.ServerAddress
import com.seldezo.events.ChannelInvitationEvent
import com.seldezo.events.NotificationEvent
import com.seldezo.history.HistoryItem
import com.seldezo.network.ProtocolMessages
import com.seldezo.util.Compare
import com.seldezo.util.TextUtils2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.json.JSONArray
import org.json.JSONObject

/**
 * The contacts of one account, kept in memory: users (type 0), channels (type 1) and ad hoc
 * groups (type 4), the crosslinks they refer to, the channel invitations received and the
 * invitation codes still to be used. Every change raises the revision and is published to the
 * observers of [changes]; the counts are published with it.
 */
class ContactList2(private val logger: Logger, private val idUseCase: ContactIdUseCase) : ContactList {
    private val lock = Any()
    private val contacts = ArrayList<Contact>()
    private val crosslinks = HashMap<String, Crosslink>()
    private val invitations = ArrayList<ChannelInvitationEvent>()
    private val invitationCodes = ArrayList<InvitationCode>()
    private val blocked = HashSet<String>()
    private val muted = HashSet<String>()
    private val userInfos = HashMap<String, UserInfo>()

    private var account: Account? = null
    private var revision = 0L
    private var lastModified = 0L
    private var lastSync = 0L
    private var syncTime = 0L
    private var ready = false
    private var loaded = false
    private var dirty = false
    private var lastError: String? = null
    private var lastNotification: NotificationEvent? = null
    private var trialNetwork = false
    private var networkEnabled = true
    private var networkIapEligible = false
    private var networkIapActive = false
    private var networkIapPlatform: String? = null
    private var networkIapPurchaseTokenHash: String? = null
    override var isIapOwner = false
    private var adminConsoleBannerEnabled = false
    private var anyAdminConsoleLogin = false

    private val changeSubject = BehaviorSubject.createDefault(0)
    private val countSubject = BehaviorSubject.createDefault(0)
    private val pendingSubject = BehaviorSubject.createDefault(0)
    private val unreadSubject = BehaviorSubject.createDefault(0)

    /** Records a change: a new revision, and the new counts to their observers. */
    private fun changed() {
        val counts: IntArray
        synchronized(lock) {
            revision++
            lastModified = System.currentTimeMillis()
            dirty = true
            counts = intArrayOf(revision.toInt(), contacts.size, invitations.count { it.isPending }, contacts.sumOf { it.getUnreadCount() })
        }
        changeSubject.onNext(counts[0])
        countSubject.onNext(counts[1])
        pendingSubject.onNext(counts[2])
        unreadSubject.onNext(counts[3])
    }

    private fun snapshotContacts(): List<Contact> = synchronized(lock) { ArrayList(contacts) }

    /** The id of a contact, as every device computes it. */
    fun idOf(name: String, type: Int): String = idUseCase(name, type)

    // Loading

    /**
     * Takes the account's contacts from its stored JSON: "contacts" holds the users and
     * channels, each with a name and a type; the settings' "blocked" and "muted" hold names.
     */
    fun loadAccount(customJson: JSONObject?, settingsJson: JSONObject?, account: Account?) {
        val loadedContacts = ArrayList<Contact>()
        val list = customJson?.optJSONArray(KEY_CONTACTS)
        for (i in 0 until (list?.length() ?: 0)) {
            val o = list!!.optJSONObject(i) ?: continue
            val name = o.optString(KEY_NAME)
            if (name.isEmpty()) continue
            val contact: Contact? = when (o.optInt(KEY_TYPE)) {
                Contact.TYPE_1 -> ownedChannel(o, account)
                Contact.TYPE_0 -> ContactUser(name, o.optString(KEY_FULL_NAME))
                else -> null
            }
            if (contact != null) loadedContacts.add(contact)
        }
        readServerList(customJson?.optJSONArray(KEY_USERS), loadedContacts) { ContactUser(it.optString(KEY_NAME), it.optString(KEY_FULL_NAME)) }
        readServerList(customJson?.optJSONArray(KEY_CHANNELS), loadedContacts) { ownedChannel(it, account) }
        synchronized(lock) {
            // A contact the list holds for the account stays the object that the screens and the selection hold (with
            // its history and missed messages): it takes the status and locations loaded for it.
            val held = if (account?.username == this.account?.username) contacts.toList() else emptyList()
            val kept = loadedContacts.map { c -> held.firstOrNull { it.isSameAs(c) }?.apply { setStatus(c.getStatus()); setLocations(c.getLocations()) } ?: c }
            this.account = account
            // A contact is active while the list holds it (the message senders check it).
            contacts.forEach { it.setActive(false) }
            contacts.clear()
            kept.forEach { it.setActive(true) }
            contacts.addAll(kept)
            blocked.clear()
            muted.clear()
            readNames(settingsJson?.optJSONArray(KEY_BLOCKED), blocked)
            readNames(settingsJson?.optJSONArray(KEY_MUTED), muted)
            loaded = true
            ready = true
        }
        logger.logDebug("Loaded ${loadedContacts.size} contacts")
        changed()
    }

    /** A channel of the list; the account's own channels give it the owner's role (and its admin lists). */
    private fun ownedChannel(o: JSONObject, account: Account?): ChannelContact? = ChannelContact.fromJson2(o)?.apply {
        if (account != null && Contact.namesEqual(getOwner(), account.username)) setRoleFlags(ContactRole.ROLE_OWNER.flag)
    }

    /**
     * The server's contact list as the sign-in stores it ("users" and "channels"): each contact
     * with its presence and the locations it is reached at.
     */
    private fun readServerList(array: JSONArray?, into: MutableList<Contact>, create: (JSONObject) -> Contact?) {
        for (i in 0 until (array?.length() ?: 0)) {
            val o = array!!.optJSONObject(i) ?: continue
            if (o.optString(KEY_NAME).isEmpty()) continue
            val contact = create(o) ?: continue
            contact.setStatus(ProtocolMessages.getStatusId(o.optString(KEY_STATUS)))
            val locations = o.optJSONArray(KEY_LOCATION)
            contact.setLocations((0 until (locations?.length() ?: 0)).map { ServerAddress(locations!!.optString(it)) }.filter { it.isValid() })
            val i = into.indexOfFirst { it.isSameAs(contact) }
            if (i < 0) into.add(contact) else into[i] = contact
        }
    }

    private fun readNames(array: JSONArray?, into: MutableSet<String>) {
        for (i in 0 until (array?.length() ?: 0)) array!!.optString(i).takeIf { it.isNotEmpty() }?.let { into.add(it.lowercase()) }
    }

    // Lookups

    fun getAllContacts(): List<Contact> = snapshotContacts()

    /** Puts the contacts back in list order after a change to what they are sorted by. */
    fun sort() {
        val comparator = getComparator()
        synchronized(lock) { contacts.sortWith { a, b -> comparator.compare(a, b) } }
        changed()
    }

    fun getUser(name: String?): User? = findUser(name)

    fun containsUser(name: String?): Boolean = findUser(name) != null

    fun addCrosslink(crosslink: Crosslink) {
        synchronized(lock) { crosslinks[crosslink.url] = crosslink }
    }

    fun addInvitation(invitation: ChannelInvitationEvent) {
        synchronized(lock) {
            invitations.removeAll { it.channelName == invitation.channelName && it.inviterName == invitation.inviterName }
            invitations.add(invitation)
            lastNotification = invitation
        }
        changed()
    }

    fun addInvitationCode(code: InvitationCode) {
        synchronized(lock) { invitationCodes.add(code) }
    }

    /**
     * Clears the missed messages of every contact, telling the callback of each message
     * removed; whether any was.
     */
    fun clearMissedMessages(callback: (Contact, HistoryItem) -> Unit): Boolean {
        var any = false
        for (contact in snapshotContacts()) {
            val missed = contact.getPendingHistory().orEmpty()
            if (missed.isEmpty()) continue
            missed.forEach { callback(contact, it) }
            contact.clearPending()
            any = true
        }
        if (any) changed()
        return any
    }

    override fun isNetworkEnabled(): Boolean = networkEnabled

    override fun isTrialNetwork(): Boolean = trialNetwork

    override fun isUpgradeSupported(): Boolean = networkIapEligible

    override fun isIapActive(): Boolean = networkIapActive

    override val subscriptionId: String?
        get() = networkIapPurchaseTokenHash

    override fun canOfferIap(): Boolean = networkIapActive && networkIapPlatform == "android"

    override fun isAdminConsoleBannerEnabled(): Boolean = adminConsoleBannerEnabled

    override fun isAnyLoginSuccessful(): Boolean = anyAdminConsoleLogin

    override fun updateAdminConsole(bannerEnabled: Boolean, anyLoginSuccessful: Boolean) {
        val differs = adminConsoleBannerEnabled != bannerEnabled || anyAdminConsoleLogin != anyLoginSuccessful
        adminConsoleBannerEnabled = bannerEnabled
        anyAdminConsoleLogin = anyLoginSuccessful
        if (differs) changed()
    }

    override fun pendingNames(): List<String>? = synchronized(lock) { invitations.filter { it.isPending }.map { it.channelName } }

    override fun lastModified(): Long = lastModified

    override fun userCount(): Int = synchronized(lock) { contacts.count { it.getType() == Contact.TYPE_0 } }

    override fun snapshot(): JSONObject? = exportJson()

    override fun revision(): Long = revision

    override fun clearCache() {
        synchronized(lock) { userInfos.clear() }
    }

    override fun hasNetwork(): Boolean = networkEnabled && !account?.networkName.isNullOrEmpty()

    override fun pendingInvitations(): List<ChannelInvitationEvent>? = synchronized(lock) { invitations.filter { it.isPending } }

    override fun changes(): Observable<Int>? = changeSubject

    override fun channelCount(): Int = synchronized(lock) { contacts.count { it.getType() == Contact.TYPE_1 } }

    override fun exportJson(): JSONObject? {
        val array = JSONArray()
        for (c in snapshotContacts()) {
            if (c.getType() != Contact.TYPE_0 && c.getType() != Contact.TYPE_1) continue
            array.put(JSONObject().put(KEY_NAME, c.getName().orEmpty()).put(KEY_TYPE, c.getType()).put(KEY_FULL_NAME, c.getDisplayName().orEmpty()))
        }
        return JSONObject().put(KEY_CONTACTS, array).put(KEY_REVISION, revision)
    }

    override fun isReady(): Boolean = ready

    override fun isOpenForWrite(): Boolean = loaded

    override fun isMigrated(): Boolean = loaded && !needsMigration()

    override fun isOffline(): Boolean = !networkEnabled

    override fun canSync(): Boolean = loaded && networkEnabled

    override fun hasAnyChannels(): Boolean = channelCount() > 0

    override fun save() {
        synchronized(lock) { dirty = false }
    }

    override fun getLastError(): String? = lastError

    override fun reload() {
        val a = account
        val settings = synchronized(lock) { JSONObject().put(KEY_BLOCKED, JSONArray(blocked.toList())).put(KEY_MUTED, JSONArray(muted.toList())) }
        loadAccount(a?.customJson, settings, a)
    }

    override fun needsMigration(): Boolean = false

    override fun countObservable(): Observable<Int>? = countSubject

    override fun allContacts(): List<Contact>? = snapshotContacts()

    override fun lastNotification(): NotificationEvent? = lastNotification

    override fun isStale(): Boolean = lastSync < lastModified

    override fun isBackedUp(): Boolean = !dirty

    override fun insert(contact: Contact?): Contact? {
        if (contact == null) return null
        synchronized(lock) {
            val existing = contacts.firstOrNull { it.isSameAs(contact) }
            if (existing != null) return existing
            contacts.add(contact)
            contact.setActive(true)
        }
        changed()
        return contact
    }

    /** The first contact of any type with this name. */
    fun findContactByName(name: String?): Contact? =
        if (name.isNullOrEmpty()) null else snapshotContacts().firstOrNull { Contact.namesEqual(it.getName(), name) }

    /** Adds a contact that the server list does not hold (such as the news bot). */
    fun addExternalContact(contact: Contact) {
        insert(contact)
    }

    /** Makes [contact] the list's entry for its name and type, replacing a stored copy of it. */
    fun attachContact(contact: Contact) {
        synchronized(lock) {
            val i = contacts.indexOfFirst { it !== contact && it.isSameAs(contact) }
            if (i < 0) return
            contacts.set(i, contact).setActive(false)
            contact.setActive(true)
        }
        changed()
    }

    override fun findByName(name: String?, type: Int): Contact? {
        if (name.isNullOrEmpty()) return null
        return synchronized(lock) { contacts.firstOrNull { it.getType() == type && Contact.namesEqual(it.getName(), name) } }
    }

    /** Uses the code of the sender, dropping it once it has no uses left; the codes in remove go too. */
    override fun consumeInvitation(code: String?, remove: List<InvitationCode>?): InvitationCode? = synchronized(lock) {
        remove?.let { invitationCodes.removeAll(it.toSet()) }
        val found = invitationCodes.firstOrNull { it.code == code } ?: return null
        invitationCodes.remove(found)
        if (found.remaining > 1) invitationCodes.add(found.copy(remaining = found.remaining - 1))
        found
    }

    override fun <T> reduce(value: T, reducer: (Contact, T) -> T): T {
        var acc = value
        for (c in snapshotContacts()) acc = reducer(c, acc)
        return acc
    }

    override fun usersOf(adhoc: Adhoc?): List<User>? = adhoc?.getMemberNames()?.mapNotNull { findUser(it) }

    /** The contacts whose names match the pattern; mine keeps only those the user may edit. */
    override fun findByRegex(regex: String?, mine: Boolean): List<Contact>? {
        val pattern = regex?.let { runCatching { Regex(it, RegexOption.IGNORE_CASE) }.getOrNull() } ?: return null
        return snapshotContacts().filter { pattern.containsMatchIn(it.getName().orEmpty()) && (!mine || it.canEdit()) }
    }

    override fun getMergedUsers(users: List<User>?, excludeName: String?, limit: Int): List<User>? =
        mergeUsers(users.orEmpty().map { it.username }, excludeName, limit)

    private fun mergeUsers(names: List<String?>, excludeName: String?, limit: Int): List<User> {
        val result = ArrayList<User>()
        for (name in names) {
            if (name.isNullOrEmpty() || Contact.namesEqual(name, excludeName)) continue
            val user = findUser(name) ?: ContactUser(name)
            if (result.none { Contact.namesEqual(it.username, name) }) result.add(user)
            if (limit > 0 && result.size >= limit) break
        }
        return result
    }

    override fun setLastSync(ts: Long) {
        lastSync = ts
    }

    override fun forEachContact(predicate: (Contact) -> Unit) {
        snapshotContacts().forEach(predicate)
    }

    override fun setReady(value: Boolean) {
        ready = value
    }

    override fun updateNetworkIap(networkIapActive: Boolean, networkIapWasActive: Boolean, networkIapPlatform: String?, networkIapPurchaseTokenHash: String?) {
        this.networkIapActive = networkIapActive
        this.networkIapPlatform = networkIapPlatform
        this.networkIapPurchaseTokenHash = networkIapPurchaseTokenHash
        if (networkIapActive != networkIapWasActive) changed()
    }

    override fun updateNetworkState(trialNetwork: Boolean, networkEnabled: Boolean, networkIapEligible: Boolean) {
        val differs = this.trialNetwork != trialNetwork || this.networkEnabled != networkEnabled || this.networkIapEligible != networkIapEligible
        this.trialNetwork = trialNetwork
        this.networkEnabled = networkEnabled
        this.networkIapEligible = networkIapEligible
        if (differs) changed()
    }

    override fun isAdhocName(name: String?): Boolean = findByName(name, Contact.TYPE_4) != null

    override fun scanHistory(callback: (Contact, HistoryItem) -> Unit): Boolean {
        var any = false
        for (c in snapshotContacts()) if (c.forEachHistoryItem(callback)) any = true
        return any
    }

    override fun isDirty(): Boolean = dirty

    override fun findById(id: String?): Contact? {
        if (id.isNullOrEmpty()) return null
        return snapshotContacts().firstOrNull { idOf(it.getName().orEmpty(), it.getType()) == id }
    }

    override fun findOrCreateByName(name: String?, type: Int): Contact? {
        if (name.isNullOrEmpty()) return null
        findByName(name, type)?.let { return it }
        val created: Contact = when (type) {
            Contact.TYPE_1 -> ChannelContact(name)
            Contact.TYPE_0 -> ContactUser(name)
            else -> return null
        }
        return insert(created)
    }

    override fun findFirst(predicate: (Contact) -> Boolean): Contact? = snapshotContacts().firstOrNull(predicate)

    override fun getMergedChannelUsers(channelUsers: List<ChannelUser>?, excludeName: String?, limit: Int): List<User>? =
        mergeUsers(channelUsers.orEmpty().map { it.getName() }, excludeName, limit)

    override fun setSyncTime(value: Long) {
        syncTime = value
    }

    override fun hasContact(contact: Contact?): Boolean = contains(contact)

    override fun key(): String? = account?.let { "${it.realm.orEmpty()}\n${it.networkName.orEmpty()}" }

    override fun getUserInfo(username: String?): UserInfo? = synchronized(lock) { username?.let { userInfos[it.lowercase()] } }

    fun setUserInfo(info: UserInfo) {
        synchronized(lock) { userInfos[info.name.lowercase()] = info }
    }

    override fun getMergedNames(names: List<String>?, excludeName: String?, limit: Int): List<User>? =
        mergeUsers(names.orEmpty(), excludeName, limit)

    override fun contains(contact: Contact?): Boolean = contact != null && synchronized(lock) { contacts.any { it.isSameAs(contact) } }

    override fun getTotalCount(): Int = synchronized(lock) { contacts.size + invitations.count { it.isPending } }

    override fun invitationFor(username: String?): InvitationCode? = synchronized(lock) { invitationCodes.firstOrNull { Contact.namesEqual(it.sender, username) } }

    override fun cacheKey(): String? = key()?.let { "$it\n$revision" }

    override fun removeContact(contact: Contact?): Boolean {
        if (contact == null) return false
        val gone = synchronized(lock) { contacts.filter { it.isSameAs(contact) }.also { contacts.removeAll { c -> c.isSameAs(contact) } } }
        val removed = gone.isNotEmpty()
        if (removed) {
            contact.setActive(false)
            contact.onRemoved()
            gone.filter { it !== contact }.forEach { it.setActive(false); it.onRemoved() }
            changed()
        }
        return removed
    }

    override fun needsSync(): Boolean = dirty || lastSync < syncTime

    override fun isEmpty(): Boolean = synchronized(lock) { contacts.isEmpty() }

    override fun hasUser(username: String?): Boolean = findUser(username) != null

    override fun lastSync(): Long = lastSync

    override fun getDisplayName(username: String?): String? =
        findUser(username)?.getDisplayName() ?: getUserInfo(username)?.displayName

    override fun getSource(): String? = account?.networkName

    override fun findUser(name: String?): User? = findByName(name, Contact.TYPE_0) as? User

    override fun stateJson(): JSONObject? =
        JSONObject().put(KEY_REVISION, revision).put("last_sync", lastSync).put("ready", ready).put("network_enabled", networkEnabled).put("trial_network", trialNetwork)

    override fun getCount(): Int = synchronized(lock) { contacts.size }

    override fun crosslinkById(id: String?): Crosslink? = synchronized(lock) { id?.let { crosslinks[it] } }

    override fun pendingCount(): Int = synchronized(lock) { invitations.count { it.isPending } }

    override fun getPath(): String? = key()

    override fun containsName(name: String?): Boolean = synchronized(lock) { contacts.any { Contact.namesEqual(it.getName(), name) } }

    override fun unreadTotal(): Int = snapshotContacts().sumOf { it.getUnreadCount() }

    override fun isMuted(username: String?): Boolean = username != null && synchronized(lock) { muted.contains(username.lowercase()) }

    override fun flush() = save()

    override fun invitationsFrom(username: String?): List<ChannelInvitationEvent>? =
        synchronized(lock) { invitations.filter { Contact.namesEqual(it.inviterName, username) } }

    override fun hasChanges(): Boolean = dirty

    override fun isBlocked(name: String?): Boolean = name != null && synchronized(lock) { blocked.contains(name.lowercase()) }

    override fun getBlockedList(): List<String> = synchronized(lock) { blocked.toList() }

    /** Records that the account blocked (or unblocked) the user, as the server was told. */
    fun setBlocked(name: String, block: Boolean) {
        synchronized(lock) { if (block) blocked.add(name.lowercase()) else blocked.remove(name.lowercase()) }
        changed()
    }

    override fun account(): Account? = account

    override fun findChannel(name: String?): Channel? = findByName(name, Contact.TYPE_1) as? Channel

    /** A channel by its name, or by the name it is shown under. */
    override fun findChannelByAlias(name: String?): Channel? =
        findChannel(name) ?: snapshotContacts().firstOrNull { it is Channel && Contact.namesEqual(it.getDisplayName(), name) } as? Channel

    override fun getChannel(name: String?): ChannelContact? = findChannel(name) as? ChannelContact

    override fun isActive(): Boolean = ready && networkEnabled

    override fun pendingObservable(): Observable<Int>? = pendingSubject

    override fun isLoaded(): Boolean = loaded

    override fun adhocs(): List<Adhoc>? = snapshotContacts().filterIsInstance<Adhoc>()

    override fun activeCount(): Int = snapshotContacts().count { it.isActive() }

    override fun describe(): String? = "${getCount()} contacts (${userCount()} users, ${channelCount()} channels), revision $revision"

    override fun flushAll() {
        snapshotContacts().forEach { it.sync() }
        save()
    }

    override fun unreadObservable(): Observable<Int>? = unreadSubject

    override fun hasAlerts(): Boolean = snapshotContacts().any { it.isAlerting() }

    override fun hasUnread(): Boolean = unreadTotal() > 0

    override fun sourceName(): String? = account?.realm

    companion object {
        private const val KEY_CONTACTS = "contacts"
        private const val KEY_USERS = "users"
        private const val KEY_CHANNELS = "channels"
        private const val KEY_STATUS = "status"
        private const val KEY_LOCATION = "location"
        private const val KEY_NAME = "name"
        private const val KEY_TYPE = "type"
        private const val KEY_FULL_NAME = "full_name"
        private const val KEY_BLOCKED = "blocked"
        private const val KEY_MUTED = "muted"
        private const val KEY_REVISION = "revision"
        private const val ECHO_NAME = "echo"

        private var sortComparator: Compare = Compare { a, b ->
            Contact.compareNames((a as? Contact)?.getDisplayName(), (b as? Contact)?.getDisplayName())
        }

        /** The order contacts are listed in. */
        @JvmStatic
        fun getComparator(): Compare = sortComparator

        @JvmStatic
        fun setSortComparator(comparator: Compare) {
            sortComparator = comparator
        }

        /** Whether the name is the echo test contact, which plays messages back to the sender. */
        @JvmStatic
        fun isEcho(name: String?): Boolean = TextUtils2.compare(name.orEmpty(), ECHO_NAME) == 0

        @JvmStatic
        fun hasContact(users: List<User>?, user: User?): Boolean =
            user != null && users?.any { Contact.namesEqual(it.username, user.username) } == true

        @JvmStatic
        fun addIfAbsent(users: MutableList<User>, user: User?): Boolean {
            if (user == null || hasContact(users, user)) return false
            users.add(user)
            return true
        }
    }
}
