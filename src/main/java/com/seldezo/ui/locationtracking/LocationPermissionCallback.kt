/*
 * Permission result handler that treats a very fast denial as the system refusing without a
 * dialog, and sends the user to app settings instead.
 */
package com.seldezo.ui.locationtracking

import com.seldezo.core.CoreServices
import com.seldezo.core.PermissionRequestResult
import com.seldezo.ui.ViewUtils
import com.seldezo.ui.SeldezoActivity
import com.seldezo.util.TimeUtils

internal class LocationPermissionCallback(private val requestTime: Long, private val activity: SeldezoActivity) : PermissionRequestResult {
    companion object {
        // A denial arriving this fast means the system answered without showing a dialog
        private const val SILENT_DENIAL_WINDOW_MS = 200
    }

    override fun onResult(granted: Set<String>, denied: Set<String>) {
        // Both times come from TimeUtils.elapsedRealtime: if the request was made at 1000 and the
        // denial arrives at 1150, settings open, while a denial at 1200 or later does nothing;
        // grants are ignored.
        if (denied.isNotEmpty() && requestTime + SILENT_DENIAL_WINDOW_MS > TimeUtils.elapsedRealtime()) {
            CoreServices.logger().logInfo("(BKLOCATION) System silently denied location permissions, showing app settings")
            ViewUtils.openAppSettings(activity)
        }
    }
}
