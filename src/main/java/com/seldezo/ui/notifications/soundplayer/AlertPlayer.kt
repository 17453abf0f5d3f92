package com.seldezo.ui.notifications.soundplayer

import com.seldezo.notifications.NotificationItem

/**
 * Plays the alert of a notification item and repeats it while the item stays unread. Each key
 * (one notification) has its own repeating player, set up from the repeat count and interval that
 * the subclass gives for the item's type; an item that repeats once plays right away and is done.
 */
abstract class AlertPlayer {
	private val players = HashMap<String, KeyPlayer>()

	/** Plays the alert for [item]; [channel] tells a channel from a user conversation. */
	abstract fun playAlert(item: NotificationItem, channel: Boolean)

	abstract fun getRepeatCount(type: Int, channel: Boolean): Int

	abstract fun getAlertDurationMs(type: Int, channel: Boolean): Long

	/** Starts the alert of [item] under [key], replacing an alert still repeating there. */
	@Synchronized
	fun playItem(key: String, item: NotificationItem, channel: Boolean) {
		removeKey(key)
		val limit = getRepeatCount(item.count, channel)
		val interval = getAlertDurationMs(item.count, channel)
		if (limit <= 1 || interval <= 0) {
			playAlert(item, channel)
			return
		}
		val player = KeyPlayer(key, item, channel, limit, interval)
		players[key] = player
		player.addAlert(key)
	}

	/** Ends the repeating alert under [key]. */
	@Synchronized
	fun removeKey(key: String) {
		players.remove(key)?.removeAlert(key)
	}

	/** Ends every repeating alert. */
	@Synchronized
	fun stop() {
		for (key in ArrayList(players.keys)) {
			removeKey(key)
		}
	}

	private inner class KeyPlayer(
		private val key: String,
		private val item: NotificationItem,
		private val channel: Boolean,
		limit: Int,
		interval: Long,
	) : RepeatingSoundPlayer(limit, interval) {
		override fun onRepeatDue() {
			playAlert(item, channel)
		}

		override fun onAllAlertsEnded() {
			synchronized(this@AlertPlayer) {
				if (players[key] === this) {
					players.remove(key)
				}
			}
		}
	}
}
