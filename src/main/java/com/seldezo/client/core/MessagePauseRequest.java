/*
 * Sends a message_pause command for one message over a single TCP or UDP connection to a given
 * address, and tracks how the server answered. onResponse sets paused on an acknowledgement and
 * lostPackets when the server reports lost packets. hasSucceeded and hasLostPackets read these
 * flags. Subclasses can override onPauseAcknowledged, which runs only on the first
 * acknowledgement.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Contact;
import com.seldezo.core.ServerAddress;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.TextUtils2;
import com.seldezo.utils.ByteUtils;

import org.json.JSONObject;

public class MessagePauseRequest extends NetworkDialogueBase {
	
	// Data
	
	protected Contact contact;
	protected String userId2;
	protected String messageUuid;
	protected boolean useTcp;
	protected int messageId;
	protected int sizeBytes;
	/**
	 * Becomes true only after an acknowledgement and is what hasSucceeded reports.
	 */
	private boolean paused;
	/**
	 * Set when the reply's error is "lost packets"; it is never reset.
	 */
	private boolean lostPackets;

	// Life cycle
	
	public MessagePauseRequest(NetworkCoreEnvironment environment, Contact contact, ServerAddress address, boolean useTcp, String userId2, String messageUuid, int messageId, int sizeBytes) {
		super(environment);
		this.contact = contact;
		this.userId2 = userId2;
		this.messageUuid = messageUuid;
		this.useTcp = useTcp;
		this.messageId = messageId;
		this.sizeBytes = sizeBytes;
		
		// A null address leaves no attempts, so nothing is sent.
		if (address != null) {
			ConnectionAttempt attempt = new ConnectionAttempt();
			attempt.location = address;
			attempts.add(attempt);
		}
	}
	
	private byte[] buildBody() { 
		StringBuilder b = new StringBuilder("{\"command\":\"message_pause\"");
		// uid and uumid are included only when non-empty, while size is always sent.
		if (!StringUtils.isEmpty(userId2))
			b.append(",\"uid\":").append(JSONObject.quote(userId2));
		if (!StringUtils.isEmpty(messageUuid))
			b.append(",\"uumid\":").append(JSONObject.quote(messageUuid));
		b.append(",\"size\":").append(sizeBytes);
		b.append("}");
		return ByteUtils.toBytes(b.toString());
	}

	@Override
	public Connection createConnection(ConnectionAttempt attempt) {
		return createUdpConnection2(useTcp ? 3 : 2);
	}

	@Override
	public byte[] buildPayload(ConnectionAttempt attempt) {
		Connection c = attempt.connection;
		Contact cn = contact;
		// A contact is required even though the body does not use it; without one no payload is
		// built.
		if ((cn != null) && (c != null)) {
			return ProtocolMessages.buildKeyedPacket(false, buildBody(), userId, c.getToken(), c.getServerName(), true, deviceName, environment.getActiveSupernode(), null, null, null, null, null, false, environment.getRsaKeyPair());
		}
		return null;
	}

	@Override
	public boolean hasSucceeded() {
		return paused;
	}

	@Override
	public void onReadError(ConnectionAttempt attempt) {
		Log2.warn("Failed to send tunnel pause [" + messageId + "] to " + contact + " (" + (useTcp ? "TCP " : "UDP ") + attempt.location + ", read error)");
		super.onReadError(attempt);
	}

	@Override
	public void onSendError(ConnectionAttempt attempt) {
		Log2.warn("Failed to send tunnel pause [" + messageId + "] to " + contact + " (" + (useTcp ? "TCP " : "UDP ") + attempt.location + ", send error)");
		super.onSendError(attempt);
	}
	
	public boolean hasLostPackets() {
		return lostPackets;
	}

	@Override
	public void onResponse(ConnectionAttempt attempt) {
		ProtocolParser p = attempt.response;
		String status;
		// status ends up empty on success, "invalid json" when parsing fails, the server's error
		// text, or "unknown error" for no reply or a non-zero code.
		if (p != null && p.getErrorCode() == 0) {
			status = "invalid json";
			try {
				JSONObject json = new JSONObject(TextUtils2.decode(p.getCommand()));
				status = json.optString("error", "");
			} catch (Throwable e) {
			}
		} else {
			status = "unknown error";
		}
		if (StringUtils.isEmpty(status)) {
			CommandLog.logTo(new StringBuilder("Sent tunnel pause [").append(messageId).append("] to ").append(contact).append(" (").append(useTcp ? "TCP " : "UDP "), attempt.location, ")");
			// The hook fires only on the first success; later acknowledgements just log.
			if (!paused)
				onPauseAcknowledged();
			paused = true;
		} else {
			// The text is matched without regard to case.
			if (status.equalsIgnoreCase("lost packets"))
				lostPackets = true;
			Log2.warn("Failed to send tunnel pause [" + messageId + "] to " + contact + " (" + (useTcp ? "TCP " : "UDP ") + attempt.location + ", " + status + ")");
		}
	}

	@Override
	public int getTimeout() {
		return 5000;
	}
	
	/**
	 * Empty hook for subclasses, called once when the pause is first acknowledged.
	 */
	public void onPauseAcknowledged() {
	}

}
