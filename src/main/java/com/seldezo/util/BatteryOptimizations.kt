/*
 * Reports whether this package is exempt from battery optimizations, according to the platform
 * PowerManager.
 */
package com.seldezo.util

import android.content.Context
import android.os.PowerManager
import kotlin.jvm.JvmStatic

object BatteryOptimizations {

    /**
     * Returns true when the power service is not available.
     */
    @JvmStatic fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?:
            return true
        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }
}
