/*
 * Extends Contact with the channel's options, its user and role lists, and raw flag words.
 * Contact's defaults branch on this type. isChannel() and canReportImages() are true for every
 * Channel, and getImagePermission() gives 2 unless isService() holds. The closing section holds
 * values derived from the state above, and none of them has a setter.
 */
package com.seldezo.contacts

import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.contacts.ChannelUserList
import com.seldezo.client.profiles.ProfileDescriptor
import com.seldezo.util.BooleanHolder

/**
 * A channel: a contact with admin, moderator and user lists.
 */
interface Channel : Contact {
    fun setAdminOnly(value: Boolean)
    /** Marks a search result as a channel the active account already has. */
    override fun setInContacts(value: Boolean)
    /**
     * hasAdmin, hasModerator, isGagged and isInvited need a non-null name, as do removeAdmin and
     * removeModerator. addAdmin, addGag, addInvite, removeGag, removeInvite and isBanned accept
     * String?.
     */
    fun hasAdmin(name: String): Boolean
    fun getModerated(): Boolean
    fun getChannelUser(): ChannelUser?
    fun setTopic(value: String?)
    fun setLocked(value: Boolean)
    fun getRestricted(): Boolean
    fun getLastSpeakTime(): Long
    fun emergenciesAllowed(): Boolean
    fun removeAdmin(name: String)
    fun setAllowAlerts(value: Boolean)
    fun getMaxUsers(): Int
    /**
     * The admin, moderator, muted, speaker and invited name getters return MutableList.
     * setModerators, setMutedNames, setSpeakers and setInvitedNames take MutableList?. By
     * contrast, getSpeakers, getMutedUsers, getModerators and getListeners return a read-only
     * List?.
     */
    fun getAdminNames(): MutableList<String>
    fun removeModerator(name: String)
    fun publicChannel(value: Boolean)
    fun getModeratorNames(): MutableList<String>
    fun setGlobal(value: Boolean)
    fun getMutedNames(): MutableList<String>
    fun setRequireAuth(value: Boolean)
    fun isGagged(name: String): Boolean
    fun getHistoryLimit(): Int
    fun getPublicChannel(): Boolean
    fun getSpeakersOnly(): Boolean
    fun getMode(): Int
    fun getListenerCount(): Int
    fun isDefaultAccess(): Boolean
    fun getChannelKey(): String?
    fun supportsCallHistory(): Boolean
    fun getOwnerOnly(): Boolean
    fun getFrozen(): Boolean
    fun getPasswordHash(): String?
    fun getOwnerUser(): ChannelUser?
    fun getSpeakerNames(): MutableList<String>
    fun groupChannel(): Boolean
    fun getTemporaryChannel(): Boolean
    fun getSystem(): Boolean
    fun supportsIntercom(): Boolean
    fun getOnlineUsers(): OnlineUsers
    fun isAudioLocked(): Boolean
    fun getVoiceOnly(): Boolean
    fun findChannelUser(user: User?): ChannelUser?
    fun copySettingsTo(to: Channel?)
    fun setRole(name: String?, role: ContactRole?)
    fun setUsers(users: List<ChannelUser>?)
    fun setMaxIdle(value: Long)
    fun assignRole(name: String?, role: ContactRole?)
    open fun getCrosslinkTarget(): Crosslink?
    fun isTalking(): Boolean
    fun setSpeakers(speakers: MutableList<String>?)
    fun setSpeakersOnly(value: Boolean)
    fun isDisabled(): Boolean
    fun setRequireIntro(value: Boolean)
    fun getRateLimit(): Int
    fun getBandwidth(): Int
    fun getInvitedNames(): MutableList<String>
    fun isPublished(): Boolean
    fun getInviteCode(): String?
    fun setMaxContacts(value: Int)
    fun setExpiresAt(value: Long)
    fun setIntroPlayed(value: Boolean)
    fun setModerators(value: MutableList<String>?)
    fun allowBroadcast(value: Boolean)
    fun isSuspended(): Boolean
    fun setHistoryLimit(value: Int)
    fun setMutedNames(value: MutableList<String>?)
    fun setRateLimit(value: Int)
    fun setInvitedNames(value: MutableList<String>?)
    fun setPublished(value: Boolean)
    fun getSequence(): Int
    fun setTalkOnly(value: Boolean)
    fun getCreationTime(): Long
    fun isPrivateChannel(): Boolean
    fun setChannelPriority(value: Int)
    fun autoJoin(value: Boolean)
    fun isAutoJoin(): Boolean
    fun removeUser(name: String?)
    fun setRecorded(value: Boolean)
    fun isLocalOnly(): Boolean
    fun removeGag(name: String?)
    /**
     * Never null, unlike getChannelMode, which returns ChannelAccess?.
     */
    fun getAccess(): ChannelAccess
    fun findUserByName(name: String?): ChannelUser?
    fun setUserLimit(value: Int)
    fun getUserLimit(): Int
    fun unbanUser(name: String?)
    fun isPaused(): Boolean
    fun setBandwidth(value: Int)
    fun removeInvite(name: String?)
    fun isEditing(): Boolean
    fun addGag(name: String?)
    fun setCallable(value: Boolean)
    fun getCallCount(): Int
    fun setOwnerOnly(value: Boolean)
    fun setPasswordHash(value: String?)
    fun isBroadcast(): Boolean
    fun isOpenChannel(): Boolean
    /**
     * This redeclares Contact.setEnabled under the parameter name value. A named argument must
     * therefore be written value when called through a Channel reference, and enabled when called
     * through a Contact reference.
     */
    override fun setEnabled(value: Boolean)
    fun isMentionable(): Boolean
    fun getRequireAuth(): Boolean
    fun addAdmin(name: String?)
    fun setAllowJoin(value: Boolean)
    fun isNotificationsOn(): Boolean
    fun setStrict(value: Boolean)
    fun hasModerator(name: String): Boolean
    fun setLocalOnly(value: Boolean)
    fun isInvited(name: String): Boolean
    fun addInvite(name: String?)
    fun isInviteOnly(): Boolean
    fun getEmergencyActive(): Boolean
    fun setEmergency(value: Boolean)
    fun getLastActivityTime(): Long
    fun getActivityCount(): Int
    fun isBanned(name: String?): Boolean

