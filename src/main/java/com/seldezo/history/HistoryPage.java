/*
 * One page of history items, with the overall total and whether more pages follow; items may be
 * null, and getSize and indexOf treat that as an empty page.
 */
package com.seldezo.history;

import java.util.List;

public class HistoryPage {
    private final int total;
    private final List<HistoryItem> items;
    private final boolean hasMore;

    public HistoryPage(List<HistoryItem> items, int total, boolean hasMore) {
        this.items = items;
        this.total = total;
        this.hasMore = hasMore;
    }

    public int getSize() {
        // A null list counts as size 0 instead of throwing; total is passed in separately and is
        // never checked against this size.
        return items != null ? items.size() : 0;
    }

    public int getTotal() {
        return total;
    }

    public List<HistoryItem> getItems() {
        return items;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * The index of the item with this history id (the item a page was loaded around), or -1.
     */
    public int indexOf(String historyId) {
        // A linear scan comparing history ids with equals, where the first match wins; for
        // example, ids [a, b, c] searched for "b" give 1, and a null id returns -1 without
        // scanning.
        if (historyId != null && items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (historyId.equals(items.get(i).getHistoryId())) {
                    return i;
                }
            }
        }
        return -1;
    }
}
