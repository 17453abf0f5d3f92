/*
 * Keeps the dispatch channels from the contact list, follows call state changes on them, and ends
 * active calls that stay idle longer than a configured timeout. start must run first: it wraps the
 * alert resolver, binds the timeout setting to an observer and builds the channel list, while stop
 * and onSignOut dispose the subscriptions and cancel the timers. Call data from onCallsLoaded and
 * onCommand is parsed with DispatchCallParser and passed to onCallUpdated, which posts notifyCall
 * to the main thread to write history, post bus events and drive the alerter. Message, stream and
 * history callbacks restart a coroutine timer for each channel, keyed by the lowercased channel
 * name, and dispatchChannels also serves as the lock for the channel list, the timers and the
 * activity times.
 */
package com.seldezo.client.core.dispatch

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.audio.AudioManager
import com.seldezo.audio.CodecFactory
import com.seldezo.client.core.events.CallActiveEvent
import com.seldezo.client.core.events.CallEndedEvent
import com.seldezo.client.core.events.CallIncomingEvent
import com.seldezo.client.core.events.CallTransferredEvent
import com.seldezo.client.core.messages.PictureMessageHandler
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactListProvider2
import com.seldezo.contacts.ContactManager
import com.seldezo.core.Alerter
import com.seldezo.core.DispatchFilter
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.UiManager
import com.seldezo.dispatch.DispatchCallParser
import com.seldezo.dispatch.DispatchChannelChangedSource
import com.seldezo.dispatch.DispatchChannelSource
import com.seldezo.dispatch.analytics.DispatchAnalyticsTracker
import com.seldezo.history.HistoryDownloader
import com.seldezo.history.HistoryItem
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.Message
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageEvent2
import com.seldezo.messages.MessageImageLoader
import com.seldezo.messages.MessageJsonParser
import com.seldezo.messages.MessageManager
import com.seldezo.messages.StreamEnd
import com.seldezo.messages.StreamStart
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInMessages
import com.seldezo.plugins.dispatch.CallEvent
import com.seldezo.plugins.dispatch.CallState
import com.seldezo.plugins.dispatch.CallTakeOutcome
import com.seldezo.plugins.dispatch.Dispatch
import com.seldezo.plugins.dispatch.DispatchAnalytics
import com.seldezo.plugins.dispatch.DispatchApiConnection
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.plugins.dispatch.DispatchHistory
import com.seldezo.plugins.dispatch.DispatchInfo
import com.seldezo.plugins.dispatch.DispatchQueueDownloader
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.BackgroundHelper
import com.seldezo.util.TimeUtils
import dagger.Lazy
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider

/**
 * Controller that works with dispatch calls and history regardless of lifecycle of the
 * corresponding channel.
 */
