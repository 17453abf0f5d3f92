package com.seldezo.events

import android.os.Message

/**
 * Receives the messages of a [SafeHandler].
 */
interface SafeHandlerEvents {
    fun handleMessage(message: Message)

    /** Runs an action meant for the receiver; a receiver may override this to drop it. */
    fun handleRunnable(runnable: Runnable) = runnable.run()
}
