/*
 * Returns a HistoryMover only when a manager is given, the device runs API level 26 or later, and
 * both publicPath and folderPath are non-null. In every other case it returns null.
 */
package com.seldezo.platform.history

import android.os.Build
import com.seldezo.client.history.HistoryManager
import com.seldezo.client.history.HistoryTask

class HistoryMoverFactory {

    fun createMover(historyListImpl: HistoryManager?): HistoryTask? {
        if (historyListImpl == null) return null
        if (Build.VERSION.SDK_INT < 26) return null
        val copyFrom = historyListImpl.publicPath ?: return null
        val copyTo = historyListImpl.folderPath ?: return null
        return HistoryMover(copyFrom, copyTo)
    }
}
