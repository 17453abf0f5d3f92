package com.seldezo.network

import com.seldezo.core.Logger
import kotlin.math.max
import kotlin.math.min

/**
 * Performs supernode keep-alive (snka) monitoring and
 * timeout detection.
 */
abstract class KeepAliveTracker {

    /**
     * The current keep-alive interval, in milliseconds.
     */
    var intervalMs: Long = 0
        private set

    private var overrideInterval: Long = 0
    private var lastRttMs = 0
    private var lastIncomingTime: Long = 0
    private val sentTimes = ArrayDeque<Long>()

    /**
     * The last RTT value obtained.
     */
    val lastRtt: Int
        get() = lastRttMs

    /**
     * The number of snka's pending to be acknowledged by the server soon.
     */
    val pendingCount: Int
        get() = sentTimes.size

    /**
     * The current keep-alive interval, in milliseconds,
     * that includes any lower suggested values obtained from the server.
     */
    val effectiveInterval: Long
        get() = if (overrideInterval < 1 || overrideInterval > intervalMs) intervalMs else overrideInterval

    abstract val minIntervalMs: Long

    abstract val maxIntervalMs: Long

    abstract val timeoutThresholdMs: Long

    /**
     * With min 10000 and max 60000, 5000 becomes 10000.
     */
    private fun clampInterval(interval: Long) {
        intervalMs = min(max(interval, minIntervalMs), maxIntervalMs)
    }

    /**
     * Returns 0 if the timeout threshold fits well within the effective interval,
     * otherwise the timeout threshold plus a small step.
     */
    val nextCheckDelay: Long
        get() = if (timeoutThresholdMs + IDLE_THRESHOLD_MS <= effectiveInterval) 0 else {
            timeoutThresholdMs + ADJUST_STEP_MS
        }

    /**
     * Adjusts the keep-alive interval value according to a value suggested
     * by a server, if any.
     */
    fun applySuggestedInterval(suggestedInterval: Long) {
        if (suggestedInterval < 1) {
            if (overrideInterval > 1) {
                logger?.logDebug("(SERVER) Disabling snka override")
            }
            overrideInterval = 0
        } else {
            val upperLimit =
                min(suggestedInterval, min(intervalMs - ADJUST_MARGIN_MS, maxIntervalMs))
            // Each repeated suggestion steps at least ADJUST_MARGIN_MS below the current override,
            // floored at minIntervalMs. With intervalMs 60000 and suggestion 50000, the override
            // becomes 50000, then 45000, 40000.
            var limit = if (overrideInterval > 0) min(overrideInterval - ADJUST_MARGIN_MS, upperLimit) else upperLimit
            limit = max(limit, minIntervalMs)
            if (overrideInterval != limit) {
                overrideInterval = limit
                logger?.logDebug("(SERVER) Adjusting snka ($limit ms)")
            }
        }
    }

    /**
     * Resets the keep-alive interval to [snkaInterval].
     */
    fun resetInterval(snkaInterval: Long) {
        // Clearing pending sends makes isConnectionAlive return true until the next send; the
        // server override is kept.
        clampInterval(snkaInterval)
        lastIncomingTime = 0
        sentTimes.clear()
    }

    /**
     * Notifies this `KeepAliveTracker` object that the client received some
     * data from the server.
     */
    fun onDataReceived() {
        lastIncomingTime = currentTimeMs()
    }

    /**
     * Notifies this `KeepAliveTracker` object that the client received a
     * server response to a keep-alive signal.
     */
    fun onSnkaReceived() {
        if (sentTimes.isNotEmpty()) {
            // Replies are matched to the oldest pending send. With nothing pending, the previous
            // RTT is kept and logged again.
            lastRttMs = (currentTimeMs() - (sentTimes.removeFirst())).toInt()
        }
        logger?.logDebug("(SERVER) Received snka in $lastRttMs ms")
    }

    /**
     * Notifies this `KeepAliveTracker` object that the client sent
     * a keep-alive signal to the server.
     */
    fun onSnkaSent(source: String) {
        sentTimes.add(currentTimeMs())
        val queueInfo = if (sentTimes.size > 1) ", queue size is ${sentTimes.size}" else ""
        logger?.logDebug("(SERVER) Sending snka $source$queueInfo")
    }

    /**
     * Returns a value indicating if a server is still
     * responsive to keep-alive or any other network signals.
     */
    fun isConnectionAlive(): Boolean {
        val now = currentTimeMs()
        return when {
            sentTimes.isEmpty() -> true
            // Alive while the oldest unanswered snka is younger than the threshold, or any data
            // arrived within it.
            now - sentTimes.first() < timeoutThresholdMs -> true
            now - lastIncomingTime < timeoutThresholdMs -> {
                logger?.logDebug("(SERVER) Confirmed snka via incoming data")
                true
            }
            else -> {
                logger?.logWarning("(SERVER) Supernode is unresponsive")
                false
            }
        }
    }

    abstract val logger: Logger?

    abstract fun currentTimeMs(): Long

    companion object {
        private const val ADJUST_STEP_MS = 100L
        private const val IDLE_THRESHOLD_MS = ADJUST_STEP_MS * 50
        private const val ADJUST_MARGIN_MS = ADJUST_STEP_MS * 50
        private const val LOG_PREFIX = "(SERVER)"
    }
}
