/*
 * A callback that reports whether a download succeeded, together with a HistoryRecord.
 */
package com.seldezo.history;

public interface HistoryDataDownloadEvents {
    void onDownloadComplete(boolean ok, HistoryRecord hr);
}
