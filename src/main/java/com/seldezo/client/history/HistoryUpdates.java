/*
 * Applies history records for a contact to the local history list held by the network environment,
 * and each method returns early when there is no list. A record counts as outgoing when its
 * contact equals the network name, otherwise as incoming, and each method takes a separate path
 * for each direction. The two message methods first decode any attached image data. With no
 * decoded blob they store a new or refreshed item, and with one they set an existing item's
 * download state from the result. Notifications and calls add new items rather than looking up old
 * ones.
 */
package com.seldezo.client.history;

import com.seldezo.client.contacts.ContactAuthor;
import com.seldezo.client.contacts.ContactUser;
import com.seldezo.contacts.Contact;
import com.seldezo.core.CoreServices;
import com.seldezo.core.HistoryDisplayNameSupplierFactory;
import com.seldezo.core.ServerAddress;
import com.seldezo.history.HistoryItem;
import com.seldezo.history.HistoryList;
import com.seldezo.history.HistoryRecord;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.StringUtils;

import java.util.List;

public class HistoryUpdates {
	public static void updateTextMessage(HistoryRecord data,
			byte[][] imageStartData, Contact contact) {
		// A null result sends the message down the stored-item branch below instead of a download
		// update.
		HistoryBlob imageBlob = HistoryBlob.parse(data, imageStartData);

		NetworkCoreEnvironment network = CoreServices.resolveNetworkCoreEnvironment();
		HistoryList list = network.getHistory();
		if (list == null) {
			return;
		}

		// blobComplete means a blob was decoded at all, and blobFailed means it lacked blocks,
		// bytes, a token or a positive block size. For example, a blob with an empty block list
		// gives complete true and failed true, so an existing item gets state 3 and nothing is
		// saved.
		boolean blobFailed = false;
		boolean blobComplete = false;
		int batchSize = 0;
		List blocks = null;
		byte[] blockData = null;
		String token = null;
		if (imageBlob != null) {
			blobFailed = true;
			blocks = imageBlob.getBlocks();
			blockData = imageBlob.getBytes();
			token = imageBlob.getText();
			batchSize = imageBlob.getBlockSize();
			if ((blocks != null) && !blocks.isEmpty()
					&& (blockData != null) && !StringUtils.isNullOrEmpty(token)
					&& (batchSize > 0)) {
				blobFailed = false;
				blobComplete = true;
			} else {
				blobComplete = true;
			}
		}

		if (!data.getContact().equals(network.getNetworkName())) { // Incoming
			ChannelUserMessageItem userMessage;
			// A non-negative recording id finds the item by its contact key. A negative id instead
			// matches by contact, record contact, the value 1 and the record timestamp.
			if (data.getRecordingId() >= 0L) {
				userMessage = (ChannelUserMessageItem)list
						.findItem(BaseHistoryItem.contactKey(contact, data.getRecordingId()));
			} else {
				userMessage = (ChannelUserMessageItem)list
						.findMessage(contact, data.getContact(), 1, data.getTimestamp());
			}

			if (!blobComplete) { // No image!
				// Reuses the item that was found and keeps its history id as the hash, or builds a
				// new stored item with a fresh id. Its fields are then overwritten from the record
				// and it is saved.
				ChannelUserMessageItem storedMessage = (userMessage != null) ? userMessage : new StoredHistoryItem();
				storedMessage.setHash((userMessage != null) ? userMessage.getHistoryId() : network.getCrypto().generateId());
				storedMessage.setUrl(data.getUrl());
				storedMessage.setTimestamp(data.getTimestamp());
				storedMessage.setAuthor(ContactAuthor.forChannelUser(data.getContact(), data.getChannel()));
				storedMessage.setContactName(contact.getName());
				storedMessage.setContactDisplayName(contact.getDisplayName());
				storedMessage.setContactTime(contact, data.getRecordingId());
				storedMessage.setSubtype(1);
				// The duration is narrowed to int, so a value outside int range wraps around.
				storedMessage.setLevel((int)data.getDuration());
				list.saveItem(storedMessage);
			} else {
				// With a decoded blob, only an item already stored is updated, and if none is
				// found the record is dropped. A failed blob sets state 3 without saving. A good
				// blob copies in the content, sets state 2 and saves the wrapped item.
				if (userMessage != null) {
					WrappedHistoryItem userMessage2 = new WrappedHistoryItem(userMessage);
					if (blobFailed) {
						list.setDownloaded(userMessage2, 3);
					} else {
						userMessage2.setContent(token, blockData, blocks, batchSize);
						list.setDownloaded(userMessage2, 2);
						list.saveItem(userMessage2);
					}
				}
			}
		} else { // Outgoing
			// Outgoing items are looked up only by contact key, even when the recording id is
			// negative.
			ContactHistoryItem userMessage = (ContactHistoryItem)list
					.findItem(BaseHistoryItem.contactKey(contact, data.getRecordingId()));
			if (!blobComplete) { // No image!
				ContactHistoryItem storedMessage = (userMessage != null) ? userMessage : new StoredContactHistoryItem();
				storedMessage.setTimestamp(data.getTimestamp());
				storedMessage.setHash((userMessage != null) ? userMessage.getHistoryId() : network.getCrypto().generateId());
				storedMessage.setMessageText(data.getText());
				storedMessage.setContactName(contact.getName());
				storedMessage.setContactDisplayName(contact.getDisplayName());
				storedMessage.setContactTime(contact, data.getRecordingId());
				// Unlike the incoming path, the outgoing item gets the message text and is marked
				// as from history, and it gets no url or author.
				storedMessage.setFromHistory(true);
				storedMessage.setSubtype(1);
				storedMessage.setLevel((int)data.getDuration());
				list.saveItem(storedMessage);
			} else {
				if (userMessage != null) {
					WrappedContactHistoryItem userMessage2 = new WrappedContactHistoryItem(userMessage);
					if (blobFailed) {
						list.setDownloaded(userMessage2, 3);
					} else {
						userMessage2.setContent(token, blockData, blocks, batchSize);
						list.setDownloaded(userMessage2, 2);
						list.saveItem(userMessage2);
					}
				}
			}
		}
	}

