/*
 * Keeps one account's settings in memory and persists them as a single JSON document in
 * PersistingStorage, under a key derived from the account name and network. The settings are flag
 * words, channel connection states, group subscriber lists, per-contact gains, per-contact feature
 * entries, two muted lists, login servers, recent searches, offline message markers and a
 * free-form config object. load resets the store, reads the stored text and hands it to loadJson,
 * whose helpers sort and deduplicate each list so later lookups can use ArrayUtils' sorted
 * searches. Every mutator calls scheduleSave, which bumps a revision counter and arms at most one
 * delayed PowerManager timer. When that timer fires, or on flush or reset, saveIfDirty writes
 * buildJson output only if the revision has moved past the last saved one. Most public methods
 * lock the instance, and the nested entry classes supply JSON conversion and the comparators that
 * define each list's order.
 */
package com.seldezo.accounts;

import com.seldezo.client.accounts.AccountImpl;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.CoreConstants;
import com.seldezo.contacts.ContactList;
import com.seldezo.core.Logger;
import com.seldezo.core.PersistingStorage;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.Crypto;
import com.seldezo.emergency.Emergency;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.Compare;
import com.seldezo.util.ContactCast;
import com.seldezo.util.IntComparators;
import com.seldezo.util.TimeUtils;
import com.seldezo.utils.ArrayUtils;
import com.seldezo.utils.JsonUtils;
import com.seldezo.utils.ManagedList;
import com.seldezo.utils.SequencedItem;
import com.seldezo.utils.SequencedList;
import com.seldezo.utils.TextUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Persisted per-account settings. */
public class AccountSettingsStore implements AccountSettings {

	// Persisting storage.
	private final PersistingStorage storage;

	// Power manager for scheduling persisting updates.
	private final PowerManager powerManager;

	// Crypto interface needed by AccountImpl.
	private final Crypto crypto;

	/**
	 * Set once at construction; isEnabled returns it unchanged.
	 */
	private final boolean primary;

	// Logger interface for logging.
	private final Logger logger;

	/**
	 * Only mutedChannelUsers is built here, because it needs an anonymous ManagedList subclass;
	 * the other collections are created where they are declared.
	 */
	public AccountSettingsStore(Logger logger, PersistingStorage storage, PowerManager powerManager, Crypto crypto, boolean primary) {
		this.logger = logger;
		this.storage = storage;
		// isFavorite calls onChanged after each insert, and this override passes that on to
		// SequencedList.notifyChanged.
		this.mutedChannelUsers = new ManagedList<SequencedItem>() {
			@Override
			public void onChanged() {
				SequencedList.notifyChanged(this);
			}
		};
		this.powerManager = powerManager;
		this.crypto = crypto;
		this.primary = primary;
	}

	// Resets this store to default.
	private void reset() {
		// A pending timer means unsaved changes for the current storageKey, so the timer is
		// cancelled and the save done at once, before storageKey is cleared below; those changes
		// are therefore written under the old key.
		if (pendingSaveToken != 0) {
			powerManager.cancel(pendingSaveToken);
			pendingSaveToken = 0;
			saveIfDirty();
		}

		// With both counters at zero, whatever loadJson builds counts as saved; only a later
		// scheduleSave, including the ones loadJson makes for legacy or trimmed data, marks it
		// dirty.
		storageKey = null;
		savedRevision = 0;
		revision = 0;
		channels.clear();
		adhocs.clear();
		gains.clear();
		contacts.clear();
		mutedUsers.clear();
		mutedChannelUsers.clear();
		loginServers.clear();
		// This list may already be null, since resetSettings and loadRecentChannelSearches can
		// leave it null.
		if (recentChannelSearches != null) {
			recentChannelSearches.clear();
		}
		config = null;
		widgets = null;
		offlineMessages = null;
	}

	/**
	 * Returns null instead of an empty array so that buildJson leaves the key out; channelsToJson,
	 * contactsToJson and the other list helpers below do the same.
	 */
	private JSONArray adhocsToJson() {
		if (adhocs.isEmpty()) {
			return null;
		}
		JSONArray result = new JSONArray();
		for (int i = 0; i < adhocs.size(); i++) {
			result.put(adhocs.get(i).toJson());
		}
		return result;
	}

	private JSONArray channelsToJson() {
		if (channels.isEmpty()) {
			return null;
		}
		JSONArray result = new JSONArray();
		for (int i = 0; i < channels.size(); i++) {
			result.put(channels.get(i).toJson());
		}
		return result;
	}

	private JSONArray contactsToJson() {
		if (contacts.isEmpty()) {
			return null;
		}
		JSONArray result = new JSONArray();
		for (int i = 0; i < contacts.size(); i++) {
			result.put(contacts.get(i).toJson());
		}
		return result;
	}

	/**
	 * At most MAX_GAINS entries are written, keyed by name. Up to that size the name-sorted list
	 * is used as is; past it, a copy is sorted by gainComparator, newest timestamp first, and only
	 * its first 500 are kept. So with 502 entries the two with the oldest timestamps are left out
	 * of the saved JSON, though they stay in memory until the next load.
	 */
	private JSONObject gainsToJson() {
		if (gains.isEmpty()) {
			return null;
		}
		JSONObject result = new JSONObject();
		ArrayList<GainEntry> list;
		if (gains.size() <= MAX_GAINS) {
			list = gains;
		}
		else {
			list = new ArrayList<>(gains);
			list.sort(GainEntry.getGainComparator());
		}
		// An entry whose put fails is skipped, yet it still counts toward the 500 because i
		// advances anyway.
		for (int i = 0; (i < list.size()) && (i < MAX_GAINS); i++) {
			GainEntry e = list.get(i);
			try {
				result.put(e.getName(), e.toJson());
			}
			catch (JSONException ex) {
			}
		}
		return result;
	}

	// Marks the current state as updated and saves it shortly afterwards.
	private void scheduleSave() {
		// The bump alone makes savedRevision lower than revision, which is the dirty test used by
		// saveIfDirty and onScheduledSave; further calls while a timer is pending only bump the
		// counter.
		++this.revision;
		if (this.pendingSaveToken == 0) {
			// The timer is told its own id, so that one cancelled meanwhile is recognised.
			final long[] token = new long[1];
			// The lambda needs the token, which exists only after schedule returns, so it reads it
			// from a one-slot array filled by this same assignment. SAVE_DELAY_MS is 5000, so a
			// burst of changes is written once, about five seconds after the first of them.
			token[0] = this.pendingSaveToken = this.powerManager.schedule(SAVE_DELAY_MS, () -> onScheduledSave(token[0]), "save account settings");
		}
	}

	/**
	 * Each address is stored as its format(true) string; loadLoginServers parses it back with new
	 * ServerAddress(text, false).
	 */
	private JSONArray loginServersToJson() {
		if (loginServers.isEmpty()) {
			return null;
		}
		JSONArray result = new JSONArray();
		for (int i = 0; i < loginServers.size(); i++) {
			result.put(loginServers.get(i).format(true));
		}
		return result;
	}

	/**
	 * Only the values are written; the sequence numbers are dropped, and loadMutedChannelUsers
	 * assigns fresh ones in array order, which here is value order.
	 */
	private JSONArray mutedChannelUsersToJson() {
		if (mutedChannelUsers.isEmpty()) {
			return null;
		}
		JSONArray result = new JSONArray();
		for (int i = 0; i < mutedChannelUsers.size(); i++) {
			result.put(mutedChannelUsers.get(i).getValue());
		}
		return result;
	}

	/**
	 * Each entry keeps its type and name, the pair that MutedUser.comparator orders by.
	 */
	private JSONArray mutedUsersToJson() {
		if (mutedUsers.isEmpty()) {
			return null;
		}
		JSONArray result = new JSONArray();
		for (int i = 0; i < mutedUsers.size(); i++) {
			result.put(mutedUsers.get(i).toJson());
		}
		return result;
	}

	/**
	 * True only when the bit is set in flags and clear in disabledFlags. For feature 4, flags 0x4
	 * with disabledFlags 0 gives true, while disabledFlags 0x4 gives false whatever flags holds.
	 */
	private boolean isFeatureEnabled(long feature) {
		return ((this.flags & feature) != 0) && ((this.disabledFlags & feature) == 0);
	}

	/**
	 * Entries that OfflineMessage.fromJson rejects are skipped. If none survive, including for an
	 * empty array, the result is null rather than an empty list, the same state hasMessageMarker
	 * leaves once its last marker goes.
	 */
	private ArrayList<OfflineMessage> offlineMessagesFromJson(JSONArray array) {
		if (array == null) {
			return null;
		}

		// The list is created only on the first valid entry, sized to the whole array.
		ArrayList<OfflineMessage> list = null;
		for (int i = 0; i < array.length(); ++i) {
			OfflineMessage msg = OfflineMessage.fromJson(array.optJSONObject(i));
			if (msg != null) {
				if (list == null) {
					list = new ArrayList<>();
					list.ensureCapacity(array.length());
				}
				list.add(msg);
			}
		}

		if ((list != null) && (logger != null)) {
			logger.logDebug("(ACCOUNT) Loaded " + list.size() + " offline messages");
		}

		return list;
	}

	/**
	 * Setters call this first because config is null after reset and after loading JSON that has
	 * no config section.
	 */
	private void ensureConfig() {
		if (this.config == null) {
			this.config = new JSONObject();
		}
	}

