/*
 * Sends a channel_invite command to the servers listed for a channel and records whether the
 * server accepted it. The constructor turns each of the channel's server locations into a
 * connection attempt. The inherited dialogue code then calls createConnection and buildPayload for
 * each attempt, and afterwards onResponse or one of the error hooks. buildPayload chooses the
 * packet form from the login server connector's version, and the succeeded flag set in onResponse
 * is what hasSucceeded reports.
 */
package com.seldezo.client.core;

import com.seldezo.client.accounts.StringConcat;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.TextUtils2;
import com.seldezo.utils.ByteUtils;

import org.json.JSONObject;

public class ChannelInviteRequest extends NetworkDialogueBase {
	
	// Dependencies
	
	private final BaseContact2 channel;
	private final String channelName;
	private final String phoneNumber;
	
	// Status
	
	private boolean succeeded;

	public ChannelInviteRequest(NetworkCoreEnvironment environment, BaseContact2 channel, String channelName, String phoneNumber) {
		super(environment);
		this.channel = channel;
		this.channelName = channelName;
		this.phoneNumber = phoneNumber;
		
		// With a null channel no attempts are added, so the dialogue has nothing to send.
		if (channel != null) {
			//Make a list of connection attempts from server addresses
			for (ServerAddress ipa : channel.getLocations()) {
				ConnectionAttempt attempt = new ConnectionAttempt();
				attempt.location = ipa;
				attempts.add(attempt);
			}
		}
	}
	
	private byte[] buildBody() {
		StringBuilder b = new StringBuilder("{\"command\":\"channel_invite\",\"name\":");
		// The invite name follows "name": and the channel's own name, quoted, follows "to":.
		String body = JsonFieldWriter.appendValue(channelName, b, ",\"to\":").append(JSONObject.quote(channel.getName())).toString();
		// The "ph" field is added only for a non-empty phone number, so null and "" both leave it
		// out.
		if (!StringUtils.isEmpty(phoneNumber))
			body = StringConcat.concat(body, ",\"ph\":").append(JSONObject.quote(phoneNumber)).toString();
		// The closing brace is added last so that the optional phone field lands inside the
		// object.
		return ByteUtils.toBytes(body + "}");
	}

	@Override
	public Connection createConnection(ConnectionAttempt attempt) {
		return createUdpConnection2(1);
	}

	@Override
	public byte[] buildPayload(ConnectionAttempt attempt) {
		Connection c = attempt.connection;
		if (c != null) {
			// Up to version 1 the packet is built without a recipient key; later versions pass the
			// channel's public key, and the attempt sends nothing when that key is missing.
			if (environment.getLoginServerConnector().getVersion() <= 1) {
				return ProtocolMessages.buildPacket(false, buildBody(), userId, c.getToken(),
						c.getServerName(), deviceName, null, null, null,
						null, null, false, environment.getRsaKeyPair());
			} else {
				RsaKeyPublic rkp = (channel != null) ? channel.getPublicKey() : null;
				if (rkp != null)
					return ProtocolMessages.buildPacket(false, buildBody(), userId, c.getToken(),
							c.getServerName(), deviceName, null, null, null,
							null, rkp, false, environment.getRsaKeyPair());
			}
		}
		// Without a connection, or under a newer version with no channel key, the attempt has no
		// payload.
		return null;
	}

	@Override
	public boolean hasSucceeded() {
		return succeeded;
	}

	@Override
	public void onReadError(ConnectionAttempt attempt) {
		CommandLog.logTo(
				new StringBuilder("Failed to send channel invite to ").append(channel).append(" ("),
				attempt.location, ", read error)");
		super.onReadError(attempt);
	}

	@Override
	public void onSendError(ConnectionAttempt attempt) {
		CommandLog.logTo(new StringBuilder("Failed to send channel invite to ")
				.append(channelName).append(" ("), attempt.location, ", send error)");
		super.onSendError(attempt);
	}

	@Override
	public void onResponse(ConnectionAttempt attempt) {
		ProtocolParser p = attempt.response;
		// Success needs a zero error code and a decoded JSON reply whose "error" is missing or
		// empty; any parse failure is swallowed and leaves succeeded false.
		if (p != null && p.getErrorCode() == 0) {
			try {
				JSONObject json = new JSONObject(TextUtils2.decode(p
						.getCommand()));
				String error = json.optString("error", "");
				if (error.length() == 0) 
					succeeded = true;
			} catch (Throwable e) {
			}
		}
		if (succeeded) {
			CommandLog.logTo(
					new StringBuilder("Sent channel invite to ").append(channel).append(" ("),
					attempt.location, ")");
		}
	}

	@Override
	public int getTimeout() {
		return 5000;
	}

}
