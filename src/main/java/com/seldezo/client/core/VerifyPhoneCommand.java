/*
 * Sends a verification code to the server as a "verify_phone" command in one attempt, framed plain
 * or encrypted with the server key as the server keys dictate. onResponse stores the returned
 * phone when the status is "success". Every failure goes through setError, which also sets
 * finished and logs. hasSucceeded therefore needs both no error and a stored phone.
 */
package com.seldezo.client.core;

import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.util.TextUtils2;
import com.seldezo.utils.Encoding;

import org.json.JSONObject;

/**
 * A server command to verify a phone number.
 */
public class VerifyPhoneCommand extends NetworkDialogueBase {
	private final String code;
	private String phone;

	public VerifyPhoneCommand(NetworkCoreEnvironment networkEnvironment, String code) {
		super(networkEnvironment);
		this.code = code;

		attempts.add(new ConnectionAttempt());
	}

	// NetworkDialogueBase

	@Override
	public Connection createConnection(ConnectionAttempt attempt) {
		return createUdpConnection2(0);
	}

	@Override
	public byte[] buildPayload(ConnectionAttempt attempt) {
		Connection connection = attempt.connection;
		if (connection == null) {
			setError("can't create connection");
			return null;
		}
		if (AppContext.getServerKeys().isEncryptionDisabled()) {
			return ProtocolMessages.buildPlainMessage(false, buildVerifyRequest(code), userId, connection.getSessionId(), connection.getSessionKey(), deviceName, null, null, null, null, null, false, AppContext.getClientInfo());
		}
		RsaKeyPublic publicKey = AppContext.getServerKeys().getPublicKey();
		if (publicKey != null) {
			return ProtocolMessages.buildEncryptedMessage(false, buildVerifyRequest(code), userId, connection.getSessionId(), connection.getSessionKey(), deviceName, null, null, null, null, publicKey, false, AppContext.getClientInfo());
		}
		setError("can't encrypt data");
		return null;
	}

	@Override
	public int getTimeout() {
		return 10000;
	}

	@Override
	public boolean hasSucceeded() {
		return (!finished) && (phone != null);
	}

	@Override
	public void onReadError(ConnectionAttempt attempt) {
		// Records the error through setError but does not call the base handler, unlike
		// onSendError.
		setError("read error");
	}

	@Override
	public void onSendError(ConnectionAttempt attempt) {
		setError("send error");
		super.onSendError(attempt);
	}

	@Override
	public void setError(String error) {
		super.setError(error);
		finished = true;
		Log2.logError("Failed to verify phone number (" + error + ")");
	}

	@Override
	public void onResponse(ConnectionAttempt attempt) {
		ProtocolParser response = attempt.response;
		if ((response == null) || (response.getErrorCode() != 0)) {
			setError("unrecognized response");
		} else {
			try {
				JSONObject json = new JSONObject(TextUtils2.fromBytes(response.getCommand()));
				String status = json.optString("status");
				// optString returns an empty string for a missing status, so equals cannot throw,
				// and a missing status counts as failure.
				if (status.equals("success")) {
					phone = json.optString("phone");
				} else {
					setError(json.optString("error"));
				}
			} catch (Throwable ex) {
				// Any JSON or other failure becomes an error text that combines the exception's
				// name and its message.
				setError(ErrorFormat.appendExceptionName(ex, new StringBuilder(), "; ").append(ex.getMessage()).toString());
			}
		}
		// Marked completed in every outcome, success or failure, once a response is handled.
		completed = true;
	}

	public String getPhone() {
		return phone;
	}

	// Internal

	private static byte[] buildVerifyRequest(String code) {
		// JSONObject.quote escapes the code, so quotes or backslashes in it cannot break the JSON.
		String query = "{\"command\":\"verify_phone\",\"code\":" + JSONObject.quote(code) + "}";
		return Encoding.toBytes(query);
	}
}