	public static void updateImageMessage(HistoryRecord data, byte[][] imageStartData, byte[][] imageFinishData, Contact contact) {
		// A pair with both parts present counts as a good blob, a pair missing either part counts
		// as a failed blob, and a null pair counts as no blob.
		EncryptedHistoryPair imageBlob = EncryptedHistoryPair.decrypt(data, imageStartData, imageFinishData);
		
		NetworkCoreEnvironment network = CoreServices.resolveNetworkCoreEnvironment();
		HistoryList list = network.getHistory();
		if (list == null) {
			return;
		}

		boolean blobFailed = false;
		boolean blobComplete = false;
		byte[] start = null;
		byte[] finish = null;
		if (imageBlob != null) {
			blobFailed = true;
			start = imageBlob.getPrimary();
			finish = imageBlob.getSecondary();
			if (start != null && finish != null) {
				blobFailed = false;
				blobComplete = true;
			} else {
				blobComplete = true;
			}
		}

		// The active supernode is turned into a single host:port string, which is attached to
		// items added when there is no blob.
		ServerAddress address = network.getSupernodes().getActiveAddress();
		String[] addresses = new String[] {address.getHost() + ":" + address.getPort()};

		boolean outgoing = data.getContact().equals(network.getNetworkName());
		HistoryItem imageMessage = list.findItem(BaseHistoryItem.contactKey(contact, data.getRecordingId()));
		// A decoded pair only updates an item already stored. A failed pair sets state 3, and a
		// good one stores both thumbnails before setting state 2.
		if (blobComplete) {
			if (imageMessage != null) {
				if (blobFailed) {
					list.setDownloaded(imageMessage, 3);
				} else {
					list.setThumbnails(imageMessage, start, finish);
					list.setDownloaded(imageMessage, 2);
				}
			}
		} else { // No image!
			// With no blob, an incoming record always adds a new message, even when an item with
			// the same key was found. An outgoing record reuses the found item or adds an image
			// message, then sets its contact time, recipient status, transfer state and server
			// info.
			if (!outgoing) {
				list.addMessage(contact, ContactAuthor.forUser(data.getContact()),
						null, null, addresses, null, data.getName(), data.getTimestamp(),
						data.getSize(), data.getTitle(), true, data.getRecordingId(),
						1, 1, 1, null, false, data.getUrl());
			} else {
				if (imageMessage == null) {
					imageMessage = list.addImageMessage(contact, null, null, null, null, data.getName(),
							data.getTimestamp(), data.getSize(), data.getTitle(), 1,
							false, data.getUrl());
				}
				if (imageMessage != null) {
					imageMessage.setContactTime(contact, data.getRecordingId());
					// Recipient status is 2 for a ContactUser contact and 3 for any other contact.
					list.setStatusAtRecipients(imageMessage, contact instanceof ContactUser ? 2 : 3,
							data.getTimestamp(), data.getFlags());
					list.setTransferred(imageMessage, 1);
					list.setServerInfo(imageMessage, addresses, null,
							data.getTitle(), 1);
				}
			}
		}
	}

