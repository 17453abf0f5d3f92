/*
 * Declares what a history backend provides: loading all items with a separate callback per item
 * kind, adding items, getting, creating and deleting records, and clearing or closing the store.
 * The create methods differ in the fields they take, such as time and duration for createItem or a
 * long length for createFileItem.
 */
package com.seldezo.client.history;

import com.seldezo.crypto.Crypto;
import com.seldezo.utils.Callback;

import java.util.List;

public interface HistoryStore {

    List<BaseHistoryItem> loadItems(
		    Crypto crypto,
            Callback textCallback,
            Callback imageCallback,
            Callback fileCallback,
            Callback audioCallback,
            Callback channelUserCallback,
            Callback contactCallback,
            Callback eventCallback
            );

    void addItem(BaseHistoryItem item);

    /**
     * Takes the same cache and image store pair that writeTo receives.
     */
    void addItemWithImages(BaseHistoryItem item, RingFileCache cache, HistoryImageStore historyImages);

    void addItems(List<BaseHistoryItem> items);

    HistoryRecord getItem(String id);

    HistoryRecord createItem(String options, boolean outgoing, int type, int length, long time, String name, long duration);

    HistoryRecord createPendingItem(String id, boolean outgoing, int type, int length, String options);

    HistoryRecord createFileItem(String options, boolean outgoing, int type, long length, String name);

    HistoryRecord createImageItem(String options, boolean outgoing, int type, int length, String name);

    HistoryRecord createTextItem(String options, boolean outgoing, int type, int length, String name);

    void deleteItem(String id);

    void clear();

    void close();

    /**
     * A record carries only a text and a time.
     */
    class HistoryRecord {
        public String text;
        public long time;
    }
}
