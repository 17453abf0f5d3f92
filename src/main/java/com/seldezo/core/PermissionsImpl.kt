package com.seldezo.core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.seldezo.config.Config
import com.seldezo.config.ConfigKeys
import dagger.Lazy
import javax.inject.Inject

/**
 * Checks against the application context. A permission counts as blocked once it has been asked
 * for and the system no longer offers a rationale for it; the asked ones are kept in the app's
 * preferences so that this survives restarts.
 */
class PermissionsImpl @Inject constructor(private val config: Lazy<Config>) : Permissions {
    @Volatile private var requestFailed = false

    private val context: Context get() = CoreServices.getContext()
    private val asked get() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    private fun has(permission: String) = isGranted(permission, context)

    private fun isBlocked(activity: Activity, permission: String) =
        !has(permission) && asked.getBoolean(permission, false) && !activity.shouldShowRequestPermissionRationale(permission)

    override fun isGranted(permission: String, context: Context): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    override fun missingPermissions(permissions: Collection<String>): Set<String> =
        permissions.filterTo(LinkedHashSet()) { !has(it) }

    override fun request(activity: Activity, permissions: Collection<String>) {
        val editor = asked.edit()
        permissions.forEach { editor.putBoolean(it, true) }
        editor.apply()
        requestFailed = try {
            activity.requestPermissions(permissions.toTypedArray(), REQUEST_CODE)
            false
        } catch (e: RuntimeException) {
            true
        }
    }

    override fun hasError(): Boolean = requestFailed

    override fun shouldShowRationale(activity: Activity?): Boolean =
        activity?.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) == true

    override fun getDefaultPermissions(): Set<String> {
        val set = LinkedHashSet(microphonePermissions())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) set.add(Manifest.permission.POST_NOTIFICATIONS)
        if (isBluetoothConnectNeeded()) set.add(Manifest.permission.BLUETOOTH_CONNECT)
        return set
    }

    override fun microphonePermissions(): Set<String> = setOf(Manifest.permission.RECORD_AUDIO)

    override fun hasMicrophonePermission(): Boolean = has(Manifest.permission.RECORD_AUDIO)

    override fun canAskForMicrophone(activity: Activity): Boolean = !isBlocked(activity, Manifest.permission.RECORD_AUDIO)

    override fun hasCameraPermission(): Boolean = has(Manifest.permission.CAMERA)

    override fun hasContactsPermission(): Boolean = has(Manifest.permission.READ_CONTACTS)

    override fun isContactsPermanentlyDenied(activity: Activity): Boolean = isBlocked(activity, Manifest.permission.READ_CONTACTS)

    override fun hasStoragePermission(): Boolean = !needsStoragePermission() || has(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    // Since Android 10 the app writes to shared storage without a permission.
    override fun needsStoragePermission(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

    override fun requestStoragePermission(activity: Activity): Boolean {
        val blocked = isBlocked(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return blocked
    }

    override fun hasLocationPermission(): Boolean = hasFineLocationPermission() || hasCoarseLocationPermission()

    override fun hasFineLocationPermission(): Boolean = has(Manifest.permission.ACCESS_FINE_LOCATION)

    override fun hasCoarseLocationPermission(): Boolean = has(Manifest.permission.ACCESS_COARSE_LOCATION)

    override fun hasBackgroundLocationPermission(): Boolean = has(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    // Bluetooth scanning needs a location permission before Android 12: coarse before Android 10,
    // fine on 10 and 11.
    override fun isLocationPermissionRequired(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

    override fun isFineLocationPermissionRequired(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.S

    override fun isLocationPermissionBlocked(activity: Activity): Boolean =
        isBlocked(activity, Manifest.permission.ACCESS_FINE_LOCATION) && !hasCoarseLocationPermission()

    override fun isFineLocationDenied(activity: Activity): Boolean = isBlocked(activity, Manifest.permission.ACCESS_FINE_LOCATION)

    override fun isCoarseLocationDenied(activity: Activity): Boolean = isBlocked(activity, Manifest.permission.ACCESS_COARSE_LOCATION)

    override fun hasBluetoothScanPermission(): Boolean = !isBluetoothScanNeeded() || has(Manifest.permission.BLUETOOTH_SCAN)

    override fun hasBluetoothConnectPermission(): Boolean = !isBluetoothConnectNeeded() || has(Manifest.permission.BLUETOOTH_CONNECT)

    override fun isBluetoothScanNeeded(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    override fun isBluetoothConnectNeeded(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    override fun isBluetoothScanDenied(activity: Activity): Boolean = isBlocked(activity, Manifest.permission.BLUETOOTH_SCAN)

    override fun isBluetoothConnectDenied(activity: Activity): Boolean = isBlocked(activity, Manifest.permission.BLUETOOTH_CONNECT)

    override fun isRestricted(): Boolean = config.get().getBoolean(ConfigKeys.restrictAddContacts)

    private companion object {
        const val PREFERENCES = "seldezo_permissions_asked"
        const val REQUEST_CODE = 1001
    }
}
