package com.seldezo.network;

import com.seldezo.core.ServerAddress;

/**
 * A byte range tagged with the address it was received from, stored as given.
 */
public class SourcedPacket extends ByteBuffer2 
{
	private final ServerAddress source;

	public SourcedPacket(byte[] data, int offset, int length, ServerAddress source) 
	{
		super(data, offset, length);
		this.source = source;
	}

	public ServerAddress getSource()
	{
		return source;
	}
}
