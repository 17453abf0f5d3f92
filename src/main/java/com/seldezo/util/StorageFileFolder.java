/*
 * Presents the PersistingStorage keys that start with prefix as a FileFolder. Each name gets the
 * prefix before it reaches the storage, and list strips it back off. There is no open state, so
 * reopen and close do nothing, and the folder always reports itself available and persistent.
 */
package com.seldezo.util;

import com.seldezo.core.PersistingStorage;

public class StorageFileFolder implements FileFolder {
    private final String prefix;
    private final PersistingStorage storage;

    public StorageFileFolder(PersistingStorage storage, String prefix) {
        this.storage = storage;
        this.prefix = prefix;
    }

    public void reopen() {
    }

    /**
     * Rewrites the array from listKeys in place, cutting prefix.length characters from each key.
     * For example, prefix "img_" turns "img_a" into "a". With a null prefix, keys come back
     * unchanged.
     */
    public String[] list() {
        String[] result = this.storage.listKeys(this.prefix);
        if (result == null) {
            return new String[0];
        }
        for (int i = 0; i < result.length; i++) {
            String s = result[i];
            if (this.prefix != null) {
                s = s.substring(this.prefix.length());
            }
            result[i] = s;
        }
        return result;
    }

    public String getPath() {
        return "";
    }

    public void close() {
    }

    public boolean isAvailable() {
        return true;
    }

    public boolean isPersistent() {
        return true;
    }

    public String resolve(String name) {
        return this.storage.resolvePath(this.prefix + name);
    }

    public long getSize(String name) {
        return this.storage.getSize(this.prefix + name);
    }

    public boolean write(String name, byte[] data) {
        return this.storage.write(this.prefix + name, data);
    }

    public boolean write(String name, byte[][] data) {
        return this.storage.write(this.prefix + name, data);
    }

    public boolean rename(String oldName, String newName) {
        return this.storage.rename(this.prefix + oldName, this.prefix + newName);
    }

    public boolean delete(String name) {
        return this.storage.delete(this.prefix + name);
    }
}
