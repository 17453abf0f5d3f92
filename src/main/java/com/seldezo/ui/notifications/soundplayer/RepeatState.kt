package com.seldezo.ui.notifications.soundplayer

/**
 * How often one alert has played against how often it may play. A limit of Int.MAX_VALUE repeats
 * until the alert is removed.
 */
class RepeatState(private var limit: Int) {
	private var played = 0

	fun onRepeat() {
		if (played < Int.MAX_VALUE) {
			played++
		}
	}

	/** A new limit keeps the plays already made, so lowering it below them ends the alert. */
	fun updateLimit(limit: Int) {
		this.limit = limit
	}

	fun isFinished(): Boolean = played >= limit
}
