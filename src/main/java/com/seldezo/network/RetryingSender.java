/*
 * Resends one payload to a set of targets at two-second intervals. start sizes the attempt budget
 * and prepares a TCP socket, per-target UDP adapters and an optional routing header. The caller
 * then calls sendPending repeatedly and uses canSend to learn when the sender may be dropped.
 * complete unsubscribes the entry's subscription once, and fail marks it with status 3.
 */
package com.seldezo.network;

import com.seldezo.core.ServerAddress;
import com.seldezo.platform.ObjectList;
import com.seldezo.platform.UdpSocketAdapter;
import com.seldezo.util.TimeUtils;
import com.seldezo.utils.ArrayUtils;
import com.seldezo.utils.TextEncoding;
import com.seldezo.utils.UiHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

class RetryingSender extends SubscriptionEntry
{
	public void start(int timeout, byte[] data, ServerAddress[] targets, SocketTcp tcp, SocketUdp udp, boolean isSecondary, boolean isPeerToPeer)
	{
		final int DEFAULT_TIMEOUT_MS = 10000;
		if (timeout < 1)
			timeout = DEFAULT_TIMEOUT_MS;

		final int RETRY_INTERVAL_MS = 2000;
		// Example: a timeout of 0 becomes 10000 and gives 5 attempts, while 3000 gives 1, as does
		// any value below 2000.
		this.maxAttempts = ((timeout < RETRY_INTERVAL_MS) ? 1 : (timeout / RETRY_INTERVAL_MS));
		this.nextSendTime = TimeUtils.elapsedRealtime();
		this.noTargets = (targets == null || targets.length == 0);
		List<ServerAddress> l  = null;
		// Only a non-empty payload is stored and prepared
		if (data != null && data.length > 0)
		{
			this.payload = data;
			this.tcp = tcp;
			// Prepare packet destinations
			if (targets != null)
			{
				for (int i = 0; i < targets.length; i++)
				{
					ServerAddress a = targets[i];
					if (a == null)
						continue;
					if (udp != null && isSecondary)
					{
						SocketUdp u = new UdpSocketAdapter(udp);
						u.send(a);
						if (udpTargets == null)
							udpTargets = new ObjectList();
						udpTargets.add(u);
					}
					if (isPeerToPeer)
					{
						if (a.getPriority() > 10)
						{
							if (l == null)
								l = new ArrayList<ServerAddress>();
							ArrayUtils.insertSorted(ServerAddress.addressComparator(), l, a);
						}
					}
				}
				// Build a header listing the high-priority targets
				if (l != null)
				{
					StringBuilder b = new StringBuilder("LT\nto:");
					for (int i = 0; i < l.size(); i++)
					{
						if (i > 0)
							b.append(",");
						b.append(l.get(i).format(true));
					}
					b.append("\n");
					try
					{
						header = b.toString().getBytes(TextEncoding.CHARSET);
						// sendPending skips the first three payload bytes after this header. If
						// encoding fails, the offset stays 0 and no header is sent.
						payloadOffset = 3;
					}
					catch (UnsupportedEncodingException ex)
					{
						// Do nothing
					}
				}
			}
		}
        // Decide whether there is anything to send
		UiHandler a = udpTargets;
		if (a != null || tcp != null)
			sending = true;
		// Explicit targets that produce neither a UDP adapter nor a high-priority entry leave
		// nothing to send, even when a TCP socket is present.
		if (targets != null && targets.length > 0 && a == null && l == null)
			sending = false;
	}

	public boolean isFinished()
	{
		return finished;
	}

	public boolean canSend()
	{
		if (!sending)
			return true;
		if (noTargets && sentOnce)
			return false;
		// nextSendTime is not advanced after the last attempt, so with 5 attempts the sender
		// becomes removable about two seconds after the final send; with 1 attempt, it becomes
		// removable two seconds after start.
		if (attempts >= maxAttempts)
			return (TimeUtils.elapsedRealtime() > (nextSendTime + 2000));
		return false;
	}

	public void fail()
	{
		Subscription sub = subscription;
		if (sub != null)
			sub.setStatus(3);
	}

	public void complete()
	{
		if (!finished)
		{
			finished = true;
			Subscription sub = subscription;
			if (sub != null)
				sub.unsubscribe();
		}
	}

	public void sendPending()
	{
		if (!sending || attempts >= maxAttempts)
			return;
		long t = TimeUtils.elapsedRealtime();
		if (nextSendTime > t)
			return;

		byte[] data = payload;
		if (data != null)
		{
			SocketTcp tcp = this.tcp;
			if (tcp != null)
			{
				// With a header, the TCP frame is the header plus the trimmed payload. Without
				// one, the raw payload goes over TCP only when there are no UDP adapters.
				if (header != null)
				{
					// Example: a 10-byte header and a 50-byte payload with offset 3 give a 57-byte
					// frame.
					byte[] d = ArrayUtils.newByteArray(header.length + data.length - payloadOffset);
					System.arraycopy(header, 0, d, 0, header.length);
					System.arraycopy(payload, payloadOffset, d, header.length, payload.length - payloadOffset);
					// A failed write clears sending, which stops later retries and lets canSend
					// return true.
					sending &= this.tcp.writeBytes(d, 0, d.length);
				}
				else if (udpTargets == null)
					sending &= tcp.writeBytes(data, 0, data.length);
			}

			if (udpTargets != null)
			{
				for (int i = 0; i < udpTargets.size(); i++)
				{
					SocketUdp u = (SocketUdp) udpTargets.get(i);
					if (u == null)
						continue;
					u.write(payload, 0, payload.length);
				}
			}

			// With no targets, the first send counts as delivery, so the subscription is released
			// at once.
			if (noTargets)
				complete();
		}

		sentOnce = true;
		if (++attempts < maxAttempts)
			nextSendTime = TimeUtils.elapsedRealtime() + 2000;
	}
	
	public RetryingSender(Subscription sub, String key, String message)
	{
		super(sub, key, message);
	}

	private SocketTcp tcp = null;
	private UiHandler udpTargets = null;
	private boolean noTargets;
	private byte[] payload = null;
	private int payloadOffset = 0;
	private byte[] header = null;
	private boolean sending = false;
	private boolean sentOnce = false;
	private long nextSendTime = 0;
	private int attempts = 0;
	private int maxAttempts = 0;
	private boolean finished;
}
