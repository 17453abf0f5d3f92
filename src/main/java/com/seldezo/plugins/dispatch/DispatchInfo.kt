package com.seldezo.plugins.dispatch

import com.seldezo.messages.Message
import io.reactivex.rxjava3.core.Observable

interface DispatchInfo {
    fun id(): Long
    fun getCalls(): List<DispatchCall>
    fun setCalls(updatedCalls: List<DispatchCall>)
    val currentCall: DispatchCall
    val messages: List<Message>
    val callUpdates: Observable<DispatchCall>
    fun callCount(): Int
    fun getCallEvent(call: DispatchCall): CallEvent
    fun getNextEvent(call: DispatchCall): CallEvent
    fun getPreviousEvent(call: DispatchCall): CallEvent
    fun refresh()
    /**
     * Nullable result, unlike findCalls which returns a list.
     */
    fun findCall(predicate: (DispatchCall) -> Boolean): DispatchCall?
    fun findCalls(predicate: (DispatchCall) -> Boolean): List<DispatchCall>
    fun hasCall(id: Long): Boolean
    fun removeCall(id: Long)
    fun updateFrom(other: DispatchInfo)
    fun setActive(active: Boolean)
    fun isEmpty(): Boolean
    fun reset()
    fun setLastUpdate(value: Long)

    companion object {
        // Sentinel id of -1, kept in the companion so callers can compare id() against it without
        // an instance.
        const val NO_ID = -1L
    }
}
