/*
 * Filters call alerts using a list of recent message entries, and also stores alert texts given in
 * response to messages. The list stays sorted by RecentMessage.comparator(), which matches entries
 * by sender, user, cross-link, account, and then by id or text, and finally by time within a
 * tolerance. Lookups binary-search with one reusable scratch entry from obtainEntry, and every
 * access to the list or the scratch entry holds the lock on entries. Times use the
 * elapsed-realtime clock. An entry expires once its age exceeds its delay, and removeExpired
 * purges such entries after each shouldAlert call.
 */
package com.seldezo.client.core;

import com.seldezo.client.contacts.ContactAuthor;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Crosslink;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.messages.TextMessage;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.Compare;
import com.seldezo.util.StringHelper;
import com.seldezo.util.TimeUtils;
import com.seldezo.utils.ArrayUtils;
import com.seldezo.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentMessageCache implements CallAlertFilter {

	private static final int TIMEOUT_MS = 5000;

	/**Constructor.
	 */
	@Inject
	public RecentMessageCache() {
		entries = new ArrayList<RecentMessage>();
		timeoutMs = TIMEOUT_MS;
	}

	// --- Data ---------------------------------------------------------------

	private final List<RecentMessage> entries;
	/**
	 * Scratch entry for searches. It is only filled and reset while the entries lock is held, and
	 * never stored in the list.
	 */
	private RecentMessage reusableEntry;
	private final int timeoutMs;
	
	// --- Implementation -----------------------------------------------------
	
	private void removeExpired() {
		// The index steps back after each removal so the element that shifts into that slot is not
		// skipped.
		synchronized (entries) {
			for (int i = 0; i < entries.size(); i++) {
				final RecentMessage entry = entries.get(i);
				if (entry.isExpired()) {
					entries.remove(i--);
				}
			}
		}
	}

	/**
	 * Checks whether an alert should be shown for the given message.
	 * @param message Message for which to show the alert.
	 * @param rememberIfPre Whether to remember the message when no matching recent message is found.
	 * @param invalidatePre Whether to forget the matching recent message when one is found.
	 * @return True if the alert should be shown; false if it shouldn't.
	 * @see CallAlertFilter
	 */
	@Override
	public boolean shouldAlert(TextMessage message, boolean rememberIfPre, boolean invalidatePre) {
		long now = TimeUtils.elapsedRealtime();
		if (message.getSendTime() != 0) { // if this message carries its own time, patch its timestamp
			long nowMs = TimeUtils.currentTimeMillis();
			// Shifts the elapsed clock by how far the send time lies from wall-clock now. Example:
			// a message sent 2000 ms ago is dated 2000 ms before the current elapsed time.
			now += message.getSendTime() - nowMs;
		}

		boolean res;
		synchronized (entries) {
			ChannelUser user = message.getAuthor();
			RecentMessage message2 = obtainEntry(
					now,
					message.getContact().getName(),
					user,
					message.getText(),
					message.getId(),
					timeoutMs);
			int index = ArrayUtils.binarySearch(
					entries,
					RecentMessage.comparator(),
					message2);
			// The search result is used as a position from 0 to size; a match requires the
			// comparator to return 0 at that position.
			if (index != entries.size() && RecentMessage.comparator().compare(message2, entries.get(index)) == 0) {
				if (invalidatePre) {
					entries.remove(index);
				}
				res = false;
			}
			else {
				// A new entry is inserted at the search position, which keeps the list sorted for
				// later binary searches.
				if (rememberIfPre) {
					entries.add(index, new RecentMessage(
							now,
							message.getContact().getName(),
							user,
							message.getText(),
							message.getId(),
							timeoutMs));
				}
				res = true;
			}

			// Resetting drops the scratch entry's references to the message's user and text.
			message2.reset();
		}
		// Runs after the lock is released and takes it again itself.
		removeExpired();

		return res;
	}

	/**
	 * Flushes recent alert-related data.
	 */
	@Override
	public void flushAlerts() {
		resetAlerts();
	}

	private RecentMessage obtainEntry(
	    long time,
	    String senderName,
			ChannelUser user,
			String messageText,
			long id,
			int noSpeakerDelay
	) {
		// The scratch entry is created lazily on first use; set() also clears any alert text it
		// held.
		if (reusableEntry == null) {
			reusableEntry = new RecentMessage();
		}

		reusableEntry.set(
		    time,
		    senderName,
				user,
				messageText,
				id,
				noSpeakerDelay);
		return reusableEntry;
	}

	@Override
	public String getResponse(String senderName, String messageText) {
		String res = null;
		synchronized (entries) {
			// Responses are stored and looked up with time since boot and twice the timeout. The
			// comparator uses the larger delay, so a stored response matches lookups within 10000
			// ms of it.
			RecentMessage message = obtainEntry(
			    TimeUtils.elapsedRealtime(),
					senderName,
					null,
					messageText,
					0,
					timeoutMs * 2);
			RecentMessage message2 = ArrayUtils.find(
					RecentMessage.comparator(),
					entries,
					message);
			message.reset();

			if (message2 != null) {
				res = message2.getAlertText();
			}
		}

		return res;
	}

	@Override
	public void storeResponse(String senderName, String messageText, String alertText) {
		// A new entry is needed here because this one is stored in the list; the scratch entry
		// cannot be stored.
		RecentMessage message = new RecentMessage(
		    TimeUtils.elapsedRealtime(),
				senderName,
				null,
				messageText,
				0,
				timeoutMs * 2);
		message.setAlertText(alertText);
		synchronized (entries) {
			int index = ArrayUtils.binarySearch(
					entries,
					RecentMessage.comparator(),
					message);
			// An entry that matches is replaced rather than kept next to the new one.
			if (index < entries.size() && RecentMessage.comparator().compare(message, entries.get(index)) == 0) {
				entries.remove(index);
			}
			
			entries.add(index, message);
		}
		
	}

	@Override
	public void resetAlerts() {
		synchronized (entries) {
			entries.clear();
		}
	}

	@Override
	public void recordAlert(String senderName, ChannelUser user, String messageText, long timestampMs, int noSpeakerDelay) {
		long now = TimeUtils.elapsedRealtime();
		if (timestampMs != 0) { // if this message carries its own time, patch its timestamp
			long nowMs = TimeUtils.currentTimeMillis();
			now += timestampMs - nowMs;
		}

		synchronized (entries) {
			RecentMessage message2 = obtainEntry(
					now,
					senderName,
					user,
					messageText,
					noSpeakerDelay,
					timeoutMs);
			ArrayUtils.remove(
					RecentMessage.comparator(),
					entries,
					message2);
			message2.reset();
		}
	}

	public static class RecentMessage {

		// --- Construction -------------------------------------------------------

		public RecentMessage() {

		}

		public RecentMessage(
				long timeMs,
				String senderName,
				ChannelUser user,
				String messageText,
				long id,
				int noSpeakerDelay) {
			set(
					timeMs,
					senderName,
					user,
					messageText,
					id,
					noSpeakerDelay);
		}

		private long timeMs;
		private String senderName;
		private ChannelUser user;
		private String messageText;
		private int noSpeakerDelay;
		private long id;
		private String alertText;

		/**
		 * Lazily created shared comparator. Arguments that are not RecentMessage compare as if all
		 * their fields were null or zero.
		 */
		public static Compare comparator() {
			if (comparator == null) {
				comparator = new Compare() {
					@Override
					public int compare(Object first, Object second) {
						long firstTime = 0;
						String firstSenderName = null;
						ChannelUser firstUser = null;
						String firstMessageText = null;
						long firstId = 0;
						int firstNoSpeakerDelay = 0;

						if (first != null && first instanceof RecentMessage) {
							RecentMessage t = (RecentMessage)first;
							firstTime = t.timeMs;
							firstSenderName = t.senderName;
							firstUser = t.user;
							firstMessageText = t.messageText;
							firstId = t.id;
							firstNoSpeakerDelay = t.noSpeakerDelay;
						}

						long secondTime = 0;
						String secondSenderName = null;
						ChannelUser secondUser = null;
						String secondMessageText = null;
						long secondId = 0;
						int secondNoSpeakerDelay = 0;

						if (second != null && second instanceof RecentMessage) {
							RecentMessage t = (RecentMessage)second;
							secondTime = t.timeMs;
							secondSenderName = t.senderName;
							secondUser = t.user;
							secondMessageText = t.messageText;
							secondId = t.id;
							secondNoSpeakerDelay = t.noSpeakerDelay;
						}

						// A. sender name
		    	int res = TextUtils2.compare(firstSenderName, secondSenderName);
		    	if (res != 0) {
		    		return res;
		    	}

		    	// B. user name
		    	String firstUserName = firstUser != null ? firstUser.getName() : null;
		    	String secondUserName = secondUser != null ? secondUser.getName() : null;
		    	res = TextUtils2.compare(firstUserName, secondUserName);
		    	if (res != 0) {
		    		return res;
		    	}

		    	// C. cross-link
		    	Crosslink firstCrosslink = firstUser != null ? firstUser.getCrosslink() : null;
		    	Crosslink secondCrosslink = secondUser != null ? secondUser.getCrosslink() : null;
		    	String firstCrosslinkId = firstCrosslink != null ? firstCrosslink.getUrl() : null;
		    	String secondCrosslinkId = secondCrosslink != null ? secondCrosslink.getUrl() : null;
		    	res = TextUtils2.compare(firstCrosslinkId, secondCrosslinkId);
		    	if (res != 0) {
		    		return res;
		    	}

		    	// D. user account
		    	String firstAccountId = firstUser != null ? firstUser.getUserId() : null;
		    	String secondAccountId = secondUser != null ? secondUser.getUserId() : null;
		    	res = TextUtils2.compare(firstAccountId, secondAccountId);
		    	if (res != 0) {
		    		return res;
		    	}

					// E. message ID
		    	if (firstId > 0 && secondId > 0) {
		    		if (firstId != secondId) {
							return firstId < secondId ? -1 : 1;
						}
						else {
							String firstText = StringUtils.emptyIfNull(firstMessageText);
							String secondText = StringUtils.emptyIfNull(secondMessageText);
							return firstText.compareTo(secondText);
						}
					}

	    		// F. message text
		    	String firstText = StringUtils.emptyIfNull(firstMessageText);
		    	String secondText = StringUtils.emptyIfNull(secondMessageText);
		    	res = firstText.compareTo(secondText);
		    	if (res != 0) {
		    		return res;
		    	}

					// G. latest is bigger
		    	long delta = firstTime - secondTime;
		    	// Entries are equal when their times differ by no more than the larger of the two
		    	// delays. Example: delays 5000 and 10000 with times 1000 and 9000 give delta
		    	// -8000, which is within 10000, so they match.
		    	int alae = Math.max(firstNoSpeakerDelay, secondNoSpeakerDelay);
		    	if (delta < -alae) {
		    		return -1;
		    	}
		    	if (delta > alae) {
		    		return 1;
		    	}

					// H. close enough in time
		    	return 0;
					}
				};
			}
			return comparator;
		}
		private static Compare comparator;

		public String getAlertText() {
			return alertText;
		}

		public boolean isExpired() {
			long now = TimeUtils.elapsedRealtime();
			// Example: timeMs 1000 with delay 5000 is expired from elapsed time 6001.
			return (now - this.timeMs) > this.noSpeakerDelay;
		}

		public void reset() {
			set(0, null, null, null, 0, 0);
		}

		public void set(
				long timeMs,
				String senderName,
				ChannelUser user,
				String messageText,
				long id,
				int noSpeakerDelay) {
			this.timeMs = timeMs;
			this.senderName = senderName;
			this.user = user;
			this.messageText = messageText;
			this.id = id;
			// The delay is stored as an absolute value, so a negative value still gives a positive
			// window. Alert text is cleared, so setAlertText must come after set.
			this.noSpeakerDelay = Math.abs(noSpeakerDelay);
			this.alertText = null;
		}

		public void setAlertText(String alertText) {
			this.alertText = alertText;
		}

		// --- JSON ---

		private static final String KEY_TIME = "t";
		private static final String KEY_USER = "u";
		private static final String KEY_ACCOUNT = "a";
		private static final String KEY_MESSAGE = "m";
		private static final String KEY_REASON = "r";
		private static final String KEY_ID = "i";
		private static final String KEY_FLAGS = "o";

		/**
		 * A JSONException leaves the object holding only the keys put before it. Empty text and
		 * empty alert text are left out.
		 */
		public JSONObject toJson() {
			JSONObject json = new JSONObject();
			try {
				json.put(KEY_TIME, this.timeMs);
				json.put(KEY_USER, this.senderName);
				if (this.user != null)
					json.put(KEY_ACCOUNT, this.user.toJson());
				if (!StringUtils.isNullOrEmpty(this.messageText))
					json.put(KEY_MESSAGE, this.messageText);
				if (!StringUtils.isNullOrEmpty(this.alertText))
					json.put(KEY_REASON, this.alertText);
				json.put(KEY_ID, this.id);
				json.put(KEY_FLAGS, this.noSpeakerDelay);
			}
			catch (JSONException ex) {
				// do nothing
			}
			return json;
		}

		/**
		 * Empty strings become null. The user is rebuilt as a ContactAuthor, and the stored "o"
		 * value becomes the delay.
		 */
		public static RecentMessage fromJson(JSONObject json) {
			if (json == null)
				return null;
			long timeMs = json.optLong(KEY_TIME);
			String senderName = StringHelper.emptyToNull(json.optString(KEY_USER));
			JSONObject userJson = json.optJSONObject(KEY_ACCOUNT);
			ContactAuthor user = ContactAuthor.fromJson(userJson);
			String messageText = StringHelper.emptyToNull(json.optString(KEY_MESSAGE));
			long id = json.optLong(KEY_ID);
			int noSpeakerDelay = json.optInt(KEY_FLAGS);
			RecentMessage res = new RecentMessage(
					timeMs,
					senderName,
					user,
					messageText,
					id,
					noSpeakerDelay);
			res.setAlertText(StringHelper.emptyToNull(json.optString(KEY_REASON)));
			return res;
		}

	}

}
