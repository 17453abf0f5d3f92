/*
 * Backs the location tracking screen with the app's permission, config and logging services.
 * requestPermissions takes one path: it stops when no activity is on top or both grants exist,
 * opens app settings when foreground location is blocked, or asks for fine and background location
 * together. Before opening settings or asking, it stores the backgroundLocationTrackingShown flag
 * that wasBackgroundPromptShown later reads.
 */
package com.seldezo.ui.locationtracking

import android.Manifest
import com.seldezo.core.CoreServices
import com.seldezo.ui.Svc
import com.seldezo.ui.ViewUtils
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.viewmodel.AppEnvironmentImpl
import com.seldezo.util.TimeUtils

class LocationTrackingEnvironmentImpl : AppEnvironmentImpl(), LocationTrackingEnvironment {
    override fun restartService() {
        // When Svc.getInstance() returns null, this call is skipped.
        Svc.getInstance()?.updateLocation()
    }

    override fun isLocationGranted(): Boolean {
        return CoreServices.permissions().isLocationGranted()
    }

    override fun requestPermissions() {
        val context = SeldezoActivity.getCurrent()
        if (context == null) {
            CoreServices.logger().logError("$LOG_PREFIX No top activity")
            return
        }
        if (isLocationGranted() && isBackgroundLocationGranted()) {
            CoreServices.logger().logInfo("$LOG_PREFIX Location permissions are granted, no need to request them")
            return
        }
        // Only a missing foreground grant is checked for blocking; when only background location
        // is missing, the code goes straight to the request.
        if (!isLocationGranted()) {
            val coreApi = CoreServices
            if (coreApi.permissions().isLocationPermissionBlocked(context)) {
                coreApi.logger().logInfo("$LOG_PREFIX Location permission is silently denied, showing app settings")
                // The flag is marked shown even on the settings path, so the view model's next
                // check reports the prompt as seen.
                coreApi.config().setBoolean("backgroundLocationTrackingShown", true)
                ViewUtils.openAppSettings(context)
                return
            }
        }
        val coreApi = CoreServices
        coreApi.config().setBoolean("backgroundLocationTrackingShown", true)
        coreApi.logger().logInfo("$LOG_PREFIX Location permissions are not fully granted, requesting them")
        // This is the same clock the callback reads, so its 200 ms window is measured from here.
        val requestTime = TimeUtils.elapsedRealtime()
        val requested = context.requestPermissions(
            false,
            setOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION),
            LocationPermissionCallback(requestTime, context),
        )
        // When requestPermissions returns false, the user is sent to app settings, matching the
        // log message.
        if (!requested) {
            coreApi.logger().logInfo("$LOG_PREFIX System denied the location permission, showing app settings")
            ViewUtils.openAppSettings(context)
        }
    }

    override fun isBackgroundLocationGranted(): Boolean {
        return CoreServices.permissions().isBackgroundLocationGranted()
    }

    override fun wasBackgroundPromptShown(): Boolean {
        return CoreServices.config().getBoolean("backgroundLocationTrackingShown")
    }

    companion object {
        private const val LOG_PREFIX = "(BKLOCATION)"
        private const val SILENT_DENIAL_WINDOW_MS = 200
    }
}
