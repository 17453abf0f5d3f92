/*
 * Loads history pages holding only items whose call id matches selectedItemId, and publishes each
 * loaded page through itemsFlow. Until selectedItemId is set, loadPage returns null and the flow
 * keeps its initial empty page.
 */
package com.seldezo.client.core.dispatch

import com.seldezo.client.history.DispatchHistoryLoader
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.history.HistoryPage
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SelectedItemHistoryList @Inject constructor() : DispatchHistoryLoader() {

    private val itemsState = MutableStateFlow(HistoryPage(listOf(), -1, false))
    val itemsFlow = itemsState.asStateFlow()

    var selectedItemId: Long? = null

    /**
     * When history is absent or its loadPage returns null, itemsFlow keeps its previous page.
     */
    override fun loadPage(limit: Int, itemId: String?): HistoryPage? {
        if (selectedItemId == null) {
            return null
        }
        val filter = if (!isAllowImages) -9 else -1
        return history?.loadPage(
            contact,
            limit,
            itemId,
            filter,
            null,
        ) { item ->
            if ((item as? BaseHistoryItem)?.callId == selectedItemId) {
                1
            } else {
                -1
            }
        }?.also { itemsState.value = it }
    }
}
