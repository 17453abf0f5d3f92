package com.seldezo.network;

import com.seldezo.client.core.CoreConstants;
import com.seldezo.core.ServerAddress;
import com.seldezo.util.TimeUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import org.json.JSONObject;

/**
 * The session with the supernode over the TCP pipe that the subscribe dialogue leaves behind
 * (onConnected). One reader thread takes packets off the pipe: audio frames (ct:a) go to
 * ServerEvents.onData; JSON packets with a "command" are pushes from the server and go to
 * onMessage ("message") or onCommand, answered with a success or error JSON when the push carries
 * an id; any other JSON packet is the reply to the oldest request still waiting, and goes to that
 * request's subscription. Requests are written whole by sendWithConfirmation.
 */
public class ServerImpl implements Server
{
	private static final int READ_POLL_MS = 1000;

	private final Provider<ProtocolParser> parserProvider;
	private final LinkedList<Waiting> waiting = new LinkedList<>();
	private final Object writeLock = new Object();

	private volatile SocketTcp pipe;
	private volatile Thread reader;
	private volatile ServerEvents events;
	private volatile QualityOfService qos;
	private volatile String sessionId = "";
	private volatile String username;
	private volatile String network;
	private volatile List<ServerAddress> addresses;
	private volatile boolean running;
	private volatile boolean connecting;
	private volatile boolean paused;
	private volatile boolean sleeping;
	private volatile boolean enabled = true;
	private volatile boolean tcpOnly;
	private volatile long lastActivity;
	private volatile long timeout = getDefaultTimeout();
	private volatile long secondsBetweenSpeedTests = DEFAULT_SECONDS_BETWEEN_SPEED_TESTS;

	/** With this spacing a dialogue waits its base timeout; errors widen it, a connect resets it. */
	private static final long DEFAULT_SECONDS_BETWEEN_SPEED_TESTS = 200;
	private static final long MAX_SECONDS_BETWEEN_SPEED_TESTS = 3600;

	private static class Waiting
	{
		final Subscription subscription;
		final long sent;
		final int timeout;

		Waiting(Subscription subscription, int timeout)
		{
			this.subscription = subscription;
			this.sent = TimeUtils.elapsedRealtime();
			this.timeout = timeout;
		}
	}

	@Inject
	public ServerImpl(Provider<ProtocolParser> parserProvider)
	{
		this.parserProvider = parserProvider;
	}

	/**
	 * Milliseconds a request waits for its reply unless it says otherwise.
	 */
	public static int getDefaultTimeout()
	{
		return CoreConstants.SERVER_RESPONSE_TIMEOUT;
	}

	//region Session

	@Override
	public void initialize()
	{
		stop();
		sessionId = "";
		addresses = null;
		paused = false;
		sleeping = false;
		enabled = true;
	}

	@Override
	public void connect(String username, String network, ServerEvents events, QualityOfService qos, int port, boolean tcpOnly,
			String connectionCookie, String session, boolean enableIPQoS)
	{
		this.username = username;
		this.network = network;
		this.events = events;
		this.qos = qos;
		this.tcpOnly = tcpOnly;
		this.sessionId = (session != null) ? session : "";
		running = true;
		connecting = true;
	}

	@Override
	public long getSecondsBetweenSpeedTests()
	{
		return secondsBetweenSpeedTests;
	}

	@Override
	public void reportSendError()
	{
		widenSpeedTests();
	}

	@Override
	public void reportReadError()
	{
		widenSpeedTests();
	}

	private void widenSpeedTests()
	{
		secondsBetweenSpeedTests = Math.min(secondsBetweenSpeedTests * 2, MAX_SECONDS_BETWEEN_SPEED_TESTS);
	}

	@Override
	public void onConnected(SocketTcp socket, int networkDelay)
	{
		if (socket == null)
			return;
		SocketTcp old = pipe;
		pipe = socket;
		if (old != null && old != socket)
			old.close();
		socket.setSoTimeout(READ_POLL_MS);
		running = true;
		connecting = false;
		lastActivity = TimeUtils.elapsedRealtime();
		secondsBetweenSpeedTests = DEFAULT_SECONDS_BETWEEN_SPEED_TESTS;
		QualityOfService q = qos;
		if (q != null)
		{
			q.recordResponse(networkDelay);
			q.start();
		}
		Thread t = new Thread(() -> readLoop(socket), "Server pipe");
		t.setDaemon(true);
		reader = t;
		t.start();
		ServerEvents e = events;
		if (e != null)
			e.onStart();
	}

