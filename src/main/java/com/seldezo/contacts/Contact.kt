package com.seldezo.contacts

import com.seldezo.analytics.ContactAnalyticsIdUseCase
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.ServerAddress
import com.seldezo.crypto.RsaKeyPublic
import com.seldezo.history.HistoryItem
import com.seldezo.messages.Message
import com.seldezo.messages.MessageAction
import com.seldezo.util.BooleanHolder
import com.seldezo.util.Counter
import com.seldezo.util.TextUtils2
import com.seldezo.util.Time
import org.json.JSONObject

interface Contact : BaseContact {
    fun isRoot(): Boolean
    fun getLastSeenTime(): Long
    fun setReconnecting(reconnecting: Boolean)
    fun getPublicKey(): RsaKeyPublic?
    fun getMaxLength(): Int
    fun isLinkedTo(otherId: String?): Boolean
    fun isVisible(): Boolean
    fun onSendAllowanceReceived(success: Boolean): Boolean
    fun isAvailable(): Boolean
    /** Online means available: status 1 to 5, no close pending. */
    fun isOnline(): Boolean = isAvailable()
    fun isHidden(): Boolean
    fun refresh()
    fun stop()
    fun getSortOrder(): Int
    fun getVersion(): Int
    fun containsName(name: String?): Boolean
    fun isOpen(): Boolean
    fun isSubscribed(): Boolean
    fun isEnabled(): Boolean
    fun isTemporary(): Boolean
    fun getLocations(): List<ServerAddress>?
    fun isEmergency(): Boolean
    fun isFavorite(): Boolean
    fun getPrimaryAddress(): ServerAddress?
    fun getPosition(): Int
    fun markRead()
    fun usesAuth(): Boolean
    fun getPlatform(): Int
    fun getDescription(): String?
    fun canSelect(): Boolean
    fun isSelected(): Boolean
    fun isDeleted(): Boolean
    fun isPersistent(): Boolean
    fun canEdit(): Boolean
    fun getProfile(): Profile?
    fun needsRefresh(): Boolean
    fun getSecondaryAddress(): ServerAddress?
    fun isPrivate(): Boolean
    fun isInvisible(): Boolean
    fun getSortKey(): String?
    fun history(): List<HistoryItem>?
    fun getFlags(): Long
    fun isMissed(): Boolean
    fun getUseCase(): ContactIdUseCase?
    fun isAlerting(): Boolean
    fun getAnalyticsIdUseCase(): ContactAnalyticsIdUseCase?
    fun getCreatedTime(): Long
    fun clearLocations()
    fun badge(): ContactBadge?
    fun isDirty(): Boolean
    fun clearState()
    fun getTitle(): String?
    fun needsLocation(): Boolean
    fun addDetailsListener(listener: DetailsListener?)
    fun addLocationsListener(listener: LocationsListener?)
    fun setAddress(address: ServerAddress?)
    fun setPublicKey(value: RsaKeyPublic?)
    fun setCounter(value: Counter?)
    fun setId(value: String?)
    fun getId(): String?
    fun isChannel(): Boolean = this is Channel
    fun isWithinLimit(type: Int, max: Int): Boolean
    fun matchesTypeAndName(type: Int, name: String?): Boolean
    fun hasBadge(badge: ContactBadge?): Boolean
    fun updateProfile(profile: Profile?): Boolean
    fun containsHistoryItem(item: HistoryItem?): Boolean
    fun matchesFilter(filter: String?, matchedNameIsHidden: BooleanHolder?): Boolean
    /**
     * The callback gets the contact and each history item. The Boolean result has no counterpart
     * in the callback, so it comes from the implementation.
     */
    fun forEachHistoryItem(callback: (Contact, HistoryItem) -> Unit): Boolean
    fun setMuted(muted: Boolean)
    fun canSend(): Boolean
    fun getLastMessageTime(): Long
    fun getIconName(): String?
    fun filterHistory(items: List<HistoryItem>?): List<HistoryItem>?
    fun setState(value: Int)
    fun copyTo(to: Contact?)
    fun removeDetailsListener(listener: DetailsListener?)
    fun removeLocationsListener(listener: LocationsListener?)
    /** Whether the badge was there to remove. */
    fun removeBadge(badge: ContactBadge?): Boolean
    fun addBadge(badge: ContactBadge)
    fun setDescription(value: String?)
    fun setSelectable(value: Boolean)
    fun matchesProfile(profile: Profile?): Boolean
    fun isHistoryItemNew(item: HistoryItem?): Boolean
    fun getPendingHistory(): List<HistoryItem>?
    fun setTimestamp(timestamp: Long)
    fun isSameAs(other: Contact?): Boolean
    fun isHistoryItemPending(item: HistoryItem?): Boolean
    fun gsmAvailable(): Boolean
    fun getDisplayName(): String?
    fun canMerge(contact: Contact?): Boolean
    fun dropHistoryItem(item: HistoryItem?): Boolean
    fun setVersion(version: Int)
    fun markHistoryItem(item: HistoryItem?)
    fun setActions(value: List<ContactAction>?)
    fun setMesh(mesh: Boolean): Boolean
    fun hasNotifications(): Boolean
    /**
     * Re-declared from BaseContact with the same nullable return.
     */
    override fun toJson(): JSONObject?
    fun addToHistory(item: HistoryItem?)
    fun setLocations(locations: List<ServerAddress>?)
    fun isTemporaryContact(): Boolean
    fun clearPending()
    fun getStatus(): Int
    fun setLastSeen(value: Long)
    fun supportsCodec(codec: Int): Boolean
    fun removeHistoryItem(item: HistoryItem?): Boolean
    fun addMissedMessage(item: HistoryItem?): Boolean
    fun removeMissedMessage(item: HistoryItem?): Boolean
    /** Returns the messages that were accepted. */
    fun addMissedMessages(items: List<HistoryItem>): List<HistoryItem>
    /** The callback gets each removed message; false when there was none. */
    fun clearMissedMessages(callback: (Contact, HistoryItem) -> Unit): Boolean
    fun isPinned(): Boolean
    fun getHistoryCount(): Int
    /**
     * The name may be null; the companion helpers treat null as empty.
     */
    fun getName(): String?
    fun getType(): Int
    /** The kind of contact by name: "user", "echo", "channel", "dispatch_channel"... */
    fun getTypeName(): String
    /** The feature bits the contact's client announced. */
    fun getCapabilities(): Long
    fun setHidden(value: Boolean)
    fun hasHistoryItem(item: HistoryItem?): Boolean
    fun isCorrupted(): Boolean
    fun isBlockedByMe(): Boolean
    fun isAutoSend(): Boolean
    fun setLastActiveTime(value: Long)
    fun updateHistoryItem(item: HistoryItem?): Boolean
    fun onRemoved()
    fun setPlatform(platform: Int)
    fun hasName(name: String?): Boolean
    fun isUpdating(): Boolean
    fun isMuted(): Boolean
    fun getServerAddress(): ServerAddress?
    fun isGroupMuted(): Boolean
    fun isMuteAllowed(): Boolean
    /** The actions the network's administrator has taken away for this contact. */
    fun getRestrictedActions(): List<RestrictedAction> = if (isMuteAllowed()) emptyList() else listOf(RestrictedAction.MUTE)
    fun setStatus(value: Int)
    fun setDisabled(disable: Boolean)
    fun sync()
    fun isExpandable(): Boolean
    fun shortName(): String?
    fun isSpeaking(): Boolean
    fun setVisible(value: Boolean)
    fun isBlocked(): Boolean
    fun getMessageActions(): List<MessageAction>?
    fun isGroup(): Boolean
    /**
     * Unlike most getters here, clone always returns a non-null Contact.
     */
    fun clone(): Contact
    fun setPosition(value: Int)
    fun getState(): Int
    fun isIdle(): Boolean
    fun onReceiveAllowanceReceived(success: Boolean): Boolean
    fun isConnected(): Boolean
    fun getLastUpdate(): Time?
    fun onConnectResult(success: Boolean): Boolean
    fun getActions(): List<ContactAction>?
    fun isDefault(): Boolean
    fun isRecording(): Boolean
    fun isProtected(): Boolean
    fun getStateJson(): JSONObject?
    fun getUnreadCount(): Int
    fun resetHistory()
    fun getLastAddress(): ServerAddress?
    fun isReconnecting(): Boolean
    fun isMesh(): Boolean
    fun isSyncing(): Boolean
    fun getExpiresAt(): Long
    fun onReceiveSuccess()
    /** Tells whether the state changed. */
    fun setActive(value: Boolean): Boolean
    fun isActive(): Boolean
    fun reset()

