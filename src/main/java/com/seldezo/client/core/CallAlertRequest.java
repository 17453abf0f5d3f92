/*
 * Sends an "alert" command to one user over UDP and records whether a server accepted it. The
 * constructor decides once, from the user's status and the tcp and encrypt flags, which addresses
 * to try and whether to encrypt. It stores that choice in attempts, encrypted and viaAlternate,
 * and then builds the JSON payload, whose content depends on viaAlternate. For each attempt,
 * buildPayload wraps that same payload in an alert packet and picks an RSA key for it. onResponse
 * turns the server's JSON reply into sent, requestId and errorMessage.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.User;
import com.seldezo.core.DisplayTextSupplier;
import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.messages.NetworkCallAlert;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;

import org.json.JSONObject;

/**
 * Отправка извещения (alert) пользователю
 */
public class CallAlertRequest extends NetworkDialogueBase implements NetworkCallAlert {

	private final User user;
	private final byte[] payload;
	private final AesKey aesKey;
	private final String messageId;
	private final DisplayTextSupplier authorNameSupplier;

	/**
	 * The "rid" the server returns in a successful reply. It stays 0 until then and is what
	 * getTimestamp returns.
	 */
	private long requestId;
	private boolean sent;
	/**
	 * Set once in the constructor. It is true when the alert goes through an alternate or offline
	 * location, or when the user's encryption mode is above zero.
	 */
	private boolean encrypted;
	/**
	 * True only when a secondary address was chosen. It changes both where the packet key comes
	 * from and the name of the time field in the payload.
	 */
	private boolean viaAlternate;
	
 	/**
	 * Конструктор
	 * @param user контакт, которому отправляется извещение
	 * @param channel значение поля message
	 * @param aesKey ключ AES
	 * @param encrypt отбирать адреса для зашифрованной отправки
	 * @param contact значение поля uid
	 * @param timestamp время в миллисекундах
	 * @param tcp разрешить отправку через альтернативный адрес
	 * @param authorFullName полное имя автора
	 * @param uid идентификатор сообщения (uumid), может быть null
	 */
	public CallAlertRequest(NetworkCoreEnvironment environment, User user, String channel, AesKey aesKey, boolean encrypt, String contact,
			long timestamp, boolean tcp, DisplayTextSupplier authorFullName, String uid) {
		super(environment);
		this.user = user;
		this.aesKey = aesKey;
		this.authorNameSupplier = authorFullName;
		this.messageId = uid;

		// A null user gets no attempts and no log line, but a payload is still built, with a null
		// "to" name.
		if (user != null) {
			int type = user.getStatus();
			String loc = "";
			int deliveryMode = 0;
			int addressCount = 0;
			// the presences (ProtocolMessages.getStatusId) in which a user can be alerted: 1 standby, 2 to 5 online
			if (type == 1 || type == 2 || type == 4 || type == 3 || type == 5) {
				ServerAddress location = null;
				// Status 1 always goes through the user's listed locations in offline mode.
				// Statuses 2 to 5 use the secondary address only when tcp is true, fallback is not
				// disabled and such an address exists; otherwise they go direct.
				if (type != 1) {
					if (tcp && !user.isFallbackDisabled()) {
						location = user.getSecondaryAddress();
						if (location == null) {
							loc = "directly at";
						}
						else {
							viaAlternate = true;
							deliveryMode = 1;
							loc = "through alternate location";
						}
					}
					else {
						loc = "directly at";
					}
				}
				else {
					deliveryMode = 1;
					loc = "through offline location";
				}

				// Example: status 3 with tcp false and encryption mode 0 gives deliveryMode 0, so
				// the alert is plaintext. Status 1 always gives deliveryMode 1, so it is always
				// encrypted.
				encrypted = (deliveryMode != 0) || (user.getEncryptionMode() > 0);
				if (location != null) {
					ConnectionAttempt attempt = new ConnectionAttempt();
					attempt.location = location;
					attempts.add(attempt);
					loc += " [UDP " + attempt.location + "]";
					addressCount = 1;
				}
				else {
					loc += " [";
					for (ServerAddress sa : user.getLocations()) {
						// When encrypt is set, a non-relay user in statuses 2 to 5 is tried only
						// at locations with priority 30; in every other case each listed location
						// is tried. addressCount counts the added attempts so that the first one
						// gets no comma separator in the log text.
						if (user.isRelay() || !encrypt || (type == 1) || (sa.getPriority() == 30)) {
							ConnectionAttempt attempt = new ConnectionAttempt();
							attempt.location = sa;
							attempts.add(attempt);
							loc += (++addressCount == 1 ? "" : ", ") + "UDP " + attempt.location;
						}
					}
					loc += "]";
				}
			}

			// When no address is selected, including any status outside 1 to 5, attempts stays
			// empty and the case is only logged.
			if (addressCount > 0) {
				Log2.info("Sending " + (encrypted ? "encrypted" : "plaintext") + " alert to " + user + " " + loc);
			}
			else {
				Log2.warn("Can't send alert to offline " + user);
			}
		}

		// Must run after viaAlternate is set above, because the payload picks the name of its time
		// field from it.
		payload = buildAlertPayload(channel, user, contact, timestamp);
	}
 	
