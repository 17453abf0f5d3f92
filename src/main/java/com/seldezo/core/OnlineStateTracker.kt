/*
 * Tracks the connection state flags, reasons and throttle window that decide whether a status is
 * needed and whether statuses may be sent now. Every flag setter runs notifyStateChanged, which
 * recomputes the status-needed result and calls the listener only when it flips. Setting active or
 * keepAwake also starts or clears a throttle window, whose length scales with the listener's
 * status count. Most state is read and written under the instance's own monitor.
 */
package com.seldezo.core

import com.seldezo.network.OnlineStateEvents
import com.seldezo.util.Time
import java.util.HashSet
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.max

@Singleton
class OnlineStateTracker @Inject constructor(private val logger: Logger, private val time: Time) {

    companion object {
        private const val MIN_STATUS_INTERVAL_MS = 1_000L
        private const val THROTTLE_MULTIPLIER = 30L
        private const val STATUS_LOG_PREFIX = "(STATUS)"
    }

    /**
     * Inactive means none of active, keepAwake or paused is set. Each of these reads takes the
     * monitor through its own getter.
     */
    val isInactive: Boolean
        get() = !active && !keepAwake && !paused

    val isSendingAllowed: Boolean
        get() = synchronized (this) {
            active && !keepAwake && !paused
        }

    /**
     * A status is needed when the tracker is not inactive, is in the background, holds a status
     * message, or holds any session reason.
     */
    val isStatusNeeded: Boolean
        get() = synchronized (this) { computeStatusNeeded() }

    private fun computeStatusNeeded(): Boolean = !isInactive || inBackground || hasStatusMessage || reasons.isNotEmpty()

    val hasStatusMessage: Boolean
        get() = synchronized(this) { statusMessage != null }

    /**
     * These plain fields are read and written without the monitor and never trigger a state-change
     * notification.
     */
    var statusAllowed: Boolean = false
    var statusPaused: Boolean = false
    var lastSeenMs: Long = 0
    var sessionStart: Long = 0
    var trigger: ConnectTrigger? = null
    var exitReason: ErrorReason? = null
    var sentAt: Long = 0

    /**
     * A true value opens a window only when none is open or the old one has expired, so repeated
     * calls do not extend a running window. Its length is max(statusCount * 30, 1000) ms, so 50
     * statuses give 1500 ms and 10 give the 1000 ms floor. A false value closes any open window at
     * once.
     */
    fun throttleStatuses(value: Boolean) {
        synchronized(this) {
            if (value) {
                val now = time.getMonotonicTime()

                if (throttleUntil == 0L || throttleUntil <= now) {
                    val factor = listener?.statusCount() ?: 0
                    val interval = max(factor * THROTTLE_MULTIPLIER, MIN_STATUS_INTERVAL_MS)
                    logger.logDebug("$STATUS_LOG_PREFIX Throttling statuses for $interval ms")
                    throttleUntil = now + interval
                }
            } else {
                if (throttleUntil != 0L) {
                    throttleUntil = 0L
                    logger.logDebug("$STATUS_LOG_PREFIX Status throttling cancelled")
                }
            }
        }
    }

    /**
     * keepAwake always counts as throttled. Otherwise an expired window is cleared here on read
     * and logged, so this getter can change state.
     */
    val isThrottled: Boolean
        get() {
            synchronized(this) {
                if (keepAwake) return true

                val now = time.getMonotonicTime()
                if (throttleUntil != 0L && throttleUntil <= now) {
                    throttleUntil = 0L
                    logger.logDebug("$STATUS_LOG_PREFIX Status throttling complete")
                }

                return now < throttleUntil
            }
        }

    fun markAppKilled(systemKilled: Boolean) {
        exitReason = if (systemKilled) ErrorReason.SYSTEM_APP_KILLED else ErrorReason.MANUAL_APP_KILLED
    }