    // The members under the names BaseContact2 implements them.
    fun goOffline(clean: Boolean)
    fun hasId(id: String?): Boolean
    fun finishClose(next: Boolean): Boolean
    fun isNotClosing(): Boolean
    fun hasFlag2(): Boolean
    fun updateLastEndTime()
    fun updateLastStartTime()
    fun getWaitingCount(): Int
    fun getEffectiveLimit(): Int
    fun isExpanding(): Boolean
    fun isNotOpening(): Boolean
    fun isClosing(): Boolean
    fun getMembers(): List<ServerAddress>?
    fun isPinning(): Boolean
    fun isCollapsing(): Boolean
    fun getLeader(): ServerAddress?
    fun getLimit(): Int
    fun setStateBit4()
    fun hasDirectVoiceMessage(): Boolean
    fun getEffectiveLevel(): Int
    fun getRawName(): String?
    fun isStateBit16Clear(): Boolean
    fun hasFlag1(): Boolean
    fun isStateBit4Clear(): Boolean
    fun isStateBit32Clear(): Boolean
    fun isStateBit8Clear(): Boolean
    fun getEffectiveLeader(): ServerAddress?
    fun getAnalyticsId(): String?
    fun takePendingMessages(): List<HistoryItem>?
    fun getUnseenCount(): Int
    fun getContactIdUseCase(): ContactIdUseCase?
    fun isStateBit2Clear(): Boolean
    fun getContactAnalyticsIdUseCase(): ContactAnalyticsIdUseCase?
    fun getLastEndTime(): Long
    fun setStateBit32()
    fun getChangeState(): ContactChange?
    fun clearChanges()
    fun hasFlag16(): Boolean
    fun isNotPendingClose(): Boolean
    fun getLastStartTime(): Long
    fun setName(name: String?)
    fun getHistory(): List<HistoryItem>?
    fun hasMembers(): Boolean
    fun hasSameStatus(contact: Contact?): Boolean
    fun setWaitingCount(waitingCount: Int)
    fun isRenaming(): Boolean
    fun setMembers(members: MutableList<ServerAddress>?)
    fun resetProfile()
    fun isStateBit1Clear(): Boolean
    fun getMissedCount(): Int
    fun hasCapability512(): Boolean
    fun clearUnseen(): Boolean
    fun hasPendingMessage(item: HistoryItem?): Boolean
    fun setFlags(flags: Long)
    fun setStateBit2()
    fun setExtraFlags(flags: Int)
    fun isWaitingOrExtraFlagClear(): Boolean
    fun addPendingMessage(item: HistoryItem?)
    fun startClose(): Boolean
    fun removePendingMessage(item: HistoryItem?): Boolean
    fun getHistorySize(): Int
    fun getPreferredOrLastAddress(): ServerAddress?
    fun hasPendingAction(): Boolean
    fun hasUserFlag4(): Boolean
    fun setStateBit8()
    fun hasFlag262144(): Boolean
    fun getMessages(): List<Message>?
    fun getExtraFlags(): Int
    fun lacksDirectMessageType(): Boolean
    fun isOpening(): Boolean
    fun getTime(): Time?
    fun getDirectMessageTypes(): List<DirectMessageType>?
    fun hasFlag16384(): Boolean
    fun isRestrictedContact(): Boolean
    fun isOfflineOrFlag512(): Boolean
    fun getPermissions(): Int
    fun clearStateBits()
    fun findPreferredAddress(): ServerAddress?
    fun isRecent(): Boolean
    fun isProfileUpToDate(): Boolean
    fun setStateBit1()
    fun isOnlineNotStandby(): Boolean
    fun setEnabled(enabled: Boolean)
    fun setStateBit16()
    fun isOfflineOrFlag8(ignored: Boolean): Boolean
    fun hasPermission(permission: Int): Boolean
    fun setPinned(pinned: Boolean)
    fun isNamed(other: String?): Boolean
    fun setPermissions(permissions: Int)
    fun getConversationName(): String?
    fun setCapabilities(capabilities: Long)
    fun finishRename(next: Boolean): Boolean
    fun startRename(newName: String?): Boolean
    fun getExtraJson(): JSONObject?
    fun setDirectMessageTypes(types: List<DirectMessageType>?)
    fun updateMissedMessage(item: HistoryItem?)
    fun finishOpen(next: Boolean): Boolean
    fun clearHistory(function: ((Contact, HistoryItem) -> Unit)?): Boolean
    fun copyStatusTo(contact: Contact?)
    fun addHistoryItem(item: HistoryItem?): Boolean
    fun setConversationName(conversationName: String?)
    fun setLeader(leader: ServerAddress?)
    fun isSameContact(contact: Contact?): Boolean
    fun setProfileVersion(profileVersion: Long)
    fun matchesSearch(filter: String?, result: BooleanHolder?): Boolean
    fun removeHistoryItems(items: List<HistoryItem>?): List<HistoryItem>?
    fun addChange(c: ContactChange?)
    fun removeChange(c: ContactChange?): Boolean
    fun applyProfile(profile: Profile?): Boolean
    fun applyNewerProfile(profile: Profile?): Boolean
    fun matches(type: Int, name: String?): Boolean
    fun setLimit(limit: Int)
    fun setCallback(callback: Counter?)
    fun hasFewerPendingThan(messageType: Int, count: Int): Boolean
    fun isVerified(): Boolean
    fun isRestricted(): Boolean
    fun asContact(): Contact?
    fun setSelected(selected: Boolean)
    fun setHighlighted(highlighted: Boolean)
    fun isAdmin(): Boolean
    fun getExpirationTime(): Long

