/*
 * Asks a server where a channel lives (find_channel) or where a user's node lives (find_node),
 * collecting the valid addresses from the reply's "location" array. Failures are recorded through
 * setFailure, which keeps only the first message. The TCP connection created for the attempt is
 * kept so that cancel can disconnect it.
 */
package com.seldezo.client.core;

import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.core.ServerAddress;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.util.TextUtils2;
import com.seldezo.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindChannelRequest extends NetworkDialogueBase {
	private final String channelName;
	/**
	 * Chooses between the find_channel and find_node commands in buildFindRequest.
	 */
	private final boolean findChannel;
	private List<ServerAddress> locations;
	/**
	 * Holds the most recently created connection; cancel disconnects it.
	 */
	private TcpConnection connection;
	
	public FindChannelRequest(NetworkCoreEnvironment environment, String name, boolean findChannel, ServerAddress serverAddress) {
		super(environment);
		this.channelName = name;
		this.findChannel = findChannel;
		attempts.add(new ConnectionAttempt(serverAddress));
	}
	
	@Override
	public Connection createConnection(ConnectionAttempt state) {
		TcpConnection connection = new TcpConnection();
		connection.setListener(getConnectionListener());
		this.connection = connection;
		return connection;
	}

	@Override
	public byte[] buildPayload(ConnectionAttempt state) {
		Connection cc = state.connection;
		if(cc != null) {
			return ProtocolMessages.buildCommandMessage(false, buildFindRequest(channelName, findChannel), userId, cc.getToken(), cc.getServerName(), true, deviceName,
					null, null, null, null, null, null, false, environment.getRsaKeyPair());			
		}
		return null;
	}
	
	@Override
	public void cancel() {
		super.cancel();
		if(connection != null) {
			connection.disconnect();
		}
	}

	@Override
	public void onConnectError(ConnectionAttempt state) {
		String msg = state.error;
		// Uses the attempt's own error text when there is one.
		setFailure(msg != null ? msg : "failed to connect");
	}

	@Override
	public void onReadError(ConnectionAttempt state) {
		finished = true;
		setFailure("failed to read");
		super.onReadError(state);
	}
	
	@Override
	public void onSendError(ConnectionAttempt state) {
		finished = true;
		setFailure("failed to send");
		super.onSendError(state);
	}

	@Override
	public int getTimeout() {
		return TIMEOUT;
	}

	@Override
	public void onResponse(ConnectionAttempt state) {
		ProtocolParser parser = state.response;
		if(parser != null && parser.getErrorCode() == 0) {
			try {
				JSONObject obj = new JSONObject(TextUtils2.emptyIfNull(parser.getCommand()));
				String error = obj.optString("error", "");
				if(error.length() == 0) {
					// A missing "location" array throws, and the failure is recorded as
					// "exception" plus the exception class name.
					JSONArray jip = obj.getJSONArray("location");
					for(int i = 0; i < jip.length(); i++) {
						ServerAddress addr = new ServerAddress(jip.optString(i, ""));
						// Invalid addresses are skipped. locations stays null until the first
						// valid one, so a reply with none valid fails with "empty locations list"
						// and getLocations returns null.
						if(!addr.isValid()) {
							continue;
						}
						if(locations == null) {
							locations = new ArrayList<ServerAddress>();
						}
						locations.add(addr);
					}
					if(locations == null) {
						setFailure("empty locations list");
					}
				}
				else {
					String current = environment.getAccountName();
					// An error reply counts as a failure only when BaseContact2.namesEqual says
					// the requested name differs from the current account name.
					if(!BaseContact2.namesEqual(current, channelName)) {
						setFailure("error");
					}
				}
			}
			catch (Throwable e) {
				setFailure("exception " + e.getClass().getName());
			}
		}
		else {
			setFailure("invalid response");
		}
		// Set on every path, whether the reply succeeded or failed.
		completed = true;
	}

	public List<ServerAddress> getLocations() {
		return locations;
	}
	
	private void setFailure(String message) {
		if(errorMessage == null) {
			errorMessage = message;
		}
	}
	
	private static byte[] buildFindRequest(String name, boolean findChannel) {
		if(name == null || name.length() <= 0) {
			return null;
		}

		// For example, "ops" gives {"command":"find_channel","name":"ops"} when findChannel is
		// true, and {"command":"find_node","username":"ops","find_channel":false} when it is
		// false.
		String s = (findChannel) ? 
				("{\"command\":\"find_channel\",\"name\":" + JSONObject.quote(name) + "}") :
					("{\"command\":\"find_node\",\"username\":" + JSONObject.quote(name) + ",\"find_channel\":false}");

		return ByteUtils.toBytes(s);
	}
	
	/**
	 * 20 seconds, in milliseconds.
	 */
	private final static int TIMEOUT = 20000;
}
