/*
 * The operations on one directory of named files: setting its path, creating or opening it,
 * listing, sizing, writing, renaming and deleting files, and closing it.
 */
package com.seldezo.util;

public interface Directory {
    void close();

    boolean create();

    void deleteDirectory();

    boolean deleteFile(String name);

    String getPath();

    long getSize();

    long getFileSize(String name);

    boolean open();

    String[] list();

    boolean rename(String oldName, String newName);

    void setPath(String path);

    boolean writeFile(String name, byte[] data);

    boolean writeFile(String name, byte[][] data);
}
