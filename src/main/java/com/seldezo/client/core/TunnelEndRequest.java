package com.seldezo.client.core;

import com.seldezo.contacts.Contact;
import com.seldezo.core.ServerAddress;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.util.TextUtils2;

import org.json.JSONObject;

/**
 * Ends a voice message sent through a tunnel: one "end_message" with the tunnel id, the packet
 * count and the key it was signed with, to the tunnel's server. A reply with a "delivered" flag
 * reports delivery through onDelivered.
 */
public class TunnelEndRequest extends NetworkDialogueBase {

	private final Contact contact;
	private final byte[] payload;
	private boolean successful;

	public TunnelEndRequest(NetworkCoreEnvironment environment, Contact contact, ServerAddress address, boolean secure,
			String keyId, String keySignature, int tunnelId, int size) {
		super(environment);
		this.contact = contact;
		JSONObject json = new JSONObject();
		try {
			json.put("command", "end_message").put("message_id", tunnelId).put("size", size).put("to", contact.getName())
					.put("key_id", keyId).put("key_signature", keySignature).put("secure", secure);
		} catch (org.json.JSONException e) {
			setError("can't build request");
		}
		payload = TextUtils2.toUtf8(json.toString());
		if (address != null) {
			attempts.add(new TransportAttempt(address, true));
		}
	}

	/** Called when the server reports the message delivered. */
	public void onDelivered() {
		Log2.info("Tunneled message delivered to " + contact);
	}

	public void start(Runnable onDone) {
		execute(null, onDone);
	}

	public boolean isSuccessful() {
		return successful;
	}

	/** A failure while the network is gone is expected and is not shown to the user. */
	public boolean isQuiet() {
		return !environment.isOnline();
	}

	@Override
	public Connection createConnection(ConnectionAttempt attempt) {
		return createUdpConnection2(2);
	}

	@Override
	public byte[] buildPayload(ConnectionAttempt attempt) {
		Connection connection = attempt.connection;
		if (connection == null) {
			return null;
		}
		return ProtocolMessages.encode(false, payload, userId, connection.getToken(), connection.getServerName(),
				true, deviceName, environment.getActiveSupernode(), null, null,
				null, null, null, false, environment.getRsaKeyPair());
	}

	@Override
	public boolean hasSucceeded() {
		return successful;
	}

	@Override
	public void onResponse(ConnectionAttempt attempt) {
		ProtocolParser response = attempt.response;
		if (response == null || response.getErrorCode() != 0) {
			setError("invalid response");
			return;
		}
		try {
			JSONObject json = new JSONObject(TextUtils2.emptyIfNull(response.getCommand()));
			String error = json.optString("error", "");
			if (error.isEmpty()) {
				successful = true;
				if (json.optBoolean("delivered")) {
					onDelivered();
				}
			} else {
				setError(error);
			}
		} catch (Throwable t) {
			setError("invalid json");
		}
	}

	@Override
	public int getTimeout() {
		return 5000;
	}
}
