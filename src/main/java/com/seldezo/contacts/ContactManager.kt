/*
 * Declares the account's contact and channel operations: missed-message storage with interceptors,
 * user and channel membership, roles, blocking, muting, emergencies and invitations. Most calls
 * return Unit. Where they report back, they do so through onResult callbacks, Runnables or
 * ChannelOperationEvents. The later members give the channel screens their own names, and their
 * default bodies map those names onto promoteUserInChannel, demoteUserInChannel, addUserToChannel,
 * removeUserFromChannel, isMutingUnavailable and isUserMuted. An implementation that overrides
 * only the core calls therefore serves both sets of names.
 */
package com.seldezo.contacts

import com.seldezo.analytics.AddContactAnalytics
import com.seldezo.analytics.ContactAnalyticsIdUseCase
import com.seldezo.analytics.ContactEvents
import com.seldezo.events.ChannelInvitationEvent
import com.seldezo.history.HistoryItem

interface ContactManager {

    val isContactsEnabled: Boolean

    val contactIdUseCase: ContactIdUseCase

    val contactAnalyticsIdUseCase: ContactAnalyticsIdUseCase

    fun fetchUserStatuses(usernames: List<String>)

    fun handleMissedMessage(contact: Contact, message: HistoryItem): Boolean

    fun tryStoreMissedMessage(contact: Contact, message: HistoryItem): Boolean

    fun storeMissedMessages(contact: Contact, messages: List<HistoryItem>): List<HistoryItem>

    fun addMissedMessageInterceptor(interceptor: MissedMessageInterceptor)

    fun removeMissedMessageInterceptor(interceptor: MissedMessageInterceptor)

    /**
     * The answer comes later through onResult, not as a return value; checkOfflineLocation works
     * the same way.
     */
    fun checkOfflineAlert(contact: Contact, onResult: (Boolean) -> Unit)

    fun checkOfflineLocation(contact: Contact, onResult: (Boolean) -> Unit)

    fun subscribeToUsers(usernames: List<String>)

    fun addUserToChannel(channel: String, user: String)

    fun removeUserFromChannel(channel: String, user: String)

    fun deleteChannel(channel: Channel)

    fun removeChannelByName(name: String)

    fun acceptUserRequest(name: String)

    fun declineUserRequest(name: String)

    fun promoteUserInChannel(channel: String, user: String)

    fun demoteUserInChannel(channel: String, user: String)

    fun kickUserFromChannel(channel: String, user: String)

    /**
     * A block here names a channel and a user. blockUserTemporarily also takes a duration and
     * accepts null names.
     */
    fun blockUser(channel: String, user: String)

    fun unblockUser(channel: String, user: String)

    /** Lifts the account's own block of the user (see ignoreUser). */
    fun unblockUser(name: String)

    fun deleteUser(name: String)

    fun addContact(contact: Contact)

    fun removeContact(contact: Contact)

    fun updateUserRole(channel: String, user: String)

    /**
     * Both timed mutes take their length in milliseconds. setUserMuted(channel, user, mute)
     * switches muting without a length.
     */
    fun muteUserForDuration(channel: String, user: String, durationMs: Long)

    fun setUserMuted(channel: String, user: String, mute: Boolean)

    fun muteUserInChannelForDuration(channel: String, user: String, durationMs: Long)

    fun queryChannelAlerts(channel: Channel, alerts: Int, onResult: (Boolean) -> Unit)

    fun startChannelEmergency(channel: Channel, emergency: Boolean)

    fun stopChannelEmergency(channel: Channel, emergency: Boolean)

    fun setContactMuted(contact: Contact, mute: Boolean)

    /**
     * The outcome comes through events, which may be null.
     */
    fun createChannel(name: String?, description: String?, type: ChannelAccess?, password: String?, events: ChannelOperationEvents?)

    fun isChannelCreationAllowed(): Boolean

    fun canAddContact(username: String?): Boolean

    fun updateChannel(name: String?, description: String?, type: ChannelAccess?, setPasswordProtected: Boolean, passwordProtected: Boolean, password: String?, events: ChannelOperationEvents?)

    fun setChannelEnabled(channel: Channel, enable: Boolean)

    /**
     * addChannelContact forwards here after turning its analytics source into a
     * ContactEvents.AddSource.
     */
    fun joinChannel(name: String?, passhash: String?, introPlayed: Boolean, source: ContactEvents.AddSource?)

    fun joinChannelWithPassword(channel: Channel, passhash: String?)

    fun leaveChannel(channel: Channel)

    fun lockChannel(channel: String)

    fun setChannelActive(channel: Channel, enable: Boolean)

