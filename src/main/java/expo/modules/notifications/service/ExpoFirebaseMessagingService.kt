/*
 * Rewrites incoming push intents before the Firebase base class builds a notification from them,
 * which controls the sound and channel, and passes the other callbacks to a delegate. Payloads
 * marked for native audio are offered to a receiver loaded by reflection. On Android before 8.0,
 * other pushes get their sound and priority from the JSON body.
 */
package expo.modules.notifications.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import expo.modules.notifications.service.delegates.FirebaseMessagingDelegate
import org.json.JSONObject

open class ExpoFirebaseMessagingService : FirebaseMessagingService() {

  protected open val firebaseMessagingDelegate: expo.modules.notifications.service.interfaces.FirebaseMessagingDelegate by lazy { FirebaseMessagingDelegate(this) }

  override fun handleIntent(intent: Intent) {
    var handledNativeAudio = false
    if (intent.action == "com.google.android.c2dm.intent.RECEIVE") {
      // A missing body parses as an empty object, while malformed JSON yields null and skips the
      // native path.
      val payload = runCatching { JSONObject(intent.getStringExtra("body") ?: "{}") }.getOrNull()
      if (payload != null && payload.optInt("alert_audio_version") == 2) {
        // The class is looked up by name and its static receive method is called with the payload.
        // A missing class, a throw or a false return all leave handledNativeAudio false.
        handledNativeAudio = runCatching {
          val service = Class.forName("uk.melmetec.widgets.AlertAudioService")
          service.getMethod("receive", Context::class.java, String::class.java)
            .invoke(null, this, payload.toString()) as Boolean
        }.getOrDefault(false)
        if (handledNativeAudio) {
          payload.put("native_audio_handled", true)
          intent.putExtra("body", payload.toString())
          // Notifications posted to this high-importance channel play no sound, because its sound
          // is set to null.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NotificationManager::class.java)
            val channelId = "native-alerts-v2"
            manager.createNotificationChannel(
              NotificationChannel(channelId, "FieldDesk spoken alerts", NotificationManager.IMPORTANCE_HIGH)
                .apply { setSound(null, null) }
            )
            intent.putExtra("gcm.n.android_channel_id", channelId)
            intent.putExtra("channelId", channelId)
          }
          // Removing the sound extras keeps the notification itself silent.
          intent.removeExtra("gcm.n.sound")
          intent.removeExtra("gcm.n.sound2")
          intent.putExtra("gcm.n.default_sound", "0")
        }
      }
    }
    // This branch runs only on versions without channels, where extras alone set the sound, and
    // only if the native path did not take the push.
    if (!handledNativeAudio && Build.VERSION.SDK_INT < Build.VERSION_CODES.O &&
        intent.action == "com.google.android.c2dm.intent.RECEIVE") {
      val payload = runCatching { JSONObject(intent.getStringExtra("body") ?: "{}") }.getOrNull()
      val incident = intent.getStringExtra("gcm.n.android_channel_id") == "incidents"
        || intent.getStringExtra("channelId") == "incidents"
        || payload?.has("incident_id") == true
        || payload?.optBoolean("pager", false) == true
      val message = payload?.optString("type") == "message"
      // Only the four listed file names count, and any other value or a missing one leaves sound
      // null.
      val sound = payload?.optString("alert_sound")?.takeIf {
        it in listOf("message.wav", "incident.wav", "allocation.wav", "bing.wav")
      }
      if (sound != null) {
        // For example, alert_sound "incident.wav" gives sound2 "incident". A listed sound
        // overrides both branches below.
        intent.putExtra("gcm.n.sound2", sound.removeSuffix(".wav"))
        intent.putExtra("gcm.n.default_sound", "0")
        intent.putExtra("gcm.n.notification_priority", "2")
      }
      // A plain message that is not an incident falls back to the default sound and vibration.
      if (sound == null && message && !incident) {
        intent.putExtra("gcm.n.sound2", "default")
        intent.putExtra("gcm.n.default_sound", "1")
        intent.putExtra("gcm.n.default_vibrate_timings", "1")
        intent.putExtra("gcm.n.notification_priority", "2")
      }
      if (sound == null && incident) {
        intent.putExtra("gcm.n.sound2", "pager")
        intent.putExtra("gcm.n.notification_priority", "2")
      }
    }
    super.handleIntent(intent)
  }

  override fun onMessageReceived(remoteMessage: RemoteMessage) =
    firebaseMessagingDelegate.onMessageReceived(remoteMessage)

  override fun onNewToken(token: String) =
    firebaseMessagingDelegate.onNewToken(token)

  override fun onDeletedMessages() =
    firebaseMessagingDelegate.onDeletedMessages()
}
