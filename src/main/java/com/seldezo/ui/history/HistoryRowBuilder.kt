/*
 * Turns history items, one per call, into list rows using edit mode and accessibility set by
 * onStateChanged, which it also forwards to the optional date header source. Items with one of
 * four call type codes become a single call status row with no date header. Items of the listed
 * classes become a message row, placed after whatever header the date source emits. Any other item
 * yields an empty state. In edit mode, a row whose item was in the old selection is checked again
 * and re-added to the selected list.
 */
package com.seldezo.ui.history

import com.seldezo.client.history.AudioHistoryItem
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.history.ChannelEventItem
import com.seldezo.client.history.ChannelMessageItem
import com.seldezo.client.history.ChannelUserHistoryItem
import com.seldezo.client.history.ClientAdhocRenameItem
import com.seldezo.client.history.ClientBlockItem
import com.seldezo.client.history.ClientContactRequestItem
import com.seldezo.client.history.ContactEventItem
import com.seldezo.client.history.EmergencyHistoryItem
import com.seldezo.client.history.LocationHistoryItem
import com.seldezo.client.history.MessageHistoryItem
import com.seldezo.client.history.MessageHistoryItem2
import com.seldezo.client.history.NoticeHistoryItem
import com.seldezo.client.history.PictureHistoryEntry
import com.seldezo.client.history.TextHistoryItem
import com.seldezo.client.history.UserHistoryEntry
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase
import com.seldezo.history.HistoryListItemTranslationStateUseCase
import com.seldezo.ui.HistoryListItem
import com.seldezo.ui.HistoryMessageRow
import com.seldezo.utils.ArrayUtils

internal class HistoryRowBuilder(
    private val transcriptionStateUseCase: HistoryListItemTranscriptionStateUseCase,
    private val translationStateUseCase: HistoryListItemTranslationStateUseCase,
    private val dateHeaderResolver: HistoryRowSource? = null
) : HistoryRowSource {
    private var hasMore = false
    private var sizeIncreaseStep = 0
    private var sizeIncreaseStepCopy = 0
    private var sizeIncreaseSignalStep = 0
    private var accessible = false
    private var editMode = HistoryEditMode.NONE

    override fun onStateChanged(
        hasMore: Boolean,
        editMode: HistoryEditMode,
        sizeIncreaseStep: Int,
        sizeIncreaseSignalStep: Int,
        accessible: Boolean
    ) {
        this.hasMore = hasMore
        this.editMode = editMode
        this.sizeIncreaseStep = sizeIncreaseStep
        sizeIncreaseStepCopy = sizeIncreaseStep
        this.sizeIncreaseSignalStep = sizeIncreaseSignalStep
        this.accessible = accessible
        dateHeaderResolver?.onStateChanged(
            hasMore,
            editMode,
            sizeIncreaseStep,
            sizeIncreaseSignalStep,
            accessible
        )
    }

    override fun buildRow(
        environment: HistoryEnvironment,
        index: Int,
        items: List<HistoryListItem>,
        oldItems: List<HistoryItem>?,
        selected: MutableList<HistoryItem>,
        item: BaseHistoryItem
    ): HistoryListState? {
        // The type code is tested before the class, so a call code wins even for an item of a
        // listed class. Call rows also bypass the date header source, which leaves its last
        // recorded day unchanged.
        when (item.type) {
            // Call events are shown as a single status row
            65536,
            131072,
            1048576,
            2097152 -> {
                // The accessible flag becomes the call row's enabled state.
                return HistoryListState.ItemsUpdated(
                    listOf(
                        CallStatusRow(
                            environment.locale,
                            environment.displayNames,
                            item,
                            accessible
                        )
                    )
                )
            }

            else -> {
                // Each listed class maps to the same message row type, built from the environment
                // rather than from the item itself.
                val row = when (item) {
                    is MessageHistoryItem,
                    is AudioHistoryItem,
                    is PictureHistoryEntry,
                    is ChannelUserHistoryItem,
                    is ChannelEventItem,
                    is ContactEventItem,
                    is ClientBlockItem,
                    is UserHistoryEntry,
                    is ChannelMessageItem,
                    is LocationHistoryItem,
                    is ClientContactRequestItem,
                    is ClientAdhocRenameItem,
                    is TextHistoryItem,
                    is EmergencyHistoryItem,
                    is NoticeHistoryItem,
                    is MessageHistoryItem2 -> {
                        HistoryMessageRow(environment, transcriptionStateUseCase, translationStateUseCase)
                    }

                    else -> return HistoryListState.Empty
                }

                val result = ArrayList<HistoryListItem>()
                // The date header source runs only for items that produce message rows, so its day
                // tracking sees just those items. Only an ItemsUpdated result contributes, and its
                // rows come before the message row.
                dateHeaderResolver?.buildRow(
                    environment,
                    index,
                    items,
                    oldItems,
                    selected,
                    item
                )?.let { state ->
                    if (state is HistoryListState.ItemsUpdated) {
                        result.addAll(state.items)
                    }
                }

                // Selection is restored by looking the item up in oldItems with the message row
                // sort comparator. A match checks the row and inserts the item into selected in
                // comparator order.
                if (editMode != HistoryEditMode.NONE) {
                    val historyItem = row.getHistoryItem()
                    row.applyMode(editMode, null, false)
                    if (oldItems != null) {
                        val checked = ArrayUtils.find(HistoryMessageRow.sortComparator, oldItems, historyItem) != null
                        row.setChecked(checked, null)
                        if (checked) {
                            ArrayUtils.insert(HistoryMessageRow.sortComparator, selected, historyItem)
                        }
                    }
                }

                // The item records items.size, the count of rows built before this call.
                item.setIndex(items.size)
                result.add(row)
                return HistoryListState.ItemsUpdated(result)
            }
        }
    }
}
