/*
 * Sends a ready-made command over UDP in one attempt with no location, and never reads the content
 * of the reply. Both constructors store the command bytes; the String constructor first wraps a
 * bare command name as JSON. hasSucceeded turns false once a read or send error sets finished, and
 * any response or read-ready event only sets completed.
 */
package com.seldezo.client.core;

import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;

/**
 * Запрос с готовой командой
 */
public class RawCommandRequest extends NetworkDialogueBase {

	private final byte[] payload;

	public RawCommandRequest(NetworkCoreEnvironment environment, byte[] payload) {
		super(environment);
		this.payload = payload;
		ConnectionAttempt attempt = new ConnectionAttempt();
		attempt.location = null;
		attempts.add(attempt);
	}

	/**
	 * Формирует JSON команды без параметров
	 * @param payload имя команды
	 */
	private static byte[] buildCommandPayload(String payload) {
		// The name goes between the quotes as given; for example, "status" becomes
		// {"command":"status"}.
		return com.seldezo.utils.TextUtils2.toBytes("{\"command\":\"" + payload + "\"}");
	}
	
  	/**
  	 * Создаёт запрос с командой без параметров
	 * @param command имя команды
	 */
  	public RawCommandRequest(NetworkCoreEnvironment environment, String command) {
		this(environment, buildCommandPayload(command));
	}
	
	@Override
	public int getTimeout() {
		return 5000;
	}
	
	@Override
	public Connection createConnection(ConnectionAttempt attempt) {
		return createUdpConnection2(0);
	}

	@Override
	public byte[] buildPayload(ConnectionAttempt attempt) {
		Connection connection = attempt.connection;
		if (connection == null) {
			return null;
		}
		// The flag after the server name is true only when the server is not secure.
		return ProtocolMessages.buildCommandPacket(false, payload, userId, connection.getToken(), connection.getServerName(),
				!AppContext.getServerInfo().isSecure(), deviceName, null, null, null, null, null, null, false, AppContext.getPacketOptions());
	}

	/**
	 * Counts as succeeded for as long as the request is not finished.
	 */
	@Override
	public boolean hasSucceeded() {
		return !finished;
	}

	@Override
	public void onReadError(ConnectionAttempt attempt) {
		finished = true;
		super.onReadError(attempt);
	}

	@Override
	public void onReadReady(ConnectionAttempt attempt) {
		completed = true;
	}
	
	@Override
	public void onSendError(ConnectionAttempt attempt) {
		finished = true;
		super.onSendError(attempt);
	}

	@Override
	public void onResponse(ConnectionAttempt attempt) {
		completed = true;
	}
}
