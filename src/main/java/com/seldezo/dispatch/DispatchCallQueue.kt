/*
 * Keeps a list of dispatch calls, keyed by startTime, and treats the call whose startTime equals
 * lastUpdate as the current one, pushing it to callUpdates subscribers whenever it changes. Calls
 * come in either in bulk through updateFrom or one at a time through getPreviousEvent, which adds
 * or replaces a call and turns its state change into a CallEvent. Every change ends with refresh,
 * which recounts pending calls while the queue is active. addEarlyMessage counts messages for ids
 * that are not in the list yet, and getPreviousEvent moves that count onto the call when it is
 * added. List changes lock on the instance; setActive and isActive do not.
 */
package com.seldezo.dispatch

import com.seldezo.messages.Message
import com.seldezo.plugins.dispatch.CallEvent
import com.seldezo.plugins.dispatch.CallState
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class DispatchCallQueue() : DispatchInfo {
    /**
     * With a non-null source, copies its calls, active flag and lastUpdate; with null, the queue
     * starts empty and inactive, with lastUpdate -1.
     */
    constructor(another: DispatchInfo?) : this() {
        another?.also { updateFrom(it) }
    }

    /**
     * A PublishSubject replays nothing, so a new subscriber sees only calls emitted after it
     * subscribes.
     */
    private val callSubject: PublishSubject<DispatchCall> = PublishSubject.create()
    override val callUpdates: Observable<DispatchCall>
        get() = callSubject

    /**
     * Holds the startTime of the current call, and -1 means there is none. The setter emits
     * whichever call matches the new value.
     */
    override var lastUpdate: Long = -1
        set(value) {
            // The lock is re-entrant, so callers that already hold it can set this value from
            // inside their own synchronized blocks.
            synchronized(this) {
                field = value
                currentCall?.also {
                    callSubject.onNext(it)
                }
            }
        }

    private var active: Boolean = false

    private val callList: MutableList<DispatchCall> = ArrayList()

    /**
     * Returns a copy, so callers can iterate it without holding the lock.
     */
    override val calls: List<DispatchCall> get() = synchronized(this) { callList.toList() }

    override val currentCall: DispatchCall?
        get() = synchronized(this) {
            callList.firstOrNull { it.startTime == lastUpdate }
        }

    /**
     * This runs during construction, while callList is still empty, so it always starts at 0;
     * after that only refresh changes it.
     */
    override var callCount: Int = run {
        if (isActive) {
            callList.count { it.state == CallState.PENDING }
        } else {
            0
        }
    }
        private set

    override fun updateFrom(other: DispatchInfo) {
        // Without this check, clearing callList would also empty the source's calls before they
        // were copied.
        if (other === this) {
            return
        }

        synchronized(this) {
            callList.clear()
            callList.addAll(other.calls)
            // The other queue's isActive flag is copied into active, which isActive returns.
            active = other.isActive
            // This is set after the list and the flag, so the setter emits the new current call.
            lastUpdate = other.lastUpdate
            refresh()
        }
    }

    override fun updateFrom(updatedCalls: List<DispatchCall>?) {
        synchronized(this) {
            if (callList === updatedCalls) {
                return
            }

            callList.clear()
            // Passing null leaves the list empty.
            updatedCalls?.also { callList.addAll(it) }
            // Emits the call that matches the unchanged lastUpdate, if any.
            currentCall?.also { callSubject.onNext(it) }
            refresh()
        }
    }

    override fun reset() {
        synchronized(this) {
            callList.clear()
            // The list is already empty, so the setter emits nothing; the active flag keeps its
            // value.
            lastUpdate = -1
            refresh()
        }
    }

    override fun refresh() {
        // The pending count is recomputed only while isActive is true; otherwise callCount keeps
        // its last value.
        if (!isActive) {
            return
        }

        callCount = callList.count { it.state == CallState.PENDING }
    }

    override val isActive: Boolean
        get() = active

    /**
     * Returns true if a call with the given id was actually removed.
     */
    override fun remove(id: Long): Boolean {
        synchronized(this) {
            // This is read before removal so that a removed current call can still be marked ENDED
            // and emitted.
            val call = currentCall
            val result = callList.removeAll { it.startTime == id }
            if (lastUpdate == id) {
                // With lastUpdate at -1, the setter usually finds no call, so the explicit
                // emission below is what tells subscribers the call ended.
                lastUpdate = -1
                call?.also {
                    it.state = CallState.ENDED
                    callSubject.onNext(it)
                }
            }
            refresh()
            return result
        }
    }

    /**
     * Returns ACCEPTED unless the call is the current one or the current call is already active.
     */
    override fun getCallEvent(call: DispatchCall): CallEvent? =
        if (lastUpdate == call.startTime || currentCall?.state == CallState.ACTIVE) null else CallEvent.ACCEPTED

    override fun getNextEvent(call: DispatchCall): CallEvent? {
        return if (call.state == CallState.PENDING) call.event else null
    }

    /**
     * This takes no lock and does not call refresh, so callCount catches up only at the next list
     * change.
     */
    override fun setActive(active: Boolean) {
        this.active = active
    }

    /**
     * Joins the messages of every call in list order; a call with a null list adds nothing.
     */
    override val messages: List<Message> get() = synchronized(this) {
        callList.fold(mutableListOf<Message>()) { dst, call -> dst.addAll(call.messages.orEmpty()); dst }
    }

    /**
     * Counts hits for a call id that isn't in the list yet; the count becomes the call's
     * message count once the call is added.
     */
    fun addEarlyMessage(id: Long) {
        synchronized(this) {
            // For example, three calls for id 7 before that call is added give 3.
            callRetries[id] = (callRetries[id] ?: 0) + 1
        }
    }

    override fun getPreviousEvent(call: DispatchCall): CallEvent? {
        synchronized(this) {
            val index = callList.indexOfFirst { it.startTime == call.startTime }
            if (index < 0) {
                if (call.state == CallState.ENDED) {
                    // An ended call that isn't in the list is ignored
                    return null
                }

                if (isActive && (call.state == CallState.ACTIVE || call.state == CallState.PENDING)) {
                    call.close()
                }

                callList.add(call)
                // When there is no early count, messageCount is left as it is.
                callRetries.remove(call.startTime)?.also { call.messageCount = it }
                if (!isActive) {
                    // While the queue is inactive, a newly added call becomes the current one; the
                    // setter emits it because it is already in the list.
                    lastUpdate = call.startTime
                }
                refresh()

                // A newly added call yields its pending event while isActive is true, otherwise
                // RECEIVED.
                return if (isActive) getNextEvent(call) else CallEvent.RECEIVED
            }

            val existing = callList[index]
            // Replaces the stored instance at the same position.
            callList[index] = call
            refresh()

            if (call.startTime == lastUpdate) {
                callSubject.onNext(call)
            }

            if (existing.state == call.state) {
                return if (!isActive) {
                    val oldName = existing.channelName
                    val newName = call.channelName
                    // Names are compared without case and must both be non-empty: "Ops" to "ops"
                    // gives null, while "Ops" to "Fire" gives TRANSFERRED.
                    if (!oldName.isNullOrEmpty() && !newName.isNullOrEmpty() && oldName.lowercase() != newName.lowercase()) {
                        CallEvent.TRANSFERRED
                    } else {
                        null
                    }
                } else {
                    null
                }
            }

            // The state changed, so the new state picks the event.
            return when (call.state) {
                CallState.ACTIVE -> {
                    call.close()
                    // The call is already stored, so if it is the current one, getCallEvent
                    // returns null.
                    if (isActive) getCallEvent(call) else CallEvent.ACCEPTED
                }

                CallState.ENDED -> {
                    // Only the current call is reset, but any call that ended reports ENDED.
                    if (call.startTime == lastUpdate) {
                        call.reset()
                    }
                    CallEvent.ENDED
                }

                CallState.DISCONNECTED -> CallEvent.ERROR
                CallState.PENDING -> CallEvent.RETURNED

                else -> null
            }
        }
    }

    private val callRetries: MutableMap<Long, Int> = HashMap()

    /**
     * The predicate runs while the lock is held.
     */
    override fun data(predicate: (DispatchCall) -> Boolean): List<DispatchCall> = synchronized(this) {
        callList.filter(predicate)
    }

    override fun call(predicate: (DispatchCall) -> Boolean): DispatchCall? = synchronized(this) {
        callList.firstOrNull(predicate)
    }
}
