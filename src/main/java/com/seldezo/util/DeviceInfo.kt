package com.seldezo.util

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import com.google.android.gms.common.GoogleApiAvailability
import com.seldezo.core.CoreServices

/**
 * Facts about the device and the app build. Those that need a context use the application
 * context of CoreServices unless one is given.
 */
object DeviceInfo {
    private val context: Context
        get() = CoreServices.getContext()

    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER ?: ""

    @JvmStatic
    fun manufacturer(): String = getManufacturer()

    @JvmStatic
    fun getModel(): String = Build.MODEL ?: ""

    @JvmStatic
    fun getProduct(): String = Build.PRODUCT ?: ""

    @JvmStatic
    fun getAppName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    @JvmStatic
    fun getAppVersion(): String =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull() ?: ""

    @JvmStatic
    fun getUserAgent(): String = "${getAppName()}/${getAppVersion()} (Android ${Build.VERSION.RELEASE}; ${getModel()})"

    /** "manufacturer model, Android release". */
    @JvmStatic
    val info: String
        get() = "${getManufacturer()} ${getModel()}, Android ${Build.VERSION.RELEASE}"

    /** The name the user gave the device, or its model. */
    @JvmStatic
    val loginName: String
        get() = Settings.Global.getString(context.contentResolver, "device_name") ?: getModel()

    /** True when the user restricted the app's background work. */
    @JvmStatic
    val isRestricted: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isBackgroundRestricted

    @JvmStatic
    fun hasCamera(context: Context): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    /** Phones (devices with telephony) have an earpiece. */
    @JvmStatic
    fun hasEarpiece(context: Context): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

    @JvmStatic
    fun hasMicrophone(): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)

    @JvmStatic
    fun isAmazon(): Boolean = getManufacturer().equals("Amazon", ignoreCase = true)

    @JvmStatic
    fun isAmazonDevice(): Boolean = isAmazon()

    @JvmStatic
    fun isHuawei(): Boolean = getManufacturer().equals("HUAWEI", ignoreCase = true)

    @JvmStatic
    fun isNokiaX(): Boolean = getModel().startsWith("Nokia_X", ignoreCase = true)

    /** Devices sold without Google services, or without Play services installed, get no push messages. */
    @JvmStatic
    fun isPushUnsupported(): Boolean = isAmazon() || isHuawei() || !hasPlayServices()

    private fun hasPlayServices(): Boolean = try {
        context.packageManager.getPackageInfo(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @JvmStatic
    fun isLowEndDevice(): Boolean = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice

    @JvmStatic
    fun isTablet(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun isWideScreen(): Boolean = Resources.getSystem().configuration.screenWidthDp >= 600

    /** Devices without a touch screen (keypad phones) use the text-only UI. */
    @JvmStatic
    fun isTextOnlyUi(): Boolean = !context.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)

    /** The timed switch to the default contact is offered on touch devices only. */
    @JvmStatic
    fun isDefaultContactTimerSupported(): Boolean = !isTextOnlyUi()

    /** The timer is used unless battery saver is on, when timers are held back. */
    @JvmStatic
    fun isDefaultContactTimerEnabled(): Boolean = !(context.getSystemService(Context.POWER_SERVICE) as PowerManager).isPowerSaveMode
}
