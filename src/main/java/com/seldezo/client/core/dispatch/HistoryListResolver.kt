package com.seldezo.client.core.dispatch

import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.history.MessageHistoryItem2
import com.seldezo.contacts.ChannelUser
import com.seldezo.core.CoreServices
import com.seldezo.crypto.Crypto
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase
import com.seldezo.history.HistoryListItemTranslationStateUseCase
import com.seldezo.plugins.dispatch.CallState
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.ui.history.HistoryEditMode
import com.seldezo.ui.history.HistoryEnvironment
import com.seldezo.ui.history.HistoryEnvironmentImpl
import com.seldezo.ui.history.HistoryListState
import com.seldezo.ui.history.HistoryRowSource
import com.seldezo.ui.HistoryListItem
import com.seldezo.ui.HistoryMessageRow
import com.seldezo.util.TextUtils2

/**
 * A custom resolver used to show incident list in the message list.
 * All partial calls messages in the same call are merged into one item in the list.
 *
 * @property transcriptionStateUseCase Use case for getting transcription state
 * @property translationStateUseCase Use case for getting translation state
 * @property internalResolver Resolver for the items that are not merged into call rows
 * @property dateHeaderResolver Resolver that is responsible for building date header
 * @property crypto Used for generating ids of the merged items
 */
