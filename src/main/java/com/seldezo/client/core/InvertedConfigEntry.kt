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

    /**
     * Every read is negated: a wrapped false reads as true.
     */
    override fun getDefaultValue(): Boolean {
        return !wrapped.getDefaultValue()
    }

    override fun getLocalValue(): Boolean {
        return !wrapped.getLocalValue()
    }

    override fun getServerValue(): Boolean {
        return !wrapped.getServerValue()
    }

    override fun getValue(): Boolean {
        return !wrapped.getValue()
    }

    override fun setValue(value: Boolean) {
        setInverted(value)
    }

    override fun removeObserver(observer: ConfigEntryObserver) {
        wrapped.removeObserver(observer)
    }

    override fun clearObservers() {
        wrapped.clearObservers()
    }

    /**
     * Stores the negation, so setInverted(true) writes false into the wrapped entry.
     */
    fun setInverted(value: Boolean) {
        wrapped.setValue(!value)
    }

    /**
     * Name, presence, read-only state, reset and observers pass through unchanged.
     */
    override val name: String
        get() = wrapped.name

    override fun hasValue(): Boolean {
        return wrapped.hasValue()
    }

    override fun isReadOnly(): Boolean {
        return wrapped.isReadOnly()
    }

    override fun reset() {
        wrapped.reset()
    }
}
