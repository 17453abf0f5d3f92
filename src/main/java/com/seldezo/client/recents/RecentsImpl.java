package com.seldezo.client.recents;

import com.seldezo.accounts.AccountSettingsProvider;
import com.seldezo.client.contacts.ContactAuthor;
import com.seldezo.config.Config;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.Recent;
import com.seldezo.core.PersistingStorage;
import com.seldezo.core.images.BitmapImage;
import com.seldezo.core.images.ReferencedImage;
import com.seldezo.crypto.Crypto;
import com.seldezo.history.DisconnectReason;
import com.seldezo.history.HistoryItem;
import com.seldezo.history.HistoryList;
import com.seldezo.recents.Recents;
import com.seldezo.recents.RecentsCallback;
import com.seldezo.transcriptions.Transcription;
import com.seldezo.ui.HistoryImageView;
import com.seldezo.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

import dagger.Lazy;

/**
 * Keeps one entry for each contact: the last message exchanged with it. A new message replaces
 * the contact's entry and moves it to the top; state changes apply only while the entry still
 * shows the message they name. Image bytes of the entries are kept by history id for the list's
 * thumbnails.
 */
public class RecentsImpl implements Recents {
	// Item types, as RecentsItem parses them.
	private static final int TYPE_VOICE = 1;
	private static final int TYPE_TEXT = 2;
	private static final int TYPE_ALERT = 8;
	private static final int TYPE_EMERGENCY = 512;
	private static final int TYPE_IMAGE = 4096;
	private static final int TYPE_LOCATION = 8192;

	private final Config config;
	private final ContactListProvider contactListProvider;
	private final AccountSettingsProvider accountSettingsProvider;
	private final Lazy<PersistingStorage> storage;
	private final Lazy<Crypto> crypto;

	private final List<RecentsItem> items = new ArrayList<>();
	private final Map<String, byte[]> images = new HashMap<>();
	private final List<RecentsCallback> listeners = new CopyOnWriteArrayList<>();
	private boolean changed;

	@Inject
	public RecentsImpl(Config config, ContactListProvider contactListProvider,
			AccountSettingsProvider accountSettingsProvider, Lazy<PersistingStorage> storage,
			Lazy<Crypto> crypto) {
		this.config = config;
		this.contactListProvider = contactListProvider;
		this.accountSettingsProvider = accountSettingsProvider;
		this.storage = storage;
		this.crypto = crypto;
	}

	private static boolean matches(RecentsItem item, Contact contact) {
		if (contact == null) {
			return false;
		}
		if (item.getContact() == contact) {
			return true;
		}
		return item.getPriority() == contact.getType() && Contact.namesEqual(item.getKey(), contact.getName());
	}

	private static boolean shows(RecentsItem item, String historyId) {
		return historyId != null && historyId.equals(item.getLabel());
	}

	private RecentsItem findItem(Contact contact) {
		for (RecentsItem item : items) {
			if (matches(item, contact)) {
				return item;
			}
		}
		return null;
	}

	private RecentsItem findItem(Contact contact, String historyId) {
		RecentsItem item = findItem(contact);
		return item != null && shows(item, historyId) ? item : null;
	}

	/**
	 * Puts a new entry for the contact at the top, replacing the contact's earlier one.
	 */
	private synchronized RecentsItem put(int itemType, Contact contact, long timestamp, boolean incoming, String text, String historyId) {
		if (contact == null || historyId == null) {
			return null;
		}
		RecentsItem old = findItem(contact);
		if (old != null) {
			items.remove(old);
			images.remove(old.getLabel());
		}
		RecentsItem item = new RecentsItem(itemType, historyId, timestamp, incoming, text, contact.getType(), contact.getName(), contact.getDisplayName(), historyId);
		item.setContact(contact);
		item.setTimestamp(timestamp);
		item.setLastActivityTime(TimeUtils.currentTimeMillis());
		items.add(0, item);
		changed = true;
		return item;
	}

	@Override
	public synchronized List<Recent> getItems() {
		return new ArrayList<>(items);
	}

	@Override
	public synchronized boolean isEmpty() {
		return items.isEmpty();
	}

	@Override
	public synchronized boolean hasItemsBefore(long time) {
		for (RecentsItem item : items) {
			if (item.getDisplayTime() < time) {
				return true;
			}
		}
		return false;
	}

	@Override
	public synchronized boolean deleteItemsBefore(long time) {
		boolean removed = false;
		for (Iterator<RecentsItem> it = items.iterator(); it.hasNext(); ) {
			RecentsItem item = it.next();
			if (item.getDisplayTime() < time) {
				it.remove();
				images.remove(item.getLabel());
				removed = true;
			}
		}
		changed |= removed;
		return removed;
	}

	@Override
	public synchronized Recent find(Contact contact) {
		return findItem(contact);
	}

	@Override
	public synchronized Recent find(Contact contact, String historyId) {
		return findItem(contact, historyId);
	}

