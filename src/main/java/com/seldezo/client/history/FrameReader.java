package com.seldezo.client.history;

/**
 * Header of one frame of stored history audio: the payload length and the chunk index, each a
 * big-endian 32-bit value. The payload follows the header.
 */
public class FrameReader {
	private static final int HEADER_SIZE = 8;

	private int length;
	private int index;

	public static int getHeaderSize() {
		return HEADER_SIZE;
	}

	// Sets the header for the next frame to write.
	public void init(int length, int index) {
		this.length = length;
		this.index = index;
	}

	public int getLength() {
		return length;
	}

	public int getIndex() {
		return index;
	}

	// Reads a header at offset; false when the data is too short to hold one.
	public boolean read(byte[] data, int offset) {
		if (data == null || offset < 0 || offset + HEADER_SIZE > data.length) {
			return false;
		}
		length = readInt(data, offset);
		index = readInt(data, offset + 4);
		return true;
	}

	// Appends the header to the cache and returns the number of bytes written.
	public int write(RingFileCache cache) {
		byte[] header = new byte[HEADER_SIZE];
		writeInt(header, 0, length);
		writeInt(header, 4, index);
		return cache.append(header);
	}

	private static int readInt(byte[] data, int offset) {
		return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
				| ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
	}

	private static void writeInt(byte[] data, int offset, int value) {
		data[offset] = (byte)(value >>> 24);
		data[offset + 1] = (byte)(value >>> 16);
		data[offset + 2] = (byte)(value >>> 8);
		data[offset + 3] = (byte)value;
	}
}
