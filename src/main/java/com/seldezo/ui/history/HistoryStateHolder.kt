/*
 * Lets a holder store and return nullable history item actions.
 */
package com.seldezo.ui.history

interface HistoryStateHolder {
    fun getActions(): HistoryItemActions?
    fun setActions(actions: HistoryItemActions?)
}
