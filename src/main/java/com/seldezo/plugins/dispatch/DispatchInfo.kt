package com.seldezo.plugins.dispatch

import com.seldezo.messages.Message
import io.reactivex.rxjava3.core.Observable

/**
 * The calls of a dispatch channel. [lastUpdate] holds the id (start time) of the channel's
 * current call, -1 when there is none.
 */
interface DispatchInfo {
    val calls: List<DispatchCall>
    val currentCall: DispatchCall?
    val messages: List<Message>
    val callUpdates: Observable<DispatchCall>
    val callCount: Int
    var lastUpdate: Long

    /**
     * Whether dispatch is active on the channel (set through [setActive]).
     */
    val isActive: Boolean

    /** The id of the current call, [NO_ID] when there is none. */
    val id: Long
        get() = lastUpdate

    fun updateFrom(other: DispatchInfo)
    fun updateFrom(updatedCalls: List<DispatchCall>?)

    /** Replaces the calls with these. */
    fun setCalls(updatedCalls: List<DispatchCall>) = updateFrom(updatedCalls)

    fun getCallEvent(call: DispatchCall): CallEvent?
    fun getNextEvent(call: DispatchCall): CallEvent?
    fun getPreviousEvent(call: DispatchCall): CallEvent?
    fun refresh()

    fun data(predicate: (DispatchCall) -> Boolean): List<DispatchCall>
    fun call(predicate: (DispatchCall) -> Boolean): DispatchCall?

    /**
     * Nullable result, unlike findCalls which returns a list.
     */
    fun findCall(predicate: (DispatchCall) -> Boolean): DispatchCall? = call(predicate)
    fun findCalls(predicate: (DispatchCall) -> Boolean): List<DispatchCall> = data(predicate)

    fun hasCall(id: Long): Boolean = call { it.startTime == id } != null

    fun remove(id: Long): Boolean
    fun removeCall(id: Long) {
        remove(id)
    }

    fun setActive(active: Boolean)
    fun reset()

    companion object {
        // Sentinel id of -1, kept in the companion so callers can compare id() against it without
        // an instance.
        const val NO_ID = -1L
    }
}
