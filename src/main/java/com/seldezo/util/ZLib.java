package com.seldezo.util;

/** Compresses and expands data in the zlib format. */
public interface ZLib {
	byte[] compress(byte[] data);

	byte[] decompress(byte[] data, int offset, int len, int bytesExpected);
}
