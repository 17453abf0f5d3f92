package com.seldezo.core

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.util.Log
import com.google.android.gms.common.GoogleApiAvailability
import com.seldezo.audio.AudioManager
import dagger.Lazy
import java.util.UUID
import javax.inject.Inject

/**
 * Reads battery, Play services and background-restriction state from the system, keeps the
 * latest reported errors, and sends a log report (those errors and the app's log) through the
 * device's mail app.
 */
class DiagnosticsImpl @Inject constructor(
    private val context: Context,
    private val customizations: Lazy<Customizations>,
    private val uiManager: Lazy<UiManager>,
    private val powerManager: Lazy<PowerManager>,
    private val audioManager: Lazy<AudioManager>,
    private val diagnostics: Lazy<Diagnostics>
) : Diagnostics {
    private val errors = ArrayDeque<String>()
    @Volatile private var sessionId: String? = null

    override fun getStartTime(): Long = android.os.Process.getStartElapsedRealtime()

    override fun foregroundServiceBlocker(): String? {
        val activityManager = context.getSystemService(ActivityManager::class.java)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activityManager?.isBackgroundRestricted == true)
            "background restricted" else null
    }

    override fun getBatteryStatus(): String {
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return "unknown"
        val level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        val plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0
        val percent = if (level < 0 || scale <= 0) "unknown" else "${level * 100 / scale}%"
        return if (plugged) "$percent, charging" else percent
    }

    override fun getPlayServicesStatus(): Int =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)

    override fun getSessionId(): String? = sessionId

    override fun logException(error: Throwable) = record(Log.getStackTraceString(error))

    override fun reportException(error: Throwable) = record(Log.getStackTraceString(error))

    override fun reportError(message: String) = record(message)

    override fun sendLog(body: String, onSuccess: () -> Unit, onFailure: () -> Unit) {
        val id = UUID.randomUUID().toString()
        sessionId = id
        try {
            val report = StringBuilder(body)
                .append("\n\nReport: ").append(id)
                .append("\nDevice: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE)
                .append("\nBattery: ").append(getBatteryStatus())
            synchronized(errors) { errors.forEach { report.append("\n\n").append(it) } }
            // The app's log, as the diagnostic info screen shows it.
            report.append("\n\nLog:")
            CoreServices.accessors.getLogger().getEntriesSince(0).logs.forEach { report.append('\n').append(it) }
            val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, "Diagnostic log $id")
                .putExtra(Intent.EXTRA_TEXT, report.toString())
            customizations.get().current().getSupportEmail()?.let { send.putExtra(Intent.EXTRA_EMAIL, arrayOf(it)) }
            context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            onSuccess()
        } catch (e: Exception) {
            record(Log.getStackTraceString(e))
            onFailure()
        } finally {
            sessionId = null
        }
    }

    private fun record(text: String) {
        Log.w("Diagnostics", text)
        synchronized(errors) {
            errors.addLast(text)
            while (errors.size > MAX_ERRORS) {
                errors.removeFirst()
            }
        }
    }

    private companion object {
        const val MAX_ERRORS = 20
    }
}