	public static void addNotification(HistoryRecord data, Contact contact,
			HistoryDisplayNameSupplierFactory displayNameProviderFactory) {
		NetworkCoreEnvironment network = CoreServices.resolveNetworkCoreEnvironment();
		HistoryList list = network.getHistory();
		if (list == null) {
			return;
		}

		// Only incoming sounds get an author and a sender name from the display-name supplier.
		// Objects.toString with a null default keeps a null text as null instead of the string
		// "null".
		if (!data.getContact().equals(network.getNetworkName())) { // Incoming
			AudioHistoryItem soundMessage = new AudioHistoryItem(
					true, contact.getName(), contact.isChannel(), data.getPath(),
					data.getTimestamp(), data.getStatus(), ContactAuthor.forUser(data.getContact()));
			soundMessage.setLevel(data.getFlags());
			soundMessage.setContactTime(contact, data.getRecordingId());
			String displayName = java.util.Objects.toString(displayNameProviderFactory.getDisplayTextSupplier(soundMessage, contact).getText(), null);
			soundMessage.setSenderName(displayName);
			list.addItem(soundMessage);
		} else { // Outgoing
			AudioHistoryItem soundMessage = new AudioHistoryItem(
					false, contact.getName(), contact.isChannel(), data.getPath(),
					data.getTimestamp(), data.getStatus(), null);
			soundMessage.setLevel(data.getFlags());
			soundMessage.setContactTime(contact, data.getRecordingId());
			list.addItem(soundMessage);
		}
	}

	public static void updateCall(HistoryRecord data, Contact contact) {
		NetworkCoreEnvironment network = CoreServices.resolveNetworkCoreEnvironment();
		HistoryList list = network.getHistory();
		if (list == null) {
			return;
		}

		// Incoming calls are added as received text messages, with the record timestamp passed
		// twice. Outgoing calls are added live, and when the list returns an item it gets the
		// contact time and recipient status 3.
		if (!data.getContact().equals(network.getNetworkName())) { // Incoming
			list.addTextMessageIn(data.getPath(), contact, data.getTimestamp(),
					data.getTimestamp(), null, data.getRecordingId(),
					ContactAuthor.forUser(data.getContact()), data.getFlags(),
					data.getUrl());
		} else { // Outgoing
			HistoryItem callMessage = list.addTextMessageLive(data.getPath(), contact,
					data.getTimestamp(), false, data.getFlags());
			if (callMessage != null) {
				callMessage.setContactTime(contact, data.getRecordingId());
				list.setStatusAtRecipients(callMessage, 3, data.getTimestamp(), data.getFlags());
			}
		}
	}
}
