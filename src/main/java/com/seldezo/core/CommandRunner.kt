package com.seldezo.core

/**
 * Runs posted commands one at a time, off the caller's thread.
 */
interface CommandRunner : com.seldezo.util.Runner {
    /** Starts the command thread if it is not running yet. */
    fun start()

    /** Queues [cmd]; starts the runner first when needed. */
    fun enqueue(cmd: Runnable)

    /** Queues [command]; a null command is dropped. */
    override fun post(command: Runnable?)

    /** Queues [command] after [delay] milliseconds; a null command is dropped. */
    override fun postDelayed(command: Runnable?, delay: Long)

    fun isRunning(): Boolean
}
