/*
 * Sends an encrypted channel_text_message to every server location of a channel and keeps what the
 * server reports back. The constructor builds the connection attempts and the JSON body once, so
 * one message id is drawn per request. buildPayload then wraps those same bytes for each attempt,
 * using the channel's public key. onResponse sets sent, recipientCount and serverId, which
 * hasSucceeded, getLevel and getTimestamp report, and it leaves the latest failure reason in
 * errorMessage.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ContactList;
import com.seldezo.core.DisplayTextSupplier;
import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.messages.NetworkChannelTextMessage;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.StringUtils;
import com.seldezo.client.core.dispatch.DispatchRequestConnection;
import com.seldezo.util.TextUtils2;
import com.seldezo.utils.ByteUtils;

import org.json.JSONObject;

public class ChannelTextMessageRequest extends NetworkDialogueBase implements NetworkChannelTextMessage {
	
	//Dependencies
	
	private final Channel channel;
	//Request data
	private int recipientCount;
	private long serverId;
	private final DisplayTextSupplier authorNameSupplier;
	private final String messageUuid;
	//Status
	
	private boolean sent;

	private byte[] payload;

	public ChannelTextMessageRequest(NetworkCoreEnvironment environment, Channel channel, String message, String uid, long time, DisplayTextSupplier authorNameSupplier, String uuid) {
		super(environment);
		this.channel = channel;
		this.authorNameSupplier = authorNameSupplier;
		this.messageUuid = uuid;
		// A null channel returns early, leaving no attempts and a null payload.
		if(channel == null){
			return;
		}
		//Make a list of connection attempts from server addresses
		StringBuilder b = new StringBuilder();
		// b collects the log suffix; two locations give " [TCP x, TCP y]".
		b.append(" [");
		int count = 0;
		for (ServerAddress ipa : channel.getLocations()) {
			ConnectionAttempt attempt = new ConnectionAttempt();
			attempt.location = ipa;
			attempts.add(attempt);

			count++;
			// The separator goes only before the second and later entries.
			if (count > 1)
				b.append(", ");
			b.append("TCP ");
			b.append(attempt.location);
		}
		b.append("]");

		// Zero locations only change the log line; the body is still built below.
		if (count > 0) {
			Log2.info("Sending encrypted text message to " + channel + b);
		} else {
			Log2.warn("Can't send text message to offline " + channel);
		}
		
		// The body is built once here, so every attempt reuses the same bytes and message id.
		payload = buildBody(message, uid, time);
		
	}

	private byte[] buildBody(String message, String uid, long time) {
		if(channel == null){
			return null;
		}
		StringBuilder json = new StringBuilder("{\"command\":\"channel_text_message\",\"message\":");
		json.append(JSONObject.quote(message));
		json.append(",\"id\":");
		json.append(environment.getMessageManager().nextId());
		json.append(",\"uid\":").append(JSONObject.quote(uid));
		// The time is in milliseconds and is sent as whole seconds; 12345678 becomes 12345.
		json.append(",\"sts\":").append(time / 1000);		
		ContactList cl = environment.getAccount().getContactList();
		// Channels with a crosslink also carry the company name and logo. The name falls back to
		// the account's network name when it is empty, and null values are sent as "".
		if(channel.getCrosslink() != null) {
			String companyName = cl.getCompanyName();
			if (StringUtils.isEmpty(companyName))
				companyName = environment.getAccount().getNetworkName();

			json.append(",\"company_name\":");
			json.append(JSONObject.quote(StringUtils.emptyIfNull(companyName)));
			json.append(",\"company_logo\":");
			json.append(JSONObject.quote(StringUtils.emptyIfNull(cl.getCompanyLogo())));
		}
		// The extras are appended exactly as returned, with no separator added here.
		json.append(DispatchRequestConnection.getCallExtras(channel));
		// The author's display name is sent only when the contact list has full names enabled.
		if(cl.isFullNameEnabled()) {
			json.append(",\"author_full_name\":");
			json.append(JSONObject.quote(TextUtils2.toDisplayText(authorNameSupplier.getText())));
		}
		if(messageUuid != null) {
			json.append(",\"uumid\":").append(JSONObject.quote(messageUuid));
		}
		json.append("}");
		return ByteUtils.toBytes(json.toString());
	}

	@Override
	public Connection createConnection(ConnectionAttempt attempt) {
		return createUdpConnection2(3);
	}

	@Override
	public byte[] buildPayload(ConnectionAttempt attempt) {
		Connection c = attempt.connection;
		Channel ch = channel;
		if ((c != null) && (ch != null)) {
			RsaKeyPublic rkp = ch.getPublicKey();
			// With no channel key the attempt is logged as failed and sends nothing.
			if (rkp == null) {
				CommandLog.logTo(
						new StringBuilder("Failed to send text message to ").append(ch).append(" ("), attempt.location, ", no public key)");
				return null;
			}
			return ProtocolMessages.buildPacket(false, payload, userId, c.getToken(), c.getServerName(), true,
					deviceName, environment.getActiveSupernode(), null, null, null, rkp, null, true,
					ProtocolMessages.CHANNEL_TEXT_OPTIONS, environment.getRsaKeyPair());
		}
		return null;
	}

	/**
	 * Reports the server's "rid" value, which stays 0 until a successful reply.
	 */
	@Override
	public long getTimestamp() {
		return serverId;
	}

	@Override
	public boolean hasSucceeded() {
		return sent;
	}

	@Override
	public void onReadError(ConnectionAttempt attempt) {
		errorMessage = "read error";
		CommandLog.logTo(new StringBuilder("Failed to send text message to ").append(channel).append(" ("), attempt.location, ", " + errorMessage + ")");
		super.onReadError(attempt);
	}

	@Override
	public void onSendError(ConnectionAttempt attempt) {
		errorMessage = "send error";
		CommandLog.logTo(new StringBuilder("Failed to send text message to ").append(channel).append(" ("), attempt.location, ", " + errorMessage + ")");
		super.onSendError(attempt);
	}

	@Override
	public int getLevel() {
		// Reports the "recipients" count from the reply, which stays 0 until one succeeds.
		return recipientCount;
	}

	@Override
	public void onResponse(ConnectionAttempt attempt) {
		ProtocolParser p = attempt.response;
		boolean sentOk = false;
		// Failure reasons are recorded for each case: "can't parse" for bad JSON, "unrecognized
		// content" for no reply or a non-zero code, or the server's own error text.
		if (p != null && p.getErrorCode() == 0) {
			try {
				JSONObject json = new JSONObject(TextUtils2.decode(p.getCommand()));

				errorMessage = json.optString("error", "");
				if (errorMessage.length() == 0) {
					sentOk = true;
					// optInt and optLong give 0 when the reply lacks "recipients" or "rid".
					recipientCount = json.optInt("recipients");
					serverId = json.optLong("rid");
				}
			} catch (Throwable e) {
				errorMessage = "can't parse";
			}
		} else {
			errorMessage = "unrecognized content";
		}

		if (sentOk) {
			sent = true;
			CommandLog.logTo(new StringBuilder("Sent text message to ").append(channel).append(" ("), attempt.location, ")");
		} else {
			// Failures go to Log2, while successes go to CommandLog.
			Log2.info("Failed to send text message to " + channel + " (" + attempt.location + ", error: " + errorMessage + ")");
		}
	}

	@Override
	public int getTimeout() {
		return 5000; // 5 sec
	}

}
