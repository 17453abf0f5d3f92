package com.seldezo.util;

import java.util.List;

/** Helpers for arrays: joining byte blocks, looking up a string. */
public final class ByteArrays {
	private ByteArrays() {
	}

	/** The blocks one after another; null blocks are skipped. */
	public static byte[] concat(byte[][] blocks) {
		if (blocks == null)
			return new byte[0];
		int size = 0;
		for (byte[] b : blocks)
			if (b != null)
				size += b.length;
		byte[] out = new byte[size];
		int pos = 0;
		for (byte[] b : blocks) {
			if (b != null) {
				System.arraycopy(b, 0, out, pos, b.length);
				pos += b.length;
			}
		}
		return out;
	}

	public static byte[] concat(List<byte[]> blocks) {
		return concat(blocks == null ? null : blocks.toArray(new byte[0][]));
	}

	public static boolean contains(String[] values, String value) {
		if (values == null)
			return false;
		for (String v : values)
			if (v == null ? value == null : v.equals(value))
				return true;
		return false;
	}
}
