package com.seldezo.config

import com.seldezo.core.PersistingStorage

/**
 * By default an entry is persistent and not server-only, and reset and onConfigChanged do nothing.
 */
abstract class ConfigEntryBase<T> : ConfigEntryDecentralized<T> {
	override var storage: PersistingStorage? = null

	override fun onConfigChanged(config: Config) {}

	override fun addObserver(observer: ConfigEntryObserver) {
		synchronized(this.observers) {
			// Duplicates are skipped, so each observer is notified once per change.
			if (!this.observers.contains(observer)) {
				this.observers.add(observer)
			}
		}
	}

	fun notifyObservers() {
		synchronized(this.observers) {
			for (observer in this.observers) {
				// Observers receive self, not this, and run while the list lock is held.
				observer.onConfigEntryChanged(this.self)
			}
		}
	}

	override fun removeObserver(observer: ConfigEntryObserver) {
		synchronized(this.observers) {
			this.observers.remove(observer)
		}
	}

	override fun clearObservers() {
		synchronized(this.observers) {
			this.observers.clear()
		}
	}

	override val isServerOnly: Boolean
		get() = false

	override val isPersistent: Boolean
		get() = true

	override fun reset() {}

	private val observers: MutableList<ConfigEntryObserver> = mutableListOf()
}