 	@Override
	public int getTimeout() {
		return 5000;
	}

	private byte[] buildAlertPayload(String channel, User c, String contact, long timestamp) {
		StringBuilder json = new StringBuilder();
		json.append("{\"command\":\"alert\",\"message\":");
		// Each appendField call is given a value and the key text that follows it, so the chain
		// writes message, to, id, uid and author_full_name in that order.
		StringBuilder fields = JsonFieldWriter.appendField(channel, json, ",\"to\":");
		String n = c != null ? c.getName() : null;
		// The id comes from the shared message manager's counter. The time is sent in whole
		// seconds, for example 1700 ms becomes 1, under "timestamp" for alternate delivery and
		// under "sts" otherwise.
		JsonFieldWriter.appendField(contact, JsonFieldWriter.appendField(n, fields, ",\"id\":").append(AppContext.getMessageManager().nextId()).append(",\"uid\":"), ",\"author_full_name\":")
				.append(JSONObject.quote(com.seldezo.util.TextUtils2.toDisplayText(authorNameSupplier.getText()))).append(",\"").append(viaAlternate ? "timestamp" : "sts").append("\":").append(timestamp / 1000);
		// uumid is added only when a message id was given.
		if (messageId != null) {
			json.append(",\"uumid\":").append(JSONObject.quote(messageId));
		}
		return com.seldezo.utils.TextUtils2.toBytes(json.append("}").toString());
	}

	@Override
	public Connection createConnection(ConnectionAttempt attempt) {
		return createUdpConnection2(1);
	}

	@Override
	public byte[] buildPayload(ConnectionAttempt attempt) {
		Connection connection = attempt.connection;
		// Returns null, so that no packet is built for this attempt, when there is no connection
		// or no user.
		if ((connection == null) || (user == null)) {
			return null;
		}
		RsaKeyPublic key;
		if (encrypted) {
			// Alternate delivery encrypts with the key of the location being contacted. Direct
			// delivery uses the user's key; when that is absent, it fetches the key from the
			// servers and caches it on the user.
			if (viaAlternate) {
				key = AppContext.getServers().getLocationKey(attempt.location);
			} else {
				key = user.getPublicKey();
				if (key == null) {
					key = AppContext.getServers().getUserKey(user);
					user.setPublicKey(key);
				}
			}

			if (key == null) {
				CommandLog.logTo(new StringBuilder("Failed to send call alert to ").append(user).append(" ("), attempt.location,
						", no public key)");
				return null;
			}
		} else {
			// Plaintext packets are built with no RSA key; aesKey is passed in both cases.
			key = null;
		}
		return ProtocolMessages.buildAlertPacket(false, payload, userId, connection.getToken(), connection.getServerName(),
				true, deviceName, AppContext.getAuthToken(), null, null, null, key, aesKey, false, ProtocolMessages.ALERT_PACKET_TYPE, AppContext.getPacketOptions());
	}

	@Override
	public long getTimestamp() {
		return requestId;
	}

	@Override
	public boolean hasSucceeded() {
		return sent;
	}

	@Override
	public void onReadError(ConnectionAttempt attempt) {
		errorMessage = "read error";
		CommandLog.logTo(new StringBuilder("Failed to send call alert to ").append(user).append(" ("), attempt.location, ", read error)");
		super.onReadError(attempt);
	}

	@Override
	public void onSendError(ConnectionAttempt attempt) {
		errorMessage = "send error";
		CommandLog.logTo(new StringBuilder("Failed to send call alert to ").append(user).append(" ("), attempt.location, ", send error)");
		super.onSendError(attempt);
	}

	@Override
	public void onResponse(ConnectionAttempt attempt) {
		ProtocolParser r = attempt.response;
		// Two cases end at the failure log below, with errorMessage holding the reason: a missing
		// or failed parse result, and a JSON reply with a non-empty "error".
		if ((r == null) || (r.getErrorCode() != 0)) {
			errorMessage = "unrecognized content";
		}
		else {
			try {
				JSONObject resp = new JSONObject(com.seldezo.util.TextUtils2.asString(r.getCommand()));
				// optString with a default yields an empty string when "error" is absent, and an
				// empty error counts as success.
				errorMessage = resp.optString("error", "");
				requestId = resp.optLong("rid");
				
				/*
				 * Запрос, в принципе, был получен сервером и успешно обработан. Отметим это и
				 * выйдем
				 */
				if (errorMessage.length() == 0) {
					sent = true;
					CommandLog.logTo(new StringBuilder("Sent call alert to ").append(user).append(" ("), attempt.location, ")");
					return;
				}
			}
			catch (Throwable ex) {
				errorMessage = "can't parse";
			}
		}

		/*
		 * Вывести сообщение о неудаче
		 */
		Log2.info("Failed to send call alert to " + user + " (" + attempt.location + ", error: " + errorMessage + ")");
	}	
}
