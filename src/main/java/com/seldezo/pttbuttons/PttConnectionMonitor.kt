/*
 * Reports a PTT button's connection now and as a stream of changes.
 */
package com.seldezo.pttbuttons

import io.reactivex.rxjava3.core.Observable

interface PttConnectionMonitor {
    fun isConnected(): Boolean
    val connectionChanges: Observable<Boolean>
}
