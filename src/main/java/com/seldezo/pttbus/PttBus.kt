/*
 * Event bus contract: events go in through dispatch or post and come out as a Flow, as Rx
 * Observables selected by event codes, or to callbacks. The subscribe methods hand back a
 * Disposable, while addCodeListener returns nothing, so its callback gets no handle to remove it
 * by.
 */
package com.seldezo.pttbus

import com.seldezo.events.Event
import com.seldezo.ui.CallbackRegistry
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.Flow

interface PttBus {
    fun register(callbackRegistry: CallbackRegistry)
    fun dispatch(event: Event)
    fun post(event: Event)
    fun eventFlow(): Flow<Event>
    fun observeCodes(codes: Set<Int>): Observable<Event>
    fun observeCodeArray(vararg codes: Int): Observable<Event>
    fun subscribeCodes(codes: Set<Int>, callback: (Event) -> Unit): Disposable
    fun subscribe(callback: (Event) -> Unit): Disposable
    fun subscribeToCode(code: Int, callback: (Event) -> Unit): Disposable
    fun addCodeListener(code: Int, callback: (Event) -> Unit)
}
