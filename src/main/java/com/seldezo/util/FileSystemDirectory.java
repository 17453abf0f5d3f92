/*
 * Implements Directory over a java.io.File path. setPath stores the path, and create or open keep
 * a File handle only when that path is a directory. list and deleteDirectory need that handle. The
 * file-level calls build File(path, name) from the stored path and work whether or not the
 * directory is open. Failures come back as false or 0 rather than exceptions. A write that fails
 * deletes its partial file. getFolderSize estimates disk use by rounding each file up to the block
 * size that StatFs reports.
 */
package com.seldezo.util;

import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;

public class FileSystemDirectory implements Directory {
    private File dir;
    private String path;

    /**
     * Measures from the stored path, not the open handle, so it works before open. Returns 0 for
     * an empty path.
     */
    public long getSize() {
        String path = this.path;
        if (TextUtils2.isEmpty(path)) {
            return 0;
        }
        return getFolderSize(new File(path));
    }

    /**
     * Clears the handle first, so a failed open leaves the directory closed and list returns an
     * empty array.
     */
    public boolean open() {
        close();
        if (this.path != null) {
            File f = new File(this.path);
            if (f.exists() && f.isDirectory()) {
                this.dir = f;
            } else {
                this.dir = null;
            }
        }
        if (this.dir != null) {
            return true;
        }
        return false;
    }

    public String[] list() {
        if (this.dir != null) {
            String[] names = this.dir.list();
            if (names != null) {
                return names;
            }
            return new String[0];
        }
        return new String[0];
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void close() {
        this.dir = null;
    }

    /**
     * Makes any missing parent directories, then keeps the handle only if the path is now a
     * directory. A directory that already exists also counts as success.
     */
    public boolean create() {
        close();
        if (this.path != null) {
            File f = new File(this.path);
            f.mkdirs();
            if (f.exists() && f.isDirectory()) {
                this.dir = f;
            } else {
                this.dir = null;
            }
        }
        if (this.dir != null) {
            return true;
        }
        return false;
    }

    /**
     * Needs an open handle. File.delete removes only an empty directory, and any failure is
     * ignored.
     */
    public void deleteDirectory() {
        if (this.dir != null) {
            try {
                this.dir.delete();
            } catch (Throwable th) {
            }
        }
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Rejects empty names and "." or "..", which would resolve to the directory itself or to its
     * parent.
     */
    public boolean deleteFile(String name) {
        String path = this.path;
        if (TextUtils2.isEmpty(path) || TextUtils2.isEmpty(name) || name.equals(".") || name.equals("..")) {
            return false;
        }
        File file = new File(path, name);
        try {
            return file.delete();
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Returns 0 for an empty path or name, for "." or "..", or on any error. File.length also
     * returns 0 for a missing file.
     */
    public long getFileSize(String name) {
        String path = this.path;
        if (!TextUtils2.isEmpty(path)) {
            if (!TextUtils2.isEmpty(name)) {
                if (!name.equals(".")) {
                    if (name.equals("..")) {
                        return 0;
                    }
                    try {
                        return new File(path, name).length();
                    } catch (Throwable th) {
                        return 0;
                    }
                }
            }
            return 0;
        }
        return 0;
    }

    /**
     * Returns the directory's own length plus the allocated size of its contents. Returns 0 when
     * nothing inside takes a block, including when the directory is empty or cannot be listed.
     */
    public static long getFolderSize(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return 0;
        }
        long blockSize = getAllocatedSize(dir, 0);
        if (blockSize > 0) {
            return dir.length() + blockSize;
        }
        return blockSize;
    }

    /**
     * Falls back to 1 when StatFs throws or reports less than 1. A block size of 1 makes the
     * rounding in getAllocatedSize leave sizes unchanged.
     */
    private static long getBlockSize(File dir) {
        if (dir != null) {
            long blockSize;
            try {
                blockSize = new StatFs(dir.getAbsolutePath()).getBlockSizeLong();
            } catch (Throwable th) {
                blockSize = 0;
            }
            if (blockSize >= 1) {
                return blockSize;
            }
        }
        return 1;
    }

    /**
     * Replaces any existing file, and null or empty data leaves an empty file. On any failure the
     * stream is closed and the partial file is deleted before returning false.
     */
    public boolean writeFile(String name, byte[] data) {
        String path = this.path;
        if (TextUtils2.isEmpty(path) || TextUtils2.isEmpty(name)) {
            return false;
        }
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(new File(path, name), false);
            if (data != null) {
                if (data.length > 0) {
                    stream.write(data);
                }
            }
            stream.close();
            return true;
        } catch (Throwable th) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable th2) {
                }
            }
            deleteFile(name);
            return false;
        }
    }

    /**
     * Writes the blocks in order into one file, with the same overwrite and cleanup rules as the
     * single-array writeFile.
     */
    public boolean writeFile(String name, byte[][] data) {
        String path = this.path;
        if (TextUtils2.isEmpty(path) || TextUtils2.isEmpty(name)) {
            return false;
        }
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(new File(path, name), false);
            if (data != null) {
                for (byte[] block : data) {
                    stream.write(block);
                }
            }
            stream.close();
            return true;
        } catch (Throwable th) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable th2) {
                }
            }
            deleteFile(name);
            return false;
        }
    }

    /**
     * Refuses names that are equal ignoring case. For example, renaming "a.txt" to "A.TXT" returns
     * false without touching the file system.
     */
    public boolean rename(String oldName, String newName) {
        String path = this.path;
        if (TextUtils2.isEmpty(path) || TextUtils2.isEmpty(newName) || oldName.equalsIgnoreCase(newName)) {
            return false;
        }
        try {
            return new File(path, oldName).renameTo(new File(path, newName));
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Walks dir recursively. A blockSize below 1 means it is looked up once from StatFs and then
     * passed down. Each subdirectory adds its own length plus its contents.
     */
    public static long getAllocatedSize(File dir, long blockSize) {
        File[] files = dir.listFiles();
        long result = 0;
        if (files == null || files.length <= 0) {
            return 0;
        }
        if (blockSize < 1) {
            blockSize = getBlockSize(dir);
        }
        // With a 4096-byte block, a 5000-byte file counts as (5000 + 4095) / 4096 = 2 blocks,
        // which is 8192 bytes. An empty file counts as 0.
        for (File file : files) {
            if (file.isDirectory()) {
                result += file.length() + getAllocatedSize(file, blockSize);
            } else {
                // Files occupy whole blocks on disk, so round up to the block size
                result += ((file.length() + blockSize) - 1) / blockSize * blockSize;
            }
        }
        return result;
    }
}
