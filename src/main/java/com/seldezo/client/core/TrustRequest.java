/*
 * Sends one channel moderation command about a user, addressed to the channel's server and passed
 * together with the channel's public key to buildCommand. The command JSON is built once in the
 * constructor. An attempt is queued only when both the channel's address and its public key are
 * known; otherwise fail records the reason and no attempt is added. A reply completes the
 * dialogue, and only an error-free JSON reply clears pending.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Channel;
import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.util.TextUtils2;
import com.seldezo.util.TimeUtils;
import com.seldezo.utils.Utf8Utils;

import org.json.JSONObject;

/**
 * Sends a channel moderation command about a user.
 */
public class TrustRequest extends NetworkDialogueBase {
	
	private final byte[] payload;
	/**
	 * Stays true until a reply without an error; hasSucceeded returns its inverse.
	 */
	protected boolean pending = true;
	private RsaKeyPublic publicKey;
	
	/**
	 * Integer command codes 1 to 11; commandName maps each one to its protocol name.
	 */
	public static class Commands
	{
		public static final int CHANNEL_BLOCK = 1;
		public static final int CHANNEL_UNBLOCK = 2;
		public static final int ADD_MODERATOR = 3;
		public static final int REMOVE_MODERATOR = 4;
		public static final int ADD_ADMIN = 5;
		public static final int REMOVE_ADMIN = 6;
		public static final int ADD_TRUSTED = 7;
		public static final int REMOVE_TRUSTED = 8;
		public static final int CHANNEL_MUTE = 9;
		public static final int CHANNEL_UNMUTE = 10;
		public static final int CHANNEL_KICK = 11;
	};
	
	/**
	 * A duration of 0 means the command carries no duration or release fields.
	 */
	public TrustRequest(NetworkCoreEnvironment environment, Channel channel, int command, String target) {
		this(environment, channel, command, target, 0);
	}
	
	public TrustRequest(NetworkCoreEnvironment environment, Channel channel, int command, String target, long duration) {
		super(environment);
		
		// The payload is built before the location checks, so it exists even when the request
		// fails in the constructor.
		payload = buildCommandJson(target, command, duration);
		
		ServerAddress address = (channel != null) ? channel.getServerAddress() : null;
		if (address != null) {
			// channel is non-null here because the address was read from it.
			publicKey = channel.getPublicKey();
			if (publicKey != null) {
				ConnectionAttempt attempt = new ConnectionAttempt();
				attempt.location = address;
				this.attempts.add(attempt);
			}
			else {
				fail("public key is unknown");  //$NON-NLS-1$
			}
		}
		else {
			fail("location is unknown");  //$NON-NLS-1$
		}
	}
	
	/**
	 * Only the target is quoted. Duration arrives in milliseconds and is sent in seconds: 60000
	 * gives "duration":60. "release" adds getSyncedTime() first, so a synced time of 2000 gives 62.
	 */
	private static byte[] buildCommandJson(String target, int command, long duration) {
		// {command:'add_trusted',username:'JohnDoe','release':'12345'}
		StringBuilder b = new StringBuilder();
		b.append("{\"command\":\"");  //$NON-NLS-1$
		b.append(commandName(command));
		b.append("\",\"username\":");  //$NON-NLS-1$
		b.append(JSONObject.quote(target));
		// Zero and negative durations both omit the timing fields.
		if (duration > 0) {
			b.append(",\"duration\":"); //$NON-NLS-1$
			// Integer division truncates, so 1500 ms is sent as 1.
			b.append(duration / 1000);
			b.append(",\"release\":"); //$NON-NLS-1$
			b.append((TimeUtils.getSyncedTime() + duration) / 1000);
		}
		b.append("}");  //$NON-NLS-1$
		return Utf8Utils.toUtf8(b.toString());
	}
	
	private static String commandName(int command) {
		switch (command) {
			case Commands.CHANNEL_BLOCK:
				return "channel_block";  //$NON-NLS-1$ 
										
			case Commands.CHANNEL_UNBLOCK:
				return "channel_unblock";  //$NON-NLS-1$

			case Commands.ADD_MODERATOR:
				return "add_moderator";  //$NON-NLS-1$

			case Commands.REMOVE_MODERATOR:
				return "remove_moderator";  //$NON-NLS-1$

			case Commands.ADD_ADMIN:
				return "add_admin";  //$NON-NLS-1$

			case Commands.REMOVE_ADMIN:
				return "remove_admin";  //$NON-NLS-1$

			case Commands.ADD_TRUSTED:
				return "add_trusted";  //$NON-NLS-1$

			case Commands.REMOVE_TRUSTED:
				return "remove_trusted";  //$NON-NLS-1$

			case Commands.CHANNEL_MUTE:
				return "channel_mute";  //$NON-NLS-1$
			
			case Commands.CHANNEL_UNMUTE:
				return "channel_unmute";  //$NON-NLS-1$
				
			case Commands.CHANNEL_KICK:
				return "channel_kick";  //$NON-NLS-1$
				
			// An unknown code yields an empty command name in the JSON.
			default:
				return "";  //$NON-NLS-1$
		}
	}
	
	@Override
	public int getTimeout() {
		return 5000;
	}
	
	@Override
	public Connection createConnection(ConnectionAttempt attempt) {
		return createUdpConnection2(1);
	}
	
	@Override
	public byte[] buildPayload(ConnectionAttempt attempt) {
		// Without a connection the request fails and no payload is sent.
		Connection tcp = attempt.connection;
		if (tcp != null) {
			return ProtocolMessages.buildCommand(false, payload, userId, 
					tcp.getToken(), tcp.getServerName(), 
					deviceName, null, null, 
					null, null, publicKey, false,
					environment.getRsaKeyPair());
		}
		fail("no connection"); //$NON-NLS-1$
		return null;
	}
	
	@Override
	public boolean hasSucceeded() {
		return !pending;
	}
	
	@Override
	public void onResponse(ConnectionAttempt attempt) {
		// completed is set first, whatever the reply contains.
		completed = true;
		
		ProtocolParser parser = attempt.response;
		
		if ((parser != null) && (parser.getErrorCode() == 0)) {
			try {
				JSONObject json = new JSONObject(parser.getCommand());
				String error = json.optString("error", "");  //$NON-NLS-1$  //$NON-NLS-2$
				if (error.length() > 0) {
					fail(error);
					return;
				}

				// This is the only path that clears pending and makes hasSucceeded true.
				pending = false;
			}
			catch (Throwable t) {
				fail("bad json: " + t); //$NON-NLS-1$
				return;
			}
		}
		else {
			fail("bad response"); //$NON-NLS-1$
			return;
		}
	}
	
	@Override
	public void onReadError(ConnectionAttempt attempt) {
		// finished and the error message are recorded before the base handler runs.
		finished = true;
		fail("read error"); //$NON-NLS-1$
		super.onReadError(attempt);
	}
	
	@Override
	public void onSendError(ConnectionAttempt attempt) {
		finished = true;
		fail("send error"); //$NON-NLS-1$
		super.onSendError(attempt);
	}
	
	public void fail(String message) {
		setError(message);
	}

}