    // Members the requests, messages and lists call under these names; most come down to the
    // members above, the rest are kept by BaseContact2.
    fun markInboxFull()
    /** Reached through its leader, which relays for it; such a contact takes every location. */
    fun isRelay(): Boolean = getLeader() != null
    /** The alternate path is left out while the contact has a direct (priority 30) address. */
    fun isFallbackDisabled(): Boolean = getPrimaryAddress() != null
    /** MODE_1 when the contact's client announced secure messaging (bit 20, see ContactUser.isSecure), else 0. */
    fun getEncryptionMode(): Int = if ((getCapabilities() and FLAG_20.toLong()) != 0L) MODE_1 else 0
    /** Takes messages stored for it while offline: the contact accepts direct messages. */
    fun isOfflineCapable(): Boolean = hasDirectVoiceMessage()
    fun isValid(): Boolean = !isDeleted() && !isCorrupted()
    /** An automated user (echo, news bot...) rather than a person. */
    fun isService(): Boolean = getType() == TYPE_0 && getTypeName() != "user"
    fun isEcho(): Boolean = getTypeName() == "echo"
    /** Kept for its history only: restored disabled or deleted, not open for talking. */
    fun isHistoryOnly(): Boolean = !isEnabled() || isDeleted()
    /** Conversations (type 4) have a generated name; the conversation name is what is shown. */
    fun hasGeneratedName(): Boolean = getType() == TYPE_4
    fun isProfileDisabled(): Boolean = isService()
    fun usesStaticPicture(): Boolean = isService() || hasGeneratedName()
    fun isRegularContact(): Boolean = getType() == TYPE_0 && !isService()
    fun isProfileClickable(): Boolean = !isProfileDisabled() && !hasGeneratedName()
    fun isLocationSharingEnabled(): Boolean = !isService()
    fun setSending(sending: Boolean)
    fun isSending(): Boolean
    fun isInContacts(): Boolean
    fun setInContacts(value: Boolean)
    fun isRegistered(): Boolean
    /** A user that has not registered with the network yet can be invited to it. */
    fun canBeInvited(): Boolean = isRegularContact() && !isRegistered()
    /** Messages sent to the contact that still wait for its receipt. */
    fun getPendingReceiptCount(): Int = getPendingHistory()?.size ?: 0
    /** The recording state as a status key (with the red record dot), and the unread count. */
    fun getActivity(): ContactActivity = ContactActivity(if (isRecording()) "history_recording" else null, getUnreadCount())
    /**
     * 1 when the contact takes no images (automated users); a channel's images follow its trust and moderator rules (2,
     * as the image button's check reads it); else 0.
     */
    fun getImagePermission(): Int = if (isService()) 1 else if (this is Channel) 2 else 0
    fun canSendImages(): Boolean = canSend() && getImagePermission() != 1
    /** Images can be reported to the network for people and channels. */
    fun canReportImages(): Boolean = isRegularContact() || isChannel()
    /** Whether a location goes to the contact as a location message; a muted account sends alerts. */
    fun matchesAccount(muted: Boolean): Boolean = isLocationSharingEnabled() && !muted
    /** Whether the last search matched the shown name from its first character. */
    fun isFirstCharMatch(): Boolean
    /** Whether the last search was found in the shown name as typed, not only by fuzzy match. */
    fun isLetterMatch(): Boolean

