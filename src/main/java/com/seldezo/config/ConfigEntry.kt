package com.seldezo.config

/**
 * Only value is writable; the default, original and saved values are read-only.
 */
interface ConfigEntry<T> {
	val name: String

	val defaultValue: T

	val originalValue: T

	val savedValue: T

	var value: T

	val isServerOnly: Boolean
	val isPersistent: Boolean
	fun onConfigChanged(config: Config)
	fun reset()
	fun addObserver(observer: ConfigEntryObserver)

	fun removeObserver(observer: ConfigEntryObserver)

	fun clearObservers()

}
