/*
 * Plays queued audio alerts for unread messages and incidents from a foreground service that holds
 * a partial wake lock. receive checks a version-2 JSON payload and starts the service, and
 * onStartCommand queues the payload under a key built from recipient, type, item id and action. A
 * main-looper tick every 250 ms drops alerts that permitted now rejects, then plays the first due
 * one. play sounds a raw tone, speak then reads alert_speech through TextToSpeech, and finish
 * frees the playing slot and removes the alert unless it repeats. The service stops itself once
 * the queue is empty.
 */
package uk.melmetec.widgets

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import org.json.JSONObject
import java.util.Locale

class AlertAudioService : Service(), TextToSpeech.OnInitListener {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Queued alerts by key(); insertion order decides which due alert tick plays first.
     */
    private val alerts = linkedMapOf<String, JSONObject>()
    /**
     * Earliest epoch-millisecond time each key may play again; 0 means due now.
     */
    private val next = mutableMapOf<String, Long>()
    private var tts: TextToSpeech? = null
    private var player: MediaPlayer? = null
    /**
     * True only when TextToSpeech initialised successfully; initialized also turns true on failure
     * or after the 5 s fallback, so tones can still play.
     */
    private var ready = false
    private var initialized = false
    private var wake: PowerManager.WakeLock? = null
    /**
     * Key of the alert now sounding, or null; tick starts nothing new while it is set.
     */
    private var playing: String? = null
    private var lastMessageBeep = 0L

    override fun onCreate() {
        super.onCreate()
        tts = TextToSpeech(this, this)
        handler.postDelayed({ initialized = true }, 5000L)
    }

