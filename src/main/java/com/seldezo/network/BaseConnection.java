/*
 * Holds the state and polling logic that connections share. Subclasses record send and read states
 * with their start times: 0 means done, 1 means pending, and other values mean failed or unset.
 * Callers poll isReady and hasPendingData, which turn an overdue pending operation into a timeout
 * by setting description and waking the listener. The value set through setMode is the timeout in
 * milliseconds that those checks use.
 */
package com.seldezo.network;

import com.seldezo.util.Signal;
import com.seldezo.util.TimeUtils;

public abstract class BaseConnection implements Connection
{
	@Override
	public void setListener(Signal listener)
	{
		this.listener = listener;		
	}

	@Override
	public void setMode(int mode)
	{
		timeout = mode;
	}

	@Override
	public int getMode()
	{
		return timeout;
	}

	@Override
	public String getHost()
	{
		return description;
	}
	
	@Override
	public int getPort()
	{
		return code;
	}
	
	public void setPort(int port)
	{
		code = port;
	}

	@Override
	public boolean isSecure()
	{
		return sendState == 0;
	}
	
	@Override
	public boolean isReady()
	{
		synchronized(this)
		{
			// Example: with a timeout of 10000 and sendStart of 5000, a timeout is reported once
			// elapsed time passes 15000, and the state itself stays 1.
			if (1 == sendState && TimeUtils.elapsedRealtime() > sendStart + timeout)
			{
				description = "timed out after " + timeout + " ms";
				notifyListener();
				return true;
			}
		
			// Returns true for any state other than 0 or 1, including the initial -1.
			return !(sendState == 0 || 1 == sendState);
		}
	}

	@Override
	public int getStatus()
	{
		return status;
	}

	@Override
	public boolean hasPendingData()
	{
		synchronized(this)
		{
			if (1 == readState && TimeUtils.elapsedRealtime() > readStart + timeout)
			{
				description = "timed out after " + timeout + " ms";
				notifyListener();
				return true;
			}
		
			return !(readState == 0 || 1 == readState);
		}
	}

	@Override
	public boolean isAlive()
	{
		return readState == 0;
	}

	@Override
	public void setStatus(int status)
	{
		this.status = status;
	}
	
	public void notifyListener()
	{
		Signal l = listener;
		if (l != null)
			l.wake();
	}
	
	protected int code;
	protected int status;
	protected String description;
	protected Signal listener;	
	protected int sendState = -1;
	protected int readState = -1;
	protected boolean sendBusy = false;
	protected boolean readBusy = false;	
	protected long sendStart = 0;
	protected long readStart = 0;
	protected int timeout = ServerImpl.getDefaultTimeout();
}
