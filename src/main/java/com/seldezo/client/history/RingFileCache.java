/*
 * Stores bytes in one file, named the path plus "data", used as a ring of fixed capacity. The
 * first 4 bytes hold the next write position in little-endian order. Data runs from offset 4 up to
 * the capacity, and an append that passes the end wraps back to offset 4. Header keeps the
 * position in memory, and only save(), which close() also calls, writes it to the file. The valid
 * flag gates clear and save.
 */
package com.seldezo.client.history;

import com.seldezo.platform.SeekableFile;
import com.seldezo.utils.FileHandle;

public class RingFileCache
{
	public class Header
	{
		private Header()
		{
            position = size();
		}

		private final byte[] buf = new byte[4];

		public int position;

		public void write(FileHandle fh)
		{
			// Little-endian order: position 0x01020304 is stored as the bytes 04 03 02 01.
			buf[0] = (byte)(position & (0x000000ff));
			buf[1] = (byte)((position & (0x0000ff00)) >> 8);
			buf[2] = (byte)((position & (0x00ff0000)) >> 16);
			buf[3] = (byte)((position & (0xff000000)) >> 24);
            fh.write(buf, 0, size());
		}

		public void read(FileHandle fh)
		{
            int count = fh.read(buf, 0, 4);
			// A short read, as on a file under 4 bytes, puts the position just after the header.
			if (count != 4)
			{
				position = size();
				return;
			}
			position = (buf[0] & 0xff) + ((buf[1] & 0xff) << 8) + ((buf[2] & 0xff) << 16) + ((buf[3] & 0xff) << 24);
		}

		public void reset()
		{
			buf[3] = 0;
			buf[2] = 0;
			buf[1] = 0;
			buf[0] = 0;
            position = size();
		}

        public int size()
        {
            return 4;
        }
	}

	private final Header header = new Header();

	private static final int MIN_CAPACITY = 16 * 1024 * 1024;
    private static final int MAX_CAPACITY = 1024 * 1024 * 1024;
    private static final String FILE_SUFFIX = "data";

	private final String path;
	private int capacity;
	private int length;
	private FileHandle file = null;
	private boolean valid = true;

	public RingFileCache(String path, int capacity)
	{
		this.path = path;
		// Clamped to 16 MiB to 1 GiB, so a request of 1000 becomes 16,777,216.
		this.capacity = capacity >= MIN_CAPACITY ? capacity > MAX_CAPACITY ? MAX_CAPACITY : capacity : MIN_CAPACITY;
        SeekableFile.createFolder(path);
		open();
	}

	private void open()
	{
		this.valid = true;
		// valid is set true even when opening is then skipped or fails.
		if ((this.file != null) || (this.path == null))
			return;
        FileHandle fh = new SeekableFile(this.path + FILE_SUFFIX, 1);
        if (!fh.isOpen())
			return;

        this.file = fh;

        int len = fh.length();
        // A file of at most 4 bytes keeps the default position 4.
        if (len > header.size())
            header.read(fh);

        if (len > this.capacity)
            fh.setLength(this.capacity);

        this.length = fh.length();
        // Keeps a stored position between the header end and the capacity, so 0 becomes 4.
        header.position = Math.max(header.size(), Math.min(header.position, capacity));
	}

	public boolean trySetCapacity(int value)
	{
		int c = value >= MIN_CAPACITY ? value > MAX_CAPACITY ? MAX_CAPACITY : value : MIN_CAPACITY;
		// A capacity below the current length is refused so that stored bytes are not cut off.
		// With 20 MiB stored, a request for 16 MiB returns false.
		if (c >= this.length)
		{
			this.capacity = c;
			return true;
		}
		return false;
	}

	public void truncate()
	{
        FileHandle fh = this.file;
		if (fh == null)
		{
			this.valid = false;
			return;
		}
        // After reopen, valid follows whether the handle is open. clear and save do nothing while
        // it is false.
        fh.reopen();
        this.valid = fh.isOpen();
	}

