/*
 * Adapts a FileSystemDirectory to FileFolder by passing each call through. An empty path leaves
 * directory null. Every method then falls back to a neutral result: an empty list, an empty path,
 * size 0, false, or no action.
 */
package com.seldezo.util;

public class DirectoryFileFolder implements FileFolder {
    private Directory directory;
    private final boolean persistent;

    public DirectoryFileFolder(String path, boolean persistent) {
        // A trailing slash is added, so "data" is stored as "data/".
        if (!TextUtils2.isEmpty(path)) {
            if (!path.endsWith("/")) {
                path = path + "/";
            }
            this.directory = new FileSystemDirectory();
            this.directory.setPath(path);
        }
        this.persistent = persistent;
    }

    /**
     * create makes any missing directories and open then takes the handle, so list works after
     * reopen. The results of both calls are ignored.
     */
    public void reopen() {
        if (this.directory != null) {
            this.directory.create();
            this.directory.open();
        }
    }

    public String[] list() {
        if (this.directory != null) {
            return this.directory.list();
        }
        return new String[0];
    }

    public String getPath() {
        if (this.directory != null) {
            return this.directory.getPath();
        }
        return "";
    }

    public void close() {
        if (this.directory != null) {
            this.directory.close();
        }
    }

    public boolean isAvailable() {
        return this.directory != null;
    }

    /**
     * Returns the flag passed to the constructor. Nothing in this class acts on it.
     */
    public boolean isPersistent() {
        return this.persistent;
    }

    /**
     * Joins the name onto the directory path through PathUtils. Returns an empty string when there
     * is no directory.
     */
    public String resolve(String name) {
        if (this.directory != null) {
            return PathUtils.combine(this.directory.getPath(), name);
        }
        return "";
    }

    public long getSize(String name) {
        if (this.directory != null) {
            return this.directory.getFileSize(name);
        }
        return 0;
    }

    public boolean delete(String name) {
        if (this.directory != null) {
            return this.directory.deleteFile(name);
        }
        return false;
    }

    public boolean write(String name, byte[] data) {
        if (this.directory != null) {
            return this.directory.writeFile(name, data);
        }
        return false;
    }

    public boolean write(String name, byte[][] data) {
        if (this.directory != null) {
            return this.directory.writeFile(name, data);
        }
        return false;
    }

    public boolean rename(String oldName, String newName) {
        if (this.directory != null) {
            return this.directory.rename(oldName, newName);
        }
        return false;
    }
}