	// Builds the JSON representation of the current state; empty collections are omitted.
	private JSONObject buildJson() {
		// Flags, size and default contact are always written. Each later section is written only
		// when non-empty, and a failed put drops just that section.
		JSONObject root = new JSONObject();
		try {
			root.put("f", this.flags);
			root.put("foff", this.disabledFlags);
			root.put("features", this.features);
			// getSize is written rather than the raw field, so the stored value is at least
			// 262144.
			root.put("mps", getSize());
			// JSONObject.put with a null value leaves the key out, and loadJson reads a missing
			// defaultContact back through optString, which gives an empty string.
			root.put("defaultContact", this.defaultContact);
			String server = this.backupLoginServer;
			if (!StringUtils.isEmpty(server)) {
				root.put("backupLoginServer", server);
			}
		}
		catch (JSONException ex) {
		}

		JSONArray channels = channelsToJson();
		if ((channels != null) && (channels.length() > 0)) {
			try {
				root.put("channels", channels);
			}
			catch (JSONException ex) {
			}
		}

		JSONArray adhocs = adhocsToJson();
		if ((adhocs != null) && (adhocs.length() > 0)) {
			try {
				root.put("adhocs", adhocs);
			}
			catch (JSONException ex) {
			}
		}

		JSONObject gains = gainsToJson();
		if ((gains != null) && (gains.length() > 0)) {
			try {
				root.put("gains", gains);
			}
			catch (JSONException ex) {
			}
		}

		JSONArray mutedChannelUsers = mutedChannelUsersToJson();
		if ((mutedChannelUsers != null) && (mutedChannelUsers.length() > 0)) {
			try {
				// The muted channel users go under "mutedUsers" while the mutedUsers list goes
				// under "muted"; loadJson reads them back with the same pairing.
				root.put("mutedUsers", mutedChannelUsers);
			}
			catch (JSONException ex) {
			}
		}

		JSONArray contacts = contactsToJson();
		if ((contacts != null) && (contacts.length() > 0)) {
			try {
				root.put("contacts", contacts);
			}
			catch (JSONException ex) {
			}
		}

		JSONArray mute = mutedUsersToJson();
		if ((mute != null) && (mute.length() > 0)) {
			try {
				root.put("muted", mute);
			}
			catch (JSONException ex) {
			}
		}

		JSONArray servers = loginServersToJson();
		if ((servers != null) && (servers.length() > 0)) {
			try {
				root.put("loginServers", servers);
			}
			catch (JSONException ex) {
			}
		}

		// The searches keep their list order, which setSearch makes most recent first.
		JSONArray channelIds = stringsToJson(this.recentChannelSearches);
		if (channelIds != null) {
			try {
				root.put("recentChannelSearches", channelIds);
			}
			catch (JSONException ex) {
			}
		}

		JSONArray offlineMessages = offlineMessagesToJson(this.offlineMessages);
		if (offlineMessages != null) {
			try {
				root.put("offlineMessages", offlineMessages);
			}
			catch (JSONException ex) {
			}
		}

		// The live config object goes into the result, not a copy, so JSON returned by toJson
		// shares it with this store; the same holds for widgets below.
		JSONObject config = this.config;
		if ((config != null) && (config.length() > 0)) {
			try {
				root.put("config", this.config);
			}
			catch (JSONException ex) {
			}
		}

		JSONObject widgets = this.widgets;
		if ((widgets != null) && (widgets.length() > 0)) {
			try {
				root.put("widgets", widgets);
			}
			catch (JSONException ex) {
			}
		}

		return root;
	}

