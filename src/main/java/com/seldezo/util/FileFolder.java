/*
 * A folder of named files: list, size, write, rename and delete entries, resolve a name to a path,
 * and report availability and persistence.
 */
package com.seldezo.util;

public interface FileFolder {
    void close();

    boolean delete(String name);

    String getPath();

    long getSize(String name);

    boolean isAvailable();

    boolean isPersistent();

    String[] list();

    void reopen();

    boolean rename(String oldName, String newName);

    String resolve(String name);

    boolean write(String name, byte[] data);

    boolean write(String name, byte[][] data);
}
