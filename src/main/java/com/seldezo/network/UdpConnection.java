/*
 * Runs a connection through a shared Server object instead of its own socket. connect records the
 * remotes and session id, and getDescription fetches the host that send requires. send and
 * parseInput hand their requests to the server and then report progress through states. The server
 * answers through the Subscription callbacks: handle and addListener queue received items and mark
 * the read done; unsubscribe and setStatus finish a send; setMode fails a read. Each callback
 * wakes the listener. One sendBusy flag covers both directions, so no new send or subscription
 * starts while either is in flight.
 */
package com.seldezo.network;

import com.seldezo.client.core.Log2;
import com.seldezo.core.ServerAddress;
import com.seldezo.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class UdpConnection extends BaseConnection implements Subscription
{
	/**
	 * These values serve as sendState, readState and return codes. The value -1 lies outside this
	 * set and means unset after a reset, empty data or a null parser.
	 */
	public static class ConnectionStates
	{
		public static final int STATE_OK = 0;
		public static final int STATE_PENDING = 1;
		public static final int STATE_DISCONNECTED = 2;
		public static final int STATE_ERROR = 3;
	}

	public UdpConnection(Server server)
	{
		this.server = server;
	}

	@Override
	public void addListener(ByteBuffer2 b)
	{
		synchronized (this)
		{
			if (b != null)
			{
				if (pending == null)
					pending = new ArrayList<Object>();
				pending.add(b);
			}
			readState = ConnectionStates.STATE_OK;
			sendBusy = false;
			notifyListener();
		}
	}

	@Override
	public void setMode(int mode)
	{
		// Unlike in the base class, the value here is a read state reported by the server, not a
		// timeout.
		synchronized (this)
		{
			readState = mode;
			sendBusy = false;
			description = "server reported a read error " + readState;
			notifyListener();
		}
	}

	public void setParallelism(int parallelism)
	{
		this.parallelism = parallelism;
	}

	@Override
	public void disconnect()
	{
		synchronized (this)
		{
			// disconnect and reset behave the same way: the server is told to drop the session
			// only while a send or read is pending, and then every field is cleared.
			if (ConnectionStates.STATE_PENDING == sendState || ConnectionStates.STATE_PENDING == readState)
				server.disconnectConnection(sessionId);
			resetState();
		}
	}

	@Override
	public ServerAddress getPendingPacket()
	{
		ServerAddress[] r = remotes;
		return (r == null || r.length < 1) ? null : r[0];
	}

	@Override
	public String getServerName()
	{
		return (remotes != null && remotes.length > 0) ? host : null;
	}

	@Override
	public String getToken()
	{
		return sessionId;
	}

	@Override
	public void reset()
	{
		synchronized (this)
		{
			if (ConnectionStates.STATE_PENDING == sendState || ConnectionStates.STATE_PENDING == readState)
				server.disconnectConnection(sessionId);
			resetState();
		}
	}

	@Override
	public String getDescription()
	{
		synchronized (this)
		{
			// Only this method sets host after connect clears it. Until it runs, send
			// returns STATE_DISCONNECTED.
			host = server.getSessionId();
			return host;
		}
	}

	public int getRemoteCount()
	{
		ServerAddress[] remotes = this.remotes;
		return (remotes == null) ? 0 : remotes.length;
	}

	@Override
	public String toString()
	{
		StringBuilder b = new StringBuilder("UDP connection to");
		// Null remotes, as after connect(null), is shown as a supernode connection.
		if (remotes == null)
			b.append(" <supernode>");
		else if (remotes.length < 1)
			b.append(" <empty>");
		else
		{
			for (int i = 0; i < remotes.length; i++)
				b.append((i == 0) ? " " : "; ").append(remotes[i]);
		}
		return b.toString();
	}

	@Override
	public void handle(ProtocolParser parser)
	{
		synchronized(this)
		{
			if (parser != null)
			{
				if (pending == null)
					pending = new ArrayList<Object>();
				pending.add(parser);				
			}
			readState = ConnectionStates.STATE_OK;
			sendBusy = false;
			notifyListener();			
		}
	}
	
	@Override
	public void unsubscribe()
	{
		synchronized(this)
		{
			// readBusy is also set here, and only connect, connectAll or a reset clear it again.
			readBusy = true;
			sendState = ConnectionStates.STATE_OK;
			sendBusy = false;
			notifyListener();
		}
	}

	@Override
	public void setStatus(int status)
	{
		synchronized (this)
		{
			sendState = status;
			sendBusy = false;
			description = "server reported a send error " + sendState;
			notifyListener();
		}
	}

	@Override
	public int connect(ServerAddress remote)
	{
		synchronized(this)
		{
			if (connected)
			{
				Log2.error("ConnectionUDP.connect: already connected");
				return ConnectionStates.STATE_ERROR;
			}

			// A null remote leaves remotes null, which getServerName and getPendingPacket treat as
			// having no target.
			remotes = (remote == null) ? null : new ServerAddress[] { remote };
			sessionId = server.getSessionId();
			host = null;
			readBusy = false;
			connected = true;
			return ConnectionStates.STATE_OK;
		}
	}

	@Override
	public int send(byte[] data)
	{
		if (data == null || data.length < 1)
			return -1;

		synchronized (this)
		{
			// host is null from connect until getDescription runs, and again after any reset.
			if (host == null)
			{
				description = "disconnected";
				Log2.error("ConnectionUDP.send: disconnected");
				return ConnectionStates.STATE_DISCONNECTED;
			}

			if (sendBusy)
			{
				Log2.error("ConnectionUDP.send: busy");
				description = "busy";
				return ConnectionStates.STATE_ERROR;
			}

			// The state is set before the server call. Because the lock is reentrant, a callback
			// made on this thread during the call overwrites this state instead of being
			// overwritten by it.
			sendState = ConnectionStates.STATE_PENDING;
			sendBusy = true;
			if (!server.sendWithConfirmation(sessionId, host, remotes, data, this, timeout, parallelism))
			{
				sendState = ConnectionStates.STATE_ERROR;
				sendBusy = false;
				description = "server send returned error";
				return ConnectionStates.STATE_ERROR;
			}

			sendStart = TimeUtils.elapsedRealtime();
			return ConnectionStates.STATE_PENDING;
		}
	}

	@Override
	public int parseInput(ProtocolParser parser)
	{
		if (parser == null)
		{
			description = "null parser";
			return -1;
		}

		synchronized (this)
		{
			List<Object> p = pending;
			boolean waiting = (p != null && p.size() >= 1);
			if (!waiting)
			{
				// A send or an earlier read is still in flight, so no new subscription is made and
				// the read timer restarts.
				if (sendBusy)
				{
					readStart = TimeUtils.elapsedRealtime();
					return ConnectionStates.STATE_PENDING;
				}

				readState = ConnectionStates.STATE_PENDING;
				sendBusy = true;
				if (!server.subscribe(sessionId, this, timeout))
				{
					readState = ConnectionStates.STATE_ERROR;
					sendBusy = false;
					description = "server read returned error";
					return ConnectionStates.STATE_ERROR;
				}

				// If the server delivered during subscribe, handle or addListener has already
				// changed readState, so the code falls through and takes the queued item.
				if (ConnectionStates.STATE_PENDING == readState)
				{
					readStart = TimeUtils.elapsedRealtime();
					return ConnectionStates.STATE_PENDING;
				}
			}

			p = pending;
			if (p != null && p.size() > 0)
			{
				// Items leave in arrival order. For example, a queue holding a parser and then a
				// buffer yields a copy on the first call and a write on the second, each returning
				// STATE_OK.
				Object r = p.get(0);
				pending.remove(0);
				if (!(r instanceof ByteBuffer2))
				{
					parser.copyFrom((ProtocolParser)r);
					return ConnectionStates.STATE_OK;
				}

				ByteBuffer2 b = (ByteBuffer2)r;
				if (b.getData() != null)
				{
					parser.write(b.getData(), b.getOffset(), b.getLength());
					return ConnectionStates.STATE_OK;
				}
			}
			
			// An empty queue or a buffer without data returns the current read state, which may be
			// an error set by setMode.
			return readState;
		}
	}

	@Override
	public boolean isConnected()
	{
		return connected;
	}

	@Override
	public boolean isIdle()
	{
		return false;
	}

	public int connectAll(List<ServerAddress> addresses)
	{
		synchronized(this)
		{
			if (connected)
			{
				Log2.error("ConnectionUDP.connect: already connected");
				return ConnectionStates.STATE_ERROR;
			}

			// addresses must be non-null. Its elements are copied into a new array, so later
			// changes to the list are not seen here.
			remotes = new ServerAddress[addresses.size()];
			for (int i = 0; i < addresses.size(); i++)
				remotes[i] = addresses.get(i);
			sessionId = server.getSessionId();
			host = null;
			readBusy = false;
			connected = true;
			return ConnectionStates.STATE_OK;
		}
	}

	@Override
	public synchronized boolean isAlive()
	{
		return (readState == ConnectionStates.STATE_OK && (pending == null || pending.size() == 0));
	}

	public void reconnect(ServerAddress[] targets, String id)
	{
		synchronized(this)
		{
			// disconnect clears connected, so connect then succeeds. Its single-remote result and
			// fresh session id are replaced by the given targets and id, while a null id leaves
			// the connection disconnected.
			disconnect();
			if (id != null)
			{
				connect((targets == null || targets.length <= 0) ? null : targets[0]);
				sessionId = id;
				remotes = targets;
			}
		}
	}

	private void resetState()
	{
		sendState = -1;
		readState = -1;
 		remotes = null;
		connected = false;
		readBusy = false;
		sendBusy = false;
		sessionId = null;
		host = null;
		pending = null;
	}

	private List<Object> pending;
	private boolean connected;
	private ServerAddress[] remotes;
	private String sessionId;
	private String host;
	private final Server server;
	private int parallelism = 0;
}
