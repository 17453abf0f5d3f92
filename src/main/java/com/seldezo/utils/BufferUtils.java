package com.seldezo.utils;

/** Audio buffer allocation. */
public final class BufferUtils {
	private BufferUtils() {
	}

	/** A zeroed buffer of size samples; an empty one for a size below 1. */
	public static short[] newShortArray(int size) {
		return new short[Math.max(size, 0)];
	}
}