    companion object {
        // Values are explicit, so declaration order (TYPE_2 before TYPE_1) has no effect.
        const val TYPE_0: Int = 0
        const val TYPE_2: Int = 2
        const val TYPE_1: Int = 1
        const val TYPE_3: Int = 3
        const val TYPE_4: Int = 4
        const val STATUS_0: Int = 0
        const val STATUS_1: Int = 1
        const val STATUS_2: Int = 2
        const val STATUS_3: Int = 3
        const val STATUS_4: Int = 4
        const val STATUS_5: Int = 5
        const val STATUS_6: Int = 6
        // Modes start at 1; no MODE_0 is declared.
        const val MODE_1: Int = 1
        const val MODE_2: Int = 2
        // Each FLAG_n is the single bit 1 shl n, so flags can be OR-ed together and tested with
        // and. For example, FLAG_18 = 0x40000 = 1 shl 18.
        const val FLAG_16: Int = 0x10000
        const val FLAG_18: Int = 0x40000
        const val FLAG_19: Int = 0x80000
        const val FLAG_20: Int = 0x100000

        // Does nothing; it can be passed wherever an empty callback is needed.
        @JvmStatic
        fun noop() {
        }

        /**
         * Compares two contact names, treating null as empty.
         */
        @JvmStatic
        fun compareNames(name1: String?, name2: String?): Int {
            // Both names are turned to strings before comparing, so a null name always gets the
            // same result as an empty one. The rules of the comparison itself come from
            // TextUtils2.compare.
            return TextUtils2.compare(name1.orEmpty(), name2.orEmpty())
        }

        /** The same comparison as namesEqual, under the name the Java contacts use. */
        @JvmStatic
        fun namesMatch(name1: String?, name2: String?): Boolean = namesEqual(name1, name2)

        @JvmStatic
        fun namesEqual(name1: String?, name2: String?): Boolean {
            // Equality here means compare returns 0, not String.equals, so it follows whatever
            // rules TextUtils2.compare applies.
            return compareNames(name1, name2) == 0
        }

        @JvmStatic
        fun contactsEqual(contact1: Contact?, contact2: Contact?): Boolean {
            // Only names are compared. Type and every other field are ignored, and a null contact
            // counts as a contact whose name is null.
            return namesEqual(contact1?.getName(), contact2?.getName())
        }

        @JvmStatic
        fun contactNameEquals(contact1: Contact?, name2: String?): Boolean {
            // A null contact is handled like a contact with a null name.
            return namesEqual(contact1?.getName(), name2)
        }
    }

    object Levels {
        const val LEVEL_0: Int = 0
        const val LEVEL_1: Int = 1
        const val LEVEL_2: Int = 2
        const val LEVEL_3: Int = 3
        const val LEVEL_4: Int = 4
        /**
         * The default is the same value as LEVEL_0.
         */
        const val DEFAULT_LEVEL: Int = 0
    }
}
