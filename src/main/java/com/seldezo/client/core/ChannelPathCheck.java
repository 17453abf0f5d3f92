/*
 * Asks a supernode whether a channel path is available. The constructor queues one TCP attempt to
 * the login connector's current supernode. buildPayload wraps a small JSON command into an encoded
 * "channel_check_path" command, and onResponse reads back either an "available" flag or an error
 * string. The base class's show() loop makes these calls, and results are read afterwards through
 * isAvailable and isInvalidPath; the latter compares the stored error text.
 */
package com.seldezo.client.core;

import com.seldezo.core.CoreServices;
import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.util.TextDecoder;
import com.seldezo.utils.TextUtils2;

import org.json.JSONObject;

public class ChannelPathCheck extends NetworkDialogueBase {

	public ChannelPathCheck(NetworkCoreEnvironment environment, String path) {
		super(environment);
		this.path = path;
		ServerAddress supernode = environment.getLoginServerConnector().getCurrentSupernode();
		// With no current supernode no attempt is queued, so show() finds an empty list and marks
		// the dialogue completed without sending anything.
		if (supernode != null) {
			attempts.add(new ConnectionAttempt(supernode));
		}
	}
	
	@Override
	public boolean usesMainDialogueCore() {
		// Picks the backup dialogue core. The base constructor calls this before subclass fields
		// are set, so it must stay a constant.
		return false;
	}
	
	@Override
	public int getTimeout() {
		return 10000;
	}

	@Override
	public Connection createConnection(ConnectionAttempt attempt) {
		return new TcpConnection();
	}

	@Override
	public byte[] buildPayload(NetworkDialogueBase.ConnectionAttempt attempt) {
		byte[] payload = buildPathCheck();
		Connection c = attempt.connection;
		if ((c != null) && (payload != null)) {
			// A secure location is encoded without a server public key. Otherwise the login
			// connector's key is passed; if that key is null no payload is built, and sendAttempt
			// then returns -1.
			if (attempt.location.isSecure()) {
				return ProtocolMessages.encodeCommand(
						true,
						payload,
						userId,
						c.getToken(),
						c.getServerName(),
						deviceName,
                        null,
						"channel_check_path", 0,
						null,
						null,
						null,
						environment.getRsaKeyPair()
				);
			}

			RsaKeyPublic supernodePUblicKey = environment.getLoginServerConnector().getServerPublicKey(); 
			if(supernodePUblicKey != null) {
				return ProtocolMessages.encodeCommand(
						true,
						payload,
						userId,
						c.getToken(),
						c.getServerName(),
						deviceName,
						null,
						"channel_check_path", 0,
						null,
						null,
						supernodePUblicKey,
						environment.getRsaKeyPair()
				);
			}	
		}
		else {
			Log2.info("Can't set profile data (can't create connection)");
		}
		
		return null;
	}

	@Override
	public void onResponse(ConnectionAttempt attempt) {
		ProtocolParser parser = attempt.response;
		if ((parser != null) && (parser.getErrorCode() == 0)) {
			try {
				JSONObject json = new JSONObject(TextDecoder.decode(parser.getCommand()));
				String error = json.optString("error", "");
				// An empty or absent "error" means success. If "available" is missing, optBoolean
				// leaves the flag false.
				if (error.length() == 0) {
					available = json.optBoolean("available");
				}
				else {
					fail(error);
				}
			}
			catch (Throwable ex) {
				// A parse failure ends the dialogue without setting errorMessage, so isInvalidPath
				// stays false.
				finished = true;
			}
		}
	}

	public boolean isAvailable() {
		return available;
	}
	
	public boolean isInvalidPath() {
		return "invalid path".equals(errorMessage);
	}
	
	private byte[] buildPathCheck() {
		JSONObject json = new JSONObject();
		try {
			json.put("command", "channel_check_path");
			json.put("path", path);
			return TextUtils2.toUtf8(json.toString());
		}
		catch (Throwable ex) {
			Log2.error("Failed generating profile path check json", ex);
		}
		return null;
	}
	
	private void fail(String errorMessage) {
		finished = true;
		this.errorMessage = errorMessage;
	}

	private final String path;
	/**
	 * volatile because onResponse writes it on the dialogue thread and isAvailable reads it from
	 * callers.
	 */
	private volatile boolean available;
}
