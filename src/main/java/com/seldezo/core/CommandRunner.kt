package com.seldezo.core

/**
 * Runs posted commands one at a time, off the caller's thread.
 */
interface CommandRunner {
    /** Starts the command thread if it is not running yet. */
    fun start()

    /** Queues [cmd]; starts the runner first when needed. */
    fun enqueue(cmd: Runnable)

    /** Queues [command]; a null command is dropped. */
    fun post(command: Runnable?)

    /** Queues [command] after [delay] milliseconds; a null command is dropped. */
    fun postDelayed(command: Runnable?, delay: Long)

    fun isRunning(): Boolean
}
