/*
 * Holds one history entry: its timestamp, contact, channel and type, text or inline data, file
 * details (name, path, title, size, hash), an AesKey, a recording id, status, flags, duration and
 * url. Every value the constructor sets is final. Only chunks can change afterwards, through
 * setChunks, and it stays null until that is called. Arrays are stored and returned as the same
 * references, so callers share them with the record.
 */
package com.seldezo.history;

import com.seldezo.crypto.AesKey;

public class HistoryRecord {
    /**
     * Twenty arguments in a fixed order, where neighbours often share a type (fileName, path,
     * title and name are all Strings; length and position are both ints), so swapped arguments
     * still compile.
     */
    public HistoryRecord(long timestamp, String contact, String channel, String type, String text,
        byte[] data, int length, int position, AesKey key, String fileName, String path, String title,
        String name, long size, String hash, long recordingId, int status, int flags, long duration,
        String url) {
        this.timestamp = timestamp;
        this.contact = contact;
        this.channel = channel;
        this.type = type;
        this.text = text;
        this.data = data;
        this.length = length;
        this.position = position;
        this.key = key;
        this.fileName = fileName;
        this.path = path;
        this.title = title;
        this.name = name;
        this.size = size;
        this.hash = hash;
        this.recordingId = recordingId;
        this.status = status;
        this.flags = flags;
        this.duration = duration;
        this.url = url;
    }

    public String getText() {
        return this.text;
    }

    /**
     * The array itself is returned, so the caller's changes show up in the record.
     */
    public byte[] getData() {
        return this.data;
    }

    public String getTitle() {
        return this.title;
    }

    public long getDuration() {
        return this.duration;
    }

    public int getLength() {
        return this.length;
    }

    public String getName() {
        return this.name;
    }

    public long getSize() {
        return this.size;
    }

    public int getStatus() {
        return this.status;
    }

    public String getFileName() {
        return this.fileName;
    }

    public AesKey getKey() {
        return this.key;
    }

    public String getHash() {
        return this.hash;
    }

    /**
     * Null until setChunks has been called.
     */
    public byte[][] getChunks() {
        return this.chunks;
    }

    public int getPosition() {
        return this.position;
    }

    public int getFlags() {
        return this.flags;
    }

    public long getRecordingId() {
        return this.recordingId;
    }

    public String getContact() {
        return this.contact;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getPath() {
        return this.path;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public String toString() {
        // Only type and recordingId are printed, so a logged record shows neither its text, its
        // data nor its key.
        return "type = " + this.type + "; recordingId = " + this.recordingId;
    }

    /**
     * The only setter; the array is stored by reference, not copied.
     */
    public void setChunks(byte[][] chunks) {
        this.chunks = chunks;
    }

    /**
     * Each of these is set once in the constructor and returned unchanged by its getter.
     */
    private final long timestamp;
    private final String contact;
    private final String channel;
    private final String type;
    private final String text;
    private final byte[] data;
    private final int length;
    private final int position;
    private final AesKey key;
    private final String fileName;
    private final String path;
    private final String title;
    private final String name;
    private final long size;
    private final String hash;
    private final long recordingId;
    private final int status;
    private final int flags;
    private final long duration;
    private final String url;

    // editable fields
    private byte[][] chunks;
}
