package com.seldezo.universalapkplugin

import android.content.Context
import android.os.Build
import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInEnvironment

/**
 * Tells apart the app installed from a store and the universal APK installed by hand or by a
 * device manager: the install source is logged with the version when the plug-ins start, so that
 * support can see which build a device runs.
 */
class UniversalApkPlugin : PlugIn {
    /** The package that installed the app, or null when it was installed by hand. */
    var installer: String? = null
        private set

    val isUniversalApk: Boolean
        get() = installer == null

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        installer = findInstaller(environment.context)
        environment.logger.logDebug("(UNIVERSAL APK) Version ${environment.version}, installed by ${installer ?: "hand (universal APK)"}")
        onComplete()
    }

    private fun findInstaller(context: Context): String? {
        val packageManager = context.packageManager
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                packageManager.getInstallSourceInfo(context.packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                packageManager.getInstallerPackageName(context.packageName)
            }
        } catch (e: Exception) {
            null
        }
    }
}
