/*
 * Sends a message "connect" to a contact, trying one or more server locations over UDP and TCP. A
 * constructor builds the attempt list: either from the contact's secondary or explicitly given
 * offline location, or from the contact's own locations sorted by priority. Every location that
 * received an attempt is also recorded in locations. For each attempt, buildPayload wraps one
 * cached JSON body in a message packet. onResponse handles only the first reply, passing a success
 * to the message manager's sendLocation and a failure to the error reporter. The succeeded,
 * hasError and noLocations flags then decide isSuccessful and isTemporary.
 */
package com.seldezo.client.core;

import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.dispatch.DispatchRequestConnection;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.core.CoreServices;
import com.seldezo.core.DisplayTextSupplier;
import com.seldezo.core.Scheduler;
import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.StringHelper;
import com.seldezo.utils.TextUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ConnectRequest extends NetworkDialogueBase {

	/**
	 * An attempt that also carries whether the message JSON may include the recipient public key
	 * under "public_key".
	 */
	public static class LocationAttempt extends TransportAttempt {

		// --- Construction ---------------------------------------------------

		public LocationAttempt(ServerAddress location, boolean tcp, boolean sendPublicKey) {
			super(location, tcp);
			this.sendPublicKey = sendPublicKey;
		}

		// --- "Should the client send public key" flag -----------------------

		private final boolean sendPublicKey;

		/** Tells if the client should include the public key into the packet.
		 * @return Whether to include public key into the packet. */
		public boolean sendsPublicKey() {
			return sendPublicKey;
		}
	}

	// --- Construction -------------------------------------------------------

	public ConnectRequest(
	    NetworkCoreEnvironment environment,
			Contact contact,
			int messageId,
			String codec,
			byte[] codecHeader,
			String language,
			int duration,
			AesKey aesKey,
			String eid,
			String subchannel,
			String forUser,
			boolean enableRtp,
			boolean allowFallback,
			long timestampMs,
			String uid,
			String uumid,
			boolean agc,
		  String emergencyId, final DisplayTextSupplier authorNameSupplier
	) {
	 	// Stores the message fields, then picks destinations: the alternate location first,
	 	// otherwise the contact's regular locations.
	 	super(environment);
		this.contact = contact;
		this.messageId = messageId;
		this.codec = codec;
		this.codecHeader = codecHeader;
		this.language = language;
		this.duration = duration;
		this.aesKey = aesKey;
		this.eid = eid;
		this.subchannel = subchannel;
		this.forUser = forUser;
		this.timestampMs = timestampMs;
		this.uid = uid;
		this.uumid = uumid;
		this.allowFallback = allowFallback;
		this.agc = agc;
		this.emergencyId = emergencyId;
		this.authorNameSupplier = authorNameSupplier;

		// build a new destination list
		int type = contact.getType();
		String suffix = "";
		if (type != 1 && allowFallback && !contact.isFallbackDisabled()) {
			ServerAddress alt = contact.getSecondaryAddress();
			if (alt != null) {
			  if (!environment.getServer().isTcpOnly()) {
					attempts.add(new LocationAttempt(alt, false, true));
				}
			  // TCP is added only for location priorities above 10. With UDP disabled and priority 10
			  // or below, no attempt is added and the regular locations are used instead.
			  if (alt.getPriority() > 10) {
					attempts.add(new LocationAttempt(alt, true, true));
				}
				// The alternate location counts as used only if it got at least one attempt;
				// otherwise the regular locations below are tried.
				if (!attempts.isEmpty()) {
					alternateLocation = alt;
					locations.add(alternateLocation);
				}
				suffix = "through alternate location";
			}
		}
		if (attempts.isEmpty()) {
			List<ServerAddress> list = contact.getLocations();
			if (!list.isEmpty()) {
				// Collections.sort reorders the list returned by getLocations() in place, so
				// attempts follow ServerAddress.priorityComparator() order.
				Collections.sort(list, ServerAddress.priorityComparator());

				boolean fallback = false;
				// For type 1 contacts every attempt sends the public key, and the log calls the
				// route an offline location.
				if (type == 1) {
					fallback = true;
				}
				suffix = (fallback ? "through offline location" : "directly at");

				for (ServerAddress loc : list) {
					// With RTP enabled, a non-relay, unencrypted contact of another type only
					// accepts priority 30 locations.
					if (loc != null && (contact.isRelay() || !enableRtp || contact.getEncryptionMode() != 0 || type == 1 || loc.getPriority() == 30)) {
						boolean added = false;
					  if (!environment.getServer().isTcpOnly()) {
							attempts.add(new LocationAttempt(loc, false, fallback));
							added = true;
						}
						if (loc.getPriority() > 10) {
							attempts.add(new LocationAttempt(loc, true, fallback));
							added = true;
						}

						// A location gets a UDP attempt unless the server is TCP-only, and a TCP
						// attempt when its priority is above 10. Example: on a TCP-only server,
						// priority 10 gives no attempt and is not recorded, while priority 20
						// gives a TCP attempt only.
						if (added)
							locations.add(loc);
					}
				}
			}
		}

		// noLocations is set only when no attempt exists, and it makes isTemporary return false.
		if (attempts.isEmpty()) {
			Log2.error("Can't send connect [" + this.messageId + "] to " + this.contact + " (no locations)");
			noLocations = true;
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append("Sending connect [");
			sb.append(this.messageId);
			sb.append("] to ");
			sb.append(contact);
			sb.append(" ");
			sb.append(suffix);
			sb.append(" [");
			sb.append(attempts);
			sb.append("]");
			Log2.info(sb.toString());
		}
	}

	/** Sends the connect through the given offline location. */
	public ConnectRequest(
	    NetworkCoreEnvironment environment,
			Contact contact,
			int messageId,
			String codec,
			byte[] codecHeader,
			String language,
			int duration,
			AesKey aesKey,
			String eid,
			String subchannel,
			String forUser,
			ServerAddress alternateLocation,
			long timestampMs,
			String uid,
			String uumid,
			boolean agc,
			DisplayTextSupplier authorNameSupplier
	) {
		// Unlike the first constructor, this one always adds a UDP attempt, even on a TCP-only
		// server. Both attempts send the public key. allowFallback keeps its default of false and
		// emergencyId stays null.
		super(environment);
		this.contact = contact;
		this.messageId = messageId;
		this.codec = codec;
		this.codecHeader = codecHeader;
		this.language = language;
		this.duration = duration;
		this.aesKey = aesKey;
		this.eid = eid;
		this.subchannel = subchannel;
		this.forUser = forUser;
		this.timestampMs = timestampMs;
		this.uid = uid;
		this.uumid = uumid;
		this.agc = agc;
		this.authorNameSupplier = authorNameSupplier;

		// build a new destination list
		String name = " through offline location [UDP " + alternateLocation;
		this.alternateLocation = alternateLocation;
		attempts.add(new LocationAttempt(this.alternateLocation, false, true));
		if (this.alternateLocation.getPriority() > 10) {
			attempts.add(new LocationAttempt(this.alternateLocation, true, true));
			name += ", TCP " + alternateLocation;
		}

		name += "]";
		locations.add(this.alternateLocation);
		Log2.info("Sending connect [" + this.messageId + "] to " + this.contact + name);
	}

	// --- Data ---------------------------------------------------------------

	private final Contact contact;
	private String emergencyId;
	private final String uid;
	private final String uumid;
	private final int messageId;
	private final long timestampMs;
	private final String codec;
	private final String language;
	private final byte[] codecHeader;
	private final int duration;
	private final AesKey aesKey;
	private final String eid;
	private final String subchannel;
	private final String forUser;
	private final boolean agc;
	/**
	 * Every location that was given at least one attempt, in the order the attempts were added.
	 */
	private final List<ServerAddress> locations = new ArrayList<ServerAddress>();
	private final DisplayTextSupplier authorNameSupplier;

	private boolean noLocations;
	private boolean responded;
	private boolean hasError;
	private boolean succeeded;
	private boolean inboxFull;
	private int recipients;
	private boolean allowFallback;
	private ServerAddress alternateLocation;
	/**
	 * The JSON body is built on the first buildPayload call and reused by every later attempt. So
	 * the "public_key" choice comes from the attempt that built it, and setExtendedTimeout must be
	 * called before that first build.
	 */
	private byte[] cachedPacket;
	/**
	 * Adds "extended_timeout": true to the message JSON, but only if set before the body is
	 * cached.
	 */
	private boolean extendedTimeout;

	public void setExtendedTimeout(boolean value) {
		extendedTimeout = value;
	}

	@Override
	public Connection createConnection(ConnectionAttempt attempt) {
		TransportAttempt transportAttempt = (TransportAttempt)attempt;
		return createUdpConnection2(transportAttempt.tcp ? 3 : 2);
	}

	@Override
	public byte[] buildPayload(ConnectionAttempt attempt) {
		final Connection c = attempt.connection;
		if (c == null) {
			// A null connection gives a null payload with no error recorded here.
			return null;
		}

		final LocationAttempt a = (LocationAttempt)attempt;
		byte[] data = buildMessageJson(a, contact);
		// Relay contacts get no public key in the packet; other contacts get theirs, together with
		// the AES key and the connect flags.
		return ProtocolMessages.buildMessagePacket(
		    false,
		    data,
				userId,
				c.getSessionId(),
				c.getPacketId(),
				true,
				deviceName,
				appContext.getAppInfo(),
				null,
				null,
				null,
				contact.isRelay() ? null : contact.getPublicKey(),
				aesKey,
				false,
				ProtocolMessages.CONNECT_FLAGS,
				appContext.getPacketOptions());
	}

	@Override
	public boolean hasSucceeded() {
		return succeeded;
	}

	@Override
	public void onReadError(ConnectionAttempt attempt) {
		TransportAttempt transportAttempt = (TransportAttempt)attempt;
		Log2.error("Failed to send connect [" + this.messageId + "] to " + this.contact + " (" + (transportAttempt.tcp ? "TCP " : "UDP ") + attempt.location + ", read error)");
		super.onReadError(attempt);
	}

	@Override
	public void onSendError(ConnectionAttempt attempt) {
		TransportAttempt transportAttempt = (TransportAttempt)attempt;
		Log2.error("Failed to send connect [" + this.messageId + "] to " + this.contact + " (" + (transportAttempt.tcp ? "TCP " : "UDP ") + attempt.location + ", send error)");
		super.onSendError(attempt);
	}

	/** @return The number of recipients declared by the server, or 0
	 * if no response was received. */
	public int getRecipients() {
		return recipients;
	}

	/** @return A list of all locations for which this request was sent. */
	public List<ServerAddress> getLocations() {
		return locations;
	}

	/**
	 * @return The AES key.
	 */
	public AesKey getAesKey() {
		return aesKey;
	}

	public int getMessageId() {
		return messageId;
	}

	public String getUid() {
		return uid;
	}

	public boolean isNoLocations() {
		return noLocations;
	}

	public boolean isInboxFull() {
		return inboxFull;
	}

	@Override
	public boolean isSuccessful() {
		return succeeded;
	}

	/** A failure without an answer from the server may pass; an error reply or no location will not. */
	public boolean isTemporary() {
		return !succeeded && !hasError && !noLocations;
	}

	/** As recents keep it: 1 when the connect goes to an offline (alternate) location, else 0. */
	public int getRecipientType() {
		return alternateLocation != null ? 1 : 0;
	}

	/** Sends the connect; onDone runs on the scheduler's thread once the dialogue ends. */
	public void start(final Scheduler scheduler, Runnable onDone) {
		// Adapts the scheduler to the Runner that execute() expects; post schedules with a zero
		// delay.
		execute(new com.seldezo.util.Runner() {
			@Override
			public void post(Runnable command) {
				scheduler.schedule(command, 0L);
			}

			@Override
			public void postDelayed(Runnable command, long delayMs) {
				scheduler.schedule(command, delayMs);
			}
		}, onDone);
	}

	private byte[] buildMessageJson(LocationAttempt a, Contact to) {
		// A cached body is returned even for a different attempt or contact.
		if (cachedPacket != null) {
			return cachedPacket;
		}

		if (to == null) {
			return null;
		}

		String keyString = null;
		RsaKeyPublic contactKey = null;
		// The key field exists only when an AES key is set. For an alternate location it uses that
		// location's server key from the key store. Otherwise it uses the contact's key, which for
		// encryption mode 0 is looked up in the key store and stored back on the contact.
		if (aesKey != null) {
			if (alternateLocation != null) {
				contactKey = appContext.getKeyStore().getServerKey(alternateLocation);
			}
			else {
				contactKey = to.getPublicKey();
				if (contactKey == null && to.getEncryptionMode() == 0) {
					contactKey = appContext.getKeyStore().getContactKey(to);
					to.setPublicKey(contactKey);
				}
			}
			if (contactKey != null) {
				// The raw AES key bytes are encrypted with the chosen RSA key, and the result is
				// encoded into text.
				keyString = CoreServices.resolveCrypto().encode(contactKey.encrypt(aesKey.getBytes()));
			}
			// With an AES key set, a missing or empty encoded key aborts the build, and null is
			// returned uncached so a later attempt tries again.
			if (keyString == null || keyString.length() == 0) {
				Log2.error("Failed to serialize encryption key");
				return null;
			}
		}

		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"command\":\"message\",");
		sb.append("\"message_id\":\"");
		sb.append(this.messageId);
		sb.append("\",");
		sb.append("\"to\":");
		sb.append(JSONObject.quote(to.getName()));
		sb.append(",");
		sb.append("\"codec\":\"");
		sb.append(this.codec);
		sb.append("\",");
		sb.append("\"duration\":");
		sb.append(this.duration);
		sb.append(",");
		sb.append("\"codec_header\":\"");
		// A missing codec header is sent as an empty string, not left out.
		sb.append(codecHeader == null ? "" : CoreServices.resolveCrypto().encode(codecHeader));
		sb.append("\"");

		if (!StringUtils.isNullOrEmpty(this.language)) {
			sb.append(",\"language\":\"");
			sb.append(this.language);
			sb.append("\"");
		}

		// The public key is sent only if this attempt allows it and an AES key led to a key being
		// found.
		if (a.sendsPublicKey() && contactKey != null) {
			sb.append(",\"public_key\":\"");
			sb.append(contactKey.serialize());
			sb.append("\"");
		}

		if (keyString != null) {
			sb.append(",\"key\":\"");
			sb.append(keyString);
			sb.append("\"");
		}

		if (this.eid != null) {
			sb.append(",\"eid\":");
			sb.append(JSONObject.quote(this.eid));
		}

		if (!StringUtils.isNullOrEmpty(this.subchannel)) {
			sb.append(",\"subchannel\":");
			sb.append(JSONObject.quote(this.subchannel));
		}

		if (!StringUtils.isNullOrEmpty(this.forUser)) {
			sb.append(",\"for\":");
			sb.append(JSONObject.quote(this.forUser));
		}

		ContactList contactList = appContext.getClient().getContactList();
		// Channels with dispatch info carry company name and logo. The name falls back to the
		// client display name, and a null value becomes an empty string.
		if (to instanceof ChannelContact && ((ChannelContact)to).getDispatchInfo() != null) {
			String companyName = contactList.getCompanyName();
			if (StringUtils.isNullOrEmpty(companyName)) {
				companyName = appContext.getClient().getDisplayName();
			}
			sb.append(",\"company_name\":");
			sb.append(JSONObject.quote(StringUtils.emptyIfNull(companyName)));
			sb.append(",\"company_logo\":");
			sb.append(JSONObject.quote(StringUtils.emptyIfNull(contactList.getCompanyLogo())));
		}

		if (to instanceof ChannelContact) {
			sb.append(DispatchRequestConnection.getCallExtras(to));
		}

		// author full name
		sb.append(",\"author_full_name\":");
		sb.append(JSONObject.quote(StringUtils.emptyIfNull(authorNameSupplier.getText())));

		// Relay contacts get the app's non-null locations as a string array. The added flag puts
		// commas only between items.
		if (to.isRelay()) {
			sb.append(",\"location\":[");
			boolean added = false;
			final List<ServerAddress> list = appContext.getLocations();
			for (int i = 0; i < list.size(); i++) {
				final ServerAddress s = list.get(i);
				if (s != null) {
					if (added) {
						sb.append(",");
					}
					sb.append("\"");
					sb.append(s.format(false));
					sb.append("\"");
					added = true;
				}
			}
			sb.append("]");
		}
		else if (this.timestampMs > 0) {
			sb
			    .append(",\"")
			    .append(this.alternateLocation != null ? "timestamp" : "sts")
			    .append("\":")
			    .append(this.timestampMs / 1000);
		}

		if (!StringUtils.isNullOrEmpty(this.uid)) {
			sb.append(",\"uid\":").append(JSONObject.quote(this.uid));
		}

		if (!StringUtils.isNullOrEmpty(this.uumid)) {
			sb.append(",\"uumid\":").append(JSONObject.quote(this.uumid));
		}

		sb.append(",\"agc\":").append(this.agc);

		if (!StringUtils.isNullOrEmpty(this.emergencyId)) {
			sb.append(",\"emergency_id\":\"").append(this.emergencyId).append("\"");
		}

		if (extendedTimeout) {
			sb.append(",").append(JSONObject.quote("extended_timeout")).append(":true");
		}

		sb.append("}");
		// The UTF-8 bytes are cached so every attempt sends the same body.
		cachedPacket = TextUtils2.toUtf8(sb.toString());
		return cachedPacket;
	}

	@Override
	public void onResponse(ConnectionAttempt attempt) {
		final LocationAttempt a = (LocationAttempt)attempt;

		final ProtocolParser reply = attempt.response;
		String error = "unknown error";
		JSONObject json = null;

		try {
			// A null reply or a non-JSON content type skips to the failure path. The error stays
			// "unknown error" and hasError stays false, so the failure counts as temporary.
			if (reply != null && reply.getContentType() == 0) {
				json = new JSONObject(StringHelper.fromUtf8(reply.getPayload()));
				error = json.optString("error", "");
				if (error.length() == 0) {
					Log2.info("Sent connect [" + this.messageId + "] to " + this.contact + " (" + (a.tcp ? "TCP " : "UDP ") + attempt.location + ")");

					// Once any reply has been handled, a later success is only logged, and
					// succeeded keeps its earlier value.
					if (responded) {
						return;
					}

					succeeded = true;
					recipients = json.optInt("recipients");
					String uid = StringHelper.emptyToNull(json.optString("uid"));

					responded = true;
					appContext.getMessageManager().sendLocation(this, this.messageId, this.contact, a.location, a.tcp, a.sendsPublicKey(), json.optLong("rid"), uid);
					return;
				}
				// A server error makes the failure permanent for isTemporary; the exact text
				// "inbox full" also sets inboxFull.
				hasError = true;
				inboxFull = error.equals("inbox full");
			}
		}
		catch (Throwable ex) {
			// An unparsable reply ends the dialogue without setting hasError.
			finished = true;
			error = "invalid json";
		}
		
		Log2.info("Failed to send connect [" + this.messageId + "] to " + this.contact + " (" + (a.tcp ? "TCP " : "UDP ") + attempt.location + ", " + error + ")");
		
		if (!responded) {
			responded = true;
			// Only the first handled reply reaches the error reporter. It gets the server's error
			// text only when the server returned one, and an empty string otherwise.
			appContext.getErrorReporter().handleSendError(this.contact, hasError ? error : "", json, allowFallback, "message");
		}
	}

	@Override
	public int getTimeout() {
		return 5000;
	}

}
