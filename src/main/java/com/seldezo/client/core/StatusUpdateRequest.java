package com.seldezo.client.core;

import com.seldezo.audio.CodecFactory;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.util.TimeUtils;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Sends the user's status to the supernode over the session ("status_update" with the status
 * name, the time it was set and the codec the client records with). A reply without an error
 * counts as success.
 */
public class StatusUpdateRequest extends NetworkDialogueBase {

	private final int status;
	private final long timestamp;
	private final String codec;
	private boolean succeeded;

	public StatusUpdateRequest(NetworkCoreEnvironment environment, int status, String token, String name, MessageEnvironment messages, CodecFactory codecs) {
		super(environment);
		this.userId = token;
		this.deviceName = name;
		this.status = status;
		this.timestamp = TimeUtils.currentTimeMillis() / 1000;
		this.codec = codecs.getCodecName(codecs.getPrimaryCodecId());
		attempts.add(new ConnectionAttempt());
	}

	@Override
	public Connection createConnection(ConnectionAttempt attempt) {
		return createUdpConnection2(0);
	}

	@Override
	public byte[] buildPayload(ConnectionAttempt attempt) {
		Connection c = attempt.connection;
		if (c == null) {
			setError("can't create connection");
			return null;
		}
		String body = "{" + JSONObject.quote("command") + ":" + JSONObject.quote(ProtocolMessages.STATUS_UPDATE)
				+ "," + JSONObject.quote("status") + ":" + JSONObject.quote(ProtocolMessages.getStatusName(status))
				+ "," + JSONObject.quote(ProtocolMessages.TS) + ":" + timestamp
				+ "," + JSONObject.quote("codec") + ":" + JSONObject.quote(codec) + "}";
		RsaKeyPublic key = null;
		if (!environment.getSupernodes().usesTls()) {
			key = environment.getSupernodes().getPublicKey();
			if (key == null) {
				setError("can't encrypt data");
				return null;
			}
		}
		return ProtocolMessages.buildPacket(false, body.getBytes(StandardCharsets.UTF_8), userId, c.getToken(), c.getServerName(),
				deviceName, null, null, null, null, key, false, environment.getRsaKeyPair());
	}

	@Override
	public void onResponse(ConnectionAttempt attempt) {
		ProtocolParser parser = attempt.response;
		if ((parser != null) && (parser.getErrorCode() == 0)) {
			try {
				String error = new JSONObject(parser.getCommand()).optString("error", "");
				succeeded = error.isEmpty();
				if (!succeeded)
					setError(error);
			}
			catch (Throwable e) {
				setError("bad response");
			}
		}
		else {
			setError("unrecognized response");
		}
		completed = true;
	}

	@Override
	public void onReadError(ConnectionAttempt attempt) {
		finished = true;
		setError("can't read");
		super.onReadError(attempt);
	}

	@Override
	public void onSendError(ConnectionAttempt attempt) {
		finished = true;
		setError("can't send");
		super.onSendError(attempt);
	}

	@Override
	public int getTimeout() {
		return 10000;
	}

	public boolean isSucceeded() {
		return succeeded;
	}

	/**
	 * When the status was set, in seconds.
	 */
	public long getTimestamp() {
		return timestamp;
	}
}
