/*
 * Sends one signed status command over TCP to the current server, marking the account online and
 * listing redirect addresses. The constructor seeds a single attempt for the current address, and
 * buildPayload wraps the JSON from buildStatusUpdate with the connection's token and server name.
 * createConnection keeps the TCP connection it makes so that cancel can disconnect it. Both a
 * response and a read-ready signal only set completed, without parsing any reply. Read and send
 * errors set finished before the base class handles them, which is what hasSucceeded reads.
 */
package com.seldezo.client.core;

import com.seldezo.core.ServerAddress;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.TcpConnection;
import com.seldezo.utils.Utf8Utils;

import java.util.List;

/**
 * Sends redirection.
 */
public class ContactEvent extends NetworkDialogueBase {

	private final List<ServerAddress> redirects;
	private TcpConnection connection;
	
	public ContactEvent(NetworkCoreEnvironment environment, String user, String deviceId, List<ServerAddress> redirects, ServerAddress current) {
		super(environment);
		userId = user;
		deviceName = deviceId;
		this.redirects = redirects;
		attempts.add(new ConnectionAttempt(current));
	}
	
	@Override
	public int getTimeout() {
		return 5000;
	}
	
	@Override
	public Connection createConnection(ConnectionAttempt attempt) {
		TcpConnection c = new TcpConnection();
		c.setListener(getConnectionListener());
		return connection = c;
	}
	
	/**
	 * A null list gives an empty array, and null entries are skipped. The first flag puts commas
	 * only between entries that are kept, so [a, null, b] yields "redirect_to":["a","b"]. Each
	 * format(false) result is placed between quotes as it is.
	 */
	private static byte[] buildStatusUpdate(List<ServerAddress> redirects) {
		StringBuilder b = new StringBuilder();
		b.append("{\"command\":\"status_update\",\"status\":\"online\",");  //$NON-NLS-1$
		b.append("\"redirect_to\":[");  //$NON-NLS-1$
		boolean first = true;
		if (redirects != null) {
			for (ServerAddress address : redirects) {
				if (address != null) {
					if (!first) {
						b.append(",");  //$NON-NLS-1$
					}
					b.append("\"").append(address.format(false)).append("\"");  //$NON-NLS-1$  //$NON-NLS-2$
					first = false;
				}
			}
		}
		b.append("]}");  //$NON-NLS-1$
		return Utf8Utils.toUtf8(b.toString());
	}
	
	@Override
	public byte[] buildPayload(ConnectionAttempt attempt) {
		// Returns null until the attempt has a connection, because the command needs that
		// connection's token and server name.
		Connection tcp = attempt.connection;
		return (tcp != null) 
			? ProtocolMessages.buildStatusCommand(false, buildStatusUpdate(redirects), userId, 
					tcp.getToken(), tcp.getServerName(), true, deviceName, 
					null, null, null, null, null, null,
					false, environment.getRsaKeyPair())
			: null;
	}
	
	@Override
	public void cancel() {
		super.cancel();
		// The field is read once into a local, so the null check and disconnect use the same
		// reference.
		TcpConnection c = connection;
		if (c != null) {
			c.disconnect();
		}
	}
	
	@Override
	public boolean hasSucceeded() {
		// Counts as succeeded until a read or send error sets finished.
		return !finished;
	}
	
	@Override
	public void onResponse(ConnectionAttempt attempt) {
		this.completed = true;
	}
	
	@Override
	public void onReadReady(ConnectionAttempt attempt) {
		// The read-ready signal alone ends this attempt and the dialogue; no reply content is
		// examined.
		attempt.done = true;
		this.completed = true;
	}
	
	@Override
	public void onReadError(ConnectionAttempt attempt) {
		// finished is set before the base handler runs, so hasSucceeded already reports failure by
		// then.
		finished = true;
		super.onReadError(attempt);
	}
	
	@Override
	public void onSendError(ConnectionAttempt attempt) {
		finished = true;
		super.onSendError(attempt);
	}

}
