/*
 * An exception that carries a numeric code alongside its message text.
 */
package com.seldezo.network;

public class NetworkException2 extends Exception 
{
	private int code;
	
	public int getCode()
	{
		return code;
	}
	
	public NetworkException2(int code, String reason)
	{
		super(reason);
		this.code = code;
	}
}