    override fun onInit(status: Int) {
        initialized = true
        ready = status == TextToSpeech.SUCCESS
        if (ready) {
            tts?.setLanguage(Locale.UK)
            tts?.setAudioAttributes(audioAttributes())
            tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) = Unit
                // Progress callbacks are posted to the main handler so finish runs on the same
                // thread as tick and play.
                override fun onDone(utteranceId: String?) { handler.post { finish(utteranceId) } }
                @Suppress("DEPRECATION")
                override fun onError(utteranceId: String?) { handler.post { finish(utteranceId) } }
            })
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(NotificationManager::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, "Spoken alert playback", NotificationManager.IMPORTANCE_LOW).apply {
                    // The channel is low importance and silent, so the notification itself makes
                    // no sound.
                    setSound(null, null)
                }
            )
        }
        val launch = packageManager.getLaunchIntentForPackage(packageName)
        // Null when the package has no launch intent; the notification then has no tap action.
        val pending = launch?.let {
            PendingIntent.getActivity(
                this,
                901,
                it,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }
        val notification = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(this, CHANNEL)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(this)
        })
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle("MelmeTec alerts")
            .setContentText("Open and read the message or incident to stop its alert.")
            .setContentIntent(pending)
            .setOngoing(true)
            .build()
        // Called before the payload is examined, so the service is in the foreground even when the
        // alert is rejected or malformed.
        startForeground(9042, notification)
        val alert = runCatching { JSONObject(intent?.getStringExtra("alert") ?: "{}") }.getOrNull()
        if (alert != null && permitted(this, alert)) {
            val keyValue = key(alert)
            // A repeated push for an already queued key is ignored, so its schedule is not reset.
            if (!alerts.containsKey(keyValue)) {
                alerts[keyValue] = alert
                next[keyValue] = 0L
                // One wake lock, held without a timeout until onDestroy.
                if (wake == null) {
                    wake = (getSystemService(Context.POWER_SERVICE) as PowerManager)
                        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MelmeTec:UnreadAudio")
                        .apply { acquire() }
                }
            }
        }
        // Removing first keeps repeated commands from running several tick loops at once.
        handler.removeCallbacks(tick)
        handler.post(tick)
        return START_NOT_STICKY
    }

    private val tick = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            // Permission is re-checked on every tick, so reading the item or going off duty
            // silences it within about 250 ms; the key list is copied so entries can be removed
            // while iterating.
            alerts.keys.toList().forEach { keyValue ->
                if (!permitted(this@AlertAudioService, alerts[keyValue]!!)) {
                    alerts.remove(keyValue)
                    next.remove(keyValue)
                }
            }
            // The sounding alert was dropped, so its tone and speech are cut off here rather than
            // through finish.
            if (playing != null && !alerts.containsKey(playing)) {
                player?.release()
                player = null
                tts?.stop()
                playing = null
            }
            // Returning without re-posting ends the loop; onDestroy then releases the wake lock.
            if (alerts.isEmpty()) {
                stopSelf()
                return
            }
            if (playing == null && initialized) {
                // Already-played messages are held back while another message beeped within the last 5 seconds.
                val candidate = alerts.keys.firstOrNull { key ->
                    now >= (next[key] ?: 0L) &&
                        !(alerts[key]?.optString("type") == "message" && alerts[key]?.optBoolean("played") == true
                            && now - lastMessageBeep < 5000L)
                }
                candidate?.let { play(it, alerts[it]!!) }
            }
            handler.postDelayed(this, 250L)
        }
    }

    /**
     * Incidents play once; messages repeat after alert_repeat_ms clamped to 0..30000, so 45000
     * becomes 30000 and a missing or negative value gives 0 (play once).
     */
    private fun repeatDelay(alert: JSONObject): Long =
        if (alert.optString("type") == "incident") 0L
        else alert.optLong("alert_repeat_ms", 0L).coerceIn(0L, 30_000L)

    private fun audioAttributes(): AudioAttributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        .build()

    private fun play(id: String, alert: JSONObject) {
        playing = id
        // Set before the ringer check, so a skipped repeating alert still waits its full delay.
        next[id] = System.currentTimeMillis() + repeatDelay(alert)
        if (alert.optString("type") == "message") lastMessageBeep = System.currentTimeMillis()
        val notificationManager = getSystemService(NotificationManager::class.java)
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // In silent or vibrate mode, or with Do Not Disturb filtering, the alert counts as played
        // without sound.
        if (audioManager.ringerMode != AudioManager.RINGER_MODE_NORMAL ||
            notificationManager.currentInterruptionFilter != NotificationManager.INTERRUPTION_FILTER_ALL) {
            finish(id)
            return
        }
        // A message played before, or any reminder, gets the replay treatment.
        val replay = alert.optBoolean("played") || alert.optBoolean("reminder")
        alert.put("played", true)
        // Replayed messages always use bing; otherwise only alert_tone "pager" selects pager, and
        // anything else falls back to bing.
        val tone = if (replay && alert.optString("type") == "message") {
            "bing"
        } else {
            alert.optString("alert_tone").takeIf { it == "pager" } ?: "bing"
        }
        val resource = resources.getIdentifier(tone, "raw", packageName)
        try {
            val descriptor = resources.openRawResourceFd(resource)
            player = MediaPlayer().apply {
                setAudioAttributes(audioAttributes())
                setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
                descriptor.close()
                setOnCompletionListener {
                    it.release()
                    player = null
                    // Speech follows the tone; the TextToSpeech listener then calls finish.
                    speak(replay, alert, this@AlertAudioService, id)
                }
                setOnErrorListener { mediaPlayer, _, _ ->
                    mediaPlayer.release()
                    player = null
                    finish(id)
                    // Returning true marks the error handled, so the completion listener does not
                    // also run.
                    true
                }
                prepare()
                start()
            }
        } catch (_: Exception) {
            // Any failure building or starting the player skips the tone and goes straight to
            // speech.
            speak(replay, alert, this, id)
        }
    }

    private fun speak(replay: Boolean, alert: JSONObject, service: AlertAudioService, id: String) {
        // A replayed message has empty speech and so finishes right after its tone.
        val speech = if (replay && alert.optString("type") == "message") "" else alert.optString("alert_speech")
        if (speech.isBlank() || !service.ready) { finish(id); return }
        // The utterance id is the alert key, so onDone can match it against playing; on success
        // finish waits for that callback.
        if (service.tts?.speak(speech, TextToSpeech.QUEUE_FLUSH, null, id) == TextToSpeech.SUCCESS) return
        finish(id)
    }

    private fun finish(id: String?) {
        // Stale callbacks for an alert that is no longer playing are ignored.
        if (id == null || playing != id) return
        playing = null
        val alert = alerts[id] ?: return
        // Alerts with a repeat delay stay queued, with next already set by play.
        if (repeatDelay(alert) <= 0L) {
            alerts.remove(id)
            next.remove(id)
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        player?.release()
        tts?.stop()
        tts?.shutdown()
        wake?.takeIf { it.isHeld }?.release()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val CHANNEL = "melmetec-audio-service-v2"

        /**
         * For example, recipient r1 and message m5 give "r1:message:m5:", and incident i3 with
         * action created gives "r1:incident:i3:created"; notice_id is used only when incident_id
         * is absent.
         */
        private fun key(d: JSONObject): String {
            val id = if (d.optString("type") == "message") d.optString("message_id")
                else d.optString("incident_id", d.optString("notice_id"))
            return d.optString("recipient_id") + ":" + (if (d.optString("type") == "message") "message:" else "incident:") + id +
                ":" + if (d.optString("type") == "message") "" else d.optString("action")
        }

        @JvmStatic
        fun receive(c: Context, json: String): Boolean {
            val d = runCatching { JSONObject(json) }.getOrNull() ?: return false
            if (d.optInt("alert_audio_version") != 2) return false
            if (!permitted(c, d)) return true
            return try {
                val i = Intent(c, AlertAudioService::class.java).putExtra("alert", json)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) c.startForegroundService(i) else c.startService(i)
                true
            } catch (_: Exception) { false }
        }

        /**
         * Reads the state JSON from preferences; unreadable state becomes an empty object, which
         * has no recipients and so rejects everything.
         */
        fun permitted(c: Context, d: JSONObject): Boolean {
            val s = c.getSharedPreferences("melmetec_alert_audio", MODE_PRIVATE)
            val state = runCatching { JSONObject(s.getString("state", "{}").orEmpty()) }.getOrDefault(JSONObject())
            if (d.optString("type") == "message" && !state.isNull("messaging_unit")) {
                val allowed = state.optString("messaging_unit")
                // A non-empty messaging_unit lets through only messages flagged unit_message.
                if (allowed.isNotEmpty() && !d.optBoolean("unit_message")) return false
            }
            val recipientId = d.optString("recipient_id")
            val recipients = state.optJSONArray("recipients") ?: return false
            if ((0 until recipients.length()).none { recipients.optString(it) == recipientId }) return false
            // Only type incident needs duty; other non-message types skip this check but are
            // matched against incident_read.
            if (d.optString("type") == "incident" && !state.optBoolean("duty")) return false
            val collection = if (d.optString("type") == "message") "message" else "incident"
            val itemId = if (collection == "message") d.optString("message_id") else d.optString("incident_id", d.optString("notice_id"))
            val read = state.optJSONArray("${collection}_read")
            val scheduled = d.optString("action") in listOf("scheduled_due", "scheduled_deployment")
            // Scheduled actions still sound after the item is read.
            if (!scheduled && read != null && (0 until read.length()).any { read.optString(it) == itemId }) return false
            return true
        }
    }
}
