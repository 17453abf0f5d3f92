package com.seldezo.ui.introflow

import com.seldezo.core.CoreServices
import com.seldezo.platform.DeviceUtils
import com.seldezo.util.BatteryOptimizations

/**
 * Encodes intro permission progress as Long bit masks. buildPermissionMask reports what is
 * actually granted, using PermissionBit values. buildPromptMask reports which prompts were shown,
 * using PromptBit values. The two enums share bits 1 through 64 for mic through Bluetooth but
 * differ from 128 upward, so masks from the two builders cannot be compared bit for bit. The flags
 * and the requested and denied sets are process-wide state held on this object, and reset() clears
 * all of them together.
 */
object IntroPermissions {
    /**
     * These bits describe granted state, and buildPermissionMask uses the same numbers as
     * literals.
     */
    enum class PermissionBit(val bit: Long) {
        MIC(0x1L),
        STORAGE(2L),
        CAMERA(4L),
        CONTACT_LIST(8L),
        NOTIFICATIONS(32L),
        BLUETOOTH(64L),
        PRECISE_LOCATION_IN_USE(128L),
        APPROXIMATE_LOCATION_IN_USE(256L),
        PRECISE_LOCATION_ALWAYS(512L),
        APPROXIMATE_LOCATION_ALWAYS(1024L),
        BATTERY_OPTIMIZATION(2048L),
    }

    /**
     * These bits describe shown prompts, and buildPromptMask uses the same numbers as literals.
     */
    enum class PromptBit(val bit: Long) {
        MIC(0x1L),
        STORAGE(2L),
        CAMERA(4L),
        CONTACT_LIST(8L),
        NOTIFICATIONS(32L),
        BLUETOOTH(64L),
        LOCATION_PROMPT(128L),
        LOCATION_SETTINGS_DISPLAYED(256L),
        BATTERY_OPTIMIZATION(512L),
    }

    @JvmStatic
    fun noOp() {}

    @JvmStatic
    fun doNothing() {}

    @JvmStatic
    fun idle() {}

    @JvmStatic
    fun skip() {}

    @JvmStatic
    var locationPrimingDisplayed = false
    @JvmStatic
    var batteryOptimizationDisplayed = false
    @JvmStatic
    var settingsScreenDisplayed = false
    @JvmStatic
    var permissionsDisplayed = false
    var requestedPermissions: MutableSet<String> = mutableSetOf<String>()
    var deniedPermissions: MutableSet<String> = mutableSetOf<String>()

    /**
     * The parameters shadow the object's same-named flags, so the mask depends only on the values
     * passed in, not on the stored ones.
     */
    @JvmStatic
    fun buildPromptMask(
        requested: Set<String>,
        batteryOptimizationDisplayed: Boolean,
        locationPrimingDisplayed: Boolean,
        settingsScreenDisplayed: Boolean,
    ): Long {
        var mask = 0L

        // Plain assignment is enough here because the mask is still zero at this point.
        if ("android.permission.RECORD_AUDIO" in requested) {
            mask = 0x1L
        }

        if ("android.permission.WRITE_EXTERNAL_STORAGE" in requested) {
            mask = mask or 2L
        }

        if ("android.permission.CAMERA" in requested) {
            mask = mask or 4L
        }

        if ("android.permission.GET_ACCOUNTS" in requested) {
            mask = mask or 8L
        }

        if ("android.permission.POST_NOTIFICATIONS" in requested) {
            mask = mask or 32L
        }

        // Either Bluetooth permission alone sets the single Bluetooth bit.
        val bluetoothScanCheck =
            "android.permission.BLUETOOTH_SCAN" in requested || "android.permission.BLUETOOTH_CONNECT" in requested
        if (bluetoothScanCheck) {
            mask = mask or 64L
        }
        // For example, when only the location priming and battery prompts were shown, the result
        // is 128 or 512, which is 640.
        if (locationPrimingDisplayed) {
            mask = mask or 128L
        }
        if (settingsScreenDisplayed) {
            mask = mask or 256L
        }
        return if (batteryOptimizationDisplayed) {
            mask or 512L
        } else {
            mask
        }
    }

    @JvmStatic
    fun buildPermissionMask(requestedPermissions: Set<String>): Long {
        val platform = CoreServices
        val permissions = platform.permissions
        val requested = requestedPermissions.toMutableSet()
        // The work is done on a copy, so the caller's set is left unchanged. Only requested
        // permissions that are not missing, that is granted ones, add bits below.
        requested.removeAll(permissions.missingPermissions(requestedPermissions))

        var mask = 0L
        if ("android.permission.RECORD_AUDIO" in requested) {
            mask = 0x1L
        }
        if ("android.permission.WRITE_EXTERNAL_STORAGE" in requested) {
            mask = mask or 2L
        }
        if ("android.permission.CAMERA" in requested) {
            mask = mask or 4L
        }
        if ("android.permission.GET_ACCOUNTS" in requested) {
            mask = mask or 8L
        }
        if ("android.permission.POST_NOTIFICATIONS" in requested) {
            mask = mask or 32L
        }

        val bluetoothScanCheck =
            "android.permission.BLUETOOTH_SCAN" in requested || "android.permission.BLUETOOTH_CONNECT" in requested
        if (bluetoothScanCheck) {
            mask = mask or 64L
        }
        // When location is granted, the approximate bit is always set: 1024 with background
        // access, 256 without.
        if (permissions.hasLocationPermission()) {
            mask = mask or if (permissions.hasBackgroundLocationPermission()) {
                1024L
            } else {
                256L
            }
        }
        // The precise bit is set on top of the approximate bit. For example, precise location
        // without background access gives 256 or 128, which is 384.
        if (permissions.hasPreciseLocationPermission() &&
            permissions.hasLocationPermission()
        ) {
            mask = mask or if (permissions.hasBackgroundLocationPermission()) {
                512L
            } else {
                128L
            }
        }
        // The battery bit counts as satisfied either when the device is not supported or when
        // battery optimizations are already ignored.
        if (!DeviceUtils.isSupported() ||
            BatteryOptimizations.isIgnoringBatteryOptimizations(platform.context)
        ) {
            mask = mask or 2048L
        }

        return mask
    }

    /**
     * The sets are cleared in place, so any reference to them sees them empty afterwards.
     */
    @JvmStatic
    fun reset() {
        locationPrimingDisplayed = false
        batteryOptimizationDisplayed = false
        settingsScreenDisplayed = false
        permissionsDisplayed = false
        deniedPermissions.clear()
        requestedPermissions.clear()
    }
}