	@Override
	public void stop()
	{
		running = false;
		connecting = false;
		closePipe();
		QualityOfService q = qos;
		if (q != null)
			q.stop();
		ServerEvents e = events;
		if (e != null)
			e.onStop();
	}

	@Override
	public void release()
	{
		stop();
		events = null;
		qos = null;
	}

	@Override
	public void reconnect()
	{
		closePipe();
		connecting = running;
		ServerEvents e = events;
		if (e != null)
			e.onReconnect();
	}

	/**
	 * A connection gives up its pending request (a dialogue that closes or is cancelled); the pipe carries the whole
	 * session and stays open. A reply that still comes goes to that request's subscription, so later replies keep their
	 * order.
	 */
	@Override
	public boolean disconnectConnection(String connectionId)
	{
		return isConnected(connectionId);
	}

	@Override
	public boolean isConnected(String connectionId)
	{
		SocketTcp p = pipe;
		return (p != null) && p.isConnected() && sessionId.equals(connectionId);
	}

	@Override
	public void connectTo(ServerAddress address)
	{
		List<ServerAddress> list = new ArrayList<>();
		list.add(address);
		addresses = list;
	}

	/**
	 * Tells the server the session's new auth token.
	 */
	@Override
	public boolean updateToken(String snName, String newToken)
	{
		String body = "{" + JSONObject.quote("command") + ":" + JSONObject.quote("update_auth_token")
				+ "," + JSONObject.quote("token") + ":" + JSONObject.quote(newToken) + "}";
		byte[] packet = ProtocolMessages.buildPacket(false, body.getBytes(StandardCharsets.UTF_8), username, snName,
				null, network, null, null, null, null, null, false, null);
		return write(packet);
	}

	private void closePipe()
	{
		SocketTcp p = pipe;
		pipe = null;
		if (p != null)
			p.close();
		failWaiting(3);
	}

	//endregion

	//region Requests

	/**
	 * Writes a whole request packet; its subscription gets the reply, or a read error (3) when
	 * none comes within the timeout.
	 */
	@Override
	public boolean sendWithConfirmation(String connectionId, String confirmationId, ServerAddress[] addresses, byte[] data,
			Subscription subscription, int timeout, int mode)
	{
		if (!enabled || data == null || !isConnected(connectionId))
			return false;
		Waiting w = new Waiting(subscription, (timeout > 0) ? timeout : (int)this.timeout);
		boolean written;
		synchronized (writeLock)
		{
			synchronized (waiting)
			{
				waiting.add(w);
			}
			written = write(data);
		}
		if (!written)
		{
			synchronized (waiting)
			{
				waiting.remove(w);
			}
			subscription.setStatus(3);
			return true;
		}
		subscription.unsubscribe();
		return true;
	}

	/**
	 * The reply to a sent request comes to its subscription by itself; this only tells whether the
	 * session can still bring it.
	 */
	@Override
	public boolean subscribe(String connectionId, Subscription subscription, int timeout)
	{
		return isConnected(connectionId);
	}

	@Override
	public PacketWriter openStream(ServerAddress address, int messageId, int packetDuration, boolean routeByTcp)
	{
		SocketTcp p = pipe;
		if (p == null)
			return null;
		return new PacketWriter(address, messageId, packetDuration, p, null);
	}

	@Override
	public void closeStream(PacketWriter stream)
	{
		if (stream != null)
			stream.setTcpSocket(null);
	}

	/**
	 * Fails the requests whose reply is overdue.
	 */
	@Override
	public void flush()
	{
		long now = TimeUtils.elapsedRealtime();
		List<Waiting> expired = new ArrayList<>();
		synchronized (waiting)
		{
			while (!waiting.isEmpty() && now - waiting.getFirst().sent > waiting.getFirst().timeout)
				expired.add(waiting.removeFirst());
		}
		for (Waiting w : expired)
			w.subscription.setMode(3);
		ServerEvents e = events;
		if (!expired.isEmpty() && e != null)
			e.onTimeout();
	}

	private void failWaiting(int state)
	{
		List<Waiting> list;
		synchronized (waiting)
		{
			list = new ArrayList<>(waiting);
			waiting.clear();
		}
		for (Waiting w : list)
			w.subscription.setMode(state);
	}

	private boolean write(byte[] packet)
	{
		SocketTcp p = pipe;
		if (p == null || packet == null)
			return false;
		synchronized (writeLock)
		{
			return p.writeBytes(packet, 0, packet.length);
		}
	}

