package com.seldezo.network;

/**
 * A slice of a byte array (data, offset, length), kept as given without copying. Packets read from
 * UDP and whole parsed packets travel through the server in this form.
 */
public class ByteBuffer2
{
	private final byte[] data;
	private final int offset;
	private final int length;

	public ByteBuffer2(byte[] data, int offset, int length)
	{
		this.data = data;
		this.offset = offset;
		this.length = length;
	}

	public byte[] getData()
	{
		return data;
	}

	public byte[] getBuffer()
	{
		return data;
	}

	public int getOffset()
	{
		return offset;
	}

	public int getLength()
	{
		return length;
	}
}
