package com.seldezo.plugins

import android.content.Intent

/**
 * What plug-ins may ask of the app: their screens (shown by PlugInActivity) and the other
 * registered plug-ins.
 */
interface PlugInHelper {
    /** An intent that opens the plug-in screen the request describes. */
    fun createIntent(activityRequest: ActivityRequest): Intent

    /** Opens the plug-in screen now. */
    fun launchActivity(activityRequest: ActivityRequest)

    /** Asks for the plug-in screen to be shown; the app shows it at once. */
    fun requestActivity(activityRequest: ActivityRequest) = launchActivity(activityRequest)

    /** Shows the plug-in screen; the same as [requestActivity]. */
    fun show(activityRequest: ActivityRequest) = requestActivity(activityRequest)

    fun <T> getService(clazz: Class<T>): T?

    /** The registered plug-in of this type, or null. */
    fun <T> getPlugIn(clazz: Class<T>): T? = getService(clazz)
}