class HistoryListResolver(
    private val transcriptionStateUseCase: HistoryListItemTranscriptionStateUseCase,
    private val translationStateUseCase: HistoryListItemTranslationStateUseCase,
    private val internalResolver: HistoryRowSource,
    private val dateHeaderResolver: HistoryRowSource,
    private val crypto: Crypto,
) : HistoryRowSource {

    /**
     * Rows of the calls that are still being merged, by call id
     */
    private val itemsByCallId = HashMap<Long, HistoryMessageRow>()

    // Calls whose further items are skipped
    private val completedCallIds = ArrayList<Long>()

    override fun onStateChanged(
        hasMore: Boolean,
        editMode: HistoryEditMode,
        sizeIncreaseStep: Int,
        sizeIncreaseSignalStep: Int,
        accessible: Boolean,
    ) {
        // The internal resolver gets the new state first, then all per-call merge state is
        // dropped, so merging starts afresh on each state change.
        internalResolver.onStateChanged(hasMore, editMode, sizeIncreaseStep, sizeIncreaseSignalStep, accessible)
        itemsByCallId.clear()
        completedCallIds.clear()
    }

    override fun buildRow(
        environment: HistoryEnvironment,
        index: Int,
        currentItems: List<HistoryListItem>,
        oldSelectedItems: List<HistoryItem>?,
        currentSelectedItems: MutableList<HistoryItem>,
        historyItem: BaseHistoryItem,
    ): HistoryListState {
        // Only items with a positive call id, in a channel whose dispatch info reports isActive
        // as true, are merged by call; every other item goes to the internal resolver at the end.
        if (historyItem.callId > 0 &&
            (environment.contact as? DispatchChannel)?.dispatchInfo?.isActive == true) {
            // A call id in completedCallIds yields no row, so each call appears at most once until
            // onStateChanged clears the list.
            if (completedCallIds.contains(historyItem.callId)) {
                // skip this item
                return HistoryListState.Empty

            } else if (itemsByCallId[historyItem.callId] != null) {
                // merge this item with existing from the list
                val merged = mergeIntoExistingItem(itemsByCallId[historyItem.callId]!!, historyItem)
                if (merged !is HistoryListState.ItemsUpdated) return merged
                // the row its start item shows stands under its day's header, as when the start is the call's first item
                val dateHeaderState = dateHeaderResolver.buildRow(environment, index, currentItems, oldSelectedItems, currentSelectedItems, historyItem)
                return if (dateHeaderState is HistoryListState.ItemsUpdated) HistoryListState.ItemsUpdated(dateHeaderState.items + merged.items) else merged

            } else {
                (environment.contact as? DispatchChannel)?.dispatchInfo?.currentCall?.let { currentCall ->
                    if (currentCall.startTime == historyItem.callId) {
                        // ENDED and DISCONNECTED both choose the first type value below; any other
                        // call state chooses the second.
                        val ended = currentCall.state == CallState.ENDED || currentCall.state == CallState.DISCONNECTED

                        val author = ContactAuthor.create(
                            currentCall.channelName,
                            environment.contactList.findUser(currentCall.channelName)?.let { CoreServices.getDisplayNames().getContactDisplayName(it) },
                        )

                        val message = MessageHistoryItem2(
                            if (ended) 0x80000 else 0x40000,
                            environment.contact,
                            currentCall.address.orEmpty(),
                            currentCall.text,
                            author,
                            true,
                            currentCall.startTime,
                            currentCall.placedTime,
                            crypto.generateUuid(),
                        )

                        val newEnv = HistoryEnvironmentImpl(
                            message,
                            environment.contact,
                            environment.displayNames,
                            environment.config,
                            environment.contactList,
                        )

                        val row = HistoryMessageRow(
                            newEnv,
                            transcriptionStateUseCase,
                            translationStateUseCase,
                        )

                        // The current call is marked completed right away and never stored in
                        // itemsByCallId, so its later items are skipped rather than merged into
                        // this row.
                        completedCallIds.add(historyItem.callId)

                        // The start timestamp takes the call's endTime, and the end timestamp
                        // takes this item's timestamp below, not startTime.
                        row.getHistoryItem().setTimestamp(currentCall.placedTime)

                        val result = ArrayList<HistoryListItem>()
                        // The date header is built for the incoming item and placed before the
                        // call row in the same result.
                        val dateHeaderState = dateHeaderResolver.buildRow(
                            environment,
                            index,
                            currentItems,
                            oldSelectedItems,
                            currentSelectedItems,
                            historyItem,
                        )
                        if (dateHeaderState is HistoryListState.ItemsUpdated) {
                            result.addAll(dateHeaderState.items)
                        }
                        row.getHistoryItem().setEndTimestamp(historyItem.getTimestamp())
                        result.add(row)
                        return HistoryListState.ItemsUpdated(result)
                    }
                }

                // authorId is set only for type 0x10000 items that carry a sender; for type
                // 0x20000 the author is null, so the name becomes "" and the display name falls
                // back to senderName.
                val authorId = if ((historyItem.type == 0x10000) && historyItem.hasSender()) historyItem.sender else null

                val author = if ((historyItem.type == 0x20000)) null else historyItem.sender

                val newMessage = MessageHistoryItem2(
                    environment.contact,
                    author?.getName() ?: "",
                    TextUtils2.emptyToNull(historyItem.senderName) ?: getUserDisplayName(author),
                    authorId,
                    historyItem.callId,
                    crypto.generateUuid(),
                )

                val newEnv = HistoryEnvironmentImpl(
                    newMessage,
                    environment.contact,
                    environment.displayNames,
                    environment.config,
                    environment.contactList,
                )

                val row = HistoryMessageRow(
                    newEnv,
                    transcriptionStateUseCase,
                    translationStateUseCase,
                )

                // Type 0x10000 sets the start timestamp and type 0x20000 the end timestamp; other
                // types leave both unset until later items are merged.
                if (historyItem.type == 0x10000) {

                    if (historyItem.hasSender()) {
                        // update the sender name
                        row.getHistoryItem().setSenderName(
                            TextUtils2.emptyToNull(historyItem.senderName) ?: getUserDisplayName(historyItem.sender))
                    }
                    // semi-update start date
                    row.getHistoryItem().setTimestamp(historyItem.getTimestamp())
                }
                if (historyItem.type == 0x20000) {
                    row.getHistoryItem().setEndTimestamp(historyItem.getTimestamp()) // semi-update end date
                }

                // Only a type 0x10000 first item emits the row with its date header; any other
                // first item stores the row and returns Empty, so it stays hidden until a
                // MessageHistoryItem2 of type 0x10000 for the same call is merged.
                if (historyItem.type == 0x10000) {
                    val result = ArrayList<HistoryListItem>()
                    val dateHeaderState = dateHeaderResolver.buildRow(
                        environment,
                        index,
                        currentItems,
                        oldSelectedItems,
                        currentSelectedItems,
                        historyItem,
                    )
                    if (dateHeaderState is HistoryListState.ItemsUpdated) {
                        result.addAll(dateHeaderState.items)
                    }

                    // insert/force update the new row into models list
                    itemsByCallId[historyItem.callId] = row
                    result.add(row)
                    return HistoryListState.ItemsUpdated(result)

                } else {
                    // remember the current incident row here to continue update
                    // when further items created for the same call is added
                    itemsByCallId[historyItem.callId] = row
                    return HistoryListState.Empty
                }
            }
        }
        return internalResolver.buildRow(
            environment,
            index,
            currentItems,
            oldSelectedItems,
            currentSelectedItems,
            historyItem,
        ) ?: HistoryListState.Empty
    }

    private val BaseHistoryItem.sender: ChannelUser?
        get() = getAuthor()
    private val BaseHistoryItem.senderName: String?
        get() = getSubtitle()
    private fun BaseHistoryItem.hasSender() = getAuthor() != null
    private fun BaseHistoryItem.setSender(user: ChannelUser?) = setAuthor(user)
    private fun BaseHistoryItem.setSenderName(name: String?) = setSubtitle(name)
    private fun BaseHistoryItem.setEndTimestamp(timestamp: Long) {
        (this as? MessageHistoryItem2)?.endTimestamp = timestamp
    }

    /**
     * Returns null for a null user, so the ?: fallback chains move on to the next choice.
     */
    private fun getUserDisplayName(user: ChannelUser?) =
        user?.let { CoreServices.getDisplayNames().getUserDisplayName(it.getName(), null, false) }

    /**
     * Merges a further item of a call into the row already built for that call.
     */
    private fun mergeIntoExistingItem(existingItem: HistoryMessageRow, additionalMessageForCall: BaseHistoryItem): HistoryListState {
        // The stored row's item is changed in place; no new row is built during a merge.
        val currentMessage = existingItem.historyItem

        if (additionalMessageForCall.type == 0x20000) {
            // Type 0x20000 moves only the end timestamp; other types can only move the start
            // earlier. Example: stored 500, incoming 300 gives 300; incoming 700 leaves 500; a
            // stored 0 takes any incoming value.
            currentMessage.setEndTimestamp(additionalMessageForCall.getTimestamp())
        } else {
            // semi-merge start date: -any call-specific packet with earlier start date
            // or the first call-specific packet.
            if (additionalMessageForCall.getTimestamp() < currentMessage.getTimestamp() || currentMessage.getTimestamp() == 0L) {
                currentMessage.setTimestamp(additionalMessageForCall.getTimestamp())
            }
        }

        // The author is replaced only when the item has text and ContactAuthor.create returns
        // non-null; senderName is replaced only by a non-empty value.
        if (additionalMessageForCall is MessageHistoryItem2) {
            // add the call author
            additionalMessageForCall.getText()?.let { text ->
                ContactAuthor.create(text, additionalMessageForCall.senderName)?.let { author ->
                    currentMessage.setAuthor(author)
                    // update the sender name
                    currentMessage.setSenderName(
                        TextUtils2.emptyToNull(additionalMessageForCall.senderName) ?: currentMessage.senderName)
                }
            }
            if (additionalMessageForCall.type == 0x10000) {
                // a start item shows the merged row again
                return HistoryListState.ItemsUpdated(listOf(existingItem))
            }

        } else if (additionalMessageForCall.hasSender()) {
            // update the sender from the latest message of the call
            currentMessage.setSender(
                additionalMessageForCall.sender ?: currentMessage.sender)

            // Name order: the new non-empty senderName, then the new sender's display name, then
            // the stored name.
            currentMessage.setSenderName(
                TextUtils2.emptyToNull(additionalMessageForCall.senderName)
                    ?: getUserDisplayName(additionalMessageForCall.sender)
                    ?: (currentMessage.senderName))
        }

        if (additionalMessageForCall.type == 0x20000) {
            // the call has ended: stop merging and skip its further items
            itemsByCallId.remove(additionalMessageForCall.callId)
            // With the id moved from itemsByCallId to completedCallIds, the check at the top of
            // buildRow returns Empty for the call's remaining items.
            completedCallIds.add(additionalMessageForCall.callId)
        }

        // Every merge except a MessageHistoryItem2 of type 0x10000 returns Loading instead of a
        // row.
        return HistoryListState.Loading
    }
}
