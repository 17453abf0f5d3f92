package com.seldezo.utils;

/**
 * An open file read and written at a position. Failures give false, -1 or 0, never an exception.
 */
public interface FileHandle {
	/** Closes the handle when its file was deleted while open. */
	void closeIfMissing();

	boolean isOpen();

	void close();

	void flush();

	int length();

	int read(byte[] buf, int offset, int limit);

	boolean seek(int pos);

	int write(byte[] buf);

	int write(byte[] buf, int offset, int limit);

	/** Sets the file length. */
	boolean truncate(long len);

	/** Checks the handle against the file on disk: closed when the file is gone. */
	default void reopen() {
		closeIfMissing();
	}

	default boolean setLength(long len) {
		return truncate(len);
	}
}