	public void clear()
	{
        FileHandle fh = this.file;
		if (!this.valid || (fh == null))
			return;
        fh.seek(0);
        fh.setLength(0L);
        // The next append lands at offset 4. The file's header bytes change only on the next save.
        header.reset();
        fh.flush();
		this.length = 0;
	}

	public void close()
	{
		this.save();

        FileHandle fh = this.file;
		this.file = null;
		if (fh != null)
            fh.close();
	}

	public void flush()
	{
        FileHandle fh = this.file;
		if (fh != null)
            fh.flush();
	}

	public void save()
	{
        FileHandle fh = this.file;
        if (!this.valid || (fh == null))
			return;

        fh.seek(0);
        header.write(fh);
        fh.flush();
	}

	public int getLength()
	{
		// A file that holds only the header counts as empty.
		return ((this.file == null) || (this.length <= header.size()) ? 0 : this.length);
	}

	public boolean isOpen()
	{
		return this.file != null;
	}

	public boolean isValid()
	{
		return this.valid;
	}
	
	public int getWritePosition()
	{
        FileHandle fh = this.file;
		if (fh == null)
			return 0;
        // append writes at the handle's current offset without seeking, so this seek is what
        // places the handle at the write position. A read() in between moves it elsewhere.
        fh.seek(header.position);
		return header.position;
	}

	public int append(byte[] buffer)
	{
        FileHandle fh = this.file;
		if ((fh == null) || (buffer == null))
			return 0;

		int count = buffer.length;
		int endPos = header.position + count;
        // With capacity 100, position 90 and 20 bytes, overflow is 10. The first write fills up to
        // 100, then 10 bytes go from offset 4, leaving position 14 and returning 20.
        int overflow = (endPos > this.capacity ? endPos - this.capacity : 0);
        int end1 = count - overflow;

        int i = fh.write(buffer, 0, end1);
		// A short first write returns 0 and leaves the position unchanged.
		if (i != end1)
			return 0;
		header.position = header.position + i;
		if (this.length < header.position)
			this.length = header.position;

		if (overflow > 0)
		{
			// wrap around to the first byte after the header
            header.position = header.size();
            fh.seek(header.position);
            int j = fh.write(buffer, end1, overflow);
            header.position = header.position + j;
			i += j;
		}

		if (this.length < header.position)
			this.length = header.position;
		return i;
	}

	public boolean read(byte[] buffer, int offset, int length)
	{
		if ((buffer == null) || (offset < 0) || (length < 1))
			return false;
        FileHandle fh = this.file;
		if (fh == null)
			return false;

		// Offsets past the header are reduced modulo capacity minus 4. For example, with capacity
		// 100, offset 200 gives start 4 + 196 % 96 = 8.
		int start = header.size() + (offset - header.size()) % (this.capacity - header.size());
		int end = start + length;
        int overflow = (end > this.capacity ? end - this.capacity : 0);
		// Fails when the unwrapped part ends past the file's current end, or when the wrapped part
		// would run past its own start.
		if ((end - overflow > fh.length()) || (overflow > start))
			return false;

        fh.seek(start);
        int end1 = length - overflow;
        fh.read(buffer, 0, end1);

		// With capacity 100, offset 96 and length 10, start is 96 and overflow is 6. So 4 bytes
		// come from offset 96 and 6 from offset 4.
		if (overflow > 0)
		{
            fh.seek(header.size());
            fh.read(buffer, end1, overflow);
		}
		return true;
	}

	public boolean isRangeValid(int offset, int length)
	{
		// Checks against the capacity only, not against the stored length.
		return (offset >= 0) && (length > 0) && (offset + length <= this.capacity);
	}

	public static void delete(String path)
	{
        // Only removes the file and changes no RingFileCache instance.
        SeekableFile.deleteFile(path + FILE_SUFFIX);
	}
}
