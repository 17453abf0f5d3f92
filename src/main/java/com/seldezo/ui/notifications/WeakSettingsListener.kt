/*
 * Forwards settings events and reception config changes to a consumer held weakly, so once the
 * consumer is gone the listener does nothing.
 */
package com.seldezo.ui.notifications

import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.core.CoreServices
import com.seldezo.events.Event
import com.seldezo.messages.MessageNotificationManagerSettingsEvents
import com.seldezo.ui.PttCallback
import java.lang.ref.WeakReference

class WeakSettingsListener(config: Config, consumer: MessageNotificationManagerSettingsEvents) : PttCallback, ConfigEntryObserver {
  /**
   * Held through a WeakReference so this listener does not keep the consumer alive. Once the
   * reference is cleared, events are ignored.
   */
  private val consumerRef: WeakReference<MessageNotificationManagerSettingsEvents> = WeakReference<MessageNotificationManagerSettingsEvents>(consumer)

  /**
   * Registering in init means construction alone subscribes this listener to reception changes.
   */
  init {
    config.notificationReception().addObserver(this)
  }

  override fun onEvent(e: Event) {
    val c: MessageNotificationManagerSettingsEvents = this.consumerRef.get() ?: return
    // Event types 0, 7 and 6 map to three callbacks; other types and a cleared consumer are
    // ignored.
    when (e.eventType) {
      0 ->  c.onShowTextChanged()
      7 -> c.onShowNameChanged()
      6 -> c.onSoundChanged()
    }
  }

  override fun onConfigEntryChanged(changedEntry: ConfigEntry<*>) {
    // Posts to the core runner instead of calling directly, and reads the reference again when the
    // post runs.
    CoreServices.getRunner().post({
      this.consumerRef.get()?.onVibrateChanged()
    })
  }
}
