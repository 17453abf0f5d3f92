/*
 * Base class for one-shot requests. Each sends the JSON body from getBody() to the server and
 * reads back a JSON reply. The constructor queues a single attempt, and createConnection opens a
 * UDP connection for it. buildPayload encrypts the body with the server key, or else with the
 * authority key; with neither it records errors and returns null. onResponse sets the succeeded
 * flag only when the reply is JSON and has an empty or missing "error" field. Every other outcome,
 * including send and read errors, marks the dialogue finished and the attempt failed.
 */
package com.seldezo.client.core;

import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.StringHelper;

import org.json.JSONObject;

public abstract class CommandRequest extends NetworkDialogueBase {

	private boolean succeeded;

	public CommandRequest(NetworkCoreEnvironment environment) {
	  super(environment);
		// Exactly one attempt per request, so there is no retry through another route.
		attempts.add(new ConnectionAttempt());
	}

	@Override
	public Connection createConnection(ConnectionAttempt attempt) {
		return createUdpConnection2(0);
	}

	@Override
	public byte[] buildPayload(ConnectionAttempt attempt) {
		Connection c = attempt.connection;
		// A null connection means no packet can be built; both errors are recorded and null is
		// returned.
		if (c == null) {
			setError("can't create connection");
			setError("can't create packet");
			return null;
		}

		// if there's a server encryption key, use it
		if (AppContext.getServerCrypto().hasServerKey()) {
			// The server key takes precedence, so the authority key is used only when no server
			// key exists.
			byte[] bytes = ProtocolMessages.buildServerKeyPacket(false, getBody(), userId, c.getSessionId(),
					c.getPacketId(), deviceName, null, null, null, null, null, false, AppContext.getPacketOptions());
			return bytes;
		}

		// otherwise encrypt with the authority key if there is one
		RsaKeyPublic authorityPublicKey = AppContext.getServerCrypto().getAuthorityKey();
		if (authorityPublicKey != null) {
			byte[] bytes = ProtocolMessages.buildEncryptedPacket(false, getBody(), userId, c.getSessionId(),
					c.getPacketId(), deviceName, null, null, null, null, authorityPublicKey, false, AppContext.getPacketOptions());
			return bytes;
		}

		setError("can't encrypt data");
		setError("can't create packet");
		return null;
	}

	public abstract byte[] getBody();
	
	@Override
	public boolean hasSucceeded() {
		return succeeded;
	}
	
	@Override
	public void onReadError(ConnectionAttempt attempt) {
		// Latency is recorded as a failure before the state is updated and the base handler runs.
		recordLatency(false, attempt.startTime);

		finished = true;
		attempt.failed = true;
		setError("read error");
		super.onReadError(attempt);
	}

	@Override
	public void onSendError(ConnectionAttempt attempt) {
		recordLatency(false, attempt.startTime);

		finished = true;
		attempt.failed = true;
		setError("send error");
		super.onSendError(attempt);
	}

	@Override
	public void onResponse(ConnectionAttempt attempt) {
		recordLatency(true, attempt.startTime);

		final ProtocolParser reply = attempt.response;
		attempt.failed = false;
		// Content type 0 is the only reply treated as a JSON payload; anything else is reported as
		// "unrecognized response".
		if (reply != null && reply.getContentType() == 0) {
			try {
				JSONObject json = new JSONObject(StringHelper.fromUtf8(reply.getPayload()));
				final String error = json.optString("error", "");
				if (StringUtils.isNullOrEmpty(error)) {
					// Success returns early and skips the finished and failed marking below.
					succeeded = true;
					return;
				}
				setError(error);
			}
			catch (Throwable ex) {
				// A parse failure is reported as the exception name, then "; ", then its message.
				setError(ErrorFormat.appendExceptionName(ex, new StringBuilder(), "; ").append(ex.getMessage()).toString());
			}
		} else {
			setError("unrecognized response");
		}

		finished = true;
		attempt.failed = true;
	}

	@Override
	public int getTimeout() {
		return 5000;
	}

}
