package com.seldezo.ui.extensions

import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

/**
 * The items of an Rx [source] as a flow that lives in [scope]: the source is subscribed once while
 * anybody collects, and the subscription is disposed when the last collector leaves or the scope
 * ends.
 */
fun <T : Any> scopedFlow(scope: CoroutineScope, source: Observable<out T>): Flow<T> =
    callbackFlow<T> {
        val subscription = source.subscribe({ trySend(it) }, { close(it) }, { close() })
        awaitClose { subscription.dispose() }
    }.shareIn(scope, SharingStarted.WhileSubscribed())