class DispatchController @Inject constructor(
    /**
     * Credentials of the current user.
     */
    private val activeAccount: GetActiveAccountUseCase,

    /**
     * Channel registry.
     */
    private val getContacts: ContactListProvider2,

    /**
     * JSON message parser.
     */
    private val messageParser: MessageJsonParser<Message>,

    /**
     * Allows interacting with the device's power state.
     */
    private val powerManager: PowerManager,

    /**
     * Log writer.
     */
    private val logger: Logger,

    /**
     * Localization text provider.
     */
    private val languageManager: LanguageManager,

    /**
     * Manages the history of dispatch calls.
     */
    private val history: DispatchHistory,

    /**
     * Plays alerts.
     */
    private val alerter: Lazy<Alerter>,

    /**
     * Message manager.
     */
    private val messageManager: Provider<MessageManager>,

    /**
     * Dispatch call change notifier.
     */
    private val dispatchChannelChanged: DispatchChannelChangedSource,

    /**
     * User interface manager.
     */
    private val uiManager: UiManager,

    /**
     * Connection to the dispatch API.
     */
    private val api: DispatchApiConnection,

    /**
     * Provides access to different environment variables and components.
     */
    private val networkEnvironmentProvider: Provider<NetworkCoreEnvironment>,

    /**
     * Internal analytics factory.
     */
    private val analyticsFactory: DispatchAnalyticsTracker.Factory,

    /**
     * Audio codecs.
     */
    private val codecFactoryProvider: Lazy<CodecFactory>,

    /**
     * Loads message pictures.
     */
    private val messageImageLoaderProvider: Provider<MessageImageLoader>,

    /**
     * Downloads the dispatch call history.
     */
    private val historyDownloader: Lazy<HistoryDownloader>,

    /**
     * Application-level interfaces.
     */
    private val messageEnvironmentProvider: Lazy<MessageEnvironment>,

    /**
     * Channel provider.
     */
    private val contactManagerProvider: Lazy<ContactManager>,

    /**
     * PushToTalk event notification bus.
     */
    private val pttBus: PttBus,

    /**
     * Background processing helper.
     */
    private val backgroundHelper: BackgroundHelper,

    /**
     * Audio manager.
     */
    private val audioManagerProvider: Provider<AudioManager>
) : PlugInMessages, Dispatch, PlugIn {

    /**
     * Creates a new instance of the [DispatchQueueDownloader] instance.
     */
    private fun createDownloader(): DispatchQueueDownloader? {
        // Returns null when the image loader provider yields none, and callers using ?.download
        // then skip the queue download. Each call builds a new downloader and a new
        // PictureMessageHandler, fetching the environment from its providers again.
        val loader = messageImageLoaderProvider.get() ?: return null
        return DispatchMessageDownloader(
            logger,
            networkEnvironmentProvider.get().crypto,
            networkEnvironmentProvider.get().getHistory(),
            historyDownloader.get(),
            PictureMessageHandler(
                messageEnvironmentProvider.get(),
                loader,
                contactManagerProvider.get(),
                null,
                null
            ),
            codecFactoryProvider,
            messageEnvironmentProvider.get().analytics,
                backgroundHelper,
                audioManagerProvider.get()
        )
    }

    /**
     * Subscriptions to call updates of the dispatch channels.
     */
    private var channelsDisposable: Disposable? = null

    /**
     * Timeout setting for active calls.
     */
    private lateinit var activeCallTimeout: ConfigEntry<Int>

    /**
     * Observer for the active call timeout setting.
     */
    private var activeCallTimeoutObserver: ConfigEntryObserver? = null

    /**
     * Flag indicating whether an alert should be played by the [alerter].
     */
    private var alertPending = false

    /**
     * Currently known dispatch channels (can be empty).
     */
    private val dispatchChannels = ArrayList<DispatchChannel>()

    /**
     * Call timeout timers.
     */
    private val callTimers = HashMap<String, Job>()

    /**
     * Timer coroutines launched here run on the main dispatcher, so a call ended by a timer is
     * ended from the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Last time a call on a channel counted as active, from TimeUtils.elapsedRealtime, keyed like
     * callTimers (the empty string when the name is null). restartCallTimer writes it when it
     * starts a full countdown or when no timeout is set, and the timeout observer reads it to work
     * out how much of the countdown is already used.
     */
    private val lastActivityTimes = HashMap<String, Long>()

    /**
     * Forces dispatch contact list to be updated.
     */
    override fun updateDispatchChannels() {
        // Channels are collected outside the lock. Only DispatchChannel contacts with dispatch
        // info qualify, and a null contact list yields an empty set, which removes every known
        // channel below.
        val contacts = ArrayList<DispatchChannel>()
        getContacts.invoke()?.forEachContact { contact ->
            if (contact is DispatchChannel && contact.dispatchInfo != null) {
                contacts.add(contact)
            }
        }
        synchronized(this.dispatchChannels) {
            logger.info("$LOG_TAG Updated dispatch channels, there are ${contacts.size} dispatch channels")
            // Old subscriptions are disposed first, so no update for a dropped channel reaches
            // checkCallEnded or checkCallActive during the swap.
            channelsDisposable?.dispose()
            for (channel in this.dispatchChannels) {
                val info = channel.dispatchInfo
                val call = info?.currentCall
                // A channel that is active, has a current call and is missing from the new set has
                // its call logged as ended with the UNSUBSCRIBE method, and its timer is stopped.
                // Channels that remain keep their timers. contains relies on the channel's
                // equality.
                if (info != null && info.isActive && call != null && !contacts.contains(channel)) {
                    analyticsFactory.create(channel.getName()).trackCallEnded(call, DispatchAnalytics.AnalyticsMethod.UNSUBSCRIBE)
                    stopCallTimer(channel, "channel cleared")
                }
            }
            this.dispatchChannels.clear()
            this.dispatchChannels.addAll(contacts)
            val disposables = ArrayList<Disposable>()
            for (channel in this.dispatchChannels) {
                val info = channel.dispatchInfo
                // Each update runs both checks in order: the ended check may stop the timer and
                // message playback, then the active check may clear alerts. Channels whose info
                // has no update stream get no subscription.
                val disposable = info?.callUpdates?.subscribe {
                    checkCallEnded(channel, it)
                    checkCallActive(info, it)
                }
                if (disposable != null) disposables.add(disposable)
            }
            // One composite holds all subscriptions, so the next refresh, stop or sign-out
            // disposes them together.
            this.channelsDisposable = CompositeDisposable(disposables)
        }
    }

    /**
     * <summary>
     * Refreshes all dispatch channels.
     * </summary>
     */
    override fun updateCalls() {
        logger.info("$LOG_TAG Updating dispatch calls for all channels")
        // One load request is made for each known channel while the lock is held.
        synchronized(dispatchChannels) {
            for (channel in dispatchChannels) {
                api.loadCalls(channel)
            }
        }
    }

    /**
     * Ends the call through the dispatch API with a null third argument. It is used both when a
     * timer fires and when the timeout observer finds a call already past its limit.
     */
    private fun sendCall(call: DispatchCall, channel: DispatchChannel) {
        api.endCall(channel, call, null)
    }

    override fun stop() {
        // Because of the check on the observer, a stop before start never reads the lateinit
        // setting, which would throw.
        activeCallTimeoutObserver?.let { activeCallTimeout.removeObserver(it) }
        activeCallTimeoutObserver = null
        synchronized(dispatchChannels) {
            channelsDisposable?.dispose()
            channelsDisposable = null
            // Cancelling each job keeps pending timers from ending calls after stop.
            for (job in callTimers.values) {
                job.cancel()
            }
            callTimers.clear()
        }
    }

    /**
     * Performs the initialization of the controller using the specified plug-in interface and
     * executes a completion callback.
     */
    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        // Wrap the alert resolver with the dispatch filter
        environment.messageManager.setAlertResolver(
            DispatchFilter(DispatchChannelSource()).wrap(environment.messageManager.alertResolver)
        )

        // Setup the watcher to process config changes
        activeCallTimeout = environment.config.activeCallTimeout
        // Runs on every change of the timeout setting and checks each channel whose current call
        // is ACTIVE against the new value. Example: the timeout is changed to 30000 ms and the
        // last activity was 12000 ms ago, so the call has not expired, restartCallTimer gets 12000
        // as the inactive time, and a timer runs for the remaining 18000 ms. With no recorded
        // activity the elapsed time is 0, which restartCallTimer treats as a fresh full countdown.
        val observer = object : ConfigEntryObserver {
            override fun onConfigEntryChanged(changedEntry: ConfigEntry<*>) {
                val timeoutMs = activeCallTimeout.value.toLong()
                synchronized(dispatchChannels) {
                    for (channel in dispatchChannels) {
                        val call = channel.dispatchInfo?.currentCall
                        if (call != null && call.state == CallState.ACTIVE) {
                            val lastActivityTime = lastActivityTimes[channel.getName()?.lowercase(Locale.ROOT) ?: ""]
                            val elapsedTime = if (lastActivityTime != null) {
                                TimeUtils.elapsedRealtime() - lastActivityTime
                            } else {
                                0
                            }
                            if (timeoutMs > 0) {
                                // The call is already past the new limit, so the timer is dropped
                                // and the call is ended at once.
                                if (elapsedTime >= timeoutMs) {
                                    stopCallTimer(channel, "inactivity for ${elapsedTime}ms")
                                    environment.logger.info("$LOG_TAG Call timed out for $channel")
                                    sendCall(call, channel)
                                } else {
                                    restartCallTimer(call, channel, elapsedTime, false, "timeout changed to ${timeoutMs}ms")
                                }
                            } else {
                                // A zero or negative timeout turns the countdown off for the call.
                                stopCallTimer(channel, "timeout value removed: $timeoutMs")
                            }
                        }
                    }
                }
            }
        }
        // The observer is kept so that stop can detach it from the same setting entry.
        activeCallTimeoutObserver = observer
        activeCallTimeout.addObserver(observer)
        // The channel list and its subscriptions are built before onComplete is called.
        updateDispatchChannels()

        onComplete()
    }

    /**
     * Records the call activity and restarts the call timer when a timeout is set.
     */
    private fun restartCallTimer(
        call: DispatchCall,
        channel: DispatchChannel,
        inactiveTime: Long,
        callAccepted: Boolean,
        reason: String
    ) {
        // An accepted call is timed even before its state turns ACTIVE. Any other call that is not
        // ACTIVE is ignored.
        if (call.state != CallState.ACTIVE && !callAccepted) {
            return
        }
        // Reads the lateinit timeout setting, so this path depends on start having run.
        val timeoutMs = activeCallTimeout.value.toLong()
        synchronized(dispatchChannels) {
            // Timers are only set for channels whose dispatch info is active.
            if (channel.dispatchInfo?.isActive == true) {
                when {
                    // With no timeout, only the activity time is recorded, so a later timeout
                    // change can count elapsed time from it.
                    timeoutMs <= 0 -> {
                        lastActivityTimes[channel.getName()?.lowercase(Locale.ROOT) ?: ""] = TimeUtils.elapsedRealtime()
                    }
                    // A positive inactive time comes only from the timeout observer. The timer
                    // covers what is left, and the activity time is kept, so elapsed time is still
                    // measured from the original activity.
                    inactiveTime > 0 -> {
                        val timeLeft = timeoutMs - inactiveTime
                        launchCallTimer(call, channel, timeLeft, reason, "timeout change - remaining time: ${timeLeft}ms")
                    }
                    else -> {
                        // All other callers pass 0, so the activity time is reset to now and a
                        // full countdown starts. Example: with a 60000 ms timeout and a received
                        // message, the timer ends the call 60000 ms later unless more activity
                        // restarts it.
                        lastActivityTimes[channel.getName()?.lowercase(Locale.ROOT) ?: ""] = TimeUtils.elapsedRealtime()
                        launchCallTimer(call, channel, timeoutMs, reason, "countdown is restarting")
                    }
                }
            }
        }
    }

    private fun launchCallTimer(call: DispatchCall, channel: DispatchChannel, timeout: Long, reason: String, stopTimerReason: String) {
        // Any existing timer for the channel is cancelled first, so each channel has at most one
        // pending timer. A remaining time that is zero or negative leaves the channel with none.
        stopCallTimer(channel, stopTimerReason)
        if (timeout <= 0) {
            return
        }
        // The job is stored under the same key as lastActivityTimes. Channels without a name share
        // the empty-string key.
        callTimers[channel.getName()?.lowercase(Locale.ROOT) ?: ""] = scope.launch {
            delay(timeout)
            sendCall(call, channel)
        }
        logger.info("$LOG_TAG Call timer launched for $channel ($reason)")
    }

    /**
     * Cancels and removes the channel's timer if one exists, and logs nothing when there is none.
     * It takes the same lock that some callers already hold, which works because JVM monitors are
     * reentrant.
     */
    fun stopCallTimer(channel: DispatchChannel, reason: String) {
        synchronized(dispatchChannels) {
            callTimers.remove(channel.getName()?.lowercase(Locale.ROOT) ?: "")?.let {
                it.cancel()
                logger.info("$LOG_TAG Call timer stopped for $channel ($reason)")
            }
        }
    }

    override fun onChannelDisconnected(channel: DispatchChannel) {
        // Only the timer is stopped. The channel stays in the known list and keeps its
        // subscription.
        stopCallTimer(channel, "channel disconnected")
    }

    /**
     * Called when a dispatch call is taken or cannot be taken. Notifies the user
     * if something went wrong.
     */
    override fun onTakeCallResult(channel: DispatchChannel, call: DispatchCall, error: CallTakeOutcome?) {
        when (error) {
            null -> {
                // Passing true lets the timer start even if the call state is not yet ACTIVE, and
                // the inactive time of 0 starts a full countdown.
                restartCallTimer(call, channel, 0, true, "call accepted")
                alerter.get().isEnabled()
                analyticsFactory.create(channel.getName()).trackCallAccepted(call)
                // The call's channel name is replaced by the active account's realm before it is
                // written to history. Without an account, the call keeps its own name.
                call.channelName = activeAccount.invoke()?.realm ?: call.channelName
                history.addAcceptedCall(channel, call)
            }
            CallTakeOutcome.TAKEN -> {
                // The %name% placeholder is filled with the call text, falling back to its address
                // or to an empty string.
                uiManager.showMessage(
                    languageManager.getString("dispatch_error_driver_in_call")
                        .replace("%name%", call.text ?: call.address.orEmpty())
                )
            }
            CallTakeOutcome.OTHER -> {
                uiManager.showMessage(languageManager.getString("dispatch_error_unknown"))
            }
        }
    }

    /**
     * Called when transmission of an outgoing voice message starts. Links the new history
     * item to the current call.
     */
    override fun onStreamStart(start: StreamStart) {
        // Uses the same linking logic as onHistoryItemAdded: on an active channel, close() is
        // called on the current call and its start time becomes the item's callId.
        onHistoryItemAdded(start.contact, start.historyItem)
    }

    /**
     * Called when voice transmission ends.
     */
    override fun onStreamEnd(end: StreamEnd) {
        // notifyCall sets alertPending when a call arrives on an inactive channel while the
        // message manager is playing or listening. The deferred alert is resolved here and run on
        // the main thread.
        if (alertPending) {
            alertPending = false
            val pendingAlerter = alerter.get()
            powerManager.mainThread.post {
                pendingAlerter.supportsVibration()
            }
        }
        (end.contact as? DispatchChannel)?.apply {
            // The end of outgoing voice counts as activity and restarts the full countdown.
            val call = dispatchInfo?.currentCall
            if (call != null) {
                restartCallTimer(call, this, 0, false, "voice out ended")
            }
        }
    }

    /**
     * Called when a non-voice message is sent, links it to the current call
     * and updates the call timer.
     */
    override fun onMessageSent(message: MessageEvent2) {
        // Linking happens before the timer restart, and both apply only to dispatch channels.
        onHistoryItemAdded(message.contact, message.historyItem)
        (message.contact as? DispatchChannel)?.apply {
            val call = dispatchInfo?.currentCall
            if (call != null) {
                restartCallTimer(call, this, 0, false, "non voice sent")
            }
        }
    }

    /**
     * This method is called when any message is received.
     * If the message belongs to a known dispatch call, the call's message count is updated
     * and the timeout timer is restarted; otherwise the call is removed.
     */
    override fun onMessageReceived(message: Message) {
        // Messages with time -1 are skipped. For all others, the time is matched against call
        // start times.
        if (message.time != -1L) {
            val dispatchChannel = message.contact as? DispatchChannel
            val info = dispatchChannel?.dispatchInfo
            if (dispatchChannel != null && info != null && info.isActive) {
                val call = info.findCall {
                    it.startTime == message.time
                }
                // When no call started at the message time, the entry with that start time is
                // removed from the pool and the timer is not restarted.
                if (call == null) {
                    info.removeCall(message.time)
                    return
                }
                // Adds the message's unread count to the call's message count.
                call.incrementMessageCount(message.unreadCount)
                restartCallTimer(call, dispatchChannel, 0, false, "message received")
            }
        }
    }

    /**
     * Called when a history item is added to a channel. Links the item to the current
     * dispatch call.
     */
    override fun onHistoryItemAdded(contact: Contact?, historyItem: HistoryItem?) {
        if (historyItem == null || contact == null) {
            return
        }
        (contact as? DispatchChannel)?.dispatchInfo?.let { info ->
            if (info.isActive) {
                // Only the current call of an active channel is linked. Items that are not a
                // BaseHistoryItem still trigger close() on the call but get no callId.
                info.currentCall?.apply {
                    close()
                    (historyItem as? BaseHistoryItem)?.callId = startTime
                }
            }
        }
    }

    /**
     * Called with the calls of a dispatch channel. Populates the call pool
     * and starts the queue download.
     */
    override fun onCallsLoaded(channel: DispatchChannel, callsJson: JSONArray?) {
        // Without an active account, nothing is parsed and no download starts.
        activeAccount.invoke()?.apply {
            val calls = DispatchCallParser(messageParser, logger, this).parseCalls(channel, callsJson)
            val info = channel.dispatchInfo
            if (info != null) {
                // Each parsed call goes through onCallUpdated as non-live, so getPreviousEvent
                // runs for it before setCalls replaces the pool, and no alerter is passed on.
                for (call in calls) {
                    onCallUpdated(channel, call, false)
                }
                info.setCalls(calls)
            }
            // The queue download starts even when the channel has no dispatch info.
            createDownloader()?.download(channel)
        }
    }

    /**
     * Called when a call has ended. Schedules a delayed update of the channel.
     */
    override fun onCallEnded(channel: DispatchChannel, call: DispatchCall?): DispatchCall? {
        if (call == null) {
            return null
        }
        // The check runs later on the main thread: after 0 ms when the UI is in the muted state,
        // otherwise after CALL_TIMEOUT_DELAY_MS (2000 ms). The channel change is announced only if
        // the pool still holds a call with that start time.
        powerManager.mainThread.postDelayed({
            channel.dispatchInfo?.apply {
                if (hasCall(call.startTime)) {
                    dispatchChannelChanged.onChannelChanged(channel)
                }
            }
        }, if (uiManager.isMutedState) 0L else CALL_TIMEOUT_DELAY_MS)
        // The same call is returned so that onCommand can pass the ended call on to onCallUpdated.
        return call
    }

    /**
     * Called with live dispatch command message.
     */
    override fun onCommand(command: String, json: JSONObject, contact: Contact?) {
        val channel = contact as? DispatchChannel
        if (channel != null) {
            activeAccount.invoke()?.apply {
                val parser = DispatchCallParser(messageParser, logger, this)
                // Transferred and update commands share one parser. Unknown commands yield null,
                // as do null parser results, and in that case nothing is updated.
                val parsedCall = when (command) {
                    CALL_TRANSFERRED,
                    CALL_UPDATE -> parser.parseCallUpdate(json, channel)
                    CALL_ENDED -> onCallEnded(channel, parser.parseCallEnded(json, channel))
                    CALL_TAKEN -> parser.parseCallTaken(json, channel)
                    else -> null
                }
                // Updates from commands are live, so onCallUpdated fetches the alerter for them.
                if (parsedCall != null) {
                    onCallUpdated(channel, parsedCall, true)
                }
            }
        }
    }

    /**
     * Called when status of one of the dispatch pool calls has been updated.
     * Updates user interface.
     */
    override fun onCallUpdated(channel: DispatchChannel, call: DispatchCall, live: Boolean) {
        // The previous event is read before the change notice. A null event means nothing is
        // announced beyond the change notice.
        val oldEvent = channel.dispatchInfo?.getPreviousEvent(call)
        dispatchChannelChanged.onChannelChanged(channel)
        if (oldEvent == null) {
            return
        }
        // The alerter is resolved on the calling thread and only for live updates. Loaded calls
        // get null, so every alerter call in notifyCall is skipped for them.
        val liveAlerter = if (live) alerter.get() else null
        powerManager.mainThread.post {
            notifyCall(channel, oldEvent, call, live, liveAlerter)
        }
    }

    /**
     * Runs on the main thread, posted by onCallUpdated. It chooses history writes, bus events and
     * alerter calls from the previous event and from whether the channel is active. A live
     * RETURNED on an active channel also starts a queue download.
     */
    private fun notifyCall(channel: DispatchChannel, oldEvent: CallEvent, call: DispatchCall, live: Boolean, alerter: Alerter?) {
        val isActive = channel.dispatchInfo?.isActive == true
        when (oldEvent) {
            CallEvent.RETURNED,
            CallEvent.RECEIVED -> {
                if (oldEvent == CallEvent.RETURNED) {
                    if (isActive) {
                        history.addReturnedCall(channel, call)
                        if (live) {
                            createDownloader()?.download(channel)
                        }
                    } else {
                        // A returned call on a channel that is not active is only announced on the
                        // bus. The early return skips the history entry, the channel change notice
                        // and the alert.
                        pttBus.post(CallIncomingEvent(channel, call))
                        return
                    }
                } else {
                    // A received call is written to history whether or not the channel is active.
                    history.addReceivedCall(channel, call)
                }

                dispatchChannelChanged.onChannelChanged(channel)

                // Announce a newly received call on a channel that is not active
                if (oldEvent == CallEvent.RECEIVED && !isActive) {
                    if (call.state == CallState.ACTIVE) {
                        pttBus.post(CallActiveEvent(channel, call))
                    } else {
                        pttBus.post(CallIncomingEvent(channel, call))
                    }
                }
                // The manager is fetched from the provider for each check, and a null manager
                // counts as neither playing nor listening.
                val alwaysListening = messageManager.get()?.isPlaying == true ||
                    messageManager.get()?.isListening == true

                // Defer the alert until the voice transmission ends
                if (!isActive && alwaysListening) {
                    // For an inactive channel with audio going on, the alert waits for
                    // onStreamEnd. An active channel gets isMuted, and an inactive, quiet channel
                    // gets supportsVibration.
                    alertPending = true
                } else if (isActive) {
                    alerter?.isMuted()
                } else {
                    alerter?.supportsVibration()
                }
            }
            CallEvent.ENDED -> {
                if (isActive) {
                    // DRIVER_ENDED is recorded as the method only when the call has no user name.
                    // Otherwise the method is null.
                    analyticsFactory.create(channel.getName()).run {
                        if (call.userName?.isNotEmpty() == true) trackCallEnded(call, null)
                        else trackCallEnded(call, DispatchAnalytics.AnalyticsMethod.DRIVER_ENDED)
                    }
                    history.addEndedCall(channel, call)
                    dispatchChannelChanged.onChannelChanged(channel)
                } else {
                    pttBus.post(CallEndedEvent(channel, call))
                }
                channel.dispatchInfo?.apply {
                    // When the ended call's start time equals the info's id, isRinging is called
                    // on the alerter, which is present only for live updates.
                    if (call.startTime == id) {
                        alerter?.isRinging()
                    }
                }
            }
            CallEvent.ACCEPTED -> {
                if (isActive) {
                    history.addAcceptedCall(channel, call)
                    dispatchChannelChanged.onChannelChanged(channel)
                } else {
                    pttBus.post(CallActiveEvent(channel, call))
                }
                // Called for accepted calls whether or not the channel is active.
                alerter?.isEnabled()
            }
            CallEvent.TRANSFERRED -> {
                pttBus.post(CallTransferredEvent(channel, call))
            }
            CallEvent.ERROR -> {
                alerter?.runAfterAlert(null)
            }
        }
    }

    /**
     * <summary>Clears up all dispatch pool subscriptions.</summary>
     */
    override fun onSignOut(isAppExit: Boolean) {
        // Unlike stop, sign-out also reports active calls as ended and empties the channel list,
        // so a later updateDispatchChannels starts from nothing.
        synchronized(dispatchChannels) {
            channelsDisposable?.dispose()
            channelsDisposable = null
            for (channel in dispatchChannels) {
                channel.dispatchInfo?.apply {
                    if (isActive) {
                        // The analytics method distinguishes an app exit from a plain sign-out.
                        currentCall?.let { call ->
                            analyticsFactory.create(channel.getName()).trackCallEnded(
                                call,
                                if (isAppExit) DispatchAnalytics.AnalyticsMethod.EXIT
                                else DispatchAnalytics.AnalyticsMethod.SIGN_OUT
                            )
                        }
                    }
                }
                stopCallTimer(channel, "sign out")
            }
            dispatchChannels.clear()
        }
    }

    override fun asPlugIn(): PlugIn? {
        return this
    }

    override fun checkCallEnded(channel: DispatchChannel, call: DispatchCall) {
        // ENDED and DISCONNECTED both stop the channel's timer and the message manager's activity
        // for that channel.
        if (call.state == CallState.ENDED || call.state == CallState.DISCONNECTED) {
            stopCallTimer(channel, "call ended")
            messageManager.get()?.stopFor(channel)
        }
    }

    override fun checkCallActive(info: DispatchInfo, call: DispatchCall) {
        if (info.isActive) {
            // Alerts are cleared only when an ACTIVE call update arrives on an active channel.
            if (call.state == CallState.ACTIVE) {
                messageManager.get()?.clearAlerts()
            }
        }
    }

    /**
     * isCallCommand matches the four command names. A null command is never in the array, so it
     * returns false.
     */
    companion object {
        /**
         * Delay in milliseconds before an ended call is processed.
         */
        private const val CALL_TIMEOUT_DELAY_MS = 2000L

        /**
         * Log tag.
         */
        private const val LOG_TAG = "(DISPATCH)"

        /**
         * Identifier for call updates.
         */
        const val CALL_UPDATE = "call_update"

        /**
         * Identifier for taken call updates.
         */
        const val CALL_TAKEN = "call_taken"

        /**
         * Identifier for ended call updates.
         */
        private const val CALL_ENDED = "call_ended"

        /**
         * Identifier for transferred call updates.
         */
        private const val CALL_TRANSFERRED = "call_transferred"

        /**
         * Call update types.
         */
        private val CALL_EVENTS = arrayOf(CALL_UPDATE, CALL_TAKEN, CALL_ENDED, CALL_TRANSFERRED)

        /**
         * Checks if there is an update to the status of any of the dispatch calls based
         * on the type of an incoming live message.
         */
        @JvmStatic
        fun isCallCommand(command: String?) = command in CALL_EVENTS
    }
}
