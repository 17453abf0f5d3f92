/*
 * Tracks alert ids that keep repeating until their RepeatState reports finished, all driven by one
 * shared ForegroundTimer. Adding an alert starts the timer if none is running; each tick calls
 * onRepeat on every state and then the subclass's onRepeatDue, and pruning drops finished states,
 * stopping the timer and calling onAllAlertsEnded once the map is empty.
 */
package com.seldezo.ui.notifications.soundplayer

import com.seldezo.platform.timers.BaseTimer
import com.seldezo.platform.timers.ForegroundTimer
import com.seldezo.util.TimeUtils

abstract class RepeatingSoundPlayer(
	private var repeatLimit: Int,
	private var repeatInterval: Long
) {
	private var repeatTimer: BaseTimer? = null
	private var lastRepeatTime = 0L

	private val alerts = HashMap<String, RepeatState>()


	val isIdle: Boolean get() {
		return alerts.isEmpty()
	}


	/**
	 * Re-adding an existing id replaces its state with a fresh one at the current limit, and start
	 * does nothing while a timer is running.
	 */
	fun addAlert(id: String) {
		alerts[id] = RepeatState(repeatLimit)
		start()
	}

	fun containsAlert(id: String): Boolean {
		return alerts.containsKey(id)
	}

	fun removeAlert(id: String) {
		alerts.remove(id)
		pruneFinishedAlerts()
	}


	private fun runRepeat() {
		lastRepeatTime = TimeUtils.elapsedRealtime()
		for (state in alerts) {
			state.value.onRepeat()
		}
		onRepeatDue()
	}

	abstract fun onRepeatDue()

	private fun startTimer(delay: Long) {
		val t = ForegroundTimer()
		repeatTimer = t
		t.start(delay, { onTick() }, "repeating alert")
	}

	private fun onTick() {
		runRepeat()
		if (pruneFinishedAlerts()) {
			// The timer is replaced only when it is missing or its timeout differs from
			// repeatInterval.
			if (repeatTimer == null || repeatInterval != repeatTimer!!.timeout) {
				stopTimer()
				startTimer(repeatInterval)
			}
		}
	}

	fun updateRepeat(repeatLimit: Int, repeatInterval: Long) {
		val old = this.repeatInterval
		this.repeatLimit = repeatLimit
		this.repeatInterval = repeatInterval

		for (state in alerts) {
			val states = state.value
			states.updateLimit(repeatLimit)
		}

		if (pruneFinishedAlerts()) {
			if (old != this.repeatInterval) {
				stopTimer()
				// This keeps the phase: a last repeat at 10000 ms, a new interval of 3000 and now
				// at 11500 give a delay of 1500.
				val nextDue = lastRepeatTime + this.repeatInterval
				startTimer(nextDue - TimeUtils.elapsedRealtime())
			}
		}
	}

	private fun pruneFinishedAlerts(): Boolean {
		val iterator: MutableIterator<String> = alerts.keys.iterator()
		while (iterator.hasNext()) {
			val state = alerts[iterator.next()]
			if (state == null || state.isFinished()) {
				iterator.remove()
			}
		}
		// onAllAlertsEnded runs on every prune that finds the map empty, including removeAlert of
		// an id that was never added.
		return if (alerts.isEmpty()) {
			stopTimer()
			onAllAlertsEnded()
			false
		}
		else {
			true
		}
	}

	/** Called when all the alerts have ended */
	abstract fun onAllAlertsEnded()

	private fun start(timeOffset: Long = 0) {
		if (repeatTimer != null) return
		if (timeOffset <= 0) {
			runRepeat()
			startTimer(repeatInterval)
		}
		else {
			// This back-dates lastRepeatTime so the next repeat falls at now plus timeOffset: now
			// 5000, offset 2000 and interval 3000 give 4000.
			lastRepeatTime = TimeUtils.elapsedRealtime() + timeOffset - repeatInterval
			startTimer(timeOffset)
		}
	}

	private fun stopTimer() {
		repeatTimer?.stop()
		repeatTimer = null
	}
}
