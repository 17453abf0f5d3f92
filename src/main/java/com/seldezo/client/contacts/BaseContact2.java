/*
 * Base class for every kind of contact. It holds the contact's identity (name, type and a cached
 * id), its presence status, its flag bitsets, its server addresses and four message lists
 * (history, pending, unseen and missed). The lists are kept in BaseHistoryItem.textComparator
 * order, so sorted insert, find and remove work on them. At most one PendingAction exists at a
 * time: a start method applies a change at once and remembers the old value, and completeAction or
 * cancelPending later keeps or undoes it. Each history insert or removal records or drops a
 * ContactChange, which is folded into one change state, and can move an optional Counter. The
 * message lists are guarded by the instance monitor, the changes by the pendingChanges list, and
 * each listener set by its own lock.
 */
package com.seldezo.client.contacts;

import com.seldezo.analytics.ContactAnalyticsIdUseCase;
import com.seldezo.client.history.BaseHistoryItem;
import com.seldezo.client.profiles.ProfileDescriptor;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactAction;
import com.seldezo.contacts.ContactBadge;
import com.seldezo.contacts.ContactChange;
import com.seldezo.contacts.ContactIdUseCase;
import com.seldezo.contacts.DetailsListener;
import com.seldezo.contacts.DirectMessageType;
import com.seldezo.contacts.DisplayInfo;
import com.seldezo.contacts.LocationsListener;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.CoreServices;
import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.fuzzysearch.FuzzyMatcher;
import com.seldezo.history.HistoryItem;
import com.seldezo.messages.Message;
import com.seldezo.messages.MessageAction;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.Counter;
import com.seldezo.util.Time;
import com.seldezo.util.TimeUtils;
import com.seldezo.utils.ArrayUtils;
import com.seldezo.utils.TextUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply createProfile and clone. The expand, collapse and pin start methods test for
 * ChannelContact, so only that class and its subclasses can begin those actions.
 */
public abstract class BaseContact2 implements Contact {
    /**
     * When false the contact is temporary. isTemporary and isPersistent both read this flag.
     */
    private boolean persistent = true;

    /**
     * One in-flight change plus what is needed to undo it. For a rename, target is the old
     * conversation name. For expand, collapse and pin, target encodes the old boolean: non-null
     * means it was true and null means it was false. Open and close carry no target.
     */
    public static class PendingAction {
        public static final int KIND_OPEN = 1;
        public static final int KIND_CLOSE = 2;
        public static final int KIND_RENAME = 3;
        public static final int KIND_EXPAND = 4;
        public static final int KIND_COLLAPSE = 5;
        public static final int KIND_PIN = 6;

        private String target;
        private int kind;

        /**
         * The old conversation name is read before the new one is set. Swapped, target would hold
         * the new name and a revert would restore nothing. The rename takes effect at once; the
         * action only keeps the way back.
         */
        public static PendingAction forRename(BaseContact2 contact, String name) {
            PendingAction res = new PendingAction();
            res.kind = KIND_RENAME;
            res.target = contact.getConversationName();
            contact.setConversationName(name);
            return res;
        }

        public static PendingAction forClose() {
            PendingAction res = new PendingAction();
            res.kind = KIND_CLOSE;
            return res;
        }

        public static PendingAction forOpen() {
            PendingAction res = new PendingAction();
            res.kind = KIND_OPEN;
            return res;
        }

        public boolean hasTarget() {
            return target != null;
        }

        public boolean hasPreviousValue() {
            return target != null;
        }

        public String getTarget() {
            return target;
        }

        public boolean isNotClose() {
            return kind != KIND_CLOSE;
        }

        public boolean isNotCloseKind() {
            return kind != KIND_CLOSE;
        }

        public boolean isNotOpen() {
            return kind != KIND_OPEN;
        }

        public int getKind() {
            return kind;
        }

        /**
         * Kind 0 matches none of the KIND constants, so a cleared action reverts nothing and no
         * kind test matches it.
         */
        public void clear() {
            this.kind = 0;
            this.target = null;
        }

        /**
         * Example: the contact is expanded and val is false. target becomes "" and the contact is
         * set to not expanded. A later revert calls setExpanded(true) because target is non-null.
         */
        public static PendingAction forExpand(ChannelContact contact, boolean val) {
            PendingAction res = new PendingAction();
            res.kind = KIND_EXPAND;
            res.target = contact.isExpanded() ? "" : null;
            contact.setExpanded(val);
            return res;
        }

        public static PendingAction forPin(ChannelContact contact, boolean val) {
            PendingAction res = new PendingAction();
            res.kind = KIND_PIN;
            res.target = contact.isPinnedToTop() ? "" : null;
            contact.setPinnedToTop(val);
            return res;
        }

        public static PendingAction forCollapse(ChannelContact contact, boolean val) {
            PendingAction res = new PendingAction();
            res.kind = KIND_COLLAPSE;
            res.target = contact.isCollapsed() ? "" : null;
            contact.setCollapsed(val);
            return res;
        }

        /**
         * Expand, collapse and pin restore only on a ChannelContact. Open and close have nothing
         * to restore and just clear. A rename whose previous conversation name was null restores
         * null.
         */
        public void revert(BaseContact2 contact) {
            if (kind == KIND_RENAME) {
                contact.setConversationName(target);
            } else if (kind == KIND_EXPAND) {
                if (contact instanceof ChannelContact) {
                    ((ChannelContact) contact).setExpanded(target != null);
                }
            } else if (kind == KIND_COLLAPSE) {
                if (contact instanceof ChannelContact) {
                    ((ChannelContact) contact).setCollapsed(target != null);
                }
            } else if (kind == KIND_PIN) {
                if (contact instanceof ChannelContact) {
                    ((ChannelContact) contact).setPinnedToTop(target != null);
                }
            }
            // Clearing here means a second revert, or a commit after the revert, changes nothing.
            clear();
        }

        /**
         * The change was applied when the action was made, so committing only forgets the undo
         * value.
         */
        public void commit() {
            clear();
        }

    }

    /**
     * createProfile runs during construction. Its result may be null, and the methods that use
     * profile check for that.
     */
    public BaseContact2(int type) {
        this.type = type;
        profile = createProfile();
    }

    /**
     * Copies under the monitor so callers can iterate without holding it. Returns null, not an
     * empty list, when nothing is queued.
     */
    private synchronized List<HistoryItem> copyPendingMessages() {
        return pendingMessages != null ? new ArrayList<>(pendingMessages) : null;
    }

    /**
     * Every listener runs under the set's lock. Those that report isDone are removed only after
     * the loop, because removing from the HashSet while iterating it would throw
     * ConcurrentModificationException.
     */
    private void notifyLocationsListeners() {
        synchronized (locationsListeners) {
            ArrayList<LocationsListener> remove = new ArrayList<>();
            for (LocationsListener l : locationsListeners) {
                l.onUpdated(this);
                if (l.isDone()) {
                    remove.add(l);
                }
            }
            for (LocationsListener l : remove) {
                locationsListeners.remove(l);
            }
        }
    }

    /**
     * pendingAction is read once into a local, so another thread clearing the field between the
     * null test and getKind cannot cause a NullPointerException.
     */
    private boolean isActionType(int k) {
        PendingAction action = pendingAction;
        return action != null && action.getKind() == k;
    }

    /**
     * Rebuilds contactTypes from flags. When FLAG_4096 (bit 12) is set, both direct types are
     * added; otherwise the list is left empty.
     */
    private void updateDirectFlags() {
        contactTypes.clear();
        if ((flags & BaseContact2.Flags.FLAG_4096) == BaseContact2.Flags.FLAG_4096) {
            contactTypes.add(DirectMessageType.DIRECT_NON_VOICE_MESSAGE);
            contactTypes.add(DirectMessageType.DIRECT_VOICE_MESSAGE);
        }
    }

    /**
     * Keeps the item with the largest getTime. Because the test is >=, an item with the same time
     * replaces the earlier one. A null item changes nothing.
     */
    private void updateLatest(HistoryItem item) {
        if (item != null) {
            HistoryItem latest = lastChange;
            if (latest == null || item.getTime() >= latest.getTime()) {
                lastChange = item;
            }
        }
    }

    /**
     * Any value outside 0 to 6 maps to "unknown".
     */
    public static String statusToString(int status) {
        switch (status) {
            case 0:
                return "offline";
            case 1:
                return "standby";
            case 2:
                return "online";
            case 3:
                return "busy";
            case 4:
                return "away";
            case 5:
                return "headphones";
            case 6:
                return "connecting";
            default:
                return "unknown";
        }
    }

    /**
     * Status always drops to 0, and through setStatus that also drops the public key. A clean call
     * stops there. Otherwise the state bits and the queued pending messages are discarded too,
     * under the monitor that guards pendingMessages.
     */
    @Override
    public void goOffline(boolean clean) {
        setStatus(0);
        if (clean) {
            return;
        }
        synchronized (this) {
            stateFlags = 0;
            pendingMessages = null;
        }
    }

    @Override
    public RsaKeyPublic getPublicKey() {
        return publicKey;
    }

    /**
     * Compares against getId, which computes and caches the id the first time it is needed.
     */
    @Override
    public boolean hasId(String id) {
        return id != null && getId().equals(id);
    }

    @Override
    public boolean finishClose(boolean next) {
        return completeAction(PendingAction.KIND_CLOSE, next);
    }

