package com.seldezo.events

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/**
 * A handler that holds its receiver weakly, so pending messages don't keep an activity alive.
 * Messages that arrive after the receiver is gone are dropped.
 */
class SafeHandler @JvmOverloads constructor(
    events: SafeHandlerEvents,
    looper: Looper = Looper.myLooper() ?: Looper.getMainLooper(),
) : Handler(looper) {
    private val events = WeakReference(events)

    override fun handleMessage(msg: Message) {
        events.get()?.handleMessage(msg)
    }
}
