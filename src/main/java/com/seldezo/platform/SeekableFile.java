/*
 * Opens one file for random access and exposes it through FileHandle with int sizes and positions,
 * turning every I/O failure into a return value (-1, 0 or false) rather than an exception. After
 * close, or if opening failed, the handle is null and every instance method does nothing except
 * return its failure value. The two static helpers work on paths alone.
 */
package com.seldezo.platform;

import com.seldezo.client.core.Log2;
import com.seldezo.utils.FileHandle;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SeekableFile implements FileHandle {
	public SeekableFile(String path, int mode) {
		m_Path = path;
		String m = "r";
		// Mode 1 opens the file read-write and creates it if it is absent; any other value opens
		// it read-only.
		if (mode == 1) {
			m =  "rw";
		}

		try {
			m_File = new RandomAccessFile(path, m);
			try {
				// A file is kept open only if its length fits in an int, because length and seek
				// work with int values.
				if (m_File.length() <= Integer.MAX_VALUE) {
					return;
				}
			} catch (IOException e) {
			}
			// Files that are too large or whose length can't be read are not kept open
			try {
				m_File.close();
			} catch (IOException e) {
			}
			m_File = null;
		} catch (Throwable e) {
			// On failure m_File keeps its default null, so isOpen reports false.
			Log2.logError("Error opening file" + e);
		}
	}

	@Override
	public void closeIfMissing() {
		if (m_File == null) {
			return;
		}
		File file = new File(m_Path);
		if (!file.exists()) {
			close();
		}
	}
	
	@Override
	public boolean isOpen() {
		return (m_File != null);
	}
	
	@Override
	public void close() {
		if (m_File == null) {
			return;
		}
		try { m_File.close(); } catch (Throwable t) {}
		m_File = null;
	}
	
	@Override
	public void flush() {
		if (m_File == null) {
			return;
		}
		try {
			m_File.getFD().sync();
		} catch (Throwable t) {
		}
	}
	
	@Override
	public int length() {
		if (m_File == null) {
			return 0;
		}
		long len;
		try {
			len = m_File.length();
		} catch (Throwable t) {
			return 0;
		}
		return (int)len;
	}
	
	@Override
	public int read(byte[] buf, int offset, int limit) {
		if (m_File == null) {
			return -1;
		}
		try {
			// Returns -1 both at end of file and on error, so callers can't tell the two apart.
			return m_File.read(buf, offset, limit);	
		} catch (Throwable t) {
			return -1;
		}
	}	
	
	public static boolean createFolder(String path) {
		if (path == null) {
			return false;
		}
		try {
			File dir = new File(path);
			// mkdirs returns false when the folder already exists, so that case is still reported
			// as success.
			if (dir.mkdirs() == false) {
				if ((dir.isDirectory() == true) && (dir.exists() == true)) {
					return true;
				}
				Log2.logError("Error creating folder");
				return false;
			}
			return true;
		} catch (Throwable t) {
			Log2.logException("Error opening folder", t);
			return false;
		}
	}
	
	@Override
	public boolean seek(int pos) {
		if (m_File == null) {
			return false;
		}
		try {
			m_File.seek((long)pos);
		} catch (Throwable t) {
			return false;
		}
		return true;
	}
	
	@Override
	public int write(byte[] buf) {
		if (buf != null) {
			return write(buf, 0, buf.length);
		}
		return 0;
	}
	
	@Override
	public int write(byte[] buf, int offset, int limit) {
		if (m_File == null) {
			return 0;
		}
		try {
			m_File.write(buf, offset, limit);	
		} catch (Throwable t) {
			return 0;
		}
		// Reports the full requested count on success, since RandomAccessFile either writes all
		// the bytes or throws.
		return limit;
	}
	
	@Override
	public boolean truncate(long len) {
		if (m_File == null) {
			return false;
		}
		try {
			m_File.setLength(len);
		} catch (Throwable t) {
			return false;
		}
		return true;
	}

	public static boolean deleteFile(String path) {
		try {
			return new File(path).delete();
		} catch (Throwable t) {}
		return false;
	}
	
	private RandomAccessFile m_File;
	private String m_Path;
}
