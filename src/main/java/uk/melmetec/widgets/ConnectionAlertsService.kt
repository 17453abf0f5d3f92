package uk.melmetec.widgets

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import org.json.JSONObject
import java.util.Locale

/**
 * Foreground service that, while on duty, beeps and speaks "connection lost" or "battery low" on
 * the [ConnectionAlertSchedule], and flashes the notification light in the colour of the
 * connection's health. JS hands it the state through [configure]: a JSON object with "enabled",
 * "duty", "healthy" and "battery" (0..1, negative when unknown).
 */
class ConnectionAlertsService : Service(), TextToSpeech.OnInitListener {
    private val handler = Handler(Looper.getMainLooper())
    private val schedule = ConnectionAlertSchedule()
    private var tts: TextToSpeech? = null
    private var ready = false
    private var speaking = false
    private var tone: ToneGenerator? = null

    override fun onCreate() {
        super.onCreate()
        tts = TextToSpeech(this, this)
    }

    override fun onInit(status: Int) {
        ready = status == TextToSpeech.SUCCESS
        if (ready) {
            tts?.setLanguage(Locale.UK)
            tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) = Unit
                override fun onDone(utteranceId: String?) { handler.post { speaking = false } }
                @Suppress("DEPRECATION")
                override fun onError(utteranceId: String?) { handler.post { speaking = false } }
            })
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL, "Connection alerts", NotificationManager.IMPORTANCE_LOW).apply { setSound(null, null) }
        )
        startForeground(
            9043,
            Notification.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_alert)
                .setContentTitle("MelmeTec connection alerts")
                .setContentText("Alerts while on duty if the connection or battery fails.")
                .setOngoing(true)
                .build(),
        )
        handler.removeCallbacks(tick)
        handler.post(tick)
        return START_STICKY
    }

    private val tick = object : Runnable {
        override fun run() {
            val state = state(this@ConnectionAlertsService)
            val enabled = state.optBoolean("enabled")
            val duty = state.optBoolean("duty")
            val healthy = state.optBoolean("healthy", true)
            val now = System.currentTimeMillis()
            val alert = schedule.next(now, enabled, duty, healthy, state.optDouble("battery", -1.0), speaking)
            if (!enabled || !duty) {
                stopSelf()
                return
            }
            if (schedule.shouldFlash(now, healthy)) flash(healthy)
            if (alert != null) play(alert)
            handler.postDelayed(this, 1000L)
        }
    }

    private fun play(alert: String) {
        speaking = true
        ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100).apply {
            tone = this
            startTone(ToneGenerator.TONE_PROP_BEEP2, 400)
            handler.postDelayed({ release(); if (tone === this) tone = null }, 500L)
        }
        val speech = if (alert == "connection") "Connection lost" else "Battery low"
        if (!ready || tts?.speak(speech, TextToSpeech.QUEUE_FLUSH, null, alert) != TextToSpeech.SUCCESS) speaking = false
    }

    private fun flash(healthy: Boolean) {
        val manager = getSystemService(NotificationManager::class.java)
        val channel = if (healthy) LIGHT_OK else LIGHT_LOST
        manager.createNotificationChannel(
            NotificationChannel(channel, if (healthy) "Connected light" else "Connection lost light", NotificationManager.IMPORTANCE_LOW).apply {
                setSound(null, null)
                enableLights(true)
                lightColor = if (healthy) Color.GREEN else Color.RED
            }
        )
        manager.notify(
            9044,
            Notification.Builder(this, channel)
                .setSmallIcon(android.R.drawable.ic_dialog_alert)
                .setContentTitle(if (healthy) "Connected" else "Connection lost")
                .setTimeoutAfter(2000L)
                .build(),
        )
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        tone?.release()
        tone = null
        tts?.stop()
        tts?.shutdown()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val CHANNEL = "melmetec-connection-alerts"
        private const val LIGHT_OK = "melmetec-connection-ok"
        private const val LIGHT_LOST = "melmetec-connection-lost"
        private const val PREFS = "melmetec_connection_alerts"

        private fun state(c: Context): JSONObject =
            runCatching { JSONObject(c.getSharedPreferences(PREFS, MODE_PRIVATE).getString("state", "{}").orEmpty()) }
                .getOrDefault(JSONObject())

        /** Stores the state from JS and starts the service while alerts are enabled on duty, else stops it. */
        fun configure(c: Context, payload: String) {
            c.getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString("state", payload).apply()
            val state = state(c)
            val intent = Intent(c, ConnectionAlertsService::class.java)
            if (state.optBoolean("enabled") && state.optBoolean("duty")) c.startForegroundService(intent) else c.stopService(intent)
        }
    }
}
