/*
 * Implements ContactManager mostly by forwarding each contact or channel action to the client that
 * ClientHolder holds; when no client is held, the call is dropped. The local work is removing
 * invitations through InvitationRemover, answering offline alert and location checks from config
 * and history, and reading account settings for channel creation, availability and muting. Missed
 * messages pass through a shared set of interceptors that is guarded by its own monitor. Each add
 * or removal on a contact is reported to the interceptors and then dispatched as one contact list
 * refresh. Collaborators come from dagger, most of them through dagger.Lazy.
 */
package com.seldezo.contacts

import com.seldezo.accounts.Accounts
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.ContactAnalyticsIdUseCase
import com.seldezo.analytics.ContactEvents
import com.seldezo.client.contacts.ContactIdUseCaseImpl
import com.seldezo.client.core.ClientEventUtils
import com.seldezo.client.core.GetProfilesRequest
import com.seldezo.client.core.InvitationRemover
import com.seldezo.client.core.SubscribeRequest
import com.seldezo.client.core.events.ContactListChangedEvent
import com.seldezo.client.core.notifications.NotificationQueue
import com.seldezo.core.Customizations
import com.seldezo.crypto.Crypto
import com.seldezo.events.ChannelInvitationEvent
import com.seldezo.history.HistoryItem
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.analytics.ContactAnalyticsIdProvider
import com.seldezo.pttbus.PttBus
import com.seldezo.util.TextUtils2

import javax.inject.Inject
import javax.inject.Provider

import kotlin.Unit

/**
 * Every dependency except accounts, the active-account use case and config comes through
 * dagger.Lazy, so it is created on the first get() and that instance is reused. Accounts comes
 * through a javax Provider and is asked for again on each updateAllContacts call.
 */
