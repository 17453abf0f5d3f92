package com.seldezo.client.core;

import com.seldezo.core.ServerAddress;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.TcpConnection;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Asks each old location of the user to drop its session: a signed {"command":"kicked"} goes to
 * every location over TCP, with the route of the new session (rt) set to the active supernode.
 * Any reply, or none, ends an attempt; the request is done once every location was tried.
 */
public class KickRequest extends NetworkDialogueBase {

	private final ServerAddress route;
	private final List<TcpConnection> connections = new ArrayList<>();

	public KickRequest(NetworkCoreEnvironment environment, String token, String name, List<ServerAddress> locations, ServerAddress route) {
		super(environment);
		this.userId = token;
		this.deviceName = name;
		this.route = route;
		for (ServerAddress location : locations) {
			attempts.add(new ConnectionAttempt(location));
		}
	}

	/**
	 * Starts the kick on the dialogue core; the runnable runs once it is over.
	 */
	public void setCompletion(Runnable completion) {
		execute(null, completion);
	}

	@Override
	public Connection createConnection(ConnectionAttempt attempt) {
		TcpConnection c = new TcpConnection();
		synchronized (connections) {
			connections.add(c);
		}
		return c;
	}

	@Override
	public byte[] buildPayload(ConnectionAttempt attempt) {
		Connection c = attempt.connection;
		if (c == null)
			return null;
		String body = "{" + JSONObject.quote("command") + ":" + JSONObject.quote(ProtocolMessages.KICKED) + "}";
		return ProtocolMessages.buildFlaggedPacket(false, body.getBytes(StandardCharsets.UTF_8), userId, c.getToken(), c.getServerName(),
				deviceName, route, null, null, null, null, false, environment.getRsaKeyPair());
	}

	@Override
	public void onResponse(ConnectionAttempt attempt) {
		attempt.release();
	}

	@Override
	public void onConnectError(ConnectionAttempt attempt) {
		super.onConnectError(attempt);
		setError("can't connect to " + attempt.location);
	}

	@Override
	public void onSendError(ConnectionAttempt attempt) {
		setError("can't send to " + attempt.location);
		super.onSendError(attempt);
	}

	@Override
	public void cancel() {
		super.cancel();
		List<TcpConnection> list;
		synchronized (connections) {
			list = new ArrayList<>(connections);
		}
		for (TcpConnection c : list) {
			c.disconnect();
		}
	}

	@Override
	public int getTimeout() {
		return 5000;
	}
}
