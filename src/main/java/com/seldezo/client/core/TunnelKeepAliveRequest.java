/*
 * Sends a message_ka keep-alive for one message id over a single TCP or UDP connection to a given
 * address. The constructor makes at most one attempt, and buildPayload wraps a fixed body in a
 * keyed packet. onResponse counts the request as successful only when the reply's status is
 * "success", and it logs every other outcome with a reason.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Contact;
import com.seldezo.core.ServerAddress;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.util.TextUtils2;
import com.seldezo.utils.ByteUtils;

import org.json.JSONObject;

public class TunnelKeepAliveRequest extends NetworkDialogueBase {
	
	// Data
	
	private final Contact contact;
	private final int messageId;

	private final boolean useTcp;
	private boolean succeeded;
	
	// Life cycle
	
	public TunnelKeepAliveRequest(NetworkCoreEnvironment environment, Contact contact, ServerAddress address, boolean useTcp, int messageId) {
		super(environment);
		this.contact = contact;
		this.messageId = messageId;
		this.useTcp = useTcp;
		
		// A null address leaves no attempts, so nothing is sent.
		if (address != null) {
			ConnectionAttempt attempt = new ConnectionAttempt();
			attempt.location = address;
			attempts.add(attempt);
		}
	}
	
	private byte[] buildBody() {
		// For message id 42 the body is {"command":"message_ka","message_id":42}.
		return ByteUtils.toBytes("{\"command\":\"message_ka\",\"message_id\":" + this.messageId + "}");
	}

	@Override
	public Connection createConnection(ConnectionAttempt attempt) {
		return createUdpConnection2(useTcp ? 3 : 2);
	}

	@Override
	public byte[] buildPayload(ConnectionAttempt attempt) {
		Connection c = attempt.connection;
		if (c != null) {
			return ProtocolMessages.buildKeyedPacket(false, buildBody(), userId, c.getToken(), c.getServerName(), true, deviceName, environment.getActiveSupernode(), null, null, null, null, null, false, environment.getRsaKeyPair());
		}
		return null;
	}

	@Override
	public boolean hasSucceeded() {
		return succeeded;
	}

	@Override
	public void onReadError(ConnectionAttempt attempt) {
		Log2.warn("Failed to send tunnel ka [" + messageId + "] to " + contact + " (" + (useTcp ? "TCP " : "UDP ") + attempt.location + ", read error)");
		super.onReadError(attempt);
	}

	@Override
	public void onSendError(ConnectionAttempt attempt) {
		Log2.warn("Failed to send tunnel ka [" + messageId + "] to " + contact + " (" + (useTcp ? "TCP " : "UDP ") + attempt.location + ", send error)");
		super.onSendError(attempt);
	}

	@Override
	public void onResponse(ConnectionAttempt attempt) {
		ProtocolParser p = attempt.response;
		String err;
		// Success needs an explicit "success" status, not just a missing error. A parse failure
		// keeps "invalid json", and no reply or a non-zero code gives "invalid response".
		if (p != null && p.getErrorCode() == 0) {
			err = "invalid json";
			try {
				JSONObject json = new JSONObject(TextUtils2.decode(p.getCommand()));
				if (json.optString("status").equalsIgnoreCase("success")) {
					succeeded = true;
					err = "unknown";
				} else {
					err = json.optString("error", "");
				}
			} catch (Throwable e) {
			}
		} else {
			err = "invalid response";
		}
		// Only failures are logged, and the "unknown" reason set on success is never printed.
		if (!succeeded)
			Log2.warn("Failed to send tunnel ka [" + messageId + "] to " + contact + " (" + (useTcp ? "TCP " : "UDP ") + attempt.location + "; " + err + ")");
	}

	@Override
	public int getTimeout() {
		return 5000;
	}

}
