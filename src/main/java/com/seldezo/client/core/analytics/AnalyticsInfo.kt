package com.seldezo.client.core.analytics

import android.content.Context
import android.os.Build

/** The app and device facts that analytics keeps as user properties. */
class AnalyticsInfo(private val context: Context) {
    fun collect(): Map<String, Any> {
        val info = LinkedHashMap<String, Any>()
        info["app_package"] = context.packageName
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()
            ?.versionName?.let { info["app_version"] = it }
        info["os_version"] = Build.VERSION.RELEASE ?: Build.VERSION.SDK_INT.toString()
        info["device_manufacturer"] = Build.MANUFACTURER ?: ""
        info["device_model"] = Build.MODEL ?: ""
        info["locale"] = context.resources.configuration.locales[0].toLanguageTag()
        return info
    }

    fun build(): Map<String, Any> = collect()
}