    // The channel's options as the SDK reports them.
    fun getVisitorAllowed(): Boolean
    fun getAutoAway(): Boolean
    fun getNoWhisper(): Boolean
    fun getNoText(): Boolean
    fun getReadOnly(): Boolean
    fun getRaw(): Int
    fun getCanDispatch(): Boolean

    // The members under the names ChannelContact implements them.
    fun getCrosslink(): Crosslink?
    fun getAudioLimit(): Int
    fun isSilenced(): Boolean
    fun isImagesEnabled(): Boolean
    fun isPriorityMode(): Boolean
    fun areTextMessagesAllowed(): Boolean
    fun isDispatchChannel(): Boolean
    fun isNonDispatchChannel(): Boolean
    fun getDisplayInfo(): DisplayInfo?
    fun getUserList(): ChannelUserList?
    fun getUser(u: String?): ChannelUser?
    fun findUser(u: User?): ChannelUser?
    fun hasUser(username: String?): Boolean
    fun getUserNames(): List<String>?
    fun setUserListComplete(value: Boolean)
    fun isUserListComplete(): Boolean
    fun getSubscriberCount(): Int
    fun setSubscriberCount(value: Int)
    fun getOnlineCount(): Int
    fun getOnlineUsersCount(): Int
    fun setActiveCount(value: Int)
    fun getActiveCount(): Int
    fun setMaxUsers(value: Int)
    fun getOwner(): String?
    fun setOwner(value: String?)
    fun getChannelMode(): ChannelAccess?
    fun getRoleFlags(): Int
    /**
     * The role flags are handled as one plain Int word, read by getRoleFlags and written whole
     * here.
     */
    fun setRoleFlags(flags: Int)
    fun getExpiryTimeLeft(): Long
    fun getExpiryTime(): Long
    fun setExpiryTime(value: Long)
    fun getConnectedAt(): Long
    fun setConnectedAt(value: Long)
    fun ignoresUntrusted(): Boolean
    fun isTrusted(): Boolean
    fun isOwnerOrAdmin(): Boolean
    fun isOwner(): Boolean
    fun isModerator(): Boolean
    fun hasModeratorRights(): Boolean
    fun isOwnedBy(from: String?): Boolean
    fun setIsOwner(value: Boolean)
    fun setAdmin(value: Boolean)
    fun setModerator(value: Boolean)
    fun setTrusted(value: Boolean)
    fun supportsImages(): Boolean
    fun isPasswordRequired(): Boolean
    fun getTalkLimit(): Int
    fun setTalkLimit(value: Int)
    fun copyInfoTo(other: Contact?)
    fun copyBaseTo(other: BaseContact2?)
    fun removeActiveSpeakerRole(userName: String?, role: ContactRole?)
    fun addActiveSpeakerRole(userName: String?, role: ContactRole?)
    fun supportsVoice(): Boolean
    fun isListenOnly(): Boolean
    fun setListenOnly(value: Boolean)
    fun getLastSpeaker(): ChannelUser?
    fun getActiveSpeaker(): ChannelUser?
    fun clearActiveSpeaker(name: String?)
    fun addSpeaker(username: String?)
    fun removeSpeaker(username: String?)
    fun getSpeakers(): List<String>?
    fun addMutedUser(username: String?)
    fun removeMutedUser(username: String?)
    fun getMutedUsers(): List<String>?
    fun setMutedUsers(list: MutableList<String>?)
    fun addModerator(username: String?)
    fun getModerators(): List<String>?
    fun addListener(username: String?)
    fun removeListener(username: String?)
    fun getListeners(): List<String>?
    fun setListeners(list: MutableList<String>?)
    fun copyToChannel(channel: Channel?)
    fun isFeatureEnabled(forDefault: Boolean): Boolean
    fun getActivityTimeLeft(): Int
    fun setStatusFlags(flags: Int)
    fun setUpdateFlag1(value: Boolean)
    fun isUpdateFlag1(): Boolean
    fun setProfile(descriptor: ProfileDescriptor?): Boolean
    fun isUserSpeaker(username: String?): Boolean
    fun isUserMuted(username: String?): Boolean
    fun isUserListener(username: String?): Boolean
    fun isReconnectDue(pending: BooleanHolder?): Boolean
    /**
     * Eight state bits, from 1 through 128, each have an isStateBitN getter and a
     * setStateBitN(Boolean) setter.
     */
    fun isStateBit16(): Boolean
    fun isStateBit2(): Boolean
    fun isStateBit8(): Boolean
    fun isStateBit128(): Boolean
    fun isStateBit4(): Boolean
    fun isStateBit64(): Boolean
    fun isStateBit32(): Boolean
    fun isStateBit1(): Boolean
    /**
     * These Boolean setters overload Contact's no-argument setStateBit1 through setStateBit32.
     * Contact has no such forms for 64 or 128.
     */
    fun setStateBit1(value: Boolean)
    fun setStateBit2(value: Boolean)
    fun setStateBit4(value: Boolean)
    fun setStateBit8(value: Boolean)
    fun setStateBit16(value: Boolean)
    fun setStateBit32(value: Boolean)
    fun setStateBit64(value: Boolean)
    fun setStateBit128(value: Boolean)
    fun getStatusFlags(): Int
    fun isStatusBit16(): Boolean
    fun supportsTextMessages(): Boolean
    fun setUpdateFlag16(value: Boolean)
    fun isUpdateFlag16(): Boolean
    fun setUpdateFlag17(value: Boolean)
    fun isUpdateFlag17(): Boolean
    fun isUser(): Boolean

    // Derived from the state above, as the screens ask for it.
    /** Phone verification asked of the account: 0 none, 1 to speak, 2 to connect. */
    fun getRequiredVerification(): Int
    fun isConnectDisabled(): Boolean
    fun getConnectedCount(): Int
    /** Connected users the lists do not show. */
    fun getHiddenCount(): Int
    fun allowsProfiles(): Boolean
    fun isLowLatency(): Boolean
    fun canViewModerators(): Boolean
    fun canViewAdministrators(): Boolean
    /** 3 owner, 2 admin, 1 moderator, 0 anyone else. */
    fun getRights(): Int
    fun allowsReportedImages(): Boolean
    fun isPermissionWarningEnabled(): Boolean
    fun isModeratorOnly(): Boolean
    fun isTrustedOnly(): Boolean
    /** Time left on the account's gag, in ms. */
    fun getGagRemaining(): Long
    fun canCancelEmergencies(): Boolean
}
