/*
 * Sends one location report to a contact as a network dialogue; the report holds coordinates,
 * accuracy, rgl code, author name and ids. The constructor picks target addresses from the
 * contact's type, status and alternate settings and adds one ConnectionAttempt per address. It
 * then logs the plan and builds the JSON payload once. For each attempt, buildPayload wraps that
 * payload in a protocol message, encrypting with a server or contact public key when required.
 * onResponse reads the server's reply into the error, request id, recipient count and sent values
 * that the getters expose.
 */
package com.seldezo.client.core;

import com.seldezo.client.core.dispatch.DispatchRequestConnection;
import com.seldezo.contacts.Contact;
import com.seldezo.core.DisplayTextSupplier;
import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.messages.NetworkSendLocation;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.TextUtils2;
import com.seldezo.utils.Encoding;

import org.json.JSONObject;

public class SendLocationCommand extends NetworkDialogueBase implements NetworkSendLocation {
	private final double latitude;
	private final double longitude;
	private final double accuracy;
	private final String rglCode;
	private final byte[] payload;
	private final AesKey aesKey;
	private final Contact contact;
	private final DisplayTextSupplier authorNameSupplier;

	private final String emergencyId;
	private boolean encrypted;                 // true when the payload is encrypted with a public key
	private long requestId;                    // request id returned by the server
	private String uumid;
	private int recipientCount;                // number of recipients reported by the server
	private boolean sent;                  // true once the server confirmed the location
	private boolean useAlternate;              // true when sending through the contact's alternate address

	public SendLocationCommand(NetworkCoreEnvironment environment, AesKey key, String id, Contact to, double latitude, double longitude, String rgl, double accuracy, long reported, boolean useAlternate, boolean onlyAlternate, String emergencyId, DisplayTextSupplier authorNameSupplier, String uumid) {
		super(environment);
		aesKey = key;
		contact = to;
		this.latitude = latitude;
		this.longitude = longitude;
		rglCode = StringUtils.emptyIfNull(rgl);
		this.accuracy = accuracy;
		this.emergencyId = emergencyId;
		this.authorNameSupplier = authorNameSupplier;
		this.uumid = uumid;

		// With a null contact no attempts are added and nothing is logged, but the payload is
		// still built, with a null "to" name.
		if (to != null) {
			StringBuilder sb = new StringBuilder();
			int count = 0;
			// A nonzero contact type takes the TCP branch, where every one of the contact's
			// locations becomes an attempt regardless of status.
			boolean multiDirect = to.getType() != 0;
			if (multiDirect) {
				// send multi-listen locations over TCP
				encrypted = true;
				sb.append(" [");
				for (ServerAddress sa : to.getLocations()) {
					ConnectionAttempt ca = new ConnectionAttempt();
					ca.location = sa;
					attempts.add(ca);
					if (++count > 1) {
						sb.append(", ");
					}
					sb.append("TCP ");
					sb.append(ca.location);
				}
				sb.append("]");
			} else {
				int status = to.getStatus();
				// Statuses outside 1 to 5 add no attempts and leave encrypted false, which ends in
				// the "Can't send location to offline" log below.
				if ((status == 1) ||
						(status == 2) ||
						(status == 4) ||
						(status == 3) ||
						(status == 5)) {
					String location = null;
					ServerAddress alt = null;
					if (status == 1) {
						location = "through offline location";
					} else if (useAlternate && (onlyAlternate || !to.isFallbackDisabled()) && ((alt = to.getSecondaryAddress()) != null)) {
						location = "through alternate location";
						// This flag later selects server-key encryption in buildPayload and the
						// "timestamp" field name in the payload, so it must be set before
						// buildLocationJson runs at the end of the constructor.
						this.useAlternate = true;
					} else {
						location = "directly at";
					}
					encrypted = true;
					if (alt != null) {
						ConnectionAttempt ca = new ConnectionAttempt();
						ca.location = alt;
						attempts.add(ca);
						count = 1;
						sb.append(location);
						sb.append(" [UDP ");
						sb.append(ca.location);
						sb.append("]");
					} else {
						sb.append(location);
						sb.append(" [");
						for (ServerAddress sa : to.getLocations()) {
							// For a non-relay contact whose status isn't 1, only locations with
							// priority 30 are used. If none match, count stays 0 and the send is
							// logged as offline.
							if (to.isRelay() || (status == 1) || (sa.getPriority() == 30)) {
								ConnectionAttempt ca = new ConnectionAttempt();
								ca.location = sa;
								attempts.add(ca);
								if (++count > 1) {
									sb.append(", ");
								}
								sb.append("UDP ");
								sb.append(ca.location);
							}
						}
						sb.append("]");
					}
				}
			}
			if (count > 0) {
				Log2.logInfo("Sending " + ((this.encrypted) ? "encrypted" : "plaintext") + " location to " + to + " " + sb.toString());
			} else {
				Log2.logError("Can't send location to offline " + to);
			}
		}
		// The payload is built once and reused unchanged for every attempt; only the message
		// envelope differs per attempt.
		payload = buildLocationJson(reported, id);
	}

