/*
 * Sends dispatch requests to the server to load, accept, initiate and end calls, and turns each
 * completion into local updates. Each public method builds its request, wraps it in a
 * DispatchRequestConnection with the lazily obtained network environment, and logs through the
 * analytics controller. It then executes the connection on the power manager's executor with a
 * private follow-up callback. Every follow-up notifies dispatchChannelChanged for the channel.
 * Initiate first records the outgoing call in history, and end also posts an event, writes history
 * and tracks analytics.
 */
package com.seldezo.client.core.dispatch

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.core.events.DispatchCallEndedEvent
import com.seldezo.core.Alerter
import com.seldezo.core.CoreServices
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.dispatch.DispatchCallParser
import com.seldezo.dispatch.DispatchChannelChangedSource
import com.seldezo.dispatch.analytics.DispatchAnalyticsTracker
import com.seldezo.dispatch.requests.AcceptDispatchCallRequest
import com.seldezo.dispatch.requests.EndDispatchCallRequest
import com.seldezo.dispatch.requests.InitiateDispatchCallRequest
import com.seldezo.dispatch.requests.LoadDispatchCallsRequest
import com.seldezo.messages.Message
import com.seldezo.messages.MessageJsonParser
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.plugins.dispatch.CallTakeOutcome
import com.seldezo.plugins.dispatch.Dispatch
import com.seldezo.plugins.dispatch.DispatchAnalytics
import com.seldezo.plugins.dispatch.DispatchApiConnection
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.plugins.dispatch.DispatchHistory
import com.seldezo.pttbus.PttBus
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider

class DispatchApiConnectionImpl @Inject constructor(
    private val networkEnvironmentProvider: Lazy<NetworkCoreEnvironment>,
    private val messageParser: MessageJsonParser<Message>,
    private val dispatch: Provider<Dispatch>,
    private val logger: Logger,
    private val history: DispatchHistory,
    private val alerter: Lazy<Alerter>,
    private val powerManager: PowerManager,
    private val dispatchChannelChanged: DispatchChannelChangedSource,
    private val activeAccount: GetActiveAccountUseCase,
    private val analyticsFactory: DispatchAnalyticsTracker.Factory,
    private val pttBus: PttBus,
) : DispatchApiConnection {

    /**
     * The Dispatch handler is fetched from its Provider on each call and handed to the request,
     * and the callback passed to execute only signals that the channel changed.
     */
    override fun loadCalls(channel: DispatchChannel) {
        val handler = dispatch.get()
        val networkCall = LoadDispatchCallsRequest(channel, handler)
        DispatchRequestConnection(networkCall, networkEnvironmentProvider.get()).apply {
            // The log line comes before execute, so it records the attempt, not its result.
            CoreServices.getAnalyticsController().log("(DISPATCH) Performing network call to load dispatch calls for $channel")
            execute(powerManager.executor()) { refreshChannelAfterLoad(channel) }
        }
    }

    override fun acceptCall(channel: DispatchChannel, call: DispatchCall, onComplete: (CallTakeOutcome?) -> Unit) {
        // Without an active account no request is built and onComplete is not invoked here, so the
        // caller gets no outcome.
        val account = activeAccount() ?: return
        // The parser is bound to the active account, and the call is named by its startTime, the
        // same key endCall sends.
        val networkCall = AcceptDispatchCallRequest(
            channel,
            DispatchCallParser(messageParser, logger, account),
            call.startTime,
            onComplete
        )
        DispatchRequestConnection(networkCall, networkEnvironmentProvider.get()).apply {
            CoreServices.getAnalyticsController().log("(DISPATCH) Performing network call to accept dispatch call ${call.startTime} for $channel")
            execute(powerManager.executor()) { refreshChannelAfterAccept(channel) }
        }
    }

    override fun initiateCall(channel: DispatchChannel, username: String?, displayName: String?, onComplete: (CallTakeOutcome?) -> Unit) {
        // A null username or a missing active account returns before any request is built, and
        // onComplete is not called.
        username ?: return
        val account = activeAccount() ?: return
        val networkCall = InitiateDispatchCallRequest(
            channel,
            DispatchCallParser(messageParser, logger, account),
            username,
            onComplete
        )
        DispatchRequestConnection(networkCall, networkEnvironmentProvider.get()).apply {
            CoreServices.getAnalyticsController().log("(DISPATCH) Performing network call to initiate dispatch call to $username in $channel")
            execute(powerManager.executor()) { refreshChannelAfterInitiate(channel) }
        }
    }

    /**
     * Unlike accept and initiate, ending needs no active account; the request gets the lazily
     * resolved alerter, the background runner and the optional reason.
     */
    override fun endCall(channel: DispatchChannel, call: DispatchCall, reason: String?) {
        val networkCall = EndDispatchCallRequest(
            channel,
            call.startTime,
            alerter.get(),
            powerManager.backgroundRunner,
            reason
        )
        DispatchRequestConnection(networkCall, networkEnvironmentProvider.get()).apply {
            CoreServices.getAnalyticsController().log("(DISPATCH) Performing network call to end dispatch call ${call.startTime} for $channel")
            execute(powerManager.executor()) { finishEndCall(channel, call) }
        }
    }

    /**
     * Load and accept follow-ups do nothing but signal the channel change.
     */
    private fun refreshChannelAfterLoad(channel: DispatchChannel) {
        dispatchChannelChanged.notifyChanged(channel)
    }

    private fun refreshChannelAfterAccept(channel: DispatchChannel) {
        dispatchChannelChanged.notifyChanged(channel)
    }

    private fun refreshChannelAfterInitiate(channel: DispatchChannel) {
        // The outgoing call is written to history before listeners are notified, so a listener
        // that reads history already finds it; nothing is written when dispatchInfo or its
        // currentCall is null.
        channel.dispatchInfo?.currentCall?.let { call ->
            history.addOutgoingCall(channel, call)
        }
        dispatchChannelChanged.notifyChanged(channel)
    }

    private fun finishEndCall(channel: DispatchChannel, call: DispatchCall) {
        // The ended event is posted only when dispatchInfo exists and is not active. The change
        // notice, history write and analytics always follow.
        if (channel.dispatchInfo?.isActive == false) {
            pttBus.post(DispatchCallEndedEvent(channel, call))
        }
        dispatchChannelChanged.notifyChanged(channel)
        // addOutgoingInfo writes only when dispatchInfo is active. So for a given dispatchInfo
        // state, either the event above is posted or this entry is written, never both.
        history.addOutgoingInfo(channel, call)
        // A tracker is created on each end from the channel name and records the call as a
        // TALK_SCREEN action.
        analyticsFactory.create(channel.getName()).trackCallAction(
            call,
            DispatchAnalytics.AnalyticsMethod.TALK_SCREEN
        )
    }
}
