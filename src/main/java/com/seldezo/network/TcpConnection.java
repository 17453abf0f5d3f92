/*
 * Runs the connection protocol over one TCP socket, either one handed in already connected or one
 * opened by connect. send writes a whole payload synchronously. parseInput feeds received bytes
 * into a ProtocolParser until the parser reports completion or failure, or the read times out.
 * Both record states and start times for the base class polling. parseInput claims the sendBusy
 * flag under the lock and refuses to start while it is set.
 */
package com.seldezo.network;

import com.seldezo.client.core.Log2;
import com.seldezo.core.ServerAddress;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.platform.TcpSocketImpl;
import com.seldezo.util.TimeUtils;

public class TcpConnection extends BaseConnection
{
	@Override
	public int connect(ServerAddress remote)
	{
		final TcpSocketImpl s;
		
		// Returns 2 when there is neither a remote nor a pre-connected socket, 3 if a socket is
		// already held, 4 when connecting fails, and 0 otherwise. A pre-connected socket is reused
		// and the remote is ignored.
		if (remote == null && connectedSocket == null)
			return 2;

		synchronized (this)
		{
			if (socket != null)
				return 3;
			
			if (connectedSocket != null)
			{
				socket = connectedSocket;
				return 0;
			}				
			
			s = new TcpSocketImpl();
			s.setTimeout(timeout);
			// The socket is claimed under the lock before connecting, so a concurrent connect
			// gets 3 while this one connects outside the lock.
			socket = s;
			this.remote = remote;
		}
		
		retryable = false;

		if (!s.send(remote))
		{
			retryable = s.isRetryable();
			description = s.getError();
			// The socket is cleared only if the failed one is still current, so a disconnect or
			// detach that happened in between is not undone.
			synchronized (this)
			{
				if (socket == s)
					socket = null;
			}
			s.close();
			return 4;
		}
		
		return 0; 
	}
	
	@Override
	public void disconnect()
	{
		SocketTcp s;

		synchronized (this)
		{
			s = socket;
			// A pre-connected socket is never closed here, so a later connect can reuse it.
			if (s == connectedSocket)
				s = null;
			socket = null;
			remote = null;
		}
		
		if (s != null)
			s.close();
	}
	
	@Override
	public void reset()
	{
	}

	@Override
	public ServerAddress getPendingPacket()
	{
		SocketTcp s = socket;
		if (s == null)
			return null;
		return s.getLastReceived();
	}
	
	@Override
	public boolean isConnected()
	{
		return socket != null;
	}
	
	@Override
	public String getServerName()
	{
		return null;
	}

	@Override
	public String getToken()
	{
		return null;
	}

	@Override
	public String getDescription()
	{
		return null;
	}

	@Override
	public boolean isIdle()
	{
		return true;
	}

	@Override
	public int send(byte[] data)
	{
		if (data == null || data.length < 1)
			return -1;
		
		final SocketTcp s;
		final boolean wasBusy;

		synchronized(this)
		{
			s = socket;
			if (s == null)
				return 2;

			sendState = 1;
			wasBusy = sendBusy;
			sendBusy = true;
			sendStart = TimeUtils.elapsedRealtime();
		}

		boolean r = true;

		s.setSoTimeout(30000);
		r = s.writeBytes(data, 0, data.length);
		
		synchronized(this)
		{
			// The flag is cleared only if this call set it, so an overlapping parseInput keeps its
			// claim.
			if (!wasBusy)
				sendBusy = false;
			if (!r)
			{
				Log2.error("(SERVER) Failed to send data to " + remote + " with error " + s.getError());
				sendState = 3;
			}
			else
				sendState = 0;
			return sendState;
		}
	}
	
	@Override
	public int parseInput(ProtocolParser parser)
	{
		if (parser == null)
			return -1;

		final int BUFFER_SIZE = 1024;

		final SocketTcp s;

		synchronized(this)
		{
			s = socket;
			if (s == null || sendBusy)
				return 2;
			
			readState = 1;
			sendBusy = true;
			readStart = TimeUtils.elapsedRealtime();
		}
		
		int r = 1;
		int received = 0;

		while (r == 1)
		{
			// getFlags gives the number of bytes the parser still wants: 0 ends the read with
			// success and a negative value ends it with an error. Reads are capped at 1024 bytes,
			// so 3000 wanted bytes take at least three reads.
			int mss = parser.getFlags();
			if (mss == 0)
			{
				r = 0;
				break;
			}
			if (mss < 0)
			{
				r = 3;
				break;
			}
			
			mss = Math.min(mss, BUFFER_SIZE);
			int n = s.read(readBuffer, 0, mss);
			if (n < 0)
			{
				// End of stream counts as an error only if nothing arrived during this call.
				if (received == 0)
					r = 3;
				else
					r = 0;
				break;					
			}

			if (n > 0)
			{
				parser.write(readBuffer, 0, n);
				received += n;
			}
			// A zero-byte read that settles nothing leaves r at 1, so readState stays pending and
			// hasPendingData can time it out later.
			if (parser.hasAttachment())
				r = 0;
			else if (parser.isFailed())
			{
				if (DeviceUtils.isDisabled())
				{
					Log2.info("Parser failed");
					Log2.info(parser.getHeader());
				}
				r = 3;
			}
			else if (TimeUtils.elapsedRealtime() > readStart + timeout && !parser.hasAttachment())
				r = 3;
			else if (n == 0)
				break;
		}
		
		synchronized(this)
		{
			readState = r;
			sendBusy = false;			
		}
		
		return r;
	}
	
	public TcpConnection(SocketTcp socket)
	{
		connectedSocket = socket;
	}

	public TcpConnection()
	{
		connectedSocket = null;
	}

	@Override
	public String toString()
	{
		return "TCP connection to " + ((connectedSocket != null) ? connectedSocket.getLastSent() : remote);
	}
	
	public SocketTcp detachSocket()
	{
		synchronized(this)
		{
			SocketTcp socket = this.socket;
			this.socket = null;
			return socket;
		}
	}
	
	public boolean isRetryable()
	{
		return retryable;
	}
	
	private boolean retryable;
	private SocketTcp socket;
	private final SocketTcp connectedSocket;
	private ServerAddress remote;
	private final byte[] readBuffer = new byte[1024];
}