	/**
	 * Stores both flag words whenever either differs from the current pair, then schedules a save
	 * and returns true. It returns false and changes nothing when both already match.
	 */
	@Override
	public boolean hasFeatures(long flags, long disabledFlags) {
		synchronized (this) {
			if ((this.flags != flags) || (this.disabledFlags != disabledFlags)) {
				this.flags = flags;
				this.disabledFlags = disabledFlags;
				scheduleSave();
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps channels sorted by name, treating searchIndex's result as an insertion point. An index
	 * in 0..size whose entry doesn't compare equal to name gets a new ChannelEntry there: for
	 * channels [a, c] and name b the index is 1, c differs, and b is inserted to give [a, b, c].
	 * An existing entry saves only if updateConnected reports a change.
	 */
	@Override
	public void setConnected(String name, boolean value) {
		if (StringUtils.isEmpty(name)) {
			return;
		}
		synchronized (this) {
			Compare comparator = ChannelEntry.comparator();
			int index = ArrayUtils.searchIndex(channels, comparator, name);
			if ((index < 0) || (index > channels.size())) {
				return;
			}
			if ((index >= channels.size()) || (comparator.compare(channels.get(index), name) != 0)) {
				channels.add(index, new ChannelEntry(name, value));
				scheduleSave();
			}
			else {
				ChannelEntry existing = channels.get(index);
				if (existing.updateConnected(value)) {
					scheduleSave();
				}
			}
		}
	}

	/**
	 * Tests bit 32768 through isFeatureEnabled; the list contents play no part.
	 */
	@Override
	public boolean isEmpty() {
		return isFeatureEnabled(32768L);
	}

	/**
	 * Adhocs are matched by id through Adhoc2.comparator, which accepts a bare String; a save
	 * follows only when an entry was removed.
	 */
	@Override
	public synchronized void removeFavorite(String name) {
		if (StringUtils.isEmpty(name)) {
			return;
		}
		Adhoc2 item = ArrayUtils.removeSorted(Adhoc2.comparator(), this.adhocs, name);
		if (item != null) {
			scheduleSave();
		}
	}

	/**
	 * The contact is trimmed and normalized the same way GainEntry's constructor treats names, so
	 * lookups match stored keys. An existing entry with the same gain is left alone, timestamp
	 * included. A different gain goes through setGain, which also stamps the current time, and an
	 * unknown contact is inserted in name order.
	 */
	@Override
	public synchronized void setVolume(String contact, int volume) {
		contact = AccountImpl.trimOrEmpty(contact);
		if (StringUtils.isEmpty(contact)) {
			return;
		}
		contact = StringUtils.normalize(contact);
		// Update.
		boolean touched = false;
		GainEntry item = ArrayUtils.findSorted(GainEntry.getNameComparator(), this.gains, contact);
		if (item != null) {
			if (item.getGain() != volume) {
				item.setGain(volume);
				touched = true;
			}
		}
		// Or add.
		else {
			item = new GainEntry(contact, volume);
			ArrayUtils.insertSorted(GainEntry.getNameComparator(), this.gains, item);
			touched = true;
		}
		// Touch.
		if (touched) {
			scheduleSave();
		}
	}

	/**
	 * Returns a new list in the channels' sorted name order.
	 */
	@Override
	public synchronized List<String> getChannelIds() {
		List<String> ids = new ArrayList<>(this.channels.size());
		for (ChannelEntry channel : this.channels) {
			ids.add(channel.name);
		}
		return ids;
	}

	/** The account's own config values (getString, getInt ... read them). */
	@Override
	public synchronized JSONObject getJsonRoot() {
		return this.config;
	}

	/** Copies the given values over the account's config values and saves. */
	@Override
	public synchronized void mergeJson(JSONObject json) {
		// Top-level keys are copied one by one, overwriting same-named keys. opt returns the
		// stored value itself, so nested objects and arrays end up shared between the argument and
		// config. A save is scheduled even when the argument is empty.
		ensureConfig();
		for (java.util.Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			try {
				this.config.put(key, json.opt(key));
			} catch (JSONException e) {
				// A key of a JSONObject is never null, so put does not fail here.
			}
		}
		scheduleSave();
	}

	/**
	 * A null list and an empty list both count as having no value.
	 */
	@Override
	public synchronized boolean hasFilterValue() {
		return this.recentChannelSearches != null && !this.recentChannelSearches.isEmpty();
	}

	/**
	 * An empty but non-null list is still set to null and saved.
	 */
	@Override
	public synchronized void resetSettings() {
		if (this.recentChannelSearches == null) {
			return;
		}
		this.recentChannelSearches = null;
		scheduleSave();
	}

	/**
	 * Tests bit 4 through isFeatureEnabled; it does not look at revision or savedRevision.
	 */
	@Override
	public boolean isDirty() {
		return isFeatureEnabled(4L);
	}

	/**
	 * Only disabledFlags is consulted: the result is false exactly when bit 0x80 is set there.
	 */
	@Override
	public boolean isLoaded() {
		return (this.disabledFlags & 0x80L) == 0;
	}

	/**
	 * Markers with an empty user or a zero time are ignored. The list stays ordered by
	 * OfflineMessage.comparator, and a save follows only when insertSorted reports an insertion.
	 */
	@Override
	public synchronized void markMessage(String user, boolean incoming, long receivedSeconds, int type) {
		if (StringUtils.isEmpty(user) || (receivedSeconds == 0)) {
			return;
		}
		// Add
		if (this.offlineMessages == null) {
			this.offlineMessages = new ArrayList<>();
		}
		if (ArrayUtils.insertSorted(OfflineMessage.comparator(), this.offlineMessages, new OfflineMessage(user, incoming, receivedSeconds, type))) {
			scheduleSave();
		}
	}

	/**
	 * Removes name from mutedChannelUsers, matched by value; an unknown name causes no save.
	 */
	@Override
	public synchronized void removeChannel(String name) {
		SequencedItem item = ArrayUtils.removeSorted(SequencedItem.valueComparator(), this.mutedChannelUsers, name);
		if (item != null) {
			scheduleSave();
		}
	}

	/**
	 * Always returns a fresh list, empty rather than null when no searches are stored.
	 */
	@Override
	public List<String> getRecentChannelSearches() {
		synchronized (this) {
			return this.recentChannelSearches != null ? new ArrayList<>(this.recentChannelSearches) : new ArrayList<>();
		}
	}

	/**
	 * Looks the user up in mutedChannelUsers by value, the same sorted search that removeChannel
	 * and isFavorite use.
	 */
	@Override
	public synchronized boolean isMuted(String user) {
		return ArrayUtils.findSorted(SequencedItem.valueComparator(), this.mutedChannelUsers, user) != null;
	}

	@Override
	public synchronized void removeKey(String key) {
		// Stores key as the default contact that getDefaultContact returns, and saves even when it is
		// unchanged.
		this.defaultContact = key;
		scheduleSave();
	}

	/**
	 * JSONObject.remove returns the removed value, so null means the key was absent and nothing
	 * needs saving.
	 */
	@Override
	public synchronized void removeConfigValue(String key) {
		JSONObject json = this.config;
		if (json == null) {
			return;
		}
		if (json.remove(key) == null) {
			return;
		}
		scheduleSave();
	}

	/**
	 * Tests bit 1048576 through isFeatureEnabled.
	 */
	@Override
	public boolean isDefault() {
		return isFeatureEnabled(1048576L);
	}

	/**
	 * When CoreConstants.hasServerOverrides() returns true, the backup server is reported as null
	 * and setServer changes nothing.
	 */
	@Override
	public String getServer() {
		if (CoreConstants.hasServerOverrides()) {
			return null;
		}
		return this.backupLoginServer;
	}

	/**
	 * A null list and an empty list both give 0.
	 */
	@Override
	public synchronized int getOfflineMessageCount() {
		return (this.offlineMessages == null) ? 0 : this.offlineMessages.size();
	}

	/**
	 * Removes every offline marker at once. The field goes back to null, which buildJson and
	 * getOfflineMessageCount treat as empty.
	 */
	@Override
	public synchronized void clearAll() {
		if ((this.offlineMessages == null) || this.offlineMessages.isEmpty()) {
			return;
		}
		this.offlineMessages = null;
		scheduleSave();
	}

	/**
	 * Returns null for an empty id or an unknown group. The lookup runs under the store's lock,
	 * but the copy is made outside it by Adhoc2.getSubscribers, which locks the subscriber list
	 * itself and also returns null when that list is empty.
	 */
	@Override
	public List<String> getSubscribers(String groupId) {
		if (StringUtils.isEmpty(groupId)) {
			return null;
		}
		Adhoc2 gid = null;
		synchronized (this) {
			gid = ArrayUtils.lookup(Adhoc2.comparator(), this.adhocs, groupId);
			if (gid == null) {
				return null;
			}
		}
		return gid.getSubscribers();
	}

	@Override
	public boolean isEnabled() {
		return this.primary;
	}

	/**
	 * Stores the value even when it is null or unchanged, and always schedules a save; getServer
	 * returns it unless overrides are active.
	 */
	@Override
	public synchronized void setServer(String server) {
		if (CoreConstants.hasServerOverrides()) {
			return;
		}
		this.backupLoginServer = server;
		scheduleSave();
	}

	/**
	 * Tests bit 8 in features rather than flags, so disabledFlags cannot switch it off.
	 */
	@Override
	public boolean hasSettings() {
		return (this.features & 8L) == 8L;
	}

	/**
	 * Sorting and then removing duplicates under MutedUser.comparator gives the order that
	 * setMuted's binary search relies on.
	 */
	private void loadMutedUsers(JSONArray array) {
		this.mutedUsers.clear();
		if (array != null) {
			this.mutedUsers.ensureCapacity(array.length());
			for (int i = 0; i < array.length(); i++) {
				MutedUser item = MutedUser.fromJson(array.optJSONObject(i));
				if (item != null) {
					this.mutedUsers.add(item);
				}
			}
			Collections.sort(this.mutedUsers, MutedUser.comparator());
			ArrayUtils.removeDuplicates(MutedUser.comparator(), this.mutedUsers);
			if (!this.mutedUsers.isEmpty() && (this.logger != null)) {
				this.logger.logDebug("(ACCOUNTS) Loaded " + this.mutedUsers.size() + " muted users");
			}
		}
	}

	/**
	 * A hit is also a write: it refreshes the entry's timestamp and schedules a save. Contacts
	 * whose gain is read often therefore rank newest under gainComparator and survive
	 * gainsToJson's cut to 500. An empty or unknown contact returns defaultInt without saving.
	 */
	@Override
	public synchronized int getGain(String contact, int defaultInt) {
		contact = AccountImpl.trimOrEmpty(contact);
		if (StringUtils.isEmpty(contact)) {
			return defaultInt;
		}
		contact = StringUtils.normalize(contact);
		GainEntry item = ArrayUtils.findSorted(GainEntry.getNameComparator(), this.gains, contact);
		if (item != null) {
			item.refreshTimestamp();
			scheduleSave();
			return item.getGain();
		}
		else {
			return defaultInt;
		}
	}

	/**
	 * optJSONArray gives null both for a missing key and for a value that is not an array.
	 */
	@Override
	public synchronized JSONArray getJsonArray(String key) {
		JSONObject json = this.config;
		if (json != null) {
			return json.optJSONArray(key);
		}
		return null;
	}

	/**
	 * Returns the stored object itself, without locking. Edits made through it are written only
	 * when some other change schedules a save.
	 */
	@Override
	public JSONObject getWidgets() {
		return this.widgets;
	}

	/**
	 * A null value is accepted and makes buildJson leave out the widgets section.
	 */
	@Override
	public synchronized void setWidgets(JSONObject value) {
		this.widgets = value;
		scheduleSave();
	}

	/**
	 * Never below 262144: a raw size of 0, as before any load, reports 262144, while 524288
	 * reports 524288.
	 */
	@Override
	public int getSize() {
		return Math.max(this.mediaBufferSize, 262144);
	}

	/**
	 * reset runs first, so a pending save for the previous key is written before the switch. An
	 * empty storage key, no stored text, or text that is not a JSON object leaves the reset state
	 * in place.
	 */
	public synchronized void load(String name, String network) {
		reset();
		this.storageKey = getStorageKey(name, network);
		if (StringUtils.isEmpty(this.storageKey)) {
			return;
		}
		String data = this.storage.read(this.storageKey);
		if (StringUtils.isEmpty(data)) {
			return;
		}
		try {
			loadJson(new JSONObject(data));
		}
		catch (JSONException ex) {
		}
	}

	/**
	 * Saves only on an actual change.
	 */
	@Override
	public synchronized void setFeatures(long value) {
		if (value == this.features) {
			return;
		}
		this.features = value;
		scheduleSave();
	}

	/**
	 * Keeps at most MAX_RECENT_SEARCHES (25) searches, newest first, each only once. The search is
	 * removed by equals, the tail is trimmed until fewer than 25 remain, then the search goes to
	 * the front. With 25 stored and a new term, one is dropped from the end; a repeated term only
	 * moves to the front.
	 */
	@Override
	public synchronized void setSearch(String search) {
		if (StringUtils.isEmpty(search)) {
			return;
		}

		if (this.recentChannelSearches == null) {
			this.recentChannelSearches = new ArrayList<>();
			this.recentChannelSearches.add(search);
			scheduleSave();
			return;
		}

		this.recentChannelSearches.remove(search);
		while (this.recentChannelSearches.size() >= MAX_RECENT_SEARCHES) {
			this.recentChannelSearches.remove(this.recentChannelSearches.size() - 1);
		}
		this.recentChannelSearches.add(0, search);
		scheduleSave();
	}

	/**
	 * Writes at once if anything changed, and cancels the pending timer either way.
	 */
	@Override
	public void flush() {
		synchronized (this) {
			saveIfDirty();
		}
	}

	/**
	 * A null default is passed to optString as an empty string, and nullIfEmpty maps empty results
	 * to null. So a stored empty string, or a missing key with a null default, both give null.
	 * optString also turns non-string values into their text, and without a config the default
	 * comes back unchanged.
	 */
	@Override
	public synchronized String getString(String key, String defaultString) {
		JSONObject json = this.config;
		if (json != null) {
			return StringUtils.nullIfEmpty(json.optString(key, StringUtils.emptyIfNull(defaultString)));
		}
		return defaultString;
	}

	/**
	 * Adds user to mutedChannelUsers with the current counter as its sequence and returns true. An
	 * empty user, or one already present, returns false with no change.
	 */
	@Override
	public synchronized boolean isFavorite(String user) {
		boolean isGroupCall = StringUtils.isEmpty(user);
		if (isGroupCall) {
			return false;
		}
		long time = this.mutedChannelUsers.getCounter();
		if (!ArrayUtils.insertSorted(SequencedItem.valueComparator(), this.mutedChannelUsers, new SequencedItem(user, time))) {
			return false;
		}
		this.mutedChannelUsers.setCounter(this.mutedChannelUsers.getCounter() + 1);
		// Above MAX_MUTED_USERS (1000), the entry with the lowest sequence, the oldest addition,
		// is dropped. time starts at the new item's sequence, which is the highest, so the scan
		// finds the minimum: with sequences 0 to 1000 stored, the entry with sequence 0 goes.
		if (this.mutedChannelUsers.size() > MAX_MUTED_USERS) {
			int lowestIndex = 0;
			for (int i = 0; i < this.mutedChannelUsers.size(); i++) {
				long sequence = this.mutedChannelUsers.get(i).getSequence();
				if (sequence < time) {
					lowestIndex = i;
					time = sequence;
				}
			}
			this.mutedChannelUsers.remove(lowestIndex);
		}
		// Notifies listeners through the ManagedList override set up in the constructor.
		this.mutedChannelUsers.onChanged();
		scheduleSave();
		return true;
	}

	/**
	 * getBoolean, getInt and getLong all fall back to their default when config is null; the opt
	 * methods also return it for missing keys or values they cannot convert.
	 */
	@Override
	public synchronized boolean getBoolean(String key, boolean defaultBoolean) {
		JSONObject json = this.config;
		if (json != null) {
			return json.optBoolean(key, defaultBoolean);
		}
		return defaultBoolean;
	}

	/**
	 * A new group is inserted in id order and holds the caller's list object itself, or a fresh
	 * empty list when given null. For an existing group the update runs outside the store's lock,
	 * because Adhoc2 locks its own subscriber list; the lock is taken again only to schedule the
	 * save.
	 */
	@Override
	public void setSubscribers(String groupId, List<String> subscribers) {
		if (!StringUtils.isEmpty(groupId)) {
			Compare comparator = Adhoc2.comparator();
			Adhoc2 gid = null;
			synchronized (this) {
				int index = ArrayUtils.searchIndex(this.adhocs, comparator, groupId);
				if ((index < 0) || (index > this.adhocs.size())) {
					return;
				}
				if (index < this.adhocs.size()) {
					gid = this.adhocs.get(index);
					if (comparator.compare(gid, groupId) != 0) {
						gid = null;
					}
				}
				if (gid == null) {
					this.adhocs.add(index, new Adhoc2(groupId, subscribers));
					scheduleSave();
				}
			}
			if (gid != null) {
				if (gid.updateSubscribers(subscribers)) {
					synchronized (this) {
						scheduleSave();
					}
				}
			}
		}
	}

	@Override
	public synchronized int getInt(String key, int defaultInt) {
		JSONObject json = this.config;
		if (json != null) {
			return json.optInt(key, defaultInt);
		}
		return defaultInt;
	}

	/**
	 * Copies each stored feature entry onto the matching contact in list: the id as level, then
	 * disabled flags and flags. Entries whose contact is not found by name and type are removed,
	 * with one save at the end. i advances only past kept entries, because a removal shifts the
	 * next entry into place.
	 */
	@Override
	public synchronized void saveContactList(ContactList list) {
		boolean saveNeeded = false;
		for (int i = 0; i < this.contacts.size();) {
			FeatureEntry existing = this.contacts.get(i);
			BaseContact2 c = findContact(existing.getName(), existing.getType(), list);
			if (c != null) {
				c.setLevel(existing.getId());
				c.setDisabledFlags(existing.getDisabledFlags());
				c.setFlags(existing.getFlags());
				i++;
				continue;
			}
			this.contacts.remove(i);
			saveNeeded = true;
		}
		if (saveNeeded) {
			scheduleSave();
		}
	}

	/**
	 * A token other than pendingSaveToken comes from a timer that flush, reset or saveIfDirty
	 * already cancelled, and such a call does nothing. saveIfDirty checks the revisions again, so
	 * the check here only skips needless calls.
	 */
	private void onScheduledSave(long token) {
		synchronized (this) {
			if (token == pendingSaveToken) {
				this.pendingSaveToken = 0;
				if (savedRevision < revision) {
					saveIfDirty();
				}
			}
		}
	}

	/**
	 * Marks each stored muted user's contact in list as muted and drops entries whose contact is
	 * not found; the loop shape and the single save are the same as in saveContactList.
	 */
	@Override
	public synchronized void removeContactList(ContactList list) {
		boolean saveNeeded = false;
		for (int i = 0; i < this.mutedUsers.size();) {
			MutedUser existing = this.mutedUsers.get(i);
			BaseContact2 c = findContact(existing.getName(), existing.getType(), list);
			if (c != null) {
				c.setMuted(true);
				i++;
				continue;
			}
			this.mutedUsers.remove(i);
			saveNeeded = true;
		}
		if (saveNeeded) {
			scheduleSave();
		}
	}

	/**
	 * The array holds the stored ServerAddress objects themselves, not copies. Null means
	 * overrides are active or no servers are stored.
	 */
	@Override
	public synchronized ServerAddress[] getAddresses() {
		if (CoreConstants.hasServerOverrides()) {
			return null;
		}
		if (this.loginServers.isEmpty()) {
			return null;
		}
		ServerAddress[] result = new ServerAddress[this.loginServers.size()];
		for (int i = 0; i < this.loginServers.size(); i++) {
			result[i] = this.loginServers.get(i);
		}
		return result;
	}

	/**
	 * Returns a fresh root object on each call, though the config and widgets inside it are the
	 * live objects.
	 */
	@Override
	public JSONObject toJson() {
		synchronized (this) {
			return buildJson();
		}
	}

	/**
	 * Drops adhocs whose id is not found in list as a contact of type 4; one save covers all
	 * removals.
	 */
	@Override
	public synchronized void setContactList(ContactList list) {
		boolean changed = false;
		for (int i = 0; i < this.adhocs.size(); ) {
			String threadId = this.adhocs.get(i).getId();
			if (list.findContact(threadId, 4) == null) {
				this.adhocs.remove(i);
				changed = true;
			}
			else {
				i++;
			}
		}
		if (changed) {
			scheduleSave();
		}
	}

	/**
	 * Reads at most MAX_RECENT_SEARCHES strings in stored order, stopping as soon as lim is
	 * reached. An empty array gives null, the same state resetSettings leaves.
	 */
	private List<String> loadRecentChannelSearches(JSONArray array) {
		if (array == null) {
			return null;
		}

		int lim = Math.min(array.length(), MAX_RECENT_SEARCHES);
		List<String> list = null;
		for (int i = 0; i < array.length(); i++) {
			String item = array.optString(i);
			if (item == null) {
				continue;
			}

			if (list == null) {
				list = new ArrayList<>(lim);
			}

			list.add(item);
			if (list.size() >= lim) {
				break;
			}
		}

		if ((list != null) && (logger != null)) {
			logger.logDebug("(ACCOUNT) Loaded " + list.size() + " recent searches");
		}

		return list;
	}

	/**
	 * Reads the older format, a plain array of names. Each non-empty trimmed name becomes a
	 * disconnected ChannelEntry, and the list is then sorted and deduplicated like loadChannels.
	 * Returns true when any name was read.
	 */
	private boolean loadDisconnectedChannels(JSONArray array) {
		if (array == null) {
			return false;
		}
		boolean changed = false;
		this.channels.clear();
		this.channels.ensureCapacity(array.length());
		for (int i = 0; i < array.length(); i++) {
			String name = AccountImpl.trimOrEmpty(array.optString(i));
			if (!StringUtils.isEmpty(name)) {
				this.channels.add(new ChannelEntry(name, false));
				changed = true;
			}
		}
		Collections.sort(this.channels, ChannelEntry.comparator());
		ArrayUtils.removeDuplicates(ChannelEntry.comparator(), this.channels);
		if ((this.channels.size() > 0) && (logger != null)) {
			logger.logDebug("(ACCOUNTS) Imported " + this.channels.size() + " disabled channels");
		}
		return changed;
	}

	/**
	 * Entries without a name are skipped; a missing connected flag reads as true in
	 * ChannelEntry.fromJson.
	 */
	private void loadChannels(JSONArray array) {
		this.channels.clear();
		if (array != null) {
			this.channels.ensureCapacity(array.length());
			for (int i = 0; i < array.length(); i++) {
				ChannelEntry item = ChannelEntry.fromJson(array.optJSONObject(i));
				if (item != null) {
					this.channels.add(item);
				}
			}
			Collections.sort(this.channels, ChannelEntry.comparator());
			ArrayUtils.removeDuplicates(ChannelEntry.comparator(), this.channels);
			if (!this.channels.isEmpty() && (this.logger != null)) {
				this.logger.logDebug("(ACCOUNTS) Loaded " + this.channels.size() + " channels");
			}
		}
	}

	/**
	 * Works on the contacts list, using the gain argument as the entry type and user as the name
	 * of the lookup key. A matching entry with zero flags is removed; otherwise its id is reset to
	 * 0. No match, or an index past the end, leaves everything unchanged, since nothing is ever
	 * added here.
	 */
	@Override
	public synchronized void setGain(String user, int gain) {
		if (StringUtils.isEmpty(user)) {
			return;
		}
		Compare comparator = FeatureEntry.comparator();
		FeatureEntry entry = new FeatureEntry(gain, user, 0, 0, 0);
		int index = ArrayUtils.searchIndex(this.contacts, comparator, entry);
		if ((index < 0) || (index >= this.contacts.size())) {
			return;
		}
		if (comparator.compare(entry, this.contacts.get(index)) != 0) {
			return;
		}
		entry = this.contacts.get(index);
		if (entry.getFlags() == 0) {
			this.contacts.remove(index);
			scheduleSave();
		}
		else {
			if (entry.getId() != 0) {
				entry.setId(0);
				scheduleSave();
			}
		}
	}

	private static JSONArray stringsToJson(List<String> list) {
		if ((list == null) || list.isEmpty()) {
			return null;
		}
		JSONArray result = new JSONArray();
		for (int i = 0; i < list.size(); i++) {
			result.put(list.get(i));
		}
		return result;
	}

	/**
	 * Contacts are keyed by type and name. A call with id 0 and flags 0 removes a stored entry and
	 * never adds one, and disabledFlags alone does not keep an entry. For example, id 0, flags 0
	 * and disabledFlags 5 for an unknown user stores nothing.
	 */
	@Override
	public synchronized void setChannelInfo(String user, int type, int id, long flags, long disabledFlags) {
		if (StringUtils.isEmpty(user)) {
			return;
		}
		Compare comparator = FeatureEntry.comparator();
		FeatureEntry entry = new FeatureEntry(type, user, 0, 0, 0);
		int index = ArrayUtils.searchIndex(this.contacts, comparator, entry);
		if ((index < 0) || (index > this.contacts.size())) {
			return;
		}
		// Remove?
		if ((index < this.contacts.size()) && (comparator.compare(entry, this.contacts.get(index)) == 0)) {
			if ((id == 0) && (flags == 0)) {
				this.contacts.remove(index);
				scheduleSave();
			}
			// Update
			else {
				entry = this.contacts.get(index);
				// All three setters run even after the first reports a change, so every field is
				// updated before the single save.
				boolean update_id = entry.setId(id);
				boolean update_flags = entry.setFlags(flags);
				boolean update_disabledFlags = entry.setDisabledFlags(disabledFlags);
				if (update_id || update_flags || update_disabledFlags) {
					scheduleSave();
				}
			}
		}
		// Add
		else {
			if ((id != 0) || (flags != 0)) {
				entry = new FeatureEntry(type, user, id, flags, disabledFlags);
				this.contacts.add(index, entry);
				scheduleSave();
			}
		}
	}

	/**
	 * Keeps mutedUsers sorted by type and then name. Muting an absent pair inserts it at the
	 * search position, and unmuting a present one removes it. A call that matches the current
	 * state changes and saves nothing.
	 */
	@Override
	public synchronized void setMuted(String userName, int type, boolean muted) {
		if (StringUtils.isEmpty(userName)) {
			return;
		}
		Compare comparator = MutedUser.comparator();
		MutedUser entry = new MutedUser(type, userName);
		int index = ArrayUtils.searchIndex(this.mutedUsers, comparator, entry);
		if ((index < 0) || (index > this.mutedUsers.size())) {
			return;
		}
		// Remove?
		if ((index < this.mutedUsers.size()) && (comparator.compare(entry, this.mutedUsers.get(index)) == 0)) {
			if (!muted) {
				this.mutedUsers.remove(index);
				scheduleSave();
			}
		}
		// Add
		else {
			if (muted) {
				entry = new MutedUser(type, userName);
				this.mutedUsers.add(index, entry);
				scheduleSave();
			}
		}
	}

	/**
	 * Removes the marker equal in all four values and reports whether one was there, scheduling a
	 * save only in that case; a probe OfflineMessage is built for the search.
	 */
	@Override
	public synchronized boolean hasMessageMarker(String user, boolean incoming, long receivedSeconds, int type) {
		if ((this.offlineMessages == null) || this.offlineMessages.isEmpty()) {
			return false;
		}

		// The list is set back to null once its last marker is removed; clearAll and buildJson
		// treat null and empty alike.
		OfflineMessage temp = new OfflineMessage(user, incoming, receivedSeconds, type);
		OfflineMessage msg = ArrayUtils.removeSorted(OfflineMessage.comparator(), this.offlineMessages, temp);
		if (msg == null) {
			return false;
		}

		scheduleSave();
		if (this.offlineMessages.isEmpty()) {
			this.offlineMessages = null;
		}
		return true;
	}

	/**
	 * JSONObject.put with a null value removes the key; a save is scheduled either way.
	 */
	@Override
	public synchronized void setString(String key, String value) {
		ensureConfig();
		try {
			this.config.put(key, value);
			scheduleSave();
		}
		catch (JSONException ex) {
		}
	}

	private String getStorageKey(String name, String network) {
		return AccountImpl.settingsFileName(name, network, this.crypto);
	}

	@Override
	public synchronized void setBoolean(String key, boolean value) {
		ensureConfig();
		try {
			this.config.put(key, value);
			scheduleSave();
		}
		catch (JSONException ex) {
		}
	}

	@Override
	public synchronized void setInt(String key, int value) {
		ensureConfig();
		try {
			this.config.put(key, value);
			scheduleSave();
		}
		catch (JSONException ex) {
		}
	}

	@Override
	public synchronized void setLong(String key, long value) {
		ensureConfig();
		try {
			this.config.put(key, value);
			scheduleSave();
		}
		catch (JSONException ex) {
		}
	}

	/**
	 * The array itself is stored, so later changes to it appear in the next save without
	 * scheduling one.
	 */
	@Override
	public synchronized void setJsonArray(String key, JSONArray value) {
		ensureConfig();
		try {
			this.config.put(key, value);
			scheduleSave();
		}
		catch (JSONException ex) {
		}
	}

	/**
	 * Each address is copied before it is stored, and a null array clears the list. Nothing
	 * changes when CoreConstants.hasServerOverrides() returns true.
	 */
	@Override
	public void setAddresses(ServerAddress[] addresses) {
		if (CoreConstants.hasServerOverrides()) {
			return;
		}
		synchronized (this) {
			this.loginServers.clear();
			if (addresses != null) {
				this.loginServers.ensureCapacity(addresses.length);
				for (ServerAddress address : addresses) {
					this.loginServers.add(new ServerAddress(address));
				}
			}
			// Saves even when the new list equals the old one.
			scheduleSave();
		}
	}

	/**
	 * Not synchronized and schedules no save; the clamped value reaches storage on the next save,
	 * through getSize.
	 */
	@Override
	public void setListSize(int value) {
		this.mediaBufferSize = Math.max(value, 262144);
	}

	/**
	 * load calls this under the lock. Each loader clears its own list first, so this replaces the
	 * lists rather than merging into them. Missing keys give zero flags and the 262144 minimum
	 * size.
	 */
	@Override
	public void loadJson(JSONObject root) {
		this.flags = root.optLong("f", 0);
		this.disabledFlags = root.optLong("foff", 0);
		this.features = root.optLong("features", 0);
		setListSize(root.optInt("mps", 262144));
		// A legacy list of disconnected channels is imported and saved right away.
		JSONArray array = root.optJSONArray("disconnectedChannels");
		// When both keys exist, "disconnectedChannels" wins and "channels" is ignored. The save
		// rewrites the data in the current format, because after load's reset revision goes from 0
		// to 1.
		if (array != null) {
			loadDisconnectedChannels(array);
			scheduleSave();
		}
		// Otherwise, this is a new list and we must just load it.
		else {
			array = root.optJSONArray("channels");
			loadChannels(array);
		}
		array = root.optJSONArray("adhocs");
		loadAdhocs(array);
		JSONObject gains = root.optJSONObject("gains");
		loadGains(gains);
		array = root.optJSONArray("mutedUsers");
		loadMutedChannelUsers(array);
		array = root.optJSONArray("contacts");
		loadContacts(array);
		array = root.optJSONArray("muted");
		loadMutedUsers(array);
		array = root.optJSONArray("loginServers");
		loadLoginServers(array);
		// An empty or missing value is stored as null, which buildJson then leaves out.
		this.backupLoginServer = StringUtils.nullIfEmpty(root.optString("backupLoginServer", ""));
		this.defaultContact = root.optString("defaultContact");
		// Both may be null; every config getter and buildJson handle that.
		this.config = root.optJSONObject("config");
		this.widgets = root.optJSONObject("widgets");
		this.recentChannelSearches = loadRecentChannelSearches(root.optJSONArray("recentChannelSearches"));
		this.offlineMessages = offlineMessagesFromJson(root.optJSONArray("offlineMessages"));
	}

	@Override
	public synchronized long getLong(String key, long defaultLong) {
		JSONObject json = this.config;
		if (json != null) {
			return json.optLong(key, defaultLong);
		}
		return defaultLong;
	}

	/**
	 * A mark-and-sweep pass over channels. Every entry is unmarked, each channel contact of type 1
	 * or 3 in list marks or creates its entry, and entries left unmarked are removed. Other
	 * contact types are skipped.
	 */
	@Override
	public synchronized void applyContactList(ContactList list, boolean connect, Emergency emergency) {
		// Remove flag from existing channels.
		for (int i = 0; i < this.channels.size(); i++) {
			channels.get(i).setSeen(false);
		}
		// Process list.
		Compare comparator = ChannelEntry.comparator();
		// forEachContact takes a Kotlin function, so the lambda returns Unit.INSTANCE; returning
		// it early skips only that contact.
		list.forEachContact(contact -> {
			switch (contact.getType()) {
			case 1:
			case 3:
				ChannelContact ch = (ChannelContact) contact;
				// Default channels are always connected: enabled unconditionally and stored as connected.
				if (ch.isDefaultChannel()) {
					// Default channels ignore both connect and emergency. The contact is enabled,
					// and its entry is created or switched to connected, saving only when
					// something changed.
					ch.setEnabled(true);
					int index = com.seldezo.utils.ArrayUtils.searchIndex(this.channels, comparator, ch.getName());
					if ((index < 0) || (index > this.channels.size())) {
						return Unit.INSTANCE;
					}
					boolean update = false;
					ChannelEntry entry = null;
					if ((index >= this.channels.size()) || (comparator.compare(this.channels.get(index), ch.getName()) != 0)) {
						entry = new ChannelEntry(ch.getName(), true);
						entry.setSeen(true);
						this.channels.add(index, entry);
						update = true;
					}
					else {
						entry = this.channels.get(index);
						entry.setSeen(true);
						if (!entry.isConnected()) {
							entry.updateConnected(true);
							update = true;
						}
					}
					if (update) {
						scheduleSave();
					}
				}
				else {
					// A new entry takes the connect argument. The contact is enabled when an
					// emergency is available for it, or when its stored entry is connected and it
					// is an emergency contact.
					int index = ArrayUtils.searchIndex(this.channels, comparator, ch.getName());
					ChannelEntry entry = null;
					boolean update = false;
					if ((index < this.channels.size()) && (comparator.compare(this.channels.get(index), ch.getName()) == 0)) {
						entry = this.channels.get(index);
					}
					else {
						entry = new ChannelEntry(ch.getName(), connect);
						this.channels.add(index, entry);
						update = true;
					}
					ch.setEnabled((emergency.isEmergencyAvailableFor(ch)) || ((entry.isConnected() && (emergency.isEmergencyContact(ch)))));
					entry.setSeen(true);
					if (update) {
						scheduleSave();
					}
				}
				break;
			}
			return Unit.INSTANCE;
		});
		// Discard everything that is left unmarked.
		for (int i = this.channels.size() - 1; i >= 0; i--) {
			// The sweep runs backwards so that a removal doesn't shift entries not yet checked.
			// Each removal schedules its own save, which only bumps revision again.
			if (!channels.get(i).isSeen()) {
				channels.remove(i);
				scheduleSave();
			}
		}
	}

	@Override
	public synchronized String getDefaultContact() {
		return this.defaultContact;
	}

	/**
	 * Addresses without a host are skipped, and the rest are sorted by
	 * ServerAddress.addressComparator.
	 */
	private void loadLoginServers(JSONArray array) {
		this.loginServers.clear();
		if (array != null) {
			this.loginServers.ensureCapacity(array.length());
			for (int i = 0; i < array.length(); i++) {
				ServerAddress a = new ServerAddress(array.optString(i), false);
				if (a.hasHost()) {
					this.loginServers.add(a);
				}
			}
		}
		ArrayUtils.sort(ServerAddress.addressComparator(), this.loginServers);
		if (!this.loginServers.isEmpty() && (this.logger != null)) {
			this.logger.logDebug("(ACCOUNTS) Loaded " + this.loginServers.size() + " login servers");
		}
	}

	/**
	 * gains is an object keyed by contact name. GainEntry.fromJson needs both "ts" and "gain", so
	 * incomplete entries are dropped. The rest are sorted and deduplicated by name for the binary
	 * searches in setVolume and getGain. Returns whether any entry was read.
	 */
	private boolean loadGains(JSONObject json) {
		this.gains.clear();
		boolean changed = false;
		if (json == null) {
			return changed;
		}
		this.gains.ensureCapacity(json.length());
		Iterator<String> iter = json.keys();
		while (iter.hasNext()) {
			String name = iter.next();
			JSONObject entrySection = json.optJSONObject(name);
			GainEntry g = GainEntry.fromJson(entrySection, name);
			if (g != null) {
				this.gains.add(g);
				changed = true;
			}
		}
		Collections.sort(this.gains, GainEntry.getNameComparator());
		ArrayUtils.removeDuplicates(GainEntry.getNameComparator(), this.gains);
		if (!this.gains.isEmpty() && (this.logger != null)) {
			this.logger.logDebug("(ACCOUNTS) Loaded " + this.gains.size() + " gain entries");
		}
		return changed;
	}

	/**
	 * Sequence numbers come from the list's counter, in array order. After sorting by value and
	 * removing duplicates, a list above MAX_MUTED_USERS is sorted by sequence and cut from the end
	 * down to 1000. It is then resorted by value for lookups and saved, so the trimmed list
	 * replaces the stored one.
	 */
	private void loadMutedChannelUsers(JSONArray array) {
		this.mutedChannelUsers.clear();
		if (array != null) {
			this.mutedChannelUsers.ensureCapacity(array.length());
			for (int i = 0; i < array.length(); ++i) {
				String userName = array.optString(i);
				if (StringUtils.isEmpty(userName)) {
					continue;
				}
				this.mutedChannelUsers.add(new SequencedItem(userName, this.mutedChannelUsers.getCounter()));
				this.mutedChannelUsers.setCounter(this.mutedChannelUsers.getCounter() + 1);
			}
			Collections.sort(this.mutedChannelUsers, SequencedItem.valueComparator());
			ArrayUtils.removeDuplicates(SequencedItem.valueComparator(), this.mutedChannelUsers);
			if (this.mutedChannelUsers.size() > MAX_MUTED_USERS) {
				Collections.sort(this.mutedChannelUsers, SequencedItem.sequenceComparator());
				while (this.mutedChannelUsers.size() > MAX_MUTED_USERS) {
					this.mutedChannelUsers.remove(this.mutedChannelUsers.size() - 1);
				}
				Collections.sort(this.mutedChannelUsers, SequencedItem.valueComparator());
				scheduleSave();
				// The sequence counter is not reset.
			}
			if (!this.mutedChannelUsers.isEmpty() && (this.logger != null)) {
				this.logger.logDebug("(ACCOUNTS) Loaded " + this.mutedChannelUsers.size() + " muted channel users");
			}
		}
	}

	/**
	 * Sorted and deduplicated by id so that removeFavorite, getSubscribers and setSubscribers can
	 * search it.
	 */
	private void loadAdhocs(JSONArray array) {
		this.adhocs.clear();
		if (array != null) {
			this.adhocs.ensureCapacity(array.length());
			for (int i = 0; i < array.length(); i++) {
				Adhoc2 item = Adhoc2.fromJson(array.optJSONObject(i));
				if (item != null) {
					this.adhocs.add(item);
				}
			}
			Collections.sort(this.adhocs, Adhoc2.comparator());
			ArrayUtils.removeDuplicates(Adhoc2.comparator(), this.adhocs);
			if (!this.adhocs.isEmpty() && (this.logger != null)) {
				this.logger.logDebug("(ACCOUNTS) Loaded " + this.adhocs.size() + " adhocs");
			}
		}
	}

	/**
	 * Sorted and deduplicated by type and name, the key that setChannelInfo and setGain search by.
	 */
	private void loadContacts(JSONArray array) {
		this.contacts.clear();
		if (array != null) {
			this.contacts.ensureCapacity(array.length());
			for (int i = 0; i < array.length(); i++) {
				FeatureEntry item = FeatureEntry.fromJson(array.optJSONObject(i));
				if (item != null) {
					this.contacts.add(item);
				}
			}
			Collections.sort(this.contacts, FeatureEntry.comparator());
			ArrayUtils.removeDuplicates(FeatureEntry.comparator(), this.contacts);
			if (!this.contacts.isEmpty() && (this.logger != null)) {
				this.logger.logDebug("(ACCOUNTS) Loaded " + this.contacts.size() + " feature support entries");
			}
		}
	}

	/**
	 * Type 0 is searched among users; any other type is searched among channels.
	 */
	private BaseContact2 findContact(String name, int type, ContactList list) {
		if (type == 0) {
			return (BaseContact2)ContactCast.cast(list.findUser(name));
		}
		return (BaseContact2)ContactCast.cast(list.findChannel(name));
	}

	/**
	 * Entries whose toJson returns null are left out, and the result is null when none remain.
	 */
	private static JSONArray offlineMessagesToJson(List<OfflineMessage> list) {
		JSONArray result = null;
		if ((list != null) && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				JSONObject json = list.get(i).toJson();
				if (json != null) {
					if (result == null) {
						result = new JSONArray();
					}
					result.put(json);
				}
			}
		}
		return result;
	}

	/**
	 * Every caller holds the store's lock. savedRevision catches up before the write, and the
	 * timer is cancelled whether or not anything is written, so a flush leaves no save pending.
	 * Without a storage key nothing is written and the two revisions stay apart.
	 */
	private void saveIfDirty() {
		String key;
		JSONObject json;
		if (!StringUtils.isEmpty(this.storageKey) && (savedRevision < revision)) {
			key = this.storageKey;
			json = buildJson();
			savedRevision = revision;
		}
		else {
			key = null;
			json = null;
		}
		if (pendingSaveToken != 0) {
			powerManager.cancel(pendingSaveToken);
			pendingSaveToken = 0;
		}
		if ((json != null) && (this.storageKey != null)) {
			this.storage.write(key, json.toString());
		}
	}

	/**
	 * Set by removeKey and returned by getDefaultContact; loadJson reads it with optString.
	 */
	private String defaultContact;

	/**
	 * Null when unset; getServer hides it while overrides are active.
	 */
	private String backupLoginServer;

	/**
	 * Null until load computes it from the account name and network; saveIfDirty writes nothing
	 * without it.
	 */
	private String storageKey;

	/**
	 * Combined bit by bit with disabledFlags in isFeatureEnabled; hasFeatures replaces the two as
	 * a pair.
	 */
	private long flags;

	private long disabledFlags;

	/**
	 * Only hasSettings reads it, testing bit 8.
	 */
	private long features;

	/**
	 * The revision last turned into JSON; when it equals revision there is nothing to write.
	 */
	private long savedRevision;

	/**
	 * Incremented by every scheduleSave call.
	 */
	private long revision;

	/**
	 * The id powerManager.schedule returned for the pending save, or 0 when no save is pending.
	 */
	private long pendingSaveToken;

	/**
	 * Null until a setter or loadJson supplies one; holds the values behind the typed getters.
	 */
	private JSONObject config;

	/**
	 * The raw value, clamped on the way in by setListSize and on the way out by getSize.
	 */
	private int mediaBufferSize;

	/**
	 * Newest first, at most 25 entries, or null when there are none.
	 */
	private List<String> recentChannelSearches;

	private JSONObject widgets;

	/**
	 * Sorted by ChannelEntry.comparator so lookups can search by name.
	 */
	private final ArrayList<ChannelEntry> channels = new ArrayList<>();

	private final ArrayList<Adhoc2> adhocs = new ArrayList<>();

	/**
	 * Sorted by name through GainEntry.getNameComparator.
	 */
	private final ArrayList<GainEntry> gains = new ArrayList<>();

	/**
	 * Sorted by type and then name.
	 */
	private final ArrayList<FeatureEntry> contacts = new ArrayList<>();

	private final ArrayList<MutedUser> mutedUsers = new ArrayList<>();

	/**
	 * Sorted by value; each item's sequence records when it was added, which decides what
	 * isFavorite evicts.
	 */
	private final ManagedList<SequencedItem> mutedChannelUsers;

	private final ArrayList<ServerAddress> loginServers = new ArrayList<>();

	/**
	 * Sorted by OfflineMessage.comparator; set back to null by clearAll and once hasMessageMarker
	 * removes its last marker.
	 */
	private List<OfflineMessage> offlineMessages;

	/**
	 * Short keys shared by the nested entry classes' JSON; ENABLED_KEY also carries an
	 * OfflineMessage's direction.
	 */
	private static final String NAME_KEY = "n";

	private static final String TYPE_KEY = "t";

	private static final String ENABLED_KEY = "c";

	private static final String FLAGS_KEY = "f";

	private static final String DISABLED_FLAGS_KEY = "df";

	private static final String ID_KEY = "i";

	private static final String TIMESTAMP_KEY = "ts";

	private static final String GAIN_KEY = "gain";

	/**
	 * buildJson and loadJson spell the top-level keys as literals, so changing these constants
	 * alone does not rename anything in stored data.
	 */
	private static final String CONFIG_KEY = "config";

	private static final String DISCONNECTED_CHANNELS_KEY = "disconnectedChannels";

	private static final String CHANNELS_KEY = "channels";

	private static final String ADHOCS_KEY = "adhocs";

	private static final String GAINS_KEY = "gains";

	private static final String MUTED_USERS_KEY = "mutedUsers";

	private static final String CONTACTS_KEY = "contacts";

	private static final String DEFAULT_CONTACT_KEY = "defaultContact";

	private static final String MUTED_KEY = "muted";

	private static final String LOGIN_SERVERS_KEY = "loginServers";

	private static final String BACKUP_LOGIN_SERVER_KEY = "backupLoginServer";

	private static final String RECENT_SEARCHES_KEY = "recentChannelSearches";

	private static final String WIDGETS_KEY = "widgets";

	private static final String OFFLINE_MESSAGES_KEY = "offlineMessages";

	/**
	 * The caps on saved gains, recent searches and muted channel users, plus SAVE_DELAY_MS, the
	 * delay in milliseconds before a scheduled save.
	 */
	private static final int MAX_GAINS = 500;

	private static final int SAVE_DELAY_MS = 5000;

	private static final int MAX_RECENT_SEARCHES = 25;

	private static final int MAX_MUTED_USERS = 1000;

	/**
	 * A channel name with its stored connected state. seen is a per-pass mark for applyContactList
	 * and is never written.
	 */
	public static class ChannelEntry {

		public ChannelEntry(String name, boolean connected) {
			this.name = name;
			this.connected = connected;
			this.seen = false;
		}

		/**
		 * Rejects null or nameless objects; a missing "c" flag reads as connected.
		 */
		public static ChannelEntry fromJson(JSONObject json) {
			if (json == null) {
				return null;
			}
			String name = json.optString(NAME_KEY);
			if (StringUtils.isEmpty(name)) {
				return null;
			}
			boolean enabled = json.optBoolean(ENABLED_KEY, true);
			return new ChannelEntry(name, enabled);
		}

		public boolean isConnected() {
			return this.connected;
		}

		/** Returns whether the entry was seen in the current contact list. */
		public boolean isSeen() {
			return this.seen;
		}

		public JSONObject toJson() {
			JSONObject json = new JSONObject();
			try {
				json.put(NAME_KEY, this.name);
				json.put(ENABLED_KEY, this.connected);
			}
			catch (JSONException ex) {
				// No reason for this to happen.
			}
			return json;
		}

		@Override
		public String toString() {
			return this.name + ": " + (this.connected ? "connected" : "disconnected");
		}

		/** Sets the flag indicating whether the entry was seen in the current list and shouldn't be deleted. */
		public void setSeen(boolean value) {
			this.seen = value;
		}

		/** Sets whether the channel is connected. Returns true if the value has changed. */
		public boolean updateConnected(boolean value) {
			if (this.connected != value) {
				this.connected = value;
				return true;
			}
			return false;
		}

		private boolean connected;

		private final String name;

		private boolean seen;

		/**
		 * Either side may be a ChannelEntry or a bare String, so lists can be searched by name
		 * without building an entry; null and other types compare as an empty name. The comparator
		 * is created on first use.
		 */
		public static Compare comparator() {
			if (comparator == null) {
				comparator = new Compare() {
					@Override
					public int compare(Object lhs, Object rhs) {
						String l = "";
						if (lhs != null) {
							if (lhs instanceof ChannelEntry) {
								l = StringUtils.emptyIfNull(((ChannelEntry)lhs).name);
							}
							else if (lhs instanceof String) {
								l = (String)lhs;
							}
						}
						String r = "";
						if (rhs != null) {
							if (rhs instanceof ChannelEntry) {
								r = StringUtils.emptyIfNull(((ChannelEntry)rhs).name);
							}
							else if (rhs instanceof String) {
								r = (String)rhs;
							}
						}
						return TextUtils2.compare(l, r);
					}
				};
			}
			return comparator;
		}

		private static Compare comparator;

	}

	/**
	 * The gain for one contact name plus the time it was last set or read; that time decides which
	 * entries gainsToJson keeps.
	 */
	public static class GainEntry {

		/**
		 * fromJson uses this to keep the stored timestamp; the public constructor stamps the
		 * current time instead.
		 */
		private GainEntry(String name, long timestamp, int gain) {
			this.name = StringUtils.normalize(AccountImpl.trimOrEmpty(name));
			this.timestamp = timestamp;
			this.gain = gain;
		}

		public GainEntry(String name, int gain) {
			this.name = StringUtils.normalize(AccountImpl.trimOrEmpty(name));
			this.gain = gain;
			this.timestamp = TimeUtils.currentTimeMillis();
		}

		/**
		 * Missing fields throw inside and yield null, so both "ts" and "gain" are required.
		 */
		public static GainEntry fromJson(JSONObject json, String name) {
			if ((json == null) || StringUtils.isEmpty(name)) {
				return null;
			}
			try {
				long timestamp = json.getLong(TIMESTAMP_KEY);
				return new GainEntry(name, timestamp, json.getInt("gain"));
			}
			catch (Exception ex) {
			}
			return null;
		}

		public String getName() {
			return name;
		}

		public int getGain() {
			return this.gain;
		}

		public void setGain(int value) {
			this.timestamp = TimeUtils.currentTimeMillis();
			this.gain = value;
		}

		/** Updates the timestamp to the current time. */
		public void refreshTimestamp() {
			this.timestamp = TimeUtils.currentTimeMillis();
		}

		/**
		 * The name is not included, because gainsToJson uses it as this object's key.
		 */
		public JSONObject toJson() {
			JSONObject json = new JSONObject();
			try {
				json.put(TIMESTAMP_KEY, this.timestamp);
				json.put("gain", this.gain);
			}
			catch (JSONException ex) {
				return null;
			}
			return json;
		}

		public static Compare getNameComparator() {
			return nameComparator;
		}

		public static Compare getGainComparator() {
			return gainComparator;
		}

		private final String name;

		private long timestamp;

		private int gain;

		/**
		 * Accepts a GainEntry or a String on either side and compares with String.compareTo, which
		 * is exact and case-sensitive; the other entry types compare through TextUtils2 instead.
		 */
		private static final Compare nameComparator = new Compare() {
			@Override
			public int compare(Object lhs, Object rhs) {
				String l = "";
				if (lhs != null) {
					if (lhs instanceof GainEntry) {
						l = StringUtils.emptyIfNull(((GainEntry)lhs).name);
					}
					else if (lhs instanceof String) {
						l = (String)lhs;
					}
				}
				String r = "";
				if (rhs != null) {
					if (rhs instanceof GainEntry) {
						r = StringUtils.emptyIfNull(((GainEntry)rhs).name);
					}
					else if (rhs instanceof String) {
						r = (String)rhs;
					}
				}
				return l.compareTo(r);
			}
		};

		/**
		 * Orders by timestamp, descending: Long.compare(r, l) puts timestamp 20 before 10.
		 */
		private static final Compare gainComparator = new Compare() {
			@Override
			public int compare(Object lhs, Object rhs) {
				long l = 0;
				if ((lhs != null) && (lhs instanceof GainEntry)) {
					l = ((GainEntry)lhs).timestamp;
				}
				long r = 0;
				if ((rhs != null) && (rhs instanceof GainEntry)) {
					r = ((GainEntry)rhs).timestamp;
				}
				return Long.compare(r, l);
			}
		};

	}

	/**
	 * A per-contact record keyed by type and name, with an id and two flag words; setChannelInfo
	 * stores it and saveContactList applies it.
	 */
	public static class FeatureEntry {

		private FeatureEntry() {
		}

		private FeatureEntry(int type, String name, int id, long flags, long disabledFlags) {
			this.type = type;
			this.name = name;
			this.id = id;
			this.flags = flags;
			this.disabledFlags = disabledFlags;
		}

		/**
		 * Missing numeric fields read as 0; a missing name rejects the entry.
		 */
		public static FeatureEntry fromJson(JSONObject json) {
			if (json != null) {
				String name = json.optString(NAME_KEY);
				if (StringUtils.isEmpty(name)) {
					return null;
				}
				return new FeatureEntry(json.optInt(TYPE_KEY), name, json.optInt(ID_KEY), json.optLong(FLAGS_KEY), json.optLong(DISABLED_FLAGS_KEY));
			}
			return null;
		}

		public long getDisabledFlags() {
			return this.disabledFlags;
		}

		public long getFlags() {
			return this.flags;
		}

		public int getType() {
			return this.type;
		}

		public String getName() {
			return this.name;
		}

		public int getId() {
			return this.id;
		}

		public JSONObject toJson() {
			JSONObject json = new JSONObject();
			try {
				json.put(TYPE_KEY, this.type);
				json.put(NAME_KEY, this.name);
				json.put(ID_KEY, this.id);
				json.put(FLAGS_KEY, this.flags);
				json.put(DISABLED_FLAGS_KEY, this.disabledFlags);
			}
			catch (JSONException ex) {
			}
			return json;
		}

		public boolean setFlags(long value) {
			if (this.flags == value) {
				return false;
			}
			this.flags = value;
			return true;
		}

		/**
		 * Orders by type, then by name. Arguments that are not a FeatureEntry count as type -1
		 * with an empty name, so searches need an entry as the probe, as setChannelInfo and
		 * setGain build.
		 */
		public static Compare comparator() {
			if (comparator == null) {
				comparator = new Compare() {
					@Override
					public int compare(Object lhs, Object rhs) {
						int lt = -1;
						String ln = "";
						if ((lhs != null) && (lhs instanceof FeatureEntry)) {
							FeatureEntry e = (FeatureEntry)lhs;
							lt = e.type;
							ln = StringUtils.emptyIfNull(e.name);
						}
						int rt = -1;
						String rn = "";
						if ((rhs != null) && (rhs instanceof FeatureEntry)) {
							FeatureEntry e = (FeatureEntry)rhs;
							rt = e.type;
							rn = StringUtils.emptyIfNull(e.name);
						}
						if (lt != rt) {
							if (lt < rt) {
								return -1;
							}
							return 1;
						}
						return TextUtils2.compare(ln, rn);
					}
				};
			}
			return comparator;
		}

		/**
		 * Returns one shared instance with type and name overwritten, so each result is valid only
		 * until the next call, and its id and flags keep earlier values.
		 */
		public static FeatureEntry obtain(int type, String name) {
			if (cached == null) {
				cached = new FeatureEntry();
			}
			cached.type = type;
			cached.name = name;
			return cached;
		}

		/**
		 * Like setFlags and setDisabledFlags, returns whether the value changed, so callers save
		 * only then.
		 */
		public boolean setId(int value) {
			if (this.id != value) {
				this.id = value;
				return true;
			}
			return false;
		}

		public boolean setDisabledFlags(long value) {
			if (this.disabledFlags == value) {
				return false;
			}
			this.disabledFlags = value;
			return true;
		}

		private int type;

		private String name;

		private int id;

		private long flags;

		private long disabledFlags;

		private static Compare comparator;

		private static FeatureEntry cached;

	}

	/**
	 * A group id with its subscriber names; the subscriber list object also serves as the lock for
	 * every access to it.
	 */
	public static class Adhoc2 {

		/**
		 * The given list is kept as is, not copied; null becomes a new empty list.
		 */
		public Adhoc2(String id, List<String> subscribers) {
			this.id = id;
			this.subscribers = subscribers == null ? new ArrayList<String>() : subscribers;
		}

		/**
		 * An object without an id is rejected; subscribers come from JsonUtils.toStringList.
		 */
		public static Adhoc2 fromJson(JSONObject json) {
			if (json == null) {
				return null;
			}
			String id = json.optString("id", "");
			if (StringUtils.isEmpty(id)) {
				return null;
			}
			List<String> subscribers = JsonUtils.toStringList(json.opt("subscribers"), 1);
			return new Adhoc2(id, subscribers);
		}

		public String getId() {
			return this.id;
		}

		/**
		 * Returns a copy, or null when there are no subscribers.
		 */
		public List<String> getSubscribers() {
			synchronized (this.subscribers) {
				if (this.subscribers.isEmpty()) {
					return null;
				}
				return new ArrayList<>(subscribers);
			}
		}

		public JSONObject toJson() {
			JSONObject json = new JSONObject();
			try {
				json.put("id", this.id);
				JSONArray array = new JSONArray();
				synchronized (this.subscribers) {
					for (int i = 0; i < this.subscribers.size(); i++) {
						array.put(this.subscribers.get(i));
					}
				}
				json.put("subscribers", array);
			}
			catch (JSONException ex) {
				// No reason for this to happen.
			}
			return json;
		}

		@Override
		public String toString() {
			return id;
		}

		/**
		 * Replaces the subscribers with value and reports whether anything differed; null counts
		 * as an empty list. Equal sizes are compared slot by slot with BaseContact2.namesEqual,
		 * and from the first difference onward every slot is overwritten: [a, b, c] against [a, x,
		 * c] changes at slot 1 and rewrites slots 1 and 2. Order matters, so the same names in a
		 * new order count as a change.
		 */
		public boolean updateSubscribers(List<String> value) {
			boolean changed = false;
			synchronized (this.subscribers) {
				if (value == null) {
					if (this.subscribers.isEmpty()) { // Both are empty
						changed = false;
					}
					else {
						changed = true;
						this.subscribers.clear();
					}
				}
				else {
					if (this.subscribers.size() != value.size()) {
						// Lists changed!
						changed = true;
						this.subscribers.clear();
						this.subscribers.addAll(value);
					}
					else {
						for (int i = 0; i < this.subscribers.size(); i++) {
							String l = this.subscribers.get(i);
							String r = value.get(i);
							if (!changed) {
								changed = !BaseContact2.namesEqual(l, r);
							}
							if (changed) {
								this.subscribers.set(i, r);
							}
						}
					}
				}
			}
			return changed;
		}

		/**
		 * Same shape as ChannelEntry's comparator, keyed by id.
		 */
		public static Compare comparator() {
			if (comparator == null) {
				comparator = new Compare() {
					@Override
					public int compare(Object lhs, Object rhs) {
						String l = "";
						if (lhs != null) {
							if (lhs instanceof Adhoc2) {
								l = StringUtils.emptyIfNull(((Adhoc2)lhs).id);
							}
							else if (lhs instanceof String) {
								l = (String)lhs;
							}
						}
						String r = "";
						if (rhs != null) {
							if (rhs instanceof Adhoc2) {
								r = StringUtils.emptyIfNull(((Adhoc2)rhs).id);
							}
							else if (rhs instanceof String) {
								r = (String)rhs;
							}
						}
						return TextUtils2.compare(l, r);
					}
				};
			}
			return comparator;
		}

		private final String id;

		private final List<String> subscribers;

		private static Compare comparator;

	}

	/**
	 * The type and name of a muted user, ordered the same way as FeatureEntry.
	 */
	public static class MutedUser {

		private MutedUser() {
		}

		private MutedUser(int type, String name) {
			this.type = type;
			this.name = name;
		}

		public static MutedUser fromJson(JSONObject json) {
			if (json == null) {
				return null;
			}
			String name = json.optString(NAME_KEY);
			if (StringUtils.isEmpty(name)) {
				return null;
			}
			return new MutedUser(json.optInt(TYPE_KEY), name);
		}

		public String getName() {
			return this.name;
		}

		public int getType() {
			return this.type;
		}

		public JSONObject toJson() {
			JSONObject json = new JSONObject();
			try {
				json.put(TYPE_KEY, this.type);
				json.put(NAME_KEY, this.name);
			}
			catch (JSONException ex) {
			}
			return json;
		}

		private int type;

		private String name;

		/**
		 * Arguments that are not a MutedUser count as type -1 with an empty name, so lookups use a
		 * MutedUser probe.
		 */
		public static Compare comparator() {
			if (comparator == null) {
				comparator = new Compare() {
					@Override
					public int compare(Object lhs, Object rhs) {
						int lt = -1;
						String ln = "";
						if ((lhs != null) && (lhs instanceof MutedUser)) {
							MutedUser e = (MutedUser)lhs;
							lt = e.type;
							ln = StringUtils.emptyIfNull(e.name);
						}
						int rt = -1;
						String rn = "";
						if ((rhs != null) && (rhs instanceof MutedUser)) {
							MutedUser e = (MutedUser)rhs;
							rt = e.type;
							rn = StringUtils.emptyIfNull(e.name);
						}
						if (lt != rt) {
							if (lt < rt) {
								return -1;
							}
							return 1;
						}
						return TextUtils2.compare(ln, rn);
					}
				};
			}
			return comparator;
		}

		/**
		 * Returns one shared instance, overwritten on each call and valid only until the next one.
		 */
		public static MutedUser obtain(int type, String name) {
			if (cached == null) {
				cached = new MutedUser();
			}
			cached.type = type;
			cached.name = name;
			return cached;
		}

		private static MutedUser cached;

		private static Compare comparator;

	}

	/**
	 * A marker for one message, by user name, direction, time in seconds and type; all four fields
	 * together form its identity.
	 */
	public static class OfflineMessage {
		public OfflineMessage(String name, boolean incoming, long time, int type) {
			this.name = name;
			this.flag = incoming;
			this.timestamp = time;
			this.type = type;
		}

		/**
		 * A missing time reads as 0 and is accepted; only a negative time is rejected.
		 */
		public static OfflineMessage fromJson(JSONObject json) {
			if (json == null) {
				return null;
			}
			String name = json.optString(NAME_KEY);
			if (StringUtils.isEmpty(name)) {
				return null;
			}
			long time = json.optLong(TIMESTAMP_KEY);
			if (time < 0) {
				return null;
			}
			boolean incoming = json.optBoolean(ENABLED_KEY);
			return new OfflineMessage(name, incoming, time, json.optInt(TYPE_KEY));
		}

		/**
		 * Returns null if a put fails; offlineMessagesToJson skips such entries.
		 */
		public JSONObject toJson() {
			JSONObject json = new JSONObject();
			try {
				json.put(NAME_KEY, this.name);
				json.put(ENABLED_KEY, this.flag);
				json.put(TIMESTAMP_KEY, this.timestamp);
				json.put(TYPE_KEY, this.type);
			}
			catch (JSONException ex) {
				return null;
			}
			return json;
		}

		private String name;
		private boolean flag;
		private long timestamp;
		private int type;

		/**
		 * Orders by name with null allowed, then outgoing before incoming, then earlier time, then
		 * type. Arguments that are not an OfflineMessage compare as all-default values.
		 */
		public static Compare comparator() {
			if (comparator == null) {
				comparator = new Compare() {
					@Override
					public int compare(Object lhs, Object rhs) {
						String ln = null;
						boolean lf = false;
						long lt = 0;
						int ly = 0;
						if (lhs instanceof OfflineMessage) {
							OfflineMessage v = (OfflineMessage)lhs;
							ln = v.name;
							lf = v.flag;
							lt = v.timestamp;
							ly = v.type;
						}

						String rn = null;
						boolean rf = false;
						long rt = 0;
						int ry = 0;
						if (rhs instanceof OfflineMessage) {
							OfflineMessage v = (OfflineMessage)rhs;
							rn = v.name;
							rf = v.flag;
							rt = v.timestamp;
							ry = v.type;
						}

						int res = TextUtils2.compareNullable(ln, rn);
						if (res != 0) {
							return res;
						}

						if (lf != rf) {
							return lf ? 1 : -1;
						}

						if (lt != rt) {
							return lt < rt ? -1 : 1;
						}

						return IntComparators.compare(ly, ry);
					}
				};
			}
			return comparator;
		}

		/**
		 * Reuses one shared instance and overwrites all four fields, so the result is valid only
		 * until the next call.
		 */
		public static OfflineMessage obtain(String user, boolean incoming, long time, int type) {
			if (cached == null) {
				cached = new OfflineMessage(user, incoming, time, type);
				return cached;
			}
			cached.name = user;
			cached.flag = incoming;
			cached.timestamp = time;
			cached.type = type;
			return cached;
		}

		private static OfflineMessage cached;
		private static Compare comparator;
	};

}
