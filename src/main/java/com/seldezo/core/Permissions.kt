package com.seldezo.core

import android.app.Activity
import android.content.Context

/**
 * Runtime permissions of the app: which are granted, which the running Android version needs,
 * which the user has blocked, and the requests for them. Several screens ask the same question
 * under their own name; those names are kept as aliases.
 */
interface Permissions {
    fun isGranted(permission: String, context: Context): Boolean
    /** The given permissions that are not granted yet. */
    fun missingPermissions(permissions: Collection<String>): Set<String>
    fun getMissing(permissions: Collection<String>): Set<String> = missingPermissions(permissions)
    fun getNotGranted(permissions: Collection<String>): Set<String> = missingPermissions(permissions)
    fun notGranted(permissions: Collection<String>): Set<String> = missingPermissions(permissions)
    fun request(activity: Activity, permissions: Collection<String>)
    fun request(activity: Activity, permission: String) = request(activity, listOf(permission))
    /** True when the last request could not be made. */
    fun hasError(): Boolean
    fun shouldShowRationale(activity: Activity?): Boolean

    /** What the app asks for on start: microphone, and on newer Android notifications and Bluetooth. */
    fun getDefaultPermissions(): Set<String>
    fun microphonePermissions(): Set<String>
    fun hasMicrophonePermission(): Boolean
    fun hasMicrophone(): Boolean = hasMicrophonePermission()
    fun isRecordAudioGranted(): Boolean = hasMicrophonePermission()
    fun canAskForMicrophone(activity: Activity): Boolean

    fun hasCameraPermission(): Boolean
    /** Whether the app may read the phone state (calls in progress). */
    fun hasPhonePermission(): Boolean = missingPermissions(listOf(android.Manifest.permission.READ_PHONE_STATE)).isEmpty()
    fun hasContactsPermission(): Boolean
    fun canReadContacts(): Boolean = hasContactsPermission()
    fun isContactsPermanentlyDenied(activity: Activity): Boolean

    fun hasStoragePermission(): Boolean
    fun needsStoragePermission(): Boolean
    fun isStoragePermissionRequired(): Boolean = needsStoragePermission()
    fun isHistoryStoragePermissionRequired(): Boolean = needsStoragePermission()
    /** Asks for storage; returns true when the user has blocked it and must be sent to settings. */
    fun requestStoragePermission(activity: Activity): Boolean

    fun hasLocationPermission(): Boolean
    fun hasFineLocationPermission(): Boolean
    fun isFineLocationGranted(): Boolean = hasFineLocationPermission()
    fun hasPreciseLocationPermission(): Boolean = hasFineLocationPermission()
    fun hasCoarseLocationPermission(): Boolean
    fun hasBackgroundLocationPermission(): Boolean
    fun isLocationGranted(): Boolean = hasLocationPermission()
    fun isBackgroundLocationGranted(): Boolean = hasBackgroundLocationPermission()
    fun isLocationPermissionRequired(): Boolean
    fun isCoarseLocationNeeded(): Boolean = isLocationPermissionRequired()
    fun isFineLocationPermissionRequired(): Boolean
    fun isFineLocationNeeded(): Boolean = isFineLocationPermissionRequired()
    fun isLocationPermissionBlocked(activity: Activity): Boolean
    fun isFineLocationDenied(activity: Activity): Boolean
    fun isCoarseLocationDenied(activity: Activity): Boolean

    fun hasBluetoothPermission(): Boolean = hasBluetoothScanPermission() && hasBluetoothConnectPermission()
    fun hasBluetoothScanPermission(): Boolean
    fun hasBluetoothScan(): Boolean = hasBluetoothScanPermission()
    fun hasBluetoothConnectPermission(): Boolean
    fun hasBluetoothConnect(): Boolean = hasBluetoothConnectPermission()
    fun isBluetoothScanNeeded(): Boolean
    fun isBluetoothScanRequired(): Boolean = isBluetoothScanNeeded()
    fun isBluetoothScanPermissionRequired(): Boolean = isBluetoothScanNeeded()
    fun isBluetoothConnectNeeded(): Boolean
    fun isBluetoothConnectRequired(): Boolean = isBluetoothConnectNeeded()
    fun isBluetoothScanDenied(activity: Activity): Boolean
    fun isBluetoothConnectDenied(activity: Activity): Boolean

    /** True when the account's settings do not let the user add contacts or conversations. */
    fun isRestricted(): Boolean
}