    @Override
    public boolean isNotClosing() {
        PendingAction action = pendingAction;
        return action == null || action.isNotClose();
    }

    @Override
    public boolean hasFlag2() {
        return (flags & Flags.FLAG_2) != 0;
    }

    @Override
    public void updateLastEndTime() {
        lastEndTime = TimeUtils.getSyncedTime();
    }

    @Override
    public void updateLastStartTime() {
        lastStartTime = TimeUtils.getSyncedTime();
    }

    @Override
    public int getWaitingCount() {
        return waitingCount;
    }

    /**
     * Status 0 or 1 forces 20, the same value limit gets from its initializer and from reset;
     * other statuses return limit as stored. Example: with limit 100 and status 1 the result is
     * 20, and with status 2 it is 100.
     */
    @Override
    public int getEffectiveLimit() {
        return (status == 0 || status == 1) ? 20 : limit;
    }

    @Override
    public boolean isExpanding() {
        return isActionType(PendingAction.KIND_EXPAND);
    }

    @Override
    public boolean isNotOpening() {
        PendingAction action = pendingAction;
        return action == null || action.isNotOpen();
    }

    @Override
    public boolean isClosing() {
        return isActionType(PendingAction.KIND_CLOSE);
    }

    /**
     * members is read once and copied into a fresh list. The result is empty rather than null when
     * there are no members, and callers can change it without touching the contact.
     */
    @Override
    public List<ServerAddress> getMembers() {
        ArrayList<ServerAddress> copy = new ArrayList<>();
        List<ServerAddress> current = members;
        if (current != null) {
            copy.addAll(current);
        }
        return copy;
    }

    @Override
    public boolean isPinning() {
        return isActionType(PendingAction.KIND_PIN);
    }

    @Override
    public boolean isCollapsing() {
        return isActionType(PendingAction.KIND_COLLAPSE);
    }

    @Override
    public ServerAddress getLeader() {
        return leader;
    }

    @Override
    public int getLimit() {
        return limit;
    }

    @Override
    public void setStateBit4() {
        stateFlags |= 4;
    }

    public boolean finishExpand(boolean next) {
        return completeAction(PendingAction.KIND_EXPAND, next);
    }

    @Override
    public boolean hasDirectVoiceMessage() {
        return getDirectMessageTypes().contains(DirectMessageType.DIRECT_VOICE_MESSAGE);
    }

    /**
     * Returns 2 for a contact whose status and flags are both 0, and the stored level otherwise.
     */
    @Override
    public int getEffectiveLevel() {
        return hasNoStatusOrFlags() ? 2 : level;
    }

    /**
     * Starts only when no action is pending, the contact is a ChannelContact and the requested
     * value differs from the current one. In that case the value is applied at once and the old
     * one is kept for a revert. In every other case it returns false and nothing changes.
     */
    public boolean startExpand(boolean collapsed) {
        if (pendingAction == null && this instanceof ChannelContact) {
            ChannelContact c = (ChannelContact) this;
            if (c.isExpanded() != collapsed) {
                pendingAction = PendingAction.forExpand(c, collapsed);
                return true;
            }
        }
        return false;
    }

    @Override
    public String getRawName() {
        return name;
    }

    @Override
    public boolean isStateBit16Clear() {
        return (stateFlags & 16) == 0;
    }

    @Override
    public boolean hasFlag1() {
        return (flags & Flags.FLAG_1) != 0;
    }

    public boolean finishPin(boolean next) {
        return completeAction(PendingAction.KIND_PIN, next);
    }