	//endregion

	//region Reading

	private void readLoop(SocketTcp socket)
	{
		byte[] buffer = new byte[4096];
		ProtocolParser parser = parserProvider.get();
		while (running && pipe == socket)
		{
			int wanted = parser.getFlags();
			if (wanted < 0)
			{
				ServerEvents e = events;
				if (e != null)
					e.onError("bad packet: " + parser.getReason());
				parser = parserProvider.get();
				continue;
			}
			int n = socket.read(buffer, 0, Math.min(Math.max(wanted, 1), buffer.length));
			if (n < 0)
				break;
			if (n == 0)
			{
				flush();
				continue;
			}
			lastActivity = TimeUtils.elapsedRealtime();
			parser.write(buffer, 0, n);
			if (parser.hasAttachment())
			{
				dispatch(parser);
				parser = parserProvider.get();
			}
		}
		if (pipe == socket)
		{
			closePipe();
			ServerEvents e = events;
			if (running && e != null)
				e.onSessionEnd();
		}
	}

	private void dispatch(ProtocolParser parser)
	{
		ServerEvents e = events;
		if (parser.getContentType() == 1)
		{
			byte[] body = parser.getBody();
			if (e != null && body != null)
				e.onData(parser.getSequenceNumber(), body.length, body);
			return;
		}
		JSONObject json;
		try
		{
			json = new JSONObject(parser.getCommand());
		}
		catch (Exception ex)
		{
			if (e != null)
				e.onError("bad json");
			return;
		}
		String command = json.optString("command", "");
		if (command.isEmpty())
		{
			Waiting w;
			synchronized (waiting)
			{
				w = waiting.poll();
			}
			if (w != null)
			{
				QualityOfService q = qos;
				if (q != null)
					q.recordResponse((int)(TimeUtils.elapsedRealtime() - w.sent));
				w.subscription.handle(parser);
			}
			return;
		}
		if (e == null || paused)
			return;
		boolean ok = ProtocolMessages.MESSAGE.equals(command) ? e.onMessage(parser, json) : e.onCommand(true, null, parser, json);
		if (parser.getCommandCode() != 0)
		{
			String reply = ok ? ProtocolMessages.successJson() : ProtocolMessages.errorJson("unknown");
			write(ProtocolMessages.buildPacket(false, reply.getBytes(StandardCharsets.UTF_8), username, sessionId, null, network,
					null, null, null, Integer.toString(parser.getCommandCode()), null, false, null));
		}
	}

	//endregion

	//region State

	@Override
	public String getSessionId()
	{
		return sessionId;
	}

	@Override
	public List<ServerAddress> getAddresses()
	{
		return addresses;
	}

	@Override
	public boolean getHasPendingMessages()
	{
		synchronized (waiting)
		{
			return !waiting.isEmpty();
		}
	}

	@Override
	public boolean isRunning()
	{
		return running;
	}

	@Override
	public long getLastActivityTime()
	{
		return lastActivity;
	}

	@Override
	public boolean isSecure()
	{
		SocketTcp p = pipe;
		return (p != null) && p.isSecure();
	}

	@Override
	public boolean isPaused()
	{
		return paused;
	}

	@Override
	public String getNetworkName()
	{
		return network;
	}

	@Override
	public boolean isConnecting()
	{
		return connecting;
	}

	@Override
	public int getConnectionCount()
	{
		SocketTcp p = pipe;
		return ((p != null) && p.isConnected()) ? 1 : 0;
	}

	@Override
	public boolean isTcpOnly()
	{
		return tcpOnly;
	}

	@Override
	public void setSleeping(boolean sleeping)
	{
		this.sleeping = sleeping;
	}

	@Override
	public void setPaused(boolean paused)
	{
		this.paused = paused;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	@Override
	public void setTimeout(long timeout)
	{
		this.timeout = timeout;
	}

	@Override
	public void suspend()
	{
		sleeping = true;
	}

	@Override
	public void resume()
	{
		sleeping = false;
		paused = false;
	}

	/**
	 * Sends a keep-alive, so that a dead pipe shows at once.
	 */
	@Override
	public void wakeUp()
	{
		sleeping = false;
		if (!write(ProtocolMessages.buildAuthPacket(username, network)) && running)
			reconnect();
	}

	//endregion

	@Override
	public String toString()
	{
		return "Server session " + sessionId + " at " + ((addresses != null) ? Arrays.toString(addresses.toArray()) : "?");
	}
}
