/*
 * Deletes history and recents entries older than a configured age, both on a repeating
 * power-manager alarm and whenever the maxAgeHours value changes. The constructor registers a
 * MaxAgeObserver on that entry, and stopObserving removes it. scheduleEnforcement keeps at most
 * one alarm and runs a pass at once. Each pass through deleteOldItems chooses among wiping,
 * disabling and trimming from the age value, and runs the deletions on runner. A debug flag
 * switches the age unit from hours to seconds.
 */
package com.seldezo.client.history

import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.core.PowerManager
import com.seldezo.history.HistoryList
import com.seldezo.recents.Recents
import com.seldezo.util.Runner
import com.seldezo.util.TimeUtils
import com.seldezo.flags.Category
import com.seldezo.flags.ExternalConfigSetup
import com.seldezo.flags.FeatureFlag
import java.util.concurrent.TimeUnit

class HistoryRetentionEnforcer(
    private val runner: Runner,
    private val powerManager: PowerManager,
    val maxAgeHours: ConfigEntry<Int>,
    private val getHistory: () -> HistoryList?,
    private val getRecents: () -> Recents?,
    private val checkFrequency: Long = 3600L * 1000,
    externalConfigSetup: ExternalConfigSetup? = null,
) : RetentionPolicy {

    private val treatSecondsAsHours = FeatureFlag("history_treat_seconds_as_hours", "Accelerate History Cleanup", true, Category.DEBUG) { false }

    /**
     * Shared by deleteOldItems and hasItemsOlderThan, so the debug flag changes both in the same
     * way.
     */
    private val timeUnit get() = if (treatSecondsAsHours.get()) TimeUnit.SECONDS else TimeUnit.HOURS

    class MaxAgeObserver(private val policy: HistoryRetentionEnforcer) : ConfigEntryObserver {
        private var lastMaxAge = policy.maxAgeHours.value

        override fun onConfigEntryChanged(changedEntry: ConfigEntry<*>) {
            // Notifications that leave the value unchanged are ignored.
            if (policy.maxAgeHours.value == lastMaxAge) {
                return
            }

            // If the setting has changed, remove old items.
            lastMaxAge = policy.maxAgeHours.value
            policy.deleteOldItems()
        }
    }

    private var scheduledTask: Long? = null
    private val observer = MaxAgeObserver(this)

    init {
        maxAgeHours.addObserver(observer)

        externalConfigSetup?.configure { config ->
            config.register(treatSecondsAsHours)
        }
    }

    fun stopObserving() {
        maxAgeHours.removeObserver(observer)
    }

    val isScheduled: Boolean
        get() = scheduledTask != null

    // Schedules an alarm every `checkFrequency` milliseconds.
    // Also immediately removes old items from the history.
    fun scheduleEnforcement() {
        synchronized(this) {
            // With the flag on, the default 3 600 000 ms becomes 30 000 ms.
            val interval = if (treatSecondsAsHours.get()) checkFrequency / 120 else checkFrequency

            scheduledTask?.let { task ->
                powerManager.cancelAlarm(task)
            }

            scheduledTask = powerManager.scheduleAlarm(interval, this::enforceOnTimer, "Enforce history retention")
        }

        // start = false keeps this pass from calling scheduleEnforcement again, and it runs
        // outside the lock.
        deleteOldItems(start = false)
    }

    fun cancelEnforcement() {
        synchronized(this) {
            scheduledTask?.let { task ->
                powerManager.cancelAlarm(task)
            }

            scheduledTask = null
        }
    }

    private fun enforceOnTimer() {
        deleteOldItems()
    }

    /**
     * Deletes old items from the history and recents. If start==true and no alarm is scheduled yet,
     * schedules an alarm that does the same periodically instead.
     */
    fun deleteOldItems(overrideAge: Int? = null, start: Boolean = true, afterDelete: Runnable? = null): Boolean {
        val history = getHistory()

        val recents = getRecents()

        // Without an override, a value of 0 cancels the alarm and queues deleteMessages(-1, true)
        // followed by stop; the result is false only when a history exists and already has no
        // items.
        if (overrideAge == null && maxAgeHours.value == 0) {
            cancelEnforcement()

            return if (history == null || history.getCount() != 0) {
                runner.execute {
                    history?.deleteMessages(-1, true) {
                        history.stop()
                    }
                }

                true
            } else {
                false
            }
        } 

        val maxAge = overrideAge ?: maxAgeHours.value

        if (maxAge == -2 || maxAge == -1) {
            cancelEnforcement()
            return false
        }

        // The first pass is run by scheduleEnforcement, whose result is dropped, so this returns
        // false even if items were deleted.
        if (!isScheduled && start) {
            scheduleEnforcement()
            return false
        }

        // Example: maxAge 24 gives now minus 86 400 000 ms; with the flag on, it gives now minus
        // 24 000 ms.
        val threshold = TimeUtils.getSyncedTime() - TimeUnit.MILLISECONDS.convert(maxAge.toLong(), timeUnit)

        var trimmed = false
        if (history?.hasOlderThan(threshold) == true) {
            trimmed = true
        }

        // Recents are checked only when history had nothing old.
        if (!trimmed && recents?.hasItemsBefore(threshold) == true) {
            trimmed = true
        }

        if (trimmed) {
            runner.execute {
                history?.deleteOlderThan(threshold, afterDelete)

                // Recents are fetched again inside the task rather than reused from before.
                getRecents()?.deleteItemsBefore(threshold)
            }
        }

        return trimmed
    }

    override fun hasItemsOlderThan(ageInHours: Int): Boolean {
        val threshold = TimeUtils.getSyncedTime() - TimeUnit.MILLISECONDS.convert(ageInHours.toLong(), timeUnit)
        return getHistory()?.hasOlderThan(threshold) == true
    }

    override val isCleanupEnabled: Boolean
        get() = maxAgeHours.value >= 0
}
