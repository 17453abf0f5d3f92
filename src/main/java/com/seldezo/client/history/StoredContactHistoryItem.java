/*
 * A stored contact history item keeps its own header bytes and chunk list, and reports itself as
 * never reachable, never reachable-and-failed and never pending playback. Since
 * ContactHistoryItem.isPlayable requires isReachableAndFailed, such an item is never playable.
 * After restoreFrom it passes lengthValue, typeValue and userIndex back through setSizes.
 */
package com.seldezo.client.history;

import java.util.List;

public class StoredContactHistoryItem extends ContactHistoryItem {

    private byte[] header;
    private List<byte[]> chunks;

    @Override
    public boolean isReachable() {
        return false;
    }

    @Override
    public boolean isReachableAndFailed() {
        return false;
    }

    @Override
    public boolean isPendingPlayback() {
        return false;
    }

    @Override
    public List<byte[]> getChunks() {
        return chunks;
    }

    @Override
    public void setChunks(List<byte[]> value) {
        chunks = value;
    }

    @Override
    public byte[] getBytes() {
        return header;
    }

    @Override
    public void setBytes(byte[] value) {
        header = value;
    }

    @Override
    public boolean restoreFrom(RingFileCache cache, HistoryImageStore imageStore) {
        boolean ok = super.restoreFrom(cache, imageStore);
        // The sizes are set after the parent restore, using the values it has read, and are set
        // even when the restore returns false.
        setSizes(lengthValue, typeValue, userIndex);
        return ok;
    }
}
