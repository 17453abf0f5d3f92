/*
 * Supplies KeepAliveTracker's logger, interval bounds, timeout and clock from core services and
 * constants.
 */
package com.seldezo.network

import com.seldezo.client.core.CoreConstants
import com.seldezo.core.CoreServices
import com.seldezo.core.Logger
import com.seldezo.util.TimeUtils

/**
 * Default [KeepAliveTracker].
 */
class DefaultKeepAliveTracker : KeepAliveTracker() {

    override val logger: Logger?
        get() = CoreServices.accessors.logger

    /**
     * Custom getters re-read the constants on every access, so interval clamping always sees
     * current values.
     */
    override val maxIntervalMs: Long
        get() = CoreConstants.keepAliveMaxIntervalMs()

    override val minIntervalMs: Long
        get() = CoreConstants.keepAliveMinIntervalMs()

    override val timeoutThresholdMs: Long
        get() = CoreConstants.keepAliveTimeoutMs()

    /**
     * Send, receive and round-trip times all come from this clock.
     */
    override fun currentTimeMs(): Long = TimeUtils.elapsedRealtime()
}
