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

	/** Whether a value is stored for the entry, locally or by the server. */
	fun hasValue(): Boolean = value != defaultValue

	/** Whether the server set the value, so the user can't change it. */
	fun isReadOnly(): Boolean = isServerOnly

	fun isLocked(): Boolean = isReadOnly()

	/** Whether the server overrides the value, so the user's choice does not apply. */
	fun isOverridden(): Boolean = isReadOnly()

	/** The value the server sets. */
	fun getOverrideValue(): T = originalValue

	/** The value stored on this device. */
	fun getLocalValue(): T = savedValue

	fun isSet(): Boolean = hasValue()

	/** True while no value is stored and the default applies. */
	fun usesDefault(): Boolean = !hasValue()

	fun currentValue(): T = value

	/** The value of a Boolean entry; false while it holds none. */
	fun getBoolean(): Boolean = value == true

	/** The value the server fixed for a locked entry. */
	fun lockedValue(): T = originalValue

	fun observe(observer: ConfigEntryObserver) = addObserver(observer)

	// The names the Java screens and services use for the members above.

	/** Whether a value of the user's own (a custom sound, say) is stored. */
	fun isCustom(): Boolean = hasValue()

	/** The stored file path of an entry that holds one; null for other values. */
	fun getPath(): String? = value as? String

	fun addListener(listener: ConfigEntryObserver) = addObserver(listener)

	fun removeListeners() = clearObservers()

	fun removeObservers() = clearObservers()

	fun stopObserving() = clearObservers()

}