class ContactManagerImpl @Inject constructor(
    private val networkCoreEnvironmentProvider: dagger.Lazy<NetworkCoreEnvironment>,
    private val pttBusProvider: dagger.Lazy<PttBus>,
    private val accountsProvider: Provider<Accounts>,
    private val cryptoProvider: dagger.Lazy<Crypto>,
    private val customizationsProvider: dagger.Lazy<Customizations>,
    private val activeAccount: GetActiveAccountUseCase,
    private val config: com.seldezo.config.Config,
    private val contactInvitationNotificationManagerProvider: dagger.Lazy<NotificationQueue>
) : ContactManager {
    /**
     * Holds the listeners for missed-message changes. Because it is a set, adding the same
     * interceptor twice keeps one entry, and iteration follows insertion order. Every add, remove
     * and notification round holds this set's monitor, so a change from another thread waits until
     * the current round ends.
     */
    private val missedMessageInterceptors = mutableSetOf<MissedMessageInterceptor>()

    /**
     * Read from config on every access and never cached, so a changed flag takes effect at once.
     */
    override val isContactsEnabled: Boolean
        get() = config.contactsEnabled().value

    /**
     * Built on first access from the crypto instance, then reused for the life of this manager.
     */
    override val contactIdUseCase: ContactIdUseCase by lazy {
        ContactIdUseCaseImpl(cryptoProvider.get())
    }

    /**
     * Also built only on first access; crypto and customizations are fetched at that moment.
     */
    override val contactAnalyticsIdUseCase: ContactAnalyticsIdUseCase by lazy {
        ContactAnalyticsIdProvider(
            cryptoProvider.get(),
            customizationsProvider.get()
        )
    }

    override fun startChannelEmergency(channel: Channel, emergency: Boolean) {
        // This is the pattern for most actions here: a fire-and-forget call on the current client.
        // With no client held, the ?. call drops the action and the caller is not told.
        ClientHolder.getClient()?.startChannelEmergency(channel.getName(), emergency)
    }

    override fun stopChannelEmergency(channel: Channel, emergency: Boolean) {
        ClientHolder.getClient()?.stopChannelEmergency(channel, emergency)
    }

    override fun addUserToChannel(channel: String, user: String) {
        ClientHolder.getClient()?.addUserToChannel(channel, user)
    }

    override fun removeUserFromChannel(channel: String, user: String) {
        ClientHolder.getClient()?.removeUserFromChannel(channel, user)
    }

    override fun promoteUserInChannel(channel: String, user: String) {
        ClientHolder.getClient()?.promoteUserInChannel(channel, user)
    }

    override fun demoteUserInChannel(channel: String, user: String) {
        ClientHolder.getClient()?.demoteUserInChannel(channel, user)
    }

    override fun kickUserFromChannel(channel: String, user: String) {
        ClientHolder.getClient()?.kickUserFromChannel(channel, user)
    }

    override fun reloadContacts() {
        ClientHolder.getClient()?.reloadContacts()
    }

    override fun leaveChannel(channel: Channel) {
        ClientHolder.getClient()?.leaveChannel(channel.getName(), null)
    }

    override fun subscribeToChannel(channel: Channel) {
        ClientHolder.getClient()?.subscribeToChannel(channel)
    }

    override fun unsubscribeFromChannel(channel: Channel) {
        ClientHolder.getClient()?.unsubscribeFromChannel(channel)
    }

    override fun removeIncomingInvitations(invitations: List<ChannelInvitationEvent>) {
        // An empty list returns before any remover is built or started.
        if (invitations.isNullOrEmpty()) return
        val environment = networkCoreEnvironmentProvider.get()
        val invitationRemover = InvitationRemover.forIncoming(environment, null, invitations)
        // The session id is captured before the remover starts, so the completion block can tell
        // whether the transport changed session while the removal ran.
        val session = environment.udpTransport.sessionId
        // The block runs when the remover finishes; only there is the outcome checked and possibly
        // logged.
        invitationRemover.start {
            logIncomingInvitationRemovalFailure(invitationRemover, environment, session)
        }
    }

    override fun ignoreUser(name: String) {
        ClientHolder.getClient()?.ignoreUser(name)
    }

    /**
     * Type 7 as its listeners read it (ClientCore.contactsChanged): the contacts' missed messages changed, a refresh of
     * the lists that show them; not a full reload, on which the talk screen and its history load all again.
     */
    private fun notifyContactsChanged() {
        // With no client held, the status falls back to 0, so the refresh is still dispatched.
        networkCoreEnvironmentProvider.get().pttBus.dispatch(ContactListChangedEvent(false, false, false, ClientHolder.getClient()?.ownStatus ?: 0))
    }

    override fun blockUserTemporarily(channel: String?, user: String?, durationMs: Long) {
        ClientHolder.getClient()?.blockUserTemporarily(channel, user, durationMs)
    }

    override fun deleteChannel(channel: Channel) {
        ClientHolder.getClient()?.removeChannel(channel)
    }

    override fun blockUser(channel: String, user: String) {
        ClientHolder.getClient()?.blockUser(channel, user)
    }

    override fun unblockUser(channel: String, user: String) {
        ClientHolder.getClient()?.unblockUser(channel, user)
    }

    /**
     * The single-name form undoes ignoreUser through the client's unignoreUser, not the channel
     * unblock.
     */
    override fun unblockUser(name: String) {
        ClientHolder.getClient()?.unignoreUser(name)
    }

    private fun logIncomingInvitationRemovalFailure(
        invitationRemover: InvitationRemover,
        environment: NetworkCoreEnvironment,
        session: String
    ) {
        // Only a failure on a session that is still online and unchanged gets logged. A removal
        // started in session A that fails after a reconnect to session B stays silent, as does one
        // that fails while offline.
        if (!invitationRemover.succeeded() && environment.isOnline && session == environment.udpTransport.sessionId) {
            environment.logger.logError("(SMART) Failed to remove incoming channel invitations (${invitationRemover.errorText()})")
        }
    }

    /**
     * Example: for a contact already muted, mute = true makes no call; mute = false calls the
     * client once, with null as its second argument.
     */
    override fun setContactMuted(contact: Contact, mute: Boolean) {
        // The client toggles, so it is asked only when the state differs.
        if (contact.isMuted() != mute) ClientHolder.getClient()?.setContactMuted(contact, null)
    }

    override fun deleteUser(name: String) {
        ClientHolder.getClient()?.deleteUser(name)
    }

    override fun addUsers(usernames: List<String>) {
        ClientHolder.getClient()?.addUsers(usernames)
    }

    override fun unmuteUser(channel: String?, user: String?) {
        ClientHolder.getClient()?.unmuteUser(channel, user)
    }

    override fun removeUsers(usernames: List<String>) {
        ClientHolder.getClient()?.removeUsers(usernames)
    }

    override fun addUser(name: String) {
        ClientHolder.getClient()?.addUser(name)
    }

    override fun setUserAuthorized(
        username: String?,
        authorized: Boolean,
        analyticsSource: ContactEvents.AddSource?
    ) {
        ClientHolder.getClient()?.setUserAuthorized(username, authorized, analyticsSource)
    }

    override fun muteUserForDuration(channel: String, user: String, durationMs: Long) {
        ClientHolder.getClient()?.muteUserTemporarily(channel, user, durationMs)
    }

    override fun clearMissedMessages(contact: Contact) {
        // The contact calls the lambda once per cleared message, so every interceptor hears of
        // each removal. The Boolean the contact returns decides whether a single list refresh
        // follows.
        if (contact.clearMissedMessages { _, message -> notifyMissedMessageInterceptors(contact, message) }) {
            notifyContactsChanged()
        }
    }

    override fun updateAllContacts() {
        val contacts = accountsProvider.get().current().contacts.getContacts()
        // The clear call comes before || so that it runs for every contact. Written as cleared ||
        // ..., it would stop clearing after the first success. Example: for three contacts where
        // only the second had missed messages, the fold goes false, true, true, so all three are
        // visited and one refresh is dispatched.
        if (contacts.fold(false) { cleared, contact -> contact.clearMissedMessages(::notifyMissedMessageInterceptors) || cleared }) {
            notifyContactsChanged()
        }
    }

    override fun removeContact(contact: Contact) {
        ClientHolder.getClient()?.deleteContact(contact)
    }

    override fun removeOutgoingInvitations(invitations: List<ChannelInvitationEvent>) {
        // As with incoming invitations, an empty list does nothing and a failure is logged only on
        // the same online session.
        if (invitations.isNullOrEmpty()) return
        val environment = networkCoreEnvironmentProvider.get()
        val invitationRemover = InvitationRemover.forOutgoing(environment, null, invitations)
        val session = environment.udpTransport.sessionId
        invitationRemover.start {
            logOutgoingInvitationRemovalFailure(invitationRemover, environment, session)
        }
    }

    override fun joinChannel(name: String?, passhash: String?, introPlayed: Boolean, source: ContactEvents.AddSource?) {
        ClientHolder.getClient()?.addChannel(name, passhash, introPlayed, source)
    }

    override fun joinChannelsWithPasswords(channelNames: List<String>, passwordHashes: List<String>) {
        ClientHolder.getClient()?.addChannels(channelNames, passwordHashes)
    }

    override fun sendPendingInvitationAlert(name: String) {
        ClientHolder.getClient()?.sendPendingInvitationAlert(name)
    }

    override fun removeChannels(channels: List<String>) {
        ClientHolder.getClient()?.removeChannels(channels)
    }

    override fun disconnectChannel(channel: Channel) {
        ClientHolder.getClient()?.disconnectChannel(channel.getName())
    }

    override fun redeemInviteCode(code: String?, count: Int) {
        ClientHolder.getClient()?.useInvitationCode(code, count)
    }

    override fun setChannelMuted(channel: Channel, mute: Boolean) {
        ClientHolder.getClient()?.muteChannel(channel, mute)
    }

    override fun createChannel(
        name: String?,
        description: String?,
        type: ChannelAccess?,
        password: String?,
        events: ChannelOperationEvents?
    ) {
        ClientHolder.getClient()?.createChannel(name, description, type, password, events)
    }

    override fun sendPendingInvitationAlert() {
        // Without an active account nothing is sent. Otherwise event 87 goes on the injected bus
        // only while the account's contact list reports pending invitations.
        val account = activeAccount() ?: return
        val list = account.contacts
        if (list.hasPendingInvitations()) {
            ClientEventUtils.sendEvent(87, pttBusProvider.get())
        }
    }

    /**
     * The client's refreshChannel decides which callback runs and when. With no client, onFailure
     * runs right away on the caller's thread and onSuccess never runs.
     */
    override fun connectChannel(channel: Channel, onSuccess: Runnable, onFailure: Runnable) {
        val client = ClientHolder.getClient()
        if (client != null) {
            client.refreshChannel(channel, onSuccess, onFailure)
            return
        }
        onFailure.run()
    }

    private fun logOutgoingInvitationRemovalFailure(
        invitationRemover: InvitationRemover,
        environment: NetworkCoreEnvironment,
        session: String
    ) {
        if (!invitationRemover.succeeded() && environment.isOnline && session == environment.udpTransport.sessionId) {
            environment.logger.logError("(SMART) Failed to remove outgoing channel invitations (${invitationRemover.errorText()})")
        }
    }

    override fun isChannelCreationAllowed(): Boolean {
        // Both the config switch and the account's canCreateChannels setting must be true. A
        // missing setting counts as false, and so does having no active account.
        if (!config.channelCreationEnabled().value) return false
        val account = activeAccount() ?: return false
        val accountSettings = account.settings
        val canCreateChannels = accountSettings.getBoolean(SETTING_CAN_CREATE_CHANNELS, false)
        return canCreateChannels
    }

    override fun updateChannel(
        name: String?,
        description: String?,
        type: ChannelAccess?,
        setPasswordProtected: Boolean,
        passwordProtected: Boolean,
        password: String?,
        events: ChannelOperationEvents?
    ) {
        ClientHolder.getClient()?.updateChannel(name, description, type, setPasswordProtected, passwordProtected, password, events)
    }

    override fun joinChannel(channel: Channel) {
        ClientHolder.getClient()?.joinChannel(channel.getName())
    }

    override fun acceptInvitations(senders: List<String>, invitationCodes: List<String>) {
        ClientHolder.getClient()?.acceptInvitations(senders, invitationCodes)
    }

    override fun removeChannelByName(channel: String) {
        ClientHolder.getClient()?.deleteChannel(channel)
    }

    override fun setChannelEnabled(channel: Channel, enable: Boolean) {
        ClientHolder.getClient()?.setChannelEnabled(channel, enable)
    }

    override fun setChannelActive(channel: Channel, enable: Boolean) {
        ClientHolder.getClient()?.setChannelActive(channel, enable)
    }

    override fun checkOfflineAlert(contact: Contact, onResult: Function1<Boolean, Unit>) {
        val environment = networkCoreEnvironmentProvider.get()
        // While online the answer is true at once, on the caller's thread, and history is not
        // consulted.
        if (environment.isOnline) {
            onResult(true)
            return
        }
        // The configured value is converted with toInt and clamped at zero. Example: -3 becomes 0
        // and answers false without a lookup, while 5 is passed on as a five-day limit.
        val daysLimit = Math.max(0, config.offlineAlertDays().value.toInt())
        if (daysLimit < 1) {
            onResult(false)
            return
        }
        // The history lookup is handed to the power manager under this tag, and onResult is called
        // from within that task.
        environment.powerManager.execute(
            { checkOfflineAlertHistory(contact, environment, onResult, daysLimit) },
            "offline alert ui"
        )
    }

    private fun checkOfflineAlertHistory(
        contact: Contact,
        environment: NetworkCoreEnvironment,
        onResult: Function1<Boolean, Unit>,
        daysLimit: Int
    ) {
        // Only contacts of type 0 are looked up in history. Other types, or a missing history,
        // fall through to the current online state, which is false unless the device reconnected
        // in the meantime.
        if (contact.getType() == 0) {
            val history = environment.getHistory()
            if (history != null) {
                // 2 selects the alert history item type
                val result = history.hasItems(2, contact, daysLimit)
                // Online is checked again after the lookup. If the connection came back while it
                // ran, the history result is dropped and true is reported instead.
                if (!environment.isOnline) {
                    onResult(result)
                    return
                }
            }
        }
        onResult(environment.isOnline)
    }

    /**
     * Same flow as checkOfflineAlert, but with the location day limit and its own task tag.
     */
    override fun checkOfflineLocation(contact: Contact, onResult: Function1<Boolean, Unit>) {
        val environment = networkCoreEnvironmentProvider.get()
        if (environment.isOnline) {
            onResult(true)
            return
        }
        // Example: a configured 0 or a negative value answers false right away; 3 becomes a
        // three-day limit.
        val daysLimit = Math.max(0, config.offlineLocationDays().value.toInt())
        if (daysLimit < 1) {
            onResult(false)
            return
        }
        environment.powerManager.execute(
            { checkOfflineLocationHistory(contact, environment, onResult, daysLimit) },
            "offline location ui"
        )
    }

    private fun checkOfflineLocationHistory(
        contact: Contact,
        environment: NetworkCoreEnvironment,
        onResult: Function1<Boolean, Unit>,
        daysLimit: Int
    ) {
        // Same rules as checkOfflineAlertHistory: only type 0 contacts are looked up, and a
        // reconnect during the lookup turns the answer into true.
        if (contact.getType() == 0) {
            val history = environment.getHistory()
            if (history != null) {
                // 512 selects the location history item type
                val result = history.hasItems(512, contact, daysLimit)
                if (!environment.isOnline) {
                    onResult(result)
                    return
                }
            }
        }
        onResult(environment.isOnline)
    }

    override fun queryChannelAlerts(channel: Channel, alerts: Int, onResult: (Boolean) -> Unit) {
        ClientHolder.getClient()?.setChannelMuted(channel, alerts, onResult)
    }

    override fun addMissedMessageInterceptor(interceptor: MissedMessageInterceptor) {
        // Adding an interceptor that is already present leaves the set unchanged.
        synchronized(missedMessageInterceptors) {
            missedMessageInterceptors.add(interceptor)
        }
    }

    override fun removeMissedMessageInterceptor(interceptor: MissedMessageInterceptor) {
        synchronized(missedMessageInterceptors) {
            missedMessageInterceptors.remove(interceptor)
        }
    }

    /**
     * Used as the per-message callback of the clearing calls. Each interceptor hears of each
     * removed message, in the order the interceptors were added.
     */
    private fun notifyMissedMessageInterceptors(contact: Contact, message: HistoryItem) {
        synchronized(missedMessageInterceptors) {
            missedMessageInterceptors.forEach { it.onMissedMessageRemoved(contact, message) }
        }
    }

    override fun handleMissedMessage(contact: Contact, message: HistoryItem): Boolean {
        // Interceptors and the list refresh are told only when the contact actually removed the
        // message. The result tells the caller whether that happened.
        if (contact.removeMissedMessage(message)) {
            synchronized(missedMessageInterceptors) {
                missedMessageInterceptors.forEach { interceptor ->
                    interceptor.onMissedMessageRemoved(contact, message)
                }
            }
            notifyContactsChanged()
            return true
        }
        return false
    }

    override fun sendContactListUpdate() {
        // This uses the notification queue's contact request count rather than the account's list,
        // so a count of zero sends nothing even when invitations are pending there.
        if (contactInvitationNotificationManagerProvider.get().contactRequestCount > 0) {
            ClientEventUtils.sendEvent(87, pttBusProvider.get())
        }
    }

    /**
     * Offers the message to the interceptors first, each with a function that stores it when
     * called. Once an interceptor returns true, false is returned and storing is left to whoever
     * kept that function. If no interceptor claims it, the message is stored now and that result
     * is returned.
     */
    override fun tryStoreMissedMessage(contact: Contact, message: HistoryItem): Boolean {
        val tryAfterDelay = { storeMissedMessage(contact, message) }
        synchronized(missedMessageInterceptors) {
            var deliverImmediately = false
            missedMessageInterceptors.forEach { interceptor ->
                if (deliverImmediately || interceptor.interceptMissedMessage(contact, message, tryAfterDelay)) {
                    deliverImmediately = true
                }
            }
            if (deliverImmediately) {
                return false
            }
        }
        // Storing runs after the monitor is released; storeMissedMessage takes it again only to
        // notify.
        return tryAfterDelay()
    }

    private fun storeMissedMessage(contact: Contact, message: HistoryItem): Boolean {
        // The contact decides whether to accept the message. Only an accepted message reaches the
        // interceptors and the list refresh, and the result reports whether it was accepted.
        if (contact.addMissedMessage(message)) {
            synchronized(missedMessageInterceptors) {
                missedMessageInterceptors.forEach { interceptor ->
                    interceptor.onMissedMessageAdded(contact, message)
                }
            }
            notifyContactsChanged()
            return true
        }
        return false
    }

    override fun storeMissedMessages(
        contact: Contact,
        messages: List<HistoryItem>
    ): List<HistoryItem> {
        // The contact returns the messages it accepted. Interceptors receive only those, in one
        // batch call, and an empty result causes no notification and no refresh.
        val validMessages = contact.addMissedMessages(messages)
        if (validMessages.isNotEmpty()) {
            synchronized(missedMessageInterceptors) {
                missedMessageInterceptors.forEach { interceptor ->
                    interceptor.onMissedMessagesAdded(contact, validMessages)
                }
            }
            notifyContactsChanged()
        }
        return validMessages
    }

    override fun setContactAvailable(contact: Contact, mute: Boolean) {
        ClientHolder.getClient()?.setContactAvailable(contact, mute)
    }

    override fun isContactAvailable(username: String?): Boolean {
        val trimmedName = TextUtils2.trimOrNull(username)
        // When trimOrNull gives null, the answer is false without looking up an account.
        if (trimmedName != null) {
            val account = activeAccount() ?: return false
            // With the managedContacts switch on, the name must be on the subscriber list stored
            // under the same key, and a missing list counts as false. With the switch off, the
            // account's own contact list decides.
            return if (account.settings.getBoolean(SETTING_MANAGED_CONTACTS, false)) {
                account.settings.getSubscribers(SETTING_MANAGED_CONTACTS)?.contains(trimmedName) == true
            } else {
                account.contacts.hasUser(trimmedName)
            }
        }
        return false
    }

    override fun setUserMuted(channel: String, user: String, mute: Boolean) {
        ClientHolder.getClient()?.updateUserStatus(channel, user, mute)
    }

    override fun setUserMuted(channel: String, user: String) {
        ClientHolder.getClient()?.setUserMuted(channel, user)
    }

    override fun joinChannelWithPassword(channel: Channel, passhash: String?) {
        ClientHolder.getClient()?.joinChannelWithPassword(channel.getName(), passhash)
    }
    /** A name can be added when it is valid and not yet among the account's contacts. */
    override fun canAddContact(username: String?): Boolean =
        TextUtils2.trimOrNull(username) != null && activeAccount() != null && !isContactAvailable(username)

    /** Statuses arrive with the users' profiles, asked for in one request. */
    override fun fetchUserStatuses(usernames: List<String>) {
        if (usernames.isEmpty()) return
        // An empty list returns before any request is built; otherwise one request is executed
        // with null for both of its arguments.
        GetProfilesRequest(networkCoreEnvironmentProvider.get(), usernames, emptyList()).execute(null, null)
    }

    override fun subscribeToUsers(usernames: List<String>) {
        // Without a client nothing is sent. Names the client's directory cannot find are skipped
        // silently, and each user it finds gets its own SubscribeRequest.
        val client = ClientHolder.getClient() ?: return
        val environment = networkCoreEnvironmentProvider.get()
        usernames.mapNotNull { client.contactsDirectory.findUser(it) }.forEach { SubscribeRequest(environment, it).execute(null, null) }
    }

    override fun subscribeToChannels(channels: List<String>) {
        val client = ClientHolder.getClient() ?: return
        // Channels unknown to the directory are skipped; each one that is found goes through the
        // client's own subscribeToChannel.
        channels.mapNotNull { client.contactsDirectory.findChannel(it) }.forEach { client.subscribeToChannel(it) }
    }

    /**
     * Accepting and declining a request both go through setUserAuthorized, with no analytics
     * source.
     */
    override fun acceptUserRequest(name: String) = setUserAuthorized(name, true, null)

    override fun declineUserRequest(name: String) = setUserAuthorized(name, false, null)

    override fun addContact(contact: Contact) {
        // A contact whose name is null is ignored, and no client call is made.
        contact.getName()?.let { ClientHolder.getClient()?.addUser(it) }
    }

    /** Reloads the channel's users, which carry their roles. */
    override fun updateUserRole(channel: String, user: String) {
        ClientHolder.getClient()?.requestChannelUsers(channel)
    }

    override fun muteUserInChannelForDuration(channel: String, user: String, durationMs: Long) {
        // This is the same client call as muteUserForDuration.
        ClientHolder.getClient()?.muteUserTemporarily(channel, user, durationMs)
    }

    override fun lockChannel(channel: String) {
        // With no client or an unknown channel name, this does nothing.
        ClientHolder.getClient()?.contactsDirectory?.findChannel(channel)?.setLocked(true)
    }

    override fun inviteUserToChannel(channel: String, user: String) {
        // The invite is recorded on the directory's channel object only when that channel is
        // found, but the add request goes out in either case.
        ClientHolder.getClient()?.contactsDirectory?.findChannel(channel)?.addInvite(user)
        addUserToChannel(channel, user)
    }

    /** Only stores the hash on the channel; the next connect uses it. */
    override fun setChannelPassword(channel: Channel, passhash: String?) {
        channel.setPasswordHash(passhash)
    }

    override fun updateContactAfterChange(contact: Contact) {
        ClientHolder.getClient()?.onContactChanged(contact)
    }

    /**
     * Closing a channel is the same as disconnecting it by name.
     */
    override fun requestChannelClose(channel: Channel) = disconnectChannel(channel)

    override fun addAdmin(channel: String, user: String) {
        ClientHolder.getClient()?.addAdmin(channel, user)
    }

    override fun removeAdmin(channel: String, user: String) {
        ClientHolder.getClient()?.removeAdmin(channel, user)
    }

    override fun requestChannelUsers(channel: Contact) {
        channel.getName()?.let { ClientHolder.getClient()?.requestChannelUsers(it) }
    }

    override fun isMutingUnavailable(): Boolean = config.muteDisabled().value

    /**
     * With no active account or no settings, the user counts as not muted.
     */
    override fun isUserMuted(name: String?): Boolean = activeAccount()?.settings?.isMuted(name) == true

    /**
     * These are keys into the active account's settings. SETTING_MANAGED_CONTACTS serves both as a
     * Boolean switch and as the key of the subscriber list in isContactAvailable.
     */
    private companion object {
        const val SETTING_CAN_CREATE_CHANNELS = "canCreateChannels"
        const val SETTING_MANAGED_CONTACTS = "managedContacts"
    }
}
