/*
 * Stores full images and thumbnails of history items as files in an "images" subfolder of a base
 * path, one file per item and size. Saving, loading and deleting do nothing, or return null or
 * false, until open has created the directory; a failed create leaves the store closed. File names
 * join the zero-padded item time, the history id and a size suffix. isImageFileName recognises
 * that shape for the bulk deletes.
 */
package com.seldezo.client.history;

import com.seldezo.history.HistoryImageEvents;
import com.seldezo.history.HistoryItem;
import com.seldezo.platform.SeekableFile;
import com.seldezo.util.ActionResult;
import com.seldezo.util.Directory;
import com.seldezo.util.FileSystemDirectory;
import com.seldezo.util.PathUtils;
import com.seldezo.utils.ArrayUtils;
import com.seldezo.utils.FileHandle;
import com.seldezo.utils.TextUtils2;

import java.util.HashMap;
import java.util.Map;

public class HistoryImageStore {
    private static final int TIMESTAMP_LENGTH = 10;
    private static final int ID_LENGTH = 32;
    private static final String IMAGES_FOLDER = "images";

    private final String basePath;
    /**
     * Null while the store is closed or failed to open. Each method copies it to a local before
     * use.
     */
    private Directory directory;

    public HistoryImageStore(String path, int margin) {
        basePath = path;
    }

    /**
     * Deletes every file whose name has the image shape, whether or not any item still refers to
     * it. Other files stay.
     */
    public void removeOrphanedImages() {
        Directory dir = directory;
        if (dir != null) {
            for (String name : dir.list()) {
                if (isImageFileName(name)) {
                    dir.deleteFile(name);
                }
            }
        }
    }

    public void close() {
        Directory dir = directory;
        // Cleared before closing, so isOpen reports false from here on.
        directory = null;
        if (dir != null) {
            dir.close();
        }
    }

    public long getSize() {
        Directory dir = directory;
        return (dir != null) ? dir.getSize() : 0;
    }

    public boolean isOpen() {
        return directory != null;
    }

    public void open() {
        SeekableFile.createFolder(basePath);
        directory = new FileSystemDirectory();
        // basePath is joined to "images" with no separator, so it must end with one itself;
        // "/data/hist/" gives "/data/hist/images".
        directory.setPath(basePath + IMAGES_FOLDER);
        if (!directory.create()) {
            directory = null;
        }
    }

    /**
     * Works without an open store: it deletes the image-shaped files under the given path and then
     * the folder itself.
     */
    public static void clearImages(String folderName) {
        FileSystemDirectory dir = new FileSystemDirectory();
        dir.setPath(folderName + IMAGES_FOLDER);
        dir.open();
        for (String name : dir.list()) {
            if (isImageFileName(name)) {
                dir.deleteFile(name);
            }
        }
        dir.deleteDirectory();
        dir.close();
    }

    public void deleteItemImages(PictureHistoryEntry item) {
        Directory dir = directory;
        if (dir != null) {
            dir.deleteFile(getImageFileName(item, true));
            dir.deleteFile(getImageFileName(item, false));
        }
    }

    public boolean loadImage(HistoryItem item, boolean full, HistoryImageEvents events) {
        Directory dir = directory;
        if (dir != null) {
            String fileName = PathUtils.combine(dir.getPath(), getImageFileName(item, full));
            FileHandle reader = new SeekableFile(fileName, 0);
            // The whole file is read in one call. A missing or empty file or a short read returns
            // false, and no event fires.
            if (reader.isOpen()) {
                int size = reader.length();
                if (size > 0) {
                    byte[] bytes = ArrayUtils.createBytes(size);
                    int nread = reader.read(bytes, 0, bytes.length);
                    reader.close();
                    if (nread == size) {
                	    events.onImageData(item.getHistoryId(), bytes, full, fileName);
                        return true;
                    }
                } else {
                    reader.close();
                }
            }
        }
        return false;
    }

    
    public Map<String, ActionResult> saveImages(HistoryItem item, byte[] thumb, byte[] image) {
        if ((directory == null) || (item == null)) {
            return null;
        }
        if ((thumb == null) && (image == null)) {
            return null;
        }
        // The keys are the written file paths, and the ActionResult flag is true for the full
        // image and false for the thumbnail. A file that fails to write is left out, so the map
        // can be empty.
        Map<String, ActionResult> result = new HashMap<String, ActionResult>();
        if (image != null) {
            String fileName = saveImage(item, image, true);
            if (fileName != null) {
                result.put(fileName, new ActionResult(true));
            }
        }
        if (thumb != null) {
            String fileName = saveImage(item, thumb, false);
            if (fileName != null) {
                result.put(fileName, new ActionResult(false));
            }
        }
        return result;
    }

    private String saveImage(HistoryItem item, byte[] bytes, boolean full) {
    	String fileName = PathUtils.combine(directory.getPath(), getImageFileName(item, full));
        FileHandle writer = new SeekableFile(fileName, 1);
        if (!writer.isOpen()) {
            return null;
        }
        // Truncating first means an older, longer file leaves no trailing bytes behind.
        writer.truncate(0L);
        boolean okay = true;
        int nwritten = writer.write(bytes);
        if (bytes.length == nwritten) {
            writer.flush();
        } else {
            okay = false;
        }
        writer.close();
        if (!okay) {
            // A partial write removes the file, so loadImage never finds a truncated image.
            SeekableFile.deleteFile(fileName);
            return null;
        }
        return fileName;
    }

    // File name: zero-padded time, item key and "-1" for the full image or "-0" for the thumbnail
    private static String getImageFileName(HistoryItem item, boolean full) {
        StringBuilder sb = new StringBuilder();
        String timestamp = Long.toString(item.getTime());
        // A time of 12345 becomes "0000012345". Times of ten digits or more are used unchanged.
        if (timestamp.length() < TIMESTAMP_LENGTH) {
            for (int i = 0; i < TIMESTAMP_LENGTH - timestamp.length(); i++) {
                sb.append("0");
            }
        }
        sb.append(timestamp).append("-").append(item.getHistoryId()).append(full ? "-1" : "-0");
        return sb.toString();
    }

    private static boolean isImageFileName(String name) {
        if (name == null) {
            return false;
        }
        int pos = name.indexOf('-');
        // The first '-' must sit at index 10 or later, so the time part has at least ten
        // characters.
        if (pos < TIMESTAMP_LENGTH) {
            return false;
        }
        // Counts the characters between the first '-' and the two-character suffix. A 45-character
        // name with '-' at index 10 gives 45 - 1 - 10 - 2 = 32, which matches ID_LENGTH.
        int len = name.length() - 1 - pos - 2;
        if (len != ID_LENGTH) {
            return false;
        }
        if (!TextUtils2.isHex(name, 0, pos)) {
            return false;
        }
        if (!TextUtils2.isHex(name, pos + 1, ID_LENGTH)) {
            return false;
        }
        if (name.charAt(pos + ID_LENGTH + 1) != '-') {
            return false;
        }
        char c = name.charAt(pos + ID_LENGTH + 2);
        // Only the suffixes "-0" and "-1" pass, matching what getImageFileName produces.
        return ((c == '0') || (c == '1'));
    }
}
