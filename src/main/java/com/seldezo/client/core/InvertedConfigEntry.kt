/*
 * Wraps a boolean config entry so that its default, saved, server and current values read negated,
 * and writes store the negation back. Everything that is not a boolean value, such as the name,
 * flags, observers, hasValue and reset, passes straight to the wrapped entry.
 */
package com.seldezo.client.core

import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver

// Exposes a boolean entry with all of its values negated
internal class InvertedConfigEntry(
    private val wrapped: ConfigEntry<Boolean>
) : ConfigEntry<Boolean> {

    override fun onConfigChanged(config: Config) {
        wrapped.onConfigChanged(config)
    }

    override fun addObserver(observer: ConfigEntryObserver) {
        wrapped.addObserver(observer)
    }

    override val defaultValue: Boolean
        get() {
            return !wrapped.defaultValue
        }

    override val savedValue: Boolean
        get() {
            return !wrapped.savedValue
        }

    override val originalValue: Boolean
        get() {
            return !wrapped.originalValue
        }

    override var value: Boolean
        get() {
            return !wrapped.value
        }
        set(value) {
            // Setting true stores false in the wrapped entry, so reading value gives true again.
            setInverted(value)
        }

    override fun removeObserver(observer: ConfigEntryObserver) {
        wrapped.removeObserver(observer)
    }

    override fun clearObservers() {
        wrapped.clearObservers()
    }

    fun setInverted(value: Boolean) {
        wrapped.value = !value
    }

    override val name: String
        get() = wrapped.name

    override val isServerOnly: Boolean
        get() = wrapped.isServerOnly

    override val isPersistent: Boolean
        get() = wrapped.isPersistent

    override fun hasValue(): Boolean {
        return wrapped.hasValue()
    }

    override fun isReadOnly(): Boolean {
        return wrapped.isReadOnly()
    }

    /**
     * After the wrapped entry is reset, this entry reads its own default, since both are negated
     * together.
     */
    override fun reset() {
        wrapped.reset()
    }
}