    /**
     * Set, then notify if the status-needed result flipped, then adjust throttling. Both happen
     * inside the monitor.
     */
    var keepAwake: Boolean = false
        get() = synchronized(this) { field }
        set(value) {
            synchronized(this) {
                field = value
                notifyStateChanged()
                updateThrottle()
            }
        }

    /**
     * Turning active on with keepAwake off and no open window starts a throttle window; turning it
     * off clears the window.
     */
    var active: Boolean = false
        get() = synchronized(this) { field }
        set(value) {
            synchronized(this) {
                field = value
                notifyStateChanged()
                updateThrottle()
            }
        }

    /**
     * paused, inBackground and statusMessage only notify and leave the throttle window alone.
     */
    var paused: Boolean = false
        get() = synchronized(this) { field }
        set(value) {
            synchronized(this) {
                field = value
                notifyStateChanged()
            }
        }

    var inBackground: Boolean = false
        get() = synchronized(this) { field }
        set(value) {
            synchronized(this) {
                field = value
                notifyStateChanged()
            }
        }

    var statusMessage: String? = null
        get() = synchronized(this) { field }
        set(value) {
            synchronized(this) {
                field = value
                notifyStateChanged()
            }
        }

    /**
     * Last status-needed result given to the listener. It starts false, so the first switch to
     * true triggers a notification.
     */
    private var lastOnlineState = false
    /**
     * Zero means no throttle window is open; otherwise it holds the monotonic time at which the
     * window ends.
     */
    private var throttleUntil: Long = 0

    var listener: OnlineStateEvents? = null
    /**
     * Duplicate reasons collapse, so one removeReason undoes any number of adds of the same
     * reason.
     */
    private val reasons = HashSet<SessionState>()

    /**
     * A notification is sent only on the switch from empty to non-empty, because once any reason
     * is held, more reasons cannot change the status-needed result.
     */
    fun addReason(reason: SessionState) = synchronized(this) {
        val empty = reasons.isEmpty()
        reasons.add(reason)
        if (empty) {
            notifyStateChanged()
        }
    }

    /**
     * A notification is sent only when the last reason leaves. Removing a reason that is not held
     * does nothing.
     */
    fun removeReason(reason: SessionState) = synchronized(this) {
        if (reasons.remove(reason) && reasons.isEmpty()) {
            logger.logDebug("$STATUS_LOG_PREFIX Explicit foreground state cleared")
            notifyStateChanged()
        }
    }

    /**
     * Only codes 2, 12 and 7 set an exit reason, and 7 is ignored while keepAwake is on. Null and
     * every other code leave exitReason unchanged.
     */
    fun handleErrorCode(errorCode: Int?) {
        when (errorCode) {
            2 -> exitReason = ErrorReason.KICKED_INVALID_CREDS
            12 -> exitReason = ErrorReason.KICKED_SIGN_IN
            7 -> {
                if (!keepAwake) {
                    exitReason = ErrorReason.SERVER_FAIL
                }
            }
        }
    }

    /**
     * Only Exit and SignOut set an exit reason. Any other workflow type, or null, leaves it
     * unchanged.
     */
    fun handleWorkflowExit(workflowType: WorkflowType?) {
        if (workflowType == WorkflowType.Exit) {
            exitReason = ErrorReason.EXIT
        } else if (workflowType == WorkflowType.SignOut) {
            exitReason = ErrorReason.SIGN_OUT_OPTION
        }
    }

    private fun notifyStateChanged() {
        val oldValue = lastOnlineState
        val newValue = computeStatusNeeded()

        if (oldValue != newValue) {
            lastOnlineState = newValue
            listener?.onStateChanged()
        }
    }

    /**
     * Always called while holding the monitor. throttleStatuses takes the same monitor again,
     * which works because JVM monitors are reentrant. Clearing the window here on deactivation
     * does not log.
     */
    private fun updateThrottle() {
        if (active) {
            if (!keepAwake && throttleUntil == 0L) {
                throttleStatuses(true)
            }
        } else {
            throttleUntil = 0
        }
    }
}
