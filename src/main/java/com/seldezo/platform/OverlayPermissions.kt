/*
 * Reports whether the app may draw overlays, via the platform Settings check.
 */
package com.seldezo.platform

import android.content.Context
import android.provider.Settings

object OverlayPermissions {
    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }
}
