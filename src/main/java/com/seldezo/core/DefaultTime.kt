/*
 * Implements Time by passing each clock reading and date formatting to TimeUtils, and adds only a
 * helper that rounds seconds up to whole days.
 */
package com.seldezo.core

import com.seldezo.util.Time
import com.seldezo.util.TimeUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DefaultTime @Inject constructor() : Time {

    override fun getMonotonicTime() = TimeUtils.elapsedRealtime()

    override fun getWallClockMs(): Long = TimeUtils.currentTimeMillis()

    override fun getSyncedTimeMs(): Long = TimeUtils.getSyncedTime()

    /**
     * Any part of a day counts as a whole day: 86400 gives 1, 86401 gives 2, and 0 gives 0.
     */
    override fun toDaysRoundedUp(seconds: Long): Long {
        val days = TimeUnit.SECONDS.toDays(seconds)
        val remainingSeconds = seconds % TimeUnit.DAYS.toSeconds(1)
        return if (remainingSeconds == 0.toLong()) days else days + 1
    }

    override fun formatDate2(time: Long): String = TimeUtils.formatDate(time)

}
