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
			for (observer in this.observers.toList()) {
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

	// The subclasses (com.seldezo.ui.config) give their default, local and server values as
	// functions and read and notify through these.
	abstract fun defaultValue(): T
	abstract fun localValue(): T
	abstract fun serverValue(): T
	abstract fun asConfigEntry(): ConfigEntry<*>
	open fun isServerManaged(): Boolean = false
	// These entries keep ints in the settings storage; MIN_VALUE is never stored, so it marks a missing one.
	override fun hasValue(): Boolean = isServerManaged() || (storage()?.getInt(name, Int.MIN_VALUE) ?: Int.MIN_VALUE) != Int.MIN_VALUE
	override fun isReadOnly(): Boolean = isServerManaged()
	override val defaultValue: T get() = defaultValue()
	override val originalValue: T get() = serverValue()
	override val savedValue: T get() = localValue()
	override val self: ConfigEntry<*> get() = asConfigEntry()
	fun storage(): PersistingStorage? = storage
	fun notifyChanged() = notifyObservers()
}
