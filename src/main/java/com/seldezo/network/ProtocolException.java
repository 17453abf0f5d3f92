package com.seldezo.network;

/**
 * A separate type so callers can catch protocol errors apart from other network errors.
 */
public class ProtocolException extends NetworkException2 
{
	public ProtocolException(int code, String reason)
	{
		super(code, reason);
	}
}
