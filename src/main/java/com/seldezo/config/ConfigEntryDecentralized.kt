/*
 * Extends ConfigEntry with mutable PersistingStorage and the entry object that observers receive.
 */
package com.seldezo.config

import com.seldezo.core.PersistingStorage

interface ConfigEntryDecentralized<T> : ConfigEntry<T> {
	var storage: PersistingStorage?
	val self: ConfigEntry<*>
}
