/*
 * Adds an incoming-message restriction to the message environment once, then collects the PTT bus
 * event flow and routes each event by its numeric type to dispatch refresh, sync or stop, or to
 * notification clearing. start runs invoke in a new Default-dispatcher scope, and invoke stays
 * suspended for as long as the flow keeps collecting. Each call to start launches its own
 * collector.
 */
package com.seldezo.client.core.dispatch

import com.seldezo.contacts.ContactList
import com.seldezo.core.WorkflowType
import com.seldezo.dispatch.DispatchMessageRestriction
import com.seldezo.events.ContactListChangedEvent
import com.seldezo.events.Event
import com.seldezo.events.SignOutStartedEvent
import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.messages.MessageEnvironment
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.plugins.dispatch.Dispatch
import com.seldezo.pttbus.PttBus
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements a suspend function type, so an instance can be passed directly as a coroutine body;
 * the Lazy environments resolve only when get is first called.
 */
class DispatchEventHandler @Inject constructor(
    private val networkEnvironment: Lazy<NetworkCoreEnvironment>,
    private val messageEnvironment: Lazy<MessageEnvironment>,
    private val foregroundActivityTracker: ForegroundActivityTracker,
    private val pttBus: PttBus,
    private val dispatch: Dispatch,
    private val notifications: DispatchNotificationController
) : suspend () -> Unit {

    /**
     * The scope and job are not kept, so nothing here can cancel the collection once launched.
     */
    fun start() {
        CoroutineScope(Dispatchers.Default).launch {
            invoke()
        }
    }

    override suspend fun invoke() {
        // Configure the message environment with providers
        // The environment reads its own contact list; dispatch adds only its restriction.
        messageEnvironment.get().addIncomingRestriction(DispatchMessageRestriction(foregroundActivityTracker))

        // collect suspends until the flow ends, and event types not listed below are ignored
        // without effect.
        pttBus.eventFlow().collect { event ->
            when (event.eventType) {
                1 -> dispatch.refresh()
                7 -> handleContactListChanged(event)
                158 -> dispatch.sync()
                // App exit is a SignOutStartedEvent of the Exit workflow. Otherwise false is
                // passed.
                21 -> dispatch.stop((event as? SignOutStartedEvent)?.taskRunner?.type() is WorkflowType.Exit)
                // Types 22 and 23 both clear notifications, but only 23 also stops dispatch, and
                // always with false.
                22,
                23 -> {
                    notifications.clearNotifications()
                    if (event.eventType == 23) {
                        dispatch.stop(false)
                    }
                }
            }
        }
    }

    private fun getContactList(): ContactList = (networkEnvironment.get().account!!.contacts)

    /**
     * Non-matching event classes, or a list that reports no change, are dropped without a refresh.
     */
    private fun handleContactListChanged(event: Event) {
        (event as? ContactListChangedEvent)?.let {
            if (it.isChanged()) {
                dispatch.refresh()
            }
        }
    }
}
