package com.seldezo.client.core;

import com.seldezo.core.ServerAddress;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks one supernode for the supernodes nearest to this client ("supernodes"); the reply's
 * "supernodes" array gives them, best first. getNodes() is null when no valid address came back.
 */
public class NearestNodesRequest extends NetworkDialogueBase {

	private List<ServerAddress> nodes;
	private TcpConnection connection;

	public NearestNodesRequest(NetworkCoreEnvironment environment, ServerAddress nearest, String token, String name) {
		super(environment);
		this.userId = token;
		this.deviceName = name;
		attempts.add(new ConnectionAttempt(nearest));
	}

	@Override
	public Connection createConnection(ConnectionAttempt attempt) {
		connection = new TcpConnection();
		return connection;
	}

	@Override
	public byte[] buildPayload(ConnectionAttempt attempt) {
		Connection c = attempt.connection;
		if (c == null) {
			setError("can't create connection");
			return null;
		}
		String body = "{" + JSONObject.quote("command") + ":" + JSONObject.quote(ProtocolMessages.SUPERNODES) + "}";
		return ProtocolMessages.buildPacket(false, body.getBytes(java.nio.charset.StandardCharsets.UTF_8), userId, c.getToken(),
				c.getServerName(), deviceName, null, null, null, null, null, false, environment.getRsaKeyPair());
	}

	@Override
	public void onResponse(ConnectionAttempt attempt) {
		ProtocolParser parser = attempt.response;
		if ((parser != null) && (parser.getErrorCode() == 0)) {
			try {
				JSONObject json = new JSONObject(parser.getCommand());
				String error = json.optString("error", "");
				JSONArray list = json.optJSONArray(ProtocolMessages.SUPERNODES);
				if (!error.isEmpty()) {
					setError(error);
				}
				else if (list != null) {
					for (int i = 0; i < list.length(); i++) {
						ServerAddress address = new ServerAddress(list.optString(i, ""));
						if (address.isValid()) {
							if (nodes == null)
								nodes = new ArrayList<>();
							nodes.add(address);
						}
					}
				}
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
	public void onConnectError(ConnectionAttempt attempt) {
		super.onConnectError(attempt);
		finished = true;
		setError("can't connect");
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
	public void cancel() {
		super.cancel();
		TcpConnection c = connection;
		if (c != null)
			c.disconnect();
	}

	@Override
	public int getTimeout() {
		return 10000;
	}

	public List<ServerAddress> getNodes() {
		return nodes;
	}
}
