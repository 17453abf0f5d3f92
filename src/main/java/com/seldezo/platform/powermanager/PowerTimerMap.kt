/*
 * Keeps power timers by Long key and writes an analytics entry, with the timer name and the
 * resulting map size, whenever one is added or removed.
 */
package com.seldezo.platform.powermanager

import com.seldezo.core.CoreServices

internal class PowerTimerMap : HashMap<Long, PowerTimer>() {
    override fun put(key: Long, value: PowerTimer): PowerTimer? {
        val result = super.put(key, value)
        CoreServices.analyticsController.logEntry("(POWER) Added timer [${value.name}] ${size}")
        return result
    }

    override fun remove(key: Long): PowerTimer? {
        val result = super.remove(key)
        // Removing a key that holds no timer logs nothing.
        result?.let {
            CoreServices.analyticsController.logEntry("(POWER) Removed timer [${it.name}] ${size}")
        }
        return result
    }
}
