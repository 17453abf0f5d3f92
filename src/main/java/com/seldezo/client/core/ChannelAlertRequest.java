/*
 * Sets the alert level of one channel on the server over UDP. The constructor adds one attempt
 * with no location. buildPayload builds a set_channel_alert command carrying the channel name and
 * level, and wraps it either securely or with the server's RSA key. Every failure goes through
 * setError, which keeps and logs only the first message. onResponse sets alertsSet, which
 * hasSucceeded reports, only when the reply has no "error".
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Channel;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.StringUtils;

import org.json.JSONObject;

/**
 * Установить уровень извещений канала
 */
public class ChannelAlertRequest extends NetworkDialogueBase {

	/**
	 * Sets the alert level of one channel. hasSucceeded turns true only after the server accepts it.
	 */
	private final int level;
	private final Channel channel;
	/**
	 * Stays false on every error path; only a parsed reply with an empty "error" sets it.
	 */
	private boolean alertsSet;

	/**
	 * Конструктор
	 * @param channel канал
	 * @param level уровень извещений
	 */
	public ChannelAlertRequest(NetworkCoreEnvironment environment, Channel channel, int level) {
		super(environment);
		this.channel = channel;
		this.level = level;
		attempts.add(new ConnectionAttempt());
	}

	@Override
	public int getTimeout() {
		return 5000;
	}

	@Override
	public Connection createConnection(ConnectionAttempt attempt) {
		return createUdpConnection2(0);
	}

	private byte[] buildChannelAlertPayload() {
		StringBuilder json = new StringBuilder();
		json.append("{");
		json.append("\"command\":\"set_channel_alert\",");
		json.append("\"name\":").append(JSONObject.quote(channel.getName()));
		json.append(",\"level\":").append(level);
		json.append("}");
		return com.seldezo.utils.TextUtils2.toBytes(json.toString());
	}

	@Override
	public boolean hasSucceeded() {
		return alertsSet;
	}

	@Override
	public byte[] buildPayload(ConnectionAttempt attempt) {
		Connection connection = attempt.connection;

		if (connection == null) {
			setError("can't create connection");
			return null;
		}
		
		// A secure server gets the packet through buildSecurePacket, with no key. Otherwise the
		// server's public key is required.
		if (AppContext.getServerInfo().isSecure()) {
			return ProtocolMessages.buildSecurePacket(false, buildChannelAlertPayload(), userId, connection.getToken(), connection.getServerName(),
				deviceName, null, null, null, null, null, false, AppContext.getPacketOptions());
		}
		
		RsaKeyPublic key = AppContext.getServerInfo().getPublicKey();
		if (key != null) {
			return ProtocolMessages.buildPacket(false, buildChannelAlertPayload(), userId, connection.getToken(), connection.getServerName(),
				deviceName, null, null, null, null, key, false, AppContext.getPacketOptions());
		}
		
		setError("can't encrypt data");
		return null;
	}

	@Override
	public void onReadError(ConnectionAttempt attempt) {
		// setError keeps only the first message, so this reason wins over any reported after it.
		setError("read error");
		super.onReadError(attempt);
	}

	@Override
	public void onSendError(ConnectionAttempt attempt) {
		setError("send error");
		super.onSendError(attempt);
	}

	@Override
	public void setError(String error) {
		// Once errorMessage is set, later errors are dropped and not logged again.
		if (errorMessage == null) {
			errorMessage = error;
			Log2.warn("Failed to set " + channel + " alert level to " + level + " (" + error + ")");
		}
	}

	@Override
	public void onResponse(ConnectionAttempt attempt) {
		ProtocolParser r = attempt.response;
		if ((r == null) || (r.getErrorCode() != 0)) {
			setError("invalid response");
		}
		else {
			try {
				JSONObject resp = new JSONObject(com.seldezo.util.TextUtils2.asString(r.getCommand()));
				String error = resp.optString("error", "");
				// For example, a reply {"error":"denied"} records "denied" and leaves alertsSet
				// false, while a reply with no "error" counts as success.
				if (!StringUtils.isEmpty(error)) {
					setError(error);
					return;
				}
				alertsSet = true;
				Log2.info("Set " + channel + " alerts level to " + level);
				return;
			}
			catch (Throwable ex) {
				setError("invalid json");
				return;
			}
		}
	}
}