	@Override
	public synchronized Recent getRecentByName(String key) {
		for (RecentsItem item : items) {
			if (key != null && Contact.namesEqual(item.getKey(), key)) {
				return item;
			}
		}
		return null;
	}

	@Override
	public synchronized Recent findRecentById(String id) {
		for (RecentsItem item : items) {
			Contact contact = item.getContact();
			if (id != null && contact != null && id.equals(contact.getId())) {
				return item;
			}
		}
		return null;
	}

	@Override
	public synchronized Contact contactOf(HistoryItem item) {
		if (item == null) {
			return null;
		}
		for (RecentsItem recent : items) {
			if (shows(recent, item.getHistoryId())) {
				return recent.getContact();
			}
		}
		return null;
	}

	@Override
	public synchronized void add(Recent recent) {
		if (!(recent instanceof RecentsItem)) {
			return;
		}
		RecentsItem item = (RecentsItem) recent;
		RecentsItem old = item.getContact() != null ? findItem(item.getContact()) : (RecentsItem) getRecentByName(item.getKey());
		if (old != null) {
			items.remove(old);
		}
		items.add(0, item);
		changed = true;
	}

	@Override
	public void add(Contact contact, int contentType, String keyId, long timestamp, String historyId, String serverId, int state, int recipientType, String subchannel) {
		synchronized (this) {
			RecentsItem item = put(TYPE_VOICE, contact, timestamp, false, null, historyId);
			if (item != null) {
				item.setStatusAt(state, TimeUtils.currentTimeMillis());
				item.setIndex(recipientType);
				item.setBadge(subchannel);
			}
		}
	}

	@Override
	public void update(Contact contact, ContactAuthor author, String subchannel, String recipient, long timestamp, String historyId, String messageId, int state, String emergencyId) {
		synchronized (this) {
			RecentsItem item = put(TYPE_VOICE, contact, timestamp, true, null, historyId);
			if (item != null) {
				item.setUser(author);
				item.setBadge(subchannel);
				item.setNotes(recipient);
				item.setLabel(messageId);
				item.setStatusAt(state, TimeUtils.currentTimeMillis());
				item.setTag(emergencyId);
			}
		}
	}

	@Override
	public void recordMessage(Contact contact, long timestamp, String text, String historyId, int state) {
		synchronized (this) {
			RecentsItem item = put(TYPE_TEXT, contact, timestamp, false, text, historyId);
			if (item != null) {
				item.setStatusAt(state, TimeUtils.currentTimeMillis());
			}
		}
	}

	@Override
	public void addRecent(Contact contact, long timestamp, String text, String historyId, int level, int retries) {
		synchronized (this) {
			RecentsItem item = put(TYPE_ALERT, contact, timestamp, false, text, historyId);
			if (item != null) {
				item.setCategory(level);
				item.setStatus(retries);
			}
		}
	}

	@Override
	public void addLocation(Contact contact, long timestamp, double latitude, double longitude, String address, double accuracy, String emergencyId, String historyId) {
		addLocation(contact, null, timestamp, latitude, longitude, address, accuracy, emergencyId, historyId);
	}

	@Override
	public void addLocation(Contact contact, ContactAuthor author, long timestamp, double latitude, double longitude, String address, double accuracy, String emergencyId, String historyId) {
		synchronized (this) {
			RecentsItem item = put(TYPE_LOCATION, contact, timestamp, author != null, address, historyId);
			if (item != null) {
				item.setUser(author);
				// RecentsItem keeps latitude, longitude and accuracy under crossed setter names;
				// these are the setters that fill the fields its getters of the same name read.
				item.setAccuracy(latitude);
				item.setLongitude(accuracy);
				item.setLatitude(longitude);
				item.setAddress(address);
				item.setTag(emergencyId);
			}
		}
	}

	@Override
	public void addImage(Contact contact, String subchannel, String user, long timestamp, String text, String historyId, String source, byte[] smallImage, byte[] largeImage, String contentType) {
		synchronized (this) {
			RecentsItem item = put(TYPE_IMAGE, contact, timestamp, false, text, historyId);
			if (item != null) {
				item.setBadge(subchannel);
				item.setNotes(user);
				item.setTitle(source);
				item.setStatusAt(STATE_PENDING, TimeUtils.currentTimeMillis());
				images.put(historyId, largeImage != null ? largeImage : smallImage);
			}
		}
	}

	@Override
	public synchronized void addWithImage(Recent recent, byte[] smallImage, byte[] largeImage, String text) {
		add(recent);
		String historyId = recent.getLabel();
		if (historyId != null && items.contains(recent)) {
			images.put(historyId, largeImage != null ? largeImage : smallImage);
		}
	}

	private void addEmergency(Contact channel, long timestamp, ChannelUser user, boolean start, boolean incoming, String emergencyId, String signature, DisconnectReason reason) {
		synchronized (this) {
			RecentsItem item = put(TYPE_EMERGENCY, channel, timestamp, incoming, null, signature != null ? signature : emergencyId);
			if (item != null) {
				item.setUser(user);
				item.setHistoryEntry(reason);
				item.setTag(emergencyId);
				item.setLocked(start);
			}
		}
	}

