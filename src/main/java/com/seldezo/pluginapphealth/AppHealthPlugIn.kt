package com.seldezo.pluginapphealth

import android.content.Context
import android.os.PowerManager
import androidx.core.app.NotificationManagerCompat
import com.seldezo.plugins.EntryPoints
import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInEnvironment

/**
 * Watches what keeps push-to-talk working in the background: the battery optimisation exemption
 * and the permission to post notifications. It writes the state to the log when the plug-ins start
 * and each time the app comes back, and warns when one of them is missing.
 */
class AppHealthPlugIn(private val entryPoint: EntryPoints.AppHealthEntryPoint) : PlugIn {
    private var environment: PlugInEnvironment? = null
    private var lastReport: String? = null

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        this.environment = environment
        check(environment.context)
        onComplete()
    }

    override fun start() {
        environment?.let { check(it.context) }
    }

    override fun stop() {
        environment = null
        lastReport = null
    }

    private fun check(context: Context) {
        val logger = entryPoint.logger()
        val power = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        val unrestricted = power?.isIgnoringBatteryOptimizations(context.packageName) == true
        val notifications = NotificationManagerCompat.from(context).areNotificationsEnabled()
        val account = entryPoint.getActiveAccount()()?.username
        val report = "battery unrestricted: $unrestricted, notifications: $notifications, account: $account"
        // Only a change is logged again, so a user switching apps does not fill the log.
        if (report == lastReport) return
        lastReport = report
        logger.logDebug("$TAG $report")
        if (!unrestricted || !notifications) {
            logger.logWarning("$TAG Background operation may be limited ($report)")
        }
    }

    companion object {
        private const val TAG = "(APP HEALTH)"
    }
}
