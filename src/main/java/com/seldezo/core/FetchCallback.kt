/*
 * Base callback for a fetch, with no-op success, error, complete and cancel hooks that subclasses
 * override as needed. The companion offers a default that only logs success and errors, and a
 * wrapper that sends every hook through runner.post, so the wrapped callback runs as a posted task
 * instead of on the caller's thread. The error enum gives the reason passed to onError.
 */
package com.seldezo.core

import com.seldezo.util.Runner
import kotlin.jvm.JvmStatic

abstract class FetchCallback {

    companion object {
        @JvmStatic
        fun empty(): FetchCallback = LoggingFetchCallback()

        /**
         * A null callback gives null back, so callers can pass an optional callback with no check
         * of their own.
         */
        @JvmStatic
        fun wrapWithRunner(callback: FetchCallback?, runner: Runner): FetchCallback? =
            callback?.let { RunnerFetchCallback(runner, it) }
    }

    enum class FetchError {
        UNKNOWN,
        PARAMETERS,
        LOCKED,
        NETWORK,
    }

    open fun onSuccess() {}
    open fun onError(error: FetchError) {}
    open fun onComplete() {}
    open fun onCancel() {}

    private class RunnerFetchCallback(
        private val runner: Runner,
        private val callback: FetchCallback
    ) : FetchCallback() {
        override fun onSuccess() { runner.post { callback.onSuccess() } }
        override fun onError(error: FetchError) { runner.post { callback.onError(error) } }
        override fun onComplete() { runner.post { callback.onComplete() } }
        override fun onCancel() { runner.post { callback.onCancel() } }
    }

    /**
     * Only success and error are logged; onComplete and onCancel keep the base no-ops.
     */
    private class LoggingFetchCallback : FetchCallback() {
        override fun onSuccess() = CoreServices.accessors.logger.logDebug("(SIGN IN) Successfully fetched customization")
        override fun onError(error: FetchError) = CoreServices.accessors.logger.logDebug("(SIGN IN) Error $error occurred while fetching customization")
    }
}