	@Override
	public void addOutgoingEmergency(Contact channel, long timestamp, String emergencyId, String signature) {
		addEmergency(channel, timestamp, null, true, false, emergencyId, signature, null);
	}

	@Override
	public void addIncomingEmergency(Contact channel, long timestamp, ChannelUser user, String emergencyId, String signature) {
		addEmergency(channel, timestamp, user, true, true, emergencyId, signature, null);
	}

	@Override
	public void addEmergencyEnd(Contact channel, ChannelUser user, long timestamp, String emergencyId, String signature, DisconnectReason reason) {
		addEmergency(channel, timestamp, user, false, user != null, emergencyId, signature, reason);
	}

	@Override
	public void addEmergencyEndBy(Contact channel, long timestamp, ChannelUser user, String endedBy, String emergencyId, String signature, DisconnectReason reason) {
		addEmergency(channel, timestamp, user, false, user != null, emergencyId, signature, reason);
		synchronized (this) {
			RecentsItem item = findItem(channel);
			if (item != null) {
				item.setOwner(endedBy);
			}
		}
	}

	@Override
	public synchronized void setStatus(Contact contact, String historyId, int state, long time) {
		RecentsItem item = findItem(contact, historyId);
		if (item != null) {
			item.setStatusAt(state, time);
			changed = true;
		}
	}

	@Override
	public void setPending(Contact contact, String historyId, boolean retry) {
		setStatus(contact, historyId, retry ? STATE_PENDING : STATE_FAILED, TimeUtils.currentTimeMillis());
	}

	@Override
	public synchronized void markNotSent(Contact contact, String historyId, boolean retry, int count) {
		RecentsItem item = findItem(contact, historyId);
		if (item != null) {
			item.setStatusAt(retry ? STATE_PENDING : STATE_FAILED, TimeUtils.currentTimeMillis());
			if (count >= 0) {
				item.setStatus(count);
			}
			changed = true;
		}
	}

	@Override
	public synchronized void setTranscription(Contact contact, String historyId, Transcription transcription) {
		RecentsItem item = findItem(contact, historyId);
		if (item != null) {
			item.setTranscription(transcription);
			changed = true;
		}
	}

	@Override
	public synchronized boolean clearRecent(Contact contact, String historyId) {
		RecentsItem item = findItem(contact, historyId);
		if (item == null) {
			return false;
		}
		items.remove(item);
		images.remove(historyId);
		changed = true;
		return true;
	}

	@Override
	public synchronized boolean remove(Contact contact) {
		RecentsItem item = findItem(contact);
		if (item == null) {
			return false;
		}
		items.remove(item);
		images.remove(item.getLabel());
		changed = true;
		return true;
	}

	@Override
	public synchronized void clear() {
		changed |= !items.isEmpty();
		items.clear();
		images.clear();
	}

	/**
	 * The list holds the recents of the signed-in account only, so removing an account drops
	 * them all.
	 */
	@Override
	public void deleteRecents(String username, String networkUrl) {
		if (username != null) {
			clear();
		}
	}

	@Override
	public synchronized void setImage(String historyId, byte[] image) {
		if (historyId == null) {
			return;
		}
		if (image != null) {
			images.put(historyId, image);
		} else {
			images.remove(historyId);
		}
		changed = true;
	}

	@Override
	public synchronized byte[] getImage(String historyId) {
		return images.get(historyId);
	}

	@Override
	public void loadImage(Recent recent, HistoryImageView imageView, HistoryList historyList, boolean large) {
		if (recent == null || imageView == null) {
			return;
		}
		String historyId = recent.getLabel();
		byte[] data = getImage(historyId);
		if (data == null) {
			return;
		}
		BitmapImage image = new BitmapImage(data);
		if (image.get() == null) {
			return;
		}
		ReferencedImage ref = new ReferencedImage(image);
		imageView.setImage(historyId, large, ref);
		ref.release();
	}

	@Override
	public synchronized boolean hasChanges() {
		return changed;
	}

	@Override
	public synchronized void resetChanges() {
		changed = false;
	}

	@Override
	public synchronized long getNextUpdateTime() {
		if (items.isEmpty()) {
			return 0;
		}
		long age = TimeUtils.currentTimeMillis() - items.get(0).getDisplayTime();
		return TimeUtils.elapsedMillis() + RecentUtils.getUpdateInterval(age);
	}

	/**
	 * Marks the list changed so that its views redraw the entries, e.g. after the language of
	 * the texts changed.
	 */
	@Override
	public synchronized void refresh() {
		changed = true;
	}

	@Override
	public void addListener(RecentsCallback callback) {
		if (!listeners.contains(callback)) {
			listeners.add(callback);
		}
	}

	@Override
	public void removeListener(RecentsCallback callback) {
		listeners.remove(callback);
	}

	@Override
	public void onRecentSelected(Contact contact) {
		for (RecentsCallback callback : listeners) {
			callback.onRecentSelected(contact);
		}
	}
}