    /**
     * Success and failure each get their own Runnable instead of a Boolean.
     */
    fun connectChannel(channel: Channel, onSuccess: Runnable, onFailure: Runnable)

    fun setChannelMuted(channel: Channel, mute: Boolean)

    fun subscribeToChannel(channel: Channel)

    fun unsubscribeFromChannel(channel: Channel)

    fun subscribeToChannels(channels: List<String>)

    fun joinChannelsWithPasswords(channelNames: List<String>, passwordHashes: List<String>)

    fun redeemInviteCode(code: String?, count: Int)

    fun removeOutgoingInvitations(invitations: List<ChannelInvitationEvent>)

    fun setUserAuthorized(username: String?, authorized: Boolean, analyticsSource: ContactEvents.AddSource?)

    fun acceptInvitations(senders: List<String>, invitationCodes: List<String>)

    fun inviteUserToChannel(channel: String, user: String)

    fun removeIncomingInvitations(invitations: List<ChannelInvitationEvent>)

    fun setChannelPassword(channel: Channel, passhash: String?)

    fun reloadContacts()

    fun updateContactAfterChange(contact: Contact)

    fun sendContactListUpdate()

    fun updateAllContacts()

    fun sendPendingInvitationAlert()

    fun requestChannelClose(channel: Channel)
    // Operations the implementation offers besides the ones above.

    fun ignoreUser(name: String)

    fun blockUserTemporarily(channel: String?, user: String?, durationMs: Long)

    fun unmuteUser(channel: String?, user: String?)

    /**
     * The two-argument overload of setUserMuted; the three-argument form takes the mute flag
     * explicitly.
     */
    fun setUserMuted(channel: String, user: String)

    fun addUser(name: String)

    fun addUsers(usernames: List<String>)

    fun removeUsers(usernames: List<String>)

    fun clearMissedMessages(contact: Contact)

    /**
     * The overload for a Channel already in hand; the name-based joinChannel takes a password
     * hash, an intro flag and a source.
     */
    fun joinChannel(channel: Channel)

    fun disconnectChannel(channel: Channel)

    fun removeChannels(channels: List<String>)

    fun setContactAvailable(contact: Contact, mute: Boolean)

    fun isContactAvailable(username: String?): Boolean

    fun sendPendingInvitationAlert(name: String)

    // Channel roles, as the channel screens name them.
    fun addAdmin(channel: String, user: String)

    fun removeAdmin(channel: String, user: String)

    /**
     * Moderator changes have default bodies. addAdmin and removeAdmin have none, so each
     * implementation must supply them.
     */
    fun addModerator(channel: String, user: String) = promoteUserInChannel(channel, user)

    fun removeModerator(channel: String, user: String) = demoteUserInChannel(channel, user)

    /** Trusted users are the channel's own members (see addUserToChannel). */
    fun trustUser(channel: String, user: String) = addUserToChannel(channel, user)

    /**
     * untrustUser and removeTrusted both end in removeUserFromChannel, so they act the same unless
     * one is overridden.
     */
    fun untrustUser(channel: String, user: String) = removeUserFromChannel(channel, user)

    fun removeTrusted(channel: String, user: String) = removeUserFromChannel(channel, user)

    /** Asks the server again for the channel's users, which carry their roles. */
    fun requestChannelUsers(channel: Contact)

    /** Muting channel users is turned off for this client. */
    fun isMutingUnavailable(): Boolean

    /**
     * Both mute-display checks follow isMutingUnavailable; overriding that one member changes
     * both.
     */
    fun isMuteListDisabled(): Boolean = isMutingUnavailable()

    fun isMuteIndicatorHidden(): Boolean = isMutingUnavailable()

    /** The account has muted the user. */
    fun isUserMuted(name: String?): Boolean

    /**
     * By default this gives the same answer as isUserMuted.
     */
    fun isMuted(name: String?): Boolean = isUserMuted(name)

    /** Adds the user found by a search; the flag and source as for [joinChannel]. */
    fun addUserContact(name: String, introPlayed: Boolean, source: AddContactAnalytics.Source?) = addUser(name)

    /**
     * Maps the analytics source by value: it passes the first ContactEvents.AddSource whose value
     * equals source?.value, or null if none matches. For example, a source whose value no
     * AddSource shares reaches joinChannel as null. addUserContact, by contrast, passes only the
     * name on to addUser.
     */
    fun addChannelContact(name: String?, passhash: String?, introPlayed: Boolean, source: AddContactAnalytics.Source?) =
        joinChannel(name, passhash, introPlayed, ContactEvents.AddSource.values().firstOrNull { it.value == source?.value })
}