    @Override
    public boolean isStateBit4Clear() {
        return (stateFlags & 4) == 0;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public boolean isStateBit32Clear() {
        return (stateFlags & 32) == 0;
    }

    @Override
    public boolean isStateBit8Clear() {
        return (stateFlags & 8) == 0;
    }

    /**
     * With exactly one member and status 1, that member stands in for the leader. Every other case
     * returns leader, which may be null.
     */
    @Override
    public ServerAddress getEffectiveLeader() {
        List<ServerAddress> current = members;
        if (current != null && current.size() == 1 && status == 1) {
            return current.get(0);
        }
        return leader;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getAnalyticsId() {
        return getContactAnalyticsIdUseCase().invoke(this);
    }

    /**
     * Reads stateFlags once, outside the lock. When some state bit is set and the contact is not
     * online outside standby, only items whose flags share no bit with those flags are
     * taken; the rest stay queued. For example, with flags 4, an item with flags 6 stays and one
     * with flags 1 is taken. In every other case the whole list is taken. Returns null when nothing
     * is taken.
     */
    @Override
    public List<HistoryItem> takePendingMessages() {
        List<HistoryItem> removed = null;
        int flags = stateFlags;
        synchronized (this) {
            // Example: when stateFlags is 0, or the status is 2 to 5 and the contact is not
            // closing, the whole queue is handed over.
            if (flags != 0 && !isOnlineNotStandby()) {
                if (pendingMessages != null) {
                    // The loop runs backwards so that removing index i never shifts an index still
                    // to be visited.
                    for (int i = pendingMessages.size() - 1; i >= 0; i--) {
                        HistoryItem item = pendingMessages.get(i);
                        if ((item.getFlags() & flags) == 0) {
                            pendingMessages.remove(i);
                            if (removed == null) {
                                removed = new ArrayList<>();
                            }
                            removed.add(item);
                        }
                    }
                    // An emptied queue goes back to null, the same state addPendingMessage starts
                    // from.
                    if (pendingMessages.isEmpty()) {
                        pendingMessages = null;
                    }
                }
            } else {
                removed = pendingMessages;
                pendingMessages = null;
            }
        }
        // The queue is kept in text-comparator order; the items taken are sorted by time instead,
        // outside the lock.
        if (removed != null) {
            Collections.sort(removed, BaseHistoryItem.timeComparator());
        }
        return removed;
    }

    @Override
    public synchronized int getUnseenCount() {
        return unseenMessages != null ? unseenMessages.size() : 0;
    }

    public long getProfileVersion() {
        return profileVersion;
    }

    @Override
    public ContactIdUseCase getContactIdUseCase() {
        return CoreServices.resolveContactManager().getContactIdUseCase();
    }

    @Override
    public boolean isStateBit2Clear() {
        return (stateFlags & 2) == 0;
    }

    public synchronized List<HistoryItem> copyMissedMessages() {
        return missedMessages != null ? new ArrayList<>(missedMessages) : null;
    }

    @Override
    public ContactAnalyticsIdUseCase getContactAnalyticsIdUseCase() {
        return CoreServices.resolveContactManager().getContactAnalyticsIdUseCase();
    }

    public synchronized List<HistoryItem> copyUnseenMessages() {
        return unseenMessages != null ? new ArrayList<>(unseenMessages) : null;
    }

    @Override
    public long getLastEndTime() {
        return lastEndTime;
    }

    @Override
    public void setStateBit32() {
        stateFlags |= 32;
    }

    @Override
    public ProfileDescriptor getProfile() {
        return profile;
    }

    @Override
    public ContactChange getChangeState() {
        return lastChange2;
    }

    @Override
    public boolean isPinned() {
        return pinned;
    }

    @Override
    public void clearChanges() {
        synchronized (pendingChanges) {
            lastChange2 = ContactChange.NONE;
            pendingChanges.clear();
        }
    }

    /**
     * Both values must be zero. getEffectiveLevel, isOfflineOrFlag512 and isOfflineOrFlag8 build
     * on this test.
     */
    public boolean hasNoStatusOrFlags() {
        return status == 0 && flags == 0;
    }

    @Override
    public boolean hasFlag16() {
        return (flags & Flags.FLAG_16) != 0;
    }

    public void notifyDetailsListeners() {
        synchronized (detailsListeners) {
            ArrayList<DetailsListener> remove = new ArrayList<>();
            for (DetailsListener l : detailsListeners) {
                l.onUpdated(this);
                if (l.isDone()) {
                    remove.add(l);
                }
            }
            for (DetailsListener l : remove) {
                detailsListeners.remove(l);
            }
        }
    }

    @Override
    public boolean isNotPendingClose() {
        PendingAction action = pendingAction;
        return action == null || action.isNotCloseKind();
    }

    @Override
    public long getLastStartTime() {
        return lastStartTime;
    }

    /**
     * Clearing cachedId makes the next getId rebuild the id from the new name. equals and hashCode
     * both depend on that id.
     */
    @Override
    public void setName(String name) {
        this.name = name;
        cachedId = null;
    }

    @Override
    public synchronized List<HistoryItem> getHistory() {
        return history != null ? new ArrayList<>(history) : null;
    }

    /**
     * Returns identity, status, flags, addresses and history to their defaults, with limit back to
     * 20. The profile object is kept but cleared. The pending, unseen and missed lists, the
     * pending action, stateFlags and the enabled and active flags are left as they were.
     */
    public void reset() {
        name = null;
        conversationName = null;
        status = 0;
        extraFlags = 0;
        waitingCount = 0;
        flags = 0;
        capabilities = 0;
        members = null;
        leader = null;
        permissions = 0;
        limit = 20;
        publicKey = null;
        level = 0;
        // Even with no callback, clearHistory drops one change per item and sets the counter to 0.
        clearHistory((Function2<? super Contact, ? super HistoryItem, Unit>) null);
        lastStartTime = 0;
        lastEndTime = 0;
        ProfileDescriptor current = profile;
        if (current != null) {
            current.clear();
        }
        profileVersion = 0;
        contactTypes.clear();
    }

    public boolean startCollapse(boolean collapsed) {
        if (pendingAction == null && this instanceof ChannelContact) {
            ChannelContact c = (ChannelContact) this;
            if (c.isCollapsed() != collapsed) {
                pendingAction = PendingAction.forCollapse(c, collapsed);
                return true;
            }
        }
        return false;
    }

    public boolean startPin(boolean pinned) {
        if (pendingAction == null && this instanceof ChannelContact) {
            ChannelContact c = (ChannelContact) this;
            if (c.isPinnedToTop() != pinned) {
                pendingAction = PendingAction.forPin(c, pinned);
                return true;
            }
        }
        return false;
    }

    /**
     * Each source list is copied under this contact's monitor by a separate call, so the four
     * copies are separate snapshots rather than one atomic one. The target's monitor is then
     * taken, and inside it the target's pendingChanges lock. This is the same order addHistoryItem
     * uses when it calls addChange. Afterwards, profile and pendingAction are shared by reference
     * rather than copied.
     */
    public boolean copyStateTo(BaseContact2 contact) {
        if (contact == null) {
            return false;
        }
        List<HistoryItem> history = getHistory();
        List<HistoryItem> pending = copyPendingMessages();
        List<HistoryItem> unseen = copyUnseenMessages();
        List<HistoryItem> missed = copyMissedMessages();
        List<ContactChange> changes;
        ContactChange change;
        synchronized (pendingChanges) {
            changes = new ArrayList<>(pendingChanges);
            change = lastChange2;
        }
        synchronized (contact) {
            contact.history = history;
            contact.pendingMessages = pending;
            contact.unseenMessages = unseen;
            contact.missedMessages = missed;
            contact.lastChange = lastChange;
            synchronized (contact.pendingChanges) {
                contact.pendingChanges.clear();
                contact.pendingChanges.addAll(changes);
                contact.lastChange2 = change;
            }
        }
        contact.lastStartTime = lastStartTime;
        contact.lastEndTime = lastEndTime;
        contact.profile = profile;
        contact.profileVersion = profileVersion;
        contact.pendingAction = pendingAction;
        contact.level = level;
        contact.active = active;
        return true;
    }

    /**
     * Equality is by id, not by object, so two separate instances with the same id count as the
     * same contact.
     */
    public boolean isSameContactAs(BaseContact2 other) {
        return other != null && hasId(other.getId());
    }

    @Override
    public boolean hasMembers() {
        return members != null;
    }

    // Set when the server answers a send with "inbox full"; later messages then wait as unseen.
    private volatile boolean inboxFull;

    public void markInboxFull() {
        inboxFull = true;
    }

    public boolean isInboxFull() {
        return inboxFull;
    }

    // True while a message to the contact is being sent, so lists can show it as sending.
    private volatile boolean sending;
    // Whether the contact is in the account's contact list (placeholders for other users are not).
    private boolean inContacts;
    // Users known to have signed up with the network; placeholders made from a name are not.
    private boolean registered = true;

    @Override
    public void setSending(boolean sending) {
        this.sending = sending;
    }

    @Override
    public boolean isSending() {
        return sending;
    }

    @Override
    public boolean isInContacts() {
        return inContacts;
    }

    @Override
    public void setInContacts(boolean value) {
        inContacts = value;
    }

    @Override
    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean value) {
        registered = value;
    }

    // The filter of the last search the contact was matched against (see matchesSearch).
    private volatile String lastFilter;

    /**
     * Tests whether the display name starts with the whole last filter, ignoring case. For
     * example, filter "al" matches "Alice" but not "Sally". The result is false before any search,
     * and after a search with a null filter.
     */
    @Override
    public boolean isFirstCharMatch() {
        String filter = lastFilter;
        String shown = getDisplayName();
        return filter != null && shown != null && shown.regionMatches(true, 0, filter, 0, filter.length());
    }

    /**
     * The last filter may occur anywhere in the display name, as TextUtils2.indexOfIgnoreCase
     * finds it. As with the first-character test, a null filter gives false.
     */
    @Override
    public boolean isLetterMatch() {
        String filter = lastFilter;
        String shown = getDisplayName();
        return filter != null && shown != null && TextUtils2.indexOfIgnoreCase(shown, filter) > -1;
    }

    public synchronized void clearPendingMessages() {
        pendingMessages = null;
    }

    @Override
    public boolean hasSameStatus(Contact contact) {
        return contact != null && contact.getStatus() == status;
    }

    /**
     * Open, like close, has nothing to apply; the action only marks the contact as opening until
     * finishOpen ends it.
     */
    public boolean startPendingCreate() {
        if (pendingAction == null) {
            pendingAction = PendingAction.forOpen();
            return true;
        }
        return false;
    }

    @Override
    public void setWaitingCount(int waitingCount) {
        this.waitingCount = waitingCount;
    }

    @Override
    public boolean isRenaming() {
        return isActionType(PendingAction.KIND_RENAME);
    }

    /**
     * The field is cleared before the revert runs, as in completeAction. The result tells whether
     * any action was pending.
     */
    public boolean cancelPending() {
        PendingAction action = pendingAction;
        if (action != null) {
            pendingAction = null;
            action.revert(this);
            return true;
        }
        return false;
    }

    /**
     * Keyed on getId, as hashCode is, so instances of any two subclasses that share an id compare
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof BaseContact2) && isSameContactAs((BaseContact2) obj);
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    /**
     * Sorts the given list in place with ServerAddress.priorityComparator and keeps that very
     * list, which is why setLocations passes a copy. An empty list is stored as null, so
     * hasMembers means at least one member. Location listeners are notified every time, even when
     * nothing changed.
     */
    @Override
    public void setMembers(List<ServerAddress> members) {
        if (members != null && !members.isEmpty()) {
            Collections.sort(members, ServerAddress.priorityComparator());
            this.members = members;
        } else {
            this.members = null;
        }
        notifyLocationsListeners();
    }

    /**
     * Statuses 1 to 5 count as available. Status 0, status 6 and any other value do not, and a
     * closing contact never does.
     */
    @Override
    public boolean isAvailable() {
        return !isClosing() && (status == 2 || status == 3 || status == 4 ||
                status == 5 || status == 1);
    }

    /**
     * Setting the version to 0 makes isProfileUpToDate false and needsRefresh true until a profile
     * is applied again.
     */
    @Override
    public void resetProfile() {
        ProfileDescriptor current = profile;
        if (current != null) {
            current.clear();
            profile.setName(name);
        }
        profileVersion = 0;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public boolean isStateBit1Clear() {
        return (stateFlags & 1) == 0;
    }

    /**
     * Counts the missed messages unless the latest change item has state 3 or is older than
     * ONE_DAY_MILLIS (86,400,000 ms). Example: with lastChange at time T and the clock at T +
     * 90,000,000, the result is 0 whatever the list holds. With no lastChange, the list size is
     * returned.
     */
    @Override
    public synchronized int getMissedCount() {
        return missedMessages != null && !(lastChange != null && (lastChange.getState() == 3 ||
                lastChange.getTime() + ONE_DAY_MILLIS < TimeUtils.currentTimeMillis())) ?
                missedMessages.size() : 0;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * A closing contact reports 0 while its stored status is kept. If the close is finished with
     * false, the old status shows again.
     */
    @Override
    public int getStatus() {
        return isClosing() ? 0 : status;
    }

    @Override
    public boolean hasCapability512() {
        return (capabilities & Flags.FLAG_512) != 0;
    }

    /**
     * Returns false when there was nothing to clear. The list object is kept and only emptied.
     */
    @Override
    public synchronized boolean clearUnseen() {
        if (unseenMessages == null || unseenMessages.isEmpty()) {
            return false;
        }
        unseenMessages.clear();
        return true;
    }

    /**
     * The search relies on the queue being kept in textComparator order, which addPendingMessage
     * maintains.
     */
    @Override
    public synchronized boolean hasPendingMessage(HistoryItem item) {
        return item != null && pendingMessages != null &&
                ArrayUtils.findSorted(BaseHistoryItem.textComparator(), pendingMessages, item) != null;
    }

    /**
     * Outgoing items are never counted as missed. The result is whatever ArrayUtils.addSorted
     * reports for the insertion.
     */
    @Override
    public synchronized boolean addMissedMessage(HistoryItem item) {
        if (item == null || item.isOutgoing()) {
            return false;
        }
        if (missedMessages == null) {
            missedMessages = new ArrayList<>();
        }
        return ArrayUtils.addSorted(BaseHistoryItem.textComparator(), missedMessages, item);
    }

    /**
     * Setting flags also rebuilds the direct message types, which replaces any list set earlier
     * through setDirectMessageTypes.
     */
    @Override
    public void setFlags(long flags) {
        this.flags = flags;
        updateDirectFlags();
    }

    @Override
    public void setStateBit2() {
        stateFlags |= 2;
    }

    @Override
    public void setExtraFlags(int flags) {
        this.extraFlags = flags;
    }

    /**
     * True while waitingCount is positive, or when bit 16 (value 65536) of extraFlags is clear.
     */
    @Override
    public boolean isWaitingOrExtraFlagClear() {
        return waitingCount > 0 || (extraFlags & 65536) == 0;
    }

    public synchronized boolean addUnseenMessage(HistoryItem item) {
        if (item == null) {
            return false;
        }
        if (unseenMessages == null) {
            unseenMessages = new ArrayList<>();
        }
        return ArrayUtils.addSorted(BaseHistoryItem.textComparator(), unseenMessages, item);
    }

    @Override
    public synchronized boolean removeMissedMessage(HistoryItem item) {
        return item != null && missedMessages != null &&
                !item.isOutgoing() &&
                ArrayUtils.removeSorted(BaseHistoryItem.textComparator(), missedMessages, item) != null;
    }

    /** Adds each message the contact accepts as missed; returns the accepted ones. */
    @Override
    public List<HistoryItem> addMissedMessages(List<? extends HistoryItem> items) {
        List<HistoryItem> added = new ArrayList<>();
        for (HistoryItem item : items) {
            if (addMissedMessage(item)) {
                added.add(item);
            }
        }
        return added;
    }

    /** Empties the missed list, handing each message to callback first; false if it was empty. */
    @Override
    public boolean clearMissedMessages(Function2<? super Contact, ? super HistoryItem, Unit> callback) {
        // The list is copied and emptied under the monitor. The callback runs after the lock is
        // released, so a callback can call back into this contact without holding its monitor.
        List<HistoryItem> cleared;
        synchronized (this) {
            if (missedMessages == null || missedMessages.isEmpty()) {
                return false;
            }
            cleared = new ArrayList<>(missedMessages);
            missedMessages.clear();
        }
        for (HistoryItem item : cleared) {
            callback.invoke(this, item);
        }
        return true;
    }

    public synchronized boolean removeUnseen(HistoryItem item) {
        return item != null && unseenMessages != null &&
                ArrayUtils.removeSorted(BaseHistoryItem.textComparator(), unseenMessages, item) != null;
    }

    /**
     * Only BaseHistoryItem instances are queued; null and any other kind of item are dropped
     * without notice. The list is created on first use.
     */
    @Override
    public synchronized void addPendingMessage(HistoryItem item) {
        if (item instanceof BaseHistoryItem) {
            if (pendingMessages == null) {
                pendingMessages = new ArrayList<>();
            }
            ArrayUtils.addSorted(BaseHistoryItem.textComparator(), pendingMessages, item);
        }
    }

    /**
     * While the close is pending, getStatus reports 0, isAvailable is false and isOpen is false,
     * until finishClose ends it.
     */
    @Override
    public boolean startClose() {
        if (pendingAction == null) {
            pendingAction = PendingAction.forClose();
            return true;
        }
        return false;
    }

    @Override
    public synchronized boolean removePendingMessage(HistoryItem item) {
        return item != null && pendingMessages != null &&
                ArrayUtils.removeSorted(BaseHistoryItem.textComparator(), pendingMessages, item) != null;
    }

    @Override
    public synchronized int getHistorySize() {
        return history != null ? history.size() : 0;
    }

    /**
     * Prefers a member of priority 30. Otherwise it returns the last member in
     * ServerAddress.priorityComparator order. Returns null when there are no members.
     */
    @Override
    public ServerAddress getPreferredOrLastAddress() {
        ServerAddress a = findPreferredAddress();
        List<ServerAddress> current = members;
        if (a == null && current != null && !current.isEmpty()) {
            a = current.get(current.size() - 1);
        }
        return a;
    }

    @Override
    public boolean hasPendingAction() {
        return pendingAction != null;
    }

    /**
     * Only a user contact (type 0) can report FLAG_4.
     */
    @Override
    public boolean hasUserFlag4() {
        return (flags & Flags.FLAG_4) != 0 && type == 0;
    }

    @Override
    public void setStateBit8() {
        stateFlags |= 8;
    }

    @Override
    public boolean hasFlag262144() {
        return (flags & Flags.FLAG_262144) != 0;
    }

    /**
     * Never returns null: the conversation name if it is set and non-empty, then name, then an
     * empty string.
     */
    @Override
    public String getDisplayName() {
        return !StringUtils.isNullOrEmpty(conversationName) ? conversationName : (name != null ? name : "");
    }

    @Override
    public List<Message> getMessages() {
        return Collections.emptyList();
    }

    /**
     * Plain fields are copied first, then copyStateTo hands over the lists, the change state, the
     * profile and the pending action. contactTypes is copied element by element because the
     * target's list is final. members is shared by reference.
     */
    public void copyTo(BaseContact2 contact) {
        if (contact == null) {
            return;
        }
        contact.cachedId = cachedId;
        contact.name = name;
        contact.conversationName = conversationName;
        contact.enabled = enabled;
        contact.active = active;
        contact.status = status;
        contact.extraFlags = extraFlags;
        contact.waitingCount = waitingCount;
        contact.flags = flags;
        contact.contactTypes.clear();
        contact.contactTypes.addAll(contactTypes);
        contact.capabilities = capabilities;
        contact.stateFlags = stateFlags;
        contact.members = members;
        contact.leader = leader;
        contact.permissions = permissions;
        contact.limit = limit;
        contact.publicKey = publicKey;
        copyStateTo(contact);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** The feature bits switched off for this contact; a feature is on only when clear here. */
    public void setDisabledFlags(long disabledFlags) {
        this.disabledFlags = disabledFlags;
    }

    @Override
    public void setStatus(int s) {
        // Users accept statuses 0..5, channels and groups 0..6, other types anything
        if (type == 1 || type == 3 || type == 4 ? s < 0 || s > 6 : type == 0 && (s < 0 || s > 5)) {
            // Example: a user (type 0) given 6 ends with status 0, while a channel (type 1) keeps
            // 6.
            s = 0;
        }
        status = s;
        // Status 0 always drops the public key, including when an out-of-range value was just
        // turned into 0.
        if (status == 0) {
            setPublicKey(null);
        }
    }

    @Override
    public int getExtraFlags() {
        return extraFlags;
    }

    /**
     * True unless both direct types are present. Right after setFlags with FLAG_4096 set, the
     * result is false.
     */
    @Override
    public boolean lacksDirectMessageType() {
        List<DirectMessageType> types = getDirectMessageTypes();
        boolean hasVoice = types.contains(DirectMessageType.DIRECT_VOICE_MESSAGE);
        boolean hasText = types.contains(DirectMessageType.DIRECT_NON_VOICE_MESSAGE);
        return !hasVoice || !hasText;
    }

    @Override
    public boolean isOpening() {
        return isActionType(PendingAction.KIND_OPEN);
    }

    @Override
    public Time getTime() {
        return CoreServices.resolveTime();
    }

    /** The contact's own part of its display info: its id and display name. */
    public DisplayInfo getDisplayInfo() {
        return new DisplayInfo(getId(), getDisplayName());
    }

    @Override
    public List<DirectMessageType> getDirectMessageTypes() {
        return contactTypes;
    }

    @Override
    public boolean hasFlag16384() {
        return (flags & Flags.FLAG_16384) != 0;
    }

    @Override
    public boolean isRestrictedContact() {
        return isRestricted();
    }

    @Override
    public boolean isOfflineOrFlag512() {
        return hasNoStatusOrFlags() || (flags & Flags.FLAG_512) != 0;
    }

    @Override
    public int getPermissions() {
        return permissions;
    }

    @Override
    public void clearStateBits() {
        stateFlags = 0;
    }

    /**
     * Returns the first member with priority 30, in list order. When members was set through
     * setMembers, that order is priorityComparator order.
     */
    @Override
    public ServerAddress findPreferredAddress() {
        List<ServerAddress> current = members;
        if (current != null) {
            for (ServerAddress member : current) {
                if (member.getPriority() == 30) {
                    return member;
                }
            }
        }
        return null;
    }

    /**
     * conversation_name is written only for type 4, the one case in which fromJson reads it. If
     * put throws, the object keeps the fields put before the failure.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("type", type);
            if (type == 4) {
                json.put("conversation_name", conversationName);
            }
        } catch (JSONException e) {
            // ignored
        }
        return json;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public boolean isRecent() {
        // Recent means started after the last end, or ended less than 60000 ms ago. This equals
        // RECENT_WINDOW_MILLIS. Both stamps come from TimeUtils.getSyncedTime, the same source used
        // for comparison.
        return lastStartTime > lastEndTime || (lastEndTime + 60000L) > TimeUtils.getSyncedTime();
    }

    /**
     * A profileVersion of 1 counts as current without looking at the descriptor. Otherwise the
     * descriptor must exist, have a version above 1, and that version must equal profileVersion.
     * Example: profileVersion 5 with descriptor version 5 is current; 4 with 5 is not.
     */
    @Override
    public boolean isProfileUpToDate() {
        if (profileVersion == 1 || (profile != null && profile.getVersion() > 1 && profileVersion == profile.getVersion())) {
            return true;
        }
        return false;
    }

    @Override
    public long getCapabilities() {
        return capabilities;
    }

    @Override
    public void setStateBit1() {
        stateFlags |= 1;
    }

    /**
     * True for statuses 2 to 5 while the contact is not closing.
     */
    @Override
    public boolean isOnlineNotStandby() {
        return isAvailable() && status != 1;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setStateBit16() {
        stateFlags |= 16;
    }

    /**
     * The length test runs first so the region comparison stays inside the name; a name shorter
     * than the prefix is never special.
     */
    public static boolean isSpecialName(String name) {
        return name != null && name.length() >= ProtocolMessages.RESERVED_NAME_PREFIX.length() &&
                TextUtils2.compareRegion(name, 0, ProtocolMessages.RESERVED_NAME_PREFIX, 0,
                        ProtocolMessages.RESERVED_NAME_PREFIX.length()) == 0;
    }

    @Override
    public boolean isOfflineOrFlag8(boolean ignored) {
        return hasNoStatusOrFlags() || (flags & Flags.FLAG_8) != 0;
    }

    /**
     * True when any bit of the argument is set in permissions, not all of them. Example: with
     * permissions 6, asking for 3 gives true because bit 2 is shared.
     */
    @Override
    public boolean hasPermission(int permission) {
        return (permission & permissions) != 0;
    }

    @Override
    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    @Override
    public boolean isNamed(String other) {
        return Contact.namesMatch(name, other);
    }

    @Override
    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }

    /**
     * Runs backwards so that each removal leaves the indices still to be visited unchanged.
     */
    public synchronized void removePendingMessagesOfType(int messageType) {
        List<HistoryItem> list = pendingMessages;
        if (list == null) {
            return;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (pendingMessages.get(i).getType() == messageType) {
                pendingMessages.remove(i);
            }
        }
    }

    /**
     * Returns whether the value actually changed.
     */
    @Override
    public boolean setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            return true;
        }
        return false;
    }

    @Override
    public String getConversationName() {
        return conversationName;
    }

    @Override
    public void setCapabilities(long capabilities) {
        this.capabilities = capabilities;
    }

    @Override
    public boolean finishRename(boolean next) {
        return completeAction(PendingAction.KIND_RENAME, next);
    }

    /**
     * Fails while any action is pending. On success the new conversation name is already set when
     * this returns.
     */
    @Override
    public boolean startRename(String newName) {
        if (pendingAction == null) {
            pendingAction = PendingAction.forRename(this, newName);
            return true;
        }
        return false;
    }

    /**
     * Removing an item drops one history change and lowers the counter by one. When the item is
     * not found, nothing is touched.
     */
    @Override
    public boolean removeHistoryItem(HistoryItem item) {
        synchronized (this) {
            if (history != null && ArrayUtils.removeSorted(BaseHistoryItem.textComparator(), history, item) != null) {
                removeChange(new ContactChange(1, null));
                Counter counter = callback;
                if (counter != null) {
                    counter.decrement();
                }
                return true;
            }
            return false;
        }
    }

    public boolean finishCollapse(boolean next) {
        return completeAction(PendingAction.KIND_COLLAPSE, next);
    }

    @Override
    public long getFlags() {
        return flags;
    }

    @Override
    public JSONObject getExtraJson() {
        return new JSONObject();
    }

    /**
     * The given types are copied into the contact's own list; a later setFlags replaces them.
     */
    @Override
    public void setDirectMessageTypes(List<? extends DirectMessageType> types) {
        contactTypes.clear();
        contactTypes.addAll(types);
    }

    /**
     * Every incoming item, read or not, updates lastChange, which getMissedCount consults. A read
     * item leaves the missed list and an unread one joins it. The list is created even when the
     * item is only removed.
     */
    @Override
    public synchronized void updateMissedMessage(HistoryItem item) {
        if (item != null && !item.isOutgoing()) {
            if (missedMessages == null) {
                missedMessages = new ArrayList<>();
            }
            updateLatest(item);
            if (item.isRead()) {
                removeMissedMessage(item);
            } else {
                addMissedMessage(item);
            }
        }
    }

    @Override
    public boolean finishOpen(boolean next) {
        return completeAction(PendingAction.KIND_OPEN, next);
    }

    /**
     * For each item, in list order and under the monitor, one history change is removed and
     * function is called, before the list is emptied. The counter is set to 0 rather than lowered.
     * Returns false and does nothing when the history is null or empty.
     */
    @Override
    public boolean clearHistory(Function2<? super Contact, ? super HistoryItem, Unit> function) {
        synchronized (this) {
            List<HistoryItem> list = history;
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < history.size(); i++) {
                    removeChange(new ContactChange(1, null));
                    if (function != null) {
                        function.invoke(this, history.get(i));
                    }
                }
                history.clear();
                Counter counter = callback;
                if (counter != null) {
                    counter.setCount(0);
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Works through the target's setters rather than its fields, so any Contact can receive it.
     * setFlags comes before setDirectMessageTypes because on this class setFlags rebuilds the
     * types; in the reverse order the copied list would be lost.
     */
    @Override
    public void copyStatusTo(Contact contact) {
        if (contact == null) {
            return;
        }
        contact.setStatus(status);
        contact.setExtraFlags(extraFlags);
        contact.setWaitingCount(waitingCount);
        contact.setFlags(flags);
        contact.setDirectMessageTypes(contactTypes);
        contact.setCapabilities(capabilities);
        // The target's bits are zeroed and then set one by one from this contact's six state bits,
        // which makes them an exact copy.
        contact.clearStateBits();
        if (!isStateBit1Clear()) {
            contact.setStateBit1();
        }
        if (!isStateBit2Clear()) {
            contact.setStateBit2();
        }
        if (!isStateBit4Clear()) {
            contact.setStateBit4();
        }
        if (!isStateBit8Clear()) {
            contact.setStateBit8();
        }
        if (!isStateBit16Clear()) {
            contact.setStateBit16();
        }
        if (!isStateBit32Clear()) {
            contact.setStateBit32();
        }
        contact.setMembers(members);
        contact.setLeader(leader);
        contact.setPermissions(permissions);
        contact.setLimit(limit);
        // Set last, because on a BaseContact2 target setStatus(0) clears the key; this puts the
        // source's key in place afterwards.
        contact.setPublicKey(publicKey);
    }

    /**
     * The list is created on first use. A successful insertion records one history change and
     * raises the counter by one; when addSorted reports no insertion, nothing else happens.
     */
    @Override
    public boolean addHistoryItem(HistoryItem item) {
        synchronized (this) {
            if (history == null) {
                history = new ArrayList<>();
            }
            if (!ArrayUtils.addSorted(BaseHistoryItem.textComparator(), history, item)) {
                return false;
            }
            addChange(new ContactChange(1, null));
            Counter counter = callback;
            if (counter != null) {
                counter.increment();
            }
            return true;
        }
    }

    /**
     * Gives the same id that getId computes and caches for an instance with this name and type.
     */
    public static String makeId(String name, int type) {
        return CoreServices.resolveContactManager().getContactIdUseCase().invoke(name, type);
    }

    /**
     * An empty string is stored as null, so getDisplayName falls back to name in both cases.
     */
    @Override
    public void setConversationName(String conversationName) {
        this.conversationName = conversationName == null || conversationName.isEmpty() ? null : conversationName;
    }

    @Override
    public void setLeader(ServerAddress leader) {
        this.leader = leader;
    }

    @Override
    public void setPublicKey(RsaKeyPublic publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * Unlike isSameContactAs, this compares type and name directly instead of ids; the very same
     * object always counts.
     */
    @Override
    public boolean isSameContact(Contact contact) {
        return contact != null && (contact == this || matches(contact.getType(), contact.getName()));
    }

    @Override
    public void setProfileVersion(long profileVersion) {
        this.profileVersion = profileVersion;
    }

    /**
     * The holder receives false when the filter is null, when the conversation name matched, or
     * when there is no conversation name but there is a name. It receives true otherwise. Example:
     * with conversation name "Team", name "alice", and a filter that misses "Team" but matches
     * "alice", the result is a match and the holder is set to true.
     */
    @Override
    public boolean matchesSearch(String filter, BooleanHolder result) {
        // The filter is stored first, even when it is null, so isFirstCharMatch and isLetterMatch
        // answer for this search.
        lastFilter = filter;
        boolean matched;
        boolean keepPrimary;
        if (filter != null) {
            boolean noConversationName = StringUtils.isNullOrEmpty(conversationName);
            boolean conversationMissing;
            if (!noConversationName) {
                matched = TextUtils2.indexOfIgnoreCase(conversationName, filter) > -1
                        || FuzzyMatcher.matches(conversationName, filter);
                keepPrimary = matched;
                conversationMissing = false;
            } else {
                conversationMissing = true;
                matched = false;
                keepPrimary = false;
            }
            if (!matched) {
                String name = this.name;
                if (name != null) {
                    matched = TextUtils2.indexOfIgnoreCase(name, filter) > -1
                            || FuzzyMatcher.matches(this.name, filter);
                    keepPrimary = conversationMissing;
                }
            }
        } else {
            matched = true;
            keepPrimary = true;
        }
        if (result != null) {
            result.set(!keepPrimary);
        }
        return matched;
    }

    @Override
    public boolean hasHistoryItem(HistoryItem item) {
        synchronized (this) {
            if (history == null) {
                return false;
            }
            return ArrayUtils.findSorted(BaseHistoryItem.textComparator(), history, item) != null;
        }
    }

    /**
     * Each item found removes one history change. The counter drops once, by the number removed.
     * Items not held are skipped, and the result lists only the items that were removed.
     */
    @Override
    public List<HistoryItem> removeHistoryItems(List<? extends HistoryItem> items) {
        ArrayList<HistoryItem> removed = new ArrayList<>();
        synchronized (this) {
            if (history != null) {
                for (HistoryItem item : items) {
                    if (ArrayUtils.removeSorted(BaseHistoryItem.textComparator(), history, item) != null) {
                        removed.add(item);
                        removeChange(new ContactChange(1, null));
                    }
                }
            }
            if (!removed.isEmpty()) {
                Counter counter = callback;
                if (counter != null) {
                    counter.decrementBy(removed.size());
                }
            }
            return removed;
        }
    }

    /**
     * With a profile object, the descriptor is merged, its version is always taken, and the name
     * is written back when the merge changed something. Without one, only the version is tracked
     * and a different version counts as a change. A null descriptor returns false.
     */
    public boolean applyProfileDescriptor(ProfileDescriptor descriptor) {
        ProfileDescriptor current = profile;
        if (descriptor != null) {
            if (current != null) {
                boolean changed = current.update(descriptor);
                profileVersion = descriptor.getVersion();
                if (changed) {
                    current.setName(name);
                }
                return changed;
            }
            long version = descriptor.getVersion();
            if (version != profileVersion) {
                profileVersion = version;
                return true;
            }
        }
        return false;
    }

    public abstract ProfileDescriptor createProfile();

    @Override
    public abstract Contact clone();

    /**
     * Ends only an action of kind k; if another kind is pending, both stay untouched and the
     * result is false. With next true the applied change is kept, and with false it is undone.
     */
    public boolean completeAction(int k, boolean next) {
        PendingAction action = pendingAction;
        if (action != null && action.getKind() == k) {
            pendingAction = null;
            if (next) {
                action.commit();
            } else {
                action.revert(this);
            }
            return true;
        }
        return false;
    }

    /**
     * With a profile object, a profile of version above 1 is merged when onlyNewer is off or when
     * its version is higher than profileVersion. A null profile, or one of version 0 or 1, instead
     * sets profileVersion to that version (0 for null) and counts as a change if profileVersion
     * was 1 or more. Example: profileVersion 3 with onlyNewer and a profile of version 3 changes
     * nothing; version 4 is merged and profileVersion becomes 4.
     */
    private boolean applyProfile(Profile profile, boolean onlyNewer) {
        boolean changed = false;
        ProfileDescriptor current = this.profile;
        if (current != null) {
            if (profile != null && profile.getVersion() > 1) {
                if (!onlyNewer || profile.getVersion() > profileVersion) {
                    changed = current.update(profile);
                    profileVersion = profile.getVersion();
                }
            } else {
                changed = profileVersion >= 1;
                profileVersion = profile != null ? profile.getVersion() : 0;
            }
            if (changed) {
                current.setName(name);
            }
        } else {
            // Without a profile object only versions are compared. A different version counts as a
            // change, unless onlyNewer is set and the new version is lower.
            long newVersion = profile != null ? profile.getVersion() : 0;
            if (newVersion != profileVersion && (!onlyNewer || newVersion > profileVersion)) {
                changed = true;
                profileVersion = newVersion;
            }
        }
        return changed;
    }

    /**
     * Every add recomputes lastChange2 from all pending changes, under the list's lock.
     */
    @Override
    public void addChange(ContactChange c) {
        synchronized (pendingChanges) {
            pendingChanges.add(c);
            lastChange2 = ContactChange.combine(pendingChanges);
        }
    }

    /**
     * lastChange2 is recomputed only when something was actually removed.
     */
    @Override
    public boolean removeChange(ContactChange c) {
        synchronized (pendingChanges) {
            boolean removed = pendingChanges.remove(c);
            if (removed) {
                lastChange2 = ContactChange.combine(pendingChanges);
            }
            return removed;
        }
    }

    @Override
    public boolean applyProfile(Profile profile) {
        return applyProfile(profile, false);
    }

    @Override
    public boolean applyNewerProfile(Profile profile) {
        // Rejecting null here means the reset path in applyProfile is reachable only through
        // applyProfile(Profile).
        if (profile == null) {
            return false;
        }
        return applyProfile(profile, true);
    }

    /**
     * Computed lazily from getName and type, and kept until setName clears it or setId replaces
     * it. copyTo carries it over to the target.
     */
    @Override
    public String getId() {
        if (cachedId == null) {
            cachedId = getContactIdUseCase().invoke(getName(), type);
        }
        return cachedId;
    }

    @Override
    public boolean matches(int type, String name) {
        return getType() == type && Contact.namesMatch(getName(), name);
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public void setCallback(Counter callback) {
        this.callback = callback;
    }

    /**
     * Counts queued items of the given type that are still pending, stopping once count reaches 0.
     * Example: count 2 with three matching items gives false after the second match; with one
     * matching item the result is true. A count of 0 or less is false at once.
     */
    @Override
    public synchronized boolean hasFewerPendingThan(int messageType, int count) {
        List<HistoryItem> list = pendingMessages;
        if (list != null) {
            for (int i = 0; i < pendingMessages.size() && count > 0; i++) {
                HistoryItem item = pendingMessages.get(i);
                if (messageType == item.getType() && item.isPending()) {
                    count--;
                }
            }
        }
        return count > 0;
    }

    @Override
    public void addDetailsListener(DetailsListener listener) {
        synchronized (detailsListeners) {
            detailsListeners.add(listener);
        }
    }

    @Override
    public void removeDetailsListener(DetailsListener listener) {
        synchronized (detailsListeners) {
            detailsListeners.remove(listener);
        }
    }

    @Override
    public void addLocationsListener(LocationsListener listener) {
        synchronized (locationsListeners) {
            locationsListeners.add(listener);
        }
    }

    @Override
    public void removeLocationsListener(LocationsListener listener) {
        synchronized (locationsListeners) {
            locationsListeners.remove(listener);
        }
    }

    /**
     * Moves the action: this contact gets it and the other is left with none. Any action this
     * contact already had is dropped without a revert.
     */
    public void takePendingAction(BaseContact2 other) {
        if (other != null) {
            pendingAction = other.pendingAction;
            other.pendingAction = null;
        }
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public boolean isVerified() {
        return false;
    }

    /** A contact that is not persistent is a temporary one: shown, never stored. */
    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    @Override
    public boolean isTemporary() {
        return !persistent;
    }

    @Override
    public boolean isBlocked() {
        return false;
    }

    @Override
    public boolean isRestricted() {
        return false;
    }

    @Override
    public Contact asContact() {
        return this;
    }

    public boolean matchesFilter(BooleanHolder result) {
        return false;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public void setSelected(boolean selected) {}

    @Override
    public void setHighlighted(boolean highlighted) {}

    @Override
    public boolean isAdmin() {
        return false;
    }

    @Override
    public long getExpirationTime() {
        return 0L;
    }

    @Override
    public boolean canSend() {
        return true;
    }

    /**
     * Types 0, 1, 3 and 4 build ContactUser, ChannelContact, ContactGroup and ContactNameRules.
     * Any other type gives null, as do a null object and a missing or empty name. optInt gives 0
     * when "type" is absent, so such an entry becomes a user. A rebuilt contact starts disabled.
     */
    public static BaseContact2 fromJson(JSONObject json) {
        if (json != null) {
            String name = json.optString("name");
            if (!StringUtils.isNullOrEmpty(name)) {
                int type = json.optInt("type");
                BaseContact2 result = null;
                switch (type) {
                    case 0: {
                        result = new ContactUser(name);
                        break;
                    }
                    case 1: {
                        result = new ChannelContact(name);
                        break;
                    }
                    case 3: {
                        result = new ContactGroup(name);
                        break;
                    }
                    case 4: {
                        result = new ContactNameRules(name, json.optString("conversation_name"));
                        break;
                    }
                }
                if (result != null) {
                    result.setEnabled(false);
                }
                return result;
            }
        }
        return null;
    }

    /**
     * The shifts are int arithmetic widened to long, so they hold only up to bit 30. A higher bit
     * would need a long shift.
     */
    // The members under the names the Contact interface gives them. Most come down to the state
    // and the operations above; the rest keep their own state below.

    private boolean reconnecting;
    /**
     * Stays -1 until setPosition is called; getSortOrder returns the same value.
     */
    private int position = -1;
    private boolean selectable = true;
    private String contactDescription;
    private int version;
    private int platform;
    private long lastSeen;
    private long lastActiveTime;
    private long timestamp;
    private ServerAddress serverAddress;
    private boolean mesh;
    private List<ContactAction> actions;
    /**
     * Kept in insertion order with no duplicates, so badge() gives the first one added. Guarded by
     * the instance monitor.
     */
    private final List<ContactBadge> badges = new ArrayList<>();
    /**
     * Set by setDescription and by a setState that changes the status. Cleared by sync and by
     * clearState.
     */
    private boolean dirty;
    private boolean deleted;
    /**
     * Wall-clock time at construction, not the synced time used for the start and end stamps.
     */
    private final long createdTime = System.currentTimeMillis();

    @Override
    public Contact getContact() {
        return this;
    }

    @Override
    public void copyTo(Contact to) {
        if (to instanceof BaseContact2) {
            copyTo((BaseContact2) to);
        }
    }

    @Override
    public boolean isPersistent() {
        return persistent;
    }

    /** Every action applies to an ordinary contact's messages; special contacts narrow the list. */
    @Override
    public List<MessageAction> getMessageActions() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
        return java.util.Arrays.asList(MessageAction.values());
    }

    @Override
    public long timestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Requires the contact to be enabled and to have a non-empty name, which is what isCorrupted
     * tests.
     */
    @Override
    public boolean isUsable() {
        return isEnabled() && !isCorrupted();
    }

    @Override
    public List<HistoryItem> history() {
        return getHistory();
    }

    @Override
    public boolean matchesFilter(String filter, BooleanHolder matchedNameIsHidden) {
        return matchesSearch(filter, matchedNameIsHidden);
    }

    @Override
    public boolean hasName(String other) {
        return namesEqual(name, other);
    }

    /** The name, or the conversation name the contact also goes by. */
    @Override
    public boolean containsName(String other) {
        return hasName(other) || namesEqual(conversationName, other);
    }

    /** Users and channels are the list's own entries; groups and conversations are built on them. */
    @Override
    public boolean isRoot() {
        return type == 0 || type == 1;
    }

    @Override
    public long getLastSeenTime() {
        return lastSeen;
    }

    @Override
    public void setLastSeen(long value) {
        lastSeen = value;
    }

    @Override
    public void setLastActiveTime(long value) {
        lastActiveTime = value;
    }

    @Override
    public void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    @Override
    public boolean isReconnecting() {
        return reconnecting;
    }

    @Override
    public int getMaxLength() {
        return getEffectiveLimit();
    }

    @Override
    public boolean isLinkedTo(String otherId) {
        return hasId(otherId);
    }

    /** The server's answer to a request to send: true when the contact can take messages now. */
    @Override
    public boolean onSendAllowanceReceived(boolean success) {
        return success && canSend();
    }

    /** The server's answer to a request to receive: true when the contact is there to listen to. */
    @Override
    public boolean onReceiveAllowanceReceived(boolean success) {
        return success && isAvailable();
    }

    /** Ends a pending open with the connect result. */
    @Override
    public boolean onConnectResult(boolean success) {
        return finishOpen(success);
    }

    @Override
    public void onReceiveSuccess() {
        lastActiveTime = System.currentTimeMillis();
    }

    @Override
    public void refresh() {
        notifyDetailsListeners();
    }

    @Override
    public void stop() {
        updateLastEndTime();
    }

    @Override
    public int getSortOrder() {
        return position;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(int value) {
        position = value;
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * A contact that is active but closing already counts as not open.
     */
    @Override
    public boolean isOpen() {
        return active && !isClosing();
    }

    /**
     * Reads the stored status rather than getStatus, so a closing contact with a nonzero status
     * still counts.
     */
    @Override
    public boolean isSubscribed() {
        return status != 0;
    }

    @Override
    public List<ServerAddress> getLocations() {
        return getMembers();
    }

    @Override
    public void setLocations(List<? extends ServerAddress> locations) {
        // The copy matters because setMembers sorts and keeps the list it receives; this leaves
        // the caller's list unchanged.
        setMembers(locations != null ? new ArrayList<ServerAddress>(locations) : null);
    }

    @Override
    public void clearLocations() {
        setMembers(null);
    }

    /**
     * getMembers never returns null, so this is true exactly when there are no members.
     */
    @Override
    public boolean needsLocation() {
        List<ServerAddress> locations = getLocations();
        return locations == null || locations.isEmpty();
    }

    @Override
    public boolean isEmergency() {
        return CoreServices.getEmergency().isEmergencyChannel(this);
    }

    /** A favourite is a contact pinned to the top of its list. */
    @Override
    public boolean isFavorite() {
        return pinned;
    }

    @Override
    public ServerAddress getPrimaryAddress() {
        return findPreferredAddress();
    }

    @Override
    public ServerAddress getSecondaryAddress() {
        return getLeader();
    }

    @Override
    public ServerAddress getLastAddress() {
        return getPreferredOrLastAddress();
    }

    /** The address set for the contact, else the leader it is reached through, else the last of its locations. */
    @Override
    public ServerAddress getServerAddress() {
        ServerAddress address = serverAddress != null ? serverAddress : getEffectiveLeader();
        return address != null ? address : getPreferredOrLastAddress();
    }

    @Override
    public void setAddress(ServerAddress address) {
        serverAddress = address;
    }

    @Override
    public void markRead() {
        clearUnseen();
    }

    @Override
    public boolean usesAuth() {
        return isRestricted();
    }

    @Override
    public int getPlatform() {
        return platform;
    }

    @Override
    public void setPlatform(int platform) {
        this.platform = platform;
    }

    @Override
    public String getDescription() {
        return contactDescription;
    }

    /**
     * Marks the contact dirty even when the value is the same as before.
     */
    @Override
    public void setDescription(String value) {
        contactDescription = value;
        dirty = true;
    }

    @Override
    public boolean canSelect() {
        return selectable && isEnabled();
    }

    @Override
    public void setSelectable(boolean value) {
        selectable = value;
    }

    @Override
    public boolean isSelected() {
        // Compares the selector's current contact by type and name through isSameContact, which
        // returns false for null.
        return isSameContact(CoreServices.getContactSelector().getSelectedContact().getContact());
    }

    @Override
    public boolean isDeleted() {
        return deleted;
    }

    /**
     * A clean goOffline: the status drops to 0, but the state bits and pending messages stay.
     */
    @Override
    public void onRemoved() {
        deleted = true;
        goOffline(true);
    }

    @Override
    public boolean canEdit() {
        return isAdmin();
    }

    @Override
    public boolean needsRefresh() {
        return !isProfileUpToDate();
    }

    /** A one-to-one contact, as opposed to a channel or a group. */
    @Override
    public boolean isPrivate() {
        return type == 0;
    }

    @Override
    public boolean isInvisible() {
        return !isVisible();
    }

    @Override
    public void setVisible(boolean value) {
        setHidden(!value);
    }

    /**
     * Locale.ROOT keeps the key independent of the device language, for example of the Turkish
     * dotted and dotless i.
     */
    @Override
    public String getSortKey() {
        String display = getDisplayName();
        return display != null ? display.toLowerCase(java.util.Locale.ROOT) : null;
    }

    @Override
    public boolean isMissed() {
        return getMissedCount() > 0;
    }

    @Override
    public int getUnreadCount() {
        return getMissedCount();
    }

    @Override
    public boolean hasNotifications() {
        return getMissedCount() > 0 || getUnseenCount() > 0;
    }

    /** Messages that arrived and were not seen yet. */
    @Override
    public boolean isAlerting() {
        return getUnseenCount() > 0;
    }

    @Override
    public ContactIdUseCase getUseCase() {
        return getContactIdUseCase();
    }

    @Override
    public ContactAnalyticsIdUseCase getAnalyticsIdUseCase() {
        return getContactAnalyticsIdUseCase();
    }

    @Override
    public long getCreatedTime() {
        return createdTime;
    }

    @Override
    public synchronized ContactBadge badge() {
        return badges.isEmpty() ? null : badges.get(0);
    }

    @Override
    public synchronized boolean hasBadge(ContactBadge badge) {
        return badges.contains(badge);
    }

    @Override
    public synchronized void addBadge(ContactBadge badge) {
        if (!badges.contains(badge)) {
            badges.add(badge);
        }
    }

    @Override
    public synchronized boolean removeBadge(ContactBadge badge) {
        return badges.remove(badge);
    }

    @Override
    public boolean isDirty() {
        return dirty;
    }

    @Override
    public void sync() {
        dirty = false;
    }

    /**
     * Setting status 0 also drops the public key. dirty is cleared here, not set.
     */
    @Override
    public void clearState() {
        setStatus(0);
        clearStateBits();
        dirty = false;
    }

    // The state the senders and handlers read (a channel's 2 online, 0 offline) is the contact's status.
    @Override
    public int getState() {
        return getStatus();
    }

    /**
     * Compared with getStatus, which is 0 while closing, so setState(0) on a closing contact
     * changes nothing. setStatus may still turn an out-of-range value into 0.
     */
    @Override
    public void setState(int value) {
        if (getStatus() != value) {
            setStatus(value);
            dirty = true;
        }
    }

    @Override
    public String getTitle() {
        return getDisplayName();
    }

    @Override
    public String shortName() {
        return getRawName();
    }

    @Override
    public String getIconName() {
        return getTypeName();
    }

    @Override
    public void setCounter(Counter value) {
        setCallback(value);
    }

    @Override
    public void setId(String value) {
        cachedId = value;
    }

    @Override
    public boolean isWithinLimit(int type, int max) {
        return hasFewerPendingThan(type, max);
    }

    @Override
    public boolean matchesTypeAndName(int type, String name) {
        return matches(type, name);
    }

    @Override
    public boolean updateProfile(Profile profile) {
        return applyNewerProfile(profile);
    }

    @Override
    public boolean matchesProfile(Profile profile) {
        return profile != null && namesEqual(name, profile.getName());
    }

    @Override
    public boolean canMerge(Contact contact) {
        return contact != null && contact.getType() == type && hasName(contact.getName());
    }

    @Override
    public boolean isSameAs(Contact other) {
        return isSameContact(other);
    }

    @Override
    public boolean containsHistoryItem(HistoryItem item) {
        return hasHistoryItem(item);
    }

    /**
     * Runs on a copy taken under the monitor and calls callback outside it. Returns false when
     * there is nothing to visit.
     */
    @Override
    public boolean forEachHistoryItem(Function2<? super Contact, ? super HistoryItem, Unit> callback) {
        List<HistoryItem> items = getHistory();
        if (items == null || items.isEmpty()) {
            return false;
        }
        for (HistoryItem item : items) {
            callback.invoke(this, item);
        }
        return true;
    }

    /**
     * The largest getTimestamp across the history, or 0 when there is none.
     */
    @Override
    public long getLastMessageTime() {
        long last = 0;
        List<HistoryItem> items = getHistory();
        if (items != null) {
            for (HistoryItem item : items) {
                last = Math.max(last, item.getTimestamp());
            }
        }
        return last;
    }

    /** The given items that this contact's history holds. */
    @Override
    public List<HistoryItem> filterHistory(List<? extends HistoryItem> items) {
        // Each hasHistoryItem call takes the monitor separately, so the result is not one
        // snapshot.
        if (items == null) {
            return null;
        }
        List<HistoryItem> held = new ArrayList<>();
        for (HistoryItem item : items) {
            if (hasHistoryItem(item)) {
                held.add(item);
            }
        }
        return held;
    }

    /**
     * Uses contains, that is equals, rather than the text comparator the other lookups use.
     */
    @Override
    public synchronized boolean isHistoryItemNew(HistoryItem item) {
        return unseenMessages != null && unseenMessages.contains(item);
    }

    @Override
    public List<HistoryItem> getPendingHistory() {
        return copyPendingMessages();
    }

    @Override
    public boolean isHistoryItemPending(HistoryItem item) {
        return hasPendingMessage(item);
    }

    @Override
    public void clearPending() {
        clearPendingMessages();
    }

    @Override
    public boolean dropHistoryItem(HistoryItem item) {
        return removeHistoryItem(item);
    }

    @Override
    public void markHistoryItem(HistoryItem item) {
        updateMissedMessage(item);
    }

    @Override
    public void addToHistory(HistoryItem item) {
        addHistoryItem(item);
    }

    /** Takes a changed item into the missed bookkeeping; false when the history does not hold it. */
    @Override
    public boolean updateHistoryItem(HistoryItem item) {
        if (!hasHistoryItem(item)) {
            return false;
        }
        updateMissedMessage(item);
        return true;
    }

    @Override
    public int getHistoryCount() {
        return getHistorySize();
    }

    @Override
    public void resetHistory() {
        clearHistory(null);
    }

    @Override
    public List<ContactAction> getActions() {
        return actions;
    }

    @Override
    public void setActions(List<? extends ContactAction> value) {
        // The list is copied, so later changes to the caller's list do not reach the contact; null
        // stays null.
        actions = value != null ? new ArrayList<ContactAction>(value) : null;
    }

    /** Tells whether the flag changed. */
    @Override
    public boolean setMesh(boolean mesh) {
        if (this.mesh == mesh) {
            return false;
        }
        this.mesh = mesh;
        return true;
    }

    @Override
    public boolean isMesh() {
        return mesh;
    }

    @Override
    public boolean isTemporaryContact() {
        return isTemporary();
    }

    /** Audio of the codec goes to contacts that announce it among their capabilities. */
    @Override
    public boolean supportsCodec(int codec) {
        // The 0..63 bounds matter because Java masks long shift counts to six bits, so codec 64
        // would otherwise test bit 0. Example: codec 9 tests 512, the same bit hasCapability512
        // reads.
        return codec >= 0 && codec < 64 && (capabilities & (1L << codec)) != 0;
    }

    /** Phone-call fallback: the capability the contact announces for it. */
    @Override
    public boolean gsmAvailable() {
        return hasCapability512();
    }

    @Override
    public boolean isCorrupted() {
        return StringUtils.isNullOrEmpty(name);
    }

    @Override
    public boolean isBlockedByMe() {
        return isBlocked();
    }

    /** Messages go out without a press, which only a contact that can take them allows. */
    @Override
    public boolean isAutoSend() {
        return canSend() && isAvailable();
    }

    @Override
    public boolean isUpdating() {
        return hasPendingAction();
    }

    @Override
    public boolean isSyncing() {
        return isOpening() || isRenaming();
    }

    /**
     * Decided by class, not by type.
     */
    @Override
    public boolean isGroup() {
        return this instanceof ChannelContact;
    }

    @Override
    public boolean isGroupMuted() {
        return isGroup() && isMuted();
    }

    @Override
    public boolean isMuteAllowed() {
        return !isRestricted();
    }

    @Override
    public void setDisabled(boolean disable) {
        setEnabled(!disable);
    }

    @Override
    public boolean isExpandable() {
        return hasMembers();
    }

    /** Talking now: the last start came after the last end. */
    @Override
    public boolean isSpeaking() {
        return lastStartTime > lastEndTime;
    }

    @Override
    public boolean isRecording() {
        return isSpeaking();
    }

    /**
     * True when the contact is neither talking nor waiting on a pending action.
     */
    @Override
    public boolean isIdle() {
        return !isSpeaking() && !hasPendingAction();
    }

    @Override
    public boolean isConnected() {
        // Reads the stored status directly, so a closing contact with status 2 still counts as
        // connected.
        return status == 2;
    }

    @Override
    public Time getLastUpdate() {
        return getTime();
    }

    /** The contact the app selects when nothing else is. */
    @Override
    public boolean isDefault() {
        // Compares by type and name with the tracker's current contact; a null contact gives
        // false.
        return isSameContact(CoreServices.getDefaultContactTracker().getCurrentContact());
    }

    /** Only a channel can be protected (by a password); ChannelContact answers for it. */
    @Override
    public boolean isProtected() {
        return false;
    }

    @Override
    public JSONObject getStateJson() {
        return toJson();
    }

    @Override
    public long getExpiresAt() {
        return getExpirationTime();
    }

    public static class Flags {
        /**
         * Each name is the constant's value: for example, FLAG_4096 is 1 << 12, which is 4096.
         */
        public static final long FLAG_1 = 1 << 0;
        public static final long FLAG_2 = 1 << 1;
        public static final long FLAG_4 = 1 << 2;
        public static final long FLAG_8 = 1 << 3;
        public static final long FLAG_16 = 1 << 4;
        public static final long FLAG_32 = 1 << 5;
        public static final long FLAG_64 = 1 << 6;
        public static final long FLAG_128 = 1 << 7;
        public static final long FLAG_512 = 1 << 9;
        public static final long FLAG_1024 = 1 << 10;
        public static final long FLAG_4096 = 1 << 12;
        public static final long FLAG_16384 = 1 << 14;
        public static final long FLAG_32768 = 1 << 15;
        public static final long FLAG_131072 = 1 << 17;
        public static final long FLAG_262144 = 1 << 18;
        public static final long FLAG_1048576 = 1 << 20;
        public static final long FLAG_2097152 = 1 << 21;
    }

    public static boolean namesEqual(String a, String b) {
        return Contact.namesMatch(a, b);
    }

    public static boolean sameNames(Contact a, Contact b) {
        return namesEqual(a != null ? a.getName() : null,
                b != null ? b.getName() : null);
    }

    public static boolean hasName(Contact contact, String name) {
        return namesEqual(contact != null ? contact.getName() : null, name);
    }

    /**
     * Two nulls count as the same contact, while a null and a non-null never do.
     */
    public static boolean sameContact(BaseContact2 a, BaseContact2 b) {
        if (a == b) {
            return true;
        }
        return a == null ? false : a.isSameContactAs(b);
    }

    public static final int MAX_HISTORY_SIZE = 64;
    public static final int RECENT_WINDOW_MILLIS = 60000;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000, which fits in an int.
     */
    public static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    protected String name;
    protected String conversationName;
    /**
     * Chooses the status range setStatus accepts, whether toJson writes conversation_name, and
     * whether hasUserFlag4 and isPrivate can be true.
     */
    protected int type;
    protected boolean enabled = true;
    protected boolean active;
    /**
     * Values 0 to 6 are the ones statusToString names.
     */
    protected int status = 0;
    protected long flags;
    protected long disabledFlags;
    protected List<HistoryItem> history;
    /**
     * Optional. It follows the history size: +1 per insertion, -1 per removal, and 0 when the
     * history is cleared.
     */
    protected Counter callback;
    protected String cachedId;
    protected int extraFlags;
    protected int waitingCount;
    protected boolean muted = false;
    /**
     * Six bits, 1 to 32, each set by its own setter. takePendingMessages uses them as a mask
     * against item flags.
     */
    protected int stateFlags;
    /**
     * When set through setMembers this is either null or non-empty and priority-sorted. copyTo
     * assigns it directly.
     */
    protected List<ServerAddress> members;
    protected ServerAddress leader;
    protected int permissions;
    protected int limit = 20;
    protected RsaKeyPublic publicKey;
    protected int level = 0;
    /**
     * At most one action at a time; every start method refuses while this is non-null.
     */
    protected PendingAction pendingAction;
    private final Set<DetailsListener> detailsListeners = new HashSet<>();
    private final Set<LocationsListener> locationsListeners = new HashSet<>();
    protected long lastStartTime;
    protected long lastEndTime;
    protected ProfileDescriptor profile;
    protected long profileVersion;
    protected long capabilities;
    protected boolean pinned = false;
    /**
     * Kept in textComparator order and reset to null once it is emptied by takePendingMessages.
     */
    private List<HistoryItem> pendingMessages;
    private List<HistoryItem> unseenMessages;
    private List<HistoryItem> missedMessages;
    /**
     * The latest incoming item by time that updateMissedMessage has seen; getMissedCount reads it.
     */
    private HistoryItem lastChange;
    /**
     * Returned live by getDirectMessageTypes; rebuilt by setFlags and replaced by
     * setDirectMessageTypes.
     */
    private final List<DirectMessageType> contactTypes = new ArrayList<>();
    private final List<ContactChange> pendingChanges = new ArrayList<>();
    /**
     * The combination of pendingChanges; clearChanges resets it to NONE.
     */
    private ContactChange lastChange2 = ContactChange.NONE;

}
