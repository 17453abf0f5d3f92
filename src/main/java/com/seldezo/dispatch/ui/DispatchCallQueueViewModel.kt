package com.seldezo.dispatch.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.config.Config
import com.seldezo.contacts.ChannelUser
import com.seldezo.core.Alerter
import com.seldezo.core.Logger
import com.seldezo.core.UiManager
import com.seldezo.dispatch.notifications.DispatchNotificationManager
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageManager
import com.seldezo.plugins.dispatch.CallState
import com.seldezo.plugins.dispatch.Dispatch
import com.seldezo.plugins.dispatch.DispatchAnalytics
import com.seldezo.plugins.dispatch.DispatchApiConnection
import com.seldezo.plugins.dispatch.DispatchCall
import dagger.Lazy

/**
 * The queue of pending calls of the selected dispatch channel, one item view model a call. While
 * the queue is on screen the channel's call notification is not needed, so it is cleared.
 */
class DispatchCallQueueViewModel(
    private val callQueue: DispatchNotificationManager,
    private val itemFactory: DispatchCallItemViewModel.Factory2,
    languageManager: LanguageManager,
    private val dispatch: Dispatch,
    private val messageManager: Lazy<MessageManager>,
    private val alerter: Lazy<Alerter>,
    private val logger: Logger,
    private val api: DispatchApiConnection,
    private val config: Config,
    private val uiManager: UiManager,
) : DispatchChannelViewModel(languageManager) {
    private val _items = MutableLiveData<List<DispatchCallItemViewModel>>(emptyList())

    /** The pending calls, oldest first. */
    val items: LiveData<List<DispatchCallItemViewModel>> = _items

    override fun update() {
        val channel = channel ?: return
        val pending = channel.dispatchInfo.findCalls { it.state == CallState.PENDING }.sortedBy { it.createdTime }
        val old = _items.value.orEmpty()
        // Item view models of calls still pending are kept, so their state (playback, accept) stays.
        val items = pending.map { call -> old.firstOrNull { it.call.id == call.id } ?: itemFactory.create(channel, call) }
        old.filter { it !in items }.forEach { it.stop() }
        items.filter { it !in old }.forEach { it.start() }
        _items.value = items
        callQueue.updateChannelNotification(channel)
    }

    /** Taking the call of the user tapped in the channel's user list. */
    override fun handleUserAction(channelUser: ChannelUser, method: DispatchAnalytics.AnalyticsMethod): Boolean {
        val channel = channel ?: return false
        val name = channelUser.getName() ?: return false
        val call = findCallOf(channel, name)?.takeIf { it.state == CallState.PENDING } ?: return false
        accept(call)
        return true
    }

    private fun accept(call: DispatchCall) {
        val channel = channel ?: return
        logger.logDebug("(DISPATCH) Taking call ${call.id} from the queue of $channel")
        // The queue is quiet while the dispatcher takes the call.
        alerter.get().dismiss()
        api.acceptCall(channel, call) { outcome -> dispatch.onTakeCallResult(channel, call, outcome) }
    }

    override fun onCleared() {
        _items.value.orEmpty().forEach { it.stop() }
        super.onCleared()
    }

    interface Factory2 {
        fun create(): DispatchCallQueueViewModel
    }
}
