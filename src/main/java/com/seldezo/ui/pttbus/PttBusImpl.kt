package com.seldezo.ui.pttbus

import android.util.SparseArray
import com.seldezo.client.core.events.ChannelActionEvent
import com.seldezo.core.CoreServices
import com.seldezo.events.Event
import com.seldezo.platform.ClientHolder
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.CallbackRegistry
import com.seldezo.ui.PttCallback
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Implements [PttBus] on top of an RxJava [PublishSubject] and a [MutableSharedFlow].
 *
 * Events are not replayed to new subscribers.
 */
class PttBusImpl @Inject constructor() : PttBus {
    /**
     * Events waiting out the coalescing delay in [dispatch], keyed by event type.
     */
    private val pendingEvents = SparseArray<Event>()

    /**
     * Subscription that re-emits bus events into [eventFlow], set by [register].
     */
    private var subscription: Disposable? = null

    /**
     * Registry the callback was registered with.
     */
    private var callbackRegistry: CallbackRegistry? = null

    // Callback registered with the callback registry; posts channel action events
    // that were not forwarded yet to this bus.
    private val callbackLazy = lazy {
        // Built once, so addCallback and removeCallback receive the same instance.
        createCallback(this)
    }
    private val callback: PttCallback
        get() = callbackLazy.value

    /**
     * Bus for delivering application events to recipients.
     */
    private val subject = PublishSubject.create<Event>()

    /**
     * Main thread scope on which events are delivered.
     */
    private val scope = MainScope()

    /**
     * Flow that receives every posted event once the bus is registered.
     */
    private val eventFlow = MutableSharedFlow<Event>()

    override fun register(callbackRegistry: CallbackRegistry) {
        val analytics = CoreServices.accessors.resolveAnalyticsController()
        analytics.logEvent("(PttBusImpl) Start")
        this.callbackRegistry = callbackRegistry
        callbackRegistry.addPttCallback(callback)
        synchronized(this) {
            subscription = subject.subscribe { event ->
                scope.launch {
                    // With no collector, emit returns at once and the event is dropped, since the
                    // flow has no replay.
                    eventFlow.emit(event)
                }
            }
        }
    }

    fun release() {
        val callbackRegistry = callbackRegistry
        callbackRegistry?.removePttCallback(callback)
        subscription?.dispose()
    }

    override fun post(event: Event) {
        // PublishSubject requires serialized onNext calls, and posts can come from any thread.
        synchronized(this) {
            subject.onNext(event)
        }
        if (event is ChannelActionEvent) {
            if(!event.isForwarded()) {
                // Set before dispatching so that when the client hands the event back through the
                // callback, forwardToNative ignores it and it is not posted twice.
                event.setForwarded(true)
                ClientHolder.getClient()?.dispatchEvent(event)
            }
        }
    }

    override fun dispatch(event: Event) {
        synchronized(this) {
            // Only the first event of a type within DELAY_MS gets posted. Later events of that
            // type are passed to its forward while it waits.
            val pending = pendingEvents[event.eventType]
            if (pending != null) {
                pending.forward(event)
            } else {
                pendingEvents[event.eventType] = event
                scope.launch {
                    delay(DELAY_MS)
                    synchronized(this@PttBusImpl) {
                        // Removed under the lock before posting, so an event of this type arriving
                        // from now on starts a new delay window instead of being forwarded.
                        pendingEvents.remove(event.eventType)
                    }
                    post(event)
                }
            }
        }
    }

    override fun eventFlow(): MutableSharedFlow<Event> {
        return eventFlow
    }

    override fun subscribe(function: (Event) -> Unit): Disposable {
        return synchronized(this) {
            return@synchronized subject.subscribe {
                // Runs later on the main thread, so the handler never runs inside post's lock.
                scope.launch {
                    function.invoke(it)
                }
            }
        }
    }

    override fun observeCodeArray(vararg codes: Int): Observable<Event> {
        return synchronized(this) {
            // Unlike the subscribe methods, these emissions arrive on the posting thread, not on
            // the main thread.
            subject.filter {
                it.eventType in codes
            }
        }
    }

    override fun subscribeCodes(codes: Set<Int>, function: (Event) -> Unit): Disposable {
        return synchronized(this) {
            return@synchronized subject
                .filter { codes.contains(it.eventType) }
                .subscribe { scope.launch { function(it) } }
        }
    }

    override fun observeCodes(codes: Set<Int>): Observable<Event> {
        return synchronized(this) {
            subject.filter {
                it.eventType in codes
            }
        }
    }

    override fun subscribeToCode(code: Int, function: (Event) -> Unit): Disposable {
        return synchronized(this) {
            subject.filter {
                it.eventType == code
            }.subscribe {
                scope.launch { function.invoke(it) }
            }
        }
    }

    override fun addCodeListener(code: Int, function: (Event) -> Unit) {
        val disposable = CompositeDisposable()
        disposable.add(
            synchronized(this) {
                subject.filter {
                    it.eventType == code
                }.take(1)
            }.subscribe {
                scope.launch {
                    function.invoke(it)
                    disposable.dispose()
                }
            }
        )
    }

    companion object {
        private const val LOG_TAG = "(PttBusImpl)"

        /**
         * Milliseconds to wait to coalesce simultaneous events.
         */
        private const val DELAY_MS = 200L

        /**
         * Creates a [PttCallback] that hands received events to [forwardToNative].
         */
        private fun createCallback(bus: PttBusImpl): PttCallback {
            return PttCallback { event -> forwardToNative(bus, event) }
        }

        /**
         * Marks a channel action event that was not forwarded yet as forwarded
         * and posts it to the bus; other events are ignored.
         */
        private fun forwardToNative(
                bus: PttBusImpl,
                event: Event
        ) {
            // Setting the flag first makes post skip sending the event back to the client.
            if (event is ChannelActionEvent && !event.isForwarded()) {
                event.setForwarded(true)
                bus.post(event)
            }
        }
    }
}