	private byte[] buildLocationJson(long reported, String id) {
		StringBuffer data = new StringBuffer("{\"command\":\"send_location\",\"rgl\":");
		data.append(JSONObject.quote(rglCode));
		data.append(",\"latitude\":");
		data.append(latitude);
		data.append(",\"longitude\":");
		data.append(longitude);
		data.append(",\"acc\":");
		data.append(accuracy);
		data.append(",\"to\":");
		String name = (contact != null) ? contact.getName() : null;
		data.append(JSONObject.quote(name));
		data.append(",\"author_full_name\":");
		data.append(JSONObject.quote(TextUtils2.toDisplayText(authorNameSupplier.getText())));
		data.append(",\"id\":");
		// The "id" field takes a fresh number from the message manager, while the caller's id
		// parameter goes into "uid" below.
		data.append(AppContext.getMessageManager().nextId());
		if (!StringUtils.isEmpty(emergencyId)) {
			data.append(",\"emergency_id\":\"");
			data.append(emergencyId);
			data.append("\"");
		}

		data.append(DispatchRequestConnection.getCallExtras(contact));

		if (id != null) {
			data.append(",\"uid\":");
			data.append(JSONObject.quote(id));
		}

		if (this.uumid != null) {
			data.append(",\"uumid\":");
			data.append(JSONObject.quote(this.uumid));
		}

		// reported is in milliseconds and is sent as whole seconds by integer division, e.g. 90500
		// becomes 90.
		String timeFieldName = this.useAlternate ? "timestamp" : "sts";
		data.append(",\"").append(timeFieldName).append("\":").append(reported / 1000L);
		data.append("}");
		return Encoding.toBytes(data.toString());
	}

	// NetworkDialogueBase

	@Override
	public Connection createConnection(ConnectionAttempt attempt) {
		return createUdpConnection2(1);
	}

	@Override
	public byte[] buildPayload(ConnectionAttempt attempt) {
		Connection connection = attempt.connection;
		Contact to = contact;
		if ((connection == null) || (to == null)) {
			return null;
		}
		RsaKeyPublic publicKey = null;
		if (encrypted) {
			if (useAlternate) {
				// Alternate routing encrypts for the server at this attempt's address rather than
				// for the contact.
				publicKey = AppContext.getKeyStore().findServerKey(attempt.location);
			} else {
				publicKey = to.getPublicKey();
				if (publicKey == null) {
					publicKey = AppContext.getKeyStore().findContactKey(to);
					// Stores the key-store result on the contact, so once a key is found, later
					// attempts read it from the contact directly.
					to.setPublicKey(publicKey);
				}
			}
			// When encryption is required, a missing key drops this attempt after logging;
			// plaintext sends pass a null key to buildMessage.
			if (publicKey == null) {
				CommandLog.logTo(new StringBuilder("Failed to send location to " + to + " ("), attempt.location, ", no public key)");
				return null;
			}
		}
		return ProtocolMessages.buildMessage(false, payload, userId, connection.getSessionId(), connection.getSessionKey(), true, deviceName, AppContext.getAuthToken(), null, null, null, publicKey, aesKey, false, ProtocolMessages.SEND_OPTIONS, AppContext.getClientInfo());
	}

	@Override
	public void onResponse(ConnectionAttempt attempt) {
		super.onResponse(attempt);
		ProtocolParser response = attempt.response;
		if ((response == null) || (response.getErrorCode() != 0)) {
			errorMessage = "unrecognized content";
		} else {
			try {
				JSONObject json = new JSONObject(TextUtils2.fromBytes(response.getCommand()));
				errorMessage = json.optString("error", "");
				requestId = json.optLong("rid");
				recipientCount = json.optInt("recipients");
				// An absent or empty "error" field means success; optLong and optInt leave rid and
				// recipients at 0 when those fields are absent.
				if (errorMessage.length() == 0) {
					sent = true;
					CommandLog.logTo(new StringBuilder("Sent location to " + contact + " ("), attempt.location, ")");
					return;
				}
			} catch (Throwable e) {
				// Any parse failure, including a non-JSON body, is reported as "can't parse";
				// fields already read keep the values they were given.
				errorMessage = "can't parse";
			}
		}
		Log2.logInfo("Failed to send location to " + contact + " (" + attempt.location + ", error: " + errorMessage + ")");
	}

	@Override
	public long getTimestamp() {
		// Returns the server's request id from the last parsed response, or 0 before any.
		return requestId;
	}

	// NetworkSendLocation

	@Override
	public int getRecipientCount() {
		return recipientCount;
	}

	@Override
	public boolean hasSucceeded() {
		return sent;
	}

	@Override
	public int getTimeout() {
		return 5000;
	}
}
