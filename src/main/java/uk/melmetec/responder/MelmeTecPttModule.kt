package uk.melmetec.responder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.seldezo.sdk.Seldezo

/**
 * Push-to-talk from a hardware control. Starts and stops a Seldezo voice
 * message on the configured channel when the chosen key is seen, either in
 * the foreground (via [MainActivity] forwarding every key event here) or
 * through PTT press/release broadcasts. Events are sent to JS as "MelmeTecPtt".
 */
class MelmeTecPttModule(
  private val ctx: ReactApplicationContext,
  private val seldezo: Seldezo,
) : ReactContextBaseJavaModule(ctx) {

  override fun getName() = "MelmeTecPtt"

  private var enabled = false
  private var keyCode = -1
  private var channel = ""
  private var held = false
  private val handler = Handler(Looper.getMainLooper())
  // PTT press/release broadcasts; while learning, a press is reported as
  // code -2, and with key code -2 configured they drive the transmission.
  private val receiver = object : BroadcastReceiver() {
    override fun onReceive(c: Context, i: Intent) {
      val down = i.action?.endsWith(".down") == true
      if (learning) { if (down) { learning = false; emit("learned", -2) }; return }
      if (broadcast) if (down) press() else release()
    }
  }

  init {
    instance = this
    ContextCompat.registerReceiver(
      ctx,
      receiver,
      IntentFilter().apply {
        addAction("com.seldezo.ptt.down"); addAction("com.seldezo.ptt.up")
        addAction("uk.melmetec.ptt.down"); addAction("uk.melmetec.ptt.up")
      },
      ContextCompat.RECEIVER_EXPORTED,
    )
  }

  @ReactMethod fun isHeld(promise: Promise) {
    handler.post { promise.resolve(held) }
  }

  /** True consumes the event. */
  fun handle(event: KeyEvent): Boolean {
    // These keys must keep their system meaning even when a stale setting
    // points at them — losing Back, Home, Power or Recents to the radio would
    // trap the user.
    if (event.keyCode in intArrayOf(
        KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME,
        KeyEvent.KEYCODE_POWER, KeyEvent.KEYCODE_APP_SWITCH,
      )
    ) return false
    if (learning) {
      if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
        learning = false
        emit("learned", event.keyCode)
      }
      return true
    }
    if (!enabled || event.keyCode != keyCode) return false
    if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) press()
    if (event.action == KeyEvent.ACTION_UP) release()
    return true
  }

  /** Screen off mid-hold drops the release; never leave the radio stuck open. */
  fun cancelScreenKey() { if (!broadcast) release() }

  private fun press() {
    if (!enabled || held || channel.isBlank()) return
    val ch = seldezo.getChannel(channel) ?: return
    held = true; emit("down")
    seldezo.startVoiceMessage(ch)
  }

  private fun release() {
    if (!held) return
    held = false; seldezo.stopVoiceMessage(); emit("up")
  }

  @ReactMethod fun configure(active: Boolean, key: Int, target: String, learn: Boolean) {
    handler.post {
      if (!active || target != channel) release()
      enabled = active; keyCode = key; broadcast = (key == -2); channel = target; learning = learn
    }
  }
  @ReactMethod fun stop() { handler.post { release() } }
  // Required by NativeEventEmitter.
  @ReactMethod fun addListener(name: String) = Unit
  @ReactMethod fun removeListeners(count: Int) = Unit

  override fun invalidate() {
    release()
    ctx.unregisterReceiver(receiver)
    if (instance === this) instance = null
    super.invalidate()
  }

  private fun emit(kind: String, code: Int = 0) = ctx
    .getJSModule(com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
    .emit("MelmeTecPtt", Arguments.createMap().apply { putString("kind", kind); putInt("code", code) })

  private var learning = false
  private var broadcast = false

  companion object {
    var instance: MelmeTecPttModule? = null
  }
}
